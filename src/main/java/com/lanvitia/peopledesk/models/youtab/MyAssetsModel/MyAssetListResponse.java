/*
 * Holds the reply for the allotted-assets screen: a status, a total, several action flags, a
 * new-asset count, two master lists in the shared dialog model and one page of received rows.
 * Every list getter replaces a missing list with an empty ArrayList and keeps it in the field, so
 * a reply without that key yields an empty list and repeated calls share one instance. Writing
 * this object as a Serializable extra also writes its lists and their elements, so each element
 * type it holds must be Serializable for that to succeed; the nested ReceivedList declares it.
 */
package com.lanvitia.peopledesk.models.youtab.MyAssetsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/view_alloted_assets: the action flags, the request and return masters and one page of received assets. Passed between screens as a Serializable extra.
 */
public class MyAssetListResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Count across all pages, while receivedLists holds only the current page.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("inhand_flag")
    @Expose
    private Integer inhandFlag;
    @SerializedName("new_asset_count")
    @Expose
    private Integer newAssetCount;
    /**
     * The request, distribute and return flags are separate keys; this class assigns them no
     * meaning beyond the integers the server sends.
     */
    @SerializedName("request_flag")
    @Expose
    private Integer requestFlag;
    @SerializedName("distribute_flag")
    @Expose
    private Integer distributeFlag;
    @SerializedName("return_flag")
    @Expose
    private Integer returnFlag;
    /**
     * Both masters use ListDialogResponse, so either can be handed to the list dialog without
     * conversion.
     */
    @SerializedName("asset_master")
    @Expose
    private List<ListDialogResponse> assetMaster = null;
    @SerializedName("asset_return_master")
    @Expose
    private List<ListDialogResponse> assetReturnMaster = null;
    /**
     * Its row type differs from MyAssetAllotedItemsResponse.ReceivedList, even though the JSON key
     * is the same.
     */
    @SerializedName("received_list")
    @Expose
    private List<ReceivedList> receivedLists = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public Integer getInhandFlag() {
        return PojoUtils.checkResultAsInt(inhandFlag);
    }

    public Integer getNewAssetCount() {
        return PojoUtils.checkResultAsInt(newAssetCount);
    }

    public Integer getRequestFlag() {
        return PojoUtils.checkResultAsInt(requestFlag);
    }

    public Integer getDistributeFlag() {
        return PojoUtils.checkResultAsInt(distributeFlag);
    }

    public Integer getReturnFlag() {
        return PojoUtils.checkResultAsInt(returnFlag);
    }

    public List<ListDialogResponse> getAssetMaster() {
        if (assetMaster == null) {
            assetMaster = new ArrayList<>();
        }
        return assetMaster;
    }

    public List<ListDialogResponse> getAssetReturnMaster() {
        if (assetReturnMaster == null) {
            assetReturnMaster = new ArrayList<>();
        }
        return assetReturnMaster;
    }

    public List<ReceivedList> getReceivedLists() {
        if (receivedLists == null) {
            receivedLists = new ArrayList<>();
        }
        return receivedLists;
    }

    public static class ReceivedList implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("asset_id")
        @Expose
        private Integer assetId;
        /**
         * The asset's own name, kept apart from the type name held in name.
         */
        @SerializedName("asset_name")
        @Expose
        private String assetName;
        /**
         * The asset type name.
         */
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * An Integer here, while AssetDetailsResponse keeps alloted_quantity as a String, so code
         * that moves the value between the two models has to convert it.
         */
        @SerializedName("alloted_quantity")
        @Expose
        private Integer allotedQuantity;
        /**
         * A separate key from allotedQuantity; no difference or sum of the two is computed in this
         * class.
         */
        @SerializedName("distribute_stock")
        @Expose
        private Integer distributeStock;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public Integer getAssetId() {
            return PojoUtils.checkResultAsInt(assetId);
        }

        public String getAssetName() {
            return PojoUtils.checkResult(assetName);
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public Integer getAllotedQuantity() {
            return PojoUtils.checkResultAsInt(allotedQuantity);
        }

        public Integer getDistributeStock() {
            return PojoUtils.checkResultAsInt(distributeStock);
        }

    }

}
