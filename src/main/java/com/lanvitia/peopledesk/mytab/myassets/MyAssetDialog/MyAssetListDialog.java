/*
 * Shows a bottom sheet that lists asset names from a list of ReceivedList entries. It has an
 * optional heading, and shows a no-data message when the list is empty. The constructor only
 * stores its arguments. onCreate inflates the layout, then initViews wires a
 * MyAssetListDialogAdapter to the RecyclerView. It passes this dialog and the callback, so a
 * tapped row reports its position back to the caller, which can then close the sheet through
 * closeDialog.
 */
package com.lanvitia.peopledesk.mytab.myassets.MyAssetDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.MyAssetListResponse;

import java.util.List;

public class MyAssetListDialog extends BottomSheetDialog {
    private Context context;
    String title;
    private DialogCallBackClickListener mCallBack;
    TextView tv_rejection_nodata, tv_title;
    private RecyclerView rv_dialog_text;
    private List<MyAssetListResponse.ReceivedList> receivedLists;

    public MyAssetListDialog(@NonNull Context context, String title, List<MyAssetListResponse.ReceivedList> receivedLists, DialogCallBackClickListener mCallBack) {
        super(context, R.style.SheetDialog);
        this.context = context;
        this.receivedLists = receivedLists;
        this.mCallBack = mCallBack;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_list);
        if (getWindow() != null) {
            // Stretches the sheet to the full screen width while its height follows the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();

    }

    private void initViews() {
        tv_rejection_nodata = findViewById(R.id.tv_rejection_nodata);
        tv_title = findViewById(R.id.tv_title);

        rv_dialog_text = findViewById(R.id.rv_dialog_text);
        MyAssetListDialogAdapter adapter = new MyAssetListDialogAdapter(this, receivedLists, mCallBack);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_dialog_text.setLayoutManager(layoutManager);
        rv_dialog_text.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_text.setAdapter(adapter);

        // An empty title hides the heading row entirely; title must be non-null because equals is
        // called on it.
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }

        // Exactly one of the list and the no-data text is visible: a non-empty list shows the
        // rows, an empty one shows the message.
        if (receivedLists.size() > 0) {
            rv_dialog_text.setVisibility(View.VISIBLE);
            tv_rejection_nodata.setVisibility(View.GONE);
        } else {
            rv_dialog_text.setVisibility(View.GONE);
            tv_rejection_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the selection callback, which receives this dialog, dismiss it after acting on a row.
     */
    public void closeDialog() {
        dismiss();
    }
}
