/*
 * Maps a separation survey response from JSON with Gson: a status, a cancel-enable flag and a
 * nested Data block holding the survey id, question total and question list. Scalar getters pass
 * stored values through PojoUtils helpers, while getData and getQuestions create and keep an empty
 * object when the field is absent.
 */
package com.lanvitia.peopledesk.mytab.seperation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.util.ArrayList;
import java.util.List;

public class SurveySeparationResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("is_enable_cancel_flag")
    @Expose
    private Integer isEnableCancelFlag;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Integer getIsEnableCancelFlag() {
        return PojoUtils.checkResultAsInt(isEnableCancelFlag);
    }

    public void setIsEnableCancelFlag(Integer isEnableCancelFlag) {
        this.isEnableCancelFlag = isEnableCancelFlag;
    }

    /**
     * The created Data is stored, so getData().getQuestions() needs no null check and anything
     * added to it stays on this response.
     */
    public Data getData() {
        if(data==null)
            data = new Data();
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }


    /**
     * Non-static inner class, so each Data instance is tied to an enclosing response object.
     */
    public class Data {

        @SerializedName("separation_survey_id")
        @Expose
        private Integer separationSurveyId;
        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("questions")
        @Expose
        private List<SurveyClaimFields> questions = null;

        public Integer getSeparationSurveyId() {
            return PojoUtils.checkResultAsInt(separationSurveyId);
        }

        public void setSeparationSurveyId(Integer separationSurveyId) {
            this.separationSurveyId = separationSurveyId;
        }

        public Integer getTotal() {
            return PojoUtils.checkResultAsInt(total);
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * An absent question list becomes an empty stored list rather than null.
         */
        public List<SurveyClaimFields> getQuestions() {
            if(questions==null)
                questions = new ArrayList<>();
            return questions;
        }

        public void setQuestions(List<SurveyClaimFields> questions) {
            this.questions = questions;
        }

    }
}
