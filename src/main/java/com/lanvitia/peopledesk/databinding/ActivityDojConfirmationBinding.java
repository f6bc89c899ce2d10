/*
 * Maps the activity_doj_confirmation layout to eight typed view fields under a LinearLayout root.
 * inflate always finishes in bind. bind looks up each required id in turn, leaves the labelled
 * block at the first one it cannot find, and throws NullPointerException naming that id; otherwise
 * it passes every view to the private constructor.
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

public final class ActivityDojConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * A scroll container stored beside the views it may hold. Each field is found by its own id, not
   * through nesting.
   */
  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvList;

  /**
   * This is a separate RecyclerView from rvList, with its own id, so the two lists are bound and
   * checked independently.
   */
  @NonNull
  public final RecyclerView rvListHeader;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is reachable only from bind, which keeps every public field non-null.
   */
  private ActivityDojConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull LinearLayout llEmpty,
      @NonNull NestedScrollView nsvParent, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvList, @NonNull RecyclerView rvListHeader, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.llEmpty = llEmpty;
    this.nsvParent = nsvParent;
    this.rlSearch = rlSearch;
    this.rvList = rvList;
    this.rvListHeader = rvListHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDojConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDojConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes layout params, because attach is false. The manual addView
    // below is what attaches the root.
    View root = inflater.inflate(R.layout.activity_doj_confirmation, parent, false);
    // With attachToParent true and a null parent, this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDojConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Order matters only for reporting. If iv_close and rv_list were both absent, the exception
      // would name iv_close because it is checked first.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of another type.
      return new ActivityDojConfirmationBinding((LinearLayout) rootView, etSearch, ivClose, llEmpty,
          nsvParent, rlSearch, rvList, rvListHeader, tvTitle);
    }
    // getResourceName turns the id saved at the break into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
