/*
 * Inflates the activity_retail_dashboard layout, or takes a root that is already inflated, and
 * looks up 29 child views by resource id into public final fields, so callers reach each view
 * without their own lookups. Both inflate overloads end in bind, which performs every lookup. Only
 * bind calls the private constructor, so any instance holds non-null references to all 29 views
 * and to the root. A lookup that finds nothing stops bind at once and throws a
 * NullPointerException naming that id, so a partly filled binding is never returned. The object
 * keeps no other state and does no work after construction.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lanvitia.peopledesk.R;

public final class ActivityRetailDashboardBinding implements ViewBinding {
  /**
   * This is the same view object that bind received, narrowed to LinearLayout by the cast at
   * construction; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView imageButtonFilter;

  @NonNull
  public final AppCompatImageView imageButtonSort;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final LinearLayout layoutCategories;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final LinearLayout layoutTarget;

  @NonNull
  public final LinearLayout llAchieved;

  @NonNull
  public final LinearLayout llCircleMtd;

  @NonNull
  public final LinearLayout llCircleTot;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llMetrics;

  @NonNull
  public final LinearLayout llMetricsTop;

  @NonNull
  public final LinearLayout llMtd;

  @NonNull
  public final NestedScrollView nsvParent;

  @NonNull
  public final RecyclerView recyclerViewCategories;

  @NonNull
  public final RecyclerView recyclerViewTargets;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAchieved;

  @NonNull
  public final TextView tvCalender;

  @NonNull
  public final TextView tvFilterHeaded;

  @NonNull
  public final TextView tvHeaderToolbar;

  @NonNull
  public final TextView tvMtd;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTodayMtdPercentage;

  @NonNull
  public final TextView tvTotalAmount;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind passes
   * each view only after checking that it is non-null. The constructor does no checks of its own
   * and only stores each argument.
   */
  private ActivityRetailDashboardBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull AppCompatImageView imageButtonFilter, @NonNull AppCompatImageView imageButtonSort,
      @NonNull ImageView ivClose, @NonNull AppCompatImageView ivSearch,
      @NonNull LinearLayout layoutCategories, @NonNull LinearLayout layoutProgress,
      @NonNull LinearLayout layoutTarget, @NonNull LinearLayout llAchieved,
      @NonNull LinearLayout llCircleMtd, @NonNull LinearLayout llCircleTot,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llMetrics,
      @NonNull LinearLayout llMetricsTop, @NonNull LinearLayout llMtd,
      @NonNull NestedScrollView nsvParent, @NonNull RecyclerView recyclerViewCategories,
      @NonNull RecyclerView recyclerViewTargets, @NonNull RelativeLayout rlSearch,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull TextView tvAchieved,
      @NonNull TextView tvCalender, @NonNull TextView tvFilterHeaded,
      @NonNull TextView tvHeaderToolbar, @NonNull TextView tvMtd, @NonNull TextView tvTitle,
      @NonNull TextView tvTodayMtdPercentage, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.imageButtonFilter = imageButtonFilter;
    this.imageButtonSort = imageButtonSort;
    this.ivClose = ivClose;
    this.ivSearch = ivSearch;
    this.layoutCategories = layoutCategories;
    this.layoutProgress = layoutProgress;
    this.layoutTarget = layoutTarget;
    this.llAchieved = llAchieved;
    this.llCircleMtd = llCircleMtd;
    this.llCircleTot = llCircleTot;
    this.llEmpty = llEmpty;
    this.llMetrics = llMetrics;
    this.llMetricsTop = llMetricsTop;
    this.llMtd = llMtd;
    this.nsvParent = nsvParent;
    this.recyclerViewCategories = recyclerViewCategories;
    this.recyclerViewTargets = recyclerViewTargets;
    this.rlSearch = rlSearch;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvAchieved = tvAchieved;
    this.tvCalender = tvCalender;
    this.tvFilterHeaded = tvFilterHeaded;
    this.tvHeaderToolbar = tvHeaderToolbar;
    this.tvMtd = tvMtd;
    this.tvTitle = tvTitle;
    this.tvTodayMtdPercentage = tvTodayMtdPercentage;
    this.tvTotalAmount = tvTotalAmount;
  }

  /**
   * Meets the ViewBinding contract with a covariant LinearLayout return type, so callers can use
   * LinearLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is detached and
   * has no layout parameters built from a parent. The caller must still place getRoot() into a
   * window or container before it is shown.
   */
  @NonNull
  public static ActivityRetailDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetailDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here because the inflater returns the parent, not the new view, when it
    // attaches, and bind needs the new view. Passing the parent still lets the inflater turn the
    // root's layout attributes into layout parameters.
    View root = inflater.inflate(R.layout.activity_retail_dashboard, parent, false);
    // Attaching is done by hand, so both branches bind the same inflated root. A true flag
    // requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups stay inside root, so attaching it first does not change which views bind finds.
    return bind(root);
  }

  /**
   * Looks up the 29 views in field order and returns a binding only when every one is found. The
   * first absent id ends the search, so if several views are missing, only that first one is
   * named.
   */
  @NonNull
  public static ActivityRetailDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // A break here skips the return and lands on the statements after the block, which is the only
    // way to reach the throw.
    missingId: {
      id = R.id.et_search;
      // findChildViewById is generic, so assigning its result to EditText inserts a cast. A view
      // that has this id but a different class throws ClassCastException here instead of producing
      // the missing-id error.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.imageButton_filter;
      AppCompatImageView imageButtonFilter = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonFilter == null) {
        break missingId;
      }

      id = R.id.imageButton_sort;
      AppCompatImageView imageButtonSort = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSort == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layout_categories;
      LinearLayout layoutCategories = ViewBindings.findChildViewById(rootView, id);
      if (layoutCategories == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_target;
      LinearLayout layoutTarget = ViewBindings.findChildViewById(rootView, id);
      if (layoutTarget == null) {
        break missingId;
      }

      id = R.id.ll_achieved;
      LinearLayout llAchieved = ViewBindings.findChildViewById(rootView, id);
      if (llAchieved == null) {
        break missingId;
      }

      id = R.id.ll_circle_mtd;
      LinearLayout llCircleMtd = ViewBindings.findChildViewById(rootView, id);
      if (llCircleMtd == null) {
        break missingId;
      }

      id = R.id.ll_circle_tot;
      LinearLayout llCircleTot = ViewBindings.findChildViewById(rootView, id);
      if (llCircleTot == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_metrics;
      LinearLayout llMetrics = ViewBindings.findChildViewById(rootView, id);
      if (llMetrics == null) {
        break missingId;
      }

      id = R.id.ll_metrics_top;
      LinearLayout llMetricsTop = ViewBindings.findChildViewById(rootView, id);
      if (llMetricsTop == null) {
        break missingId;
      }

      id = R.id.ll_mtd;
      LinearLayout llMtd = ViewBindings.findChildViewById(rootView, id);
      if (llMtd == null) {
        break missingId;
      }

      // The scroll container is looked up like any other view; the search covers every depth below
      // rootView, not only its direct children.
      id = R.id.nsv_parent;
      NestedScrollView nsvParent = ViewBindings.findChildViewById(rootView, id);
      if (nsvParent == null) {
        break missingId;
      }

      id = R.id.recyclerView_categories;
      RecyclerView recyclerViewCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCategories == null) {
        break missingId;
      }

      id = R.id.recyclerView_targets;
      RecyclerView recyclerViewTargets = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTargets == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      // TabLayout comes from the Material Components library, and the Toolbar below comes from
      // AppCompat rather than the platform. The layout must declare those same classes, or the
      // inserted cast fails.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_achieved;
      TextView tvAchieved = ViewBindings.findChildViewById(rootView, id);
      if (tvAchieved == null) {
        break missingId;
      }

      id = R.id.tv_calender;
      TextView tvCalender = ViewBindings.findChildViewById(rootView, id);
      if (tvCalender == null) {
        break missingId;
      }

      id = R.id.tv_filter_headed;
      TextView tvFilterHeaded = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterHeaded == null) {
        break missingId;
      }

      id = R.id.tv_header_toolbar;
      TextView tvHeaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderToolbar == null) {
        break missingId;
      }

      id = R.id.tv_mtd;
      TextView tvMtd = ViewBindings.findChildViewById(rootView, id);
      if (tvMtd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today_mtd_percentage;
      TextView tvTodayMtdPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayMtdPercentage == null) {
        break missingId;
      }

      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      // Reached only when all 29 lookups above returned views. The arguments follow the
      // constructor's parameter order, which matches the order the fields are declared in. The
      // LinearLayout cast runs last, so a root of another class fails with ClassCastException.
      return new ActivityRetailDashboardBinding((LinearLayout) rootView, etSearch,
          imageButtonFilter, imageButtonSort, ivClose, ivSearch, layoutCategories, layoutProgress,
          layoutTarget, llAchieved, llCircleMtd, llCircleTot, llEmpty, llMetrics, llMetricsTop,
          llMtd, nsvParent, recyclerViewCategories, recyclerViewTargets, rlSearch, tabLayout,
          toolbar, tvAchieved, tvCalender, tvFilterHeaded, tvHeaderToolbar, tvMtd, tvTitle,
          tvTodayMtdPercentage, tvTotalAmount);
    }
    // Turns the numeric id into its resource name, so the message names the view instead of a
    // number. For example, a failed tv_title lookup gives com.lanvitia.peopledesk:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing here catches the exception, so it propagates to whoever called bind or inflate, and
    // no binding object is left behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
