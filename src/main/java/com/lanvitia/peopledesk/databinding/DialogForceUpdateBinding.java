/*
 * Wraps the dialog_force_update layout in eight typed final fields. Its LinearLayout root holds a
 * rounded-corner icon, a list, two containers, and text views for title, message, cancel and okay.
 * Both inflate overloads build the view tree and delegate to bind, which looks up each child by
 * resource ID in a fixed order. bind constructs the binding only when all eight are present;
 * nothing else is stored, and getRoot returns the root bind was given.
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
import com.lanvitia.peopledesk.views.RoundRectCornerImageView;

public final class DialogForceUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's RoundRectCornerImageView, so the layout's iv_icon element must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundRectCornerImageView ivIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llList;

  @NonNull
  public final RecyclerView rvUpdateData;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvOkay;

  @NonNull
  public final TextView tvTitle;

  private DialogForceUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull RoundRectCornerImageView ivIcon, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llList, @NonNull RecyclerView rvUpdateData, @NonNull TextView tvCancel,
      @NonNull TextView tvMessage, @NonNull TextView tvOkay, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llBottom = llBottom;
    this.llList = llList;
    this.rvUpdateData = rvUpdateData;
    this.tvCancel = tvCancel;
    this.tvMessage = tvMessage;
    this.tvOkay = tvOkay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from returning parent in place of the layout root. When
    // attachToParent is true, the root is added next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_force_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForceUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup leaves this block on null, with id still set to the missing view's ID for the
    // failure path.
    missingId: {
      id = R.id.iv_icon;
      RoundRectCornerImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_list;
      LinearLayout llList = ViewBindings.findChildViewById(rootView, id);
      if (llList == null) {
        break missingId;
      }

      id = R.id.rv_update_data;
      RecyclerView rvUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (rvUpdateData == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_okay;
      TextView tvOkay = ViewBindings.findChildViewById(rootView, id);
      if (tvOkay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null. The root must be a LinearLayout
      // for the cast to succeed.
      return new DialogForceUpdateBinding((LinearLayout) rootView, ivIcon, llBottom, llList,
          rvUpdateData, tvCancel, tvMessage, tvOkay, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
