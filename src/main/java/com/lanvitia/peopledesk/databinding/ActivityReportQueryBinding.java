/*
 * Gives the query-report screen typed access to 10 required views of activity_report_query, among
 * them et_incident_desc, rv_list, ll_empty and tv_tips. Either inflate overload produces the view
 * tree and passes its root to bind. bind resolves each id beneath that root in alphabetical id
 * order and builds the binding only when every one is found. The root must be a LinearLayout, and
 * the first id not found ends bind with a NullPointerException naming that id.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Binding for activity_report_query.
 */
public final class ActivityReportQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same id name as in the incident-report binding; each binding searches only beneath its own
   * root, so the two never share a view.
   */
  @NonNull
  public final EditText etIncidentDesc;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvLblDescribe;

  @NonNull
  public final TextView tvTips;

  /**
   * Argument order must match the call at the end of bind; three LinearLayouts and three TextViews
   * sit side by side, so a swap would compile and misbind.
   */
  private ActivityReportQueryBinding(@NonNull LinearLayout rootView, @NonNull EditText etIncidentDesc, @NonNull ImageView ivBack, @NonNull LinearLayout llAction, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llParent, @NonNull NestedScrollView nsvParent, @NonNull RecyclerView rvList, @NonNull TextView tvAction, @NonNull TextView tvLblDescribe, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.etIncidentDesc = etIncidentDesc;
    this.ivBack = ivBack;
    this.llAction = llAction;
    this.llEmpty = llEmpty;
    this.llParent = llParent;
    this.nsvParent = nsvParent;
    this.rvList = rvList;
    this.tvAction = tvAction;
    this.tvLblDescribe = tvLblDescribe;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the inflater returns the inflated root rather than
    // parent; parent still supplies layout params and must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_report_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportQueryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on a break it holds the first absent id; with ll_empty and
    // tv_tips both missing, bind stops at ll_empty and never searches for tv_tips.
    missingId: {
      id = R.id.et_incident_desc;
      EditText etIncidentDesc = ViewBindings.findChildViewById(rootView, id);
      if (etIncidentDesc == null) {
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

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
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

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_lbl_describe;
      TextView tvLblDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvLblDescribe == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast only here, after all 10 lookups succeed, so a missing child is reported
      // ahead of a wrong root type.
      return new ActivityReportQueryBinding((LinearLayout) rootView, etIncidentDesc, ivBack, llAction, llEmpty, llParent, nsvParent, rvList, tvAction, tvLblDescribe, tvTips);
    }
    // getResourceName maps the int id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
