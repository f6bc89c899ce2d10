/*
 * Maps the bottom_sheet_shuffle_approval_mail_trigger layout to fields for an add-more row, a
 * close control, a RecyclerView and a submit text. The inflate overloads build the views and call
 * bind. bind requires each of the four children, throws if one is missing, and otherwise pairs
 * them with the LinearLayout root. Unlike the other bindings here, this layout's ids are
 * camelCase, such as llAddMore and rvList, so the R.id names match the field names exactly.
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

public final class BottomSheetShuffleApprovalMailTriggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddMore;

  /**
   * Typed as LinearLayoutCompat, unlike llAddMore; bind assigns the found view to this type, so
   * the layout element must be compatible or a ClassCastException follows.
   */
  @NonNull
  public final LinearLayoutCompat llClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSubmit;

  private BottomSheetShuffleApprovalMailTriggerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddMore, @NonNull LinearLayoutCompat llClose,
      @NonNull RecyclerView rvList, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.llAddMore = llAddMore;
    this.llClose = llClose;
    this.rvList = rvList;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetShuffleApprovalMailTriggerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetShuffleApprovalMailTriggerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent feeds layout params to the root; adding it to parent is left to attachToParent below,
    // so the binding wraps the new root rather than the parent.
    View root = inflater.inflate(R.layout.bottom_sheet_shuffle_approval_mail_trigger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetShuffleApprovalMailTriggerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go llAddMore, llClose, rvList, tvSubmit; the first null jumps past the return with
    // id set to it, so a layout lacking llClose reports llClose even if tvSubmit is also absent.
    missingId: {
      id = R.id.llAddMore;
      LinearLayout llAddMore = ViewBindings.findChildViewById(rootView, id);
      if (llAddMore == null) {
        break missingId;
      }

      id = R.id.llClose;
      LinearLayoutCompat llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new BottomSheetShuffleApprovalMailTriggerBinding((LinearLayout) rootView, llAddMore,
          llClose, rvList, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
