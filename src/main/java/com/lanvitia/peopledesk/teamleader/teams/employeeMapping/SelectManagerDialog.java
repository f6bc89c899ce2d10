/*
 * Shows a confirmation dialog with a manager's name and employee id and passes its select and
 * close taps to a NativeDialogClickListener. Neither button dismisses the dialog itself; the
 * callback receives the dialog and must close it. Back or an outside tap closes it without calling
 * the listener. The views are filled when the dialog is first created on show.
 */
package com.lanvitia.peopledesk.teamleader.teams.employeeMapping;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;

public class SelectManagerDialog extends Dialog {

    Context context;
    TextView tv_manager_name, tv_manager_id, tv_select;
    ImageView iv_close;
    String manager_name, manager_id;
    NativeDialogClickListener callback;

    /**
     * The name and id are stored now and only written into the views in onCreate, after show is
     * called.
     */
    public SelectManagerDialog(Context context, String manager_name, String manager_id, NativeDialogClickListener callback) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.callback = callback;
        this.manager_name = manager_name;
        this.manager_id = manager_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title feature must be turned off before setContentView, or the request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_manager);
        setCancelable(true);
        // Widens the window to full width; the window can be null before the dialog is attached,
        // hence the check.
        if(getWindow() != null){
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");

        initViews();
    }

    private void initViews() {
        tv_manager_name = findViewById(R.id.tv_manager_name);
        tv_manager_id = findViewById(R.id.tv_manager_id);
        tv_select = findViewById(R.id.tv_select);
        iv_close = findViewById(R.id.iv_close);

        tv_manager_name.setText(manager_name);
        // The id is shown with an "Emp ID : " prefix; a null id would display as "null".
        tv_manager_id.setText("Emp ID : "+manager_id);
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog itself is passed so the listener can cancel it; ManagerSearchActivity
                // cancels it and then finishes.
                callback.onPositive(SelectManagerDialog.this);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onNegative(SelectManagerDialog.this);
            }
        });
    }
}
