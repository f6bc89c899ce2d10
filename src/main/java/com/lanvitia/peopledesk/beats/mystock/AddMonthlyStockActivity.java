/*
 * Lets a user review and enter monthly stock for an outlet's products page by page, then submits
 * every cached page to the server one after another. Pages are fetched 50 products at a time and
 * appended to productsMainList, while productsList holds the rows of the page at pagePosition and
 * is shared with AddMonthlyStockAdapter. Next either shows an already cached page or fetches the
 * following one. On the last page, Submit posts each cached page in order, and each success reply
 * triggers the next post until the page flagged as last. Per-row images or PDFs are picked, images
 * are optionally cropped, the file is uploaded, and the returned attachment is stored on the row
 * chosen through callIntentPicker.
 */
package com.lanvitia.peopledesk.beats.mystock;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.visualmerchand.model.AddNewPromoteStockResponse;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.databinding.ActivityAddReceivedStockBinding;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network replies arrive in onSuccessResponse and onFailureResponse keyed by the endpoint path
 * given to callPostData or callPostUpload, so every request path must match a case there to be
 * handled.
 */
public class AddMonthlyStockActivity extends LanvitiaBaseActivity {
    /**
     * Page size, sent to both list endpoints as per_page_count and as limit.
     */
    private final int LIMIT = 50;
    /**
     * Fetched pages in arrival order; index i holds server page i + 1, because requests send
     * pagePosition + 1 and each successful reply is appended.
     */
    List<AddNewPromoteStockResponse> productsMainList = new ArrayList<>();
    /**
     * Zero-based index into productsMainList of the page on screen.
     */
    int pagePosition = 0;
    /**
     * Index of the page being posted during the chained submit; reset to 0 each time Submit starts
     * the chain.
     */
    int pagePositionSubmit = 0;
    AddMonthlyStockAdapter addMonthlyStockAdapter;
    ActivityAddReceivedStockBinding binding;
    LinearLayoutManager mLayoutManager;
    /**
     * Rows of the visible page; the same list instance is handed to the adapter, so it is cleared
     * and refilled in place rather than replaced.
     */
    List<AddNewPromoteStockResponse.Product> productsList = new ArrayList<>();
    /**
     * Loader opened by the Submit handler and kept up across the whole chain of page posts;
     * dismissed on the final success or on any failure.
     */
    Dialog lanvitiaProgressDialog;
    int activity_process_id = -1;
    /**
     * Id returned by each successful page submit and sent with the next page's post; left out of
     * the body while it is still -1.
     */
    int retail_stock_response_id = -1;
    int addImageFlag = 0;
    /**
     * Row in productsList whose upload is pending; set by callIntentPicker and read when the
     * attachment reply arrives.
     */
    int selectedUploadPosition = -1;
    String title = "";
    boolean isEdit = true;
    List<ListDialogResponse> brandList = new ArrayList<>();
    List<ListDialogResponse> subCategoryList = new ArrayList<>();
    List<ListDialogResponse> thirdCategoryList = new ArrayList<>();
    private String beat_id = "";
    private String outlet_id = "";
    private String activity_date = "";
    private int sub_module_id = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The binding is inflated before super.onCreate because the base class receives its root
        // view.
        binding = ActivityAddReceivedStockBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState, binding.getRoot(), this);
    }

    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {
            case "api/claim_attachments": {
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (null != successResult) {
                    if (successResult.getStatus()) {
                        // Stores the uploaded attachment on the row recorded by callIntentPicker
                        // and redraws only that row; nothing happens while no row has been chosen
                        // (-1).
                        if (selectedUploadPosition>=0){
                            productsList.get(selectedUploadPosition).setStockImage(successResult.getAttachments());
                            if (addMonthlyStockAdapter!=null){
                                addMonthlyStockAdapter.notifyItemChanged(selectedUploadPosition);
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
            // Both list endpoints append the page and render it; restorePagePosition runs on every
            // outcome, so a failed or empty reply leaves pagePosition on a page that is loaded.
            case "api/edit_stock_responses": {
                AddNewPromoteStockResponse addNewPromoteStockResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), AddNewPromoteStockResponse.class);
                if (null != addNewPromoteStockResponse) {
                    if (addNewPromoteStockResponse.getStatus()) {
                        // Appending is correct because a fetch only happens when pagePosition
                        // equals the list size, so this reply is always the page right after the
                        // last cached one.
                        productsMainList.add(addNewPromoteStockResponse);
                        setPageData();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                restorePagePosition();
                break;
            }
            case "api/beat_product_stock_list": {
                AddNewPromoteStockResponse addNewPromoteStockResponse = new Gson().fromJson(NativeUtils.getJsonReader(response), AddNewPromoteStockResponse.class);
                if (null != addNewPromoteStockResponse) {
                    if (addNewPromoteStockResponse.getStatus()) {
                        productsMainList.add(addNewPromoteStockResponse);
                        setPageData();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                restorePagePosition();
                break;
            }
            // Pages are posted one at a time: each success either ends the flow on the page
            // flagged as last, or advances pagePositionSubmit and posts the next page with the
            // returned retail_stock_response_id.
            case "api/submit_promoter_stock":
                SuccessResult stockSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (null != stockSuccessResult) {
                    if (stockSuccessResult.getStatus()) {
                        // Example: with three cached pages where only index 2 has isLastPage 1,
                        // the replies for pages 0 and 1 chain forward and the reply for page 2
                        // shows the server message.
                        if (productsMainList.get(pagePositionSubmit).getIsLastPage() == 1) {
                            if (null != lanvitiaProgressDialog) {
                                lanvitiaProgressDialog.dismiss();
                            }
                            commonHepAlertCallBack(stockSuccessResult.getMessage(), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // Sets the shared refresh flag and reports RESULT_OK to the
                                    // caller before closing the screen.
                                    LanvitiaSessionManager.refreshBeatRewampPage = true;
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                        } else {
                            pagePositionSubmit++;
                            retail_stock_response_id = stockSuccessResult.getRetailStockResponseId();
                            callSubmitApi();
                        }
                    } else {
                        // A failed page stops the chain where it failed; pressing Submit again
                        // restarts from page 0.
                        if (null != lanvitiaProgressDialog) {
                            lanvitiaProgressDialog.dismiss();
                        }
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    if (null != lanvitiaProgressDialog) {
                        lanvitiaProgressDialog.dismiss();
                    }
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    /**
     * Renders productsMainList[pagePosition] by copying its products into the adapter's list,
     * defaulting stock-in-hand values that are zero, applying the page's column labels and
     * switching between the list and the empty view.
     */
    private void setPageData() {
        if (!productsMainList.isEmpty()) {
            AddNewPromoteStockResponse addNewPromoteStockResponse = productsMainList.get(pagePosition);
            productsList.clear();
            productsList.addAll(addNewPromoteStockResponse.getGetProducts());
            // Default an empty stock in hand to last month's stock minus last month's sales
            for (int i=0;i<productsList.size();i++){
                // Example: previous stock 40 and sales 15 give 25; previous stock 10 and sales 15
                // give -5, which is clamped to 0. A row whose stock in hand is already non-zero
                // keeps its value.
                if (productsList.get(i).getCurrentMonthStockInHand()==0){
                    int value = productsList.get(i).getPreviousMonthStock()-productsList.get(i).getPreviousMonthSales();
                    int lastValue = Math.max(value, 0);
                    productsList.get(i).setCurrentMonthStockInHand(lastValue);
                }
            }
            // Labels are set before the notify below, so the redraw uses this page's headers.
            addMonthlyStockAdapter.setTitle1(addNewPromoteStockResponse.getTotalStockLabel());
            addMonthlyStockAdapter.setTitle2(addNewPromoteStockResponse.getSalesLabel());
            addMonthlyStockAdapter.setTitle3(addNewPromoteStockResponse.getStockInHandLabel());
            if (!productsList.isEmpty()) {
                binding.rvAddSale.setVisibility(View.VISIBLE);
                binding.llEmpty.setVisibility(View.GONE);
                // The navigation buttons are refreshed only when the page has rows.
                showHidePreviousNextButton();
                if (addMonthlyStockAdapter != null) {
                    addMonthlyStockAdapter.notifyDataSetChanged();
                }
            } else {
                binding.rvAddSale.setVisibility(View.GONE);
                binding.llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailureResponse(String url, String error) {
        // A failed submit only dismisses the loader; a failed page fetch pulls pagePosition back,
        // since the Next handler increments it before fetching.
        if (url.equals("api/submit_promoter_stock")) {
            if (null != lanvitiaProgressDialog) {
                lanvitiaProgressDialog.dismiss();
            }
        } else if (url.equals("api/edit_stock_responses") || url.equals("api/beat_product_stock_list")) {
            restorePagePosition();
        }
    }

    private void restorePagePosition() {
        // Keeps pagePosition on a loaded page when a page fetch did not add one.
        if (pagePosition > 0 && pagePosition >= productsMainList.size()) {
            // Example: two pages are cached, Next moves pagePosition to 2, and that fetch fails;
            // pagePosition returns to 1, the last loaded page.
            pagePosition = productsMainList.size() - 1;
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
    public void onRequestPermissionsResult(boolean isPermissionGranted, int permissionCode) {
        // Permission request 113 is the one made by callIntentPicker; once it is granted, the
        // picker for images, PDFs and documents opens.
        if (permissionCode == 113) {
            if (isPermissionGranted) {
                CropImage.startPickImagePdfDocActivity(this);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File and content URIs are handled separately because a PDF behind a content URI must
        // first be copied to a local file before it can be uploaded by path.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Uri uri = CropImage.getPickImageResultUri(this, data);
            if (uri != null) {
                if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                    String mine = ImageUtils.getMimeType(this, uri);
                    // Images go to the cropper, whose result returns under request code 203; PDFs
                    // are uploaded without cropping; any other type is rejected with an alert.
                    if (mine != null && mine.contains("image")) {
                        CropImage.activity(uri)
                                .setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0f)
                                .setMultiTouchEnabled(true)
                                .start(this);
                    } else if (mine != null && mine.contains("pdf")) {
                        File pdf = ImageUtils.convertUriToFile(this, uri);
                        if (pdf.exists()) {
                            long file_size = ImageUtils.getFileLengthInKb(pdf);
                            // The size is measured in kilobytes, so the limit of 2048 is 2 MB;
                            // larger files only raise an alert.
                            if (file_size <= 2048) {
                                uploadFile(pdf.getAbsolutePath());
                            } else {
                                commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }
                    } else {
                        commonHepAlert(getString(R.string.file_not_support));
                    }
                } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
                    String mine = ImageUtils.getMimeType(this, uri);
                    // A content URI whose MIME type cannot be resolved is ignored without any
                    // alert.
                    if (mine != null) {
                        if (mine.contains("image")) {
                            CropImage.activity(uri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0f)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (mine.contains("pdf")) {
                            // The PDF is copied to an output URI and opened as a File, because
                            // uploadFile takes a filesystem path.
                            Uri outputuri = ImageUtils.getContentOutputUri(this, uri);
                            Uri outUri = ImageUtils.convertContentUriToFile(this, uri, outputuri);
                            File pdf = new File(URI.create(outUri.toString()));
                            if (pdf.exists()) {
                                long file_size = ImageUtils.getFileLengthInKb(pdf);
                                if (file_size <= 2048) {
                                    uploadFile(pdf.getAbsolutePath());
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
            // On success the cropped file is uploaded; result code 204 shows the cropper's error
            // in an alert.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                NativeUtils.ErrorLog("Cropping", resultUri.toString());
                File finalFile = new File(URI.create(resultUri.toString()));
                if (finalFile.exists()) {
                    uploadFile(finalFile.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                Exception error = result.getError();
                commonHepAlert("Cropping failed: " + error);
            }
        }
    }

    /**
     * Styles and shows the bottom bar for the page at pagePosition. On the last page it offers
     * Previous and, only in edit mode, Submit. On other pages the right button reads Next, and
     * Previous is hidden on the first page.
     */
    private void showHidePreviousNextButton() {
        if (!productsMainList.isEmpty()) {
            binding.llBottom.setVisibility(View.VISIBLE);
            GradientDrawable shape5 = new GradientDrawable();
            shape5.setShape(GradientDrawable.RECTANGLE);
            shape5.setCornerRadius(12);
            String bg_color5 = "#CCFFFFFF";
            shape5.setColor(Color.parseColor(bg_color5));
            shape5.setStroke(1, ContextCompat.getColor(this, R.color.app_text_light));
            binding.tvPrevious.setBackground(shape5);

            GradientDrawable shape1 = new GradientDrawable();
            shape1.setShape(GradientDrawable.RECTANGLE);
            shape1.setCornerRadius(12);
            shape1.setColor(ContextCompat.getColor(this, R.color.app_action_color));
            binding.tvSubmit.setBackground(shape1);
            if (productsMainList.get(pagePosition).getIsLastPage() == 1) {
                binding.tvPrevious.setVisibility(View.VISIBLE);
                if (isEdit) {
                    binding.tvSubmit.setVisibility(View.VISIBLE);
                } else {
                    binding.tvSubmit.setVisibility(View.GONE);
                }
                binding.tvPrevious.setText(getString(R.string.previous));
                binding.tvSubmit.setText(getString(R.string.str_submit));
            } else {
                if (pagePosition == 0) {
                    binding.tvPrevious.setVisibility(View.GONE);
                    binding.tvSubmit.setVisibility(View.VISIBLE);
                    binding.tvSubmit.setText(getString(R.string.next));
                } else {
                    binding.tvPrevious.setVisibility(View.VISIBLE);
                    binding.tvSubmit.setVisibility(View.VISIBLE);
                    binding.tvPrevious.setText(getString(R.string.previous));
                    binding.tvSubmit.setText(getString(R.string.next));
                }
            }
        } else {
            binding.llBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the file as the multipart field attachment with image_type retail; the reply is
     * handled under api/claim_attachments in onSuccessResponse.
     */
    private void uploadFile(String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", path, jsonObject, true);
    }

    @Override
    protected void initViews() {
        // A missing SUB_MODULE_ID or ACTIVITY_PROCESS_ID stays -1; an ACTIVITY_PROCESS_ID above 0
        // makes callProductList use the edit endpoint.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        title = getIntent().getStringExtra("TITLE");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        activity_process_id = getIntent().getIntExtra("ACTIVITY_PROCESS_ID", -1);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        addImageFlag = getIntent().getIntExtra("ADD_IMAGE_FLAG",0);
        // The screen is read-only only when ISEDIT is exactly 1; 0, any other value or a missing
        // extra (default -1) leaves it editable.
        isEdit = getIntent().getIntExtra("ISEDIT", -1) != 1;
        setHeaderCustomActionBar(title);
        binding.llBottom.setVisibility(View.VISIBLE);
        mLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.rvAddSale.setLayoutManager(mLayoutManager);
        // The adapter shares productsList, so the in-place changes made by setPageData show after
        // its notify calls.
        addMonthlyStockAdapter = new AddMonthlyStockAdapter(this, productsList,isEdit);
        binding.rvAddSale.setAdapter(addMonthlyStockAdapter);
        addMonthlyStockAdapter.setAddImageFlag(addImageFlag);
        binding.tvPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous only moves within cached pages and never fetches.
                if (pagePosition > 0) {
                    pagePosition--;
                    setPageData();
                }
            }
        });

        binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!productsMainList.isEmpty()) {

                    // Only rows currently on screen are validated; the first failing row is
                    // corrected and alerted, and the handler returns before the page is stored or
                    // advanced.
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    // Validation is skipped when the layout reports no visible row (-1) or
                    // positions beyond the list.
                    if (firstVisibleItemPosition >= 0 && firstVisibleItemPosition < productsList.size() && lastVisibleItemPosition < productsList.size()) {
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            boolean isSalesInHand = validateSalesInHand(i);
                            if (isSalesInHand) {
                                return;
                            }
                        }
                    }

                    AddNewPromoteStockResponse addNewPromoteStockResponse = productsMainList.get(pagePosition);

                    // The edited rows are written back to the cached page through the NativeUtils
                    // JSON helpers, so returning to this page shows the edits and callSubmitApi,
                    // which reads the cached pages, posts them.
                    List<AddNewPromoteStockResponse.Product> parseArray = NativeUtils.jsonToListParser(NativeUtils.listToJsonParser(productsList), AddNewPromoteStockResponse.Product[].class);
                    addNewPromoteStockResponse.setGetProducts(parseArray);
                    // When isLastPage is 0, the handler moves forward and uses the cached page if
                    // it was already fetched, otherwise it requests page pagePosition + 1. On the
                    // last page it opens the loader and starts the submit chain at page 0.
                    if (addNewPromoteStockResponse.getIsLastPage() == 0) {
                        pagePosition++;
                        if (pagePosition < productsMainList.size()) {
                            setPageData();
                        } else {
                            callProductList();
                        }

                    } else {
                        lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(AddMonthlyStockActivity.this,false);
                        pagePositionSubmit = 0;
                        callSubmitApi();
                    }
                }
            }
        });
        // The category and parent selectors of the shared layout are hidden on this screen.
        binding.llCategory.setVisibility(View.GONE);
        binding.llParent.setVisibility(View.GONE);
        // Loads the first page while pagePosition is still 0.
        callProductList();
    }

    /**
     * Checks one row: stock in hand must be at least previous stock minus previous sales. Example:
     * stock 30 and sales 12 give 18, so an entry of 15 is raised to 18, an alert is shown and true
     * is returned so the caller stops. The row is redrawn even when it is valid.
     */
    public boolean validateSalesInHand(int position){
        boolean isError = false;
        int value = productsList.get(position).getPreviousMonthStock()-productsList.get(position).getPreviousMonthSales();
        if (productsList.get(position).getCurrentMonthStockInHand()<value){
            productsList.get(position).setCurrentMonthStockInHand(value);
            isError = true;
        }
        addMonthlyStockAdapter.notifyItemChanged(position);
        if (isError){
            commonHepAlertCallBack(getString(R.string.stock_in_hand_alert), new NativeDialogClickListener() {
                @Override
                public void onPositive(DialogInterface dialog) {

                }

                @Override
                public void onNegative(DialogInterface dialog) {

                }
            });
        }
        return isError;
    }

    /**
     * Builds the body for page pagePositionSubmit from the cached page, not from productsList,
     * which is why the Submit handler writes the edits back first.
     */
    private void callSubmitApi() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            AddNewPromoteStockResponse addNewPromoteStockResponse = productsMainList.get(pagePositionSubmit);
            for (int i = 0; i < addNewPromoteStockResponse.getGetProducts().size(); i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("product_id", addNewPromoteStockResponse.getGetProducts().get(i).getProduct_id());
                jsonObject1.put("total_stock", addNewPromoteStockResponse.getGetProducts().get(i).getPreviousMonthStock());
                jsonObject1.put("sale_stock", addNewPromoteStockResponse.getGetProducts().get(i).getPreviousMonthSales());
                jsonObject1.put("stock_in_hand", addNewPromoteStockResponse.getGetProducts().get(i).getCurrentMonthStockInHand());

                // received_stock is stock in hand minus the carried-over quantity. Example: stock
                // 30, sales 12 and 25 in hand give 25 - 18 = 7.
                int baseQty = addNewPromoteStockResponse.getGetProducts().get(i).getPreviousMonthStock() - addNewPromoteStockResponse.getGetProducts().get(i).getPreviousMonthSales();
                int recQty = addNewPromoteStockResponse.getGetProducts().get(i).getCurrentMonthStockInHand() - baseQty;
                jsonObject1.put("received_stock", recQty);
                jsonObject1.put("stock_image", addNewPromoteStockResponse.getGetProducts().get(i).getStockImage());

                jsonArray.put(jsonObject1);
            }
            jsonObject.put("activity_id", sub_module_id);
            // Optional ids are sent only when positive; retail_stock_response_id is -1 for the
            // first page and comes from each success reply after that.
            if (activity_process_id>0){
                jsonObject.put("activity_process_id", activity_process_id);
            }
            if (retail_stock_response_id>0){
                jsonObject.put("retail_stock_response_id", retail_stock_response_id);
            }
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_date", activity_date);
            jsonObject.put("default_flag", 1);
            jsonObject.put("stock_products", jsonArray);
            jsonObject.put("is_last_page", productsMainList.get(pagePositionSubmit).getIsLastPage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply arrives under api/submit_promoter_stock, which either posts the next page or
        // finishes the screen.
        callPostData("api/submit_promoter_stock", jsonObject, false, false);
    }

    /**
     * Requests page pagePosition + 1, sent as both page and page_no. A positive
     * activity_process_id loads existing responses through api/edit_stock_responses with
     * activity_date; otherwise the fresh product list comes from api/beat_product_stock_list
     * without the date.
     */
    private void callProductList() {
        if (activity_process_id > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("activity_id", sub_module_id);
                if (activity_process_id>0){
                    jsonObject.put("activity_process_id", activity_process_id);
                }
                jsonObject.put("beat_id", beat_id);
                jsonObject.put("outlet_id", outlet_id);
                jsonObject.put("activity_date", activity_date);
                jsonObject.put("page", pagePosition + 1);
                jsonObject.put("page_no", pagePosition + 1);
                jsonObject.put("per_page_count", LIMIT);
                jsonObject.put("limit", LIMIT);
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
                jsonObject.put("page", pagePosition + 1);
                jsonObject.put("page_no", pagePosition + 1);
                jsonObject.put("per_page_count", LIMIT);
                jsonObject.put("limit", LIMIT);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callPostData("api/beat_product_stock_list", jsonObject, true, false);
        }
    }

    /**
     * Records the row whose file is being chosen, then requests permission 113;
     * onRequestPermissionsResult opens the picker once it is granted.
     */
    public void callIntentPicker(int position) {
        selectedUploadPosition = position;
        checkPermission(113, camPermission);
    }
}
