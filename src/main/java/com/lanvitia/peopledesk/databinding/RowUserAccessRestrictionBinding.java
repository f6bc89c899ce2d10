/*
 * Binds the row_user_access_restriction layout, exposing its thirteen required child views (two
 * image views, one LinearLayout and ten text views) as non-null public fields. The inflate
 * overloads create the views and hand the root to bind, which looks each child up by ID in field
 * order and returns a binding only when all are found; otherwise it throws naming the first
 * missing ID. The field references never change after construction.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class RowUserAccessRestrictionBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot; it is the view passed to bind, cast, not one of the
   * looked-up children.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAccept;

  @NonNull
  public final ImageView ivReject;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvCurrentDevId;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvLblCurrentDevId;

  @NonNull
  public final TextView tvLblReason;

  @NonNull
  public final TextView tvLblRequestedDevId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvRequestedDevId;

  /**
   * Private: instances come only from bind, after every argument has been checked for null.
   */
  private RowUserAccessRestrictionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAccept, @NonNull ImageView ivReject, @NonNull LinearLayout llAction,
      @NonNull TextView tvAlert, @NonNull TextView tvCurrentDevId, @NonNull TextView tvDateTime,
      @NonNull TextView tvEmpId, @NonNull TextView tvLblCurrentDevId, @NonNull TextView tvLblReason,
      @NonNull TextView tvLblRequestedDevId, @NonNull TextView tvName, @NonNull TextView tvReason,
      @NonNull TextView tvRequestedDevId) {
    this.rootView = rootView;
    this.ivAccept = ivAccept;
    this.ivReject = ivReject;
    this.llAction = llAction;
    this.tvAlert = tvAlert;
    this.tvCurrentDevId = tvCurrentDevId;
    this.tvDateTime = tvDateTime;
    this.tvEmpId = tvEmpId;
    this.tvLblCurrentDevId = tvLblCurrentDevId;
    this.tvLblReason = tvLblReason;
    this.tvLblRequestedDevId = tvLblRequestedDevId;
    this.tvName = tvName;
    this.tvReason = tvReason;
    this.tvRequestedDevId = tvRequestedDevId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserAccessRestrictionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the caller adds getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserAccessRestrictionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters during inflation; attaching is left to
    // the addView call below so it happens only when requested, and that call needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_user_access_restriction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserAccessRestrictionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error code below,
    // carrying the unfound ID in id.
    missingId: {
      // Lookups follow field order, so if both iv_accept and tv_alert were missing only iv_accept
      // would be named in the exception.
      id = R.id.iv_accept;
      ImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.iv_reject;
      ImageView ivReject = ViewBindings.findChildViewById(rootView, id);
      if (ivReject == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvCurrentDevId;
      TextView tvCurrentDevId = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDevId == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvEmpId;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tvLblCurrentDevId;
      TextView tvLblCurrentDevId = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCurrentDevId == null) {
        break missingId;
      }

      id = R.id.tvLblReason;
      TextView tvLblReason = ViewBindings.findChildViewById(rootView, id);
      if (tvLblReason == null) {
        break missingId;
      }

      id = R.id.tvLblRequestedDevId;
      TextView tvLblRequestedDevId = ViewBindings.findChildViewById(rootView, id);
      if (tvLblRequestedDevId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvRequestedDevId;
      TextView tvRequestedDevId = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestedDevId == null) {
        break missingId;
      }

      // Every lookup succeeded; the root is cast to LinearLayout, which throws ClassCastException
      // if bind was handed some other view type.
      return new RowUserAccessRestrictionBinding((LinearLayout) rootView, ivAccept, ivReject,
          llAction, tvAlert, tvCurrentDevId, tvDateTime, tvEmpId, tvLblCurrentDevId, tvLblReason,
          tvLblRequestedDevId, tvName, tvReason, tvRequestedDevId);
    }
    // Resolves the missing ID to its full resource name for the message; this also throws
    // Resources.NotFoundException if the ID itself is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, on the first bind of a mismatched layout, surfaces the problem at once rather
    // than through a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
