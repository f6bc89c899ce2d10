/*
 * Holds typed references to the views of the activity_events layout, whose root is a
 * CoordinatorLayout holding an app bar, a tab strip, a toolbar, a header TextView and a
 * ViewPager2. Both inflate methods expand the layout and pass the root to bind. bind looks up each
 * child by ID once and stores it in a final field, so callers read fields instead of searching the
 * tree again. bind either returns a fully populated instance or throws, so no field of a
 * constructed binding is ever null.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanvitia.peopledesk.R;

public final class ActivityEventsBinding implements ViewBinding {
  /**
   * Exposed through getRoot. Because bind casts the root to CoordinatorLayout, a layout whose top
   * element is another type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeaderToolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances only come from bind, after every lookup has returned a view.
   */
  private ActivityEventsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull TextView tvHeaderToolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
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
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the layout is expanded with no container and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here so the inflater uses parent only to build layout params and returns the
    // inflated view itself. Attaching is done by hand below when asked. If attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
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

      // The order of the checks decides which ID gets reported. For example, if app_bar_layout is
      // found but tabLayout is not, id ends as R.id.tabLayout and this return is skipped.
      return new ActivityEventsBinding((CoordinatorLayout) rootView, appBarLayout, tabLayout,
          toolbar, tvHeaderToolbar, viewPager);
    }
    // Turns the numeric ID into its resource name, so the exception message names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
