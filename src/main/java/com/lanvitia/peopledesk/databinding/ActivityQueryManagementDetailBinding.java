/*
 * Binds the activity_query_management_detail layout, giving field access to its scroll view, two
 * RecyclerViews, six LinearLayout sections and nine text views. inflate builds the tree and hands
 * its root to bind, which resolves all eighteen children by id before the private constructor
 * runs, so every field is non-null once a binding exists. Closure and employee views come in
 * parallel sets, each with a list, an empty-state layout, a documents section and a tips text.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityQueryManagementDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camelCase for every view, but the ids behind them mix styles: most are
   * camelCase like llClosureDateTime, while nsv_parent, tv_date_time, tv_name and tv_status use
   * underscores, and lookups must match the layout exactly.
   */
  @NonNull
  public final LinearLayout llClosureDateTime;

  @NonNull
  public final LinearLayout llClosureDocuments;

  @NonNull
  public final LinearLayout llClosureRemarks;

  @NonNull
  public final LinearLayout llEmpDocuments;

  /**
   * The two empty-attachment layouts sit beside rvClosure and rvEmployee; bind requires all four,
   * so a layout that drops an empty-state view fails even when its list is present.
   */
  @NonNull
  public final LinearLayout llEmptyClosureAttachments;

  @NonNull
  public final LinearLayout llEmptyEmployeeAttachments;

  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RecyclerView rvClosure;

  @NonNull
  public final RecyclerView rvEmployee;

  @NonNull
  public final TextView tvClosureRemarks;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQueryId;

  @NonNull
  public final TextView tvResolvedDateTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTipsClosure;

  @NonNull
  public final TextView tvTipsEmployee;

  /**
   * Takes its eighteen views in the same field-name order that bind looks them up, and is private,
   * so only bind can call it, after its null checks.
   */
  private ActivityQueryManagementDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClosureDateTime, @NonNull LinearLayout llClosureDocuments,
      @NonNull LinearLayout llClosureRemarks, @NonNull LinearLayout llEmpDocuments,
      @NonNull LinearLayout llEmptyClosureAttachments,
      @NonNull LinearLayout llEmptyEmployeeAttachments, @NonNull NestedScrollView nsvParent,
      @NonNull RecyclerView rvClosure, @NonNull RecyclerView rvEmployee,
      @NonNull TextView tvClosureRemarks, @NonNull TextView tvDateTime,
      @NonNull TextView tvDescription, @NonNull TextView tvName, @NonNull TextView tvQueryId,
      @NonNull TextView tvResolvedDateTime, @NonNull TextView tvStatus,
      @NonNull TextView tvTipsClosure, @NonNull TextView tvTipsEmployee) {
    this.rootView = rootView;
    this.llClosureDateTime = llClosureDateTime;
    this.llClosureDocuments = llClosureDocuments;
    this.llClosureRemarks = llClosureRemarks;
    this.llEmpDocuments = llEmpDocuments;
    this.llEmptyClosureAttachments = llEmptyClosureAttachments;
    this.llEmptyEmployeeAttachments = llEmptyEmployeeAttachments;
    this.nsvParent = nsvParent;
    this.rvClosure = rvClosure;
    this.rvEmployee = rvEmployee;
    this.tvClosureRemarks = tvClosureRemarks;
    this.tvDateTime = tvDateTime;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvQueryId = tvQueryId;
    this.tvResolvedDateTime = tvResolvedDateTime;
    this.tvStatus = tvStatus;
    this.tvTipsClosure = tvTipsClosure;
    this.tvTipsEmployee = tvTipsEmployee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQueryManagementDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQueryManagementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout's own root that bind expects; a true
    // attachToParent then adds it, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_query_management_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQueryManagementDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id before searching, so when a null breaks out of this block, id
    // names exactly that view; any views after it are not checked.
    missingId: {
      id = R.id.llClosureDateTime;
      LinearLayout llClosureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llClosureDateTime == null) {
        break missingId;
      }

      id = R.id.llClosureDocuments;
      LinearLayout llClosureDocuments = ViewBindings.findChildViewById(rootView, id);
      if (llClosureDocuments == null) {
        break missingId;
      }

      id = R.id.llClosureRemarks;
      LinearLayout llClosureRemarks = ViewBindings.findChildViewById(rootView, id);
      if (llClosureRemarks == null) {
        break missingId;
      }

      id = R.id.llEmpDocuments;
      LinearLayout llEmpDocuments = ViewBindings.findChildViewById(rootView, id);
      if (llEmpDocuments == null) {
        break missingId;
      }

      id = R.id.llEmptyClosureAttachments;
      LinearLayout llEmptyClosureAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyClosureAttachments == null) {
        break missingId;
      }

      id = R.id.llEmptyEmployeeAttachments;
      LinearLayout llEmptyEmployeeAttachments = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyEmployeeAttachments == null) {
        break missingId;
      }

      // nsv_parent is an app-wide id also looked up by the query management binding; the search is
      // confined to this rootView, so the two layouts do not interfere.
      id = R.id.nsv_parent;
      NestedScrollView nsvParent = ViewBindings.findChildViewById(rootView, id);
      if (nsvParent == null) {
        break missingId;
      }

      id = R.id.rvClosure;
      RecyclerView rvClosure = ViewBindings.findChildViewById(rootView, id);
      if (rvClosure == null) {
        break missingId;
      }

      id = R.id.rvEmployee;
      RecyclerView rvEmployee = ViewBindings.findChildViewById(rootView, id);
      if (rvEmployee == null) {
        break missingId;
      }

      id = R.id.tvClosureRemarks;
      TextView tvClosureRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvClosureRemarks == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQueryId;
      TextView tvQueryId = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryId == null) {
        break missingId;
      }

      // Example: if tvResolvedDateTime and tvTipsEmployee are both missing, fourteen lookups
      // succeed, the fifteenth fails, and the message names tvResolvedDateTime.
      id = R.id.tvResolvedDateTime;
      TextView tvResolvedDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResolvedDateTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTipsClosure;
      TextView tvTipsClosure = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsClosure == null) {
        break missingId;
      }

      id = R.id.tvTipsEmployee;
      TextView tvTipsEmployee = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsEmployee == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast requires the layout's root to
      // be a LinearLayout, or ClassCastException is thrown.
      return new ActivityQueryManagementDetailBinding((LinearLayout) rootView, llClosureDateTime,
          llClosureDocuments, llClosureRemarks, llEmpDocuments, llEmptyClosureAttachments,
          llEmptyEmployeeAttachments, nsvParent, rvClosure, rvEmployee, tvClosureRemarks, tvDateTime,
          tvDescription, tvName, tvQueryId, tvResolvedDateTime, tvStatus, tvTipsClosure,
          tvTipsEmployee);
    }
    // getResourceName turns the failing id into its package:id/name form, so the message ends with
    // id/tvQueryId when that view is the first absent one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
