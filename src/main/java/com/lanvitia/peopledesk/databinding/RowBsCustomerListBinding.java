/*
 * Binds row_bs_customer_list, keeping its root LinearLayout, an inner LinearLayout and five
 * TextViews as final public fields. Either inflate overload builds the tree and hands it to bind,
 * which searches for ll_parent and then the five text views in order. It creates the instance only
 * when each is found. A failed lookup ends bind with an exception naming the absent id instead of
 * returning a partial binding.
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

public final class RowBsCustomerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate LinearLayout found by ll_parent inside the root, distinct from the private
   * rootView.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvAlumini;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDomainName;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvUserId;

  private RowBsCustomerListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llParent,
      @NonNull TextView tvAlumini, @NonNull TextView tvCustomerName, @NonNull TextView tvDomainName,
      @NonNull TextView tvEmpId, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvAlumini = tvAlumini;
    this.tvCustomerName = tvCustomerName;
    this.tvDomainName = tvDomainName;
    this.tvEmpId = tvEmpId;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBsCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBsCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent even when not attached, so the root's layout_
    // attributes become params of parent's type.
    View root = inflater.inflate(R.layout.row_bs_customer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBsCustomerListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // If ll_parent is absent, id holds R.id.ll_parent and none of the five text views is
      // searched.
      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tv_alumini;
      TextView tvAlumini = ViewBindings.findChildViewById(rootView, id);
      if (tvAlumini == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_domain_name;
      TextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_emp_id;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; two TextView parameters swapped here would still
      // compile and bind the wrong views.
      return new RowBsCustomerListBinding((LinearLayout) rootView, llParent, tvAlumini,
          tvCustomerName, tvDomainName, tvEmpId, tvUserId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
