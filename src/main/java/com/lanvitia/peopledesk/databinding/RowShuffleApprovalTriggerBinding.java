/*
 * Binds the row_shuffle_approval_trigger layout: a LinearLayout root with an EditText, an
 * ImageView and a TextView that callers reach through public fields. inflate creates the views and
 * delegates to bind, which finds all three by ID and builds the binding, or throws a
 * NullPointerException naming the first one missing.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class RowShuffleApprovalTriggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as EditText, so bind throws ClassCastException if the view with this ID is another kind
   * of widget.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivRClose;

  @NonNull
  public final TextView tvTitle;

  private RowShuffleApprovalTriggerBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etEmail, @NonNull ImageView ivRClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.ivRClose = ivRClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShuffleApprovalTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShuffleApprovalTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added to parent below,
    // which then must not be null.
    View root = inflater.inflate(R.layout.row_shuffle_approval_trigger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShuffleApprovalTriggerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run etEmail, ivRClose, tvTitle; id is set before each so a break reports the right
      // one.
      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivRClose;
      ImageView ivRClose = ViewBindings.findChildViewById(rootView, id);
      if (ivRClose == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RowShuffleApprovalTriggerBinding((LinearLayout) rootView, etEmail, ivRClose,
          tvTitle);
    }
    // id holds the ID whose lookup returned null; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
