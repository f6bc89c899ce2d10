/*
 * Binds the row_home_events layout: a LinearLayout root holding two LinearLayouts, a RecyclerView
 * and two TextViews. The inflate overloads inflate the layout and defer to bind, which finds the
 * five children in order and throws on the first one missing. The private constructor runs only
 * after all five were found, so every field of an instance is set.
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

import com.lanvitia.peopledesk.R;

public final class RowHomeEventsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so a root of any other class fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEvents;

  @NonNull
  public final LinearLayout llViewAll;

  /**
   * Only found here; bind sets no adapter and no layout manager on it.
   */
  @NonNull
  public final RecyclerView rvEvents;

  @NonNull
  public final TextView tvEventsTitle;

  @NonNull
  public final TextView tvViewAll;

  private RowHomeEventsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEvents,
      @NonNull LinearLayout llViewAll, @NonNull RecyclerView rvEvents,
      @NonNull TextView tvEventsTitle, @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.llEvents = llEvents;
    this.llViewAll = llViewAll;
    this.rvEvents = rvEvents;
    this.tvEventsTitle = tvEventsTitle;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes are not applied until the row is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, and false keeps the returned view the row root.
    View root = inflater.inflate(R.layout.row_home_events, parent, false);
    // A true flag needs a non-null parent; attaching happens before bind, so a missing child
    // throws after the row is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeEventsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A failed lookup breaks out with id set, skipping the return; the lines after the block run
    // only then.
    missingId: {
      // R.id.llEvents is also used in row_home_attendance_dummy; the search stays under this
      // rootView, so only this row's view is taken.
      LinearLayout llEvents = ViewBindings.findChildViewById(rootView, R.id.llEvents);
      if (llEvents == null) {
        id = R.id.llEvents;
        break missingId;
      }

      LinearLayout llViewAll = ViewBindings.findChildViewById(rootView, R.id.llViewAll);
      if (llViewAll == null) {
        id = R.id.llViewAll;
        break missingId;
      }

      RecyclerView rvEvents = ViewBindings.findChildViewById(rootView, R.id.rvEvents);
      if (rvEvents == null) {
        id = R.id.rvEvents;
        break missingId;
      }

      TextView tvEventsTitle = ViewBindings.findChildViewById(rootView, R.id.tvEventsTitle);
      if (tvEventsTitle == null) {
        id = R.id.tvEventsTitle;
        break missingId;
      }

      TextView tvViewAll = ViewBindings.findChildViewById(rootView, R.id.tvViewAll);
      if (tvViewAll == null) {
        id = R.id.tvViewAll;
        break missingId;
      }

      return new RowHomeEventsBinding((LinearLayout) rootView, llEvents, llViewAll, rvEvents,
          tvEventsTitle, tvViewAll);
    }
    // A missing rvEvents gives a name ending in id/rvEvents; an unknown id raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
