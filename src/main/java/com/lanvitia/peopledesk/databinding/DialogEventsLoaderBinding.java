/*
 * Binds the small dialog_events_loader layout to two typed fields: a LottieAnimationView and an
 * inner container under a LinearLayout root. inflate creates the view tree and passes it to bind,
 * which checks that both children exist before building the binding.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvitia.peopledesk.R;

public final class DialogEventsLoaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final LinearLayout llParent;

  private DialogEventsLoaderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lavAnimation, @NonNull LinearLayout llParent) {
    this.rootView = rootView;
    this.lavAnimation = lavAnimation;
    this.llParent = llParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEventsLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEventsLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the method can return the layout root itself. If attaching was
    // asked for, it is done by hand next.
    View root = inflater.inflate(R.layout.dialog_events_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEventsLoaderBinding bind(@NonNull View rootView) {
    int id;
    // The lav_animation lookup runs first, so if both views are missing the error names
    // lav_animation.
    missingId: {
      id = R.id.lav_animation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, because rootView is cast without a check.
      return new DialogEventsLoaderBinding((LinearLayout) rootView, lavAnimation, llParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
