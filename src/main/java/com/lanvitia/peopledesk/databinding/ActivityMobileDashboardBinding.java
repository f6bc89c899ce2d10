/*
 * Binds the three required views of the activity_mobile_dashboard layout, with a LinearLayout
 * root, to public final fields. Both inflate overloads end in bind. bind checks the ids ll_empty,
 * rv_list and tv_lbl_hello in that order and either builds the binding or throws naming the first
 * absent id.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityMobileDashboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLblHello;

  private ActivityMobileDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvList, @NonNull TextView tvLblHello) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvList = rvList;
    this.tvLblHello = tvLblHello;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root, not parent. That
    // root is what bind must receive for its lookups and cast.
    View root = inflater.inflate(R.layout.activity_mobile_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileDashboardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_lbl_hello;
      TextView tvLblHello = ViewBindings.findChildViewById(rootView, id);
      if (tvLblHello == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout; a root of another type throws
      // ClassCastException even when all three lookups succeeded.
      return new ActivityMobileDashboardBinding((LinearLayout) rootView, llEmpty, rvList,
          tvLblHello);
    }
    // For example, a missing rv_list gives a message ending in id/rv_list, because id kept that
    // value when the lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
