/*
 * Binds row_home_today_task, whose LinearLayout root holds an indicator RecyclerView, a title
 * TextView and a ViewPager2. inflate builds the view, optionally adds it to a parent, then
 * delegates to bind. bind resolves the three children in order, throws with the name of the first
 * missing one, and otherwise wraps them with the root in a holder whose fields never change.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvitia.peopledesk.R;

public final class RowHomeTodayTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpTodayTask;

  private RowHomeTodayTaskBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvIndicator, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpTodayTask) {
    this.rootView = rootView;
    this.rvIndicator = rvIndicator;
    this.tvTitle = tvTitle;
    this.vpTodayTask = vpTodayTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeTodayTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeTodayTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the row rather than the parent.
    View root = inflater.inflate(R.layout.row_home_today_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeTodayTaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is checked last, so a layout lacking both tvTitle and vpTodayTask is reported as
      // missing tvTitle.
      id = R.id.vpTodayTask;
      ViewPager2 vpTodayTask = ViewBindings.findChildViewById(rootView, id);
      if (vpTodayTask == null) {
        break missingId;
      }

      // A root that is a ViewGroup but not a LinearLayout passes every lookup and fails at this
      // cast.
      return new RowHomeTodayTaskBinding((LinearLayout) rootView, rvIndicator, tvTitle,
          vpTodayTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
