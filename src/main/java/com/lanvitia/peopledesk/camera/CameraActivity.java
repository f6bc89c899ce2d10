/*
 * Runs a full-screen camera capture screen: it asks for camera permission, places a live
 * CameraPreview inside rl_main, and shows a face or frame overlay chosen by IS_HUMAN_IMAGE.
 * Tapping capture asks the preview for a picture, which comes back through onPictureTaken as
 * JPEG-style bytes and is kept in mCameraData while a rotated copy is shown for review. Retake
 * discards it and restarts the preview, while submit writes a re-oriented copy to a file. The file
 * path is then sent back to the caller or forwarded to a check-in screen, depending on the FROM
 * extra. The two static flags carry permission and pause state between lifecycle calls.
 */
package com.lanvitia.peopledesk.camera;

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

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.task.RetailTaskCheckInActivity;
import com.lanvitia.peopledesk.checkin.CheckInActivity;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.views.CameraPreview;

public class CameraActivity extends LanvitiaBaseActivity implements CameraPreview.PreviewReadyCallback {

    ImageView iv_camera_layer, iv_human_image;
    LinearLayout ll_capture, ll_retake, ll_submit;
    CameraPreview mPreview;
    TextView tv_lbl_camera_align, tv_lbl_submit, tv_lbl_retake;
    ImageView iv_camera_image;
    RelativeLayout rl_main;
    /**
     * The decoded (and possibly downscaled) capture, upright as the camera delivered it; null
     * until a picture arrives and reset to null when the screen is rebuilt on resume.
     */
    Bitmap mCameraData;
    /**
     * Value of the FROM extra, which decides where saveImageAndRedirect sends the file; it stays
     * empty when the extra is absent.
     */
    String pageFrom = "";
    boolean isFront = false;
    boolean isHumanImage = false;
    /**
     * Size of mCameraData after the optional downscale; both bitmap crops use it as their width
     * and height, so the whole picture is kept.
     */
    int resizeWidth = 0;
    int resizeHeight = 0;
    /**
     * Set only by the preview's ready and stop callbacks, so the capture button does nothing until
     * the camera is actually running.
     */
    private boolean safeToTakePicture = false;

    /**
     * Static, so it outlives this instance; once set by a granted request, onResume may rebuild
     * the preview without asking again.
     */
    private static boolean isPermission = false;
    /**
     * Cleared in initViews and set in onPause, so onResume rebuilds the camera only when the
     * screen is coming back from a pause.
     */
    private static boolean isResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_camera, this);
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
     * Decodes the captured bytes, downscales them only when the picture is larger than the preview
     * in both directions, and shows a mirrored and rotated copy for review while hiding the live
     * preview and overlays.
     */
    @Override
    public void onPictureTaken(byte[] cameraData, int previewWidth, int previewHeight) {
        mCameraData = BitmapFactory.decodeByteArray(cameraData, 0, cameraData.length);
        // Example: a 4000x3000 picture with a 1080x810 preview is scaled to 1080x810. A 800x600
        // picture, or one wider but not taller than the preview, keeps its own size.
        if (previewWidth > 0 && previewHeight > 0 && mCameraData.getWidth() > previewWidth && mCameraData.getHeight() > previewHeight) {
            mCameraData = Bitmap.createScaledBitmap(mCameraData, previewWidth, previewHeight, true);
            resizeWidth = previewWidth;
            resizeHeight = previewHeight;
        } else {
            resizeWidth = mCameraData.getWidth();
            resizeHeight = mCameraData.getHeight();
        }
        Matrix matrix = new Matrix();
        if (mPreview != null) {
            try {
                // The review image takes the preview's layout params when it has them, so the
                // still covers the same area as the live feed; any layout error is ignored so the
                // picture is still shown.
                if (mPreview.getMainLayoutParams() == null) {
                    RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    iv_camera_image.setLayoutParams(layoutParamsImage);
                } else {
                    iv_camera_image.setLayoutParams(mPreview.getMainLayoutParams());
                }
            } catch (Exception ignored) {

            }
            // Mirror the front camera picture so the preview matches what the user saw
            if (mPreview.isHavingFont()) {
                matrix.preScale(-1f, 1);
            }
            // Rotation is applied after the mirror, so a front picture is flipped in sensor space
            // first and then turned to the display angle.
            matrix.postRotate(mPreview.getRotationAngle());
        }
        NativeUtils.ErrorLog("Image Size",""+(resizeWidth+" "+mCameraData.getHeight()));
        // Cropping from 0,0 to resizeWidth x resizeHeight covers the whole bitmap; only the matrix
        // changes its content.
        Bitmap previewBitmap = Bitmap.createBitmap(mCameraData, 0, 0, resizeWidth, resizeHeight, matrix, true);
        // Hiding the preview container and both overlays leaves only the captured still on screen
        // until retake or submit.
        rl_main.setVisibility(View.INVISIBLE);
        iv_human_image.setVisibility(View.INVISIBLE);
        iv_camera_layer.setVisibility(View.INVISIBLE);
        iv_camera_image.setVisibility(View.VISIBLE);
        iv_camera_image.setImageBitmap(previewBitmap);
    }

    /**
     * Does nothing if no picture is held, so submit before a capture completes, or after a resume
     * cleared the capture, has no effect.
     */
    private void saveImageAndRedirect() {
        if (mCameraData != null) {
            Matrix matrix = new Matrix();
            if (mPreview != null) {
                if (mPreview.getMainLayoutParams() == null) {
                    RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    iv_camera_image.setLayoutParams(layoutParamsImage);
                } else {
                    iv_camera_image.setLayoutParams(mPreview.getMainLayoutParams());
                }
                if (mPreview.isHavingFont()) {
                    // For the front camera the saved image is turned by the negative preview angle
                    // and is not mirrored, so it differs from the review copy shown on screen.
                    matrix.preScale(1f, 1);
                    matrix.postRotate(-mPreview.getRotationAngle());
                } else {
                    matrix.postRotate(mPreview.getRotationAngle());
                }
            }
            Bitmap savedBitmap = Bitmap.createBitmap(mCameraData, 0, 0, resizeWidth, resizeHeight, matrix, true);
            if (savedBitmap != null) {
                // File names join pageFrom and the current time in milliseconds, for example
                // check_in_ followed by the millisecond count, so repeated captures from one flow
                // get distinct names.
                String fileUrl = ImageUtils.convertBitmapToFile(CameraActivity.this,
                        savedBitmap, String.format(pageFrom + "_%d", System.currentTimeMillis()));
                NativeUtils.isFileAvailable(fileUrl);
                // Profile and selfie flows hand the path back to the caller with RESULT_OK.
                // Check-in, task and outlet flows start a new screen and close this one. Any other
                // FROM value saves the file but leaves this screen open.
                if (pageFrom.equals("first_time_profile")) {
                    Intent intent = new Intent();
                    intent.putExtra("FILE_UEL", fileUrl);
                    // callLocationMain returns false in this class, so both coordinates are always
                    // sent as 0.0.
                    intent.putExtra("LATITUDE", callLocationMain()?latitude:0.0);
                    intent.putExtra("LONGITUDE", callLocationMain()?longitude:0.0);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (pageFrom.equals("check_in") || pageFrom.equals("check_out")) {
                    Intent intent = new Intent(CameraActivity.this, CheckInActivity.class);
                    intent.putExtra("FILE_UEL", fileUrl);
                    intent.putExtra("FROM", pageFrom);
                    // Daily-activity extras are forwarded only when present, so the receiving
                    // screen can tell a missing value from -1.
                    if (getIntent().hasExtra("DAILY_ACTIVITY_CHECKIN_FLAG")) {
                        intent.putExtra("DAILY_ACTIVITY_CHECKIN_FLAG", getIntent().getIntExtra("DAILY_ACTIVITY_CHECKIN_FLAG", -1));
                    }

                    if (getIntent().hasExtra("DAILY_ACTIVITY_CHECKIN_ID")) {
                        intent.putExtra("DAILY_ACTIVITY_CHECKIN_ID", getIntent().getIntExtra("DAILY_ACTIVITY_CHECKIN_ID", -1));
                    }
                    startActivity(intent);
                    finish();
                } else if (pageFrom.equals("check_in_selfi") || pageFrom.equals("check_out_selfi")) {
                    Intent intent = new Intent();
                    intent.putExtra("FILE_UEL", fileUrl);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (pageFrom.equals("beat_task_check_in")||pageFrom.equals("doc_task_check_in")) {
                    Intent intent = new Intent(CameraActivity.this, RetailTaskCheckInActivity.class);
                    intent.putExtra("FROM", pageFrom);
                    intent.putExtra("FILE_UEL", fileUrl);

                    if (getIntent().hasExtra("TASK_ID")) { intent.putExtra("TASK_ID", getIntent().getStringExtra("TASK_ID")); }

                    startActivity(intent);
                    finish();
                } else if(pageFrom.equals("beat_task_type_check_in")){
                    Intent intent=new Intent(CameraActivity.this,RetailTaskCheckInActivity.class);
                    intent.putExtra("FROM",pageFrom);
                    intent.putExtra("FILE_UEL",fileUrl);

                    if (getIntent().hasExtra("TASK_TYPE_ID")) { intent.putExtra("TASK_TYPE_ID", getIntent().getIntExtra("TASK_TYPE_ID", -1)); }
                    if (getIntent().hasExtra("TASK_TYPE_NAME")) { intent.putExtra("TASK_TYPE_NAME", getIntent().getStringExtra("TASK_TYPE_NAME")); }

                    startActivity(intent);
                    finish();
                } else if (pageFrom.equals("beat_retail_outlet_check_in")||pageFrom.equals("beat_retail_outlet_check_out")||pageFrom.equals("beat_retail_outlet_recheck_in")) {
                    Intent intent = new Intent(CameraActivity.this, RetailTaskCheckInActivity.class);
                    intent.putExtra("FROM", pageFrom);
                    intent.putExtra("FILE_UEL", fileUrl);
                    // Check-in forwards the check-in remarks flag and check-out forwards the
                    // check-out one; both forward DATA, while the recheck-in flow forwards
                    // neither.
                    if(pageFrom.equals("beat_retail_outlet_check_in")){
                        intent.putExtra("CHECKIN_REMARKS_FLAG",getIntent().getIntExtra("CHECKIN_REMARKS_FLAG",-1));
                        intent.putExtra("DATA",getIntent().getStringExtra("DATA"));
                    }
                    if(pageFrom.equals("beat_retail_outlet_check_out")){
                        intent.putExtra("CHECKOUT_REMARKS_FLAG",getIntent().getIntExtra("CHECKOUT_REMARKS_FLAG",-1));
                        intent.putExtra("DATA",getIntent().getStringExtra("DATA"));
                    }

                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Reacts only to request code 110, the one used in initViews, and only when granted; a refusal
     * leaves the screen without a preview.
     */
    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        if (requestCode == 110 && isGranted) {
            isPermission = true;
            initSetup();
            // Switching the container to GONE and back to VISIBLE makes it lay out again with the
            // preview just added, and the overlay matching isHumanImage is restored.
            rl_main.setVisibility(View.GONE);
            rl_main.setVisibility(View.VISIBLE);
            if (isHumanImage) {
                iv_human_image.setVisibility(View.VISIBLE);
                iv_camera_layer.setVisibility(View.GONE);
            } else {
                iv_human_image.setVisibility(View.GONE);
                iv_camera_layer.setVisibility(View.VISIBLE);
            }
            rl_main.postInvalidate();
        }
    }

    @Override
    protected void initViews() {
        // Each extra is read only when present, so the field defaults (empty source, back camera,
        // frame overlay) hold otherwise.
        if (getIntent() != null && getIntent().hasExtra("FROM"))
            pageFrom = getIntent().getStringExtra("FROM");
        if (getIntent() != null && getIntent().hasExtra("IS_FRONT"))
            isFront = getIntent().getBooleanExtra("IS_FRONT", false);
        if (getIntent() != null && getIntent().hasExtra("IS_HUMAN_IMAGE"))
            isHumanImage = getIntent().getBooleanExtra("IS_HUMAN_IMAGE", false);
        // Resetting the static flag here stops a stale true from a previous instance triggering a
        // rebuild on the first resume.
        isResume = false;
        iv_camera_layer = findViewById(R.id.iv_camera_layer);
        iv_human_image = findViewById(R.id.iv_human_image);
        ll_capture = findViewById(R.id.ll_capture);
        ll_retake = findViewById(R.id.ll_retake);
        ll_submit = findViewById(R.id.ll_submit);
        iv_camera_image = findViewById(R.id.iv_camera_image);
        rl_main = findViewById(R.id.rl_main);
        tv_lbl_submit = findViewById(R.id.tv_lbl_submit);
        tv_lbl_retake = findViewById(R.id.tv_lbl_retake);
        tv_lbl_camera_align = findViewById(R.id.tv_lbl_camera_align);
        tv_lbl_submit.setText(LangUtils.getLangData("submit"));
        tv_lbl_retake.setText(LangUtils.getLangData("retake"));
        tv_lbl_camera_align.setText(LangUtils.getLangData("align_your_face"));
        ll_retake.setVisibility(View.INVISIBLE);
        ll_submit.setVisibility(View.INVISIBLE);
        if (isHumanImage) {
            iv_human_image.setVisibility(View.VISIBLE);
            iv_camera_layer.setVisibility(View.GONE);
        } else {
            iv_human_image.setVisibility(View.GONE);
            iv_camera_layer.setVisibility(View.VISIBLE);
        }
        // The preview is built later, in onRequestPermissionsResult, once this request is granted.
        checkPermission(110, camPermission);
        ll_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the preview reports ready are ignored, and the retake and submit
                // buttons appear only on a tap that asks for a picture.
                if (safeToTakePicture) {
                    if (mPreview != null)
                        mPreview.captureImage();
                    ll_capture.setVisibility(View.INVISIBLE);
                    ll_retake.setVisibility(View.VISIBLE);
                    ll_submit.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_retake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_main.setVisibility(View.VISIBLE);
                if (isHumanImage) {
                    iv_human_image.setVisibility(View.VISIBLE);
                    iv_camera_layer.setVisibility(View.GONE);
                } else {
                    iv_human_image.setVisibility(View.GONE);
                    iv_camera_layer.setVisibility(View.VISIBLE);
                }
                iv_camera_image.setVisibility(View.GONE);
                ll_capture.setVisibility(View.VISIBLE);
                ll_retake.setVisibility(View.INVISIBLE);
                ll_submit.setVisibility(View.INVISIBLE);
                // Restarting the camera lets the preview call onPreviewReady again, which
                // re-enables capture.
                if (mPreview != null)
                    mPreview.refreshCamera();
            }
        });
        ll_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImageAndRedirect();
            }
        });
    }

    /**
     * After a pause with permission already granted, the preview is rebuilt from scratch and any
     * unsent capture is dropped, returning the screen to its pre-capture state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isPermission) {
            if (isResume) {
                initSetup();
                rl_main.setVisibility(View.GONE);
                rl_main.setVisibility(View.VISIBLE);
                if (isHumanImage) {
                    iv_human_image.setVisibility(View.VISIBLE);
                    iv_camera_layer.setVisibility(View.GONE);
                } else {
                    iv_human_image.setVisibility(View.GONE);
                    iv_camera_layer.setVisibility(View.VISIBLE);
                }
                rl_main.postInvalidate();
                mCameraData = null;
                iv_camera_image.setVisibility(View.GONE);
                ll_capture.setVisibility(View.VISIBLE);
                ll_retake.setVisibility(View.INVISIBLE);
                ll_submit.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the next onResume follows a pause and must recreate the camera.
        isResume = true;
    }

    /**
     * Replaces whatever is in rl_main with a new CameraPreview for the chosen facing; it must run
     * after permission is granted and before any capture.
     */
    private void initSetup() {
        rl_main.removeAllViews();
        rl_main.removeAllViewsInLayout();
        // FitToParent and isFront fix the preview's size mode and which camera opens; this
        // activity is registered so ready, stop and picture events reach it.
        mPreview = new CameraPreview(this, isFront, CameraPreview.LayoutMode.FitToParent);
        mPreview.setOnPreviewReady(this);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Index 0 puts the preview beneath any other children of rl_main.
        rl_main.addView(mPreview, 0, previewParams);
    }

    /**
     * Returning false tells the base class this screen needs no location, which is also why
     * saveImageAndRedirect sends zero coordinates.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }


    @Override
    public void onSuccessResponse(String taskId, String jsonTagName) {

    }

    @Override
    public void onFailureResponse(String taskId, String errorTag) {

    }
}
