/*
 * Shows a bottom-sheet menu of help desk contact options: call, email, and an optional WhatsApp
 * row, plus a tip line and a close button. The caller supplies the tip text, the WhatsApp label
 * and icon, and a listener. Views are built in onCreate from those stored values. Tapping a row
 * only reports the choice to the listener as "CALL", "EMAIL" or "WHATSAPP", together with the
 * dialog itself, so closing the dialog after a choice is up to the caller. The close icon cancels
 * the dialog.
 */
package com.lanvitia.peopledesk.mytab;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.RemarkDialogCallBackClickListener;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;

public class DialogHelpDesk extends BottomSheetDialog {
    Context context;

    RemarkDialogCallBackClickListener callBackClickListener;

    RelativeLayout rl_call, rl_email, rl_whatsapp;

    ImageView iv_close, iv_whatsapp;

    TextView tv_tip_text, tv_lbl_help_desk, tv_whatsapp_text;

    String tipText, whatsAppIcon, whatsAppText;

    /**
     * The constructor only stores the arguments, and they are read when onCreate builds the views.
     * The tip and WhatsApp strings are compared with equals and isEmpty, so they are expected to
     * be non-null.
     */
    public DialogHelpDesk(Context mcontext, String tipText, String whatsAppIcon, String whatsAppText, RemarkDialogCallBackClickListener callBackClickListener) {
        super(mcontext, R.style.SheetDialog);
        this.context = mcontext;
        this.callBackClickListener = callBackClickListener;
        this.tipText = tipText;
        this.whatsAppText = whatsAppText;
        this.whatsAppIcon = whatsAppIcon;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_helpdesk_options);
        if (getWindow() != null) {
            // The window is stretched to match the parent in both directions, replacing the bottom
            // sheet's default size.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initViews();
    }

    private void initViews() {
        rl_call = findViewById(R.id.rl_call);
        rl_email = findViewById(R.id.rl_email);
        rl_whatsapp = findViewById(R.id.rl_whatsapp);
        iv_close = findViewById(R.id.iv_close);
        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        tv_tip_text = findViewById(R.id.tv_tip_text);
        tv_whatsapp_text = findViewById(R.id.tv_whatsapp_text);
        this.tv_lbl_help_desk = findViewById(R.id.tv_lbl_help_desk);

        tv_lbl_help_desk.setText(LangUtils.getLangData("help_desk"));

        // mutate() gives this drawable its own state, so recoloring it does not change other views
        // that use the same drawable resource. The call row gets an action-color fill with 12 px
        // corners and no border.
        GradientDrawable ll_call = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        ll_call.setColor(ContextCompat.getColor(context, R.color.app_action_color));
        ll_call.setCornerRadius(12);
        ll_call.setStroke(0, 0);
        rl_call.setBackground(ll_call);

        // The email and WhatsApp rows use the same drawable styling, each with its own instance:
        // white fill with a 3 px action-color stroke.
        GradientDrawable ll_others = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
        ll_others.setColor(ContextCompat.getColor(context, R.color.white));
        ll_others.setCornerRadius(12);
        ll_others.setStroke(3, ContextCompat.getColor(context, R.color.app_action_color));
        rl_email.setBackground(ll_others);
        rl_whatsapp.setBackground(ll_others.getConstantState().newDrawable());
        tv_tip_text.setText(tipText);

        // The WhatsApp row appears only when both the label and the icon are non-empty. The icon
        // is loaded through ImageUtils with the context cast to Activity, so the dialog must be
        // created with an Activity context.
        if (!whatsAppText.equals("") && !whatsAppIcon.equals("")) {
            rl_whatsapp.setVisibility(View.VISIBLE);
            tv_whatsapp_text.setText(whatsAppText);
            ImageUtils.loadImage((Activity) context, iv_whatsapp, this.whatsAppIcon, false, false);
        } else {
            rl_whatsapp.setVisibility(View.GONE);
        }

        // The tip line is hidden when its text is empty, so it takes no space in the sheet.
        if (tipText.isEmpty()) {
            tv_tip_text.setVisibility(View.GONE);
        } else {
            tv_tip_text.setVisibility(View.VISIBLE);
        }

        rl_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackClickListener.onSelect(DialogHelpDesk.this, "CALL");
            }
        });

        rl_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackClickListener.onSelect(DialogHelpDesk.this, "EMAIL");
            }
        });

        rl_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackClickListener.onSelect(DialogHelpDesk.this, "WHATSAPP");
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() dismisses the dialog without calling the listener, so the caller is not
                // told about a choice.
                cancel();
            }
        });

    }
}
