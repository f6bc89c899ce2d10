/*
 * Gson model for a status flag and a list of outlets, each with an id, a name and the address
 * parts street, city, state and zipcode. The list getter never returns null. Every outlet getter
 * routes its field through PojoUtils.checkResult, while the setters store values as given.
 */
package com.lanvitia.peopledesk.dashboard.teamperformance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/reportee_sales_outlets" on the team performance screen: the outlets shown in
 * the outlet tabs, with the address parts TeamOutletAdapter joins.
 */
public class EmployeePerformanceOutletResponse {
    /**
     * Boxed, so it stays null when the JSON has no status key; unboxing it without a check would
     * throw.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    /**
     * Starts null and stays null until Gson fills it or getOutletList creates an empty list.
     */
    @Expose
    @SerializedName("outlet_list")
    private List<OutletList> outletList = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<OutletList> getOutletList() {
        // Creates and stores the empty list on first read, so later reads return that same list
        // and any items added through it are kept.
        if (outletList == null)
            outletList = new ArrayList<>();
        return outletList;
    }

    public void setOutletList(List<OutletList> outletList) {
        this.outletList = outletList;
    }

    /**
     * One outlet row.
     */
    public class OutletList {
        @Expose
        @SerializedName("outlet_id")
        private String outletId;
        @Expose
        @SerializedName("outlet_name")
        private String outletName;
        @Expose
        @SerializedName("street")
        private String street;
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("state")
        private String state;
        @Expose
        @SerializedName("zipcode")
        private String zipcode;

        /**
         * Reads go through PojoUtils.checkResult, but setters store the raw value, so a field and
         * its getter can differ by whatever checkResult does.
         */
        public String getOutletId() {
            return PojoUtils.checkResult(outletId);
        }

        public void setOutletId(String outletId) {
            this.outletId = outletId;
        }

        public String getOutletName() {
            return PojoUtils.checkResult(outletName);
        }

        public void setOutletName(String outletName) {
            this.outletName = outletName;
        }

        public String getStreet() {
            return PojoUtils.checkResult(street);
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getCity() {
            return PojoUtils.checkResult(city);
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getState() {
            return PojoUtils.checkResult(state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getZipcode() {
            return PojoUtils.checkResult(zipcode);
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }
    }
}
