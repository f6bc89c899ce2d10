/*
 * Binds the layout_dialog_list layout, a LinearLayout root holding a close container, a list, a
 * no-data text, a title and a divider. inflate builds the tree and calls bind. bind finds the five
 * children by ID in order and returns a binding with all of them set. If any lookup returns null,
 * it throws a NullPointerException naming the first ID that was missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class LayoutDialogListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayoutCompat, so the view with the ll_close ID must be of that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat llClose;

  @NonNull
  public final RecyclerView rvDialogText;

  @NonNull
  public final TextView tvRejectionNodata;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class carrying the view_divider ID is accepted.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private and called only from bind after all five lookups are non-null.
   */
  private LayoutDialogListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat llClose, @NonNull RecyclerView rvDialogText,
      @NonNull TextView tvRejectionNodata, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.rvDialogText = rvDialogText;
    this.tvRejectionNodata = tvRejectionNodata;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens through addView when
    // requested, which needs parent non-null.
    View root = inflater.inflate(R.layout.layout_dialog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in this order, so if ll_close and tv_title are both absent, only ll_close
      // is reported.
      id = R.id.ll_close;
      LinearLayoutCompat llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // Only a null result can fail here; there is no type check beyond View.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child was found.
      return new LayoutDialogListBinding((LinearLayout) rootView, llClose, rvDialogText,
          tvRejectionNodata, tvTitle, viewDivider);
    }
    // id still holds the ID of the failed lookup; getResourceName turns it into a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
