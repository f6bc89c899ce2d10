/*
 * Binds row_feedback_exploremenu, holding its root LinearLayout with a RecyclerView and a TextView
 * found inside it. bind looks up rvFeedbackMenu first and tvFeedbackTitle second. It returns a
 * binding with both or throws with the name of the first that is missing.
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

public final class RowFeedbackExploremenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is held; no adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView rvFeedbackMenu;

  @NonNull
  public final TextView tvFeedbackTitle;

  private RowFeedbackExploremenuBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFeedbackMenu, @NonNull TextView tvFeedbackTitle) {
    this.rootView = rootView;
    this.rvFeedbackMenu = rvFeedbackMenu;
    this.tvFeedbackTitle = tvFeedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFeedbackExploremenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowFeedbackExploremenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_feedback_exploremenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFeedbackExploremenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.rvFeedbackMenu;
      RecyclerView rvFeedbackMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackMenu == null) {
        break missingId;
      }

      // Reached only when rvFeedbackMenu was found, so if this lookup fails the error names
      // tvFeedbackTitle.
      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after both lookups, so a wrong root type with both children
      // present throws a ClassCastException rather than the missing-view error.
      return new RowFeedbackExploremenuBinding((LinearLayout) rootView, rvFeedbackMenu,
          tvFeedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
