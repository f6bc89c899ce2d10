/*
 * Shows a bottom sheet that lists flash items in a RecyclerView and has a round close button at
 * the top. The constructor stores the list, the response and the cancel flag. setDailyActivityFlag
 * can add three daily-activity values. onCreate then inflates the layout, and initViews hands all
 * of this to a FlashDialogAdapter. Because the adapter is built during onCreate,
 * setDailyActivityFlag only takes effect if it is called before the dialog is first shown.
 * Otherwise the adapter gets -1 for each of the three values.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.dashboard.FlashListResponse;

import java.util.ArrayList;
import java.util.List;

public class FlashDialog extends BottomSheetDialog {
    List<FlashListResponse.FlashList> flashLists = new ArrayList<>();
    List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();
    private RecyclerView rv_flash;
    private Activity context;
    boolean cancelableFlag;
    private LinearLayoutCompat llClose,llCloseParent;

    private int dailyActivityCheckInFlag = -1;
    private int dailyActivityCheckOutFlag = -1;
    private int dailyActivityCheckInActivityId = -1;

    private FlashListResponse flashListResponse;

    public FlashDialog(Activity context, List<FlashListResponse.FlashList> flashLists, FlashListResponse flashListResponse, boolean cancelableFlag) {

        super(context, R.style.SheetDialogNew);
        this.context = context;
        this.flashLists = flashLists;
        // The response is dereferenced here, so a null flashListResponse fails at construction.
        // The attendance types come from it now, and its auto-shift flag is read later in
        // initViews.
        this.attendanceTypeList = flashListResponse.getAttendanceType();
        this.cancelableFlag = cancelableFlag;
        this.flashListResponse = flashListResponse;
    }


    public void setDailyActivityFlag(int dailyActivityCheckInFlag, int dailyActivityCheckOutFlag, int dailyActivityCheckInActivityId) {
        this.dailyActivityCheckInFlag = dailyActivityCheckInFlag;
        this.dailyActivityCheckOutFlag = dailyActivityCheckOutFlag;
        this.dailyActivityCheckInActivityId = dailyActivityCheckInActivityId;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requesting no title to present
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_flash);

        if (getWindow() != null) {
            // Stretches the sheet window to fill the screen in both directions. The null check
            // covers a dialog that has no window yet.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        setTitle("");

        initViews();
    }


    private void initViews() {
        rv_flash = (RecyclerView) findViewById(R.id.rv_flash);
        llClose = findViewById(R.id.llClose);
        llCloseParent = findViewById(R.id.llCloseParent);

        // Draws the close button as a black circle with a 2px outline in white at partial alpha
        // (0x8C out of 0xFF).
        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setShape(GradientDrawable.OVAL);

        gdDefault.setColor(Color.parseColor("#000000"));
        gdDefault.setStroke(2,Color.parseColor("#8Cffffff"));
        llClose.setBackground(gdDefault);

        // Tapping the close area calls cancel(), so any cancel listener the caller registered on
        // this dialog runs.
        llCloseParent.setOnClickListener(view -> {
            cancel();
        });

        // When cancelableFlag is false, the close area is removed from the layout entirely and the
        // sheet has no close button.
        if (cancelableFlag){
            llCloseParent.setVisibility(View.VISIBLE);
        } else {
            llCloseParent.setVisibility(View.GONE);
        }

        // The adapter receives the dialog itself along with both lists. The daily-activity and
        // auto-shift values are pushed into it before it is attached to the RecyclerView.
        FlashDialogAdapter flashDialogAdapter = new FlashDialogAdapter(context,this, flashLists, attendanceTypeList);
        flashDialogAdapter.setDailyActivityFlag(dailyActivityCheckInFlag, dailyActivityCheckOutFlag, dailyActivityCheckInActivityId);
        flashDialogAdapter.setAutoShiftFlag(flashListResponse.getAutoShiftFlag());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_flash.setLayoutManager(layoutManager);
        rv_flash.setItemAnimator(new DefaultItemAnimator());
        rv_flash.setAdapter(flashDialogAdapter);
    }


}
