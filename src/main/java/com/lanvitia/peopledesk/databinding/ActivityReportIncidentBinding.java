/*
 * Gives the incident-report screen typed references to 29 required views of
 * activity_report_incident, from the description field and step strip to the lists, labels and
 * state and city texts. Control runs from either inflate overload to bind, which looks up each id
 * beneath the root in alphabetical id order. bind calls the private constructor only once all have
 * been found. Fields are final and set once, so a binding stays tied to the one view tree it was
 * built from; the first absent id aborts with a NullPointerException that carries the id's
 * resource name.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Binding for activity_report_incident.
 */
public final class ActivityReportIncidentBinding implements ViewBinding {
  /**
   * The layout's own root, cast from the View handed to bind; a root of any other type makes that
   * cast throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ActivityReportQueryBinding also resolves et_incident_desc, but each binding searches only
   * beneath the root it is given, so the two never share this view.
   */
  @NonNull
  public final EditText etIncidentDesc;

  /**
   * Typed as HorizontalScrollView; if the view carrying hsv_steps is some other class, the
   * assignment in bind fails with ClassCastException rather than yielding null.
   */
  @NonNull
  public final HorizontalScrollView hsvSteps;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llOnBehalfOf;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llStateCity;

  @NonNull
  public final LinearLayout llSteps;

  @NonNull
  public final LinearLayout llSupportingDetails;

  /**
   * Uses the androidx NestedScrollView, not the platform ScrollView, so the view under nsv_parent
   * must be that class or a subclass.
   */
  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvPlace;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvCategoryIncident;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvEmployeeId;

  @NonNull
  public final TextView tvEmployeeName;

  @NonNull
  public final TextView tvLblCategoryIncident;

  @NonNull
  public final TextView tvLblCity;

  @NonNull
  public final TextView tvLblDescribe;

  @NonNull
  public final TextView tvLblEmployeeId;

  @NonNull
  public final TextView tvLblEmployeeName;

  @NonNull
  public final TextView tvLblPlaceIncident;

  @NonNull
  public final TextView tvLblReportingType;

  @NonNull
  public final TextView tvLblState;

  @NonNull
  public final TextView tvLblTitle;

  @NonNull
  public final TextView tvState;

  /**
   * Takes the root followed by the 29 views in the same order bind finds them; many neighbours
   * share the TextView or LinearLayout type, so a reordering here compiles silently and puts views
   * in the wrong fields.
   */
  private ActivityReportIncidentBinding(@NonNull LinearLayout rootView, @NonNull EditText etIncidentDesc, @NonNull HorizontalScrollView hsvSteps, @NonNull ImageView ivBack, @NonNull LinearLayout llAction, @NonNull LinearLayout llOnBehalfOf, @NonNull LinearLayout llParent, @NonNull LinearLayout llStateCity, @NonNull LinearLayout llSteps, @NonNull LinearLayout llSupportingDetails, @NonNull NestedScrollView nsvParent, @NonNull RecyclerView rvList, @NonNull RecyclerView rvPlace, @NonNull RecyclerView rvSteps, @NonNull RecyclerView rvType, @NonNull TextView tvAction, @NonNull TextView tvCategoryIncident, @NonNull TextView tvCity, @NonNull TextView tvEmployeeId, @NonNull TextView tvEmployeeName, @NonNull TextView tvLblCategoryIncident, @NonNull TextView tvLblCity, @NonNull TextView tvLblDescribe, @NonNull TextView tvLblEmployeeId, @NonNull TextView tvLblEmployeeName, @NonNull TextView tvLblPlaceIncident, @NonNull TextView tvLblReportingType, @NonNull TextView tvLblState, @NonNull TextView tvLblTitle, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.etIncidentDesc = etIncidentDesc;
    this.hsvSteps = hsvSteps;
    this.ivBack = ivBack;
    this.llAction = llAction;
    this.llOnBehalfOf = llOnBehalfOf;
    this.llParent = llParent;
    this.llStateCity = llStateCity;
    this.llSteps = llSteps;
    this.llSupportingDetails = llSupportingDetails;
    this.nsvParent = nsvParent;
    this.rvList = rvList;
    this.rvPlace = rvPlace;
    this.rvSteps = rvSteps;
    this.rvType = rvType;
    this.tvAction = tvAction;
    this.tvCategoryIncident = tvCategoryIncident;
    this.tvCity = tvCity;
    this.tvEmployeeId = tvEmployeeId;
    this.tvEmployeeName = tvEmployeeName;
    this.tvLblCategoryIncident = tvLblCategoryIncident;
    this.tvLblCity = tvLblCity;
    this.tvLblDescribe = tvLblDescribe;
    this.tvLblEmployeeId = tvLblEmployeeId;
    this.tvLblEmployeeName = tvLblEmployeeName;
    this.tvLblPlaceIncident = tvLblPlaceIncident;
    this.tvLblReportingType = tvLblReportingType;
    this.tvLblState = tvLblState;
    this.tvLblTitle = tvLblTitle;
    this.tvState = tvState;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; with a null parent the inflater has no
   * container to build the root's layout params from.
   */
  @NonNull
  public static ActivityReportIncidentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportIncidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because then it would return parent instead of the
    // inflated root, and bind needs the layout root; parent is still passed so its layout params
    // apply.
    View root = inflater.inflate(R.layout.activity_report_incident, parent, false);
    // Precondition: parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated activity_report_incident tree and does no inflating of its own.
   */
  @NonNull
  public static ActivityReportIncidentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id first, so breaking out leaves id set to the failing one; views
    // after it are never searched.
    missingId: {
      id = R.id.et_incident_desc;
      EditText etIncidentDesc = ViewBindings.findChildViewById(rootView, id);
      if (etIncidentDesc == null) {
        break missingId;
      }

      id = R.id.hsv_steps;
      HorizontalScrollView hsvSteps = ViewBindings.findChildViewById(rootView, id);
      if (hsvSteps == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_on_behalf_of;
      LinearLayout llOnBehalfOf = ViewBindings.findChildViewById(rootView, id);
      if (llOnBehalfOf == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      // Worked case: if both ll_state_city and tv_state are absent, the search stops here and
      // never reaches tv_state, so the message names ll_state_city.
      id = R.id.ll_state_city;
      LinearLayout llStateCity = ViewBindings.findChildViewById(rootView, id);
      if (llStateCity == null) {
        break missingId;
      }

      id = R.id.ll_steps;
      LinearLayout llSteps = ViewBindings.findChildViewById(rootView, id);
      if (llSteps == null) {
        break missingId;
      }

      id = R.id.ll_supporting_details;
      LinearLayout llSupportingDetails = ViewBindings.findChildViewById(rootView, id);
      if (llSupportingDetails == null) {
        break missingId;
      }

      id = R.id.nsv_parent;
      NestedScrollView nsvParent = ViewBindings.findChildViewById(rootView, id);
      if (nsvParent == null) {
        break missingId;
      }

      // findChildViewById returns the first match it meets, so if the layout reused rv_list on two
      // views only one of them would be bound.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_place;
      RecyclerView rvPlace = ViewBindings.findChildViewById(rootView, id);
      if (rvPlace == null) {
        break missingId;
      }

      id = R.id.rv_steps;
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_category_incident;
      TextView tvCategoryIncident = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryIncident == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_employee_id;
      TextView tvEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeId == null) {
        break missingId;
      }

      id = R.id.tv_employee_name;
      TextView tvEmployeeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeName == null) {
        break missingId;
      }

      // The tv_lbl_ labels come after the five value texts from tv_action to tv_employee_name,
      // because lookups follow alphabetical id order.
      id = R.id.tv_lbl_category_incident;
      TextView tvLblCategoryIncident = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCategoryIncident == null) {
        break missingId;
      }

      id = R.id.tv_lbl_city;
      TextView tvLblCity = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCity == null) {
        break missingId;
      }

      id = R.id.tv_lbl_describe;
      TextView tvLblDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvLblDescribe == null) {
        break missingId;
      }

      id = R.id.tv_lbl_employee_id;
      TextView tvLblEmployeeId = ViewBindings.findChildViewById(rootView, id);
      if (tvLblEmployeeId == null) {
        break missingId;
      }

      id = R.id.tv_lbl_employee_name;
      TextView tvLblEmployeeName = ViewBindings.findChildViewById(rootView, id);
      if (tvLblEmployeeName == null) {
        break missingId;
      }

      id = R.id.tv_lbl_place_incident;
      TextView tvLblPlaceIncident = ViewBindings.findChildViewById(rootView, id);
      if (tvLblPlaceIncident == null) {
        break missingId;
      }

      id = R.id.tv_lbl_reporting_type;
      TextView tvLblReportingType = ViewBindings.findChildViewById(rootView, id);
      if (tvLblReportingType == null) {
        break missingId;
      }

      id = R.id.tv_lbl_state;
      TextView tvLblState = ViewBindings.findChildViewById(rootView, id);
      if (tvLblState == null) {
        break missingId;
      }

      id = R.id.tv_lbl_title;
      TextView tvLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLblTitle == null) {
        break missingId;
      }

      // tv_state sorts last of all ids, so it is the final check; reaching the return below means
      // all 29 views were found.
      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed, so a wrong-typed root
      // with a missing child reports the missing id, not the cast.
      return new ActivityReportIncidentBinding((LinearLayout) rootView, etIncidentDesc, hsvSteps, ivBack, llAction, llOnBehalfOf, llParent, llStateCity, llSteps, llSupportingDetails, nsvParent, rvList, rvPlace, rvSteps, rvType, tvAction, tvCategoryIncident, tvCity, tvEmployeeId, tvEmployeeName, tvLblCategoryIncident, tvLblCity, tvLblDescribe, tvLblEmployeeId, tvLblEmployeeName, tvLblPlaceIncident, tvLblReportingType, tvLblState, tvLblTitle, tvState);
    }
    // The root view's resources resolve the int id to a package:type/entry name, so the message
    // shows which layout id is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with this message, rather than a null field, is what callers see for
    // an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
