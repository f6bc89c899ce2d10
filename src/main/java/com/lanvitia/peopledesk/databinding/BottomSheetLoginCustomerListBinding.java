/*
 * Gives typed access to the bottom_sheet_login_customer_list layout, a RecyclerView of customers
 * with a title and a description text. Callers get an instance from inflate, which inflates and
 * then binds, or from bind on an existing root. Either way, bind confirms that all three required
 * children exist before the private constructor runs, and getRoot supplies the LinearLayout to
 * display.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class BottomSheetLoginCustomerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCustomerList;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetLoginCustomerListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCustomerList, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvCustomerList = rvCustomerList;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetLoginCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetLoginCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; whether the root joins parent is decided by
    // attachToParent just below.
    View root = inflater.inflate(R.layout.bottom_sheet_login_customer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetLoginCustomerListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks with id set to that view, so getResourceName can turn it into a
    // readable name, such as the qualified name of tv_description, in the thrown message.
    missingId: {
      id = R.id.rv_customer_list;
      RecyclerView rvCustomerList = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomerList == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetLoginCustomerListBinding((LinearLayout) rootView, rvCustomerList,
          tvDescription, tvTitle);
    }
    // Only reached through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
