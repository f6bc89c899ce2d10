/*
 * Gives typed access to six views of the activity_domain_selection_search layout, whose root is a
 * LinearLayout. inflate creates the tree and delegates to bind. bind checks each id below the root
 * in order and returns a binding only if all six are present; otherwise it throws
 * NullPointerException naming the first one missing.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityDomainSelectionSearchBinding implements ViewBinding {
  /**
   * getRoot returns this. bind casts the incoming root to LinearLayout to obtain it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvDomainList;

  @NonNull
  public final TextView tvLblHdr;

  @NonNull
  public final TextView tvListTitle;

  /**
   * This is called only from bind, once every view has passed its null check.
   */
  private ActivityDomainSelectionSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch, @NonNull AppCompatImageView ivBackground,
      @NonNull LinearLayout llContent, @NonNull RecyclerView rvDomainList,
      @NonNull TextView tvLblHdr, @NonNull TextView tvListTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBackground = ivBackground;
    this.llContent = llContent;
    this.rvDomainList = rvDomainList;
    this.tvLblHdr = tvLblHdr;
    this.tvListTitle = tvListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDomainSelectionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left unattached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDomainSelectionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The optional parent only shapes layout params, and the flag
    // below decides attaching.
    View root = inflater.inflate(R.layout.activity_domain_selection_search, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDomainSelectionSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // This screen's search box uses the id constant R.id.etSearch, which is separate from the
      // et_search id used by other layouts.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_domain_list;
      RecyclerView rvDomainList = ViewBindings.findChildViewById(rootView, id);
      if (rvDomainList == null) {
        break missingId;
      }

      id = R.id.tvLblHdr;
      TextView tvLblHdr = ViewBindings.findChildViewById(rootView, id);
      if (tvLblHdr == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      // Cast to LinearLayout, so a root of another type throws ClassCastException.
      return new ActivityDomainSelectionSearchBinding((LinearLayout) rootView, etSearch,
          ivBackground, llContent, rvDomainList, tvLblHdr, tvListTitle);
    }
    // Converts the id left at the break into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
