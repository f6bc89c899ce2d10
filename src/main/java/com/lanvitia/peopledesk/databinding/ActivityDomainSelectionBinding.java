/*
 * Connects the activity_domain_selection layout to thirteen typed fields under a RelativeLayout
 * root. The layout's ids mix snake_case, such as iv_search, with camelCase, such as ivSubmit, yet
 * every field name is camelCase. inflate builds the tree and passes it to bind. bind finds each id
 * below the root in a fixed order and constructs the binding only when none is missing; otherwise
 * it throws with the name of the first absent id.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityDomainSelectionBinding implements ViewBinding {
  /**
   * Unlike the other screens here, the root is a RelativeLayout, and getRoot returns that exact
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSubmit;

  /**
   * This field is named llOtherCompany and looked up by R.id.llOtherCompany. Renaming the id in
   * the layout changes which constant must be used here.
   */
  @NonNull
  public final LinearLayout llOtherCompany;

  @NonNull
  public final LinearLayout llOtherSearch;

  @NonNull
  public final LinearLayout llOtherSubmit;

  @NonNull
  public final LinearLayout llQuessLogin;

  @NonNull
  public final LinearLayout llSubOtherCompany;

  @NonNull
  public final TextView tvCompanyUrl;

  @NonNull
  public final TextView tvLblHeader;

  @NonNull
  public final TextView tvLblHello;

  @NonNull
  public final TextView tvLblOtherCompany;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvQuessLogin;

  /**
   * Only bind calls this, after confirming that each of the thirteen child views exists.
   */
  private ActivityDomainSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSubmit,
      @NonNull LinearLayout llOtherCompany, @NonNull LinearLayout llOtherSearch,
      @NonNull LinearLayout llOtherSubmit, @NonNull LinearLayout llQuessLogin,
      @NonNull LinearLayout llSubOtherCompany, @NonNull TextView tvCompanyUrl,
      @NonNull TextView tvLblHeader, @NonNull TextView tvLblHello,
      @NonNull TextView tvLblOtherCompany, @NonNull TextView tvOr, @NonNull TextView tvQuessLogin) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.ivSubmit = ivSubmit;
    this.llOtherCompany = llOtherCompany;
    this.llOtherSearch = llOtherSearch;
    this.llOtherSubmit = llOtherSubmit;
    this.llQuessLogin = llQuessLogin;
    this.llSubOtherCompany = llSubOtherCompany;
    this.tvCompanyUrl = tvCompanyUrl;
    this.tvLblHeader = tvLblHeader;
    this.tvLblHello = tvLblHello;
    this.tvLblOtherCompany = tvLblOtherCompany;
    this.tvOr = tvOr;
    this.tvQuessLogin = tvQuessLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDomainSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no container, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDomainSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The parent only informs layout params, and addView below
    // attaches on request.
    View root = inflater.inflate(R.layout.activity_domain_selection, parent, false);
    // If the flag is true with a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDomainSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Snake_case and camelCase ids sit side by side. Each constant must match the layout's id
      // spelling exactly, while the fields always use camelCase.
      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSubmit;
      AppCompatImageView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.llOtherCompany;
      LinearLayout llOtherCompany = ViewBindings.findChildViewById(rootView, id);
      if (llOtherCompany == null) {
        break missingId;
      }

      id = R.id.ll_other_search;
      LinearLayout llOtherSearch = ViewBindings.findChildViewById(rootView, id);
      if (llOtherSearch == null) {
        break missingId;
      }

      id = R.id.llOtherSubmit;
      LinearLayout llOtherSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llOtherSubmit == null) {
        break missingId;
      }

      // This uses the camelCase constant R.id.llQuessLogin. A failure here reports that name.
      id = R.id.llQuessLogin;
      LinearLayout llQuessLogin = ViewBindings.findChildViewById(rootView, id);
      if (llQuessLogin == null) {
        break missingId;
      }

      id = R.id.llSubOtherCompany;
      LinearLayout llSubOtherCompany = ViewBindings.findChildViewById(rootView, id);
      if (llSubOtherCompany == null) {
        break missingId;
      }

      id = R.id.tvCompanyUrl;
      TextView tvCompanyUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyUrl == null) {
        break missingId;
      }

      id = R.id.tvLblHeader;
      TextView tvLblHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvLblHeader == null) {
        break missingId;
      }

      id = R.id.tvLblHello;
      TextView tvLblHello = ViewBindings.findChildViewById(rootView, id);
      if (tvLblHello == null) {
        break missingId;
      }

      id = R.id.tvLblOtherCompany;
      TextView tvLblOtherCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvLblOtherCompany == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvQuessLogin;
      TextView tvQuessLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvQuessLogin == null) {
        break missingId;
      }

      // Cast to RelativeLayout, so a root of another type throws ClassCastException rather than
      // binding.
      return new ActivityDomainSelectionBinding((RelativeLayout) rootView, ivSearch, ivSubmit,
          llOtherCompany, llOtherSearch, llOtherSubmit, llQuessLogin, llSubOtherCompany, tvCompanyUrl,
          tvLblHeader, tvLblHello, tvLblOtherCompany, tvOr, tvQuessLogin);
    }
    // The id saved at the break, for example R.id.tvOr if only that view were absent, becomes the
    // resource name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
