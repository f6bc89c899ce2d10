/*
 * Binds the activity_hr_docs_manager_request layout to an EditText, a LinearLayout and a TextView
 * under a LinearLayout root. inflate builds the tree and calls bind, which requires all three IDs.
 * bind throws naming the first missing ID, otherwise it returns the binding.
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
 * Use the {@link ActivityHrDocsManagerRequestBinding#inflate} factory methods to create instances
 * of this class.
 */
public final class ActivityHrDocsManagerRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three public fields are final and non-null once an instance exists, since only bind
   * constructs one after every lookup succeeded.
   */
  @NonNull
  public final EditText etReason;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final TextView tvSubmit;

  private ActivityHrDocsManagerRequestBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etReason, @NonNull LinearLayout llSubmit, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etReason = etReason;
    this.llSubmit = llSubmit;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrDocsManagerRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrDocsManagerRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hr_docs_manager_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHrDocsManagerRequestBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id left at that ID. If et_reason is found but ll_submit is
    // not, tv_submit is never looked up and the message names ll_submit.
    missingId: {
      id = R.id.et_reason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.ll_submit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all three views exist; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityHrDocsManagerRequestBinding((LinearLayout) rootView, etReason, llSubmit,
          tvSubmit);
    }
    // Converts the failing numeric ID to its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
