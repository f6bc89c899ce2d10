/*
 * Gives typed access to every required view in the activity_forget_user_id layout. The inflate
 * overloads create the view tree and delegate to bind, which resolves every ID in turn. bind stops
 * with an exception naming the first ID it cannot find, and otherwise builds the binding with all
 * views present. getRoot then returns the RelativeLayout root for the caller to display.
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
 * Use the {@link ActivityForgetUserIdBinding#inflate} factory methods to create instances
 * of this class.
 */
public final class ActivityForgetUserIdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public, final and assigned only in the constructor, like every field below; none can be null,
   * since bind returns an instance only after all of its lookups succeed.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llFindUser;

  @NonNull
  public final LinearLayout llMailContent;

  @NonNull
  public final LinearLayout llPhoneContent;

  @NonNull
  public final EditText tietPhoneNumber;

  @NonNull
  public final TextView tvAssistantNo;

  @NonNull
  public final TextView tvClickHere;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDomainName;

  @NonNull
  public final TextView tvLblAlert;

  @NonNull
  public final TextView tvLblPhone;

  @NonNull
  public final TextView tvMailContent;

  @NonNull
  public final TextView tvMailUs;

  @NonNull
  public final TextView tvPhoneContent;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvUserIdAndPassError;

  @NonNull
  public final View vwDivider;

  /**
   * Reachable only from bind; the positional order here must match the call in bind exactly,
   * because same-typed arguments such as the many TextViews could be swapped without any compile
   * error.
   */
  private ActivityForgetUserIdBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llFindUser,
      @NonNull LinearLayout llMailContent, @NonNull LinearLayout llPhoneContent,
      @NonNull EditText tietPhoneNumber, @NonNull TextView tvAssistantNo,
      @NonNull TextView tvClickHere, @NonNull TextView tvCode, @NonNull TextView tvDomainName,
      @NonNull TextView tvLblAlert, @NonNull TextView tvLblPhone, @NonNull TextView tvMailContent,
      @NonNull TextView tvMailUs, @NonNull TextView tvPhoneContent, @NonNull TextView tvSubmit,
      @NonNull TextView tvUserIdAndPassError, @NonNull View vwDivider) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llFindUser = llFindUser;
    this.llMailContent = llMailContent;
    this.llPhoneContent = llPhoneContent;
    this.tietPhoneNumber = tietPhoneNumber;
    this.tvAssistantNo = tvAssistantNo;
    this.tvClickHere = tvClickHere;
    this.tvCode = tvCode;
    this.tvDomainName = tvDomainName;
    this.tvLblAlert = tvLblAlert;
    this.tvLblPhone = tvLblPhone;
    this.tvMailContent = tvMailContent;
    this.tvMailUs = tvMailUs;
    this.tvPhoneContent = tvPhoneContent;
    this.tvSubmit = tvSubmit;
    this.tvUserIdAndPassError = tvUserIdAndPassError;
    this.vwDivider = vwDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetUserIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetUserIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forget_user_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetUserIdBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after any break, it names the lookup that failed.
    int id;
    // Lookups run in a fixed order, and the first null result breaks out. If everything up to
    // tv_click_here is found but tv_code is missing, id is R.id.tv_code, the nine lookups after it
    // are skipped, and the exception below names it.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_find_user;
      LinearLayout llFindUser = ViewBindings.findChildViewById(rootView, id);
      if (llFindUser == null) {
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

      id = R.id.tiet_phone_number;
      // The generic return of findChildViewById is cast at this assignment, so a view with this ID
      // that is not an EditText throws ClassCastException here instead of reaching the
      // missing-view path.
      EditText tietPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tietPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_assistant_no;
      TextView tvAssistantNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistantNo == null) {
        break missingId;
      }

      id = R.id.tv_click_here;
      TextView tvClickHere = ViewBindings.findChildViewById(rootView, id);
      if (tvClickHere == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_domain_name;
      TextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_lbl_alert;
      TextView tvLblAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvLblAlert == null) {
        break missingId;
      }

      id = R.id.tv_lbl_phone;
      TextView tvLblPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvLblPhone == null) {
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

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_user_id_and_pass_error;
      TextView tvUserIdAndPassError = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdAndPassError == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      // Declared as plain View, so this lookup accepts any view class that has the ID.
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      // Runs only when all seventeen views were found; rootView must be a RelativeLayout or this
      // cast throws ClassCastException, which happens only after every ID has been checked.
      return new ActivityForgetUserIdBinding((RelativeLayout) rootView, llBottom, llFindUser,
          llMailContent, llPhoneContent, tietPhoneNumber, tvAssistantNo, tvClickHere, tvCode,
          tvDomainName, tvLblAlert, tvLblPhone, tvMailContent, tvMailUs, tvPhoneContent, tvSubmit,
          tvUserIdAndPassError, vwDivider);
    }
    // Turns the numeric ID into its package:type/entry resource name so the error points at the
    // exact absent element.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so code that catches that type also catches a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
