package com.lanvitia.peopledesk.camera;

import android.os.Bundle;

/**
 * The liveness selfie screen. Stand-in: the CameraX and ML Kit face-detection libraries it was built on are not
 * served here, so it takes the selfie through the app's own front-camera screen (CameraActivity) and hands back the
 * picture in the same result (FILE_UEL) that the callers read after INTENT_LIVE_DETECTION.
 */
public class LivelinessCameraXActivity extends CameraActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("IS_FRONT", true);
        getIntent().putExtra("IS_HUMAN_IMAGE", true);
        super.onCreate(savedInstanceState);
    }
}
