/*
 * Holds one page of rows for an asset detail tab: a status, a total count and the rows. The list
 * getter replaces an absent list with an empty ArrayList and keeps it in the field. A reply
 * without rows therefore yields an empty, writable list, and repeated calls return the same
 * instance. The scalar getters pass their raw values through PojoUtils helpers.
 */
package com.lanvitia.peopledesk.models.youtab.MyAssetsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for one page of an asset tab's rows; the tab's api names the endpoint.
 */
public class AssetDetailsResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Count across all pages, so it can differ from getTablists().size(), which covers this page
     * only.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("list")
    @Expose
    private List<DetailedLists> tablists = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public List<DetailedLists> getTablists() {
        if (tablists == null) {
            tablists = new ArrayList<>();
        }
        return tablists;
    }

    /**
     * The same row class serves every tab's endpoint, so a key that a given endpoint omits just
     * stays null until a getter reads it.
     */
    public static class DetailedLists {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("stock")
        @Expose
        private Integer stock;
        @SerializedName("status")
        @Expose
        private Integer status;
        /**
         * The underscore in the field name carries into the getter name getActive_flag; the JSON
         * key is fixed by SerializedName, so renaming the field alone does not change parsing.
         */
        @SerializedName("active_flag")
        @Expose
        private Integer active_flag;
        /**
         * Shown as text as it is.
         */
        @SerializedName("alloted_quantity")
        @Expose
        private String allotedQuantity;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public Integer getStock() {
            return PojoUtils.checkResultAsInt(stock);
        }

        public Integer getStatus() {
            return PojoUtils.checkResultAsInt(status);
        }

        public Integer getActive_flag() {
            return PojoUtils.checkResultAsInt(active_flag);
        }

        public String getAllotedQuantity() {
            return PojoUtils.checkResult(allotedQuantity);
        }

    }

}
