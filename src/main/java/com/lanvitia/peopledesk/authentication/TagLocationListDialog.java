/*
 * Shows a dialog with no title bar that lists base locations in a vertical RecyclerView and
 * reports a tapped row to the caller. The list and callback are kept from the constructor and used
 * only in onCreate, where the adapter is built. A tap passes this dialog and the row position to
 * onSelect, and the dialog does not dismiss itself.
 */
package com.lanvitia.peopledesk.authentication;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.authentication.GetProfileResult;

import java.util.List;

public class TagLocationListDialog extends Dialog {
    Activity activity;
    TagLocationListDialogAdapter listDialogAdapter;
    List<GetProfileResult.BaseLocation> baseLocationList;
    DialogCallBackClickListener dialogCallBackClickListener;

    public TagLocationListDialog(Activity activity, List<GetProfileResult.BaseLocation> baseLocationList, DialogCallBackClickListener dialogCallBackClickListener) {
        super(activity);
        this.baseLocationList = baseLocationList;
        this.activity = activity;
        this.dialogCallBackClickListener = dialogCallBackClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tag_location_list);
        if (getWindow() != null) {
            // Set after the content view so the dialog spans the full screen width while its
            // height follows the list.
            getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        RecyclerView rv_list = findViewById(R.id.rv_list);
        TextView tv_title = findViewById(R.id.tv_title);
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        listDialogAdapter = new TagLocationListDialogAdapter(activity, baseLocationList);
        rv_list.setAdapter(listDialogAdapter);
        listDialogAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the same list given to the constructor, so the caller can
                // read the chosen BaseLocation from its own list.
                dialogCallBackClickListener.onSelect(TagLocationListDialog.this, position);
            }
        });
    }
}
