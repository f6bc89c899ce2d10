/*
 * Holds the server's answer for a separation applied on someone else's behalf, with Gson filling
 * each private field from the JSON key named in its @SerializedName. Values are read back only
 * through getters. Scalar getters pass the raw field to PojoUtils.checkResult or checkResultAsInt
 * instead of returning it directly. List getters swap a null list for a new empty ArrayList and
 * keep it, so every later call returns that same list. Setters store the given value or list
 * reference as is, without copying. There is no other shared state and no required call order.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;

import java.util.ArrayList;
import java.util.List;

public class BehalfApplySeparationResponse {

    /**
     * Non-static inner class, so creating one in Java code needs an enclosing instance, as in
     * outer.new ReasonResult(). Its getters follow the same PojoUtils pattern as the outer class.
     */
    public class ReasonResult {

        @SerializedName("reason_id")
        @Expose
        private Integer reasonId;
        @SerializedName("reason")
        @Expose
        private String reason;
        @SerializedName("selected")
        @Expose
        private Integer selected;

        public Integer getReasonId() {
            // Returns what PojoUtils.checkResultAsInt gives for the raw field rather than the
            // field itself. Callers therefore see that helper's handling of a missing id, not
            // necessarily the stored null.
            return PojoUtils.checkResultAsInt(reasonId);
        }

        public void setReasonId(Integer reasonId) {
            this.reasonId = reasonId;
        }

        public String getReason() {
            return PojoUtils.checkResult(reason);
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public Integer getSelected() {
            // Integer, not boolean, because the JSON value arrives as a number. Any interpretation
            // of it belongs to the callers.
            return PojoUtils.checkResultAsInt(selected);
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }

    }
    /**
     * Boxed Integer fields stay null when the key is absent from the JSON, which lets the getter
     * hand them to PojoUtils instead of reading a default 0.
     */
    @SerializedName("last_working_alert_flag")
    @Expose
    private Integer lastWorkingAlertFlag;
    @SerializedName("last_working_alert_text")
    @Expose
    private String lastWorkingAlertText;
    /**
     * Null until the key arrives or getFinalInterviewDocumentsSelected first runs, which replaces
     * null with an empty list.
     */
    @SerializedName("final_interview_documents_selected")
    @Expose
    private List<String> finalInterviewDocumentsSelected;
    @SerializedName("final_interview_documents")
    @Expose
    private Integer finalInterviewDocuments;
    @SerializedName("final_interview_documents_label")
    @Expose
    private String finalInterviewDocumentsLabel;
    @SerializedName("separation_consent")
    @Expose
    private Integer separationConsent;
    @SerializedName("separation_consent_type")
    @Expose
    private Integer separationConsentType;
    @SerializedName("separation_consent_name")
    @Expose
    private String separationConsentName;
    @SerializedName("separation_consent_message")
    @Expose
    private String separationConsentMessage;
    @SerializedName("future_attendance_cycle_flag")
    @Expose
    private Integer future_attendance_cycle_flag;


    @SerializedName("verify_attendance_cycle_flag")
    @Expose
    private Integer verifyAttendanceCycleFlag;

    /**
     * The *_selected integers sit beside the matching *_label and *_flag fields further down. Each
     * is still read and written independently, with no code tying them together.
     */
    @SerializedName("final_salary_recovery_selected")
    @Expose
    private Integer final_salary_recovery_selected;
    @SerializedName("final_asset_damaged_selected")
    @Expose
    private Integer final_asset_damaged_selected;
    @SerializedName("notice_period_given_selected")
    @Expose
    private Integer notice_period_given_selected;
    @SerializedName("final_faf_processed_selected")
    @Expose
    private Integer final_faf_processed_selected;
    @SerializedName("final_asset_return_selected")
    @Expose
    private Integer final_asset_return_selected;
    @SerializedName("final_asset_images_selected")
    @Expose
    private List<String> final_asset_images_selected;
    @SerializedName("final_asset_images_label")
    @Expose
    private String finalAssetImagesLabel;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("approval_last_working_date")
    @Expose
    private String approvalLastWorkingDate;
    @SerializedName("final_asset_images")
    @Expose
    private Integer finalAssetImages;
    @SerializedName("final_asset_return_label")
    @Expose
    private String finalAssetReturnLabel;
    @SerializedName("final_faf_processed_label")
    @Expose
    private String finalFafProcessedLabel;
    /**
     * The field name starts with a capital letter. Its setter therefore assigns it without this.,
     * since the lower-case parameter name does not shadow it.
     */
    @SerializedName("notice_period_given_label")
    @Expose
    private String NoticePeriodGivenLabel;
    @SerializedName("final_asset_damaged_label")
    @Expose
    private String finalAssetDamagedLabel;
    @SerializedName("final_salary_recovery_label")
    @Expose
    private String finalSalaryRecoveryLabel;
    @SerializedName("final_asset_return_flag")
    @Expose
    private Integer finalAssetReturnFlag;
    @SerializedName("final_faf_processed_flag")
    @Expose
    private Integer finalFafProcessedFlag;
    @SerializedName("notice_period_given_flag")
    @Expose
    private Integer NoticePeriodGivenFlag;
    @SerializedName("final_asset_damaged_flag")
    @Expose
    private Integer finalAssetDamagedFlag;
    @SerializedName("final_salary_recovery_flag")
    @Expose
    private Integer finalSalaryRecoveryFlag;
    @SerializedName("lwd_past_flag")
    @Expose
    private Integer lwdPastFlag;
    @SerializedName("doj")
    @Expose
    private String doj;
    @SerializedName("future_date_limit")
    @Expose
    private String futureDateLimit;
    @SerializedName("cycle_going_flag")
    @Expose
    private Integer cycleGoingFlag;
    @SerializedName("attendance_start_date")
    @Expose
    private String attendanceStartDate;
    @SerializedName("attendance_end_date")
    @Expose
    private String attendanceEndDate;
    /**
     * The explicit null is the same as the default. Gson leaves it null when team_list is missing,
     * and getTeamLists then substitutes an empty list.
     */
    @SerializedName("team_list")
    @Expose
    private List<TLMyTeamResponse.TeamList> teamLists = null;
    /**
     * The key string is kept exactly as the server sends it; changing its spelling here would stop
     * the value from being read.
     */
    @SerializedName("current_attendance_cycle_alret_text")
    @Expose
    private String currentAttendanceCycleAlretText;
    @SerializedName("previous_attendance_cycle_alret_text")
    @Expose
    private String previousAttendanceCycleAlretText;
    @SerializedName("previous_attendance_cycle_reason")
    @Expose
    private List<ListDialogResponse> previousAttendanceCycleReason = null;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("last_working_date")
    @Expose
    private String lastWorkingDate;
    @SerializedName("reason_result")
    @Expose
    private List<ListDialogResponse> reasonResult = null;
    /**
     * SeperationListResponse has no import, so it resolves from this same package. Moving either
     * class requires adding an import.
     */
    @SerializedName("asset_status")
    @Expose
    private List<SeperationListResponse.AssetStatus> assetStatus = null;
    /**
     * The JSON key asset_module_flag differs from the Java name assetStatusFlag. Search by the key
     * when tracing this value to the server.
     */
    @SerializedName("asset_module_flag")
    @Expose
    private Integer assetStatusFlag;


    public Integer getLastWorkingAlertFlag() {
        // Like every scalar getter here, it returns the PojoUtils result, so a caller comparing
        // against null may not see the raw missing value.
        return PojoUtils.checkResultAsInt(lastWorkingAlertFlag);
    }

    public void setLastWorkingAlertFlag(Integer lastWorkingAlertFlag) {
        this.lastWorkingAlertFlag = lastWorkingAlertFlag;
    }

    public String getLastWorkingAlertText() {
        return PojoUtils.checkResult(lastWorkingAlertText);
    }

    public void setLastWorkingAlertText(String lastWorkingAlertText) {
        this.lastWorkingAlertText = lastWorkingAlertText;
    }

    public List<String> getFinalInterviewDocumentsSelected() {
        // Lazy replacement stores the new list in the field. If the key was absent, the first call
        // creates an empty list and a second call returns that same list, so items a caller adds
        // to it persist in this object.
        if (finalInterviewDocumentsSelected == null) {
            finalInterviewDocumentsSelected = new ArrayList<>();
        }
        return finalInterviewDocumentsSelected;
    }

    public void setFinalInterviewDocumentsSelected(List<String> finalInterviewDocumentsSelected) {
        // Stores the caller's list reference, so later changes the caller makes to that list show
        // through the getter. Passing null makes the next getter call create a fresh empty list.
        this.finalInterviewDocumentsSelected = finalInterviewDocumentsSelected;
    }

    public String getFinalInterviewDocumentsLabel() {
        return PojoUtils.checkResult(finalInterviewDocumentsLabel);
    }

    public void setFinalInterviewDocumentsLabel(String finalInterviewDocumentsLabel) {
        this.finalInterviewDocumentsLabel = finalInterviewDocumentsLabel;
    }

    public Integer getFinalInterviewDocuments() {
        // Singular Integer companion to the selected-documents list above. The two are stored
        // separately and nothing here keeps them consistent.
        return PojoUtils.checkResultAsInt(finalInterviewDocuments);
    }

    public void setFinalInterviewDocuments(Integer finalInterviewDocuments) {
        this.finalInterviewDocuments = finalInterviewDocuments;
    }

    public Integer getSeparationConsent() {
        return PojoUtils.checkResultAsInt(separationConsent);
    }

    public void setSeparationConsent(Integer separationConsent) {
        this.separationConsent = separationConsent;
    }

    public Integer getSeparationConsentType() {
        return PojoUtils.checkResultAsInt(separationConsentType);
    }

    public void setSeparationConsentType(Integer separationConsentType) {
        this.separationConsentType = separationConsentType;
    }

    public String getSeparationConsentName() {
        return PojoUtils.checkResult(separationConsentName);
    }

    public void setSeparationConsentName(String separationConsentName) {
        this.separationConsentName = separationConsentName;
    }

    public String getSeparationConsentMessage() {
        return PojoUtils.checkResult(separationConsentMessage);
    }

    public void setSeparationConsentMessage(String separationConsentMessage) {
        this.separationConsentMessage = separationConsentMessage;
    }

    /**
     * Getter name mirrors the underscored field. Any caller using it must change if the field's
     * accessor naming is ever aligned with the camel-case ones.
     */
    public Integer getFuture_attendance_cycle_flag() {
        return PojoUtils.checkResultAsInt(future_attendance_cycle_flag);
    }

    public void setFuture_attendance_cycle_flag(Integer future_attendance_cycle_flag) {
        this.future_attendance_cycle_flag = future_attendance_cycle_flag;
    }

    public Integer getVerifyAttendanceCycleFlag() {
        return PojoUtils.checkResultAsInt(verifyAttendanceCycleFlag);
    }

    public void setVerifyAttendanceCycleFlag(Integer verifyAttendanceCycleFlag) {
        this.verifyAttendanceCycleFlag = verifyAttendanceCycleFlag;
    }

    public Integer getFinal_asset_return_selected() {
        return PojoUtils.checkResultAsInt(final_asset_return_selected);
    }

    public void setFinal_asset_return_selected(Integer final_asset_return_selected) {
        this.final_asset_return_selected = final_asset_return_selected;
    }

    public Integer getFinal_faf_processed_selected() {
        return PojoUtils.checkResultAsInt(final_faf_processed_selected);
    }

    public void setFinal_faf_processed_selected(Integer final_faf_processed_selected) {
        this.final_faf_processed_selected = final_faf_processed_selected;
    }

    public Integer getNotice_period_given_selected() {
        return PojoUtils.checkResultAsInt(notice_period_given_selected);
    }

    public void setNotice_period_given_selected(Integer notice_period_given_selected) {
        this.notice_period_given_selected = notice_period_given_selected;
    }

    public Integer getFinal_asset_damaged_selected() {
        return PojoUtils.checkResultAsInt(final_asset_damaged_selected);
    }

    public void setFinal_asset_damaged_selected(Integer final_asset_damaged_selected) {
        this.final_asset_damaged_selected = final_asset_damaged_selected;
    }

    public Integer getFinal_salary_recovery_selected() {
        return PojoUtils.checkResultAsInt(final_salary_recovery_selected);
    }

    public void setFinal_salary_recovery_selected(Integer final_salary_recovery_selected) {
        this.final_salary_recovery_selected = final_salary_recovery_selected;
    }

    public List<String> getFinal_asset_images_selected() {
        // Same lazy pattern as the interview documents list. A null field becomes a stored empty
        // ArrayList, so callers can iterate or add without a null check.
        if (final_asset_images_selected == null) {
            final_asset_images_selected = new ArrayList<>();
        }
        return final_asset_images_selected;
    }

    public void setFinal_asset_images_selected(List<String> final_asset_images_selected) {
        this.final_asset_images_selected = final_asset_images_selected;
    }

    public String getFinalAssetImagesLabel() {
        return PojoUtils.checkResult(finalAssetImagesLabel);
    }

    public void setFinalAssetImagesLabel(String finalAssetImagesLabel) {
        this.finalAssetImagesLabel = finalAssetImagesLabel;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApprovalLastWorkingDate() {
        // Dates arrive as plain strings from JSON and are returned through PojoUtils.checkResult
        // unparsed. Any date format handling is left to callers.
        return PojoUtils.checkResult(approvalLastWorkingDate);
    }

    public void setApprovalLastWorkingDate(String approvalLastWorkingDate) {
        this.approvalLastWorkingDate = approvalLastWorkingDate;
    }

    public Integer getFinalAssetImages() {
        return PojoUtils.checkResultAsInt(finalAssetImages);
    }

    public void setFinalAssetImages(Integer finalAssetImages) {
        this.finalAssetImages = finalAssetImages;
    }

    public String getFinalAssetReturnLabel() {
        return PojoUtils.checkResult(finalAssetReturnLabel);
    }

    public void setFinalAssetReturnLabel(String finalAssetReturnLabel) {
        this.finalAssetReturnLabel = finalAssetReturnLabel;
    }

    public String getFinalFafProcessedLabel() {
        return PojoUtils.checkResult(finalFafProcessedLabel);
    }

    public void setFinalFafProcessedLabel(String finalFafProcessedLabel) {
        this.finalFafProcessedLabel = finalFafProcessedLabel;
    }

    public String getNoticePeriodGivenLabel() {
        return PojoUtils.checkResult(NoticePeriodGivenLabel);
    }

    public void setNoticePeriodGivenLabel(String noticePeriodGivenLabel) {
        // Assigns the capitalized field directly. The differing case between the parameter and the
        // field is what makes the bare name refer to the field.
        NoticePeriodGivenLabel = noticePeriodGivenLabel;
    }

    public String getFinalAssetDamagedLabel() {
        return PojoUtils.checkResult(finalAssetDamagedLabel);
    }

    public void setFinalAssetDamagedLabel(String finalAssetDamagedLabel) {
        this.finalAssetDamagedLabel = finalAssetDamagedLabel;
    }

    public String getFinalSalaryRecoveryLabel() {
        return PojoUtils.checkResult(finalSalaryRecoveryLabel);
    }

    public void setFinalSalaryRecoveryLabel(String finalSalaryRecoveryLabel) {
        this.finalSalaryRecoveryLabel = finalSalaryRecoveryLabel;
    }

    public Integer getFinalAssetReturnFlag() {
        return PojoUtils.checkResultAsInt(finalAssetReturnFlag);
    }

    public void setFinalAssetReturnFlag(Integer finalAssetReturnFlag) {
        this.finalAssetReturnFlag = finalAssetReturnFlag;
    }

    public Integer getFinalFafProcessedFlag() {
        return PojoUtils.checkResultAsInt(finalFafProcessedFlag);
    }

    public void setFinalFafProcessedFlag(Integer finalFafProcessedFlag) {
        this.finalFafProcessedFlag = finalFafProcessedFlag;
    }

    public Integer getNoticePeriodGivenFlag() {
        return PojoUtils.checkResultAsInt(NoticePeriodGivenFlag);
    }

    public void setNoticePeriodGivenFlag(Integer noticePeriodGivenFlag) {
        // Same capitalized-field assignment as the label setter above, with the parameter name
        // differing only in its first letter.
        NoticePeriodGivenFlag = noticePeriodGivenFlag;
    }

    public Integer getFinalAssetDamagedFlag() {
        return PojoUtils.checkResultAsInt(finalAssetDamagedFlag);
    }

    public void setFinalAssetDamagedFlag(Integer finalAssetDamagedFlag) {
        this.finalAssetDamagedFlag = finalAssetDamagedFlag;
    }

    public Integer getFinalSalaryRecoveryFlag() {
        return PojoUtils.checkResultAsInt(finalSalaryRecoveryFlag);
    }

    public void setFinalSalaryRecoveryFlag(Integer finalSalaryRecoveryFlag) {
        this.finalSalaryRecoveryFlag = finalSalaryRecoveryFlag;
    }

    public Integer getLwdPastFlag() {
        return PojoUtils.checkResultAsInt(lwdPastFlag);
    }

    public void setLwdPastFlag(Integer lwdPastFlag) {
        this.lwdPastFlag = lwdPastFlag;
    }

    public String getDoj() {
        return PojoUtils.checkResult(doj);
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getFutureDateLimit() {
        return PojoUtils.checkResult(futureDateLimit);
    }

    public void setFutureDateLimit(String futureDateLimit) {
        this.futureDateLimit = futureDateLimit;
    }

    public Integer getCycleGoingFlag() {
        return PojoUtils.checkResultAsInt(cycleGoingFlag);
    }

    public void setCycleGoingFlag(Integer cycleGoingFlag) {
        this.cycleGoingFlag = cycleGoingFlag;
    }

    public String getAttendanceStartDate() {
        return PojoUtils.checkResult(attendanceStartDate);
    }

    public void setAttendanceStartDate(String attendanceStartDate) {
        this.attendanceStartDate = attendanceStartDate;
    }

    public String getAttendanceEndDate() {
        return PojoUtils.checkResult(attendanceEndDate);
    }

    public void setAttendanceEndDate(String attendanceEndDate) {
        this.attendanceEndDate = attendanceEndDate;
    }

    public List<TLMyTeamResponse.TeamList> getTeamLists() {
        // Team entries use TLMyTeamResponse.TeamList, so this response depends on that class's
        // JSON shape too. A missing team_list still yields a usable empty list.
        if (teamLists == null) {
            teamLists = new ArrayList<>();
        }
        return teamLists;
    }

    public void setTeamLists(List<TLMyTeamResponse.TeamList> teamLists) {
        this.teamLists = teamLists;
    }


    public String getCurrentAttendanceCycleAlretText() {
        return PojoUtils.checkResult(currentAttendanceCycleAlretText);
    }

    public void setCurrentAttendanceCycleAlretText(String currentAttendanceCycleAlretText) {
        this.currentAttendanceCycleAlretText = currentAttendanceCycleAlretText;
    }

    public String getPreviousAttendanceCycleAlretText() {
        return PojoUtils.checkResult(previousAttendanceCycleAlretText);
    }

    public void setPreviousAttendanceCycleAlretText(String previousAttendanceCycleAlretText) {
        this.previousAttendanceCycleAlretText = previousAttendanceCycleAlretText;
    }

    public List<ListDialogResponse> getPreviousAttendanceCycleReason() {
        // Holds ListDialogResponse items for the previous cycle. Lazy creation means a response
        // without this key reads as an empty list rather than null.
        if (previousAttendanceCycleReason == null) {
            previousAttendanceCycleReason = new ArrayList<>();
        }
        return previousAttendanceCycleReason;
    }

    public void setPreviousAttendanceCycleReason(List<ListDialogResponse> previousAttendanceCycleReason) {
        this.previousAttendanceCycleReason = previousAttendanceCycleReason;
    }

    public Integer getStatus() {
        // The status value is passed through PojoUtils like the other Integer fields, so callers
        // should test the returned value rather than the raw field.
        return PojoUtils.checkResultAsInt(status);
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getLastWorkingDate() {
        return PojoUtils.checkResult(lastWorkingDate);
    }

    public void setLastWorkingDate(String lastWorkingDate) {
        this.lastWorkingDate = lastWorkingDate;
    }


    public List<ListDialogResponse> getReasonResult() {
        // Reasons are typed as ListDialogResponse, not the inner ReasonResult class. Code reading
        // them uses ListDialogResponse accessors.
        if (reasonResult == null) {
            reasonResult = new ArrayList<>();
        }
        return reasonResult;
    }

    public void setReasonResult(List<ListDialogResponse> reasonResult) {
        this.reasonResult = reasonResult;
    }

    public List<SeperationListResponse.AssetStatus> getAssetStatus() {
        // Lazily created and stored like the other lists. Because setters do not copy, the list
        // returned here may be the same object a caller passed to setAssetStatus.
        if (assetStatus == null) {
            assetStatus = new ArrayList<>();
        }
        return assetStatus;
    }

    public void setAssetStatus(List<SeperationListResponse.AssetStatus> assetStatus) {
        // Passing null clears the list, and the next getAssetStatus call creates and stores a new
        // empty one.
        this.assetStatus = assetStatus;
    }

    public Integer getAssetStatusFlag() {
        // Reads the field filled from asset_module_flag, not from a key named asset_status_flag.
        return PojoUtils.checkResultAsInt(assetStatusFlag);
    }

    public void setAssetStatusFlag(Integer assetStatusFlag) {
        this.assetStatusFlag = assetStatusFlag;
    }
}
