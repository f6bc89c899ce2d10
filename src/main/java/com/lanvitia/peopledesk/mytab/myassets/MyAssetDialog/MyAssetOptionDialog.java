/*
 * Shows a menu of up to three asset actions for a MyAssetListResponse: request, distribute and
 * return. Each option is visible only when its flag on the response is non-zero. A tap passes the
 * dialog and a fixed action string (REQUEST, DISTRIBUTE or RETURN) to the
 * RemarkDialogCallBackClickListener. The receiver decides what to do and whether to close the
 * dialog, since this dialog's own code never dismisses on a tap.
 */
package com.lanvitia.peopledesk.mytab.myassets.MyAssetDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetListResponse;

public class MyAssetOptionDialog extends Dialog {

    Context context;
    RemarkDialogCallBackClickListener listener;
    LinearLayout ll_request_asset, ll_distribute_asset, ll_return_asset;
    View vw_view1, vw_view2;
    MyAssetListResponse assetResponse;

    public MyAssetOptionDialog(@NonNull Context context, MyAssetListResponse assetResponse, RemarkDialogCallBackClickListener listener) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.assetResponse = assetResponse;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_asset_options);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();

    }

    private void initViews() {
        vw_view1 = findViewById(R.id.vw_view1);
        vw_view2 = findViewById(R.id.vw_view2);
        ll_distribute_asset = findViewById(R.id.ll_distribute_asset);
        ll_return_asset = findViewById(R.id.ll_return_asset);
        ll_request_asset = findViewById(R.id.ll_request_asset);

        // Any non-zero flag counts as enabled, and vw_view1 is shown or hidden together with the
        // request row.
        if (assetResponse.getRequestFlag() != 0) {
            ll_request_asset.setVisibility(View.VISIBLE);
            vw_view1.setVisibility(View.VISIBLE);
        } else {
            ll_request_asset.setVisibility(View.GONE);
            vw_view1.setVisibility(View.GONE);
        }
        // Distribute follows the same rule with vw_view2. For example, flags request=1,
        // distribute=0, return=1 show the request row with vw_view1 and the return row, and hide
        // distribute and vw_view2.
        if (assetResponse.getDistributeFlag() != 0) {
            ll_distribute_asset.setVisibility(View.VISIBLE);
            vw_view2.setVisibility(View.VISIBLE);
        } else {
            ll_distribute_asset.setVisibility(View.GONE);
            vw_view2.setVisibility(View.GONE);
        }
        // The return row has no paired view and is toggled on its own.
        if (assetResponse.getReturnFlag() != 0) {
            ll_return_asset.setVisibility(View.VISIBLE);
        } else {
            ll_return_asset.setVisibility(View.GONE);

        }
        // Listeners are attached even to hidden rows; a GONE view receives no touches, so only
        // visible options can fire.
        ll_request_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action string is the only thing that identifies the choice, so the receiver
                // must compare against these exact values.
                listener.onSelect(MyAssetOptionDialog.this, "REQUEST");
            }
        });

        ll_distribute_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelect(MyAssetOptionDialog.this, "DISTRIBUTE");
            }
        });
        ll_return_asset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSelect(MyAssetOptionDialog.this, "RETURN");
            }
        });
    }
}
