/*
 * Shows the sub-modules passed in by the launching screen for one beat and outlet, and routes a
 * tap to the screen for that sub-module's type. initViews reads BEAT_ID, OUTLET_ID, TITLE and
 * SUB_MODULES_LIST from the intent, then either shows an empty state or fills a
 * FacesRedirectionAdapter. A tap goes through checkAndRedirect, which blocks completed one-time
 * activities, and then switchActivity, which picks the target class and attaches the shared
 * extras. beat_id and outlet_id are held as fields, so every screen launched from here gets the
 * same pair. onResume closes the screen when the session asks for the beat page to refresh while
 * online.
 */
package com.lanvitia.peopledesk.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.beats.ccs.BeatCcsListActivity;
import com.lanvitia.peopledesk.beats.customsurvey.BeatCustomActivityList;
import com.lanvitia.peopledesk.beats.qdvpthree.FullCustomQuestionActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.distibution.QDVP3DistributionListActivity;
import com.lanvitia.peopledesk.beats.qdvpthree.selfsharing.SelfSharingListActivity;
import com.lanvitia.peopledesk.beats.salesmodule.BeatOwnSalesActivity;
import com.lanvitia.peopledesk.beats.salesmodule.stocksales.StockSalesListActivity;
import com.lanvitia.peopledesk.beats.stockandorder.BeatStockListActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.NewPromoterStockListActivity;
import com.lanvitia.peopledesk.beats.visualmerchand.VisualMerchandListActivity;
import com.lanvitia.peopledesk.dashboard.ordertaking.OrderTakingListActivity;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;
import com.lanvitia.peopledesk.utils.LanvitiaSessionManager;

import java.util.ArrayList;
import java.util.List;

public class FacesStockRedirectionActivity extends LanvitiaBaseActivity {

    private LinearLayout ll_empty;
    private RecyclerView rv_list;
    private List<BeatRewampListResponse.SubModule> subModulesList = new ArrayList<>();
    private FacesRedirectionAdapter facesRedirectionAdapter;
    /**
     * Both start at -2 and are overwritten in initViews, where a missing extra gives -1; they are
     * passed on as strings.
     */
    private int beat_id = -2, outlet_id = -2;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_faces_redirection_stock, this);
    }

    @Override
    protected void initViews() {
        this.ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        this.rv_list = (RecyclerView) findViewById(R.id.rv_list);

        beat_id = getIntent().getIntExtra("BEAT_ID", -1);
        outlet_id = getIntent().getIntExtra("OUTLET_ID", -1);
        // TITLE is null if the extra is absent; it is used for the header only when the list is
        // non-empty.
        title = getIntent().getStringExtra("TITLE");

        // If the extra is not a List, the cast throws and the list falls back to empty, which
        // leads to the empty state below.
        try {
            subModulesList = (List<BeatRewampListResponse.SubModule>) getIntent().
                    getSerializableExtra("SUB_MODULES_LIST");
        } catch (Exception e) {
            subModulesList = new ArrayList<>();
            e.printStackTrace();
        }

        // Empty list: show the empty-state layout and skip both the header and the adapter setup.
        if (subModulesList.size() <= 0) {
            this.rv_list.setVisibility(View.GONE);
            this.ll_empty.setVisibility(View.VISIBLE);
        } else {
            this.rv_list.setVisibility(View.VISIBLE);
            this.ll_empty.setVisibility(View.GONE);

            setHeaderCustomActionBar(title);

            RecyclerView.LayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rv_list.setLayoutManager(manager);
            rv_list.setItemAnimator(new DefaultItemAnimator());
            // Turns off nested scrolling for the list, so its scrolls are not passed to a
            // nested-scrolling parent.
            ViewCompat.setNestedScrollingEnabled(this.rv_list, false);
            facesRedirectionAdapter = new FacesRedirectionAdapter(subModulesList, this);
            rv_list.setAdapter(facesRedirectionAdapter);

            facesRedirectionAdapter.setOnClickListener(new FacesRedirectionAdapter.OnClickListener() {
                @Override
                public void onClick(BeatRewampListResponse.SubModule subModule, int position) {
                    checkAndRedirect(subModule, position);
                }
            });
        }
    }

    /**
     * Does nothing for a null sub-module or for position -1. A sub-module with completeFlag 1 is
     * blocked with an alert when it is once per day or once per lifetime: oncePerDay 0,
     * lifetime_once 1 and completeFlag 1 shows the alert, while completeFlag 0 always goes on to
     * switchActivity.
     */
    private void checkAndRedirect(BeatRewampListResponse.SubModule subModule, int position) {
        if (position != -1 && subModule != null) {
            if ((subModule.getOncePerDay() == 1 && subModule.getCompleteFlag() == 1) ||
                    (subModule.getLifetime_once() == 1 && subModule.getCompleteFlag() == 1)) {
                commonHepAlert(getString(R.string.you_have_already_completed_the_activity));
            } else {
                // ActivityList is a non-static inner class of BeatRewampListResponse, so a
                // throwaway outer instance is created to construct it. Only the activity id,
                // module id, name and default flag are copied.
                BeatRewampListResponse.ActivityList activityList = new BeatRewampListResponse().new ActivityList();
                activityList.setActivityId(subModule.getActivityId());
                activityList.setModuleId(subModule.getModuleId());
                activityList.setName(subModule.getName());
                activityList.setDefaultFlag(subModule.getDefaultFlag());

                switchActivity(subModule.getType(), activityList);
            }
        }
    }

    /**
     * A switch on a String throws NullPointerException for a null value, so the type must be
     * non-null. A type not listed leaves intent null, and the tap then does nothing.
     */
    private void switchActivity(String sub_module_type, BeatRewampListResponse.ActivityList activityList) {
        Intent intent = null;
        switch (sub_module_type) {

            case "own_sale":
            case "competitor_sale":
            case "qr_code_scan":
                intent = new Intent(this, BeatOwnSalesActivity.class);
                // qr_code_scan asks the sales screen to open the QR camera and own_sale asks it to
                // open the product filter; competitor_sale gets neither extra.
                if (sub_module_type.equals("qr_code_scan")) {
                    intent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                } else if (sub_module_type.equals("own_sale")) {
                    intent.putExtra("REDIRECT_TO_PRODUCT_FILTER",
                            "REDIRECT_TO_PRODUCT_FILTER");
                }
                break;

            case "stock_sales":
                intent = new Intent(this, StockSalesListActivity.class);
                break;

            case "deploy_posm_addition_information":
            case "asset_confirmation":
            case "deploy_posm":
            case "promoter_stock":
                intent = new Intent(this, VisualMerchandListActivity.class);
                // promoter_stock opens the QR camera only when the session's offline flag is "1";
                // the other three types in this group never get that extra.
                if (LanvitiaSessionManager.getOfflineFlag().equals("1")
                        && sub_module_type.equals("promoter_stock")) {
                    intent.putExtra("REDIRECT_START_QRCAMERA", "REDIRECT_START_QRCAMERA");
                }
                break;

            case "own_stock":
            case "competitor_stock":
                intent = new Intent(this, BeatStockListActivity.class);
                intent.putExtra("SUB_MODULE_TYPE", sub_module_type);
                break;

            case "promoter_stock_new":
            case "tester_stock":
            case "receive_inventory_stock":
                intent = new Intent(this, NewPromoterStockListActivity.class);
                break;

            case "order_taking":
                intent = new Intent(this, OrderTakingListActivity.class);
                intent.putExtra("ACTIVITY_ID", activityList.getActivityId());
                intent.putExtra("TITLE", activityList.getName());
                break;

            case "full_custom": {
                intent = new Intent(this, FullCustomQuestionActivity.class);
                intent.putExtra("SUB_MODULE_TYPE", sub_module_type);
                break;
            }

            case "custom": {
                intent = new Intent(this, BeatCustomActivityList.class);
                break;
            }
            case "self_share": {
                intent = new Intent(this, SelfSharingListActivity.class);
                break;
            }

            case "ccs": {
                intent = new Intent(this, BeatCcsListActivity.class);
                break;
            }

            case "diageo_distributor": {
                intent = new Intent(this, QDVP3DistributionListActivity.class);
                break;
            }
        }

        // Extras common to every target: the type, the beat and outlet ids as strings (beat 12
        // becomes "12"), the module and activity ids, both titles and the default flag.
        // qr_code_scan takes its titles from getTitle; every other type takes them from getName.
        if (intent != null) {
            intent.putExtra("SUB_MODULE_TYPE", sub_module_type);
            intent.putExtra("BEAT_ID", String.valueOf(beat_id));
            intent.putExtra("OUTLET_ID", String.valueOf(outlet_id));
            intent.putExtra("MODULE_ID", activityList.getModuleId());
            intent.putExtra("SUB_MODULE_ID", activityList.getActivityId());
            if (sub_module_type.equals("qr_code_scan")) {
                intent.putExtra("TITLE", activityList.getTitle());
                intent.putExtra("MODULE_TITLE", activityList.getTitle());
            } else {
                intent.putExtra("TITLE", activityList.getName());
                intent.putExtra("MODULE_TITLE", activityList.getName());
            }
            intent.putExtra("DEFAULT_FLAG", activityList.getDefaultFlag());
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While online, a set refreshBeatRewampPage flag closes this screen on return. With the
        // offline flag "1" the screen stays open whatever the refresh flag says.
        if (ifRefreshBeatRewampPage()) {
            finish();
        }
    }

    private boolean ifRefreshBeatRewampPage() {
        return ((!LanvitiaSessionManager.getOfflineFlag().equals("1")) &&
                LanvitiaSessionManager.refreshBeatRewampPage);
    }

    /**
     * Empty handlers: this screen ignores network responses, location responses and permission
     * results.
     */
    @Override
    public void onSuccessResponse(String url, String response) {

    }

    @Override
    public void onFailureResponse(String url, String message) {

    }

    @Override
    public boolean callLocationMain() {
        return false;
    }

    @Override
    public void onLocationResponse() {

    }

    @Override
    public void onRequestPermissionsResult(boolean permission, int requestCode) {

    }
}
