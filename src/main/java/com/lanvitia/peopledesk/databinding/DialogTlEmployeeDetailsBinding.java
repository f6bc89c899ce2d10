/*
 * Gives typed access to the views of the dialog_tl_employee_details layout. Both inflate overloads
 * produce a root view and pass it to bind. bind looks up twenty-three child views by resource id
 * in a fixed order, then hands them and the root, cast to LinearLayout, to the private
 * constructor. The first lookup that returns null ends the search, and bind throws a
 * NullPointerException naming that id, so no partly filled binding is ever returned. All fields
 * are final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Typed handles to the views of R.layout.dialog_tl_employee_details. Instances are built only
 * through inflate or
 * bind, and all fields are non-null once built.
 */
public final class DialogTlEmployeeDetailsBinding implements ViewBinding {
  /**
   * Backs getRoot and is the view that was passed to bind. bind casts it to LinearLayout only
   * after every child lookup has succeeded, so a root of another class fails with
   * ClassCastException, not with the missing-view exception.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First id that bind checks. If it is absent, the exception names iv_profile_pic and no later
   * view is searched.
   */
  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final TextView tvEmpName;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmpRole;

  @NonNull
  public final TextView tvBranchName;

  @NonNull
  public final TextView tvReportManager;

  @NonNull
  public final TextView tvChangeReportManager;

  @NonNull
  public final TextView tvChangeOutlet;

  /**
   * Declared as RelativeLayout, so if the view carrying rl_contact_num is of another class, the
   * assignment in bind throws ClassCastException instead of yielding null.
   */
  @NonNull
  public final RelativeLayout rlContactNum;

  @NonNull
  public final TextView tvContactNumber;

  @NonNull
  public final ImageView ivCall;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final LinearLayout llShift;

  @NonNull
  public final TextView tvShiftDate;

  @NonNull
  public final TextView tvShiftName;

  @NonNull
  public final TextView tvShiftStatus;

  @NonNull
  public final LinearLayout llCheckIn;

  @NonNull
  public final TextView tvCheckInTime;

  @NonNull
  public final LinearLayout llCheckOut;

  @NonNull
  public final TextView tvCheckOutTime;

  @NonNull
  public final LinearLayout llBreResourceName;

  @NonNull
  public final TextView tvBreResourceName;

  /**
   * Last in the lookup order, so bind searches for it only after all twenty-two earlier views were
   * found.
   */
  @NonNull
  public final RelativeLayout rlViewMonthyAtten;

  /**
   * Private, so instances come only from bind, which passes an argument here only after checking
   * it is non-null.
   */
  private DialogTlEmployeeDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivProfilePic,
      @NonNull TextView tvEmpName,
      @NonNull TextView tvEmpId,
      @NonNull TextView tvEmpRole,
      @NonNull TextView tvBranchName,
      @NonNull TextView tvReportManager,
      @NonNull TextView tvChangeReportManager,
      @NonNull TextView tvChangeOutlet,
      @NonNull RelativeLayout rlContactNum,
      @NonNull TextView tvContactNumber,
      @NonNull ImageView ivCall,
      @NonNull TextView tvAddress,
      @NonNull LinearLayout llShift,
      @NonNull TextView tvShiftDate,
      @NonNull TextView tvShiftName,
      @NonNull TextView tvShiftStatus,
      @NonNull LinearLayout llCheckIn,
      @NonNull TextView tvCheckInTime,
      @NonNull LinearLayout llCheckOut,
      @NonNull TextView tvCheckOutTime,
      @NonNull LinearLayout llBreResourceName,
      @NonNull TextView tvBreResourceName,
      @NonNull RelativeLayout rlViewMonthyAtten) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.tvEmpName = tvEmpName;
    this.tvEmpId = tvEmpId;
    this.tvEmpRole = tvEmpRole;
    this.tvBranchName = tvBranchName;
    this.tvReportManager = tvReportManager;
    this.tvChangeReportManager = tvChangeReportManager;
    this.tvChangeOutlet = tvChangeOutlet;
    this.rlContactNum = rlContactNum;
    this.tvContactNumber = tvContactNumber;
    this.ivCall = ivCall;
    this.tvAddress = tvAddress;
    this.llShift = llShift;
    this.tvShiftDate = tvShiftDate;
    this.tvShiftName = tvShiftName;
    this.tvShiftStatus = tvShiftStatus;
    this.llCheckIn = llCheckIn;
    this.tvCheckInTime = tvCheckInTime;
    this.llCheckOut = llCheckOut;
    this.tvCheckOutTime = tvCheckOutTime;
    this.llBreResourceName = llBreResourceName;
    this.tvBreResourceName = tvBreResourceName;
    this.rlViewMonthyAtten = rlViewMonthyAtten;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTlEmployeeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root has no parent from which to build layout params;
    // the caller adds it wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTlEmployeeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params come from it, but attachToRoot is false so inflate
    // returns the layout's own root rather than parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.dialog_tl_employee_details, parent, false);
    // attachToParent true with a null parent makes parent.addView throw NullPointerException, so
    // callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after addView, so when a required view is missing the root has already been
    // added to parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogTlEmployeeDetailsBinding bind(@NonNull View rootView) {
    // The resource ID of the first view that is missing; reported in the exception below.
    int id;
    // A break leaves this block and skips the return, so the code after the block runs only when a
    // lookup failed.
    missingId: {
      // id is assigned before each lookup so that, at any break, it still holds the id whose
      // lookup returned null.
      id = R.id.iv_profile_pic;
      ImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      // Example: if iv_profile_pic is found but tv_emp_name is not, id equals R.id.tv_emp_name at
      // the break and the remaining twenty-one lookups are skipped.
      id = R.id.tv_emp_name;
      TextView tvEmpName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpName == null) {
        break missingId;
      }

      id = R.id.tv_emp_id;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tv_emp_role;
      TextView tvEmpRole = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpRole == null) {
        break missingId;
      }

      id = R.id.tv_branch_name;
      TextView tvBranchName = ViewBindings.findChildViewById(rootView, id);
      if (tvBranchName == null) {
        break missingId;
      }

      id = R.id.tv_report_manager;
      TextView tvReportManager = ViewBindings.findChildViewById(rootView, id);
      if (tvReportManager == null) {
        break missingId;
      }

      id = R.id.tv_change_report_manager;
      TextView tvChangeReportManager = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeReportManager == null) {
        break missingId;
      }

      id = R.id.tv_change_outlet;
      TextView tvChangeOutlet = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeOutlet == null) {
        break missingId;
      }

      id = R.id.rl_contact_num;
      RelativeLayout rlContactNum = ViewBindings.findChildViewById(rootView, id);
      if (rlContactNum == null) {
        break missingId;
      }

      id = R.id.tv_contact_number;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      id = R.id.iv_call;
      ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
      if (ivCall == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.ll_shift;
      LinearLayout llShift = ViewBindings.findChildViewById(rootView, id);
      if (llShift == null) {
        break missingId;
      }

      id = R.id.tv_shift_date;
      TextView tvShiftDate = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftDate == null) {
        break missingId;
      }

      id = R.id.tv_shift_name;
      TextView tvShiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftName == null) {
        break missingId;
      }

      id = R.id.tv_shift_status;
      TextView tvShiftStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftStatus == null) {
        break missingId;
      }

      id = R.id.ll_check_in;
      LinearLayout llCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (llCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_check_in_time;
      TextView tvCheckInTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTime == null) {
        break missingId;
      }

      id = R.id.ll_check_out;
      LinearLayout llCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (llCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_check_out_time;
      TextView tvCheckOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOutTime == null) {
        break missingId;
      }

      id = R.id.ll_bre_resource_name;
      LinearLayout llBreResourceName = ViewBindings.findChildViewById(rootView, id);
      if (llBreResourceName == null) {
        break missingId;
      }

      id = R.id.tv_bre_resource_name;
      TextView tvBreResourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvBreResourceName == null) {
        break missingId;
      }

      id = R.id.rl_view_monthy_atten;
      RelativeLayout rlViewMonthyAtten = ViewBindings.findChildViewById(rootView, id);
      if (rlViewMonthyAtten == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views.
      return new DialogTlEmployeeDetailsBinding((LinearLayout) rootView, ivProfilePic,
          tvEmpName, tvEmpId, tvEmpRole, tvBranchName, tvReportManager, tvChangeReportManager,
          tvChangeOutlet, rlContactNum, tvContactNumber, ivCall, tvAddress, llShift, tvShiftDate,
          tvShiftName, tvShiftStatus, llCheckIn, tvCheckInTime, llCheckOut, tvCheckOutTime,
          llBreResourceName, tvBreResourceName, rlViewMonthyAtten);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_emp_id produces a message
    // ending in id/tv_emp_id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
