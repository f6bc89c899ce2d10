/*
 * Lets a user enter stock quantities and per-product custom fields for one or more products at an
 * outlet, then either posts them to api/submit_stock or passes the payload on to BeatCustomSurvey.
 * initViews seeds productLists and the parallel productIds from the launching intent, and
 * setStockData draws one row per product. The row controls, the product pickers and the
 * flexi-field pickers all change productLists or the shared adapter, and then the rows are redrawn
 * or the adapter is refreshed. Picker callbacks store the calling adapter and row in
 * beatEndMyDayFlexiAdapter and uploadPosition. onActivityResult and onSuccessResponse later write
 * answers back through those fields.
 */
package com.lanvitia.peopledesk.beats.stockandorder;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayFlexiAdapter;
import com.lanvitia.peopledesk.beats.products.BeatProductListActivity;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stock-entry screen that works in two modes: a new entry seeded with one product, or an edit of a
 * saved entry opened from a list with its full product list and activity_process_id.
 */
public class BeatCompetitorStockEditActivity extends LanvitiaBaseActivity {

    LinearLayout ll_products;

    TextView tv_add_another, tv_confirm, tv_date;

    /**
     * These are final ints set from constants, so they count as constant expressions and can be
     * switch case labels in onActivityResult, next to the literal codes 200 and 203 handled there.
     */
    public final int INTENT_ADD_ANOTHER_PRODUCT = 101;
    public final int INTENT_GPS = 151;
    public final int INTENT_CHANGE_PRODUCT = 105;
    /**
     * This format and the next are used only to reduce "fromtotime" answers to their time part:
     * text such as "yyyy-MM-dd 09:30:00" is parsed with this format and printed back as
     * "09:30:00".
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * Rows are drawn in this list's order, and every row listener captures its index into it, so
     * each change to the list must be followed by setStockData.
     */
    List<BeatEditProductListResponse.SalesProduct> productLists = new ArrayList<>();
    /**
     * Kept index-aligned with productLists. deleteStock removes the same index from both lists,
     * and the picker results rebuild it from productLists. The full set is sent to
     * BeatProductListActivity as PRODUCT_IDS.
     */
    List<String> productIds = new ArrayList<>();
    /**
     * activity_date must arrive non-null, because initViews calls replace on it right away.
     */
    String beat_id = "", outlet_id = "", module_id = "", activity_date = "";
    boolean fromListPage = false;
    /**
     * Index of the row whose product is being swapped. It is set just before the change-product
     * picker starts and read when its result comes back.
     */
    int selectedPosition = -1;
    /**
     * Filled from the SUB_MODULE_ID extra and sent to the server as activity_id.
     */
    int activity_id = -1;
    int default_flag = -1;
    /**
     * Stays -1 unless the screen was opened from the list page. The submit payload includes it
     * only in that case, but BeatCustomSurvey always receives it.
     */
    int activity_process_id = -1;
    /**
     * A value of exactly 1 sends the built payload to BeatCustomSurvey instead of posting it from
     * here.
     */
    int customer_information_flag = -1;
    /**
     * Index into the flexi list of beatEndMyDayFlexiAdapter that the pending picker or upload
     * result belongs to. -1 means no picker has run yet.
     */
    int uploadPosition = -1;
    int sub_module_id = -1;

    /**
     * Carried through unchanged to BeatCustomSurvey. The product pickers replace it with the value
     * from their result.
     */
    BeatProductListResponse.CustomerInformationSetup customerInformationSetup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_compstock_edit, this);
    }


    @Override
    protected void initViews() {

        setHeaderCustomActionBar("Stock & Order Details");

        ll_products = findViewById(R.id.ll_products);

        tv_add_another = findViewById(R.id.tv_add_another);

        tv_confirm = findViewById(R.id.tv_confirm);

        tv_date = findViewById(R.id.tv_date);

        // Every extra is read again here, so a recreated activity rebuilds its state from the same
        // intent.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", -1);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        // Only swaps the separator character for display, so a value written with dashes shows
        // with slashes. The stored activity_date still has dashes and is what gets sent.
        tv_date.setText(activity_date.replace('-', '/'));

        // The null check must run first, because calling equals on a missing FROM extra would
        // throw.
        if (getIntent().getStringExtra("FROM") != null && getIntent().getStringExtra("FROM").equals("COMP_STOCK_LIST")) {
            fromListPage = true;
            activity_process_id = getIntent().getIntExtra("ACTIVITY_PROCESS_ID", -1);
            // In edit mode the whole saved product list comes in one serializable extra. The cast
            // is unchecked, so the extra must really hold SalesProduct items.
            productLists.addAll((List<BeatEditProductListResponse.SalesProduct>) getIntent().getSerializableExtra("FLEXI__DEFINED_FIELDS"));

            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");

            // productIds is filled in the same order as productLists, which keeps the two lists
            // index-aligned from the start.
            for (BeatEditProductListResponse.SalesProduct salesProduct : productLists) {
                productIds.add(String.valueOf(salesProduct.getProductId()));
            }

        } else {
            fromListPage = false;
            // In add mode exactly one product comes in, so the get(0) two lines below always has
            // an item.
            productLists.add((BeatEditProductListResponse.SalesProduct) getIntent().getSerializableExtra("PRODUCT_ITEM"));

            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");

            productIds.add(String.valueOf(productLists.get(0).getProductId()));

        }

        // Rows are drawn only when there is something to show, and the add button label then
        // switches to the "add another" text.
        if (productLists.size() > 0) {

            setStockData();

            tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
        }

        // Opens the product picker with the current IDs. The chosen product comes back under
        // INTENT_ADD_ANOTHER_PRODUCT and is appended to the list.
        tv_add_another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BeatCompetitorStockEditActivity.this, BeatProductListActivity.class);
                intent.putExtra("FROM", "PRODUCT_PAGE");
                intent.putExtra("BEAT_ID", beat_id);
                intent.putExtra("OUTLET_ID", outlet_id);
                intent.putExtra("MODULE_ID", module_id);
                intent.putExtra("SUB_MODULE_ID", activity_id);
                intent.putExtra("DEFAULT_FLAG", default_flag);
                // The cast works because productIds is created as an ArrayList, and putExtra then
                // sends it as a Serializable.
                intent.putExtra("PRODUCT_IDS", (ArrayList<String>) productIds);
                intent.putExtra("ACTIVITY_DATE", activity_date);
                startActivityForResult(intent, INTENT_ADD_ANOTHER_PRODUCT);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty lists are caught here with a fixed message. validateFields has its own
                // string-resource check for the same case.
                if (productLists.size() > 0) {

                    validateFields();

                } else {
                    commonHepAlert("Please add products");
                }
            }
        });
    }

    @Override
    public void onFailureResponse(String apiConstant, String failureMsg) {

    }


    /**
     * Throws away and re-inflates every product row from productLists. Listeners are attached with
     * the row's current index, so the stale indexes left after an add, delete or swap are replaced
     * here.
     */
    private void setStockData() {


        ll_products.removeAllViews();
        ll_products.removeAllViewsInLayout();

        for (int i = 0; i < productLists.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.row_beat_compstock_product, null);

            final int position = i;

            final LinearLayout ll_hide_parent = view.findViewById(R.id.ll_hide_parent);

            final RelativeLayout rl_product_name_only = view.findViewById(R.id.rl_product_name_only);
            final TextView tv_product_name = view.findViewById(R.id.tv_product_name);
            final ImageView iv_delete = view.findViewById(R.id.iv_delete);
            final LinearLayout ll_filter_product = view.findViewById(R.id.ll_filter_product);
            final EditText et_stock_quantity = view.findViewById(R.id.et_stock_quantity);
            final TextView tv_product_text = view.findViewById(R.id.tv_product_text);
            final ImageView iv_arrow = view.findViewById(R.id.iv_arrow);
            final RecyclerView rv_flexi_fields = view.findViewById(R.id.rv_flexi_fields);

            // With a single product its details start expanded with the down arrow. With more
            // rows, each row keeps the visibility its layout gives it.
            if (productLists.size() == 1) {
                ll_hide_parent.setVisibility(View.VISIBLE);
                iv_arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_dropdown_arrow_icon));
            }

            tv_product_name.setText(productLists.get(i).getProductName());
            tv_product_text.setText(productLists.get(i).getProductName());

            // In edit mode the first defined field holds the saved quantity as text. For example
            // "12.0" becomes 12.0 and is cast to 12, and "12.7" is cut down to 12. An empty answer
            // leaves the model's quantity unchanged. This runs on every redraw, so it reads back
            // whatever the TextWatcher last stored there.
            if (fromListPage) {
                if (!productLists.get(i).getDefinedFields().get(0).getAnswer().toString().equals("")) {
                    productLists.get(i).setStockQuantity((int) Double.parseDouble(productLists.get(i).getDefinedFields().get(0).getAnswer().toString()));
                }
            }

            // The text is set before the TextWatcher is attached below, so filling the field does
            // not trigger a write back into the model.
            et_stock_quantity.setText(String.valueOf((int) productLists.get(i).getStockQuantity()));

            rl_product_name_only.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Opening a row also asks goneOthersViews to collapse another open row.
                    // Closing a row only affects that row.
                    if (ll_hide_parent.getVisibility() == View.GONE) {
                        ll_hide_parent.setVisibility(View.VISIBLE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatCompetitorStockEditActivity.this, R.drawable.ic_dropdown_arrow_icon));
                        goneOthersViews(position, ll_products);
                    } else {
                        ll_hide_parent.setVisibility(View.GONE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatCompetitorStockEditActivity.this, R.drawable.ic_next_arrow));

                    }
                }
            });

            ll_filter_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Must be set before the picker starts, because the INTENT_CHANGE_PRODUCT
                    // result removes the row at selectedPosition.
                    selectedPosition = position;

                    Intent intent = new Intent(BeatCompetitorStockEditActivity.this, BeatProductListActivity.class);
                    intent.putExtra("FROM", "PRODUCT_PAGE");
                    intent.putExtra("BEAT_ID", beat_id);
                    intent.putExtra("OUTLET_ID", outlet_id);
                    intent.putExtra("MODULE_ID", module_id);
                    // This sends activity_id, as the add-another picker does.
                    intent.putExtra("SUB_MODULE_ID", activity_id);
                    intent.putExtra("DEFAULT_FLAG", default_flag);
                    intent.putExtra("ACTIVITY_DATE", activity_date);
                    intent.putExtra("PRODUCT_IDS", (ArrayList<String>) productIds);
                    startActivityForResult(intent, INTENT_CHANGE_PRODUCT);
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NativeUtils.callNativeAlert(BeatCompetitorStockEditActivity.this, null, "", "Do you want to remove this product ?",
                            false, getString(R.string.alert_dialog_ok), getString(R.string.alert_dialog_cancel), new NativeDialogClickListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    // The product is removed only when the user confirms. Cancel
                                    // leaves everything as it was.
                                    deleteStock(position);
                                }

                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                }
            });

            et_stock_quantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // The trimmed text is parsed as an int. Clearing the field stores 0, which
                    // validateFields then rejects with the enter-quantity alert.
                    if (editable.length() > 0) {
                        productLists.get(position).setStockQuantity(Integer.parseInt(editable.toString().trim()));
                    } else {
                        productLists.get(position).setStockQuantity(0);
                    }
                    // Mirrors the quantity into the first defined field, so the edit-mode read in
                    // setStockData and the saved data stay in step with what was typed.
                    productLists.get(position).getDefinedFields().get(0).setAnswer(productLists.get(position).getStockQuantity());
                }
            });


            // The adapter works on this product's own flexi list, so answers edited in the adapter
            // are the same objects validateFields later reads from productLists.
            if (productLists.get(i).getFlexiFields().size() > 0) {
                rv_flexi_fields.setLayoutManager(new LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false));
                rv_flexi_fields.setItemAnimator(new DefaultItemAnimator());

                // Nested scrolling is turned off so the inner field list does not scroll
                // separately inside the outer product list.
                ViewCompat.setNestedScrollingEnabled(rv_flexi_fields, false);

                BeatEndMyDayFlexiAdapter flexiAdapter = new BeatEndMyDayFlexiAdapter(this,
                        productLists.get(i).getFlexiFields()
                );
                rv_flexi_fields.setAdapter(flexiAdapter);
            }

            ll_products.addView(view);
        }

        ll_products.requestLayout();
        ll_products.invalidate();
    }

    /**
     * Index-based removal from both lists keeps them aligned. The redraw then gives the remaining
     * rows new indexes, for example rows 0,1,2 become 0,1 after deleting row 1.
     */
    private void deleteStock(int position) {
        productLists.remove(position);
        productIds.remove(position);
        setStockData();
        if (productLists.size() > 0) {

            tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
        } else {
            tv_add_another.setText("+ Add product");
        }
    }


    /**
     * Builds one JSON object per product in list order. It stops at the first problem and returns
     * without sending anything, so a later product's error is only shown after the earlier ones
     * pass.
     */
    private void validateFields() {

        String productName;

        JSONArray productArray = new JSONArray();
        JSONObject jsonObject;


        if (productLists.size() < 1) {
            commonHepAlert(getString(R.string.act_please_add_product_product_edit_activity));
        } else {
            for (int i = 0; i < productLists.size(); i++) {
                productName = productLists.get(i).getProductName();

                //validate fields

                jsonObject = new JSONObject();

                JSONArray jsonArrayFlexiFort = new JSONArray();

                // A quantity of zero or less stops everything, whether it came from an empty field
                // or was never set.
                if (productLists.get(i).getStockQuantity() <= 0) {
                    commonHepAlert(getString(R.string.act_pls_ent_quantity));
                    return;
                } else {
                    try {
                        jsonObject.put("product_id", productLists.get(i).getProductId());
                        jsonObject.put("stock_quantity", productLists.get(i).getStockQuantity());

                        if (productLists.get(i).getFlexiFields().size() > 0) {
                            for (int j = 0; j < productLists.get(i).getFlexiFields().size(); j++) {

                                String answer = productLists.get(i).getFlexiFields().get(j).getAnswer().toString().trim();

                                String title = productLists.get(i).getFlexiFields().get(j).getTitle();
                                String type = productLists.get(i).getFlexiFields().get(j).getType();

                                int questionId = productLists.get(i).getFlexiFields().get(j).getQuestionId();

                                // An empty List answer prints as "[]", so this test catches both
                                // empty text and empty lists. A mandatory empty field of a listed
                                // type shows an alert naming the field title and the product. A
                                // mandatory empty field of any other type ends validation with no
                                // alert.
                                if ((answer.equals("") || answer.equals("[]")) && (productLists.get(i).getFlexiFields().get(j).getMandatory() == 1)) {
                                    if (type.equals("date") || type.equals("time") || type.equals("datetime") || type.equals("date_time") || type.equals("dropdown") || type.equals("number")
                                            || type.equals("text") || type.equals("email") || type.equals("gps") || type.equals("alpha_number") || type.equals("checkbox")) {
                                        commonHepAlert(String.format(getString(R.string.field_mandatory_alert), title, productName));
                                        return;
                                    } else if (type.equals("image") || type.equals("attachment") || type.equals("attachments")) {
                                        commonHepAlert(String.format(getString(R.string.field_mandatory_alert), title, productName));
                                        return;
                                    } else {
                                        return;
                                    }
                                } else {

                                    // The email format is checked only when an email answer is
                                    // present. An empty optional email passes and is sent as "".
                                    if (type.equals("email") && !DeviceUtils.isValidEmail(answer) && !answer.equals("")) {
                                        commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                                        return;
                                    } else {
                                        JSONObject jsonObjectFlexi = new JSONObject();
                                        try {
                                            jsonObjectFlexi.put("question_id", questionId);
                                            jsonObjectFlexi.put("type", type);
                                            // List answers become a JSON array, and any entry
                                            // equal to "EMPTY" is left out. For example
                                            // ["a","EMPTY","b"] is sent as ["a","b"].
                                            if (productLists.get(i).getFlexiFields().get(j).getAnswer() instanceof List) {

                                                List<String> listImages = new ArrayList<>();
                                                listImages = (List<String>) productLists.get(i).getFlexiFields().get(j).getAnswer();
                                                JSONArray jsonArray = new JSONArray();

                                                for (int k = 0; k < listImages.size(); k++) {
                                                    if (!listImages.get(k).toString().equals("EMPTY")) {
                                                        // A fromtotime value that fails to parse is sent
                                                        // unchanged rather than dropped.
                                                        if (productLists.get(i).getFlexiFields().get(j).getType().equals("fromtotime")) {
                                                            try {
                                                                jsonArray.put(sdf_time.format(sdf_date_time.parse(listImages.get(k).toString())));
                                                            } catch (ParseException e) {
                                                                e.printStackTrace();
                                                                jsonArray.put(listImages.get(k).toString());
                                                            }
                                                        } else {
                                                            jsonArray.put(listImages.get(k));
                                                        }
                                                    }
                                                }

                                                jsonObjectFlexi.put("answer", jsonArray);
                                            } else {
                                                // Non-list answers are put into the JSON object as
                                                // they are.
                                                jsonObjectFlexi.put("answer", productLists.get(i).getFlexiFields().get(j).getAnswer());
                                            }

                                            jsonArrayFlexiFort.put(jsonObjectFlexi);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            jsonObject.put("flexi_fields", jsonArrayFlexiFort);
                        } else {
                            jsonObject.put("flexi_fields", new JSONArray());
                        }

                        // If a JSONException happens inside this try, the put is skipped and the
                        // product is left out of the payload.
                        productArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Top-level payload. activity_process_id is added only in edit mode, which tells the
            // server whether this is a new entry or an update to a saved one.
            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("activity_date", activity_date);
                jsonObject1.put("beat_id", beat_id);
                jsonObject1.put("outlet_id", outlet_id);
                jsonObject1.put("activity_id", activity_id);
                jsonObject1.put("default_flag", default_flag);
                jsonObject1.put("stock_products", productArray);
                if (fromListPage) {
                    jsonObject1.put("activity_process_id", activity_process_id);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                NativeUtils.ErrorLog("jsonObject1", jsonObject1.toString());
            }

            // When the flag is 1, the payload is not submitted here. It is passed as a string to
            // BeatCustomSurvey, with FROM marking the edit or add case.
            if (customer_information_flag == 1) {

                Intent intent = new Intent(BeatCompetitorStockEditActivity.this, BeatCustomSurvey.class);

                if (fromListPage) {
                    intent.putExtra("FROM", "INTENT_BEAT_OWN_STOCK_EDIT");
                } else {
                    intent.putExtra("FROM", "INTENT_BEAT_OWN_STOCK_ADD");
                }

                intent.putExtra("jsonObject_product_details", jsonObject1.toString());
                intent.putExtra("activity_process_id", activity_process_id);
                intent.putExtra("outlet_id", outlet_id);
                intent.putExtra("module_id", module_id);
                intent.putExtra("ACTIVITY_DATE", activity_date);
                intent.putExtra("CUSTOMER_DETAILS", customerInformationSetup);

                startActivity(intent);

            } else {
                // The server reply comes back through onSuccessResponse under the same
                // "api/submit_stock" key.
                callPostData("api/submit_stock", jsonObject1, true, false);
            }
        }
    }


    /**
     * Called with a flexi row index and its adapter. Both are stored so the later picker result,
     * crop result and upload reply can find the field to update. Only one pick can be pending at a
     * time, because a new call overwrites both fields.
     */
    public void callIntentPicker(int position, BeatEndMyDayFlexiAdapter adapter) {
        beatEndMyDayFlexiAdapter = adapter;
        uploadPosition = position;
        CropImage.startPickImageActivity(this);
    }

    /**
     * The map result arrives under INTENT_GPS and is written to the stored adapter row.
     */
    public void callGpsPicker(int position, BeatEndMyDayFlexiAdapter adapter) {
        beatEndMyDayFlexiAdapter = adapter;
        uploadPosition = position;
        Intent intent = new Intent(this, MapActivity.class);
        startActivityForResult(intent, INTENT_GPS);
    }

    /**
     * Expects a GPS answer shaped like ["lat,lng", address], the shape the INTENT_GPS handler
     * writes. For example "12.5,77.6" is split into 12.5 and 77.6. Nothing opens when the answer
     * is not a non-empty list.
     */
    public void callGpsView(int position, BeatEndMyDayFlexiAdapter adapter) {
        beatEndMyDayFlexiAdapter = adapter;
        List<String> strings = new ArrayList<>();
        if (adapter.endMyDayFlexiList.get(position).getAnswer() instanceof List) {
            strings = (List<String>) adapter.endMyDayFlexiList.get(position).getAnswer();
        }
        uploadPosition = position;
        if (strings.size() > 0) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("LATITUDE", strings.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", strings.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", strings.get(1));
            startActivityForResult(intent, INTENT_GPS);
        }
    }

    /**
     * Replaces the field's whole answer with the list it is given and redraws the adapter.
     */
    public void removeAttachmentView(int position, List<String> answer, BeatEndMyDayFlexiAdapter adapter) {
        beatEndMyDayFlexiAdapter = adapter;
        uploadPosition = position;
        beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(answer);
        if (beatEndMyDayFlexiAdapter != null) {
            beatEndMyDayFlexiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter that last called one of the picker methods. All result handlers write into it
     * through uploadPosition.
     */
    BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter;

    /**
     * Sends the file as the "attachment" part, tagged with image_type "retail". The reply is
     * handled in the "api/claim_attachments" case of onSuccessResponse.
     */
    private void uploadFile(String filename) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filename, jsonObject, true);
    }


    /**
     * Dispatches on the API path used by callPostData and callPostUpload. A null or false status
     * in either case shows the generic successNoAlert dialog.
     */
    @Override
    public void onSuccessResponse(String apiConstant, String responseBody) {
        SuccessResult successResult;
        Gson gson;
        JsonReader reader;
        switch (apiConstant) {
            case "api/claim_attachments":
                gson = new Gson();
                reader = NativeUtils.getJsonReader(responseBody);
                successResult = gson.fromJson(reader, SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        if (uploadPosition >= 0) {
                            if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.size() > 0) {
                                // An image field keeps only the newest attachment value. Other
                                // types append to their existing list, starting a new one when the
                                // answer text is "". For example ["a"] becomes ["a","b"].
                                if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getType().equals("image")) {
                                    beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(successResult.getAttachments());
                                } else {
                                    List<String> strings = new ArrayList<>();
                                    if (!beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getAnswer().toString().equals("")) {
                                        strings = (List<String>) beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getAnswer();
                                    }
                                    strings.add(successResult.getAttachments());
                                    beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(strings);
                                }

                                if (beatEndMyDayFlexiAdapter != null) {
                                    beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            case "api/submit_stock":
                gson = new Gson();
                reader = NativeUtils.getJsonReader(responseBody);
                successResult = gson.fromJson(reader, SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        // State changes wait for the user to close the message. Then both session
                        // flags are set and the screen finishes.
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                // onResume checks this flag, so it makes this screen finish
                                // whenever it comes back into view.
                                LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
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
        }
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        switch (request) {
            // Appends the picked product at the end, then rebuilds productIds from the full list
            // and redraws all rows. The other fields are read again from this activity's own
            // launching intent.
            case INTENT_ADD_ANOTHER_PRODUCT:
                if (result == RESULT_OK && data != null) {
                    tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
                    productLists.add((BeatEditProductListResponse.SalesProduct) data.getSerializableExtra("PRODUCT_ITEM"));

                    beat_id = getIntent().getStringExtra("BEAT_ID");
                    outlet_id = getIntent().getStringExtra("OUTLET_ID");
                    module_id = getIntent().getStringExtra("MODULE_ID");
                    sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
                    default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
                    activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
                    customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", -1);

                    productIds.clear();

                    for (BeatEditProductListResponse.SalesProduct product : productLists) {
                        productIds.add(String.valueOf(product.getProductId()));
                    }

                    // The product picker's result replaces the stored customer details.
                    customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) data.getSerializableExtra("CUSTOMER_DETAILS");

                    setStockData();
                }
                break;
            // image picker result
            case 200:
                if (result == RESULT_OK) {

                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    if (imageUri != null) {

                        // A PDF is accepted only when the target flexi field's pdf flag is 1.
                        // Otherwise non-image files get the "not supported" alert.
                        boolean pdfFlag = false;
                        if (uploadPosition >= 0) {
                            if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.size() > 0) {
                                if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getPdfFlag() == 1) {
                                    pdfFlag = true;
                                }
                            }
                        }
                        // Image files go to the cropper first, and their upload starts from the
                        // 203 result. PDFs are uploaded directly.
                        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                            String mimeType = ImageUtils.getMimeType(this, imageUri);
                            if (mimeType != null && mimeType.contains("image")) {
                                CropImage.activity(imageUri).
                                        setGuidelines(CropImageView.Guidelines.ON).
                                        setInitialCropWindowPaddingRatio(0)
                                        .setMultiTouchEnabled(true).
                                        start(this);
                            } else {
                                if (pdfFlag && mimeType != null && mimeType.contains("pdf")) {
                                    File out = ImageUtils.convertUriToFile(this, imageUri);
                                    if (out.exists()) {
                                        long size_kb = ImageUtils.getFileLengthInKb(out);
                                        // The limit is 2048 KB (2 MB), so a 2049 KB PDF is
                                        // refused. The content: branch checks the same size.
                                        if (size_kb <= 2048) {
                                            uploadFile(out.getAbsolutePath());
                                        } else {
                                            commonHepAlert(getString(R.string.file_size_alert));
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
                                    CropImage.activity(imageUri).
                                            setGuidelines(CropImageView.Guidelines.ON).
                                            setInitialCropWindowPaddingRatio(0)
                                            .setMultiTouchEnabled(true).
                                            start(this);
                                } else {
                                    if (pdfFlag && mimeType.contains("pdf")) {
                                        Uri out = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
                                        File outfile = new File(URI.create(out.toString()));
                                        if (outfile.exists()) {
                                            long size_kb = ImageUtils.getFileLengthInKb(outfile);
                                            if (size_kb <= 2048) {
                                                uploadFile(outfile.getAbsolutePath());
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
                    }
                }
                break;
            case INTENT_GPS:
                if (result == RESULT_OK) {
                    // Stores the answer as ["lat,lng", address], which is the layout callGpsView
                    // reads back.
                    List<String> strings = new ArrayList<>();
                    strings.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                    strings.add(data.getStringExtra("ADDRESS"));
                    beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(strings);
                    if (beatEndMyDayFlexiAdapter != null) {
                        beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case INTENT_CHANGE_PRODUCT:
                if (result == RESULT_OK && data != null) {
                    // The replacement is appended instead of put at the old index, so the swapped
                    // row moves to the end. For example, rows A,B,C with B changed to D become
                    // A,C,D.
                    productLists.remove(selectedPosition);
                    productLists.add((BeatEditProductListResponse.SalesProduct) data.getSerializableExtra("PRODUCT_ITEM"));

                    beat_id = getIntent().getStringExtra("BEAT_ID");
                    outlet_id = getIntent().getStringExtra("OUTLET_ID");
                    module_id = getIntent().getStringExtra("MODULE_ID");
                    sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
                    default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
                    activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
                    customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", -1);

                    productIds.clear();

                    for (BeatEditProductListResponse.SalesProduct product : productLists) {
                        productIds.add(String.valueOf(product.getProductId()));
                    }

                    customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) data.getSerializableExtra("CUSTOMER_DETAILS");

                    setStockData();
                }
                break;
            // crop result
            case 203:
                // Only these two results are handled. The cropped file is uploaded on success, and
                // the 204 result shows the crop error.
                if (result == RESULT_OK || result == 204) {
                    CropImage.ActivityResult processResult = CropImage.getActivityResult(data);
                    if (result == RESULT_OK) {

                        NativeUtils.ErrorLog("Cropping", "" + processResult.getUri().toString());

                        File out = new File(URI.create(processResult.getUri().toString()));

                        if (out.exists()) {
                            uploadFile(out.getAbsolutePath());
                        }

                    } else if (result == 204) {
                        commonHepAlert("Cropping failed: " + processResult.getError());
                    }
                }
                break;
        }
    }


    /**
     * Collapses the first expanded row other than the tapped one and stops. This works because
     * each opening tap closes the previous open row, so at most one other row is open.
     */
    private void goneOthersViews(int position, LinearLayout parentLayout) {
        if (parentLayout.getChildCount() > 0) {
            for (int i = 0; i < parentLayout.getChildCount(); i++) {
                View view = parentLayout.getChildAt(i);
                LinearLayout ll_hide_parent = view.findViewById(R.id.ll_hide_parent);
                ImageView iv_arrow = view.findViewById(R.id.iv_arrow);
                if (i != position && ll_hide_parent.getVisibility() == View.VISIBLE) {
                    ll_hide_parent.setVisibility(View.GONE);
                    iv_arrow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_next_arrow));
                    return;
                }
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(boolean granted, int INTENT) {
    }

    /**
     * Closes this screen on return once beatProductToOwnSalesFlag is set, for example after a
     * successful submit from a later screen in this flow.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
            finish();
        }
    }

    /**
     * Returns false for the base class's location hook. onLocationResponse below is left empty.
     */
    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }
}
