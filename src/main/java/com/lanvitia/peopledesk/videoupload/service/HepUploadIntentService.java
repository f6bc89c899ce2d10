/*
 * Uploads one recorded video resume per queued job and reports on it through notifications and
 * EventBus. enqueueWork queues an intent, and onHandleWork copies its extras into static fields.
 * uploadMediaFileToServer then builds the request, saves it in preferences under a
 * SectionId_FormId_FetchTableId key, and posts it with progress and result callbacks. Progress and
 * outcome travel as broadcasts to FileProgressReceiver, with the FetchTableId as notification id.
 * On success the saved entry is removed; on failure onErrors sends clear and retry broadcasts and
 * shows a failure notification under a fixed id.
 */
package com.lanvitia.peopledesk.videoupload.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.SplashActivity;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.NetworkConnectivity;
import com.lanvitia.peopledesk.utils.ProgressRequestBody;
import com.lanvitia.peopledesk.videoupload.CustomEventCallBack;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HepUploadIntentService extends JobIntentService {
    private static final String TAG = "IntentService";
    public static final int NOTIFICATION_RETRY_ID = 2;
    /**
     * This is set in enqueueWork and used by onErrors, which creates it when the process was
     * restarted without it.
     */
    private static NotificationHelper mNotificationHelper;
    NotificationCompat.Builder notification;
    ArrayList<Videoresult.VideoFile> mvideoresult;
    private static Integer FormTypeId, count;
    /**
     * These are static and shared by every job. A later job overwrites them, so the error path
     * uses the values captured when its upload started.
     */
    private static String filePath, FetchTableId, FormTableName, FormId, FormFieldKey, SectionId;
    /**
     * JobIntentService expects the same job id for every enqueue of this class.
     */
    private static final int JOB_ID = 1786;

    //Queues an upload job for this service
    public static void enqueueWork(Context mContext, Intent intent) {
        // Built on the caller's context before queueing, and replaced on every enqueue.
        mNotificationHelper = new NotificationHelper(mContext);
        enqueueWork(mContext, HepUploadIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        count = 0;
        try {
            // Each field changes only when its extra is present, so a job missing an extra keeps
            // the previous job's value.
            if (intent.hasExtra("FilePath")) {
                filePath = intent.getStringExtra("FilePath");
            }
            if (intent.hasExtra("FormTypeId")) {
                FormTypeId = intent.getIntExtra("FormTypeId", 0);
            }
            if (intent.hasExtra("FetchTableId")) {
                FetchTableId = intent.getStringExtra("FetchTableId");
            }
            if (intent.hasExtra("FormTableName")) {
                FormTableName = intent.getStringExtra("FormTableName");
            }
            if (intent.hasExtra("FormId")) {
                FormId = intent.getStringExtra("FormId");
            }
            if (intent.hasExtra("FormFieldKey")) {
                FormFieldKey = intent.getStringExtra("FormFieldKey");
            }
            if (intent.hasExtra("SectionId")) {
                SectionId = intent.getStringExtra("SectionId");
            }
            uploadMediaFileToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Video file Upload
    private void uploadMediaFileToServer() {

        ArrayList<Videoresult.FileOutput> mOutputList = new ArrayList<>();
        ArrayList<Videoresult.VideoFile> mVideoList = new ArrayList<>();
        Videoresult.VideoFile videoFile = new Videoresult.VideoFile();

        // With no connectivity the method returns without any notification or retry.
        if (NetworkConnectivity.checkNow(this)) {

            //video upload process
            try {
                // These parses throw NumberFormatException for a null or non-numeric id, which the
                // catch below only logs, so no upload is made; FetchTableId "12" gives
                // notification id 12.
                int fetchTableId = Integer.parseInt(FetchTableId);
                int sectionId = Integer.parseInt(SectionId);
                final String jobFilePath = filePath, jobFetchTableId = FetchTableId, jobFormTableName = FormTableName, jobFormId = FormId, jobFormFieldKey = FormFieldKey, jobSectionId = SectionId;
                final Integer jobFormTypeId = FormTypeId;
                // The request repeats every upload field plus the fixed markers Type video and
                // image_type upload_resume; FetchTableId and SectionId go in as strings.
                JSONObject mRequest = new JSONObject();
                mRequest.put("FormTypeId", FormTypeId);
                mRequest.put("FetchTableId", FetchTableId);
                mRequest.put("FormTableName", FormTableName);
                mRequest.put("FormId", FormId);
                mRequest.put("FormFieldKey", FormFieldKey);
                mRequest.put("SectionId", SectionId);
                mRequest.put("Type", "video");
                mRequest.put("FilePath", filePath);
                mRequest.put("image_type", "upload_resume");

                // The key joins the ids with underscores, e.g. SectionId 4, FormId 9 and
                // FetchTableId 12 give 4_9_12; the same key is used in the video_resume entry and
                // for the saved request, and onSuccess clears both.
                LanvitiaPreferenceManager.setJson("video_resume", SectionId + "_" + FormId + "_" + FetchTableId,"");
                String value = mRequest.toString();
                LanvitiaPreferenceManager.setString(SectionId + "_" + FormId + "_" + FetchTableId, value);
                // Posted at 0 before the upload starts, so FileProgressReceiver holds a builder
                // for the later progress redraws.
                showProgressOfVideoUploading(fetchTableId, 0);
                // Sends the file as the attachment part of api/upload_video_resume along with the
                // request JSON; results come back through the two callback objects below.
                new LanvitiaRestDataHelper(this).postEnUploadVideo(new String[]{"api/upload_video_resume"}, "attachment",
                                filePath, mRequest,null,
                                new LanvitiaDataCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        Gson gson = new Gson();
                                        FileUploadResult fileUploadResult = gson.fromJson(NativeUtils.getJsonReader(response), FileUploadResult.class);
                                        // A null parse result leaves the progress notification and
                                        // the saved entry untouched.
                                        if (fileUploadResult != null) {
                                            onSuccessMessage(fetchTableId);
                                            // Percentage -1 marks the completion event and carries
                                            // the server's attachment value, while progress events
                                            // carry the percentage and an empty string.
                                            EventBus.getDefault().post(new CustomEventCallBack(fetchTableId, sectionId, -1, fileUploadResult.getAttachments()));
                                            NativeUtils.ErrorLog("fileoutput url", fileUploadResult.getAttachments());
                                            // Reads video_resume, defaulting to an empty JSON
                                            // object, drops this upload's key, writes it back and
                                            // resets the saved request to "{}".
                                            String json=LanvitiaPreferenceManager.getString("video_resume", "{}");
                                            try {
                                                JSONObject jsonObject= new JSONObject(json);
                                                jsonObject.remove(mRequest.getString("SectionId") + "_" + mRequest.getString("FormId") + "_" + mRequest.getString("FetchTableId"));
                                                LanvitiaPreferenceManager.setString("video_resume", jsonObject.toString());
                                                LanvitiaPreferenceManager.setString(mRequest.getString("SectionId") + "_" + mRequest.getString("FormId") + "_" + mRequest.getString("FetchTableId"), "{}");
                                            } catch (JSONException e) {
                                                // A malformed stored value sends a finished upload
                                                // down the failure path: the success notification is
                                                // cancelled and the retry notification shown.
                                                clearMessage(fetchTableId);
                                                e.printStackTrace();
                                                try {
                                                    onErrors(Integer.parseInt(mRequest.getString("FetchTableId")), jobFilePath, jobFormTypeId, jobFetchTableId, jobFormTableName, jobFormId, jobFormFieldKey, jobSectionId);
                                                } catch (JSONException j) {
                                                    j.printStackTrace();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String response, CommonErrorResult errorResult) {
                                        // A failed request cancels the progress notification, then
                                        // onErrors shows the retry notification using this job's
                                        // captured values.
                                        NativeUtils.ErrorLog("onFailure", response);
                                        clearMessage(fetchTableId);
                                        try {
                                            onErrors(Integer.parseInt(mRequest.getString("FetchTableId")), jobFilePath, jobFormTypeId, jobFetchTableId, jobFormTableName, jobFormId, jobFormFieldKey, jobSectionId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                },
                                new ProgressRequestBody.UploadCallbacks() {
                                    @Override
                                    public void onProgressUpdate(int percentage) {
                                        // Every step reaches EventBus subscribers, but the
                                        // notification redraws only at multiples of 25, as
                                        // FileProgressReceiver filters.
                                        EventBus.getDefault().post(new CustomEventCallBack(fetchTableId, sectionId, percentage, ""));
                                        showUploading(fetchTableId, percentage);
                                    }

                                    @Override
                                    public void onError() {
                                        // A stream error only cancels the progress notification;
                                        // no retry notification is shown from here.
                                        clearMessage(fetchTableId);
                                    }

                                    @Override
                                    public void onFinish() {
                                    }
                                });
            } catch (Exception e) {
                // Parse, JSON and request setup errors end here and are only logged.
                NativeUtils.ErrorLog("whatexpection", e.toString());
                e.printStackTrace();
            }
        }
    }

    //Broadcasts the failure of the given upload and shows the upload failed notification
    private void onErrors(int Id, String filePath, Integer FormTypeId, String FetchTableId, String FormTableName, String FormId, String FormFieldKey, String SectionId) {
        // Unlike clearMessage, this intent names no component, so its delivery depends on which
        // receivers are registered for the action; it carries the upload's own notification id.
        Intent intent = new Intent(FileProgressReceiver.ACTION_CLEAR_NOTIFICATION);
        intent.putExtra("notificationId", Id);
        intent.putExtra("FilePath", filePath);
        intent.putExtra("FormTypeId", FormTypeId);
        intent.putExtra("FetchTableId", FetchTableId);
        intent.putExtra("SectionId", SectionId);
        intent.putExtra("FormTableName", FormTableName);
        intent.putExtra("FormId", FormId);
        intent.putExtra("FormFieldKey", FormFieldKey);
        intent.putExtra("push_type", "upload");
        sendBroadcast(intent);
        PendingIntent pendingIntent ;
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31()) {
            // Same mutability rule as in FileProgressReceiver; tapping the failure notification
            // opens SplashActivity.
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT  | PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The retry and clear intents go to RetryJobReceiver under the fixed id 2 and carry the
        // same fields that onHandleWork reads.
        Intent retryIntent = new Intent(this, RetryJobReceiver.class);
        retryIntent.putExtra("notificationId", NOTIFICATION_RETRY_ID);
        retryIntent.putExtra("FilePath", filePath);
        retryIntent.putExtra("FormTypeId", FormTypeId);
        retryIntent.putExtra("FetchTableId", FetchTableId);
        retryIntent.putExtra("SectionId", SectionId);
        retryIntent.putExtra("FormTableName", FormTableName);
        retryIntent.putExtra("FormId", FormId);
        retryIntent.putExtra("FormFieldKey", FormFieldKey);
        retryIntent.putExtra("push_type", "upload");
        retryIntent.setAction(RetryJobReceiver.ACTION_RETRY);
        sendBroadcast(retryIntent);

        Intent clearIntent = new Intent(this, RetryJobReceiver.class);
        clearIntent.putExtra("notificationId", NOTIFICATION_RETRY_ID);
        clearIntent.putExtra("FilePath", filePath);
        clearIntent.putExtra("FormTypeId", FormTypeId);
        clearIntent.putExtra("FetchTableId", FetchTableId);
        clearIntent.putExtra("SectionId", SectionId);
        clearIntent.putExtra("FormTableName", FormTableName);
        clearIntent.putExtra("FormId", FormId);
        clearIntent.putExtra("FormFieldKey", FormFieldKey);
        clearIntent.putExtra("push_type", "upload");
        clearIntent.setAction(RetryJobReceiver.ACTION_CLEAR);
        sendBroadcast(clearIntent);

        if (mNotificationHelper == null) {
            mNotificationHelper = new NotificationHelper(this);
        }
        // Because NOTIFICATION_RETRY_ID is fixed, a later failure replaces an earlier failure
        // notification rather than adding a second one.
        NotificationCompat.Builder notification = mNotificationHelper.getNotification(getString(R.string.error_upload_failed), getString(R.string.message_upload_failed), pendingIntent);
        mNotificationHelper.notify(NOTIFICATION_RETRY_ID, notification);
    }

    //Broadcasts the upload success to the notification receiver
    public void onSuccessMessage(int Id) {
        // Progress 100 is passed along, but the success branch of FileProgressReceiver builds its
        // own notification and does not read it.
        Intent intent = new Intent(this, FileProgressReceiver.class);
        intent.setAction(FileProgressReceiver.ACTION_UPLOADED);
        intent.putExtra("notificationId", Id);
        intent.putExtra("progress", 100);
        sendBroadcast(intent);
    }

    //Clears the upload notification
    private void clearMessage(int Id) {
        // The clear branch reads only notificationId; the progress extra has no effect there.
        Intent intent = new Intent(this, FileProgressReceiver.class);
        intent.setAction(FileProgressReceiver.ACTION_CLEAR_NOTIFICATION);
        intent.putExtra("notificationId", Id);
        intent.putExtra("progress", 100);
        sendBroadcast(intent);
    }


    //Showing the progress alerts
    private void showProgressOfVideoUploading(int Id, int number) {
        // Starts the ongoing notification whose builder later ACTION_UPLOADING broadcasts redraw.
        Intent intent = new Intent(this, FileProgressReceiver.class);
        intent.setAction(FileProgressReceiver.ACTION_PROGRESS_NOTIFICATION);
        intent.putExtra("notificationId", Id);
        intent.putExtra("progress", number);
        sendBroadcast(intent);

    }

    //Updates the progress of the running upload
    private void showUploading(int Id, int position) {
        // Sends every percentage; FileProgressReceiver decides which ones redraw.
        Intent intent = new Intent(this, FileProgressReceiver.class);
        intent.setAction(FileProgressReceiver.ACTION_UPLOADING);
        intent.putExtra("notificationId", Id);
        intent.putExtra("progress", position);
        sendBroadcast(intent);
    }

}
