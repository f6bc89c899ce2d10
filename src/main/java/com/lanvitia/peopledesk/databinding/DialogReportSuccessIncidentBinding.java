/*
 * Binds the incident-report success dialog layout, rooted in a LinearLayout, to four typed child
 * views. inflate loads the layout and optionally adds it to a parent, then defers to bind. bind
 * either finds every id and returns the binding, or throws on the first one that is absent.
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
 * Binding for dialog_report_success_incident.
 */
public final class DialogReportSuccessIncidentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llHelpLine;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLblTitle;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private. bind has already checked that each argument is non-null, so no checks are repeated
   * here.
   */
  private DialogReportSuccessIncidentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHelpLine, @NonNull TextView tvCancel, @NonNull TextView tvLblTitle, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.llHelpLine = llHelpLine;
    this.tvCancel = tvCancel;
    this.tvLblTitle = tvLblTitle;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportSuccessIncidentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportSuccessIncidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself. If
    // attachToParent is true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.dialog_report_success_incident, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportSuccessIncidentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in field order, and a break on any null skips straight to the throw.
    missingId: {
      id = R.id.ll_help_line;
      LinearLayout llHelpLine = ViewBindings.findChildViewById(rootView, id);
      if (llHelpLine == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_lbl_title;
      TextView tvLblTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLblTitle == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogReportSuccessIncidentBinding((LinearLayout) rootView, llHelpLine, tvCancel, tvLblTitle, tvMessage);
    }
    // If tv_message is the only view missing, three lookups succeed and the fourth breaks with id
    // equal to R.id.tv_message. The exception text then ends in ":id/tv_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
