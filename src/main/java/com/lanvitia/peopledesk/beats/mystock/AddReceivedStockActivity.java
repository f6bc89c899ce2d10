/*
 * Lets a user record current and received stock for products at a beat outlet, then submits the
 * counts. initViews reads the intent extras and picks one of three starts: load saved responses
 * for an existing activity process, load the product list directly, or walk a category hierarchy
 * of up to three levels through list dialogs before loading products. Every network reply arrives
 * in onSuccessResponse, which dispatches on the request URL; two requests share one URL and are
 * told apart by the isThirdLevel flag, which is set just before each is sent. A product's
 * attachment goes through a permission check, the picker and the cropper to an upload, and the
 * upload's reply is written back to the row stored in selectedUploadPosition.
 */
package com.lanvitia.peopledesk.beats.mystock;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.visualmerchand.model.AddNewPromoteStockResponse;
import com.lanvitia.peopledesk.beats.visualmerchand.model.FirstLevelHierarchyListResponse;
import com.lanvitia.peopledesk.checkin.ListDialog;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.databinding.ActivityAddReceivedStockBinding;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddReceivedStockActivity extends LanvitiaBaseActivity {
    ActivityAddReceivedStockBinding binding;
    /**
     * The same list object is handed to the adapter and is only cleared and refilled, never
     * reassigned, with a notify call after each change.
     */
    List<AddNewPromoteStockResponse.Product> products = new ArrayList<>();
    /**
     * A positive activity_process_id marks editing an existing submission: callProductList then
     * asks api/edit_stock_responses, and submit adds the id to the payload. It is -1 when the
     * extra is missing.
     */
    int saleType = -1, activity_process_id = -1;
    int addImageFlag = 0;
    /**
     * brandId uses -1 and the two lower levels use 0 to mean "not chosen"; callProductList sends a
     * level only when its id is above 0, so either value leaves that filter out.
     */
    int brandId = -1, subCategoryId = 0, thirdLevelCategoryId = 0;
    AddReceivedAdapter addReceivedAdapter;
    /**
     * Row index of the product whose attachment is being picked. callIntentPicker sets it and the
     * api/claim_attachments reply reads it; it stays at its last value after an upload.
     */
    int selectedUploadPosition = -1;
    String title = "";
    /**
     * False only when the ISEDIT extra equals 1; it controls the submit button and is passed to
     * the adapter.
     */
    boolean isEdit = true;
    /**
     * Tells apart the two requests that share api/get_next_level_hierarchy_values.
     * callFilterSubValuesForThirdLevel sets it true and callFilterSubValues sets it false just
     * before posting, so each reply is read as belonging to the most recently sent request.
     */
    boolean isThirdLevel = false;

    List<ListDialogResponse> brandList = new ArrayList<>();
    List<ListDialogResponse> subCategoryList = new ArrayList<>();
    List<ListDialogResponse> thirdCategoryList = new ArrayList<>();

    /**
     * First-level dialog, built once in initViews over brandList and shown again after each
     * first-level reload or tap on the category field.
     */
    ListDialog listDialog;
    private String beat_id = "", outlet_id = "", activity_date = "";
    private int sub_module_id = -1;
    int send_product_flag, module_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflates the view binding, stores it in the field in the same expression, and hands its
        // root and this activity to the base class onCreate.
        super.onCreate(savedInstanceState, (binding = ActivityAddReceivedStockBinding.inflate(getLayoutInflater())).getRoot(), this);
    }

    @Override
    public void onSuccessResponse(String postUrl, String response) {
        // Every successful reply is routed here by the URL it was posted to; replies for any other
        // URL are ignored.
        switch (postUrl) {
            case "api/beat_product_list": {
                // Product list for the chosen filters: it replaces the contents of products, and
                // the adapter takes its three column labels from the response.
                AddNewPromoteStockResponse product_list_response = new Gson().fromJson(NativeUtils.getJsonReader(response), AddNewPromoteStockResponse.class);
                if (product_list_response != null) {
                    if (product_list_response.getStatus()) {
                        products.clear();
                        products.addAll(product_list_response.getGetProducts());

                        addReceivedAdapter.setTitle1(product_list_response.getCurrentStockLabel());
                        addReceivedAdapter.setTitle2(product_list_response.getReceivedStockLabel());
                        addReceivedAdapter.setTitle3(product_list_response.getTotalStockLabel());

                        // An empty list hides the list and the bottom bar and shows the empty view
                        // instead.
                        if (!products.isEmpty()) {
                            binding.rvAddSale.setVisibility(View.VISIBLE);
                            binding.llEmpty.setVisibility(View.GONE);
                            binding.llBottom.setVisibility(View.VISIBLE);
                            if (addReceivedAdapter != null) {
                                addReceivedAdapter.notifyDataSetChanged();
                            }
                        } else {
                            binding.llBottom.setVisibility(View.GONE);
                            binding.rvAddSale.setVisibility(View.GONE);
                            binding.llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Both a false status and a reply that parses to null end in
                        // NativeUtils.successNoAlert.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            }

            case "api/edit_stock_responses": {
                // Saved responses for an existing activity process. Besides refilling products,
                // this branch shows the stored hierarchy path as read-only text.
                AddNewPromoteStockResponse product_list_response = new Gson().fromJson(NativeUtils.getJsonReader(response), AddNewPromoteStockResponse.class);
                if (product_list_response != null) {
                    if (product_list_response.getStatus()) {
                        products.clear();
                        products.addAll(product_list_response.getGetProducts());

                        if (!product_list_response.getHierarchyStructure().isEmpty()) {
                            binding.llCatSubCat.setVisibility(View.VISIBLE);

                            // Each shown level is rendered as "title - value"; for example, title
                            // Category and value Dairy give "Category - Dairy".
                            String cat = product_list_response.getHierarchyStructure().get(0).getTitle() + " - " + product_list_response.getHierarchyStructure().get(0).getValue();
                            binding.tvCat.setVisibility(View.VISIBLE);
                            binding.tvCat.setText(cat);

                            // The second and third levels are shown only when the list is long
                            // enough and that level's title is not empty. A list of size 2 fills
                            // tvCat and tvSubCat and leaves tvThirdSubCatEditName as it was.
                            if (product_list_response.getHierarchyStructure().size() > 1) {
                                if (!product_list_response.getHierarchyStructure().get(1).getTitle().equals("") && !product_list_response.getHierarchyStructure().get(1).getTitle().equals("")) {
                                    String cat1 = product_list_response.getHierarchyStructure().get(1).getTitle() + " - " + product_list_response.getHierarchyStructure().get(1).getValue();
                                    binding.tvSubCat.setVisibility(View.VISIBLE);
                                    binding.tvSubCat.setText(cat1);
                                }
                            }

                            if (product_list_response.getHierarchyStructure().size() > 2) {
                                if (!product_list_response.getHierarchyStructure().get(2).getTitle().equals("") && !product_list_response.getHierarchyStructure().get(2).getTitle().equals("")) {
                                    String cat2 = product_list_response.getHierarchyStructure().get(2).getTitle() + " - " + product_list_response.getHierarchyStructure().get(2).getValue();
                                    binding.tvThirdSubCatEditName.setVisibility(View.VISIBLE);
                                    binding.tvThirdSubCatEditName.setText(cat2);
                                }
                            }
                        } else {
                            binding.llCatSubCat.setVisibility(View.GONE);
                        }

                        addReceivedAdapter.setTitle1(product_list_response.getCurrentStockLabel());
                        addReceivedAdapter.setTitle2(product_list_response.getReceivedStockLabel());
                        addReceivedAdapter.setTitle3(product_list_response.getTotalStockLabel());

                        if (!products.isEmpty()) {
                            binding.llEmpty.setVisibility(View.GONE);
                            binding.llBottom.setVisibility(View.VISIBLE);
                            binding.rvAddSale.setVisibility(View.VISIBLE);
                            if (addReceivedAdapter != null) {
                                addReceivedAdapter.notifyDataSetChanged();
                            }
                        } else {
                            binding.llBottom.setVisibility(View.GONE);
                            binding.rvAddSale.setVisibility(View.GONE);
                            binding.llEmpty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            }

            case "api/claim_attachments": {
                // Reply to uploadFile: its attachments value is stored on the product at
                // selectedUploadPosition, and only that row is refreshed.
                SuccessResult success_result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (success_result != null) {
                    if (success_result.getStatus()) {
                        // A negative position, as before any picker has been opened, skips the
                        // update.
                        if (selectedUploadPosition >= 0) {
                            products.get(selectedUploadPosition).setStockImage(success_result.getAttachments());
                            if (addReceivedAdapter != null) {
                                addReceivedAdapter.notifyItemChanged(selectedUploadPosition);
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            }


            case "api/get_first_level_hierarchy_values": {
                FirstLevelHierarchyListResponse firstLevelHierarchyListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), FirstLevelHierarchyListResponse.class);
                // First-level values fill brandList and the response label heads the category row.
                // The selection dialog opens on its own only when there is at least one value.
                if (firstLevelHierarchyListResponse != null && firstLevelHierarchyListResponse.getStatus()) {
                    brandList.clear();
                    brandList.addAll(firstLevelHierarchyListResponse.getResponse());
                    binding.tvCategoryName.setText(firstLevelHierarchyListResponse.getLabel());
                    if (!brandList.isEmpty())
                    listDialog.show();
                }
                break;
            }

            case "api/get_next_level_hierarchy_values": {
                // isThirdLevel decides which level this reply belongs to, and the flag is reset to
                // false before parsing. In both branches products are cleared first, so rows from
                // the earlier filter are not shown while the user picks the new level.
                if (isThirdLevel) {
                    isThirdLevel = false;
                    //for third level list
                    products.clear();
                    addReceivedAdapter.notifyDataSetChanged();

                    updateForThirdLevel(response);
                } else {
                    //for sub category list
                    products.clear();
                    addReceivedAdapter.notifyDataSetChanged();

                    updateForSecondLevel(response);
                }

                break;
            }

            case "api/submit_promoter_stock": {
                // On success the server message is shown; confirming it returns RESULT_OK to the
                // caller and closes the screen, and the negative button does nothing.
                SuccessResult success_result = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (success_result != null) {
                    if (success_result.getStatus()) {
                        commonHepAlertCallBack(success_result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialogInterface) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialogInterface) {
                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
            }
            break;
        }
    }

    /**
     * Handles a sub-category (level 2) reply. The row is shown and reset to an empty "Select"
     * before parsing, so a failed or false-status reply leaves it visible and blank. A non-empty
     * list opens a dialog whose choice requests the third level; an empty list hides the row and
     * loads products straight away.
     */
    private void updateForSecondLevel(String response) {
        binding.llSubCategory.setVisibility(View.VISIBLE);
        subCategoryId = 0;
        binding.tvSubCategory.setHint("Select");
        binding.tvSubCategory.setText("");

        FirstLevelHierarchyListResponse firstLevelHierarchyListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), FirstLevelHierarchyListResponse.class);
        if (firstLevelHierarchyListResponse != null && firstLevelHierarchyListResponse.getStatus()) {
            subCategoryList.clear();
            subCategoryList.addAll(firstLevelHierarchyListResponse.getResponse());
            binding.tvSubCategoryName.setText(firstLevelHierarchyListResponse.getLabel());

            if (!subCategoryList.isEmpty()) {
                // A new dialog is built for each reply instead of reusing one the way listDialog
                // is reused.
                new ListDialog(AddReceivedStockActivity.this,
                        getString(R.string.select),
                        subCategoryList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int selected_position) {
                        dialog.dismiss();
                        subCategoryId = subCategoryList.get(selected_position).getId();
                        binding.tvSubCategory.setText(subCategoryList.get(selected_position).getName());

                        callFilterSubValuesForThirdLevel(subCategoryId);
                    }
                }).show();
            } else {
                subCategoryId = 0;
                binding.llSubCategory.setVisibility(View.GONE);
                callProductList();
            }
        }
    }

    /**
     * Same pattern one level down: show and reset the third-level row, then either let the user
     * pick a value or, when the list is empty, hide the row. Both paths end in callProductList,
     * which sends level3 only if a value was chosen.
     */
    private void updateForThirdLevel(String response) {
        binding.llThirdLevelSubCategory.setVisibility(View.VISIBLE);
        thirdLevelCategoryId = 0;
        binding.tvThirdLevelSubCategory.setHint("Select");
        binding.tvThirdLevelSubCategory.setText("");

        FirstLevelHierarchyListResponse firstLevelHierarchyListResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), FirstLevelHierarchyListResponse.class);
        if (firstLevelHierarchyListResponse != null && firstLevelHierarchyListResponse.getStatus()) {
            thirdCategoryList.clear();
            thirdCategoryList.addAll(firstLevelHierarchyListResponse.getResponse());
            binding.tvThirdLevelSubCategoryName.setText(firstLevelHierarchyListResponse.getLabel());

            if (!thirdCategoryList.isEmpty()) {
                new ListDialog(AddReceivedStockActivity.this,
                        getString(R.string.select),
                        thirdCategoryList, new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int selected_position) {
                        dialog.dismiss();
                        thirdLevelCategoryId = thirdCategoryList.get(selected_position).getId();
                        binding.tvThirdLevelSubCategory.setText(thirdCategoryList.get(selected_position).getName());
                        callProductList();
                    }
                }).show();
            } else {
                thirdLevelCategoryId = 0;
                binding.llThirdLevelSubCategory.setVisibility(View.GONE);
                callProductList();
            }
        }
    }

    /**
     * Failures get no handling here, so the screen keeps its current state.
     */
    @Override
    public void onFailureResponse(String postUrl, String message) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGrant, int requestCode) {
        // 113 is the request code that callIntentPicker passes to checkPermission. Only a grant
        // opens the picker; a denial does nothing here.
        if (requestCode == 113) {
            if (isGrant) {
                CropImage.startPickImagePdfDocActivity(AddReceivedStockActivity.this);
            }
        }
    }


    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is handled as the picker result and 203 as the cropper result. Picked images go to
        // the cropper first and reach uploadFile when the crop returns; PDFs skip cropping and
        // upload directly.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                // A file URI is converted to a File directly. A null MIME type falls through to
                // the unsupported-file alert.
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String type = ImageUtils.getMimeType(AddReceivedStockActivity.this, imageUri);
                    if (type != null && type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (type != null && type.contains("pdf")) {
                        File file_to_upload = ImageUtils.convertUriToFile(this, imageUri);
                        if (file_to_upload.exists()) {
                            long fileSize = ImageUtils.getFileLengthInKb(file_to_upload);
                            // The size limit is 2048 KB: a 1500 KB PDF uploads, while a 3000 KB
                            // one shows file_size_alert. If the converted file does not exist,
                            // nothing is shown.
                            if (fileSize <= 2048) {
                                uploadFile(file_to_upload.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String type = ImageUtils.getMimeType(AddReceivedStockActivity.this, imageUri);
                    if (type != null && type.contains("image")) {
                        CropImage.activity(imageUri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (type != null) {
                        if (type.contains("pdf")) {
                            // A content URI is first copied to an output location through
                            // ImageUtils, and the resulting file URI is opened as a File.
                            Uri outputFileUri = ImageUtils.getContentOutputUri(this, imageUri);
                            Uri outputUri = ImageUtils.convertContentUriToFile(this, imageUri, outputFileUri);
                            File file_to_upload = new File(URI.create(outputUri.toString()));
                            if (file_to_upload.exists()) {
                                long fileSize = ImageUtils.getFileLengthInKb(file_to_upload);
                                if (fileSize <= 2048) {
                                    uploadFile(file_to_upload.getAbsolutePath());
                                } else {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }
                }
            }
        } else if (requestCode == 203) {
            // Cropper result: on RESULT_OK the cropped image's URI is turned into a File and
            // uploaded if it exists. Result code 204 shows the cropper's error in an alert.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", result.getUri().toString());
                File file_to_upload = new File(URI.create(result.getUri().toString()));
                if (file_to_upload.exists()) {
                    uploadFile(file_to_upload.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Posts one file to api/claim_attachments as the "attachment" part with image_type "retail".
     * The reply is matched to a row only through selectedUploadPosition, so that index must not
     * change before the reply arrives.
     */
    private void uploadFile(String absolutePath) {
        JSONObject payloadObj = new JSONObject();
        try {
            payloadObj.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", absolutePath, payloadObj, true);
    }

    @Override
    protected void initViews() {

        // These extras configure the screen. Missing string extras come back null, and missing
        // ints fall back to -1, or 0 for ADD_IMAGE_FLAG.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        title = getIntent().getStringExtra("TITLE");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        saleType = getIntent().getIntExtra("SALE_TYPE", -1);
        activity_process_id = getIntent().getIntExtra("ACTIVITY_PROCESS_ID", -1);
        send_product_flag = getIntent().getIntExtra("SEND_PRODUCT_FLAG", -1);
        module_id = getIntent().getIntExtra("MODULE_ID", -1);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        addImageFlag = getIntent().getIntExtra("ADD_IMAGE_FLAG", 0);
        int iEdit = getIntent().getIntExtra("ISEDIT", -1);
        // Any value other than 1, including the missing-extra default of -1, means editable.
        isEdit = iEdit != 1;

        setHeaderCustomActionBar(title);

        binding.tvSubmit.setText(LangUtils.getLangData("submit"));

        if (isEdit) {
            binding.tvSubmit.setVisibility(View.VISIBLE);
        } else {
            binding.tvSubmit.setVisibility(View.GONE);
        }

        LinearLayoutManager llm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvAddSale.setLayoutManager(llm);
        // The adapter gets the same products list and the edit flag; the image flag is set after
        // construction.
        addReceivedAdapter = new AddReceivedAdapter(this,
                products,
                isEdit);
        binding.rvAddSale.setAdapter(addReceivedAdapter);
        addReceivedAdapter.setAddImageFlag(addImageFlag);
        binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = new JSONObject();
                JSONArray array_template = new JSONArray();
                try {
                    // Builds one entry per product. total_stock is 0 when current and received are
                    // both 0. Otherwise a stored total of 0 is replaced by current + received, and
                    // a non-zero stored total is sent as is. For example, current 5, received 3,
                    // total 0 gives 8; with total 10 it stays 10.
                    for (int i = 0; i < products.size(); i++) {
                        JSONObject object = new JSONObject();
                        object.put("product_id", products.get(i).getProduct_id());
                        object.put("current_stock", products.get(i).getCurrentStock());
                        object.put("received_stock", products.get(i).getReceivedStock());
                        if (products.get(i).getCurrentStock() == 0 && products.get(i).getReceivedStock() == 0) {
                            object.put("total_stock", 0);
                        } else {
                            if (products.get(i).getTotalStock() == 0) {

                                object.put("total_stock",
                                        products.get(i).getCurrentStock() + products.get(i).getReceivedStock());
                            } else {

                                object.put("total_stock", products.get(i).getTotalStock());
                            }
                        }
                        array_template.put(object);
                    }

                    // activity_process_id is added only for an existing process. A JSONException
                    // is only logged, and the request is still posted with whatever fields were
                    // already added.
                    jsonObject.put("activity_id", sub_module_id);
                    if (activity_process_id > 0) {
                        jsonObject.put("activity_process_id", activity_process_id);
                    }
                    jsonObject.put("beat_id", beat_id);
                    jsonObject.put("outlet_id", outlet_id);
                    jsonObject.put("activity_date", activity_date);
                    jsonObject.put("default_flag", 1);
                    jsonObject.put("stock_products", array_template);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callPostData("api/submit_promoter_stock", jsonObject, true, false);
            }
        });

        //for list dialog
        listDialog = new ListDialog(AddReceivedStockActivity.this,
                getString(R.string.select),
                brandList, new DialogCallBackClickListener() {
            @Override
            public void onSelect(DialogInterface dialog, int selected_position) {
                // Choosing a category resets the lower-level ids and clears products before
                // fetching its sub-categories, so ids from the previous choice are not sent with
                // the next product request.
                dialog.dismiss();
                brandId = brandList.get(selected_position).getId();
                binding.tvCategorySpinner.setText("" + brandList.get(selected_position).getName());

                //clear fields
                subCategoryId = 0;
                thirdLevelCategoryId = 0;
                binding.tvSubCategory.setHint("Select");
                binding.tvSubCategory.setText("");

                products.clear();
                addReceivedAdapter.notifyDataSetChanged();
                callFilterSubValues(brandList.get(selected_position).getId());
            }
        });

        //category filter
        binding.tvCategorySpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the first-level dialog without fetching the list again.
                listDialog.show();
            }
        });

        //sub category filter from above category
        binding.tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the sub-category field again refetches its values, which also clears
                // products. This needs a chosen category, that is brandId above 0.
                if (brandId > 0) {
                    callFilterSubValues(brandId);
                } else {
                    Toast.makeText(AddReceivedStockActivity.this, "Please select category first", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //call third level sub category filter from above category
        binding.tvThirdLevelSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule one level down: the third-level values are fetched again only after a
                // sub-category has been chosen.
                if (subCategoryId > 0) {
                    callFilterSubValuesForThirdLevel(subCategoryId);
                } else {
                    Toast.makeText(AddReceivedStockActivity.this, "Please select sub category first", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Start path: an existing process loads its saved responses; SEND_PRODUCT_FLAG 1 hides the
        // category row and loads products with no level filters; otherwise the hierarchy starts
        // with the first-level request.
        if (activity_process_id > 0) {
            callProductList();
        } else if (send_product_flag == 1) {
            binding.llCategory.setVisibility(View.GONE);
            callProductList();
        } else {
            binding.llCategory.setVisibility(View.VISIBLE);
            callFilterList();
        }
    }

    /**
     * Requests first-level values for this beat, outlet, module and activity; the reply fills
     * brandList and opens listDialog.
     */
    private void callFilterList() {

        JSONObject payloadObj = new JSONObject();
        try {
            payloadObj.put("beat_id", beat_id);
            payloadObj.put("outlet_id", outlet_id);
            payloadObj.put("module_id", module_id);
            payloadObj.put("activity_id", sub_module_id);
            payloadObj.put("default_flag", 1);
            payloadObj.put("activity_date", activity_date);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        callPostData("api/get_first_level_hierarchy_values", payloadObj, true, false);
    }

    //call sub category
    private void callFilterSubValues(int parent_id) {
        // Cleared before posting so that the reply on the shared URL is read as level 2.
        isThirdLevel = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", parent_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_next_level_hierarchy_values", jsonObject, true, false);
    }

    //call third level sub category
    private void callFilterSubValuesForThirdLevel(int parent_id) {
        // Set before posting so that the reply is read as level 3. This request also sends level 3
        // and activity_id, which the level-2 request does not.
        isThirdLevel = true;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", parent_id);
            jsonObject.put("level", 3);
            jsonObject.put("activity_id", sub_module_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_next_level_hierarchy_values", jsonObject, true, false);
    }

    private void callProductList() {
        // A positive activity_process_id takes priority: saved responses are fetched and the
        // chosen filters are ignored. Otherwise each filter id above its "not chosen" value is
        // sent as level1, level2 or level3.
        if (activity_process_id > 0) {
            JSONObject payloadObj = new JSONObject();
            try {
                payloadObj.put("activity_id", sub_module_id);
                if (activity_process_id > 0) {
                    payloadObj.put("activity_process_id", activity_process_id);
                }
                payloadObj.put("beat_id", beat_id);
                payloadObj.put("outlet_id", outlet_id);
                payloadObj.put("activity_date", activity_date);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/edit_stock_responses", payloadObj, true, false);
        } else {
            JSONObject payloadObj = new JSONObject();
            try {
                payloadObj.put("activity_id", sub_module_id);
                payloadObj.put("beat_id", beat_id);
                payloadObj.put("outlet_id", outlet_id);
                if (brandId > 0) {
                    payloadObj.put("level1", brandId);
                }
                if (subCategoryId > 0) {
                    payloadObj.put("level2", subCategoryId);
                }
                if (thirdLevelCategoryId > 0) {
                    payloadObj.put("level3", thirdLevelCategoryId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/beat_product_list", payloadObj, true, false);
        }
    }

    /**
     * Entry point for a row's attachment: it remembers the row, then asks for camPermission with
     * code 113, which onRequestPermissionsResult turns into the picker.
     */
    public void callIntentPicker(int position) {
        selectedUploadPosition = position;
        checkPermission(113, camPermission);

    }

}
