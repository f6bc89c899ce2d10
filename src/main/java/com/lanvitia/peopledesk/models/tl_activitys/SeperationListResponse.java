/*
 * Holds a server JSON response that Gson fills by matching each @SerializedName key to a private
 * field. The class groups top-level flags, labels, alert texts, date strings and lookup lists with
 * a nested Response that carries a count and a list of Datum records, plus AssetStatus rows.
 * Nothing runs at parse time, and values are shaped only when read. Integer and String getters
 * pass the raw field through PojoUtils.checkResultAsInt or PojoUtils.checkResult, list getters
 * turn a null field into a new empty ArrayList that they keep, and getStatus and getResponse
 * return the stored value as is.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;
import com.lanvitia.peopledesk.teamleader.myteammss.TLMyTeamResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson binds by the annotation keys, not by Java field names or by where a field sits in the
 * class. Renaming a Java field leaves parsing intact, but editing a key string breaks it. A key
 * absent from the payload leaves its field at null.
 */
public class SeperationListResponse {


    /**
     * Flag half of a pair whose text half, lastWorkingAlertText, is declared near the end of the
     * class. Declaration order has no effect on parsing or on the getters.
     */
    @SerializedName("last_working_alert_flag")
    @Expose
    private Integer lastWorkingAlertFlag;
    @SerializedName("final_asset_images")
    @Expose
    private Integer finalAssetImages;

    /**
     * Reading goes through checkResultAsInt, so a null stored by Gson or by the setter below still
     * reaches that helper before any caller sees it.
     */
    public Integer getLastWorkingAlertFlag() {
        return PojoUtils.checkResultAsInt(lastWorkingAlertFlag);
    }

    /**
     * Stores the argument unchanged, null included. Normalisation happens only in the getter.
     */
    public void setLastWorkingAlertFlag(Integer lastWorkingAlertFlag) {
        this.lastWorkingAlertFlag = lastWorkingAlertFlag;
    }

    /**
     * The explicit null initialiser matches the default. getL1ManagerSeparationReasons replaces it
     * lazily, so callers never need to test for null themselves.
     */
    @SerializedName("l1_manager_separation_reasons")
    @Expose
    private List<ListDialogResponse> l1ManagerSeparationReasons = null;

    /**
     * Java names here keep the snake_case of the JSON keys, and the accessors follow them as
     * getL2_approval_text and getL2_approval_status. Callers must use those exact method names.
     */
    @SerializedName("l2_approval_text")
    @Expose
    private String l2_approval_text;

    @SerializedName("l2_approval_status")
    @Expose
    private Integer l2_approval_status;

    /**
     * Text value routed through checkResult, like every String getter in this class.
     */
    public String getL2_approval_text() {
        return PojoUtils.checkResult(l2_approval_text);
    }

    public void setL2_approval_text(String l2_approval_text) {
        this.l2_approval_text = l2_approval_text;
    }

    /**
     * Status is kept as an Integer code. Its meaning comes from the server, and nothing in this
     * class checks its range.
     */
    public Integer getL2_approval_status() {
        return PojoUtils.checkResultAsInt(l2_approval_status);
    }

    public void setL2_approval_status(Integer l2_approval_status) {
        this.l2_approval_status = l2_approval_status;
    }

    /**
     * The getter is declared above its field, which Java allows because fields are in scope across
     * the whole class body.
     */
    public String getApply_resignation_letter_title() {
        return PojoUtils.checkResult(apply_resignation_letter_title);
    }

    @SerializedName("apply_resignation_letter_title")
    @Expose
    private String apply_resignation_letter_title;


    /**
     * Integer flag read through checkResultAsInt. The matching label text is finalAssetImagesLabel
     * below.
     */
    public Integer getFinalAssetImages() {
        return PojoUtils.checkResultAsInt(finalAssetImages);
    }

    public String getFinalAssetImagesLabel() {
        return PojoUtils.checkResult(finalAssetImagesLabel);
    }

    @SerializedName("final_asset_images_label")
    @Expose
    private String finalAssetImagesLabel;

    /**
     * Label text for the finalInterviewDocuments flag declared just below. The two are set
     * independently, so nothing ties their values together.
     */
    public String getFinalInterviewDocumentsLabel() {
        return PojoUtils.checkResult(finalInterviewDocumentsLabel);
    }

    public void setFinalInterviewDocumentsLabel(String finalInterviewDocumentsLabel) {
        this.finalInterviewDocumentsLabel = finalInterviewDocumentsLabel;
    }

    @SerializedName("final_interview_documents_label")
    @Expose
    private String finalInterviewDocumentsLabel;


    /**
     * Flag read through checkResultAsInt. Its setter stores the raw value.
     */
    public Integer getFinalInterviewDocuments() {
        return PojoUtils.checkResultAsInt(finalInterviewDocuments);
    }

    public void setFinalInterviewDocuments(Integer finalInterviewDocuments) {
        this.finalInterviewDocuments = finalInterviewDocuments;
    }

    @SerializedName("final_interview_documents")
    @Expose
    private Integer finalInterviewDocuments;

    /**
     * These five label getters pair by name with the five flag getters further down: asset return,
     * faf processed, notice period given, asset damaged and salary recovery. Each label and its
     * flag come from separate JSON keys.
     */
    public String getFinalAssetReturnLabel() {
        return PojoUtils.checkResult(finalAssetReturnLabel);
    }

    public String getFinalFafProcessedLabel() {
        return PojoUtils.checkResult(finalFafProcessedLabel);
    }

    /**
     * Reads the capitalised field NoticePeriodGivenLabel. The JSON key is still the lowercase
     * notice_period_given_label, because Gson uses the annotation.
     */
    public String getNoticePeriodGivenLabel() {
        return PojoUtils.checkResult(NoticePeriodGivenLabel);
    }

    public String getFinalAssetDamagedLabel() {
        return PojoUtils.checkResult(finalAssetDamagedLabel);
    }

    public String getFinalSalaryRecoveryLabel() {
        return PojoUtils.checkResult(finalSalaryRecoveryLabel);
    }

    /**
     * Label fields for the getters above. Each maps a key ending in _label.
     */
    @SerializedName("final_asset_return_label")
    @Expose
    private String finalAssetReturnLabel;
    @SerializedName("final_faf_processed_label")
    @Expose
    private String finalFafProcessedLabel;

    /**
     * The Java name starts with a capital letter, unlike its neighbours. Any code that touches it
     * by field name must use that exact spelling.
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

    /**
     * Flag counterparts of the labels above, read through checkResultAsInt. Of these five, only
     * finalAssetReturnFlag has a setter.
     */
    public Integer getFinalAssetReturnFlag() {
        return PojoUtils.checkResultAsInt(finalAssetReturnFlag);
    }

    public void setFinalAssetReturnFlag(Integer finalAssetReturnFlag) {
        this.finalAssetReturnFlag = finalAssetReturnFlag;
    }

    public Integer getFinalFafProcessedFlag() {
        return PojoUtils.checkResultAsInt(finalFafProcessedFlag);
    }

    /**
     * Reads the capitalised field NoticePeriodGivenFlag, which is bound to the key
     * notice_period_given_flag.
     */
    public Integer getNoticePeriodGivenFlag() {
        return PojoUtils.checkResultAsInt(NoticePeriodGivenFlag);
    }

    public Integer getFinalAssetDamagedFlag() {
        return PojoUtils.checkResultAsInt(finalAssetDamagedFlag);
    }

    public Integer getFinalSalaryRecoveryFlag() {
        return PojoUtils.checkResultAsInt(finalSalaryRecoveryFlag);
    }

    /**
     * Flag fields for the getters above, each mapped to a key ending in _flag.
     */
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

    /**
     * Show and edit flags for lwd and reason are separate keys. Each is read through
     * checkResultAsInt, and neither getter looks at the other's value.
     */
    public Integer getLwdAndReasonShowFlag() {
        return PojoUtils.checkResultAsInt(lwdAndReasonShowFlag);
    }

    public void setLwdAndReasonShowFlag(Integer lwdAndReasonShowFlag) {
        this.lwdAndReasonShowFlag = lwdAndReasonShowFlag;
    }

    public Integer getLwdAndReasonEditFlag() {
        return PojoUtils.checkResultAsInt(lwdAndReasonEditFlag);
    }

    public void setLwdAndReasonEditFlag(Integer lwdAndReasonEditFlag) {
        this.lwdAndReasonEditFlag = lwdAndReasonEditFlag;
    }

    /**
     * Declared after its accessors, which changes nothing for Gson or Java.
     */
    @SerializedName("lwd_and_reason_show_flag")
    @Expose
    private Integer lwdAndReasonShowFlag;

    @SerializedName("lwd_and_reason_edit_flag")
    @Expose
    private Integer lwdAndReasonEditFlag;

    /**
     * Integer flag with a getter and setter, normalised on read like the other flags.
     */
    @SerializedName("approval_log_flag")
    @Expose
    private Integer approvalLogFlag;

    public Integer getApprovalLogFlag() {
        return PojoUtils.checkResultAsInt(approvalLogFlag);
    }

    public void setApprovalLogFlag(Integer approvalLogFlag) {
        this.approvalLogFlag = approvalLogFlag;
    }

    /**
     * The field names keep the spelling Alret from the JSON keys. Correcting the key strings would
     * stop these fields from being filled.
     */
    @SerializedName("current_attendance_cycle_alret_text")
    @Expose
    private String currentAttendanceCycleAlretText;
    @SerializedName("previous_attendance_cycle_alret_text")
    @Expose
    private String previousAttendanceCycleAlretText;
    /**
     * Gson writes either key into this one field. If a payload carries both, the value read later
     * in the object overwrites the earlier one, so callers cannot tell which key supplied it.
     */
    @SerializedName(value = "enable_separation_reject_flag", alternate = "enable_separation_withdraw_reject_flag")
    @Expose
    private Integer enableSeparationRejectFlag;
    @SerializedName("verify_attendance_cycle_flag")
    @Expose
    private Integer verifyAttendanceCycleFlag;
    /**
     * Reason list for the previous attendance cycle. It uses the same ListDialogResponse element
     * type as the L1 manager reasons and the top-level reject reasons.
     */
    @SerializedName("previous_attendance_cycle_reason")
    @Expose
    private List<ListDialogResponse> previousAttendanceCycleReason;
    /**
     * The field and accessor names are snake_case, so callers use getFuture_attendance_cycle_flag.
     */
    @SerializedName("future_attendance_cycle_flag")
    @Expose
    private Integer future_attendance_cycle_flag;
    /**
     * doj, futureDateLimit and the attendance start and end dates are kept as plain Strings. No
     * date parsing happens here, so any format checks or parse failures surface in the calling
     * code.
     */
    @SerializedName("doj")
    @Expose
    private String doj;
    @SerializedName("future_date_limit")
    @Expose
    private String futureDateLimit;
    @SerializedName("cycle_going_flag")
    @Expose
    private Integer cycleGoingFlag;
    @SerializedName("lwd_past_flag")
    @Expose
    private Integer lwdPastFlag;
    /**
     * Kept as an Integer rather than a Boolean, so callers compare numeric codes instead of
     * testing truth.
     */
    @SerializedName("is_l1_manager")
    @Expose
    private Integer isL1Manager;
    /**
     * Consent flag and type are Integer codes, and the name and message are texts. All four are
     * separate keys with no cross-check.
     */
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
    @SerializedName("attendance_start_date")
    @Expose
    private String attendanceStartDate;
    @SerializedName("attendance_end_date")
    @Expose
    private String attendanceEndDate;
    /**
     * The element type comes from TLMyTeamResponse, so Gson builds each entry with that class's
     * own key mappings.
     */
    @SerializedName("team_list")
    @Expose
    private List<TLMyTeamResponse.TeamList> teamLists = null;
    /**
     * Unlike the other scalar fields, status is returned by getStatus with no helper applied. When
     * the key is absent the value is null, so callers must check it before unboxing to boolean.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * At this level reject_reason is a list of ListDialogResponse. Inside Datum the same key is a
     * single String, so the two must not be swapped.
     */
    @SerializedName("reject_reason")
    @Expose
    private List<ListDialogResponse> rejectReason = null;
    /**
     * Holds the nested count-and-data block. getResponse returns it raw, so it is null whenever
     * the key is missing.
     */
    @SerializedName("response")
    @Expose
    private Response response;
    @SerializedName("filter_name")
    @Expose
    private String filterName;
    /**
     * Rows of asset name and status text, kept apart from the Integer flag below.
     */
    @SerializedName("asset_status")
    @Expose
    private List<AssetStatus> assetStatus = null;
    /**
     * The Java name assetStatusFlag differs from its key asset_module_flag. Lookups in the JSON
     * must use the key, not the field name.
     */
    @SerializedName("asset_module_flag")
    @Expose
    private Integer assetStatusFlag;

    /**
     * On first call with a null field, the getter stores a new ArrayList and returns it, and later
     * calls return that same instance. For example, with no key in the payload, get returns size
     * 0; a caller adds one reason; the next get returns size 1.
     */
    public List<ListDialogResponse> getL1ManagerSeparationReasons() {
        if (l1ManagerSeparationReasons == null) {
            l1ManagerSeparationReasons = new ArrayList<>();
        }
        return l1ManagerSeparationReasons;
    }

    /**
     * Accepts null. The next getter call then swaps in a fresh empty list, and any list held from
     * before is no longer the stored one.
     */
    public void setL1ManagerSeparationReasons(List<ListDialogResponse> l1ManagerSeparationReasons) {
        this.l1ManagerSeparationReasons = l1ManagerSeparationReasons;
    }

    /**
     * Normalised through checkResultAsInt, so callers test a numeric value rather than the raw
     * Integer.
     */
    public Integer getIsL1Manager() {
        return PojoUtils.checkResultAsInt(isL1Manager);
    }

    public void setIsL1Manager(Integer isL1Manager) {
        this.isL1Manager = isL1Manager;
    }

    /**
     * Returns one value whichever of the two keys supplied it.
     */
    public Integer getEnableSeparationRejectFlag() {
        return PojoUtils.checkResultAsInt(enableSeparationRejectFlag);
    }

    public void setEnableSeparationRejectFlag(Integer enableSeparationRejectFlag) {
        this.enableSeparationRejectFlag = enableSeparationRejectFlag;
    }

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

    /**
     * Same lazy-empty-list rule as the other list getters: once replaced, the stored list is
     * shared with every caller.
     */
    public List<ListDialogResponse> getPreviousAttendanceCycleReason() {
        if (previousAttendanceCycleReason == null) {
            previousAttendanceCycleReason = new ArrayList<>();
        }
        return previousAttendanceCycleReason;
    }

    public void setPreviousAttendanceCycleReason(List<ListDialogResponse> previousAttendanceCycleReason) {
        this.previousAttendanceCycleReason = previousAttendanceCycleReason;
    }

    /**
     * Alert text routed through checkResult. It stays independent of the verify, future and
     * cycle-going flags.
     */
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

    /**
     * Lazily replaces a null team list with an empty one and keeps it, so mutations by the caller
     * stay in this object.
     */
    public List<TLMyTeamResponse.TeamList> getTeamLists() {
        if (teamLists == null) {
            teamLists = new ArrayList<>();
        }
        return teamLists;
    }

    public void setTeamLists(List<TLMyTeamResponse.TeamList> teamLists) {
        this.teamLists = teamLists;
    }

    /**
     * Start and end dates are separate strings, and nothing here checks that the start comes
     * before the end.
     */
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

    public Integer getCycleGoingFlag() {
        return PojoUtils.checkResultAsInt(cycleGoingFlag);
    }

    public void setCycleGoingFlag(Integer cycleGoingFlag) {
        this.cycleGoingFlag = cycleGoingFlag;
    }

    public String getFutureDateLimit() {
        return PojoUtils.checkResult(futureDateLimit);
    }

    public void setFutureDateLimit(String futureDateLimit) {
        this.futureDateLimit = futureDateLimit;
    }

    /**
     * Integer flag normalised on read. How its value relates to the date strings is decided
     * outside this class.
     */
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

    /**
     * The only getter here that returns a Boolean, and it applies no helper, so it yields null
     * when the key was absent.
     */
    public Boolean getStatus() {
        return status;
    }


    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Same lazy pattern written without braces. The new list is assigned to the field before
     * return, so repeated calls share it.
     */
    public List<ListDialogResponse> getRejectReason() {
        if (rejectReason == null)
            rejectReason = new ArrayList<>();
        return rejectReason;
    }

    public void setRejectReason(List<ListDialogResponse> rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Returned raw. Guard against null before calling getData or getCount on the result.
     */
    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Filter name read through checkResult.
     */
    public String getFilterName() {
        return PojoUtils.checkResult(filterName);
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * Lazily creates and keeps an empty list when no asset_status key was parsed.
     */
    public List<AssetStatus> getAssetStatus() {
        if (assetStatus == null) {
            assetStatus = new ArrayList<>();
        }
        return assetStatus;
    }

    public void setAssetStatus(List<AssetStatus> assetStatus) {
        this.assetStatus = assetStatus;
    }

    /**
     * Reads the field bound to asset_module_flag.
     */
    public Integer getAssetStatusFlag() {
        return PojoUtils.checkResultAsInt(assetStatusFlag);
    }

    public void setAssetStatusFlag(Integer assetStatusFlag) {
        this.assetStatusFlag = assetStatusFlag;
    }


    /**
     * A non-static inner class, so building one by hand needs an enclosing instance, as in
     * outer.new Response(). Gson creates its instances during parsing.
     */
    public class Response {

        /**
         * count is parsed separately from data, and nothing here ties it to getData().size(). A
         * caller that pages or labels by count must not assume the two agree.
         */
        @SerializedName("count")
        @Expose
        private Integer count;
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public Integer getCount() {
            return PojoUtils.checkResultAsInt(count);
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        /**
         * Replaces a null data list with a kept empty ArrayList. An empty response then iterates
         * zero times instead of throwing.
         */
        public List<Datum> getData() {
            if (data == null) {
                data = new ArrayList<>();
            }
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

        /**
         * One separation record. Every scalar getter normalises through the PojoUtils helpers,
         * while the setters store raw values.
         */
        public class Datum {

            /**
             * id, employeeId, empId, clientEmpId and clientUserId come from five distinct keys.
             * The first two are Integers and the rest are Strings, so they are not
             * interchangeable.
             */
            @SerializedName("id")
            @Expose
            private Integer id;
            @SerializedName("employee_id")
            @Expose
            private Integer employeeId;
            @SerializedName("resignation_remarks")
            @Expose
            private String resignationRemarks;
            @SerializedName("resignation_applied_date")
            @Expose
            private String resignationAppliedDate;
            /**
             * lastWorkingDate, requiredLastWorkingDate and adminApprovedWorkingDate are three
             * independent date strings. No ordering or equality between them is enforced here.
             */
            @SerializedName("last_working_date")
            @Expose
            private String lastWorkingDate;
            @SerializedName("required_last_working_date")
            @Expose
            private String requiredLastWorkingDate;
            @SerializedName("active_flag")
            @Expose
            private Integer activeFlag;
            @SerializedName("reason_id")
            @Expose
            private Integer reasonId;
            @SerializedName("reason")
            @Expose
            private String reason;
            @SerializedName("separation_type")
            @Expose
            private Integer separationType;
            @SerializedName("emp_id")
            @Expose
            private String empId;
            @SerializedName("first_name")
            @Expose
            private String firstName;
            @SerializedName("last_name")
            @Expose
            private String lastName;
            @SerializedName("profile_picture")
            @Expose
            private String profilePicture;
            @SerializedName("client_emp_id")
            @Expose
            private String clientEmpId;
            @SerializedName("client_user_id")
            @Expose
            private String clientUserId;
            @SerializedName("mgr_first_name")
            @Expose
            private String mgrFirstName;
            @SerializedName("mgr_last_name")
            @Expose
            private String mgrLastName;
            @SerializedName("designation")
            @Expose
            private String designation;
            /**
             * Approval flag and manager level are Integer codes whose meaning comes from the
             * server. Both are normalised through checkResultAsInt on read.
             */
            @SerializedName("approval_flag")
            @Expose
            private Integer approvalFlag;
            @SerializedName("manager_level")
            @Expose
            private Integer managerLevel;
            /**
             * Here reject_reason is a single String, unlike the list under the same key at the top
             * level. Note the accessor name getRejectreason, with a lowercase r in reason.
             */
            @SerializedName("reject_reason")
            @Expose
            private String rejectreason;
            @SerializedName("revoked_date")
            @Expose
            private String revokedDate;
            @SerializedName("admin_approved_working_date")
            @Expose
            private String adminApprovedWorkingDate;
            /**
             * The snake_case field has a matching getter named getApply_resignation_letter.
             */
            @SerializedName("apply_resignation_letter")
            @Expose
            private String apply_resignation_letter;

            /**
             * Client-side identifiers are Strings and are read through checkResult.
             */
            public String getClientUserId() {
                return PojoUtils.checkResult(clientUserId);
            }

            public void setClientUserId(String clientUserId) {
                this.clientUserId = clientUserId;
            }


            public String getClientEmpId() {
                return PojoUtils.checkResult(clientEmpId);
            }

            public void setClientEmpId(String clientEmpId) {
                this.clientEmpId = clientEmpId;
            }


            public String getRevokedDate() {
                return PojoUtils.checkResult(revokedDate);
            }

            public void setRevokedDate(String revokedDate) {
                this.revokedDate = revokedDate;
            }

            public String getApply_resignation_letter() {
                return PojoUtils.checkResult(apply_resignation_letter);
            }


            /**
             * Numeric id read through checkResultAsInt. It is distinct from employeeId and from
             * the String empId.
             */
            public Integer getId() {
                return PojoUtils.checkResultAsInt(id);
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getEmployeeId() {
                return PojoUtils.checkResultAsInt(employeeId);
            }

            public void setEmployeeId(Integer employeeId) {
                this.employeeId = employeeId;
            }

            public String getResignationRemarks() {
                return PojoUtils.checkResult(resignationRemarks);
            }

            public void setResignationRemarks(String resignationRemarks) {
                this.resignationRemarks = resignationRemarks;
            }

            public String getResignationAppliedDate() {
                return PojoUtils.checkResult(resignationAppliedDate);
            }

            public void setResignationAppliedDate(String resignationAppliedDate) {
                this.resignationAppliedDate = resignationAppliedDate;
            }

            public String getLastWorkingDate() {
                return PojoUtils.checkResult(lastWorkingDate);
            }

            public void setLastWorkingDate(String lastWorkingDate) {
                this.lastWorkingDate = lastWorkingDate;
            }

            public String getRequiredLastWorkingDate() {
                return PojoUtils.checkResult(requiredLastWorkingDate);
            }

            public void setRequiredLastWorkingDate(String requiredLastWorkingDate) {
                this.requiredLastWorkingDate = requiredLastWorkingDate;
            }

            public Integer getActiveFlag() {
                return PojoUtils.checkResultAsInt(activeFlag);
            }

            public void setActiveFlag(Integer activeFlag) {
                this.activeFlag = activeFlag;
            }

            public Integer getReasonId() {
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

            public String getEmpId() {
                return PojoUtils.checkResult(empId);
            }

            public void setEmpId(String empId) {
                this.empId = empId;
            }

            public String getFirstName() {
                return PojoUtils.checkResult(firstName);
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public String getLastName() {
                return PojoUtils.checkResult(lastName);
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public String getProfilePicture() {
                return PojoUtils.checkResult(profilePicture);
            }

            public void setProfilePicture(String profilePicture) {
                this.profilePicture = profilePicture;
            }

            public String getMgrFirstName() {
                return PojoUtils.checkResult(mgrFirstName);
            }

            public void setMgrFirstName(String mgrFirstName) {
                this.mgrFirstName = mgrFirstName;
            }

            public String getMgrLastName() {
                return PojoUtils.checkResult(mgrLastName);
            }

            public void setMgrLastName(String mgrLastName) {
                this.mgrLastName = mgrLastName;
            }

            public String getDesignation() {
                return PojoUtils.checkResult(designation);
            }

            public void setDesignation(String designation) {
                this.designation = designation;
            }

            public Integer getApprovalFlag() {
                return PojoUtils.checkResultAsInt(approvalFlag);
            }

            public void setApprovalFlag(Integer approvalFlag) {
                this.approvalFlag = approvalFlag;
            }

            public Integer getManagerLevel() {
                return PojoUtils.checkResultAsInt(managerLevel);
            }

            public void setManagerLevel(Integer managerLevel) {
                this.managerLevel = managerLevel;
            }

            public String getAdminApprovedWorkingDate() {
                return PojoUtils.checkResult(adminApprovedWorkingDate);
            }

            public void setAdminApprovedWorkingDate(String adminApprovedWorkingDate) {
                this.adminApprovedWorkingDate = adminApprovedWorkingDate;
            }

            /**
             * Returns the per-record reject text, not the top-level reject reason list.
             */
            public String getRejectreason() {
                return PojoUtils.checkResult(rejectreason);
            }

            public void setRejectreason(String rejectreason) {
                this.rejectreason = rejectreason;
            }

            /**
             * Integer code for the separation type, normalised on read.
             */
            public Integer getSeparationType() {
                return PojoUtils.checkResultAsInt(separationType);
            }

            public void setSeparationType(Integer separationType) {
                this.separationType = separationType;
            }

        }

        /**
         * Reason id and text pair, declared as a non-static inner class of Response. Creating one
         * by hand therefore needs a Response instance.
         */
        public class RejectReason {

            @SerializedName("reason_id")
            @Expose
            private Integer reasonId;
            @SerializedName("reason")
            @Expose
            private String reason;

            public Integer getReasonId() {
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

        }
    }

    /**
     * Asset name and status text row, used as the element type of the assetStatus list. Like
     * Response, it is non-static, so manual creation needs an enclosing outer instance.
     */
    public class AssetStatus {
        @SerializedName("asset_name")
        @Expose
        private String assetName;
        @SerializedName("status_name")
        @Expose
        private String statusName;

        public String getAssetName() {
            return PojoUtils.checkResult(assetName);
        }

        public void setAssetName(String assetName) {
            this.assetName = assetName;
        }

        public String getStatusName() {
            return PojoUtils.checkResult(statusName);
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }
    }

    /**
     * Text counterpart of lastWorkingAlertFlag, declared after the nested classes. Declaration
     * order does not affect binding.
     */
    @SerializedName("last_working_alert_text")
    @Expose
    private String lastWorkingAlertText;

    public String getLastWorkingAlertText() {
        return PojoUtils.checkResult(lastWorkingAlertText);
    }

    public void setLastWorkingAlertText(String lastWorkingAlertText) {
        this.lastWorkingAlertText = lastWorkingAlertText;
    }


    /**
     * Consent flag and type are read through checkResultAsInt, and the name and message below
     * through checkResult.
     */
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
}
