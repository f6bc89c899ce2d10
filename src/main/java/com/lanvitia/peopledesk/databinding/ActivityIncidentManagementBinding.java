/*
 * Wraps the root LinearLayout of activity_incident_management together with twelve required child
 * views: one EditText, two ImageViews, three LinearLayouts, a NestedScrollView, a RelativeLayout,
 * two RecyclerViews and two TextViews. inflate builds the tree and hands it to bind. bind checks
 * the ids in a fixed order and throws on the first one it does not find.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Binding for activity_incident_management.
 */
public final class ActivityIncidentManagementBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it is not one of the twelve views looked up in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llHelpLine;

  /**
   * Found below the root by findChildViewById, so the root itself is not this scroll container.
   */
  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RelativeLayout rlSearch;

  /**
   * rvList and rvListHeader are bound from rv_list and rv_list_header. Both are RecyclerViews, so
   * swapping the two ids in the layout would swap the fields without any error.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvListHeader;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvTitle;

  private ActivityIncidentManagementBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull ImageView ivShadow, @NonNull LinearLayout llAction, @NonNull LinearLayout llEmpty, @NonNull LinearLayout llHelpLine, @NonNull NestedScrollView nsvParent, @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvList, @NonNull RecyclerView rvListHeader, @NonNull TextView tvAction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivShadow = ivShadow;
    this.llAction = llAction;
    this.llEmpty = llEmpty;
    this.llHelpLine = llHelpLine;
    this.nsvParent = nsvParent;
    this.rlSearch = rlSearch;
    this.rvList = rvList;
    this.rvListHeader = rvListHeader;
    this.tvAction = tvAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIncidentManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so only the detached tree is built.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncidentManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attaching is requested, the root is added to parent
    // afterwards, so bind still receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_incident_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIncidentManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup so that, on a break, id names the missing view.
    // For example, if et_search and iv_close are found but iv_shadow is not, the exception names
    // iv_shadow and the later ids are never checked.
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

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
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

      id = R.id.ll_help_line;
      LinearLayout llHelpLine = ViewBindings.findChildViewById(rootView, id);
      if (llHelpLine == null) {
        break missingId;
      }

      id = R.id.nsv_parent;
      NestedScrollView nsvParent = ViewBindings.findChildViewById(rootView, id);
      if (nsvParent == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_list_header;
      RecyclerView rvListHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvListHeader == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityIncidentManagementBinding((LinearLayout) rootView, etSearch, ivClose, ivShadow, llAction, llEmpty, llHelpLine, nsvParent, rlSearch, rvList, rvListHeader, tvAction, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, so a layout that lost or renamed an id
    // fails here at bind time instead of later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
