package com.lanvitia.peopledesk.supportclass.videorecoder.configuration;

/**
 * Ready-made video sizes and qualities for {@link CaptureConfiguration.Builder}. The bitrate of a
 * recording is the resolution's pixel count times the quality's bits-per-pixel factor.
 */
public class PredefinedCaptureConfigurations {

    /**
     * Common 16:9 recording sizes, width by height in pixels.
     */
    public enum CaptureResolution {
        RES_2160P(3840, 2160),
        RES_1080P(1920, 1080),
        RES_720P(1280, 720),
        RES_480P(854, 480),
        RES_360P(640, 360);

        private final int width;
        private final int height;

        CaptureResolution(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Bits per pixel per second used to derive the bitrate from the resolution. For example
     * RES_360P at LOW gives 640 * 360 * 2 = 460800 bits per second.
     */
    public enum CaptureQuality {
        HIGH(6),
        MEDIUM(4),
        LOW(2);

        private final int bitsPerPixel;

        CaptureQuality(int bitsPerPixel) {
            this.bitsPerPixel = bitsPerPixel;
        }

        public int getBitrate(CaptureResolution resolution) {
            return resolution.getWidth() * resolution.getHeight() * bitsPerPixel;
        }
    }
}
