/*
 * Holds typed references to the nine required views of the row_query_management layout below its
 * LinearLayout root. Both inflate overloads build the views and pass the root to bind, which finds
 * each child by ID in a fixed order and either returns a binding or throws naming the first ID it
 * could not find. Here llParent is looked up by the ll_parent ID rather than taken from the root
 * view.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class RowQueryManagementBinding implements ViewBinding {
  /**
   * Root LinearLayout of the row, returned by getRoot; bind casts the view it is given to this
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBtm;

  @NonNull
  public final LinearLayout llClosureRemarks;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvClosureRemarks;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQueryId;

  @NonNull
  public final TextView tvStatus;

  private RowQueryManagementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBtm,
      @NonNull LinearLayout llClosureRemarks, @NonNull LinearLayout llParent,
      @NonNull TextView tvClosureRemarks, @NonNull TextView tvDateTime,
      @NonNull TextView tvDescription, @NonNull TextView tvName, @NonNull TextView tvQueryId,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.llBtm = llBtm;
    this.llClosureRemarks = llClosureRemarks;
    this.llParent = llParent;
    this.tvClosureRemarks = tvClosureRemarks;
    this.tvDateTime = tvDateTime;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvQueryId = tvQueryId;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQueryManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent and no attachment, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQueryManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout parameters for
    // that parent; the attach happens below and requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.row_query_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowQueryManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its ID in id before searching, so a break leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.ll_btm;
      LinearLayout llBtm = ViewBindings.findChildViewById(rootView, id);
      if (llBtm == null) {
        break missingId;
      }

      id = R.id.llClosureRemarks;
      LinearLayout llClosureRemarks = ViewBindings.findChildViewById(rootView, id);
      if (llClosureRemarks == null) {
        break missingId;
      }

      // llParent comes from a child ID, not from the root view, so the layout must contain a view
      // with this ID beneath its root.
      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.tvClosureRemarks;
      TextView tvClosureRemarks = ViewBindings.findChildViewById(rootView, id);
      if (tvClosureRemarks == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvQueryId;
      TextView tvQueryId = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryId == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new RowQueryManagementBinding((LinearLayout) rootView, llBtm, llClosureRemarks,
          llParent, tvClosureRemarks, tvDateTime, tvDescription, tvName, tvQueryId, tvStatus);
    }
    // Converts the missing ID to its resource name so the exception message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
