/*
 * A TextureView that keeps a set width-to-height ratio inside the space its parent offers by
 * shrinking one side. setAspectRatio stores the ratio and requests a new layout. onMeasure then
 * fits the largest box of that ratio into the offered sizes, or uses those sizes as they are while
 * either ratio term is zero.
 */
package com.lanvitia.peopledesk.videoupload.video.cameraapi2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that can be set to a width:height ratio, so the camera preview is not stretched.
 */
public class AutoFitTextureView extends TextureView {

    private int mRatioWidth = 0;
    private int mRatioHeight = 0;

    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the ratio counts: (2, 3) and (4, 6) give the same result.
     */
    public void setAspectRatio(int width, int height) {
        // Zero is allowed and switches the ratio off.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Size cannot be negative.");
        }
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Called first to meet the measure contract; its result is replaced below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (0 == mRatioWidth || 0 == mRatioHeight) {
            setMeasuredDimension(width, height);
        } else {
            // Example: offered 1080 x 1920 with ratio 3:4, 1920 * 3 / 4 = 1440 exceeds 1080, so
            // the width stays and the height becomes 1080 * 4 / 3 = 1440. Integer division rounds
            // down.
            if (width < height * mRatioWidth / mRatioHeight) {
                setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
            } else {
                setMeasuredDimension(height * mRatioWidth / mRatioHeight, height);
            }
        }
    }
}
