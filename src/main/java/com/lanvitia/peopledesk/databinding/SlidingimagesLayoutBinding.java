/*
 * Binds the slidingimages_layout layout, whose LinearLayout root holds one required
 * RoundRectCornerImageView, ivBannerSmall. inflate builds the views and calls bind, which finds
 * that view by ID and returns the binding, or throws a NullPointerException with the ID's resource
 * name if it is absent.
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

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.RoundRectCornerImageView;

public final class SlidingimagesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundRectCornerImageView ivBannerSmall;

  private SlidingimagesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectCornerImageView ivBannerSmall) {
    this.rootView = rootView;
    this.ivBannerSmall = ivBannerSmall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingimagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingimagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so layout parameters match it; addView below
    // attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.slidingimages_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingimagesLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_banner_small;
      // The found view is cast to the project's RoundRectCornerImageView, so a different view type
      // under this ID fails with ClassCastException.
      RoundRectCornerImageView ivBannerSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerSmall == null) {
        break missingId;
      }

      return new SlidingimagesLayoutBinding((LinearLayout) rootView, ivBannerSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
