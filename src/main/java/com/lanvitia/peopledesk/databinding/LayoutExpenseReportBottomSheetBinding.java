/*
 * Gives typed access to the views of layout_expense_report_bottom_sheet: its root LinearLayout, a
 * LinearLayoutCompat, four TextViews and a plain View. The inflate overloads create the tree and
 * pass it to bind, which resolves six ids in turn and builds the instance only when all six are
 * present. Fields are final and set once, so a binding keeps pointing at the tree it was made
 * from.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class LayoutExpenseReportBottomSheetBinding implements ViewBinding {
  /**
   * Kept private and returned from getRoot typed as LinearLayout, so callers get the concrete root
   * type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat llClose;

  @NonNull
  public final TextView tvFromDate;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvtoDate;

  @NonNull
  public final View viewDivider;

  private LayoutExpenseReportBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat llClose, @NonNull TextView tvFromDate, @NonNull TextView tvSubmit,
      @NonNull TextView tvTitle, @NonNull TextView tvtoDate, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.tvFromDate = tvFromDate;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvtoDate = tvtoDate;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpenseReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpenseReportBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_expense_report_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpenseReportBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The ids mix camel case (llClose, tvFromDate, tvtoDate) with underscores (tv_title,
      // view_divider). Each is looked up exactly as written, so any of them absent from this
      // layout's tree ends in the exception below.
      id = R.id.llClose;
      LinearLayoutCompat llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.tvFromDate;
      TextView tvFromDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFromDate == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvtoDate;
      TextView tvtoDate = ViewBindings.findChildViewById(rootView, id);
      if (tvtoDate == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; a different root type fails here
      // with a ClassCastException even after all six children were found.
      return new LayoutExpenseReportBottomSheetBinding((LinearLayout) rootView, llClose, tvFromDate,
          tvSubmit, tvTitle, tvtoDate, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so bind's non-null result can
    // be used without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
