package com.lanvitia.peopledesk.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanvitia.peopledesk.camera.CustomCameraActivity;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry points of the attachment flow: pickers for camera, gallery and documents (their result
 * comes back with PICK_IMAGE_CHOOSER_REQUEST_CODE), reading the picked URI, and the crop screen
 * (its result comes back with CROP_IMAGE_ACTIVITY_REQUEST_CODE, or
 * CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE on failure).
 */
public final class CropImage {

    public static final String CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    public static final String CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    public static final String CROP_IMAGE_EXTRA_BUNDLE = "CROP_IMAGE_EXTRA_BUNDLE";
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int PICK_IMAGE_PERMISSIONS_REQUEST_CODE = 201;
    public static final int CAMERA_CAPTURE_PERMISSIONS_REQUEST_CODE = 2011;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    /**
     * The picture the in-app camera saved last. The camera returns no data, so
     * getPickImageResultUri answers with this URI for a result without one.
     */
    public static Uri CAMERA_IMAGE_URL;

    /**
     * MIME types under which Outlook .msg mails arrive.
     */
    public static final List<String> msgMimeTypes = Arrays.asList(
            "application/vnd.ms-outlook", "application/x-msg", "application/octet-stream");

    /**
     * MIME types under which .eml mails arrive.
     */
    public static final List<String> emlMimetypes = Arrays.asList(
            "message/rfc822", "application/eml", "message/eml");

    private static final String[] PDF_DOC_TYPES = {
            "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};

    private static final String[] EXCEL_TYPES = {
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};

    private CropImage() {
    }

    /**
     * Starts a crop of the picture at uri.
     */
    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The crop result carried by the crop screen's result intent, or null.
     */
    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    /**
     * The URI of the picked file: the data of a picker result, or, when the result has none (the
     * in-app camera), CAMERA_IMAGE_URL.
     */
    public static Uri getPickImageResultUri(@NonNull Context context, Intent data) {
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return CAMERA_IMAGE_URL;
    }

    /**
     * Camera, gallery and document apps for images, PDFs and Word files.
     */
    public static void startPickImageActivity(@NonNull Activity activity) {
        List<Intent> intents = new ArrayList<>();
        intents.add(getCameraIntent(activity, "BOTH", false));
        intents.addAll(getContentIntents(activity, new String[]{"image/*"}));
        showChooser(activity, intents);
    }

    /**
     * Camera, gallery and document apps for images, PDFs and Word files.
     */
    public static void startPickImagePdfDocActivity(@NonNull Activity activity) {
        List<Intent> intents = new ArrayList<>();
        intents.add(getCameraIntent(activity, "BOTH", false));
        List<String> types = new ArrayList<>();
        types.add("image/*");
        types.addAll(Arrays.asList(PDF_DOC_TYPES));
        intents.addAll(getContentIntents(activity, types.toArray(new String[0])));
        showChooser(activity, intents);
    }

    /**
     * Camera, gallery and document apps for images, videos, PDFs and Word files.
     */
    public static void startPickImageVideoPdfDocActivity(@NonNull Activity activity) {
        List<Intent> intents = new ArrayList<>();
        intents.add(getCameraIntent(activity, "BOTH", false));
        List<String> types = new ArrayList<>();
        types.add("image/*");
        types.add("video/*");
        types.addAll(Arrays.asList(PDF_DOC_TYPES));
        intents.addAll(getContentIntents(activity, types.toArray(new String[0])));
        showChooser(activity, intents);
    }

    /**
     * Camera, gallery and document apps for images, PDFs, Word and Excel files and mails.
     */
    public static void startPickImagePdfDocExcelEmlActivity(@NonNull Activity activity) {
        List<Intent> intents = new ArrayList<>();
        intents.add(getCameraIntent(activity, "BOTH", false));
        List<String> types = new ArrayList<>();
        types.add("image/*");
        types.addAll(Arrays.asList(PDF_DOC_TYPES));
        types.addAll(Arrays.asList(EXCEL_TYPES));
        types.addAll(emlMimetypes);
        types.addAll(msgMimeTypes);
        intents.addAll(getContentIntents(activity, types.toArray(new String[0])));
        showChooser(activity, intents);
    }

    /**
     * Document apps for PDFs and Word files.
     */
    public static void startPickPdfDocActivity(@NonNull Activity activity) {
        showChooser(activity, getContentIntents(activity, PDF_DOC_TYPES));
    }

    public static void startPickOnlyPdf(@NonNull Activity activity) {
        showChooser(activity, getContentIntents(activity, new String[]{"application/pdf"}));
    }

    public static void startPickOnlyVideo(@NonNull Activity activity) {
        showChooser(activity, getContentIntents(activity, new String[]{"video/*"}));
    }

    public static void startPickOnlyImageFromGallery(@NonNull Activity activity) {
        showChooser(activity, getContentIntents(activity, new String[]{"image/*"}));
    }

    /**
     * Opens the in-app camera with both cameras available.
     */
    public static void startDirectCamera(@NonNull Activity activity) {
        startForPick(activity, getCameraIntent(activity, "BOTH", false));
    }

    /**
     * Opens the in-app camera, which also resolves the current address for the picture.
     */
    public static void startDirectCameraWithLocation(@NonNull Activity activity) {
        startForPick(activity, getCameraIntent(activity, "BOTH", true));
    }

    /**
     * Opens the in-app camera on the front camera.
     */
    public static void startDirectCameraWithSelfi(@NonNull Activity activity) {
        startForPick(activity, getCameraIntent(activity, "FRONT", false));
    }

    private static Intent getCameraIntent(Activity activity, String cameraType, boolean locationFlag) {
        Intent intent = new Intent(activity, CustomCameraActivity.class);
        intent.putExtra("CAMERA_TYPE", cameraType);
        intent.putExtra("LOCATION_FLAG", locationFlag);
        intent.putExtra("FROM", "CROP_IMAGE");
        intent.putExtra("NAME", "Camera");
        intent.setPackage(activity.getPackageName());
        return intent;
    }

    /**
     * One intent per app that can hand back content of the given MIME types, each bound to its
     * package and named in its "NAME" extra.
     */
    private static List<Intent> getContentIntents(Activity activity, String[] mimeTypes) {
        List<Intent> intents = new ArrayList<>();
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.addCategory(Intent.CATEGORY_OPENABLE);
        getContent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        if (mimeTypes.length > 1) {
            getContent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(getContent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            Intent intent = new Intent(getContent);
            intent.setPackage(resolveInfo.activityInfo.packageName);
            intent.putExtra("NAME", String.valueOf(resolveInfo.loadLabel(packageManager)));
            intents.add(intent);
        }
        if (intents.isEmpty()) {
            // No app answered the query (package visibility); the system picker still can.
            Intent intent = new Intent(getContent);
            intents.add(intent);
        }
        return intents;
    }

    private static void showChooser(final Activity activity, final List<Intent> intents) {
        if (intents.isEmpty()) {
            return;
        }
        if (intents.size() == 1) {
            startForPick(activity, intents.get(0));
            return;
        }
        new CustomIntentBottomSheet(activity, intents, new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startForPick(activity, intents.get(position));
            }
        }).show();
    }

    private static void startForPick(Activity activity, Intent intent) {
        try {
            activity.startActivityForResult(intent, PICK_IMAGE_CHOOSER_REQUEST_CODE);
        } catch (Exception e) {
            NativeUtils.ErrorLog("CropImage", "" + e.getMessage());
        }
    }

    /**
     * Builds the crop screen's intent.
     */
    public static final class ActivityBuilder {

        private final Uri mSource;
        private final CropImageOptions mOptions;

        private ActivityBuilder(Uri source) {
            mSource = source;
            mOptions = new CropImageOptions();
        }

        public Intent getIntent(@NonNull Context context) {
            mOptions.validate();
            Intent intent = new Intent(context, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(CROP_IMAGE_EXTRA_SOURCE, mSource);
            bundle.putParcelable(CROP_IMAGE_EXTRA_OPTIONS, mOptions);
            intent.putExtra(CROP_IMAGE_EXTRA_BUNDLE, bundle);
            return intent;
        }

        public void start(@NonNull Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(@NonNull Context context, @NonNull Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public ActivityBuilder setGuidelines(@NonNull CropImageView.Guidelines guidelines) {
            mOptions.guidelines = guidelines;
            return this;
        }

        public ActivityBuilder setInitialCropWindowPaddingRatio(float initialCropWindowPaddingRatio) {
            mOptions.initialCropWindowPaddingRatio = initialCropWindowPaddingRatio;
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean multiTouchEnabled) {
            mOptions.multiTouchEnabled = multiTouchEnabled;
            return this;
        }

        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
            mOptions.outputRequestWidth = reqWidth;
            mOptions.outputRequestHeight = reqHeight;
            mOptions.outputRequestSizeOptions = options;
            return this;
        }
    }

    /**
     * Result of the crop screen: the file: URI of the saved picture, or the error that stopped it.
     */
    public static final class ActivityResult implements Parcelable {

        private final Uri mOriginalUri;
        private final Uri mUri;
        private final Exception mError;

        public ActivityResult(Uri originalUri, Uri uri, Exception error) {
            mOriginalUri = originalUri;
            mUri = uri;
            mError = error;
        }

        protected ActivityResult(Parcel in) {
            mOriginalUri = in.readParcelable(Uri.class.getClassLoader());
            mUri = in.readParcelable(Uri.class.getClassLoader());
            mError = (Exception) in.readSerializable();
        }

        public Uri getOriginalUri() {
            return mOriginalUri;
        }

        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }

        public boolean isSuccessful() {
            return mError == null;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(mOriginalUri, flags);
            dest.writeParcelable(mUri, flags);
            dest.writeSerializable(mError);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
