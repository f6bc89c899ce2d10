/*
 * Holds the root and four required child views of one layout. inflate creates the tree and always
 * ends in bind. bind looks up tv_title, iv_close, tv_mark_attendance and tv_remove in that order,
 * and either builds the binding with all four or throws naming the first id that is absent.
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

/**
 * Typed handles to the views of R.layout.bottom_sheet_action. Instances are built only through
 * inflate or
 * bind, and all fields are non-null once built.
 */
public final class BottomSheetActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvMarkAttendance;

  @NonNull
  public final TextView tvRemove;

  /**
   * Private, so instances only come out of bind after every view has passed its null check.
   */
  private BottomSheetActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull ImageView ivClose,
      @NonNull TextView tvMarkAttendance,
      @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivClose = ivClose;
    this.tvMarkAttendance = tvMarkAttendance;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind expects.
    // Attaching happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetActionBinding bind(@NonNull View rootView) {
    // The resource ID of the first view that is missing; reported in the exception below.
    int id;
    missingId: {
      // The lookup order here is declaration order, not alphabetical: with tv_title and iv_close
      // both missing, the message names tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_mark_attendance;
      TextView tvMarkAttendance = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkAttendance == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new BottomSheetActionBinding((LinearLayout) rootView, tvTitle, ivClose,
          tvMarkAttendance, tvRemove);
    }
    // getResourceName gives text in package:type/entry form, so a missing tv_remove shows as a
    // name ending in id/tv_remove.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
