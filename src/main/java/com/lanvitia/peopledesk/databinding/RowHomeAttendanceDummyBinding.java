/*
 * Holds references to one ImageView and ten LinearLayouts of the row_home_attendance_dummy layout,
 * whose root must be a LinearLayout. The inflate overloads inflate that layout and pass its root
 * to bind. bind finds each child under the root in a fixed order and throws on the first one that
 * is missing. Otherwise it builds the binding through the private constructor, so a returned
 * instance has every field set.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class RowHomeAttendanceDummyBinding implements ViewBinding {
  /**
   * Handed out by getRoot; bind casts the incoming root to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Two fields map to snake_case ids: llAttendance comes from R.id.ll_attendance and
   * llAttendanceHome from R.id.ll_attendance_home, so renaming those ids in the layout changes
   * what bind looks for.
   */
  @NonNull
  public final LinearLayout llAttendance;

  @NonNull
  public final LinearLayout llAttendanceHome;

  @NonNull
  public final LinearLayout llEvents;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llMiniApp;

  @NonNull
  public final LinearLayout llSlider;

  @NonNull
  public final LinearLayout llSubEvents1;

  @NonNull
  public final LinearLayout llSubEvents2;

  @NonNull
  public final LinearLayout llTodayDummy;

  @NonNull
  public final LinearLayout llTodayDummySub;

  /**
   * Only bind calls this, after all eleven children were found.
   */
  private RowHomeAttendanceDummyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llAttendance, @NonNull LinearLayout llAttendanceHome,
      @NonNull LinearLayout llEvents, @NonNull LinearLayout llFeedback,
      @NonNull LinearLayout llMiniApp, @NonNull LinearLayout llSlider,
      @NonNull LinearLayout llSubEvents1, @NonNull LinearLayout llSubEvents2,
      @NonNull LinearLayout llTodayDummy, @NonNull LinearLayout llTodayDummySub) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.llAttendance = llAttendance;
    this.llAttendanceHome = llAttendanceHome;
    this.llEvents = llEvents;
    this.llFeedback = llFeedback;
    this.llMiniApp = llMiniApp;
    this.llSlider = llSlider;
    this.llSubEvents1 = llSubEvents1;
    this.llSubEvents2 = llSubEvents2;
    this.llTodayDummy = llTodayDummy;
    this.llTodayDummySub = llTodayDummySub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeAttendanceDummyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root element's layout_ attributes have no container to be resolved
    // against yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeAttendanceDummyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching layout params, while the false flag
    // keeps the returned view the row root itself.
    View root = inflater.inflate(R.layout.row_home_attendance_dummy, parent, false);
    // Requires a non-null parent when true; the row is added before bind, so a missing child
    // throws after the row is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeAttendanceDummyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A break leaves this block with id naming the missing view; the statements after it are
    // reached only in that case.
    missingId: {
      // ivIcon is also an id in row_home_common_header; because the search is confined to this
      // rootView, the same id in another layout does not interfere.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
      if (ivIcon == null) {
        id = R.id.ivIcon;
        break missingId;
      }

      LinearLayout llAttendance = ViewBindings.findChildViewById(rootView, R.id.ll_attendance);
      if (llAttendance == null) {
        id = R.id.ll_attendance;
        break missingId;
      }

      LinearLayout llAttendanceHome = ViewBindings.findChildViewById(rootView, R.id.ll_attendance_home);
      if (llAttendanceHome == null) {
        id = R.id.ll_attendance_home;
        break missingId;
      }

      LinearLayout llEvents = ViewBindings.findChildViewById(rootView, R.id.llEvents);
      if (llEvents == null) {
        id = R.id.llEvents;
        break missingId;
      }

      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, R.id.llFeedback);
      if (llFeedback == null) {
        id = R.id.llFeedback;
        break missingId;
      }

      LinearLayout llMiniApp = ViewBindings.findChildViewById(rootView, R.id.llMiniApp);
      if (llMiniApp == null) {
        id = R.id.llMiniApp;
        break missingId;
      }

      LinearLayout llSlider = ViewBindings.findChildViewById(rootView, R.id.llSlider);
      if (llSlider == null) {
        id = R.id.llSlider;
        break missingId;
      }

      LinearLayout llSubEvents1 = ViewBindings.findChildViewById(rootView, R.id.llSubEvents1);
      if (llSubEvents1 == null) {
        id = R.id.llSubEvents1;
        break missingId;
      }

      LinearLayout llSubEvents2 = ViewBindings.findChildViewById(rootView, R.id.llSubEvents2);
      if (llSubEvents2 == null) {
        id = R.id.llSubEvents2;
        break missingId;
      }

      LinearLayout llTodayDummy = ViewBindings.findChildViewById(rootView, R.id.llTodayDummy);
      if (llTodayDummy == null) {
        id = R.id.llTodayDummy;
        break missingId;
      }

      LinearLayout llTodayDummySub = ViewBindings.findChildViewById(rootView, R.id.llTodayDummySub);
      if (llTodayDummySub == null) {
        id = R.id.llTodayDummySub;
        break missingId;
      }

      return new RowHomeAttendanceDummyBinding((LinearLayout) rootView, ivIcon, llAttendance,
          llAttendanceHome, llEvents, llFeedback, llMiniApp, llSlider, llSubEvents1, llSubEvents2,
          llTodayDummy, llTodayDummySub);
    }
    // For a missing llSlider this yields a name ending in id/llSlider; an id unknown to these
    // resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind and both inflate overloads see this exception for any layout lacking one of
    // the eleven children.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
