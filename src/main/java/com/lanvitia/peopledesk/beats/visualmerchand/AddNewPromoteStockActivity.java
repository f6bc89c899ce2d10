/*
 * Lets a user record per-product stock for an outlet on a beat and submit it, either as a new
 * entry narrowed by a category hierarchy of up to three levels or as an edit of an earlier one.
 * initViews reads the launch extras, builds the list and the first-level dialog, then starts one
 * of three paths: an existing activity_process_id loads saved answers, SEND_PRODUCT_FLAG 1 loads
 * products directly, and otherwise the hierarchy is fetched level by level until a product list is
 * requested. Every server reply arrives in onSuccessResponse, which dispatches on the endpoint and
 * fills the shared products list the adapter displays. A row's image is cropped, or its PDF
 * size-checked, then uploaded, and the returned attachment is stored on the row whose position
 * callIntentPicker recorded. The submit button turns products into a JSON payload whose stock
 * fields depend on sub_module_id.
 */
package com.lanvitia.peopledesk.beats.visualmerchand;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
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

/**
 * Request and reply are handled separately, so the state linking them lives in fields: the level
 * ids chosen so far, the isThirdLevel routing flag, and the row awaiting an upload result.
 */
public class AddNewPromoteStockActivity extends LanvitiaBaseActivity {
    RecyclerView rv_add_sale;
    TextView tv_submit;
    LinearLayout ll_empty, ll_bottom, ll_category, ll_sub_category, ll_cat_sub_cat, ll_parent, ll_third_level_sub_category;
    TextView tv_survey_spinner, tv_sub_category, tv_category_name, tv_sub_category_name, tv_cat, tv_sub_cat;
    TextView tv_third_level_sub_category_name, tv_third_level_sub_category, tv_third_sub_cat_edit_name;
    AddNewPromoteAdapter addNewPromoteAdapter;
    /**
     * Backing list handed to the adapter in initViews; replies clear and refill it in place rather
     * than replacing it, so the adapter keeps seeing the same list object.
     */
    List<AddNewPromoteStockResponse.Product> products = new ArrayList<>();
    /**
     * Entries for the first, second and third hierarchy levels; each list is cleared and refilled
     * only by its own reply.
     */
    List<ListDialogResponse> brandList = new ArrayList<>();
    List<ListDialogResponse> subCategoryList = new ArrayList<>();
    List<ListDialogResponse> thirdCategoryList = new ArrayList<>();
    ListDialog listDialog;
    int saleType = -1;
    int activity_process_id = -1;
    /**
     * brandId starts at -1 and the two lower level ids at 0; both mean nothing chosen, and
     * callProductList sends a level only when its id is above zero.
     */
    int brandId = -1;
    int subCategoryId = 0;
    int thirdLevelCategoryId = 0;
    int addImageFlag = 0;
    /**
     * Row index waiting for an upload result; it stays -1 until callIntentPicker runs, and the
     * upload reply is dropped while it is negative. It is not reset after use, so a later reply
     * targets the same row unless a new pick changes it.
     */
    int selectedUploadPosition = -1;
    String alertText = "";
    String title = "";
    /**
     * Reassigned in initViews: only an ISEDIT extra of exactly 1 turns it off, so a missing extra,
     * read as -1, keeps editing on.
     */
    boolean isEdit = true;
    /**
     * Set by the two next-level request methods and read when the shared next-level endpoint
     * answers, to tell a third-level reply from a second-level one.
     */
    boolean isThirdLevel = false;
    int module_id;
    private String beat_id = "";
    private String outlet_id = "";
    private String activity_date = "";
    private int sub_module_id = -1;
    /**
     * A value of 1 skips the hierarchy and loads products at once; it is consulted only when there
     * is no activity_process_id.
     */
    int send_product_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_new_promote_stock, this);
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    /**
     * Dispatches on the endpoint path; each case parses data with Gson and acts only when the
     * parsed status is true. The product, edit, submit and upload cases call successNoAlert for a
     * false status or a null parse; the hierarchy cases do nothing then.
     */
    @Override
    public void onSuccessResponse(String url, String data) {
        switch (url) {
            case "api/get_first_level_hierarchy_values":
                Gson gson = new Gson();
                FirstLevelHierarchyListResponse firstLevelHierarchyListResponse = gson.fromJson(NativeUtils.getJsonReader(data), FirstLevelHierarchyListResponse.class);
                if (firstLevelHierarchyListResponse != null) {
                    if (firstLevelHierarchyListResponse.getStatus()) {
                        brandList.clear();
                        brandList.addAll(firstLevelHierarchyListResponse.getResponse());
                        tv_category_name.setText(firstLevelHierarchyListResponse.getLabel());

                        // The dialog opens by itself only when the first level has entries; an
                        // empty level leaves just the category field, and no product request is
                        // made.
                        if (brandList.size() > 0) {
                            listDialog.show();
                        }
                    }
                }
                break;
            case "api/get_next_level_hierarchy_values":
                // The same endpoint serves both the second and the third level
                if (isThirdLevel) {
                    // Cleared before handling so that a later reply falls to second-level handling
                    // unless callFilterSubValuesForThirdLevel sets it again; because it is read at
                    // reply time, it follows whichever next-level request was sent last.
                    isThirdLevel = false;
                    updateForThirdLevel(data);
                } else {
                    updateForSecondLevel(data);
                }
                break;
            // Reply to a new-entry product request; the three column titles go to the adapter
            // before it is notified, and an empty product list swaps the list and submit bar for
            // the empty view.
            case "api/beat_product_list":
                gson = new Gson();
                AddNewPromoteStockResponse sub_values_response = gson.fromJson(NativeUtils.getJsonReader(data), AddNewPromoteStockResponse.class);
                if (sub_values_response != null) {
                    if (sub_values_response.getStatus()) {
                        products.clear();
                        products.addAll(sub_values_response.getGetProducts());
                        addNewPromoteAdapter.setTitle1(sub_values_response.getTitle1());
                        addNewPromoteAdapter.setTitle2(sub_values_response.getTitle2());
                        addNewPromoteAdapter.setTitle3(sub_values_response.getTitle3());
                        if (products.size() > 0) {
                            rv_add_sale.setVisibility(View.VISIBLE);
                            ll_empty.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            if (addNewPromoteAdapter != null) {
                                addNewPromoteAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                            rv_add_sale.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        NativeUtils.successNoAlert(AddNewPromoteStockActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(AddNewPromoteStockActivity.this);
                }
                break;
            // Reply for an existing activity_process_id: besides the saved products it carries the
            // hierarchy the entry was recorded under, shown as read-only text lines for up to
            // three levels.
            case "api/edit_stock_responses":
                gson = new Gson();
                AddNewPromoteStockResponse response = gson.fromJson(NativeUtils.getJsonReader(data), AddNewPromoteStockResponse.class);
                if (response != null) {
                    if (response.getStatus()) {
                        products.clear();
                        products.addAll(response.getGetProducts());
                        if (response.getHierarchyStructure().size() > 0) {
                            ll_cat_sub_cat.setVisibility(View.VISIBLE);

                            // Each line is title, a spaced dash, then value; a first entry with
                            // title Brand and value Alpha reads "Brand - Alpha".
                            String cat_name = response.getHierarchyStructure().get(0).getTitle() + " - " + response.getHierarchyStructure().get(0).getValue();
                            tv_cat.setVisibility(View.VISIBLE);
                            tv_cat.setText(cat_name);
                            // The second and third lines are filled only when that entry exists
                            // and its title is non-empty; otherwise their views keep whatever
                            // visibility they had.
                            if (response.getHierarchyStructure().size() > 1 && !response.getHierarchyStructure().get(1).getTitle().equals("") && !response.getHierarchyStructure().get(1).getTitle().equals("")) {
                                String cat_name_second = response.getHierarchyStructure().get(1).getTitle() + " - " + response.getHierarchyStructure().get(1).getValue();
                                tv_sub_cat.setVisibility(View.VISIBLE);
                                tv_sub_cat.setText(cat_name_second);
                            }
                            if (response.getHierarchyStructure().size() > 2 && !response.getHierarchyStructure().get(2).getTitle().equals("") && !response.getHierarchyStructure().get(2).getTitle().equals("")) {
                                String cat_name_third = response.getHierarchyStructure().get(2).getTitle() + " - " + response.getHierarchyStructure().get(2).getValue();
                                tv_third_sub_cat_edit_name.setVisibility(View.VISIBLE);
                                tv_third_sub_cat_edit_name.setText(cat_name_third);
                            }
                        } else {
                            ll_cat_sub_cat.setVisibility(View.GONE);
                        }

                        addNewPromoteAdapter.setTitle1(response.getTitle1());
                        addNewPromoteAdapter.setTitle2(response.getTitle2());
                        addNewPromoteAdapter.setTitle3(response.getTitle3());
                        if (products.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            if (addNewPromoteAdapter != null) {
                                addNewPromoteAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ll_bottom.setVisibility(View.GONE);
                            ll_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        NativeUtils.successNoAlert(AddNewPromoteStockActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(AddNewPromoteStockActivity.this);
                }
                break;
            case "api/submit_promoter_stock":
                gson = new Gson();
                SuccessResult successResult = gson.fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // On success the positive button returns -1, the value of RESULT_OK, to
                        // the caller and closes the screen; the negative button does nothing, so
                        // the screen stays open.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                AddNewPromoteStockActivity.this.setResult(-1);
                                AddNewPromoteStockActivity.this.finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(AddNewPromoteStockActivity.this);
                    }
                } else {
                    NativeUtils.successNoAlert(AddNewPromoteStockActivity.this);
                }
                break;
            case "api/claim_attachments":
                // Stores the returned attachment value on the row recorded by callIntentPicker and
                // redraws only that row; with no recorded row the reply is dropped.
                SuccessResult convertTask = new Gson().fromJson(NativeUtils.getJsonReader(data), SuccessResult.class);
                if (convertTask != null) {
                    if (convertTask.getStatus()) {
                        if (selectedUploadPosition >= 0) {
                            products.get(selectedUploadPosition).setStockImage(convertTask.getAttachments());
                            if (addNewPromoteAdapter != null) {
                                addNewPromoteAdapter.notifyItemChanged(selectedUploadPosition);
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
    }

    /**
     * Handles a second-level reply. The sub-category row is shown and its choice cleared before
     * parsing, so an earlier pick never survives a new brand. A non-empty list opens a dialog
     * whose pick sets subCategoryId and asks for the third level; an empty list hides the row,
     * clears both lower ids and requests products. A false status leaves the cleared row on screen
     * and requests nothing.
     */
    private void updateForSecondLevel(String data) {
        ll_sub_category.setVisibility(View.VISIBLE);

        subCategoryId = 0;

        tv_sub_category.setHint("Select");
        tv_sub_category.setText("");

        Gson gson = new Gson();
        FirstLevelHierarchyListResponse firstLevelHierarchyListResponse = gson.fromJson(NativeUtils.getJsonReader(data), FirstLevelHierarchyListResponse.class);
        if (firstLevelHierarchyListResponse != null) {
            if (firstLevelHierarchyListResponse.getStatus()) {
                subCategoryList.clear();
                subCategoryList.addAll(firstLevelHierarchyListResponse.getResponse());
                tv_sub_category_name.setText(firstLevelHierarchyListResponse.getLabel());

                if (subCategoryList.size() > 0) {
                    // A new dialog is built for each reply; its listener reads the refilled
                    // subCategoryList by index and chains straight into the third-level request.
                    ListDialog listDialog = new ListDialog(AddNewPromoteStockActivity.this,
                            getString(R.string.select), subCategoryList,
                            new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    subCategoryId = subCategoryList.get(which).getId();
                                    tv_sub_category.setText(subCategoryList.get(which).getName());

                                    callFilterSubValuesForThirdLevel(subCategoryId);
                                }
                            });
                    listDialog.show();
                } else {
                    // Example: brand 12 has no children, so the product request that follows
                    // carries level1 = 12 alone.
                    subCategoryId = 0;
                    thirdLevelCategoryId = 0;
                    ll_sub_category.setVisibility(View.GONE);
                    callProductList();
                }
            }
        }
    }

    /**
     * Mirrors the second-level handling one level down: the third-level choice is cleared first, a
     * non-empty list opens a dialog whose pick loads products filtered by all chosen levels, and
     * an empty list hides the row and loads products with the first two.
     */
    private void updateForThirdLevel(String data) {
        ll_third_level_sub_category.setVisibility(View.VISIBLE);

        thirdLevelCategoryId = 0;

        tv_third_level_sub_category.setHint("Select");
        tv_third_level_sub_category.setText("");

        Gson gson = new Gson();
        FirstLevelHierarchyListResponse firstLevelHierarchyListResponse = gson.fromJson(NativeUtils.getJsonReader(data), FirstLevelHierarchyListResponse.class);
        if (firstLevelHierarchyListResponse != null) {
            if (firstLevelHierarchyListResponse.getStatus()) {
                thirdCategoryList.clear();
                thirdCategoryList.addAll(firstLevelHierarchyListResponse.getResponse());
                tv_third_level_sub_category_name.setText(firstLevelHierarchyListResponse.getLabel());

                if (thirdCategoryList.size() > 0) {
                    ListDialog listDialog = new ListDialog(AddNewPromoteStockActivity.this,
                            getString(R.string.select), thirdCategoryList,
                            new DialogCallBackClickListener() {
                                @Override
                                public void onSelect(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    thirdLevelCategoryId = thirdCategoryList.get(which).getId();
                                    tv_third_level_sub_category.setText(thirdCategoryList.get(which).getName());

                                    callProductList();
                                }
                            });
                    listDialog.show();
                } else {
                    thirdLevelCategoryId = 0;
                    ll_third_level_sub_category.setVisibility(View.GONE);
                    callProductList();
                }
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String data) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {
        // Only request code 113, the one callIntentPicker uses, is handled; a grant opens the file
        // picker and a denial does nothing here.
        if (requestCode == 113) {
            if (isGranted)
                CropImage.startPickImagePdfDocActivity(AddNewPromoteStockActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two independent checks follow. Code 200 carries the picked file: images, judged by MIME
        // type, are sent to the cropper, whose result returns under code 203, and PDFs are
        // uploaded directly. Code 203 uploads the cropped file on success or shows the error for
        // result code 204.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(this, data);
                if (imageUri != null) {
                    String scheme = imageUri.getScheme();
                    // file URIs are turned straight into a File; content URIs are first copied to
                    // an output URI and a File is built from that. URIs with any other scheme are
                    // ignored.
                    if ("file".equalsIgnoreCase(scheme)) {
                        String mimeType = ImageUtils.getMimeType(this, imageUri);
                        if (mimeType != null && mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (mimeType != null && mimeType.contains("pdf")) {
                            File file = ImageUtils.convertUriToFile(this, imageUri);
                            if (file.exists()) {
                                long fileSize = ImageUtils.getFileLengthInKb(file);
                                // Limit is 2048 KB. Example: a 3000 KB PDF fails and shows
                                // file_size_alert, while a 2048 KB one is uploaded. Images are not
                                // size-checked on this path.
                                if (fileSize <= 2048) {
                                    uploadFile(file.getAbsolutePath());
                                } else
                                    commonHepAlert(getString(R.string.file_size_alert));
                            }
                        } else {
                            // Reached for any other type and also for a null MIME type; the
                            // content branch below does nothing at all for a null type.
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    } else if ("content".equalsIgnoreCase(scheme)) {
                        String mimeType = ImageUtils.getMimeType(this, imageUri);
                        if (mimeType != null) {
                            if (mimeType.contains(("image"))) {
                                CropImage.activity(imageUri)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setInitialCropWindowPaddingRatio(0)
                                        .setMultiTouchEnabled(true)
                                        .start(this);
                            } else if (mimeType.contains("pdf")) {
                                Uri uri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
                                File file = new File(URI.create(uri.toString()));
                                if (file.exists()) {
                                    long fileSize = ImageUtils.getFileLengthInKb(file);
                                    if (fileSize <= 2048) {
                                        uploadFile(file.getAbsolutePath());
                                    } else
                                        commonHepAlert(getString(R.string.file_size_alert));
                                }
                            } else {
                                commonHepAlert(getString(R.string.file_not_support));
                            }
                        }
                    }
                }
            }
        }
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                // new File(URI) accepts only an absolute hierarchical file: URI and throws
                // otherwise; a file that no longer exists is skipped without a message.
                File file = new File(URI.create(result.getUri().toString()));
                if (file.exists()) {
                    uploadFile(file.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        }
    }

    /**
     * Posts the file at imagePath to api/claim_attachments with the tag "attachment" and a JSON
     * body whose one key sets image_type. The reply is applied in onSuccessResponse to
     * selectedUploadPosition, which must already hold the row.
     */
    private void uploadFile(String imagePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", imagePath, jsonObject, true);
    }

    /**
     * Reads the launch extras, wires views, adapter and click handlers, then chooses the first
     * request. The adapter receives products and isEdit, and the submit button is hidden when
     * isEdit is false.
     */
    @Override
    protected void initViews() {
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
        isEdit = getIntent().getIntExtra("ISEDIT", -1) != 1;
        setHeaderCustomActionBar(title);
        tv_survey_spinner = findViewById(R.id.tv_survey_spinner);
        rv_add_sale = findViewById(R.id.rv_add_sale);
        ll_empty = findViewById(R.id.ll_empty);
        ll_bottom = findViewById(R.id.ll_bottom);
        ll_category = findViewById(R.id.ll_category);
        tv_submit = findViewById(R.id.tv_submit);
        tv_sub_category = findViewById(R.id.tv_sub_category);
        ll_sub_category = findViewById(R.id.ll_sub_category);
        tv_category_name = findViewById(R.id.tv_category_name);
        tv_sub_category_name = findViewById(R.id.tv_sub_category_name);
        ll_cat_sub_cat = findViewById(R.id.ll_cat_sub_cat);
        ll_parent = findViewById(R.id.ll_parent);
        tv_cat = findViewById(R.id.tv_cat);
        tv_sub_cat = findViewById(R.id.tv_sub_cat);
        ll_third_level_sub_category = findViewById(R.id.ll_third_level_sub_category);
        tv_third_level_sub_category_name = findViewById(R.id.tv_third_level_sub_category_name);
        tv_third_level_sub_category = findViewById(R.id.tv_third_level_sub_category);
        tv_third_sub_cat_edit_name = findViewById(R.id.tv_third_sub_cat_edit_name);

        tv_submit.setText(LangUtils.getLangData("submit"));
        if (isEdit) {
            tv_submit.setVisibility(View.VISIBLE);
        } else {
            tv_submit.setVisibility(View.GONE);
        }

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ContextCompat.getColor(this, R.color.white));
        // GradientDrawable takes the radius in pixels, so the rounding does not scale with screen
        // density.
        shape.setCornerRadius(20);

        ll_parent.setBackground(shape);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AddNewPromoteStockActivity.this,
                LinearLayoutManager.VERTICAL, false);
        rv_add_sale.setLayoutManager(layoutManager);
        addNewPromoteAdapter = new AddNewPromoteAdapter(this, products, isEdit);
        rv_add_sale.setAdapter(addNewPromoteAdapter);
        addNewPromoteAdapter.setSub_module_id(sub_module_id);
        addNewPromoteAdapter.setAddImageFlag(addImageFlag);
        ViewCompat.setNestedScrollingEnabled(rv_add_sale, false);

        // Built once over brandList itself; the first-level reply refills that list and then shows
        // this dialog. A pick stores brandId and requests the second level for it.
        listDialog = new ListDialog(AddNewPromoteStockActivity.this,
                getString(R.string.select), brandList,
                new DialogCallBackClickListener() {
                    @Override
                    public void onSelect(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        brandId = brandList.get(which).getId();
                        tv_survey_spinner.setText(brandList.get(which).getName() + "");

                        callFilterSubValues(brandList.get(which).getId());
                    }
                });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds one stock object per product in list order, each with product_id and
                // stock_image. sub_module_id 3, 4, 7, 10, 12 and 19 send opening stock with
                // closing stock fixed at 0; 37 sends opening and closing; every other value also
                // sends returned stock.
                JSONObject jsonObject = new JSONObject();
                JSONArray skuArr = new JSONArray();
                try {
                    for (int i = 0; i < products.size(); i++) {
                        JSONObject obj_stock = new JSONObject();
                        if (sub_module_id == 3 || sub_module_id == 4 || sub_module_id == 7 || sub_module_id == 10 || sub_module_id == 12 || sub_module_id == 19) {
                            obj_stock.put("product_id", products.get(i).getProduct_id());
                            obj_stock.put("opening_stock", products.get(i).getOs());
                            obj_stock.put("closing_stock", 0);
                            obj_stock.put("stock_image", products.get(i).getStockImage());
                            skuArr.put(obj_stock);
                        } else if (sub_module_id == 37) {
                            obj_stock.put("product_id", products.get(i).getProduct_id());
                            obj_stock.put("opening_stock", products.get(i).getOs());
                            obj_stock.put("closing_stock", products.get(i).getCs());
                            obj_stock.put("stock_image", products.get(i).getStockImage());
                            skuArr.put(obj_stock);
                        } else {
                            obj_stock.put("product_id", products.get(i).getProduct_id());
                            obj_stock.put("opening_stock", products.get(i).getOs());
                            obj_stock.put("closing_stock", products.get(i).getCs());
                            obj_stock.put("returned_stock", products.get(i).getRet());
                            obj_stock.put("stock_image", products.get(i).getStockImage());
                            skuArr.put(obj_stock);
                        }

                    }
                    jsonObject.put("activity_id", sub_module_id);
                    // activity_process_id is sent only when above zero, so a new entry omits it
                    // and an edit sends it; default_flag is always 1.
                    if (activity_process_id > 0)
                        jsonObject.put("activity_process_id", activity_process_id);
                    jsonObject.put("beat_id", beat_id);
                    jsonObject.put("outlet_id", outlet_id);
                    jsonObject.put("activity_date", activity_date);
                    jsonObject.put("default_flag", 1);
                    jsonObject.put("stock_products", skuArr);
                } catch (JSONException e) {
                    // A JSONException is only logged, and the request is still posted with
                    // whatever was put before the failure.
                    e.printStackTrace();
                }
                callPostData("api/submit_promoter_stock", jsonObject, true, false);
            }
        });

        // Reopens the first-level dialog over the current brandList, which stays empty until the
        // first-level reply succeeds.
        tv_survey_spinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog.show();
            }
        });

        tv_sub_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-requesting the second level for the chosen brand clears subCategoryId and
                // opens a fresh dialog; with brandId still -1 only a toast appears.
                if (brandId > 0) {
                    callFilterSubValues(brandId);
                } else Toast.makeText(AddNewPromoteStockActivity.this, "Please select category first", Toast.LENGTH_SHORT).show();
            }
        });

        tv_third_level_sub_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs a sub-category id above zero; a new brand resets it to 0, so the third
                // level cannot be reopened until a sub-category is picked again.
                if (subCategoryId > 0) {
                    callFilterSubValuesForThirdLevel(subCategoryId);
                } else Toast.makeText(AddNewPromoteStockActivity.this, "Please select sub category first", Toast.LENGTH_SHORT).show();
            }
        });

        // An existing activity_process_id always wins; otherwise SEND_PRODUCT_FLAG 1 hides the
        // category row and loads products with no level filters, and any other value shows the row
        // and starts with the first-level list.
        if (activity_process_id > 0) {
            callProductList();
        } else {
            if (send_product_flag == 1) {
                ll_category.setVisibility(View.GONE);
                callProductList();
            } else {
                ll_category.setVisibility(View.VISIBLE);
                callFilterList();
            }
        }
    }

    /**
     * Chooses the endpoint by activity_process_id: above zero fetches saved answers and sends
     * activity_date; otherwise it fetches products filtered by the chosen levels, without
     * activity_date. Example: brandId 12, subCategoryId 30 and thirdLevelCategoryId 0 send level1
     * = 12 and level2 = 30 only.
     */
    private void callProductList() {
        if (activity_process_id > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("activity_id", sub_module_id);
                if (activity_process_id > 0) jsonObject.put("activity_process_id", activity_process_id);
                jsonObject.put("beat_id", beat_id);
                jsonObject.put("outlet_id", outlet_id);
                jsonObject.put("activity_date", activity_date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/edit_stock_responses", jsonObject, true, false);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("activity_id", sub_module_id);
                jsonObject.put("beat_id", beat_id);
                jsonObject.put("outlet_id", outlet_id);
                if (brandId > 0)
                    jsonObject.put("level1", brandId);
                if (subCategoryId > 0)
                    jsonObject.put("level2", subCategoryId);
                if (thirdLevelCategoryId > 0)
                    jsonObject.put("level3", thirdLevelCategoryId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/beat_product_list", jsonObject, true, false);
        }
    }

    /**
     * Requests the first hierarchy level; the reply fills brandList, sets the category label and
     * opens the brand dialog.
     */
    private void callFilterList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("module_id", module_id);
            jsonObject.put("activity_id", sub_module_id);
            jsonObject.put("default_flag", 1);
            jsonObject.put("activity_date", activity_date);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_first_level_hierarchy_values", jsonObject, true, false);
    }

    /**
     * No level key is sent and isThirdLevel is cleared, so the answer is treated as second
     * level.
     */
    private void callFilterSubValues(int parent_id) {
        isThirdLevel = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", parent_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_next_level_hierarchy_values", jsonObject, true, false);
    }

    private void callFilterSubValuesForThirdLevel(int parent_id) {
        // Set before posting so the reply is routed to updateForThirdLevel; unlike the
        // second-level request this one also sends level 3 and activity_id.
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

    public void callIntentPicker(int pos) {
        // Recorded before the permission check, since the upload reply is applied to whatever row
        // is recorded when it arrives; the grant comes back in onRequestPermissionsResult under
        // code 113.
        selectedUploadPosition = pos;
        checkPermission(113, camPermission);
    }

}
