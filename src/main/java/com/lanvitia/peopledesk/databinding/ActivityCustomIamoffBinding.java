/*
 * Holds typed references to the views of the activity_custom_iamoff layout so a screen can reach
 * them without repeated lookups. Callers get an instance in one of two ways: inflate builds the
 * view tree and hands it to bind, or they call bind directly on a tree they already have. bind
 * resolves all eleven required child ids below the root and only then calls the private
 * constructor, so a returned binding never holds a null child. The included toolbar comes back as
 * its own binding rather than as a bare view.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityCustomIamoffBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed through getRoot. bind casts the root it is given to
   * LinearLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * Its inner views are reached through this nested binding, not through fields of this class.
   */
  @NonNull
  public final IncludeToolbarFilterBinding includeTool;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvRecycleCustom;

  @NonNull
  public final TextView tvApproveAll;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPendingCount;

  /**
   * The constructor is private, so bind is the only way to build an instance, and bind passes only
   * views it has already null-checked.
   */
  private ActivityCustomIamoffBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull IncludeToolbarFilterBinding includeTool, @NonNull ImageView ivClose,
      @NonNull ImageView ivShadow, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llSubmit,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvRecycleCustom,
      @NonNull TextView tvApproveAll, @NonNull TextView tvDate, @NonNull TextView tvPendingCount) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.includeTool = includeTool;
    this.ivClose = ivClose;
    this.ivShadow = ivShadow;
    this.llEmpty = llEmpty;
    this.llSubmit = llSubmit;
    this.rlSearch = rlSearch;
    this.rvRecycleCustom = rvRecycleCustom;
    this.tvApproveAll = tvApproveAll;
    this.tvDate = tvDate;
    this.tvPendingCount = tvPendingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomIamoffBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomIamoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent still lets it build layout params that
    // fit the container, and attaching happens below by hand, so bind always works on this same
    // root.
    View root = inflater.inflate(R.layout.activity_custom_iamoff, parent, false);
    // If attachToParent is true with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomIamoffBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order. If both ll_empty and tv_date were absent, id would still
      // hold R.id.ll_empty when the block is left, and only that name would be reported.
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.include_tool;
      View includeTool = ViewBindings.findChildViewById(rootView, id);
      if (includeTool == null) {
        break missingId;
      }
      // This runs right after the include's own lookup, before any later id is checked.
      IncludeToolbarFilterBinding binding_includeTool = IncludeToolbarFilterBinding.bind(includeTool);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_recycle_custom;
      RecyclerView rvRecycleCustom = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycleCustom == null) {
        break missingId;
      }

      id = R.id.tv_approve_all;
      TextView tvApproveAll = ViewBindings.findChildViewById(rootView, id);
      if (tvApproveAll == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_pending_count;
      TextView tvPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingCount == null) {
        break missingId;
      }

      return new ActivityCustomIamoffBinding((LinearLayout) rootView, etSearch, binding_includeTool,
          ivClose, ivShadow, llEmpty, llSubmit, rlSearch, rvRecycleCustom, tvApproveAll, tvDate,
          tvPendingCount);
    }
    // Turns the numeric id into its resource name so the exception message names the first absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
