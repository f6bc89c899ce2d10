/*
 * Shows a message dialog in a transparent style, with a title, a body and one tappable view whose
 * tap is reported to a DialogCallBackClickListener. The constructor only stores the texts and the
 * listener, and onCreate looks up and fills the views when the dialog is shown.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

public class SeperationAlertDialog extends Dialog {
    DialogCallBackClickListener callback;
    Context context;
    TextView tv_title, tv_content, tv_select;
    String title, titleColor, description;

    public SeperationAlertDialog(Context context, String title, String description,String titleColor, DialogCallBackClickListener cCBListner) {
        super(context, R.style.MyDialog_TRANSPARENT);
        this.context = context;
        this.title = title;
        this.description = description;
        this.titleColor = titleColor;
        this.callback = cCBListner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView, because window features
        // cannot change once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common_inform);
        setCancelable(true);
        if (getWindow() != null) {
            // Sets the window to full width and to the height of its content, after setContentView
            // has inflated the layout.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTitle("");
        initViews();
    }

    private void initViews() {
        tv_title = findViewById(com.inedgenxt.R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_select = findViewById(R.id.tv_select);

        tv_title.setText(title);
        tv_content.setText(description);

        // An empty titleColor uses the default color resource. Any other value goes to
        // Color.parseColor, which throws IllegalArgumentException for a string it cannot parse,
        // and titleColor must not be null here.
        if (!titleColor.equals("")){
            tv_title.setTextColor(Color.parseColor(titleColor));
        }else {
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.c333333));
        }

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports index 0 together with the dialog itself; nothing here dismisses the
                // dialog, so closing it is up to the callback.
                callback.onSelect(SeperationAlertDialog.this, 0);
            }
        });
    }
}
