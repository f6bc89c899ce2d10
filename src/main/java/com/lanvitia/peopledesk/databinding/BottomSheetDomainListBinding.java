/*
 * Holds typed references to the views of the bottom_sheet_domain_list layout: a close icon, a
 * manual-entry row and its container, a RecyclerView list and a title. Both inflate methods build
 * the view tree and pass it to bind, which looks up the five required children in field order and
 * throws if any is absent, so a returned binding never holds a null view. Callers show getRoot and
 * wire listeners or an adapter on the public fields.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class BottomSheetDomainListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llCompanyManualEnter;

  @NonNull
  public final RelativeLayout rlEnterManual;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetDomainListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayout llCompanyManualEnter,
      @NonNull RelativeLayout rlEnterManual, @NonNull RecyclerView rvList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llCompanyManualEnter = llCompanyManualEnter;
    this.rlEnterManual = rlEnterManual;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDomainListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDomainListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout params from parent without
    // being added yet; the addView below does the attaching only when asked.
    View root = inflater.inflate(R.layout.bottom_sheet_domain_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDomainListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is one exit for all five checks: any null lookup breaks out with id still
    // holding the missing view's id, so a layout without rv_list yields a message naming rv_list.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_company_manual_enter;
      LinearLayout llCompanyManualEnter = ViewBindings.findChildViewById(rootView, id);
      if (llCompanyManualEnter == null) {
        break missingId;
      }

      id = R.id.rl_enter_manual;
      RelativeLayout rlEnterManual = ViewBindings.findChildViewById(rootView, id);
      if (rlEnterManual == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root must be a LinearLayout, matching the
      // type getRoot returns.
      return new BottomSheetDomainListBinding((LinearLayout) rootView, ivClose,
          llCompanyManualEnter, rlEnterManual, rvList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
