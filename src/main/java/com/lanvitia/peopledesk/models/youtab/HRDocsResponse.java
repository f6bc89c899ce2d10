/*
 * Gson model for an HR documents response: a top-level list of document entries, a year list, a
 * state-or-city master list, a hospital list, plus signature text, a date string and a status
 * flag. Each list getter swaps a null field for a new empty ArrayList and stores it, so callers
 * always get a list they can loop over or add to. String and Integer getters pass their value
 * through PojoUtils.checkResult or checkResultAsInt, and HrDoc's close flag goes through
 * checkBoolean. The top-level status is returned as the raw Boolean. HrDoc and Hospitals, with
 * Hospitals' KeyValue, are non-static inner classes that hold the per-entry data.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class HRDocsResponse {
    /**
     * Gson fills this list from either the hr_docs key or the response key. If a payload carries
     * both, the value Gson processes last wins. Serialization always writes hr_docs.
     */
    @SerializedName(value = "hr_docs", alternate = {"response"})
    @Expose
    private List<HrDoc> hrDocs = null;
    @SerializedName("year")
    @Expose
    private List<String> year = null;
    /**
     * One list serves both state_master and city_master, so it holds states or cities depending on
     * which key the payload sends. Serializing writes it back under state_master.
     */
    @SerializedName(value = "state_master", alternate = "city_master")
    @Expose
    private List<ListDialogResponse> stateCityMaster = null;
    @SerializedName("hospitals")
    @Expose
    private List<Hospitals> hospitalsList = null;
    /**
     * This top-level signature text is separate from the signature_text carried by each HrDoc.
     */
    @SerializedName("signature_text")
    @Expose
    private String signatureText;
    @SerializedName("doj")
    @Expose
    private String doj;
    @SerializedName("status")
    @Expose
    private Boolean status;

    public String getSignatureText() {
        return PojoUtils.checkResult(signatureText);
    }

    public void setSignatureText(String signatureText) {
        this.signatureText = signatureText;
    }


    /**
     * Unlike the String getters, this returns the stored Boolean with no wrapping. A missing
     * status key leaves it null, and unboxing that into a boolean throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }




    /**
     * The empty list made here is stored in the field, so repeated calls return the same instance
     * and items a caller adds stay in this response. A later setHrDocs(null) brings back the lazy
     * creation on the next call.
     */
    public List<HrDoc> getHrDocs() {
        if (hrDocs == null)
            hrDocs = new ArrayList<>();
        return hrDocs;
    }

    /**
     * The given list reference is stored as is, so later changes to the caller's list show through
     * getHrDocs.
     */
    public void setHrDocs(List<HrDoc> hrDocs) {
        this.hrDocs = hrDocs;
    }

    public String getDoj() {
        return PojoUtils.checkResult(doj);
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    /**
     * Same lazy pattern as getHrDocs: null becomes a stored empty list.
     */
    public List<String> getYear() {
        if (year == null)
            year = new ArrayList<>();
        return year;
    }

    public void setYear(List<String> year) {
        this.year = year;
    }

    /**
     * Returns the state or city entries, whichever key filled the field. When neither key was
     * present, it returns a stored empty list.
     */
    public List<ListDialogResponse> getStateCityMaster() {
        if (stateCityMaster == null)
            stateCityMaster = new ArrayList<>();
        return stateCityMaster;
    }

    public void setStateCityMaster(List<ListDialogResponse> stateCityMaster) {
        this.stateCityMaster = stateCityMaster;
    }

    public List<Hospitals> getHospitalsList() {
        if (hospitalsList == null)
            hospitalsList = new ArrayList<>();
        return hospitalsList;
    }

    public void setHospitalsList(List<Hospitals> hospitalsList) {
        this.hospitalsList = hospitalsList;
    }

    /**
     * One document entry. As a non-static inner class, building one in code needs an enclosing
     * response, as in response.new HrDoc(). Numeric getters go through checkResultAsInt and text
     * getters through checkResult.
     */
    public class HrDoc{

        @SerializedName("is_city_search_required")
        @Expose
        private Integer isCitySearchRequired;
        @SerializedName("document_id")
        @Expose
        private Integer documentId;
        @SerializedName("mandatory_alert_name")
        @Expose
        private String mandatoryAlertName;
        @SerializedName("signature_text")
        @Expose
        private String signatureText;
        private Boolean closeFlag;
        @SerializedName("log_id")
        @Expose
        private Integer logId;
        @SerializedName("pdf_url")
        @Expose
        private String pdfUrl;
        @SerializedName("signature_api")
        @Expose
        private String signatureApi;
        @SerializedName("action_url")
        @Expose
        private String actionUrl;
        @SerializedName("option_type")
        @Expose
        private String optionType;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("signature_flag")
        @Expose
        private Integer signatureFlag;
        @SerializedName("future_month_limit")
        @Expose
        private Integer futureMonthLimit;
        @SerializedName("documents_with_signature")
        @Expose
        private Integer documentsWithSignature;
        /**
         * Filled from the can_download key, even though the field and its accessors use the name
         * approvalStatus.
         */
        @SerializedName("can_download")
        @Expose
        private Integer approvalStatus;
        @SerializedName("document_request_id")
        @Expose
        private Integer documentRequestId;
        @SerializedName("file_url")
        @Expose
        private String fileUrl;
        @SerializedName("approval_pending_alert")
        @Expose
        private String approvalPendingAlert;
        /**
         * Has no Gson annotations, like closeFlag, so it is meant to be set locally through
         * setPathName rather than read from the payload.
         */
        private String pathName;

        public Integer getIsCitySearchRequired() {
            return PojoUtils.checkResultAsInt(isCitySearchRequired);
        }

        public void setIsCitySearchRequired(Integer isCitySearchRequired) {
            this.isCitySearchRequired = isCitySearchRequired;
        }

        public Integer getDocumentId() {
            return PojoUtils.checkResultAsInt(documentId);
        }

        public void setDocumentId(Integer documentId) {
            this.documentId = documentId;
        }

        public String getMandatoryAlertName() {
            return PojoUtils.checkResult(mandatoryAlertName);
        }

        public void setMandatoryAlertName(String mandatoryAlertName) {
            this.mandatoryAlertName = mandatoryAlertName;
        }

        public String getSignatureText() {
            return PojoUtils.checkResult(signatureText);
        }

        public void setSignatureText(String signatureText) {
            this.signatureText = signatureText;
        }

        public String getPathName() {
            return PojoUtils.checkResult(pathName);
        }

        public void setPathName(String pathName) {
            this.pathName = pathName;
        }

        /**
         * Reads through PojoUtils.checkBoolean, whereas the top-level getStatus returns its
         * Boolean unwrapped.
         */
        public Boolean getCloseFlag() {
            return PojoUtils.checkBoolean(closeFlag);
        }

        public void setCloseFlag(Boolean closeFlag) {
            this.closeFlag = closeFlag;
        }

        public Integer getLogId() {
            return PojoUtils.checkResultAsInt(logId);
        }

        public void setLogId(Integer logId) {
            this.logId = logId;
        }

        public String getPdfUrl() {
            return PojoUtils.checkResult(pdfUrl);
        }

        public void setPdfUrl(String pdfUrl) {
            this.pdfUrl = pdfUrl;
        }

        public String getSignatureApi() {
            return PojoUtils.checkResult(signatureApi);
        }

        public void setSignatureApi(String signatureApi) {
            this.signatureApi = signatureApi;
        }

        public String getActionUrl() {
            return PojoUtils.checkResult(actionUrl);
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public String getOptionType() {
            return PojoUtils.checkResult(optionType);
        }

        public void setOptionType(String optionType) {
            this.optionType = optionType;
        }

        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return PojoUtils.checkResult(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getSignatureFlag() {
            return PojoUtils.checkResultAsInt(signatureFlag);
        }

        public void setSignatureFlag(Integer signatureFlag) {
            this.signatureFlag = signatureFlag;
        }

        public Integer getFutureMonthLimit() {
            return PojoUtils.checkResultAsInt(futureMonthLimit);
        }

        public void setFutureMonthLimit(Integer futureMonthLimit) {
            this.futureMonthLimit = futureMonthLimit;
        }

        public Integer getDocumentsWithSignature() {
            return PojoUtils.checkResultAsInt(documentsWithSignature);
        }

        public void setDocumentsWithSignature(Integer documentsWithSignature) {
            this.documentsWithSignature = documentsWithSignature;
        }

        public Integer getApprovalStatus() {
            return PojoUtils.checkResultAsInt(approvalStatus);
        }

        public void setApprovalStatus(Integer approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public Integer getDocumentRequestId() {
            return PojoUtils.checkResultAsInt(documentRequestId);
        }

        public void setDocumentRequestId(Integer documentRequestId) {
            this.documentRequestId = documentRequestId;
        }

        public String getFileUrl() {
            return PojoUtils.checkResult(fileUrl);
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getApprovalPendingAlert() {
            return PojoUtils.checkResult(approvalPendingAlert);
        }

        public void setApprovalPendingAlert(String approvalPendingAlert) {
            this.approvalPendingAlert = approvalPendingAlert;
        }
    }


    /**
     * One hospital, held as a list of labelled key_values entries rather than fixed fields. It is
     * an inner class, so creating one directly needs an HRDocsResponse instance.
     */
    public class Hospitals {

        @SerializedName("key_values")
        @Expose
        private List<KeyValue> keyValues = null;

        /**
         * Lazily replaces a missing key_values list with a stored empty list, so the caller can
         * iterate it without a null check.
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
         * One labelled value of a hospital, with its own id, label, text value and optional phone
         * and email lists. Nested two levels deep, it needs a Hospitals instance to be created in
         * code.
         */
        public class KeyValue {

            @SerializedName("id")
            @Expose
            private Integer id;
            @SerializedName("label_name")
            @Expose
            private String labelName;
            @SerializedName("value")
            @Expose
            private String value;
            @SerializedName("phone_numbers")
            @Expose
            private List<String> phoneNumbers;
            @SerializedName("emails")
            @Expose
            private List<String> emails;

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

            /**
             * A missing phone_numbers key yields a stored empty list, so additions persist on this
             * entry.
             */
            public List<String> getPhoneNumbers() {
                if (phoneNumbers == null)
                    phoneNumbers = new ArrayList<>();
                return phoneNumbers;
            }

            public void setPhoneNumbers(List<String> phoneNumbers) {
                this.phoneNumbers = phoneNumbers;
            }

            /**
             * Same lazy empty-list handling as getPhoneNumbers, for the emails key.
             */
            public List<String> getEmails() {
                if (emails == null)
                    emails = new ArrayList<>();
                return emails;
            }

            public void setEmails(List<String> emails) {
                this.emails = emails;
            }
        }
    }
}
