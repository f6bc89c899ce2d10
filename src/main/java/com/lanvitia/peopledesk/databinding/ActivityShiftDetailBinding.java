/*
 * Binds the activity_shift_detail layout, whose root is a LinearLayout, to twenty-eight typed
 * child references. inflate creates the tree from the layout resource and may attach it to a
 * parent; either way the root then goes through bind. bind looks each child up by id in a fixed
 * order, stops at the first one it cannot find and reports that id in a NullPointerException. The
 * private constructor runs only when every lookup succeeds, so a returned binding has no null
 * field. The fields are final and set once, so they keep the view objects found at bind time.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvitia.peopledesk.R;

public final class ActivityShiftDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatImageView ivMessgae;

  /**
   * Typed as the Lottie animation view. If the layout puts a view of another class under
   * lav_animation, bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final LinearLayout llDesignation;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llShiftRequire;

  @NonNull
  public final LinearLayout llShiftTime;

  @NonNull
  public final LinearLayout llStatus;

  /**
   * bind's lookups search beneath the root, not only its direct children. This container and any
   * view inside it can therefore each be bound to its own field.
   */
  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RelativeLayout rlAvailReq;

  @NonNull
  public final RelativeLayout rlUnAvailReq;

  @NonNull
  public final RecyclerView rvEmpList;

  /**
   * A second list, distinct from rvEmpList by id. Neither gets an adapter or layout manager here;
   * callers set those through the fields.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAddEmployee;

  @NonNull
  public final TextView tvAvailEmpCnt;

  @NonNull
  public final TextView tvAvailEmpEdit;

  @NonNull
  public final TextView tvAvailEmpLbl;

  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvShiftName;

  @NonNull
  public final TextView tvShiftTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUnAvailReqCnt;

  @NonNull
  public final TextView tvUnAvailReqTitle;

  /**
   * Declared as plain View, so any view class placed under vw_divider satisfies the lookup without
   * a type mismatch.
   */
  @NonNull
  public final View vwDivider;

  /**
   * Parameter order must match the argument order in bind's return. Many parameters share a type,
   * so a swap would compile but attach views to the wrong fields.
   */
  private ActivityShiftDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivMessgae, @NonNull LottieAnimationView lavAnimation,
      @NonNull LinearLayout llDesignation, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llMessage,
      @NonNull LinearLayout llShiftRequire, @NonNull LinearLayout llShiftTime,
      @NonNull LinearLayout llStatus, @NonNull NestedScrollView nsvParent,
      @NonNull RelativeLayout rlAvailReq, @NonNull RelativeLayout rlUnAvailReq,
      @NonNull RecyclerView rvEmpList, @NonNull RecyclerView rvList,
      @NonNull TextView tvAddEmployee, @NonNull TextView tvAvailEmpCnt,
      @NonNull TextView tvAvailEmpEdit, @NonNull TextView tvAvailEmpLbl,
      @NonNull TextView tvDesignation, @NonNull TextView tvLocation, @NonNull TextView tvShiftName,
      @NonNull TextView tvShiftTime, @NonNull TextView tvStatus, @NonNull TextView tvUnAvailReqCnt,
      @NonNull TextView tvUnAvailReqTitle, @NonNull View vwDivider) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivEdit = ivEdit;
    this.ivMessgae = ivMessgae;
    this.lavAnimation = lavAnimation;
    this.llDesignation = llDesignation;
    this.llEmpty = llEmpty;
    this.llLocation = llLocation;
    this.llMessage = llMessage;
    this.llShiftRequire = llShiftRequire;
    this.llShiftTime = llShiftTime;
    this.llStatus = llStatus;
    this.nsvParent = nsvParent;
    this.rlAvailReq = rlAvailReq;
    this.rlUnAvailReq = rlUnAvailReq;
    this.rvEmpList = rvEmpList;
    this.rvList = rvList;
    this.tvAddEmployee = tvAddEmployee;
    this.tvAvailEmpCnt = tvAvailEmpCnt;
    this.tvAvailEmpEdit = tvAvailEmpEdit;
    this.tvAvailEmpLbl = tvAvailEmpLbl;
    this.tvDesignation = tvDesignation;
    this.tvLocation = tvLocation;
    this.tvShiftName = tvShiftName;
    this.tvShiftTime = tvShiftTime;
    this.tvStatus = tvStatus;
    this.tvUnAvailReqCnt = tvUnAvailReqCnt;
    this.tvUnAvailReqTitle = tvUnAvailReqTitle;
    this.vwDivider = vwDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShiftDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root gets no layout params from a parent and is
    // added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShiftDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so attaching happens only through the explicit addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_shift_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShiftDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several ids are absent the error names the
      // earliest. For example, if both iv_arrow and vw_divider are missing, only iv_arrow is
      // reported.
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_messgae;
      AppCompatImageView ivMessgae = ViewBindings.findChildViewById(rootView, id);
      if (ivMessgae == null) {
        break missingId;
      }

      id = R.id.lav_animation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      // Each id is stored in the shared local before its lookup. That is how the code after the
      // labeled block knows which view failed without tracking it separately.
      id = R.id.ll_designation;
      LinearLayout llDesignation = ViewBindings.findChildViewById(rootView, id);
      if (llDesignation == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.ll_message;
      LinearLayout llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_shift_require;
      LinearLayout llShiftRequire = ViewBindings.findChildViewById(rootView, id);
      if (llShiftRequire == null) {
        break missingId;
      }

      id = R.id.ll_shift_time;
      LinearLayout llShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (llShiftTime == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      // A view found here also counts if it is nested deep in the tree. Only the root itself is
      // outside the search.
      id = R.id.nsv_parent;
      NestedScrollView nsvParent = ViewBindings.findChildViewById(rootView, id);
      if (nsvParent == null) {
        break missingId;
      }

      id = R.id.rl_avail_req;
      RelativeLayout rlAvailReq = ViewBindings.findChildViewById(rootView, id);
      if (rlAvailReq == null) {
        break missingId;
      }

      id = R.id.rl_un_avail_req;
      RelativeLayout rlUnAvailReq = ViewBindings.findChildViewById(rootView, id);
      if (rlUnAvailReq == null) {
        break missingId;
      }

      id = R.id.rv_emp_list;
      RecyclerView rvEmpList = ViewBindings.findChildViewById(rootView, id);
      if (rvEmpList == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // From here on the lookups are TextViews. A view of an incompatible class under one of these
      // ids surfaces as ClassCastException, not as a missing-id error.
      id = R.id.tv_add_employee;
      TextView tvAddEmployee = ViewBindings.findChildViewById(rootView, id);
      if (tvAddEmployee == null) {
        break missingId;
      }

      id = R.id.tv_avail_emp_cnt;
      TextView tvAvailEmpCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailEmpCnt == null) {
        break missingId;
      }

      id = R.id.tv_avail_emp_edit;
      TextView tvAvailEmpEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailEmpEdit == null) {
        break missingId;
      }

      id = R.id.tv_avail_emp_lbl;
      TextView tvAvailEmpLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailEmpLbl == null) {
        break missingId;
      }

      id = R.id.tv_designation;
      TextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_shift_name;
      TextView tvShiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftName == null) {
        break missingId;
      }

      id = R.id.tv_shift_time;
      TextView tvShiftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_un_avail_req_cnt;
      TextView tvUnAvailReqCnt = ViewBindings.findChildViewById(rootView, id);
      if (tvUnAvailReqCnt == null) {
        break missingId;
      }

      id = R.id.tv_un_avail_req_title;
      TextView tvUnAvailReqTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnAvailReqTitle == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      // Last lookup. Reaching the return below means all twenty-eight ids resolved.
      View vwDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwDivider == null) {
        break missingId;
      }

      // The cast expects the root to be a LinearLayout. Any other root type fails here after every
      // child was already found.
      return new ActivityShiftDetailBinding((LinearLayout) rootView, ivArrow, ivEdit, ivMessgae,
          lavAnimation, llDesignation, llEmpty, llLocation, llMessage, llShiftRequire, llShiftTime,
          llStatus, nsvParent, rlAvailReq, rlUnAvailReq, rvEmpList, rvList, tvAddEmployee,
          tvAvailEmpCnt, tvAvailEmpEdit, tvAvailEmpLbl, tvDesignation, tvLocation, tvShiftName,
          tvShiftTime, tvStatus, tvUnAvailReqCnt, tvUnAvailReqTitle, vwDivider);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example com.lanvitia.peopledesk:id/tv_status when tv_status was
    // the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
