/*
 * Stand-in for com.tomergoldst:tooltips, which no registry serves: the description of one tooltip
 * (anchor, the ViewGroup it is drawn in, text, position, alignment, colours), built with Builder
 * and shown by ToolTipsManager.
 */
package com.tomergoldst.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class ToolTip {

    public static final int POSITION_ABOVE = 0;
    public static final int POSITION_BELOW = 1;
    public static final int POSITION_LEFT_TO = 3;
    public static final int POSITION_RIGHT_TO = 4;

    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;

    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_LEFT = 1;
    public static final int GRAVITY_RIGHT = 2;

    private final Context context;
    private final View anchorView;
    private final ViewGroup rootView;
    private final String message;
    private final int position;
    private final int align;
    private final int backgroundColor;
    private final int gravity;
    private final int textAppearanceStyle;

    private ToolTip(Builder builder) {
        context = builder.context;
        anchorView = builder.anchorView;
        rootView = builder.rootView;
        message = builder.message;
        position = builder.position;
        align = builder.align;
        backgroundColor = builder.backgroundColor;
        gravity = builder.gravity;
        textAppearanceStyle = builder.textAppearanceStyle;
    }

    public Context getContext() {
        return context;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public String getMessage() {
        return message;
    }

    public int getPosition() {
        return position;
    }

    public int getAlign() {
        return align;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextGravity() {
        return gravity;
    }

    public int getTextAppearanceStyle() {
        return textAppearanceStyle;
    }

    public static class Builder {
        private final Context context;
        private final View anchorView;
        private final ViewGroup rootView;
        private final String message;
        private final int position;
        private int align = ALIGN_CENTER;
        private int backgroundColor = Color.DKGRAY;
        private int gravity = GRAVITY_CENTER;
        private int textAppearanceStyle = 0;

        /**
         * @param rootView the ViewGroup the tooltip is added to; it should cover the anchor.
         * @param position one of the POSITION_ constants.
         */
        public Builder(Context context, View anchorView, ViewGroup rootView, String message, int position) {
            this.context = context;
            this.anchorView = anchorView;
            this.rootView = rootView;
            this.message = message;
            this.position = position;
        }

        public Builder setAlign(int align) {
            this.align = align;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTextAppearance(int textAppearanceStyle) {
            this.textAppearanceStyle = textAppearanceStyle;
            return this;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
