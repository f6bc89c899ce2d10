/*
 * Holds one decoded server reply for a beat's product list, mapped field by field from JSON keys
 * by Gson's @SerializedName. Besides the reply's status and message, it carries stock column
 * labels, integer flags, the product list and its count, two lists of survey claim fields, a
 * customer information setup, a single product's details and planogram types. Scalar getters pass
 * their values through PojoUtils.checkResult or checkResultAsInt before returning, while list
 * getters replace a null list with a new empty one and keep it. Setters store the value given
 * without change. Two nested classes model the customer setup and each planogram type.
 */
package com.lanvitia.peopledesk.models.beatstab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets the whole reply be written with Java serialization, which succeeds only if
 * every non-null object it references, such as ProductDetails, SurveyClaimFields and the nested
 * class instances, is serializable too.
 */
public class BeatProductListResponse implements Serializable {

    @SerializedName("current_stock_label")
    @Expose
    private String currentStockLabel;
    @SerializedName("received_stock_label")
    @Expose
    private String receivedStockLabel;
    @SerializedName("total_stock_label")
    @Expose
    private String totalStockLabel;
    @SerializedName("inventory_flag")
    @Expose
    private Integer inventoryFlag;
    @SerializedName("validate_qr_code_flag")
    @Expose
    private Integer validateQrCodeFlag;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Left null when the key is missing from the JSON; getProductList turns that null into an
     * empty list.
     */
    @SerializedName("product_list")
    @Expose
    private List<ProductDetails> productList = null;
    /**
     * Count sent by the server alongside the list; nothing here ties it to productList.size(), so
     * the two values can differ.
     */
    @SerializedName("product_list_count")
    @Expose
    private Integer productListCount;
    @SerializedName("flexi_fields")
    @Expose
    private List<SurveyClaimFields> flexiFields = null;
    @SerializedName("defined_fields")
    @Expose
    private List<SurveyClaimFields> definedFields = null;
    @SerializedName("customer_information")
    @Expose
    private Integer customerInformation;
    @SerializedName("customer_information_setup")
    @Expose
    private CustomerInformationSetup customerInformationSetup;
    @SerializedName("product_details")
    @Expose
    private ProductDetails productDetails;
    @SerializedName("planogram_flag")
    @Expose
    private Integer planogramFlag;
    @SerializedName("planogram_type")
    @Expose
    private List<PlanogramType> planogramType = null;


    public String getCurrentStockLabel() {
        return PojoUtils.checkResult(currentStockLabel);
    }

    public void setCurrentStockLabel(String currentStockLabel) {
        this.currentStockLabel = currentStockLabel;
    }

    public String getReceivedStockLabel() {
        return PojoUtils.checkResult(receivedStockLabel);
    }

    public void setReceivedStockLabel(String receivedStockLabel) {
        this.receivedStockLabel = receivedStockLabel;
    }

    public String getTotalStockLabel() {
        return PojoUtils.checkResult(totalStockLabel);
    }

    public void setTotalStockLabel(String totalStockLabel) {
        this.totalStockLabel = totalStockLabel;
    }

    public Integer getInventoryFlag() {
        return PojoUtils.checkResultAsInt(inventoryFlag);
    }

    public void setInventoryFlag(Integer inventoryFlag) {
        this.inventoryFlag = inventoryFlag;
    }

    public Integer getValidateQrCodeFlag() {
        return PojoUtils.checkResultAsInt(validateQrCodeFlag);
    }

    public void setValidateQrCodeFlag(Integer validateQrCodeFlag) {
        this.validateQrCodeFlag = validateQrCodeFlag;
    }

    /**
     * Unlike most getters, status is returned raw, so it is null when the reply has no status key,
     * and unboxing it in a condition such as if (getStatus()) would then throw
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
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

    /**
     * On a null list, from a missing key or from setProductList(null), creates and stores an empty
     * ArrayList, so repeated calls return the same mutable list and items a caller adds become
     * part of this response.
     */
    public List<ProductDetails> getProductList() {
        if (productList == null) {
            productList = new ArrayList<>();
        }
        return productList;
    }

    public void setProductList(List<ProductDetails> productList) {
        this.productList = productList;
    }

    public Integer getProductListCount() {
        return PojoUtils.checkResultAsInt(productListCount);
    }

    public void setProductListCount(Integer productListCount) {
        this.productListCount = productListCount;
    }

    /**
     * Same lazy empty-list rule as getProductList; flexiFields and definedFields are separate
     * lists of the same SurveyClaimFields type.
     */
    public List<SurveyClaimFields> getFlexiFields() {
        if (flexiFields == null) {
            flexiFields = new ArrayList<>();
        }
        return flexiFields;
    }

    public void setFlexiFields(List<SurveyClaimFields> flexiFields) {
        this.flexiFields = flexiFields;
    }

    public List<SurveyClaimFields> getDefinedFields() {
        if (definedFields == null) {
            definedFields = new ArrayList<>();
        }
        return definedFields;
    }

    public void setDefinedFields(List<SurveyClaimFields> definedFields) {
        this.definedFields = definedFields;
    }

    public Integer getCustomerInformation() {
        return PojoUtils.checkResultAsInt(customerInformation);
    }

    public void setCustomerInformation(Integer customerInformation) {
        this.customerInformation = customerInformation;
    }

    /**
     * Returned without checks, so this is null when the JSON lacks customer_information_setup, and
     * a caller must test for null before reading its fields.
     */
    public CustomerInformationSetup getCustomerInformationSetup() {
        return customerInformationSetup;
    }

    public void setCustomerInformationSetup(CustomerInformationSetup customerInformationSetup) {
        this.customerInformationSetup = customerInformationSetup;
    }

    /**
     * Also returned raw and may be null; it is a single ProductDetails object, separate from the
     * entries in productList.
     */
    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public Integer getPlanogramFlag() {
        return PojoUtils.checkResultAsInt(planogramFlag);
    }

    public void setPlanogramFlag(Integer planogramFlag) {
        this.planogramFlag = planogramFlag;
    }

    /**
     * Same lazy empty-list rule; an empty result means no planogram types were sent, whatever
     * getPlanogramFlag returns.
     */
    public List<PlanogramType> getPlanogramType() {
        if (planogramType == null) {
            planogramType = new ArrayList<>();
        }
        return planogramType;
    }

    public void setPlanogramType(List<PlanogramType> planogramType) {
        this.planogramType = planogramType;
    }

    /**
     * Declared as a non-static inner class, so each instance holds a reference to its enclosing
     * BeatProductListResponse, and Java serialization of an instance writes that enclosing
     * response too.
     */
    public class CustomerInformationSetup implements Serializable {

        @SerializedName("beat_id")
        @Expose
        private String beatId;
        @SerializedName("activity_id")
        @Expose
        private Integer activityId;
        @SerializedName("default_flag")
        @Expose
        private Integer defaultFlag;

        /**
         * Getters here use the same PojoUtils checks as the outer class: checkResult for the
         * String beatId and checkResultAsInt for the two Integer fields.
         */
        public String getBeatId() {
            return PojoUtils.checkResult(beatId);
        }

        public void setBeatId(String beatId) {
            this.beatId = beatId;
        }

        public Integer getActivityId() {
            return PojoUtils.checkResultAsInt(activityId);
        }

        public void setActivityId(Integer activityId) {
            this.activityId = activityId;
        }

        public Integer getDefaultFlag() {
            return PojoUtils.checkResultAsInt(defaultFlag);
        }

        public void setDefaultFlag(Integer defaultFlag) {
            this.defaultFlag = defaultFlag;
        }

    }

    /**
     * Same inner-class rule as CustomerInformationSetup, with one instance per element of the
     * planogram_type array; all four getters pass through PojoUtils checks and the setters store
     * values as given.
     */
    public class PlanogramType implements Serializable {

        @SerializedName("planogram_type_id")
        @Expose
        private Integer planogramTypeId;
        @SerializedName("planogram_name")
        @Expose
        private String planogramName;
        @SerializedName("short_code")
        @Expose
        private String shortCode;
        @SerializedName("image")
        @Expose
        private String image;

        public Integer getPlanogramTypeId() {
            return PojoUtils.checkResultAsInt(planogramTypeId);
        }

        public void setPlanogramTypeId(Integer planogramTypeId) {
            this.planogramTypeId = planogramTypeId;
        }

        public String getPlanogramName() {
            return PojoUtils.checkResult(planogramName);
        }

        public void setPlanogramName(String planogramName) {
            this.planogramName = planogramName;
        }

        public String getShortCode() {
            return PojoUtils.checkResult(shortCode);
        }

        public void setShortCode(String shortCode) {
            this.shortCode = shortCode;
        }

        /**
         * image is held as the String the server sends; nothing here loads or validates it.
         */
        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

    }
}
