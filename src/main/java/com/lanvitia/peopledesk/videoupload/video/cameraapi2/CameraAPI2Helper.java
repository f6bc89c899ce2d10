/*
 * Drives a Camera2 preview and MediaRecorder video capture for one AutoFitTextureView owned by the
 * given activity. onResume starts a background HandlerThread and opens the camera once the texture
 * is available, and the device state callback then builds a preview-only capture session.
 * startRecordingVideo prepares the recorder and swaps in a session that feeds both the texture and
 * the recorder surface, starting the recorder on the UI thread once that session is configured.
 * stopRecordingVideo resets the recorder and returns to preview. A one-permit semaphore pairs each
 * camera open with its close, and onPause stops any recording, closes the camera and recorder,
 * then ends the background thread.
 */
package com.lanvitia.peopledesk.videoupload.video.cameraapi2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Records a video through the Camera2 API: shows the front camera (the back one when there is no
 * front camera) on an AutoFitTextureView and records it with MediaRecorder into an mp4 file in the
 * app's files folder. Call onResume and onPause from the activity's lifecycle.
 */
public class CameraAPI2Helper {

    private static final String TAG = "CameraAPI2Helper";

    private final Activity activity;
    private final AutoFitTextureView mTextureView;

    private CameraDevice mCameraDevice;
    private CameraCaptureSession mPreviewSession;
    private CaptureRequest.Builder mPreviewBuilder;
    /**
     * Size of the camera buffers fed to the texture. It stays null until openCamera chooses it,
     * and while null startPreview and startRecordingVideo return early.
     */
    private Size mPreviewSize;
    /**
     * Size MediaRecorder encodes at, picked from the sizes the camera offers for MediaRecorder; it
     * also fixes the aspect ratio the preview size must match.
     */
    private Size mVideoSize;
    /**
     * Sensor mount angle in degrees, 0 when the camera reports none; combined with the display
     * rotation to build the recorder's orientation hint.
     */
    private int mSensorOrientation;
    private boolean mIsFrontFacing;
    private MediaRecorder mMediaRecorder;
    /**
     * Set true only on the UI thread once the recording session is configured and the recorder
     * started, so it stays false while recording is being set up.
     */
    private boolean mIsRecordingVideo;
    private String mNextVideoAbsolutePath;
    private HandlerThread mBackgroundThread;
    /**
     * Handler on the background thread: capture-session callbacks and repeating requests run on
     * it, and it is null after stopBackgroundThread.
     */
    private Handler mBackgroundHandler;

    /**
     * Keeps the activity from leaving before the camera is closed.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);

    /**
     * Opens the camera when the texture appears after onResume, and refits the transform when the
     * view size changes.
     */
    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            openCamera(width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        }
    };

    /**
     * Receives the device opened by openCamera. Every outcome releases the semaphore permit taken
     * there, so a waiting closeCamera or the next open can proceed.
     */
    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice cameraDevice) {
            mCameraDevice = cameraDevice;
            // The preview session is started before the permit is released, so closeCamera cannot
            // close the device while startPreview is still building its request.
            startPreview();
            mCameraOpenCloseLock.release();
            // Reapplies the transform with the view's current size rather than the size passed to
            // openCamera.
            configureTransform(mTextureView.getWidth(), mTextureView.getHeight());
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice cameraDevice) {
            // The device is closed and dropped so later calls see mCameraDevice null and skip
            // preview or recording.
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice cameraDevice, int error) {
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
            Log.e(TAG, "Camera error " + error);
        }
    };

    public CameraAPI2Helper(Activity activity, AutoFitTextureView textureView) {
        this.activity = activity;
        this.mTextureView = textureView;
    }

    /**
     * The thread starts first because session callbacks are posted to its handler. If the texture
     * already exists, as when resuming after a pause, the camera opens at once; otherwise the
     * listener opens it from onSurfaceTextureAvailable.
     */
    public void onResume() {
        startBackgroundThread();
        if (mTextureView.isAvailable()) {
            openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    /**
     * An active recording is stopped before the camera and recorder are released.
     * MediaRecorder.stop throws a RuntimeException when no data was written; that is logged and
     * otherwise ignored.
     */
    public void onPause() {
        if (mIsRecordingVideo) {
            mIsRecordingVideo = false;
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Camera and recorder are closed while the background thread still runs, since the
        // session's callbacks were registered on its handler.
        closeCamera();
        stopBackgroundThread();
    }

    /**
     * The file the current or last recording goes to, or "" before the first recording.
     */
    public String getMediaPath() {
        return mNextVideoAbsolutePath == null ? "" : mNextVideoAbsolutePath;
    }

    public boolean isRecordingVideo() {
        return mIsRecordingVideo;
    }

    private void startBackgroundThread() {
        // Returns when a thread already exists, so repeated onResume calls keep a single thread.
        if (mBackgroundThread != null) {
            return;
        }
        mBackgroundThread = new HandlerThread("CameraBackground");
        mBackgroundThread.start();
        mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
    }

    private void stopBackgroundThread() {
        if (mBackgroundThread == null) {
            return;
        }
        // quitSafely lets messages already queued run before the looper ends; join then waits for
        // the thread to finish before the fields are cleared.
        mBackgroundThread.quitSafely();
        try {
            mBackgroundThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mBackgroundThread = null;
        mBackgroundHandler = null;
    }

    /**
     * Queries each id's characteristics in list order and returns the first reporting
     * LENS_FACING_FRONT, else the first id listed, or null when the device lists no camera.
     */
    private String chooseCameraId(CameraManager manager) throws CameraAccessException {
        String[] ids = manager.getCameraIdList();
        for (String id : ids) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                return id;
            }
        }
        return ids.length > 0 ? ids[0] : null;
    }

    /**
     * Returns without opening when the activity is finishing or either CAMERA or RECORD_AUDIO is
     * not granted; the caller must request permissions and trigger this again. Otherwise it takes
     * the open/close permit, picks sizes, sizes and transforms the view, creates the recorder and
     * asks the manager to open the device asynchronously.
     */
    @SuppressLint("MissingPermission")
    private void openCamera(int width, int height) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            // A permit still held after 2500 ms means an earlier open or close has not finished;
            // the method then throws instead of opening a second time.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            String cameraId = chooseCameraId(manager);
            // With no camera at all the permit is given back here, because no state callback will
            // come to release it.
            if (cameraId == null) {
                mCameraOpenCloseLock.release();
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mSensorOrientation = sensorOrientation == null ? 0 : sensorOrientation;
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            mIsFrontFacing = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
            if (map == null) {
                mCameraOpenCloseLock.release();
                throw new RuntimeException("Cannot get available preview/video sizes");
            }
            // The video size is chosen first because the preview size must share its aspect ratio.
            mVideoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder.class));
            mPreviewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height, mVideoSize);
            // Camera sizes are given landscape, so in portrait the view's aspect ratio is set with
            // width and height swapped; a 1280x960 preview gives 960:1280.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            } else {
                mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }
            configureTransform(width, height);
            mMediaRecorder = new MediaRecorder();
            // A null handler makes the manager deliver mStateCallback on the calling thread's
            // looper, not on the background thread.
            manager.openCamera(cameraId, mStateCallback, null);
        } catch (CameraAccessException e) {
            Log.e(TAG, "Cannot access the camera.", e);
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    private void closeCamera() {
        try {
            // acquire blocks until an open in progress has released its permit through
            // mStateCallback, so the device is never closed halfway through opening.
            mCameraOpenCloseLock.acquire();
            closePreviewSession();
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    private void startPreview() {
        // Needs the opened device, a live texture and the size chosen in openCamera; it runs from
        // onOpened and again after each recording.
        if (mCameraDevice == null || !mTextureView.isAvailable() || mPreviewSize == null) {
            return;
        }
        try {
            closePreviewSession();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // Camera frames are delivered at mPreviewSize rather than at the view's pixel size;
            // configureTransform then fits them to the view.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface previewSurface = new Surface(texture);
            mPreviewBuilder.addTarget(previewSurface);
            // Session creation is asynchronous; the repeating request starts only in onConfigured,
            // on the background handler.
            mCameraDevice.createCaptureSession(Collections.singletonList(previewSurface),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            mPreviewSession = session;
                            updatePreview();
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            Log.e(TAG, "Preview configuration failed");
                        }
                    }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    private void updatePreview() {
        if (mCameraDevice == null) {
            return;
        }
        try {
            // CONTROL_MODE_AUTO leaves exposure, focus and white balance to the device's automatic
            // routines.
            mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // The repeating request keeps sending frames to every target of mPreviewBuilder until
            // the session closes: the texture in preview, and the texture plus the recorder while
            // recording.
            mPreviewSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The matrix is built only when the display is turned 90 or 270 degrees; at 0 and 180 an
     * identity matrix is set, which undoes any earlier transform.
     */
    private void configureTransform(int viewWidth, int viewHeight) {
        if (mTextureView == null || mPreviewSize == null || activity == null) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger of the two ratios scales the image to cover the whole view, cropping the
            // longer side instead of leaving bars.
            float scale = Math.max(
                    (float) viewHeight / mPreviewSize.getHeight(),
                    (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // rotation - 2 maps ROTATION_90 (value 1) to -90 degrees and ROTATION_270 (value 3) to
            // +90, turning the image against the display's rotation.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        mTextureView.setTransform(matrix);
    }

    /**
     * MediaRecorder needs this order: sources, then output format, then file, encoder and size
     * settings, then prepare. prepare must succeed before startRecordingVideo calls getSurface.
     * Every call creates a new output path.
     */
    private void setUpMediaRecorder() throws IOException {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mNextVideoAbsolutePath = getVideoFilePath(activity);
        mMediaRecorder.setOutputFile(mNextVideoAbsolutePath);
        // 2,000,000 bits per second at 30 frames per second, H.264 video with AAC audio in an
        // MPEG-4 file.
        mMediaRecorder.setVideoEncodingBitRate(2000000);
        mMediaRecorder.setVideoFrameRate(30);
        mMediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
        mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // A front sensor mounted at 270 degrees records upside down unless the hint says so.
        int displayDegrees = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        // Example: a back sensor at 90 gives 90 at display rotation 0 and (90 - 90 + 360) % 360 =
        // 0 at rotation 1; a front sensor at 270 gives 270 at rotation 0.
        mMediaRecorder.setOrientationHint(mIsFrontFacing
                ? (mSensorOrientation + displayDegrees) % 360
                : (mSensorOrientation - displayDegrees + 360) % 360);
        mMediaRecorder.prepare();
    }

    private String getVideoFilePath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and the internal
        // files folder is used then. The file name is the current time in milliseconds plus .mp4.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    /**
     * Does nothing when the camera or preview is not ready. Otherwise it tears down the preview
     * session, prepares the recorder, and builds one TEMPLATE_RECORD request that targets both the
     * texture and the recorder surface, so the screen keeps showing frames while recording.
     */
    public void startRecordingVideo() {
        if (mCameraDevice == null || !mTextureView.isAvailable() || mPreviewSize == null) {
            return;
        }
        try {
            closePreviewSession();
            setUpMediaRecorder();
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            List<Surface> surfaces = new ArrayList<>();
            Surface previewSurface = new Surface(texture);
            surfaces.add(previewSurface);
            mPreviewBuilder.addTarget(previewSurface);
            // getSurface is valid only after prepare in setUpMediaRecorder, and the surface must
            // also be in the session's output list before a request may target it.
            Surface recorderSurface = mMediaRecorder.getSurface();
            surfaces.add(recorderSurface);
            mPreviewBuilder.addTarget(recorderSurface);
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession cameraCaptureSession) {
                    mPreviewSession = cameraCaptureSession;
                    updatePreview();
                    // The recorder starts only after the session that feeds it exists; the flag
                    // change and start are posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mIsRecordingVideo = true;
                            mMediaRecorder.start();
                        }
                    });
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession cameraCaptureSession) {
                    Log.e(TAG, "Recording configuration failed");
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException | IOException e) {
            // On failure the recorder is reset to its idle state and the preview-only session is
            // restored.
            e.printStackTrace();
            mMediaRecorder.reset();
            startPreview();
        }
    }

    private void closePreviewSession() {
        if (mPreviewSession != null) {
            mPreviewSession.close();
            mPreviewSession = null;
        }
    }

    public void stopRecordingVideo() {
        // The flag is cleared first, so isRecordingVideo reports false even if stop throws.
        mIsRecordingVideo = false;
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when no data was recorded yet; the file is then unusable.
                e.printStackTrace();
            }
            // reset returns the recorder to its initial state so the next setUpMediaRecorder can
            // configure it again; startPreview then replaces the session that still targets the
            // recorder surface.
            mMediaRecorder.reset();
        }
        startPreview();
    }

    /**
     * The largest 4:3 size up to 1080 pixels wide, or the last size when none is 4:3.
     */
    private static Size chooseVideoSize(Size[] choices) {
        // Returns the first passing size in array order. Example: 960x720 passes because 720 * 4 /
        // 3 = 960 and 960 <= 1080.
        for (Size size : choices) {
            if (size.getWidth() == size.getHeight() * 4 / 3 && size.getWidth() <= 1080) {
                return size;
            }
        }
        return choices[choices.length - 1];
    }

    /**
     * The smallest size with the ratio of aspectRatio that is at least as large as the view, or the
     * first choice when none is.
     */
    private static Size chooseOptimalSize(Size[] choices, int width, int height, Size aspectRatio) {
        List<Size> bigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            // The ratio test uses integer arithmetic, width * h / w. With a 960x720 video size,
            // 1280x960 passes (1280 * 720 / 960 = 960) while 1280x720 does not; a size must also
            // be at least the requested width and height.
            if (option.getHeight() == option.getWidth() * h / w
                    && option.getWidth() >= width && option.getHeight() >= height) {
                bigEnough.add(option);
            }
        }
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new CompareSizesByArea());
        } else {
            Log.e(TAG, "Couldn't find any suitable preview size " + Arrays.toString(choices));
            return choices[0];
        }
    }

    static class CompareSizesByArea implements Comparator<Size> {
        @Override
        public int compare(Size lhs, Size rhs) {
            // Areas are multiplied as long to avoid int overflow, and signum reduces the
            // difference to -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
