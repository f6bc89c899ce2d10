/*
 * Binds the row_home_attendance_header layout: a LinearLayout root holding llParent and two
 * TextViews. inflate creates the layout and defers to bind, which finds the three children in
 * order and throws, naming the first absent one, before the private constructor can run.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class RowHomeAttendanceHeaderBinding implements ViewBinding {
  /**
   * getRoot returns this view; bind casts the root to LinearLayout, so any other root class fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private RowHomeAttendanceHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llParent, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeAttendanceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeAttendanceHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; passing false keeps the returned view the row root.
    View root = inflater.inflate(R.layout.row_home_attendance_header, parent, false);
    // attachToParent true requires a non-null parent, and the row is attached before bind can
    // fail.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeAttendanceHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Breaking out with id set skips the return, so the code after this block runs only on a
    // missing view.
    missingId: {
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, R.id.llParent);
      if (llParent == null) {
        id = R.id.llParent;
        break missingId;
      }

      TextView tvDescription = ViewBindings.findChildViewById(rootView, R.id.tvDescription);
      if (tvDescription == null) {
        id = R.id.tvDescription;
        break missingId;
      }

      // R.id.tvTitle is shared with row_home_attendance; the lookup is limited to this rootView,
      // so only this row's view is bound.
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      return new RowHomeAttendanceHeaderBinding((LinearLayout) rootView, llParent, tvDescription,
          tvTitle);
    }
    // Gives a name ending in id/tvDescription when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
