/*
 * Binds row_home_mini_app_inner, exposing two ImageViews, a Lottie animation view, a nested
 * LinearLayout and a title TextView under a LinearLayout root. The view can come from inflate or
 * be a root already inflated elsewhere and passed to bind. Either way, bind resolves all five
 * children in a fixed order and stops at the first one that is absent. The holder keeps final
 * references, so one instance stays tied to the view tree it was built from.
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

import com.airbnb.lottie.LottieAnimationView;
import com.lanvitia.peopledesk.R;

public final class RowHomeMiniAppInnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other view fields, this is assigned once in the private constructor, which only bind
   * calls.
   */
  @NonNull
  public final ImageView ivActionIcon;

  @NonNull
  public final ImageView ivNameIcon;

  @NonNull
  public final LottieAnimationView lavActionIcon;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvTitle;

  private RowHomeMiniAppInnerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivActionIcon, @NonNull ImageView ivNameIcon,
      @NonNull LottieAnimationView lavActionIcon, @NonNull LinearLayout llParent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.ivNameIcon = ivNameIcon;
    this.lavActionIcon = lavActionIcon;
    this.llParent = llParent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeMiniAppInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeMiniAppInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. Attaching is done by the explicit addView, so the
    // returned root is the inflated row and not the parent.
    View root = inflater.inflate(R.layout.row_home_mini_app_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeMiniAppInnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivActionIcon;
      ImageView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.ivNameIcon;
      ImageView ivNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNameIcon == null) {
        break missingId;
      }

      id = R.id.lavActionIcon;
      // The lookup is generic, so a view with this id but of another type would fail with
      // ClassCastException at this assignment rather than with a missing-view error.
      LottieAnimationView lavActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavActionIcon == null) {
        break missingId;
      }

      id = R.id.llParent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RowHomeMiniAppInnerBinding((LinearLayout) rootView, ivActionIcon, ivNameIcon,
          lavActionIcon, llParent, tvTitle);
    }
    // The id here is whichever lookup ran last. For example, it is R.id.lavActionIcon when both
    // icons resolve but the animation view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
