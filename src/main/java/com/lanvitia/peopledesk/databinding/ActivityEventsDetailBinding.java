/*
 * Holds typed references to the twenty views of the activity_events_detail layout under a
 * LinearLayout root. These include the app bar and toolbar, two CircleImageViews, an EditText, a
 * LottieAnimationView, three RecyclerViews and seven TextViews. The inflate methods expand the
 * layout and delegate to bind. bind resolves every view by ID in a fixed order and builds the
 * instance only when all twenty are present. Otherwise it throws, naming the first ID it could not
 * find.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.views.CircleImageView;

public final class ActivityEventsDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the top element of activity_events_detail to be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final EditText etComment;

  /**
   * CircleImageView is a project view class. The lookup result is assigned to a variable of that
   * type, so if iv_current_profile or iv_profile is declared with another class in the layout,
   * bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CircleImageView ivCurrentProfile;

  @NonNull
  public final CircleImageView ivProfile;

  @NonNull
  public final ImageView ivWish;

  /**
   * Typed as the Lottie library's view. The layout must declare that class at lav_title_icon, or
   * the typed assignment in bind fails.
   */
  @NonNull
  public final LottieAnimationView lavTitleIcon;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RelativeLayout rlComment;

  /**
   * bind sets no adapter on any of the three RecyclerViews, so they show no items until the caller
   * attaches one.
   */
  @NonNull
  public final RecyclerView rvRecycleMemberList;

  @NonNull
  public final RecyclerView rvRecycleStatistic;

  @NonNull
  public final RecyclerView rvRecycleSuggestion;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCurrentProfile;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvHeaderToolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPost;

  @NonNull
  public final TextView tvProfile;

  @NonNull
  public final TextView tvWish;

  /**
   * Only bind calls this, passing views already checked for null. Many parameters share a type:
   * seven TextViews, three RecyclerViews, two LinearLayouts and two CircleImageViews. A swapped
   * argument in bind would still compile, so the argument order there is what ties each view to
   * its field.
   */
  private ActivityEventsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull EditText etComment,
      @NonNull CircleImageView ivCurrentProfile, @NonNull CircleImageView ivProfile,
      @NonNull ImageView ivWish, @NonNull LottieAnimationView lavTitleIcon,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llEmpty, @NonNull RelativeLayout rlComment,
      @NonNull RecyclerView rvRecycleMemberList, @NonNull RecyclerView rvRecycleStatistic,
      @NonNull RecyclerView rvRecycleSuggestion, @NonNull Toolbar toolbar,
      @NonNull TextView tvCurrentProfile, @NonNull TextView tvEmpty,
      @NonNull TextView tvHeaderToolbar, @NonNull TextView tvName, @NonNull TextView tvPost,
      @NonNull TextView tvProfile, @NonNull TextView tvWish) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.etComment = etComment;
    this.ivCurrentProfile = ivCurrentProfile;
    this.ivProfile = ivProfile;
    this.ivWish = ivWish;
    this.lavTitleIcon = lavTitleIcon;
    this.llBottom = llBottom;
    this.llEmpty = llEmpty;
    this.rlComment = rlComment;
    this.rvRecycleMemberList = rvRecycleMemberList;
    this.rvRecycleStatistic = rvRecycleStatistic;
    this.rvRecycleSuggestion = rvRecycleSuggestion;
    this.toolbar = toolbar;
    this.tvCurrentProfile = tvCurrentProfile;
    this.tvEmpty = tvEmpty;
    this.tvHeaderToolbar = tvHeaderToolbar;
    this.tvName = tvName;
    this.tvPost = tvPost;
    this.tvProfile = tvProfile;
    this.tvWish = tvWish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so the returned root is the layout's own LinearLayout. parent,
    // when given, only supplies layout params. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_events_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventsDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Lookups run in field order. The first one that returns null leaves the block, so views
      // after it are never searched.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_current_profile;
      CircleImageView ivCurrentProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      CircleImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_wish;
      ImageView ivWish = ViewBindings.findChildViewById(rootView, id);
      if (ivWish == null) {
        break missingId;
      }

      id = R.id.lav_title_icon;
      LottieAnimationView lavTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (lavTitleIcon == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rl_comment;
      RelativeLayout rlComment = ViewBindings.findChildViewById(rootView, id);
      if (rlComment == null) {
        break missingId;
      }

      id = R.id.rv_recycle_member_list;
      RecyclerView rvRecycleMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycleMemberList == null) {
        break missingId;
      }

      id = R.id.rv_recycle_statistic;
      RecyclerView rvRecycleStatistic = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycleStatistic == null) {
        break missingId;
      }

      id = R.id.rv_recycle_suggestion;
      RecyclerView rvRecycleSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (rvRecycleSuggestion == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_current_profile;
      TextView tvCurrentProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProfile == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_header_toolbar;
      TextView tvHeaderToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderToolbar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      TextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.tv_wish;
      TextView tvWish = ViewBindings.findChildViewById(rootView, id);
      if (tvWish == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. If, for instance, only tv_post were
      // absent, id would hold R.id.tv_post when control reaches the throw below.
      return new ActivityEventsDetailBinding((LinearLayout) rootView, appBarLayout, etComment,
          ivCurrentProfile, ivProfile, ivWish, lavTitleIcon, llBottom, llEmpty, rlComment,
          rvRecycleMemberList, rvRecycleStatistic, rvRecycleSuggestion, toolbar,
          tvCurrentProfile, tvEmpty, tvHeaderToolbar, tvName, tvPost, tvProfile, tvWish);
    }
    // getResourceName gives the package:type/entry form of the ID, which is appended to the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
