/*
 * Collects a CCS entry for one outlet on a beat: it fetches the question list from the server,
 * shows it through BeatAddCssAdapter, lets the user enter per-product sales for the chosen brand,
 * and posts everything to api/save_ccs. Each server call goes through callPostData or
 * callPostUpload with the endpoint path as its tag, and onSuccessResponse switches on that tag to
 * route each reply. The questions list is shared with the adapter, and the public picker methods
 * record uploadPosition so that a later upload, crop or map result is written into that question.
 * Product sales feed the totals kept in questions 2 and 3, which validateFields reads along with
 * questions 0, 1, 4 and 5 to build the save request.
 */
package com.lanvitia.peopledesk.beats.ccs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.CcsModels.CcsQuestionResult;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeatAddCcsActivity extends LanvitiaBaseActivity {
    RecyclerView rv_questions;
    TextView tv_submit;
    /**
     * Request code for MapActivity; both callGpsPicker and callGpsView use it, so onActivityResult
     * handles a new location and an edited one in the same branch.
     */
    public final int INTENT_GPS = 101;
    /**
     * Passed by reference to the adapter in initViews, so replies refill it with clear and addAll
     * instead of replacing it; positions 0 to 5 are read by fixed index as contacts, conversions,
     * sales, cases, competitor brand and brand.
     */
    List<SurveyClaimFields> questions = new ArrayList<>();
    /**
     * Products of the selected brand, one row each in ll_brand_products; each row's sales field
     * writes back into its entry here.
     */
    List<CcsQuestionResult.Product> brandProducts = new ArrayList<>();
    BeatAddCssAdapter flexiAdapter;
    /**
     * Index of the question that the next upload, crop or map result belongs to; it stays -1 until
     * a picker or removal method sets it.
     */
    public int uploadPosition = -1;
    LinearLayout ll_brand_products;
    /**
     * Read once from the FROM_EDIT extra; it picks api/edit_ccs or api/take_ccs, decides whether
     * brand_id is sent, and decides whether products load with the questions.
     */
    boolean fromEdit = false;

    /**
     * Static, so it is shared by every instance of this screen. A value of 1 lets sales be typed,
     * and 0 makes addBrandProducts disable the sales fields. api/take_ccs sets it to 1 and
     * api/edit_ccs sets it from the reply.
     */
    public static int EDIT_FLAG=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_add_ccs, this);
    }

    /**
     * Request context taken from the launching intent; these defaults hold only until initViews
     * overwrites them, and a missing string extra leaves null.
     */
    private int activity_id = -1;
    private String beat_id = "", outlet_id = "", activity_date = "";
    private int default_flag = 0,brand_id = -1;

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", 0);

        fromEdit = getIntent().getBooleanExtra("FROM_EDIT",false);
        // BRAND_ID is read only in edit mode; otherwise brand_id stays -1 and is never sent.
        if(fromEdit){
            brand_id = getIntent().getIntExtra("BRAND_ID",-1);
        }
        rv_questions = findViewById(R.id.rv_questions);
        tv_submit = findViewById(R.id.tv_submit);
        ll_brand_products = findViewById(R.id.ll_brand_products);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_questions.setLayoutManager(layoutManager);
        // The adapter gets the same list object that the replies later refill, so it sees new
        // questions after notifyDataSetChanged.
        flexiAdapter = new BeatAddCssAdapter(this, questions);
        rv_questions.setAdapter(flexiAdapter);

        ViewCompat.setNestedScrollingEnabled(rv_questions, false);
        tv_submit.setOnClickListener(view -> validateFields());

        // Fetching the questions last means the adapter and the submit button already exist when
        // the reply fills them.
        callCcsQuestions();
    }

    /**
     * Builds the request from the intent values; the reply comes back in onSuccessResponse under
     * the same endpoint string used here as the tag.
     */
    private void callCcsQuestions() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("beat_id", beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("activity_date", activity_date);
            if (fromEdit){
                jsonObject.put("ccs_brand_id", brand_id);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(fromEdit){
            callPostData("api/edit_ccs",jsonObject,true,false);
        }else {
            callPostData("api/take_ccs", jsonObject, true, false);
        }
    }


    /**
     * Looks up the brand chosen in question 5's drop-down by list position and asks for its
     * products; the reply rebuilds the product rows. selected must be a valid index into that
     * question's values, and the entry there must be a ListDialogResponse.
     */
    public void callDropDownApi(int selected) {
        JSONObject jsonObject = new JSONObject();
        try {
            ListDialogResponse value = (ListDialogResponse) questions.get(5).getValues().get(selected);
            jsonObject.put("brand_id", value.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/get_brand_products", jsonObject, true, false);
    }

    @Override
    public void onSuccessResponse(String tag, String result) {
        // Each reply is parsed with Gson from a JsonReader; a null result or a false status leaves
        // the current data untouched and only calls successNoAlert.
        JsonReader reader;
        switch (tag) {
            case "api/take_ccs":
                reader = NativeUtils.getJsonReader(result);
                Gson gson0 = new Gson();
                CcsQuestionResult resp0 = gson0.fromJson(reader, CcsQuestionResult.class);
                if (resp0 != null) {
                    if (resp0.getStatus()) {
                        // The adapter holds this same list, so it is cleared, refilled and then
                        // notified.
                        questions.clear();
                        questions.addAll(resp0.getFields());
                        // A new entry is always editable, so the submit button is shown.
                        EDIT_FLAG = 1;
                        tv_submit.setVisibility(View.VISIBLE);
                        if (flexiAdapter != null) {
                            flexiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/get_brand_products":
                reader = NativeUtils.getJsonReader(result);
                Gson gsonXX = new Gson();
                CcsQuestionResult respXX = gsonXX.fromJson(reader, CcsQuestionResult.class);
                if (respXX != null) {
                    if (respXX.getStatus()) {
                        // Replacing the products redraws every row, so sales typed for the
                        // previous brand's products are dropped.
                        brandProducts.clear();
                        brandProducts.addAll(respXX.getProducts());
                        addBrandProducts();
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // On a successful save, the alert's positive button returns RESULT_OK to the caller
            // and closes the screen; the negative button leaves the form open.
            case "api/save_ccs":
                reader = NativeUtils.getJsonReader(result);
                Gson gson = new Gson();
                SuccessResult saveResp = gson.fromJson(reader, SuccessResult.class);
                if (saveResp != null) {
                    if (saveResp.getStatus()) {
                        commonHepAlertCallBack(saveResp.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                Intent returnIntent = new Intent();
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/edit_ccs":
                reader = NativeUtils.getJsonReader(result);
                Gson gson1 = new Gson();
                CcsQuestionResult resp1 = gson1.fromJson(reader, CcsQuestionResult.class);
                if (resp1 != null) {
                    if (resp1.getStatus()) {
                        questions.clear();
                        questions.addAll(resp1.getFields());

                        // Set before addBrandProducts runs below, so the product rows are built
                        // enabled or disabled to match this reply.
                        EDIT_FLAG = resp1.getEditFlag();
                        if(resp1.getEditFlag() == 1){
                            tv_submit.setVisibility(View.VISIBLE);
                        } else {
                            tv_submit.setVisibility(View.GONE);
                        }

                        // This reply is only requested in edit mode, and products arrive together
                        // with the questions only on this path.
                        if (fromEdit){
                            brandProducts.clear();
                            brandProducts.addAll(resp1.getProducts());
                            addBrandProducts();
                        }
                        if (flexiAdapter != null) {
                            flexiAdapter.notifyDataSetChanged();
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/claim_attachments":
                reader = NativeUtils.getJsonReader(result);
                Gson gson2 = new Gson();
                SuccessResult resp2 = gson2.fromJson(reader, SuccessResult.class);
                if (resp2 != null) {
                    if (resp2.getStatus()) {
                        // uploadPosition was set by callIntentPicker before the picker opened. An
                        // image question holds one attachment string, so the new one replaces it,
                        // while other types keep a list and append to it.
                        if (uploadPosition >= 0 && questions.size() > 0) {
                            if (questions.get(uploadPosition).getType().equals("image")) {
                                questions.get(uploadPosition).setAnswer(resp2.getAttachments());
                            } else {
                                List<String> answerList = new ArrayList<>();
                                // An empty answer string means there is no list yet, so a new one
                                // is started; otherwise the existing answer is cast to a list of
                                // strings and extended in place. Example: the answer [a.jpg] plus
                                // the upload b.jpg gives [a.jpg, b.jpg].
                                if(!questions.get(uploadPosition).getAnswer().toString().equals("")){
                                    answerList = (List<String>) questions.get(uploadPosition).getAnswer();
                                }
                                answerList.add(resp2.getAttachments());

                                questions.get(uploadPosition).setAnswer(answerList);
                            }

                            if (flexiAdapter != null) {
                                flexiAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
        }
    }

    /**
     * Rebuilds one row per product from brandProducts, showing the name, the sales and the derived
     * case count. The case field is never editable because it is computed from sales.
     */
    private void addBrandProducts() {
        ll_brand_products.removeAllViews();
        ll_brand_products.removeAllViewsInLayout();
        for (int i = 0; i < brandProducts.size(); i++) {
            // Final copy of the index, so the watcher below updates the right product.
            final int position = i;
            View itemView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.row_ccs_brand_products, null);
            TextView tv_product_title = itemView.findViewById(R.id.tv_product_title);
            EditText et_sales = itemView.findViewById(R.id.et_sales);
            EditText et_case = itemView.findViewById(R.id.et_case);
            et_case.setEnabled(false);

            if(EDIT_FLAG == 0){
                et_sales.setEnabled(false);
            }
            // Concatenating with an empty string turns the numeric sales into text for the field.
            et_sales.setText("" + brandProducts.get(i).getSales());
            et_case.setText(brandProducts.get(i).getCases());
            tv_product_title.setText(brandProducts.get(i).getProductName());

            // The starting text is set above before this watcher is attached, so filling the row
            // does not trigger a recalculation.
            et_sales.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Cases are sales divided by the product's case value, formatted with at most
                    // two decimals and a US decimal point. Example: sales 25 and case value 12
                    // give 2.0833, stored as 2.08. Clearing the field resets both to zero.
                    // Non-empty text must parse as an integer.
                    if (editable.length() > 0) {
                        brandProducts.get(position).setSales(Integer.parseInt(editable.toString()));

                        double caselen = Double.parseDouble(editable.toString()) /
                                Double.parseDouble(brandProducts.get(position).getCaseValues());

                        DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        brandProducts.get(position).setCases(df.format(caselen));
                        et_case.setText(brandProducts.get(position).getCases());
                    } else {
                        brandProducts.get(position).setSales(0);
                        brandProducts.get(position).setCases("0");
                        et_case.setText(brandProducts.get(position).getCases());
                    }
                    // Every edit refreshes the totals in questions 2 and 3.
                    calculateSalesAndCase();
                }
            });


            ll_brand_products.addView(itemView);
        }
        ll_brand_products.requestLayout();
        ll_brand_products.invalidate();
    }


    /**
     * Sums sales and cases over all products into questions 2 and 3, counting an empty case string
     * as zero. Example: sales 25 and 10 with cases 2.08 and 1 give sales 35.0 and cases 3.08.
     * Sales is written with String.valueOf of a double, so it always carries a decimal part.
     */
    private void calculateSalesAndCase() {
        double totalSales = 0,totalCases=0;
        for (CcsQuestionResult.Product products : brandProducts) {
            totalSales += products.getSales();
            if(products.getCases().equals("")){
                totalCases += 0;
            }else{
                totalCases += Double.parseDouble(products.getCases());
            }
        }
        questions.get(2).setAnswer(String.valueOf(totalSales));

        // Unlike the per-row format, the total always shows two decimals; for example, 3 becomes
        // 3.00.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        String formate = df.format(totalCases);
        questions.get(3).setAnswer(formate);

        if (flexiAdapter != null) {
            flexiAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Walks the questions in order and alerts on an empty mandatory answer, a text answer shorter
     * than its minimum or an invalid email, stopping at the first such failure. Each answer that
     * passes is added to activityDetails. Only when all pass is the save request built and handed
     * to validateProductFields.
     */
    private void validateFields() {
        JSONArray activityDetails = new JSONArray();
        boolean fieldValid = true;
        for (int k = 0; k < questions.size(); k++) {
            String fieldValue = questions.get(k).getAnswer().toString().trim();
            String fieldName = questions.get(k).getTitle();
            String fieldType = questions.get(k).getType();
            // min is a string: an empty one means no minimum length, otherwise it must parse as an
            // integer.
            String length = questions.get(k).getMin();
            // An empty list answer prints as [], so it also counts as empty; every mandatory type
            // listed below shows the same message.
            if ((fieldValue.equals("") || fieldValue.equals("[]")) && questions.get(k).getMandatory() == 1) {
                if (fieldType.equals("barcode") || fieldType.equals("rating") || fieldType.equals("gps")
                        || fieldType.equals("date") || fieldType.equals("time") || fieldType.equals("datetime")
                        || fieldType.equals("date_time") || fieldType.equals("fromtodate")
                        || fieldType.equals("fromtotime") || fieldType.equals("fromtodatetime")
                        || fieldType.equals("radio") || fieldType.equals("checkbox") || fieldType.equals("drop_down_single")
                        || fieldType.equals("dropdown")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else if (fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number")
                        || fieldType.equals("text_area") || fieldType.equals("text") || fieldType.equals("text_char")
                        || fieldType.equals("decimal_number") || fieldType.equals("amount")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else if (fieldType.equals("image") || fieldType.equals("attachment")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else if (fieldType.equals("audio")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                } else if (fieldType.equals("signature")) {
                    commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName));
                }
                fieldValid = false;
                break;
            } else {
                if (fieldType.equals("rating") && fieldValue.equals("0")) {
                    // Alerts but keeps collecting the remaining answers; submission is blocked
                    commonHepAlert(String.format(getString(R.string.please_select_alert), fieldName));
                    fieldValid = false;
                } else if ((fieldType.equals("alpha_number") || fieldType.equals("email") || fieldType.equals("number")
                        || fieldType.equals("text_area") || fieldType.equals("text") || fieldType.equals("text_char")
                        || fieldType.equals("decimal_number")) && (!length.equals("") && fieldValue.length() < Integer.parseInt(length))) {
                    commonHepAlert(String.format(getString(R.string.minimum_char_alert), fieldName, length));
                    fieldValid = false;
                    break;
                } else if (fieldType.equals("email") && (!DeviceUtils.isValidEmail(fieldValue) && !fieldValue.equals(""))) {
                    fieldValid = false;
                    commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                    break;
                }
            }

            JSONObject object = new JSONObject();
            try {
                object.put("question_id", questions.get(k).getQuestionId());
                object.put("type", questions.get(k).getType());
                // List answers are copied into a JSON array, skipping entries equal to EMPTY;
                // other answers are sent as they are.
                if (questions.get(k).getAnswer() instanceof List) {
                    List<String> answerList = new ArrayList<>();
                    answerList = (List<String>) questions.get(k).getAnswer();
                    JSONArray answers = new JSONArray();
                    for (int i = 0; i < answerList.size(); i++) {
                        if (!answerList.get(i).toString().equals("EMPTY")) {
                            answers.put(answerList.get(i));
                        }
                    }
                    object.put("answer", answers);
                } else {
                    object.put("answer", questions.get(k).getAnswer());
                }
                activityDetails.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (fieldValid) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("beat_id", beat_id);
                jsonObject.put("activity_id", activity_id);
                jsonObject.put("outlet_id", outlet_id);
                jsonObject.put("activity_date", activity_date);
                // Contacts, conversions and sales come from questions 0 to 2 and must parse as
                // numbers; cases and both brand answers are sent as strings.
                jsonObject.put("contacts", Double.parseDouble(questions.get(0).getAnswer().toString()));
                jsonObject.put("conversions", Double.parseDouble(questions.get(1).getAnswer().toString()));
                jsonObject.put("sales", Double.parseDouble(questions.get(2).getAnswer().toString()));
                jsonObject.put("cases", questions.get(3).getAnswer().toString());
                jsonObject.put("competitor_brand_id", questions.get(4).getAnswer().toString());
                jsonObject.put("brand_id", questions.get(5).getAnswer().toString());
                jsonObject.put("activity_details", activityDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            validateProductFields(jsonObject);
        }
    }

    /**
     * Each product needs non-zero sales; the first product with zero stops the save with an alert
     * naming it. Otherwise the product list and the location are added and the request is posted
     * to api/save_ccs.
     */
    private void validateProductFields(JSONObject jsonObject) {
        JSONArray productDetails = new JSONArray();
        for (int i = 0; i < brandProducts.size(); i++) {
            String fieldName = brandProducts.get(i).getProductName();
            if (brandProducts.get(i).getSales() == 0) {
                commonHepAlert(String.format(getString(R.string.is_mandatory), fieldName+" sale"));
                return;
            }

            JSONObject object = new JSONObject();
            try {
                object.put("product_id", brandProducts.get(i).getId());
                object.put("sales", brandProducts.get(i).getSales());
                object.put("cases", brandProducts.get(i).getCases());
                productDetails.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        try {
            jsonObject.put("product_details", productDetails);
            // latitude and longitude are not declared in this class, so they come from the base
            // activity.
            jsonObject.put("latitude", latitude);
            jsonObject.put("longitude", longitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostData("api/save_ccs", jsonObject, true, false);
    }

    @Override
    public boolean callLocationMain() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In the picked-file branch, images go to the cropper and return through the crop branch
        // below. PDFs are accepted only when the current question's pdf flag is 1, and they are
        // size-checked and uploaded directly. Any other type gets an unsupported-file alert.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (imageUri != null) {
                boolean isAllowed = false;
                if (uploadPosition >= 0 && questions.size() > 0 && questions.get(uploadPosition).getPdfFlag() == 1) {
                    isAllowed = true;
                }
                if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null && mimeType.contains("image")) {
                        CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                                .setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(this);
                    } else {
                        if (isAllowed && mimeType != null && mimeType.contains("pdf")) {
                            File pdfFile = ImageUtils.convertUriToFile(this, imageUri);
                            if (pdfFile.exists()) {
                                long fileSizeInKB = ImageUtils.getFileLengthInKb(pdfFile);

                                // Files larger than 2048 KB are rejected with an alert instead of
                                // being uploaded.
                                if (fileSizeInKB > 2048) {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                } else {
                                    uploadFile(pdfFile.getAbsolutePath());
                                }
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }

                    }
                } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                    String mimeType = ImageUtils.getMimeType(this, imageUri);
                    if (mimeType != null) {
                        if (mimeType.contains("image")) {
                            CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0).setMultiTouchEnabled(true).start(this);
                        } else {
                            if (isAllowed && mimeType.contains("pdf")) {
                                // A content URI is first copied to a file so that its size can be
                                // read and its path uploaded.
                                Uri docUri = ImageUtils.convertContentUriToFile(this, imageUri,
                                        ImageUtils.getContentOutputUri(this, imageUri));
                                File document = new File(URI.create(docUri.toString()));
                                if (document.exists()) {
                                    long fileSizeInKB = ImageUtils.getFileLengthInKb(document);
                                    if (fileSizeInKB > 2048) {
                                        commonHepAlert(getString(R.string.file_size_alert));
                                    } else {
                                        uploadFile(document.getAbsolutePath());
                                    }
                                }
                            } else {
                                commonHepAlert(getString(R.string.file_not_support));
                            }

                        }
                    }
                }
            }

        } else if (requestCode == 203) {
            // The cropped image is uploaded from its file path, and the reply fills the question
            // at uploadPosition.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                File mFile = new File(URI.create(result.getUri().toString()));
                if (mFile.exists()) {
                    uploadFile(mFile.getAbsolutePath());
                }
            } else if (resultCode == 204) {
                commonHepAlert("Cropping failed: " + result.getError());
            }
        } else if (requestCode == INTENT_GPS && resultCode == Activity.RESULT_OK) {
            // Stores the location as a two-entry list, lat,lng followed by the address, which is
            // the shape callGpsView reads back.
            List<String> listGps = new ArrayList<>();
            listGps.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
            listGps.add(data.getStringExtra("ADDRESS"));

            questions.get(uploadPosition).setAnswer(listGps);
            if (flexiAdapter != null) {
                flexiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Remembers which question asked for the file before the picker opens, so the upload reply can
     * find it.
     */
    public void callIntentPicker(int position) {
        uploadPosition = position;
        CropImage.startPickImageActivity(this);
    }

    /**
     * Replaces the question's answer with the given list after an attachment is removed.
     */
    public void removeAttachmentView(int position, List<String> result) {
        uploadPosition = position;
        questions.get(position).setAnswer(result);
        if (flexiAdapter != null) {
            flexiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Every upload is tagged retail and sent as the attachment part; the reply arrives under
     * api/claim_attachments.
     */
    private void uploadFile(String filepath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filepath, jsonObject, true);
    }


    public void callGpsPicker(int position) {
        uploadPosition = position;
        Intent i = new Intent(this, MapActivity.class);
        startActivityForResult(i, INTENT_GPS);
    }

    /**
     * Opens the map at the stored location so it can be changed. The first entry is split on its
     * comma; for example, 12.9,77.6 gives latitude 12.9 and longitude 77.6. An answer that is not
     * a list, or an empty list, opens nothing.
     */
    public void callGpsView(int position) {
        List<String> gpsList = new ArrayList<>();
        if (questions.get(position).getAnswer() instanceof List) {
            gpsList = (List<String>) questions.get(position).getAnswer();
        }

        uploadPosition = position;
        if (gpsList.size() > 0) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("LATITUDE", gpsList.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", gpsList.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", gpsList.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }

        if (flexiAdapter != null) {
            flexiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failed requests get no handling on this screen, so the form stays as it was.
     */
    @Override
    public void onFailureResponse(String tag, String msg) {

    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }
}
