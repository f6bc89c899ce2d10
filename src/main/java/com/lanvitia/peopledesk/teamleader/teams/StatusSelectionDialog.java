/*
 * Shows a bottom sheet that lists attendance options and passes the tapped row index, along with
 * this dialog, to the DialogCallBackClickListener. The constructor only stores the two lists and
 * the callback. onCreate sets up the window and the layout, then initViews finds the views and
 * builds a StatusSelectionDialogAdapter from the same lists and callback. The adapter picks which
 * list to show, but the empty-state view here is chosen from attendanceStatusList alone.
 */
package com.lanvitia.peopledesk.teamleader.teams;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.tl_activitys.MonthlyAttendanceResponce;

import java.util.List;

public class StatusSelectionDialog extends BottomSheetDialog {
    private Context context;
    private RecyclerView rv_dialog_text;
    TextView tv_rejection_nodata, tv_title;

    LinearLayoutCompat ll_close;
    private DialogCallBackClickListener mCallBack;
    private List<ListDialogResponse> attendanceType;
    private List<MonthlyAttendanceResponce.AttendanceStatus> attendanceStatusList;

    @SuppressLint("ResourceAsColor")
    public StatusSelectionDialog(Context context, List<MonthlyAttendanceResponce.AttendanceStatus> attendanceStatusList, List<ListDialogResponse> attendanceType, DialogCallBackClickListener mCallBack) {
        super(context, R.style.SheetDialog);
        this.context = context;
        this.attendanceStatusList = attendanceStatusList;
        this.attendanceType = attendanceType;
        this.mCallBack = mCallBack;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the window rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_list);
        if (getWindow() != null) {
            // getWindow() can return null, hence the check; the sheet's window is stretched to
            // fill the screen in both directions.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.setTitle(R.string.act_monthly_atten_title);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initViews() {
        tv_rejection_nodata = findViewById(R.id.tv_rejection_nodata);
        tv_title = findViewById(R.id.tv_title);
        ll_close = findViewById(R.id.ll_close);
        tv_title.setText(R.string.act_monthly_atten_title);
        tv_title.setVisibility(View.VISIBLE);
        // With no unit argument, setTextSize uses scaled pixels, so this is 20sp.
        tv_title.setTextSize(20);
        rv_dialog_text = findViewById(R.id.rv_dialog_text);

        // The close button's background is a semi-transparent white fill with a 2 px, slightly
        // more transparent white border, and a 50 px corner radius that gives it a rounded pill
        // shape.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#3bffffff"));
        gradientDrawable.setStroke(2, Color.parseColor("#33ffffff"));
        gradientDrawable.setCornerRadius(50);
        ll_close.setBackground(gradientDrawable);

        StatusSelectionDialogAdapter mAdapt = new StatusSelectionDialogAdapter(this, context, attendanceStatusList, attendanceType, mCallBack);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_dialog_text.setLayoutManager(mLayoutManager);
        rv_dialog_text.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_text.setAdapter(mAdapt);
        // Only attendanceStatusList decides between the list and the no-data text, even when the
        // adapter is showing attendanceType rows; an empty status list hides the list.
        if (attendanceStatusList.size() > 0) {
            rv_dialog_text.setVisibility(View.VISIBLE);
            tv_rejection_nodata.setVisibility(View.GONE);
        } else {
            rv_dialog_text.setVisibility(View.GONE);
            tv_rejection_nodata.setVisibility(View.VISIBLE);
        }


        // The close button dismisses the sheet here; the selection callback also receives the
        // dialog instance through the adapter.
        ll_close.setOnClickListener(view -> dismiss());

    }
}
