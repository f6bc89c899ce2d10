/*
 * Models a Gson-decoded response that lists profile entries. Each Values item carries a company
 * name and id, a help-desk number, a user id and a list of KeyValue label/value/id entries. A
 * ProceedValues block holds two label/description pairs and its own back label. Getters filter
 * strings and ids through PojoUtils and replace missing lists with stored empty lists. getStatus
 * and getProceedValues return their fields unchanged, so either can be null. Every class here
 * implements Serializable, and the nested classes are inner classes tied to their enclosing
 * instance.
 */
package com.lanvitia.peopledesk.models.authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping fields changes it, and instances serialized before such a change
 * then fail to deserialize.
 */
public class ProfileDetailsListResult implements Serializable {

    @SerializedName("back_label_name")
    @Expose
    private String backLabelName;
    @SerializedName("label_name")
    @Expose
    private String labelName;
    @SerializedName("common_description")
    @Expose
    private String commonDescription;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Stays null until Gson or setValues assigns it. getValues substitutes an empty list.
     */
    @SerializedName("values")
    @Expose
    private List<Values> values = null;
    @SerializedName("proceed_values")
    @Expose
    private ProceedValues proceedValues;
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * This returns the raw Boolean, which is null when "status" is absent. Unboxing it in a
     * condition then throws a NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getBackLabelName() {
        return PojoUtils.checkResult(backLabelName);
    }

    public void setBackLabelName(String backLabelName) {
        this.backLabelName = backLabelName;
    }

    public String getLabelName() {
        return PojoUtils.checkResult(labelName);
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getCommonDescription() {
        return PojoUtils.checkResult(commonDescription);
    }

    public void setCommonDescription(String commonDescription) {
        this.commonDescription = commonDescription;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * On null, a new mutable ArrayList is stored and returned, so repeated calls share one list
     * and items a caller adds remain in this result.
     */
    public List<Values> getValues() {
        if (values == null)
            values = new ArrayList<>();
        return values;
    }

    public void setValues(List<Values> values) {
        this.values = values;
    }

    /**
     * This is returned without substitution, so it is null when the payload has no
     * "proceed_values" object. Callers must check before calling its getters.
     */
    public ProceedValues getProceedValues() {
        return proceedValues;
    }

    public void setProceedValues(ProceedValues proceedValues) {
        this.proceedValues = proceedValues;
    }

    /**
     * Values is a non-static inner class, so each instance holds a hidden reference to its
     * enclosing ProfileDetailsListResult. Code outside must create one with outer.new Values(),
     * and Java serialization of a Values writes that enclosing object too.
     */
    public class Values implements Serializable {

        @SerializedName("login_company_name")
        @Expose
        private String loginCompanyName;
        @SerializedName("login_company_id")
        @Expose
        private String loginCompanyId;
        @SerializedName("key_values")
        @Expose
        private List<KeyValue> keyValues = null;
        @SerializedName("help_desk_mobile_no")
        @Expose
        private String helpDeskMobileNo;
        @SerializedName("login_user_id")
        @Expose
        private String loginUserId;

        public String getLoginCompanyName() {
            return PojoUtils.checkResult(loginCompanyName);
        }

        public void setLoginCompanyName(String loginCompanyName) {
            this.loginCompanyName = loginCompanyName;
        }

        public String getLoginCompanyId() {
            return PojoUtils.checkResult(loginCompanyId);
        }

        public void setLoginCompanyId(String loginCompanyId) {
            this.loginCompanyId = loginCompanyId;
        }

        public String getHelpDeskMobileNo() {
            return PojoUtils.checkResult(helpDeskMobileNo);
        }

        public void setHelpDeskMobileNo(String helpDeskMobileNo) {
            this.helpDeskMobileNo = helpDeskMobileNo;
        }

        public String getLoginUserId() {
            return PojoUtils.checkResult(loginUserId);
        }

        public void setLoginUserId(String loginUserId) {
            this.loginUserId = loginUserId;
        }

        /**
         * This follows the same lazy rule as getValues: a missing list becomes a stored, empty,
         * mutable ArrayList that later calls return.
         */
        public List<KeyValue> getKeyValues() {
            if (keyValues == null)
                keyValues = new ArrayList<>();
            return keyValues;
        }

        public void setKeyValues(List<KeyValue> keyValues) {
            this.keyValues = keyValues;
        }

        /**
         * KeyValue is an inner class of Values, so serializing a single KeyValue also writes its
         * Values and, through that, the whole enclosing result.
         */
        public class KeyValue implements Serializable {

            @SerializedName("value")
            @Expose
            private String value;
            @SerializedName("label_name")
            @Expose
            private String labelName;
            @SerializedName("id")
            @Expose
            private Integer id;

            /**
             * The Integer id is passed through checkResultAsInt rather than returned raw, matching
             * the number getters in the enclosing classes.
             */
            public Integer getId() {
                return PojoUtils.checkResultAsInt(id);
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getLabelName() {
                return PojoUtils.checkResult(labelName);
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public String getValue() {
                return PojoUtils.checkResult(value);
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * ProceedValues is also an inner class bound to an enclosing ProfileDetailsListResult. Its
     * label_name1 and label_name2 keys, each with a matching description, are separate from the
     * outer label_name.
     */
    public class ProceedValues implements Serializable {

        @SerializedName("label_name1")
        @Expose
        private String labelName1;
        @SerializedName("label_description1")
        @Expose
        private String labelDescription1;
        /**
         * This back_label_name is read from inside the "proceed_values" object and is independent
         * of the outer field bound to the same key at the top level.
         */
        @SerializedName("back_label_name")
        @Expose
        private String backLabelName;
        @SerializedName("label_name2")
        @Expose
        private String labelName2;
        @SerializedName("label_description2")
        @Expose
        private String labelDescription2;

        public String getBackLabelName() {
            return PojoUtils.checkResult(backLabelName);
        }

        public void setBackLabelName(String backLabelName) {
            this.backLabelName = backLabelName;
        }

        public String getLabelName1() {
            return PojoUtils.checkResult(labelName1);
        }

        public void setLabelName1(String labelName1) {
            this.labelName1 = labelName1;
        }

        public String getLabelDescription1() {
            return PojoUtils.checkResult(labelDescription1);
        }

        public void setLabelDescription1(String labelDescription1) {
            this.labelDescription1 = labelDescription1;
        }

        public String getLabelName2() {
            return PojoUtils.checkResult(labelName2);
        }

        public void setLabelName2(String labelName2) {
            this.labelName2 = labelName2;
        }

        public String getLabelDescription2() {
            return PojoUtils.checkResult(labelDescription2);
        }

        public void setLabelDescription2(String labelDescription2) {
            this.labelDescription2 = labelDescription2;
        }
    }
}
