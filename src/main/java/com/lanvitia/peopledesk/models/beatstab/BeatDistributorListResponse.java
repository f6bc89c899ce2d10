package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/distributor_list": one page of the distributors a product's stock can be
 * ordered from. Rows are passed between screens as Serializable lists (DISTRIBUTOR_IDS,
 * DISTRIBUTOR_LIST), so the response is Serializable too: an inner Lists row carries its enclosing
 * response when serialized.
 */
public class BeatDistributorListResponse implements Serializable {
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("total")
    private Integer total;
    @Expose
    @SerializedName("list")
    private List<Lists> list = null;

    /**
     * A boxed Boolean with no wrapper in its getter. A missing "status" key leaves it null.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * A missing "list" becomes a stored empty list rather than null, since the caller passes it
     * straight to addAll.
     */
    public List<Lists> getList() {
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public void setList(List<Lists> list) {
        this.list = list;
    }

    /**
     * One distributor. quantity is the stock the distributor holds (in a product's saved
     * "distributor_details" it is the stock already ordered). requiredStock and selected are the
     * user's choice on the distributor screen and start at 0 and false.
     */
    public class Lists implements Serializable {
        @Expose
        @SerializedName("distributor_id")
        private Integer distributorId;
        @Expose
        @SerializedName("distributor_name")
        private String distributorName;
        @Expose
        @SerializedName("quantity")
        private Integer quantity;
        @Expose
        @SerializedName("required_stock")
        private Integer requiredStock = 0;

        private boolean selected = false;

        public Integer getDistributorId() {
            return PojoUtils.checkResultAsInt(distributorId);
        }

        public void setDistributorId(Integer distributorId) {
            this.distributorId = distributorId;
        }

        public String getDistributorName() {
            return PojoUtils.checkResult(distributorName);
        }

        public void setDistributorName(String distributorName) {
            this.distributorName = distributorName;
        }

        public Integer getQuantity() {
            return PojoUtils.checkResultAsInt(quantity);
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public Integer getRequiredStock() {
            return PojoUtils.checkResultAsInt(requiredStock);
        }

        public void setRequiredStock(Integer requiredStock) {
            this.requiredStock = requiredStock;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
