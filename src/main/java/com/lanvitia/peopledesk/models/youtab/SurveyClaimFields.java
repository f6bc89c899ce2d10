/*
 * Describes one question or form field sent by the server: Gson fills the annotated members from a
 * JSON object, and the members without annotations hold values the app sets after parsing, such as
 * validation state, date ranges and display text. Many keys accept two or three JSON spellings
 * through alternate names, so objects from differently shaped responses fill the same members.
 * Most getters pass the stored value through a PojoUtils helper instead of returning it raw. Each
 * list getter creates and keeps an empty list on first access, so callers can read or append to it
 * without a null check.
 */
package com.lanvitia.peopledesk.models.youtab;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class is Serializable, Java serialization writes every non-transient field. Every
 * object reachable from them, including whatever sits in answers and in values, must therefore be
 * serializable as well for writing to succeed.
 */
public class SurveyClaimFields implements Serializable {

    /**
     * Declared as Object so the answer can take any JSON shape. With default Gson settings a
     * string arrives as String, a number as Double (5 becomes 5.0), an array as a List and an
     * object as a Map, so readers must check the runtime type. Either the key answers or answer
     * fills it, and Gson writes it back as answers.
     */
    @SerializedName(value = "answers", alternate = "answer")
    @Expose
    private Object answers;
    @SerializedName("read_only_flag")
    @Expose
    private Integer readOnlyFlag;
    @SerializedName("service_call_flag")
    @Expose
    private Integer serviceCallFlag;
    @SerializedName("dependent_field_name")
    @Expose
    private String dependentFieldName;
    /**
     * Read through a getter that creates an empty list when none was sent, so a missing key, a
     * JSON null and an empty JSON array all look the same to callers.
     */
    @SerializedName("dependent_api_fields")
    @Expose
    private List<String> dependentApiFields;
    @SerializedName("refer_flag")
    @Expose
    private Integer referFlag;
    @SerializedName("is_flexi_field")
    @Expose
    private Integer isFlexiField;
    @SerializedName("is_amount_editable_flag")
    @Expose
    private Integer isAmountEditableFlag;
    /**
     * Has neither annotation, so a Gson instance that excludes fields without Expose skips it, and
     * any other Gson instance reads and writes it under its Java name. Unlike the boxed fields it
     * defaults to 0.0, and its getter returns it unchanged.
     */
    private double perKmDayBillCost;
    public double getPerKmDayBillCost() {
        return perKmDayBillCost;
    }

    public void setPerKmDayBillCost(double perKmDayBillCost) {
        this.perKmDayBillCost = perKmDayBillCost;
    }
    @SerializedName("refer_url")
    @Expose
    private String referUrl;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("disabled")
    @Expose
    private Integer disabled;
    @SerializedName("field_name")
    @Expose
    private String fieldName;
    /**
     * Any of the three keys fills this member. If one JSON object carries more than one of them,
     * Gson keeps the value it processes last, and serialization writes only the key mandatory. For
     * example, {"field_mandatory":1} and {"mandatory_flag":1} both leave this member at 1.
     */
    @SerializedName(value = "mandatory", alternate = {"field_mandatory", "mandatory_flag"})
    @Expose
    private Integer mandatory;
    @SerializedName("is_conditional")
    @Expose
    private Integer isConditional;
    @SerializedName("max")
    @Expose
    private String max;
    @SerializedName("min")
    @Expose
    private String min;
    @SerializedName(value = "placeholder", alternate = "field_placeholder")
    @Expose
    private String placeholder;
    @SerializedName("pdf_flag")
    @Expose
    private Integer pdfFlag;
    /**
     * The pairs question_id/field_id, title/field_label, type/field_type, input_key/field_key and
     * placeholder/field_placeholder let the same class read either naming scheme. An object that
     * mixes both schemes is read as well.
     */
    @SerializedName(value = "question_id", alternate = "field_id")
    @Expose
    private Integer questionId;
    @SerializedName("sub_title")
    @Expose
    private String subTitle;
    @SerializedName(value = "title", alternate = "field_label")
    @Expose
    private String title;
    @SerializedName(value = "type", alternate = "field_type")
    @Expose
    private String type;
    @SerializedName("values")
    @Expose
    private List<ListDialogResponse> values;
    @SerializedName(value = "input_key", alternate = "field_key")
    @Expose
    private String inputKey;
    /**
     * The Java name differs from the JSON key: this member is filled from chat_type and written
     * back under that key.
     */
    @SerializedName("chat_type")
    @Expose
    private String forType;
    @SerializedName("amount_approval")
    @Expose
    private Integer amountApproval;
    @SerializedName("approved_amount")
    @Expose
    private String approvedAmount;
    @SerializedName("approved_amount_comment")
    @Expose
    private String approvedAmountComment;
    @SerializedName("location_flag")
    @Expose
    private Integer locationFlag;
    @SerializedName("tool_tip_flag")
    @Expose
    private Integer toolTipFlag;
    @SerializedName("tool_tip_text")
    @Expose
    private String toolTipText;
    @SerializedName("is_edit_flag")
    @Expose
    private Integer isEditFlag;
    @SerializedName("proof_required")
    @Expose
    private Integer proofRequired;
    @SerializedName("proof_attachments")
    @Expose
    private List<String> proofAttachments;
    @SerializedName("basic_field")
    @Expose
    private Integer basicField;
    @SerializedName("hint_message")
    @Expose
    private String hintMessage;
    /**
     * From here on the members carry no Gson annotations and have no JSON key of their own. A Gson
     * instance that does not filter on Expose still reads and writes them under their Java names,
     * while one that does filter leaves them at their initial values.
     */
    private Integer questionIdPosition;
    /**
     * Starts at 0.0 rather than null. Gson keeps that value while parsing, because the class has a
     * no-argument constructor that runs the initializers.
     */
    private Double calculateDropdown = 0.0;
    private String expenseFromDate;
    private String expenseToDate;
    private Double answerMaxClaimAmount;
    /**
     * Boxed but initialized to false, so getValidated returns false until a setter runs. It can
     * still become null through setValidated(null), and unboxing that result would then throw.
     */
    private Boolean isValidated = false;
    private boolean isHideNeeded = false;
    private String fromDetails;
    private String fromEndDetails;
    private String toDetails;
    private String toEndDetails;
    private String totalKmTravelled;
    private String perKmCost;
    private Integer keyValue;
    /**
     * Primitive int, so it is 0 until set; getValueSize still boxes it and passes it through the
     * integer helper.
     */
    private int valueSize;
    private String overlayFlag;
    private String lastFlag;
    private String displayAnswer;

    /**
     * Like most getters below, this returns the field through a PojoUtils helper, so callers see
     * the helper's result rather than the field itself. The setter stores exactly what it
     * receives, null included.
     */
    public Integer getIsFlexiField() {
        return PojoUtils.checkResultAsInt(isFlexiField);
    }

    public void setIsFlexiField(Integer isFlexiField) {
        this.isFlexiField = isFlexiField;
    }

    public String getDependentFieldName() {
        return PojoUtils.checkResult(dependentFieldName);
    }

    public void setDependentFieldName(String dependentFieldName) {
        this.dependentFieldName = dependentFieldName;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null, so the returned list is the
     * object's own: adding to it changes this field. After setDependentApiFields(null), the next
     * call makes a fresh empty list.
     */
    public List<String> getDependentApiFields() {
        if (dependentApiFields == null) {
            dependentApiFields = new ArrayList<>();
        }
        return dependentApiFields;
    }

    public void setDependentApiFields(List<String> dependentApiFields) {
        this.dependentApiFields = dependentApiFields;
    }

    public String getExpenseFromDate() {
        return PojoUtils.checkResult(expenseFromDate);
    }

    public void setExpenseFromDate(String expenseFromDate) {
        this.expenseFromDate = expenseFromDate;
    }

    public String getExpenseToDate() {
        return PojoUtils.checkResult(expenseToDate);
    }

    public void setExpenseToDate(String expenseToDate) {
        this.expenseToDate = expenseToDate;
    }

    public Integer getIsAmountEditableFlag() {
        return PojoUtils.checkResultAsInt(isAmountEditableFlag);
    }

    public void setIsAmountEditableFlag(Integer isAmountEditableFlag) {
        this.isAmountEditableFlag = isAmountEditableFlag;
    }

    public Double getAnswerMaxClaimAmount() {
        return PojoUtils.checkResultAsDouble(answerMaxClaimAmount);
    }

    public void setAnswerMaxClaimAmount(Double answerMaxClaimAmount) {
        this.answerMaxClaimAmount = answerMaxClaimAmount;
    }

    public Integer getIsEditFlag() {
        return PojoUtils.checkResultAsInt(isEditFlag);
    }

    public void setIsEditFlag(Integer isEditFlag) {
        this.isEditFlag = isEditFlag;
    }

    /**
     * Reads the primitive field directly, without a helper, so it stays false until
     * setHideNeeded(true) is called.
     */
    public boolean isHideNeeded() {
        return isHideNeeded;
    }

    public void setHideNeeded(boolean hideNeeded) {
        isHideNeeded = hideNeeded;
    }

    public Integer getQuestionIdPosition() {
        return PojoUtils.checkResultAsInt(questionIdPosition);
    }

    public void setQuestionIdPosition(Integer questionIdPosition) {
        this.questionIdPosition = questionIdPosition;
    }

    public String getForType() {
        return PojoUtils.checkResult(forType);
    }

    public void setForType(String forType) {
        this.forType = forType;
    }
    //for mandatory conflict we use @alternate

    public String getInputKey() {
        return PojoUtils.checkResult(inputKey);
    }

    public void setInputKey(String inputKey) {
        this.inputKey = inputKey;
    }

    public String getReferUrl() {
        return PojoUtils.checkResult(referUrl);
    }

    public void setReferUrl(String referUrl) {
        this.referUrl = referUrl;
    }

    public Integer getReferFlag() {
        return PojoUtils.checkResultAsInt(referFlag);
    }

    public void setReferFlag(Integer referFlag) {
        this.referFlag = referFlag;
    }

    public Integer getDisabled() {
        return PojoUtils.checkResultAsInt(disabled);
    }

    public void setDisabled(Integer disabled) {
        this.disabled = disabled;
    }

    public Integer getServiceCallFlag() {
        return PojoUtils.checkResultAsInt(serviceCallFlag);
    }

    public void setServiceCallFlag(Integer serviceCallFlag) {
        this.serviceCallFlag = serviceCallFlag;
    }

    public Double getCalculateDropdown() {
        return PojoUtils.checkResultAsDouble(calculateDropdown);
    }

    public void setCalculateDropdown(Double calculateDropdown) {
        this.calculateDropdown = calculateDropdown;
    }

    /**
     * The getter and setter drop the s of the field name but read and write the same answers
     * member. The getter passes the value through checkObject rather than returning it raw.
     */
    public Object getAnswer() {
        return PojoUtils.checkObject(answers);
    }

    public void setAnswer(Object answers) {
        this.answers = answers;
    }

    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFieldName() {
        return PojoUtils.checkResult(fieldName);
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFromDetails() {
        return PojoUtils.checkResult(fromDetails);
    }

    public void setFromDetails(String fromDetails) {
        this.fromDetails = fromDetails;
    }

    public String getFromEndDetails() {
        return PojoUtils.checkResult(fromEndDetails);
    }

    public void setFromEndDetails(String fromEndDetails) {
        this.fromEndDetails = fromEndDetails;
    }

    public Integer getMandatory() {
        return PojoUtils.checkResultAsInt(mandatory);
    }

    public void setMandatory(Integer mandatory) {
        this.mandatory = mandatory;
    }

    public String getMax() {
        return PojoUtils.checkResult(max);
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getMin() {
        return PojoUtils.checkResult(min);
    }

    public void setMin(String min) {
        this.min = min;
    }

    public Integer getPdfFlag() {
        return PojoUtils.checkResultAsInt(pdfFlag);
    }

    public void setPdfFlag(Integer pdfFlag) {
        this.pdfFlag = pdfFlag;
    }

    public String getPlaceholder() {
        return PojoUtils.checkResult(placeholder);
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public Integer getQuestionId() {
        return PojoUtils.checkResultAsInt(questionId);
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getSubTitle() {
        return PojoUtils.checkResult(subTitle);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToDetails() {
        return PojoUtils.checkResult(toDetails);
    }

    public void setToDetails(String toDetails) {
        this.toDetails = toDetails;
    }

    public String getToEndDetails() {
        return PojoUtils.checkResult(toEndDetails);
    }

    public void setToEndDetails(String toEndDetails) {
        this.toEndDetails = toEndDetails;
    }

    public String getType() {
        return PojoUtils.checkResult(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same lazy pattern as getDependentApiFields: a missing values key yields an empty list that
     * is then stored, so callers that append options modify this object.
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

    /**
     * Returns the boxed field raw, unlike most getters in this class.
     */
    public Boolean getValidated() {
        return isValidated;
    }

    public void setValidated(Boolean validated) {
        isValidated = validated;
    }

    public Integer getKeyValue() {
        return PojoUtils.checkResultAsInt(keyValue);
    }

    public void setKeyValue(Integer keyValue) {
        this.keyValue = keyValue;
    }

    public Integer getLocationFlag() {
        return PojoUtils.checkResultAsInt(locationFlag);
    }

    public void setLocationFlag(Integer locationFlag) {
        this.locationFlag = locationFlag;
    }

    public Integer getReadOnlyFlag() {
        return PojoUtils.checkResultAsInt(readOnlyFlag);
    }

    public void setReadOnlyFlag(Integer readOnlyFlag) {
        this.readOnlyFlag = readOnlyFlag;
    }

    public Integer getToolTipFlag() {
        return PojoUtils.checkResultAsInt(toolTipFlag);
    }

    public void setToolTipFlag(Integer toolTipFlag) {
        this.toolTipFlag = toolTipFlag;
    }

    public String getToolTipText() {
        return PojoUtils.checkResult(toolTipText);
    }

    public void setToolTipText(String toolTipText) {
        this.toolTipText = toolTipText;
    }

    /**
     * Both lastFlag and overlayFlag go through checkResultFlag, a different helper from the
     * checkResult used by the other String getters, so changes to checkResult do not affect these
     * two.
     */
    public String getLastFlag() {
        return PojoUtils.checkResultFlag(lastFlag);
    }

    public void setLastFlag(String lastFlag) {
        this.lastFlag = lastFlag;
    }

    /**
     * The int field is boxed to pass into checkResultAsInt, and the helper's Integer result is
     * unboxed to the int return type.
     */
    public int getValueSize() {
        return PojoUtils.checkResultAsInt(valueSize);
    }

    public void setValueSize(int valueSize) {
        this.valueSize = valueSize;
    }

    public String getDisplayAnswer() {
        return PojoUtils.checkResult(displayAnswer);
    }

    public void setDisplayAnswer(String displayAnswer) {
        this.displayAnswer = displayAnswer;
    }

    public String getOverlayFlag() {
        return PojoUtils.checkResultFlag(overlayFlag);
    }

    public void setOverlayFlag(String overlayFlag) {
        this.overlayFlag = overlayFlag;
    }

    public Integer getProofRequired() {
        return PojoUtils.checkResultAsInt(proofRequired);
    }

    public void setProofRequired(Integer proofRequired) {
        this.proofRequired = proofRequired;
    }

    /**
     * Same lazy empty-list pattern, so a field with no proof_attachments key still returns a
     * stored list that callers can append to.
     */
    public List<String> getProofAttachments() {
        if (proofAttachments == null) {
            proofAttachments = new ArrayList<>();
        }
        return proofAttachments;
    }

    public void setProofAttachments(List<String> proofAttachments) {
        this.proofAttachments = proofAttachments;
    }

    public Integer getAmountApproval() {
        return PojoUtils.checkResultAsInt(amountApproval);
    }

    public void setAmountApproval(Integer amountApproval) {
        this.amountApproval = amountApproval;
    }

    /**
     * Values such as approvedAmount, perKmCost, totalKmTravelled, max and min are held as Strings,
     * so any comparison or arithmetic needs the caller to parse them first.
     */
    public String getApprovedAmount() {
        return PojoUtils.checkResult(approvedAmount);
    }

    public void setApprovedAmount(String approvedAmount) {
        this.approvedAmount = approvedAmount;
    }

    public String getApprovedAmountComment() {
        return PojoUtils.checkResult(approvedAmountComment);
    }

    public void setApprovedAmountComment(String approvedAmountComment) {
        this.approvedAmountComment = approvedAmountComment;
    }

    public String getPerKmCost() {
        return PojoUtils.checkResult(perKmCost);
    }

    public void setPerKmCost(String perKmCost) {
        this.perKmCost = perKmCost;
    }

    public String getTotalKmTravelled() {
        return PojoUtils.checkResult(totalKmTravelled);
    }

    public void setTotalKmTravelled(String totalKmTravelled) {
        this.totalKmTravelled = totalKmTravelled;
    }

    public Integer getBasicField() {
        return PojoUtils.checkResultAsInt(basicField);
    }

    public void setBasicField(Integer basicField) {
        this.basicField = basicField;
    }

    public Integer getIsConditional() {
        return PojoUtils.checkResultAsInt(isConditional);
    }

    public void setIsConditional(Integer isConditional) {
        this.isConditional = isConditional;
    }

    public String getHintMessage() {
        return PojoUtils.checkResult(hintMessage);
    }

    public void setHintMessage(String hintMessage) {
        this.hintMessage = hintMessage;
    }
}
