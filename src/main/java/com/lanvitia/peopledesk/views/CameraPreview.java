/*
 * Shows a live android.hardware.Camera preview in a SurfaceView and takes still pictures. The
 * constructor opens the front or back camera at once, and surfaceCreated attaches the holder.
 * surfaceChanged stops the preview, sets the display orientation, preview and picture sizes and
 * focus mode, resizes the view through adjustLayout, then restarts the preview. startPreview,
 * stopPreview and captureImage keep isPreviewRunning current and tell the PreviewReadyCallback
 * when the preview starts or stops and when a JPEG arrives. surfaceDestroyed releases the camera,
 * and surfaceCreated or refreshCamera reopen it.
 */
package com.lanvitia.peopledesk.views;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

/**
 * Live camera preview on a SurfaceView (the android.hardware.Camera API). It opens the front or
 * back camera, turns the preview to the display's orientation, sizes itself to the chosen preview
 * size, and reports readiness and taken pictures through PreviewReadyCallback.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * FitToParent keeps the whole preview inside the parent; NoBlank fills the parent and lets the
     * preview overflow it.
     */
    public enum LayoutMode {
        FitToParent,
        NoBlank
    }

    public interface PreviewReadyCallback {
        void onPreviewReady();

        void onPreviewStop();

        /**
         * cameraData is the JPEG as taken; previewWidth and previewHeight are the on-screen size
         * of the preview, 0 when not yet laid out.
         */
        void onPictureTaken(byte[] cameraData, int previewWidth, int previewHeight);
    }

    protected final Activity mActivity;
    protected final boolean isFront;
    protected final LayoutMode mLayoutMode;
    protected Camera mCamera;
    /**
     * Index of the opened camera, -1 when none was found; computeRotation reads that camera's info
     * again.
     */
    protected int mCameraId = -1;
    /**
     * Clockwise display rotation computed in surfaceChanged: 0, 90, 180 or 270.
     */
    protected int mRotationAngle = 0;
    protected PreviewReadyCallback mPreviewReadyCallback;
    protected RelativeLayout.LayoutParams mMainLayoutParams;
    private final SurfaceHolder mHolder;
    /**
     * True between a successful startPreview and the next stop or capture; stopPreview and
     * captureImage do nothing while it is false.
     */
    private boolean isPreviewRunning = false;

    public CameraPreview(Activity activity, boolean isFront, LayoutMode layoutMode) {
        super(activity);
        this.mActivity = activity;
        this.isFront = isFront;
        this.mLayoutMode = layoutMode;
        mHolder = getHolder();
        mHolder.addCallback(this);
        // Opening here holds the camera before the surface exists; surfaceCreated then attaches it
        // to the holder.
        openCamera();
    }

    public void setOnPreviewReady(PreviewReadyCallback previewReadyCallback) {
        this.mPreviewReadyCallback = previewReadyCallback;
    }

    /**
     * True when this preview shows the front camera (the picture is then mirrored by callers).
     */
    public boolean isHavingFont() {
        return isFront;
    }

    /**
     * Degrees the camera image must be turned clockwise to be upright on the display.
     */
    public int getRotationAngle() {
        return mRotationAngle;
    }

    /**
     * Layout parameters matching the size the preview took on screen, so a still image shown in
     * its place lines up with it; null before the preview is laid out.
     */
    public RelativeLayout.LayoutParams getMainLayoutParams() {
        return mMainLayoutParams;
    }

    /**
     * Picks the first camera facing the wanted way, or camera 0 when none matches and any exists.
     * Any exception, such as Camera.open failing while another app holds the camera, is logged and
     * leaves mCamera null, so callers check for null.
     */
    private void openCamera() {
        int wanted = isFront ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == wanted) {
                    mCameraId = i;
                    break;
                }
            }
            if (mCameraId < 0 && count > 0) {
                mCameraId = 0;
            }
            if (mCameraId >= 0) {
                mCamera = Camera.open(mCameraId);
            }
        } catch (Exception e) {
            NativeUtils.ErrorLog("CameraPreview", "" + e.getMessage());
            mCamera = null;
        }
    }

    /**
     * Returns the degrees for setDisplayOrientation. A front camera's image is mirrored, so the
     * sum is taken and then negated: orientation 270 at display rotation 0 gives (270 + 0) % 360 =
     * 270, then (360 - 270) % 360 = 90. A back camera at 90 gives 90 at rotation 0 and 0 at
     * rotation 90.
     */
    private int computeRotation() {
        if (mCameraId < 0) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int rotation = mActivity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mCamera == null) {
            openCamera();
        }
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {
            NativeUtils.ErrorLog("CameraPreview", "" + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null || holder.getSurface() == null) {
            return;
        }
        // The preview must be stopped before orientation and parameters change; it restarts at the
        // end.
        stopPreview();
        try {
            mRotationAngle = computeRotation();
            mCamera.setDisplayOrientation(mRotationAngle);
            Camera.Parameters parameters = mCamera.getParameters();
            // Camera sizes are landscape, so at a rotation of 90 or 270 the surface's height and
            // width are swapped before matching the ratio.
            boolean portrait = mRotationAngle == 90 || mRotationAngle == 270;
            Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(),
                    portrait ? height : width, portrait ? width : height);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                // The picture size is matched to the chosen preview ratio, so the JPEG frames the
                // same area the user saw.
                Camera.Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(), previewSize.width, previewSize.height);
                if (pictureSize != null) {
                    parameters.setPictureSize(pictureSize.width, pictureSize.height);
                }
                adjustLayout(previewSize, width, height, portrait);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            // Rotation 0 leaves the JPEG as the sensor gives it; callers turn it using
            // getRotationAngle.
            parameters.setRotation(0);
            mCamera.setParameters(parameters);
            mCamera.setPreviewDisplay(holder);
            startPreview();
        } catch (Exception e) {
            NativeUtils.ErrorLog("CameraPreview", "" + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * The supported size whose aspect ratio is closest to width:height, the larger one on a tie.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, int width, int height) {
        // Returns null when there are no sizes, and the first size unchecked when the target has a
        // non-positive side.
        if (sizes == null || sizes.isEmpty() || width <= 0 || height <= 0) {
            return sizes == null || sizes.isEmpty() ? null : sizes.get(0);
        }
        double targetRatio = (double) width / height;
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double diff = Math.abs((double) size.width / size.height - targetRatio);
            // Differences within 0.001 count as a tie, and the larger area wins it. Example: for a
            // 1920:1080 target, 1280x720 and 1920x1080 both differ by about 0, so 1920x1080 is
            // kept.
            if (best == null || diff < bestDiff - 0.001
                    || (Math.abs(diff - bestDiff) <= 0.001 && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    /**
     * Scales the preview, turned to the display, into the parent: FitToParent takes the smaller
     * scale and NoBlank the larger. Example in portrait with a 1280x960 preview and a 1080x1800
     * parent: the preview counts as 960x1280, the scales are 1.125 and 1.40625, giving 1080x1440
     * for FitToParent or 1350x1800 for NoBlank.
     */
    private void adjustLayout(Camera.Size previewSize, int parentWidth, int parentHeight, boolean portrait) {
        float previewWidth = portrait ? previewSize.height : previewSize.width;
        float previewHeight = portrait ? previewSize.width : previewSize.height;
        float widthScale = parentWidth / previewWidth;
        float heightScale = parentHeight / previewHeight;
        float scale = mLayoutMode == LayoutMode.FitToParent ? Math.min(widthScale, heightScale) : Math.max(widthScale, heightScale);
        int layoutWidth = (int) (previewWidth * scale);
        int layoutHeight = (int) (previewHeight * scale);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mMainLayoutParams = params;
        ViewGroup.LayoutParams current = getLayoutParams();
        // Nothing is set while the view has no layout params, though mMainLayoutParams is still
        // stored. New params are set only when the size differs, so a repeat call with the same
        // size requests no new layout.
        if (current != null && (current.width != layoutWidth || current.height != layoutHeight)) {
            setLayoutParams(new RelativeLayout.LayoutParams(params));
        }
    }

    protected void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.startPreview();
            isPreviewRunning = true;
            if (mPreviewReadyCallback != null) {
                mPreviewReadyCallback.onPreviewReady();
            }
        } catch (Exception e) {
            NativeUtils.ErrorLog("CameraPreview", "" + e.getMessage());
        }
    }

    protected void stopPreview() {
        if (mCamera == null || !isPreviewRunning) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            NativeUtils.ErrorLog("CameraPreview", "" + e.getMessage());
        }
        isPreviewRunning = false;
        if (mPreviewReadyCallback != null) {
            mPreviewReadyCallback.onPreviewStop();
        }
    }

    /**
     * Takes a picture; the preview stops and the JPEG goes to onPictureTaken.
     */
    public void captureImage() {
        if (mCamera == null || !isPreviewRunning) {
            return;
        }
        try {
            // The flag is cleared before takePicture because the camera stops its own preview
            // while taking a picture; refreshCamera later starts it again.
            isPreviewRunning = false;
            if (mPreviewReadyCallback != null) {
                mPreviewReadyCallback.onPreviewStop();
            }
            mCamera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    if (mPreviewReadyCallback != null && data != null) {
                        // getWidth and getHeight are read when the JPEG arrives, giving the view's
                        // on-screen size at that moment.
                        mPreviewReadyCallback.onPictureTaken(data, getWidth(), getHeight());
                    }
                }
            });
        } catch (Exception e) {
            NativeUtils.ErrorLog("CameraPreview", "" + e.getMessage());
        }
    }

    /**
     * Starts the preview again after a picture was taken (retake).
     */
    public void refreshCamera() {
        // Reopens and reattaches the camera when surfaceDestroyed released it. After a capture the
        // flag is already false, so stopPreview does nothing and the pair just starts the preview
        // again.
        if (mCamera == null) {
            openCamera();
            if (mCamera != null) {
                try {
                    mCamera.setPreviewDisplay(mHolder);
                } catch (Exception e) {
                    NativeUtils.ErrorLog("CameraPreview", "" + e.getMessage());
                }
            }
        }
        stopPreview();
        startPreview();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
