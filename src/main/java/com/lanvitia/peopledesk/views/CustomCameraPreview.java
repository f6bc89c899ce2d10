package com.lanvitia.peopledesk.views;

import android.app.Activity;

/**
 * The camera preview of CustomCameraActivity (the camera that stamps date, time and location on
 * the photo). It behaves as CameraPreview; the stamping is done by the activity on the taken
 * picture.
 */
public class CustomCameraPreview extends CameraPreview {

    public CustomCameraPreview(Activity activity, boolean isFront, LayoutMode layoutMode) {
        super(activity, isFront, layoutMode);
    }
}
