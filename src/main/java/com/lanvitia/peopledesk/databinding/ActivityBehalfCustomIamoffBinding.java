/*
 * Binds the activity_behalf_custom_iamoff layout, whose root is a RelativeLayout, to nine typed
 * child view fields. inflate builds the view tree and passes its root to bind. bind looks up the
 * children in a fixed order and throws on the first one it cannot find, so the private constructor
 * runs only with a full set. getRoot returns the root with its RelativeLayout type.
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

public final class ActivityBehalfCustomIamoffBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns the et_search lookup to an EditText local, so a view of another type under that
   * id fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvBehalfCustom;

  @NonNull
  public final TextView tvSurveySpinner;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Only bind calls this, and only after checking each view for null, so every field on a built
   * instance is non-null.
   */
  private ActivityBehalfCustomIamoffBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClose, @NonNull ImageView ivShadow,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llUpdate,
      @NonNull RelativeLayout rlSearch, @NonNull RecyclerView rvBehalfCustom,
      @NonNull TextView tvSurveySpinner, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClose = ivClose;
    this.ivShadow = ivShadow;
    this.llEmpty = llEmpty;
    this.llUpdate = llUpdate;
    this.rlSearch = rlSearch;
    this.rvBehalfCustom = rvBehalfCustom;
    this.tvSurveySpinner = tvSurveySpinner;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBehalfCustomIamoffBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params from a
    // container; the caller places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBehalfCustomIamoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is fixed to false so the inflater returns this layout's root rather than the
    // parent. Attaching is then done by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_behalf_custom_iamoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBehalfCustomIamoffBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run from et_search to tv_update, and a break skips every lookup after the one
    // that failed. So if both iv_close and ll_update are missing, the exception names only
    // iv_close.
    missingId: {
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

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = ViewBindings.findChildViewById(rootView, id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_behalf_custom;
      RecyclerView rvBehalfCustom = ViewBindings.findChildViewById(rootView, id);
      if (rvBehalfCustom == null) {
        break missingId;
      }

      id = R.id.tv_survey_spinner;
      TextView tvSurveySpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvSurveySpinner == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // The cast needs the bound view to be a RelativeLayout; any other root type throws
      // ClassCastException even after all nine lookups passed.
      return new ActivityBehalfCustomIamoffBinding((RelativeLayout) rootView, etSearch, ivClose,
          ivShadow, llEmpty, llUpdate, rlSearch, rvBehalfCustom, tvSurveySpinner, tvUpdate);
    }
    // Converts the numeric id back to its resource name so the exception message says which view
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
