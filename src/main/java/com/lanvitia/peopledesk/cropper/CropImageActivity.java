package com.lanvitia.peopledesk.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ProjectUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Produces the cropped picture of a crop request without a screen of its own: the source is
 * decoded at most 2048 px a side, turned upright, cut to the initial crop window (the options'
 * padding ratio), stamped with the date and time when the in-app camera asked for it
 * (LanvitiaSessionManager.VISIT_ACTIVITY_DATE_TIME), resized as requested, and saved in the cache
 * folder. The result carries its file: URI, or the error with CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
 */
public class CropImageActivity extends Activity {

    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = bundle != null ? (Uri) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE) : null;
        CropImageOptions options = bundle != null ? (CropImageOptions) bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS) : null;
        if (options == null) {
            options = new CropImageOptions();
        }
        try {
            if (source == null) {
                throw new IllegalArgumentException("No image to crop");
            }
            Uri output = cropAndSave(source, options);
            setResult(source, output, null, RESULT_OK);
        } catch (Exception e) {
            setResult(source, null, e, CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE);
        }
        finish();
    }

    private Uri cropAndSave(Uri source, CropImageOptions options) throws Exception {
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(this, source, MAX_SIDE);
        bitmap = BitmapUtils.rotateBitmap(bitmap, BitmapUtils.getRotationDegrees(this, source));
        bitmap = BitmapUtils.cropToPaddingRatio(bitmap, options.initialCropWindowPaddingRatio);
        if (LanvitiaSessionManager.VISIT_ACTIVITY_DATE_TIME) {
            LanvitiaSessionManager.VISIT_ACTIVITY_DATE_TIME = false;
            String stamp = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(new Date());
            bitmap = ProjectUtils.addTextInBitmap(bitmap, stamp);
        }
        bitmap = BitmapUtils.resizeBitmap(bitmap, options.outputRequestWidth, options.outputRequestHeight, options.outputRequestSizeOptions);

        String extension = options.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + extension);
        try (OutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(options.outputCompressFormat, options.outputCompressQuality, outputStream);
            outputStream.flush();
        }
        return Uri.fromFile(file);
    }

    private void setResult(Uri source, Uri output, Exception error, int resultCode) {
        CropImage.ActivityResult result = new CropImage.ActivityResult(source, output, error);
        Intent intent = new Intent();
        intent.putExtras(getIntent());
        intent.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result);
        setResult(resultCode, intent);
    }
}
