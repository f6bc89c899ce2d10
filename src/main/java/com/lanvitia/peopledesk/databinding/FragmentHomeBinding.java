/*
 * Gives typed access to the views of the fragment_home layout. Either inflate overload creates the
 * layout and hands its root to bind, or a caller passes an already inflated root straight to bind.
 * bind resolves each child by id and builds an instance only when every one is found; otherwise it
 * throws, naming the first missing id. The resulting fields are fixed references to those views,
 * and getRoot returns the FrameLayout that contains them.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.views.RoundRectCornerImageView;

import com.lanvitia.peopledesk.R;

/**
 * Binds fragment_home: the root plus 12 required views, all looked up by id in bind.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCustomerLogo;

  @NonNull
  public final RoundRectCornerImageView ivEmployeeImage;

  @NonNull
  public final ImageView ivHrIcon;

  @NonNull
  public final ImageView ivNotificationToolBar;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final LinearLayout llEmpIdImg;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llHomeToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvEmployeeNameF;

  @NonNull
  public final TextView tvIdCard;

  @NonNull
  public final View vwIconDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCustomerLogo,
      @NonNull RoundRectCornerImageView ivEmployeeImage, @NonNull ImageView ivHrIcon,
      @NonNull ImageView ivNotificationToolBar, @NonNull LinearLayout llBg,
      @NonNull LinearLayout llEmpIdImg, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llHomeToolbar, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvEmployeeNameF, @NonNull TextView tvIdCard, @NonNull View vwIconDivider) {
    this.rootView = rootView;
    this.ivCustomerLogo = ivCustomerLogo;
    this.ivEmployeeImage = ivEmployeeImage;
    this.ivHrIcon = ivHrIcon;
    this.ivNotificationToolBar = ivNotificationToolBar;
    this.llBg = llBg;
    this.llEmpIdImg = llEmpIdImg;
    this.llEmpty = llEmpty;
    this.llHomeToolbar = llHomeToolbar;
    this.recyclerView = recyclerView;
    this.tvEmployeeNameF = tvEmployeeNameF;
    this.tvIdCard = tvIdCard;
    this.vwIconDivider = vwIconDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build the root's layout params, and attaching is a separate
    // step below. When attachToParent is true the parent must be non-null, since it is
    // dereferenced there.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Freshly inflated roots go through the same id checks as roots handed to bind directly.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labeled block leaves id
    // holding the first view that was not found, and the ids after it are never looked up.
    missingId: {
      id = R.id.iv_customer_logo;
      ImageView ivCustomerLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomerLogo == null) {
        break missingId;
      }

      id = R.id.iv_employee_image;
      RoundRectCornerImageView ivEmployeeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivEmployeeImage == null) {
        break missingId;
      }

      id = R.id.iv_hr_icon;
      ImageView ivHrIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHrIcon == null) {
        break missingId;
      }

      id = R.id.iv_notification_tool_bar;
      ImageView ivNotificationToolBar = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationToolBar == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.ll_emp_id_img;
      LinearLayout llEmpIdImg = ViewBindings.findChildViewById(rootView, id);
      if (llEmpIdImg == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_home_toolbar;
      LinearLayout llHomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (llHomeToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_employee_name_f;
      TextView tvEmployeeNameF = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeNameF == null) {
        break missingId;
      }

      id = R.id.tv_id_card;
      TextView tvIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCard == null) {
        break missingId;
      }

      id = R.id.vw_icon_divider;
      View vwIconDivider = ViewBindings.findChildViewById(rootView, id);
      if (vwIconDivider == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root is cast to FrameLayout, so a root
      // of any other type throws ClassCastException here.
      return new FragmentHomeBinding((FrameLayout) rootView, ivCustomerLogo, ivEmployeeImage,
          ivHrIcon, ivNotificationToolBar, llBg, llEmpIdImg, llEmpty, llHomeToolbar, recyclerView,
          tvEmployeeNameF, tvIdCard, vwIconDivider);
    }
    // Turns the numeric id into its resource name, so a missing R.id.ll_empty is reported by that
    // entry's full resource name rather than by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
