/*
 * Binds the eight required views of the activity_my_shift layout, with a LinearLayout root, to
 * public final fields. The inflate overloads produce the root and pass it to bind. bind checks
 * each id in a fixed order, from iv_date_next to tv_month_year, and builds the binding only when
 * all eight are present. If one is absent, it throws a NullPointerException naming the first
 * missing id.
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

public final class ActivityMyShiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivDateNext;

  @NonNull
  public final AppCompatImageView ivDatePrevious;

  @NonNull
  public final LinearLayout llListParent;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvDateList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMonthYear;

  private ActivityMyShiftBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivDateNext, @NonNull AppCompatImageView ivDatePrevious,
      @NonNull LinearLayout llListParent, @NonNull LinearLayout llParent,
      @NonNull RecyclerView rvDateList, @NonNull RecyclerView rvList, @NonNull TextView tvEmpty,
      @NonNull TextView tvMonthYear) {
    this.rootView = rootView;
    this.ivDateNext = ivDateNext;
    this.ivDatePrevious = ivDatePrevious;
    this.llListParent = llListParent;
    this.llParent = llParent;
    this.rvDateList = rvDateList;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
    this.tvMonthYear = tvMonthYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not parent, is returned and handed to bind.
    // When attaching is wanted, it happens in the next step with the LayoutParams generated by
    // parent.
    View root = inflater.inflate(R.layout.activity_my_shift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyShiftBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    // Control leaves this labeled block either through the return below or through a break on the
    // first null lookup. Because the order is fixed, the first absent id in this sequence is the
    // one reported.
    missingId: {
      id = R.id.iv_date_next;
      AppCompatImageView ivDateNext = ViewBindings.findChildViewById(rootView, id);
      if (ivDateNext == null) {
        break missingId;
      }

      id = R.id.iv_date_previous;
      AppCompatImageView ivDatePrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivDatePrevious == null) {
        break missingId;
      }

      id = R.id.ll_list_parent;
      LinearLayout llListParent = ViewBindings.findChildViewById(rootView, id);
      if (llListParent == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.rv_date_list;
      RecyclerView rvDateList = ViewBindings.findChildViewById(rootView, id);
      if (rvDateList == null) {
        break missingId;
      }

      // rv_list is the same id constant used by the dashboard binding. The lookup is limited to
      // this rootView's hierarchy, so the two layouts do not clash; rvDateList and rvList are told
      // apart only by their ids.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_month_year;
      TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      // The LinearLayout cast applies to rootView itself; a root of another type throws
      // ClassCastException after the lookups have passed.
      return new ActivityMyShiftBinding((LinearLayout) rootView, ivDateNext, ivDatePrevious,
          llListParent, llParent, rvDateList, rvList, tvEmpty, tvMonthYear);
    }
    // For example, if tv_empty is absent, id still holds R.id.tv_empty, and the message ends in
    // id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
