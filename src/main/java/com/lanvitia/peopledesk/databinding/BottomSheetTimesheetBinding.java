/*
 * Exposes the bottom_sheet_timesheet layout's views: a close icon, a RadioGroup with three radio
 * options, month and year selector texts, an error text, a submit text and a title. inflate builds
 * the tree and hands it to bind, which fetches all ten required children in field order and throws
 * NullPointerException naming the first missing one. Only a full set reaches the private
 * constructor. Callers read the fields to wire listeners and use getRoot to show the sheet.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class BottomSheetTimesheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RadioButton rbAuditLogs;

  @NonNull
  public final RadioButton rbDownloadReport;

  @NonNull
  public final RadioButton rbSendApproval;

  /**
   * Looked up separately from the three buttons, so both the group and each button are reachable
   * without walking the group's children.
   */
  @NonNull
  public final RadioGroup rgTimesheet;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSelectMonth;

  @NonNull
  public final TextView tvSelectYear;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetTimesheetBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RadioButton rbAuditLogs,
      @NonNull RadioButton rbDownloadReport, @NonNull RadioButton rbSendApproval,
      @NonNull RadioGroup rgTimesheet, @NonNull TextView tvError, @NonNull TextView tvSelectMonth,
      @NonNull TextView tvSelectYear, @NonNull TextView tvSubmit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rbAuditLogs = rbAuditLogs;
    this.rbDownloadReport = rbDownloadReport;
    this.rbSendApproval = rbSendApproval;
    this.rgTimesheet = rgTimesheet;
    this.tvError = tvError;
    this.tvSelectMonth = tvSelectMonth;
    this.tvSelectYear = tvSelectYear;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTimesheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout params come from a parent, and the caller
    // places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTimesheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout root; when attachToParent is
    // true, the next step adds it to parent.
    View root = inflater.inflate(R.layout.bottom_sheet_timesheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTimesheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each search so it names the view under test; with ten checks, a
    // layout missing tv_error and tv_submit breaks at tv_error, the sixth, and the message names
    // only tv_error.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rb_audit_logs;
      RadioButton rbAuditLogs = ViewBindings.findChildViewById(rootView, id);
      if (rbAuditLogs == null) {
        break missingId;
      }

      id = R.id.rb_download_report;
      RadioButton rbDownloadReport = ViewBindings.findChildViewById(rootView, id);
      if (rbDownloadReport == null) {
        break missingId;
      }

      id = R.id.rb_send_approval;
      RadioButton rbSendApproval = ViewBindings.findChildViewById(rootView, id);
      if (rbSendApproval == null) {
        break missingId;
      }

      id = R.id.rg_timesheet;
      RadioGroup rgTimesheet = ViewBindings.findChildViewById(rootView, id);
      if (rgTimesheet == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_select_month;
      TextView tvSelectMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectMonth == null) {
        break missingId;
      }

      id = R.id.tv_select_year;
      TextView tvSelectYear = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectYear == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout to match the rootView field; another root type throws
      // ClassCastException.
      return new BottomSheetTimesheetBinding((LinearLayout) rootView, ivClose, rbAuditLogs,
          rbDownloadReport, rbSendApproval, rgTimesheet, tvError, tvSelectMonth, tvSelectYear,
          tvSubmit, tvTitle);
    }
    // getResourceName turns the numeric id into its resource name, so the exception text
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
