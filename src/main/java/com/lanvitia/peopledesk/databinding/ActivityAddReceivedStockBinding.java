/*
 * Binds the activity_add_received_stock layout to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up nineteen child views by id in a
 * fixed order and throws at the first one it cannot find. Only when every lookup succeeds does it
 * cast the root to LinearLayout and call the private constructor, so an instance always holds a
 * full set of views. The fields are final and set once; callers read them directly and get the
 * root from getRoot.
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

public final class ActivityAddReceivedStockBinding implements ViewBinding {
  /**
   * Stored with its concrete LinearLayout type so getRoot can return it without callers casting;
   * it is the view bind was given, not a child found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field below is final and assigned only in the private constructor. Only bind
   * calls that constructor, after each lookup returned non-null, so none of these fields is null
   * on a built instance.
   */
  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCatSubCat;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llSubCategory;

  @NonNull
  public final LinearLayout llThirdLevelSubCategory;

  /**
   * bind assigns the lookup for rv_add_sale to a RecyclerView local, so the view under that id
   * must be a RecyclerView or a subclass; any other type fails there with ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final RecyclerView rvAddSale;

  @NonNull
  public final TextView tvCat;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCategorySpinner;

  @NonNull
  public final TextView tvPrevious;

  @NonNull
  public final TextView tvSubCat;

  @NonNull
  public final TextView tvSubCategory;

  @NonNull
  public final TextView tvSubCategoryName;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvThirdLevelSubCategory;

  @NonNull
  public final TextView tvThirdLevelSubCategoryName;

  @NonNull
  public final TextView tvThirdSubCatEditName;

  /**
   * Private so bind is the only way to build an instance; it copies its arguments with no checks
   * of its own and relies on bind's null checks.
   */
  private ActivityAddReceivedStockBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCatSubCat,
      @NonNull LinearLayout llCategory, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llSubCategory,
      @NonNull LinearLayout llThirdLevelSubCategory, @NonNull RecyclerView rvAddSale,
      @NonNull TextView tvCat, @NonNull TextView tvCategoryName, @NonNull TextView tvCategorySpinner,
      @NonNull TextView tvPrevious, @NonNull TextView tvSubCat, @NonNull TextView tvSubCategory, @NonNull TextView tvSubCategoryName,
      @NonNull TextView tvSubmit, @NonNull TextView tvThirdLevelSubCategory,
      @NonNull TextView tvThirdLevelSubCategoryName, @NonNull TextView tvThirdSubCatEditName) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.llCatSubCat = llCatSubCat;
    this.llCategory = llCategory;
    this.llEmpty = llEmpty;
    this.llParent = llParent;
    this.llSubCategory = llSubCategory;
    this.llThirdLevelSubCategory = llThirdLevelSubCategory;
    this.rvAddSale = rvAddSale;
    this.tvCat = tvCat;
    this.tvCategoryName = tvCategoryName;
    this.tvCategorySpinner = tvCategorySpinner;
    this.tvPrevious = tvPrevious;
    this.tvSubCat = tvSubCat;
    this.tvSubCategory = tvSubCategory;
    this.tvSubCategoryName = tvSubCategoryName;
    this.tvSubmit = tvSubmit;
    this.tvThirdLevelSubCategory = tvThirdLevelSubCategory;
    this.tvThirdLevelSubCategoryName = tvThirdLevelSubCategoryName;
    this.tvThirdSubCatEditName = tvThirdSubCatEditName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; the caller places it itself, for example by passing getRoot to setContentView.
   */
  @NonNull
  public static ActivityAddReceivedStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddReceivedStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is forced off here because inflating with attach on would return the parent, and
    // bind needs this layout's own root.
    View root = inflater.inflate(R.layout.activity_add_received_stock, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that already holds this layout, not only one from inflate. It throws if a
   * required id is absent or if rootView is not a LinearLayout.
   */
  @NonNull
  public static ActivityAddReceivedStockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. For
    // example, if ll_bottom is found but ll_cat_sub_cat is not, the block exits with id equal to
    // R.id.ll_cat_sub_cat and the remaining seventeen lookups never run.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_cat_sub_cat;
      LinearLayout llCatSubCat = ViewBindings.findChildViewById(rootView, id);
      if (llCatSubCat == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_sub_category;
      LinearLayout llSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (llSubCategory == null) {
        break missingId;
      }

      id = R.id.ll_third_level_sub_category;
      LinearLayout llThirdLevelSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLevelSubCategory == null) {
        break missingId;
      }

      id = R.id.rv_add_sale;
      RecyclerView rvAddSale = ViewBindings.findChildViewById(rootView, id);
      if (rvAddSale == null) {
        break missingId;
      }

      id = R.id.tv_cat;
      TextView tvCat = ViewBindings.findChildViewById(rootView, id);
      if (tvCat == null) {
        break missingId;
      }

      id = R.id.tv_category_name;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // Unlike its neighbours this id is in camel case; R.id.tvCategorySpinner must exist under
      // exactly this name for the class to compile.
      id = R.id.tvCategorySpinner;
      TextView tvCategorySpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySpinner == null) {
        break missingId;
      }

      id = R.id.tv_previous;
      TextView tvPrevious = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevious == null) {
        break missingId;
      }

      id = R.id.tv_sub_cat;
      TextView tvSubCat = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCat == null) {
        break missingId;
      }

      id = R.id.tv_sub_category;
      TextView tvSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCategory == null) {
        break missingId;
      }

      id = R.id.tv_sub_category_name;
      TextView tvSubCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_third_level_sub_category;
      TextView tvThirdLevelSubCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLevelSubCategory == null) {
        break missingId;
      }

      id = R.id.tv_third_level_sub_category_name;
      TextView tvThirdLevelSubCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdLevelSubCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_third_sub_cat_edit_name;
      TextView tvThirdSubCatEditName = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdSubCatEditName == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException if
      // the bound root is not a LinearLayout.
      return new ActivityAddReceivedStockBinding((LinearLayout) rootView, llBottom, llCatSubCat,
          llCategory, llEmpty, llParent, llSubCategory, llThirdLevelSubCategory, rvAddSale, tvCat,
          tvCategoryName, tvCategorySpinner, tvPrevious, tvSubCat, tvSubCategory, tvSubCategoryName, tvSubmit,
          tvThirdLevelSubCategory, tvThirdLevelSubCategoryName, tvThirdSubCatEditName);
    }
    // Turns the failing numeric id back into its full resource name, of the form package:id/entry,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // bind signals a missing view by throwing NullPointerException rather than returning null, so
    // neither bind nor inflate ever hands back a null binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
