/*
 * Binds the row_home_footer layout, whose LinearLayout root holds an ImageView, a LinearLayout and
 * three TextViews. The inflate overloads create the layout and hand its root to bind. bind finds
 * the five children in order and throws with the name of the first one absent. Only when all are
 * found does it call the private constructor, so each field of an instance is non-null.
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

public final class RowHomeFooterBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind casts the incoming root to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconFooter;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final TextView tvFooter1;

  @NonNull
  public final TextView tvFooter2;

  @NonNull
  public final TextView tvTitleFooter;

  private RowHomeFooterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconFooter,
      @NonNull LinearLayout llFooter, @NonNull TextView tvFooter1, @NonNull TextView tvFooter2,
      @NonNull TextView tvTitleFooter) {
    this.rootView = rootView;
    this.ivIconFooter = ivIconFooter;
    this.llFooter = llFooter;
    this.tvFooter1 = tvFooter1;
    this.tvFooter2 = tvFooter2;
    this.tvTitleFooter = tvTitleFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the root element have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root fitting layout params; false keeps the inflater returning
    // the row root itself.
    View root = inflater.inflate(R.layout.row_home_footer, parent, false);
    // A true attachToParent requires a non-null parent; the row is attached before bind, so a bind
    // failure leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Each miss breaks out with id naming the view; the statements after the block run only in
    // that case.
    missingId: {
      // findChildViewById's generic result is assigned as ImageView, so a view with this id of
      // another class throws ClassCastException here rather than at the null check.
      ImageView ivIconFooter = ViewBindings.findChildViewById(rootView, R.id.ivIconFooter);
      if (ivIconFooter == null) {
        id = R.id.ivIconFooter;
        break missingId;
      }

      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, R.id.llFooter);
      if (llFooter == null) {
        id = R.id.llFooter;
        break missingId;
      }

      TextView tvFooter1 = ViewBindings.findChildViewById(rootView, R.id.tvFooter1);
      if (tvFooter1 == null) {
        id = R.id.tvFooter1;
        break missingId;
      }

      TextView tvFooter2 = ViewBindings.findChildViewById(rootView, R.id.tvFooter2);
      if (tvFooter2 == null) {
        id = R.id.tvFooter2;
        break missingId;
      }

      TextView tvTitleFooter = ViewBindings.findChildViewById(rootView, R.id.tvTitleFooter);
      if (tvTitleFooter == null) {
        id = R.id.tvTitleFooter;
        break missingId;
      }

      return new RowHomeFooterBinding((LinearLayout) rootView, ivIconFooter, llFooter, tvFooter1,
          tvFooter2, tvTitleFooter);
    }
    // For a missing tvFooter2 this yields a name ending in id/tvFooter2; an id these resources do
    // not know raises Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception reaches callers of bind and of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
