/*
 * Serves as both the Gson model of a form question and its Room row, so one parsed object goes
 * straight into the table. Each @Expose field takes its value from the response, while id and
 * forType carry no @Expose and are filled by Room or by code. The values and answers fields arrive
 * as JSON lists or objects and are held as JSON text through JsonTextAdapter, so Room stores them
 * as plain string columns.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * A user-defined question of the offline SKU sales or promoter forms, read by Gson from the offline
 * sync response and kept by Room in the DefinedFieldEntity table. forType tells the two forms
 * apart (RetailUtils.SKUSALES or RetailUtils.PROMOTER).
 */
@Entity
public class DefinedFieldEntity {

    /**
     * Room generates this key on insert while it is 0, so inserting the same parsed question twice
     * adds two rows instead of replacing one.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    private String forType;

    /**
     * Either key fills this field, so question and field payloads share one column; if a response
     * carried both keys, Gson keeps the one it reads last.
     */
    @SerializedName(value = "question_id", alternate = "field_id")
    @Expose
    private Integer questionId;

    @SerializedName("sub_title")
    @Expose
    private String subTitle;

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
     * Boxed, like the other Integer fields, so a key missing from the response stays null instead
     * of becoming 0.
     */
    @SerializedName("mandatory")
    @Expose
    private Integer mandatory;

    /**
     * Kept as JSON text: the server sends a list, which JsonTextAdapter stores as its JSON string.
     */
    @SerializedName("values")
    @Expose
    @JsonAdapter(JsonTextAdapter.class)
    private String values;

    /**
     * Kept as JSON text, like values.
     */
    @SerializedName(value = "answers", alternate = "answer")
    @Expose
    @JsonAdapter(JsonTextAdapter.class)
    private String answers;

    @SerializedName("pdf_flag")
    @Expose
    private Integer pdfFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getForType() {
        return forType;
    }

    public void setForType(String forType) {
        this.forType = forType;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getMandatory() {
        return mandatory;
    }

    public void setMandatory(Integer mandatory) {
        this.mandatory = mandatory;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public Integer getPdfFlag() {
        return pdfFlag;
    }

    public void setPdfFlag(Integer pdfFlag) {
        this.pdfFlag = pdfFlag;
    }
}
