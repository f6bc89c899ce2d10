/*
 * Shows the attendance approval log in a cancellable, full-width dialog. The constructor stores
 * the log list, onCreate configures the window and content, and initViews styles the header and
 * list body. initViews then attaches an AttendanceApprovalLogAdapter over that same list. The
 * close icon dismisses the dialog, and because it is cancelable, the back key does too.
 */
package com.lanvitia.peopledesk.mytab.approvallog;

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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

import java.util.List;

public class AttendanceApprovalLogDialog extends Dialog {
    private Context context;
    public DialogCallBackClickListener callback;
    LinearLayout ll_top;
    RecyclerView rvList;
    ImageView ivClose;
    List<AttendanceApprovalLogResponse.DetailsData> attendanceApprovalLogList;


    public AttendanceApprovalLogDialog(Context context, List<AttendanceApprovalLogResponse.DetailsData> attendanceApprovalLogList, DialogCallBackClickListener callback) {
        // The transparent style, together with the transparent window background set in onCreate,
        // lets the rounded drawables built in initViews define the visible shape.
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.callback = callback;
        this.attendanceApprovalLogList = attendanceApprovalLogList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, so this call has
        // to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_attendance_approval_log);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width fills the screen while height follows the content, so a short log gives a
            // short dialog.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        // initViews looks up views from the content view, so it can run only after setContentView.
        initViews();

    }

    private void initViews() {

        ll_top = findViewById(R.id.ll_top);
        rvList = findViewById(R.id.rvList);
        ivClose = findViewById(R.id.ivClose);

        // Header background: white with a 30-pixel corner radius and a 2-pixel border in the
        // divider colour. These values are raw pixels, not dp.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(30f);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setStroke(2, ContextCompat.getColor(context,R.color.divider));
        ll_top.setBackground(gradientDrawable);

        GradientDrawable gdBody = new GradientDrawable();
        gdBody.setShape(GradientDrawable.RECTANGLE);
        gdBody.setCornerRadius(10f);
        gdBody.setColor(ContextCompat.getColor(context,R.color.app_activity_background));
        rvList.setBackground(gdBody);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // RecyclerView draws no rows until a layout manager is set. The adapter receives the
        // dialog's list object itself rather than a copy made here.
        rvList.setLayoutManager(new LinearLayoutManager(context));
        AttendanceApprovalLogAdapter adapter = new AttendanceApprovalLogAdapter(context, attendanceApprovalLogList);
        rvList.setAdapter(adapter);
    }


}
