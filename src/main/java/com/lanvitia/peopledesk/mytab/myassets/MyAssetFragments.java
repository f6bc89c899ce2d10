/*
 * Shows one tab of an asset's stock details as a paged list, with an empty-state message when no
 * rows exist. newInstance stores the tab data and asset id as arguments. onCreateView reads them
 * back, and onActivityCreated builds the adapter, the scroll listener and the first request. The
 * host MyAssetStockDetailsActivity, captured in onAttach, is the context for the REST helper, the
 * layout manager and the adapter. The fields page and myLoading are shared by the scroll listener
 * and the response callbacks to decide when to fetch the next page.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetDetailsResponse;
import com.lanvitia.peopledesk.models.youtab.MyAssetsModel.AssetTabsResponse;
import com.lanvitia.peopledesk.utils.LanvitiaProgressDialog;
import com.lanvitia.peopledesk.utils.LanvitiaRestDataHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAssetFragments extends Fragment {
    RecyclerView rv_stock_details;
    AssetTabsResponse.TabsData values;
    MyAssetDetailAdapter assetDetailAdapter;
    /**
     * This list is shared with the adapter by reference: page 1 replaces its contents and later
     * pages append to it.
     */
    List<AssetDetailsResponse.DetailedLists> mListDetails = new ArrayList<>();
    MyAssetStockDetailsActivity detailActivity;
    Dialog lanvitiaProgressDialog;
    LanvitiaRestDataHelper lanvitiaDataHelper;
    LinearLayout ll_empty;
    TextView tv_empty_text;
    //pagination
    private int page = 1;
    private int LIMIT = 10;
    // scroll positions used to decide when to load the next page
    private int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * True means the server has more rows and no page request is pending; the scroll listener
     * clears it before requesting, so a burst of scroll events triggers only one load.
     */
    private boolean myLoading = false;
    private int asset_id;

    public static MyAssetFragments newInstance(AssetTabsResponse.TabsData values, int asset_id) {
        MyAssetFragments fragments = new MyAssetFragments();
        Bundle args = new Bundle();
        args.putSerializable("DATA", values);
        // The int is boxed and stored as a Serializable Integer, which getInt in onCreateView
        // reads back.
        args.putSerializable("ASSET_ID", asset_id);
        fragments.setArguments(args);
        return fragments;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frgment_my_asset_list, container, false);
        // The arguments must come from newInstance; without them getArguments() returns null here.
        values = (AssetTabsResponse.TabsData) getArguments().getSerializable("DATA");
        asset_id = getArguments().getInt("ASSET_ID");
        rv_stock_details = view.findViewById(R.id.rv_stock_details);
        ll_empty = view.findViewById(R.id.ll_empty);
        tv_empty_text = view.findViewById(R.id.tv_empty_text);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //obj
        lanvitiaDataHelper = new LanvitiaRestDataHelper(detailActivity);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(detailActivity);
        rv_stock_details.setLayoutManager(mLayoutManager);
        assetDetailAdapter = new MyAssetDetailAdapter(detailActivity, mListDetails, values.getType(), new MyAssetDetailAdapter.MyAssetDetailAdapterOnClick() {
            @Override
            public void onClick(String status, int po) {
                // Only the "distribute" and "logs" actions open a screen; the getActivity() check
                // skips the tap once the fragment is detached.
                if ((status.equals("distribute") || status.equals("logs")) && getActivity() != null) {
                    Intent intent = new Intent(getActivity(), DistributorDetailActivity.class);
                    intent.putExtra("API", values.getApi());
                    intent.putExtra("ASSET_TYPE", values.getType());
                    intent.putExtra("EMPLOYEE_ID", mListDetails.get(po).getId());
                    // This screen receives the asset id as a String, while the saved argument is
                    // an int.
                    intent.putExtra("ASSET_ID", String.valueOf(asset_id));
                    intent.putExtra("TOTAL_QUANTITY", mListDetails.get(po).getStock());
                    startActivity(intent);
                }
            }
        });
        rv_stock_details.setAdapter(assetDetailAdapter);
        //pagination
        rv_stock_details.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                visibleItemCount = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                if (myLoading) {
                    // Example: with 10 rows loaded, 6 rows on screen and the first visible at
                    // index 4, 6 + 4 = 10 reaches the total, so page 2 is requested.
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        myLoading = false;
                        page += 1;
                        callListData(false);
                    }
                }
            }
        });
        assetDetailAdapter.SetOnItemClickListener(new OnItemRecycleViewClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // Row taps only open MyAssetShowDetailsActivity on the "request" and "receive"
                // tabs; other tab types ignore them.
                if (values.getType().equals("request") || values.getType().equals("receive")) {
                    Intent intent = new Intent(detailActivity, MyAssetShowDetailsActivity.class);
                    intent.putExtra("TAB_TITLE", values.getTitle());
                    intent.putExtra("TAB_TYPE", values.getType());
                    intent.putExtra("ASSET_ID", (mListDetails.get(position).getId()).toString());
                    startActivity(intent);
                }
            }
        });
        // First load, page 1, with no blocking loader.
        callListData(false);
    }

    // loads the current page of this tab's asset list
    private void callListData(boolean con) {
        // true shows a blocking loader; both calls here pass false, so a null dialog is handed to
        // the helper and to dismissLoader.
        if (con) {
            lanvitiaProgressDialog = LanvitiaProgressDialog.showLoader(detailActivity, false);
        } else {
            lanvitiaProgressDialog = null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The page, the limit and the asset id are all sent as strings.
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("limit", String.valueOf(LIMIT));
            jsonObject.put("asset_id", String.valueOf(asset_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The endpoint comes from the tab data, so each tab loads from its own API path.
            lanvitiaDataHelper.postEnData(new String[]{"api/" + values.getApi()}, jsonObject, lanvitiaProgressDialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String string) {
                    LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                    // When the helper reports the request as cancelled, the response is dropped
                    // and neither the list nor myLoading changes.
                    if (!lanvitiaDataHelper.getCancelStatus()) {
                        AssetDetailsResponse detailsResponse = NativeUtils.jsonToPojoParser(string, AssetDetailsResponse.class);
                        if (detailsResponse != null) {
                            if (detailsResponse.getStatus()) {
                                // Page 1 replaces the list, which also covers reloading from the
                                // start.
                                if (page == 1) {
                                    mListDetails.clear();
                                }
                                mListDetails.addAll(detailsResponse.getTablists());
                                // Example: total 25 with pages of 10 gives sizes 10 and 20, which
                                // leave myLoading true, then 25, which clears it and stops paging.
                                myLoading = mListDetails.size() < detailsResponse.getTotal();
                                if (assetDetailAdapter != null)
                                    assetDetailAdapter.notifyDataSetChanged();
                                // Toggles between the list and the empty view, so exactly one of
                                // them is visible after each successful response.
                                if (mListDetails.size() > 0) {
                                    rv_stock_details.setVisibility(View.VISIBLE);
                                    ll_empty.setVisibility(View.GONE);
                                } else {
                                    // For a tab titled "Request" this reads "No Request assets
                                    // found".
                                    tv_empty_text.setText("No " + values.getTitle() + " assets found");
                                    rv_stock_details.setVisibility(View.GONE);
                                    ll_empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A false status shows a generic alert and leaves the list and the
                                // paging state as they were.
                                NativeUtils.successNoAlert(detailActivity);
                            }
                        } else {
                            NativeUtils.successNoAlert(detailActivity);
                        }
                    }
                }

                @Override
                public void onFailure(String string, CommonErrorResult commonErrorResult) {
                    // A failed later page steps the counter back and sets myLoading again, so
                    // scrolling retries the same page. A 408 is resent with the same page after
                    // the token refresh, so it is left alone.
                    LanvitiaProgressDialog.dismissLoader(lanvitiaProgressDialog);
                    if (!"408".equals(string) && page > 1) {
                        page -= 1;
                        myLoading = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves detailActivity null, and the list setup depends on it.
        if (context instanceof MyAssetStockDetailsActivity) {
            detailActivity = (MyAssetStockDetailsActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
