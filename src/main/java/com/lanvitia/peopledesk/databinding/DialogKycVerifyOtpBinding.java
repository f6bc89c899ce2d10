/*
 * Gives typed access to the dialog_kyc_verify_otp layout. Both inflate methods build the view tree
 * and pass it to bind. bind finds six child views by id and stores them, with the root, in a new
 * instance. Callers then work with the public fields and show getRoot(). If any id is missing,
 * bind throws, so an instance never holds a null view.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

/**
 * A view binding class for the layout file {@code dialog_kyc_verify_otp.xml}.
 */
public final class DialogKycVerifyOtpBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOtpSubmit;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final TextView tvLabelText;

  @NonNull
  public final TextView tvResendAlert;

  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvTimer;

  private DialogKycVerifyOtpBinding(@NonNull LinearLayout rootView, @NonNull Button btnOtpSubmit,
      @NonNull EditText etOtp, @NonNull TextView tvLabelText, @NonNull TextView tvResendAlert,
      @NonNull TextView tvResendOtp, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnOtpSubmit = btnOtpSubmit;
    this.etOtp = etOtp;
    this.tvLabelText = tvLabelText;
    this.tvResendAlert = tvResendAlert;
    this.tvResendOtp = tvResendOtp;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKycVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container. Use the
    // three-argument form when the destination container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKycVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches the view. A non-null parent only supplies layout parameters here,
    // and the attach step is done separately by addView. Passing attachToParent as true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_kyc_verify_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKycVerifyOtpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the view that
    // was not found. For example, if tv_resend_alert is absent, three lookups succeed, the fourth
    // breaks out, the exception names tv_resend_alert, and tv_resend_otp and tv_timer are never
    // checked.
    missingId: {
      id = R.id.btn_otp_submit;
      Button btnOtpSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnOtpSubmit == null) {
        break missingId;
      }

      id = R.id.et_otp;
      EditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.tv_label_text;
      TextView tvLabelText = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelText == null) {
        break missingId;
      }

      id = R.id.tv_resend_alert;
      TextView tvResendAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvResendAlert == null) {
        break missingId;
      }

      id = R.id.tv_resend_otp;
      TextView tvResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (tvResendOtp == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned non-null views. The cast requires the
      // inflated root to be a LinearLayout and throws ClassCastException otherwise.
      return new DialogKycVerifyOtpBinding((LinearLayout) rootView, btnOtpSubmit, etOtp,
          tvLabelText, tvResendAlert, tvResendOtp, tvTimer);
    }
    // Converts the int id into its full package:type/entry resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
