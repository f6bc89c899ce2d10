/*
 * Shows a list of reasons in a RecyclerView, with a free-text box and a Done button, and hands the
 * chosen reason back through a callback. The list passed in is shared with
 * ListReasonDialogAdapter. The adapter marks a tapped row by setting its selected flag to "Y", and
 * the Done handler reads that flag back to find the chosen reason. The constructor only stores its
 * arguments, and views are looked up and wired in onCreate once the layout is set. The callback
 * receives the dialog itself, so its owner can call closeDialog.
 */
package com.lanvitia.peopledesk.teamleader.approval.overtime;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.ShuffleNotifyUserDialogInterface;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.List;

public class ListReasonDialog extends Dialog {
    private Context context;
    TextView tv_title;
    private List<ListDialogResponse> sessionList;
    private ShuffleNotifyUserDialogInterface mCallBack;
    private RecyclerView rv_dialog_text;
    TextView tv_done, tv_rejection_nodata;
    View view_divider;
    EditText et_reject_reason;
    String title;
    /**
     * Index of the row reported on Done; -1 means no flagged row has been found yet.
     */
    int selectedPosition = -1;

    public ListReasonDialog(Context context, String title, List<ListDialogResponse> sessionList, ShuffleNotifyUserDialogInterface mCallBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        init(context, title, sessionList, mCallBack);
    }

    private void init(Context context, String title, List<ListDialogResponse> sessionList, ShuffleNotifyUserDialogInterface mCallBack) {
        this.context = context;
        this.sessionList = sessionList;
        this.mCallBack = mCallBack;
        this.title = title;
        selectedPosition = -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_reason_list);

        // Stretches the window to full width once the content exists, with its height fitting the
        // content.
        if (getWindow() != null)
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        setTitle("");

        initViews();

    }

    private void initViews() {
        et_reject_reason = findViewById(R.id.et_reject_reason);
        tv_done = findViewById(R.id.tv_done);
        tv_rejection_nodata = findViewById(R.id.tv_rejection_nodata);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rv_dialog_text = (RecyclerView) findViewById(R.id.rv_dialog_text);
        view_divider = findViewById(R.id.view_divider);

        et_reject_reason.setVisibility(View.VISIBLE);
        tv_done.setVisibility(View.VISIBLE);

        // The adapter gets this same list object, so its selection writes are what the Done
        // handler reads below.
        ListReasonDialogAdapter adapter = new ListReasonDialogAdapter(this, sessionList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context.getApplicationContext());
        rv_dialog_text.setLayoutManager(mLayoutManager);
        rv_dialog_text.setItemAnimator(new DefaultItemAnimator());
        rv_dialog_text.setAdapter(adapter);

        // An empty title hides both the header text and the divider under it.
        if (title.equals("")) {
            tv_title.setVisibility(View.GONE);
            view_divider.setVisibility(View.GONE);

        } else {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
            view_divider.setVisibility(View.VISIBLE);

        }

        // With no reasons, the list is hidden and the no-data message is shown instead.
        if (sessionList.size() > 0) {
            rv_dialog_text.setVisibility(View.VISIBLE);
            tv_rejection_nodata.setVisibility(View.GONE);
        } else {
            rv_dialog_text.setVisibility(View.GONE);
            tv_rejection_nodata.setVisibility(View.VISIBLE);
        }

        tv_done.setOnClickListener(view -> {
            // Finds the first row flagged "Y", resets it to "N" and records its index, so the list
            // holds no flag after Done.
            for (int i = 0; i < sessionList.size(); i++) {
                if (sessionList.get(i).getSelected().equals("Y")) {
                    sessionList.get(i).setSelected("N");
                    selectedPosition = i;
                    break;
                }
            }
            // Example: after a tap on the third row, Done finds index 2 and sends that row's id as
            // a string, along with the trimmed reason text; the dialog is not dismissed here.
            if (selectedPosition >= 0) {
                mCallBack.onReceive(this, String.valueOf(sessionList.get(selectedPosition).getId()), et_reject_reason.getText().toString().trim());
            } else {
                // When no index has been recorded, an alert asks the user to pick a reason and the
                // callback is not called.
                NativeUtils.commonHepAlert(context, "Select reject reason", false,"");

            }
        });

    }

    /**
     * Public dismiss hook for the callback owner, which gets this dialog in onReceive.
     */
    public void closeDialog() {
        dismiss();
    }

}
