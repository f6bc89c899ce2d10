/*
 * Shows a bottom-sheet alert with a message and a single OK button, styled as an error when an
 * error log is given and as information otherwise. The constructors only store the context, text,
 * optional log and listener, and nothing is built until onCreate inflates the layout and calls
 * initViews. initViews picks the icon, backing tint and header from whether the log is null, then
 * wires OK to the listener's onPositive with this dialog. The OK handler does not dismiss the
 * sheet itself; closing it is left to the listener.
 */
package com.lanvitia.peopledesk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;

public class DialogCommonAlertError extends BottomSheetDialog {

    /**
     * Context the dialog was built with; initViews uses it to resolve the OK button colour.
     */
    private Context activity;
    /**
     * errorLog is the only switch between the two styles: null selects the info style and hides
     * the log line, and any non-null value selects the alert style.
     */
    private String alertText, errorLog;
    private NativeDialogClickListener nativeDialogClickListener;

    /**
     * Info-style constructor, since errorLog is fixed to null here.
     */
    DialogCommonAlertError(@NonNull Context context, String alertText, NativeDialogClickListener nativeDialogClickListener) {
        super(context,R.style.SheetDialog);
        this.activity = context;
        this.alertText = alertText;
        this.errorLog = null;
        this.nativeDialogClickListener = nativeDialogClickListener;
    }

    /**
     * Alert-style constructor when errorLog is non-null; passing null behaves exactly like the
     * three-argument form.
     */
    DialogCommonAlertError(@NonNull Context context, String alertText, String errorLog, NativeDialogClickListener nativeDialogClickListener) {
        super(context,R.style.SheetDialog);
        this.activity = context;
        this.alertText = alertText;
        this.errorLog = errorLog;
        this.nativeDialogClickListener = nativeDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView because window features must be set
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_alert);
        if (getWindow() != null) {
            // Stretches the sheet's window to fill the screen in both directions instead of
            // wrapping its content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The views exist only after setContentView, so initViews must run after it.
        initViews();
    }

    private void initViews() {

        TextView tv_desc_alert  = findViewById(R.id.tv_desc_alert);
        TextView tv_ok  = findViewById(R.id.tv_ok);
        TextView tv_error_log = findViewById(R.id.tv_error_log);
        TextView tv_dialog_header = findViewById(R.id.tv_dialog_header);
        ImageView iv_error_image = findViewById(R.id.iv_error_image);
        FrameLayout fl_alert_icon = findViewById(R.id.fl_alert_icon);

        // Pill-shaped OK background tinted with app_action_color; the 60f radius is in pixels.
        GradientDrawable drawable_bg = new GradientDrawable();
        drawable_bg.setColor(ContextCompat.getColor(activity,R.color.app_action_color));
        drawable_bg.setCornerRadius(60f);
        tv_ok.setBackground(drawable_bg);

        // A non-null log gives the alert icon, R.string.alert header and a visible line reading
        // "Error log - " plus the log. A null log gives the information icon and R.string.info
        // header, and sets the log line to GONE so it takes no space.
        if(errorLog != null){
            GradientDrawable drawable_bg_each = new GradientDrawable();
            drawable_bg_each.setShape(GradientDrawable.OVAL);
            drawable_bg_each.setColor(Color.parseColor("#FADCD9"));
            fl_alert_icon.setBackground(drawable_bg_each);
            iv_error_image.setImageResource(R.drawable.ic_alert_line);
            tv_dialog_header.setText(getContext().getString(R.string.alert));

            tv_error_log.setVisibility(View.VISIBLE);
            tv_error_log.setText("Error log - " + errorLog);
        }
        else{
            GradientDrawable drawable_bg_each = new GradientDrawable();
            drawable_bg_each.setShape(GradientDrawable.OVAL);
            drawable_bg_each.setColor(Color.parseColor("#F3F6FA"));
            fl_alert_icon.setBackground(drawable_bg_each);
            iv_error_image.setImageResource(R.drawable.ic_information_line);
            tv_dialog_header.setText(getContext().getString(R.string.info));
            tv_error_log.setVisibility(View.GONE);
        }

        tv_desc_alert.setText(alertText);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this dialog so the listener can dismiss it or act on it.
                nativeDialogClickListener.onPositive(DialogCommonAlertError.this);
            }
        });
    }

}
