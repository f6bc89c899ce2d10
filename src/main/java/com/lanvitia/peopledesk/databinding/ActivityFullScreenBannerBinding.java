/*
 * Binds the activity_full_screen_banner layout to typed fields for a LinearLayoutCompat, a
 * RecyclerView, two TextViews and a ViewPager2. inflate creates the tree and calls bind, which
 * looks up all five IDs in order. bind throws on the first one that is missing and otherwise
 * returns a binding whose root is a LinearLayout.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvitia.peopledesk.R;

/**
 * Use the {@link ActivityFullScreenBannerBinding#inflate} factory methods to create instances
 * of this class.
 */
public final class ActivityFullScreenBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and non-null, because the constructor runs only after bind has
   * found all five views.
   */
  @NonNull
  public final LinearLayoutCompat llClose;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ViewPager2 vpFullBanner;

  private ActivityFullScreenBannerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat llClose, @NonNull RecyclerView rvIndicator,
      @NonNull TextView tvBack, @NonNull TextView tvNext, @NonNull ViewPager2 vpFullBanner) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.rvIndicator = rvIndicator;
    this.tvBack = tvBack;
    this.tvNext = tvNext;
    this.vpFullBanner = vpFullBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_full_screen_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenBannerBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the code breaks out with id still set to that lookup. If only
    // vp_full_banner is absent, the four earlier views are found first and the message names
    // vp_full_banner.
    missingId: {
      id = R.id.llClose;
      LinearLayoutCompat llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.vp_full_banner;
      // The generic result is cast to ViewPager2 at this assignment, so a different view class
      // under this ID throws ClassCastException instead of the missing-view exception.
      ViewPager2 vpFullBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpFullBanner == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, and this cast happens only after all five IDs resolved.
      return new ActivityFullScreenBannerBinding((LinearLayout) rootView, llClose, rvIndicator,
          tvBack, tvNext, vpFullBanner);
    }
    // Resolves the failing ID to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
