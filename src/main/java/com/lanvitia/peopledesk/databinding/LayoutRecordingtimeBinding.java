/*
 * Binds layout_recordingtime, whose whole tree is one TextView: the root and the
 * videocaptureTimerTv field are the same object, so setting text through either changes the one
 * view.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanvitia.peopledesk.R;

public final class LayoutRecordingtimeBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView videocaptureTimerTv;

  private LayoutRecordingtimeBinding(@NonNull TextView rootView,
      @NonNull TextView videocaptureTimerTv) {
    this.rootView = rootView;
    this.videocaptureTimerTv = videocaptureTimerTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordingtimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordingtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_recordingtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordingtimeBinding bind(@NonNull View rootView) {
    // The only check bind makes; with no children to look up there is no missing-id path, and a
    // null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws a ClassCastException here.
    TextView videocaptureTimerTv = (TextView) rootView;

    return new LayoutRecordingtimeBinding((TextView) rootView, videocaptureTimerTv);
  }
}
