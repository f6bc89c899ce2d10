/*
 * Shows a full-width dialog titled "Asset Status" that lists each asset given to the constructor
 * as a row with its name and return status. The list is read only when the dialog is created:
 * onCreate sets up the window and layout, then initViews finds the views and hands off to setData,
 * which builds the rows.
 */
package com.lanvitia.peopledesk.teamleader.approval.seperation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.tl_activitys.SeperationListResponse;

import java.util.ArrayList;
import java.util.List;

public class SeparationAssetStatusDialog extends Dialog {
    /**
     * The Activity supplies the layout inflater and resolves the status colours for each row.
     */
    private Activity context;
    TextView tv_title;
    List<SeperationListResponse.AssetStatus> assetStatus = new ArrayList<>();
    private LinearLayout ll_status;

    public SeparationAssetStatusDialog(Activity context, List<SeperationListResponse.AssetStatus> assetStatus) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.assetStatus = assetStatus;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_claim_approve_logs);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews() {
        tv_title = findViewById(R.id.tv_title);
        ll_status = findViewById(R.id.ll_status);
        tv_title.setText("Asset Status");
        setData();
    }

    private void setData() {
        // Clearing first stops rows from piling up if setData runs again on the same dialog.
        ll_status.removeAllViews();
        ll_status.removeAllViewsInLayout();
        ll_status.setVisibility(View.VISIBLE);
        for (int i = 0; i < assetStatus.size(); i++) {
            LayoutInflater addInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the row root's XML layout parameters, so addView
            // below gives the row the container's default ones.
            View addView = addInflater.inflate(R.layout.row_asset_status_dialog, null);
            final TextView tv_asset_name = (TextView) addView.findViewById(R.id.tv_asset_name);
            final TextView tv_asset_status = (TextView) addView.findViewById(R.id.tv_asset_status);
            tv_asset_name.setText(assetStatus.get(i).getAssetName());
            // Only the exact strings "Returned" and "Not Returned" are recognised, each with its
            // own colour. Any other status leaves the status text and colour as the freshly
            // inflated row layout defines them.
            if (assetStatus.get(i).getStatusName().equals("Returned")) {
                tv_asset_status.setText("Returned");
                tv_asset_status.setTextColor(ContextCompat.getColor(context, R.color.c31a248));
            } else if (assetStatus.get(i).getStatusName().equals("Not Returned")) {
                tv_asset_status.setText("Not Returned");
                tv_asset_status.setTextColor(ContextCompat.getColor(context, R.color.cff5300));
            }

            ll_status.addView(addView);
        }
        ll_status.requestLayout();
        ll_status.invalidate();
    }

}
