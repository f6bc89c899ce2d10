/*
 * Binds the row_home_common_header layout, whose LinearLayout root holds an ImageView, a
 * LottieAnimationView from the Lottie library and three TextViews. The inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the five children in order, throws naming
 * the first one absent, and otherwise builds the binding through the private constructor, so all
 * fields are non-null.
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

public final class RowHomeCommonHeaderBinding implements ViewBinding {
  /**
   * Exposed through getRoot; must be a LinearLayout, as bind casts the incoming root to that
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LottieAnimationView lavIcon;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvGreeting;

  private RowHomeCommonHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LottieAnimationView lavIcon, @NonNull TextView tvEmpId, @NonNull TextView tvEmpName,
      @NonNull TextView tvGreeting) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.lavIcon = lavIcon;
    this.tvEmpId = tvEmpId;
    this.tvEmpName = tvEmpName;
    this.tvGreeting = tvGreeting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root element's layout_ attributes unresolved until the row is
    // placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; with false the inflater returns the row
    // root, not the parent.
    View root = inflater.inflate(R.layout.row_home_common_header, parent, false);
    // Needs a non-null parent when true; because the row is added before bind, a missing child
    // throws with the row already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeCommonHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Each miss breaks out with id set; the lines after this block are reached only in that case.
    missingId: {
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        id = R.id.ivIcon;
        break missingId;
      }

      // findChildViewById's generic result is assigned to LottieAnimationView, so a view with this
      // id of another class throws ClassCastException here instead of reaching the null check.
      LottieAnimationView lavIcon = ViewBindings.findChildViewById(rootView, R.id.lavIcon);
      if (lavIcon == null) {
        id = R.id.lavIcon;
        break missingId;
      }

      TextView tvEmpId = ViewBindings.findChildViewById(rootView, R.id.tvEmpId);
      if (tvEmpId == null) {
        id = R.id.tvEmpId;
        break missingId;
      }

      TextView tvEmpName = ViewBindings.findChildViewById(rootView, R.id.tvEmpName);
      if (tvEmpName == null) {
        id = R.id.tvEmpName;
        break missingId;
      }

      TextView tvGreeting = ViewBindings.findChildViewById(rootView, R.id.tvGreeting);
      if (tvGreeting == null) {
        id = R.id.tvGreeting;
        break missingId;
      }

      return new RowHomeCommonHeaderBinding((LinearLayout) rootView, ivIcon, lavIcon, tvEmpId,
          tvEmpName, tvGreeting);
    }
    // A missing tvGreeting yields a name ending in id/tvGreeting; an id these resources do not
    // know raises Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
