/*
 * Holds the decoded JSON reply that lists declaration sections, their flags, deadlines and
 * messages. Gson fills each field from the key named in its @SerializedName, and screens read
 * values back through the getters. Every String and Integer getter passes its field through
 * PojoUtils.checkResult or checkResultAsInt on each read, while status, announcements and the tax
 * regime come back raw and can be null. Each list getter swaps a null field for an empty ArrayList
 * that it stores, so repeated calls hand out one shared, mutable list. The nested SectionList and
 * Announcements hold one section row and the notice block.
 */
package com.lanvitia.peopledesk.models.itdeclaration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so Java serialization writes every field, including the nested lists and objects;
 * this works only if SurveyClaimFields and DashboardResult.TaxRegime are serializable too.
 */
public class ITDeclarationResponse implements Serializable{
    /**
     * Flags arrive as JSON numbers boxed into Integer, so a missing key leaves the field null;
     * callers only see them after PojoUtils.checkResultAsInt.
     */
    @SerializedName("actuals_complete_flag")
    @Expose
    private Integer actualsCompleteFlag;
    @SerializedName("declaration_complete_flag")
    @Expose
    private Integer declarationCompleteFlag;
    @SerializedName("actuals_flag")
    @Expose
    private Integer actualsFlag;
    @SerializedName("deadline_declaration")
    @Expose
    private String deadlineDeclaration;
    @SerializedName("deadline_actuals")
    @Expose
    private String deadlineActuals;
    @SerializedName("modules_alert")
    @Expose
    private String moduleAlert;
    @SerializedName("declaration_flag")
    @Expose
    private Integer declarationFlag;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("section_list")
    @Expose
    private List<SectionList> sectionList = null;
    @SerializedName("announcements")
    @Expose
    private Announcements announcements;
    @SerializedName("employee_details")
    @Expose
    private List<SurveyClaimFields> employeeDetails = null;
    @SerializedName("grand_total")
    @Expose
    private String grandTotal;
    @SerializedName("employee_name")
    @Expose
    private String employeeName;
    @SerializedName("submit_alert_text")
    @Expose
    private String submitAlertText;
    @SerializedName("declaration_complete_message")
    @Expose
    private String declarationCompleteMessage;
    @SerializedName("actuals_complete_message")
    @Expose
    private String actualsCompleteMessage;
    /**
     * The field keeps its underscore name, so its accessors are getForm_12bb_flag and
     * setForm_12bb_flag; renaming the field alone leaves those method names unchanged.
     */
    @SerializedName("form_12bb_flag")
    @Expose
    private Integer form_12bb_flag;
    @SerializedName("show_tax_regime_popup")
    @Expose
    private Integer showTaxRegimePopup;
    /**
     * Reuses the TaxRegime type nested in DashboardResult for the tax_regime key; its getter
     * returns it raw, so it is null whenever the key is absent.
     */
    @SerializedName("tax_regime")
    @Expose
    private DashboardResult.TaxRegime tex_regime;

    /**
     * Setters in this class store values unchanged and only reads go through PojoUtils, so a field
     * set to null need not read back as null.
     */
    public Integer getForm_12bb_flag() {
        return PojoUtils.checkResultAsInt(form_12bb_flag);
    }

    public void setForm_12bb_flag(Integer form_12bb_flag) {
        this.form_12bb_flag = form_12bb_flag;
    }

    /**
     * Unlike the other scalars, status is returned unwrapped: when the key is missing it is null,
     * and unboxing it in a condition such as if (getStatus()) throws NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * The first call on a null field allocates an ArrayList and keeps it, so later calls, and any
     * caller that adds to or clears the result, all work on that one list; setSectionList(null)
     * resets it, and the next call builds a fresh empty list.
     */
    public List<SectionList> getSectionList() {
        if (sectionList == null){
            sectionList = new ArrayList<>();
        }
        return sectionList;
    }

    public void setSectionList(List<SectionList> sectionList) {
        this.sectionList = sectionList;
    }

    /**
     * Returned as is, so callers must handle null when the reply has no announcements key.
     */
    public Announcements getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(Announcements announcements) {
        this.announcements = announcements;
    }

    /**
     * Follows the same lazy empty-list rule as getSectionList, so items added to the returned list
     * stay in this response.
     */
    public List<SurveyClaimFields> getEmployeeDetails() {
        if (employeeDetails == null){
            employeeDetails = new ArrayList<>();
        }
        return employeeDetails;
    }

    public void setEmployeeDetails(List<SurveyClaimFields> employeeDetails) {
        this.employeeDetails = employeeDetails;
    }

    public String getGrandTotal() {
        return PojoUtils.checkResult(grandTotal);
    }

    public void setGrandTotal(String grandTotal) {
        this.grandTotal = grandTotal;
    }

    public String getEmployeeName() {
        return PojoUtils.checkResult(employeeName);
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getSubmitAlertText() {
        return PojoUtils.checkResult(submitAlertText);
    }

    public void setSubmitAlertText(String submitAlertText) {
        this.submitAlertText = submitAlertText;
    }

    public Integer getDeclarationCompleteFlag() {
        return PojoUtils.checkResultAsInt(declarationCompleteFlag);
    }

    public void setDeclarationCompleteFlag(Integer declarationCompleteFlag) {
        this.declarationCompleteFlag = declarationCompleteFlag;
    }

    public Integer getActualsCompleteFlag() {
        return PojoUtils.checkResultAsInt(actualsCompleteFlag);
    }

    public void setActualsCompleteFlag(Integer actualsCompleteFlag) {
        this.actualsCompleteFlag = actualsCompleteFlag;
    }

    public String getDeadlineDeclaration() {
        return PojoUtils.checkResult(deadlineDeclaration);
    }

    public void setDeadlineDeclaration(String deadlineDeclaration) {
        this.deadlineDeclaration = deadlineDeclaration;
    }

    public String getDeadlineActuals() {
        return PojoUtils.checkResult(deadlineActuals);
    }

    public void setDeadlineActuals(String deadlineActuals) {
        this.deadlineActuals = deadlineActuals;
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

    public String getModuleAlert() {
        return PojoUtils.checkResult(moduleAlert);
    }

    public void setModuleAlert(String moduleAlert) {
        this.moduleAlert = moduleAlert;
    }

    public Integer getShowTaxRegimePopup() {
        return PojoUtils.checkResultAsInt(showTaxRegimePopup);
    }

    public void setShowTaxRegimePopup(Integer showTaxRegimePopup) {
        this.showTaxRegimePopup = showTaxRegimePopup;
    }

    /**
     * No PojoUtils wrapper here, so this is the raw deserialized object or null.
     */
    public DashboardResult.TaxRegime getTex_regime() {
        return tex_regime;
    }

    public void setTex_regime(DashboardResult.TaxRegime tex_regime) {
        this.tex_regime = tex_regime;
    }

    public String getDeclarationCompleteMessage() {
        return PojoUtils.checkResult(declarationCompleteMessage);
    }

    public void setDeclarationCompleteMessage(String declarationCompleteMessage) {
        this.declarationCompleteMessage = declarationCompleteMessage;
    }

    public String getActualsCompleteMessage() {
        return PojoUtils.checkResult(actualsCompleteMessage);
    }

    public void setActualsCompleteMessage(String actualsCompleteMessage) {
        this.actualsCompleteMessage = actualsCompleteMessage;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so each row keeps a reference to the enclosing
     * ITDeclarationResponse, and Java serialization of a row also writes that outer object.
     */
    public class SectionList implements Serializable{

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("section_name")
        @Expose
        private String sectionName;
        @SerializedName("active_flag")
        @Expose
        private Integer activeFlag;
        @SerializedName("sub_total")
        @Expose
        private String subTotal;
        @SerializedName("hra_flag")
        @Expose
        private Integer hraFlag;
        /**
         * web_redirect is read as an Integer flag and web_redirect_url as a separate string;
         * nothing in this class ties the two together, so screens decide how they relate.
         */
        @SerializedName("web_redirect")
        @Expose
        private Integer webRedirect;
        @SerializedName("web_redirect_url")
        @Expose
        private String webRedirectUrl;
        @SerializedName("section_declaration_flag")
        @Expose
        private Integer sectionDeclarationFlag;

        /**
         * Inner getters keep the outer rule: integers go through checkResultAsInt, strings through
         * checkResult, and setters store raw values.
         */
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

        public Integer getActiveFlag() {
            return PojoUtils.checkResultAsInt(activeFlag);
        }

        public void setActiveFlag(Integer activeFlag) {
            this.activeFlag = activeFlag;
        }

        public String getSubTotal() {
            return PojoUtils.checkResult(subTotal);
        }

        public void setSubTotal(String subTotal) {
            this.subTotal = subTotal;
        }

        public Integer getHraFlag() {
            return PojoUtils.checkResultAsInt(hraFlag);
        }

        public void setHraFlag(Integer hraFlag) {
            this.hraFlag = hraFlag;
        }

        public Integer getWebRedirect() {
            return PojoUtils.checkResultAsInt(webRedirect);
        }

        public void setWebRedirect(Integer webRedirect) {
            this.webRedirect = webRedirect;
        }

        public String getWebRedirectUrl() {
            return PojoUtils.checkResult(webRedirectUrl);
        }

        public void setWebRedirectUrl(String webRedirectUrl) {
            this.webRedirectUrl = webRedirectUrl;
        }

        public Integer getSectionDeclarationFlag() {
            return PojoUtils.checkResultAsInt(sectionDeclarationFlag);
        }

        public void setSectionDeclarationFlag(Integer sectionDeclarationFlag) {
            this.sectionDeclarationFlag = sectionDeclarationFlag;
        }

    }

    /**
     * Also a non-static inner class, so serializing an Announcements instance writes the enclosing
     * response with it.
     */
    public class Announcements implements Serializable{
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("detail")
        @Expose
        private String detail;

        /**
         * Both title and detail pass through checkResult on every read, even though the
         * Announcements object itself can be null on the outer response.
         */
        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail() {
            return PojoUtils.checkResult(detail);
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

    }

}
