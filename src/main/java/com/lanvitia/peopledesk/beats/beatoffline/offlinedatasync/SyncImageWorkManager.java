/*
 * Uploads locally stored retail images as a WorkManager job, reporting the outcome through a
 * future that completes when an AsyncCallback method sets a Result. startWork counts unsynced
 * images, and if any exist and the device is online with a non-empty RetailUtils synced value, it
 * clears the shared static UploadImageQueue and fills it from the database. syncImage then uploads
 * the queue head, marks it synced, removes and deletes it, and calls itself for the next entry
 * until the queue is empty. Every database step runs through RetailUtils.ImageBackgroundTasks, so
 * each step continues inside a callback.
 */
package com.lanvitia.peopledesk.beats.beatoffline.offlinedatasync;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class SyncImageWorkManager extends ListenableWorker {
    /**
     * Kept so the asynchronous callbacks below can reach the database helpers and the connectivity
     * check.
     */
    private Context context;

    public SyncImageWorkManager(@NonNull Context context,
                                @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        // The object returned from this lambda only labels the future; the job finishes when the
        // callback calls completer.set.
        return CallbackToFutureAdapter.getFuture(completer -> {
            AsyncCallback callback = new AsyncCallback() {
                @Override
                public void onSuccess() {
                    Result result = ListenableWorker.Result.success();
                    completer.set(result);
                }

                @Override
                public void onError() {
                    Result result = ListenableWorker.Result.failure();
                    completer.set(result);
                }
            };

            //Count and Start Sync
            RetailUtils.ImageBackgroundTasks(context, RetailUtils.ImageTaskType.COUNT_OF_UNSYNCED_IMAGES, null, new RetailUtils.PerformTask<Integer>() {
                @Override
                public void onSuccess(boolean success, Integer count) {
                    // The upload chain starts only for a positive count; with a count of three,
                    // three upload and mark cycles run before success is reported.
                    if (success && count != null && count > 0) {
                        boolean isTokenAvailable = !RetailUtils.getINSTANCE().getSynced().equals("");
                        if (NetworkConnectivity.checkNow(context) && isTokenAvailable) {
                            // Emptying the queue first keeps entries from an earlier run from
                            // being uploaded twice alongside the fresh list.
                            clearQueue();
                            queueUnsyncedImages(context, callback);
                        } else {
                            // Being offline or lacking the synced value still counts as success,
                            // so the images stay unsynced in the database for a later run.
                            callback.onSuccess();
                        }
                    } else if (count == null) {
                        callback.onSuccess();
                    } else if (count == 0) {
                        callback.onSuccess();
                    }
                }
            });

            return callback;
        });
    }

    private void queueUnsyncedImages(Context context, AsyncCallback callback) {
        if (context != null) {
            RetailUtils.ImageBackgroundTasks(context, RetailUtils.ImageTaskType.UNSYNCED_IMAGE_LIST, null, new RetailUtils.PerformTask<List<RetailImageEntity>>() {
                @Override
                public void onSuccess(boolean success, List<RetailImageEntity> entities) {
                    if (success && entities != null) {
                        for (RetailImageEntity entity : entities) {
                            try {
                                // If offer throws, the remaining entities are skipped, but the
                                // entries already queued are still uploaded.
                                UploadImageQueue.getQueue().offer(entity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        // This branch checks the size of the loaded list, not the queue, so an
                        // empty database result ends the job as a success.
                        if (entities.size() > 0) {
                            syncImage(context, callback);
                        } else {
                            callback.onSuccess();
                        }
                    } else {
                        callback.onError();
                    }
                }
            });
        } else {
            callback.onError();
        }
    }

    /**
     * Processes one image per call and recurses only after the database confirms the previous
     * image was marked synced, so uploads run one after another.
     */
    private void syncImage(Context context, AsyncCallback callback) {
        if (context != null) {
            LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(context);
            try {
                // The code uses peek rather than poll, so the entity stays at the head of the
                // queue until its database record is updated.
                RetailImageEntity entity = (RetailImageEntity) UploadImageQueue.getQueue().peek();
                if (entity != null) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("invoice_no", entity.getInvoiceId());
                    jsonObject.put("question_id", entity.getQuesionId());
                    // image_type and NO_ALERT are sent as fixed values; only the invoice number
                    // and question id change from image to image.
                    jsonObject.put("image_type", "others");
                    jsonObject.put("NO_ALERT", "NO_ALERT");

                    NativeUtils.ErrorLog("SyncImageIntentService", jsonObject.toString());
                    NativeUtils.ErrorLog("DoesImageContain", String.valueOf(new File(entity.getImageName()).exists()));

                    if (NetworkConnectivity.checkNow(context)) {
                        // Sends the image file at the entity's imageName path as the multipart
                        // field image, with the JSON fields alongside it.
                        helper.postEnUpload(new String[]{"api/retail/store_sync_images"}, "image", entity.getImageName(), jsonObject, null, new LanvitiaDataCallback() {
                            @Override
                            public void onSuccess(String data) {
                                SuccessResult result = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                                if (result != null && result.getStatus()) {

                                    RetailUtils.ImageBackgroundTasks(context, RetailUtils.ImageTaskType.UPDATE_SYNCED_IMAGE, entity, new RetailUtils.PerformTask() {
                                        @Override
                                        public void onSuccess(boolean success, Object data) {
                                            if (success) {
                                                // This poll removes the entity peeked above, because
                                                // nothing else takes items off the queue while the
                                                // upload is in flight.
                                                RetailImageEntity retailImageEntity = (RetailImageEntity) UploadImageQueue.getQueue().poll();
                                                RetailUtils.ImageBackgroundTasks(context, RetailUtils.ImageTaskType.DELETE_SYNCED_IMAGES, retailImageEntity, null);
                                                // An empty queue means the last image is done and
                                                // the job succeeds; otherwise the next head is
                                                // uploaded.
                                                if (UploadImageQueue.getQueue().peek() == null) {
                                                    NativeUtils.ErrorLog("IMAGE_UPLOAD_SUCCESS", "IMAGE_UPLOAD_SUCCESS");
                                                    callback.onSuccess();
                                                } else {
                                                    syncImage(context, callback);
                                                }
                                            } else {
                                                callback.onError();
                                            }
                                        }
                                    });

                                } else {
                                    // A response whose status is false fails the job and leaves
                                    // the queue as it is; the next run clears it at the start.
                                    callback.onError();
                                    NativeUtils.ErrorLog("STATUS_FALSE", data);
                                }
                            }

                            @Override
                            public void onFailure(String error, CommonErrorResult errorResult) {
                                // A transport failure empties the queue, so the remaining images
                                // wait in the database for another run.
                                clearQueue();
                                callback.onError();
                                NativeUtils.ErrorLog("IMAGE_ERROR", error);

                            }
                        });
                    } else {
                        callback.onError();
                    }
                } else {
                    callback.onError();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callback.onError();
        }
    }

    private void clearQueue() {
        if (UploadImageQueue.getQueue() != null && UploadImageQueue.getQueue().size() > 0) {
            UploadImageQueue.getQueue().clear();
        }
    }

    /**
     * Connects the chained callbacks to the worker's future: onSuccess maps to Result.success and
     * onError maps to Result.failure.
     */
    interface AsyncCallback {
        void onSuccess();

        void onError();
    }
}
