/*
 * Gson model of a sectioned survey response: the survey id and name, the current and previous
 * sections, the first section and the total, a submit marker, the question fields, and a status
 * with a message. Each field maps to the JSON key named in its @SerializedName. The scalar getters
 * pass the raw value through PojoUtils. The list and section getters create an empty object on
 * first access when the JSON left it out, so callers can chain calls on them without null checks.
 */
package com.lanvitia.peopledesk.tasks.surveys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

public class SectionSurveyResponse {

    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("first_section")
    @Expose
    private Integer firstSection;
    @SerializedName("current_section")
    @Expose
    private Section currentSection;
    @SerializedName("previous_section")
    @Expose
    private Section previousSection;
    @SerializedName("section_submit")
    @Expose
    private Integer sectionSubmit;
    @SerializedName("questions")
    @Expose
    private List<SurveyClaimFields> questions = null;
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("survey_id")
    @Expose
    private Integer surveyId;
    @SerializedName("survey_name")
    @Expose
    private String surveyName;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * When nothing was parsed, this stores a new empty list and returns it. Later calls return
     * that same list, so items added to it stay in this response.
     */
    public List<SurveyClaimFields> getQuestions() {
        if (questions == null) {
            questions = new ArrayList<>();
        }
        return questions;
    }

    public void setQuestions(List<SurveyClaimFields> questions) {
        this.questions = questions;
    }

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getSurveyId() {
        return PojoUtils.checkResultAsInt(surveyId);
    }

    public void setSurveyId(Integer surveyId) {
        this.surveyId = surveyId;
    }

    public String getSurveyName() {
        return PojoUtils.checkResult(surveyName);
    }

    public void setSurveyName(String surveyName) {
        this.surveyName = surveyName;
    }

    public String getMessage() {
        return PojoUtils.checkResult(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getTotal() {
        return PojoUtils.checkResultAsInt(total);
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Uses the same lazy pattern as getQuestions. A missing current_section yields one empty
     * Section, which is kept and returned on later calls until setCurrentSection replaces it.
     */
    public Section getCurrentSection() {
        if (currentSection == null) {
            currentSection = new Section();
        }
        return currentSection;
    }

    public void setCurrentSection(Section currentSection) {
        this.currentSection = currentSection;
    }

    public Integer getSectionSubmit() {
        return PojoUtils.checkResultAsInt(sectionSubmit);
    }

    public void setSectionSubmit(Integer sectionSubmit) {
        this.sectionSubmit = sectionSubmit;
    }

    /**
     * Kept apart from the current section, so a response missing both gets two separate empty
     * Section objects.
     */
    public Section getPreviousSection() {
        if (previousSection == null) {
            previousSection = new Section();
        }
        return previousSection;
    }

    public void setPreviousSection(Section previousSection) {
        this.previousSection = previousSection;
    }

    public Integer getFirstSection() {
        return PojoUtils.checkResultAsInt(firstSection);
    }

    public void setFirstSection(Integer firstSection) {
        this.firstSection = firstSection;
    }

    /**
     * Inner, non-static class for one section entry: its id, its display name, and next_section,
     * which is held as a String, not an Integer. Its getters also pass values through PojoUtils.
     */
    public class Section {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("section_name")
        @Expose
        private String sectionName;
        @SerializedName("next_section")
        @Expose
        private String nextSection;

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

        public String getNextSection() {
            return PojoUtils.checkResult(nextSection);
        }

        public void setNextSection(String nextSection) {
            this.nextSection = nextSection;
        }

    }
}
