/*
 * Gives typed access to the dialog_leave_approval layout. Both inflate methods hand the inflated
 * tree to bind, which fetches 29 child views by id in a fixed order. bind stops at the first
 * missing id and throws, naming that id. Otherwise it passes every view, with the root, to the
 * private constructor. Callers read the public fields and fill or wire them, because nothing here
 * sets text, adapters or listeners.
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
 * A view binding class for the layout file {@code dialog_leave_approval.xml}.
 */
public final class DialogLeaveApprovalBinding implements ViewBinding {
  /**
   * Only getRoot exposes this field, and it returns the view typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's CircleImageView. The view found under iv_profile_pic must be that
   * class, or the assignment in bind throws ClassCastException.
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
  public final LinearLayout llAttachment;

  @NonNull
  public final LinearLayout llCancelStatus;

  @NonNull
  public final LinearLayout llParent;

  /**
   * The three RecyclerView fields are plain references. No adapter or layout manager is set here,
   * so callers must supply both before anything is listed.
   */
  @NonNull
  public final RecyclerView rvApprovalViewLogList;

  @NonNull
  public final RecyclerView rvAttachment;

  @NonNull
  public final RecyclerView rvDataAttendance;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvAvailableLabel;

  @NonNull
  public final TextView tvAvailableLeave;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvCancelStatus;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvLblReasonLeave;

  @NonNull
  public final TextView tvLeaveApproveDesc;

  @NonNull
  public final TextView tvLeaveType;

  @NonNull
  public final TextView tvNoOfDays;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvToDate;

  /**
   * The vw fields are declared as plain View, so any view class carrying these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View vwAttachment;

  @NonNull
  public final View vwAttendance;

  @NonNull
  public final View vwCancelStatus;

  private DialogLeaveApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfilePic, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llApprovalViewLog, @NonNull LinearLayout llApprovalViewLogContent,
      @NonNull LinearLayout llApprovalViewLogHeader, @NonNull LinearLayout llAttachment,
      @NonNull LinearLayout llCancelStatus, @NonNull LinearLayout llParent,
      @NonNull RecyclerView rvApprovalViewLogList, @NonNull RecyclerView rvAttachment,
      @NonNull RecyclerView rvDataAttendance, @NonNull TextView tvApprove,
      @NonNull TextView tvAvailableLabel, @NonNull TextView tvAvailableLeave,
      @NonNull TextView tvBranchName, @NonNull TextView tvCancelStatus, @NonNull TextView tvEmpId,
      @NonNull TextView tvEmpName, @NonNull TextView tvFromDate, @NonNull TextView tvLblReasonLeave,
      @NonNull TextView tvLeaveApproveDesc, @NonNull TextView tvLeaveType,
      @NonNull TextView tvNoOfDays, @NonNull TextView tvReason, @NonNull TextView tvReject,
      @NonNull TextView tvToDate, @NonNull View vwAttachment, @NonNull View vwAttendance,
      @NonNull View vwCancelStatus) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.llAction = llAction;
    this.llApprovalViewLog = llApprovalViewLog;
    this.llApprovalViewLogContent = llApprovalViewLogContent;
    this.llApprovalViewLogHeader = llApprovalViewLogHeader;
    this.llAttachment = llAttachment;
    this.llCancelStatus = llCancelStatus;
    this.llParent = llParent;
    this.rvApprovalViewLogList = rvApprovalViewLogList;
    this.rvAttachment = rvAttachment;
    this.rvDataAttendance = rvDataAttendance;
    this.tvApprove = tvApprove;
    this.tvAvailableLabel = tvAvailableLabel;
    this.tvAvailableLeave = tvAvailableLeave;
    this.tvBranchName = tvBranchName;
    this.tvCancelStatus = tvCancelStatus;
    this.tvEmpId = tvEmpId;
    this.tvEmpName = tvEmpName;
    this.tvFromDate = tvFromDate;
    this.tvLblReasonLeave = tvLblReasonLeave;
    this.tvLeaveApproveDesc = tvLeaveApproveDesc;
    this.tvLeaveType = tvLeaveType;
    this.tvNoOfDays = tvNoOfDays;
    this.tvReason = tvReason;
    this.tvReject = tvReject;
    this.tvToDate = tvToDate;
    this.vwAttachment = vwAttachment;
    this.vwAttendance = vwAttendance;
    this.vwCancelStatus = vwCancelStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static DialogLeaveApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets default layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaveApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done unattached. The parent, when given, only shapes the layout
    // parameters, and attaching is a separate explicit addView.
    View root = inflater.inflate(R.layout.dialog_leave_approval, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, and it dereferences parent. Callers
      // asking to attach must therefore pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaveApprovalBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block jumps straight to the error path after it. The id
    // variable then still holds whichever id failed, so no separate flag or name variable is
    // needed.
    missingId: {
      id = R.id.iv_profile_pic;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null when nothing carries the id.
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

      id = R.id.ll_attachment;
      LinearLayout llAttachment = ViewBindings.findChildViewById(rootView, id);
      if (llAttachment == null) {
        break missingId;
      }

      id = R.id.ll_cancel_status;
      LinearLayout llCancelStatus = ViewBindings.findChildViewById(rootView, id);
      if (llCancelStatus == null) {
        break missingId;
      }

      // Because the search skips the root, a view with the ll_parent id must sit below the root.
      // An id placed on the root itself would count as missing.
      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      // This is the first of three RecyclerView lookups. Any one of them failing stops the whole
      // bind, even though the later text views may exist.
      id = R.id.rv_approval_view_log_list;
      RecyclerView rvApprovalViewLogList = ViewBindings.findChildViewById(rootView, id);
      if (rvApprovalViewLogList == null) {
        break missingId;
      }

      id = R.id.rv_attachment;
      RecyclerView rvAttachment = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachment == null) {
        break missingId;
      }

      id = R.id.rv_data_attendance;
      RecyclerView rvDataAttendance = ViewBindings.findChildViewById(rootView, id);
      if (rvDataAttendance == null) {
        break missingId;
      }

      // tv_approve and tv_reject are fetched as TextView like the other text fields. Any click
      // behaviour is attached outside this class.
      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_available_label;
      TextView tvAvailableLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableLabel == null) {
        break missingId;
      }

      id = R.id.tv_available_leave;
      TextView tvAvailableLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableLeave == null) {
        break missingId;
      }

      id = R.id.tv_branch_name;
      TextView tvBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tv_cancel_status;
      TextView tvCancelStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelStatus == null) {
        break missingId;
      }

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

      // Lookup order follows the alphabetical order of the field names. If several ids are
      // missing, the exception names only the earliest one in this sequence.
      id = R.id.tv_lbl_reason_leave;
      TextView tvLblReasonLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLblReasonLeave == null) {
        break missingId;
      }

      id = R.id.tv_leave_approve_desc;
      TextView tvLeaveApproveDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveApproveDesc == null) {
        break missingId;
      }

      id = R.id.tv_leave_type;
      TextView tvLeaveType = ViewBindings.findChildViewById(rootView, id);
      if (tvLeaveType == null) {
        break missingId;
      }

      id = R.id.tv_no_of_days;
      TextView tvNoOfDays = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOfDays == null) {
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

      id = R.id.tv_to_date;
      TextView tvToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvToDate == null) {
        break missingId;
      }

      // The last three lookups use the View type, so no cast can fail for them; only absence can.
      id = R.id.vw_attachment;
      View vwAttachment = ViewBindings.findChildViewById(rootView, id);
      if (vwAttachment == null) {
        break missingId;
      }

      id = R.id.vw_attendance;
      View vwAttendance = ViewBindings.findChildViewById(rootView, id);
      if (vwAttendance == null) {
        break missingId;
      }

      id = R.id.vw_cancel_status;
      View vwCancelStatus = ViewBindings.findChildViewById(rootView, id);
      if (vwCancelStatus == null) {
        break missingId;
      }

      // All 29 views were found. Many arguments share a type, for example 15 TextViews, so
      // swapping two of them would still compile but put views in the wrong fields. Keep this list
      // aligned with the constructor's parameter order.
      return new DialogLeaveApprovalBinding((LinearLayout) rootView, ivProfilePic, llAction,
          llApprovalViewLog, llApprovalViewLogContent, llApprovalViewLogHeader, llAttachment,
          llCancelStatus, llParent, rvApprovalViewLogList, rvAttachment, rvDataAttendance,
          tvApprove, tvAvailableLabel, tvAvailableLeave, tvBranchName, tvCancelStatus, tvEmpId,
          tvEmpName, tvFromDate, tvLblReasonLeave, tvLeaveApproveDesc, tvLeaveType, tvNoOfDays,
          tvReason, tvReject, tvToDate, vwAttachment, vwAttendance, vwCancelStatus);
    }
    // getResourceName gives the full package:type/entry name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the resource name, rather than
    // as a null field, so the fault surfaces here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
