/*
 * Binds row_home_today_task_inner, a LinearLayout root with two ImageViews, a nested LinearLayout
 * and three TextViews, and exposes the root a second time as llInnerParent. bind resolves the
 * children in field order, but takes llInnerParent straight from the root, so that entry can never
 * be the missing one. Both inflate overloads funnel into bind, and the holder's final fields tie
 * it to a single view tree.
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

public final class RowHomeTodayTaskInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  /**
   * This is separate from llInnerParent: it is a descendant found by its own id.
   */
  @NonNull
  public final LinearLayout llDsParent;

  /**
   * Refers to the same object as getRoot(), so changes made through either one affect the same
   * view.
   */
  @NonNull
  public final LinearLayout llInnerParent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDsCount;

  @NonNull
  public final TextView tvTitle;

  private RowHomeTodayTaskInnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llDsParent,
      @NonNull LinearLayout llInnerParent, @NonNull TextView tvDescription,
      @NonNull TextView tvDsCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.llDsParent = llDsParent;
    this.llInnerParent = llInnerParent;
    this.tvDescription = tvDescription;
    this.tvDsCount = tvDsCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeTodayTaskInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeTodayTaskInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here. Attaching, if requested, happens in the following
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_home_today_task_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeTodayTaskInnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llDsParent;
      // Lookups search only descendants of the root, which is why the root's own entry below is
      // not fetched by id.
      LinearLayout llDsParent = ViewBindings.findChildViewById(rootView, id);
      if (llDsParent == null) {
        break missingId;
      }

      // The root layout itself is the inner parent.
      LinearLayout llInnerParent = (LinearLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDsCount;
      TextView tvDsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDsCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the root and as llInnerParent, so both casts
      // succeed or fail together.
      return new RowHomeTodayTaskInnerBinding((LinearLayout) rootView, ivArrow, ivIcon, llDsParent,
          llInnerParent, tvDescription, tvDsCount, tvTitle);
    }
    // The id reported here can be ivArrow, ivIcon, llDsParent, tvDescription, tvDsCount or
    // tvTitle, but never llInnerParent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
