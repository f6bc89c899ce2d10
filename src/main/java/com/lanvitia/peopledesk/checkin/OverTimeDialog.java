/*
 * Shows a full-height bottom sheet that asks the user about overtime and reports the choice
 * through the string listener. It builds the sheet from the overtime data, the emp_name text and a
 * map of alert settings. onCreate sets up the window, then initViews fills the texts and decides
 * whether a remarks step is used, then setupBottomSheetBehavior expands the sheet, and finally
 * clickListeners wires the two choice buttons. When getOtRemarksFlag() is 1, the cancel and
 * approve buttons only record 0 or 1 in the tag of llRemarks and reveal the remarks box, and
 * tvSubmit later reports that tag with the trimmed remarks. Otherwise each button reports its code
 * at once with an empty string.
 */
package com.lanvitia.peopledesk.checkin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickStringListener;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.HashMap;
import java.util.Objects;

public class OverTimeDialog extends BottomSheetDialog {
    TextView tv_message, tv_sub_message, tvOtMessage, tv_cancel, tv_approve, tvLblRemarks;
    /**
     * Read in initViews under the keys OT_LIMIT, ALERT_TYPE, ALERT_MESSAGE and OverTimeType.
     * OverTimeType must always be present, and ALERT_TYPE and ALERT_MESSAGE must be present
     * whenever OT_LIMIT is ENABLE, because equals and toString are called on those values
     * directly.
     */
    HashMap<String, Object> overTimeHashMap;
    DashboardResult.OvertimeData overtimeData;
    /**
     * Placed in bold inside the main message, where the message states the amount logged or
     * worked. It goes through Html.fromHtml, so any markup in the value is interpreted rather than
     * shown literally.
     */
    String emp_name;
    LinearLayout ll_parent, ll_title, llRemarks;
    EditText etRemarks;
    DialogCallBackClickStringListener listener;
    Context context;
    /**
     * Picks first-person wording ("You") or third-person wording ("Associate"), and decides
     * whether ll_title is shown.
     */
    boolean isEmployee;
    TextView tvSubmit;

    /**
     * Only stores the arguments; the views do not exist until onCreate calls setContentView, so
     * nothing here may touch them.
     */
    public OverTimeDialog(Context context, String emp_name, DashboardResult.OvertimeData overtimeData, HashMap<String, Object> overTimeHashMap, boolean isEmployee, DialogCallBackClickStringListener listener) {
        super(context, R.style.SheetDialog);
        this.context = context;
        this.emp_name = emp_name;
        this.overtimeData = overtimeData;
        this.overTimeHashMap = overTimeHashMap;
        this.isEmployee = isEmployee;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_over_time);

        if (getWindow() != null) {
            // A full-size window with a transparent background lets the layout's own shapes and
            // corners show. ADJUST_RESIZE shrinks the window when the keyboard opens, so the
            // remarks field and submit button stay reachable.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The order matters. initViews must run first because clickListeners uses the fields it
        // finds. setupBottomSheetBehavior needs the content already set so that
        // design_bottom_sheet can be found.
        initViews();
        setupBottomSheetBehavior();
        clickListeners();
    }

    /*******************************************
     Method-name :   clickListeners()
     *******************************************/

    private void clickListeners() {
        tv_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // With remarks enabled, cancel does not report right away. It fills itself with
                // the action color, greys out approve, shows the remarks box and submit button,
                // stores 0 as the pending choice in the tag of llRemarks, and focuses the remarks
                // field. mutate() gives each button its own drawable state, so recoloring one
                // button does not recolor the other.
                if (overtimeData.getOtRemarksFlag() == 1) {
                    GradientDrawable backgroundGradientCancel = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
                    backgroundGradientCancel.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color));
                    backgroundGradientCancel.setCornerRadius(60f);
                    tv_approve.setBackground(backgroundGradientCancel);
                    tv_approve.setTextColor(ContextCompat.getColor(context, R.color.app_text));
                    GradientDrawable backgroundGradientApprove = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
                    backgroundGradientApprove.setColor(ContextCompat.getColor(context, R.color.app_action_color));
                    backgroundGradientApprove.setCornerRadius(60f);
                    tv_cancel.setBackground(backgroundGradientApprove);
                    tv_cancel.setTextColor(ContextCompat.getColor(context, R.color.white));
                    llRemarks.setVisibility(android.view.View.VISIBLE);
                    tvSubmit.setVisibility(android.view.View.VISIBLE);
                    llRemarks.setTag(0);
                    etRemarks.requestFocus();
                    // Posting defers the keyboard request until after the current click and focus
                    // change are processed; a request made while the field is still gaining focus
                    // may be ignored.
                    etRemarks.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(etRemarks, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });

                } else {
                    // Without remarks, cancel reports code 0 with an empty remarks string at once.
                    // The dialog does not dismiss itself, so closing it is up to the listener.
                    listener.onSelect(OverTimeDialog.this, 0, "");

                }
            }
        });
        tv_approve.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // This mirrors the cancel branch with the roles swapped: approve is highlighted,
                // cancel is greyed out, and 1 is stored as the pending choice for tvSubmit to
                // report.
                if (overtimeData.getOtRemarksFlag() == 1) {
                    GradientDrawable backgroundGradientCancel = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
                    backgroundGradientCancel.setColor(ContextCompat.getColor(context, R.color.app_action_color));
                    backgroundGradientCancel.setCornerRadius(60f);
                    tv_approve.setBackground(backgroundGradientCancel);
                    tv_approve.setTextColor(ContextCompat.getColor(context, R.color.white));
                    GradientDrawable backgroundGradientApprove = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
                    backgroundGradientApprove.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color));
                    backgroundGradientApprove.setCornerRadius(60f);
                    tv_cancel.setBackground(backgroundGradientApprove);
                    tv_cancel.setTextColor(ContextCompat.getColor(context, R.color.app_text));
                    llRemarks.setVisibility(android.view.View.VISIBLE);
                    tvSubmit.setVisibility(android.view.View.VISIBLE);
                    llRemarks.setTag(1);
                    etRemarks.requestFocus();
                    etRemarks.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(etRemarks, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });
                } else {
                    // Without remarks, approve reports code 1 with an empty string at once.
                    listener.onSelect(OverTimeDialog.this, 1, "");
                }
            }
        });
    }

    /*******************************************
     Method-name :   initViews()
     *******************************************/

    private void initViews() {
        tv_message = findViewById(R.id.tv_message);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_approve = findViewById(R.id.tv_approve);
        ll_parent = findViewById(R.id.ll_parent);

        tv_sub_message = findViewById(R.id.tv_sub_message);
        tvOtMessage = findViewById(R.id.tvOtMessage);
        ll_title = findViewById(R.id.ll_title);
        llRemarks = findViewById(R.id.llRemarks);
        tvLblRemarks = findViewById(R.id.tvLblRemarks);
        etRemarks = findViewById(R.id.etRemarks);
        tvSubmit = findViewById(R.id.tvSubmit);
        // Asks for the keyboard again whenever the remarks field gains focus, for example when the
        // user taps it after hiding the keyboard.
        etRemarks.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View view, boolean b) {
                if (b) {
                    etRemarks.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.showSoftInput(etRemarks, InputMethodManager.SHOW_IMPLICIT);
                            }
                        }
                    });
                }
            }
        });
        // Gives the remarks field a white box with a 2-pixel light-text-colored border and
        // 15-pixel corners.
        GradientDrawable editTextBackground = new GradientDrawable();
        editTextBackground.setShape(GradientDrawable.RECTANGLE);
        editTextBackground.setColor(Color.WHITE); // Set the background color
        editTextBackground.setStroke(2, ContextCompat.getColor(context, R.color.app_text_light)); // Set the border color and width
        editTextBackground.setCornerRadius(15f);
        etRemarks.setBackground(editTextBackground);
        // Four texts are possible. A holiday or week-off flag of 1 selects the "additional work"
        // sentence, and any other value selects "more than shift duration". isEmployee then
        // selects the "You" or "Associate" form of that sentence.
        if (overtimeData.getHolidayOrWeekoffFlag() == 1) {
            if (isEmployee) {
                tv_message.setText(Html.fromHtml("You have logged in <b>" + emp_name + "</b>" + " of additional work"));
            } else {
                tv_message.setText(Html.fromHtml("Associate have logged in <b>" + emp_name + "</b>" + " of additional work"));
            }

        } else {
            if (isEmployee) {

                tv_message.setText(Html.fromHtml("You have worked <b>" + emp_name + "</b>" + " more than your shift duration"));
            } else {

                tv_message.setText(Html.fromHtml("Associate has worked <b>" + emp_name + "</b>" + " more than the shift duration"));
            }
        }

        // The first two branches need OT_LIMIT to be exactly ENABLE; Objects.equals makes a
        // missing OT_LIMIT fall to the else branch. For EXCEEDING, only the alert message shows,
        // and the "Apply for" question is hidden. For REMAINING, both show. In every other case,
        // only the question shows.
        if (Objects.equals(overTimeHashMap.get("OT_LIMIT"), "ENABLE") && overTimeHashMap.get("ALERT_TYPE").equals("EXCEEDING")) {
            tvOtMessage.setText(overTimeHashMap.get("ALERT_MESSAGE").toString());
            tvOtMessage.setVisibility(android.view.View.VISIBLE);
            tv_sub_message.setVisibility(android.view.View.GONE);
        } else if (Objects.equals(overTimeHashMap.get("OT_LIMIT"), "ENABLE") && overTimeHashMap.get("ALERT_TYPE").equals("REMAINING")) {
            tvOtMessage.setText(overTimeHashMap.get("ALERT_MESSAGE").toString());
            tvOtMessage.setVisibility(android.view.View.VISIBLE);
            tv_sub_message.setVisibility(android.view.View.VISIBLE);
        } else {
            tvOtMessage.setVisibility(android.view.View.GONE);
            tv_sub_message.setVisibility(android.view.View.VISIBLE);

        }
        // Any OverTimeType other than minimum_duration gets the comp-off wording. The text is set
        // even when the view was hidden above.
        if (overTimeHashMap.get("OverTimeType").equals("minimum_duration")) {
            tv_sub_message.setText("Apply for Overtime?");
        } else {
            tv_sub_message.setText("Apply for Comp Off?");
        }
        if (isEmployee) {
            ll_title.setVisibility(android.view.View.VISIBLE);
        } else {
            ll_title.setVisibility(android.view.View.GONE);
        }
        // In remarks mode, the remarks box and submit button start hidden and are revealed by a
        // choice button. If remarks are mandatory, the label gets a superscript marker and submit
        // starts disabled and grey; otherwise submit starts enabled.
        if (overtimeData.getOtRemarksFlag() == 1) {
            llRemarks.setVisibility(android.view.View.GONE);
            tvSubmit.setVisibility(android.view.View.GONE);
            if (overtimeData.getOtRemarksMandatoryFlag() == 1) {
                NativeUtils.setSuperscriptTextForValidation(tvLblRemarks, "Overtime/Comp-Off Remarks", "1");

                GradientDrawable tvSubmitBackground = new GradientDrawable();
                tvSubmitBackground.setShape(GradientDrawable.RECTANGLE);
                tvSubmitBackground.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color)); // Set the background color
                tvSubmitBackground.setCornerRadius(10f);

                tvSubmit.setBackground(tvSubmitBackground);

                tvSubmit.setEnabled(false);
            } else {
                GradientDrawable tvSubmitBackground = new GradientDrawable();
                tvSubmitBackground.setShape(GradientDrawable.RECTANGLE);
                tvSubmitBackground.setColor(ContextCompat.getColor(context, R.color.app_action_color)); // Set the background color
                tvSubmitBackground.setCornerRadius(10f);

                tvSubmit.setBackground(tvSubmitBackground);
                tvSubmit.setEnabled(true);
            }

            // Re-evaluates submit on every edit, but only when remarks are mandatory; optional
            // remarks leave submit enabled throughout. Because the text is trimmed first, three
            // spaces keep submit disabled, while " ok" enables it.
            etRemarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Submit is only enabled for non-blank remarks when they are mandatory
                    if (overtimeData.getOtRemarksMandatoryFlag() == 1) {
                        if (s.toString().trim().isEmpty()) {

                            GradientDrawable tvSubmitBackground = new GradientDrawable();
                            tvSubmitBackground.setShape(GradientDrawable.RECTANGLE);
                            tvSubmitBackground.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color)); // Set the background color
                            tvSubmitBackground.setCornerRadius(10f);

                            tvSubmit.setBackground(tvSubmitBackground);

                            tvSubmit.setEnabled(false);
                            // Make the TextView unclickable
                        } else {
                            // Text is not all spaces, make the TextView clickable
                            GradientDrawable tvSubmitBackground = new GradientDrawable();
                            tvSubmitBackground.setShape(GradientDrawable.RECTANGLE);
                            tvSubmitBackground.setColor(ContextCompat.getColor(context, R.color.app_action_color)); // Set the background color
                            tvSubmitBackground.setCornerRadius(10f);

                            tvSubmit.setBackground(tvSubmitBackground);
                            tvSubmit.setEnabled(true);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }


            });

            // The tag cast to Integer is always set by then, because tvSubmit stays hidden until
            // cancel or approve stores 0 or 1 and makes it visible. The listener receives that
            // code with the trimmed remarks.
            tvSubmit.setOnClickListener(view -> listener.onSelect(OverTimeDialog.this, (Integer) llRemarks.getTag(), etRemarks.getText().toString().trim()));

            // Both buttons start grey with the normal text color, so neither choice appears
            // selected until the user taps one.
            GradientDrawable backgroundGradientCancel = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
            backgroundGradientCancel.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color));
            backgroundGradientCancel.setCornerRadius(60f);
            tv_cancel.setBackground(backgroundGradientCancel);
            tv_cancel.setTextColor(ContextCompat.getColor(context, R.color.app_text));
            GradientDrawable backgroundGradientApprove = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic);
            backgroundGradientApprove.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color));
            backgroundGradientApprove.setCornerRadius(60f);
            tv_approve.setBackground(backgroundGradientApprove);
            tv_approve.setTextColor(ContextCompat.getColor(context, R.color.app_text));
        } else {
            // Without remarks, approve starts highlighted and cancel starts grey, and a single tap
            // on either button reports immediately through clickListeners.
            llRemarks.setVisibility(android.view.View.GONE);
            tvSubmit.setVisibility(android.view.View.GONE);
            GradientDrawable backgroundGradientCancel = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            backgroundGradientCancel.setColor(ContextCompat.getColor(context, R.color.app_action_disable_color));
            backgroundGradientCancel.setCornerRadius(60f);
            tv_cancel.setBackground(backgroundGradientCancel);
            tv_cancel.setTextColor(ContextCompat.getColor(context, R.color.app_text));
            GradientDrawable backgroundGradientApprove = (GradientDrawable) context.getResources().getDrawable(R.drawable.w_rect_bg_white_dynamic).mutate();
            backgroundGradientApprove.setColor(ContextCompat.getColor(context, R.color.app_action_color));
            backgroundGradientApprove.setCornerRadius(60f);
            tv_approve.setBackground(backgroundGradientApprove);
            tv_approve.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /*******************************************
     Method-name :   setupBottomSheetBehavior()

     * To setup the dialog height as full height of the device
     *******************************************/

    private void setupBottomSheetBehavior() {
        try {
            // design_bottom_sheet is the container that BottomSheetDialog wraps the content in. A
            // null result leaves the default sheet behavior in place.
            FrameLayout bottomSheetLayout = findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheetLayout != null) {
                BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout);

                // A peek height equal to the full display height, skipCollapsed and the expanded
                // state together make the sheet open at full height and hide on a downward drag
                // instead of stopping halfway.
                int peekHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                bottomSheetBehavior.setPeekHeight(peekHeight);
                bottomSheetBehavior.setSkipCollapsed(true);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                bottomSheetLayout.setFitsSystemWindows(true);
            }

        } catch (Exception ex) {
            // Any failure is only printed. The dialog still shows, with the default bottom sheet
            // behavior.
            ex.printStackTrace();
        }
    }

}
