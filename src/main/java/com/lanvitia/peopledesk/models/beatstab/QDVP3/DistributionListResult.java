/*
 * Models a reply that Gson reads from the "status", "lists" and "total" keys. It holds a status, a
 * total count and a list of distribution rows, each with an id, a brand name and a completion
 * flag.
 */
package com.lanvitia.peopledesk.models.beatstab.QDVP3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class DistributionListResult {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("lists")
    @Expose
    private List<DistributionsList> lists = null;
    @SerializedName("total")
    @Expose
    private Integer total;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Returns the field as stored, with no lazy creation, so the result is null when the reply had
     * no "lists" key; Gson fills the field directly rather than through setLists.
     */
    public List<DistributionsList> getLists() {
        return lists;
    }

    public void setLists(List<DistributionsList> lists) {
        // A null argument is replaced with an empty list, so after any setLists call getLists
        // returns a non-null list.
        this.lists = (lists == null) ? new ArrayList<>() : lists;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public class DistributionsList {

        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Filled from either "brand_name" or "name", so replies using either key populate the same
         * field.
         */
        @SerializedName(value = "brand_name", alternate = {"name"})
        @Expose
        private String brandName;
        @SerializedName("complete_flag")
        @Expose
        private Integer completeFlag;


        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getBrandName() {
            return PojoUtils.checkResult(brandName);
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public Integer getCompleteFlag() {
            return PojoUtils.checkResultAsInt(completeFlag);
        }

        public void setCompleteFlag(Integer completeFlag) {
            this.completeFlag = completeFlag;
        }


    }

}
