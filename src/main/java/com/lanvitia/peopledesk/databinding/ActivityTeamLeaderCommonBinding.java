/*
 * Gives typed access to the root and two child views of one layout. inflate builds the view tree
 * and passes its root to bind. bind finds each required child by id and returns a binding holding
 * them, or throws naming the first id it could not find.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Typed handles to the views of R.layout.activity_team_leader_common. Instances are built only
 * through inflate or
 * bind, and all fields are non-null once built.
 */
public final class ActivityTeamLeaderCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flParent;

  @NonNull
  public final ImageView ivFilter;

  private ActivityTeamLeaderCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flParent,
      @NonNull ImageView ivFilter) {
    this.rootView = rootView;
    this.flParent = flParent;
    this.ivFilter = ivFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamLeaderCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamLeaderCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because the inflater would
    // otherwise return the parent instead of the layout root. The parent only supplies layout
    // params, and addView below does the attaching, so passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_team_leader_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamLeaderCommonBinding bind(@NonNull View rootView) {
    // The resource ID of the first view that is missing; reported in the exception below.
    int id;
    // If both views are missing, only fl_parent is reported, because it is checked first and the
    // break skips the rest.
    missingId: {
      id = R.id.fl_parent;
      FrameLayout flParent = ViewBindings.findChildViewById(rootView, id);
      if (flParent == null) {
        break missingId;
      }

      id = R.id.iv_filter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      // Calling bind on a root that is not a LinearLayout throws ClassCastException here.
      return new ActivityTeamLeaderCommonBinding((LinearLayout) rootView, flParent, ivFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
