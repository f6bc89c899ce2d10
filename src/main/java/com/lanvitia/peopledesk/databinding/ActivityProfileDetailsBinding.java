/*
 * Wraps the activity_profile_details layout so callers get typed, non-null references to its views
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves each id in turn and calls the private constructor only after all are
 * found, so every instance has all fields set. A missing id ends bind with a NullPointerException
 * naming that id, and the root must be a LinearLayout for the final cast to succeed.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Binds activity_profile_details: the root plus 7 required views, all looked up by id in bind.
 */
public final class ActivityProfileDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view passed to bind, not a child of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvProfileDetails;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvHiText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBar;

  /**
   * Private so that instances come only from bind, after every lookup has passed; arguments are
   * positional, so two TextViews swapped here would compile but bind the wrong views.
   */
  private ActivityProfileDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llParent, @NonNull RecyclerView rvProfileDetails,
      @NonNull TextView tvHeader, @NonNull TextView tvHiText, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleBar) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llParent = llParent;
    this.rvProfileDetails = rvProfileDetails;
    this.tvHeader = tvHeader;
    this.tvHiText = tvHiText;
    this.tvTitle = tvTitle;
    this.tvTitleBar = tvTitleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout params, while false keeps the returned view
    // the inflated root itself; attaching is done by hand below, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first id not
    // found; lookups run in alphabetical id order, so if both tv_header and tv_title are missing
    // the error names tv_header.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.rv_profile_details;
      RecyclerView rvProfileDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvProfileDetails == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_hi_text;
      TextView tvHiText = ViewBindings.findChildViewById(rootView, id);
      if (tvHiText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_bar;
      TextView tvTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBar == null) {
        break missingId;
      }

      return new ActivityProfileDetailsBinding((LinearLayout) rootView, ivBack, llParent,
          rvProfileDetails, tvHeader, tvHiText, tvTitle, tvTitleBar);
    }
    // getResourceName turns the int id into its package:type/entry form, giving a readable name in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
