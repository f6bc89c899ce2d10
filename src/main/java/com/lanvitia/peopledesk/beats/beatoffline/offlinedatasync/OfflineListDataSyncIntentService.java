/*
 * Background job that uploads locally saved retail activity rows and then pulls retail master data
 * from the server. enqueueWork keeps the caller's context in a static SoftReference, which
 * onHandleWork reads. onHandleWork asks RetailUtils for the unsynced count and runs
 * sendOfflineValues when rows are pending or today has not been synced. sendOfflineValues posts
 * the not-yet-updated rows to api/retail/save_sync and then, independently of that upload, calls
 * callSyncOfflineDate, which posts to api/retail/sync and stores the returned settings and lists.
 * Flags and dates in RetailUtils are written only from server-success callbacks.
 */
package com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatOwnSalesListResponse;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.model.RetailOfflineResponse;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineListDataSyncIntentService extends JobIntentService {

    /**
     * Job id passed to JobIntentService.enqueueWork. Every enqueue for this class must use the
     * same id, and it differs from SyncImageIntentService's 1003.
     */
    static final int JOB_ID = 1001;

    /**
     * Shared by all queued jobs, and each enqueueWork call replaces it. If the referent has been
     * reclaimed, or nothing was enqueued in this process, onHandleWork does nothing.
     */
    private static SoftReference<Context> softContext;

    public static void enqueueWork(Context context_, Intent work) {
        softContext = new SoftReference<>(context_);
        enqueueWork(context_, OfflineListDataSyncIntentService.class, JOB_ID, work);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    protected void onHandleWork(Intent intent) {
        try {
            if (softContext != null) {
                final Context localContext = softContext.get();
                if (localContext != null) {
                    // Sync runs when at least one row is unsynced or isTodaySynced is false. For
                    // example, a count of 0 still triggers the first sync of the day. A failed
                    // count query or a null count skips the run entirely.
                    RetailUtils.getUnsyncedCount(localContext, new RetailUtils.PerformTask<Integer>() {
                        @Override
                        public void onSuccess(boolean success, Integer unsyncedCount) {
                            if (success && unsyncedCount != null) {
                                boolean unSyncedDataFlag = unsyncedCount > 0;
                                if (!RetailUtils.getINSTANCE().isTodaySynced() || unSyncedDataFlag) {
                                    startSyncingProcess(localContext);
                                }
                            }
                        }
                    });
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void startSyncingProcess(final Context localContext) {
        if (localContext != null) {
            sendOfflineValues(localContext);
        }
    }

    private void sendOfflineValues(final Context localContext) {
        if (localContext != null) {
            final List<SkuSalesListEntity> salesListEntities = new ArrayList<>();
            final LanvitiaRestDataHelper restDataHelper;
            restDataHelper = new LanvitiaRestDataHelper(OfflineListDataSyncIntentService.this);
            // Fetches every activity row ("ALL"); the is_updated check below narrows them to the
            // unsent ones.
            RetailUtils.getActivityList(this, "ALL", new RetailUtils.GetActivityList() {
                @Override
                public void onSuccess(List<SkuSalesListEntity> entityList) {
                    salesListEntities.clear();
                    salesListEntities.addAll(entityList);
                    if (salesListEntities.size() > 0) {
                        for (int i = 0; i < salesListEntities.size(); i++) {
                            BeatOwnSalesListResponse.ActivityProcessList tempProcess = new BeatOwnSalesListResponse().new ActivityProcessList();
                            tempProcess.setTitle(salesListEntities.get(i).getInvoice_id());
                            tempProcess.setSubTitle(salesListEntities.get(i).getTotal());
                            tempProcess.setDescription("Total Products : " + salesListEntities.get(i).getTotal_products());
                        }
                    }
                    JSONObject object = new JSONObject();
                    JSONArray arr = new JSONArray();
                    final List<Integer> sentIds = new ArrayList<>();
                    try {
                        // Builds one JSON object for each row with is_updated == 0, from its
                        // stored json_field plus invoice_no, and adds that row's id to sentIds in
                        // the same pass, so only the rows actually sent are marked later. A row
                        // whose json_field is not valid JSON throws and aborts the whole batch
                        // before any request is made.
                        for (int i = 0; i < salesListEntities.size(); i++) {
                            if (salesListEntities.get(i).getIs_updated() == 0) {
                                JSONObject jsonObject = new JSONObject(salesListEntities.get(i).getJson_field());
                                jsonObject.put("invoice_no", salesListEntities.get(i).getInvoice_id());
                                arr.put(jsonObject);
                                sentIds.add(salesListEntities.get(i).getId());
                            }
                        }
                        // Posts only when at least one row qualified. With nothing pending no
                        // request goes out, but callSyncOfflineDate still runs.
                        if (arr.length() > 0) {
                            object.put("activity_process_list", arr);
                            object.put("NO_ALERT", "NO_ALERT");
                            NativeUtils.ErrorLog("sendOfflineValues",object.toString());
                            // Without a connection nothing is posted in this run; the rows keep
                            // is_updated 0 and are rebuilt next time.
                            if (NetworkConnectivity.checkNow(localContext))
                                restDataHelper.postEnData(new String[]{"api/retail/save_sync"}, object, null, new LanvitiaDataCallback() {
                                    @Override
                                    public void onSuccess(String data) {
                                        // A response that does not parse to a SuccessResult, or
                                        // that reports status false, changes nothing.
                                        SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                                        if (result != null) {
                                            if (result.getStatus()) {
                                                // The rows sent are marked as updated and the upload
                                                // date is stored only after the server reports
                                                // success. On failure the rows stay unsent and are
                                                // retried on the next run, as is a row saved while
                                                // the reply was awaited.
                                                RetailUtils.updateSentActivityList(localContext, sentIds, new RetailUtils.OnSuccess() {
                                                    @Override
                                                    public void onOperationSuccess(boolean isSuccess) {
                                                        if (isSuccess) {
                                                            // The upload date is written only if the database
                                                            // update also succeeds, so a failed update leaves
                                                            // both the rows and the date unchanged.
                                                            RetailUtils.getINSTANCE().setLastUploadedDate(RetailUtils.getINSTANCE().getCurrentDate());
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String failed, CommonErrorResult errorResult) {
                                    }
                                });

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Called whether or not any rows were pending, sent or accepted, so the master-data
            // pull happens on every run that gets this far.
            callSyncOfflineDate(localContext);
        }
    }


    /**
     * Requests master data from api/retail/sync. product_update is 1 once an earlier pull has been
     * saved (getSynced is "1") and 0 before that. For example, a fresh install sends 0, and after
     * the first successful save, setSyncked("1") makes later calls send 1.
     */
    private void callSyncOfflineDate(final Context localContext) {
        if (localContext != null) {
            final LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(this);
            JSONObject object = new JSONObject();
            try {
                object.put("NO_ALERT", "NO_ALERT");
                if (RetailUtils.getINSTANCE().getSynced().equals("1")) {
                    object.put("product_update", 1);
                } else {
                    object.put("product_update", 0);
                }
            } catch (JSONException e) {
                // A JSONException here does not stop the request; it is sent with whatever keys
                // were already added.
                e.printStackTrace();
            }
            NativeUtils.ErrorLog("callSyncOfflineDate",object.toString());
            // With no connection there is no request and no change to the synced flag or date.
            if (NetworkConnectivity.checkNow(localContext)) {
                try {
                    helper.postEnData(new String[]{"api/retail/sync"}, object, null, new LanvitiaDataCallback() {
                        @Override
                        public void onSuccess(String data) {
                            RetailOfflineResponse response = new Gson().fromJson(NativeUtils.getJsonReader(data), RetailOfflineResponse.class);
                            // A null or unparseable response, or status false, leaves every stored
                            // value as it was.
                            if (response != null && localContext != null) {
                                if (response.getStatus()) {
                                    // The customer settings are stored before the lists are saved,
                                    // so they change even if saveUpdateRetailData later reports
                                    // failure.
                                    RetailUtils.getINSTANCE().setSkuCustomerInformation(String.valueOf(response.getCustomerInformation()));
                                    RetailUtils.getINSTANCE().setCustomerActivityId(String.valueOf(response.getCustomerInformationSetup().getActivityId()));
                                    RetailUtils.getINSTANCE().setCustomerDefaultFlag(String.valueOf(response.getCustomerInformationSetup().getDefaultFlag()));
                                    RetailUtils.getINSTANCE().setCustomerInformationFields(RetailUtils.getINSTANCE().convertObjectToString(response.getCustomerInformationFields()));
                                    RetailUtils.getINSTANCE().setCustomerInfoActivityName(response.getCustomerInformationActivityName());

                                    // Saves beats, outlets, products, activities and both field
                                    // sets in one call with false as its flag. The last-synced
                                    // date and the synced flag are set only when that save reports
                                    // success.
                                    RetailUtils.saveUpdateRetailData(localContext, false, response.getBeatList(), response.getOutletListEntities(), response.getProductListEntities(), response.getActivityList(), response.getDefinedFields(), response.getPromoterDefinedFields(), new RetailUtils.OnSuccess() {
                                        @Override
                                        public void onOperationSuccess(boolean isSuccess) {
                                            if (isSuccess) {
                                                RetailUtils.getINSTANCE().setLastSyncedDate(RetailUtils.getINSTANCE().getCurrentDate());
                                                RetailUtils.getINSTANCE().setSyncked("1");
                                                NativeUtils.ErrorLog("SyncedData", RetailUtils.getINSTANCE().getSynced());
                                            }
                                        }
                                    });
                                }
                            }
                        }

                        // A failed request leaves getSynced unchanged, so the next run sends the
                        // same product_update value.
                        @Override
                        public void onFailure(String failed, CommonErrorResult errorResult) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
