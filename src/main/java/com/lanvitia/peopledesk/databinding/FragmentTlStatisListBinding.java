/*
 * Holds typed references into the fragment_tl_statis_list layout, which has a FrameLayout root.
 * The references cover a DigitalCalendarView, a search field with a close icon, a date picker icon
 * with label and value texts, two lists and several container layouts. inflate builds the tree and
 * always delegates to bind, and bind resolves every view by ID in a fixed order. A binding is
 * returned only when all twelve children are present. Otherwise a NullPointerException carries the
 * name of the first missing ID.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.digitalsupervisor.DigitalCalendarView;

public final class FragmentTlStatisListBinding implements ViewBinding {
  /**
   * Comes from the view given to bind, not from a lookup, and is exposed through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind requires the view with the calendar_view ID to be of this class; another view class with
   * that ID makes the assignment throw ClassCastException.
   */
  @NonNull
  public final DigitalCalendarView calendarView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDatePicker;

  @NonNull
  public final LinearLayout llCalendarView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llEmptyMembers;

  @NonNull
  public final LinearLayout llTlViews;

  @NonNull
  public final RecyclerView rvRecycleMemberList;

  @NonNull
  public final RecyclerView rvRecycleStatistic;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDateValue;

  /**
   * Private and called only from bind once every lookup has succeeded, so no field of a
   * constructed binding is null.
   */
  private FragmentTlStatisListBinding(@NonNull FrameLayout rootView,
      @NonNull DigitalCalendarView calendarView, @NonNull EditText etSearch,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivDatePicker,
      @NonNull LinearLayout llCalendarView, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llEmptyMembers, @NonNull LinearLayout llTlViews,
      @NonNull RecyclerView rvRecycleMemberList, @NonNull RecyclerView rvRecycleStatistic,
      @NonNull TextView tvDateLabel, @NonNull TextView tvDateValue) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivDatePicker = ivDatePicker;
    this.llCalendarView = llCalendarView;
    this.llEmpty = llEmpty;
    this.llEmptyMembers = llEmptyMembers;
    this.llTlViews = llTlViews;
    this.rvRecycleMemberList = rvRecycleMemberList;
    this.rvRecycleStatistic = rvRecycleStatistic;
    this.tvDateLabel = tvDateLabel;
    this.tvDateValue = tvDateValue;
  }

  /**
   * Returns the FrameLayout root, the same view whose children the fields point into.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with no parent and no attaching, so the returned root has
   * no container layout params.
   */
  @NonNull
  public static FragmentTlStatisListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTlStatisListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if the caller asks to attach, the addView below does it, and a
    // null parent then throws.
    View root = inflater.inflate(R.layout.fragment_tl_statis_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a layout missing a child still throws even though the root
    // may already be in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTlStatisListBinding bind(@NonNull View rootView) {
    // Holds the ID in progress so the error path can name the view that was not found.
    int id;
    // A break anywhere in this block skips the remaining lookups and the return, and goes straight
    // to the throw at the end.
    missingId: {
      id = R.id.calendar_view;
      // findChildViewById returns null when nothing under rootView has this ID; the result is cast
      // to DigitalCalendarView on assignment.
      DigitalCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_date_picker;
      AppCompatImageView ivDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (ivDatePicker == null) {
        break missingId;
      }

      id = R.id.ll_calendar_view;
      LinearLayout llCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (llCalendarView == null) {
        break missingId;
      }

      // ll_empty and ll_empty_members are separate required IDs, so either one being absent makes
      // the bind fail.
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty_members;
      LinearLayout llEmptyMembers = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyMembers == null) {
        break missingId;
      }

      id = R.id.ll_tl_views;
      LinearLayout llTlViews = ViewBindings.findChildViewById(rootView, id);
      if (llTlViews == null) {
        break missingId;
      }

      id = R.id.rv_recycle_member_list;
      RecyclerView rvRecycleMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycleMemberList == null) {
        break missingId;
      }

      id = R.id.rv_recycle_statistic;
      RecyclerView rvRecycleStatistic = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycleStatistic == null) {
        break missingId;
      }

      id = R.id.tv_date_label;
      TextView tvDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tv_date_value;
      TextView tvDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDateValue == null) {
        break missingId;
      }

      // All children were found; casting the root to FrameLayout here throws ClassCastException if
      // the layout's root is another type.
      return new FragmentTlStatisListBinding((FrameLayout) rootView, calendarView, etSearch,
          ivClose, ivDatePicker, llCalendarView, llEmpty, llEmptyMembers, llTlViews,
          rvRecycleMemberList, rvRecycleStatistic, tvDateLabel, tvDateValue);
    }
    // getResourceName gives the readable name of the ID whose lookup returned null, for use in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
