/*
 * Ties the views of the bottom_sheet_custom_calendar layout to typed final fields, so callers can
 * reach the calendar, the close and done controls and the from, to and title texts without their
 * own lookups. Both inflate methods end in bind, and bind can also take a root that is already
 * inflated. bind builds the object only when all seven children are found, so every field of a
 * returned instance is non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.utils.FilterCalendarView;

public final class BottomSheetCustomCalendarBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to LinearLayout, and the view that getRoot hands out for
   * placing in a dialog or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterCalendarView calendarView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LinearLayout llDone;

  @NonNull
  public final TextView tvCalFromDate;

  @NonNull
  public final TextView tvCalToDate;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetCustomCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull FilterCalendarView calendarView, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivShadow, @NonNull LinearLayout llDone, @NonNull TextView tvCalFromDate,
      @NonNull TextView tvCalToDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.ivClose = ivClose;
    this.ivShadow = ivShadow;
    this.llDone = llDone;
    this.tvCalFromDate = tvCalFromDate;
    this.tvCalToDate = tvCalToDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCustomCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and the caller must add
    // getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCustomCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so LayoutInflater can build layout params for the root, while attaching
    // is left to the next step so the new root, not the parent, comes back.
    View root = inflater.inflate(R.layout.bottom_sheet_custom_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCustomCalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching, so a null result breaks out with id naming that
    // view; for example, if calendar_view and iv_close are found but iv_shadow is not, the message
    // names iv_shadow and the later views are never searched.
    missingId: {
      id = R.id.calendar_view;
      FilterCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.ll_done;
      LinearLayout llDone = ViewBindings.findChildViewById(rootView, id);
      if (llDone == null) {
        break missingId;
      }

      id = R.id.tv_cal_from_date;
      TextView tvCalFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalFromDate == null) {
        break missingId;
      }

      id = R.id.tv_cal_to_date;
      TextView tvCalToDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalToDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new BottomSheetCustomCalendarBinding((LinearLayout) rootView, calendarView, ivClose,
          ivShadow, llDone, tvCalFromDate, tvCalToDate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
