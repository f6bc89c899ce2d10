/*
 * Binds the activity_qrcode layout, exposing its LinearLayout root and a single FrameLayout,
 * qrScannerView, as fields. inflate builds the tree without attaching it, optionally adds it to
 * parent, then hands it to bind, which looks up the one child or throws.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout qrScannerView;

  private ActivityQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout qrScannerView) {
    this.rootView = rootView;
    this.qrScannerView = qrScannerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root for bind; a true attachToParent then
    // adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.qr_scanner_view;
      FrameLayout qrScannerView = ViewBindings.findChildViewById(rootView, id);
      // With one required child, a failed lookup always reports qr_scanner_view; a root that is
      // not a LinearLayout instead fails at the cast with ClassCastException.
      if (qrScannerView == null) {
        break missingId;
      }

      return new ActivityQrcodeBinding((LinearLayout) rootView, qrScannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
