/*
 * Provides the root and five required child views of one layout as typed fields. inflate builds
 * the tree and always ends in bind. bind checks et_search, iv_close, ll_empty, rv_list and
 * tv_pending_count in that order, and either constructs the binding with all five or throws naming
 * the first one that is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * A view binding class for the layout file {@code activity_user_access_restriction_approval.xml}.
 */
public final class ActivityUserAccessRestrictionApprovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  /**
   * llEmpty is just the LinearLayout found under ll_empty; showing or hiding it is left to
   * callers, since nothing here changes visibility.
   */
  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvPendingCount;

  private ActivityUserAccessRestrictionApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvList, @NonNull TextView tvPendingCount) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.llEmpty = llEmpty;
    this.rvList = rvList;
    this.tvPendingCount = tvPendingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAccessRestrictionApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccessRestrictionApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_access_restriction_approval, parent, false);
    if (attachToParent) {
      // addView runs only when asked to, and needs a non-null parent then. Inflation itself never
      // attaches, so bind receives the layout root, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccessRestrictionApprovalBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it holds the first absent view's id
    // and the message below names it. With ll_empty and tv_pending_count both gone, only ll_empty
    // is reported.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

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

      id = R.id.tv_pending_count;
      TextView tvPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown here.
      return new ActivityUserAccessRestrictionApprovalBinding((LinearLayout) rootView, etSearch,
          ivClose, llEmpty, rvList, tvPendingCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
