package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;

/**
 * Gson model for the distribution and request-log details of one employee for one asset. The row
 * class is called List, so java.util.List is written out in full here.
 */
public class AssetChangesDetailsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("list")
    @Expose
    private java.util.List<List> lists = null;
    @SerializedName("total_asset")
    @Expose
    private java.util.List<TotalAsset> totalAssetList = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public java.util.List<List> getLists() {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        return lists;
    }

    public java.util.List<TotalAsset> getTotalAssetList() {
        if (totalAssetList == null) {
            totalAssetList = new ArrayList<>();
        }
        return totalAssetList;
    }

    /**
     * One distribution or request entry. status 0, 1 and 2 are read by the adapter as pending,
     * done and partial/rejected.
     */
    public static class List {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("stock")
        @Expose
        private Integer stock;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("status")
        @Expose
        private Integer status;

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public Integer getStock() {
            return PojoUtils.checkResultAsInt(stock);
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public Integer getStatus() {
            return PojoUtils.checkResultAsInt(status);
        }
    }

    /**
     * One labelled total shown above the list, as "key - value".
     */
    public static class TotalAsset {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private String value;

        public String getKey() {
            return PojoUtils.checkResult(key);
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }
    }
}
