/*
 * Models the flash dialog's data as a chain of objects: FlashListResponse holds a
 * FlashOperationsList wrapper, which holds the FlashList cards. Each card holds Content entries,
 * Dashboard shift rows and an optional DigitalSupervisorResponse.Datum. The JSON nests
 * "flash_list" inside "flash_operations_list", and the wrapper class carries only that level. The
 * wrapper getter and every list getter build and keep an empty value on first read, so a new
 * instance accepts getFlashOperationsList().getFlashList().add(card). The nested classes are
 * inner, not static, so a card built by hand is created as response.new FlashList().
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.digitalsupervisor.DigitalSupervisorResponse;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of "api/flash_operations_list": the flash items shown in the dashboard's flash dialog.
 * The home screen also builds one locally (name, auto shift flag and digital supervisor items)
 * when no flash call is made. List getters never return null: a missing list is replaced by an
 * empty one and stored, so items added to it stay in this object.
 */
public class FlashListResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Annotated like the other fields, so Gson fills it if the key ever appears; otherwise it
     * holds whatever setAutoShiftFlag stored.
     */
    @SerializedName("auto_shift_flag")
    @Expose
    private Integer autoShiftFlag;
    /**
     * Uses the AttendanceType class nested in DashboardResult, so the JSON shape of each item is
     * defined there.
     */
    @SerializedName("attendance_type")
    @Expose
    private List<DashboardResult.AttendanceType> attendanceType = null;
    /**
     * A JSON object, not an array: the reply wraps the cards as {"flash_list": [...]} under this
     * key, matching the FlashOperationsList class.
     */
    @SerializedName("flash_operations_list")
    @Expose
    private FlashOperationsList flashOperationsList;

    public Boolean getStatus() {
        return PojoUtils.checkBoolean(status);
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getName() {
        return PojoUtils.checkResult(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Not sent by the server; the home screen copies it from the main dashboard response.
     */
    public Integer getAutoShiftFlag() {
        return PojoUtils.checkResultAsInt(autoShiftFlag);
    }

    public void setAutoShiftFlag(Integer autoShiftFlag) {
        this.autoShiftFlag = autoShiftFlag;
    }

    /**
     * Stores the new empty list, so attendance types added to it by hand stay on this response.
     */
    public List<DashboardResult.AttendanceType> getAttendanceType() {
        if (attendanceType == null) {
            attendanceType = new ArrayList<>();
        }
        return attendanceType;
    }

    public void setAttendanceType(List<DashboardResult.AttendanceType> attendanceType) {
        this.attendanceType = attendanceType;
    }

    /**
     * Never null, so locally built responses can add items straight to getFlashList().
     */
    public FlashOperationsList getFlashOperationsList() {
        if (flashOperationsList == null) {
            // Created here through the implicit outer instance. Code elsewhere needs response.new
            // FlashOperationsList() to make one.
            flashOperationsList = new FlashOperationsList();
        }
        return flashOperationsList;
    }

    public void setFlashOperationsList(FlashOperationsList flashOperationsList) {
        this.flashOperationsList = flashOperationsList;
    }

    public class FlashOperationsList {

        @SerializedName("flash_list")
        @Expose
        private List<FlashList> flashList = null;

        /**
         * The empty list is kept in the field, so cards the home screen adds remain in the
         * response handed to the dialog.
         */
        public List<FlashList> getFlashList() {
            if (flashList == null) {
                flashList = new ArrayList<>();
            }
            return flashList;
        }

        public void setFlashList(List<FlashList> flashList) {
            this.flashList = flashList;
        }
    }

    /**
     * One card of the flash dialog. type selects the card ("attendance", "survey", "qpedia" or a
     * digital supervisor type); subType and empName are set locally for the attendance card.
     */
    public class FlashList {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("sub_type")
        @Expose
        private String subType;
        @SerializedName("emp_name")
        @Expose
        private String empName;
        @SerializedName("legend")
        @Expose
        private String legend;
        @SerializedName("icon")
        @Expose
        private String icon;
        /**
         * The card-level redirect type, separate from each Content entry's redirectUrl; both are
         * plain strings read through checkResult.
         */
        @SerializedName("redirect_type")
        @Expose
        private String redirectType;
        /**
         * Left null by Gson when a card has no "content"; getContent then stores an empty list in
         * its place.
         */
        @SerializedName("content")
        @Expose
        private List<Content> content = null;
        /**
         * The field and its getter are called shits while the JSON key is "shifts", and only this
         * annotation ties them together. Renaming the Java names leaves parsing unchanged, but
         * changing the key string stops the rows from being read.
         */
        @SerializedName("shifts")
        @Expose
        private List<Dashboard> shits = null;
        /**
         * Typed with the Datum class of DigitalSupervisorResponse, so a card can carry a whole
         * digital supervisor entry.
         */
        @SerializedName("ds_datum")
        @Expose
        private DigitalSupervisorResponse.Datum dsDatum;

        public String getType() {
            return PojoUtils.checkResult(type);
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSubType() {
            return PojoUtils.checkResult(subType);
        }

        public void setSubType(String subType) {
            this.subType = subType;
        }

        public String getEmpName() {
            return PojoUtils.checkResult(empName);
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getLegend() {
            return PojoUtils.checkResult(legend);
        }

        public void setLegend(String legend) {
            this.legend = legend;
        }

        public String getIcon() {
            return PojoUtils.checkResult(icon);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getRedirectType() {
            return PojoUtils.checkResult(redirectType);
        }

        public void setRedirectType(String redirectType) {
            this.redirectType = redirectType;
        }

        /**
         * Same lazy rule as the other lists: an empty list is stored on first read and returned on
         * every later call.
         */
        public List<Content> getContent() {
            if (content == null) {
                content = new ArrayList<>();
            }
            return content;
        }

        public void setContent(List<Content> content) {
            this.content = content;
        }

        /**
         * The attendance card's rows; the first one carries the sessions and shifts used for
         * check-in.
         */
        public List<Dashboard> getShits() {
            if (shits == null) {
                shits = new ArrayList<>();
            }
            return shits;
        }

        public void setShits(List<Dashboard> shits) {
            this.shits = shits;
        }

        /**
         * Set only on the digital supervisor cards the home screen builds; null otherwise.
         */
        public DigitalSupervisorResponse.Datum getDsDatum() {
            return dsDatum;
        }

        public void setDsDatum(DigitalSupervisorResponse.Datum dsDatum) {
            this.dsDatum = dsDatum;
        }
    }

    /**
     * One entry of a card. A skipFlag of 0 makes the entry mandatory.
     */
    public class Content {

        @SerializedName("skip_flag")
        @Expose
        private Integer skipFlag;
        /**
         * A text value kept beside the numeric skipFlag; this class does not relate the two.
         */
        @SerializedName("skip_flag_type")
        @Expose
        private String skipFlagType;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("content_title")
        @Expose
        private String contentTitle;
        @SerializedName("content_description")
        @Expose
        private String contentDescription;
        @SerializedName("content_button")
        @Expose
        private String contentButton;
        /**
         * Held as plain text; this class neither parses it nor checks it as a URL.
         */
        @SerializedName("redirect_url")
        @Expose
        private String redirectUrl;
        @SerializedName("survey_id")
        @Expose
        private Integer surveyId;

        /**
         * Passes through PojoUtils.checkResultAsInt like the other Integer getters. Whether an
         * absent skip_flag reads as 0, and so makes the entry mandatory, depends on that helper.
         */
        public Integer getSkipFlag() {
            return PojoUtils.checkResultAsInt(skipFlag);
        }

        public void setSkipFlag(Integer skipFlag) {
            this.skipFlag = skipFlag;
        }

        public String getSkipFlagType() {
            return PojoUtils.checkResult(skipFlagType);
        }

        public void setSkipFlagType(String skipFlagType) {
            this.skipFlagType = skipFlagType;
        }

        public String getImage() {
            return PojoUtils.checkResult(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContentTitle() {
            return PojoUtils.checkResult(contentTitle);
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public String getContentDescription() {
            return PojoUtils.checkResult(contentDescription);
        }

        public void setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
        }

        public String getContentButton() {
            return PojoUtils.checkResult(contentButton);
        }

        public void setContentButton(String contentButton) {
            this.contentButton = contentButton;
        }

        public String getRedirectUrl() {
            return PojoUtils.checkResult(redirectUrl);
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public Integer getSurveyId() {
            return PojoUtils.checkResultAsInt(surveyId);
        }

        public void setSurveyId(Integer surveyId) {
            this.surveyId = surveyId;
        }
    }
}
