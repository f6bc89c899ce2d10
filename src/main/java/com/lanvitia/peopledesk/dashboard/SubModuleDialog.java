package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;

import java.util.List;

/**
 * A custom {@link BottomSheetDialog} that displays a list of sub-modules.
 *
 * <p>This dialog is used to present a selection of items in a scrollable,
 * bottom-sheet presentation. It dynamically populates a RecyclerView with a
 * list of {@link BeatRewampListResponse.SubModule} objects.</p>
 *
 * <p>The dialog also displays a title and handles a "no data" state.</p>
 *
 * @see BottomSheetDialog
 * @see RecyclerView
 * @see BeatRewampListResponse.SubModule
 */
public class SubModuleDialog extends BottomSheetDialog {
    private Context context;
    private List<BeatRewampListResponse.SubModule> sessionList;
    String title;
    TextView tv_title;
    private DialogCallBackClickListener mCallBack;
    private RecyclerView rv_dialog_text;
    TextView tv_rejection_nodata;

    public SubModuleDialog(Context context, String title, List<BeatRewampListResponse.SubModule> list,
                           DialogCallBackClickListener mCallBack) {
        super(context, R.style.SheetDialog);
        // Fields are only stored here. Views are built later in onCreate.
        init(context, title, list, mCallBack);
    }

    private void init(Context context, String title, List<BeatRewampListResponse.SubModule> list,
                      DialogCallBackClickListener mCallBack) {
        this.context = context;
        this.sessionList = list;
        this.mCallBack = mCallBack;
        this.title = title;
    }

    /**
     * Called when the dialog is creating. Initializes the dialog's window and UI components.
     *
     * @param savedInstanceState The saved instance state bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_list);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setTitle("");
        initViews();
    }

    /**
     * Initializes the dialog's UI components and populates them with data.
     * This method finds and sets up the title, "no data" text, and RecyclerView.
     * It creates and sets the adapter for the RecyclerView, and controls the visibility
     * of the "no data" text and the RecyclerView itself based on whether the session list has items.
     */
    private void initViews() {
        tv_rejection_nodata = (TextView) findViewById(R.id.tv_rejection_nodata);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_dialog_text = findViewById(R.id.rv_dialog_text);
        // The adapter receives this dialog along with the list and callback, so it can reach
        // closeDialog.
        SubModuleDialogAdapter sessionDialogAdapter = new SubModuleDialogAdapter(this,sessionList, mCallBack);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_dialog_text.setLayoutManager(linearLayoutManager);
        rv_dialog_text.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_text.setAdapter(sessionDialogAdapter);
        // title must not be null. An empty title hides the header instead of showing a blank line.
        if (title.equals("")) tv_title.setVisibility(View.GONE);
        else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }

        // sessionList must not be null. An empty list shows the no-data text in place of the list,
        // while the adapter stays attached.
        if (sessionList.size() > 0) {
            rv_dialog_text.setVisibility(View.VISIBLE);
            tv_rejection_nodata.setVisibility(View.GONE);
        } else {
            rv_dialog_text.setVisibility(View.GONE);
            tv_rejection_nodata.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Public so any holder of the dialog, such as the adapter given this instance, can dismiss it.
     */
    public void closeDialog() {
        dismiss();
    }

}
