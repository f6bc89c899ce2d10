/*
 * Holds typed references to the views of the row_hr_dashbaord_inner layout so callers can reach
 * them without repeated lookups. The two inflate methods create the views and hand the root to
 * bind, which looks up each required child by ID and throws with the missing view's resource name
 * if any is absent. An instance exists only once every lookup has succeeded, so each public field
 * is non-null and final for the binding's lifetime. The root itself is reused as llParent rather
 * than being found as a child.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class RowHrDashbaordInnerBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; in this layout it is the same object stored in
   * llParent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconTl;

  @NonNull
  public final ImageView ivIconTlDummy;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llActionDummy;

  @NonNull
  public final LinearLayout llIconDummy;

  @NonNull
  public final LinearLayout llIconParentDummy;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llQuickLinks;

  @NonNull
  public final LinearLayout llQuickLinksDummy;

  /**
   * Typed as RelativeLayout, so the view with this ID must be a RelativeLayout or subclass;
   * otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTlActivities;

  @NonNull
  public final LinearLayout llTlActivitiesDummy;

  @NonNull
  public final TextView tvDescTl;

  @NonNull
  public final TextView tvDescTlDummy;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDummy;

  @NonNull
  public final TextView tvTitleTl;

  @NonNull
  public final TextView tvTitleTlDummy;

  private RowHrDashbaordInnerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivIconTl, @NonNull ImageView ivIconTlDummy,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llActionDummy,
      @NonNull LinearLayout llIconDummy, @NonNull LinearLayout llIconParentDummy,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llQuickLinks,
      @NonNull LinearLayout llQuickLinksDummy, @NonNull RelativeLayout llTlActivities,
      @NonNull LinearLayout llTlActivitiesDummy, @NonNull TextView tvDescTl,
      @NonNull TextView tvDescTlDummy, @NonNull TextView tvTitle, @NonNull TextView tvTitleDummy,
      @NonNull TextView tvTitleTl, @NonNull TextView tvTitleTlDummy) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIconTl = ivIconTl;
    this.ivIconTlDummy = ivIconTlDummy;
    this.llAction = llAction;
    this.llActionDummy = llActionDummy;
    this.llIconDummy = llIconDummy;
    this.llIconParentDummy = llIconParentDummy;
    this.llParent = llParent;
    this.llQuickLinks = llQuickLinks;
    this.llQuickLinksDummy = llQuickLinksDummy;
    this.llTlActivities = llTlActivities;
    this.llTlActivitiesDummy = llTlActivitiesDummy;
    this.tvDescTl = tvDescTl;
    this.tvDescTlDummy = tvDescTlDummy;
    this.tvTitle = tvTitle;
    this.tvTitleDummy = tvTitleDummy;
    this.tvTitleTl = tvTitleTl;
    this.tvTitleTlDummy = tvTitleTlDummy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHrDashbaordInnerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout parameters for the root from its XML
    // attributes; use the three-argument form when they matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHrDashbaordInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but never attaches here, so the root gets layout parameters for that
    // parent while attachment stays under attachToParent's control.
    View root = inflater.inflate(R.layout.row_hr_dashbaord_inner, parent, false);
    // When attachToParent is true parent must be non-null, since addView is called on it directly;
    // the root is attached before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHrDashbaordInnerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was not
    // found, which the code after the block turns into an error message; a full pass returns from
    // inside the block instead.
    missingId: {
      // IDs are checked in this order, so if both ivIcon and tvTitle were missing only ivIcon
      // would be reported.
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconTl;
      ImageView ivIconTl = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTl == null) {
        break missingId;
      }

      id = R.id.ivIconTlDummy;
      ImageView ivIconTlDummy = ViewBindings.findChildViewById(rootView, id);
      if (ivIconTlDummy == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.llActionDummy;
      LinearLayout llActionDummy = ViewBindings.findChildViewById(rootView, id);
      if (llActionDummy == null) {
        break missingId;
      }

      id = R.id.llIconDummy;
      LinearLayout llIconDummy = ViewBindings.findChildViewById(rootView, id);
      if (llIconDummy == null) {
        break missingId;
      }

      id = R.id.llIconParentDummy;
      LinearLayout llIconParentDummy = ViewBindings.findChildViewById(rootView, id);
      if (llIconParentDummy == null) {
        break missingId;
      }

      // llParent is not searched for: the root view itself is cast and reused, so getRoot() and
      // llParent refer to the same LinearLayout, and the cast throws ClassCastException if the
      // root is another view type.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.llQuickLinks;
      LinearLayout llQuickLinks = ViewBindings.findChildViewById(rootView, id);
      if (llQuickLinks == null) {
        break missingId;
      }

      id = R.id.llQuickLinksDummy;
      LinearLayout llQuickLinksDummy = ViewBindings.findChildViewById(rootView, id);
      if (llQuickLinksDummy == null) {
        break missingId;
      }

      id = R.id.llTlActivities;
      RelativeLayout llTlActivities = ViewBindings.findChildViewById(rootView, id);
      if (llTlActivities == null) {
        break missingId;
      }

      id = R.id.llTlActivitiesDummy;
      LinearLayout llTlActivitiesDummy = ViewBindings.findChildViewById(rootView, id);
      if (llTlActivitiesDummy == null) {
        break missingId;
      }

      id = R.id.tvDescTl;
      TextView tvDescTl = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTl == null) {
        break missingId;
      }

      id = R.id.tvDescTlDummy;
      TextView tvDescTlDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTlDummy == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDummy;
      TextView tvTitleDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDummy == null) {
        break missingId;
      }

      id = R.id.tvTitleTl;
      TextView tvTitleTl = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTl == null) {
        break missingId;
      }

      id = R.id.tvTitleTlDummy;
      TextView tvTitleTlDummy = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTlDummy == null) {
        break missingId;
      }

      // Reached only after every lookup above found a view; the root is cast to LinearLayout once
      // more for the rootView field.
      return new RowHrDashbaordInnerBinding((LinearLayout) rootView, ivIcon, ivIconTl, ivIconTlDummy,
          llAction, llActionDummy, llIconDummy, llIconParentDummy, llParent, llQuickLinks,
          llQuickLinksDummy, llTlActivities, llTlActivitiesDummy, tvDescTl, tvDescTlDummy, tvTitle,
          tvTitleDummy, tvTitleTl, tvTitleTlDummy);
    }
    // id is the last ID assigned before the break, which is the missing one; getResourceName turns
    // it into a readable name and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as an exception rather than left as a null field, so a
    // layout that lacks one of these IDs fails on its first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
