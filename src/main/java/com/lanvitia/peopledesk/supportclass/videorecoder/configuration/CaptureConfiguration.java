/*
 * Holds the recording settings for one video capture and carries them between components as a
 * Parcelable. Builder writes straight into a private instance, starting either from a resolution
 * and quality pair or from raw width, height and bitrate, and build hands back that same instance.
 * Field initialisers give 480p at MEDIUM quality, 30 frames per second, no limits, no timer and
 * the front camera allowed; the Builder constructors then replace size and bitrate. Container,
 * encoders and sources are not stored, and their getters return fixed MediaRecorder constants.
 */
package com.lanvitia.peopledesk.supportclass.videorecoder.configuration;

import android.media.MediaRecorder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Settings for one video capture, handed to VideoCaptureActivity as the Parcelable extra
 * "com.jmolsmobile.extracaptureconfiguration". Built through {@link Builder}; a limit of
 * {@link #NO_DURATION_LIMIT} or {@link #NO_FILESIZE_LIMIT} means unlimited.
 */
public class CaptureConfiguration implements Parcelable {

    public static final int NO_DURATION_LIMIT = -1;
    public static final int NO_FILESIZE_LIMIT = -1;

    /**
     * Bytes per megabyte, used by maxFileSize: maxFileSize(5) stores 5 * 1048576 = 5242880 bytes.
     */
    private static final int MBYTE_TO_BYTE = 1024 * 1024;
    /**
     * Milliseconds per second, used by maxDuration: maxDuration(30) stores 30000 ms.
     */
    private static final int MSEC_TO_SEC = 1000;
    private static final int DEFAULT_FRAME_RATE = 30;

    private int videoWidth = PredefinedCaptureConfigurations.CaptureResolution.RES_480P.getWidth();
    private int videoHeight = PredefinedCaptureConfigurations.CaptureResolution.RES_480P.getHeight();
    /**
     * Default bitrate derived from the default size: 854 * 480 * 4 = 1639680 bits per second.
     */
    private int bitrate = PredefinedCaptureConfigurations.CaptureQuality.MEDIUM
            .getBitrate(PredefinedCaptureConfigurations.CaptureResolution.RES_480P);
    /**
     * Both limits stay at -1 until the matching Builder method is called.
     */
    private int maxDurationMs = NO_DURATION_LIMIT;
    private int maxFileSizeBytes = NO_FILESIZE_LIMIT;
    private boolean showTimer = false;
    private boolean allowFrontFacingCamera = true;
    private int videoFramerate = DEFAULT_FRAME_RATE;

    /**
     * Private, so instances come from the Builder or from the Parcel constructor.
     */
    private CaptureConfiguration() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts values into the wrong fields. Each boolean is one byte, where any nonzero
     * value means true.
     */
    protected CaptureConfiguration(Parcel in) {
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        bitrate = in.readInt();
        maxDurationMs = in.readInt();
        maxFileSizeBytes = in.readInt();
        showTimer = in.readByte() != 0;
        allowFrontFacingCamera = in.readByte() != 0;
        videoFramerate = in.readInt();
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoBitrate() {
        return bitrate;
    }

    /**
     * Limit in milliseconds, or NO_DURATION_LIMIT.
     */
    public int getMaxCaptureDuration() {
        return maxDurationMs;
    }

    /**
     * Limit in bytes, or NO_FILESIZE_LIMIT.
     */
    public int getMaxCaptureFileSize() {
        return maxFileSizeBytes;
    }

    public int getVideoFPS() {
        return videoFramerate;
    }

    public boolean getShowTimer() {
        return showTimer;
    }

    public boolean getAllowFrontFacingCamera() {
        return allowFrontFacingCamera;
    }

    /**
     * Not parcelled or configurable: every instance reports MPEG_4 here, and the other fixed
     * getters below work the same way.
     */
    public int getOutputFormat() {
        return MediaRecorder.OutputFormat.MPEG_4;
    }

    public int getAudioSource() {
        return MediaRecorder.AudioSource.CAMCORDER;
    }

    public int getAudioEncoder() {
        return MediaRecorder.AudioEncoder.AAC;
    }

    public int getVideoSource() {
        return MediaRecorder.VideoSource.CAMERA;
    }

    public int getVideoEncoder() {
        return MediaRecorder.VideoEncoder.H264;
    }

    @Override
    public int describeContents() {
        // Zero because only ints and bytes are written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(bitrate);
        dest.writeInt(maxDurationMs);
        dest.writeInt(maxFileSizeBytes);
        // Writes 1 for true and 0 for false, which the constructor reads back with != 0.
        dest.writeByte((byte) (showTimer ? 1 : 0));
        dest.writeByte((byte) (allowFrontFacingCamera ? 1 : 0));
        dest.writeInt(videoFramerate);
    }

    /**
     * Parcelable needs this CREATOR to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Creator<CaptureConfiguration> CREATOR = new Creator<CaptureConfiguration>() {
        @Override
        public CaptureConfiguration createFromParcel(Parcel in) {
            return new CaptureConfiguration(in);
        }

        @Override
        public CaptureConfiguration[] newArray(int size) {
            return new CaptureConfiguration[size];
        }
    };

    /**
     * Starts from a predefined resolution and quality; the optional limits can then be added.
     */
    public static class Builder {

        /**
         * Each Builder creates its own instance and fills it in place.
         */
        private final CaptureConfiguration configuration = new CaptureConfiguration();

        public Builder(PredefinedCaptureConfigurations.CaptureResolution resolution,
                       PredefinedCaptureConfigurations.CaptureQuality quality) {
            configuration.videoWidth = resolution.getWidth();
            configuration.videoHeight = resolution.getHeight();
            // Bitrate comes from the same resolution: RES_720P at HIGH gives 1280 * 720 * 6 =
            // 5529600.
            configuration.bitrate = quality.getBitrate(resolution);
        }

        /**
         * Values are stored exactly as given, with no range checks.
         */
        public Builder(int videoWidth, int videoHeight, int bitrate) {
            configuration.videoWidth = videoWidth;
            configuration.videoHeight = videoHeight;
            configuration.bitrate = bitrate;
        }

        /**
         * @param maxDurationSec the longest recording in seconds
         */
        public Builder maxDuration(int maxDurationSec) {
            configuration.maxDurationMs = maxDurationSec * MSEC_TO_SEC;
            return this;
        }

        /**
         * @param maxFileSizeMb the largest file in megabytes
         */
        public Builder maxFileSize(int maxFileSizeMb) {
            configuration.maxFileSizeBytes = maxFileSizeMb * MBYTE_TO_BYTE;
            return this;
        }

        public Builder frameRate(int framesPerSecond) {
            configuration.videoFramerate = framesPerSecond;
            return this;
        }

        public Builder showRecordingTime() {
            configuration.showTimer = true;
            return this;
        }

        public Builder noCameraToggle() {
            configuration.allowFrontFacingCamera = false;
            return this;
        }

        public CaptureConfiguration build() {
            // Returns the builder's own instance, not a copy, so setter calls made after build
            // still change it, and repeated build calls return the same object.
            return configuration;
        }
    }
}
