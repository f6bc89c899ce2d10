/*
 * Binds the report-incident dialog layout, whose root is a LinearLayout, to seven typed child
 * views. inflate loads the layout and passes its root to bind. bind resolves each child by id and
 * builds the binding only when all seven are present. The first absent id ends the search with a
 * NullPointerException carrying that id's resource name.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * Binding for dialog_report_incident.
 */
public final class DialogReportIncidentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final LinearLayout llProceed;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvProceed;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private and unchecked. Callers get instances only from bind, which guarantees that each
   * argument is a non-null view taken from the same tree as rootView.
   */
  private DialogReportIncidentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNotes, @NonNull LinearLayout llProceed, @NonNull TextView tvAlert, @NonNull TextView tvCancel, @NonNull TextView tvDescription, @NonNull TextView tvProceed, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llNotes = llNotes;
    this.llProceed = llProceed;
    this.tvAlert = tvAlert;
    this.tvCancel = tvCancel;
    this.tvDescription = tvDescription;
    this.tvProceed = tvProceed;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportIncidentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportIncidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false here so that the inflater returns the layout's own root, which
    // is the view bind must search. Any attaching is done by the addView call that follows.
    View root = inflater.inflate(R.layout.dialog_report_incident, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportIncidentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break from inside this block jumps straight to the error path below and skips the
    // constructor call. The id variable set just before that break tells the error path which view
    // was missing.
    missingId: {
      id = R.id.ll_notes;
      LinearLayout llNotes = ViewBindings.findChildViewById(rootView, id);
      if (llNotes == null) {
        break missingId;
      }

      id = R.id.ll_proceed;
      LinearLayout llProceed = ViewBindings.findChildViewById(rootView, id);
      if (llProceed == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_proceed;
      TextView tvProceed = ViewBindings.findChildViewById(rootView, id);
      if (tvProceed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed. Casting rootView to LinearLayout matches the
      // type of the private root field.
      return new DialogReportIncidentBinding((LinearLayout) rootView, llNotes, llProceed, tvAlert, tvCancel, tvDescription, tvProceed, tvTitle);
    }
    // For example, if ll_notes is found but ll_proceed is not, the break leaves id at
    // R.id.ll_proceed. The remaining five lookups are never tried, and the message ends with
    // ":id/ll_proceed".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
