/*
 * Draws one tag as single-line, ellipsized text on a rounded GradientDrawable with a thin border,
 * and turns touches into listener calls. With the cross enabled, extra right padding keeps room
 * for an x that onDraw paints. onTouchEvent records whether the press began in the right-hand area
 * so that release reports onTagCrossClick or onTagClick. Selection is a flag plus colours set by
 * selectView and deselectView. Each event's position is looked up from the TagContainerLayout
 * parent when it is reported.
 */
package com.lanvitia.peopledesk.utils.tagview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One rounded tag of a TagContainerLayout. With the cross enabled a small "x" is drawn at its right
 * end; a tap there is reported as onTagCrossClick instead of onTagClick.
 */
public class TagView extends AppCompatTextView {

    /**
     * Only onTagClick must be implemented; the other methods default to doing nothing.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        default void onTagLongClick(int position, String text) {
        }

        default void onSelectedTagDrag(int position, String text) {
        }

        default void onTagCrossClick(int position) {
        }
    }

    private final float density;
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable background = new GradientDrawable();
    private boolean enableCross;
    private boolean isSelectedTag;
    /**
     * The normal colours are kept here for setNormalColors, while selectView and deselectView take
     * their colours from the caller.
     */
    private int normalBackgroundColor = Color.parseColor("#EEEEEE");
    private int normalTextColor = Color.parseColor("#333333");
    private int borderColor = Color.parseColor("#DDDDDD");
    private OnTagClickListener onTagClickListener;
    /**
     * Set on ACTION_DOWN and read on ACTION_UP.
     */
    private boolean crossTouched;

    public TagView(Context context, String text, boolean enableCross) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        this.enableCross = enableCross;
        setText(text);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        crossPaint.setStrokeWidth(1.5f * density);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
        background.setCornerRadius(16 * density);
        applyPadding();
        applyColors(normalBackgroundColor, normalTextColor);
        setBackground(background);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when a listener is set; otherwise false is
                // returned.
                if (onTagClickListener != null) {
                    onTagClickListener.onTagLongClick(getPositionInParent(), getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void applyPadding() {
        int horizontal = (int) (12 * density);
        int vertical = (int) (6 * density);
        // With the cross, the right padding grows by the cross area: at density 2 that is 24 plus
        // 36, 60 px, which keeps the text clear of the x.
        setPadding(horizontal, vertical, enableCross ? horizontal + (int) getCrossAreaWidth() : horizontal, vertical);
    }

    private float getCrossAreaWidth() {
        return 18 * density;
    }

    public void setEnableCross(boolean enableCross) {
        this.enableCross = enableCross;
        // Padding is reapplied so the text area shrinks or grows with the cross.
        applyPadding();
        invalidate();
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setNormalColors(int backgroundColor, int textColor, int borderColor) {
        this.normalBackgroundColor = backgroundColor;
        this.normalTextColor = textColor;
        this.borderColor = borderColor;
        // A selected tag keeps its current colours; the new normal ones are only stored.
        if (!isSelectedTag) {
            applyColors(backgroundColor, textColor);
        }
    }

    public boolean getIsViewSelected() {
        return isSelectedTag;
    }

    public void selectView(int backgroundColor, int textColor) {
        isSelectedTag = true;
        applyColors(backgroundColor, textColor);
    }

    public void deselectView(int backgroundColor, int textColor) {
        isSelectedTag = false;
        applyColors(backgroundColor, textColor);
    }

    private void applyColors(int backgroundColor, int textColor) {
        background.setColor(backgroundColor);
        // The stroke is at least 1 px and otherwise half the density, truncated: 1 px at density
        // 3, 2 px at density 4. It uses the stored borderColor, so a border set in setNormalColors
        // shows on the next repaint through this method.
        background.setStroke((int) Math.max(1, density / 2), borderColor);
        setTextColor(textColor);
        crossPaint.setColor(textColor);
        invalidate();
    }

    private int getPositionInParent() {
        if (getParent() instanceof TagContainerLayout) {
            return ((TagContainerLayout) getParent()).indexOfChild(this);
        }
        // A tag outside a TagContainerLayout reports -1, and that -1 is passed on to the listener.
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (enableCross) {
            float size = 4 * density;
            // Centre is 12dp plus half the cross area in from the right edge, shifted right by one
            // arm length: at density 2 and width 200, 200 - 24 - 18 + 8 = 166.
            float centerX = getWidth() - (12 * density) - getCrossAreaWidth() / 2f + size;
            float centerY = getHeight() / 2f;
            canvas.drawLine(centerX - size, centerY - size, centerX + size, centerY + size, crossPaint);
            canvas.drawLine(centerX - size, centerY + size, centerX + size, centerY - size, crossPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The hit zone is the cross area plus the 12dp right padding, wider than the drawn x:
            // at density 2 and width 200, any x from 140 on.
            crossTouched = enableCross && event.getX() >= getWidth() - getCrossAreaWidth() - 12 * density;
        } else if (event.getAction() == MotionEvent.ACTION_UP && onTagClickListener != null) {
            int position = getPositionInParent();
            // enableCross is checked again in case it was turned off between press and release.
            if (crossTouched && enableCross) {
                onTagClickListener.onTagCrossClick(position);
            } else {
                // Called on each ACTION_UP while a listener is set, since only the action type is
                // checked here.
                onTagClickListener.onTagClick(position, getText().toString());
            }
        }
        // The event still goes to TextView so the long-click listener and pressed state keep
        // working.
        return super.onTouchEvent(event);
    }
}
