/*
 * Bottom sheet that asks for a star rating and an optional comment, then posts them to
 * api/add_user_feedback. On a successful status it clears the stored rating flag, dismisses
 * itself, and compares the rating with a stored threshold. A rating above the threshold leads to a
 * store review prompt, and any other rating leads to a thank-you alert. The caller's listener is
 * told through onPositive when the follow-up alert is closed, except when "rate now" is chosen.
 */
package com.lanvitia.peopledesk.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingDialog extends BottomSheetDialog {

    TextView tv_submit;
    EditText edt_review;
    RatingBar ratingbar;
    private Activity context;
    NativeDialogClickListener nativeDialogClickListener;

    LanvitiaRestDataHelper lanvitiaDataHelper;
    Dialog lanvitiaProgressDialog;

    /**
     * The listener is used only after a successful submission, from the follow-up alerts.
     */
    public RatingDialog(Activity a, NativeDialogClickListener nativeDialogClickListener) {
        super(a, R.style.SheetDialogNew);

        this.context = a;
        this.nativeDialogClickListener = nativeDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rating);
        setCanceledOnTouchOutside(false);
        // Neither back nor an outside tap closes the sheet. The shown code dismisses it only after
        // a submission with a true status.
        setCancelable(false);

        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        setTitle("");
        initViews();
    }

    /***
     * Initialization of views
     */
    private void initViews() {

        // Initialize the views
        tv_submit = findViewById(R.id.tv_submit);
        ratingbar = findViewById(R.id.ratingbar);
        edt_review = findViewById(R.id.edt_review);

        tv_submit.setText(LangUtils.getLangData("submit"));

        GradientDrawable backDrawable = new GradientDrawable();
        backDrawable.setShape(GradientDrawable.RECTANGLE);
        backDrawable.setColor(ContextCompat.getColor(context, R.color.app_action_color));
        backDrawable.setCornerRadius(15);
        tv_submit.setBackground(backDrawable);

        GradientDrawable filledDrawable = new GradientDrawable();
        filledDrawable.setShape(GradientDrawable.RECTANGLE);
        filledDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        filledDrawable.setStroke(2, ContextCompat.getColor(context, R.color.app_divider));
        filledDrawable.setCornerRadius(12);
        edt_review.setBackground(filledDrawable);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A zero rating never reaches the network. The user gets a toast instead.
                if (ratingbar.getRating() > 0)
                    callRating();
                else
                    Toast.makeText(context, context.getText(R.string.pls_rate_alert), Toast.LENGTH_SHORT).show();

            }
        });
    }

    private void callRating() {

        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(context, false);

        JSONObject warnObject = new JSONObject();
        try {
            // The float rating is cut to an int and sent as a string. For example, 3.5 becomes
            // "3".
            warnObject.put("rating", String.valueOf((int) ratingbar.getRating()));
            warnObject.put("comments", NativeUtils.getText(edt_review));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A new helper is created for each submission and kept in the field, so the callback
        // checks the cancel status of this same instance.
        lanvitiaDataHelper = new LanvitiaRestDataHelper(context);
        try {
            lanvitiaDataHelper.postEnData(new String[]{"api/add_user_feedback"}, warnObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String dataModal) {
                    // The response is dropped if the helper reports that the request was
                    // cancelled.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        SuccessResult result = NativeUtils.jsonToPojoParser(dataModal, SuccessResult.class);

                        if (result != null) {

                            if (result.getStatus()) {
                                // Clears the stored rating flag by writing an empty string.
                                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskrating_show", "");

                                // The sheet is dismissed before the follow-up alert is shown.
                                // ratingbar is still read afterwards, because the view object
                                // stays in memory.
                                dismiss();

                                // Compares the integer rating with the stored threshold, which
                                // defaults to 0. With a threshold of 3, a rating of 4 shows the
                                // store prompt and a rating of 3 shows the thanks alert. With the
                                // default, every rating of 1 or more goes to the store prompt,
                                // since a zero rating is blocked earlier.
                                if ((int) ratingbar.getRating() > LanvitiaPreferenceManager.getInteger("com_lanvitia_people_deskrating_value", 0)) {
                                    callSuccessRating();
                                } else {
                                    callNegativeRating();
                                }
                            } else
                                NativeUtils.successNoAlert(context);
                        } else
                            NativeUtils.successNoAlert(context);
                    }
                }

                @Override
                public void onFailure(String errorDataModal, CommonErrorResult failure) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons of this alert dismiss it and call the caller's onPositive. The negative label
     * is empty.
     */
    private void callNegativeRating() {

        NativeUtils.callNativeAlert(context, null, context.getString(R.string.rate_thanks_title), context.getString(R.string.rate_thanks), true,
                context.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {

                        dialog.dismiss();

                        nativeDialogClickListener.onPositive(dialog);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                        dialog.dismiss();

                        nativeDialogClickListener.onPositive(dialog);
                    }
                });
    }

    /**
     * "Rate now" sets the dashboard update flag and opens the store page for a fixed package name,
     * without calling the caller's listener. Cancel closes the alert and calls onPositive, just
     * like the thanks alert does.
     */
    private void callSuccessRating() {

        NativeUtils.callNativeAlert(context, null, context.getString(R.string.play_store_review), context.getString(R.string.play_store_review_desc), true,
                context.getString(R.string.rate_now), context.getString(R.string.alert_dialog_cancel), new NativeDialogClickListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {

                        dialog.dismiss();

                        // The flag is set before the store launch, so it is already true when
                        // control comes back.
                        LanvitiaSessionManager.dashboardUpdateFlag = true;

                        NativeUtils.launchMarketByPackageName(context, "com.inedgenxt");
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                        dialog.dismiss();

                        nativeDialogClickListener.onPositive(dialog);
                    }
                });
    }
}
