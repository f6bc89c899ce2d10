/*
 * Binds the activity_employee_detail layout's views to typed final fields, obtained through
 * inflate or through bind on an existing tree. bind looks up nine children by id in order. It
 * stops at the first missing one with a NullPointerException naming it, and otherwise builds the
 * object. The root LinearLayout itself serves as both the value of getRoot and the llParent field.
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
import com.lanvitia.peopledesk.views.CircleImageView;

public final class ActivityEmployeeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView ivProfileImage;

  @NonNull
  public final LinearLayout llCall;

  /**
   * Same object as rootView: bind takes it from the root instead of looking it up, so it exposes
   * the root publicly under a second name.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvEmpId;

  @NonNull
  public final TextView tvEmployeeName;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvManagerName;

  @NonNull
  public final TextView tvRole;

  /**
   * bind passes the root twice here, once as rootView and once as llParent.
   */
  private ActivityEmployeeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView ivProfileImage, @NonNull LinearLayout llCall,
      @NonNull LinearLayout llParent, @NonNull RecyclerView rvList, @NonNull TextView tvEmpId,
      @NonNull TextView tvEmployeeName, @NonNull TextView tvEmpty, @NonNull TextView tvLocation,
      @NonNull TextView tvManagerName, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.ivProfileImage = ivProfileImage;
    this.llCall = llCall;
    this.llParent = llParent;
    this.rvList = rvList;
    this.tvEmpId = tvEmpId;
    this.tvEmployeeName = tvEmployeeName;
    this.tvEmpty = tvEmpty;
    this.tvLocation = tvLocation;
    this.tvManagerName = tvManagerName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmployeeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmployeeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done below so that root stays
    // the layout's own root, and with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_employee_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmployeeDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_profile_image;
      CircleImageView ivProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileImage == null) {
        break missingId;
      }

      id = R.id.ll_call;
      LinearLayout llCall = ViewBindings.findChildViewById(rootView, id);
      if (llCall == null) {
        break missingId;
      }

      // No lookup and no null check, since the root already is this view. The cast alone fails,
      // with ClassCastException, if the root is not a LinearLayout, and that happens before
      // rv_list and the later ids are checked.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_emp_id;
      TextView tvEmpId = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpId == null) {
        break missingId;
      }

      id = R.id.tv_employee_name;
      TextView tvEmployeeName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmployeeName == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_manager_name;
      TextView tvManagerName = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root is cast again for the rootView
      // argument.
      return new ActivityEmployeeDetailBinding((LinearLayout) rootView, ivProfileImage, llCall,
          llParent, rvList, tvEmpId, tvEmployeeName, tvEmpty, tvLocation, tvManagerName, tvRole);
    }
    // id holds the id of the lookup that returned null, because each break directly follows that
    // lookup's assignment to id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
