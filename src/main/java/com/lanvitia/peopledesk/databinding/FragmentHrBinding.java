/*
 * Gives typed access to the views of the fragment_hr layout, whose root is a CoordinatorLayout.
 * Both inflate overloads inflate that layout and pass the root to bind. bind looks up each
 * required child by resource ID in a fixed order and builds the binding only when every lookup
 * succeeds. The first missing child stops the lookups and raises a NullPointerException naming its
 * ID, so a binding object always has a non-null view in every field. Callers keep the binding and
 * read views from its final fields, and getRoot returns the top of the tree.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.RoundRectCornerImageView;

public final class FragmentHrBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the same object that clParent holds,
   * because bind uses the cast root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Not found by ID: bind fills it with the root view itself, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final CoordinatorLayout clParent;

  @NonNull
  public final ImageView ivCustomerLogo;

  @NonNull
  public final RoundRectCornerImageView ivEmployeeImageHr;

  @NonNull
  public final ImageView ivHrIcon;

  @NonNull
  public final LinearLayout llAnnouncement;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llEmpProfile;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RelativeLayout llHrToolbar;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvAnnouncement;

  @NonNull
  public final RecyclerView rvHrData;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final TextView tvEmployeeNameF;

  @NonNull
  public final TextView tvProfileHr;

  @NonNull
  public final View vwIconDivider;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a view; the fields are assigned once and never change.
   */
  private FragmentHrBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull CoordinatorLayout clParent, @NonNull ImageView ivCustomerLogo,
      @NonNull RoundRectCornerImageView ivEmployeeImageHr, @NonNull ImageView ivHrIcon,
      @NonNull LinearLayout llAnnouncement, @NonNull LinearLayout llBg,
      @NonNull LinearLayout llEmpProfile, @NonNull LinearLayout llEmpty,
      @NonNull RelativeLayout llHrToolbar, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView rvAnnouncement, @NonNull RecyclerView rvHrData,
      @NonNull RecyclerView rvIndicator, @NonNull TextView tvEmployeeNameF,
      @NonNull TextView tvProfileHr, @NonNull View vwIconDivider) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clParent = clParent;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivEmployeeImageHr = ivEmployeeImageHr;
    this.ivHrIcon = ivHrIcon;
    this.llAnnouncement = llAnnouncement;
    this.llBg = llBg;
    this.llEmpProfile = llEmpProfile;
    this.llEmpty = llEmpty;
    this.llHrToolbar = llHrToolbar;
    this.nestedScrollView = nestedScrollView;
    this.rvAnnouncement = rvAnnouncement;
    this.rvHrData = rvHrData;
    this.rvIndicator = rvIndicator;
    this.tvEmployeeNameF = tvEmployeeNameF;
    this.tvProfileHr = tvProfileHr;
    this.vwIconDivider = vwIconDivider;
  }

  /**
   * Returns the root stored at construction, typed as CoordinatorLayout rather than plain View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentHrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentHrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches below with addView instead; the parent is
    // still passed so the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.fragment_hr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks a required child, bind's exception comes out of this call, after the
    // root may already have been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated from fragment_hr by any means, not only by inflate; the root must be a
   * CoordinatorLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentHrBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: any break jumps past the return to the error path at the end, so the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView and returns null when no view has the ID; its
      // generic result is cast to the declared type, so a view with this ID but another class
      // throws ClassCastException instead of breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root itself serves as clParent, so no lookup or null check is needed; this cast throws
      // ClassCastException if the root is not a CoordinatorLayout, and it runs only after the app
      // bar was found.
      CoordinatorLayout clParent = (CoordinatorLayout) rootView;

      // The lookups run in this fixed order, so when several views are missing only the first in
      // this order is reported; for example, if ivCustomerLogo and llEmpty are both absent,
      // ivCustomerLogo is named.
      id = R.id.ivCustomerLogo;
      ImageView ivCustomerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerLogo == null) {
        break missingId;
      }

      id = R.id.ivEmployeeImageHr;
      RoundRectCornerImageView ivEmployeeImageHr = ViewBindings.findChildViewById(rootView, id);
      if (ivEmployeeImageHr == null) {
        break missingId;
      }

      id = R.id.ivHrIcon;
      ImageView ivHrIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHrIcon == null) {
        break missingId;
      }

      id = R.id.llAnnouncement;
      LinearLayout llAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (llAnnouncement == null) {
        break missingId;
      }

      id = R.id.llBg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.llEmpProfile;
      LinearLayout llEmpProfile = ViewBindings.findChildViewById(rootView, id);
      if (llEmpProfile == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llHrToolbar;
      RelativeLayout llHrToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llHrToolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rvAnnouncement;
      RecyclerView rvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (rvAnnouncement == null) {
        break missingId;
      }

      id = R.id.rvHrData;
      RecyclerView rvHrData = ViewBindings.findChildViewById(rootView, id);
      if (rvHrData == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.tvEmployeeNameF;
      TextView tvEmployeeNameF = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeNameF == null) {
        break missingId;
      }

      id = R.id.tvProfileHr;
      TextView tvProfileHr = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileHr == null) {
        break missingId;
      }

      id = R.id.vwIconDivider;
      View vwIconDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwIconDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for the private rootView
      // field, so rootView and clParent end up as the same object.
      return new FragmentHrBinding((CoordinatorLayout) rootView, appBarLayout, clParent,
          ivCustomerLogo, ivEmployeeImageHr, ivHrIcon, llAnnouncement, llBg, llEmpProfile, llEmpty,
          llHrToolbar, nestedScrollView, rvAnnouncement, rvHrData, rvIndicator, tvEmployeeNameF,
          tvProfileHr, vwIconDivider);
    }
    // id still holds the ID whose lookup returned null; getResourceName turns it into a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, so a caller never holds a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
