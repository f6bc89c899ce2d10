/*
 * Builds its own full-screen preview, timer and record button in code and drives
 * android.hardware.Camera through a MediaRecorder. The camera opens when the surface is created
 * and is released when it is destroyed. A tap starts recording; a second tap, the configured time
 * or size limit, back or onPause ends it through stopRecording. A kept recording ends in
 * finishCompleted and any failure in finishError, each releasing the camera and setting the result
 * before finish(). The output path and the recorded flag survive recreation through the saved
 * instance state.
 */
package com.lanvitia.peopledesk.supportclass.videorecoder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitia.peopledesk.supportclass.videorecoder.configuration.CaptureConfiguration;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Records one video with the back camera and returns its path. Callers start it for a result with
 * the Parcelable {@link CaptureConfiguration} under {@link #EXTRA_CAPTURE_CONFIGURATION} and an
 * optional output path under {@link #EXTRA_OUTPUT_FILENAME} (an empty one picks a new file in the
 * app's movies folder). On success the result is RESULT_OK with the file path under
 * EXTRA_OUTPUT_FILENAME; back before recording gives RESULT_CANCELED; a camera or recorder failure
 * gives {@link #RESULT_ERROR} with the reason under {@link #EXTRA_ERROR_MESSAGE}.
 */
public class VideoCaptureActivity extends Activity implements SurfaceHolder.Callback {

    public static final int RESULT_ERROR = 753245;

    public static final String EXTRA_OUTPUT_FILENAME = "com.jmolsmobile.extraoutputfilename";
    public static final String EXTRA_CAPTURE_CONFIGURATION = "com.jmolsmobile.extracaptureconfiguration";
    public static final String EXTRA_ERROR_MESSAGE = "com.jmolsmobile.extraerrormessage";

    private static final String SAVED_RECORDED_BOOLEAN = "com.jmolsmobile.savedrecordedboolean";
    private static final String SAVED_OUTPUT_FILENAME = "com.jmolsmobile.savedoutputfilename";

    private CaptureConfiguration captureConfiguration;
    private String outputFilename;
    /**
     * videoRecorded turns true only after stop() succeeds, so it marks a usable file; recording is
     * true only between a successful start() and stopRecording.
     */
    private boolean videoRecorded = false;
    private boolean recording = false;

    private SurfaceView surfaceView;
    private TextView recordButton;
    private TextView timerView;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private long recordingStart;
    private final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself every 500 ms while recording and stops on its own once recording is
     * false; 125 seconds elapsed shows as 02:05.
     */
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long seconds = (System.currentTimeMillis() - recordingStart) / 1000;
            timerView.setText(String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
            timerHandler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, which happens later in
        // buildViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        captureConfiguration = getIntent().getParcelableExtra(EXTRA_CAPTURE_CONFIGURATION);
        // Without a configuration in the Intent, recording uses the 480p, medium quality preset.
        if (captureConfiguration == null) {
            captureConfiguration = new CaptureConfiguration.Builder(
                    com.lanvitia.peopledesk.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations.CaptureResolution.RES_480P,
                    com.lanvitia.peopledesk.supportclass.videorecoder.configuration.PredefinedCaptureConfigurations.CaptureQuality.MEDIUM)
                    .build();
        }
        // A restored path wins over the Intent's, so a recreated activity reports the same file it
        // recorded to.
        if (savedInstanceState != null) {
            videoRecorded = savedInstanceState.getBoolean(SAVED_RECORDED_BOOLEAN, false);
            outputFilename = savedInstanceState.getString(SAVED_OUTPUT_FILENAME);
        }
        if (outputFilename == null || outputFilename.isEmpty()) {
            outputFilename = initOutputFilename(getIntent().getStringExtra(EXTRA_OUTPUT_FILENAME));
        }

        buildViews();
        // If a video was already recorded before recreation, the activity returns it at once
        // instead of showing the recorder again.
        if (videoRecorded) {
            finishCompleted();
        }
    }

    /**
     * A non-blank requested path is used as given; otherwise a name of the form
     * VID_yyyyMMdd_HHmmss.mp4 is built in the app's external movies folder, or in internal files
     * when getExternalFilesDir returns null. Only the path is chosen here; MediaRecorder writes
     * the file.
     */
    private String initOutputFilename(String requested) {
        if (requested != null && !requested.trim().isEmpty()) {
            return requested;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        return new File(dir, "VID_" + stamp + ".mp4").getAbsolutePath();
    }

    private void buildViews() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);

        timerView = new TextView(this);
        timerView.setTextColor(Color.WHITE);
        timerView.setTextSize(18);
        timerView.setText("00:00");
        timerView.setPadding(24, 24, 24, 24);
        timerView.setVisibility(captureConfiguration.getShowTimer() ? View.VISIBLE : View.GONE);
        root.addView(timerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        recordButton = new TextView(this);
        recordButton.setTextColor(Color.WHITE);
        recordButton.setTextSize(18);
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setBackgroundColor(Color.RED);
        recordButton.setPadding(48, 24, 48, 24);
        recordButton.setText("REC");
        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = 48;
        root.addView(recordButton, buttonParams);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button toggles: REC starts, STOP ends, and ending always finishes the
                // activity.
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });

        setContentView(root);
    }

    /**
     * The path is saved along with the flag so a recreated activity does not pick a new
     * timestamped name and lose track of the file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SAVED_RECORDED_BOOLEAN, videoRecorded);
        outState.putString(SAVED_OUTPUT_FILENAME, outputFilename);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceCreated runs again after the surface is recreated; the camera is reopened only if
        // surfaceDestroyed released it.
        if (camera != null) {
            return;
        }
        try {
            // With no argument, Camera.open() opens the first back-facing camera and returns null
            // on a device without one.
            camera = Camera.open();
            if (camera == null) {
                finishError("No back-facing camera");
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            // Picks the preview size nearest in pixel area to the configured video size; when the
            // camera lists no sizes, its default preview size is kept.
            Camera.Size previewSize = closestSize(parameters.getSupportedPreviewSizes(),
                    captureConfiguration.getVideoWidth(), captureConfiguration.getVideoHeight());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is set only when the camera lists it; otherwise the default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            finishError("Unable to open camera: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseRecorder();
        releaseCamera();
    }

    /**
     * Compares pixel counts in long arithmetic so large sizes cannot overflow int. For a 640x480
     * request (307200 px), 640x480 scores 0 and 720x480 scores 38400; on a tie the earlier size
     * stays, since only a strictly smaller difference replaces best.
     */
    private Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            long diff = Math.abs((long) size.width * size.height - (long) width * height);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    private void startRecording() {
        if (camera == null) {
            finishError("Camera not available");
            return;
        }
        try {
            // The camera must be unlocked before setCamera so the recorder can take it over;
            // releaseRecorder locks it again.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // Sources must be set before setProfile, and setProfile, which sets the output format,
            // before setOutputFile, or MediaRecorder throws.
            mediaRecorder.setAudioSource(captureConfiguration.getAudioSource());
            mediaRecorder.setVideoSource(captureConfiguration.getVideoSource());
            // The high quality profile serves as a template: every value the configuration
            // controls is overwritten, so only the rest, such as audio bitrate and sample rate,
            // comes from the device.
            CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
            profile.fileFormat = captureConfiguration.getOutputFormat();
            profile.videoFrameWidth = captureConfiguration.getVideoWidth();
            profile.videoFrameHeight = captureConfiguration.getVideoHeight();
            profile.videoBitRate = captureConfiguration.getVideoBitrate();
            profile.videoFrameRate = captureConfiguration.getVideoFPS();
            profile.audioCodec = captureConfiguration.getAudioEncoder();
            profile.videoCodec = captureConfiguration.getVideoEncoder();
            mediaRecorder.setProfile(profile);
            mediaRecorder.setOutputFile(outputFilename);
            mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            // Zero or less means no limit; a positive duration (ms) or size (bytes) makes the
            // recorder report MAX_DURATION_REACHED or MAX_FILESIZE_REACHED, which the listener
            // turns into stopRecording.
            if (captureConfiguration.getMaxCaptureDuration() > 0) {
                mediaRecorder.setMaxDuration(captureConfiguration.getMaxCaptureDuration());
            }
            if (captureConfiguration.getMaxCaptureFileSize() > 0) {
                mediaRecorder.setMaxFileSize(captureConfiguration.getMaxCaptureFileSize());
            }
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                            || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                        stopRecording();
                    }
                }
            });
            // prepare() must follow all settings and precede start(); a failure anywhere above
            // lands in the catch, which releases the recorder and relocks the camera before
            // finishing with an error.
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            recordingStart = System.currentTimeMillis();
            recordButton.setText("STOP");
            timerHandler.post(timerTick);
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            finishError("Unable to record video: " + e.getMessage());
        }
    }

    private void stopRecording() {
        // Guards against a second stop from the button, the limit listener, onPause or back.
        if (!recording) {
            return;
        }
        recording = false;
        timerHandler.removeCallbacks(timerTick);
        try {
            mediaRecorder.stop();
            videoRecorded = true;
        } catch (RuntimeException e) {
            // stop() throws when no valid data was recorded, for example right after start.
            new File(outputFilename).delete();
        }
        releaseRecorder();
        if (videoRecorded) {
            finishCompleted();
        } else {
            finishError("Recording failed");
        }
    }

    /**
     * Resets and releases the recorder, then relocks the camera for this process; any
     * RuntimeException from lock() is ignored so the callers' cleanup goes on.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The field is cleared so the next surfaceCreated opens a new camera instead of
            // returning early.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen while recording ends the recording and so finishes the activity with
        // its result.
        if (recording) {
            stopRecording();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back during recording keeps the clip: it stops and returns it, or an error, instead of
        // cancelling.
        if (recording) {
            stopRecording();
            return;
        }
        releaseRecorder();
        releaseCamera();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void finishCompleted() {
        // stopRecording has already released the recorder, and the restore path never made one, so
        // only the camera is released here.
        releaseCamera();
        Intent result = new Intent();
        result.putExtra(EXTRA_OUTPUT_FILENAME, outputFilename);
        setResult(RESULT_OK, result);
        finish();
    }

    private void finishError(String message) {
        // Can be called at any stage because both release steps check for null first.
        releaseRecorder();
        releaseCamera();
        Intent result = new Intent();
        result.putExtra(EXTRA_ERROR_MESSAGE, message);
        setResult(RESULT_ERROR, result);
        finish();
    }
}
