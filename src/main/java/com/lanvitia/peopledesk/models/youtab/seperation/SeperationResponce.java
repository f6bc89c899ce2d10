/*
 * Models a reply with a status code and a list of entries that each describe one field: id, name,
 * type, label, placeholder, mandatory flag, min and max text, a PDF flag, a note, an untyped
 * answer and a list of ListDialogResponse values. Gson builds it from JSON by the keys in
 * @SerializedName, and two keys accept an alternate spelling. Getters pass scalar values through
 * PojoUtils helpers and create missing lists on first read. The nested entry type is also the list
 * element of SeperationFullAndFinalResponse.
 */
package com.lanvitia.peopledesk.models.youtab.seperation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class SeperationResponce {

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("seperations")
    @Expose
    private List<Seperation> seperations = null;

    public Integer getStatus() {
        return PojoUtils.checkResultAsInt(status);
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<Seperation> getSeperations() {
        // Same rule as the other reply: a missing list is replaced once by an empty ArrayList that
        // is kept and returned on every later call.
        if (seperations == null) {
            seperations = new ArrayList<>();
        }
        return seperations;
    }

    public void setSeperations(List<Seperation> seperations) {
        this.seperations = seperations;
    }

    /**
     * A non-static inner class, so Java code that builds an entry directly must write outer.new
     * Seperation() with a SeperationResponce instance at hand.
     */
    public class Seperation {

        @SerializedName("sub_title")
        @Expose
        private String subTitle;
        @SerializedName("description")
        @Expose
        private String description;

        private String fromDetails;
        private String toDetails;

        private String fromEndDetails;
        private String toEndDetails;

        @SerializedName("field_id")
        @Expose
        private Integer fieldId;
        @SerializedName("field_name")
        @Expose
        private String fieldName;
        /**
         * When reading, Gson accepts either type or field_type; if one JSON object has both, the
         * one read last is kept. When writing, it always emits type.
         */
        @SerializedName(value = "type",
                alternate = {"field_type"})
        @Expose
        private String fieldType;
        @SerializedName("field_label")
        @Expose
        private String fieldLabel;
        @SerializedName("field_placeholder")
        @Expose
        private String fieldPlaceholder;
        @SerializedName("field_mandatory")
        @Expose
        private Integer fieldMandatory;

        /**
         * min and max are kept as the strings sent, with no parsing here, so any conversion is
         * left to the caller.
         */
        @SerializedName("min")
        @Expose
        private String min;

        @SerializedName("max")
        @Expose
        private String max;

        @SerializedName("pdf_flag")
        @Expose
        private Integer pdfFlag;

        @SerializedName("note")
        @Expose
        private String note;
        /**
         * Typed as Object, so Gson picks the Java type from the JSON: a string becomes String, a
         * number becomes Double (3 arrives as 3.0), true or false becomes Boolean, an array
         * becomes a List and an object becomes a Map. Callers must check the runtime type.
         */
        @SerializedName(value = "answers",
                alternate = {"answer"})
        @Expose
        private Object answer;
        @SerializedName("values")
        @Expose
        private List<ListDialogResponse> values = null;

        @SerializedName("last_working_alert_flag")
        @Expose
        private Integer last_working_alert_flag;






        public String getNote() {
            return PojoUtils.checkResult(note);
        }

        public void setNote(String note) {
            this.note = note;
        }

        public Integer getLast_working_alert_flag() {
            return PojoUtils.checkResultAsInt(last_working_alert_flag);
        }



        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getSubTitle() {
            return PojoUtils.checkResult(subTitle);
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        /**
         * The unannotated detail fields are also read through checkResult, so a null that was
         * never set reaches that helper instead of the caller.
         */
        public String getFromDetails() {
            return PojoUtils.checkResult(fromDetails);
        }

        public void setFromDetails(String fromDetails) {
            this.fromDetails = fromDetails;
        }

        public String getToDetails() {
            return PojoUtils.checkResult(toDetails);
        }

        public void setToDetails(String toDetails) {
            this.toDetails = toDetails;
        }

        public String getFromEndDetails() {
            return PojoUtils.checkResult(fromEndDetails);
        }

        public void setFromEndDetails(String fromEndDetails) {
            this.fromEndDetails = fromEndDetails;
        }

        public String getToEndDetails() {
            return PojoUtils.checkResult(toEndDetails);
        }

        public void setToEndDetails(String toEndDetails) {
            this.toEndDetails = toEndDetails;
        }

        public Integer getFieldId() {
            return PojoUtils.checkResultAsInt(fieldId);
        }

        public void setFieldId(Integer fieldId) {
            this.fieldId = fieldId;
        }

        public String getFieldName() {
            return PojoUtils.checkResult(fieldName);
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public String getFieldType() {
            return PojoUtils.checkResult(fieldType);
        }

        public void setFieldType(String fieldType) {
            this.fieldType = fieldType;
        }

        public String getFieldLabel() {
            return PojoUtils.checkResult(fieldLabel);
        }

        public void setFieldLabel(String fieldLabel) {
            this.fieldLabel = fieldLabel;
        }

        public String getFieldPlaceholder() {
            return PojoUtils.checkResult(fieldPlaceholder);
        }

        public void setFieldPlaceholder(String fieldPlaceholder) {
            this.fieldPlaceholder = fieldPlaceholder;
        }

        public Integer getFieldMandatory() {
            return PojoUtils.checkResultAsInt(fieldMandatory);
        }

        public void setFieldMandatory(Integer fieldMandatory) {
            this.fieldMandatory = fieldMandatory;
        }

        public String getMin() {
            return PojoUtils.checkResult(min);
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return PojoUtils.checkResult(max);
        }

        public void setMax(String max) {
            this.max = max;
        }

        public List<ListDialogResponse> getValues() {
            // An entry without values gets an empty ArrayList that is stored on it, so options a
            // caller adds stay on the entry.
            if (values == null) {
                values = new ArrayList<>();
            }
            return values;
        }

        public void setValues(List<ListDialogResponse> values) {
            this.values = values;
        }

        public Object getAnswer() {
            // Returns the result of PojoUtils.checkObject on the stored answer; setAnswer accepts
            // any object, so a value set from code need not match the types Gson would produce.
            return PojoUtils.checkObject(answer);
        }

        public void setAnswer(Object answers) {
            this.answer = answers;
        }

        public Integer getPdfFlag() {
            return PojoUtils.checkResultAsInt(pdfFlag);
        }

        public void setPdfFlag(Integer pdfFlag) {
            this.pdfFlag = pdfFlag;
        }
    }
}
