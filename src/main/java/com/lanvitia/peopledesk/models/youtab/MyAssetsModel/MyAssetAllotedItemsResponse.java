/*
 * Holds one page of asset rows for the new, returned and in-hand lists: a status, a total and the
 * rows under received_list. getReceivedLists replaces a missing list with an empty ArrayList kept
 * in the field, so later calls return the same list. The scalar getters pass their values through
 * PojoUtils helpers.
 */
package com.lanvitia.peopledesk.models.youtab.MyAssetsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the new, returned and in-hand asset lists (api/new_asset_lists, api/asset_return_approvals_list, api/inhand_stock_list).
 */
public class MyAssetAllotedItemsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("total")
    @Expose
    private Integer total;
    /**
     * The same key is used in MyAssetListResponse, whose nested ReceivedList has different fields.
     * The two row classes are separate types with the same simple name, so code that imports both
     * must qualify one of them.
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

    public List<ReceivedList> getReceivedLists() {
        if (receivedLists == null) {
            receivedLists = new ArrayList<>();
        }
        return receivedLists;
    }

    /**
     * Serializable, so a row can be passed in an Intent extra; all its fields are boxed Integer or
     * String values.
     */
    public static class ReceivedList implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("asset_id")
        @Expose
        private Integer assetId;
        /**
         * The asset's own name, distinct from name below.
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
        @SerializedName("stock")
        @Expose
        private Integer stock;
        /**
         * A separate key from stock; the class does no arithmetic between the two.
         */
        @SerializedName("alloted_count")
        @Expose
        private Integer allotedCount;
        @SerializedName("user_name")
        @Expose
        private String userName;
        @SerializedName("date")
        @Expose
        private String date;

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

        public Integer getStock() {
            return PojoUtils.checkResultAsInt(stock);
        }

        public Integer getAllotedCount() {
            return PojoUtils.checkResultAsInt(allotedCount);
        }

        public String getUserName() {
            return PojoUtils.checkResult(userName);
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

    }

}
