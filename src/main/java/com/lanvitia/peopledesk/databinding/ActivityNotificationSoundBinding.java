/*
 * Binds the five required views of the activity_notification_sound layout, with a RelativeLayout
 * root, to public final fields. Both inflate overloads hand the inflated root to bind. bind checks
 * the ids in a fixed order and either passes all five references to the private constructor or
 * throws naming the first absent id. After construction, the object only returns the stored
 * references.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityNotificationSoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llAllSounds;

  @NonNull
  public final RecyclerView rvNotificationSounds;

  /**
   * Typed as SwitchCompat, so the view under switch_all_sounds must be that class or a subclass,
   * or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final SwitchCompat switchAllSounds;

  @NonNull
  public final TextView tvAllSounds;

  @NonNull
  public final TextView tvSubmit;

  private ActivityNotificationSoundBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llAllSounds, @NonNull RecyclerView rvNotificationSounds,
      @NonNull SwitchCompat switchAllSounds, @NonNull TextView tvAllSounds,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.llAllSounds = llAllSounds;
    this.rvNotificationSounds = rvNotificationSounds;
    this.switchAllSounds = switchAllSounds;
    this.tvAllSounds = tvAllSounds;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the new root itself is returned for bind. Any attaching
    // to parent is done just after.
    View root = inflater.inflate(R.layout.activity_notification_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSoundBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported.
    int id;
    missingId: {
      // The ids mix camelCase, such as llAllSounds, and snake_case, such as switch_all_sounds, and
      // each is used as R declares it. A failed lookup breaks out of the block with id still set
      // to that constant.
      id = R.id.llAllSounds;
      LinearLayout llAllSounds = ViewBindings.findChildViewById(rootView, id);
      if (llAllSounds == null) {
        break missingId;
      }

      id = R.id.rvNotificationSounds;
      RecyclerView rvNotificationSounds = ViewBindings.findChildViewById(rootView, id);
      if (rvNotificationSounds == null) {
        break missingId;
      }

      id = R.id.switch_all_sounds;
      SwitchCompat switchAllSounds = ViewBindings.findChildViewById(rootView, id);
      if (switchAllSounds == null) {
        break missingId;
      }

      id = R.id.tvAllSounds;
      TextView tvAllSounds = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSounds == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all five views were found. rootView must itself be a RelativeLayout, or
      // the cast throws ClassCastException.
      return new ActivityNotificationSoundBinding((RelativeLayout) rootView, llAllSounds,
          rvNotificationSounds, switchAllSounds, tvAllSounds, tvSubmit);
    }
    // For example, a missing tvSubmit gives a message ending in id/tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
