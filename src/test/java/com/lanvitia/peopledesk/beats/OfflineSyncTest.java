package com.lanvitia.peopledesk.beats;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync.OfflineListDataSyncIntentService;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;
import com.lanvitia.peopledesk.tasks.Tasks;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background sync of the sales kept on the phone by the offline beats tab (OfflineListDataSyncIntentService). */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {

    /** A sale kept on the phone, as the offline sales screen stores it (on a worker thread, as Room asks). */
    private static void store(Context app, String invoice) throws Exception {
        SkuSalesListEntity sale = new SkuSalesListEntity();
        sale.setJson_field("{\"outlet_id\": 7101, \"sales_products\": [{\"product_id\": 511, \"quantity\": 2}]}");
        sale.setInvoice_id(invoice);
        sale.setEmpRefID(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
        sale.setActivityFor(RetailUtils.SKUSALES);
        Thread worker = new Thread(() -> RetailUtils.getINSTANCE().getRetailDao(app).insertSkuList(sale));
        worker.start();
        worker.join();
    }

    private static boolean synced(StandInServer server, String invoice) {
        for (JsonElement visit : server.list("offline_visits")) {
            if (visit.getAsJsonObject().get("invoice_no").getAsString().equals(invoice)) {
                return true;
            }
        }
        return false;
    }

    /** The sync job as Android runs it, once the alarm's sync has queued it. */
    private static void runSync(Context app) throws Exception {
        RetailUtils.getINSTANCE().syncToOnline(app, new Intent());
        Method work = OfflineListDataSyncIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(Robolectric.buildService(OfflineListDataSyncIntentService.class).create().get(), new Intent());
    }

    @Test
    public void aSaleStoredWhileTheSyncAwaitsItsAnswerIsSentByTheNextSync() throws Exception {
        StandInServer server = Tasks.signIn("RTL5002");
        Context app = RuntimeEnvironment.getApplication();
        RetailUtils.getINSTANCE().setSyncked("1");
        store(app, "INV-7001");
        runSync(app);
        // the first sale reaches the server; the second is stored before the app reads the answer
        long end = System.currentTimeMillis() + 8000;
        while (!synced(server, "INV-7001") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(synced(server, "INV-7001"));
        store(app, "INV-7002");
        StandIn.settle(2000);

        runSync(app);
        StandIn.settle(3000);
        assertTrue(synced(server, "INV-7002"));
    }
}
