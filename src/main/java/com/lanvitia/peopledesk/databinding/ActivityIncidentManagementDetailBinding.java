/*
 * Wraps the root LinearLayout of activity_incident_management_detail and nineteen required child
 * views: a HorizontalScrollView, three LinearLayouts, a NestedScrollView, two RecyclerViews, a
 * Material TabLayout and eleven TextViews. inflate builds the tree and calls bind. bind resolves
 * each id in order and either builds the holder or throws, so a returned instance never has a
 * missing view.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

import com.lanvitia.peopledesk.R;

/**
 * Binding for activity_incident_management_detail.
 */
public final class ActivityIncidentManagementDetailBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot for ViewBinding; the nineteen public fields are all
   * views below it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under hsv_steps. llSteps and rvSteps are looked up separately, so the binding records no
   * nesting between them; the layout decides which contains which.
   */
  @NonNull
  public final HorizontalScrollView hsvSteps;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llSteps;

  @NonNull
  public final LinearLayout llSupportingDetails;

  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvSteps;

  /**
   * TabLayout comes from com.google.android.material, so this binding needs that library on the
   * classpath even though no tab is set up here.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * The eleven TextViews from here on are only handles; this class sets no text on any of them.
   */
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
  public final TextView tvIncidentDesc;

  @NonNull
  public final TextView tvPlaceIncident;

  @NonNull
  public final TextView tvReporterDateTime;

  @NonNull
  public final TextView tvReporterName;

  @NonNull
  public final TextView tvReportingType;

  @NonNull
  public final TextView tvState;

  /**
   * Parameters follow the same order as the lookups in bind. Many share the TextView type, so a
   * swapped argument would compile and show text in the wrong view.
   */
  private ActivityIncidentManagementDetailBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView hsvSteps, @NonNull LinearLayout llAction, @NonNull LinearLayout llSteps, @NonNull LinearLayout llSupportingDetails, @NonNull NestedScrollView nsvParent, @NonNull RecyclerView rvList, @NonNull RecyclerView rvSteps, @NonNull TabLayout tabLayout, @NonNull TextView tvAction, @NonNull TextView tvCategoryIncident, @NonNull TextView tvCity, @NonNull TextView tvEmployeeId, @NonNull TextView tvEmployeeName, @NonNull TextView tvIncidentDesc, @NonNull TextView tvPlaceIncident, @NonNull TextView tvReporterDateTime, @NonNull TextView tvReporterName, @NonNull TextView tvReportingType, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.hsvSteps = hsvSteps;
    this.llAction = llAction;
    this.llSteps = llSteps;
    this.llSupportingDetails = llSupportingDetails;
    this.nsvParent = nsvParent;
    this.rvList = rvList;
    this.rvSteps = rvSteps;
    this.tabLayout = tabLayout;
    this.tvAction = tvAction;
    this.tvCategoryIncident = tvCategoryIncident;
    this.tvCity = tvCity;
    this.tvEmployeeId = tvEmployeeId;
    this.tvEmployeeName = tvEmployeeName;
    this.tvIncidentDesc = tvIncidentDesc;
    this.tvPlaceIncident = tvPlaceIncident;
    this.tvReporterDateTime = tvReporterDateTime;
    this.tvReporterName = tvReporterName;
    this.tvReportingType = tvReportingType;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncidentManagementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncidentManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, because with true the inflater returns the parent
    // instead of this layout's root, which bind needs. Attaching, when asked, is done by addView
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_incident_management_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncidentManagementDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in field order, and the first null lookup breaks out with id still holding that
    // view's id. For example, a layout without tv_city stops after tv_category_incident and
    // reports tv_city.
    missingId: {
      id = R.id.hsv_steps;
      HorizontalScrollView hsvSteps = ViewBindings.findChildViewById(rootView, id);
      if (hsvSteps == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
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

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_steps;
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // findChildViewById is generic, so the assignment to TabLayout checks the type; any other
      // view type at tab_layout throws ClassCastException here rather than causing a null break.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.tv_incident_desc;
      TextView tvIncidentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIncidentDesc == null) {
        break missingId;
      }

      id = R.id.tv_place_incident;
      TextView tvPlaceIncident = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceIncident == null) {
        break missingId;
      }

      id = R.id.tv_reporter_date_time;
      TextView tvReporterDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReporterDateTime == null) {
        break missingId;
      }

      id = R.id.tv_reporter_name;
      TextView tvReporterName = ViewBindings.findChildViewById(rootView, id);
      if (tvReporterName == null) {
        break missingId;
      }

      id = R.id.tv_reporting_type;
      TextView tvReportingType = ViewBindings.findChildViewById(rootView, id);
      if (tvReportingType == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached with all nineteen views found; the root cast still requires the layout root to be
      // a LinearLayout.
      return new ActivityIncidentManagementDetailBinding((LinearLayout) rootView, hsvSteps, llAction, llSteps, llSupportingDetails, nsvParent, rvList, rvSteps, tabLayout, tvAction, tvCategoryIncident, tvCity, tvEmployeeId, tvEmployeeName, tvIncidentDesc, tvPlaceIncident, tvReporterDateTime, tvReporterName, tvReportingType, tvState);
    }
    // getResourceName turns the int id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported; fixing it may expose the next missing id on the
    // following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
