/*
 * Shows a full-width, title-less prompt for checking in, and when built with the type "CHECK_OUT"
 * relabels its description and button for checking out. Tapping the button passes the dialog
 * itself and the value 0 to the callback. The dialog never dismisses itself, so closing it is left
 * to the listener.
 */
package com.lanvitia.peopledesk.beats.task;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

public class TaskCheckInDialogue extends Dialog {
    private Activity activity;
    DialogCallBackClickListener callback;
    TextView tv_check_dsc, tv_check_in;
    /**
     * Defaults to empty so the two-argument constructor keeps the check-in labels; initViews calls
     * equals on it, so the three-argument constructor must not receive null.
     */
    private String checkType = "";

    public TaskCheckInDialogue(@NonNull Activity activity, DialogCallBackClickListener callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
    }
    public TaskCheckInDialogue(@NonNull Activity activity, DialogCallBackClickListener callback,String checkType) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        this.checkType = checkType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_task_check_in_dialogue);
        if (getWindow() != null) {
            // The size is set only when a window exists; width spans the screen and height fits
            // the content.
            getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews() {
        tv_check_in = findViewById(R.id.tv_check_in);
        tv_check_dsc = findViewById(R.id.tv_check_dsc);
        // Only the exact string "CHECK_OUT" changes the texts; any other value keeps the layout's
        // own labels.
        if (checkType.equals("CHECK_OUT")){
            tv_check_dsc.setText("Check-OUT at the");
            tv_check_in.setText("Check out");
        }
        tv_check_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 is the only value this dialog ever reports.
                callback.onSelect(TaskCheckInDialogue.this, 0);
            }
        });
    }
}
