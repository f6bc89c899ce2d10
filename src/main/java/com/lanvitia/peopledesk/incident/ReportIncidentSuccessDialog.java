/*
 * Shows the outcome of an incident report in a bottom sheet built from a SuccessResult. The
 * isFromQuery flag picks the layout: when true, the message becomes the title and the message line
 * is hidden; when false, the title and message are shown apart. The close button dismisses the
 * sheet and then calls the listener with action 0. A help-line row appears only when the result
 * has a non-empty emergency contact number. Tapping it asks the host activity for phone
 * permission, but only when that activity is a ReportIncidentActivity.
 */
package com.lanvitia.peopledesk.incident;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.databinding.DialogReportSuccessIncidentBinding;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.utils.LangUtils;

public class ReportIncidentSuccessDialog extends BottomSheetDialog {

    DialogReportSuccessIncidentBinding binding;

    SuccessResult result;

    Activity activity;

    boolean isFromQuery;

    DialogCallBackClickListener listener;

    /**
     * An Activity is taken instead of a plain Context because the help-line tap casts it to
     * ReportIncidentActivity.
     */
    public ReportIncidentSuccessDialog(@NonNull Activity activity, SuccessResult result, boolean isFromQuery, DialogCallBackClickListener listener) {
        super(activity, R.style.SheetDialog);
        this.activity = activity;
        this.result = result;
        this.isFromQuery = isFromQuery;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, for the same window-feature rule as in
        // ReportIncidentDialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogReportSuccessIncidentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*make window full width*/
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews();
    }


    /**
     * Besides styling, this method sets the close listener and the help-line listener, so it is
     * the only place click handling is set up.
     */
    private void initViews() {
        GradientDrawable drawab = new GradientDrawable();
        drawab.setShape(GradientDrawable.RECTANGLE);
        drawab.setCornerRadius(15);
        drawab.setStroke(3, Color.parseColor("#0D00000D"));
        drawab.setColor(Color.parseColor("#FFFFFF"));
        binding.tvCancel.setBackground(drawab);

        GradientDrawable drawablee = new GradientDrawable();
        drawablee.setShape(GradientDrawable.RECTANGLE);
        drawablee.setCornerRadius(15);
        drawablee.setStroke(2, ContextCompat.getColor(activity, R.color.incident_help_line));
        drawablee.setColor(ContextCompat.getColor(activity, R.color.incident_help_light));
        binding.llHelpLine.setBackground(drawablee);

        // For example, with isFromQuery true and message "Query sent", the title reads "Query
        // sent" and nothing shows under it.
        if(isFromQuery){
            binding.tvLblTitle.setText(result.getMessage());
            binding.tvMessage.setVisibility(View.GONE);
        }else {
            binding.tvLblTitle.setText(result.getTitle());
            binding.tvMessage.setText(result.getMessage());
        }
        binding.tvCancel.setText(LangUtils.getLangData("close"));

        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
            // The listener is called after dismiss and is never checked for null, so a null
            // listener throws when Close is tapped.
            listener.onSelect(ReportIncidentSuccessDialog.this,0);
        });

        // getEmergencyContactNumber must not return null here, or isEmpty throws. The early return
        // also means a hidden help-line row gets no click handler.
        if (result.getEmergencyContactNumber().isEmpty()){
            binding.llHelpLine.setVisibility(View.GONE);
            return;
        }
        // The row is made visible on purpose here, rather than relying on whatever visibility the
        // layout declares.
        binding.llHelpLine.setVisibility(View.VISIBLE);

        binding.llHelpLine.setOnClickListener(v -> {
            // When the dialog is hosted by any other activity, tapping the row does nothing.
            if (activity instanceof ReportIncidentActivity) {
                ((ReportIncidentActivity) activity).callPhonePermission();
            }
        });
    }
}
