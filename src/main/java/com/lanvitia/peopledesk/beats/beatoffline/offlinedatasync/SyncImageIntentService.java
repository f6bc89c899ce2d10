/*
 * Uploads unsynced retail images one at a time. onHandleWork reads the context stored by
 * enqueueWork and calls queueUnsyncedImages, which refills the shared UploadImageQueue from the
 * database and starts syncImage. syncImage uploads the image at the head of the queue. Once both
 * the server and the database confirm, it removes that image, deletes its synced record and calls
 * itself for the next one. The public static isImageServiceRunning is set true when a job starts
 * and false on each path that ends the chain, including an empty queue.
 */
package com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.lang.ref.SoftReference;
import java.util.List;

import org.json.JSONObject;

public class SyncImageIntentService extends JobIntentService {

    /**
     * Job id for JobIntentService, distinct from OfflineListDataSyncIntentService's 1001.
     */
    static final int JOB_ID = 1003;

    private static SoftReference<Context> softContext;
    /**
     * ImageSyncReceiver also resets this to false before it hands off its broadcast.
     */
    public static boolean isImageServiceRunning = false;

    public static void enqueueWork(Context context_, Intent work) {
        softContext = new SoftReference<>(context_);
        enqueueWork(context_, SyncImageIntentService.class, JOB_ID, work);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    protected void onHandleWork(Intent intent) {
        isImageServiceRunning = true;
        try {
            if (softContext != null) {
                Context context = softContext.get();
                if (context != null) {
                    queueUnsyncedImages(context);
                }else{
                    isImageServiceRunning = false;
                }
            }else{
                isImageServiceRunning = false;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            isImageServiceRunning = false;
        }
    }

    /**
     * Both check helpers clear isImageServiceRunning when they return false, so callers can simply
     * stop.
     */
    private boolean checkContext(Context context){
        if(context == null) {
            isImageServiceRunning = false;
            return false;
        }

        return true;
    }

    private boolean checkObjectNull(RetailImageEntity object){
        if(object == null) {
            isImageServiceRunning = false;
            return false;
        }

        return true;
    }

    private void clearQueue(){
        if(UploadImageQueue.getQueue()!=null && UploadImageQueue.getQueue().size() > 0 )
            UploadImageQueue.getQueue().clear();
    }

    private void queueUnsyncedImages(final Context context) {
        if(checkContext(context))
        RetailUtils.ImageBackgroundTasks(context, RetailUtils.ImageTaskType.UNSYNCED_IMAGE_LIST, null, new RetailUtils.PerformTask<List<RetailImageEntity>>() {
            @Override
            public void onSuccess(boolean success, List<RetailImageEntity> data) {
                if (success && data != null) {

                    // The queue is emptied before refilling, so images left over from an
                    // interrupted earlier run are not queued twice.
                    clearQueue();
                    for (RetailImageEntity image : data) {
                        try {
                            // Images with an empty name are skipped. If adding throws (such as the
                            // IllegalStateException a full bounded queue raises) or the name is
                            // null, the loop stops. Images already queued are still uploaded, and
                            // the rest wait for a later run.
                            if (!image.getImageName().equals(""))
                                UploadImageQueue.getQueue().add(image);
                        }catch (IllegalStateException e){
                            e.printStackTrace();
                            break;
                        }catch (Exception e){
                            e.printStackTrace();
                            break;
                        }

                    }

                    // The size test checks data, not the queue. If every image was skipped,
                    // syncImage still runs, finds the queue empty and clears the flag.
                    if(data.size()>0)
                    syncImage(context);
                    else
                        isImageServiceRunning = false;
                }else{
                    isImageServiceRunning = false;
                }
            }
        });

    }

    private void syncImage(final Context context) {

        if(!checkContext(context))
            return;

        final LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(SyncImageIntentService.this);

        try {
            // peek leaves the image at the head, so a failed upload or database update keeps it
            // first; only the poll below removes it. A null head means the queue is empty, which
            // ends the chain.
            final RetailImageEntity entity = UploadImageQueue.getQueue().peek();

            if(checkObjectNull(entity)) {
                JSONObject params = new JSONObject();
                // Each image is sent with its invoice and question ids and the fixed image_type
                // others.
                params.put("invoice_no", entity.getInvoiceId());
                params.put("question_id", entity.getQuesionId());
                params.put("image_type", "others");
                params.put("NO_ALERT", "NO_ALERT");
                // Without a connection the chain stops and the image stays queued; the next
                // queueUnsyncedImages clears and rebuilds the queue anyway.
                if (NetworkConnectivity.checkNow(context)) {
                    helper.postEnUpload(new String[]{"api/retail/store_sync_images"}, "image", entity.getImageName(),
                            params, null, new LanvitiaDataCallback() {
                                @Override
                                public void onSuccess(String data) {
                                    SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                                    if (result != null && result.getStatus()) {
                                        RetailUtils.ImageBackgroundTasks(context, RetailUtils.ImageTaskType.UPDATE_SYNCED_IMAGE, entity, new RetailUtils.PerformTask() {
                                            @Override
                                            public void onSuccess(boolean success, Object data) {
                                                if (success) {
                                                    // Example with two queued images A and B: A uploads,
                                                    // is updated through UPDATE_SYNCED_IMAGE, is polled
                                                    // and has its record deleted. syncImage then handles
                                                    // B the same way, and the third call finds the queue
                                                    // empty and clears the flag.
                                                    RetailImageEntity pollImageEntity = UploadImageQueue.getQueue().poll();
                                                    if(checkObjectNull(pollImageEntity)) {
                                                        // The delete is started without a callback, so the
                                                        // next upload does not wait for it to finish.
                                                        RetailUtils.ImageBackgroundTasks(context, RetailUtils.ImageTaskType.DELETE_SYNCED_IMAGES, pollImageEntity, null);
                                                        syncImage(context);
                                                    }
                                                } else {
                                                    // A failed database update empties the queue, so the
                                                    // unconfirmed image is not retried in this run.
                                                    isImageServiceRunning = false;
                                                    clearQueue();
                                                }
                                            }
                                        });
                                    } else {
                                        // A rejected or unparseable response stops the chain but
                                        // leaves the queue filled.
                                        isImageServiceRunning = false;
                                    }

                                }

                                @Override
                                public void onFailure(String failed, CommonErrorResult errorResult) {
                                    isImageServiceRunning = false;
                                    clearQueue();
                                }
                            });


                } else {
                    isImageServiceRunning = false;
                }
            }
        } catch (Exception e) {
            isImageServiceRunning = false;
            e.printStackTrace();
        }
    }

}
