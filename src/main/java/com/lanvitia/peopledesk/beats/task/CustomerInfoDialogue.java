/*
 * Shows an untitled dialog as wide as the screen, listing the contact name, address, contact
 * number and comment of the task given to the constructor. Back presses do not close it; only a
 * click on tv_select does.
 */
package com.lanvitia.peopledesk.beats.task;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.models.taskretail.TaskRetailListResponse;

public class CustomerInfoDialogue extends Dialog {

    private Activity context;

    private TextView tv_task_cust_name, tv_task_cust_add, tv_task_cust_mobile_number,tv_task_cust_comments,tv_select;

    private TaskRetailListResponse.TaskList taskList;



    public CustomerInfoDialogue(Activity context, TaskRetailListResponse.TaskList taskList) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.taskList = taskList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.task_customer_info_dialogue);
        if (getWindow() != null) {
            // getWindow() is checked because it may return null. Width matches the parent and
            // height wraps the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }


    /**
     * Runs from onCreate after setContentView, because findViewById only finds views once the
     * layout is inflated.
     */
    private void initViews() {

        tv_task_cust_name = findViewById(R.id.tv_task_cust_name);

        tv_task_cust_add = findViewById(R.id.tv_task_cust_add);

        tv_task_cust_mobile_number = findViewById(R.id.tv_task_cust_mobile_number);

        tv_task_cust_comments = findViewById(R.id.tv_task_cust_comments);

        tv_select = findViewById(R.id.tv_select);

        // taskList must be non-null here, since each text is read straight from it.
        tv_task_cust_name.setText(taskList.getTaskContactName());

        tv_task_cust_add.setText(taskList.getTaskAdress());

        tv_task_cust_mobile_number.setText(taskList.getTaskContactNo());

        tv_task_cust_comments.setText(taskList.getTaskComment());


        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() dismisses the dialog and also triggers any cancel listener that is set.
                cancel();
            }
        });

    }


}
