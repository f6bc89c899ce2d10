/*
 * Binds row_contract_extension, holding ten descendants of its root LinearLayout: a
 * CircleImageView from this app's views package, three LinearLayouts and six TextViews. bind walks
 * the ten ids in a fixed order. It returns an instance holding them all or throws with the first
 * id not found. Because the lookups happen once in bind, code holding this object reaches each
 * view through a field instead of searching the tree again.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.CircleImageView;

public final class RowContractExtensionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom type, so the view under ivProfilePic must be that class, or the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivProfilePic;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llEmpContent;

  @NonNull
  public final LinearLayout llFromTo;

  @NonNull
  public final TextView tvBranch;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDueDays;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvName;

  /**
   * Eleven parameters, six of them TextView; the compiler cannot catch two TextViews passed in
   * swapped positions, so the order in the call from bind must match this list.
   */
  private RowContractExtensionBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfilePic, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llEmpContent, @NonNull LinearLayout llFromTo,
      @NonNull TextView tvBranch, @NonNull TextView tvDate, @NonNull TextView tvDueDays,
      @NonNull TextView tvEmpId, @NonNull TextView tvEndDate, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivProfilePic = ivProfilePic;
    this.llContent = llContent;
    this.llEmpContent = llEmpContent;
    this.llFromTo = llFromTo;
    this.tvBranch = tvBranch;
    this.tvDate = tvDate;
    this.tvDueDays = tvDueDays;
    this.tvEmpId = tvEmpId;
    this.tvEndDate = tvEndDate;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowContractExtensionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowContractExtensionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so this method decides. With attachToParent
    // true, the root goes at the end of parent, since addView is called without an index.
    View root = inflater.inflate(R.layout.row_contract_extension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowContractExtensionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Ids here mostly use camel case, but ll_from_to and tv_name use underscores; the fields
      // take camel-case names either way.
      id = R.id.ivProfilePic;
      CircleImageView ivProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llEmpContent;
      LinearLayout llEmpContent = ViewBindings.findChildViewById(rootView, id);
      if (llEmpContent == null) {
        break missingId;
      }

      id = R.id.ll_from_to;
      LinearLayout llFromTo = ViewBindings.findChildViewById(rootView, id);
      if (llFromTo == null) {
        break missingId;
      }

      id = R.id.tvBranch;
      TextView tvBranch = ViewBindings.findChildViewById(rootView, id);
      if (tvBranch == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDueDays;
      TextView tvDueDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDays == null) {
        break missingId;
      }

      id = R.id.tvEmpId;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      // Last lookup; reaching it means nine views were found, yet a missing tv_name still makes
      // bind throw, so a partly matching layout never yields a binding.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new RowContractExtensionBinding((LinearLayout) rootView, ivProfilePic, llContent,
          llEmpContent, llFromTo, tvBranch, tvDate, tvDueDays, tvEmpId, tvEndDate, tvName);
    }
    // Reached only through a break, so id names the view that was null. For example, it is
    // R.id.tvDueDays when the first six lookups succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
