/*
 * Binds the activity_sr_approval layout: its LinearLayout root plus ten required children, among
 * them a search EditText, a RecyclerView and several TextViews, held as final fields. inflate
 * creates the tree, may attach it to a parent, and then delegates to bind. bind resolves each id
 * in turn and either builds the binding or throws naming the first absent id. Nothing here sets
 * text, listeners or adapters; callers do that through the fields after binding.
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

public final class ActivitySrApprovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPendingCount;

  /**
   * Reached only from bind, after each lookup returned non-null. Several parameters share
   * ImageView, LinearLayout or TextView types, so argument order alone decides which field gets
   * which view.
   */
  private ActivitySrApprovalBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClose, @NonNull ImageView ivShadow, @NonNull LinearLayout llAction,
      @NonNull LinearLayout llEmpty, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvList, @NonNull TextView tvAction, @NonNull TextView tvDate,
      @NonNull TextView tvPendingCount) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivShadow = ivShadow;
    this.llAction = llAction;
    this.llEmpty = llEmpty;
    this.rlSearch = rlSearch;
    this.rvList = rvList;
    this.tvAction = tvAction;
    this.tvDate = tvDate;
    this.tvPendingCount = tvPendingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySrApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySrApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here so attaching is done only by addView below. Passing true
    // with a null parent makes that call fail.
    View root = inflater.inflate(R.layout.activity_sr_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySrApprovalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.et_search;
      // Typed as EditText. A view of an incompatible class under et_search raises
      // ClassCastException at this assignment, not the missing-id error.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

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

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      // The search covers only the tree under this root, so a view with the same id elsewhere in
      // the window is not picked up.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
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

      // The cast expects the root to be a LinearLayout. Any other root type fails here even with
      // all ten children present.
      return new ActivitySrApprovalBinding((LinearLayout) rootView, etSearch, ivClose, ivShadow,
          llAction, llEmpty, rlSearch, rvList, tvAction, tvDate, tvPendingCount);
    }
    // If tv_date and tv_pending_count are both absent, id holds tv_date's id when the break fires,
    // so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
