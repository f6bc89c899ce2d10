/*
 * Opens the back camera on a SurfaceView, feeds its frames to a barcode detector and returns the
 * first reading as the activity result. Starting the camera needs two things that can arrive in
 * either order: camera permission, which builds the detector and CameraSource, and the surface,
 * which sets surfaceReady. Both paths call startCameraSource, and whichever comes last actually
 * starts the camera. The detector's processor runs off the UI thread, so it posts the result to
 * the UI thread, and resultSent keeps later frames from sending a second result.
 */
package com.lanvitia.peopledesk.supportclass.barcodelib;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lanvitia.peopledesk.utils.NativeUtils;

/**
 * Full-screen camera that reads the first barcode or QR code it sees (Mobile Vision
 * BarcodeDetector) and returns it: result code CommonStatusCodes.SUCCESS with the Barcode
 * parcelable under BarcodeObject. Back returns CommonStatusCodes.CANCELED. Extras: AutoFocus
 * (default true) and UseFlash (the Mobile Vision camera source has no flash control, so it is
 * read but has no effect).
 */
public class BarcodeCaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    public static final String AutoFocus = "AutoFocus";
    public static final String UseFlash = "UseFlash";
    public static final String BarcodeObject = "Barcode";

    /**
     * Matched in onRequestPermissionsResult so replies to any other permission request are
     * ignored.
     */
    private static final int RC_HANDLE_CAMERA_PERM = 2;

    private SurfaceView surfaceView;
    private CameraSource cameraSource;
    private BarcodeDetector barcodeDetector;
    private boolean surfaceReady = false;
    /**
     * Written and read in receiveDetections, which runs for each frame on the detector's thread;
     * once true, later detections are ignored while finish() takes effect.
     */
    private volatile boolean resultSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surfaceView = new SurfaceView(this);
        setContentView(surfaceView);
        surfaceView.getHolder().addCallback(this);

        boolean autoFocus = getIntent().getBooleanExtra(AutoFocus, true);
        // With permission already granted the camera is built now; otherwise it is built from
        // onRequestPermissionsResult, and surfaceCreated may already have run by then.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(autoFocus);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
    }

    private void createCameraSource(boolean autoFocus) {
        barcodeDetector = new BarcodeDetector.Builder(getApplicationContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                SparseArray<Barcode> barcodes = detections.getDetectedItems();
                // Frames keep arriving until the activity is gone, so without the flag one scan
                // could post several results and finish() calls.
                if (barcodes.size() > 0 && !resultSent) {
                    resultSent = true;
                    // With more than one code in view, the first entry of the array is returned.
                    final Barcode barcode = barcodes.valueAt(0);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent data = new Intent();
                            data.putExtra(BarcodeObject, barcode);
                            setResult(CommonStatusCodes.SUCCESS, data);
                            finish();
                        }
                    });
                }
            }
        });
        if (!barcodeDetector.isOperational()) {
            // The detector's native library is still downloading; detection starts once it is
            // available.
            NativeUtils.ErrorLog("BarcodeCaptureActivity", "Detector dependencies are not yet available.");
        }
        // CameraSource picks the supported preview size nearest to 1600x1024, and 15 fps bounds
        // how many frames reach the detector each second.
        cameraSource = new CameraSource.Builder(getApplicationContext(), barcodeDetector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(1600, 1024)
                .setRequestedFps(15.0f)
                .setAutoFocusEnabled(autoFocus)
                .build();
        startCameraSource();
    }

    private void startCameraSource() {
        // Returns early until both the camera source exists and the surface is ready; only the
        // later of the two callers gets past this check.
        if (cameraSource == null || !surfaceReady) {
            return;
        }
        try {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraSource.start(surfaceView.getHolder());
            }
        } catch (Exception e) {
            NativeUtils.ErrorLog("BarcodeCaptureActivity", "" + e.getMessage());
            // Released and cleared on failure, so later calls from surfaceCreated return early
            // instead of retrying a broken source.
            cameraSource.release();
            cameraSource = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_HANDLE_CAMERA_PERM) {
            return;
        }
        // An empty grantResults, which a cancelled request gives, counts as a denial and ends the
        // scan as cancelled.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(getIntent().getBooleanExtra(AutoFocus, true));
        } else {
            Toast.makeText(this, "Camera permission is needed to scan", Toast.LENGTH_SHORT).show();
            setResult(CommonStatusCodes.CANCELED);
            finish();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        startCameraSource();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Only stopped, not released, so a recreated surface restarts the same source through
        // surfaceCreated.
        surfaceReady = false;
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(CommonStatusCodes.CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera source is released before the detector it feeds.
        if (cameraSource != null) {
            cameraSource.release();
            cameraSource = null;
        }
        if (barcodeDetector != null) {
            barcodeDetector.release();
        }
    }
}
