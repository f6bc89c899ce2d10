/*
 * Models the decoded detail of one incident: its location and category, who reported it, who it
 * concerns, its supporting attachments, and two lists of workflow steps, one of which is for
 * reopening. Gson fills the fields from the JSON keys named in the annotations, and each nested
 * type is an inner class holding its own block of that JSON. Each getter for a nested object or a
 * list creates an empty instance when the field is null and stores it, so a missing block still
 * gives callers something to read. Scalar getters pass the stored value through PojoUtils helpers
 * instead of returning the field as it is.
 */
package com.lanvitia.peopledesk.incident;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class IncidentManagementDetailResponse {

    /**
     * Starts null and stays null when the key is absent; getSupportingDocuments replaces that null
     * with an empty list.
     */
    @SerializedName("supporting_documents")
    @Expose
    private List<SupportingDocument> supportingDocuments = null;
    /**
     * Gson fills this field from either incident_details or incident_category, whichever key the
     * JSON carries, and writes it back under incident_details.
     */
    @SerializedName(value = "incident_details",alternate = "incident_category")
    @Expose
    private IncidentDetails incidentDetails;
    @SerializedName("reporter_details")
    @Expose
    private ReporterDetails reporterDetails;
    @SerializedName("victim_detail")
    @Expose
    private VictimDetail victimDetail;
    @SerializedName("incident_category_steps")
    @Expose
    private List<IncidentCategoryStep> incidentCategorySteps = null;
    @SerializedName("can_reopen")
    @Expose
    private Integer canReopen;

    /**
     * Uses the same IncidentCategoryStep type as incidentCategorySteps but a separate JSON key, so
     * the two lists are decoded and stored independently.
     */
    @SerializedName("incident_category_steps_for_reopen")
    @Expose
    private List<IncidentCategoryStep> incidentCategoryStepsForReopen = null;

    /**
     * Lazily creates an empty IncidentDetails tied to this response object; all of its fields
     * start null, so its getters then hand nulls to the PojoUtils helpers.
     */
    public IncidentDetails getIncidentDetails() {
        if(incidentDetails==null)
            incidentDetails=new IncidentDetails();
        return incidentDetails;
    }

    /**
     * Null is accepted here; the next getIncidentDetails call replaces it with a fresh empty
     * object.
     */
    public void setIncidentDetails(IncidentDetails incidentDetails) {
        this.incidentDetails = incidentDetails;
    }

    /**
     * Same lazy creation as getIncidentDetails; the new ReporterDetails starts with a null name
     * and a null reportedTime.
     */
    public ReporterDetails getReporterDetails() {
        if(reporterDetails==null)
            reporterDetails=new ReporterDetails();
        return reporterDetails;
    }

    public void setReporterDetails(ReporterDetails reporterDetails) {
        this.reporterDetails = reporterDetails;
    }

    public VictimDetail getVictimDetail() {
        if(victimDetail==null)
            victimDetail=new VictimDetail();
        return victimDetail;
    }

    public void setVictimDetail(VictimDetail victimDetail) {
        this.victimDetail = victimDetail;
    }

    /**
     * The empty list is kept in the field, so documents added through the returned list stay in
     * this response and later calls return that same list.
     */
    public List<SupportingDocument> getSupportingDocuments() {
        if(supportingDocuments==null)
            supportingDocuments=new ArrayList<>();
        return supportingDocuments;
    }

    public void setSupportingDocuments(List<SupportingDocument> supportingDocuments) {
        this.supportingDocuments = supportingDocuments;
    }

    public List<IncidentCategoryStep> getIncidentCategorySteps() {
        if(incidentCategorySteps==null)
            incidentCategorySteps=new ArrayList<>();
        return incidentCategorySteps;
    }

    public void setIncidentCategorySteps(List<IncidentCategoryStep> incidentCategorySteps) {
        this.incidentCategorySteps = incidentCategorySteps;
    }

    /**
     * Unlike the list and object getters, this one creates nothing; a missing value is left for
     * checkResultAsInt to resolve.
     */
    public Integer getCanReopen() {
        return PojoUtils.checkResultAsInt(this.canReopen);
    }

    public void setCanReopen(Integer canReopen) {
        this.canReopen = canReopen;
    }
    /**
     * Same lazy pattern as getIncidentCategorySteps but on its own field, so creating or filling
     * one list never changes the other.
     */
    public List<IncidentCategoryStep> getIncidentCategoryStepsForReopen() {
        if(incidentCategoryStepsForReopen==null)
            incidentCategoryStepsForReopen=new ArrayList<>();
        return incidentCategoryStepsForReopen;
    }

    public void setIncidentCategoryStepsForReopen(List<IncidentCategoryStep> incidentCategoryStepsForReopen) {
        this.incidentCategoryStepsForReopen = incidentCategoryStepsForReopen;
    }

    /**
     * One step of the incident's workflow, decoded from either step list; any field missing from
     * the JSON stays null, and each getter routes its value through a PojoUtils helper.
     */
    public class IncidentCategoryStep {

        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("incident_request_id")
        @Expose
        private Integer incidentRequestId;
        @SerializedName("step_name")
        @Expose
        private String stepName;
        @SerializedName("comments")
        @Expose
        private String comments;
        @SerializedName("person_name")
        @Expose
        private String personName;
        /**
         * Kept as the raw string from JSON; no date parsing happens in this class.
         */
        @SerializedName("date_time")
        @Expose
        private String dateTime;
        @SerializedName("process_description")
        @Expose
        private String processDescription;
        /**
         * tat is stored and returned as plain text, not as a number or a duration.
         */
        @SerializedName("tat")
        @Expose
        private String tat;

        @SerializedName("status")
        @Expose
        private String status;

        public String getComments() {
            return PojoUtils.checkResult(this.comments);
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getDateTime() {
            return PojoUtils.checkResult(this.dateTime);
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public Integer getId() {
            return PojoUtils.checkResultAsInt(this.id);
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getIncidentRequestId() {
            return PojoUtils.checkResultAsInt(this.incidentRequestId);
        }

        public void setIncidentRequestId(Integer incidentRequestId) {
            this.incidentRequestId = incidentRequestId;
        }

        public String getStepName() {
            return PojoUtils.checkResult(this.stepName);
        }

        public void setStepName(String stepName) {
            this.stepName = stepName;
        }

        public String getPersonName() {
            return PojoUtils.checkResult(this.personName);
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getProcessDescription() {
            return PojoUtils.checkResult(this.processDescription);
        }

        public void setProcessDescription(String processDescription) {
            this.processDescription = processDescription;
        }

        public String getTat() {
            return PojoUtils.checkResult(this.tat);
        }

        public void setTat(String tat) {
            this.tat = tat;
        }

        public String getStatus() {
            return PojoUtils.checkResult(this.status);
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }


    /**
     * One attachment entry: its type, whether it is mandatory and the URLs listed for it.
     */
    public class SupportingDocument {

        /**
         * Gson accepts either type_id or id for this field, so both JSON shapes fill typeId.
         */
        @SerializedName(value = "type_id",alternate = "id")
        @Expose
        private Integer typeId;
        @SerializedName("attachment_type")
        @Expose
        private String attachmentType;
        @SerializedName("is_mandatory")
        @Expose
        private Boolean isMandatory;
        /**
         * Despite the singular key, the JSON value is an array of strings, which Gson decodes into
         * a list.
         */
        @SerializedName("url")
        @Expose
        private List<String> url = null;

        /**
         * Creates and stores an empty list when no url array was decoded, so callers can loop over
         * the result directly.
         */
        public List<String> getUrl() {
            if(url==null)
                url= new ArrayList<>();
            return url;
        }

        public void setUrl(List<String> url) {
            this.url = url;
        }

        public String getAttachmentType() {
            return PojoUtils.checkResult(this.attachmentType);
        }

        public void setAttachmentType(String attachmentType) {
            this.attachmentType = attachmentType;
        }

        /**
         * The accessor pair drops the is prefix of the field name; Gson maps the field through its
         * is_mandatory annotation and does not use these method names.
         */
        public Boolean getMandatory() {
            return PojoUtils.checkBoolean(this.isMandatory);
        }

        public void setMandatory(Boolean mandatory) {
            isMandatory = mandatory;
        }

        public Integer getTypeId() {
            return PojoUtils.checkResultAsInt(this.typeId);
        }

        public void setTypeId(Integer typeId) {
            this.typeId = typeId;
        }
    }


    /**
     * Who reported the incident and when; reportedTime is kept as the raw JSON string.
     */
    public class ReporterDetails {

        @SerializedName("reported_time")
        @Expose
        private String reportedTime;
        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return PojoUtils.checkResult(this.name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getReportedTime() {
            return PojoUtils.checkResult(this.reportedTime);
        }

        public void setReportedTime(String reportedTime) {
            this.reportedTime = reportedTime;
        }

    }


    /**
     * Decoded from the victim_detail object; all three fields are strings, and is_onbehalf_of is
     * kept as text, not as a Boolean.
     */
    public class VictimDetail {

        @SerializedName("emp_id")
        @Expose
        private String empId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("is_onbehalf_of")
        @Expose
        private String isOnbehalfOf;

        public String getIsOnbehalfOf() {
            return PojoUtils.checkResult(this.isOnbehalfOf);
        }

        public void setIsOnbehalfOf(String isOnbehalfOf) {
            this.isOnbehalfOf = isOnbehalfOf;
        }

        public String getName() {
            return PojoUtils.checkResult(this.name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEmpId() {
            return PojoUtils.checkResult(this.empId);
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }
    }


    /**
     * Location, category, description and priority of the incident, decoded from whichever of the
     * two keys the outer field accepts; state, city and place stay separate strings and are not
     * joined here.
     */
    public class IncidentDetails {

        @SerializedName("state")
        @Expose
        private String state;

        @SerializedName("city")
        @Expose
        private String city;


        @SerializedName("place_of_incident")
        @Expose
        private String placeOfIncident;
        @SerializedName("category_of_incident")
        @Expose
        private String categoryOfIncident;
        @SerializedName("incident_description")
        @Expose
        private String incidentDescription;
        /**
         * Priority is free text in this model; nothing here maps it to levels.
         */
        @SerializedName("priority")
        @Expose
        private String priority;
        /**
         * This name is separate from the reporter's and the victim's name fields, which come from
         * their own JSON blocks.
         */
        @SerializedName("name")
        @Expose
        private String name;


        public String getPlaceOfIncident() {
            return PojoUtils.checkResult(this.placeOfIncident);
        }

        public void setPlaceOfIncident(String placeOfIncident) {
            this.placeOfIncident = placeOfIncident;
        }

        public String getIncidentDescription() {
            return PojoUtils.checkResult(this.incidentDescription);
        }

        public void setIncidentDescription(String incidentDescription) {
            this.incidentDescription = incidentDescription;
        }

        public String getState() {
            return PojoUtils.checkResult(this.state);
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCity() {
            return PojoUtils.checkResult(this.city);
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCategoryOfIncident() {
            return PojoUtils.checkResult(this.categoryOfIncident);
        }

        public void setCategoryOfIncident(String categoryOfIncident) {
            this.categoryOfIncident = categoryOfIncident;
        }

        public String getPriority() {
            return PojoUtils.checkResult(this.priority);
        }

        public void setPriority(String priority) {
            this.priority = priority;
        }

        public String getName() {
            return PojoUtils.checkResult(this.name);
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
