/*
 * Shows a permissions screen with two rows, one for camera with audio and one for storage, and
 * each row swaps its tappable text for a tick once its permissions are held. Tapping a row calls
 * the inherited checkPermission with request code 117 for storage or 118 for camera.
 * onRequestPermissionsResult updates the matching row, and after storage is granted it goes
 * straight on to the camera request. Next switches to the action background when both are held,
 * and it opens a details sheet only when both ticks show. The sheet's okay button forwards the
 * question extras to ResumeQuestionActivity and closes this screen.
 */
package com.lanvitia.peopledesk.videoupload;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.NativeUtils;

public class VideoPermissionActivity extends LanvitiaBaseActivity {
    private TextView tv_video_per_access_storage, tv_video_per_access_camera;
    private ImageView iv_video_per_tick_storage, iv_video_per_tick_camera;
    private ImageButton ib_video_access_next;
    /**
     * Holds the open details sheet, or null; onPause cancels and clears it, so the sheet does not
     * outlive a pause and Next must be tapped again.
     */
    private BottomSheetDialog bottomSheerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields used next must already be filled by initViews at this point, or these
        // calls throw NullPointerException.
        super.onCreate(savedInstanceState, R.layout.activity_video_permission, this);
        setHeaderCustomActionBar("Permissions");
        tv_video_per_access_camera.setOnClickListener(cameraOnClickListener);
        tv_video_per_access_storage.setOnClickListener(storageOnClickListener);
        ib_video_access_next.setOnClickListener(nextOnClickListener);

        // Each row starts from the permissions already held, so a returning user sees ticks
        // without tapping.
        if (NativeUtils.checkPermission(this, permissionCamera, permissionAudio)) {
            tv_video_per_access_camera.setVisibility(View.GONE);
            iv_video_per_tick_camera.setVisibility(View.VISIBLE);
        } else {
            tv_video_per_access_camera.setVisibility(View.VISIBLE);
            iv_video_per_tick_camera.setVisibility(View.GONE);
        }
        if (NativeUtils.checkPermission(this, permissionStorage)) {
            tv_video_per_access_storage.setVisibility(View.GONE);
            iv_video_per_tick_storage.setVisibility(View.VISIBLE);
        } else {
            tv_video_per_access_storage.setVisibility(View.VISIBLE);
            iv_video_per_tick_storage.setVisibility(View.GONE);
        }
        checkNextButtonPermission();
    }
/**
 * Only the background changes; the button stays clickable either way, and nextOnClickListener
 * makes its own check against the ticks.
 */
private void checkNextButtonPermission(){
    if (NativeUtils.checkPermission(this, permissionCamera, permissionAudio)
            && NativeUtils.checkPermission(this, permissionStorage)) {
        ib_video_access_next.setBackgroundResource(R.drawable.rectangle_round10_action);
    } else {
        ib_video_access_next.setBackgroundResource(R.drawable.w_rectangle_corner_grey);
    }
}
    @Override
    protected void initViews() {
        // An id missing from activity_video_permission leaves its field null.
        tv_video_per_access_storage = (TextView) findViewById(R.id.tv_video_per_access_storage);
        tv_video_per_access_camera = (TextView) findViewById(R.id.tv_video_per_access_camera);
        iv_video_per_tick_storage = (ImageView) findViewById(R.id.iv_video_per_tick_storage);
        iv_video_per_tick_camera = (ImageView) findViewById(R.id.iv_video_per_tick_camera);
        ib_video_access_next = (ImageButton) findViewById(R.id.ib_video_access_next);
    }


    @Override
    protected void onPause() {
        if (bottomSheerDialog != null) {
            bottomSheerDialog.cancel();
        }
        bottomSheerDialog = null;
        super.onPause();
    }

    /**
     * Codes 117 and 118 must match the cases in onRequestPermissionsResult, which is how each
     * answer is routed back to its row.
     */
    View.OnClickListener storageOnClickListener = view -> checkPermission(117, downloadPermission);
    View.OnClickListener cameraOnClickListener = view -> checkPermission(118, videoRecordPermissionCamera);
    View.OnClickListener detailsOkayOnClickListener = view -> intextNav();

    View.OnClickListener nextOnClickListener = view -> {

        // Reads the tick views rather than re-checking permissions, so it relies on onCreate and
        // onRequestPermissionsResult keeping them in step; otherwise the tap does nothing.
        if (iv_video_per_tick_storage.getVisibility() == View.VISIBLE && iv_video_per_tick_camera.getVisibility() == View.VISIBLE) {
            // A fresh sheet is built on each accepted tap, replacing the field's earlier
            // reference.
            bottomSheerDialog = new BottomSheetDialog(this, R.style.SheetDialog);
            View sheetView = getLayoutInflater().inflate(R.layout.bottom_video_details, null);
            sheetView.findViewById(R.id.btn_video_details_okay).setOnClickListener(detailsOkayOnClickListener);
            bottomSheerDialog.setContentView(sheetView);
            bottomSheerDialog.show();

        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on grants; after a denial the row text stays visible, so the user can tap it
        // again.
        switch (requestCode) {
            case 117:
                if (NativeUtils.checkPermission(this, permissionStorage)) {
                    tv_video_per_access_storage.setVisibility(View.GONE);
                    iv_video_per_tick_storage.setVisibility(View.VISIBLE);
                    // Chains straight into the camera request, so one tap on storage can walk the
                    // user through both prompts.
                    checkPermission(118, videoRecordPermissionCamera);
                    checkNextButtonPermission();
                }
                break;
            case 118:
                if (NativeUtils.checkPermission(this, permissionCamera, permissionAudio)) {
                    tv_video_per_access_camera.setVisibility(View.GONE);
                    iv_video_per_tick_camera.setVisibility(View.VISIBLE);
                    checkNextButtonPermission();
                }
        }
    }

    /**
     * This and the next overrides have empty bodies; permission answers are handled in the
     * standard callback above.
     */
    @Override
    public void onRequestPermissionsResult(boolean aBoolean, int request_code) {

    }

    @Override
    public void onSuccessResponse(String requestType, String response) {

    }

    @Override
    public void onFailureResponse(String requestType, String response) {

    }

    private void intextNav() {
        // QuestionData and SectionId pass through as strings, and QUESTION_COUNT as an int that
        // becomes -1 when the launching intent lacks it; finish removes this screen, so Back skips
        // it.
        Intent intent = new Intent(this, ResumeQuestionActivity.class);
        intent.putExtra("QuestionData", getIntent().getStringExtra("QuestionData"));
        intent.putExtra("SectionId", getIntent().getStringExtra("SectionId"));
        intent.putExtra("QUESTION_COUNT", getIntent().getIntExtra("QUESTION_COUNT", -1));
        startActivity(intent);
        finish();
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }
}
