package com.lanvitia.peopledesk.cropper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image view of the crop screen, and the home of the crop options' enums.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * When the crop window's guidelines are shown.
     */
    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    /**
     * How the cropped picture is sized to a requested width and height.
     * NONE keeps it; SAMPLING only decodes at a lower sample size; RESIZE_INSIDE shrinks it to fit
     * inside; RESIZE_FIT shrinks or grows it to fit inside; RESIZE_EXACT stretches it to exactly
     * the requested size.
     */
    public enum RequestSizeOptions {
        NONE,
        SAMPLING,
        RESIZE_INSIDE,
        RESIZE_FIT,
        RESIZE_EXACT
    }

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
