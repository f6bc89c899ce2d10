/*
 * Binds the fragment_separation_approval layout, whose root is a LinearLayout, to typed fields for
 * a search box, a close icon, an empty-state layout, a search container, a list and two text
 * views. inflate creates the view tree and passes it to bind. bind finds each child by ID in order
 * and either returns a binding with every field filled or throws a NullPointerException naming the
 * first missing ID.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class FragmentSeparationApprovalBinding implements ViewBinding {
  /**
   * Reached only through getRoot; unlike the public fields it is not found by ID but taken from
   * the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvRecycleSeperation;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPendingCount;

  /**
   * Only bind calls this, and only after all seven child lookups have returned non-null views.
   */
  private FragmentSeparationApprovalBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull LinearLayout llEmpty,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvRecycleSeperation,
      @NonNull TextView tvDate, @NonNull TextView tvPendingCount) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.llEmpty = llEmpty;
    this.rlSearch = rlSearch;
    this.rvRecycleSeperation = rvRecycleSeperation;
    this.tvDate = tvDate;
    this.tvPendingCount = tvPendingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeparationApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeparationApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent used only for layout params; attaching, when requested, goes
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_separation_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeparationApprovalBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path after the block knows which view was
    // missing.
    int id;
    missingId: {
      // The lookups use the layout's snake_case IDs and run from top to bottom; if both et_search
      // and tv_date are absent, only et_search is reported.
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

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_recycle_seperation;
      RecyclerView rvRecycleSeperation = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycleSeperation == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_pending_count;
      TextView tvPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingCount == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException, and only after all children were found.
      return new FragmentSeparationApprovalBinding((LinearLayout) rootView, etSearch, ivClose,
          llEmpty, rlSearch, rvRecycleSeperation, tvDate, tvPendingCount);
    }
    // Turns the failed ID into its resource name for the exception text, then throws instead of
    // returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
