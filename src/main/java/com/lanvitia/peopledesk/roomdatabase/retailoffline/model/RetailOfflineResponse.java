/*
 * Maps the offline sync JSON into one object by Gson key: flat status, message and
 * customer-information values, a setup object, and lists of beats, per-beat outlets, products,
 * activities and defined fields. String, number and boolean getters pass their fields through
 * PojoUtils, list getters replace a missing list with a stored empty one, and
 * getOutletListEntities turns the nested BeatOutlets groups into OutletListEntity rows with each
 * group's outlets flattened into a JSON string. The nested classes only hold more Gson-mapped
 * fields.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.beatstab.ProductDetails;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.BeatListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.DefinedFieldEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.OutletListEntity;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The offline retail data downloaded in one go (beats, their outlets, products, activities and the
 * defined fields of the SKU sales and promoter forms), plus the customer information setup and
 * the beat and outlet the user last selected. RetailUtils.saveUpdateRetailData stores the lists
 * in Room.
 */
public class RetailOfflineResponse {

    /**
     * Boxed so that Gson leaves it null when the key is missing; getStatus hands that through
     * PojoUtils.checkBoolean.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("color_code")
    @Expose
    private String colorCode;

    /**
     * Both customer-information values are numbers in the JSON and held as Integer, so a missing
     * key stays null here until the getter's PojoUtils check.
     */
    @SerializedName("customer_information")
    @Expose
    private Integer customerInformation;

    @SerializedName("promoter_customer_information")
    @Expose
    private Integer promoterCustomerInformation;

    /**
     * Its getter returns the field as parsed, with no fallback, so it is null when the key is
     * absent and callers must check it before reading the activity id or default flag.
     */
    @SerializedName("customer_information_setup")
    @Expose
    private CustomerInformationSetup customerInformationSetup;

    /**
     * Each list field starts null and stays null when its key is absent; its getter then stores a
     * new ArrayList in the field and returns it, so items added through the returned list stay in
     * this object.
     */
    @SerializedName("customer_information_fields")
    @Expose
    private List<SurveyClaimFields> customerInformationFields = null;

    @SerializedName("customer_information_activity_name")
    @Expose
    private String customerInformationActivityName;

    @SerializedName("beat_name")
    @Expose
    private String beatName;

    /**
     * beat_id and outlet_id are strings here, while BeatOutlets holds its beat_id as an Integer,
     * so matching the selected beat to an outlet group needs a conversion.
     */
    @SerializedName("beat_id")
    @Expose
    private String beatId;

    @SerializedName("outlet_name")
    @Expose
    private String outletName;

    @SerializedName("outlet_id")
    @Expose
    private String outletId;

    @SerializedName("beat_list")
    @Expose
    private List<BeatListEntity> beatList = null;

    /**
     * Outlets arrive grouped by beat as BeatOutlets, not as Room entities; getOutletListEntities
     * does the conversion.
     */
    @SerializedName("outlet_list")
    @Expose
    private List<BeatOutlets> outletList = null;

    /**
     * product_list maps onto ProductDetails from the beats-tab models rather than onto a class of
     * the retailentity package.
     */
    @SerializedName("product_list")
    @Expose
    private List<ProductDetails> productListEntities = null;

    @SerializedName("activity_list")
    @Expose
    private List<ActivityListEntity> activityList = null;

    /**
     * defined_fields and promoter_defined_fields share the DefinedFieldEntity type, so only the
     * JSON key tells one form's fields from the other's.
     */
    @SerializedName("defined_fields")
    @Expose
    private List<DefinedFieldEntity> definedFields = null;

    @SerializedName("promoter_defined_fields")
    @Expose
    private List<DefinedFieldEntity> promoterDefinedFields = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Every String getter in this file goes through PojoUtils.checkResult in the same way,
     * including those of the nested classes.
     */
    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getColorCode() {
        return PojoUtils.checkResult(colorCode);
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public Integer getCustomerInformation() {
        return PojoUtils.checkResultAsInt(customerInformation);
    }

    public void setCustomerInformation(Integer customerInformation) {
        this.customerInformation = customerInformation;
    }

    public Integer getPromoterCustomerInformation() {
        return PojoUtils.checkResultAsInt(promoterCustomerInformation);
    }

    public void setPromoterCustomerInformation(Integer promoterCustomerInformation) {
        this.promoterCustomerInformation = promoterCustomerInformation;
    }

    public CustomerInformationSetup getCustomerInformationSetup() {
        return customerInformationSetup;
    }

    public void setCustomerInformationSetup(CustomerInformationSetup customerInformationSetup) {
        this.customerInformationSetup = customerInformationSetup;
    }

    public List<SurveyClaimFields> getCustomerInformationFields() {
        if (customerInformationFields == null) {
            customerInformationFields = new ArrayList<>();
        }
        return customerInformationFields;
    }

    public void setCustomerInformationFields(List<SurveyClaimFields> customerInformationFields) {
        this.customerInformationFields = customerInformationFields;
    }

    public String getCustomerInformationActivityName() {
        return PojoUtils.checkResult(customerInformationActivityName);
    }

    public void setCustomerInformationActivityName(String customerInformationActivityName) {
        this.customerInformationActivityName = customerInformationActivityName;
    }

    public String getBeatName() {
        return PojoUtils.checkResult(beatName);
    }

    public void setBeatName(String beatName) {
        this.beatName = beatName;
    }

    public String getBeatId() {
        return PojoUtils.checkResult(beatId);
    }

    public void setBeatId(String beatId) {
        this.beatId = beatId;
    }

    public String getOutletName() {
        return PojoUtils.checkResult(outletName);
    }

    public void setOutletName(String outletName) {
        this.outletName = outletName;
    }

    public String getOutletId() {
        return PojoUtils.checkResult(outletId);
    }

    public void setOutletId(String outletId) {
        this.outletId = outletId;
    }

    public List<BeatListEntity> getBeatList() {
        // Example: a response without "beat_list" gives a list of size 0 here, and a second call
        // returns that same list object.
        if (beatList == null) {
            beatList = new ArrayList<>();
        }
        return beatList;
    }

    public void setBeatList(List<BeatListEntity> beatList) {
        this.beatList = beatList;
    }

    public List<BeatOutlets> getOutletList() {
        if (outletList == null) {
            outletList = new ArrayList<>();
        }
        return outletList;
    }

    public void setOutletList(List<BeatOutlets> outletList) {
        this.outletList = outletList;
    }

    public List<ProductDetails> getProductListEntities() {
        if (productListEntities == null) {
            productListEntities = new ArrayList<>();
        }
        return productListEntities;
    }

    public void setProductListEntities(List<ProductDetails> productListEntities) {
        this.productListEntities = productListEntities;
    }

    public List<ActivityListEntity> getActivityList() {
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        return activityList;
    }

    public void setActivityList(List<ActivityListEntity> activityList) {
        this.activityList = activityList;
    }

    public List<DefinedFieldEntity> getDefinedFields() {
        if (definedFields == null) {
            definedFields = new ArrayList<>();
        }
        return definedFields;
    }

    public void setDefinedFields(List<DefinedFieldEntity> definedFields) {
        this.definedFields = definedFields;
    }

    public List<DefinedFieldEntity> getPromoterDefinedFields() {
        if (promoterDefinedFields == null) {
            promoterDefinedFields = new ArrayList<>();
        }
        return promoterDefinedFields;
    }

    public void setPromoterDefinedFields(List<DefinedFieldEntity> promoterDefinedFields) {
        this.promoterDefinedFields = promoterDefinedFields;
    }

    /**
     * One OutletListEntity per beat, holding that beat's outlets as a JSON array string, the form
     * RetailUtils.jsonToOutletList reads back.
     */
    public List<OutletListEntity> getOutletListEntities() {
        // Builds a new list on each call, one entity per BeatOutlets in the same order; when
        // outlet_list is absent getOutletList supplies an empty list and the result is empty.
        // Example: groups for beats 7 and 9 holding 3 and 0 outlets give two entities, the second
        // carrying the JSON of an empty outlet list.
        List<OutletListEntity> outletListEntities = new ArrayList<>();
        for (BeatOutlets beatOutlets : getOutletList()) {
            // The beat id is passed exactly as getBeatId returns it, with no null check.
            outletListEntities.add(new OutletListEntity(beatOutlets.getBeatId(),
                    NativeUtils.getJsonArrayFromList(beatOutlets.getOutlets())));
        }
        return outletListEntities;
    }

    /**
     * beat_id is a string as in the outer class, while activity_id and default_flag are numeric
     * and read through PojoUtils.checkResultAsInt.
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
     * The outlets of one beat.
     */
    public class BeatOutlets {

        /**
         * Held as an Integer, unlike the outer beat_id; it becomes the beat id of the
         * OutletListEntity built for this group.
         */
        @SerializedName("beat_id")
        @Expose
        private Integer beatId;

        @SerializedName("outlets")
        @Expose
        private List<OutletList> outlets = null;

        /**
         * The one scalar getter in this file that skips PojoUtils, so it returns null when beat_id
         * is missing.
         */
        public Integer getBeatId() {
            return beatId;
        }

        public void setBeatId(Integer beatId) {
            this.beatId = beatId;
        }

        /**
         * Gets the same null-to-empty treatment as the top-level lists, so a beat sent without
         * outlets still yields an entity.
         */
        public List<OutletList> getOutlets() {
            if (outlets == null) {
                outlets = new ArrayList<>();
            }
            return outlets;
        }

        public void setOutlets(List<OutletList> outlets) {
            this.outlets = outlets;
        }
    }

    /**
     * One outlet, with the keys of BeatOutletListResponse.OutletList so the stored JSON reads back
     * into that class.
     */
    public class OutletList implements Serializable {

        @SerializedName("checked_in_time")
        @Expose
        private String checkedInTime;

        @SerializedName("checked_out_time")
        @Expose
        private String checkedOutTime;

        @SerializedName("checked_in_flag")
        @Expose
        private Integer checkedInFlag;

        @SerializedName("checked_out_flag")
        @Expose
        private Integer checkedOutFlag;

        @SerializedName("outlet_id")
        @Expose
        private String outletId;

        @SerializedName("outlet_name")
        @Expose
        private String outletName;

        @SerializedName("street")
        @Expose
        private String street;

        @SerializedName("city")
        @Expose
        private String city;

        /**
         * Gson reads either "State" or "state" into this field and writes it back under "State",
         * so JSON produced from this class always uses the capitalised key.
         */
        @SerializedName(alternate = "state", value = "State")
        @Expose
        private String state;

        @SerializedName("zipcode")
        @Expose
        private String zipcode;

        /**
         * Coordinates stay strings as the JSON gives them; nothing here parses them into numbers.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;

        @SerializedName("longitude")
        @Expose
        private String longitude;

        @SerializedName("contact_person")
        @Expose
        private String contactPerson;

        /**
         * Kept as a string, so a leading zero or plus sign sent in the JSON survives.
         */
        @SerializedName("contact_number")
        @Expose
        private String contactNumber;

        @SerializedName("outlet_code")
        @Expose
        private String outletCode;

        @SerializedName("outlet_type")
        @Expose
        private String outletType;

        /**
         * The remark flags are numeric like the check-in and check-out flags, and all four return
         * Integer through checkResultAsInt.
         */
        @SerializedName("check_in_remarks_flag")
        @Expose
        private Integer checkInRemarksFlag;

        @SerializedName("check_out_remarks_flag")
        @Expose
        private Integer checkOutRemarksFlag;

        public String getCheckedInTime() {
            return PojoUtils.checkResult(checkedInTime);
        }

        public void setCheckedInTime(String checkedInTime) {
            this.checkedInTime = checkedInTime;
        }

        public String getCheckedOutTime() {
            return PojoUtils.checkResult(checkedOutTime);
        }

        public void setCheckedOutTime(String checkedOutTime) {
            this.checkedOutTime = checkedOutTime;
        }

        public Integer getCheckedInFlag() {
            return PojoUtils.checkResultAsInt(checkedInFlag);
        }

        public void setCheckedInFlag(Integer checkedInFlag) {
            this.checkedInFlag = checkedInFlag;
        }

        public Integer getCheckedOutFlag() {
            return PojoUtils.checkResultAsInt(checkedOutFlag);
        }

        public void setCheckedOutFlag(Integer checkedOutFlag) {
            this.checkedOutFlag = checkedOutFlag;
        }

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

        public String getLatitude() {
            return PojoUtils.checkResult(latitude);
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return PojoUtils.checkResult(longitude);
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getContactPerson() {
            return PojoUtils.checkResult(contactPerson);
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getContactNumber() {
            return PojoUtils.checkResult(contactNumber);
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getOutletCode() {
            return PojoUtils.checkResult(outletCode);
        }

        public void setOutletCode(String outletCode) {
            this.outletCode = outletCode;
        }

        public String getOutletType() {
            return PojoUtils.checkResult(outletType);
        }

        public void setOutletType(String outletType) {
            this.outletType = outletType;
        }

        public Integer getCheckInRemarksFlag() {
            return PojoUtils.checkResultAsInt(checkInRemarksFlag);
        }

        public void setCheckInRemarksFlag(Integer checkInRemarksFlag) {
            this.checkInRemarksFlag = checkInRemarksFlag;
        }

        public Integer getCheckOutRemarksFlag() {
            return PojoUtils.checkResultAsInt(checkOutRemarksFlag);
        }

        public void setCheckOutRemarksFlag(Integer checkOutRemarksFlag) {
            this.checkOutRemarksFlag = checkOutRemarksFlag;
        }
    }
}
