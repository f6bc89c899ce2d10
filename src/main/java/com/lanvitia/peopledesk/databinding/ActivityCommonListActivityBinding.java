/*
 * Binds the activity_common_list_activity layout, whose root is a LinearLayout, to twelve typed
 * child views. inflate builds the tree from the layout resource without letting the inflater
 * attach it, then hands the root to bind. bind resolves each child id in turn and throws a
 * NullPointerException naming the first id it cannot find. Only when all twelve are present does
 * bind call the private constructor, so a binding never holds a null view. Callers read the public
 * final fields and use getRoot for the top view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityCommonListActivityBinding implements ViewBinding {
  /**
   * Held with its concrete LinearLayout type so getRoot returns it without a cast; the two
   * RelativeLayout fields below are children found by id, not this root.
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
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvSelCount;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind after every lookup returned non-null. It stores the arguments
   * unchanged, so each field refers to the same view found in the tree.
   */
  private ActivityCommonListActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull ImageView ivShadow,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llEmpty,
      @NonNull RelativeLayout rlContent, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvList, @NonNull TextView tvAction, @NonNull TextView tvSelCount,
      @NonNull TextView tvSelectAll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivShadow = ivShadow;
    this.llAction = llAction;
    this.llEmpty = llEmpty;
    this.rlContent = rlContent;
    this.rlSearch = rlSearch;
    this.rvList = rvList;
    this.tvAction = tvAction;
    this.tvSelCount = tvSelCount;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no container-derived layout params and is not
    // attached anywhere; the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is this layout's root even when a parent
    // is given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_common_list_activity, parent, false);
    // When this is true, parent must be non-null because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order from et_search to tvTitle. If, for example, rl_content is
    // absent, the block exits with id equal to R.id.rl_content, and rl_search and the later ids
    // are never checked.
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

      id = R.id.rl_content;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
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

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // This id and R.id.tvTitle use camel case while the others use underscores; each must match
      // the resource name exactly for the class to compile.
      id = R.id.tvSelCount;
      TextView tvSelCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelCount == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast last, after all lookups; a root that is not a LinearLayout throws ClassCastException
      // here rather than the missing-view exception.
      return new ActivityCommonListActivityBinding((LinearLayout) rootView, etSearch, ivClose,
          ivShadow, llAction, llEmpty, rlContent, rlSearch, rvList, tvAction, tvSelCount,
          tvSelectAll, tvTitle);
    }
    // getResourceName maps the failing id to its full package:id/entry name so the thrown message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
