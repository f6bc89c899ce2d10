/*
 * Provides typed fields for the views in the activity_profile layout. inflate creates the layout,
 * optionally adds it to a parent, and passes the root to bind. bind resolves each required view by
 * id beneath that root, in the same order as the constructor parameters. It constructs the binding
 * only when every lookup succeeds. The first missing id aborts the process with a
 * NullPointerException whose message carries that id's resource name, so no instance ever holds a
 * null view.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * A view binding class for the layout file {@code activity_profile.xml}.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Private field, exposed only through getRoot. It holds the object given to bind after the
   * LinearLayout cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's declared class must match the layout. An id that resolves to a view of another
   * class fails at its lookup with a ClassCastException.
   */
  @NonNull
  public final ImageView ivProfileEdit;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final LinearLayout llApprovalViewLog;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llBranch;

  @NonNull
  public final LinearLayout llChangePhoneNumber;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llMiddle;

  @NonNull
  public final LinearLayout llNotificationSound;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final LinearLayout llProfileDetail;

  @NonNull
  public final LinearLayout llReportingManager;

  @NonNull
  public final LinearLayout llTermsCondition;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvChangePassword;

  @NonNull
  public final TextView tvChangePhoneNumber;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvEmployeeNameF;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvLblApprovalViewLog;

  @NonNull
  public final TextView tvLblBranchName;

  @NonNull
  public final TextView tvLblProfileDetail;

  @NonNull
  public final TextView tvLblReportingManager;

  @NonNull
  public final TextView tvMyDomain;

  @NonNull
  public final TextView tvMyVersion;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReportingManager;

  @NonNull
  public final TextView tvUserId;

  /**
   * Field order, parameter order and lookup order in bind all line up, and the call passes views
   * by position. Many parameters are LinearLayout or TextView, so misplacing one compiles but
   * fills the wrong field.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProfileEdit,
      @NonNull ImageView ivProfilePic, @NonNull LinearLayout llApprovalViewLog,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llBranch,
      @NonNull LinearLayout llChangePhoneNumber, @NonNull LinearLayout llLanguage,
      @NonNull LinearLayout llLogout, @NonNull LinearLayout llMiddle,
      @NonNull LinearLayout llNotificationSound, @NonNull LinearLayout llPrivacyPolicy,
      @NonNull LinearLayout llProfileDetail, @NonNull LinearLayout llReportingManager,
      @NonNull LinearLayout llTermsCondition, @NonNull LinearLayout llTop,
      @NonNull TextView tvBranchName, @NonNull TextView tvChangePassword,
      @NonNull TextView tvChangePhoneNumber, @NonNull TextView tvDesignation,
      @NonNull TextView tvEmployeeNameF, @NonNull TextView tvLanguage,
      @NonNull TextView tvLblApprovalViewLog, @NonNull TextView tvLblBranchName,
      @NonNull TextView tvLblProfileDetail, @NonNull TextView tvLblReportingManager,
      @NonNull TextView tvMyDomain, @NonNull TextView tvMyVersion, @NonNull TextView tvName,
      @NonNull TextView tvReportingManager, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.ivProfileEdit = ivProfileEdit;
    this.ivProfilePic = ivProfilePic;
    this.llApprovalViewLog = llApprovalViewLog;
    this.llBottom = llBottom;
    this.llBranch = llBranch;
    this.llChangePhoneNumber = llChangePhoneNumber;
    this.llLanguage = llLanguage;
    this.llLogout = llLogout;
    this.llMiddle = llMiddle;
    this.llNotificationSound = llNotificationSound;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.llProfileDetail = llProfileDetail;
    this.llReportingManager = llReportingManager;
    this.llTermsCondition = llTermsCondition;
    this.llTop = llTop;
    this.tvBranchName = tvBranchName;
    this.tvChangePassword = tvChangePassword;
    this.tvChangePhoneNumber = tvChangePhoneNumber;
    this.tvDesignation = tvDesignation;
    this.tvEmployeeNameF = tvEmployeeNameF;
    this.tvLanguage = tvLanguage;
    this.tvLblApprovalViewLog = tvLblApprovalViewLog;
    this.tvLblBranchName = tvLblBranchName;
    this.tvLblProfileDetail = tvLblProfileDetail;
    this.tvLblReportingManager = tvLblReportingManager;
    this.tvMyDomain = tvMyDomain;
    this.tvMyVersion = tvMyVersion;
    this.tvName = tvName;
    this.tvReportingManager = tvReportingManager;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_* attributes yield no LayoutParams and defaults
    // apply when the view is later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the value handed to bind, while parent still supplies
    // the LayoutParams. Attaching happens next, so it comes before bind, and a failed bind still
    // leaves the view inside parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup. A break skips the return and reaches the throw with id
    // set to the view that was not found.
    missingId: {
      // The search covers the children of rootView but not rootView itself. A rootView that is not
      // a ViewGroup makes this first lookup fail, and the error names iv_profile_edit.
      id = R.id.iv_profile_edit;
      ImageView ivProfileEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileEdit == null) {
        break missingId;
      }

      id = R.id.iv_profile_pic;
      ImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ll_approval_view_log;
      LinearLayout llApprovalViewLog = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalViewLog == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_branch;
      LinearLayout llBranch = ViewBindings.findChildViewById(rootView, id);
      if (llBranch == null) {
        break missingId;
      }

      id = R.id.ll_change_phone_number;
      LinearLayout llChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (llChangePhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_middle;
      LinearLayout llMiddle = ViewBindings.findChildViewById(rootView, id);
      if (llMiddle == null) {
        break missingId;
      }

      id = R.id.ll_notification_sound;
      LinearLayout llNotificationSound = ViewBindings.findChildViewById(rootView, id);
      if (llNotificationSound == null) {
        break missingId;
      }

      id = R.id.ll_privacy_policy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ll_profile_detail;
      LinearLayout llProfileDetail = ViewBindings.findChildViewById(rootView, id);
      if (llProfileDetail == null) {
        break missingId;
      }

      id = R.id.ll_reporting_manager;
      LinearLayout llReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (llReportingManager == null) {
        break missingId;
      }

      id = R.id.ll_terms_condition;
      LinearLayout llTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (llTermsCondition == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_branch_name;
      TextView tvBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tv_change_password;
      TextView tvChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePassword == null) {
        break missingId;
      }

      id = R.id.tv_change_phone_number;
      TextView tvChangePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhoneNumber == null) {
        break missingId;
      }

      // R.id.tv_designation is also bound by ActivityMyAttendanceRegularizeBinding. Each lookup is
      // confined to its own root, so the shared id is harmless.
      id = R.id.tv_designation;
      TextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tv_employee_name_f;
      TextView tvEmployeeNameF = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeNameF == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_lbl_approval_view_log;
      TextView tvLblApprovalViewLog = ViewBindings.findChildViewById(rootView, id);
      if (tvLblApprovalViewLog == null) {
        break missingId;
      }

      id = R.id.tv_lbl_branch_name;
      TextView tvLblBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvLblBranchName == null) {
        break missingId;
      }

      id = R.id.tv_lbl_profile_detail;
      TextView tvLblProfileDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLblProfileDetail == null) {
        break missingId;
      }

      id = R.id.tv_lbl_reporting_manager;
      TextView tvLblReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (tvLblReportingManager == null) {
        break missingId;
      }

      id = R.id.tv_my_domain;
      TextView tvMyDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDomain == null) {
        break missingId;
      }

      id = R.id.tv_my_version;
      TextView tvMyVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvMyVersion == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reporting_manager;
      TextView tvReportingManager = ViewBindings.findChildViewById(rootView, id);
      if (tvReportingManager == null) {
        break missingId;
      }

      // This is the final required lookup. Only the first missing id is ever reported. For
      // example, if ll_top and tv_user_id are both absent, the error names ll_top.
      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all lookups pass. A root of another ViewGroup
      // type holding every id fails here with a ClassCastException.
      return new ActivityProfileBinding((LinearLayout) rootView, ivProfileEdit, ivProfilePic,
          llApprovalViewLog, llBottom, llBranch, llChangePhoneNumber, llLanguage, llLogout,
          llMiddle, llNotificationSound, llPrivacyPolicy, llProfileDetail, llReportingManager,
          llTermsCondition, llTop, tvBranchName, tvChangePassword, tvChangePhoneNumber,
          tvDesignation, tvEmployeeNameF, tvLanguage, tvLblApprovalViewLog, tvLblBranchName,
          tvLblProfileDetail, tvLblReportingManager, tvMyDomain, tvMyVersion, tvName,
          tvReportingManager, tvUserId);
    }
    // The resource name is in package:type/entry form. For example, if tv_user_id is missing, the
    // message ends with ":id/tv_user_id".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
