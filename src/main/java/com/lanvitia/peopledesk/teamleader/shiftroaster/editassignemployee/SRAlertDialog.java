/*
 * Shows a two-button confirmation dialog whose title, message, button labels and positive-button
 * colour are fixed at construction. onCreate inflates the layout, then initViews binds the views
 * and paints both buttons with rounded backgrounds, then clickListeners wires them. That order
 * matters because the listeners use the TextView fields that initViews assigns. Each tap is
 * reported to the DialogCallBackClickListener with the dialog itself and an index, 0 for the
 * negative button and 1 for the positive one, and neither handler dismisses the dialog, so closing
 * it is up to the listener.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.editassignemployee;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;

public class SRAlertDialog extends Dialog {
	TextView tv_title,tv_message,tv_cancel,tv_ok;
	DialogCallBackClickListener listener;
	String title,message,positiveText,negativeText;
	Context context;
	/**
	 * This colour int goes straight into GradientDrawable.setColor, so it must be a resolved ARGB
	 * value, not a colour resource id.
	 */
	int okColor;

	public SRAlertDialog(@NonNull Context context, String title, String message, String positiveText,
						 String negativeText, int okColor, DialogCallBackClickListener listener) {
		super(context, R.style.MyDialog_TRANSPARENT);
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.okColor = okColor;
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_sr_alert);
		if(getWindow()!=null){
			// The dialog stretches to the full screen width, and its height follows the content.
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		initViews();
		clickListeners();
	}

	private void clickListeners() {
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onSelect(SRAlertDialog.this,0);
			}
		});

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onSelect(SRAlertDialog.this,1);
			}
		});
	}

	private void initViews() {
		tv_title = findViewById(R.id.tv_title);
		tv_message = findViewById(R.id.tv_message);
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_ok = findViewById(R.id.tv_ok);
		tv_title.setText(title);
		tv_message.setText(message);
		tv_ok.setText(positiveText);
		tv_cancel.setText(negativeText);
		// mutate() gives this button its own drawable state, so recolouring it leaves other users
		// of the same drawable resource untouched.
		GradientDrawable gradientDrawable1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
		gradientDrawable1.setColor(Color.parseColor("#edf1f7"));
		gradientDrawable1.setStroke(0, Color.parseColor("#FFFFFF"));
		gradientDrawable1.setCornerRadius(12);		// round corner
		tv_cancel.setBackground(gradientDrawable1);


		// This is a second, separately mutated copy, so the OK button can take okColor while the
		// cancel button keeps its own fill.
		GradientDrawable gradientDrawable2 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
		gradientDrawable2.setColor(okColor);
		gradientDrawable2.setStroke(0, Color.parseColor("#FFFFFF"));
		gradientDrawable2.setCornerRadius(12);		// round corner
		tv_ok.setBackground(gradientDrawable2);
	}


}
