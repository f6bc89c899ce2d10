/*
 * Binds row_hr_dashbaord, a LinearLayout root holding a footer icon, two nested LinearLayouts, a
 * RecyclerView and five TextViews. inflate creates the row and optionally adds it to a parent
 * before handing it to bind. bind resolves the nine children in a fixed order and either returns a
 * holder of final references or throws naming the first absent id. Nothing else is cached, so each
 * view tree needs its own holder.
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

public final class RowHrDashbaordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconFooter;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final LinearLayout llTitleParent;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final TextView tvFooter1;

  @NonNull
  public final TextView tvFooter2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBg;

  @NonNull
  public final TextView tvTitleFooter;

  /**
   * Parameter order matches the lookup order in bind. Five TextView parameters sit side by side,
   * so a reorder here or at the call site would still compile while binding the wrong views.
   */
  private RowHrDashbaordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconFooter,
      @NonNull LinearLayout llFooter, @NonNull LinearLayout llTitleParent,
      @NonNull RecyclerView rvData, @NonNull TextView tvFooter1, @NonNull TextView tvFooter2,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleBg, @NonNull TextView tvTitleFooter) {
    this.rootView = rootView;
    this.ivIconFooter = ivIconFooter;
    this.llFooter = llFooter;
    this.llTitleParent = llTitleParent;
    this.rvData = rvData;
    this.tvFooter1 = tvFooter1;
    this.tvFooter2 = tvFooter2;
    this.tvTitle = tvTitle;
    this.tvTitleBg = tvTitleBg;
    this.tvTitleFooter = tvTitleFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHrDashbaordBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHrDashbaordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps the return value the row
    // itself. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_hr_dashbaord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHrDashbaordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivIconFooter;
      ImageView ivIconFooter = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFooter == null) {
        break missingId;
      }

      id = R.id.llFooter;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.llTitleParent;
      LinearLayout llTitleParent = ViewBindings.findChildViewById(rootView, id);
      if (llTitleParent == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.tvFooter1;
      TextView tvFooter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter1 == null) {
        break missingId;
      }

      id = R.id.tvFooter2;
      TextView tvFooter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter2 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout id is tv_title_bg while the field is tvTitleBg; the two are connected only by
      // this reference.
      id = R.id.tv_title_bg;
      TextView tvTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBg == null) {
        break missingId;
      }

      id = R.id.tvTitleFooter;
      TextView tvTitleFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFooter == null) {
        break missingId;
      }

      // Every argument here is non-null, since each lookup above breaks out on null. A root that
      // is another kind of ViewGroup fails at this cast instead.
      return new RowHrDashbaordBinding((LinearLayout) rootView, ivIconFooter, llFooter,
          llTitleParent, rvData, tvFooter1, tvFooter2, tvTitle, tvTitleBg, tvTitleFooter);
    }
    // With tvFooter1 and tvTitleFooter both absent, the message names tvFooter1, the earlier of
    // the two checks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
