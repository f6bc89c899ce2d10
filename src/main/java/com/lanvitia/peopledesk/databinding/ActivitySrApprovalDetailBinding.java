/*
 * Gives the approval-detail screen typed access to 18 required views of
 * activity_sr_approval_detail: a CircleImageView, two LinearLayouts, a RecyclerView and 14
 * TextViews. Either inflate overload builds the tree and passes its root to bind. bind searches
 * for each id in alphabetical id order and constructs the binding only after all are found. Fields
 * are final and set once by the private constructor; the first missing id ends bind with a
 * NullPointerException naming it, and a root that is not a LinearLayout fails the final cast.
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
 * A view binding class for the layout file {@code activity_sr_approval_detail.xml}.
 */
public final class ActivitySrApprovalDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared with the project's CircleImageView type, so the view under iv_profile_image must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfileImage;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvFromSite;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final TextView tvRequestedBy;

  @NonNull
  public final TextView tvRequestedDate;

  @NonNull
  public final TextView tvShift;

  @NonNull
  public final TextView tvSiteName;

  @NonNull
  public final TextView tvStatusLabel;

  @NonNull
  public final TextView tvTempShift;

  @NonNull
  public final TextView tvToSite;

  /**
   * Takes the root, then the 18 views in bind's lookup order; 14 consecutive TextView parameters
   * mean a transposed pair compiles and would put, say, the tv_approve view into tvDate.
   */
  private ActivitySrApprovalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfileImage, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llMain, @NonNull RecyclerView rvList, @NonNull TextView tvApprove,
      @NonNull TextView tvDate, @NonNull TextView tvEmpId, @NonNull TextView tvEmpName,
      @NonNull TextView tvEmpty, @NonNull TextView tvFromSite, @NonNull TextView tvReject,
      @NonNull TextView tvRequestedBy, @NonNull TextView tvRequestedDate, @NonNull TextView tvShift,
      @NonNull TextView tvSiteName, @NonNull TextView tvStatusLabel, @NonNull TextView tvTempShift,
      @NonNull TextView tvToSite) {
    this.rootView = rootView;
    this.ivProfileImage = ivProfileImage;
    this.llAction = llAction;
    this.llMain = llMain;
    this.rvList = rvList;
    this.tvApprove = tvApprove;
    this.tvDate = tvDate;
    this.tvEmpId = tvEmpId;
    this.tvEmpName = tvEmpName;
    this.tvEmpty = tvEmpty;
    this.tvFromSite = tvFromSite;
    this.tvReject = tvReject;
    this.tvRequestedBy = tvRequestedBy;
    this.tvRequestedDate = tvRequestedDate;
    this.tvShift = tvShift;
    this.tvSiteName = tvSiteName;
    this.tvStatusLabel = tvStatusLabel;
    this.tvTempShift = tvTempShift;
    this.tvToSite = tvToSite;
  }

  /**
   * Returns the same object passed to bind, typed as LinearLayout instead of ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * to one.
   */
  @NonNull
  public static ActivitySrApprovalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySrApprovalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent; attaching happens
    // afterwards through addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sr_approval_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySrApprovalDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the first missing one, and
    // later ids are not checked.
    missingId: {
      id = R.id.iv_profile_image;
      CircleImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_approve;
      TextView tvApprove = ViewBindings.findChildViewById(rootView, id);
      if (tvApprove == null) {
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

      id = R.id.tv_emp_name;
      TextView tvEmpName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpName == null) {
        break missingId;
      }

      // tv_empty follows tv_emp_name because lookups run in alphabetical id order; if tv_empty and
      // tv_to_site are both absent, the message names tv_empty.
      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_from_site;
      TextView tvFromSite = ViewBindings.findChildViewById(rootView, id);
      if (tvFromSite == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.tv_requested_by;
      TextView tvRequestedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestedBy == null) {
        break missingId;
      }

      // Both tv_requested_by and tv_requested_date are required; either one missing stops bind
      // before tv_shift is searched.
      id = R.id.tv_requested_date;
      TextView tvRequestedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestedDate == null) {
        break missingId;
      }

      id = R.id.tv_shift;
      TextView tvShift = ViewBindings.findChildViewById(rootView, id);
      if (tvShift == null) {
        break missingId;
      }

      id = R.id.tv_site_name;
      TextView tvSiteName = ViewBindings.findChildViewById(rootView, id);
      if (tvSiteName == null) {
        break missingId;
      }

      id = R.id.tv_status_label;
      TextView tvStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusLabel == null) {
        break missingId;
      }

      id = R.id.tv_temp_shift;
      TextView tvTempShift = ViewBindings.findChildViewById(rootView, id);
      if (tvTempShift == null) {
        break missingId;
      }

      // tv_to_site is the last id checked, so getting past it means all 18 views were found.
      id = R.id.tv_to_site;
      TextView tvToSite = ViewBindings.findChildViewById(rootView, id);
      if (tvToSite == null) {
        break missingId;
      }

      // The root cast comes only after every lookup, so a missing child is reported ahead of a
      // wrong root type.
      return new ActivitySrApprovalDetailBinding((LinearLayout) rootView, ivProfileImage, llAction,
          llMain, rvList, tvApprove, tvDate, tvEmpId, tvEmpName, tvEmpty, tvFromSite, tvReject,
          tvRequestedBy, tvRequestedDate, tvShift, tvSiteName, tvStatusLabel, tvTempShift,
          tvToSite);
    }
    // getResourceName renders the int id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
