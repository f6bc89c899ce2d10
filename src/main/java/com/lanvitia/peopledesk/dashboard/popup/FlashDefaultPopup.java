/*
 * Shows a bottom sheet that greets the employee by name and lists popup entries in a vertical
 * RecyclerView through FlashDefaultPopupAdapter. The adapter receives this sheet together with the
 * list, and the constructor flag here only decides whether the close control appears.
 */
package com.lanvitia.peopledesk.dashboard.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;

import java.util.ArrayList;
import java.util.List;

public class FlashDefaultPopup extends BottomSheetDialog {
    /**
     * Replaced by the list passed to the constructor, which initViews hands to the adapter.
     */
    List<DashboardResult.DefaultPopupData> popupDataList=new ArrayList<>();
    private Activity context;
    String tmpEmpName;
    boolean cancelableFlag;
    private RecyclerView rv_flash;
    private LinearLayoutCompat llClose;
    private TextView tv_name;
    private LinearLayoutCompat llCloseParent;

    public FlashDefaultPopup(Activity context, List<DashboardResult.DefaultPopupData> popupDataList, String tmpEmpName, boolean cancelableFlag) {
        super(context,R.style.SheetDialogNew);
        this.context =context;
        this.popupDataList=popupDataList;
        this.tmpEmpName=tmpEmpName;
        this.cancelableFlag=cancelableFlag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_flash_default_popup);
        if (getWindow() != null) {
            // The sheet's window fills the screen in both directions.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews() {
        rv_flash=findViewById(R.id.rv_flash);
        tv_name=findViewById(R.id.tv_name);
        llClose = findViewById(R.id.llClose);
        llCloseParent = findViewById(R.id.llCloseParent);
        // Because this is plain string concatenation, a null name shows as "Hey null!".
        tv_name.setText("Hey "+tmpEmpName+"!");
        // The close icon sits on a black oval with a 2-pixel outline in a second, parsed color.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(Color.parseColor("#000000"));
        gd.setStroke(2, Color.parseColor("#8Cffffff"));
        llClose.setBackground(gd);
        // Taps anywhere on the outer container, not just the icon, cancel the sheet.
        llCloseParent.setOnClickListener( view -> cancel());
        if(cancelableFlag) {
            llCloseParent.setVisibility(View.VISIBLE);
        }else{
            llCloseParent.setVisibility(View.GONE);
        }

        // The adapter gets the activity, this sheet and the list, while the layout manager is
        // built from the application context.
        FlashDefaultPopupAdapter flashDefaultPopupAdapter = new FlashDefaultPopupAdapter(context, this,popupDataList );
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context.getApplicationContext());
        rv_flash.setLayoutManager(layoutManager1);
        rv_flash.setItemAnimator(new DefaultItemAnimator());
        rv_flash.setAdapter(flashDefaultPopupAdapter);
    }

}
