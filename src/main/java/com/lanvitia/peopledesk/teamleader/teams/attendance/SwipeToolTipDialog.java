/*
 * Shows a full-screen bottom sheet tip that cannot be cancelled, so its submit button is the only
 * way to close it. Tapping submit dismisses the sheet and then reports a click at position 0 to
 * the listener passed in.
 */
package com.lanvitia.peopledesk.teamleader.teams.attendance;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;

public class SwipeToolTipDialog extends BottomSheetDialog {
    Context context;
    OnItemRecycleViewClickListener onItemRecycleViewClickListener;

    public SwipeToolTipDialog(Context context,OnItemRecycleViewClickListener onItemRecycleViewClickListener) {
        super(context, R.style.SheetDialog);
        this.context = context;
        this.onItemRecycleViewClickListener=onItemRecycleViewClickListener;
        // Back presses and taps outside do not close the sheet.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_swipe_tool_tip);
        if (this.getWindow() != null) {
            this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        // The button background is recolored in code to app_action_color, with a zero-width stroke
        // and a 10f corner radius.
        GradientDrawable draw = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
        draw.setColor(ContextCompat.getColor(context, R.color.app_action_color));
        draw.setStroke(0, ContextCompat.getColor(context, R.color.app_action_color));
        draw.setCornerRadius(10f);
        tv_submit.setBackground(draw);
        tv_submit.setOnClickListener(view -> {
            // The sheet is dismissed before the listener runs, so the listener's work happens with
            // the tip already closed.
            dismiss();
            onItemRecycleViewClickListener.onItemClick(tv_submit,0);
        });//end tv_submit
    }
}
