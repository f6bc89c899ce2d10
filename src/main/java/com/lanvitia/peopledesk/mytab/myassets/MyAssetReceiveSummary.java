/*
 * Gson model for a received-asset summary response: a status flag, one ReceivedDetails record for
 * the asset and its stock counts, and a list of FlexiField entries, each of which may carry
 * ArrayValue attachments. Most getters shield callers from keys missing in the JSON by passing
 * values through PojoUtils checks, and the object and list getters create and store an empty
 * instance when the field is null, so chained calls such as getReceivedDetails().getName() need no
 * null test. A few getters return the raw field and can yield null.
 */
package com.lanvitia.peopledesk.mytab.myassets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAssetReceiveSummary {

    /**
     * Gson leaves a field null when its key is missing from the JSON, which is why the getters
     * below check or create values.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("received_details")
    @Expose
    private ReceivedDetails receivedDetails;
    @SerializedName("flexi_fields")
    @Expose
    private List<FlexiField> flexiFields = null;

    /**
     * Returns the value through PojoUtils.checkBoolean rather than the possibly null field.
     */
    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public ReceivedDetails getReceivedDetails() {
        // The new object is stored, so later calls return the same instance and values set on it
        // are kept.
        if (receivedDetails==null) receivedDetails = new ReceivedDetails();
        return receivedDetails;
    }

    public void setReceivedDetails(ReceivedDetails receivedDetails) {
        this.receivedDetails = receivedDetails;
    }

    public List<FlexiField> getFlexiFields() {
        // The empty list is stored in the field, so items added to the returned list stay in the
        // model.
        if (flexiFields==null) flexiFields = new ArrayList<>();
        return flexiFields;
    }

    public void setFlexiFields(List<FlexiField> flexiFields) {
        this.flexiFields = flexiFields;
    }

    public class ReceivedDetails {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("asset_id")
        @Expose
        private Integer assetId;
        @SerializedName("alloted_quantity")
        @Expose
        private Integer allotedQuantity;
        /**
         * Typed Object, so any JSON type is accepted; Gson then supplies a String, Double, Boolean
         * or map according to what the key holds.
         */
        @SerializedName("status")
        @Expose
        private Object status;
        @SerializedName("stock")
        @Expose
        private Integer stock;
        @SerializedName("self_received_stock")
        @Expose
        private Integer selfReceivedStock;
        @SerializedName("inhand_stock")
        @Expose
        private Integer inhandStock;
        @SerializedName("asset_name")
        @Expose
        private String assetName;
        @SerializedName("asset_type_name")
        @Expose
        private String assetTypeName;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("admin_remarks")
        @Expose
        private String adminRemarks;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getAssetId() {
            return PojoUtils.checkResultAsInt(assetId);
        }

        public void setAssetId(Integer assetId) {
            this.assetId = assetId;
        }

        public Integer getAllotedQuantity() {
            return PojoUtils.checkResultAsInt(allotedQuantity);
        }

        public void setAllotedQuantity(Integer allotedQuantity) {
            this.allotedQuantity = allotedQuantity;
        }

        /**
         * Returned as is, with no PojoUtils check, so it may be null.
         */
        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Integer getStock() {
            return PojoUtils.checkResultAsInt(stock);
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }

        public Integer getSelfReceivedStock() {
            return PojoUtils.checkResultAsInt(selfReceivedStock);
        }

        public void setSelfReceivedStock(Integer selfReceivedStock) {
            this.selfReceivedStock = selfReceivedStock;
        }

        public String getAssetName() {
            return PojoUtils.checkResult(assetName);
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        public String getAssetTypeName() {
            return PojoUtils.checkResult(assetTypeName);
        }

        public void setAssetTypeName(String assetTypeName) {
            this.assetTypeName = assetTypeName;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAdminRemarks() {
            // Unlike the other String getters this one skips PojoUtils.checkResult, so callers get
            // null when the key is absent.
            return adminRemarks;
        }

        public void setAdminRemarks(String adminRemarks) {
            this.adminRemarks = adminRemarks;
        }

        public Integer getInhandStock() {
            return PojoUtils.checkResultAsInt(inhandStock);
        }

        public void setInhandStock(Integer inhandStock) {
            this.inhandStock = inhandStock;
        }

    }

    public class FlexiField {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("mandatory_flag")
        @Expose
        private Integer mandatoryFlag;
        /**
         * Attachment entries for this field, read from the "array_value" key.
         */
        @SerializedName("array_value")
        @Expose
        private List<ArrayValue> arrayValue = null;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getValue() {
            return PojoUtils.checkResult(value);
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Integer getMandatoryFlag() {
            return PojoUtils.checkResultAsInt(mandatoryFlag);
        }

        public void setMandatoryFlag(Integer mandatoryFlag) {
            this.mandatoryFlag = mandatoryFlag;
        }

        public List<ArrayValue> getArrayValue() {
            // Created and stored on first call when absent, as with the summary's flexi field
            // list.
            if (arrayValue == null) arrayValue = new ArrayList<>();
            return arrayValue;
        }

        public void setArrayValue(List<ArrayValue> arrayValue) {
            this.arrayValue = arrayValue;
        }
    }

    /**
     * One entry of a flexi field's array_value list, holding a single attachment string.
     */
    public class ArrayValue {

        @SerializedName("attachment")
        @Expose
        private String attachment;

        public String getAttachment() {
            // Returned raw, so it is null when the key is absent.
            return attachment;
        }

        public void setAttachment(String attachment) {
            this.attachment = attachment;
        }
    }
}
