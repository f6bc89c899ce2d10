/*
 * Binds the layout_custom_intent layout, a LinearLayout root holding one RecyclerView, so callers
 * can reach the list through a typed field. bind performs the single lookup and throws a
 * NullPointerException with the resource name if it fails.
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

public final class LayoutCustomIntentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCustomIntent;

  /**
   * Private, so a binding exists only after bind has found the list.
   */
  private LayoutCustomIntentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCustomIntent) {
    this.rootView = rootView;
    this.rvCustomIntent = rvCustomIntent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomIntentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomIntentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added to parent only on request; with attachToParent true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.layout_custom_intent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomIntentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one required child, so on the error path id can only name rv_custom_intent.
      id = R.id.rv_custom_intent;
      RecyclerView rvCustomIntent = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomIntent == null) {
        break missingId;
      }

      // The root cast to LinearLayout throws ClassCastException if the layout's root has another
      // type.
      return new LayoutCustomIntentBinding((LinearLayout) rootView, rvCustomIntent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
