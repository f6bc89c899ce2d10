/*
 * Shows the separation approval history in a rounded card over a transparent window. The close
 * icon and the back key are the ways to leave it. onCreate sets up the window, and initViews
 * styles the card and list backgrounds in code. It then hands the ApprovalLogs to
 * SeparationApprovalLogAdapter in its outer, level-header mode by passing an empty details list.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

import java.util.ArrayList;
import java.util.List;

public class SeparationApprovalLogDialog extends Dialog {

    private Context context;
    public DialogCallBackClickListener callback;
    LinearLayout ll_top;
    ImageView ivClose;
    RecyclerView rvList;
    List<SeparationApprovalLogResponse.ApprovalLogs> approvalLogs;

    public SeparationApprovalLogDialog(@NonNull Context context, List<SeparationApprovalLogResponse.ApprovalLogs> approvalLogs, DialogCallBackClickListener callback) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.callback = callback;
        this.approvalLogs = approvalLogs;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_separation_approval_log);
        setCancelable(true);
        if (getWindow() != null) {
            // Clearing the window background lets the rounded corners drawn on ll_top show instead
            // of the window's rectangle.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();

    }

    private void initViews() {
        ll_top = findViewById(R.id.ll_top);
        rvList = findViewById(R.id.rvList);
        ivClose = findViewById(R.id.ivClose);

        GradientDrawable gradientDrawableDesignFill = new GradientDrawable();
        gradientDrawableDesignFill.setShape(GradientDrawable.RECTANGLE);
        // Radius and stroke are in pixels: 30 px corners and a 2 px divider-colored border around
        // a white card, which do not scale with screen density.
        gradientDrawableDesignFill.setCornerRadius(30);
        gradientDrawableDesignFill.setColor(Color.WHITE);
        gradientDrawableDesignFill.setStroke(2, ContextCompat.getColor(context, R.color.divider));

        ll_top.setBackground(gradientDrawableDesignFill);

        GradientDrawable gradientDrawableBg = new GradientDrawable();
        gradientDrawableBg.setShape(GradientDrawable.RECTANGLE);
        // The list gets a smaller 10 px rounding and the activity background color, which sets it
        // apart from the white card around it.
        gradientDrawableBg.setCornerRadius(10);
        gradientDrawableBg.setColor(ContextCompat.getColor(context, R.color.app_activity_background));

        rvList.setBackground(gradientDrawableBg);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss rather than cancel, so closing by the icon does not trigger a cancel
                // listener.
                dismiss();
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(context));
        // A non-empty approvalLogs with this empty details list selects the level-header mode. If
        // approvalLogs is also empty, both lists are empty and the list shows nothing.
        SeparationApprovalLogAdapter adapter = new SeparationApprovalLogAdapter(context, approvalLogs, new ArrayList<>());
        rvList.setAdapter(adapter);
    }
}
