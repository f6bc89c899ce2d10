/*
 * Binds the views of the activity_login_password layout to public final fields so that callers can
 * use them without their own lookups. Both inflate overloads inflate the layout and pass the root
 * to bind. bind can also take a view that was inflated elsewhere. bind looks up the 18 required
 * ids in a fixed order and hands them to the private constructor. If any id is absent, no object
 * is built and bind throws a NullPointerException naming that id. Once built, the binding only
 * returns the references it was given.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityLoginPasswordBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. Its type matches the cast in bind, so the layout's
   * root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPassShowHide;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llMailContent;

  @NonNull
  public final LinearLayout llPhoneContent;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final EditText tietPassword;

  @NonNull
  public final TextView tvAssistantNo;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvLblHdr;

  @NonNull
  public final TextView tvLblPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvMailContent;

  @NonNull
  public final TextView tvMailUs;

  @NonNull
  public final TextView tvPassError;

  @NonNull
  public final TextView tvPhoneContent;

  @NonNull
  public final View vwDivider;

  @NonNull
  public final View vwDividerBtm;

  /**
   * Private, so bind is the only way to build an instance. It stores each reference as given and
   * relies on bind having already rejected any null.
   */
  private ActivityLoginPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivPassShowHide,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llMailContent,
      @NonNull LinearLayout llPhoneContent, @NonNull LinearLayout llTop,
      @NonNull EditText tietPassword, @NonNull TextView tvAssistantNo,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvLblHdr,
      @NonNull TextView tvLblPassword, @NonNull TextView tvLogin, @NonNull TextView tvMailContent,
      @NonNull TextView tvMailUs, @NonNull TextView tvPassError, @NonNull TextView tvPhoneContent,
      @NonNull View vwDivider, @NonNull View vwDividerBtm) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivPassShowHide = ivPassShowHide;
    this.llBottom = llBottom;
    this.llMailContent = llMailContent;
    this.llPhoneContent = llPhoneContent;
    this.llTop = llTop;
    this.tietPassword = tietPassword;
    this.tvAssistantNo = tvAssistantNo;
    this.tvForgotPassword = tvForgotPassword;
    this.tvLblHdr = tvLblHdr;
    this.tvLblPassword = tvLblPassword;
    this.tvLogin = tvLogin;
    this.tvMailContent = tvMailContent;
    this.tvMailUs = tvMailUs;
    this.tvPassError = tvPassError;
    this.tvPhoneContent = tvPhoneContent;
    this.vwDivider = vwDivider;
    this.vwDividerBtm = vwDividerBtm;
  }

  /**
   * Returns RelativeLayout rather than the plain View of the interface, so callers get the root's
   * real type without a cast. The same object comes back on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root therefore gets no LayoutParams from a container and stays
   * detached until the caller places it.
   */
  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted. With true, LayoutInflater
    // would return parent instead of the inflated root, and bind would search from the wrong view.
    // When given, parent here only supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_login_password, parent, false);
    // Attaching is done by hand after inflation. parent receives the root together with the
    // LayoutParams that the parent generated for it above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPasswordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path below. The block never finishes normally: it either returns a binding or is left
    // by a break.
    missingId: {
      // Lookups run in a fixed order, so the message names the first absent view. For example, if
      // both iv_back and tv_login are missing, the error names iv_back and tv_login is never
      // searched for.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_pass_show_hide;
      AppCompatImageView ivPassShowHide = ViewBindings.findChildViewById(rootView, id);
      if (ivPassShowHide == null) {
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

      id = R.id.tiet_password;
      EditText tietPassword = ViewBindings.findChildViewById(rootView, id);
      if (tietPassword == null) {
        break missingId;
      }

      id = R.id.tv_assistant_no;
      TextView tvAssistantNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistantNo == null) {
        break missingId;
      }

      id = R.id.tv_forgot_password;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvLblHdr;
      TextView tvLblHdr = ViewBindings.findChildViewById(rootView, id);
      if (tvLblHdr == null) {
        break missingId;
      }

      id = R.id.tv_lbl_password;
      TextView tvLblPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvLblPassword == null) {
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

      id = R.id.tv_pass_error;
      TextView tvPassError = ViewBindings.findChildViewById(rootView, id);
      if (tvPassError == null) {
        break missingId;
      }

      id = R.id.tv_phone_content;
      TextView tvPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneContent == null) {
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

      // Reached only when all 18 lookups returned non-null. The cast requires rootView itself to
      // be a RelativeLayout; any other view type throws ClassCastException here.
      return new ActivityLoginPasswordBinding((RelativeLayout) rootView, ivBack, ivPassShowHide,
          llBottom, llMailContent, llPhoneContent, llTop, tietPassword, tvAssistantNo,
          tvForgotPassword, tvLblHdr, tvLblPassword, tvLogin, tvMailContent, tvMailUs, tvPassError,
          tvPhoneContent, vwDivider, vwDividerBtm);
    }
    // id still holds the value from the lookup that failed. getResourceName turns it into a
    // readable package:type/entry string, which ends in id/tv_pass_error when that view is the one
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
