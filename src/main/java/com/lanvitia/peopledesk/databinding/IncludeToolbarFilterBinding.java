/*
 * Binds the include_toolbar_filter layout, whose root is itself a Toolbar, exposing that toolbar,
 * its title text and two image views. bind looks up the children by ID and reuses the root as the
 * toolbar field. A missing child ends in a NullPointerException that names its ID.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class IncludeToolbarFilterBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final AppCompatImageView ivFilterHeader;

  @NonNull
  public final AppCompatImageView ivReport;

  /**
   * The same object as rootView; bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeaderToolbar;

  /**
   * Private, reached only from bind after both icons and the title text were found.
   */
  private IncludeToolbarFilterBinding(@NonNull Toolbar rootView,
      @NonNull AppCompatImageView ivFilterHeader, @NonNull AppCompatImageView ivReport,
      @NonNull Toolbar toolbar, @NonNull TextView tvHeaderToolbar) {
    this.rootView = rootView;
    this.ivFilterHeader = ivFilterHeader;
    this.ivReport = ivReport;
    this.toolbar = toolbar;
    this.tvHeaderToolbar = tvHeaderToolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolbarFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolbarFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added to parent only when attachToParent is true;
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.include_toolbar_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolbarFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_filter_header;
      AppCompatImageView ivFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterHeader == null) {
        break missingId;
      }

      // This icon is looked up before the root cast below, so if it is missing the missing-ID
      // error is raised even when the root is not a Toolbar.
      id = R.id.ivReport;
      AppCompatImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      // The root must be a Toolbar; otherwise this cast throws ClassCastException before
      // tv_header_toolbar is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_header_toolbar;
      TextView tvHeaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderToolbar == null) {
        break missingId;
      }

      // rootView and toolbar receive the same Toolbar object.
      return new IncludeToolbarFilterBinding((Toolbar) rootView, ivFilterHeader, ivReport, toolbar,
          tvHeaderToolbar);
    }
    // The ID left in id is the one whose lookup failed; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
