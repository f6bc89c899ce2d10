/*
 * Gives typed access to the dialog_overtime_approval layout. inflate produces the view tree and
 * hands it to bind. bind fetches 23 child views by id, in alphabetical field order, and stops at
 * the first one missing. When all are present they go, with the root, to the private constructor,
 * and callers then use the public fields and getRoot(). No content, adapter or listener is set
 * here.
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
 * A view binding class for the layout file {@code dialog_overtime_approval.xml}.
 */
public final class DialogOvertimeApprovalBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under iv_profile_pic must be the project's CircleImageView class, or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llApprovalViewLog;

  @NonNull
  public final LinearLayout llApprovalViewLogContent;

  @NonNull
  public final LinearLayout llApprovalViewLogHeader;

  @NonNull
  public final LinearLayout llApprovedOtHours;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final LinearLayout llStatusReason;

  @NonNull
  public final RecyclerView rvApprovalViewLogList;

  @NonNull
  public final TextView tvApprove;

  /**
   * tvApprovedOtHours and tvApprovedOtHoursShow are bound from separate ids, so the layout must
   * contain both.
   */
  @NonNull
  public final TextView tvApprovedOtHours;

  @NonNull
  public final TextView tvApprovedOtHoursShow;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOvertimeHour;

  @NonNull
  public final TextView tvOvertimeType;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvWorkDuration;

  /**
   * Private, so instances come only from bind after every view passed a null check. The parameter
   * order must match the argument list in bind.
   */
  private DialogOvertimeApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfilePic, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llApprovalViewLog, @NonNull LinearLayout llApprovalViewLogContent,
      @NonNull LinearLayout llApprovalViewLogHeader, @NonNull LinearLayout llApprovedOtHours,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llReason,
      @NonNull LinearLayout llStatusReason, @NonNull RecyclerView rvApprovalViewLogList,
      @NonNull TextView tvApprove, @NonNull TextView tvApprovedOtHours,
      @NonNull TextView tvApprovedOtHoursShow, @NonNull TextView tvBranch, @NonNull TextView tvDate,
      @NonNull TextView tvEmpId, @NonNull TextView tvName, @NonNull TextView tvOvertimeHour,
      @NonNull TextView tvOvertimeType, @NonNull TextView tvReason, @NonNull TextView tvReject,
      @NonNull TextView tvStatus, @NonNull TextView tvWorkDuration) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.llAction = llAction;
    this.llApprovalViewLog = llApprovalViewLog;
    this.llApprovalViewLogContent = llApprovalViewLogContent;
    this.llApprovalViewLogHeader = llApprovalViewLogHeader;
    this.llApprovedOtHours = llApprovedOtHours;
    this.llParent = llParent;
    this.llReason = llReason;
    this.llStatusReason = llStatusReason;
    this.rvApprovalViewLogList = rvApprovalViewLogList;
    this.tvApprove = tvApprove;
    this.tvApprovedOtHours = tvApprovedOtHours;
    this.tvApprovedOtHoursShow = tvApprovedOtHoursShow;
    this.tvBranch = tvBranch;
    this.tvDate = tvDate;
    this.tvEmpId = tvEmpId;
    this.tvName = tvName;
    this.tvOvertimeHour = tvOvertimeHour;
    this.tvOvertimeType = tvOvertimeType;
    this.tvReason = tvReason;
    this.tvReject = tvReject;
    this.tvStatus = tvStatus;
    this.tvWorkDuration = tvWorkDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOvertimeApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets default layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOvertimeApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent is used only to resolve layout parameters. Attaching happens separately
    // below, and only when requested.
    View root = inflater.inflate(R.layout.dialog_overtime_approval, parent, false);
    if (attachToParent) {
      // This dereferences parent, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOvertimeApprovalBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id, then breaks on null, leaving id on the failing entry. If ll_reason
    // and tv_status were both missing, only ll_reason would be reported, because it is searched
    // first.
    missingId: {
      id = R.id.iv_profile_pic;
      // findChildViewById looks among the children of rootView and their descendants. The root
      // itself is never matched.
      CircleImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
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

      id = R.id.ll_approved_ot_hours;
      LinearLayout llApprovedOtHours = ViewBindings.findChildViewById(rootView, id);
      if (llApprovedOtHours == null) {
        break missingId;
      }

      // Since the root is excluded from the search, the ll_parent id must belong to a view below
      // the root.
      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_reason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.ll_status_reason;
      LinearLayout llStatusReason = ViewBindings.findChildViewById(rootView, id);
      if (llStatusReason == null) {
        break missingId;
      }

      // This is the only RecyclerView here, fetched as a bare reference. Callers must supply its
      // adapter and layout manager.
      id = R.id.rv_approval_view_log_list;
      RecyclerView rvApprovalViewLogList = ViewBindings.findChildViewById(rootView, id);
      if (rvApprovalViewLogList == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_approved_ot_hours;
      TextView tvApprovedOtHours = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedOtHours == null) {
        break missingId;
      }

      id = R.id.tv_approved_ot_hours_show;
      TextView tvApprovedOtHoursShow = ViewBindings.findChildViewById(rootView, id);
      if (tvApprovedOtHoursShow == null) {
        break missingId;
      }

      id = R.id.tv_branch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_emp_id;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_overtime_hour;
      TextView tvOvertimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvOvertimeHour == null) {
        break missingId;
      }

      id = R.id.tv_overtime_type;
      TextView tvOvertimeType = ViewBindings.findChildViewById(rootView, id);
      if (tvOvertimeType == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_work_duration;
      TextView tvWorkDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkDuration == null) {
        break missingId;
      }

      // All 23 views were found. With 13 TextView arguments, reordering any two would compile but
      // swap fields, so keep this list in step with the constructor.
      return new DialogOvertimeApprovalBinding((LinearLayout) rootView, ivProfilePic, llAction,
          llApprovalViewLog, llApprovalViewLogContent, llApprovalViewLogHeader, llApprovedOtHours,
          llParent, llReason, llStatusReason, rvApprovalViewLogList, tvApprove, tvApprovedOtHours,
          tvApprovedOtHoursShow, tvBranch, tvDate, tvEmpId, tvName, tvOvertimeHour, tvOvertimeType,
          tvReason, tvReject, tvStatus, tvWorkDuration);
    }
    // getResourceName returns the full resource name of the id that failed, which is used in the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails bind with a NullPointerException naming it, instead of leaving a null
    // field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
