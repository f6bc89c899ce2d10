/*
 * Holds the root LinearLayout of activity_edit_assigned_emp and seven child views found by id.
 * inflate builds the view tree and passes it to bind. bind looks up each id in turn and either
 * builds the holder or throws, naming the first id it could not find.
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
 * Typed handles to the views of R.layout.activity_edit_assigned_emp. Instances are built only
 * through inflate or
 * bind, and all fields are non-null once built.
 */
public final class ActivityEditAssignedEmpBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the camelCase of the ids that bind looks up, here R.id.ll_tap.
   */
  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  /**
   * Its type comes from the variable that findChildViewById assigns to in bind, so a different
   * widget at rv_list fails there with ClassCastException.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpty;

  private ActivityEditAssignedEmpBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTap,
      @NonNull TextView tvCurrent,
      @NonNull TextView tvOther,
      @NonNull EditText etSearch,
      @NonNull ImageView ivClose,
      @NonNull RecyclerView rvList,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.llTap = llTap;
    this.tvCurrent = tvCurrent;
    this.tvOther = tvOther;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAssignedEmpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attach, so the layout is inflated without the parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAssignedEmpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root. With true, LayoutInflater would
    // return the parent, which bind cannot use, so the view is added by hand instead. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_assigned_emp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAssignedEmpBinding bind(@NonNull View rootView) {
    // The resource ID of the first view that is missing; reported in the exception below.
    int id;
    missingId: {
      id = R.id.ll_tap;
      LinearLayout llTap = ViewBindings.findChildViewById(rootView, id);
      if (llTap == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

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

      // The cast requires the layout root itself to be a LinearLayout; the seven children are
      // already typed.
      return new ActivityEditAssignedEmpBinding((LinearLayout) rootView, llTap, tvCurrent,
          tvOther, etSearch, ivClose, rvList, tvEmpty);
    }
    // getResourceName gives the full package:type/entry name of the id left in id by the last
    // assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
