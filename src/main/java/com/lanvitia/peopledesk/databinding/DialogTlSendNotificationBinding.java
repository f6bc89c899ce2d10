/*
 * Gives typed access to the four views of the dialog_tl_send_notification layout. Either inflate
 * overload hands its root to bind, which looks up tv_num, et_title, et_content and tv_submit in
 * that order. bind throws a NullPointerException naming the first one it cannot find, and
 * otherwise builds the binding with the root cast to LinearLayout.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Typed handles to the views of R.layout.dialog_tl_send_notification. Instances are built only
 * through inflate or
 * bind, and all fields are non-null once built.
 */
public final class DialogTlSendNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so only bind creates instances, and only after all four views were found.
   */
  private DialogTlSendNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNum,
      @NonNull EditText etTitle,
      @NonNull EditText etContent,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.tvNum = tvNum;
    this.etTitle = etTitle;
    this.etContent = etContent;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTlSendNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent from which to build layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTlSendNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root, not parent; attaching happens in
    // the next step.
    View root = inflater.inflate(R.layout.dialog_tl_send_notification, parent, false);
    // Requires a non-null parent when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTlSendNotificationBinding bind(@NonNull View rootView) {
    // The resource ID of the first view that is missing; reported in the exception below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both et_title and tv_submit absent, the
      // message names et_title.
      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeded, so a non-LinearLayout root fails here
      // with ClassCastException.
      return new DialogTlSendNotificationBinding((LinearLayout) rootView, tvNum, etTitle,
          etContent, tvSubmit);
    }
    // Produces the package:type/entry name, for example one ending in id/tv_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
