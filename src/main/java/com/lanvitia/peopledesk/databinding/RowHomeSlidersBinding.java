/*
 * Binds row_home_sliders, a LinearLayout root holding an indicator RecyclerView and a ViewPager2.
 * Both inflate overloads end in bind, which checks the two children in order and builds an
 * immutable holder around them.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvitia.peopledesk.R;

public final class RowHomeSlidersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final ViewPager2 vpSlider;

  private RowHomeSlidersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvIndicator, @NonNull ViewPager2 vpSlider) {
    this.rootView = rootView;
    this.rvIndicator = rvIndicator;
    this.vpSlider = vpSlider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeSlidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeSlidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does it when asked. The method therefore
    // always returns the row itself, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.row_home_sliders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeSlidersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      // The layout id uses an underscore form, vp_slider, while the field is vpSlider; this line
      // is the only place the two are tied.
      id = R.id.vp_slider;
      ViewPager2 vpSlider = ViewBindings.findChildViewById(rootView, id);
      if (vpSlider == null) {
        break missingId;
      }

      return new RowHomeSlidersBinding((LinearLayout) rootView, rvIndicator, vpSlider);
    }
    // If rvIndicator is missing, the ViewPager2 is never looked up, so the message names
    // rvIndicator alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
