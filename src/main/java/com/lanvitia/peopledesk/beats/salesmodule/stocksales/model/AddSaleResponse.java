/*
 * Holds the JSON reply to an add-sale request as Gson-mapped fields: a status flag, three alert
 * texts and a nested Responses block with title, brand, date range, date bounds and lists of
 * brands and products. @SerializedName binds each field to its JSON key, and @Expose marks it for
 * Gson instances that only handle exposed fields. String and Integer getters pass their field
 * through PojoUtils.checkResult or checkResultAsInt before returning. The two list getters replace
 * a missing list with an empty ArrayList that is stored, so later reads share that same list.
 */
package com.lanvitia.peopledesk.beats.salesmodule.stocksales.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level envelope; getResponses returns the raw nested object, which is null when the reply has
 * no responses key, so callers need a null check before reading sale details.
 */
public class AddSaleResponse {
    @SerializedName("validation_alert")
    @Expose
    private String validationAlert;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("sale_submit_alert")
    @Expose
    private String saleSubmitAlert;
    @SerializedName("responses")
    @Expose
    private Responses responses;
    @SerializedName("submitted_alert")
    @Expose
    private String submittedAlert;

    public String getSaleSubmitAlert() {
        return PojoUtils.checkResult(saleSubmitAlert);
    }

    public void setSaleSubmitAlert(String saleSubmitAlert) {
        this.saleSubmitAlert = saleSubmitAlert;
    }
    public String getValidationAlert() {
        return PojoUtils.checkResult(validationAlert);
    }

    public void setValidationAlert(String validationAlert) {
        this.validationAlert = validationAlert;
    }

    /**
     * Unlike the String getters this returns the stored Boolean unchecked, so it is null when
     * status is absent and unboxing it in an if condition throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }


    public Responses getResponses() {
        return responses;
    }

    public void setResponses(Responses responses) {
        this.responses = responses;
    }

    public String getSubmittedAlert() {
        return PojoUtils.checkResult(submittedAlert);
    }

    public void setSubmittedAlert(String submittedAlert) {
        this.submittedAlert = submittedAlert;
    }

    /**
     * Non-static inner class, so creating one directly in Java needs an enclosing AddSaleResponse
     * instance; it carries the title, brand, date range, date bounds and lists of the sale reply.
     */
    public class Responses {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("brand_name")
        @Expose
        private String brand_name;
        @SerializedName("brand_id")
        @Expose
        private Integer brand_id;
        @SerializedName("from_date")
        @Expose
        private String from_date;
        @SerializedName("to_date")
        @Expose
        private String to_date;
        /**
         * maxDate and minDate use camelCase while from_date and to_date keep underscores, and each
         * getter follows its field's spelling, e.g. getMaxDate next to getFrom_date.
         */
        @SerializedName("max_date")
        @Expose
        private String maxDate;
        @SerializedName("min_date")
        @Expose
        private String minDate ;
        @SerializedName("brands")
        @Expose
        private List<ListDialogResponse> brands = null;
        /**
         * Bound to the JSON key products even though the field is named getProducts and its getter
         * getGetProducts; items reuse the Product type of AddSaleProductListResponse.
         */
        @SerializedName("products")
        @Expose
        private List<AddSaleProductListResponse.Product> getProducts = null;

        public String getMinDate() {
            return PojoUtils.checkResult(minDate);
        }

        public void setMinDate(String minDate) {
            this.minDate = minDate;
        }

        public String getMaxDate() {
            return PojoUtils.checkResult(maxDate);
        }

        public void setMaxDate(String maxDate) {
            this.maxDate = maxDate;
        }

        public String getFrom_date() {
            return PojoUtils.checkResult(from_date);
        }

        public void setFrom_date(String from_date) {
            this.from_date = from_date;
        }

        public String getTo_date() {
            return PojoUtils.checkResult(to_date);
        }

        public void setTo_date(String to_date) {
            this.to_date = to_date;
        }

        public String getBrand_name() {
            return PojoUtils.checkResult(brand_name);
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public Integer getBrand_id() {
            return PojoUtils.checkResultAsInt(brand_id);
        }

        public void setBrand_id(Integer brand_id) {
            this.brand_id = brand_id;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A null list is replaced by a new empty ArrayList kept in the field, so this never
         * returns null and items a caller adds are seen on the next call.
         */
        public List<ListDialogResponse> getBrands() {
            if (brands == null) {
                brands = new ArrayList<>();
            }
            return brands;
        }

        public void setBrands(List<ListDialogResponse> brands) {
            this.brands = brands;
        }

        public List<AddSaleProductListResponse.Product> getGetProducts() {
            if (getProducts == null) {
                getProducts = new ArrayList<>();
            }
            return getProducts;
        }

        public void setGetProducts(List<AddSaleProductListResponse.Product> getProducts) {
            this.getProducts = getProducts;
        }

    }


    /**
     * Pairs a numeric id from key id with a name from key brand_name, both returned through the
     * same PojoUtils checks as the other fields.
     */
    public class Brand {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("brand_name")
        @Expose
        private String brandName;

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

    }


}
