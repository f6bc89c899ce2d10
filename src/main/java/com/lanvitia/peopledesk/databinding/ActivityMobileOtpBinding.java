/*
 * Binds the 18 required views of the activity_mobile_otp layout to public final fields, on a
 * RelativeLayout root. Either inflate overload produces the root and passes it to bind, which
 * callers may also use directly on an existing view. bind fetches each id in a fixed order,
 * starting with et_otp, and stops at the first that is absent. It then throws a
 * NullPointerException built from that id's resource name. Otherwise it passes every reference to
 * the private constructor, after which the object just returns them.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.OtpEditText;

public final class ActivityMobileOtpBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor. It must be a RelativeLayout, since bind casts the
   * root to that type before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the custom OtpEditText. The view under et_otp must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OtpEditText etOtp;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMailContent;

  @NonNull
  public final LinearLayout llPhoneContent;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvAssistantNo;

  @NonNull
  public final TextView tvLblEnterOtp;

  @NonNull
  public final TextView tvLblHdr;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMailContent;

  @NonNull
  public final TextView tvMailUs;

  @NonNull
  public final TextView tvOtpText;

  @NonNull
  public final TextView tvPhoneContent;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final View vwDivider;

  @NonNull
  public final View vwDividerBtm;

  /**
   * Private, so instances come only from bind. Each argument is stored unchanged in a final field,
   * and nothing here checks for null.
   */
  private ActivityMobileOtpBinding(@NonNull RelativeLayout rootView, @NonNull OtpEditText etOtp,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llMailContent, @NonNull LinearLayout llPhoneContent,
      @NonNull LinearLayout llTop, @NonNull TextView tvAssistantNo,
      @NonNull TextView tvLblEnterOtp, @NonNull TextView tvLblHdr, @NonNull TextView tvLogin,
      @NonNull TextView tvMailContent, @NonNull TextView tvMailUs, @NonNull TextView tvOtpText,
      @NonNull TextView tvPhoneContent, @NonNull TextView tvResendOtp, @NonNull TextView tvTimer,
      @NonNull View vwDivider, @NonNull View vwDividerBtm) {
    this.rootView = rootView;
    this.etOtp = etOtp;
    this.ivBack = ivBack;
    this.llBottom = llBottom;
    this.llMailContent = llMailContent;
    this.llPhoneContent = llPhoneContent;
    this.llTop = llTop;
    this.tvAssistantNo = tvAssistantNo;
    this.tvLblEnterOtp = tvLblEnterOtp;
    this.tvLblHdr = tvLblHdr;
    this.tvLogin = tvLogin;
    this.tvMailContent = tvMailContent;
    this.tvMailUs = tvMailUs;
    this.tvOtpText = tvOtpText;
    this.tvPhoneContent = tvPhoneContent;
    this.tvResendOtp = tvResendOtp;
    this.tvTimer = tvTimer;
    this.vwDivider = vwDivider;
    this.vwDividerBtm = vwDividerBtm;
  }

  /**
   * Returns the narrower RelativeLayout type instead of View, always the same instance that was
   * passed to the constructor.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. No container generates LayoutParams for the root, and the caller is
   * left to attach the view.
   */
  @NonNull
  public static ActivityMobileOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true, LayoutInflater returns parent rather than the
    // new root, and bind would then search from parent. Any attaching happens in the following
    // step, using the LayoutParams that parent produced here.
    View root = inflater.inflate(R.layout.activity_mobile_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileOtpBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block to the code after it. The block itself
    // only ever ends in the return or in such a break.
    missingId: {
      id = R.id.et_otp;
      // The view found under et_otp is cast to OtpEditText on assignment, so a different view
      // class at that id fails with ClassCastException rather than NullPointerException.
      OtpEditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_mail_content;
      LinearLayout llMailContent = ViewBindings.findChildViewById(rootView, id);
      if (llMailContent == null) {
        break missingId;
      }

      id = R.id.ll_phone_content;
      LinearLayout llPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneContent == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_assistant_no;
      TextView tvAssistantNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistantNo == null) {
        break missingId;
      }

      // The id constants are used exactly as R declares them. Some are camelCase, like
      // tvLblEnterOtp, and others snake_case, like tv_timer, and each must match the id in the
      // layout.
      id = R.id.tvLblEnterOtp;
      TextView tvLblEnterOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvLblEnterOtp == null) {
        break missingId;
      }

      id = R.id.tvLblHdr;
      TextView tvLblHdr = ViewBindings.findChildViewById(rootView, id);
      if (tvLblHdr == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_mail_content;
      TextView tvMailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMailContent == null) {
        break missingId;
      }

      id = R.id.tv_mail_us;
      TextView tvMailUs = ViewBindings.findChildViewById(rootView, id);
      if (tvMailUs == null) {
        break missingId;
      }

      id = R.id.tv_otp_text;
      TextView tvOtpText = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpText == null) {
        break missingId;
      }

      id = R.id.tv_phone_content;
      TextView tvPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneContent == null) {
        break missingId;
      }

      id = R.id.tv_resend_otp;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      id = R.id.vw_divider_btm;
      View vwDividerBtm = ViewBindings.findChildViewById(rootView, id);
      if (vwDividerBtm == null) {
        break missingId;
      }

      // Runs only after all 18 lookups succeeded. The RelativeLayout cast throws
      // ClassCastException if the root is any other type.
      return new ActivityMobileOtpBinding((RelativeLayout) rootView, etOtp, ivBack, llBottom,
          llMailContent, llPhoneContent, llTop, tvAssistantNo, tvLblEnterOtp, tvLblHdr, tvLogin,
          tvMailContent, tvMailUs, tvOtpText, tvPhoneContent, tvResendOtp, tvTimer, vwDivider,
          vwDividerBtm);
    }
    // id holds the last value assigned before the break. If tv_resend_otp is the first absent
    // view, the message ends in id/tv_resend_otp and tv_timer is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
