/*
 * Holds one page of employees that an asset can be distributed to: a status, a total and the rows.
 * getLists swaps a missing list for an empty ArrayList stored back in the field, so callers can
 * loop over it without a null check. Every scalar getter routes its value through a PojoUtils
 * helper.
 */
package com.lanvitia.peopledesk.models.youtab.MyAssetsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for api/employee_list_for_distribute: one page of employees an asset can be distributed to.
 */
public class AssetDistributeList {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Total over all pages, not the size of this page's list.
     */
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("list")
    @Expose
    private List<EmployeeList> lists = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public List<EmployeeList> getLists() {
        if (lists == null) {
            lists = new ArrayList<>();
        }
        return lists;
    }

    /**
     * Serializable, so a chosen employee can be put into an Intent extra or a Bundle. Its fields
     * are boxed Integer and String values, which are Serializable themselves.
     */
    public static class EmployeeList implements Serializable {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("designation")
        @Expose
        private String designation;
        /**
         * user_id is a separate string key from the integer id; nothing here derives one from the
         * other.
         */
        @SerializedName("user_id")
        @Expose
        private String user_id;
        /**
         * Kept as a boxed Integer, so a missing key reaches PojoUtils.checkResultAsInt as null.
         */
        @SerializedName("stock")
        @Expose
        private Integer stock;
        @SerializedName("profile_pic")
        @Expose
        private String profile_pic;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public String getDesignation() {
            return PojoUtils.checkResult(designation);
        }

        public String getUser_id() {
            return PojoUtils.checkResult(user_id);
        }

        public Integer getStock() {
            return PojoUtils.checkResultAsInt(stock);
        }

        public String getProfile_pic() {
            return PojoUtils.checkResult(profile_pic);
        }

    }

}
