/*
 * Gives typed access to the views of the activity_overtime_regularize layout. inflate creates the
 * layout and passes its root to bind. bind finds six required views by id and builds the binding
 * only if all of them exist. Otherwise it throws a NullPointerException naming the first missing
 * id.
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

/**
 * A view binding class for the layout file {@code activity_overtime_regularize.xml}.
 */
public final class ActivityOvertimeRegularizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHours;

  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvSelectCheckIn;

  @NonNull
  public final TextView tvSelectCheckOut;

  @NonNull
  public final TextView tvShiftName;

  @NonNull
  public final TextView tvSubmit;

  /**
   * The order of arguments in the call in bind must match this parameter list. Five of the
   * parameters are TextViews, so a swap still compiles.
   */
  private ActivityOvertimeRegularizeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHours, @NonNull TextView tvHours, @NonNull TextView tvSelectCheckIn,
      @NonNull TextView tvSelectCheckOut, @NonNull TextView tvShiftName,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.llHours = llHours;
    this.tvHours = tvHours;
    this.tvSelectCheckIn = tvSelectCheckIn;
    this.tvSelectCheckOut = tvSelectCheckOut;
    this.tvShiftName = tvShiftName;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOvertimeRegularizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOvertimeRegularizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout root as the return value, and parent still supplies the
    // LayoutParams. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_overtime_regularize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOvertimeRegularizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id on the failed lookup. Lookups search only the children of rootView.
    missingId: {
      id = R.id.ll_hours;
      LinearLayout llHours = ViewBindings.findChildViewById(rootView, id);
      if (llHours == null) {
        break missingId;
      }

      id = R.id.tv_hours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tv_select_check_in;
      TextView tvSelectCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_select_check_out;
      TextView tvSelectCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_shift_name;
      TextView tvShiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and this is checked only after all six lookups succeed.
      return new ActivityOvertimeRegularizeBinding((LinearLayout) rootView, llHours, tvHours,
          tvSelectCheckIn, tvSelectCheckOut, tvShiftName, tvSubmit);
    }
    // For example, if tv_hours is absent, the message ends with ":id/tv_hours".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
