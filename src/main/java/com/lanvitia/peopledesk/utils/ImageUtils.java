package com.lanvitia.peopledesk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitia.peopledesk.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Image and file helpers: loading pictures into views, showing a picture full screen, and turning
 * picked URIs into local files for upload.
 */
public class ImageUtils {

    private static final String TEMP_FOLDER = "temp";

    private ImageUtils() {
    }

    /**
     * Glide refuses a destroyed activity; such a load is skipped.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * Loads url into imageView. isProfile shows the profile placeholder while loading and when the
     * URL is empty or fails. isIcon loads the picture as it is, with no placeholder and no
     * transformation, and keeps it out of the disk cache so a changed icon at the same URL shows.
     */
    public static void loadImage(Context context, ImageView imageView, String url, boolean isProfile, boolean isIcon) {
        if (imageView == null || !canLoad(context)) {
            return;
        }
        if (url == null || url.trim().isEmpty()) {
            if (isProfile) {
                imageView.setImageResource(R.drawable.ic_profile_dummy);
            }
            return;
        }
        try {
            RequestOptions options = new RequestOptions();
            if (isProfile) {
                options = options.placeholder(R.drawable.ic_profile_dummy).error(R.drawable.ic_profile_dummy);
            }
            if (isIcon) {
                options = options.dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            Glide.with(context).load(url.trim()).apply(options).into(imageView);
        } catch (Exception e) {
            NativeUtils.ErrorLog("ImageUtils", "" + e.getMessage());
        }
    }

    /**
     * Loads a frame of the video at url (a remote URL or a local path) as its thumbnail; a GIF is
     * played instead. The flags mean the same as in loadImage.
     */
    public static void loadVideoThumbNail(Context context, ImageView imageView, String url, boolean isProfile, boolean isIcon) {
        if (imageView == null || !canLoad(context) || url == null || url.trim().isEmpty()) {
            return;
        }
        try {
            if (url.trim().toLowerCase(Locale.ENGLISH).endsWith(".gif")) {
                // An animated GIF plays in place instead of showing one frame.
                Glide.with(context).asGif().load(url.trim()).into(imageView);
                return;
            }
            RequestOptions options = RequestOptions.frameOf(1000000L);
            if (isProfile) {
                options = options.placeholder(R.drawable.ic_profile_dummy).error(R.drawable.ic_profile_dummy);
            }
            if (isIcon) {
                options = options.dontTransform();
            }
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(url.trim()).apply(options);
            builder.into(imageView);
        } catch (Exception e) {
            NativeUtils.ErrorLog("ImageUtils", "" + e.getMessage());
        }
    }

    /**
     * Shows the picture at url full screen on a black background. A tap anywhere closes it. An
     * empty URL shows nothing.
     */
    public static void popupImage(Context context, String url) {
        if (url == null || url.trim().isEmpty() || !canLoad(context)) {
            return;
        }
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.BLACK);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frameLayout.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(frameLayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(true);
        try {
            Glide.with(context).load(url.trim()).into(imageView);
            dialog.show();
        } catch (Exception e) {
            NativeUtils.ErrorLog("ImageUtils", "" + e.getMessage());
        }
    }

    /**
     * The MIME type of uri: from the content resolver for content: URIs, from the file extension
     * otherwise. null when it cannot be told.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String mimeType = null;
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            try {
                mimeType = context.getContentResolver().getType(uri);
            } catch (Exception e) {
                NativeUtils.ErrorLog("ImageUtils", "" + e.getMessage());
            }
        }
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if ((extension == null || extension.isEmpty()) && uri.getPath() != null) {
                String path = uri.getPath();
                int dot = path.lastIndexOf('.');
                if (dot >= 0 && dot < path.length() - 1) {
                    extension = path.substring(dot + 1);
                }
            }
            if (extension != null && !extension.isEmpty()) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ENGLISH));
            }
        }
        return mimeType;
    }

    public static boolean isPdf(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.ENGLISH).contains("pdf");
    }

    public static boolean isWordDoc(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        String mime = mimeType.toLowerCase(Locale.ENGLISH);
        return mime.contains("msword") || mime.contains("wordprocessingml");
    }

    /**
     * The file's size in whole kilobytes (1024 bytes), rounded down; 0 for a missing file.
     */
    public static long getFileLengthInKb(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        return file.length() / 1024;
    }

    /**
     * The app's cache folder for temporary files, created when missing; null if it cannot be made.
     */
    public static File getTempFileDirectory(Context context) {
        File directory = new File(context.getCacheDir(), TEMP_FOLDER);
        if (!directory.exists() && !directory.mkdirs()) {
            return null;
        }
        return directory;
    }

    /**
     * A file: URI in the temp folder for a copy of inputUri, named by the time and the extension
     * of the input's MIME type.
     */
    public static Uri getContentOutputUri(Context context, Uri inputUri) {
        String extension = null;
        String mimeType = getMimeType(context, inputUri);
        if (mimeType != null) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
        String name = "file_" + System.currentTimeMillis() + (extension == null || extension.isEmpty() ? "" : "." + extension);
        return Uri.fromFile(new File(getTempDirectoryOrCache(context), name));
    }

    /**
     * A file: URI in the temp folder for a copy of inputUri that keeps the input's own file name
     * (so its extension), falling back to getContentOutputUri when the name is unknown.
     */
    public static Uri getContentOutputUriFromInputUri(Context context, Uri inputUri) {
        String displayName = getDisplayName(context, inputUri);
        if (displayName == null || displayName.trim().isEmpty()) {
            return getContentOutputUri(context, inputUri);
        }
        String safeName = displayName.replaceAll("[\\\\/:*?\"<>|]", "_");
        File file = new File(getTempDirectoryOrCache(context), System.currentTimeMillis() + "_" + safeName);
        return Uri.fromFile(file);
    }

    /**
     * Copies the content of inputUri to the file of outputUri and returns outputUri. A failed copy
     * leaves no file behind.
     */
    public static Uri convertContentUriToFile(Context context, Uri inputUri, Uri outputUri) {
        File outputFile = new File(outputUri.getPath());
        copyUriToFile(context, inputUri, outputFile);
        return outputUri;
    }

    /**
     * Copies the content of uri into a new file in the temp folder and returns that file. A failed
     * copy leaves no file behind.
     */
    public static File convertContentUriToFile(Context context, Uri uri) {
        Uri outputUri = getContentOutputUriFromInputUri(context, uri);
        File outputFile = new File(outputUri.getPath());
        copyUriToFile(context, uri, outputFile);
        return outputFile;
    }

    /**
     * A file: URI names its file directly; any other URI is copied into the temp folder first.
     */
    public static File convertUriToFile(Context context, Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return convertContentUriToFile(context, uri);
    }

    /**
     * Saves bitmap as a JPEG of quality 100 named fileName in the app's pictures folder and returns
     * the file's path, or "" if it could not be written.
     */
    public static String convertBitmapToFile(Context context, Bitmap bitmap, String fileName) {
        return convertBitmapToFileNew(context, bitmap, fileName, 100);
    }

    /**
     * Saves bitmap as a JPEG of the given quality (0 to 100) named fileName in the app's pictures
     * folder and returns the file's path, or "" if it could not be written.
     */
    public static String convertBitmapToFileNew(Context context, Bitmap bitmap, String fileName, int quality) {
        File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            directory = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName.endsWith(".jpg") ? fileName : fileName + ".jpg");
        try (OutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            NativeUtils.ErrorLog("ImageUtils", "" + e.getMessage());
            return "";
        }
    }

    private static File getTempDirectoryOrCache(Context context) {
        File directory = getTempFileDirectory(context);
        return directory != null ? directory : context.getCacheDir();
    }

    private static String getDisplayName(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                NativeUtils.ErrorLog("ImageUtils", "" + e.getMessage());
            }
        }
        return uri.getLastPathSegment();
    }

    private static void copyUriToFile(Context context, Uri uri, File outputFile) {
        if (uri == null) {
            return;
        }
        File parent = outputFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(outputFile)) {
            if (inputStream == null) {
                throw new FileNotFoundException("No stream for " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } catch (Exception e) {
            NativeUtils.ErrorLog("ImageUtils", "" + e.getMessage());
            outputFile.delete();
        }
    }
}
