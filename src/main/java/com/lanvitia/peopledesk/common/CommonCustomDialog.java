/*
 * Shows a bottom-sheet dialog whose body is either a title with an HTML message or a view supplied
 * by the caller, with up to two action buttons and an optional close button. The constructors only
 * store their arguments. onCreate inflates the layout, sizes the window, and then runs initViews
 * before clickListeners, because both need the views found in that layout. A button tap reports to
 * the DialogCallBackClickListener, with 0 for cancel and 1 for ok, and passes the dialog along so
 * the listener can dismiss it. The close button dismisses the dialog directly and does not call
 * the listener.
 */
package com.lanvitia.peopledesk.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

public class CommonCustomDialog extends BottomSheetDialog {

    Context context;
    View view;
    TextView tv_message, tv_title, tv_ok, tv_cancel;
    LinearLayout ll_content, ll_content_view, ll_action;
    DialogCallBackClickListener listener;
    String title;
    String message;
    String type;
    boolean cancelableFlag;
    boolean reverseActionButtonFlag;
    String okAction;
    String cancelAction;

    /**
     * A null view selects R.style.SheetDialogNew and the built-in text body; a non-null view
     * selects R.style.SheetDialog and is shown in place of that body. title, message, type,
     * okAction and cancelAction must all be non-null, because initViews calls equals, isEmpty or
     * Html.fromHtml on each of them.
     */
    public CommonCustomDialog(Context context, View view, String title, String message,
                              String type, boolean reverseActionButtonFlag,
                              boolean cancelableFlag, String okAction, String cancelAction,
                              DialogCallBackClickListener dialogCallBackClickListener) {
        super(context, view == null ? R.style.SheetDialogNew : R.style.SheetDialog);
        this.context = context;
        this.listener = dialogCallBackClickListener;
        this.view = view;
        this.title = title;
        this.message = message;
        this.type = type;
        this.cancelableFlag = cancelableFlag;
        this.reverseActionButtonFlag = reverseActionButtonFlag;
        this.okAction = okAction;
        this.cancelAction = cancelAction;
    }

    /**
     * Same as the full constructor with the dialog cancelable, so the close button shows.
     */
    public CommonCustomDialog(Context context, View view, String title, String message,
                              String type, boolean reverseActionButtonFlag, String okAction,
                              String cancelAction,
                              DialogCallBackClickListener dialogCallBackClickListener) {
        this(context, view, title, message, type, reverseActionButtonFlag, true, okAction,
                cancelAction, dialogCallBackClickListener);
    }

    /**
     * Round close control. It is visible only when cancelableFlag is true, and tapping it
     * dismisses the dialog without notifying the listener.
     */
    LinearLayoutCompat llClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_custom);
        // The same flag that controls back-press and outside-touch dismissal also decides, in
        // initViews, whether llClose is shown.
        setCancelable(cancelableFlag);
        if (getWindow() != null) {
            // A full-size window with a transparent background leaves only the layout's own
            // backgrounds visible.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews();
        clickListeners();
    }

    private void clickListeners() {
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports index 0. The dialog stays open unless the listener dismisses it.
                listener.onSelect(CommonCustomDialog.this, 0);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelect(CommonCustomDialog.this, 1);
            }
        });
    }

    private void initViews() {
        tv_message = findViewById(R.id.tv_message);
        tv_title = findViewById(R.id.tv_title);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_content = findViewById(R.id.ll_content);
        ll_content_view = findViewById(R.id.ll_content_view);

        ll_action = findViewById(R.id.ll_action);
        llClose = findViewById(R.id.llClose);
        if (cancelableFlag) {
            llClose.setVisibility(View.VISIBLE);
        } else {
            llClose.setVisibility(View.GONE);
        }
        // A supplied view is added into ll_content_view, and the text container ll_content is
        // hidden. Without a view, only the text container shows.
        if (view != null) {
            ll_content.setVisibility(View.GONE);
            ll_content_view.setVisibility(View.VISIBLE);
            ll_content_view.addView(view);
            ll_content_view.invalidate();
        } else {
            ll_content.setVisibility(View.VISIBLE);
            ll_content_view.setVisibility(View.GONE);
        }
        // Only these two type values recolor the title; any other type keeps the color set in the
        // layout.
        if (type.equals("SEPARATION")) {
            tv_title.setTextColor(Color.parseColor("#ef5350"));
        } else if (type.equals("SEPARATION_ACTIVITY")) {
            tv_title.setTextColor(Color.parseColor("#3d85f9"));
        }
        // The whole action row is hidden only when both labels are empty. With one empty label,
        // only that button is hidden below; for example, okAction "Yes" with cancelAction "" shows
        // a single ok button.
        if (okAction.isEmpty() && cancelAction.isEmpty()) {
            ll_action.setVisibility(View.GONE);
        } else {
            ll_action.setVisibility(View.VISIBLE);
        }
        if (title.isEmpty()) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
        }
        tv_title.setText(title);
        tv_message.setText(Html.fromHtml(message));
        tv_ok.setText(okAction);
        tv_cancel.setText(cancelAction);
        if (okAction.isEmpty()) {
            tv_ok.setVisibility(View.GONE);
        } else {
            tv_ok.setVisibility(View.VISIBLE);
        }
        if (cancelAction.isEmpty()) {
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);
        }
        // The button backgrounds are built in code as rounded shapes with a 60 px corner radius.
        // Cancel uses the disabled action color; ok uses new_green when type is
        // TL_EMP_ATTEN_SUMMARY and the normal action color otherwise.
        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color));
        gradientDrawable1.setCornerRadius(60);
        tv_cancel.setBackground(gradientDrawable1);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        if (type.equals("TL_EMP_ATTEN_SUMMARY")) {
            gradientDrawable2.setColor(ContextCompat.getColor(context, R.color.new_green));
        } else {
            gradientDrawable2.setColor(ContextCompat.getColor(context, R.color.app_action_color));
        }
        gradientDrawable2.setCornerRadius(60);
        tv_ok.setBackground(gradientDrawable2);

        // The close control gets an oval fill with a 2 px outline.
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setShape(GradientDrawable.OVAL);
        gradientDrawable3.setColor(Color.parseColor("#000000"));
        gradientDrawable3.setStroke(2, Color.parseColor("#8Cffffff"));
        llClose.setBackground(gradientDrawable3);
        llClose.setOnClickListener(v -> {
            dismiss();
        });
    }
}
