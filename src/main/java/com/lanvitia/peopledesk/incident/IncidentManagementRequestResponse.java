/*
 * Holds the incident form's lookup data read from a response: three lists of ListDialogResponse
 * entries (places of incident, states, incident categories) and the reporter's name, each mapped
 * from the snake_case JSON key in its SerializedName. Each list getter replaces a null field with
 * a new empty ArrayList and stores it, so callers can iterate without null checks and items they
 * add stay on this object. The name getter passes the stored value through PojoUtils.checkResult.
 */
package com.lanvitia.peopledesk.incident;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.ListDialogResponse;

import java.util.ArrayList;
import java.util.List;

public class IncidentManagementRequestResponse {
    @Expose
    @SerializedName("place_of_incidents")
    private List<ListDialogResponse> placeOfIncidents;

    @Expose
    @SerializedName("reporter_name")
    private String reporterName;

    @Expose
    @SerializedName("states")
    private List<ListDialogResponse> states;

    @Expose
    @SerializedName("incident_categories")
    private List<ListDialogResponse> incidentCategories;


    /**
     * A JSON reply without this key leaves the field null. Because the new list is kept, repeated
     * calls return the same instance.
     */
    public List<ListDialogResponse> getPlaceOfIncidents() {
        if(placeOfIncidents == null){
            placeOfIncidents = new ArrayList<>();
        }
        return placeOfIncidents;
    }

    /**
     * Passing null is accepted. The next getPlaceOfIncidents call then swaps it for a fresh empty
     * list.
     */
    public void setPlaceOfIncidents(List<ListDialogResponse> placeOfIncidentsResult) {
        this.placeOfIncidents = placeOfIncidentsResult;
    }

    public String getReporterName() {
        return PojoUtils.checkResult(reporterName);
    }

    public void setReporterName(String reporterName) {
        this.reporterName = reporterName;
    }

    public List<ListDialogResponse> getStates() {
        if(states == null){
            states = new ArrayList<>();
        }
        return states;
    }

    public void setStates(List<ListDialogResponse> stateResult) {
        this.states = stateResult;
    }

    public List<ListDialogResponse> getIncidentCategories() {
        if(incidentCategories == null){
            incidentCategories = new ArrayList<>();
        }
        return incidentCategories;
    }

    public void setIncidentCategories(List<ListDialogResponse> IncidentCategoryResult) {
        this.incidentCategories = IncidentCategoryResult;
    }
}
