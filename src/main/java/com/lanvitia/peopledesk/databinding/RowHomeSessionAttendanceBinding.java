/*
 * Binds row_home_session_attendance, a LinearLayout root with a tick icon, an inner LinearLayout
 * and seven TextViews. The inflate overloads only create the view and optionally attach it. bind
 * then looks up the nine children one by one, in the order the constructor takes them, and either
 * builds the holder or throws naming the first id it could not find. Callers read and update the
 * public final fields directly, and the binding holds no other state.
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

public final class RowHomeSessionAttendanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTick;

  @NonNull
  public final LinearLayout llHomeParent;

  @NonNull
  public final TextView tvSessionAlert;

  @NonNull
  public final TextView tvSessionCheckIn;

  @NonNull
  public final TextView tvSessionCheckOut;

  @NonNull
  public final TextView tvSessionName;

  @NonNull
  public final TextView tvSessionStatus;

  @NonNull
  public final TextView tvSessionTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the root plus the nine children in the same order bind resolves them. Keeping the two
   * orders aligned matters because several parameters are TextViews, so a swap would still
   * compile.
   */
  private RowHomeSessionAttendanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTick,
      @NonNull LinearLayout llHomeParent, @NonNull TextView tvSessionAlert,
      @NonNull TextView tvSessionCheckIn, @NonNull TextView tvSessionCheckOut,
      @NonNull TextView tvSessionName, @NonNull TextView tvSessionStatus,
      @NonNull TextView tvSessionTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivTick = ivTick;
    this.llHomeParent = llHomeParent;
    this.tvSessionAlert = tvSessionAlert;
    this.tvSessionCheckIn = tvSessionCheckIn;
    this.tvSessionCheckOut = tvSessionCheckOut;
    this.tvSessionName = tvSessionName;
    this.tvSessionStatus = tvSessionStatus;
    this.tvSessionTime = tvSessionTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeSessionAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so its layout_
    // attributes take effect only once a container supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeSessionAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_home_session_attendance, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeSessionAttendanceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ivTick;
      // Each lookup searches below the root, so a matching id on the root itself would not count.
      ImageView ivTick = ViewBindings.findChildViewById(rootView, id);
      if (ivTick == null) {
        break missingId;
      }

      id = R.id.llHomeParent;
      LinearLayout llHomeParent = ViewBindings.findChildViewById(rootView, id);
      if (llHomeParent == null) {
        break missingId;
      }

      id = R.id.tvSessionAlert;
      TextView tvSessionAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionAlert == null) {
        break missingId;
      }

      id = R.id.tvSessionCheckIn;
      TextView tvSessionCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionCheckIn == null) {
        break missingId;
      }

      id = R.id.tvSessionCheckOut;
      TextView tvSessionCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionCheckOut == null) {
        break missingId;
      }

      id = R.id.tvSessionName;
      TextView tvSessionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionName == null) {
        break missingId;
      }

      id = R.id.tvSessionStatus;
      TextView tvSessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionStatus == null) {
        break missingId;
      }

      id = R.id.tvSessionTime;
      TextView tvSessionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSessionTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups returned non-null, which is what backs the
      // @NonNull on every field.
      return new RowHomeSessionAttendanceBinding((LinearLayout) rootView, ivTick, llHomeParent,
          tvSessionAlert, tvSessionCheckIn, tvSessionCheckOut, tvSessionName, tvSessionStatus,
          tvSessionTime, tvTitle);
    }
    // Only one id is ever reported, even when several views are absent. For example, with both
    // tvSessionName and tvTitle missing, the message names tvSessionName, the earlier lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
