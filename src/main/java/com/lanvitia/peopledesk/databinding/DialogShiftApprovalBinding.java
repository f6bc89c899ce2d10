/*
 * Holds typed references to the fifteen required views of the dialog_shift_approval layout, plus
 * its LinearLayout root, so callers read fields instead of calling findViewById. Callers get an
 * instance from inflate, which builds the view tree and passes its root to bind, or from bind
 * directly on a tree inflated elsewhere. bind looks the views up in a fixed order and builds the
 * binding only when all are found; otherwise it throws NullPointerException naming the first
 * absent id.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.CircleImageView;

/**
 * A view binding class for the layout file {@code dialog_shift_approval.xml}.
 */
public final class DialogShiftApprovalBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers receive it typed as a LinearLayout
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and is set once in the constructor; on any instance that bind
   * returns it refers to a view that was actually found.
   */
  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llApproveRejStatus;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvApplyStatus;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvExtEnd;

  @NonNull
  public final TextView tvExtShift;

  @NonNull
  public final TextView tvExtStart;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNewEnd;

  @NonNull
  public final TextView tvNewShift;

  @NonNull
  public final TextView tvNewStart;

  @NonNull
  public final TextView tvReject;

  /**
   * Only bind calls this constructor, and it passes the views in parameter order, so adding a view
   * means changing the fields, this signature and the call in bind together.
   */
  private DialogShiftApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfilePic, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llApproveRejStatus, @NonNull LinearLayout llParent,
      @NonNull TextView tvApplyStatus, @NonNull TextView tvApprove, @NonNull TextView tvEmpId,
      @NonNull TextView tvExtEnd, @NonNull TextView tvExtShift, @NonNull TextView tvExtStart,
      @NonNull TextView tvName, @NonNull TextView tvNewEnd, @NonNull TextView tvNewShift,
      @NonNull TextView tvNewStart, @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.llAction = llAction;
    this.llApproveRejStatus = llApproveRejStatus;
    this.llParent = llParent;
    this.tvApplyStatus = tvApplyStatus;
    this.tvApprove = tvApprove;
    this.tvEmpId = tvEmpId;
    this.tvExtEnd = tvExtEnd;
    this.tvExtShift = tvExtShift;
    this.tvExtStart = tvExtStart;
    this.tvName = tvName;
    this.tvNewEnd = tvNewEnd;
    this.tvNewShift = tvNewShift;
    this.tvNewStart = tvNewStart;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShiftApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and its own layout attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShiftApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here,
    // and attaching is left to the next step.
    View root = inflater.inflate(R.layout.dialog_shift_approval, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShiftApprovalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Views after a failed lookup are never searched. For example, if tv_emp_id is absent while
    // the six views before it are present, the error names tv_emp_id even when later views are
    // also absent.
    missingId: {
      id = R.id.iv_profile_pic;
      CircleImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_approve_rej_status;
      LinearLayout llApproveRejStatus = ViewBindings.findChildViewById(rootView, id);
      if (llApproveRejStatus == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tv_apply_status;
      TextView tvApplyStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyStatus == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_emp_id;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tv_ext_end;
      TextView tvExtEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvExtEnd == null) {
        break missingId;
      }

      id = R.id.tv_ext_shift;
      TextView tvExtShift = ViewBindings.findChildViewById(rootView, id);
      if (tvExtShift == null) {
        break missingId;
      }

      id = R.id.tv_ext_start;
      TextView tvExtStart = ViewBindings.findChildViewById(rootView, id);
      if (tvExtStart == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_new_end;
      TextView tvNewEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvNewEnd == null) {
        break missingId;
      }

      id = R.id.tv_new_shift;
      TextView tvNewShift = ViewBindings.findChildViewById(rootView, id);
      if (tvNewShift == null) {
        break missingId;
      }

      id = R.id.tv_new_start;
      TextView tvNewStart = ViewBindings.findChildViewById(rootView, id);
      if (tvNewStart == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a root of another type fails here
      // with ClassCastException instead of the missing-view error.
      return new DialogShiftApprovalBinding((LinearLayout) rootView, ivProfilePic, llAction,
          llApproveRejStatus, llParent, tvApplyStatus, tvApprove, tvEmpId, tvExtEnd, tvExtShift,
          tvExtStart, tvName, tvNewEnd, tvNewShift, tvNewStart, tvReject);
    }
    // The numeric id becomes a readable package:type/name string, such as
    // com.lanvitia.peopledesk:id/tv_emp_id, so the message names the layout entry rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
