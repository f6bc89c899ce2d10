/*
 * Turns the layout_dialog_list_remarks resource into an object holding typed, final references to
 * its root LinearLayout and seven child views. Both inflate overloads end in bind, which finds
 * each child by id in a fixed order. It then either calls the private constructor with all of them
 * or throws, naming the first id it could not find. Callers read the views from the public fields
 * without further lookups.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class LayoutDialogListRemarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat llClose;

  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RecyclerView rvDialogText;

  @NonNull
  public final TextView tvRejectionNodata;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private LayoutDialogListRemarksBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat llClose, @NonNull NestedScrollView nsvParent,
      @NonNull RecyclerView rvDialogText, @NonNull TextView tvRejectionNodata,
      @NonNull TextView tvSubmit, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.nsvParent = nsvParent;
    this.rvDialogText = rvDialogText;
    this.tvRejectionNodata = tvRejectionNodata;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogListRemarksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ width and height attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogListRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater uses parent only to make layout params, and attaching is
    // done by hand below. A true attachToParent needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_list_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child still throws after the root has already joined
    // parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDialogListRemarksBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // If ll_close and nsv_parent are found but rv_dialog_text is not, id still holds
      // R.id.rv_dialog_text when the break lands, and that is the name reported.
      id = R.id.ll_close;
      LinearLayoutCompat llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.nsv_parent;
      NestedScrollView nsvParent = ViewBindings.findChildViewById(rootView, id);
      if (nsvParent == null) {
        break missingId;
      }

      id = R.id.rv_dialog_text;
      RecyclerView rvDialogText = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogText == null) {
        break missingId;
      }

      id = R.id.tv_rejection_nodata;
      TextView tvRejectionNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectionNodata == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutDialogListRemarksBinding((LinearLayout) rootView, llClose, nsvParent,
          rvDialogText, tvRejectionNodata, tvSubmit, tvTitle, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
