/*
 * Carries the settings of one crop request across the intent as a Parcelable. ActivityBuilder
 * fills the public fields, and validate checks their ranges before the options go into the bundle.
 * writeToParcel and the Parcel constructor then turn them into, and back from, a flat sequence of
 * values.
 */
package com.lanvitia.peopledesk.cropper;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of one crop request, passed to CropImageActivity in its intent.
 */
public class CropImageOptions implements Parcelable {

    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;

    /**
     * Share of the picture left outside the initial crop window on each side, 0 to 0.5.
     */
    public float initialCropWindowPaddingRatio = 0.1f;

    public boolean multiTouchEnabled = false;

    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * Range 0 to 100, the quality scale of Bitmap.compress; Bitmap.compress ignores it for the
     * lossless PNG format.
     */
    public int outputCompressQuality = 90;

    public int outputRequestWidth = 0;

    public int outputRequestHeight = 0;

    public CropImageView.RequestSizeOptions outputRequestSizeOptions = CropImageView.RequestSizeOptions.NONE;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        // Enums travel as ordinals, so reordering or inserting constants in CropImageView's enums
        // changes what a parcelled value decodes to, and an ordinal past the end throws.
        guidelines = CropImageView.Guidelines.values()[in.readInt()];
        initialCropWindowPaddingRatio = in.readFloat();
        multiTouchEnabled = in.readByte() != 0;
        // The format travels by name, and valueOf throws IllegalArgumentException for a name that
        // Bitmap.CompressFormat lacks.
        outputCompressFormat = Bitmap.CompressFormat.valueOf(in.readString());
        outputCompressQuality = in.readInt();
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
        outputRequestSizeOptions = CropImageView.RequestSizeOptions.values()[in.readInt()];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field, or
        // every later value is read into the wrong field.
        dest.writeInt(guidelines.ordinal());
        dest.writeFloat(initialCropWindowPaddingRatio);
        dest.writeByte((byte) (multiTouchEnabled ? 1 : 0));
        dest.writeString(outputCompressFormat.name());
        dest.writeInt(outputCompressQuality);
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeInt(outputRequestSizeOptions.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Throws IllegalArgumentException for values out of range.
     */
    public void validate() {
        // 0.5 is excluded because a share of 0.5 on each side would leave no window. With the
        // default 0.1, a picture 1000 px wide keeps 100 px off each side and an 800 px window.
        if (initialCropWindowPaddingRatio < 0 || initialCropWindowPaddingRatio >= 0.5) {
            throw new IllegalArgumentException("Cannot set initial crop window padding value to a number < 0 or >= 0.5");
        }
        if (outputCompressQuality < 0 || outputCompressQuality > 100) {
            throw new IllegalArgumentException("Cannot set output compress quality to a number < 0 or > 100");
        }
        if (outputRequestWidth < 0 || outputRequestHeight < 0) {
            throw new IllegalArgumentException("Cannot set request width or height to a number < 0");
        }
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
