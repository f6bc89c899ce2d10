/*
 * Inflates the activity_search_common_list layout, or wraps an existing root, and looks up 13
 * child views by id into public final fields. Both inflate overloads end in bind, which checks
 * each view for null in field order. Only bind calls the private constructor, so every instance
 * holds all 13 views plus the root. The first id that cannot be found stops binding with a
 * NullPointerException carrying that id's resource name.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivitySearchCommonListBinding implements ViewBinding {
  /**
   * This is the view passed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llStateCity;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvHospitalHeader;

  @NonNull
  public final TextView tvLblCity;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchTitle;

  @NonNull
  public final TextView tvState;

  /**
   * Private and without checks of its own; bind is the only caller, and it passes only views it
   * has already found to be non-null.
   */
  private ActivitySearchCommonListBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llHeader, @NonNull LinearLayout llSearch,
      @NonNull LinearLayout llStateCity, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvList, @NonNull TextView tvCity, @NonNull TextView tvHospitalHeader,
      @NonNull TextView tvLblCity, @NonNull TextView tvSearch, @NonNull TextView tvSearchTitle,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llEmpty = llEmpty;
    this.llHeader = llHeader;
    this.llSearch = llSearch;
    this.llStateCity = llStateCity;
    this.rlSearch = rlSearch;
    this.rvList = rvList;
    this.tvCity = tvCity;
    this.tvHospitalHeader = tvHospitalHeader;
    this.tvLblCity = tvLblCity;
    this.tvSearch = tvSearch;
    this.tvSearchTitle = tvSearchTitle;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchCommonListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false leaves the root detached, so the caller must add getRoot()
    // somewhere for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCommonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false because the inflater would otherwise return the parent instead of the new
    // view, which bind needs. The parent still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_search_common_list, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The 13 lookups run in a fixed order. If llHeader and tvState are both absent, only llHeader is
   * reported, because the search stops at its break.
   */
  @NonNull
  public static ActivitySearchCommonListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    missingId: {
      // These ids are the camel-case R.id names, such as etSearch, which are separate ids from
      // snake-case ones like et_search. The layout must declare exactly these names.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llStateCity;
      LinearLayout llStateCity = ViewBindings.findChildViewById(rootView, id);
      if (llStateCity == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      // rvList is stored only as a view reference; bind sets no adapter or layout manager on it.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvHospitalHeader;
      TextView tvHospitalHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalHeader == null) {
        break missingId;
      }

      id = R.id.tvLblCity;
      TextView tvLblCity = ViewBindings.findChildViewById(rootView, id);
      if (tvLblCity == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds, so a root of another class
      // gives ClassCastException, not the missing-id error.
      return new ActivitySearchCommonListBinding((LinearLayout) rootView, etSearch, llEmpty,
          llHeader, llSearch, llStateCity, rlSearch, rvList, tvCity, tvHospitalHeader, tvLblCity,
          tvSearch, tvSearchTitle, tvState);
    }
    // A failed last lookup, for example, yields com.lanvitia.peopledesk:id/tvState in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
