/*
 * Collects a free-text message in a dialog and hands the trimmed text to a
 * DialogSendMessageCallBackClickListener. onCreate inflates the layout, then initViews binds the
 * views, shows the button labels, attaches a remaining-character counter and styles the input and
 * buttons. clickListeners then wires the buttons, which depend on the fields that initViews fills.
 * Cancel dismisses the dialog directly, while OK reports only a message that is non-empty after
 * trimming and leaves dismissal to the listener.
 */
package com.lanvitia.peopledesk.teamleader.shiftroaster.sendmessage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanvitia.peopledesk.R;

public class SendMessageDialog extends Dialog {
	TextView tv_cancel,tv_ok,tv_length;
	EditText et_message;
	DialogSendMessageCallBackClickListener listener;
	String title,message,positiveText,negativeText;
	Context context;

	/**
	 * The button labels and the listener are the only inputs the caller supplies here; the layout
	 * provides everything else the dialog shows.
	 */
	public SendMessageDialog(@NonNull Context context, String positiveText, String negativeText, DialogSendMessageCallBackClickListener listener) {
		super(context, R.style.MyDialog_TRANSPARENT);
		this.title = title;
		this.message = message;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
		this.listener = listener;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_sr_send_message);
		if(getWindow()!=null){
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		initViews();
		clickListeners();
	}

	private void clickListeners() {
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SendMessageDialog.this.dismiss();
			}
		});

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Blank or whitespace-only input is ignored, so the tap does nothing and the
				// dialog stays open.
				if (et_message.getText().toString().trim().length()>0){

					listener.onSelect(SendMessageDialog.this,et_message.getText().toString().trim());

				}
			}
		});
	}

	private void initViews() {

		et_message = findViewById(R.id.et_message);
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_ok = findViewById(R.id.tv_ok);
		tv_length = findViewById(R.id.tv_length);
		tv_ok.setText(positiveText);
		tv_cancel.setText(negativeText);

		et_message.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				// The counter shows 300 minus the trimmed length, so surrounding spaces do not
				// count: typing "  hi " trims to "hi", length 2, and shows 298. It refreshes only
				// when the text changes.
				tv_length.setText(""+(300-et_message.getText().toString().trim().length()));
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});


		// Each background is a mutated copy of the same resource, so the input box and both
		// buttons can carry different fill and stroke settings without affecting each other or
		// other users of that drawable.
		GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
		gradientDrawable.setColor(Color.parseColor("#fdfcfc"));
		gradientDrawable.setStroke(2, Color.parseColor("#3c979797"));
		gradientDrawable.setCornerRadius(12);		// round corner
		et_message.setBackground(gradientDrawable);

		GradientDrawable gradientDrawable1 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
		gradientDrawable1.setColor(Color.parseColor("#edf1f7"));
		gradientDrawable1.setStroke(0, Color.parseColor("#FFFFFF"));
		gradientDrawable1.setCornerRadius(12);		// round corner
		tv_cancel.setBackground(gradientDrawable1);


		GradientDrawable gradientDrawable2 = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
		gradientDrawable2.setColor(ContextCompat.getColor(context,R.color.app_action_color));
		gradientDrawable2.setStroke(0, Color.parseColor("#FFFFFF"));
		gradientDrawable2.setCornerRadius(12);		// round corner
		tv_ok.setBackground(gradientDrawable2);
	}

	/**
	 * The listener receives the dialog together with the trimmed, non-empty message, so an
	 * implementation can send the text and then dismiss the dialog itself.
	 */
	public interface DialogSendMessageCallBackClickListener {
		void onSelect(DialogInterface dialog, String message);
	}
}
