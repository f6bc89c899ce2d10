/*
 * Holds the decoded JSON reply that carries one section's questions, dates, flags and proof
 * attachments. Gson maps each key named in @SerializedName onto its field, and screens read the
 * values back through getters. Every Integer and String getter passes its field through PojoUtils
 * on each read, status is returned raw, and each list getter replaces a null field with an empty
 * ArrayList that it stores and hands out again. FinanceYearDate pairs server data with a selection
 * flag kept only on the client, and ItDeclaration holds the id, name and hint for a section.
 * Unlike ITDeclarationResponse, neither this class nor its nested classes implement Serializable.
 */
package com.lanvitia.peopledesk.models.itdeclaration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Serializable, so it cannot be written with Java serialization as ITDeclarationResponse can.
 */
public class SectionQuestionResponse {
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * List fields start as null; their getters make them non-null on first read, so callers never
     * need a null check before iterating.
     */
    @SerializedName("finance_year_date")
    @Expose
    private List<FinanceYearDate> financeYearDate = null;
    @SerializedName("it_declaration")
    @Expose
    private List<ItDeclaration> itDeclaration = null;
    @SerializedName("section_questions")
    @Expose
    private List<SurveyClaimFields> sectionQuestions = null;
    @SerializedName("finance_year_id")
    @Expose
    private Integer financeYearId;
    @SerializedName("declaration_flag")
    @Expose
    private Integer declarationFlag;
    @SerializedName("actuals_flag")
    @Expose
    private Integer actualsFlag;
    @SerializedName("hra_flag")
    @Expose
    private Integer hraFlag;
    @SerializedName("already_submit_text")
    @Expose
    private String alreadySubmitText;
    @SerializedName("submitted_questions")
    @Expose
    private String submittedQuestions;
    @SerializedName("proof_required")
    @Expose
    private Integer proofRequired;
    /**
     * Raw string entries from the reply; the getter returns the stored list itself, so changes a
     * caller makes to it stay in this response.
     */
    @SerializedName("proof_attachments")
    @Expose
    private List<String> proofAttachments = null;
    @SerializedName("auto_fill_flag")
    @Expose
    private Integer autoFillFlag;
    @SerializedName("auto_fill_message")
    @Expose
    private String autoFillMessage;

    /**
     * Returned unwrapped, so a missing status key gives null and unboxing it throws
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Unlike status, this goes through checkResultAsInt on each read while the setter stores the
     * raw value.
     */
    public Integer getFinanceYearId() {
        return PojoUtils.checkResultAsInt(financeYearId);
    }

    public void setFinanceYearId(Integer financeYearId) {
        this.financeYearId = financeYearId;
    }

    /**
     * The first call on a null field stores a new ArrayList, so every later call returns that same
     * list; setFinanceYearDate(null) makes the next call create a fresh one.
     */
    public List<FinanceYearDate> getFinanceYearDate() {
        if (financeYearDate == null){
            financeYearDate = new ArrayList<>();
        }
        return financeYearDate;
    }

    public void setFinanceYearDate(List<FinanceYearDate> financeYearDate) {
        this.financeYearDate = financeYearDate;
    }

    /**
     * Same lazy empty-list rule as getFinanceYearDate.
     */
    public List<ItDeclaration> getItDeclaration() {
        if (itDeclaration == null){
            itDeclaration = new ArrayList<>();
        }
        return itDeclaration;
    }

    public void setItDeclaration(List<ItDeclaration> itDeclaration) {
        this.itDeclaration = itDeclaration;
    }

    /**
     * Same lazy rule; the SurveyClaimFields elements are the same type ITDeclarationResponse uses
     * for employee_details.
     */
    public List<SurveyClaimFields> getSectionQuestions() {
        if (sectionQuestions == null){
            sectionQuestions = new ArrayList<>();
        }
        return sectionQuestions;
    }

    public void setSectionQuestions(List<SurveyClaimFields> sectionQuestions) {
        this.sectionQuestions = sectionQuestions;
    }

    public Integer getDeclarationFlag() {
        return PojoUtils.checkResultAsInt(declarationFlag);
    }

    public void setDeclarationFlag(Integer declarationFlag) {
        this.declarationFlag = declarationFlag;
    }

    public Integer getActualsFlag() {
        return PojoUtils.checkResultAsInt(actualsFlag);
    }

    public void setActualsFlag(Integer actualsFlag) {
        this.actualsFlag = actualsFlag;
    }

    public Integer getHraFlag() {
        return PojoUtils.checkResultAsInt(hraFlag);
    }

    public void setHraFlag(Integer hraFlag) {
        this.hraFlag = hraFlag;
    }

    public String getAlreadySubmitText() {
        return PojoUtils.checkResult(alreadySubmitText);
    }

    public void setAlreadySubmitText(String alreadySubmitText) {
        this.alreadySubmitText = alreadySubmitText;
    }

    public String getSubmittedQuestions() {
        return PojoUtils.checkResult(submittedQuestions);
    }

    public void setSubmittedQuestions(String submittedQuestions) {
        this.submittedQuestions = submittedQuestions;
    }

    public Integer getProofRequired() {
        return PojoUtils.checkResultAsInt(proofRequired);
    }

    public void setProofRequired(Integer proofRequired) {
        this.proofRequired = proofRequired;
    }

    /**
     * Same lazy rule; an empty list means the reply had no proof_attachments key, or that the key
     * held an empty array.
     */
    public List<String> getProofAttachments() {
        if (proofAttachments == null){
            proofAttachments = new ArrayList<>();
        }
        return proofAttachments;
    }

    public void setProofAttachments(List<String> proofAttachments) {
        this.proofAttachments = proofAttachments;
    }

    public Integer getAutoFillFlag() {
        return PojoUtils.checkResultAsInt(autoFillFlag);
    }

    public void setAutoFillFlag(Integer autoFillFlag) {
        this.autoFillFlag = autoFillFlag;
    }

    public String getAutoFillMessage() {
        return PojoUtils.checkResult(autoFillMessage);
    }

    public void setAutoFillMessage(String autoFillMessage) {
        this.autoFillMessage = autoFillMessage;
    }

    /**
     * Non-static inner class, so each entry keeps a reference to its enclosing
     * SectionQuestionResponse.
     */
    public class FinanceYearDate{
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("filled_flag")
        @Expose
        private Integer filledFlag;
        @SerializedName("format_date")
        @Expose
        private String formatdate;
        private boolean isSelected = false;

        public String getDate() {
            return PojoUtils.checkResult(date);
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Integer getFilledFlag() {
            return PojoUtils.checkResultAsInt(filledFlag);
        }

        public void setFilledFlag(Integer filledFlag) {
            this.filledFlag = filledFlag;
        }

        public String getFormatdate() {
            return PojoUtils.checkResult(formatdate);
        }

        public void setFormatdate(String formatdate) {
            this.formatdate = formatdate;
        }

        /**
         * Returns the primitive directly with no PojoUtils wrapper, so it is never null.
         */
        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Non-static inner class holding one section entry from the it_declaration array; its getters
     * apply PojoUtils like the outer ones.
     */
    public class ItDeclaration{

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("section_name")
        @Expose
        private String sectionName;
        @SerializedName("hint_message")
        @Expose
        private String hintMessage;

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getSectionName() {
            return PojoUtils.checkResult(sectionName);
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getHintMessage() {
            return PojoUtils.checkResult(hintMessage);
        }

        public void setHintMessage(String hintMessage) {
            this.hintMessage = hintMessage;
        }

    }

}
