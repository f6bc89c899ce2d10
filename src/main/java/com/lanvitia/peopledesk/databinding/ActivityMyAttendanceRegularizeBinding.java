/*
 * Builds a typed handle over the views in the activity_my_attendance_regularize layout, so callers
 * can reach each view through a field instead of looking it up by id. Both inflate overloads
 * inflate the layout and pass the new root to bind. bind looks up each required view by id under
 * that root and then passes them all to the private constructor. If any id is missing, bind stops
 * at the first one and throws a NullPointerException naming that id. No binding object is built in
 * that case, so an instance never carries a partial set of views.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * A view binding class for the layout file {@code activity_my_attendance_regularize.xml}.
 */
public final class ActivityMyAttendanceRegularizeBinding implements ViewBinding {
  /**
   * Private, and reachable only through getRoot. It is the view handed to bind, cast to
   * LinearLayout at the end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is assigned once, in the private constructor. That constructor is only
   * called from bind after every lookup has returned non-null, so no field of a constructed
   * binding is null. The fields hold references into the view tree, so a binding that is kept
   * alive also keeps those views reachable.
   */
  @NonNull
  public final EditText etCompoffReason;

  @NonNull
  public final EditText etReason;

  /**
   * The declared class of each field has to match the class of the view in the layout. If the
   * layout changes a view's class, bind fails with a ClassCastException at that view's lookup
   * rather than with the missing-view error.
   */
  @NonNull
  public final LinearLayout llCheckIn;

  @NonNull
  public final LinearLayout llCheckInCheckOut;

  @NonNull
  public final LinearLayout llCheckOut;

  @NonNull
  public final LinearLayout llCompoffOption;

  @NonNull
  public final LinearLayout llDesignation;

  @NonNull
  public final LinearLayout llMultiLocCheckInOut;

  @NonNull
  public final LinearLayout llMultiLocCityCheckIn;

  @NonNull
  public final LinearLayout llMultiLocCityCheckOut;

  @NonNull
  public final LinearLayout llMultiLocWorkLocCheckIn;

  @NonNull
  public final LinearLayout llMultiLocWorkLocCheckOut;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final LinearLayout llSecondCheckInOut;

  @NonNull
  public final LinearLayout llSelectReasonAttendance;

  @NonNull
  public final LinearLayout llShift;

  @NonNull
  public final LinearLayout llShiftDurationSelection;

  @NonNull
  public final LinearLayout llShiftSelection;

  /**
   * R.id.tv_designation is also looked up by ActivityProfileBinding. Ids are shared across the
   * app's layouts, but each lookup searches only under the root it is given, so the two bindings
   * do not interfere.
   */
  @NonNull
  public final TextView tvDesignation;

  @NonNull
  public final TextView tvLblAttendanceType;

  @NonNull
  public final TextView tvLblCheckIn;

  @NonNull
  public final TextView tvLblCheckOut;

  @NonNull
  public final TextView tvLblCompReason;

  @NonNull
  public final TextView tvLblDesignation;

  @NonNull
  public final TextView tvLblMultiLocCityCheckIn;

  @NonNull
  public final TextView tvLblMultiLocCityCheckOut;

  @NonNull
  public final TextView tvLblMultiLocWorkLocCheckIn;

  @NonNull
  public final TextView tvLblMultiLocWorkLocCheckOut;

  @NonNull
  public final TextView tvLblRegularizeFor;

  @NonNull
  public final TextView tvLblRegularizeReason;

  @NonNull
  public final TextView tvLblShiftDurationSelection;

  @NonNull
  public final TextView tvLblShiftSelection;

  @NonNull
  public final TextView tvLblWorkedDate;

  @NonNull
  public final TextView tvMultiLocCityCheckIn;

  @NonNull
  public final TextView tvMultiLocCityCheckOut;

  @NonNull
  public final TextView tvMultiLocWorkLocCheckIn;

  @NonNull
  public final TextView tvMultiLocWorkLocCheckOut;

  @NonNull
  public final TextView tvSecondCheckIn;

  @NonNull
  public final TextView tvSecondCheckOut;

  @NonNull
  public final TextView tvSelectCheckIn;

  @NonNull
  public final TextView tvSelectCheckOut;

  @NonNull
  public final TextView tvSelectReason;

  @NonNull
  public final TextView tvSelectType;

  @NonNull
  public final TextView tvShiftDurationSelectionName;

  @NonNull
  public final TextView tvShiftName;

  @NonNull
  public final TextView tvShiftSelectionName;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvWorkedDate;

  /**
   * Parameters come in the same order as the fields and as the lookups in bind, and bind passes
   * them by position. Many parameters share a type, so a view slipped into the wrong position
   * still compiles and silently fills the wrong field. When adding a view, add the field, the
   * parameter, the assignment and the lookup in matching places.
   */
  private ActivityMyAttendanceRegularizeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCompoffReason, @NonNull EditText etReason,
      @NonNull LinearLayout llCheckIn, @NonNull LinearLayout llCheckInCheckOut,
      @NonNull LinearLayout llCheckOut, @NonNull LinearLayout llCompoffOption,
      @NonNull LinearLayout llDesignation, @NonNull LinearLayout llMultiLocCheckInOut,
      @NonNull LinearLayout llMultiLocCityCheckIn, @NonNull LinearLayout llMultiLocCityCheckOut,
      @NonNull LinearLayout llMultiLocWorkLocCheckIn,
      @NonNull LinearLayout llMultiLocWorkLocCheckOut, @NonNull LinearLayout llReason,
      @NonNull LinearLayout llSecondCheckInOut, @NonNull LinearLayout llSelectReasonAttendance,
      @NonNull LinearLayout llShift, @NonNull LinearLayout llShiftDurationSelection,
      @NonNull LinearLayout llShiftSelection, @NonNull TextView tvDesignation,
      @NonNull TextView tvLblAttendanceType, @NonNull TextView tvLblCheckIn,
      @NonNull TextView tvLblCheckOut, @NonNull TextView tvLblCompReason,
      @NonNull TextView tvLblDesignation, @NonNull TextView tvLblMultiLocCityCheckIn,
      @NonNull TextView tvLblMultiLocCityCheckOut, @NonNull TextView tvLblMultiLocWorkLocCheckIn,
      @NonNull TextView tvLblMultiLocWorkLocCheckOut, @NonNull TextView tvLblRegularizeFor,
      @NonNull TextView tvLblRegularizeReason, @NonNull TextView tvLblShiftDurationSelection,
      @NonNull TextView tvLblShiftSelection, @NonNull TextView tvLblWorkedDate,
      @NonNull TextView tvMultiLocCityCheckIn, @NonNull TextView tvMultiLocCityCheckOut,
      @NonNull TextView tvMultiLocWorkLocCheckIn, @NonNull TextView tvMultiLocWorkLocCheckOut,
      @NonNull TextView tvSecondCheckIn, @NonNull TextView tvSecondCheckOut,
      @NonNull TextView tvSelectCheckIn, @NonNull TextView tvSelectCheckOut,
      @NonNull TextView tvSelectReason, @NonNull TextView tvSelectType,
      @NonNull TextView tvShiftDurationSelectionName, @NonNull TextView tvShiftName,
      @NonNull TextView tvShiftSelectionName, @NonNull TextView tvSubmit,
      @NonNull TextView tvWorkedDate) {
    this.rootView = rootView;
    this.etCompoffReason = etCompoffReason;
    this.etReason = etReason;
    this.llCheckIn = llCheckIn;
    this.llCheckInCheckOut = llCheckInCheckOut;
    this.llCheckOut = llCheckOut;
    this.llCompoffOption = llCompoffOption;
    this.llDesignation = llDesignation;
    this.llMultiLocCheckInOut = llMultiLocCheckInOut;
    this.llMultiLocCityCheckIn = llMultiLocCityCheckIn;
    this.llMultiLocCityCheckOut = llMultiLocCityCheckOut;
    this.llMultiLocWorkLocCheckIn = llMultiLocWorkLocCheckIn;
    this.llMultiLocWorkLocCheckOut = llMultiLocWorkLocCheckOut;
    this.llReason = llReason;
    this.llSecondCheckInOut = llSecondCheckInOut;
    this.llSelectReasonAttendance = llSelectReasonAttendance;
    this.llShift = llShift;
    this.llShiftDurationSelection = llShiftDurationSelection;
    this.llShiftSelection = llShiftSelection;
    this.tvDesignation = tvDesignation;
    this.tvLblAttendanceType = tvLblAttendanceType;
    this.tvLblCheckIn = tvLblCheckIn;
    this.tvLblCheckOut = tvLblCheckOut;
    this.tvLblCompReason = tvLblCompReason;
    this.tvLblDesignation = tvLblDesignation;
    this.tvLblMultiLocCityCheckIn = tvLblMultiLocCityCheckIn;
    this.tvLblMultiLocCityCheckOut = tvLblMultiLocCityCheckOut;
    this.tvLblMultiLocWorkLocCheckIn = tvLblMultiLocWorkLocCheckIn;
    this.tvLblMultiLocWorkLocCheckOut = tvLblMultiLocWorkLocCheckOut;
    this.tvLblRegularizeFor = tvLblRegularizeFor;
    this.tvLblRegularizeReason = tvLblRegularizeReason;
    this.tvLblShiftDurationSelection = tvLblShiftDurationSelection;
    this.tvLblShiftSelection = tvLblShiftSelection;
    this.tvLblWorkedDate = tvLblWorkedDate;
    this.tvMultiLocCityCheckIn = tvMultiLocCityCheckIn;
    this.tvMultiLocCityCheckOut = tvMultiLocCityCheckOut;
    this.tvMultiLocWorkLocCheckIn = tvMultiLocWorkLocCheckIn;
    this.tvMultiLocWorkLocCheckOut = tvMultiLocWorkLocCheckOut;
    this.tvSecondCheckIn = tvSecondCheckIn;
    this.tvSecondCheckOut = tvSecondCheckOut;
    this.tvSelectCheckIn = tvSelectCheckIn;
    this.tvSelectCheckOut = tvSelectCheckOut;
    this.tvSelectReason = tvSelectReason;
    this.tvSelectType = tvSelectType;
    this.tvShiftDurationSelectionName = tvShiftDurationSelectionName;
    this.tvShiftName = tvShiftName;
    this.tvShiftSelectionName = tvShiftSelectionName;
    this.tvSubmit = tvSubmit;
    this.tvWorkedDate = tvWorkedDate;
  }

  /**
   * Returns the same object that was given to bind. On the inflate path that is the freshly
   * inflated layout root, and it is attached to a parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. With no parent, LayoutInflater cannot turn the layout_*
   * attributes on the XML root into LayoutParams, so the root gets default params when it is later
   * added to a container.
   */
  @NonNull
  public static ActivityMyAttendanceRegularizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, it is used to build the root's LayoutParams from the XML, even when the
   * view is not attached to it.
   */
  @NonNull
  public static ActivityMyAttendanceRegularizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given false on purpose. With true, LayoutInflater.inflate would return the
    // parent instead of the layout root, and bind needs the layout root. Attaching is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.activity_my_attendance_regularize, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws. addView runs before
    // bind, so a bind failure still leaves the view attached to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called directly on any view whose subtree holds every required id, not only on one
   * produced by inflate.
   */
  @NonNull
  public static ActivityMyAttendanceRegularizeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the most recently attempted lookup. Each break jumps past the return to the
    // code after the block, where id names the view that was missing.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. If
      // rootView is not a ViewGroup it returns null, so this first lookup fails and the error
      // names et_compoff_reason.
      id = R.id.et_compoff_reason;
      // The lookup's generic result is cast to the declared type on assignment. A view of another
      // class with this id throws a ClassCastException here.
      EditText etCompoffReason = ViewBindings.findChildViewById(rootView, id);
      if (etCompoffReason == null) {
        break missingId;
      }

      // Lookups run in constructor-parameter order, and only the first missing id is reported. For
      // example, if both et_reason and tv_submit are absent, the exception names et_reason and
      // tv_submit is never checked.
      id = R.id.et_reason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      // If the layout contains two views with the same id, the match found under the earliest
      // child of the root is the one bound.
      id = R.id.ll_check_in;
      LinearLayout llCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (llCheckIn == null) {
        break missingId;
      }

      id = R.id.ll_check_in_check_out;
      LinearLayout llCheckInCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (llCheckInCheckOut == null) {
        break missingId;
      }

      id = R.id.ll_check_out;
      LinearLayout llCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (llCheckOut == null) {
        break missingId;
      }

      id = R.id.ll_compoff_option;
      LinearLayout llCompoffOption = ViewBindings.findChildViewById(rootView, id);
      if (llCompoffOption == null) {
        break missingId;
      }

      id = R.id.ll_designation;
      LinearLayout llDesignation = ViewBindings.findChildViewById(rootView, id);
      if (llDesignation == null) {
        break missingId;
      }

      id = R.id.ll_multi_loc_check_in_out;
      LinearLayout llMultiLocCheckInOut = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocCheckInOut == null) {
        break missingId;
      }

      id = R.id.ll_multi_loc_city_check_in;
      LinearLayout llMultiLocCityCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocCityCheckIn == null) {
        break missingId;
      }

      id = R.id.ll_multi_loc_city_check_out;
      LinearLayout llMultiLocCityCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocCityCheckOut == null) {
        break missingId;
      }

      id = R.id.ll_multi_loc_work_loc_check_in;
      LinearLayout llMultiLocWorkLocCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocWorkLocCheckIn == null) {
        break missingId;
      }

      id = R.id.ll_multi_loc_work_loc_check_out;
      LinearLayout llMultiLocWorkLocCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (llMultiLocWorkLocCheckOut == null) {
        break missingId;
      }

      id = R.id.ll_reason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.ll_second_check_in_out;
      LinearLayout llSecondCheckInOut = ViewBindings.findChildViewById(rootView, id);
      if (llSecondCheckInOut == null) {
        break missingId;
      }

      id = R.id.ll_select_reason_attendance;
      LinearLayout llSelectReasonAttendance = ViewBindings.findChildViewById(rootView, id);
      if (llSelectReasonAttendance == null) {
        break missingId;
      }

      id = R.id.ll_shift;
      LinearLayout llShift = ViewBindings.findChildViewById(rootView, id);
      if (llShift == null) {
        break missingId;
      }

      id = R.id.ll_shift_duration_selection;
      LinearLayout llShiftDurationSelection = ViewBindings.findChildViewById(rootView, id);
      if (llShiftDurationSelection == null) {
        break missingId;
      }

      id = R.id.ll_shift_selection;
      LinearLayout llShiftSelection = ViewBindings.findChildViewById(rootView, id);
      if (llShiftSelection == null) {
        break missingId;
      }

      id = R.id.tv_designation;
      TextView tvDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignation == null) {
        break missingId;
      }

      id = R.id.tv_lbl_attendance_type;
      TextView tvLblAttendanceType = ViewBindings.findChildViewById(rootView, id);
      if (tvLblAttendanceType == null) {
        break missingId;
      }

      id = R.id.tv_lbl_check_in;
      TextView tvLblCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_lbl_check_out;
      TextView tvLblCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_lbl_comp_reason;
      TextView tvLblCompReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCompReason == null) {
        break missingId;
      }

      id = R.id.tv_lbl_designation;
      TextView tvLblDesignation = ViewBindings.findChildViewById(rootView, id);
      if (tvLblDesignation == null) {
        break missingId;
      }

      id = R.id.tv_lbl_multi_loc_city_check_in;
      TextView tvLblMultiLocCityCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLblMultiLocCityCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_lbl_multi_loc_city_check_out;
      TextView tvLblMultiLocCityCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLblMultiLocCityCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_lbl_multi_loc_work_loc_check_in;
      TextView tvLblMultiLocWorkLocCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvLblMultiLocWorkLocCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_lbl_multi_loc_work_loc_check_out;
      TextView tvLblMultiLocWorkLocCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLblMultiLocWorkLocCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_lbl_regularize_for;
      TextView tvLblRegularizeFor = ViewBindings.findChildViewById(rootView, id);
      if (tvLblRegularizeFor == null) {
        break missingId;
      }

      id = R.id.tv_lbl_regularize_reason;
      TextView tvLblRegularizeReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLblRegularizeReason == null) {
        break missingId;
      }

      id = R.id.tv_lbl_shift_duration_selection;
      TextView tvLblShiftDurationSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvLblShiftDurationSelection == null) {
        break missingId;
      }

      id = R.id.tv_lbl_shift_selection;
      TextView tvLblShiftSelection = ViewBindings.findChildViewById(rootView, id);
      if (tvLblShiftSelection == null) {
        break missingId;
      }

      id = R.id.tv_lbl_worked_date;
      TextView tvLblWorkedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLblWorkedDate == null) {
        break missingId;
      }

      id = R.id.tv_multi_loc_city_check_in;
      TextView tvMultiLocCityCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiLocCityCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_multi_loc_city_check_out;
      TextView tvMultiLocCityCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiLocCityCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_multi_loc_work_loc_check_in;
      TextView tvMultiLocWorkLocCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiLocWorkLocCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_multi_loc_work_loc_check_out;
      TextView tvMultiLocWorkLocCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiLocWorkLocCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_second_check_in;
      TextView tvSecondCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_second_check_out;
      TextView tvSecondCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondCheckOut == null) {
        break missingId;
      }

      // R.id.tv_select_check_in, tv_select_check_out, tv_shift_name and tv_submit are also bound
      // by ActivityOvertimeRegularizeBinding. The lookup is scoped to this root, so only this
      // layout's copies are found.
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

      id = R.id.tv_select_reason;
      TextView tvSelectReason = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectReason == null) {
        break missingId;
      }

      id = R.id.tv_select_type;
      TextView tvSelectType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectType == null) {
        break missingId;
      }

      id = R.id.tv_shift_duration_selection_name;
      TextView tvShiftDurationSelectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftDurationSelectionName == null) {
        break missingId;
      }

      id = R.id.tv_shift_name;
      TextView tvShiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftName == null) {
        break missingId;
      }

      id = R.id.tv_shift_selection_name;
      TextView tvShiftSelectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvShiftSelectionName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // This is the last required lookup. The binding is constructed only after it succeeds.
      id = R.id.tv_worked_date;
      TextView tvWorkedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkedDate == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass. A root of another ViewGroup
      // class that contains every id therefore fails here with a ClassCastException, not with the
      // missing-view error.
      return new ActivityMyAttendanceRegularizeBinding((LinearLayout) rootView, etCompoffReason,
          etReason, llCheckIn, llCheckInCheckOut, llCheckOut, llCompoffOption, llDesignation,
          llMultiLocCheckInOut, llMultiLocCityCheckIn, llMultiLocCityCheckOut,
          llMultiLocWorkLocCheckIn, llMultiLocWorkLocCheckOut, llReason, llSecondCheckInOut,
          llSelectReasonAttendance, llShift, llShiftDurationSelection, llShiftSelection,
          tvDesignation, tvLblAttendanceType, tvLblCheckIn, tvLblCheckOut, tvLblCompReason,
          tvLblDesignation, tvLblMultiLocCityCheckIn, tvLblMultiLocCityCheckOut,
          tvLblMultiLocWorkLocCheckIn, tvLblMultiLocWorkLocCheckOut, tvLblRegularizeFor,
          tvLblRegularizeReason, tvLblShiftDurationSelection, tvLblShiftSelection,
          tvLblWorkedDate, tvMultiLocCityCheckIn, tvMultiLocCityCheckOut,
          tvMultiLocWorkLocCheckIn, tvMultiLocWorkLocCheckOut, tvSecondCheckIn, tvSecondCheckOut,
          tvSelectCheckIn, tvSelectCheckOut, tvSelectReason, tvSelectType,
          tvShiftDurationSelectionName, tvShiftName, tvShiftSelectionName, tvSubmit, tvWorkedDate);
    }
    // getResourceName returns the full package:type/entry name. For example, if tv_worked_date is
    // missing, the message ends with ":id/tv_worked_date".
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception. Callers of either inflate overload get it after inflation
    // has already happened.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
