/*
 * Wraps one inflated row_home_attendance row and keeps direct references to its fourteen child
 * views (four LinearLayouts, one RelativeLayout, nine TextViews), so callers can fill them without
 * repeated lookups. Both inflate overloads hand the inflated root to bind, which is the only route
 * to the private constructor. bind looks up each child under the root in a fixed order and throws
 * on the first one that is absent, so every field of any instance is non-null.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class RowHomeAttendanceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is typed LinearLayout because bind casts the view it receives, so a
   * root of another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor, and bind rejects every null
   * lookup, so these references stay non-null for the binding's lifetime.
   */
  @NonNull
  public final LinearLayout llBreakCheckOut;

  @NonNull
  public final LinearLayout llCheckIn;

  @NonNull
  public final LinearLayout llHomeParent;

  @NonNull
  public final LinearLayout llShift;

  @NonNull
  public final RelativeLayout rlBreakInOut;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvBreakIn;

  @NonNull
  public final TextView tvBreakOut;

  @NonNull
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvCheckOut;

  @NonNull
  public final TextView tvImOff;

  @NonNull
  public final TextView tvShiftName;

  @NonNull
  public final TextView tvShiftTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that instances come only from bind, after every argument has been found.
   */
  private RowHomeAttendanceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBreakCheckOut, @NonNull LinearLayout llCheckIn,
      @NonNull LinearLayout llHomeParent, @NonNull LinearLayout llShift,
      @NonNull RelativeLayout rlBreakInOut, @NonNull TextView tvAlert, @NonNull TextView tvBreakIn,
      @NonNull TextView tvBreakOut, @NonNull TextView tvCheckIn, @NonNull TextView tvCheckOut,
      @NonNull TextView tvImOff, @NonNull TextView tvShiftName, @NonNull TextView tvShiftTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBreakCheckOut = llBreakCheckOut;
    this.llCheckIn = llCheckIn;
    this.llHomeParent = llHomeParent;
    this.llShift = llShift;
    this.rlBreakInOut = rlBreakInOut;
    this.tvAlert = tvAlert;
    this.tvBreakIn = tvBreakIn;
    this.tvBreakOut = tvBreakOut;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckOut = tvCheckOut;
    this.tvImOff = tvImOff;
    this.tvShiftName = tvShiftName;
    this.tvShiftTime = tvShiftTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the row's root element are not applied until the row is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params of the parent's type; attaching is
    // done separately, so the inflater returns the row root rather than the parent.
    View root = inflater.inflate(R.layout.row_home_attendance, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly; the
    // row is attached before bind runs, so a bind failure leaves it already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeAttendanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A failed lookup breaks out of this block with id set, skipping the return; code after the
    // block runs only when a view is missing, which is also why id is definitely assigned there.
    missingId: {
      // Lookups stop at the first miss, so if both tvAlert and tvTitle were absent, only tvAlert
      // would be reported.
      LinearLayout llBreakCheckOut = ViewBindings.findChildViewById(rootView, R.id.llBreakCheckOut);
      if (llBreakCheckOut == null) {
        id = R.id.llBreakCheckOut;
        break missingId;
      }

      LinearLayout llCheckIn = ViewBindings.findChildViewById(rootView, R.id.llCheckIn);
      if (llCheckIn == null) {
        id = R.id.llCheckIn;
        break missingId;
      }

      LinearLayout llHomeParent = ViewBindings.findChildViewById(rootView, R.id.llHomeParent);
      if (llHomeParent == null) {
        id = R.id.llHomeParent;
        break missingId;
      }

      LinearLayout llShift = ViewBindings.findChildViewById(rootView, R.id.llShift);
      if (llShift == null) {
        id = R.id.llShift;
        break missingId;
      }

      RelativeLayout rlBreakInOut = ViewBindings.findChildViewById(rootView, R.id.rlBreakInOut);
      if (rlBreakInOut == null) {
        id = R.id.rlBreakInOut;
        break missingId;
      }

      TextView tvAlert = ViewBindings.findChildViewById(rootView, R.id.tvAlert);
      if (tvAlert == null) {
        id = R.id.tvAlert;
        break missingId;
      }

      TextView tvBreakIn = ViewBindings.findChildViewById(rootView, R.id.tvBreakIn);
      if (tvBreakIn == null) {
        id = R.id.tvBreakIn;
        break missingId;
      }

      TextView tvBreakOut = ViewBindings.findChildViewById(rootView, R.id.tvBreakOut);
      if (tvBreakOut == null) {
        id = R.id.tvBreakOut;
        break missingId;
      }

      TextView tvCheckIn = ViewBindings.findChildViewById(rootView, R.id.tvCheckIn);
      if (tvCheckIn == null) {
        id = R.id.tvCheckIn;
        break missingId;
      }

      TextView tvCheckOut = ViewBindings.findChildViewById(rootView, R.id.tvCheckOut);
      if (tvCheckOut == null) {
        id = R.id.tvCheckOut;
        break missingId;
      }

      TextView tvImOff = ViewBindings.findChildViewById(rootView, R.id.tvImOff);
      if (tvImOff == null) {
        id = R.id.tvImOff;
        break missingId;
      }

      TextView tvShiftName = ViewBindings.findChildViewById(rootView, R.id.tvShiftName);
      if (tvShiftName == null) {
        id = R.id.tvShiftName;
        break missingId;
      }

      TextView tvShiftTime = ViewBindings.findChildViewById(rootView, R.id.tvShiftTime);
      if (tvShiftTime == null) {
        id = R.id.tvShiftTime;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      return new RowHomeAttendanceBinding((LinearLayout) rootView, llBreakCheckOut, llCheckIn,
          llHomeParent, llShift, rlBreakInOut, tvAlert, tvBreakIn, tvBreakOut, tvCheckIn, tvCheckOut,
          tvImOff, tvShiftName, tvShiftTime, tvTitle);
    }
    // Turns the integer id into a name of the form package:id/entry, for example ending in
    // id/llShift when llShift is missing; throws Resources.NotFoundException for an id these
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
