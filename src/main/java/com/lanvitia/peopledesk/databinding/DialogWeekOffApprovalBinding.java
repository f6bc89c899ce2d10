/*
 * Gives typed access to the twenty-six child views of the dialog_week_off_approval layout. Either
 * inflate overload produces a root and passes it to bind. bind looks the ids up one by one in
 * alphabetical order of their names, stops at the first that is absent, and throws a
 * NullPointerException naming it. When all are present, it passes them and the root, cast to
 * LinearLayout, to the private constructor. The binding only holds the views and sets no text,
 * listeners or adapters.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.CircleImageView;

/**
 * A view binding class for the layout file {@code dialog_week_off_approval.xml}.
 */
public final class DialogWeekOffApprovalBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the view given to bind, and bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the app's CircleImageView, so a plain ImageView carrying iv_profile_pic makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final TextView lblCompoffReason;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llAppliedOn;

  @NonNull
  public final LinearLayout llApprovalTo;

  @NonNull
  public final LinearLayout llApprovalViewLog;

  @NonNull
  public final LinearLayout llApprovalViewLogContent;

  @NonNull
  public final LinearLayout llApprovalViewLogHeader;

  @NonNull
  public final LinearLayout llApproveDesc;

  @NonNull
  public final LinearLayout llCompoffReason;

  /**
   * Found by id like every other child and kept apart from rootView, so the two fields are
   * separate handles.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llWorkedDate;

  /**
   * bind only finds this list; no adapter or layout manager is attached here, so callers must set
   * them before it can show items.
   */
  @NonNull
  public final RecyclerView rvApprovalViewLogList;

  @NonNull
  public final TextView tvAppliedOn;

  @NonNull
  public final TextView tvApprovalTo;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvApproveDesc;

  @NonNull
  public final TextView tvCompoffReason;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvNoOfDays;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvToDate;

  @NonNull
  public final TextView tvWorkedDate;

  /**
   * Declared as plain View, so a view of any class carrying vw_approve_desc satisfies the lookup.
   */
  @NonNull
  public final View vwApproveDesc;

  /**
   * Private, so instances come only from bind, which passes an argument only after checking it is
   * non-null.
   */
  private DialogWeekOffApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfilePic, @NonNull TextView lblCompoffReason,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llAppliedOn,
      @NonNull LinearLayout llApprovalTo, @NonNull LinearLayout llApprovalViewLog,
      @NonNull LinearLayout llApprovalViewLogContent, @NonNull LinearLayout llApprovalViewLogHeader,
      @NonNull LinearLayout llApproveDesc, @NonNull LinearLayout llCompoffReason,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llWorkedDate,
      @NonNull RecyclerView rvApprovalViewLogList, @NonNull TextView tvAppliedOn,
      @NonNull TextView tvApprovalTo, @NonNull TextView tvApprove, @NonNull TextView tvApproveDesc,
      @NonNull TextView tvCompoffReason, @NonNull TextView tvEmpId, @NonNull TextView tvEmpName,
      @NonNull TextView tvFromDate, @NonNull TextView tvNoOfDays, @NonNull TextView tvReject,
      @NonNull TextView tvToDate, @NonNull TextView tvWorkedDate, @NonNull View vwApproveDesc) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.lblCompoffReason = lblCompoffReason;
    this.llAction = llAction;
    this.llAppliedOn = llAppliedOn;
    this.llApprovalTo = llApprovalTo;
    this.llApprovalViewLog = llApprovalViewLog;
    this.llApprovalViewLogContent = llApprovalViewLogContent;
    this.llApprovalViewLogHeader = llApprovalViewLogHeader;
    this.llApproveDesc = llApproveDesc;
    this.llCompoffReason = llCompoffReason;
    this.llParent = llParent;
    this.llWorkedDate = llWorkedDate;
    this.rvApprovalViewLogList = rvApprovalViewLogList;
    this.tvAppliedOn = tvAppliedOn;
    this.tvApprovalTo = tvApprovalTo;
    this.tvApprove = tvApprove;
    this.tvApproveDesc = tvApproveDesc;
    this.tvCompoffReason = tvCompoffReason;
    this.tvEmpId = tvEmpId;
    this.tvEmpName = tvEmpName;
    this.tvFromDate = tvFromDate;
    this.tvNoOfDays = tvNoOfDays;
    this.tvReject = tvReject;
    this.tvToDate = tvToDate;
    this.tvWorkedDate = tvWorkedDate;
    this.vwApproveDesc = vwApproveDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeekOffApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attach, so the root has no parent from which to build layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeekOffApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than parent, which is the
    // view bind needs; attaching is handled separately.
    View root = inflater.inflate(R.layout.dialog_week_off_approval, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup still leaves the root added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogWeekOffApprovalBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A break leaves this block and skips the return, so the code after the block runs only when
    // some lookup returned null.
    missingId: {
      // Ids are checked in alphabetical order of their names, so when several are missing the
      // message names the alphabetically first.
      id = R.id.iv_profile_pic;
      CircleImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.lbl_compoff_reason;
      TextView lblCompoffReason = ViewBindings.findChildViewById(rootView, id);
      if (lblCompoffReason == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_applied_on;
      LinearLayout llAppliedOn = ViewBindings.findChildViewById(rootView, id);
      if (llAppliedOn == null) {
        break missingId;
      }

      id = R.id.ll_approval_to;
      LinearLayout llApprovalTo = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalTo == null) {
        break missingId;
      }

      id = R.id.ll_approval_view_log;
      LinearLayout llApprovalViewLog = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalViewLog == null) {
        break missingId;
      }

      id = R.id.ll_approval_view_log_content;
      LinearLayout llApprovalViewLogContent = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalViewLogContent == null) {
        break missingId;
      }

      id = R.id.ll_approval_view_log_header;
      LinearLayout llApprovalViewLogHeader = ViewBindings.findChildViewById(rootView, id);
      if (llApprovalViewLogHeader == null) {
        break missingId;
      }

      id = R.id.ll_approve_desc;
      LinearLayout llApproveDesc = ViewBindings.findChildViewById(rootView, id);
      if (llApproveDesc == null) {
        break missingId;
      }

      id = R.id.ll_compoff_reason;
      LinearLayout llCompoffReason = ViewBindings.findChildViewById(rootView, id);
      if (llCompoffReason == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_worked_date;
      LinearLayout llWorkedDate = ViewBindings.findChildViewById(rootView, id);
      if (llWorkedDate == null) {
        break missingId;
      }

      id = R.id.rv_approval_view_log_list;
      RecyclerView rvApprovalViewLogList = ViewBindings.findChildViewById(rootView, id);
      if (rvApprovalViewLogList == null) {
        break missingId;
      }

      id = R.id.tv_applied_on;
      TextView tvAppliedOn = ViewBindings.findChildViewById(rootView, id);
      if (tvAppliedOn == null) {
        break missingId;
      }

      id = R.id.tv_approval_to;
      TextView tvApprovalTo = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovalTo == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_approve_desc;
      TextView tvApproveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveDesc == null) {
        break missingId;
      }

      id = R.id.tv_compoff_reason;
      TextView tvCompoffReason = ViewBindings.findChildViewById(rootView, id);
      if (tvCompoffReason == null) {
        break missingId;
      }

      // Example: if every view before this one is found but tv_emp_id is absent, id equals
      // R.id.tv_emp_id at the break and the seven later lookups never run.
      id = R.id.tv_emp_id;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tv_emp_name;
      TextView tvEmpName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpName == null) {
        break missingId;
      }

      id = R.id.tv_from_date;
      TextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tv_no_of_days;
      TextView tvNoOfDays = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfDays == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_to_date;
      TextView tvToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate == null) {
        break missingId;
      }

      id = R.id.tv_worked_date;
      TextView tvWorkedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkedDate == null) {
        break missingId;
      }

      // Last lookup, reached only after the twenty-five earlier views were found.
      id = R.id.vw_approve_desc;
      View vwApproveDesc = ViewBindings.findChildViewById(rootView, id);
      if (vwApproveDesc == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a LinearLayout fails with
      // ClassCastException and never with the missing-view message.
      return new DialogWeekOffApprovalBinding((LinearLayout) rootView, ivProfilePic,
          lblCompoffReason, llAction, llAppliedOn, llApprovalTo, llApprovalViewLog,
          llApprovalViewLogContent, llApprovalViewLogHeader, llApproveDesc, llCompoffReason,
          llParent, llWorkedDate, rvApprovalViewLogList, tvAppliedOn, tvApprovalTo, tvApprove,
          tvApproveDesc, tvCompoffReason, tvEmpId, tvEmpName, tvFromDate, tvNoOfDays, tvReject,
          tvToDate, tvWorkedDate, vwApproveDesc);
    }
    // getResourceName returns the package:type/entry form, so the message ends in, for example,
    // id/tv_reject.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and bind declare no exception and callers need
    // no catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
