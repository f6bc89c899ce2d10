/*
 * Models a question sheet for one activity: an id and name, two tab headings, a description and
 * two question lists read from "msl_sku" and "bonus_sku". Each question carries its ids, labels,
 * answer type, mandatory flag, a list of selectable values and an answer of any JSON shape. On
 * read, strings go through PojoUtils.checkResult and integers through checkResultAsInt. The list
 * getters create an empty list when null, and status is returned as stored.
 */
package com.lanvitia.peopledesk.models.beatstab.QDVP3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class DistributionQuestionsResult {

    @SerializedName("activity_id")
    @Expose
    private Integer activityId;
    @SerializedName("activity_name")
    @Expose
    private String activityName;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("tab_1_heading")
    @Expose
    private String tab1Heading;
    @SerializedName("tab_2_heading")
    @Expose
    private String tab2Heading;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Both lists hold the same Questions type but are stored separately, so which list a question
     * lands in depends only on the key it came under.
     */
    @SerializedName("msl_sku")
    @Expose
    private List<Questions> mslSku = null;
    @SerializedName("bonus_sku")
    @Expose
    private List<Questions> bonusSku = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTab1Heading() {
        return PojoUtils.checkResult(tab1Heading);
    }

    public void setTab1Heading(String tab1Heading) {
        this.tab1Heading = tab1Heading;
    }

    public String getTab2Heading() {
        return PojoUtils.checkResult(tab2Heading);
    }

    public void setTab2Heading(String tab2Heading) {
        this.tab2Heading = tab2Heading;
    }

    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the empty list it creates, so items added through the returned list stay on this
     * result; getBonusSku works the same way.
     */
    public List<Questions> getMslSku() {
        if (mslSku == null) {
            mslSku = new ArrayList<>();
        }
        return mslSku;
    }

    public void setMslSku(List<Questions> mslSku) {
        this.mslSku = mslSku;
    }

    public List<Questions> getBonusSku() {
        if (bonusSku == null) {
            bonusSku = new ArrayList<>();
        }
        return bonusSku;
    }

    public void setBonusSku(List<Questions> bonusSku) {
        this.bonusSku = bonusSku;
    }

    public Integer getActivityId() {
        return PojoUtils.checkResultAsInt(activityId);
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return PojoUtils.checkResult(activityName);
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * Non-static inner class, so each question is bound to an enclosing result instance; it maps
     * one element of either question array.
     */
    public class Questions {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("brand_id")
        @Expose
        private Integer brandId;
        /**
         * Held as a String, unlike brandId and questionId, so Gson stores a JSON number or a
         * string under "product_id" as text.
         */
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("question_id")
        @Expose
        private Integer questionId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("sub_title")
        @Expose
        private String subTitle;
        @SerializedName("answer_type_id")
        @Expose
        private Integer answerTypeId;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("placeholder")
        @Expose
        private String placeholder;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * An Integer flag rather than a boolean; getMandatory returns it through
         * PojoUtils.checkResultAsInt.
         */
        @SerializedName("mandatory")
        @Expose
        private Integer mandatory;
        /**
         * Selectable options for the question; getValues creates and stores an empty list when
         * this is null.
         */
        @SerializedName("values")
        @Expose
        private List<ListDialogResponse> values = null;
        /**
         * Declared as Object, so Gson fills it with whatever shape the JSON holds: string, number,
         * boolean, list or map. Callers must check the runtime type before casting.
         */
        @SerializedName("answer_display")
        @Expose
        private Object answerDisplay;
        /**
         * No method here links this Integer to the values list; it is read and written on its own.
         */
        @SerializedName("selected")
        @Expose
        private Integer selected;


        /**
         * Accessor pair for answerDisplay, named getAnswer and setAnswer; reads go through
         * PojoUtils.checkObject.
         */
        public Object getAnswer() {
            return PojoUtils.checkObject(answerDisplay);
        }

        public void setAnswer(Object answers) {
            this.answerDisplay = answers;
        }

        public Integer getBrandId() {
            return PojoUtils.checkResultAsInt(brandId);
        }

        public void setBrandId(Integer brandId) {
            this.brandId = brandId;
        }

        public String getProductId() {
            return PojoUtils.checkResult(productId);
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getTitle() {
            return PojoUtils.checkResult(title);
        }

        public void setTitle(String title) {
            this.title = title;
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

        public Integer getAnswerTypeId() {
            return PojoUtils.checkResultAsInt(answerTypeId);
        }

        public void setAnswerTypeId(Integer answerTypeId) {
            this.answerTypeId = answerTypeId;
        }

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPlaceholder() {
            return PojoUtils.checkResult(placeholder);
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }

        public String getDescription() {
            return PojoUtils.checkResult(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getMandatory() {
            return PojoUtils.checkResultAsInt(mandatory);
        }

        public void setMandatory(Integer mandatory) {
            this.mandatory = mandatory;
        }

        public List<ListDialogResponse> getValues() {
            if (values == null) {
                values = new ArrayList<>();
            }
            return values;
        }

        public void setValues(List<ListDialogResponse> values) {
            this.values = values;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSelected() {
            return PojoUtils.checkResultAsInt(selected);
        }

        public void setSelected(Integer selected) {
            this.selected = selected;
        }
    }

}
