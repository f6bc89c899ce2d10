/*
 * Wraps the root LinearLayout of activity_landing_page with six ImageViews, one LinearLayout and
 * five TextViews. Instances come from inflate, which builds the view tree and passes it on, or
 * from bind on an existing tree. Either way, every field is a non-null view below the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Binds activity_landing_page: the root plus 12 required views, all looked up by id in bind.
 */
public final class ActivityLandingPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is not looked up by id, only cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor and never changes, since all are final.
   */
  @NonNull
  public final ImageView ivCircleAcademy;

  @NonNull
  public final ImageView ivCircleBenefits;

  @NonNull
  public final ImageView ivCircleHr;

  @NonNull
  public final ImageView ivTextAcademy;

  @NonNull
  public final ImageView ivTextBenefits;

  @NonNull
  public final ImageView ivTextHr;

  /**
   * llLang and tvLang have separate ids; the binding does not record whether one holds the other.
   */
  @NonNull
  public final LinearLayout llLang;

  @NonNull
  public final TextView tvGetStarted;

  @NonNull
  public final TextView tvLang;

  @NonNull
  public final TextView tvLblWelcome;

  @NonNull
  public final TextView tvLblWelcomeSub;

  @NonNull
  public final TextView tvToolTip;

  /**
   * Private, so bind is the only place that constructs an instance, and its null checks cannot be
   * skipped.
   */
  private ActivityLandingPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCircleAcademy, @NonNull ImageView ivCircleBenefits,
      @NonNull ImageView ivCircleHr, @NonNull ImageView ivTextAcademy,
      @NonNull ImageView ivTextBenefits, @NonNull ImageView ivTextHr, @NonNull LinearLayout llLang,
      @NonNull TextView tvGetStarted, @NonNull TextView tvLang, @NonNull TextView tvLblWelcome,
      @NonNull TextView tvLblWelcomeSub, @NonNull TextView tvToolTip) {
    this.rootView = rootView;
    this.ivCircleAcademy = ivCircleAcademy;
    this.ivCircleBenefits = ivCircleBenefits;
    this.ivCircleHr = ivCircleHr;
    this.ivTextAcademy = ivTextAcademy;
    this.ivTextBenefits = ivTextBenefits;
    this.ivTextHr = ivTextHr;
    this.llLang = llLang;
    this.tvGetStarted = tvGetStarted;
    this.tvLang = tvLang;
    this.tvLblWelcome = tvLblWelcome;
    this.tvLblWelcomeSub = tvLblWelcomeSub;
    this.tvToolTip = tvToolTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's root even when a parent is given, so the
    // parent only supplies layout params. Attaching then happens through addView, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingPageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the missing view.
    int id;
    missingId: {
      // The lookups run in the order listed, from iv_circle_academy to tv_tool_tip. For example,
      // if only tv_lang is absent, the first eight succeed and the ninth breaks out with id set to
      // tv_lang.
      id = R.id.iv_circle_academy;
      ImageView ivCircleAcademy = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleAcademy == null) {
        break missingId;
      }

      id = R.id.iv_circle_benefits;
      ImageView ivCircleBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleBenefits == null) {
        break missingId;
      }

      id = R.id.iv_circle_hr;
      ImageView ivCircleHr = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleHr == null) {
        break missingId;
      }

      id = R.id.iv_text_academy;
      ImageView ivTextAcademy = ViewBindings.findChildViewById(rootView, id);
      if (ivTextAcademy == null) {
        break missingId;
      }

      id = R.id.iv_text_benefits;
      ImageView ivTextBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivTextBenefits == null) {
        break missingId;
      }

      id = R.id.iv_text_hr;
      ImageView ivTextHr = ViewBindings.findChildViewById(rootView, id);
      if (ivTextHr == null) {
        break missingId;
      }

      id = R.id.ll_lang;
      LinearLayout llLang = ViewBindings.findChildViewById(rootView, id);
      if (llLang == null) {
        break missingId;
      }

      id = R.id.tv_get_started;
      TextView tvGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (tvGetStarted == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      TextView tvLang = ViewBindings.findChildViewById(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.tv_lbl_welcome;
      TextView tvLblWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvLblWelcome == null) {
        break missingId;
      }

      id = R.id.tv_lbl_welcome_sub;
      TextView tvLblWelcomeSub = ViewBindings.findChildViewById(rootView, id);
      if (tvLblWelcomeSub == null) {
        break missingId;
      }

      id = R.id.tv_tool_tip;
      TextView tvToolTip = ViewBindings.findChildViewById(rootView, id);
      if (tvToolTip == null) {
        break missingId;
      }

      // Reached after all twelve lookups pass; the root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityLandingPageBinding((LinearLayout) rootView, ivCircleAcademy,
          ivCircleBenefits, ivCircleHr, ivTextAcademy, ivTextBenefits, ivTextHr, llLang,
          tvGetStarted, tvLang, tvLblWelcome, tvLblWelcomeSub, tvToolTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name of the missing id, so the failure
    // points at the layout rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
