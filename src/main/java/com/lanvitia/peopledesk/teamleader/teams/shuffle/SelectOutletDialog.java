/*
 * Shows a full-width, untitled, cancelable dialog with one outlet's name and address, a select
 * action and a close icon. The constructor stores the values, and onCreate places them into the
 * views once the layout is inflated. Select reports through the callback and leaves dismissing to
 * it, while close dismisses without notifying the callback.
 */
package com.lanvitia.peopledesk.teamleader.teams.shuffle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

public class SelectOutletDialog extends Dialog {
    TextView tv_outlet_name, tv_outlet_address, tv_select;
    ImageView iv_close;
    Context context;
    DialogCallBackClickListener callback;
    String outlet_name;
    String outlet_address;

    public SelectOutletDialog(@NonNull Context context, String outlet_name,String outlet_address, DialogCallBackClickListener callBack) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.callback = callBack;
        this.outlet_name = outlet_name;
        this.outlet_address = outlet_address;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android rejects window features requested after content is set, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_outlet);
        setCancelable(true);
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        // Must follow setContentView, because findViewById finds nothing before the layout is
        // inflated.
        initViews();
    }

    private void initViews() {
        tv_outlet_name = findViewById(R.id.tv_outlet_name);
        tv_outlet_address = findViewById(R.id.tv_outlet_address);
        tv_select = findViewById(R.id.tv_select);
        iv_close = findViewById(R.id.iv_close);

        tv_outlet_name.setText(outlet_name);
        tv_outlet_address.setText(outlet_address);

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open here; the callback gets this dialog so it can dismiss it,
                // and always 0 as the index.
                callback.onSelect(SelectOutletDialog.this,0);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
