/*
 * Carries the CCS form data: a list of SurveyClaimFields questions, a list of brand Product rows,
 * an edit flag, and status and message. When a reply lacks a list, that field stays null until its
 * getter stores an empty list in its place, so iteration needs no null check. Scalars are read
 * through PojoUtils helpers.
 */
package com.lanvitia.peopledesk.models.beatstab.CcsModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of api/take_ccs, api/edit_ccs and api/get_brand_products: the CCS questions, the
 * brand's products with their sales and cases, and whether the entry may be edited (editFlag 1).
 */
public class CcsQuestionResult {
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("edit_flag")
    @Expose
    private Integer editFlag;
    /**
     * Reuses the survey field type from the youtab package, so the CCS questions share their JSON
     * shape with those survey fields. A change to that class alters how this list parses.
     */
    @SerializedName("fields")
    @Expose
    private List<SurveyClaimFields> fields = null;
    /**
     * When a reply has no "products", this stays null until getProducts stores an empty list in
     * its place.
     */
    @SerializedName("products")
    @Expose
    private List<Product> products = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getEditFlag() {
        return PojoUtils.checkResultAsInt(editFlag);
    }

    public void setEditFlag(Integer editFlag) {
        this.editFlag = editFlag;
    }

    public List<SurveyClaimFields> getFields() {
        if (fields == null) {
            fields = new ArrayList<>();
        }
        return fields;
    }

    public void setFields(List<SurveyClaimFields> fields) {
        this.fields = fields;
    }

    public List<Product> getProducts() {
        if (products == null) {
            products = new ArrayList<>();
        }
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    /**
     * One brand product. cases is sales divided by caseValues, kept as display text.
     */
    public class Product {
        /**
         * Product is a non-static inner class, so code outside an instance of this class must
         * create it as result.new Product().
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("product_name")
        @Expose
        private String productName;
        /**
         * sales is an Integer while cases and caseValues are text, so any arithmetic between them
         * must parse the strings first; nothing in this class computes cases.
         */
        @SerializedName("sales")
        @Expose
        private Integer sales;
        @SerializedName("cases")
        @Expose
        private String cases;
        @SerializedName("case_values")
        @Expose
        private String caseValues;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getProductName() {
            return PojoUtils.checkResult(productName);
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Integer getSales() {
            return PojoUtils.checkResultAsInt(sales);
        }

        public void setSales(Integer sales) {
            this.sales = sales;
        }

        public String getCases() {
            return PojoUtils.checkResult(cases);
        }

        public void setCases(String cases) {
            this.cases = cases;
        }

        public String getCaseValues() {
            return PojoUtils.checkResult(caseValues);
        }

        public void setCaseValues(String caseValues) {
            this.caseValues = caseValues;
        }
    }
}
