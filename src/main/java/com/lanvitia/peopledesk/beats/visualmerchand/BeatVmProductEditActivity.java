/*
 * Builds a screen where the user enters a quantity and optional per-product flexi fields for one
 * or more products, then sends the result in one of three ways. Offline promoter stock is saved
 * locally through RetailUtils, a customer-information flow is handed to BeatCustomSurvey, and any
 * other case is posted to api/submit_vm. The activity opens either with a single new PRODUCT_ITEM
 * or, from VM_SALES_LIST, with an existing product list to edit. Flexi-field adapters call the
 * public picker methods, which store the adapter and row index in shared fields. onActivityResult
 * and onSuccessResponse later read those fields to write GPS points and uploaded attachments back
 * into the row. Images go from pick (request 200) to crop (203) to upload, and the upload reply
 * fills the field's answer.
 */
package com.lanvitia.peopledesk.beats.visualmerchand;

import android.content.ContentResolver;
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
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.beatoffline.BeatOfflineProductListActivity;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayFlexiAdapter;
import com.lanvitia.peopledesk.beats.products.BeatProductListActivity;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.RetailUtils;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;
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
 * Rows are rebuilt from productLists on every change, and each row's listeners capture its index.
 * Any add or remove must therefore be followed by setProductData so the captured positions match
 * the list again.
 */
public class BeatVmProductEditActivity extends LanvitiaBaseActivity {
    TextView tv_add_another, tv_confirm;
    /**
     * Holds the products being edited. It is kept index-aligned with productIds, and deleteStock
     * removes the same index from both.
     */
    List<BeatEditProductListResponse.SalesProduct> productLists = new ArrayList<>();
    LinearLayout ll_products;
    String beat_id= "", outlet_id= "", module_id= "",activity_date= "";
    /**
     * uploadPosition is the row in beatEndMyDayFlexiAdapter's list that the current picker, GPS or
     * upload result applies to. It stays -1 until a flexi-field callback sets it.
     */
    int activity_id = -1, default_flag = -1,customer_information_flag = -1,activity_process_id = -1,uploadPosition = -1;
    /**
     * Product ids as strings, in the same order as productLists. They are passed to the product
     * list screen as PRODUCT_IDS.
     */
    List<String> productIds = new ArrayList<String>();
    /**
     * Request codes for activities started here. The image picker and cropper results arrive under
     * the literal codes 200 and 203 in onActivityResult.
     */
    public final int INTENT_ADD_ANOTHER_PRODUCT = 101, INTENT_GPS = 103;
    /**
     * Holds only the adapter that most recently called a picker method. Each row builds its own
     * adapter, so results are written to whichever row's adapter asked last.
     */
    BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter;
    /**
     * Used together with sdf_time to cut a fromtotime answer down to its time part. For example, a
     * value in yyyy-MM-dd HH:mm:ss form is parsed and re-emitted as HH:mm:ss only. A value that
     * does not parse is sent unchanged.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    /**
     * True when opened from VM_SALES_LIST to edit an existing entry. In that mode add-another,
     * delete and the product filter are hidden, and activity_process_id is sent.
     */
    boolean fromListPage = false;
    BeatProductListResponse.CustomerInformationSetup customerInformationSetup;
    /**
     * Selects variant behaviour. "promoter_stock" adds MRP to the summary and, with the offline
     * flag "1", uses local saving. "deploy_posm" shows and enforces the available quantity.
     */
    private String sub_module_type = "";
    /**
     * Both flags come from whether the extra is present, not from its value.
     */
    boolean isViewOnlyflag = false,isOfflineFilter=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_beat_vm_product_edit, this);
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Dispatches on the endpoint path that was called. Only the submit and attachment upload
     * replies are acted on.
     */
    @Override
    public void onSuccessResponse(String url, String response) {
        switch (url) {

            // After a successful submit, pressing OK sets the static session flags before
            // finishing. beatProductToOwnSalesFlag also makes onResume close this screen whenever
            // it is shown again.
            case "api/submit_vm":
                SuccessResult successResult = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult != null) {
                    if (successResult.getStatus()) {
                        commonHepAlertCallBack(successResult.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
                                finish();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    } else {
                        // A reply with status false and a reply that does not parse both go to the
                        // same generic handler.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;
            // Reply to uploadFile. The returned attachment is stored in the flexi field at
            // uploadPosition of the adapter saved by callIntentPicker.
            case "api/claim_attachments":
                SuccessResult successResult2 = new Gson().fromJson(NativeUtils.getJsonReader(response), SuccessResult.class);
                if (successResult2 == null) {
                    NativeUtils.successNoAlert(this);
                    break;
                }
                if (!successResult2.getStatus()) {
                    NativeUtils.successNoAlert(this);
                    break;
                }
                // Skips the update when no picker call has set a row yet or when the adapter list
                // is empty.
                if (uploadPosition >= 0) {
                    if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.size() > 0) {
                        // An "image" field holds one attachment, so its answer is replaced. Other
                        // types collect attachments: a field with an empty answer starts a new
                        // list, and a non-empty answer is cast to List<String> and appended to.
                        if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getType().equals("image")) {
                            beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(successResult2.getAttachments());
                        }else {
                            List<String> value = new ArrayList<>();
                            if (!beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getAnswer().toString().equals("")){
                                value = (List<String>) beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getAnswer();
                            }
                            value.add(successResult2.getAttachments());
                            beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(value);
                        }
                        // Redraws the adapter's rows so the newly stored attachment appears.
                        if (beatEndMyDayFlexiAdapter != null) {
                            beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String url, String response) {
    }


    @Override
    public boolean callLocationMain() {
        return false;
    }


    @Override
    protected void initViews() {
        // The header title is changed only when a non-empty TITLE extra is supplied.
        if (getIntent().getStringExtra("TITLE") != null) {
            if (!getIntent().getStringExtra("TITLE").equals("")) {
                setHeaderCustomActionBar(getIntent().getStringExtra("TITLE"));
            }
        }
        ll_products = findViewById(R.id.ll_products);
        tv_add_another = findViewById(R.id.tv_add_another);
        tv_confirm = findViewById(R.id.tv_confirm);
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
        customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", -1);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        isViewOnlyflag=getIntent().hasExtra("OFFLINE_VIEW_SALE");
        isOfflineFilter=getIntent().hasExtra("SHOW_OFFLINE_FILTER");
        // Called with no views, so in view-only mode it changes the whole screen: the header reads
        // view stock, and add-another and confirm are hidden.
        updateUiForViewOnly();
        // The variant string stays "" unless the extra is given, which means neither
        // promoter_stock nor deploy_posm behaviour applies.
        if(getIntent().hasExtra("SUB_MODULE_TYPE"))
            sub_module_type=getIntent().getStringExtra("SUB_MODULE_TYPE");
        // Edit mode takes the whole product list from the FLEXI__DEFINED_FIELDS extra. productIds
        // is filled in the same order so the two lists stay aligned.
        if (getIntent().getStringExtra("FROM") != null && getIntent().getStringExtra("FROM").equals("VM_SALES_LIST")) {
            fromListPage = true;
            activity_process_id = getIntent().getIntExtra("ACTIVITY_PROCESS_ID", -1);
            productLists.addAll((List<BeatEditProductListResponse.SalesProduct>) getIntent().getSerializableExtra("FLEXI__DEFINED_FIELDS"));
            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");
            for (BeatEditProductListResponse.SalesProduct salesProduct : productLists) {
                productIds.add(String.valueOf(salesProduct.getProductId()));
            }
        } else {
            fromListPage = false;
            BeatEditProductListResponse.SalesProduct salesProduct = (BeatEditProductListResponse.SalesProduct) getIntent().getSerializableExtra("PRODUCT_ITEM");
            salesProduct.setQuantity(0);
            productLists.add(salesProduct);
            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");
            productIds.add(String.valueOf(productLists.get(0).getProductId()));
        }
        if (fromListPage) {
            tv_add_another.setVisibility(View.GONE);
        }
        // The "add another" wording is used only while at least one product is listed. deleteStock
        // switches it back when the list empties.
        if (productLists.size() > 0) {
            setProductData();
            tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
        }

        tv_add_another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in;
                // The offline product list is opened only for promoter stock while the session
                // offline flag is "1". Every other case uses the online product list.
                if(sub_module_type.equals("promoter_stock")&& LanvitiaSessionManager.getOfflineFlag().equals("1")) {
                    in = new Intent(BeatVmProductEditActivity.this, BeatOfflineProductListActivity.class);
                    in.putExtra("FROM_PROMOTER_STOCK", "FROM_PROMOTER_STOCK");
                }else {
                    in = new Intent(BeatVmProductEditActivity.this, BeatProductListActivity.class);
                }
                in.putExtra("FROM", "PRODUCT_PAGE");
                in.putExtra("BEAT_ID", beat_id);
                in.putExtra("OUTLET_ID", outlet_id);
                in.putExtra("MODULE_ID", module_id);
                in.putExtra("SUB_MODULE_ID", activity_id);
                in.putExtra("DEFAULT_FLAG", default_flag);
                // The cast holds because productIds is created as an ArrayList.
                in.putExtra("PRODUCT_IDS", (ArrayList<String>) productIds);
                in.putExtra("ACTIVITY_DATE", activity_date);
                if(isOfflineFilter)
                    in.putExtra("SHOW_OFFLINE_FILTER", "SHOW_OFFLINE_FILTER");
                if(getIntent().hasExtra("REDIRECT_START_QRCAMERA"))
                    in.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                // The picked product comes back through onActivityResult under
                // INTENT_ADD_ANOTHER_PRODUCT.
                startActivityForResult(in, INTENT_ADD_ANOTHER_PRODUCT);
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty list gets an alert here. validateFields repeats the same check with a
                // string resource.
                if (productLists.size() > 0) {
                    validateFields();
                } else {
                    commonHepAlert("Please add products");
                }
            }
        });
    }

    /**
     * Works in two modes and only when isViewOnlyflag is set. With views passed, the quantity box
     * is disabled and any other view is hidden. With no views, the screen-level header and buttons
     * are changed instead.
     */
    private void updateUiForViewOnly(View... views) {
        if(isViewOnlyflag){
            if(views.length>0) {
                for (View view : views){
                    if(view.getId()==R.id.et_quantity)
                        view.setEnabled(false);
                    else
                        view.setVisibility(View.GONE);
                }
            }else {
                setHeaderCustomActionBar(getString(R.string.view_stock));
                tv_add_another.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the container and inflates one row per product in list order, binding name, quantity,
     * summary text, flexi fields and listeners to index i.
     */
    private void setProductData() {
        ll_products.removeAllViews();
        ll_products.removeAllViewsInLayout();
        for (int i = 0; i < productLists.size(); i++) {
            // Rows are inflated without a parent, so each is attached only by the addView at the
            // end of the loop.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View item = inflater.inflate(R.layout.row_beat_vm_products, null);
            RelativeLayout rlProductNameOnly = item.findViewById(R.id.rl_product_name_only);
            LinearLayout ll_hide_parent = item.findViewById(R.id.ll_hide_parent);
            ImageView iv_arrow = item.findViewById(R.id.iv_arrow);
            TextView tv_product_name = item.findViewById(R.id.tv_product_name);
            ImageView iv_delete = item.findViewById(R.id.iv_delete);
            TextView tv_product_text = item.findViewById(R.id.tv_product_text);
            View v_divider = item.findViewById(R.id.v_divider);
            TextView tv_product_qty_rs = item.findViewById(R.id.tv_product_qty_rs);
            TextView tv_available_qty = item.findViewById(R.id.tv_product_available_qty);
            RecyclerView rv_flexi_fields = item.findViewById(R.id.rv_flexi_fields);
            EditText et_quantity = item.findViewById(R.id.et_quantity);
            RelativeLayout rlProductFilter = item.findViewById(R.id.rl_product_filter);
            TextView tv_confirm_quantity=item.findViewById(R.id.tv_confirm_quantity);
            // The label text depends on the variant. The "1" passed with it marks the label as
            // required.
            String confirmText=sub_module_type.equals("promoter_stock")?"Stock Quantity":"Confirm Quantity";
            NativeUtils.setSuperscriptTextForValidation(tv_confirm_quantity,confirmText,"1");
            // In view-only mode this disables each row's quantity box and hides its delete icon.
            updateUiForViewOnly(iv_delete, et_quantity);
            // Only the last row starts expanded. Tapping a header opens or closes rows after that.
            if (i == productLists.size() - 1) {
                ll_hide_parent.setVisibility(View.VISIBLE);
            }
            // Delete and the product filter exist only for new entries. Edit mode leaves them at
            // their layout defaults.
            if (!fromListPage) {
                rlProductFilter.setVisibility(View.VISIBLE);
                v_divider.setVisibility(View.VISIBLE);
                tv_product_text.setText(productLists.get(i).getProductName());
                final int position = i;
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        NativeUtils.callNativeAlert(BeatVmProductEditActivity.this, null, "", "Do you want to remove this product ?", false, getString(R.string.alert_dialog_ok), getString(R.string.alert_dialog_cancel), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                // Uses the index captured when the row was built. This stays valid
                                // because deleteStock rebuilds every row afterwards.
                                deleteStock(position);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                    }
                });
            }
            tv_product_name.setText(productLists.get(i).getProductName());
            // In edit mode the quantity is read from the second defined field when the first has a
            // non-empty answer. It is parsed as a double and truncated, so "12.0" becomes 12.
            // Otherwise a quantity of 0 shows as an empty box.
            if(fromListPage && !((SurveyClaimFields)(productLists.get(i).getDefinedFields()).get(0)).getAnswer().toString().equals("")) {
                productLists.get(i).setQuantity((int) Double.parseDouble(((SurveyClaimFields) (productLists.get(i).getDefinedFields()).get(1)).getAnswer().toString()));
                et_quantity.setText(String.valueOf((int) productLists.get(i).getQuantity()));
            }else if(productLists.get(i).getQuantity() == 0) {
                productLists.get(i).setQuantity(0);
                et_quantity.setText("");
            } else
                et_quantity.setText(String.valueOf((int) productLists.get(i).getQuantity()));
            // For deploy_posm the available stock is shown. The text watcher below also uses it as
            // the upper limit.
            if(sub_module_type.equals("deploy_posm")) {
                tv_available_qty.setVisibility(View.VISIBLE);
                tv_available_qty.setText("Available Quantity - " + productLists.get(i).getAvailable());
            }else {
                tv_available_qty.setVisibility(View.GONE);
            }
            if(sub_module_type.equals("promoter_stock"))
                tv_product_qty_rs.setText("Qty - " + (int) productLists.get(i).getQuantity() + " units" + " | MRP : " + productLists.get(i).getCalculativePrice());
            else
                tv_product_qty_rs.setText("Qty - " + (int) productLists.get(i).getQuantity() + " units");
            final int position = i;
            // onTextChanged runs first on every edit. It parses the text into the quantity,
            // refreshes the summary and copies the quantity into the first defined field.
            // afterTextChanged then enforces the deploy_posm limit.
            et_quantity.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                    // For example, with 5 available, typing 7 shows the alert, clears the box and
                    // resets the quantity to 0.
                    if(s.length()>0&& sub_module_type.equals("deploy_posm")){
                        if(Integer.parseInt(s.toString().trim())>productLists.get(position).getAvailable()){
                            commonHepAlert("Entered quantity should be less than or equal to '"+productLists.get(position).getAvailable()+"'");
                            // The watcher is detached while clearing the text so the clear does
                            // not call back into this same listener.
                            et_quantity.removeTextChangedListener(this);
                            s.replace(0, (s.toString()).length(), "");
                            et_quantity.addTextChangedListener(this);
                            productLists.get(position).setQuantity(0);
                            if(sub_module_type.equals("promoter_stock"))
                                tv_product_qty_rs.setText("Qty - " + (int) productLists.get(position).getQuantity() + " units" + " | MRP : " + productLists.get(position).getCalculativePrice());
                            else
                                tv_product_qty_rs.setText("Qty - " + (int) productLists.get(position).getQuantity() + " units ");
                        }
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > 0) {
                        // An empty box means quantity 0, which setVmProductDetails later rejects.
                        productLists.get(position).setQuantity(Integer.parseInt(et_quantity.getText().toString().trim()));
                    } else {
                        productLists.get(position).setQuantity(0);
                    }
                    if(sub_module_type.equals("promoter_stock"))
                        tv_product_qty_rs.setText("Qty - " + (int) productLists.get(position).getQuantity() + " units" + " | MRP : " + productLists.get(position).getCalculativePrice());
                    else
                        tv_product_qty_rs.setText("Qty - " + (int) productLists.get(position).getQuantity() + " units ");
                    ((SurveyClaimFields) (productLists.get(position).getDefinedFields()).get(0)).setAnswer(productLists.get(position).getQuantity());
                }
            });
            // A row with flexi fields gets its own adapter over that product's field list. The
            // adapter's row index and the adapter itself reach the picker methods below as their
            // arguments.
            if (productLists.get(i).getFlexiFields().size() > 0) {
                rv_flexi_fields.setLayoutManager(new LinearLayoutManager(BeatVmProductEditActivity.this, LinearLayoutManager.VERTICAL, false));
                rv_flexi_fields.setItemAnimator(new DefaultItemAnimator());
                ViewCompat.setNestedScrollingEnabled(rv_flexi_fields, false);
                rv_flexi_fields.setAdapter(new BeatEndMyDayFlexiAdapter(BeatVmProductEditActivity.this, productLists.get(i).getFlexiFields()));
            }
            // Works as an accordion. Expanding a row asks goneOthersViews to collapse another open
            // row, and tapping an open row collapses it.
            rlProductNameOnly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ll_hide_parent.getVisibility() == View.GONE) {
                        ll_hide_parent.setVisibility(View.VISIBLE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatVmProductEditActivity.this, R.drawable.ic_dropdown_arrow_icon));
                        goneOthersViews(position, ll_products);
                    } else {
                        ll_hide_parent.setVisibility(View.GONE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatVmProductEditActivity.this, R.drawable.ic_next_arrow));
                    }
                }
            });
            ll_products.addView(item);
        }
        // Forces the container to measure and draw again after its children were replaced.
        ll_products.requestLayout();
        ll_products.invalidate();
    }

    /**
     * Removes the same index from both parallel lists, then rebuilds all rows so every listener
     * captures its new position.
     */
    private void deleteStock(int position) {
        productLists.remove(position);
        productIds.remove(position);
        setProductData();
        if(productLists.size()>0){
            tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
        }else {
            tv_add_another.setText(R.string.plus_add_product);
        }
    }

    /**
     * Collapses the first expanded row other than post and then stops, which relies on at most one
     * other row being open. For example, with rows 0 to 2 and row 2 open, tapping row 0 opens row
     * 0 and collapses row 2.
     */
    private void goneOthersViews(int post, LinearLayout views) {
        if (views.getChildCount() > 0) {
            for (int i = 0; i < views.getChildCount(); i++) {
                View item = views.getChildAt(i);
                LinearLayout ll_hide_parent = item.findViewById(R.id.ll_hide_parent);
                ImageView iv_arrow = item.findViewById(R.id.iv_arrow);
                if (i != post) {
                    if (ll_hide_parent.getVisibility() == View.VISIBLE) {
                        ll_hide_parent.setVisibility(View.GONE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatVmProductEditActivity.this, R.drawable.ic_next_arrow));
                        break;
                    }
                }
            }
        }
    }
    /** Upload Image CALL */
    private void uploadFile(String filePath) {
        // The file is sent under the "attachment" part with image_type "retail". The reply is
        // handled by the api/claim_attachments case in onSuccessResponse.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject, true);
    }

    public void callIntentPicker(int post, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        // The adapter and row are stored before the picker opens because the picked file arrives
        // later, in onActivityResult under code 200.
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = post;
        /*Pick the Image*/
        CropImage.startPickImageActivity(this);
    }

    /** Remove Image */
    public void removeAttachmentView(int post, List<String> imageList, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        // Replaces the field's answer with the list passed in, which is the attachment list after
        // a removal, then redraws the rows.
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = post;
        beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(imageList);
        if (this.beatEndMyDayFlexiAdapter != null) {
            beatEndMyDayFlexiAdapter.notifyDataSetChanged();
        }
    }
    /** GPS CALL */
    public void callGpsPicker(int post, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        // The chosen location comes back under INTENT_GPS and becomes this row's answer.
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = post;
        Intent intent = new Intent(this, MapActivity.class);
        startActivityForResult(intent, INTENT_GPS);
    }
    /** GPS VIEW CALL */
    public void callGpsView(int post,BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        // The map opens only when the answer is a non-empty List. The list is read as ["lat,lng",
        // address], so "12.9,77.5" yields latitude "12.9" and longitude "77.5".
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        List<String> gpsArray = new ArrayList<>();
        if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(post).getAnswer() instanceof List)
            gpsArray = (List<String>) beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(post).getAnswer();
        uploadPosition = post;
        if (gpsArray.size()>0){
            Intent in = new Intent(this, MapActivity.class);
            in.putExtra("LATITUDE", gpsArray.get(0).toString().split(",")[0]);
            in.putExtra("LONGITUDE", gpsArray.get(0).toString().split(",")[1]);
            in.putExtra("ADDRESS", gpsArray.get(1));
            // Uses the same request code as picking, so a location chosen on the map overwrites
            // this row's answer.
            startActivityForResult(in, INTENT_GPS);
        }

    }

    /**
     * Two paths. Offline promoter stock builds the payload and stores it locally under a generated
     * invoice id. Every other case builds it only after validation passes, then opens the customer
     * survey or posts it to the server.
     */
    private void validateFields() {
        if(sub_module_type.equals("promoter_stock")&& LanvitiaSessionManager.getOfflineFlag().equals("1")){
            JSONArray jsonArray_product_details = new JSONArray();
            SkuSalesListEntity skuSalesListEntity = new SkuSalesListEntity();
            if (productLists.size() < 1) {
                commonHepAlert(getString(R.string.act_please_add_product_product_edit_activity));
                return;
            }
            JSONObject jsonObject_sales_details = new JSONObject();
            try {
                // total_products is the row count and total is always 0. The same pair is sent on
                // both paths.
                jsonObject_sales_details.put("total_products", productLists.size());
                jsonObject_sales_details.put("total", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Fills the product array and shows its own alert when a product fails. On this path
            // the summary is still built, but it is saved only when this returned true.
            boolean success = setVmProductDetails(jsonArray_product_details);
            JSONObject jsonObject_ca_summary = new JSONObject();
            try {
                jsonObject_ca_summary.put("activity_date", activity_date);
                jsonObject_ca_summary.put("beat_id", beat_id);
                jsonObject_ca_summary.put("outlet_id", outlet_id);
                jsonObject_ca_summary.put("activity_id", activity_id);
                jsonObject_ca_summary.put("default_flag", default_flag);
                jsonObject_ca_summary.put("sales_products", jsonArray_product_details);
                jsonObject_ca_summary.put("sales_details", jsonObject_sales_details);
                // activity_process_id is sent only when editing an existing entry.
                if (fromListPage)
                    jsonObject_ca_summary.put("activity_process_id", activity_process_id);

                String invoiceId = NativeUtils.generateInvoiceId(this);
                skuSalesListEntity.setJson_field(jsonObject_ca_summary.toString());
                skuSalesListEntity.setDate(activity_date);
                skuSalesListEntity.setInvoice_id(invoiceId);
                // The local record is tagged PROMOTER and keyed by the generated invoice id, with
                // the payload kept as a JSON string.
                skuSalesListEntity.setActivityFor("PROMOTER");
                if (success){
                    // A successful save sets the same session flags as an online submit, so the
                    // caller's page refreshes and this screen closes.
                    RetailUtils.saveActivityList(this, skuSalesListEntity, new RetailUtils.OnSuccess() {
                        @Override
                        public void onOperationSuccess(boolean success) {
                            if (success) {
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
                                finish();
                            } else
                                NativeUtils.commonHepAlert(BeatVmProductEditActivity.this, "Save failed, try again", false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                NativeUtils.ErrorLog("jsonObject1", jsonObject_ca_summary.toString());
            }
        }else {
            JSONArray jsonArray_product_details = new JSONArray();
            if (productLists.size() < 1) {
                commonHepAlert(getString(R.string.act_please_add_product_product_edit_activity));
                return;
            }
            JSONObject jsonObject_sales_details = new JSONObject();
            try {
                jsonObject_sales_details.put("total_products", productLists.size());
                jsonObject_sales_details.put("total", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Nothing is built or sent unless every product passed validation.
            boolean success = setVmProductDetails(jsonArray_product_details);
            if (success) {
                JSONObject jsonObject_ca_summary = new JSONObject();
                try {
                    jsonObject_ca_summary.put("activity_date", activity_date);
                    jsonObject_ca_summary.put("beat_id", beat_id);
                    jsonObject_ca_summary.put("outlet_id", outlet_id);
                    jsonObject_ca_summary.put("activity_id", activity_id);
                    jsonObject_ca_summary.put("default_flag", default_flag);
                    jsonObject_ca_summary.put("sales_products", jsonArray_product_details);
                    jsonObject_ca_summary.put("sales_details", jsonObject_sales_details);
                    if (fromListPage)
                        jsonObject_ca_summary.put("activity_process_id", activity_process_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                    NativeUtils.ErrorLog("jsonObject1", jsonObject_ca_summary.toString());
                }
                // With customer information enabled, the payload goes to BeatCustomSurvey as a
                // JSON string along with the customer setup instead of being posted here.
                if (customer_information_flag == 1) {
                    Intent i = new Intent(BeatVmProductEditActivity.this, BeatCustomSurvey.class);
                    if (fromListPage) {
                        i.putExtra("FROM", "INTENT_BEAT_VM_EDIT");
                    } else
                        i.putExtra("FROM", "INTENT_BEAT_VM_ADD");
                    i.putExtra("jsonObject_product_details", jsonObject_ca_summary.toString());
                    i.putExtra("activity_process_id", activity_process_id);
                    i.putExtra("outlet_id", outlet_id);
                    i.putExtra("module_id", module_id);
                    i.putExtra("ACTIVITY_DATE", activity_date);
                    i.putExtra("CUSTOMER_DETAILS", customerInformationSetup);
                    startActivity(i);
                } else {
                    // The reply is handled in the api/submit_vm case of onSuccessResponse.
                    callPostData("api/submit_vm", jsonObject_ca_summary, true, false);
                }
            }
        }
    }

    /**
     * Appends one JSON object per product to the given array. It returns true only when every
     * product was serialized, and stops at the first invalid product after showing an alert. A
     * quantity of 0 or less fails immediately.
     */
    private boolean setVmProductDetails(JSONArray jsonArray_sales_product) {
        int success_count = 0;
        try {
            for (int i = 0; i < productLists.size(); i++) {
                String product_name = productLists.get(i).getProductName();
                JSONArray jsonArray_field_values = new JSONArray();
                JSONObject jsonObject_fieldValues = new JSONObject();
                if (productLists.get(i).getQuantity() <= 0) {
                    commonHepAlert(getString(R.string.act_pls_ent_valid_quantity));
                    return false;
                }
                try {
                    jsonObject_fieldValues.put("product_id", productLists.get(i).getProductId());
                    jsonObject_fieldValues.put("selling_price", productLists.get(i).getSellingPrice());
                    jsonObject_fieldValues.put("quantity", productLists.get(i).getQuantity());
                    jsonObject_fieldValues.put("sub_total", productLists.get(i).getSubTotal());
                    jsonObject_fieldValues.put("product_name", productLists.get(i).getProductName());
                    jsonObject_fieldValues.put("calculative_price", productLists.get(i).getCalculativePrice());
                    if (productLists.get(i).getFlexiFields().size() > 0) {
                        //Dynamic fields
                        for (int ii = 0; ii < productLists.get(i).getFlexiFields().size(); ii++) {

                            String titleN=((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getTitle();
                            String typeN=((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getType();
                            int question_idN=((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getQuestionId();
                            String valueN;
                            // A dropdown's value is the id of the first option whose selected flag
                            // is "1", or "" if none is selected. A checkbox becomes "Y" if any
                            // option is selected. These values are used only for the checks below;
                            // the sent answer comes from getAnswer.
                            if (typeN.equals("dropdown")) {
                                String selectedId = "";
                                for (int iii = 0; iii < ((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getValues().size(); iii++) {
                                    if (((ListDialogResponse) ((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getValues().get(iii)).getSelected().equals("1")) {
                                        selectedId = String.valueOf(((ListDialogResponse) ((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getValues().get(iii)).getId());
                                        break;
                                    }
                                }
                                valueN=selectedId;
                            } else if (typeN.equals("checkbox")) {
                                List<String> stringList = new ArrayList<>();
                                for (int iii = 0; iii < ((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getValues().size(); iii++) {
                                    if (((ListDialogResponse) ((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getValues().get(iii)).getSelected().equals("1")) {
                                        stringList.add(String.valueOf(((ListDialogResponse) ((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getValues().get(iii)).getId()));
                                    }
                                }
                                if (stringList.size() > 0)
                                    valueN="Y";
                                else
                                    valueN="";
                            } else {
                                // Other types use the answer's string form. An empty List answer
                                // prints as "[]", which is why the mandatory check treats "[]" as
                                // empty.
                                valueN=((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getAnswer().toString().trim();
                            }

                            // A mandatory field with no value fails validation. Listed types get
                            // an alert naming the field and product, and any other type fails
                            // without an alert.
                            if((valueN.equals("")||valueN.equals("[]"))&&((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getMandatory()==1){ // Check Validation
                                if(typeN.equals("date")||typeN.equals("time")|| typeN.equals("datetime")||typeN.equals("date_time")|| typeN.equals("dropdown")|| typeN.equals("number")|| typeN.equals("text")|| typeN.equals("email")|| typeN.equals("checkbox")|| typeN.equals("gps")|| typeN.equals("alpha_number")) {
                                    commonHepAlert(String.format(getString(R.string.field_mandatory_alert), titleN, product_name));
                                }else if(typeN.equals("image")||typeN.equals("attachment")||typeN.equals("attachments")){
                                    commonHepAlert(String.format(getString(R.string.field_mandatory_alert), titleN, product_name));
                                }
                                return false;
                            }
                            // Email format is checked only when a value was entered.
                            if(typeN.equals("email")&&!DeviceUtils.isValidEmail(valueN)&&!valueN.equals("")){
                                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                                return false;
                            }

                            JSONObject jsonObject_dynamic = new JSONObject();
                            try {
                                jsonObject_dynamic.put("question_id", question_idN);
                                jsonObject_dynamic.put("type", typeN);
                                JSONArray jsonArray_value = new JSONArray();
                                // List answers are copied item by item, skipping "EMPTY"
                                // placeholders. fromtotime items are cut to the time of day, and
                                // other answers are put as they are.
                                if (((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getAnswer() instanceof List) {
                                    List<String> children = new ArrayList<>();
                                    children = (List<String>) ((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getAnswer();
                                    for (int iii = 0; iii < children.size(); iii++) {
                                        if (!children.get(iii).toString().equals("EMPTY")) {
                                            if (((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getType().equals("fromtotime")) {
                                                try {
                                                    jsonArray_value.put(sdf_time.format(sdf_date_time.parse(children.get(iii).toString())));
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                    jsonArray_value.put(children.get(iii).toString());
                                                }
                                            } else
                                                jsonArray_value.put(children.get(iii));
                                        }
                                    }
                                    jsonObject_dynamic.put("answer", jsonArray_value);
                                } else {
                                    jsonObject_dynamic.put("answer", ((SurveyClaimFields) productLists.get(i).getFlexiFields().get(ii)).getAnswer());
                                }
                                jsonArray_field_values.put(jsonObject_dynamic);

                            } catch (JSONException e) {
                                // A JSONException here drops only this field. The product is still
                                // counted as serialized.
                                e.printStackTrace();
                            }

                        }
                    }else {
                        // This empty array is replaced on the next line anyway, so a product
                        // without flexi fields always sends flexi_fields as [].
                        jsonObject_fieldValues.put("flexi_fields", new JSONArray());
                    }
                    jsonObject_fieldValues.put("flexi_fields", jsonArray_field_values);
                    jsonArray_sales_product.put(jsonObject_fieldValues);
                    success_count++;

                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }

            // The count equals the list size only when the loop finished without returning early.
            if (productLists.size() == success_count)
                return true;
            else
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case INTENT_ADD_ANOTHER_PRODUCT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The added product starts at quantity 0, like the first one. The
                        // identifiers are read again from the launching intent, and productIds is
                        // rebuilt from productLists to stay aligned before the rows are redrawn.
                        BeatEditProductListResponse.SalesProduct salesProduct = (BeatEditProductListResponse.SalesProduct) data.getSerializableExtra("PRODUCT_ITEM");
                        salesProduct.setQuantity(0);
                        productLists.add(salesProduct);
                        beat_id = getIntent().getStringExtra("BEAT_ID");
                        outlet_id = getIntent().getStringExtra("OUTLET_ID");
                        module_id = getIntent().getStringExtra("MODULE_ID");
                        activity_id = getIntent().getIntExtra("SUB_MODULE_ID", -1);
                        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", -1);
                        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
                        customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", -1);
                        productIds.clear();
                        for (BeatEditProductListResponse.SalesProduct salesProduct2 : productLists) {
                            productIds.add(String.valueOf(salesProduct2.getProductId()));
                        }
                        // The customer setup returned by the product list replaces the one
                        // received at launch.
                        customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) data.getSerializableExtra("CUSTOMER_DETAILS");
                        setProductData();

                    }
                }
                break;

            case INTENT_GPS:/* TO GET & UPDATE GPS */
                if (resultCode == RESULT_OK) {
                    List<String> gpsResult = new ArrayList<>();
                    // Stored as ["lat,lng", address], the same shape callGpsView reads.
                    gpsResult.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                    gpsResult.add(data.getStringExtra("ADDRESS"));
                    beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(gpsResult);
                    if (beatEndMyDayFlexiAdapter != null) {
                        beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                    }

                }
                break;
            // The picker result under code 200. Images go to the cropper, which returns under 203.
            // PDFs are uploaded directly only for fields with pdf flag 1. Any other type is
            // rejected.
            case 200:/* TO PICK THE IMAGE*/
                if (resultCode == RESULT_OK) {
                    Uri imageUri = CropImage.getPickImageResultUri(BeatVmProductEditActivity.this, data);
                    // Nothing happens when the picker returned no usable URI.
                    if (imageUri == null)
                        return;
                    // isCa is true only when the target flexi field's pdf flag is 1, which allows
                    // PDFs as well as images.
                    boolean isCa=false;
                    if(uploadPosition>=0){
                        if(beatEndMyDayFlexiAdapter.endMyDayFlexiList.size()>0){
                            if(beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getPdfFlag()==1)
                                isCa=true;
                        }
                    }
                    if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(imageUri.getScheme())) {
                        String fileType = ImageUtils.getMimeType(this, imageUri);
                        if (fileType != null && fileType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (isCa&&fileType != null&&fileType.contains("pdf"))
                        {
                            /*To get File Path */
                            File file_path = ImageUtils.convertUriToFile(this, imageUri);
                            if (file_path.exists()) {

                                long file_size_kb = ImageUtils.getFileLengthInKb(file_path);
                                // The limit is 2048 KB. A 1500 KB PDF is uploaded, while a 3000 KB
                                // one shows the size alert.
                                if (file_size_kb <= 2048L) {
                                    uploadFile(file_path.getAbsolutePath());
                                } else
                                    commonHepAlert(getString(R.string.file_size_alert));

                            }
                        }else{
                            commonHepAlert(getString(R.string.file_not_support));
                        }


                    } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
                        String mime_type = null;
                        mime_type = ImageUtils.getMimeType(this, imageUri);

                        // A content URI with no resolvable mime type ends the handling silently.
                        if (null == mime_type)
                            return;

                        if (mime_type.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);

                        } else if (isCa&&mime_type.contains("pdf")) {
                            Uri filePath_uri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));

                            /*To get File Path*/
                            File file_path = new File(URI.create(filePath_uri.toString()));
                            if (file_path.exists()) {
                                /*To Upload Attachment*/
                                if (ImageUtils.getFileLengthInKb(file_path) <= 2048L) {
                                    uploadFile(file_path.getAbsolutePath());
                                } else
                                    commonHepAlert(getString(R.string.file_size_alert));
                            }
                        }else{
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    }

                }
                break;
            // Result code 204 is treated as a crop failure and shows the error from the result. On
            // success the cropped file is uploaded and its reply fills the field at
            // uploadPosition.
            case 203: /* TO CROP THE SELECTED IMAGE*/
                if (resultCode == RESULT_OK || resultCode == 204) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                        Uri resultUri = result.getUri();
                        File imageFile = new File(URI.create(resultUri.toString()));
                        File file_path = imageFile;
                        if (file_path != null && file_path.exists()) {
                            /*To Upload */
                            uploadFile(file_path.getAbsolutePath());
                        }

                    } else if (resultCode == 204) {
                        commonHepAlert("Cropping failed: " + result.getError());
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean isGranted, int requestCode) {

    }
    /**
     * The flag is static and is not cleared here, so once a submit or save has set it, this screen
     * closes every time it resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(LanvitiaSessionManager.beatProductToOwnSalesFlag){
            finish();
        }
    }
}
