/*
 * Inflates the activity_send_message layout, or wraps an existing root, and looks up 7 child views
 * by id into public final fields. Each inflate overload ends in bind, the only caller of the
 * private constructor, so an instance exists only when all 7 views were found. Otherwise bind
 * throws a NullPointerException naming the first absent id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivitySendMessageBinding implements ViewBinding {
  /**
   * This is the view that bind received and cast to LinearLayout; getRoot returns it as is.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final LinearLayout llContinue;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSelectedCount;

  private ActivitySendMessageBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivSearch,
      @NonNull LinearLayout llContinue, @NonNull RecyclerView rvList, @NonNull TextView tvEmpty,
      @NonNull TextView tvSelectedCount) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.llContinue = llContinue;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
    this.tvSelectedCount = tvSelectedCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new view itself, not the parent, while the parent
    // still shapes its layout parameters. Attaching follows only when asked, and then the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. With both iv_close and tv_empty missing, only iv_close is named,
   * because the first break ends the search.
   */
  @NonNull
  public static ActivitySendMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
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

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_continue;
      LinearLayout llContinue = ViewBindings.findChildViewById(rootView, id);
      if (llContinue == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_selected_count;
      TextView tvSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCount == null) {
        break missingId;
      }

      // Reached only after all 7 lookups succeeded. The LinearLayout cast then decides whether a
      // binding is returned or a ClassCastException is thrown.
      return new ActivitySendMessageBinding((LinearLayout) rootView, etSearch, ivClose, ivSearch,
          llContinue, rvList, tvEmpty, tvSelectedCount);
    }
    // A missing list, for example, is reported as com.lanvitia.peopledesk:id/rv_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing catches the exception here, so it propagates out of bind and out of whichever
    // inflate overload called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
