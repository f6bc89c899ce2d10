package com.lanvitia.peopledesk.models.taskretail;

import java.io.Serializable;

/**
 * The check-in taken before a new retail task is raised (location, selfie path, task type and
 * time). RetailTaskCheckInActivity fills it and passes it to BeatCustomSurvey, which sends it with
 * the task's answers.
 */
public class RetailCheckinDetails implements Serializable {

    private double lattitude;

    private double longitude;

    private int task_type_id;

    private String image_path;

    private String checkInTime;

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getTask_type_id() {
        return task_type_id;
    }

    public void setTask_type_id(int task_type_id) {
        this.task_type_id = task_type_id;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }
}
