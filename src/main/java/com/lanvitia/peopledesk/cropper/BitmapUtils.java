package com.lanvitia.peopledesk.cropper;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.InputStream;

/**
 * Bitmap helpers of the crop flow: decoding a picked picture at a bounded size, turning it upright
 * from its EXIF orientation, and resizing the result.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Resizes bitmap to reqWidth x reqHeight as options say (see RequestSizeOptions). The input
     * is recycled when a new bitmap replaces it. Non-positive sizes, NONE and SAMPLING return the
     * input unchanged.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        try {
            if (reqWidth > 0 && reqHeight > 0
                    && (options == CropImageView.RequestSizeOptions.RESIZE_FIT
                    || options == CropImageView.RequestSizeOptions.RESIZE_INSIDE
                    || options == CropImageView.RequestSizeOptions.RESIZE_EXACT)) {
                Bitmap resized = null;
                if (options == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
                    resized = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
                } else {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    float scale = Math.max(width / (float) reqWidth, height / (float) reqHeight);
                    if (scale > 1 || options == CropImageView.RequestSizeOptions.RESIZE_FIT) {
                        resized = Bitmap.createScaledBitmap(bitmap, (int) (width / scale), (int) (height / scale), false);
                    }
                }
                if (resized != null) {
                    if (resized != bitmap) {
                        bitmap.recycle();
                    }
                    return resized;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException("Failed to resize cropped image, probably memory issue", e);
        }
        return bitmap;
    }

    /**
     * Decodes uri at the smallest power-of-two sample size that keeps both sides within maxSide.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int maxSide) throws Exception {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream stream = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(stream, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IllegalArgumentException("Failed to decode image: " + uri);
        }
        int sampleSize = 1;
        while (bounds.outWidth / sampleSize > maxSide || bounds.outHeight / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        try (InputStream stream = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Failed to decode image: " + uri);
        }
        return bitmap;
    }

    /**
     * Degrees the picture at uri must be turned clockwise to be upright, from its EXIF data; 0
     * when there is none.
     */
    public static int getRotationDegrees(Context context, Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            if (stream == null) {
                return 0;
            }
            ExifInterface exif = new ExifInterface(stream);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The bitmap turned clockwise by degrees; the input itself when degrees is 0.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * The centre part of the bitmap left after removing paddingRatio of its width and height on
     * each side (the initial crop window).
     */
    public static Bitmap cropToPaddingRatio(Bitmap bitmap, float paddingRatio) {
        if (paddingRatio <= 0) {
            return bitmap;
        }
        int dx = (int) (bitmap.getWidth() * paddingRatio);
        int dy = (int) (bitmap.getHeight() * paddingRatio);
        int width = bitmap.getWidth() - 2 * dx;
        int height = bitmap.getHeight() - 2 * dy;
        if (width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, dx, dy, width, height);
    }
}
