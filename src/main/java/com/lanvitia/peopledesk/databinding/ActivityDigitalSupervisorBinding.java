/*
 * Binds the activity_digital_supervisor layout, whose root is a LinearLayout, to twelve typed
 * fields. These include a DigitalCalendarView and a CircularProgressBar as well as the standard
 * widgets. inflate creates the view tree and always ends in bind. bind checks each id in a fixed
 * sequence and either returns a complete binding or throws before anything is built. Once built,
 * the fields are final and point into that single tree.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanvitia.peopledesk.utils.CircularProgressBar;

public final class ActivityDigitalSupervisorBinding implements ViewBinding {
  /**
   * This is returned by getRoot. bind casts the root to LinearLayout, so the layout's top-level
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup is generic, so assigning its result to this custom type adds a cast. A view with
   * the calendar_view id but of another class makes bind throw ClassCastException rather than
   * return a binding.
   */
  @NonNull
  public final DigitalCalendarView calendarView;

  /**
   * This field follows the same typed-lookup rule: the view found under cpb_progress_countdown
   * must be a CircularProgressBar.
   */
  @NonNull
  public final CircularProgressBar cpbProgressCountdown;

  @NonNull
  public final AppCompatImageView ivDatePicker;

  @NonNull
  public final LinearLayout llCalendarView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTaskList;

  @NonNull
  public final RecyclerView rvTaskList;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvDateValue;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTaskLbl;

  @NonNull
  public final TextView tvTitle;

  /**
   * The only caller is bind, after every argument has passed its null check.
   */
  private ActivityDigitalSupervisorBinding(@NonNull LinearLayout rootView,
      @NonNull DigitalCalendarView calendarView,
      @NonNull CircularProgressBar cpbProgressCountdown, @NonNull AppCompatImageView ivDatePicker,
      @NonNull LinearLayout llCalendarView, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llTaskList, @NonNull RecyclerView rvTaskList,
      @NonNull TextView tvDateLabel, @NonNull TextView tvDateValue, @NonNull TextView tvStatus,
      @NonNull TextView tvTaskLbl, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.cpbProgressCountdown = cpbProgressCountdown;
    this.ivDatePicker = ivDatePicker;
    this.llCalendarView = llCalendarView;
    this.llContent = llContent;
    this.llTaskList = llTaskList;
    this.rvTaskList = rvTaskList;
    this.tvDateLabel = tvDateLabel;
    this.tvDateValue = tvDateValue;
    this.tvStatus = tvStatus;
    this.tvTaskLbl = tvTaskLbl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDigitalSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload suits an activity that sets the root as its own content, since no container is
    // involved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDigitalSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToParent stays false here. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_digital_supervisor, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDigitalSupervisorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Each step overwrites id before its lookup. When a break fires, id names the view that just
      // failed, and any views later in the sequence are never searched.
      id = R.id.calendar_view;
      DigitalCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.cpb_progress_countdown;
      CircularProgressBar cpbProgressCountdown = ViewBindings.findChildViewById(rootView, id);
      if (cpbProgressCountdown == null) {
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

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_task_list;
      LinearLayout llTaskList = ViewBindings.findChildViewById(rootView, id);
      if (llTaskList == null) {
        break missingId;
      }

      id = R.id.rv_task_list;
      RecyclerView rvTaskList = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskList == null) {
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

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_task_lbl;
      TextView tvTaskLbl = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskLbl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityDigitalSupervisorBinding((LinearLayout) rootView, calendarView,
          cpbProgressCountdown, ivDatePicker, llCalendarView, llContent, llTaskList, rvTaskList,
          tvDateLabel, tvDateValue, tvStatus, tvTaskLbl, tvTitle);
    }
    // If cpb_progress_countdown were the first absent view, this would resolve
    // R.id.cpb_progress_countdown to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
