/*
 * Models a work-profile JSON payload for Gson: the response holds sections, display conditions, a
 * status flag, a score and a hint. Each SectionDetail carries a flat list of SectionInnerData
 * entries and grouped lists of them. Each SectionInnerData nests further entries through its
 * values and form fields lists, forming a tree. FormDisplayCond entries pair a form type with
 * DependentFormFields rules and a MobileDisplay of form keys. List getters replace a null field
 * with a stored empty list, and scalar getters pass values through PojoUtils.
 */
package com.lanvitia.peopledesk.models.workProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkProfileResponse {

    @SerializedName("SectionDetail")
    @Expose
    private List<SectionDetail> sectionDetail = null;
    @SerializedName("FormDisplayCond")
    @Expose
    private List<FormDisplayCond> formDisplayCond = null;
    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("profile_score")
    @Expose
    private int profileScore;
    @SerializedName("hint_text")
    @Expose
    private String hintText;

    /**
     * When the field is null, for example because the JSON has no FormDisplayCond key, this
     * creates and stores an empty list. Items a caller adds to the returned list therefore persist
     * on this object for later calls.
     */
    public List<FormDisplayCond> getFormDisplayCond() {
        if (formDisplayCond == null){
            formDisplayCond = new ArrayList<>();
        }
        return formDisplayCond;
    }

    /**
     * Accepts null; the next getFormDisplayCond call then replaces it with a new empty list.
     */
    public void setFormDisplayCond(List<FormDisplayCond> formDisplayCond) {
        this.formDisplayCond = formDisplayCond;
    }

    /**
     * Same lazy pattern: with SectionDetail absent from the JSON, the first call stores a new
     * ArrayList and a second call returns that same list rather than another one.
     */
    public List<SectionDetail> getSectionDetail() {
        if (sectionDetail == null){
            sectionDetail = new ArrayList<>();
        }
        return sectionDetail;
    }

    public void setSectionDetail(List<SectionDetail> sectionDetail) {
        this.sectionDetail = sectionDetail;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the value through PojoUtils.checkResultAsInt rather than directly. When the JSON
     * lacks profile_score, the primitive field holds Java's default 0 going in.
     */
    public int getProfileScore() {
        return PojoUtils.checkResultAsInt(profileScore);
    }

    /**
     * Stores the raw int; only the getter applies PojoUtils.checkResultAsInt.
     */
    public void setProfileScore(int profileScore) {
        this.profileScore = profileScore;
    }

    /**
     * The stored hintText, which may be null when the key is missing, goes through
     * PojoUtils.checkResult, so callers see that helper's result rather than the field itself.
     */
    public String getHintText() {
        return PojoUtils.checkResult(hintText);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    /**
     * One display-condition rule for a form type, with dependent fields to show and to hide plus
     * mobile form keys. As a non-static inner class, its instances are tied by the language to an
     * enclosing WorkProfileResponse.
     */
    public class FormDisplayCond{

        @SerializedName("form_type_id")
        @Expose
        private String formTypeId;
        /**
         * This list and dependentHideFormFields share the DependentFormFields element type but are
         * read from different JSON keys.
         */
        @SerializedName("dependent_form_fields")
        @Expose
        private List<DependentFormFields> dependentFormFields;
        @SerializedName("is_new")
        @Expose
        private String isNew;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Read from mobile_display as a nested object; getMobileDisplay supplies an empty one when
         * it is absent.
         */
        @SerializedName("mobile_display")
        @Expose
        private MobileDisplay mobileDisplay;

        @SerializedName("dependent_hide_form_fields")
        @Expose
        private List<DependentFormFields> dependentHideFormFields;



        /**
         * Creates an empty MobileDisplay whose getters then receive null fields. No explicit outer
         * reference is needed because the enclosing WorkProfileResponse instance is used
         * implicitly from inside this inner class.
         */
        public MobileDisplay getMobileDisplay() {
            if (mobileDisplay == null){
                mobileDisplay = new MobileDisplay();
            }
            return mobileDisplay;
        }

        public void setMobileDisplay(MobileDisplay mobileDisplay) {
            this.mobileDisplay = mobileDisplay;
        }

        /**
         * Replaces a null field with a stored empty list, so rules read from dependent_form_fields
         * and rules added by callers end up in one shared list.
         */
        public List<DependentFormFields> getDependentFormFields() {
            if(dependentFormFields == null){
                dependentFormFields = new ArrayList<>();
            }
            return dependentFormFields;
        }

        public void setDependentFormFields(List<DependentFormFields> dependentFormFields) {
            this.dependentFormFields = dependentFormFields;
        }

        /**
         * Every String getter in this class routes its field through PojoUtils.checkResult, so a
         * missing JSON key reaches that helper as null.
         */
        public String getFormTypeId() {
            return PojoUtils.checkResult(formTypeId);
        }

        public void setFormTypeId(String formTypeId) {
            this.formTypeId = formTypeId;
        }

        public String getIsNew() {
            return PojoUtils.checkResult(isNew);
        }

        public void setIsNew(String isNew) {
            this.isNew = isNew;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Created lazily like getDependentFormFields. The two lists are separate objects, so
         * adding to one does not affect the other.
         */
        public List<DependentFormFields> getDependentHideFormFields() {
            if (dependentHideFormFields == null){
                dependentHideFormFields = new ArrayList<>();
            }
            return dependentHideFormFields;
        }

        public void setDependentHideFormFields(List<DependentFormFields> dependentHideFormFields) {
            this.dependentHideFormFields = dependentHideFormFields;
        }
    }

    /**
     * A dependency rule between form field keys, read as from/to keys, a hide key and a show key
     * each with its value, and a list of keys to clear.
     */
    public class DependentFormFields{
        @SerializedName("from_key")
        @Expose
        private String fromKey;
        @SerializedName("to_key")
        @Expose
        private String toKey;
        @SerializedName("hide_key")
        @Expose
        private String hideKey;
        @SerializedName("hide_key_value")
        @Expose
        private String hideKeyValue;
        @SerializedName("show_key")
        @Expose
        private String showKey;
        @SerializedName("show_key_value")
        @Expose
        private String showKeyValue;
        /**
         * Kept as a list of keys rather than a single string; its getter never returns null.
         */
        @SerializedName("clear_form_field_key")
        @Expose
        private List<String> clearFormFieldKey;

        public String getShowKeyValue() {
            return PojoUtils.checkResult(showKeyValue);
        }

        public void setShowKeyValue(String showKeyValue) {
            this.showKeyValue = showKeyValue;
        }

        public String getShowKey() {
            return PojoUtils.checkResult(showKey);
        }

        public void setShowKey(String showKey) {
            this.showKey = showKey;
        }

        public String getHideKeyValue() {
            return PojoUtils.checkResult(hideKeyValue);
        }

        public void setHideKeyValue(String hideKeyValue) {
            this.hideKeyValue = hideKeyValue;
        }

        public String getHideKey() {
            return PojoUtils.checkResult(hideKey);
        }

        public void setHideKey(String hideKey) {
            this.hideKey = hideKey;
        }

        public String getFromKey() {
            return PojoUtils.checkResult(fromKey);
        }

        public void setFromKey(String fromKey) {
            this.fromKey = fromKey;
        }

        public String getToKey() {
            return PojoUtils.checkResult(toKey);
        }

        public void setToKey(String toKey) {
            this.toKey = toKey;
        }

        /**
         * With clear_form_field_key absent or null in the JSON, the first call stores an empty
         * ArrayList, so a loop over the result runs zero times instead of failing.
         */
        public List<String> getClearFormFieldKey() {
            if (clearFormFieldKey == null){
                clearFormFieldKey = new ArrayList<>();
            }
            return clearFormFieldKey;
        }

        public void setClearFormFieldKey(List<String> clearFormFieldKey) {
            this.clearFormFieldKey = clearFormFieldKey;
        }
    }


    /**
     * Holds three form-key strings read from form_key, add_form_key and remove_form_key.
     * FormDisplayCond.getMobileDisplay creates an empty one when the JSON omits it.
     */
    public class MobileDisplay{
        @SerializedName("form_key")
        @Expose
        private String formKey;

        @SerializedName("add_form_key")
        @Expose
        private String addFormKey;

        @SerializedName("remove_form_key")
        @Expose
        private String removeFormKey;

        public String getAddFormKey() {
            return PojoUtils.checkResult(addFormKey);
        }

        public void setAddFormKey(String addFormKey) {
            this.addFormKey = addFormKey;
        }

        public String getRemoveFormKey() {
            return PojoUtils.checkResult(removeFormKey);
        }

        public void setRemoveFormKey(String removeFormKey) {
            this.removeFormKey = removeFormKey;
        }

        public String getFormKey() {
            return PojoUtils.checkResult(formKey);
        }

        public void setFormKey(String formKey) {
            this.formKey = formKey;
        }
    }


    /**
     * A profile section whose entries arrive either as a flat SectionInnerData list or as
     * SectionInnerGroupData, a list of groups where each group is itself a list of entries.
     */
    public class SectionDetail {

        @SerializedName("SectionType")
        @Expose
        private String SectionType;

        @SerializedName("SectionId")
        @Expose
        private String sectionId;

        @SerializedName("SectionImage")
        @Expose
        private String sectionImage;

        @SerializedName("SectionName")
        @Expose
        private String sectionName;

        /**
         * The field shares its name with the SectionInnerData class. Java keeps type and variable
         * names in separate namespaces, so List<SectionInnerData> still names the class.
         */
        @SerializedName("SectionInnerData")
        @Expose
        private List<SectionInnerData> SectionInnerData = null;

        /**
         * Nested lists: JSON [[a,b],[c]] becomes two groups, the first with two entries and the
         * second with one. The getter only guards the outer list, so a null inner group from the
         * JSON stays null.
         */
        @SerializedName("SectionInnerGroupData")
        @Expose
        private List<List<SectionInnerData>> SectionInnerGroupData = null;

        private String sectionExpandFlag;

        private String sectionNewFlag;

        private String sectionDesc;

        private String hintText;


        public String getSectionType() {
            return PojoUtils.checkResult(SectionType);
        }

        /**
         * The parameter is lowercase while the field is capitalized, so the assignment reaches the
         * field without this.
         */
        public void setSectionType(String sectionType) {
            SectionType = sectionType;
        }

        public String getSectionName() {
            return PojoUtils.checkResult(sectionName);
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public String getSectionImage() {
            return PojoUtils.checkResult(sectionImage);
        }

        public void setSectionImage(String sectionImage) {
            this.sectionImage = sectionImage;
        }

        public String getSectionId() {
            return PojoUtils.checkResult(sectionId);
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        /**
         * Returns the stored list itself. A missing SectionInnerData key yields an empty list that
         * is kept, independent of the group view.
         */
        public List<SectionInnerData> getSectionInnerData() {
            if (SectionInnerData == null) {
                SectionInnerData = new ArrayList<>();
            }
            return SectionInnerData;
        }

        /**
         * Here the parameter has the field's exact name and shadows it, so this. is required.
         * Dropping it would assign the parameter to itself and leave the field unchanged.
         */
        public void setSectionInnerData(List<SectionInnerData> SectionInnerData) {
            this.SectionInnerData = SectionInnerData;
        }

        public String getSectionExpandFlag() {
            return PojoUtils.checkResult(sectionExpandFlag);
        }

        public void setSectionExpandFlag(String sectionExpandFlag) {
            this.sectionExpandFlag = sectionExpandFlag;
        }

        /**
         * Only the outer list is created when null; each inner group still has to be checked by
         * the caller.
         */
        public List<List<SectionInnerData>> getSectionInnerGroupData() {
            if (SectionInnerGroupData == null){
                SectionInnerGroupData = new ArrayList<>();
            }
            return SectionInnerGroupData;
        }

        public void setSectionInnerGroupData(List<List<SectionInnerData>> sectionInnerGroupData) {
            SectionInnerGroupData = sectionInnerGroupData;
        }

        public String getSectionNewFlag() {
            return PojoUtils.checkResult(sectionNewFlag);
        }

        public void setSectionNewFlag(String sectionNewFlag) {
            this.sectionNewFlag = sectionNewFlag;
        }

        public String getSectionDesc() {
            return PojoUtils.checkResult(sectionDesc);
        }

        public void setSectionDesc(String sectionDesc) {
            this.sectionDesc = sectionDesc;
        }

        public String getHintText() {
            return PojoUtils.checkResult(hintText);
        }

        public void setHintText(String hintText) {
            this.hintText = hintText;
        }
    }

    /**
     * One form entry. Its values and formFields lists hold further SectionInnerData, so entries
     * nest to any depth, and code walking a section has to recurse through both lists.
     */
    public class SectionInnerData{
        @SerializedName("FormId")
        @Expose
        private String formId;

        @SerializedName("FormFieldType")
        @Expose
        private String formFieldType;

        @SerializedName("FormFieldKey")
        @Expose
        private String formFieldKey;

        @SerializedName("Answer")
        @Expose
        private String answer;

        @SerializedName("FetchTableId")
        @Expose
        private String fetchTableId;

        @SerializedName("RequiredFlag")
        @Expose
        private String requiredFlag;

        @SerializedName("FormSubText")
        @Expose
        private String formSubText;

        @SerializedName("MinValue")
        @Expose
        private String minValue;

        @SerializedName("MaxValue")
        @Expose
        private String maxValue;


        @SerializedName("FormTableName")
        @Expose
        private String FormTableName;

        @SerializedName("FormHintName")
        @Expose
        private String FormHintName;


        @SerializedName("FormLabelName")
        @Expose
        private String FormLabelName;

        @SerializedName("DisplayUrl")
        @Expose
        private String displayUrl;

        @SerializedName("FormAlertName")
        @Expose
        private String FormAlertName;

        @SerializedName("Externalurl")
        @Expose
        private String externalurl;

        /**
         * Both nested lists stay null until set or first read, and each getter then stores an
         * empty list. For example, an entry with only FormFields in its JSON returns an empty
         * values list alongside its parsed formFields.
         */
        @SerializedName("Values")
        @Expose
        private List<SectionInnerData> values = null;
        @SerializedName("FormFields")
        @Expose
        private List<SectionInnerData> formFields = null;


        @SerializedName("DocumentName")
        @Expose
        private String DocumentName;

        @SerializedName("DocumentDate")
        @Expose
        private String DocumentDate;

        @SerializedName("DocumentUrl")
        @Expose
        private String DocumentUrl;

        @SerializedName("Action")
        @Expose
        private String Action;

        @SerializedName("FormKey")
        @Expose
        private String formKey;

        @SerializedName("Selected")
        @Expose
        private String selected;


        @SerializedName("VerifiedFlag")
        @Expose
        private String verifiedFlag;

        private String displayAnswer;

        private String alertFlag;

        private String alertText;

        /**
         * A primitive, so it starts at 0 and cannot be null; getProgress passes it through
         * PojoUtils.checkResultAsInt.
         */
        private int progress;



        /**
         * Every String getter in this class sends the stored value, possibly null, through
         * PojoUtils.checkResult, so callers receive that helper's output rather than the raw
         * field.
         */
        public String getFormId() {
            return PojoUtils.checkResult(formId);
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getFormFieldType() {
            return PojoUtils.checkResult(formFieldType);
        }

        public void setFormFieldType(String formFieldType) {
            this.formFieldType = formFieldType;
        }

        public String getFormFieldKey() {
            return PojoUtils.checkResult(formFieldKey);
        }

        public void setFormFieldKey(String formFieldKey) {
            this.formFieldKey = formFieldKey;
        }

        public String getAnswer() {
            return PojoUtils.checkResult(answer);
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getFetchTableId() {
            return PojoUtils.checkResult(fetchTableId);
        }

        public void setFetchTableId(String fetchTableId) {
            this.fetchTableId = fetchTableId;
        }

        public String getRequiredFlag() {
            return PojoUtils.checkResult(requiredFlag);
        }

        public void setRequiredFlag(String requiredFlag) {
            this.requiredFlag = requiredFlag;
        }

        public String getFormSubText() {
            return PojoUtils.checkResult(formSubText);
        }

        public void setFormSubText(String formSubText) {
            this.formSubText = formSubText;
        }

        public String getMinValue() {
            return PojoUtils.checkResult(minValue);
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getMaxValue() {
            return PojoUtils.checkResult(maxValue);
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getFormTableName() {
            return PojoUtils.checkResult(FormTableName);
        }

        public void setFormTableName(String formTableName) {
            FormTableName = formTableName;
        }

        public String getFormHintName() {
            return PojoUtils.checkResult(FormHintName);
        }

        public void setFormHintName(String formHintName) {
            this.FormHintName = formHintName;
        }

        public String getFormLabelName() {
            return PojoUtils.checkResult(FormLabelName);
        }

        public void setFormLabelName(String formLabelName) {
            FormLabelName = formLabelName;
        }

        public String getDisplayUrl() {
            return PojoUtils.checkResult(displayUrl);
        }

        public void setDisplayUrl(String displayUrl) {
            this.displayUrl = displayUrl;
        }

        public String getFormAlertName() {
            return PojoUtils.checkResult(FormAlertName);
        }

        public void setFormAlertName(String formAlertName) {
            FormAlertName = formAlertName;
        }

        public String getExternalurl() {
            return PojoUtils.checkResult(externalurl);
        }

        public void setExternalurl(String externalurl) {
            this.externalurl = externalurl;
        }

        /**
         * Returns the stored list, not a copy, so a caller that adds or removes items changes this
         * entry in place. A null from the JSON becomes a fresh empty list on the first call.
         */
        public List<SectionInnerData> getValues() {
            if (values == null){
                values = new ArrayList<>();
            }
            return values;
        }

        public void setValues(List<SectionInnerData> values) {
            this.values = values;
        }

        /**
         * Same contract as getValues: the first call on a null field stores a new ArrayList, and
         * later calls return that same instance.
         */
        public List<SectionInnerData> getFormFields() {
            if (formFields == null){
                formFields = new ArrayList<>();
            }
            return formFields;
        }

        public void setFormFields(List<SectionInnerData> formFields) {
            this.formFields = formFields;
        }

        public String getDocumentName() {
            return PojoUtils.checkResult(DocumentName);
        }

        public void setDocumentName(String documentName) {
            DocumentName = documentName;
        }

        public String getDocumentDate() {
            return PojoUtils.checkResult(DocumentDate);
        }

        public void setDocumentDate(String documentDate) {
            DocumentDate = documentDate;
        }

        public String getAction() {
            return PojoUtils.checkResult(Action);
        }

        public void setAction(String action) {
            Action = action;
        }

        public String getFormKey() {
            return PojoUtils.checkResult(formKey);
        }

        public void setFormKey(String formKey) {
            this.formKey = formKey;
        }

        public String getVerifiedFlag() {
            return PojoUtils.checkResult(verifiedFlag);
        }

        public void setVerifiedFlag(String verifiedFlag) {
            this.verifiedFlag = verifiedFlag;
        }

        public String getSelected() {
            return PojoUtils.checkResult(selected);
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getDisplayAnswer() {
            return PojoUtils.checkResult(displayAnswer);
        }

        public void setDisplayAnswer(String displayAnswer) {
            this.displayAnswer = displayAnswer;
        }

        public String getDocumentUrl() {
            return PojoUtils.checkResult(DocumentUrl);
        }

        public void setDocumentUrl(String documentUrl) {
            DocumentUrl = documentUrl;
        }

        public String getAlertFlag() {
            return PojoUtils.checkResult(alertFlag);
        }

        public void setAlertFlag(String alertFlag) {
            this.alertFlag = alertFlag;
        }

        public String getAlertText() {
            return PojoUtils.checkResult(alertText);
        }

        public void setAlertText(String alertText) {
            this.alertText = alertText;
        }

        /**
         * With progress never set, the field holds 0, and 0 is what goes into
         * PojoUtils.checkResultAsInt.
         */
        public int getProgress() {
            return PojoUtils.checkResultAsInt(progress);
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }
    }


}
