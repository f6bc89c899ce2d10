/*
 * Lets the user edit stock quantity, order quantity, extra form answers and distributors for one
 * or more products, then submits them. initViews loads the products from the launching intent, and
 * setStockData builds one expandable row per product whose listeners write straight back into
 * productLists. onActivityResult takes in results from the product, distributor, map, file chooser
 * and cropper screens, then rebuilds the rows. validateFields turns productLists into one JSON
 * payload and either posts it to api/submit_stock or passes it to BeatCustomSurvey. Flexi-field
 * pickers share uploadPosition and beatEndMyDayFlexiAdapter, which the adapter sets through the
 * call... methods before the matching result or upload reply comes back.
 */
package com.lanvitia.peopledesk.beats.stockandorder;

import android.app.Activity;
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
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomSurvey;
import com.lanvitia.peopledesk.beats.endmyday.BeatEndMyDayFlexiAdapter;
import com.lanvitia.peopledesk.beats.products.BeatProductListActivity;
import com.lanvitia.peopledesk.cropper.CropImage;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.beatstab.BeatDistributorListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatEditProductListResponse;
import com.lanvitia.peopledesk.models.beatstab.BeatProductListResponse;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.mytab.MapActivity;
import com.lanvitia.peopledesk.utils.DeviceUtils;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;
import com.lanvitia.peopledesk.utils.ImageUtils;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeatStockProductEditActivity extends LanvitiaBaseActivity{

    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screens apart
     * by these values, so each must differ from the others and from the CropImage request codes
     * checked there.
     */
    public final int INTENT_ADD_ANOTHER_PRODUCT = 101;
    public final int INTENT_ADD_DISTRIBUTOR = 102;
    public final int INTENT_CHANGE_PRODUCT = 105;
    public final int INTENT_GPS = 152;

    /**
     * ll_products holds one inflated row per entry in productLists, in the same order, which is
     * what lets goneOthersViews treat a child index as a product position.
     */
    LinearLayout ll_products;
    TextView tv_add_another,tv_confirm;
    /**
     * Used as a pair for fromtotime answers: a stored value in the full date-time pattern is
     * parsed with the first and reformatted with the second, so only the time part is sent.
     */
    final SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    final SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm:ss");

    /**
     * One entry per product row, in display order. Every listener, result handler and the payload
     * builder reach a product by its row index in this list.
     */
    List<BeatEditProductListResponse.SalesProduct> productLists = new ArrayList<>();
    /**
     * Product ids as strings, kept parallel to productLists so index i matches row i, and sent as
     * PRODUCT_IDS to the product picker. deleteStock removes by index from both lists, and the
     * result handlers rebuild it from productLists.
     */
    List<String> productIds = new ArrayList<>();
    /**
     * Customer setup forwarded to BeatCustomSurvey. It is replaced by whatever the product picker
     * returns with each added or changed product.
     */
    BeatProductListResponse.CustomerInformationSetup customerInformationSetup;

    /**
     * Context values read from the launching intent. They are echoed into every child screen and
     * into the submit payload.
     */
    String beat_id="", outlet_id="", module_id="", activity_date = "";
    /**
     * fromListPage is true when FROM is STOCK_LIST, meaning an existing entry is being edited. It
     * decides whether quantities are seeded from defined fields, whether distributor quantities
     * are copied, whether activity_process_id is sent, and which FROM tag BeatCustomSurvey
     * receives. isFirstTime stays true until the first add-distributor click.
     */
    boolean fromListPage = false,isFirstTime = true;

    /**
     * Row whose product or distributors a child screen is changing. It is set just before that
     * screen is launched and read in onActivityResult when its result returns.
     */
    int selectedPosition = -1;
    /**
     * Filled from the SUB_MODULE_ID extra and sent under the activity_id key of the payload.
     */
    int activity_id = -1;
    int default_flag = -1;
    /**
     * Read only on the list-page path and -1 otherwise. That -1 is still passed to
     * BeatCustomSurvey, but it is left out of the JSON payload.
     */
    int activity_process_id =-1;
    /**
     * A value of 1 sends the confirmed payload to BeatCustomSurvey instead of posting it from this
     * screen.
     */
    int customer_information_flag = -1;

    /**
     * Index, within the current flexi adapter's list, of the field waiting for a map pick, a file
     * or an upload reply. It stays -1 until one of the call... methods sets it.
     */
    int uploadPosition = -1;
    int sub_module_id = -1;

    /**
     * Adapter of the product row whose flexi field started the pending pick or upload. The map,
     * chooser, cropper and upload handlers all write their answer through it.
     */
    BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Hands the layout and this activity to the base class. Nothing in this class calls
        // initViews, so the base class is what runs it to wire up the screen.
        super.onCreate(savedInstanceState,R.layout.activity_beat_stock_product_edit,this);
    }

    @Override
    protected void initViews() {
        setHeaderCustomActionBar("Stock & Order Details");
        ll_products = (LinearLayout)findViewById(R.id.ll_products);
        tv_add_another = (TextView)findViewById(R.id.tv_add_another);
        tv_confirm = (TextView)findViewById(R.id.tv_confirm);

        //Fetch intent data
        beat_id = getIntent().getStringExtra("BEAT_ID");
        outlet_id = getIntent().getStringExtra("OUTLET_ID");
        module_id = getIntent().getStringExtra("MODULE_ID");
        // The SUB_MODULE_ID extra lands in activity_id, which is the value later sent to every
        // child screen and in the payload.
        activity_id = getIntent().getIntExtra("SUB_MODULE_ID",-1);
        default_flag = getIntent().getIntExtra("DEFAULT_FLAG",-1);
        customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", -1);
        activity_date = getIntent().getStringExtra("ACTIVITY_DATE");

        // The null check runs before equals, so a missing FROM extra falls into the product-select
        // branch instead of throwing.
        if (getIntent().getStringExtra("FROM") != null && getIntent().getStringExtra("FROM").equals("STOCK_LIST")) {
            //If list page
            fromListPage = true;
            activity_process_id = getIntent().getIntExtra("ACTIVITY_PROCESS_ID",-1);
            // The list-page path brings every product with its saved defined fields, flexi fields
            // and distributor details. Each product id is then mirrored into productIds in the
            // same order.
            productLists.addAll((List<BeatEditProductListResponse.SalesProduct>) getIntent().getSerializableExtra("FLEXI__DEFINED_FIELDS"));
            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");
            for(BeatEditProductListResponse.SalesProduct item : productLists){
                productIds.add(String.valueOf(item.getProductId()));
            }
        }else{
            //If product select page
            fromListPage = false;
            // The product-select path starts with exactly one product, so its id becomes
            // productIds entry 0.
            productLists.add((BeatEditProductListResponse.SalesProduct) getIntent().getSerializableExtra("PRODUCT_ITEM"));
            customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) getIntent().getSerializableExtra("CUSTOMER_DETAILS");
            productIds.add(String.valueOf(productLists.get(0).getProductId()));
        }

        //Check size
        if(productLists.size()>0) {
            // Rows are built only when a product exists, and the button switches to its
            // add-another wording.
            setStockData();
            tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
        }

        // Opens the product picker with the current productIds. The chosen product comes back
        // under INTENT_ADD_ANOTHER_PRODUCT and is added as the last row.
        tv_add_another.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //intent add another product
                Intent intent = new Intent(BeatStockProductEditActivity.this, BeatProductListActivity.class);
                intent.putExtra("FROM", "PRODUCT_PAGE");
                intent.putExtra("BEAT_ID", beat_id);
                intent.putExtra("OUTLET_ID", outlet_id);
                intent.putExtra("MODULE_ID", module_id);
                intent.putExtra("SUB_MODULE_ID", activity_id);
                intent.putExtra("DEFAULT_FLAG", default_flag);
                intent.putExtra("PRODUCT_IDS",(ArrayList<String>)productIds);
                intent.putExtra("ACTIVITY_DATE", activity_date);
                startActivityForResult(intent, INTENT_ADD_ANOTHER_PRODUCT);
            }
        });

        // With no products, confirm only shows an alert. validateFields repeats the same size
        // check with a resource string.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productLists.size()>0)
                    validateFields();
                else
                    commonHepAlert("Please add products");
            }
        });
    }

    /**
     * distributorLists holds the last list returned by the distributor screen. openedPosition
     * remembers the expanded row. The two flags ask the next setStockData pass to reopen that row
     * after a distributor removal or after a click on add distributor.
     */
    List<BeatDistributorListResponse.Lists> distributorLists = new ArrayList<>();
    int openedPosition = -1;
    boolean isRemoveClicked = false,isAddDistributorClicked = false;

    /**
     * Rebuilds every product row from productLists on each call. This keeps the rows and the
     * positions their listeners captured aligned after a delete, a distributor change or a new
     * product. Quantities are set on the edit texts before their TextWatchers are added, so
     * filling the fields does not fire the watchers.
     */
    private void setStockData(){

        // Clears the previous rows first. Without this, each rebuild would append another full
        // copy of the list.
        ll_products.removeAllViews();
        ll_products.removeAllViewsInLayout();

        for(int i=0;i<productLists.size();i++){
            // The row is inflated without a parent. The container's default layout params apply
            // when addView attaches it at the end of this iteration.
            View v = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_beat_stock_product,null);

            final int position = i; //keeping position data constant

            //Find View by id
            LinearLayout ll_hide_parent = (LinearLayout)v.findViewById(R.id.ll_hide_parent);
            RelativeLayout rlProductNameOnly = (RelativeLayout)v.findViewById(R.id.rl_product_name_only);
            TextView tvProductName = (TextView)v.findViewById(R.id.tv_product_name);
            TextView tvProductText = (TextView)v.findViewById(R.id.tv_product_text);
            TextView tvDistributorNo = (TextView)v.findViewById(R.id.tv_distributor_no);
            ImageView ivDelete = (ImageView)v.findViewById(R.id.iv_delete);
            LinearLayout ll_add_distributor = (LinearLayout)v.findViewById(R.id.ll_add_distributor);
            LinearLayout llFilterProduct = (LinearLayout)v.findViewById(R.id.ll_filter_product);
            LinearLayout llDistributorList = (LinearLayout)v.findViewById(R.id.ll_distributor_list);

            EditText etStockQuantity = (EditText)v.findViewById(R.id.et_stock_quantity);
            EditText etOrderQuantity = (EditText)v.findViewById(R.id.et_order_quantity);
            RecyclerView rvFlexiFields = (RecyclerView)v.findViewById(R.id.rv_flexi_fields);
            ImageView iv_arrow = (ImageView)v.findViewById(R.id.iv_arrow);

            TextView tvStockHeader = (TextView)v.findViewById(R.id.tv_stock_header);
            TextView tvOrderQuantityHeader = (TextView)v.findViewById(R.id.tv_order_quantity_header);

            NativeUtils.setSuperscriptTextForValidation(tvStockHeader,getResources().getString(R.string.stock_quantity), "1");
            NativeUtils.setSuperscriptTextForValidation(tvOrderQuantityHeader,getResources().getString(R.string.enter_stock_quantity), "1");

            //Set Data
            tvProductName.setText(productLists.get(i).getProductName());
            // Shows the distributor count against 2, so one distributor reads (1/2).
            tvDistributorNo.setText("("+productLists.get(i).getDistributorDetails().size()+"/2)");
            tvProductText.setText(productLists.get(i).getProductName());

            // The row was just inflated, so this reads the layout's default visibility for the
            // detail section. A row that starts open records itself as openedPosition.
            if(ll_hide_parent.getVisibility() == View.GONE)
                iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatStockProductEditActivity.this,R.drawable.ic_next_arrow));
            else{
                iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatStockProductEditActivity.this,R.drawable.ic_dropdown_arrow_icon));
                openedPosition = i;
            }

            // A lone product is shown expanded on every rebuild.
            if(productLists.size() == 1) {
                ll_hide_parent.setVisibility(View.VISIBLE);
                iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatStockProductEditActivity.this, R.drawable.ic_dropdown_arrow_icon));
            }


            // Reopens the remembered row once after a distributor removal. The flag is cleared on
            // use so later rebuilds don't force that row open again.
            if(i == openedPosition && isRemoveClicked) {
                ll_hide_parent.setVisibility(View.VISIBLE);
                iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatStockProductEditActivity.this,R.drawable.ic_dropdown_arrow_icon));
                isRemoveClicked = false;
            }
            // Same single reopen after a click on add distributor, so the row is still expanded
            // when the distributor result rebuilds the list.
            if(i == openedPosition && isAddDistributorClicked) {
                ll_hide_parent.setVisibility(View.VISIBLE);
                iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatStockProductEditActivity.this,R.drawable.ic_dropdown_arrow_icon));
                isAddDistributorClicked = false;
            }

            //Set Stock Quantity & order quantity from the defined fields
            if(fromListPage && !((SurveyClaimFields)productLists.get(i).getDefinedFields().get(0)).getAnswer().toString().equals("")
                    && !((SurveyClaimFields)productLists.get(i).getDefinedFields().get(1)).getAnswer().toString().equals("")) {
                // Defined field 0 holds the stock answer and field 1 the order answer. Both are
                // parsed as doubles and then truncated, so 12.0 gives 12 and 7.9 gives 7. This
                // runs on every list-page rebuild when both answers are non-empty, and it picks up
                // the values the watchers wrote back into those fields.
                productLists.get(i).setStockQuantity((int) Double.parseDouble(((SurveyClaimFields)productLists.get(i).getDefinedFields().get(0)).getAnswer().toString()));
                productLists.get(i).setOrderQuantity((int) Double.parseDouble(((SurveyClaimFields)productLists.get(i).getDefinedFields().get(1)).getAnswer().toString()));
            }

            //Check order quantity
            if(productLists.get(i).getOrderQuantity() == 0.0)
                ll_add_distributor.setVisibility(View.GONE);

            // Set before the watchers below are added, so these calls don't write back into
            // productLists. The int cast drops any fraction from the model value.
            etStockQuantity.setText(String.valueOf((int)productLists.get(i).getStockQuantity()));
            etOrderQuantity.setText(String.valueOf((int)productLists.get(i).getOrderQuantity()));

            //click
            rlProductNameOnly.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles this row's detail section. Opening also records openedPosition,
                    // swaps the arrow and collapses another expanded row through goneOthersViews.
                    if(ll_hide_parent.getVisibility() == View.GONE) {
                        //open layout
                        ll_hide_parent.setVisibility(View.VISIBLE);
                        openedPosition = position;
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatStockProductEditActivity.this,R.drawable.ic_dropdown_arrow_icon));
                        goneOthersViews(position,ll_products);
                    }else{
                        //close layout
                        ll_hide_parent.setVisibility(View.GONE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatStockProductEditActivity.this,R.drawable.ic_next_arrow));
                    }
                }
            });

            //filter product
            llFilterProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //save selected position
                    selectedPosition = position;

                    //intent product
                    Intent intent = new Intent(BeatStockProductEditActivity.this, BeatProductListActivity.class);
                    // Sends the same extras as the add-another button. The pick comes back under
                    // INTENT_CHANGE_PRODUCT and replaces the product at selectedPosition.
                    intent.putExtra("FROM", "PRODUCT_PAGE");
                    intent.putExtra("BEAT_ID", beat_id);
                    intent.putExtra("OUTLET_ID", outlet_id);
                    intent.putExtra("MODULE_ID", module_id);
                    // This sends activity_id, the same value that "add another" sends.
                    intent.putExtra("SUB_MODULE_ID", activity_id);
                    intent.putExtra("DEFAULT_FLAG", default_flag);
                    intent.putExtra("ACTIVITY_DATE", activity_date);
                    intent.putExtra("PRODUCT_IDS",(ArrayList<String>)productIds);
                    startActivityForResult(intent, INTENT_CHANGE_PRODUCT);
                }
            });

            //add distributor
            ll_add_distributor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //save selected position
                    selectedPosition = position;

                    // Clearing isFirstTime stops later rebuilds from overwriting required stock
                    // with the stored quantity, so the amounts chosen on the distributor screen
                    // are kept. No code sets it back to true.
                    isFirstTime = false;
                    isAddDistributorClicked = true;
                    openedPosition = position;

                    for(BeatDistributorListResponse.Lists item : productLists.get(position).getDistributorDetails()){
                        item.getRequiredStock();
                    }

                    //Calculate order quantity
                    int orderQuantity = (int)productLists.get(position).getOrderQuantity();

                    //intent distributor select page
                    Intent intent = new Intent(BeatStockProductEditActivity.this, BeatDistributorListActivity.class);
                    // Passes the current distributor list and its size, the product id and the
                    // order quantity truncated to an int. The chosen list returns under
                    // INTENT_ADD_DISTRIBUTOR and is applied to row selectedPosition.
                    intent.putExtra("BEAT_ID", beat_id);
                    intent.putExtra("OUTLET_ID", outlet_id);
                    intent.putExtra("MODULE_ID", module_id);
                    intent.putExtra("DISTRIBUTOR_IDS", (Serializable) productLists.get(position).getDistributorDetails());
                    intent.putExtra("DISTRIBUTOR_COUNT", productLists.get(position).getDistributorDetails().size());
                    intent.putExtra("PRODUCT_ID", productLists.get(position).getProductId());
                    intent.putExtra("ORDER_QUANTITY",orderQuantity);
                    intent.putExtra("SUB_MODULE_ID", activity_id);
                    intent.putExtra("DEFAULT_FLAG", default_flag);
                    startActivityForResult(intent, INTENT_ADD_DISTRIBUTOR);
                }
            });

            //ivDelete
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal happens only after the user confirms. Cancel leaves the lists and
                    // rows unchanged.
                    NativeUtils.callNativeAlert(BeatStockProductEditActivity.this,null,"","Do you want to remove this product ?",false,getString(R.string.alert_dialog_ok),getString(R.string.alert_dialog_cancel), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // position is the row index captured when the rows were last built. It
                            // still matches productLists because every change to the list rebuilds
                            // all rows.
                            deleteStock(position);
                        }
                        @Override
                        public void onNegative(DialogInterface dialog) {
                        }
                    });
                }
            });

            //etstock quantity
            etStockQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text stores 0. Otherwise the trimmed text is parsed as an int, so 15
                    // stores 15. The value is also mirrored into defined field 0, which keeps the
                    // list-page seeding above in step with what the user typed.
                    if(editable.length()>0)
                        productLists.get(position).setStockQuantity(Integer.parseInt(editable.toString().trim()));
                    else
                        productLists.get(position).setStockQuantity(0);
                    ((SurveyClaimFields)productLists.get(position).getDefinedFields().get(0)).setAnswer(productLists.get(position).getStockQuantity());
                }
            });

            etOrderQuantity.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {

                    // Parsed the same way as stock. A positive order shows the add-distributor
                    // link and zero hides it, matching the check made when the row is built. The
                    // value is mirrored into defined field 1.
                    if(editable.length()>0)
                        productLists.get(position).setOrderQuantity(Integer.parseInt(editable.toString().trim()));
                    else
                        productLists.get(position).setOrderQuantity(0);

                    //check order quantity
                    if(productLists.get(position).getOrderQuantity() > 0.0)
                        ll_add_distributor.setVisibility(View.VISIBLE);
                    else
                        ll_add_distributor.setVisibility(View.GONE);

                    ((SurveyClaimFields)productLists.get(position).getDefinedFields().get(1)).setAnswer(productLists.get(position).getOrderQuantity());
                }
            });

            //Attach flexi fields
            if(productLists.get(i).getFlexiFields().size()>0) {
                // Each row gets its own adapter over that product's flexi field list. Nested
                // scrolling is off, so the fields scroll with the outer page instead of inside
                // their own list.
                rvFlexiFields.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                rvFlexiFields.setItemAnimator(new DefaultItemAnimator());
                ViewCompat.setNestedScrollingEnabled(rvFlexiFields, false);
                BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter = new BeatEndMyDayFlexiAdapter(this, productLists.get(i).getFlexiFields());
                rvFlexiFields.setAdapter(beatEndMyDayFlexiAdapter);
            }

            // Clears old distributor rows, then adds one row per entry in this product's
            // distributor details.
            llDistributorList.removeAllViews();
            llDistributorList.removeAllViewsInLayout();

            //Attach distributor list
            for(int j=0;j < productLists.get(i).getDistributorDetails().size();j++){
                View vw = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_stock_add_distributor, null);

                // Product row and distributor indexes, captured for this distributor's remove
                // button.
                final int defaultPosition = i;
                final int finalPosition = j;

                TextView tvDistName = (TextView)vw.findViewById(R.id.tv_dist_name);
                TextView tvDistHead = (TextView)vw.findViewById(R.id.tv_dist_head);
                LinearLayout llRemove = (LinearLayout)vw.findViewById(R.id.ll_remove);

                // When editing from the list page, and only until the first add-distributor click,
                // required stock is seeded from each distributor's stored quantity. The label and
                // the payload therefore show the saved amounts.
                if(fromListPage && isFirstTime) {
                    ((BeatDistributorListResponse.Lists) productLists.get(i).getDistributorDetails().get(j)).setRequiredStock(
                            ((BeatDistributorListResponse.Lists) productLists.get(i).getDistributorDetails().get(j)).getQuantity());
                }

                tvDistHead.setText(((BeatDistributorListResponse.Lists) productLists.get(i).getDistributorDetails().get(j)).getDistributorName());
                // The label reads like Required Stock - 5 for a required stock of 5.
                tvDistName.setText("Required Stock - "+String.valueOf(((BeatDistributorListResponse.Lists) productLists.get(i).getDistributorDetails().get(j)).getRequiredStock()));

                //remove distributor
                llRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //remove distributor
                        (productLists.get(defaultPosition).getDistributorDetails()).remove(finalPosition);

                        isRemoveClicked = true;
                        setStockData();
                    }
                });
                llDistributorList.addView(vw);
            }
            // Asks the container to measure and redraw again now that distributor rows were added.
            llDistributorList.requestLayout();
            llDistributorList.invalidate();
            ll_products.addView(v);
        }
        ll_products.requestLayout();
        ll_products.invalidate();
    }

    /**
     * Removes the product at the same index from both parallel lists, rebuilds the rows and sets
     * the button label. With nothing left, the label becomes + Add product, and confirm only
     * alerts until a product is added.
     */
    private void deleteStock(int position){
        productLists.remove(position);
        productIds.remove(position);
        setStockData();

        if(productLists.size()>0)
            tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
        else
            tv_add_another.setText("+ Add product");
    }

    /**
     * Checks every product and builds the submit payload in one pass. The first failed check shows
     * an alert and returns, so nothing is sent. The payload holds activity_date, beat_id,
     * outlet_id, activity_id, default_flag and stock_products, plus activity_process_id from the
     * list page. Each stock product holds product_id, stock_quantity, new_quantity, flexi_fields
     * and distributor_details.
     */
    private void validateFields()
    {
        JSONArray stockProducts = new JSONArray();

        if(productLists.size()<1) {
            commonHepAlert(getString(R.string.act_please_add_product_product_edit_activity));
            return;
        }

        for(int i=0;i<productLists.size();i++){
            JSONObject stockProductJsonObject = new JSONObject();

            JSONArray flexiArray = new JSONArray();
            JSONArray distributorArray = new JSONArray();
            String productName = productLists.get(i).getProductName();

            // Each product needs a positive order quantity. Stock quantity may be zero.
            if(productLists.get(i).getOrderQuantity()<=0.0){
                commonHepAlert(getString(R.string.act_pls_ent_quantity));
                return;
            }

            try{
                // stock_quantity and new_quantity come from the model values that the edit-text
                // watchers keep current.
                stockProductJsonObject.put("product_id", productLists.get(i).getProductId());
                stockProductJsonObject.put("stock_quantity", productLists.get(i).getStockQuantity());
                stockProductJsonObject.put("new_quantity",productLists.get(i).getOrderQuantity());

                //validation of flexi fields
                if(productLists.get(i).getFlexiFields().size() > 0) {
                    // Each flexi field is either rejected with an alert or turned into an object
                    // with question_id, type and answer.
                    for (int f = 0; f < productLists.get(i).getFlexiFields().size(); f++) {

                        String data = ((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getAnswer().toString().trim();
                        String title = ((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getTitle();

                        String type = ((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getType();
                        int question_id = ((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getQuestionId();

                        // An answer counts as empty when its trimmed text is blank or [] (the text
                        // of an empty list). For a mandatory field, every type branch shows the
                        // same alert naming the field and the product, and then stops.
                        if ((data.equals("") || data.equals("[]")) && ((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getMandatory() == 1) {
                            if (type.equals("date") || type.equals("time") || type.equals("datetime") || type.equals("date_time") || type.equals("dropdown")
                                    || type.equals("number") || type.equals("text") || type.equals("email") || type.equals("gps") || type.equals("alpha_number") || type.equals("checkbox")) {
                                commonHepAlert(String.format(getString(R.string.field_mandatory_alert), title, productName));
                                return;
                            } else if (type.equals("image") || type.equals("attachment") || type.equals("attachments")) {
                                commonHepAlert(String.format(getString(R.string.field_mandatory_alert), title, productName));
                                return;
                            } else {
                                commonHepAlert(String.format(getString(R.string.field_mandatory_alert), title, productName));
                                return;
                            }
                        } else {
                            // An email answer is checked only when non-empty. Other types are sent
                            // as entered.
                            if (type.equals("email")) {
                                if (!DeviceUtils.isValidEmail(data) && !data.equals("")) {
                                    commonHepAlert(getString(R.string.act_edit_profile_email_id_valid_alert));
                                    return;
                                }
                            }

                            JSONObject flexiObject = new JSONObject();
                            try {
                                flexiObject.put("question_id", question_id);
                                flexiObject.put("type", type);

                                // List answers become JSON arrays, with EMPTY placeholder items
                                // dropped. fromtotime items keep only their time, so a full
                                // date-time ending 09:30:00 becomes 09:30:00. An item that fails
                                // to parse is sent unchanged.
                                if (((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getAnswer() instanceof List) {
                                    List<String> temp = new ArrayList<>();
                                    temp = (List<String>) ((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getAnswer();
                                    JSONArray jsonArray = new JSONArray();
                                    for (int a = 0; a < temp.size(); a++) {
                                        String item = temp.get(a).toString();
                                        if (!item.equals("EMPTY")) {
                                            if (((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getType().equals("fromtotime")) {
                                                try {
                                                    jsonArray.put(sdf_time.format(sdf_date_time.parse(temp.get(a).toString())));
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                    jsonArray.put(temp.get(a).toString());
                                                }
                                            } else {
                                                jsonArray.put(temp.get(a));
                                            }
                                        }
                                    }
                                    flexiObject.put("answer", jsonArray);
                                } else {
                                    // A non-list answer is put in as its own object, with no
                                    // conversion.
                                    flexiObject.put("answer", ((SurveyClaimFields)productLists.get(i).getFlexiFields().get(f)).getAnswer());
                                }
                                flexiArray.put(flexiObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Only fields that passed the checks reach flexiArray. A product with no flexi
                    // fields still gets an empty array.
                    stockProductJsonObject.put("flexi_fields",flexiArray);
                }else{
                    stockProductJsonObject.put("flexi_fields",new JSONArray());
                }

                //Add distributor details
                if(productLists.get(i).getDistributorDetails().size()>0){
                    // Each distributor becomes an object with distributor_name, distributor_id and
                    // quantity. quantity is the required stock chosen on the distributor screen,
                    // or the seeded stored quantity.
                    for(int j =0;j<productLists.get(i).getDistributorDetails().size();j++){

                        Integer distributorId = ((BeatDistributorListResponse.Lists)productLists.get(i).getDistributorDetails().get(j)).getDistributorId();
                        Integer requiredStock = ((BeatDistributorListResponse.Lists)productLists.get(i).getDistributorDetails().get(j)).getRequiredStock();
                        String distributorName = ((BeatDistributorListResponse.Lists)productLists.get(i).getDistributorDetails().get(j)).getDistributorName();

                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("distributor_name",distributorName);
                            jsonObject.put("distributor_id",distributorId);
                            jsonObject.put("quantity",requiredStock);
                            distributorArray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    stockProductJsonObject.put("distributor_details",distributorArray);
                }else{
                    stockProductJsonObject.put("distributor_details",new JSONArray());
                }
                // A JSONException while building a product skips adding it to stock_products, but
                // the loop goes on to the next product.
                stockProducts.put(stockProductJsonObject);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("activity_date", activity_date);
            jsonObject.put("beat_id",beat_id);
            jsonObject.put("outlet_id", outlet_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("default_flag", default_flag);
            jsonObject.put("stock_products",stockProducts);

            // activity_process_id is sent only for edits opened from the list page.
            if(fromListPage)
                jsonObject.put("activity_process_id",activity_process_id);

        } catch (JSONException e) {
            e.printStackTrace();
            NativeUtils.ErrorLog("jsonObject1", jsonObject.toString());
        }


        // With customer information enabled, the payload goes as a string to BeatCustomSurvey,
        // tagged as an edit or an add. This screen does not post it and stays on the back stack
        // underneath.
        if(customer_information_flag == 1){
            Intent intent = new Intent(this, BeatCustomSurvey.class);
            if(fromListPage) {
                intent.putExtra("FROM", "INTENT_BEAT_OWN_STOCK_EDIT");
            }else{
                intent.putExtra("FROM", "INTENT_BEAT_OWN_STOCK_ADD");
            }
            intent.putExtra("jsonObject_product_details", jsonObject.toString());
            intent.putExtra("activity_process_id",activity_process_id);
            intent.putExtra("outlet_id", outlet_id);
            intent.putExtra("module_id", module_id);
            intent.putExtra("ACTIVITY_DATE", activity_date);
            intent.putExtra("CUSTOMER_DETAILS",customerInformationSetup);
            startActivity(intent);
        }else{
            // The reply arrives in onSuccessResponse under the same uri string.
            callPostData("api/submit_stock", jsonObject, true, false);
        }

    }

    /**
     * Remembers which adapter and field asked, then opens the map. The pick returns under
     * INTENT_GPS.
     */
    public void callGpsPicker(int position, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter){
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = position;
        startActivityForResult(new Intent(this, MapActivity.class), INTENT_GPS);
    }

    /**
     * Reopens the map on a saved location. The answer list holds lat,lng and then the address, the
     * same shape the INTENT_GPS handler stores, so 12.9,77.6 splits into 12.9 and 77.6. With no
     * saved list answer, nothing opens, but uploadPosition is still updated.
     */
    public void callGpsView(int position, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter){
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        List<String> temp = new ArrayList<>();
        if(beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(position).getAnswer() instanceof List) {
            temp = (List<String>) beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(position).getAnswer();
        }
        uploadPosition = position;
        if(temp.size()>0) {
            Intent intent = new Intent(this, MapActivity.class);
            intent.putExtra("LATITUDE", temp.get(0).toString().split(",")[0]);
            intent.putExtra("LONGITUDE", temp.get(0).toString().split(",")[1]);
            intent.putExtra("ADDRESS", temp.get(1));
            startActivityForResult(intent,INTENT_GPS);
        }
    }

    /**
     * The chooser's result returns under CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE, with
     * uploadPosition naming the field that will receive the file.
     */
    public void callIntentPicker(int position, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter){
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = position;
        CropImage.startPickImageActivity(this);
    }

    /**
     * Stores the given remaining attachment list as the field's answer, then redraws the adapter.
     */
    public void removeAttachmentView(int position, List<String> url, BeatEndMyDayFlexiAdapter beatEndMyDayFlexiAdapter){
        this.beatEndMyDayFlexiAdapter = beatEndMyDayFlexiAdapter;
        uploadPosition = position;
        this.beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(url);
        if (this.beatEndMyDayFlexiAdapter != null) {
            this.beatEndMyDayFlexiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Uploads the file as an attachment tagged image_type retail. The reply is matched in
     * onSuccessResponse under api/claim_attachments and written to the field at uploadPosition.
     */
    private void uploadFile(String filePath) {
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("image_type", "retail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callPostUpload("api/claim_attachments", "attachment", filePath, jsonObject1, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Add another product
        if(requestCode == INTENT_ADD_ANOTHER_PRODUCT){
            if (resultCode == Activity.RESULT_OK && data != null) {

                tv_add_another.setText(getString(R.string.act_add_another_product_edit_activity));
                // The new product is appended as the last row.
                productLists.add((BeatEditProductListResponse.SalesProduct) data.getSerializableExtra("PRODUCT_ITEM"));

                // Context values are read again from the launching intent, so they go back to what
                // this screen was started with.
                beat_id = getIntent().getStringExtra("BEAT_ID");
                outlet_id = getIntent().getStringExtra("OUTLET_ID");
                module_id = getIntent().getStringExtra("MODULE_ID");
                sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID",-1);
                default_flag = getIntent().getIntExtra("DEFAULT_FLAG",-1);
                activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
                customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", -1);
                // productIds is rebuilt from productLists so the two lists stay parallel.
                productIds.clear();
                for(BeatEditProductListResponse.SalesProduct item : productLists){
                    productIds.add(String.valueOf(item.getProductId()));
                }

                customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) data.getSerializableExtra("CUSTOMER_DETAILS");
                setStockData();
            }
        }

        //Add distributor
        if(requestCode == INTENT_ADD_DISTRIBUTOR){
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Replaces the distributor list of the row that opened the distributor screen.
                distributorLists = (List<BeatDistributorListResponse.Lists>) data.getSerializableExtra("DISTRIBUTOR_LIST");
                productLists.get(selectedPosition).setDistributorDetails(distributorLists);
                setStockData();
            }
        }

        //Change product
        if(requestCode == INTENT_CHANGE_PRODUCT){
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The old product is removed and its replacement appended, so a changed product
                // moves to the last row. With rows A, B and C, changing B to D gives A, C, D.
                // productIds is rebuilt after this to match the new order.
                productLists.remove(selectedPosition);
                productLists.add((BeatEditProductListResponse.SalesProduct) data.getSerializableExtra("PRODUCT_ITEM"));
                beat_id = getIntent().getStringExtra("BEAT_ID");
                outlet_id = getIntent().getStringExtra("OUTLET_ID");
                module_id = getIntent().getStringExtra("MODULE_ID");
                sub_module_id = getIntent().getIntExtra("SUB_MODULE_ID",-1);
                default_flag = getIntent().getIntExtra("DEFAULT_FLAG",-1);
                activity_date = getIntent().getStringExtra("ACTIVITY_DATE");
                customer_information_flag = getIntent().getIntExtra("CUSTOMER_INFORMATION", -1);
                productIds.clear();
                for(BeatEditProductListResponse.SalesProduct item : productLists){
                    productIds.add(String.valueOf(item.getProductId()));
                }
                customerInformationSetup = (BeatProductListResponse.CustomerInformationSetup) data.getSerializableExtra("CUSTOMER_DETAILS");
                setStockData();
            }
        }

        if (requestCode == INTENT_GPS) {
            if (resultCode == Activity.RESULT_OK) {
                List<String> temp = new ArrayList<>();
                // Stores lat,lng and then the address, the shape callGpsView reads back.
                temp.add(data.getStringExtra("LATITUDE") + "," + data.getStringExtra("LONGITUDE"));
                temp.add(data.getStringExtra("ADDRESS"));
                beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(temp);
                if (beatEndMyDayFlexiAdapter != null) {
                    beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                }
            }
        }

        // Images go to the cropper first. PDFs are uploaded directly only when the pending field's
        // pdf flag is 1 and the file is within 2048 KB. Any other type shows the unsupported-file
        // alert.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Uri imageUri = CropImage.getPickImageResultUri(this, data);
                if (imageUri != null) {
                    boolean isPdf = false;
                    // isPdf stays false when no field is pending.
                    if(uploadPosition >= 0) {
                        if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.size() > 0 && beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getPdfFlag() == 1)
                            isPdf = true;
                        else
                            isPdf = false;
                    }

                    // file URIs are read in place. content URIs are first copied to a file before
                    // upload.
                    if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(imageUri.getScheme())) {
                        String mimeType = ImageUtils.getMimeType(this, imageUri);
                        if (mimeType != null && mimeType.contains("image")) {
                            CropImage.activity(imageUri)
                                    .setGuidelines(CropImageView.Guidelines.ON)
                                    .setInitialCropWindowPaddingRatio(0)
                                    .setMultiTouchEnabled(true)
                                    .start(this);
                        } else if (isPdf && mimeType != null && mimeType.contains("pdf")) {
                            File pdfFile = ImageUtils.convertUriToFile(this, imageUri);
                            if (pdfFile.exists()) {
                                // A 2100 KB PDF, for example, gets the size alert and is not
                                // uploaded.
                                if(ImageUtils.getFileLengthInKb(pdfFile) > 2048) {
                                    commonHepAlert(getString(R.string.file_size_alert));
                                    return;
                                }
                                uploadFile(pdfFile.getAbsolutePath());
                            }
                        } else {
                            commonHepAlert(getString(R.string.file_not_support));
                        }
                    } else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(imageUri.getScheme())) {
                        String mimeType = ImageUtils.getMimeType(this, imageUri);
                        // A content URI whose type can't be resolved is ignored without an alert.
                        if (mimeType != null) {
                            if (mimeType.contains("image")) {
                                CropImage.activity(imageUri)
                                        .setGuidelines(CropImageView.Guidelines.ON)
                                        .setInitialCropWindowPaddingRatio(0)
                                        .setMultiTouchEnabled(true)
                                        .start(this);
                            } else if (isPdf && mimeType.contains("pdf")) {
                                Uri pdfImageUri = ImageUtils.convertContentUriToFile(this, imageUri, ImageUtils.getContentOutputUri(this, imageUri));
                                File pdfFile = new File(URI.create(pdfImageUri.toString()));
                                if (pdfFile.exists()) {
                                    if(ImageUtils.getFileLengthInKb(pdfFile) > 2048) {
                                        commonHepAlert(getString(R.string.file_size_alert));
                                        return;
                                    }
                                    uploadFile(pdfFile.getAbsolutePath());
                                }
                            } else {
                                commonHepAlert(getString(R.string.file_not_support));
                            }
                        }
                    }
                }
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropper reports success or its error code. Success uploads the cropped file; the
            // error code shows the crop error message.
            if (resultCode == Activity.RESULT_OK || resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    NativeUtils.ErrorLog("Cropping", "" + result.getUri().toString());
                    File file = new File(URI.create(result.getUri().toString()));
                    if (file.exists()) {
                        uploadFile(file.getAbsolutePath());
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    commonHepAlert("Cropping failed: " + result.getError());
                }
            }
        }
    }

    @Override
    public void onSuccessResponse(String uri, String result) {
        // Replies are told apart by the request uri passed to callPostData or callPostUpload.
        switch (uri) {
            case "api/submit_stock":
                Gson gson = new Gson();
                SuccessResult successResult = gson.fromJson(NativeUtils.getJsonReader(result),SuccessResult.class);
                if(successResult != null){
                    // On a successful submit, both static flags are set before finishing. These
                    // flags outlive this screen, and onResume closes the screen whenever the
                    // second one is set.
                    if(successResult.getStatus()){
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
                    }else{
                        // A false status or an unparsable reply falls back to the generic notice.
                        NativeUtils.successNoAlert(this);
                    }
                }else{
                    NativeUtils.successNoAlert(this);
                }
                break;

            case "api/claim_attachments":
                Gson gson1 = new Gson();
                SuccessResult attachments = gson1.fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                if (attachments != null) {
                    if (attachments.getStatus()) {
                        // The uploaded attachment is stored on the field that started the pick. An
                        // image field keeps only the latest attachment. Any other type appends to
                        // its list, starting a new list when the current answer's text is empty.
                        if (uploadPosition >= 0 && beatEndMyDayFlexiAdapter.endMyDayFlexiList.size() > 0) {
                            if (beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getType().equals("image")) {
                                beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(attachments.getAttachments());
                            } else {
                                List<String> temp1 = new ArrayList<>();
                                if(!beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getAnswer().toString().equals(""))
                                    temp1 = (List<String>) beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).getAnswer();
                                temp1.add(attachments.getAttachments());
                                beatEndMyDayFlexiAdapter.endMyDayFlexiList.get(uploadPosition).setAnswer(temp1);
                            }
                            if (beatEndMyDayFlexiAdapter != null) {
                                beatEndMyDayFlexiAdapter.notifyDataSetChanged();
                            }
                        }
                    }else{
                        NativeUtils.successNoAlert(this);
                    }
                }else{
                    NativeUtils.successNoAlert(this);
                }
                break;
        }
    }

    @Override
    public void onFailureResponse(String uri, String message) {

    }

    @Override
    public void onRequestPermissionsResult(boolean result, int requestCode) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    /**
     * Collapses the first expanded row other than position and resets its arrow, then returns,
     * leaving any later rows as they are.
     */
    private void goneOthersViews(int position,LinearLayout ll_products){
        if(ll_products.getChildCount()>0){
            for(int i=0;i<ll_products.getChildCount();i++){
                View vs = ll_products.getChildAt(i);
                LinearLayout llHideParent = (LinearLayout)vs.findViewById(R.id.ll_hide_parent);
                ImageView iv_arrow = (ImageView)vs.findViewById(R.id.iv_arrow);

                if(i!=position) {
                    if(llHideParent.getVisibility() == View.VISIBLE) {
                        llHideParent.setVisibility(View.GONE);
                        iv_arrow.setImageDrawable(ContextCompat.getDrawable(BeatStockProductEditActivity.this, R.drawable.ic_next_arrow));
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag set by a successful submit closes this screen each time it comes back to the
        // foreground. It is not cleared here.
        if(LanvitiaSessionManager.beatProductToOwnSalesFlag){
            finish();
        }
    }
}
