/*
 * Holds one entry of a pick list decoded from JSON by Gson; the display text and the identifier
 * are accepted under many alternate keys, so payloads that label them differently all bind to the
 * same two fields. Entries nest, because values and subCategory hold further instances of this
 * class, so one response can form a tree of options. Every String, Integer and Boolean getter
 * except getIcon passes the raw field through a PojoUtils helper, while setters store their
 * argument unchanged, so what a caller reads back can differ from what was stored. List getters
 * create and keep an empty list when the field is null, and Java serialization of an instance also
 * needs every non-null nested object to be Serializable.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;
import com.lanvitia.peopledesk.models.youtab.claims.ClaimPolicyDetails;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListDialogResponse implements Serializable {

    /**
     * Gson reads this field from "reason" or from any of the listed alternates, but always writes
     * it back as "reason", so an entry decoded from {"shift_name": "General"} serializes with
     * "reason": "General". If one JSON object carries more than one of these keys, the value that
     * appears last in the object is the one kept.
     */
    @SerializedName(alternate = {"attendance_reason", "name", "brand_name", "outlet_name", "beat_name", "type", "title", "category_name", "sub_category_name", "value", "asset_name", "answer_display", "task_type_name", "shift_name", "document_name", "branch_name", "role_name", "state", "city_name", "text"}, value = "reason")
    @Expose
    private String name;

    /**
     * Same scheme as name: {"shift_id": 4, "shift_name": "General"} decodes to id 4 and name
     * "General", and serializing it writes "id": 4. Only the alternates listed here are accepted,
     * so a key such as "asset_id" leaves id unset.
     */
    @SerializedName(alternate = {"reason_id", "type_id", "category_id", "sub_category_id", "brand_id", "beat_id", "outlet_id", "role_id", "shift_id"}, value = "id")
    @Expose
    private Integer id;

    /**
     * Because the class has a no-argument constructor, Gson runs this initializer before filling
     * fields, so a payload without "metro_flag" keeps -1, while an explicit JSON null replaces it
     * with null.
     */
    @SerializedName("metro_flag")
    @Expose
    private Integer metroFlag = -1;

    @SerializedName("is_document_needed_flag")
    @Expose
    private Integer isDocumentNeededFlag;

    @SerializedName("days_for_document_apply")
    @Expose
    private Integer daysForDocumentApply;

    @SerializedName("collection_status")
    @Expose
    private Integer collectionStatus;

    @SerializedName("reschedule_flag")
    @Expose
    private Integer rescheduleFlag;

    @SerializedName("document_flag")
    @Expose
    private Integer documentFlag;

    @SerializedName("comment_flag")
    @Expose
    private Integer commentFlag;

    @SerializedName("color_code")
    @Expose
    private String colorCode;

    @SerializedName("remark_flag")
    @Expose
    private Integer remarkFlag;

    @SerializedName("reassign_flag")
    @Expose
    private Integer reassignFlag;

    /**
     * Nested entries of the same type, which lets one element carry its own child options; Gson
     * decodes them recursively with the same alternate-key rules.
     */
    @SerializedName("values")
    @Expose
    private List<ListDialogResponse> values;

    @SerializedName("options_flag")
    @Expose
    private Integer optionsFlag;

    @SerializedName("reason_flag")
    @Expose
    private Integer reasonFlag;

    @SerializedName("half_day_flag")
    @Expose
    private Integer halfDayFlag;

    @SerializedName("end_limit")
    @Expose
    private String endLimit;

    @SerializedName("start_limit")
    @Expose
    private String startLimit;

    @SerializedName("default_date")
    @Expose
    private String defaultDate;

    /**
     * A second nested list of the same type, kept separate from values and filled only from the
     * "sub_category" key.
     */
    @SerializedName("sub_category")
    @Expose
    private List<ListDialogResponse> subCategory;

    /**
     * Decoded as its own object; when it is non-null, Java serialization of this entry also
     * requires ClaimPolicyDetails to be Serializable, or writing the object fails with
     * NotSerializableException.
     */
    @SerializedName("claim_policy_details")
    @Expose
    private ClaimPolicyDetails claimPolicyDetails;

    @SerializedName("approval_workflow_id")
    @Expose
    private Integer approvalWorkflowId;

    @SerializedName("category_workflow_ids")
    @Expose
    private List<Integer> categoryWorkflowIds;

    @SerializedName("loss_of_pay_flag")
    @Expose
    private Integer lossOfPayFlag;

    @SerializedName("work_from_home_flag")
    @Expose
    private Integer workFromHomeFlag;

    @SerializedName("additional_name")
    @Expose
    private String additionalName;

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("version")
    @Expose
    private Integer version;

    @SerializedName("want_answer")
    @Expose
    private Integer wantAnswer;

    /**
     * Read from "field_answer" as a list of SeperationResponce.Seperation objects; the explicit
     * null initializer matches the field default, and getFieldAnswer replaces null with an empty
     * list on first access.
     */
    @SerializedName("field_answer")
    @Expose
    private List<SeperationResponce.Seperation> fieldAnswer = null;

    @SerializedName("section_submit")
    @Expose
    private Integer sectionSubmit;

    @SerializedName("questions")
    @Expose
    private List<SurveyClaimFields> questions = null;

    @SerializedName("api")
    @Expose
    private String api;

    @SerializedName("asset_type")
    @Expose
    private String assetType;

    @SerializedName("stock")
    @Expose
    private Integer stock;

    /**
     * Reads "data_type" or one of its alternates. Because "place_of_incident_id" lands here as a
     * String, a numeric JSON value for that key is stored as its text form.
     */
    @SerializedName(alternate = {"attendance_type", "key", "place_of_incident_id"}, value = "data_type")
    @Expose
    private String dataType;

    /**
     * Kept as a String even though it is read from "selected" or "selection_status", so a caller
     * compares text rather than a boolean or a number.
     */
    @SerializedName(alternate = {"selection_status"}, value = "selected")
    @Expose
    private String selected;

    @SerializedName("available_leaves")
    @Expose
    private String available_leaves;

    private String claimFilterPrevRefId;
    private String claimFilterNxtRefId;

    @SerializedName("beat_description")
    @Expose
    private String beatDescription;

    @SerializedName("emp_id")
    @Expose
    private String empId;

    @SerializedName("id_val")
    @Expose
    private String idValue;

    @SerializedName("latitude")
    @Expose
    private String latitude;

    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("icon")
    @Expose
    private String icon;

    @SerializedName("is_all")
    @Expose
    private Boolean isAll;

    @SerializedName("custom_date_flag")
    @Expose
    private Integer customDateFlag;

    @SerializedName("new_type_flag")
    @Expose
    private Integer newTypeFlag;

    @SerializedName("allow_checkin_outside_geofence")
    @Expose
    private Integer allow_checkin_outside_geofence;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("confirm_popup_text_with_profile")
    @Expose
    private String confirmPopupTextWithProfile;

    @SerializedName("confirm_popup_text")
    @Expose
    private String confirmPopupText;

    @SerializedName("show_modify_doj")
    @Expose
    private Integer showModifyDoj;

    @SerializedName("can_hide_leave_balance")
    @Expose
    private Integer canHideLeaveBalance;

    @SerializedName("redirect_url")
    @Expose
    private String redirectUrl;

    @SerializedName("task_display_name")
    @Expose
    private String taskDisplayName;

    @SerializedName("total_meter_travelled")
    @Expose
    private String totalMeterTravelled;

    @SerializedName("onbehalf_limit_legend_flag")
    @Expose
    private Integer onbehalfLimitLegendFlag;

    @SerializedName("half_day_hours")
    @Expose
    private Integer halfDayHours;

    @SerializedName("full_day_hours")
    @Expose
    private Integer fullDayHours;

    @SerializedName("work_location_shifts")
    @Expose
    private List<Integer> workLocationShifts;

    /**
     * Lets Gson create instances through this constructor, which is why field initializers such as
     * metroFlag's -1 take effect during decoding.
     */
    public ListDialogResponse() {
    }

    /**
     * Builds an entry in code from only an identifier and a display text; every other field keeps
     * its default, so metroFlag is -1 and each list stays null until its getter first runs.
     */
    public ListDialogResponse(Integer id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Integer getters in this class return the result of PojoUtils.checkResultAsInt on the stored
     * value instead of the field itself, so callers see whatever that helper makes of a missing or
     * null flag.
     */
    public Integer getOnbehalfLimitLegendFlag() {
        return PojoUtils.checkResultAsInt(onbehalfLimitLegendFlag);
    }

    public void setOnbehalfLimitLegendFlag(Integer onbehalfLimitLegendFlag) {
        this.onbehalfLimitLegendFlag = onbehalfLimitLegendFlag;
    }

    /**
     * String getters go through PojoUtils.checkResult, so the field's null or raw text is
     * normalized by that helper before it reaches the caller.
     */
    public String getTotalMeterTravelled() {
        return PojoUtils.checkResult(totalMeterTravelled);
    }

    public void setTotalMeterTravelled(String totalMeterTravelled) {
        this.totalMeterTravelled = totalMeterTravelled;
    }

    public String getTaskDisplayName() {
        return PojoUtils.checkResult(taskDisplayName);
    }

    public void setTaskDisplayName(String taskDisplayName) {
        this.taskDisplayName = taskDisplayName;
    }

    public Integer getHalfDayHours() {
        return PojoUtils.checkResultAsInt(halfDayHours);
    }

    public void setHalfDayHours(Integer halfDayHours) {
        this.halfDayHours = halfDayHours;
    }

    public Integer getFullDayHours() {
        return PojoUtils.checkResultAsInt(fullDayHours);
    }

    public void setFullDayHours(Integer fullDayHours) {
        this.fullDayHours = fullDayHours;
    }

    /**
     * Lazily replaces a null list with a new ArrayList and stores it. Later calls then return that
     * same instance, so additions made through the returned list stay on this object, and a Gson
     * pass after this call writes [] rather than leaving the key out.
     */
    public List<Integer> getWorkLocationShifts() {
        if (null == workLocationShifts)
            workLocationShifts = new ArrayList<>();
        return workLocationShifts;
    }

    public void setWorkLocationShifts(List<Integer> workLocationShifts) {
        this.workLocationShifts = workLocationShifts;
    }

    public String getClaimFilterNxtRefId() {
        return PojoUtils.checkResult(claimFilterNxtRefId);
    }

    public void setClaimFilterNxtRefId(String claimFilterNxtRefId) {
        this.claimFilterNxtRefId = claimFilterNxtRefId;
    }

    public String getClaimFilterPrevRefId() {
        return PojoUtils.checkResult(claimFilterPrevRefId);
    }

    public void setClaimFilterPrevRefId(String claimFilterPrevRefId) {
        this.claimFilterPrevRefId = claimFilterPrevRefId;
    }

    public String getRedirectUrl() {
        return PojoUtils.checkResult(redirectUrl);
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Integer getCanHideLeaveBalance() {
        return PojoUtils.checkResultAsInt(canHideLeaveBalance);
    }

    public void setCanHideLeaveBalance(Integer canHideLeaveBalance) {
        this.canHideLeaveBalance = canHideLeaveBalance;
    }

    public String getEmpId() {
        return PojoUtils.checkResult(empId);
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getConfirmPopupTextWithProfile() {
        return PojoUtils.checkResult(confirmPopupTextWithProfile);
    }

    public void setConfirmPopupTextWithProfile(String confirmPopupTextWithProfile) {
        this.confirmPopupTextWithProfile = confirmPopupTextWithProfile;
    }

    public String getConfirmPopupText() {
        return PojoUtils.checkResult(confirmPopupText);
    }

    public void setConfirmPopupText(String confirmPopupText) {
        this.confirmPopupText = confirmPopupText;
    }

    public Integer getShowModifyDoj() {
        return PojoUtils.checkResultAsInt(showModifyDoj);
    }

    public void setShowModifyDoj(Integer showModifyDoj) {
        this.showModifyDoj = showModifyDoj;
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

    /**
     * Unlike its neighbours, this getter returns the field as is, so it yields null when the
     * payload had no "icon" key and no setter ran.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The Boolean field is read through PojoUtils.checkBoolean, while setAll stores the argument
     * directly into isAll, including null.
     */
    public Boolean getAll() {
        return PojoUtils.checkBoolean(isAll);
    }

    public void setAll(Boolean all) {
        isAll = all;
    }

    public Integer getCustomDateFlag() {
        return PojoUtils.checkResultAsInt(customDateFlag);
    }

    public void setCustomDateFlag(Integer customDateFlag) {
        this.customDateFlag = customDateFlag;
    }

    public Integer getNewTypeFlag() {
        return PojoUtils.checkResultAsInt(newTypeFlag);
    }

    public void setNewTypeFlag(Integer newTypeFlag) {
        this.newTypeFlag = newTypeFlag;
    }

    public Integer getAllow_checkin_outside_geofence() {
        return PojoUtils.checkResultAsInt(allow_checkin_outside_geofence);
    }

    public void setAllow_checkin_outside_geofence(Integer allow_checkin_outside_geofence) {
        this.allow_checkin_outside_geofence = allow_checkin_outside_geofence;
    }

    public String getStartTime() {
        return PojoUtils.checkResult(startTime);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return PojoUtils.checkResult(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBeatDescription() {
        return PojoUtils.checkResult(beatDescription);
    }

    public void setBeatDescription(String beatDescription) {
        this.beatDescription = beatDescription;
    }

    public String getIdValue() {
        return PojoUtils.checkResult(idValue);
    }

    public void setIdValue(String idValue) {
        this.idValue = idValue;
    }

    public Integer getWantAnswer() {
        return PojoUtils.checkResultAsInt(wantAnswer);
    }

    public void setWantAnswer(Integer wantAnswer) {
        this.wantAnswer = wantAnswer;
    }

    /**
     * Same lazy pattern as the other list getters; passing null to setFieldAnswer resets the
     * field, and the next call here installs a fresh empty list, detached from any list a caller
     * held before.
     */
    public List<SeperationResponce.Seperation> getFieldAnswer() {
        if (fieldAnswer == null) {
            fieldAnswer = new ArrayList<>();
        }
        return fieldAnswer;
    }

    public void setFieldAnswer(List<SeperationResponce.Seperation> fieldAnswer) {
        this.fieldAnswer = fieldAnswer;
    }

    public String getApi() {
        return PojoUtils.checkResult(api);
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getAssetType() {
        return PojoUtils.checkResult(assetType);
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public Integer getStock() {
        return PojoUtils.checkResultAsInt(stock);
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public String getDataType() {
        return PojoUtils.checkResult(dataType);
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getSelected() {
        return PojoUtils.checkResult(selected);
    }

    public void setSelected(String selcted) {
        this.selected = selcted;
    }

    public String getAvailable_leaves() {
        return PojoUtils.checkResult(available_leaves);
    }

    public void setAvailable_leaves(String available_leaves) {
        this.available_leaves = available_leaves;
    }

    public Integer getLossOfPayFlag() {
        return PojoUtils.checkResultAsInt(lossOfPayFlag);
    }

    public void setLossOfPayFlag(Integer lossOfPayFlag) {
        this.lossOfPayFlag = lossOfPayFlag;
    }

    /**
     * The identifier that any of the id alternates decoded into, normalized by checkResultAsInt,
     * so two entries read from different alternate keys can be compared by the value returned
     * here.
     */
    public Integer getId() {
        return PojoUtils.checkResultAsInt(id);
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The display text decoded from "reason" or whichever alternate key was present, normalized by
     * checkResult.
     */
    public String getName() {
        return PojoUtils.checkResult(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The value passed to the helper is -1 unless decoding or setMetroFlag changed it, so this
     * getter can see -1, a server value or null.
     */
    public Integer getMetroFlag() {
        return PojoUtils.checkResultAsInt(metroFlag);
    }

    public void setMetroFlag(Integer metroFlag) {
        this.metroFlag = metroFlag;
    }

    public Integer getIsDocumentNeededFlag() {
        return PojoUtils.checkResultAsInt(isDocumentNeededFlag);
    }

    public void setIsDocumentNeededFlag(Integer isDocumentNeededFlag) {
        this.isDocumentNeededFlag = isDocumentNeededFlag;
    }

    public Integer getDaysForDocumentApply() {
        return PojoUtils.checkResultAsInt(daysForDocumentApply);
    }

    public void setDaysForDocumentApply(Integer daysForDocumentApply) {
        this.daysForDocumentApply = daysForDocumentApply;
    }

    public Integer getCollectionStatus() {
        return PojoUtils.checkResultAsInt(collectionStatus);
    }

    public void setCollectionStatus(Integer collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public Integer getRescheduleFlag() {
        return PojoUtils.checkResultAsInt(rescheduleFlag);
    }

    public void setRescheduleFlag(Integer rescheduleFlag) {
        this.rescheduleFlag = rescheduleFlag;
    }

    public Integer getDocumentFlag() {
        return PojoUtils.checkResultAsInt(documentFlag);
    }

    public void setDocumentFlag(Integer documentFlag) {
        this.documentFlag = documentFlag;
    }

    public Integer getCommentFlag() {
        return PojoUtils.checkResultAsInt(commentFlag);
    }

    public void setCommentFlag(Integer commentFlag) {
        this.commentFlag = commentFlag;
    }

    /**
     * Routed through checkResultAsColor rather than checkResult, so the colour text is handled by
     * a helper separate from the plain String getters.
     */
    public String getColorCode() {
        return PojoUtils.checkResultAsColor(colorCode);
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public Integer getRemarkFlag() {
        return PojoUtils.checkResultAsInt(remarkFlag);
    }

    public void setRemarkFlag(Integer remarkFlag) {
        this.remarkFlag = remarkFlag;
    }

    public Integer getReassignFlag() {
        return PojoUtils.checkResultAsInt(reassignFlag);
    }

    public void setReassignFlag(Integer reassignFlag) {
        this.reassignFlag = reassignFlag;
    }

    /**
     * Returns the live nested list, so adding or removing children through it changes this entry
     * in place rather than a copy.
     */
    public List<ListDialogResponse> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }

    public void setValues(List<ListDialogResponse> values) {
        this.values = values;
    }

    public Integer getReasonFlag() {
        return PojoUtils.checkResultAsInt(reasonFlag);
    }

    public void setReasonFlag(Integer reasonFlag) {
        this.reasonFlag = reasonFlag;
    }

    public Integer getHalfDayFlag() {
        return PojoUtils.checkResultAsInt(halfDayFlag);
    }

    public void setHalfDayFlag(Integer halfDayFlag) {
        this.halfDayFlag = halfDayFlag;
    }

    public String getEndLimit() {
        return PojoUtils.checkResult(endLimit);
    }

    public void setEndLimit(String endLimit) {
        this.endLimit = endLimit;
    }

    public String getStartLimit() {
        return PojoUtils.checkResult(startLimit);
    }

    public void setStartLimit(String startLimit) {
        this.startLimit = startLimit;
    }

    public String getDefaultDate() {
        return PojoUtils.checkResult(defaultDate);
    }

    public void setDefaultDate(String defaultDate) {
        this.defaultDate = defaultDate;
    }

    /**
     * Lazy like getValues; a caller that only reads can treat an entry without "sub_category" as
     * having zero children instead of checking for null.
     */
    public List<ListDialogResponse> getSubCategory() {
        if (null == subCategory) {
            subCategory = new ArrayList<>();
        }
        return subCategory;
    }

    public void setSubCategory(List<ListDialogResponse> subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Returned without any PojoUtils call, so this can be null when the payload lacked
     * "claim_policy_details", and callers must check before dereferencing.
     */
    public ClaimPolicyDetails getClaimPolicyDetails() {
        return claimPolicyDetails;
    }

    public void setClaimPolicyDetails(ClaimPolicyDetails claimPolicyDetails) {
        this.claimPolicyDetails = claimPolicyDetails;
    }

    public Integer getApprovalWorkflowId() {
        return PojoUtils.checkResultAsInt(approvalWorkflowId);
    }

    public void setApprovalWorkflowId(Integer approvalWorkflowId) {
        this.approvalWorkflowId = approvalWorkflowId;
    }

    /**
     * Creates and keeps an empty list when "category_workflow_ids" was absent, so iteration over
     * the result never meets null.
     */
    public List<Integer> getCategoryWorkflowIds() {
        if (categoryWorkflowIds == null)
            categoryWorkflowIds = new ArrayList<>();
        return categoryWorkflowIds;
    }

    public void setCategoryWorkflowIds(List<Integer> categoryWorkflowIds) {
        this.categoryWorkflowIds = categoryWorkflowIds;
    }

    public Integer getWorkFromHomeFlag() {
        return PojoUtils.checkResultAsInt(workFromHomeFlag);
    }

    public void setWorkFromHomeFlag(Integer workFromHomeFlag) {
        this.workFromHomeFlag = workFromHomeFlag;
    }

    public Integer getOptionsFlag() {
        return PojoUtils.checkResultAsInt(optionsFlag);
    }

    public void setOptionsFlag(Integer optionsFlag) {
        this.optionsFlag = optionsFlag;
    }

    public String getAdditionalName() {
        return PojoUtils.checkResult(additionalName);
    }

    public void setAdditionalName(String additionalName) {
        this.additionalName = additionalName;
    }

    public String getCode() {
        return PojoUtils.checkResult(code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Integer getVersion() {
        return PojoUtils.checkResultAsInt(version);
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getSectionSubmit() {
        return PojoUtils.checkResultAsInt(sectionSubmit);
    }

    public void setSectionSubmit(Integer sectionSubmit) {
        this.sectionSubmit = sectionSubmit;
    }

    /**
     * Lazily supplies an empty list of SurveyClaimFields; the list is stored on this entry, so
     * items added through it are kept.
     */
    public List<SurveyClaimFields> getQuestions() {
        if (questions == null)
            questions = new ArrayList<>();
        return questions;
    }

    public void setQuestions(List<SurveyClaimFields> questions) {
        this.questions = questions;
    }


    /**
     * The field is declared further down the class, which Java allows for instance fields used
     * inside methods, so the getter works regardless of declaration order.
     */
    public Integer getGraceTimeForEarlyCheckIn() {
        return PojoUtils.checkResultAsInt(graceTimeForEarlyCheckIn);
    }

    public void setGraceTimeForEarlyCheckIn(Integer graceTimeForEarlyCheckIn) {
        this.graceTimeForEarlyCheckIn = graceTimeForEarlyCheckIn;
    }

    /**
     * Read from "grace_time_for_early_checkin" and returned through checkResultAsInt like the
     * other integer fields.
     */
    @SerializedName("grace_time_for_early_checkin")
    @Expose
    private Integer graceTimeForEarlyCheckIn;

    @SerializedName("shift_time")
    @Expose
    private String shiftTime;

    /**
     * Returns "shift_time" through checkResult, the same String normalization used by startTime
     * and endTime.
     */
    public String getShiftTime() {
        return PojoUtils.checkResult(shiftTime);
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    @SerializedName("short_code")
    @Expose
    private String shortCode;

    /**
     * Returns "short_code" through checkResult; setShortCode stores the value unchanged, so any
     * normalization happens only on read.
     */
    public String getShortCode() {
        return PojoUtils.checkResult(shortCode);
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

}
