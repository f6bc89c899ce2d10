/*
 * Streams a file as an OkHttp request body while reporting upload progress. writeTo copies the
 * file to the sink in 2048-byte chunks and works out the percentage sent after each chunk. It
 * posts that percentage, and at the end a finish or error callback, to the main looper through a
 * Handler, so every UploadCallbacks call runs on the main thread. contentLength reports the file's
 * size so the request knows its length up front.
 */
package com.lanvitia.peopledesk.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A multipart file body that reports upload progress: the file is written in 2 KB chunks and the
 * percentage sent so far is passed to UploadCallbacks on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;

    private final File mFile;
    private final UploadCallbacks mListener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    /**
     * The listener may be null; each posted callback checks for it before calling.
     */
    public ProgressRequestBody(final File file, final UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        // Read again from disk here and in writeTo, so the file must not change between the two
        // calls or the declared length will not match the bytes sent.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        Handler handler = new Handler(Looper.getMainLooper());
        int lastPercentage = -1;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);
                // Integer math floors the result: 1,000 of 3,000 bytes gives 33. uploaded is a
                // long, so 100 * uploaded does not overflow for large files, and the length guard
                // avoids a division by zero.
                int percentage = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                // Only changes are reported, so a large file does not flood the main thread.
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    // Posted rather than called directly, since writeTo runs on whatever thread
                    // executes the request.
                    handler.post(new ProgressUpdater(percentage));
                }
            }
            // Posted on the same handler after the last progress post, so onFinish arrives after
            // the final percentage.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onFinish();
                    }
                }
            });
        } catch (IOException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onError();
                    }
                }
            });
            // Rethrown so OkHttp still fails the call; onError only notifies the listener.
            throw e;
        }
    }

    private class ProgressUpdater implements Runnable {
        private final int mPercentage;

        ProgressUpdater(int percentage) {
            mPercentage = percentage;
        }

        @Override
        public void run() {
            if (mListener != null) {
                mListener.onProgressUpdate(mPercentage);
            }
        }
    }
}
