/*
 * Binds the activity_separation_approval layout to typed references for its CoordinatorLayout root
 * and six required children. inflate builds the view tree, may attach it to a parent, and then
 * hands the root to bind. bind resolves each child by id and either returns a binding with every
 * field set or throws. Callers read the public final fields once construction is done.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanvitia.peopledesk.R;

public final class ActivitySeparationApprovalBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatImageView ivFilterHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeaderToolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, and only after every lookup there returned
   * non-null.
   */
  private ActivitySeparationApprovalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull AppCompatImageView ivFilterHeader,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvHeaderToolbar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivFilterHeader = ivFilterHeader;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvHeaderToolbar = tvHeaderToolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeparationApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and takes no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeparationApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so layout params can be built from it, but attaching is forced off here
    // and done explicitly below. When attachToParent is true, parent must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.activity_separation_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeparationApprovalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_filter_header;
      AppCompatImageView ivFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterHeader == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_header_toolbar;
      TextView tvHeaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderToolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast expects the root to be a CoordinatorLayout. Any other root type raises
      // ClassCastException here even when all six children were found.
      return new ActivitySeparationApprovalBinding((CoordinatorLayout) rootView, appBarLayout,
          ivFilterHeader, tabLayout, toolbar, tvHeaderToolbar, viewPager);
    }
    // Reached only through a break, when id holds the first id that was not found. For example, if
    // app_bar_layout, iv_filter_header and tabLayout are present but toolbar is absent, the
    // message names the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
