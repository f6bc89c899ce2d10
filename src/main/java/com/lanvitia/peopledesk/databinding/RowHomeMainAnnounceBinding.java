/*
 * Binds the row_home_main_announce layout, whose root is a LinearLayout, to typed references for
 * its two RecyclerView children. Callers either inflate the layout through an inflate overload or
 * pass an already inflated root to bind. Both routes end in bind, which resolves each child once
 * and returns a holder whose fields never change.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class RowHomeMainAnnounceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAnnouncement;

  @NonNull
  public final RecyclerView rvIndicator;

  private RowHomeMainAnnounceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAnnouncement, @NonNull RecyclerView rvIndicator) {
    this.rootView = rootView;
    this.rvAnnouncement = rvAnnouncement;
    this.rvIndicator = rvIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeMainAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeMainAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so parent only supplies layout params. Because attaching
    // happens afterwards through addView, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_home_main_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeMainAnnounceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rvAnnouncement;
      // findChildViewById searches the root's descendants, not the root itself.
      RecyclerView rvAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (rvAnnouncement == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed. A root that is some other ViewGroup passes
      // the lookups and fails here with ClassCastException rather than the missing-view message.
      return new RowHomeMainAnnounceBinding((LinearLayout) rootView, rvAnnouncement, rvIndicator);
    }
    // getResourceName turns the int id into its full package:type/name form for the message. If
    // both views are missing, only rvAnnouncement is named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
