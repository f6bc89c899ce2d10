/*
 * Bottom sheet offering two actions, submit outlet and submit EOD, which reports the chosen one to
 * its listener as the string key SUBMIT_OUTLET or SUBMIT_EOD. The sheet does not dismiss itself on
 * either choice; the listener gets the dialog and decides whether to close it. The close icon
 * dismisses the sheet without calling the listener.
 */
package com.lanvitia.peopledesk.beats;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;

public class BeatSubmitReportDialog extends BottomSheetDialog {

    RemarkDialogCallBackClickListener callBackClickListener;
    private Context context;
    private RelativeLayout rl_submit_eod, rl_submit_outlet;
    private ImageView iv_feedback_close;

    public BeatSubmitReportDialog(Context context, RemarkDialogCallBackClickListener callBackClickListener) {
        super(context, R.style.SheetDialog);
        this.context = context;
        this.callBackClickListener = callBackClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_beat_submit_report);
        if (getWindow() != null) {
            // Both dimensions are set to match parent, so the sheet's window fills the screen
            // instead of wrapping its content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setTitle("");
        initViews();

    }

    private void initViews() {
        rl_submit_eod = (RelativeLayout) findViewById(R.id.rl_submit_eod);
        rl_submit_outlet = (RelativeLayout) findViewById(R.id.rl_submit_outlet);
        iv_feedback_close = (ImageView) findViewById(R.id.iv_feedback_close);
        rl_submit_outlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog itself is passed along so the listener can close it after acting on
                // the choice.
                callBackClickListener.onSelect(BeatSubmitReportDialog.this, "SUBMIT_OUTLET");
            }
        });
        rl_submit_eod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackClickListener.onSelect(BeatSubmitReportDialog.this, "SUBMIT_EOD");
            }
        });
        iv_feedback_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here skips the listener, so the caller is not told that the sheet was
                // dismissed without a choice.
                dismiss();
            }
        });
    }
}
