/*
 * Holds a parsed JSON reply made of a customer_info object, an array of document groups, an array
 * of operations and a status flag. The getters for customerInfo, documents and operations never
 * return null: a missing value is replaced once by a new empty object or list that is stored in
 * the field and handed back on every later call. Three non-static inner classes model the nested
 * objects, and Documents is also used by DocCollectionListResponse for its own documents array.
 * Their string and integer getters pass each raw field through PojoUtils before returning it.
 */
package com.lanvitia.peopledesk.beats.documentcollection.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class DocDetailsResult {

    @SerializedName("customer_info")
    @Expose
    private CustomerInfo customerInfo;
    @SerializedName("documents")
    @Expose
    private List<Documents> documents = null;
    @SerializedName("operations")
    @Expose
    private List<Operation> operations = null;
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * The new CustomerInfo is created inside an instance method, so it is bound to this result;
     * all its fields start null and its getters then pass those nulls through PojoUtils.
     */
    public CustomerInfo getCustomerInfo() {
        if(customerInfo == null) {
            customerInfo = new CustomerInfo();
        }
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    public List<Documents> getDocuments() {
        if(documents == null) {
            documents = new ArrayList<>();
        }
        return documents;
    }

    public void setDocuments(List<Documents> documents) {
        this.documents = documents;
    }

    /**
     * Same lazy pattern as getDocuments: a null field becomes a stored empty list, so the caller
     * can loop over operations even when the reply omits them.
     */
    public List<Operation> getOperations() {
        if(operations == null) {
            operations = new ArrayList<>();
        }
        return operations;
    }

    public void setOperations(List<Operation> operations) {
        this.operations = operations;
    }

    /**
     * Returned as stored with no default, so a missing status key leaves it null.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * One named group of documents; docs holds the group's entries as ListDialogResponse items.
     */
    public class Documents {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("docs")
        @Expose
        private List<ListDialogResponse> docs = null;

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Swaps a null docs for a stored empty list, so an empty group and a group with no docs
         * key look the same to callers.
         */
        public List<ListDialogResponse> getDocs() {
            if(docs == null) {
                docs = new ArrayList<>();
            }
            return docs;
        }

        public void setDocs(List<ListDialogResponse> docs) {
            this.docs = docs;
        }

    }

    /**
     * Every field is a String, including pincode and phone, so no numeric parsing happens in this
     * class.
     */
    public class CustomerInfo {

        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("pincode")
        @Expose
        private String pincode;
        @SerializedName("phone")
        @Expose
        private String phone;
        @SerializedName("channel_name")
        @Expose
        private String channelName;
        @SerializedName("task_name")
        @Expose
        private String taskName;
        @SerializedName("time_slot")
        @Expose
        private String timeSlot;    // JSON contains -> time_slot
        /**
         * The three reckonor_ keys map to fields of the same spelling and are read only through
         * the PojoUtils-checked getters.
         */
        @SerializedName("reckonor_file")
        @Expose
        private String reckonorFile;
        @SerializedName("reckonor_name")
        @Expose
        private String reckonorName;
        @SerializedName("reckonor_title")
        @Expose
        private String reckonorTitle;

        public String getReckonorTitle() {
            return PojoUtils.checkResult(reckonorTitle);
        }

        public void setReckonorTitle(String reckonorTitle) {
            this.reckonorTitle = reckonorTitle;
        }

        public String getReckonorName() {
            return PojoUtils.checkResult(reckonorName);
        }

        public void setReckonorName(String reckonorName) {
            this.reckonorName = reckonorName;
        }

        public String getReckonorFile() {
            return PojoUtils.checkResult(reckonorFile);
        }

        public void setReckonorFile(String reckonorFile) {
            this.reckonorFile = reckonorFile;
        }

        public String getTaskName() {
            return PojoUtils.checkResult(taskName);
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTimeSlot() {
            return PojoUtils.checkResult(timeSlot);
        }

        public void setTimeSlot(String timeSlot) {
            this.timeSlot = timeSlot;
        }

        public String getAddress() {
            return PojoUtils.checkResult(address);
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPincode() {
            return PojoUtils.checkResult(pincode);
        }

        public void setPincode(String pincode) {
            this.pincode = pincode;
        }

        public String getPhone() {
            return PojoUtils.checkResult(phone);
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getChannelName() {
            return PojoUtils.checkResult(channelName);
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
    }

    /**
     * One entry of the operations array; id, checkin and hitUrlFlag are Integers read through
     * checkResultAsInt, the rest are Strings read through checkResult.
     */
    public class Operation {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("checkin")
        @Expose
        private Integer checkin;
        @SerializedName("icon")
        @Expose
        private String icon;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("key")
        @Expose
        private String key;
        /**
         * hitUrl and hitUrlFlag are parsed and returned independently; neither getter looks at the
         * other field.
         */
        @SerializedName("hit_url")
        @Expose
        private String hitUrl;
        @SerializedName("hit_url_flag")
        @Expose
        private Integer hitUrlFlag;

        public Integer getHitUrlFlag() {
            return PojoUtils.checkResultAsInt(hitUrlFlag);
        }

        public void setHitUrlFlag(Integer hitUrlFlag) {
            this.hitUrlFlag = hitUrlFlag;
        }

        public String getHitUrl() {
            return PojoUtils.checkResult(hitUrl);
        }

        public void setHitUrl(String hitUrl) {
            this.hitUrl = hitUrl;
        }

        public String getKey() {
            return PojoUtils.checkResult(key);
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getCheckin() {
            return PojoUtils.checkResultAsInt(checkin);
        }

        public void setCheckin(Integer checkin) {
            this.checkin = checkin;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }


}
