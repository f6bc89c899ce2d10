/*
 * Shows a live camera preview, takes one still photo, shows it for review, and hands the saved
 * image back to the calling activity. initViews reads the intent extras, wires the capture,
 * retake, camera-switch and submit buttons, and asks for camera permission. Once permission is
 * granted, initSetup puts a fresh CustomCameraPreview inside rl_main, and that preview reports
 * readiness and picture bytes back through the PreviewReadyCallback methods. On submit the image
 * is either saved at once or, when the location flag is set, saved only after a successful
 * geo-address response. The saved file's URI goes out through static fields on CropImage and
 * LanvitiaSessionManager, and the result intent carries no extras.
 */
package com.lanvitia.peopledesk.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.roomdatabase.AddressLocalAPIResponce;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.views.CustomCameraPreview;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomCameraActivity extends LanvitiaBaseActivity implements CustomCameraPreview.PreviewReadyCallback {
    ImageView iv_camera_image, iv_front_back;
    RelativeLayout rl_main;
    TextView tv_lbl_submit, tv_lbl_retake;

    LinearLayout ll_capture, ll_retake, ll_submit;
    CustomCameraPreview mPreview;
    Bitmap mCameraData;

    /**
     * Static, so these values outlive a single instance; isResume becomes true at the first
     * onPause, which lets onResume rebuild the preview when the user comes back but not on the
     * first launch.
     */
    private static boolean isPermission, isResume;
    /**
     * Set from the LOCATION_FLAG extra; callLocationMain returns it, and the submit handler uses
     * it to decide whether an address lookup runs before saving.
     */
    private boolean locationFlag = false;
    String pageFrom = "";
    boolean isFront = false, isHavingBothCamera = false;
    /**
     * The size of mCameraData after onPictureTaken; both createBitmap calls use it as the crop
     * extent, so it has to be updated together with mCameraData.
     */
    int resizeWidth = 0, resizeHeight = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_custom_camera, this);
    }

    @Override
    public void onPreviewReady() {
        safeToTakePicture = true;
    }

    @Override
    public void onPreviewStop() {
        safeToTakePicture = false;
    }

    /**
     * Starts false, so capture taps made before the preview reports ready do nothing.
     */
    private boolean safeToTakePicture = false;

    @Override
    public void onPictureTaken(byte[] bytes, int width, int height) {
        // The decoded bitmap stays unrotated; the review display and the final save each apply
        // their own transform to it.
        mCameraData = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        // Scales down only when both requested sizes are positive and the decoded image is larger
        // in both. Example: a 4000x3000 decode with a 1920x1080 request becomes 1920x1080. A
        // 1280x720 decode is kept, and resize becomes 1280x720.
        if (width > 0 && height > 0 && mCameraData.getWidth() > width && mCameraData.getHeight() > height) {
            mCameraData = Bitmap.createScaledBitmap(mCameraData, width, height, true);
            resizeWidth = width;
            resizeHeight = height;
        } else {
            resizeWidth = mCameraData.getWidth();
            resizeHeight = mCameraData.getHeight();
        }

        Matrix matrix = new Matrix();
        if (mPreview != null) {
            try {
                // Gives the review image the preview's layout, or fills the parent when the
                // preview has none; any exception here is swallowed so the photo is still shown.
                if (mPreview.getMainLayoutParams() == null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    iv_camera_image.setLayoutParams(params);
                } else {
                    iv_camera_image.setLayoutParams(mPreview.getMainLayoutParams());
                }
            } catch (Exception e) {
            }

            // Mirror the front camera image so the preview matches what the user saw
            if (mPreview.isHavingFont()) {
                matrix.preScale(-1.0f, 1.0f);
            }
            // The rotation is post-applied, so a front-camera image is mirrored first and then
            // turned upright.
            matrix.postRotate(mPreview.getRotationAngle());
        }

        NativeUtils.ErrorLog("Image Size", resizeWidth + " " + mCameraData.getHeight());
        Bitmap finalViewBitmap = Bitmap.createBitmap(mCameraData, 0, 0, resizeWidth, resizeHeight, matrix, true);

        // Hides the live preview and shows the transformed still in its place. Submit appears only
        // here, once a picture has actually arrived.
        rl_main.setVisibility(View.INVISIBLE);
        iv_camera_image.setVisibility(View.VISIBLE);
        iv_camera_image.setImageBitmap(finalViewBitmap);
        ll_submit.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean callLocationMain() {
        return locationFlag;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null && getIntent().hasExtra("FROM")) {
            pageFrom = getIntent().getStringExtra("FROM");
        }

        // "BOTH" shows the switch button and starts on the back camera, "BACK" selects the back
        // camera, and any other value, including a missing extra, selects the front camera.
        String type = getIntent() != null && getIntent().hasExtra("CAMERA_TYPE") ? getIntent().getStringExtra("CAMERA_TYPE") : "";
        if (type == null) type = "";

        isHavingBothCamera = type.equals("BOTH");
        isFront = !type.equals("BACK");

        if (getIntent() != null && getIntent().hasExtra("LOCATION_FLAG")) {
            locationFlag = getIntent().getBooleanExtra("LOCATION_FLAG", false);
        }

        // Reset so that the onResume which follows this first creation does not rebuild the
        // preview ahead of the permission result.
        isResume = false;
        ll_capture = findViewById(R.id.ll_capture);
        ll_retake = findViewById(R.id.ll_retake);
        ll_submit = findViewById(R.id.ll_submit);

        iv_camera_image = findViewById(R.id.iv_camera_image);
        iv_front_back = findViewById(R.id.iv_front_back);
        rl_main = findViewById(R.id.rl_main);
        tv_lbl_submit = findViewById(R.id.tv_lbl_submit);
        tv_lbl_retake = findViewById(R.id.tv_lbl_retake);
        tv_lbl_submit.setText(LangUtils.getLangData("submit"));
        tv_lbl_retake.setText(LangUtils.getLangData("retake"));

        ll_retake.setVisibility(View.INVISIBLE);
        ll_submit.setVisibility(View.INVISIBLE);

        if (isHavingBothCamera) {
            isFront = false;
            iv_front_back.setVisibility(View.VISIBLE);
        } else {
            iv_front_back.setVisibility(View.INVISIBLE);
        }

        // Request code 110 is matched in onRequestPermissionsResult, which builds the preview when
        // access is granted.
        checkPermission(110, camPermission);

        ll_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until the preview is ready. After a capture, only retake stays
                // visible until onPictureTaken reveals submit.
                if (safeToTakePicture) {
                    if (mPreview != null) {
                        mPreview.captureImage();
                    }

                    ll_capture.setVisibility(View.INVISIBLE);
                    iv_front_back.setVisibility(View.INVISIBLE);
                    ll_retake.setVisibility(View.VISIBLE);
                    ll_submit.setVisibility(View.INVISIBLE);
                }
            }
        });

        ll_retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings back the live view and the capture controls; refreshCamera restarts the
                // existing preview instead of building a new one.
                rl_main.setVisibility(View.VISIBLE);
                iv_camera_image.setVisibility(View.GONE);

                ll_capture.setVisibility(View.VISIBLE);
                if (isHavingBothCamera) {
                    iv_front_back.setVisibility(View.VISIBLE);
                } else {
                    iv_front_back.setVisibility(View.INVISIBLE);
                }
                ll_retake.setVisibility(View.INVISIBLE);
                ll_submit.setVisibility(View.INVISIBLE);

                if (mPreview != null) {
                    mPreview.refreshCamera();
                }
            }
        });

        iv_front_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_capture.setVisibility(View.VISIBLE);
                ll_retake.setVisibility(View.INVISIBLE);
                ll_submit.setVisibility(View.INVISIBLE);
                // Flips the camera choice, then initSetup replaces the preview with a new instance
                // on the other camera, whose callbacks set safeToTakePicture again.
                isFront = (!isFront);
                initSetup();
                rl_main.postInvalidate();
            }
        });

        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (locationFlag) {
                    // A position of 0,0 counts as no fix yet. Submit is refused with an alert, and
                    // the user has to tap it again once the base class has updated latitude and
                    // longitude.
                    if (latitude == 0 && longitude == 0) {
                        NativeUtils.callNativeAlert(CustomCameraActivity.this,
                                null, "", "Please wait... We are trying to fetch your location",
                                true, "Okay", "", new NativeDialogClickListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                    }

                                    @Override
                                    public void onNegative(DialogInterface dialog) {
                                    }
                                });

                        return;
                    }

                    // The payload holds the employee reference id read from the stored company
                    // details, the coordinates as strings, and google_api set to 1.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("employee_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details", "com_lanvitia_people_deskemployee_ref_id"));
                        jsonObject.put("latitude", String.valueOf(latitude));
                        jsonObject.put("longitude", String.valueOf(longitude));
                        jsonObject.put("google_api", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The reply is handled in onSuccessResponse, which performs the save.
                    callPostDataMssAttend("api/get_geo_location_address", jsonObject, true, false);

                } else {
                    saveImageAndRedirect();
                }

            }
        });
    }

    private void saveImageAndRedirect() {
        // mCameraData is null after an onResume reset, in which case nothing is saved and the
        // activity stays open.
        if (mCameraData != null) {
            Matrix matrix = new Matrix();
            if (mPreview != null) {
                if (mPreview.getMainLayoutParams() == null) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    iv_camera_image.setLayoutParams(params);
                } else {
                    iv_camera_image.setLayoutParams(mPreview.getMainLayoutParams());
                }

                // The front camera rotates by the negated angle and the back camera by the angle
                // itself.
                if (mPreview.isHavingFont()) {
                    matrix.preScale(1.0f, 1.0f);
                    matrix.postRotate(-mPreview.getRotationAngle());
                } else {
                    matrix.postRotate(mPreview.getRotationAngle());
                }
            }

            Bitmap finalViewBitmap = Bitmap.createBitmap(mCameraData, 0, 0, resizeWidth, resizeHeight, matrix, true);

            if (finalViewBitmap != null) {
                // The file name is pageFrom followed by an underscore and the current time in
                // milliseconds, for example "survey_1700000000000", saved at quality 100.
                String convertBitmapToFile = ImageUtils.convertBitmapToFileNew(CustomCameraActivity.this, finalViewBitmap, String.format(pageFrom + "_%d", System.currentTimeMillis()), 100);

                NativeUtils.isFileAvailable(convertBitmapToFile);

                Intent returnFromCameraActivity = new Intent();
                File f = new File(convertBitmapToFile);

                // Callers read the image through CropImage.CAMERA_IMAGE_URL and this flag, because
                // returnFromCameraActivity carries no data.
                LanvitiaSessionManager.VISIT_ACTIVITY_CUSTOM_CAMERA = true;
                CropImage.CAMERA_IMAGE_URL = FileProvider.getUriForFile(CustomCameraActivity.this,
                        "com.inedgenxt.provider", f);

                setResult(RESULT_OK, returnFromCameraActivity);
                finish();
            }
        }
    }


    @Override
    public void onSuccessResponse(String url, String response) {
        // The image is saved only when the status is true and at least one address came back. An
        // empty address list leaves the user on this screen without a message. A false status or
        // an unparsed reply shows successNoAlert instead.
        if (url.equals("api/get_geo_location_address")) {
            AddressLocalAPIResponce addressLocalAPIResponce = new
                    Gson().fromJson(NativeUtils.getJsonReader(response), AddressLocalAPIResponce.class);
            if (addressLocalAPIResponce != null) {
                if (addressLocalAPIResponce.getStatus()) {
                    if (addressLocalAPIResponce.getAddress().size() > 0) {
                        // Keeps the whole address response as JSON in session state for later
                        // screens.
                        LanvitiaSessionManager.SURVEY_CAMERA_LOCATION_DATA = NativeUtils.pojoToJsonParser(addressLocalAPIResponce);
                        saveImageAndRedirect();
                    }
                } else
                    NativeUtils.successNoAlert(this);
            } else
                NativeUtils.successNoAlert(this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        NativeUtils.checkIsTimeAutomatic(this);

        // When returning from a pause with permission already granted, builds a new preview,
        // discards any captured photo and resets the controls to the capture state.
        if (isPermission && isResume) {
            initSetup();
            rl_main.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
            rl_main.postInvalidate();

            mCameraData = null;
            iv_camera_image.setVisibility(View.GONE);

            ll_capture.setVisibility(View.VISIBLE);
            ll_retake.setVisibility(View.INVISIBLE);
            ll_submit.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = true;
    }

    @Override
    public void onRequestPermissionsResult(boolean status, int reqCode) {
        // Denial or any other request code leaves rl_main without a preview, so safeToTakePicture
        // stays false and capture stays disabled.
        if (reqCode == 110 && status) {
            isPermission = true;

            initSetup();
            rl_main.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
            rl_main.postInvalidate();
        }
    }

    private void initSetup() {
        // Clears the previous preview so that only the newly created one is attached and receives
        // callbacks.
        rl_main.removeAllViews();
        rl_main.removeAllViewsInLayout();
        mPreview = new CustomCameraPreview(this, isFront, CustomCameraPreview.LayoutMode.FitToParent);
        mPreview.setOnPreviewReady(this);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );

        rl_main.addView(mPreview, 0, params);
    }

    @Override
    public void onFailureResponse(String url, String error) {

    }

    @Override
    public void onLocationResponse() {

    }
}
