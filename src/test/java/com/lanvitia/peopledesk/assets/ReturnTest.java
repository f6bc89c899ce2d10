package com.lanvitia.peopledesk.assets;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.StandIn;
import com.lanvitia.peopledesk.claims.Steps;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetReturnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My assets: returning held units from "I want" → Return, with the screen's and the server's checks. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTest {

    /** My assets → I want → Return, with the first held asset picked. */
    private static Activity returnScreen() throws Exception {
        Activity list = Robolectric.buildActivity(MyAssetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAssetActivity.class)).setup().get();
        StandIn.settle(1500);
        list.findViewById(R.id.tv_i_want).performClick();
        Steps.dialog().findViewById(R.id.ll_return_asset).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyAssetReturnActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = StandIn.open(next);
        StandIn.settle(300);
        // The asset picker is expected to show shortly after the screen opens; its first entry is
        // chosen, then the held stock has a second to load.
        Steps.pick(0);
        StandIn.settle(1000);
        return screen;
    }

    private static void giveBack(Activity screen, String stock, String reason) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_stock_return)).setText(stock);
        ((EditText) screen.findViewById(R.id.et_reason)).setText(reason);
        Steps.own(screen, R.id.tv_submit).performClick();
        StandIn.settle(1500);
    }

    @Test
    public void heldUnitsAreReturnedAndWaitForApproval() throws Exception {
        StandInServer server = Steps.signIn("EMP1004");
        Activity screen = returnScreen();
        assertEquals("Uniform T-shirt", ((TextView) screen.findViewById(R.id.tv_asset_name)).getText().toString());
        // The available stock is shown with a leading space, so the comparison keeps it.
        assertEquals(" 2", ((TextView) screen.findViewById(R.id.tv_available_stock)).getText().toString());
        // Returning 1 of the 2 held is accepted and stored with approval_flag 0, waiting for
        // approval.
        giveBack(screen, "1", "Size does not fit");
        assertEquals("Your return of 1 Uniform T-shirt has been sent for approval.", Steps.alert());
        Steps.ok();
        assertTrue(screen.isFinishing());
        List<JsonObject> mine = Steps.mine(server, "asset_returns", "EMP1004");
        assertEquals(1, mine.get(0).get("quantity").getAsInt());
        assertEquals(0, mine.get(0).get("approval_flag").getAsInt());
    }

    @Test
    public void aReturnCannotExceedWhatIsHeldOrAlreadyBeingReturned() throws Exception {
        StandInServer server = Steps.signIn("EMP1005");
        Activity screen = returnScreen();
        // 3 is more than the 2 held, so the screen itself warns before anything is sent.
        giveBack(screen, "3", "Leaving");
        assertEquals(screen.getString(R.string.act_return_asset_warning), Steps.alert());
        Steps.ok();
        // A valid quantity with an empty reason is stopped at the reason.
        giveBack(screen, "1", "");
        assertEquals(screen.getString(R.string.act_my_att_reason), Steps.alert());
        Steps.ok();
        // The screen's checks pass, but EMP1005 already has returns pending for both held units,
        // so the server allows 0 more.
        giveBack(screen, "1", "Leaving the store team");
        assertEquals("2 of your 2 Uniform T-shirt are already waiting to be returned. You can return 0 more.", Steps.alert());
        // Only the return already pending remains in the list.
        assertEquals(1, Steps.mine(server, "asset_returns", "EMP1005").size());
    }
}
