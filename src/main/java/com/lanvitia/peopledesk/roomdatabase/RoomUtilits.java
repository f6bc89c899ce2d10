/*
 * Queues every read and write of the LocationAddress table on one shared background thread and
 * posts read results to a listener through a main-thread Handler. Each public method takes the
 * application context, submits a Runnable to EXECUTOR, gets the DAO or database inside that
 * Runnable, and logs any exception through NativeUtils.ErrorLog instead of rethrowing it. The
 * executor runs one task at a time in submission order, so a call queued earlier finishes before a
 * later one starts; an insert followed by countTableData therefore sees the new row.
 */
package com.lanvitia.peopledesk.roomdatabase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads and writes the LocationAddress cache off the main thread. Every listener is called back on
 * the main thread.
 */
public class RoomUtilits {

    /**
     * A single thread makes the queue first-in first-out and keeps two database tasks from
     * overlapping; it is static and never shut down, so it lasts as long as the process.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so posted listener calls run on the UI thread whichever thread
     * queued them.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public interface AddressDBListener {
        void addressList(List<LocationAddress> address);
    }

    public interface AddressCountListener {
        void countListener(int countList);
    }

    private RoomUtilits() {
    }

    /**
     * Called inside each background task rather than up front, so the DAO lookup also happens off
     * the main thread.
     */
    private static LocationDAO getLocationDao(Context context) {
        return DatabaseClient.getInstance(context).getAppDatabase().taskDao();
    }

    /**
     * Stores one resolved address for the point.
     */
    public static void insertValues(final Context context, final String latitude, final String longitude, final String address) {
        // The Runnable captures only appContext and the strings, so a passed Activity is not held
        // while the task waits; context must be non-null because getApplicationContext runs here
        // on the caller's thread.
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LocationAddress locationAddress = new LocationAddress();
                    locationAddress.setLatitude(latitude);
                    locationAddress.setLongitude(longitude);
                    locationAddress.setAddress(address);
                    getLocationDao(appContext).insert(locationAddress);
                } catch (Exception e) {
                    NativeUtils.ErrorLog("RoomUtilits", "" + e.getMessage());
                }
            }
        });
    }

    /**
     * Every stored address; an empty list when reading fails.
     */
    public static void getLocationAddress(final Context context, final AddressDBListener addressDBListener) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List<LocationAddress> addresses;
                try {
                    addresses = getLocationDao(appContext).getAll();
                } catch (Exception e) {
                    NativeUtils.ErrorLog("RoomUtilits", "" + e.getMessage());
                    addresses = new ArrayList<>();
                }
                // Covers both a failed read and a DAO that returns null, so the listener never
                // gets null; the final copy is needed because addresses is reassigned and so
                // cannot be captured by the inner Runnable.
                final List<LocationAddress> result = addresses == null ? new ArrayList<LocationAddress>() : addresses;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        addressDBListener.addressList(result);
                    }
                });
            }
        });
    }

    /**
     * The number of stored addresses; 0 when reading fails.
     */
    public static void countTableData(final Context context, final AddressCountListener addressCountListener) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Stays 0 when getCount throws, so a failure and an empty table look the same to
                // the listener.
                int count = 0;
                try {
                    count = getLocationDao(appContext).getCount();
                } catch (Exception e) {
                    NativeUtils.ErrorLog("RoomUtilits", "" + e.getMessage());
                }
                final int result = count;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        addressCountListener.countListener(result);
                    }
                });
            }
        });
    }

    /**
     * The id of the newest stored address; 0 when the table is empty or reading fails.
     */
    public static void lastDataIds(final Context context, final AddressCountListener addressCountListener) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The id comes back through the same countListener callback that countTableData
                // uses, so a shared listener cannot tell the two answers apart.
                int lastId = 0;
                try {
                    lastId = getLocationDao(appContext).getLastId();
                } catch (Exception e) {
                    NativeUtils.ErrorLog("RoomUtilits", "" + e.getMessage());
                }
                final int result = lastId;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        addressCountListener.countListener(result);
                    }
                });
            }
        });
    }

    /**
     * Deletes the stored addresses whose id is at most id, keeping the newer ones.
     */
    public static void deleteOldData(final Context context, final String id) {
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs raw SQL on the writable database instead of a DAO method; the id text
                    // is trimmed and parsed first, so " 42 " deletes every row whose id is 42 or
                    // lower. A null or non-numeric id throws inside the try and is only logged,
                    // leaving the table unchanged.
                    DatabaseClient.getInstance(appContext).getAppDatabase().getOpenHelper().getWritableDatabase()
                            .execSQL("DELETE FROM LocationAddress WHERE id <= ?", new Object[]{Long.parseLong(id.trim())});
                } catch (Exception e) {
                    NativeUtils.ErrorLog("RoomUtilits", "" + e.getMessage());
                }
            }
        });
    }

    /**
     * Empties every table of the database.
     */
    public static void clearTableDatas(Context context) {
        // A null context returns at once and nothing is queued.
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Room's clearAllTables refuses to run on the main thread, which is why it
                    // sits inside the executor task.
                    DatabaseClient.getInstance(appContext).getAppDatabase().clearAllTables();
                } catch (Exception e) {
                    NativeUtils.ErrorLog("RoomUtilits", "" + e.getMessage());
                }
            }
        });
    }
}
