/*
 * Stand-in for com.tomergoldst:tooltips, which no registry serves: shows a ToolTip as a TextView
 * with a rounded coloured background added to the tooltip's root ViewGroup next to its anchor,
 * and removes it again. A tap on the tooltip dismisses it (reported with byUser true);
 * dismissAll reports byUser false.
 */
package com.tomergoldst.tooltips;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ToolTipsManager {

    public interface TipListener {
        void onTipDismissed(View view, int anchorViewId, boolean byUser);
    }

    /** Anchor view id → the tooltip view currently shown for it. */
    private final Map<Integer, View> tipsMap = new LinkedHashMap<>();
    private final TipListener listener;

    public ToolTipsManager(TipListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the tooltip unless one is already shown for the same anchor; returns the shown view,
     * or null when nothing new was shown.
     */
    public View show(ToolTip toolTip) {
        View anchor = toolTip.getAnchorView();
        ViewGroup root = toolTip.getRootView();
        if (anchor == null || root == null || tipsMap.containsKey(anchor.getId())) {
            return null;
        }
        final TextView tipView = new TextView(toolTip.getContext());
        tipView.setText(toolTip.getMessage());
        if (toolTip.getTextAppearanceStyle() != 0) {
            tipView.setTextAppearance(toolTip.getTextAppearanceStyle());
        }
        float density = root.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setGravity(toolTip.getTextGravity() == ToolTip.GRAVITY_LEFT ? Gravity.START
                : toolTip.getTextGravity() == ToolTip.GRAVITY_RIGHT ? Gravity.END : Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(toolTip.getBackgroundColor());
        background.setCornerRadius(6 * density);
        tipView.setBackground(background);
        tipView.setElevation(6 * density);
        root.addView(tipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        placeNextToAnchor(tipView, toolTip);

        final int anchorId = anchor.getId();
        tipsMap.put(anchorId, tipView);
        tipView.setOnClickListener(v -> dismiss(anchorId, true));
        return tipView;
    }

    /**
     * Positions the tooltip in root coordinates from both views' positions on screen.
     */
    private void placeNextToAnchor(TextView tipView, ToolTip toolTip) {
        View anchor = toolTip.getAnchorView();
        ViewGroup root = toolTip.getRootView();
        int[] anchorOnScreen = new int[2];
        int[] rootOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        root.getLocationOnScreen(rootOnScreen);
        float anchorX = anchorOnScreen[0] - rootOnScreen[0];
        float anchorY = anchorOnScreen[1] - rootOnScreen[1];

        tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int tipWidth = tipView.getMeasuredWidth();
        int tipHeight = tipView.getMeasuredHeight();

        float x;
        float y;
        switch (toolTip.getPosition()) {
            case ToolTip.POSITION_LEFT_TO:
                x = anchorX - tipWidth;
                y = anchorY + (anchor.getHeight() - tipHeight) / 2f;
                break;
            case ToolTip.POSITION_RIGHT_TO:
                x = anchorX + anchor.getWidth();
                y = anchorY + (anchor.getHeight() - tipHeight) / 2f;
                break;
            case ToolTip.POSITION_BELOW:
            case ToolTip.POSITION_ABOVE:
            default:
                y = toolTip.getPosition() == ToolTip.POSITION_ABOVE ? anchorY - tipHeight
                        : anchorY + anchor.getHeight();
                if (toolTip.getAlign() == ToolTip.ALIGN_LEFT) {
                    x = anchorX;
                } else if (toolTip.getAlign() == ToolTip.ALIGN_RIGHT) {
                    x = anchorX + anchor.getWidth() - tipWidth;
                } else {
                    x = anchorX + (anchor.getWidth() - tipWidth) / 2f;
                }
                break;
        }
        // Kept inside the root horizontally when the root has been laid out.
        if (root.getWidth() > 0) {
            x = Math.max(0, Math.min(x, root.getWidth() - tipWidth));
        }
        tipView.setX(x);
        tipView.setY(y);
    }

    public boolean dismiss(Integer anchorViewId, boolean byUser) {
        View tipView = tipsMap.remove(anchorViewId);
        if (tipView == null) {
            return false;
        }
        if (tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        if (listener != null) {
            listener.onTipDismissed(tipView, anchorViewId, byUser);
        }
        return true;
    }

    public void dismissAll() {
        List<Integer> anchorIds = new ArrayList<>(tipsMap.keySet());
        for (Integer anchorId : anchorIds) {
            dismiss(anchorId, false);
        }
    }
}
