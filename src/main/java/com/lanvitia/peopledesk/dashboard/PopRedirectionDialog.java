/*
 * Bottom sheet that shows a name, title and description, with a start button and a round close
 * button. Start reports selection index 0 to the caller's callback, and close just dismisses the
 * sheet.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

public class PopRedirectionDialog extends BottomSheetDialog {

    DialogCallBackClickListener callBackClickListener;

    Context context;

    TextView tv_name, tv_start, tv_description, tv_title;

    LinearLayoutCompat llClose;

    String title = "", description = "", name = "";

    /**
     * These values are only stored here. The views are filled in initViews once onCreate has set
     * the layout.
     */
    public PopRedirectionDialog(Context context, String name, String title, String description, DialogCallBackClickListener callBackClickListener) {
        super(context, R.style.SheetDialogNew);

        this.context = context;
        this.title = title;
        this.description = description;
        this.name = name;
        this.callBackClickListener = callBackClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pop_redirection);
        // Stays cancelable, so back or an outside tap also closes it without calling the callback.
        setCancelable(true);

        if (getWindow() != null) {
            // Stretches the window to the full screen in both directions.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        initViews();
    }

    private void initViews() {

        tv_name = findViewById(R.id.tv_name);
        tv_start = findViewById(R.id.tv_start);
        tv_description = findViewById(R.id.tv_description);
        tv_title = findViewById(R.id.tv_title);

        llClose = findViewById(R.id.llClose);

        // Rounded rectangle in the app action color used as the start button background.
        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setShape(GradientDrawable.RECTANGLE);
        backDrawable.setColor(ContextCompat.getColor(context, R.color.app_action_color));
        backDrawable.setCornerRadius(15);
        tv_start.setBackground(backDrawable);

        // Black oval with a thin translucent white ring used behind the close control.
        GradientDrawable closeDrawable = new GradientDrawable();
        closeDrawable.setShape(GradientDrawable.OVAL);
        closeDrawable.setColor(Color.parseColor("#000000"));
        closeDrawable.setStroke(2, Color.parseColor("#8Cffffff"));
        llClose.setBackground(closeDrawable);

        tv_name.setText(name);
        tv_description.setText(description);
        tv_title.setText(title);

        // Start does not dismiss the sheet. The callback receives this dialog and index 0, and the
        // caller decides whether to close it.
        tv_start.setOnClickListener(v -> {
            if (callBackClickListener != null)
                callBackClickListener.onSelect(this, 0);
        });

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
