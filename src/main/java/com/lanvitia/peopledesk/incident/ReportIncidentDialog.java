/*
 * Shows a bottom sheet that the user must confirm before an emergency report begins. Its title,
 * description, alert and both button labels come from LangUtils, and its backgrounds are drawn in
 * code. The constructor only stores the context and listener. The layout is inflated in onCreate,
 * and then initViews styles it and clickListeners wires the buttons; both read the binding, so
 * they must run after inflation. Cancel only dismisses the sheet. Proceed dismisses it and then
 * calls the listener's onSelect with this dialog and action 0.
 */
package com.lanvitia.peopledesk.incident;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.databinding.DialogReportIncidentBinding;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.utils.LangUtils;

public class ReportIncidentDialog extends BottomSheetDialog {

    DialogReportIncidentBinding binding;
    Context context;
    DialogCallBackClickListener listener;

    public ReportIncidentDialog(@NonNull Context context, DialogCallBackClickListener listener) {
        // R.style.SheetDialog is passed as the theme here, so every sheet made by this class looks
        // the same.
        super(context, R.style.SheetDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DialogReportIncidentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        /*make window full width*/
        if (getWindow() != null) {
            // The window fills the screen and its own background is transparent, so only the
            // rounded shapes drawn in initViews show as panels.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews();
        clickListeners();
    }

    private void clickListeners() {
        binding.tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        binding.llProceed.setOnClickListener(v -> {
            dismiss();
            // The listener is called only after dismiss and without a null check, so a dialog
            // built with a null listener throws when Proceed is tapped.
            listener.onSelect(ReportIncidentDialog.this,0);
        });
    }

    private void initViews() {
        binding.tvDescription.setText(LangUtils.getLangData("please_use_this_feature_only"));
        binding.tvTitle.setText(LangUtils.getLangData("report_an_emergency"));
        binding.tvAlert.setText(LangUtils.getLangData("if_in_immediate_danger"));
        binding.tvProceed.setText(LangUtils.getLangData("proceed_to_report"));
        binding.tvCancel.setText(LangUtils.getLangData("cancel"));

        // GradientDrawable takes the corner radius of 15 and the stroke of 3 in raw pixels, so on
        // screens of different density they look thinner or thicker.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(15);
        drawable.setStroke(3, Color.parseColor("#FEF08A"));
        drawable.setColor(Color.parseColor("#FEF9C3"));
        binding.llNotes.setBackground(drawable);

        // This second shape gives Cancel its outlined look. Color.parseColor reads the eight-digit
        // string as ARGB.
        GradientDrawable drawab = new GradientDrawable();
        drawab.setShape(GradientDrawable.RECTANGLE);
        drawab.setCornerRadius(15);
        drawab.setStroke(3, Color.parseColor("#0D00000D"));
        drawab.setColor(Color.parseColor("#FFFFFF"));
        binding.tvCancel.setBackground(drawab);

        GradientDrawable drawablee = new GradientDrawable();
        drawablee.setShape(GradientDrawable.RECTANGLE);
        drawablee.setCornerRadius(15);
        // The fill colour comes from a resource through the stored context, which is why the
        // constructor keeps the context.
        drawablee.setColor(ContextCompat.getColor(context, R.color.incident_base));
        binding.llProceed.setBackground(drawablee);
    }

}
