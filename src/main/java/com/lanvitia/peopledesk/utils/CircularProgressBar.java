/*
 * Custom view that draws a ring-shaped progress indicator with optional centered text. Each onDraw
 * re-reads the view size, strokes a full background circle, overlays the progress arc at the
 * current sweep angle, then draws the label if enabled. setProgress converts a progress value to a
 * sweep angle and animates toward it, redrawing on every frame. The other setters only store a
 * style value and request a redraw, so they can be called in any order.
 */
package com.lanvitia.peopledesk.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class CircularProgressBar extends View {

    /**
     * 270 degrees in Android's arc coordinates (0 is three o'clock, angles grow clockwise) puts
     * the start at twelve o'clock, so the arc fills clockwise from the top.
     */
    private final float mStartAngle = 270;
    private final Paint mPaint, mPaintText, mPaintBg;
    /**
     * Sweep currently drawn; only the animator in setProgress changes it, so it holds intermediate
     * values while an animation runs.
     */
    private float mSweepAngle = 0;
    private float mMaxSweepAngle = 360;
    private int mStrokeWidth = 20;
    private int mAnimationDuration = 400;
    private int mMaxProgress = 100;
    private boolean mDrawText = true;
    private boolean mRoundedCorners = true;
    private int mProgressColor = Color.BLACK, mProgressColorbackground = Color.WHITE;
    private int mTextColor = Color.BLACK;
    private String mText = "";
    private boolean flagPercentage = false;
    /**
     * Zero or negative means drawText derives the size from the view instead.
     */
    private float mTextSize = 0;

    private int mViewWidth, mViewHeight;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    }
 @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is re-read on every draw, so a layout change is picked up on the next frame.
        initMeasurments();
        drawOutlineArc(canvas);
        if (mDrawText) {
            drawText(canvas);
        }
    }

    private void initMeasurments() {
        mViewWidth = getWidth();
        mViewHeight = getHeight();
    }

    private void drawOutlineArc(Canvas canvas) {
        // The circle is sized by the shorter side and anchored at the top-left corner, so it is
        // not centered in a non-square view.
        int diameter = Math.min(mViewWidth, mViewHeight);
        // Insetting the oval by half the stroke keeps the whole stroke inside the view: a diameter
        // of 200 with stroke 20 gives an oval from 10 to 190.
        float pad = (float) (mStrokeWidth / 2.0);
        final RectF outerOval = new RectF(pad, pad, diameter - pad, diameter - pad);
        mPaintBg.setColor(mProgressColorbackground);
        mPaintBg.setStrokeWidth(mStrokeWidth);
        mPaintBg.setAntiAlias(true);
        mPaintBg.setStrokeCap(mRoundedCorners ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mPaintBg.setStyle(Paint.Style.STROKE);
        // The full background ring is drawn first so the progress arc paints over it.
        canvas.drawArc(outerOval, 0, 360f, false, mPaintBg);


        mPaint.setColor(mProgressColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(mRoundedCorners ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(outerOval, mStartAngle, mSweepAngle, false, mPaint);

    }
    private void drawText(Canvas canvas) {
        // With no explicit size, percentage mode divides the shorter side by 3.5 and plain mode by
        // 2: a 200-pixel view gives about 57 and 100.
        if (mTextSize <= 0) {
            if (flagPercentage)
                mPaintText.setTextSize(Math.min(mViewWidth, mViewHeight) / 3.5f);
            else
                mPaintText.setTextSize(Math.min(mViewWidth, mViewHeight) / 2.0f);
        } else
            mPaintText.setTextSize(mTextSize);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setColor(mTextColor);

        final int xPos = (int) (Math.min(mViewWidth, mViewHeight) / 2);
        // The baseline is moved by half of descent plus ascent (ascent is negative) to center the
        // glyphs vertically: ascent -30 and descent 8 put the baseline 11 pixels below the center.
        final int yPos = (int) ((Math.min(mViewWidth, mViewHeight) / 2) - ((mPaintText.descent() + mPaintText.ascent()) / 2));
        // In both branches, string concatenation makes a null mText print as the word null instead
        // of throwing; percentage mode appends a percent sign.
        if (flagPercentage) {
            canvas.drawText(mText + "%", xPos, yPos, mPaintText);
        } else
            canvas.drawText(mText + "", xPos, yPos, mPaintText);
    }

    private float calcSweepAngleFromProgress(int progress) {
        // Linear map from progress to degrees: with max 100 and a full sweep of 360, progress 25
        // gives 90. A max of zero makes the float division infinite.
        return (mMaxSweepAngle / mMaxProgress) * progress;
    }

    private int calcProgressFromSweepAngle(float sweepAngle) {
        // Inverse of calcSweepAngleFromProgress, truncating toward zero: 90 degrees gives 25, and
        // 91 degrees also gives 25.
        return (int) (sweepAngle * mMaxProgress / mMaxSweepAngle);
    }


    public void setProgress(int progress) {
        // The animation starts from the sweep currently shown, so a call made during a running
        // animation continues from the intermediate angle.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mSweepAngle, calcSweepAngleFromProgress(progress));
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(mAnimationDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the interpolated angle, and invalidate schedules onDraw, which
                // reads mSweepAngle.
                mSweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }


    public void setProgressColor(int color) {
        mProgressColor = color;
        invalidate();
    }

    public void setProgressBgColor(int color) {
        mProgressColorbackground = color;
        invalidate();
    }

    /**
     * Only the divisor used by later setProgress calls changes; the arc already drawn keeps its
     * angle until progress is set again.
     */
    public void setmMaxProgress(int integer) {
        mMaxProgress = integer;
        invalidate();
    }

    public void setProgressWidth(int width) {
        mStrokeWidth = width;
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public void setFlagPercentage(boolean flagPercentage) {
        this.flagPercentage = flagPercentage;
        invalidate();
    }

    public void showProgressText(boolean show) {
        mDrawText = show;
        invalidate();
    }

    /**
     * Passing zero or less switches back to a size derived from the view.
     */
    public void setTextSize(float tSize) {
        mTextSize = tSize;
        invalidate();
    }

    public void useRoundedCorners(boolean use) {
        mRoundedCorners = use;
        invalidate();
    }

}
