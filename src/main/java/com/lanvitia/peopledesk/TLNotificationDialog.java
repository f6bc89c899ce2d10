/*
 * Shows a full-screen bottom sheet with a title, a message, an alert icon and two buttons, and
 * passes the user's choice to the supplied listener. The constructor only stores the title,
 * message and listener; onCreate inflates the layout and then calls initViews, which fills in the
 * text and wires the buttons. The dialog cannot be cancelled, and neither button closes it, so the
 * listener must dismiss the dialog it is handed.
 */
package com.lanvitia.peopledesk;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

public class TLNotificationDialog extends BottomSheetDialog {
    private Context context;
    TextView tv_desc, tv_open, tv_discard, tv_title;
    private ImageView iv_error_image;
    private DialogCallBackClickListener clickListener;
    private String title,content;


    public TLNotificationDialog(Context context, String title, String content,
                      DialogCallBackClickListener clickListener) {
        super(context, R.style.SheetDialogNew);
        this.context = context;
        this.title = title;
        this.content = content;
        this.clickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tl_open_notification_dialog);
        // Back presses and taps outside the sheet are ignored, so the listener's response to a
        // button is the only way out.
        setCancelable(false);
        // The window can be null, so the full-screen size is set only when one exists.
        if (getWindow() != null)
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        setTitle("");

        initViews();
    }

    /**
     * Must run after setContentView, or every findViewById here returns null and the first setText
     * throws.
     */
    private void initViews() {
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_open = findViewById(R.id.tv_open);
        tv_discard = findViewById(R.id.tv_discard);
        tv_title= findViewById(R.id.tv_title);
        iv_error_image = findViewById(R.id.iv_error_image);

        tv_title.setText(title);
        tv_desc.setText(content);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(ContextCompat.getColor(context,R.color.app_action_disable_color));
        // GradientDrawable takes the radius in pixels, so the rounding looks smaller on denser
        // screens.
        gd.setCornerRadius(15);
        tv_discard.setBackground(gd);

        GradientDrawable gdNew = new GradientDrawable();
        gdNew.setShape(GradientDrawable.RECTANGLE);
        gdNew.setColor(ContextCompat.getColor(context,R.color.app_action_color));
        gdNew.setCornerRadius(15);
        tv_open.setBackground(gdNew);

        iv_error_image.setImageResource(R.drawable.ic_notification_tl_alert);
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 1 means the user chose open.
                clickListener.onSelect(TLNotificationDialog.this, 1);

            }
        });
        tv_discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 means the user chose discard.
                clickListener.onSelect(TLNotificationDialog.this, 0);


            }
        });
    }
}
