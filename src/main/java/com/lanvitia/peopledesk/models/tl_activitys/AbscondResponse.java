/*
 * Gson model carrying what the abscond form needs: a title, the attendance start date, the
 * processed-salary alert text and the list of form fields. The field rows reuse
 * SeperationResponce.Seperation, so this response and the separation model share one row shape.
 * The list getter stores an empty list when "result" is absent.
 */
package com.lanvitia.peopledesk.models.tl_activitys;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.youtab.seperation.SeperationResponce;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for "api/apply_abscond_data": the screen title and the form fields of the on-behalf
 * abscond request.
 */
public class AbscondResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Date text as sent. This class does not parse or validate it.
     */
    @SerializedName("attendance_start_date")
    @Expose
    private String attendanceStartDate;
    /**
     * Alert shown when the chosen date falls in an already processed salary cycle.
     */
    @SerializedName("salary_already_processed")
    @Expose
    private String salaryAlreadyProcessed;
    /**
     * Typed with the separation row class, so changing SeperationResponce.Seperation also changes
     * how these rows deserialize.
     */
    @SerializedName("result")
    @Expose
    private List<SeperationResponce.Seperation> result = null;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTitle() {
        return PojoUtils.checkResult(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttendanceStartDate() {
        return PojoUtils.checkResult(attendanceStartDate);
    }

    public void setAttendanceStartDate(String attendanceStartDate) {
        this.attendanceStartDate = attendanceStartDate;
    }

    public String getSalaryAlreadyProcessed() {
        return PojoUtils.checkResult(salaryAlreadyProcessed);
    }

    public void setSalaryAlreadyProcessed(String salaryAlreadyProcessed) {
        this.salaryAlreadyProcessed = salaryAlreadyProcessed;
    }

    public List<SeperationResponce.Seperation> getResult() {
        // When there is no "result" key, the first access stores an empty list, so later calls see
        // that same instance.
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    public void setResult(List<SeperationResponce.Seperation> result) {
        this.result = result;
    }
}
