/*
 * Binds the dialog_bottom_filter layout to six typed final fields: a close icon, a list, an action
 * row and three text views under a LinearLayout root. Either inflate overload leads to bind, which
 * finds each child by ID. It builds the binding only when none is missing, and otherwise throws
 * with the missing ID's resource name.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class DialogBottomFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llAcceptReject;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomFilterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llAcceptReject,
      @NonNull RecyclerView rvList, @NonNull TextView tvApply, @NonNull TextView tvClear,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llAcceptReject = llAcceptReject;
    this.rvList = rvList;
    this.tvApply = tvApply;
    this.tvClear = tvClear;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The real attach happens below when requested, and
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomFilterBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the failure path after the block reports exactly which
    // view was absent. For example, it reports rv_list when iv_close and ll_accept_reject were
    // found but the list was not.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_accept_reject;
      LinearLayout llAcceptReject = ViewBindings.findChildViewById(rootView, id);
      if (llAcceptReject == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null. rootView must itself be a
      // LinearLayout, or the cast fails.
      return new DialogBottomFilterBinding((LinearLayout) rootView, ivClose, llAcceptReject, rvList,
          tvApply, tvClear, tvTitle);
    }
    // Turns the numeric ID into its resource name for the message. The exception thrown for a
    // missing view is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
