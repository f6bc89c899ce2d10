/*
 * Holds typed references to fifteen views of the activity_find_profile layout under a
 * RelativeLayout root: six LinearLayouts, one RecyclerView and eight TextViews. The inflate
 * methods expand the layout and hand the root to bind. bind searches for each ID in turn and
 * either returns a binding with every field set or throws with the name of the first missing ID.
 * All fifteen views are required; the layout has to provide every one of them under the exact ID
 * used in bind.
 */
package com.lanvitia.peopledesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvitia.peopledesk.R;

public final class ActivityFindProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so the layout's top element must
   * be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the six LinearLayout fields is mandatory. Removing or renaming any of their IDs in the
   * layout makes bind throw.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFields;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llMailContent;

  @NonNull
  public final LinearLayout llPhoneContent;

  /**
   * Only found here, never configured. Items appear only after the caller gives it an adapter.
   */
  @NonNull
  public final RecyclerView rvQuestionFields;

  /**
   * Eight TextView fields follow. Since they share one type, only the ID in bind links each field
   * to its widget.
   */
  @NonNull
  public final TextView tvAssistantNo;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvMailContent;

  @NonNull
  public final TextView tvMailUs;

  @NonNull
  public final TextView tvPhoneContent;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvSelectType;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Called solely by bind with views already checked for null. With six LinearLayouts and eight
   * TextViews in the list, argument order in bind must match this signature exactly, since a
   * mismatch compiles but binds views to the wrong fields.
   */
  private ActivityFindProfileBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llFields, @NonNull LinearLayout llHeader,
      @NonNull LinearLayout llMailContent, @NonNull LinearLayout llPhoneContent,
      @NonNull RecyclerView rvQuestionFields, @NonNull TextView tvAssistantNo,
      @NonNull TextView tvHeader, @NonNull TextView tvMailContent, @NonNull TextView tvMailUs,
      @NonNull TextView tvPhoneContent, @NonNull TextView tvSelectTitle,
      @NonNull TextView tvSelectType, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llContent = llContent;
    this.llFields = llFields;
    this.llHeader = llHeader;
    this.llMailContent = llMailContent;
    this.llPhoneContent = llPhoneContent;
    this.rvQuestionFields = rvQuestionFields;
    this.tvAssistantNo = tvAssistantNo;
    this.tvHeader = tvHeader;
    this.tvMailContent = tvMailContent;
    this.tvMailUs = tvMailUs;
    this.tvPhoneContent = tvPhoneContent;
    this.tvSelectTitle = tvSelectTitle;
    this.tvSelectType = tvSelectType;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the returned view is the
    // RelativeLayout root rather than parent. When attachToParent is true, addView below needs a
    // non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_find_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked in field order. For example, if ll_bottom and ll_content exist but ll_fields does
      // not, the block exits with id set to R.id.ll_fields.
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_fields;
      LinearLayout llFields = ViewBindings.findChildViewById(rootView, id);
      if (llFields == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_mail_content;
      LinearLayout llMailContent = ViewBindings.findChildViewById(rootView, id);
      if (llMailContent == null) {
        break missingId;
      }

      id = R.id.ll_phone_content;
      LinearLayout llPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneContent == null) {
        break missingId;
      }

      id = R.id.rv_question_fields;
      RecyclerView rvQuestionFields = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestionFields == null) {
        break missingId;
      }

      id = R.id.tv_assistant_no;
      TextView tvAssistantNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistantNo == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_mail_content;
      TextView tvMailContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMailContent == null) {
        break missingId;
      }

      id = R.id.tv_mail_us;
      TextView tvMailUs = ViewBindings.findChildViewById(rootView, id);
      if (tvMailUs == null) {
        break missingId;
      }

      id = R.id.tv_phone_content;
      TextView tvPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneContent == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_type;
      TextView tvSelectType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectType == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Runs only when none of the fifteen lookups returned null.
      return new ActivityFindProfileBinding((RelativeLayout) rootView, llBottom, llContent,
          llFields, llHeader, llMailContent, llPhoneContent, rvQuestionFields, tvAssistantNo,
          tvHeader, tvMailContent, tvMailUs, tvPhoneContent, tvSelectTitle, tvSelectType, tvSubmit);
    }
    // Maps the failing ID to its resource name for the exception text, so the message points at
    // the layout entry to fix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
