/*
 * Gives typed access to every required view in the activity_forget_password layout. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each view by ID in a
 * fixed order and throws at the first one that is absent. Otherwise it hands every view to the
 * private constructor, so an instance exists only once all lookups have succeeded.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Use the {@link ActivityForgetPasswordBinding#inflate} factory methods to create instances
 * of this class.
 */
public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final, is set once by the constructor and is never null, because bind
   * creates an instance only after every lookup returned a view.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMailContent;

  @NonNull
  public final LinearLayout llPhoneContent;

  @NonNull
  public final RelativeLayout rlEmail;

  @NonNull
  public final RelativeLayout rlSms;

  @NonNull
  public final EditText tietUserName;

  @NonNull
  public final TextView tvAssistantNo;

  @NonNull
  public final TextView tvDomainName;

  @NonNull
  public final TextView tvLblSms;

  @NonNull
  public final TextView tvLblUserId;

  @NonNull
  public final TextView tvMailContent;

  @NonNull
  public final TextView tvMailUs;

  @NonNull
  public final TextView tvPhoneContent;

  @NonNull
  public final TextView tvUserIdError;

  @NonNull
  public final TextView tvViaEmail;

  @NonNull
  public final TextView tvViaSms;

  @NonNull
  public final View vwDivider;

  /**
   * Private, so bind is the only caller; several parameters share a type, so swapping two
   * arguments in bind would still compile but would bind the wrong views.
   */
  private ActivityForgetPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llMailContent,
      @NonNull LinearLayout llPhoneContent, @NonNull RelativeLayout rlEmail,
      @NonNull RelativeLayout rlSms, @NonNull EditText tietUserName,
      @NonNull TextView tvAssistantNo, @NonNull TextView tvDomainName, @NonNull TextView tvLblSms,
      @NonNull TextView tvLblUserId, @NonNull TextView tvMailContent, @NonNull TextView tvMailUs,
      @NonNull TextView tvPhoneContent, @NonNull TextView tvUserIdError,
      @NonNull TextView tvViaEmail, @NonNull TextView tvViaSms, @NonNull View vwDivider) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llMailContent = llMailContent;
    this.llPhoneContent = llPhoneContent;
    this.rlEmail = rlEmail;
    this.rlSms = rlSms;
    this.tietUserName = tietUserName;
    this.tvAssistantNo = tvAssistantNo;
    this.tvDomainName = tvDomainName;
    this.tvLblSms = tvLblSms;
    this.tvLblUserId = tvLblUserId;
    this.tvMailContent = tvMailContent;
    this.tvMailUs = tvMailUs;
    this.tvPhoneContent = tvPhoneContent;
    this.tvUserIdError = tvUserIdError;
    this.tvViaEmail = tvViaEmail;
    this.tvViaSms = tvViaSms;
    this.vwDivider = vwDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed, which the code after the block reports.
    int id;
    // Any lookup that returns null breaks out and skips the rest. For example, if ll_bottom is
    // found but ll_mail_content is not, id equals R.id.ll_mail_content at the break, the fifteen
    // later lookups never run, and the exception names that ID.
    missingId: {
      id = R.id.ll_bottom;
      // findChildViewById is generic, so Java casts its result at this assignment; a view with
      // this ID but of another class fails here with ClassCastException rather than with the
      // missing-view error.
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

      id = R.id.rl_email;
      RelativeLayout rlEmail = ViewBindings.findChildViewById(rootView, id);
      if (rlEmail == null) {
        break missingId;
      }

      id = R.id.rl_sms;
      RelativeLayout rlSms = ViewBindings.findChildViewById(rootView, id);
      if (rlSms == null) {
        break missingId;
      }

      id = R.id.tiet_user_name;
      EditText tietUserName = ViewBindings.findChildViewById(rootView, id);
      if (tietUserName == null) {
        break missingId;
      }

      id = R.id.tv_assistant_no;
      TextView tvAssistantNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistantNo == null) {
        break missingId;
      }

      id = R.id.tv_domain_name;
      TextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_lbl_sms;
      TextView tvLblSms = ViewBindings.findChildViewById(rootView, id);
      if (tvLblSms == null) {
        break missingId;
      }

      id = R.id.tv_lbl_user_id;
      TextView tvLblUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvLblUserId == null) {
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

      id = R.id.tv_phone_content;
      TextView tvPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneContent == null) {
        break missingId;
      }

      id = R.id.tv_user_id_error;
      TextView tvUserIdError = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdError == null) {
        break missingId;
      }

      id = R.id.tv_via_email;
      TextView tvViaEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvViaEmail == null) {
        break missingId;
      }

      id = R.id.tv_via_sms;
      TextView tvViaSms = ViewBindings.findChildViewById(rootView, id);
      if (tvViaSms == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      // Typed as plain View, so a view of any class with this ID is accepted.
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the cast of rootView to
      // RelativeLayout comes after them, so a missing ID is reported before a wrong root type.
      return new ActivityForgetPasswordBinding((RelativeLayout) rootView, llBottom, llMailContent,
          llPhoneContent, rlEmail, rlSms, tietUserName, tvAssistantNo, tvDomainName, tvLblSms,
          tvLblUserId, tvMailContent, tvMailUs, tvPhoneContent, tvUserIdError, tvViaEmail, tvViaSms,
          vwDivider);
    }
    // getResourceName yields the ID's full package:type/entry name, so the message identifies
    // which layout element is absent rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
