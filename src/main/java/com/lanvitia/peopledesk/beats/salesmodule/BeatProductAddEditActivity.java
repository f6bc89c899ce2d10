/*
 * Builds, checks and submits one sale of products for an outlet on a beat. initViews reads the
 * beat, outlet and module extras and loads either one freshly picked product or a saved list of
 * products. setProductData then inflates one expandable row per product. Each row's price box,
 * quantity buttons and flexi fields write back into productLists, and updateTotal sums those
 * values into the footer. Confirm runs validateFields, which packs every product and its flexi
 * answers into JSON through setSalesProductDetails. It then opens the customer survey, stores the
 * sale locally for offline QR-scan sales, or posts it to api/submit_sale. Product, image, file and
 * map pickers all report back through onActivityResult, and productIds and productQrCode must stay
 * index-aligned with productLists.
 */
package com.lanvitia.peopledesk.beats.salesmodule;

import android.annotation.SuppressLint;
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
 * Activity whose productLists is the one source of truth for the sale: row views read and write it
 * by index, and the footer totals, the JSON body and the extras sent to the pickers are all
 * rebuilt from it.
 */
public class BeatProductAddEditActivity extends LanvitiaBaseActivity {
    TextView tv_confirm, tv_add_another, tv_total, tv_asp_value, tv_quantity;
    LinearLayout ll_products, ll_asp;
    /**
     * Index, within the current adapter's endMyDayFlexiList, of the flexi field that the pending
     * image, file or GPS pick will answer; -1 until a pick starts. Being static, the value is
     * shared by every instance of this activity.
     */
    static int uploadPosition = -1;
    /**
     * Adapter of the row whose flexi field started the last pick; callIntentPicker, callGpsPicker,
     * callGpsView and removeAttachmentView set it so that results land in that row's field list.
     */
    BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter;
    /**
     * Default for missing int extras, so -1 in the ids and flags below means the extra was not
     * passed.
     */
    public final int ZERO_CHECK_FAILED_FLAG = -1;
    /**
     * Request code for picking one more product, and also the FROM value a caller sends when it
     * opens this screen with a saved list of products rather than a single new one.
     */
    public final int INTENT_ADD_ANOTHER_PRODUCT = 101;
    public final int INTENT_CHANGE_PRODUCT = 102;
    public final int INTENT_GPS = 103;
    /**
     * Used together to cut a full date-time answer down to its time part for fromtotime fields,
     * for example keeping only HH:mm:ss from a yyyy-MM-dd HH:mm:ss value.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");
    private String beat_id = "", outlet_id = "", module_id = "", activity_date = "";
    /**
     * Ids and QR codes of productLists in the same order; they are sent to the product picker and
     * removed by index in deleteSales, so any change to productLists must be mirrored here.
     */
    private final List<String> productIds = new ArrayList<>();
    private final List<String> productQrCode = new ArrayList<>();
    /**
     * True when the screen opened with a saved list (FROM equal to INTENT_ADD_ANOTHER_PRODUCT);
     * row values then come from definedFields answers, and the body carries activity_process_id.
     */
    boolean fromOwnSaleActivity = false;
    /**
     * selectedPosition is the row whose product is being swapped through INTENT_CHANGE_PRODUCT; it
     * stays -1 until a row's filter area is tapped.
     */
    int selectedPosition = -1, sub_module_id = -1, default_flag = -1, activity_process_id = -1;
    BeatProductListResponse.CustomerInformationSetup customerInformationSetup;
    /**
     * When 1, confirm hands the built JSON to the customer survey instead of finishing the sale
     * here, and latitude and longitude are left out of the body.
     */
    int customer_information_flag = -1;
    /**
     * Stays 0 unless MANUAL_SALES_FLAG is passed; at 0 the product picker is always asked to open
     * the QR camera, and swapping a row's product is blocked.
     */
    int manualSalesFlag = 0;
    String sub_module_type = "";
    List<BeatEditProductListResponse.SalesProduct> productLists = new ArrayList<>();
    /**
     * isOfflineFilter is only forwarded to the product picker; isViewOnlyflag hides editing
     * controls through updateUiForViewOnly.
     */
    boolean isOfflineFilter = false, isViewOnlyflag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout and view setup are passed to the base activity together with this activity and
        // the edit-screen layout.
        super.onCreate(savedInstanceState, R.layout.activity_beat_product_edit, this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar(getString(R.string.new_sale));
        tv_confirm = findViewById(R.id.tv_confirm);
        ll_products = findViewById(R.id.ll_products);
        tv_add_another = findViewById(R.id.tv_add_another);
        tv_total = findViewById(R.id.tv_total);
        tv_asp_value = findViewById(R.id.tv_asp_value);
        tv_quantity = findViewById(R.id.tv_quantity);
        ll_asp = findViewById(R.id.ll_asp);

        // Context extras are kept so they can be forwarded to the pickers and written into the
        // body; a missing string extra comes back null.
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", ZERO_CHECK_FAILED_FLAG);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", ZERO_CHECK_FAILED_FLAG);
        customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", ZERO_CHECK_FAILED_FLAG);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
        // Defaults to empty so the equals checks against qr_code_scan never run on null.
        sub_module_type = getIntent().hasExtra("SUB_MODULE_TYPE") ? getIntent().getStringExtra("SUB_MODULE_TYPE") : "";
        // Only the presence of SHOW_OFFLINE_FILTER and OFFLINE_VIEW_SALE matters, not their
        // values.
        isOfflineFilter = getIntent().hasExtra("SHOW_OFFLINE_FILTER");
        isViewOnlyflag = getIntent().hasExtra("OFFLINE_VIEW_SALE");
        manualSalesFlag = getIntent().hasExtra("MANUAL_SALES_FLAG") ? getIntent().getIntExtra("MANUAL_SALES_FLAG", ZERO_CHECK_FAILED_FLAG) : 0;

        // Must run after tv_add_another and tv_confirm are looked up: called with no views, it
        // hides those two buttons and switches the header title in view-only mode.
        updateUiForViewOnly();

        // FROM equal to 101 means the caller supplies a whole saved product list; any other or
        // missing FROM means one freshly picked product in PRODUCT_ITEM.
        if (getIntent().getIntExtra("FROM", ZERO_CHECK_FAILED_FLAG) == INTENT_ADD_ANOTHER_PRODUCT) {
            fromOwnSaleActivity = true;

            activity_process_id = getIntent().getIntExtra("activity_process_id", ZERO_CHECK_FAILED_FLAG);

            // The caller must pass the list under FLEXI__DEFINED_FIELDS, since addAll throws on
            // null.
            productLists.addAll((List<BeatEditProductListResponse.SalesProduct>) getIntent().getSerializableExtra("FLEXI__DEFINED_FIELDS"));
            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");

            // Rebuild the id and QR lists in the same order as productLists so later removals by
            // index stay aligned.
            for (BeatEditProductListResponse.SalesProduct data : productLists) {
                productIds.add(String.valueOf(data.getProductId()));
                productQrCode.add(String.valueOf(data.getQrCode()));
            }
        } else {
            fromOwnSaleActivity = false;

            // Single new product; productLists.get(0) below needs PRODUCT_ITEM to be present,
            // otherwise a null element is added and getProductId throws.
            productLists.add((BeatEditProductListResponse.SalesProduct) getIntent().getSerializableExtra("PRODUCT_ITEM"));
            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");
            productIds.add(String.valueOf(productLists.get(0).getProductId()));
            productQrCode.add(String.valueOf(productLists.get(0).getQrCode()));
        }

        // Rows and footer totals are only built when there is at least one product.
        if (!productLists.isEmpty()) {
            setProductData();
            tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
            updateTotal(productLists, false);
        }

        tv_add_another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_peoducts = null;
                // Offline QR-scan sales pick from the offline product list; every other sale uses
                // the online list.
                if (sub_module_type.equals("qr_code_scan") && LanvitiaSessionManager.getOfflineFlag().equals("1")) {
                    intent_peoducts = new Intent(BeatProductAddEditActivity.this, BeatOfflineProductListActivity.class);
                } else {
                    intent_peoducts = new Intent(BeatProductAddEditActivity.this, BeatProductListActivity.class);
                }
                intent_peoducts.putExtra("FROM", "PRODUCT_PAGE");
                intent_peoducts.putExtra("FROM_SALE", "FROM_SALE");
                intent_peoducts.putExtra("BEAT_ID", beat_id);
                intent_peoducts.putExtra("OUTLET_ID", outlet_id);
                intent_peoducts.putExtra("MODULE_ID", module_id);
                intent_peoducts.putExtra("SUB_MODULE_ID", sub_module_id);
                intent_peoducts.putExtra("DEFAULT_FLAG", default_flag);
                // The picker receives the ids and QR codes already in the sale, cast to ArrayList
                // so they can travel as serializable extras.
                intent_peoducts.putExtra("PRODUCT_IDS", (ArrayList) productIds);
                intent_peoducts.putExtra("PRODUCT_QRCODE", (ArrayList) productQrCode);
                intent_peoducts.putExtra("SUB_MODULE_TYPE", sub_module_type);
                intent_peoducts.putExtra("ACTIVITY_DATE", activity_date);
                if (isOfflineFilter) {
                    intent_peoducts.putExtra("SHOW_OFFLINE_FILTER", "SHOW_OFFLINE_FILTER");
                }

                // The QR camera request is forwarded when this screen received it, and it is added
                // again whenever manualSalesFlag is 0, so with manual sales off it is always sent.
                if (getIntent().hasExtra("REDIRECT_START_QRCAMERA")) {
                    intent_peoducts.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                }
                if (manualSalesFlag == 0) {
                    intent_peoducts.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                }
                // The chosen product comes back under INTENT_ADD_ANOTHER_PRODUCT in
                // onActivityResult, where it is appended with srcType add_more.
                startActivityForResult(intent_peoducts, INTENT_ADD_ANOTHER_PRODUCT);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateFields repeats this empty check before building any body.
                if (!productLists.isEmpty()) {
                    validateFields();
                } else {
                    commonHepAlert("Please add products");
                }
            }
        });

    }

    /**
     * Does nothing unless isViewOnlyflag is set. When views are passed, ll_filter_product is only
     * disabled and stays visible, while every other view passed is hidden. With no views, the add
     * and confirm buttons are hidden and the header switches to the view-sale title.
     */
    private void updateUiForViewOnly(View... views) {
        if (isViewOnlyflag) {
            if (views.length > 0) {
                for (View view : views) {
                    if (view.getId() == R.id.ll_filter_product) {
                        view.setEnabled(false);
                    } else {
                        view.setVisibility(View.GONE);
                    }
                }
            } else {
                setHeaderCustomActionBar(getString(R.string.view_sale));
                tv_add_another.setVisibility(View.GONE);
                tv_confirm.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds every product row from productLists; it runs on start, after a deletion and after
     * each product pick, so any row state not stored on its SalesProduct is lost on rebuild. Each
     * row's listeners capture that row's index, which stays correct only until the list changes
     * and the rows are rebuilt.
     */
    private void setProductData() {

        // Remove all views
        ll_products.removeAllViews();
        ll_products.removeAllViewsInLayout();

        for (int i = 0; i < productLists.size(); i++) {
            // Captured by the row's listeners below to reach the same SalesProduct in
            // productLists.
            final int position = i;
            LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent; the row joins the container through ll_products.addView at
            // the end of the loop.
            @SuppressLint("InflateParams") View rowView = inflater.inflate(R.layout.row_beat_product_edit, null);
            RelativeLayout rl_product_name_only = rowView.findViewById(R.id.rl_product_name_only);
            final LinearLayout ll_hide_parent = rowView.findViewById(R.id.ll_hide_parent);
            TextView tv_product_heading = rowView.findViewById(R.id.tv_product_heading);
            TextView tv_product_text = rowView.findViewById(R.id.tv_product_text);
            TextView tv_catagory_path = rowView.findViewById(R.id.tv_catagory_path);
            TextView tv_product_qty_rs = rowView.findViewById(R.id.tv_product_qty_rs);
            TextView tv_units = rowView.findViewById(R.id.tv_units);
            TextView tv_sub_total = rowView.findViewById(R.id.tv_sub_total);
            TextView tv_currency_type = rowView.findViewById(R.id.tv_currency_type);
            TextView tv_currency_type1 = rowView.findViewById(R.id.tv_currency_type1);

            LinearLayout ll_filter_product = rowView.findViewById(R.id.ll_filter_product);
            RecyclerView rv_flexi_fields = rowView.findViewById(R.id.rv_flexi_fields);
            ImageView iv_minus = rowView.findViewById(R.id.iv_minus);
            ImageView iv_plus = rowView.findViewById(R.id.iv_plus);
            ImageView iv_delete = rowView.findViewById(R.id.iv_delete);
            EditText et_mrp = rowView.findViewById(R.id.et_mrp);
            ImageView iv_arrow = rowView.findViewById(R.id.iv_arrow);
            TextView tvCurrentStock = rowView.findViewById(R.id.tvCurrentStock);
            View vwCurrentStock = rowView.findViewById(R.id.vwCurrentStock);
            TextView tvTitleMrp = rowView.findViewById(R.id.tv_title_mrp);
            TextView tvSpecClick = rowView.findViewById(R.id.tv_spec_click);
            LinearLayout llSpecParent = rowView.findViewById(R.id.ll_spec_parent);
            TextView tvCurrentStockAlert = rowView.findViewById(R.id.tvCurrentStockAlert);

            tv_currency_type.setText(NativeUtils.getCurrencyType());
            tv_currency_type1.setText(NativeUtils.getCurrencyType());

            // In view-only mode the delete and quantity buttons are hidden and the product filter
            // area is disabled.
            updateUiForViewOnly(iv_delete, iv_minus, iv_plus, ll_filter_product);
            // Only the last row is forced open; the other rows keep the layout's default
            // visibility for ll_hide_parent.
            if (position == (productLists.size() - 1)) {
                ll_hide_parent.setVisibility(View.VISIBLE);
            }
            if (productLists.get(position).getSpecifications().size() == 0) {
                llSpecParent.setVisibility(View.GONE);
            }
            // definedFields index 0 is the price field: its title labels the price box, and its
            // mandatory flag decides whether the seller types the price.
            tvTitleMrp.setText(productLists.get(position).getDefinedFields().get(0).getTitle());
            // A mandatory price makes the box editable and the subtotal follow the typed price; a
            // non-mandatory price locks the box, which shows the saved answer or the calculative
            // price.
            boolean isMandatory = productLists.get(position).getDefinedFields().get(0).getMandatory() != 0;

            // Starts at "0", so a new product with a mandatory price shows a zero subtotal until a
            // price is set in the box.
            String sub_total = "0";
            // For a saved sale the quantity comes from definedFields index 1 unless the user has
            // already changed it, and the answer is cut to an int, for example "3.7" becomes 3,
            // then stored back on the product.
            if (fromOwnSaleActivity) {
                double quantty = 0;
                try {
                    if (productLists.get(position).isQuantityChanged()) {
                        quantty = productLists.get(position).getQuantity();
                    } else {
                        quantty = ((int) Double.parseDouble(productLists.get(position).getDefinedFields().get(1).getAnswer().toString()));
                        productLists.get(position).setQuantity(quantty);
                    }
                } catch (NumberFormatException e) {
                    quantty = productLists.get(position).getQuantity();
                }

                try {
                    // definedFields index 0 holds the price answer, kept with its decimals. For
                    // example, an answer of "49.5" with quantity 3 gives "148.5". If the answer
                    // does not parse, the calculative price is used instead.
                    sub_total = (Double.parseDouble(productLists.get(position).getDefinedFields().get(0).getAnswer().toString()) * quantty) + "";
                } catch (NumberFormatException e) {
                    sub_total = (Double.parseDouble(productLists.get(position).getCalculativePrice()) * quantty) + "";
                }

                // Quantity is shown as an int, so a stored 3.0 displays as 3.
                tv_units.setText(String.valueOf((int) quantty));
                tv_product_qty_rs.setText("Qty - " + ((int) quantty) + " No(s) | " + NativeUtils.getCurrencyType() + " " + sub_total);
                // The subtotal is parsed back from the same string that was displayed, so the
                // stored value equals the unrounded figure in the label.
                productLists.get(position).setSubTotal(Double.parseDouble(sub_total));
            } else {
                // For a new product the label shows quantity times calculative price before
                // rounding, for example 2 at 12.25 gives 24.5. A mandatory price stores subtotal 0
                // until a price is entered.
                tv_units.setText(String.valueOf(((int) productLists.get(position).getQuantity())));
                double sub_total_without_mrp = productLists.get(position).getQuantity() * Double.parseDouble(productLists.get(position).getCalculativePrice());
                tv_product_qty_rs.setText("Qty - " + ((int) productLists.get(position).getQuantity()) + " No(s) | " + NativeUtils.getCurrencyType() + " " + NativeUtils.doubleRound(sub_total_without_mrp));
                if (!isMandatory) {
                    sub_total = (sub_total_without_mrp) + "";
                    productLists.get(position).setSubTotal(Double.parseDouble(sub_total));
                } else {
                    productLists.get(position).setSubTotal(0);
                }
            }
            // Seeds the displayed stock for this row before the price and quantity listeners are
            // attached.
            setInventoryCurrentStock(position, tvCurrentStock, vwCurrentStock, "start");

            // Set here for every row; the non-mandatory branch below overwrites it with the
            // recomputed subtotal.
            tv_sub_total.setText(sub_total);
            tv_catagory_path.setText(productLists.get(position).getStructureFlow());
            // Non-mandatory price: quantity and subtotal are recomputed the same way as for a
            // saved sale, for both kinds of sale. The box is then locked and the selling price is
            // taken from the saved answer.
            if (!isMandatory) {
                double quantty = 0;
                try {
                    if (productLists.get(position).isQuantityChanged()) {
                        quantty = productLists.get(position).getQuantity();
                    } else {
                        quantty = ((int) Double.parseDouble(productLists.get(position).getDefinedFields().get(1).getAnswer().toString()));
                        productLists.get(position).setQuantity(quantty);
                    }
                } catch (NumberFormatException e) {
                    quantty = productLists.get(position).getQuantity();
                }

                try {
                    sub_total = (Double.parseDouble(productLists.get(position).getDefinedFields().get(0).getAnswer().toString()) * quantty) + "";
                } catch (NumberFormatException e) {
                    sub_total = (quantty * Double.parseDouble(productLists.get(position).getCalculativePrice())) + "";
                }
                // An empty saved answer falls back to the calculative price, for example answer ""
                // and calculative "80" put 80 in the box and set the selling price to 80.
                if (productLists.get(position).getDefinedFields().get(0).getAnswer().equals("")) {
                    et_mrp.setText(productLists.get(position).getCalculativePrice());
                    productLists.get(position).setSellingPrice(Double.parseDouble(productLists.get(position).getCalculativePrice()));
                } else {
                    et_mrp.setText(productLists.get(position).getDefinedFields().get(0).getAnswer() + "");
                    productLists.get(position).setSellingPrice(Double.parseDouble(productLists.get(position).getDefinedFields().get(0).getAnswer() + ""));
                }
                et_mrp.setEnabled(false);
                productLists.get(position).setSubTotal(Double.parseDouble(sub_total));
                tv_sub_total.setText(sub_total);
            } else {
                // Mandatory price: the box stays editable, and every edit recalculates the row and
                // the footer.
                et_mrp.setEnabled(true);
                // The watcher is attached before the box's text is set below, so that first
                // setText already fires it and fills the selling price, the subtotal and the
                // footer.
                et_mrp.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String mrp_text_value = editable.toString();
                        double selling_price = 0;
                        if (!isMandatory) {
                            selling_price = Double.parseDouble(productLists.get(position).getCalculativePrice());
                        } else {
                            // Text that is not a number, including an empty box, counts as price
                            // 0, so clearing the box drops the row's subtotal to 0.
                            try {
                                selling_price = Double.parseDouble(mrp_text_value.trim());
                            } catch (NumberFormatException e) {
                                selling_price = 0;
                            }
                        }

                        productLists.get(position).setSellingPrice(selling_price);
                        // Subtotal is the typed price times the current quantity, for example 49.5
                        // times 3 gives 148.5, and the footer total is refreshed at once.
                        double units = productLists.get(position).getQuantity();
                        double sub_total = selling_price * units;
                        productLists.get(position).setSubTotal(sub_total);
                        tv_sub_total.setText(NativeUtils.doubleRound(sub_total));
                        tv_product_qty_rs.setText("Qty - " + ((int) units) + " No(s) | " + NativeUtils.getCurrencyType() + " " + NativeUtils.doubleRound(sub_total));
                        updateTotal(productLists, false);
                    }
                });

                // This setText fires the watcher above. A saved sale prefers its stored price
                // answer, and an empty answer falls back to the product's selling price. A new
                // product always shows its selling price.
                if (fromOwnSaleActivity) {
                    if (productLists.get(position).getDefinedFields().get(0).getAnswer().equals("")) {
                        et_mrp.setText(productLists.get(position).getSellingPrice() + "");
                    } else {
                        et_mrp.setText(productLists.get(position).getDefinedFields().get(0).getAnswer() + "");
                    }
                } else {
                    et_mrp.setText(productLists.get(position).getSellingPrice() + "");

                }
            }

            // Each row gets its own adapter over its product's flexi field list; the public pick
            // methods below take such an adapter and write results into its endMyDayFlexiList.
            if (productLists.get(position).getFlexiFields().size() > 0) {
                rv_flexi_fields.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rv_flexi_fields.setItemAnimator(new DefaultItemAnimator());
                ViewCompat.setNestedScrollingEnabled(rv_flexi_fields, false);
                rv_flexi_fields.setAdapter(new BeatEndMyDayFlexiAdapter(this, productLists.get(position).getFlexiFields()));
            }
            tv_product_heading.setText(productLists.get(position).getProductName());
            tv_product_text.setText(productLists.get(position).getProductName());

            // Reads the current count from the label, not the model, and does nothing at 0, so
            // quantity never goes below zero. With inventory tracked, each step down hides the
            // stock alert and gives one unit back to the displayed stock.
            iv_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double units = Double.parseDouble(tv_units.getText().toString().trim());
                    if (units > 0) {
                        units = units - 1;
                        productLists.get(position).setQuantity(units);
                        tv_units.setText(String.valueOf((int) units));
                        // Marks the quantity as set by the user, so a later rebuild keeps it
                        // instead of re-reading definedFields index 1.
                        productLists.get(position).setQuantityChanged(true);
                        if (productLists.get(position).getInventoryFlag() == 1) {
                            tvCurrentStockAlert.setVisibility(View.GONE);
                            setInventoryCurrentStock(position, tvCurrentStock, vwCurrentStock, "minus");
                        }
                    }
                }
            });
            // With inventory tracked, the step up is refused and the stock alert shown once the
            // displayed stock is 0 or below. For example, stock 5 with 5 units already in the sale
            // blocks the sixth unit.
            iv_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double units = Double.parseDouble(tv_units.getText().toString().trim());
                    if (units >= 0) {
                        if (productLists.get(position).getInventoryFlag() == 1) {
                            if (productLists.get(position).getDisplayCurrentStock() <= 0) {
                                tvCurrentStockAlert.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                tvCurrentStockAlert.setVisibility(View.GONE);
                            }
                        }
                        units = units + 1;
                        productLists.get(position).setQuantity(units);
                        tv_units.setText(String.valueOf((int) units));
                        productLists.get(position).setQuantityChanged(true);
                        // The label change above fires the quantity watcher, which recomputes the
                        // subtotal; this call then takes one unit off the displayed stock, and
                        // only acts on rows with inventory tracking.
                        setInventoryCurrentStock(position, tvCurrentStock, vwCurrentStock, "plus");
                    }
                }
            });

            // Removal happens only after the user confirms in the dialog; deleteSales then
            // rebuilds every row.
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NativeUtils.callNativeAlert(BeatProductAddEditActivity.this, null, "", "Do you want to remove this product ?", false, getString(R.string.alert_dialog_ok), getString(R.string.alert_dialog_cancel), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            deleteSales(position);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {

                        }
                    });
                }
            });

            // Fires whenever the quantity label changes, whether from the buttons or from the
            // fixed quantity of 1 set below. It recomputes the subtotal from the current price,
            // for example price 20 with the quantity going from 2 to 3 makes the subtotal 60, then
            // refreshes the footer.
            tv_units.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String qty_str = s.toString();
                    double selling_price = 0;
                    // Non-mandatory rows always price at the calculative price here; mandatory
                    // rows keep the price last entered in the box.
                    if (!isMandatory) {
                        selling_price = Double.parseDouble(productLists.get(position).getCalculativePrice());
                    } else {
                        selling_price = productLists.get(position).getSellingPrice();
                    }
                    productLists.get(position).setSellingPrice(selling_price);
                    double units = Double.parseDouble(qty_str);
                    double sub_total = selling_price * units;
                    productLists.get(position).setSubTotal(sub_total);
                    tv_sub_total.setText(NativeUtils.doubleRound(sub_total));
                    tv_product_qty_rs.setText("Qty - " + ((int) units) + " No(s) | " + NativeUtils.getCurrencyType() + " " + NativeUtils.doubleRound(sub_total));
                    updateTotal(productLists, false);
                }
            });

            // selectedPosition is set before the checks so the pick result targets this row.
            // Swapping is blocked for offline QR-scan sales and whenever manualSalesFlag is 0. The
            // picker opens here without the QR camera or offline filter extras.
            ll_filter_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = position;
                    if (sub_module_type.equals("qr_code_scan") && LanvitiaSessionManager.getOfflineFlag().equals("1")) {
                        return;
                    } else if (manualSalesFlag == 0) {
                        return;
                    }
                    Intent intent_peoducts = new Intent(BeatProductAddEditActivity.this, BeatProductListActivity.class);
                    intent_peoducts.putExtra("FROM", "PRODUCT_PAGE");
                    intent_peoducts.putExtra("FROM_SALE", "FROM_SALE");
                    intent_peoducts.putExtra("BEAT_ID", beat_id);
                    intent_peoducts.putExtra("OUTLET_ID", outlet_id);
                    intent_peoducts.putExtra("MODULE_ID", module_id);
                    intent_peoducts.putExtra("SUB_MODULE_ID", sub_module_id);
                    intent_peoducts.putExtra("DEFAULT_FLAG", default_flag);
                    intent_peoducts.putExtra("ACTIVITY_DATE", activity_date);
                    intent_peoducts.putExtra("PRODUCT_IDS", (ArrayList) productIds);
                    intent_peoducts.putExtra("PRODUCT_QRCODE", (ArrayList) productQrCode);
                    startActivityForResult(intent_peoducts, INTENT_CHANGE_PRODUCT);
                }
            });

            // Tapping the header toggles the row's details and arrow; opening a row also collapses
            // another open row through goneOthersViews.
            rl_product_name_only.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll_hide_parent.getVisibility() == View.GONE) {
                        ll_hide_parent.setVisibility(View.VISIBLE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatProductAddEditActivity.this, R.drawable.ic_dropdown_arrow_icon));
                        goneOthersViews(position, ll_products);
                    } else {
                        ll_hide_parent.setVisibility(View.GONE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatProductAddEditActivity.this, R.drawable.ic_next_arrow));
                    }
                }
            });

            tvSpecClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SpecificationDialog specificationDialog = new SpecificationDialog(BeatProductAddEditActivity.this, productLists.get(position).getSpecifications());
                    specificationDialog.setCancelable(true);
                    specificationDialog.show();
                }
            });

            // Products with unit increment flag 1 have a fixed quantity of 1. The buttons are
            // hidden, quantity is forced to 1 and marked as changed, and the setText fires the
            // quantity watcher so the subtotal becomes 1 times the price.
            if (productLists.get(position).getUnitIncrementFlag() == 1) {
                iv_minus.setVisibility(View.INVISIBLE);
                iv_plus.setVisibility(View.INVISIBLE);
                productLists.get(position).setQuantity(1);
                tv_units.setText(String.valueOf((int) 1.0));
                productLists.get(position).setQuantityChanged(true);
            } else {
                iv_minus.setVisibility(View.VISIBLE);
                iv_plus.setVisibility(View.VISIBLE);
            }
            ll_products.addView(rowView);
        }
        // Layout is requested once after all rows are added rather than per row.
        ll_products.requestLayout();
        ll_products.invalidate();
    }

    /**
     * Keeps a display-only stock figure per product, separate from getCurrentStock. With "start",
     * products picked on this screen (srcType add or add_more) are seeded as current stock minus
     * quantity; other products keep the display stock they already carry. "minus" adds one unit
     * and "plus" removes one. When the inventory flag is not 1, the stock views are hidden
     * instead.
     */
    private void setInventoryCurrentStock(int position, TextView tvCurrentStock, View vwCurrentStock, String from) {
        if (productLists.get(position).getInventoryFlag() == 1) {
            tvCurrentStock.setVisibility(View.VISIBLE);
            vwCurrentStock.setVisibility(View.VISIBLE);
            if (from.equals("start")) {
                if (productLists.get(position).getSrcType().equals("add") || productLists.get(position).getSrcType().equals("add_more")) {
                    int display_current_stock = productLists.get(position).getCurrentStock();
                    int qty = (int) productLists.get(position).getQuantity();
                    // Subtracts only when both values are positive, for example stock 10 with
                    // quantity 3 shows 7, while stock 0 or quantity 0 shows the raw stock. Every
                    // rebuild reseeds this figure from current stock minus the latest quantity.
                    if (display_current_stock > 0 && qty > 0) {
                        display_current_stock = display_current_stock - qty;
                    }
                    productLists.get(position).setDisplayCurrentStock(display_current_stock);
                }
            } else if (from.equals("minus")) {
                int display_current_stock = productLists.get(position).getDisplayCurrentStock() + 1;
                productLists.get(position).setDisplayCurrentStock(display_current_stock);
            } else if (from.equals("plus")) {
                int display_current_stock = productLists.get(position).getDisplayCurrentStock() - 1;
                productLists.get(position).setDisplayCurrentStock(display_current_stock);
            }
            tvCurrentStock.setText(productLists.get(position).getCurrentStockLabel() + " : " + productLists.get(position).getDisplayCurrentStock());
        } else {
            tvCurrentStock.setVisibility(View.GONE);
            vwCurrentStock.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the same index from all three parallel lists, then rebuilds the rows so every
     * listener captures its new index. updateTotal leaves the footer untouched for an empty list,
     * so the last removal resets the quantity, total and average to zero here.
     */
    private void deleteSales(int position) {
        productLists.remove(position);
        productIds.remove(position); // Remove corresponding product ID
        productQrCode.remove(position); // Remove corresponding QR code

        setProductData();
        if (productLists.size() > 0) {
            updateTotal(productLists, false);
            tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
        } else {
            tv_quantity.setText("0 No");
            tv_total.setText(NativeUtils.getCurrencyType() + " 0");
            tv_asp_value.setText(NativeUtils.getCurrencyType() + " 0");
            tv_add_another.setText("+ Add product");
        }
    }

    /**
     * Both branches build the same JSON body. Offline QR-scan sales also fill a SkuSalesListEntity
     * with totals, the body and an invoice id, then store it through RetailUtils or hand it to the
     * survey. Other sales either post the body to api/submit_sale or hand it to the survey.
     */
    private void validateFields() {

        if (sub_module_type.equals("qr_code_scan") && LanvitiaSessionManager.getOfflineFlag().equals("1")) {
            JSONArray jsonArraySalesProduct = new JSONArray();
            SkuSalesListEntity skuSalesListEntity = new SkuSalesListEntity();
            // Used for its returned sum of subtotals, which is 0 for an empty list; it also
            // refreshes the footer.
            double sub_total = updateTotal(productLists, true);

            if (productLists.isEmpty()) {
                commonHepAlert(getString(R.string.act_please_add_product_product_edit_activity));
                return;
            }

            JSONObject jsonObjectSalesDetails = new JSONObject();
            try {
                jsonObjectSalesDetails.put("total_products", productLists.size());
                jsonObjectSalesDetails.put("total", sub_total);
                skuSalesListEntity.setTotal(sub_total + "");
                skuSalesListEntity.setTotal_products(productLists.size());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The offline branch builds the whole entity even when product validation fails; only
            // the survey or save step below is skipped.
            boolean salesProductDetailStatus = setSalesProductDetails(jsonArraySalesProduct);

            JSONObject jsonObject1 = new JSONObject();
            try {
                jsonObject1.put("activity_date", activity_date);
                jsonObject1.put("beat_id", beat_id);
                jsonObject1.put("outlet_id", outlet_id);
                jsonObject1.put("activity_id", sub_module_id);
                jsonObject1.put("default_flag", default_flag);
                jsonObject1.put("sales_products", jsonArraySalesProduct);
                jsonObject1.put("sales_details", jsonObjectSalesDetails);
                jsonObject1.put("activity_details", new JSONArray());

                if (fromOwnSaleActivity) {
                    jsonObject1.put("activity_process_id", activity_process_id);
                }
                // When a survey follows, location is left out of the body; otherwise the base
                // activity's latitude and longitude are added.
                if (customer_information_flag != 1) {
                    jsonObject1.put("latitude", latitude);
                    jsonObject1.put("longitude", longitude);
                }


                // For IDs of at least 10 characters this keeps the last five characters of the
                // Android ID, for example characters 12 to 16 of a 16-character ID, followed by
                // the current time in milliseconds. A shorter ID makes substring throw.
                String android_id = DeviceUtils.getAndroidID(BeatProductAddEditActivity.this).substring(5);
                String invoice_id = android_id.substring(android_id.length() - 5) + System.currentTimeMillis();
                skuSalesListEntity.setJson_field(jsonObject1.toString());
                skuSalesListEntity.setDate(activity_date);
                skuSalesListEntity.setInvoice_id(invoice_id);
                skuSalesListEntity.setActivityFor("SKUSALES");

                // Invalid product details stop here, since setSalesProductDetails has already
                // shown its alert.
                if (salesProductDetailStatus) {
                    // The survey receives the JSON text and, on this branch only, the offline
                    // entity under SKU_SALES_ENTITY.
                    if (customer_information_flag == 1) {
                        Intent intent_customer_survey = new Intent(this, BeatCustomSurvey.class);
                        if (fromOwnSaleActivity) {
                            intent_customer_survey.putExtra("FROM", "INTENT_BEAT_PRODUCT_EDIT");
                        } else {
                            intent_customer_survey.putExtra("FROM", "INTENT_BEAT_PRODUCT_ADD");
                        }
                        intent_customer_survey.putExtra("jsonObject_product_details", jsonObject1.toString());
                        intent_customer_survey.putExtra("activity_process_id", activity_process_id);
                        intent_customer_survey.putExtra("outlet_id", outlet_id);
                        intent_customer_survey.putExtra("SUB_MODULE_TYPE", sub_module_type);
                        intent_customer_survey.putExtra("module_id", module_id);
                        intent_customer_survey.putExtra("ACTIVITY_DATE", activity_date);
                        intent_customer_survey.putExtra("CUSTOMER_DETAILS", customerInformationSetup);
                        intent_customer_survey.putExtra("SKU_SALES_ENTITY", skuSalesListEntity);
                        startActivity(intent_customer_survey);
                    } else {
                        // After a successful local save both session flags are set before
                        // finishing; beatProductToOwnSalesFlag also makes onResume close this
                        // screen if it is shown again. A failed save keeps the screen open with an
                        // alert.
                        RetailUtils.saveActivityList(BeatProductAddEditActivity.this, skuSalesListEntity, new RetailUtils.OnSuccess() {
                            @Override
                            public void onOperationSuccess(boolean saveStatus) {
                                if (saveStatus) {
                                    LanvitiaSessionManager.refreshBeatRewampPage = true;
                                    LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
                                    finish();
                                } else {
                                    NativeUtils.commonHepAlert(BeatProductAddEditActivity.this, "Save failed, try again", false);
                                }
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                // A JSON error here logs the body built so far; nothing is saved or handed on.
                e.printStackTrace();
                NativeUtils.ErrorLog("jsonObject1", jsonObject1.toString());
            }
        } else {
            // Online path: the totals are computed first, but a body is only built and sent once
            // every product passes validation.
            JSONArray jsonArraySalesProduct = new JSONArray();
            double sub_total = updateTotal(productLists, true);

            if (productLists.size() < 1) {
                commonHepAlert(getString(R.string.act_please_add_product_product_edit_activity));
                return;
            }

            JSONObject jsonObjectSalesDetails = new JSONObject();
            try {
                jsonObjectSalesDetails.put("total_products", productLists.size());
                jsonObjectSalesDetails.put("total", sub_total);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (setSalesProductDetails(jsonArraySalesProduct)) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("activity_date", activity_date);
                    jsonObject1.put("beat_id", beat_id);
                    jsonObject1.put("outlet_id", outlet_id);
                    jsonObject1.put("activity_id", sub_module_id);
                    jsonObject1.put("default_flag", default_flag);
                    jsonObject1.put("sales_products", jsonArraySalesProduct);
                    jsonObject1.put("sales_details", jsonObjectSalesDetails);
                    jsonObject1.put("activity_details", new JSONArray());

                    if (fromOwnSaleActivity) {
                        jsonObject1.put("activity_process_id", activity_process_id);
                    }
                    if (customer_information_flag != 1) {
                        jsonObject1.put("latitude", latitude);
                        jsonObject1.put("longitude", longitude);
                    }
                } catch (JSONException e) {
                    // A JSON error here is only logged; the body built so far is still sent or
                    // handed on below.
                    e.printStackTrace();
                    NativeUtils.ErrorLog("jsonObject1", jsonObject1.toString());
                }

                if (customer_information_flag == 1) {
                    Intent intent_customer_survey = new Intent(this, BeatCustomSurvey.class);
                    if (fromOwnSaleActivity) {
                        intent_customer_survey.putExtra("FROM", "INTENT_BEAT_PRODUCT_EDIT");
                    } else {
                        intent_customer_survey.putExtra("FROM", "INTENT_BEAT_PRODUCT_ADD");
                    }
                    intent_customer_survey.putExtra("jsonObject_product_details", jsonObject1.toString());
                    intent_customer_survey.putExtra("activity_process_id", activity_process_id);
                    intent_customer_survey.putExtra("outlet_id", outlet_id);
                    intent_customer_survey.putExtra("SUB_MODULE_TYPE", sub_module_type);
                    intent_customer_survey.putExtra("module_id", module_id);
                    intent_customer_survey.putExtra("ACTIVITY_DATE", activity_date);
                    intent_customer_survey.putExtra("CUSTOMER_DETAILS", customerInformationSetup);
                    startActivity(intent_customer_survey);
                } else {
                    // The server reply is handled in onSuccessResponse under api/submit_sale.
                    callPostData("api/submit_sale", jsonObject1, true, false);
                }
            }
        }
    }

    /**
     * Appends one JSON object per product to the given array and returns true only when every
     * product was written. It stops at the first mandatory flexi field left empty, or the first
     * invalid email, showing an alert and returning false. By then the array may already hold
     * earlier products. Any other exception also returns false.
     */
    private boolean setSalesProductDetails(JSONArray jsonArraySalesProduct) {
        int j = 0;
        // Holds the current product's name so the mandatory-field alert can name the product.
        String pName = "";
        try {
            for (int i = 0; i < productLists.size(); i++) {
                pName = productLists.get(i).getProductName();

                JSONArray jsonArrayFields = new JSONArray();
                JSONObject jsonObjectSaleObject = new JSONObject();
                try {
                    jsonObjectSaleObject.put("product_id", productLists.get(i).getProductId());
                    jsonObjectSaleObject.put("selling_price", productLists.get(i).getSellingPrice());
                    jsonObjectSaleObject.put("quantity", productLists.get(i).getQuantity());
                    jsonObjectSaleObject.put("sub_total", productLists.get(i).getSubTotal());
                    jsonObjectSaleObject.put("product_name", productLists.get(i).getProductName());
                    jsonObjectSaleObject.put("qr_reference_code", productLists.get(i).getQrCode());

                    if (productLists.get(i).getFlexiFields().size() > 0) {
                        for (int f = 0; f < productLists.get(i).getFlexiFields().size(); f++) {

                            String title = productLists.get(i).getFlexiFields().get(f).getTitle();
                            String type = productLists.get(i).getFlexiFields().get(f).getType();
                            int questionid = productLists.get(i).getFlexiFields().get(f).getQuestionId();
                            String answer = "";

                            // Dropdown: the first value marked "1" gives the answer, as its id;
                            // for a saved sale, an empty stored answer is filled with that id.
                            if (type.equals("dropdown")) {
                                for (int index = 0; index < productLists.get(i).getFlexiFields().get(f).getValues().size(); index++) {
                                    if (productLists.get(i).getFlexiFields().get(f).getValues().get(index).getSelected().equals("1")) {
                                        answer = productLists.get(i).getFlexiFields().get(f).getValues().get(index).getId() + "";
                                        if (fromOwnSaleActivity) {
                                            if (productLists.get(i).getFlexiFields().get(f).getAnswer().equals("")) {
                                                productLists.get(i).getFlexiFields().get(f).setAnswer(answer);
                                            }
                                        }
                                        break;
                                    }
                                }
                            } else if (type.equals("checkbox")) {
                                // Checkbox: the answer becomes "Y" when at least one value is
                                // selected, which only serves the mandatory check below. For a
                                // saved sale with an empty stored answer, the list of selected ids
                                // is stored; the JSON uses the stored answer, not "Y".
                                List<String> selected_mul_answer = new ArrayList<>();
                                for (int index = 0; index < productLists.get(i).getFlexiFields().get(f).getValues().size(); index++) {
                                    if (productLists.get(i).getFlexiFields().get(f).getValues().get(index).getSelected().equals("1")) {
                                        selected_mul_answer.add(productLists.get(i).getFlexiFields().get(f).getValues().get(index).getId() + "");
                                    }
                                }
                                if (selected_mul_answer.size() > 0) {
                                    if (fromOwnSaleActivity) {
                                        if (productLists.get(i).getFlexiFields().get(f).getAnswer().equals("")) {
                                            productLists.get(i).getFlexiFields().get(f).setAnswer(selected_mul_answer);
                                        }
                                    }
                                    answer = "Y";
                                }
                            } else {
                                // Other types use the stored answer's text; an empty list answer
                                // reads as "[]", which the mandatory check below treats as empty.
                                answer = productLists.get(i).getFlexiFields().get(f).getAnswer().toString().trim();
                            }

                            // Both type groups show the same alert naming the field and the
                            // product; a mandatory field of any other type still fails, but
                            // without an alert.
                            if ((answer.equals("") || answer.equals("[]")) && productLists.get(i).getFlexiFields().get(f).getMandatory() == 1) {
                                if (type.equals("date") || type.equals("time") || type.equals("datetime") || type.equals("date_time") || type.equals("dropdown") || type.equals("number") || type.equals("text") || type.equals("email") || type.equals("gps") || type.equals("checkbox") || type.equals("alpha_number")) {
                                    commonHepAlert(String.format(getString(R.string.field_mandatory_alert), title, pName));
                                } else if (type.equals("image") || type.equals("attachment") || type.equals("attachments")) {
                                    commonHepAlert(String.format(getString(R.string.field_mandatory_alert), title, pName));
                                }
                                return false;
                            }

                            // An empty email passes this check; only a non-empty address that
                            // fails DeviceUtils.isValidEmail is rejected.
                            if (type.equals("email") && !DeviceUtils.isValidEmail(answer) && !answer.equals("")) {
                                commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                                return false;
                            }
                            // A field whose answer can't be written is skipped, not treated as a failure
                            try {
                                JSONObject jsonObjectAnswer = new JSONObject();
                                jsonObjectAnswer.put("question_id", questionid);
                                jsonObjectAnswer.put("type", type);
                                // List answers go out as a JSON array, skipping "EMPTY" entries.
                                // fromtotime entries keep only their time part, and entries that
                                // do not parse are sent as they are.
                                if (productLists.get(i).getFlexiFields().get(f).getAnswer() instanceof List) {
                                    List<String> answerList = new ArrayList<>();
                                    answerList = (List<String>) productLists.get(i).getFlexiFields().get(f).getAnswer();
                                    JSONArray jsonArrayAnswerList = new JSONArray();
                                    for (int counter = 0; counter < answerList.size(); counter++) {
                                        if (!answerList.get(counter).equals("EMPTY")) {
                                            if (productLists.get(i).getFlexiFields().get(f).getType().equals("fromtotime")) {
                                                try {
                                                    jsonArrayAnswerList.put(sdf_time.format(sdf_date_time.parse(answerList.get(counter))));
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                    jsonArrayAnswerList.put(answerList.get(counter));
                                                }

                                            } else {
                                                jsonArrayAnswerList.put(answerList.get(counter));
                                            }
                                        }
                                    }
                                    jsonObjectAnswer.put("answer", jsonArrayAnswerList);
                                } else {
                                    // Non-list answers, such as text or a single dropdown id, are
                                    // sent as stored.
                                    jsonObjectAnswer.put("answer", productLists.get(i).getFlexiFields().get(f).getAnswer());
                                }
                                jsonArrayFields.put(jsonObjectAnswer);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        jsonObjectSaleObject.put("flexi_fields", jsonArrayFields);
                    } else {
                        jsonObjectSaleObject.put("flexi_fields", new JSONArray());
                    }

                    jsonArraySalesProduct.put(jsonObjectSaleObject);
                    j++;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            // j counts products written without error, so true means every product made it into
            // the array.
            return j == productLists.size();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Collapses the first expanded row other than current_position and stops. Because opening a
     * row through its header always runs this, normally at most one other row is open. Child index
     * i matches the productLists index, since rows are added in list order.
     */
    private void goneOthersViews(int current_position, LinearLayout ll_parent) {
        if (ll_parent.getChildCount() > 0) {
            for (int i = 0; i < ll_parent.getChildCount(); i++) {
                View v = ll_parent.getChildAt(i);
                LinearLayout ll_hide_parent = v.findViewById(R.id.ll_hide_parent);
                ImageView iv_arrow = v.findViewById(R.id.iv_arrow);
                if (i != current_position && ll_hide_parent.getVisibility() == View.VISIBLE) {
                    ll_hide_parent.setVisibility(View.GONE);
                    iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatProductAddEditActivity.this, R.drawable.ic_next_arrow));
                    return;
                }
            }
        }
    }

    /**
     * Sums subtotals and quantities, then writes the total and the count as "No" or "Nos". For
     * more than one product it also shows the average per unit in tv_asp_value. For example,
     * subtotals 100 and 50 with quantities 3 and 2 give total 150, "5 Nos" and an average of 30.
     * An empty list leaves the footer untouched and returns 0.
     */
    private Double updateTotal(List<BeatEditProductListResponse.SalesProduct> productLists, boolean validate) {
        double total = 0;
        if (productLists.size() > 0) {
            total = 0;
            double units_size = 0;
            for (int i = 0; i < productLists.size(); i++) {
                total = total + productLists.get(i).getSubTotal();
                units_size = units_size + productLists.get(i).getQuantity();
            }
            double tot = total / units_size;
            tv_total.setText(NativeUtils.getCurrencyType() + " " + NativeUtils.doubleRound(total));

            if (productLists.size() > 1) {
                ll_asp.setVisibility(View.VISIBLE);
                // A zero average, or NaN from 0/0 when every quantity and subtotal is 0, shows
                // 0.00.
                if (tot > 0) {
                    tv_asp_value.setText(NativeUtils.getCurrencyType() + " " + NativeUtils.doubleRound(tot));
                } else {
                    tv_asp_value.setText(NativeUtils.getCurrencyType() + " 0.00");
                }
            } else {
                ll_asp.setVisibility(View.GONE);
            }
            // Counts of 0 and 1 both use the singular "No".
            if (units_size > 1) {
                tv_quantity.setText(((int) units_size) + " Nos");
            } else {
                tv_quantity.setText(((int) units_size) + " No");
            }
        }
        return total;
    }

    /**
     * Remembers which adapter and field to answer, then opens the picker whose result is handled
     * in the image and file chooser case of onActivityResult.
     */
    public void callIntentPicker(int position, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = position;
        CropImage.startPickImageActivity(BeatProductAddEditActivity.this);
    }

    /**
     * The chosen location returns under INTENT_GPS and is stored on the remembered field.
     */
    public void callGpsPicker(int position, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = position;
        Intent intent_map = new Intent(BeatProductAddEditActivity.this, MapActivity.class);
        startActivityForResult(intent_map, INTENT_GPS);
    }

    /**
     * Opens the map only for an existing answer, stored as "lat,long" at index 0 and the address
     * at index 1, the same shape INTENT_GPS writes. For example "1.5,2.5" splits into latitude 1.5
     * and longitude 2.5. Nothing opens when the answer is not a non-empty list.
     */
    public void callGpsView(int position, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        List<String> gps_result = new ArrayList<>();
        if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(position).getAnswer() instanceof List) {
            gps_result = (List<String>) beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(position).getAnswer();
        }
        uploadPosition = position;
        if (gps_result.size() > 0) {
            Intent intent_map = new Intent(BeatProductAddEditActivity.this, MapActivity.class);
            intent_map.putExtra("LATITUDE", gps_result.get(0).split(",")[0]);
            intent_map.putExtra("LONGITUDE", gps_result.get(0).split(",")[1]);
            intent_map.putExtra("ADDRESS", gps_result.get(1));
            startActivityForResult(intent_map, INTENT_GPS);
        }
    }

    /**
     * Replaces the field's answer with the list the caller passes, then refreshes the adapter.
     */
    public void removeAttachmentView(int position, List<String> attachmentsList, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter) {
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = position;
        beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(attachmentsList);
        if (this.beatEndMyDayFlexiAdapter != null) {
            beatEndMyDayFlexiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads the file as a retail attachment; the reply is handled in onSuccessResponse under
     * api/claim_attachments using the remembered uploadPosition.
     */
    private void uploadFile(String compressedFilePath) {
        String strImageType = "attachment";
        JSONObject jsonObjectParams = new JSONObject();
        try {
            jsonObjectParams.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", strImageType, compressedFilePath, jsonObjectParams, true);
    }

    @Override
    public void onSuccessResponse(String url, String responseData) {
        switch (url) {
            case "api/claim_attachments":
                SuccessResult resultImages;
                Gson gsonLImages = new Gson();
                resultImages = gsonLImages.fromJson(NativeUtils.getJsonReader(responseData), SuccessResult.class);
                if (resultImages != null) {
                    if (resultImages.getStatus()) {
                        // Image fields take the single returned attachment as their answer,
                        // replacing any earlier one. Other fields append it to their list,
                        // starting a new list when the answer's text is empty.
                        if (uploadPosition >= 0) {
                            if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.size() > 0) {
                                if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getType().equals("image")) {
                                    beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(resultImages.getAttachments());
                                } else {
                                    List<String> fileList = new ArrayList<>();
                                    if (!beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getAnswer().toString().equals("")) {
                                        fileList = (List<String>) beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getAnswer();
                                    }
                                    fileList.add(resultImages.getAttachments());
                                    beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(fileList);
                                }
                                if (beatEndMyDayFlexiAdapter != null) {
                                    beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // A false status or an unreadable reply only shows the generic alert; no
                        // field is changed.
                        NativeUtils.successNoAlert(this);
                    }
                } else {
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/submit_sale":
                SuccessResult result;
                Gson gson = new Gson();
                result = gson.fromJson(NativeUtils.getJsonReader(responseData), SuccessResult.class);
                if (result != null) {
                    if (result.getStatus()) {
                        // The server's message is shown, and only confirming it sets the refresh
                        // flags and closes the screen.
                        commonHepAlertCallBack(result.getMessage(), new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                LanvitiaSessionManager.refreshBeatRewampPage = true;
                                LanvitiaSessionManager.beatProductToOwnSalesFlag = true;
                                BeatProductAddEditActivity.this.finish();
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
    public boolean callLocationMain() {
        return true;
    }

    @Override
    public void onFailureResponse(String url, String responseData) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Image / file chooser result
            case 200:
                // Cancelled picks are ignored; data is read only on RESULT_OK.
                if (resultCode == RESULT_OK) {
                    Uri imageUri = CropImage.getPickImageResultUri(BeatProductAddEditActivity.this, data);
                    if (imageUri != null) {
                        // PDFs are accepted only when the field being answered has pdf flag 1.
                        boolean isSupportPdf = false;
                        if (uploadPosition >= 0) {
                            if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.size() > 0) {
                                if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getPdfFlag() == 1) {
                                    isSupportPdf = true;
                                }
                            }
                        }
                        // File URIs: images go to the cropper, whose result comes back in the crop
                        // case. PDFs of up to 2048 KB upload directly, and any other type gets the
                        // not-supported alert.
                        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
                            String mime_type = ImageUtils.getMimeType(BeatProductAddEditActivity.this, imageUri);
                            if (mime_type != null && mime_type.contains("image")) {
                                CropImage.activity(imageUri)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setInitialCropWindowPaddingRatio(0)
                                        .setMultiTouchEnabled(true)
                                        .start(this);
                            } else if (isSupportPdf && mime_type != null && mime_type.contains("pdf")) {
                                final File file = ImageUtils.convertUriToFile(BeatProductAddEditActivity.this, imageUri);
                                if (file.exists()) {
                                    // 2048 KB limit, so for example a 2100 KB PDF is refused with
                                    // the size alert.
                                    if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                        uploadFile(file.getAbsolutePath());
                                    } else {
                                        commonHepAlert(getString(R.string.file_size_alert));
                                    }
                                }
                            } else {
                                commonHepAlert(getString(R.string.file_not_support));
                            }
                        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
                            // Content URIs: a PDF is first copied to a file location from
                            // ImageUtils and then size-checked; a null mime type does nothing at
                            // all.
                            String src_path = ImageUtils.getMimeType(BeatProductAddEditActivity.this, imageUri);
                            if (src_path != null) {
                                if (src_path.contains("image")) {
                                    CropImage.activity(imageUri)
                                            .setGuidelines(CropImageView.Guidelines.ON)
                                            .setInitialCropWindowPaddingRatio(0)
                                            .setMultiTouchEnabled(true)
                                            .start(this);

                                } else if (isSupportPdf && src_path.contains("pdf")) {
                                    Uri destination = ImageUtils.getContentOutputUri(BeatProductAddEditActivity.this, imageUri);
                                    destination = ImageUtils.convertContentUriToFile(BeatProductAddEditActivity.this, imageUri, destination);
                                    final File file = new File(URI.create(destination.toString()));
                                    if (file.exists()) {
                                        if (ImageUtils.getFileLengthInKb(file) <= 2048) {
                                            uploadFile(file.getAbsolutePath());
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
                break;
            // Crop result
            case 203:
                // Result code 204 carries the crop error from CropImage; RESULT_OK carries the
                // cropped image's URI.
                if (resultCode == RESULT_OK || resultCode == 204) {
                    CropImage.ActivityResult resultUri = CropImage.getActivityResult(data);
                    if (resultCode == RESULT_OK) {
                        NativeUtils.ErrorLog("Cropping", resultUri.getUri().toString());
                        // The cropped image is uploaded only if its file exists, and no size check
                        // is applied to it.
                        final File file = new File(URI.create(resultUri.getUri().toString()));
                        if (file.exists()) {
                            uploadFile(file.getAbsolutePath());
                        }
                    } else if (resultCode == 204) {
                        Exception error = resultUri.getError();
                        commonHepAlert("Cropping failed: " + error);
                    }
                }
                break;
            // Appends the returned product as add_more, so setInventoryCurrentStock seeds its
            // displayed stock.
            case INTENT_ADD_ANOTHER_PRODUCT:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
                        BeatEditProductListResponse beatEditProductListResponse = new BeatEditProductListResponse();
                        BeatEditProductListResponse.SalesProduct product = beatEditProductListResponse.new SalesProduct();
                        product = (BeatEditProductListResponse.SalesProduct) data.getSerializableExtra("PRODUCT_ITEM");
                        if (product != null) {
                            product.setSrcType("add_more");
                            productLists.add(product);
                        }

                        // Context is re-read from this screen's own launch intent, and the id and
                        // QR lists are rebuilt from scratch so they match productLists again.
                        beat_id = getIntent().getStringExtra("BEAT_ID");
                        outlet_id = getIntent().getStringExtra("OUTLET_ID");
                        module_id = getIntent().getStringExtra("MODULE_ID");
                        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", ZERO_CHECK_FAILED_FLAG);
                        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", ZERO_CHECK_FAILED_FLAG);
                        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
                        customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", ZERO_CHECK_FAILED_FLAG);
                        productIds.clear(); // Clear the existing product IDs list
                        productQrCode.clear(); // Clear the existing QR codes list
                        for (BeatEditProductListResponse.SalesProduct data1 : productLists) {
                            productIds.add(String.valueOf(data1.getProductId()));
                            productQrCode.add(String.valueOf(data1.getQrCode()));
                        }

                        // Customer details here come from the result data, whereas the
                        // change-product case takes them from the launch intent.
                        customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) data.getSerializableExtra("CUSTOMER_DETAILS");
                        setProductData();
                        updateTotal(productLists, false);
                    }
                }
                break;
            // Stores ["lat,long", address] on the remembered field, the shape callGpsView reads
            // back.
            case INTENT_GPS:
                if (resultCode == RESULT_OK) {
                    List<String> list = new ArrayList<>();
                    list.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                    list.add(data.getStringExtra("ADDRESS"));
                    beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(list);
                    if (this.beatEndMyDayFlexiAdapter != null) {
                        beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Removes the selected row's product and appends the new one at the end as add, so the
            // swapped product moves to the last row. If no product comes back, the row is simply
            // removed.
            case INTENT_CHANGE_PRODUCT:
                if (resultCode == RESULT_OK) {
                    if (data != null && selectedPosition >= 0) {
                        productLists.remove(selectedPosition);
                        BeatEditProductListResponse beatEditProductListResponse = new BeatEditProductListResponse();
                        BeatEditProductListResponse.SalesProduct product = beatEditProductListResponse.new SalesProduct();
                        product = (BeatEditProductListResponse.SalesProduct) data.getSerializableExtra("PRODUCT_ITEM");
                        if (product != null) {
                            product.setSrcType("add");
                            productLists.add(product);
                        }
                        beat_id = getIntent().getStringExtra("BEAT_ID");
                        outlet_id = getIntent().getStringExtra("OUTLET_ID");
                        module_id = getIntent().getStringExtra("MODULE_ID");
                        sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID", ZERO_CHECK_FAILED_FLAG);
                        default_flag = getIntent().getIntExtra("DEFAULT_FLAG", ZERO_CHECK_FAILED_FLAG);
                        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
                        customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", ZERO_CHECK_FAILED_FLAG);
                        productIds.clear(); // Clear the existing product IDs list
                        productQrCode.clear(); // Clear the existing QR codes list
                        for (BeatEditProductListResponse.SalesProduct data1 : productLists) {
                            productIds.add(String.valueOf(data1.getProductId()));
                            productQrCode.add(String.valueOf(data1.getQrCode()));
                        }
                        // Then the rows and footer are rebuilt from the updated list.
                        customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");
                        setProductData();
                        updateTotal(productLists, false);
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(boolean permissionsEnabled, int requestCode) {

    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * beatProductToOwnSalesFlag is set by the save and submit success paths above, and it is not
     * cleared here, so any later return to this screen while it is set finishes it straight away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (LanvitiaSessionManager.beatProductToOwnSalesFlag) {
            finish();
        }
    }
}
