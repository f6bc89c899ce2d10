/*
 * Holds one dashboard payload decoded by Gson from server JSON, with nested SosBanner and Break
 * objects, and gives it back to callers through getters. Several keys accept alternate JSON names,
 * so one model can read differently shaped responses. When the list, label-data, banner and break
 * getters find null, they create an empty object, store it, and return it, so a caller's changes
 * to that object persist on later calls. Most scalar getters pass their raw values through
 * PojoUtils helpers instead of returning them directly. Two fields, the check-in boolean and the
 * next-session flag, carry no Gson annotations and start at false and 0.
 */
package com.lanvitia.peopledesk.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanvitia.peopledesk.models.PojoUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable lets a decoded dashboard travel through Java serialization. That only works if
 * every non-transient field's type is serializable too; SosBanner and Break declare it for
 * themselves.
 */
public class Dashboard implements Serializable {
    /**
     * Either the sessions key or the session key fills this list. If a response holds both, Gson
     * keeps whichever it reads last.
     */
    @SerializedName(value = "sessions", alternate = "session")
    @Expose
    private List<DashboardResult.Session> sessions = null;

    /**
     * Three server keys feed this one field. It is read back through getExploreList rather than
     * through a getter named after the field.
     */
    @SerializedName(value = "list", alternate = {"quick_actions", "menu_array"})
    @Expose
    private List<DashboardResult.ExploreList> list = null;

    /**
     * Accepts title as well as name, so getName returns whichever key the JSON supplied.
     */
    @SerializedName(value = "name", alternate = "title")
    @Expose
    private String name;

    @SerializedName("count")
    @Expose
    private Integer count;

    private boolean isSessionCheckIn = false;

    @SerializedName("no_of_sessions")
    @Expose
    private Integer noOfSessions;

    /**
     * Kept as the raw string from JSON. getComplete_percentage converts it to a number on every
     * call instead of storing a parsed value.
     */
    @SerializedName("complete_percentage")
    @Expose
    private String complete_percentage;

    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    /**
     * Raw list behind two getters. getIAmOffData replaces null with a stored empty list, while
     * getiAmOffData returns the field as it is.
     */
    @SerializedName("i_am_off_data")
    @Expose
    private List<ListDialogResponse> iAmOffData = null;
    @SerializedName("i_am_off_flag")
    @Expose
    private Integer iAmOffFlag;
    @SerializedName("session_info")
    @Expose
    private String session_info;

    // labels data
    @SerializedName("labelData")
    @Expose
    private DashboardLabelData labelData;


    /**
     * Reached through getActivity, which never returns null because it stores an empty list on
     * first use.
     */
    @SerializedName("activity")
    @Expose
    private List<TlActivityListResult.Activity> activity = null;

    @SerializedName("session_mandatory_reason")
    @Expose
    private String sessionMandatoryReason;
    @SerializedName("session_reason_flag")
    @Expose
    private Integer sessionReasonFlag;
    @SerializedName("session_reason_mandatory_flag")
    @Expose
    private Integer sessionReasonMandatoryFlag;
    @SerializedName("session_reason_heading")
    @Expose
    private String sessionReasonHeading;
    @SerializedName("session_reason_placeholder")
    @Expose
    private String sessionReasonPlaceholder;

    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("image_url")
    @Expose
    private String imageUrl;
    @SerializedName("loan_module")
    @Expose
    private String loanModule;
    @SerializedName("prompt_message")
    @Expose
    private String promptMessage;

    /**
     * Filled from the sos_banner object. When the key is absent, getSosBanner substitutes an empty
     * banner rather than returning null.
     */
    @SerializedName("sos_banner")
    @Expose
    private SosBanner sosBanner;

    /**
     * A non-static inner class, so each instance created with new inside Dashboard keeps a
     * reference to its enclosing Dashboard. Java serialization of a banner therefore also writes
     * that Dashboard. Each of its getters passes the string through PojoUtils.checkResult.
     */
    public class SosBanner implements Serializable {
        @SerializedName("banner")
        @Expose
        private String banner;
        @SerializedName("reference")
        @Expose
        private String reference;
        @SerializedName("reference_type")
        @Expose
        private String referenceType;

        public String getBanner() {
            return PojoUtils.checkResult(banner);
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getReference() {
            return PojoUtils.checkResult(reference);
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public String getReferenceType() {
            return PojoUtils.checkResult(referenceType);
        }

        public void setReferenceType(String referenceType) {
            this.referenceType = referenceType;
        }

    }

    @SerializedName("title_text")
    @Expose
    private String titleText;
    /**
     * Both icon and title_icon map here. This is separate from type_icon below, which takes
     * type_icon or icon_type.
     */
    @SerializedName(value = "icon", alternate = "title_icon")
    @Expose
    private String icon;

    @SerializedName("default_image")
    @Expose
    private String defaultImage;

    /**
     * Percentage, text and two colours arrive as separate keys. Only the foreground colour getter
     * uses the colour helper.
     */
    @SerializedName("alertness_percentage")
    @Expose
    private Integer alertnessPercentage;
    @SerializedName("alertness_text")
    @Expose
    private String alertnessText;
    @SerializedName("alertness_color")
    @Expose
    private String alertnessColor;
    @SerializedName("alertness_bg_color")
    @Expose
    private String alertnessBgColor;

    @SerializedName("feedback_master")
    @Expose
    private List<DashboardResult.FeedbackMaster> feedbackMaster;

    @SerializedName("label_message")
    @Expose
    private String labelMessage;

    @SerializedName("show_tax_regime_popup")
    @Expose
    private Integer show_tax_regime_popup;

    @SerializedName(value = "type_icon", alternate = "icon_type")
    @Expose
    private String type_icon;

    @SerializedName("pin_icon")
    @Expose
    private String pin_icon;

    @SerializedName("birthday_title")
    @Expose
    private String birthdayTitle;

    @SerializedName("birthday_content")
    @Expose
    private String birthdayContent;

    /**
     * Reached through getData, which replaces null with a stored empty list.
     */
    @SerializedName("data")
    @Expose
    private List<DashboardResult.MainData> data;

    @SerializedName("event_type")
    @Expose
    private Integer eventType;

    @SerializedName("slider")
    @Expose
    private List<DashboardResult.Slider> slider;

    /**
     * The field name differs from the JSON key tax_regime. It is reached through getTex_regime,
     * which returns it unchanged and so may give null.
     */
    @SerializedName("tax_regime")
    @Expose
    private DashboardResult.TaxRegime tex_regime;

    @SerializedName("daily_target")
    @Expose
    private DashboardResult.DailyTarget dailyTarget;

    /**
     * Held as a plain String, so any structure inside the text is left for the caller to parse.
     */
    @SerializedName("image_json")
    @Expose
    private String imageson;

    @SerializedName("refermax_image_url")
    @Expose
    private String refermaxImageUrl;

    @SerializedName("refermax_api_url")
    @Expose
    private String refermaxApiUrl;

    @SerializedName("announcements")
    @Expose
    private List<DashboardResult.Announcement> announcements = null;

    public boolean isSessionCheckIn() {
        return isSessionCheckIn;
    }

    public void setSessionCheckIn(boolean sessionCheckIn) {
        isSessionCheckIn = sessionCheckIn;
    }

    @SerializedName("work_from_home_flag")
    @Expose
    private Integer workFromHomeFlag;

    /**
     * Stored and returned as text rather than a number; callers convert it themselves if they need
     * a numeric threshold.
     */
    @SerializedName("captcha_min_answer_percentage")
    @Expose
    private String captchaMinAnswerPercentage;

    /**
     * Reads a field declared a few members further down. Java allows this because field order
     * inside a class body does not restrict use by methods.
     */
    public String getCaptchaAnswerCheckLevel() {
        return PojoUtils.checkResult(captchaAnswerCheckLevel);
    }

    public void setCaptchaAnswerCheckLevel(String captchaAnswerCheckLevel) {
        this.captchaAnswerCheckLevel = captchaAnswerCheckLevel;
    }

    @SerializedName("captcha_answer_check_level")
    @Expose
    private String captchaAnswerCheckLevel;

    /**
     * On the first null read it creates and stores an empty list, so the returned list belongs to
     * this object and a caller's additions persist. A later setActivity(null) is undone the same
     * way on the next read.
     */
    public List<TlActivityListResult.Activity> getActivity() {
        if (activity == null) {
            activity = new ArrayList<>();
        }
        return activity;
    }

    public void setActivity(List<TlActivityListResult.Activity> activity) {
        this.activity = activity;
    }

    /**
     * Routed through PojoUtils.checkResultAsInt. Every Integer getter in this file follows this
     * pattern except getComplete_percentage.
     */
    public Integer getWorkFromHomeFlag() {
        return PojoUtils.checkResultAsInt(workFromHomeFlag);
    }

    public void setWorkFromHomeFlag(Integer workFromHomeFlag) {
        this.workFromHomeFlag = workFromHomeFlag;
    }

    public List<DashboardResult.MainData> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public void setData(List<DashboardResult.MainData> data) {
        this.data = data;
    }

    public String getCaptchaMinAnswerPercentage() {
        return PojoUtils.checkResult(captchaMinAnswerPercentage);
    }

    public void setCaptchaMinAnswerPercentage(String captchaMinAnswerPercentage) {
        this.captchaMinAnswerPercentage = captchaMinAnswerPercentage;
    }

    /**
     * Named _break because break is a Java keyword; the JSON key is still break.
     */
    @SerializedName("break")
    @Expose
    private Break _break;

    /**
     * Inner class like SosBanner, holding a status and two button labels. Its getters go through
     * the same PojoUtils helpers as the outer class.
     */
    public class Break implements Serializable {

        @SerializedName("break_status")
        @Expose
        private Integer breakStatus;
        @SerializedName("break_in_button")
        @Expose
        private String breakInButton;
        @SerializedName("break_out_button")
        @Expose
        private String breakOutButton;

        public String getBreakInButton() {
            return PojoUtils.checkResult(breakInButton);
        }

        public void setBreakInButton(String breakInButton) {
            this.breakInButton = breakInButton;
        }

        public String getBreakOutButton() {
            return PojoUtils.checkResult(breakOutButton);
        }

        public void setBreakOutButton(String breakOutButton) {
            this.breakOutButton = breakOutButton;
        }

        public Integer getBreakStatus() {
            return PojoUtils.checkResultAsInt(breakStatus);
        }

        public void setBreakStatus(Integer breakStatus) {
            this.breakStatus = breakStatus;
        }

    }

    /**
     * Creates an empty Break tied to this Dashboard when the response had no break object. Callers
     * can then chain getBreak().getBreakStatus() without checking the Break itself for null. The
     * fields of a created Break stay null until set.
     */
    public Break getBreak() {
        if (_break == null) {
            _break = new Break();
        }
        return _break;
    }


    public void setBreak(Break _break) {
        this._break = _break;
    }


    @SerializedName(value = "steps")
    @Expose
    private Integer steps;

    @SerializedName(value = "is_calculate_step_flag")
    @Expose
    private Integer isCalculateStepFlag;

    @SerializedName(value = "min_number_of_steps")
    @Expose
    private Integer minNumberOfSteps;

    @SerializedName(value = "workflow_id")
    @Expose
    private Integer workflowId;

    /**
     * Flags and URLs for liveness and object detection. The session variant has its own key and
     * getter, read independently of livenessDetectionFlag.
     */
    @SerializedName("liveness_detection_flag")
    @Expose
    private Integer livenessDetectionFlag;
    @SerializedName("session_liveness_detection_flag")
    @Expose
    private Integer sessionLivenessDetectionFlag;
    @SerializedName("liveness_detection_url")
    @Expose
    private String livenessDetectionUrl;
    @SerializedName("object_detection_flag")
    @Expose
    private Integer objectDetectionFlag;
    @SerializedName("object_detection_url")
    @Expose
    private String objectDetectionUrl;
    /**
     * Reached through getShifts, which never returns null.
     */
    @SerializedName(value = "shifts")
    @Expose
    private List<ListDialogResponse> shifts;
    @SerializedName(value = "shift_name")
    @Expose
    private String shiftName;
    @SerializedName(value = "add_shift_on_checkin_flag")
    @Expose
    private Integer addShiftOnCheckInFlag;

    public Integer getSessionLivenessDetectionFlag() {
        return PojoUtils.checkResultAsInt(sessionLivenessDetectionFlag);
    }
    public void setSessionLivenessDetectionFlag(Integer sessionLivenessDetectionFlag) {
        this.sessionLivenessDetectionFlag = sessionLivenessDetectionFlag;
    }
    public Integer getLivenessDetectionFlag() {
        return PojoUtils.checkResultAsInt(livenessDetectionFlag);
    }

    public void setLivenessDetectionFlag(Integer livenessDetectionFlag) {
        this.livenessDetectionFlag = livenessDetectionFlag;
    }

    public String getLivenessDetectionUrl() {
        return PojoUtils.checkResult(livenessDetectionUrl);
    }

    public void setLivenessDetectionUrl(String livenessDetectionUrl) {
        this.livenessDetectionUrl = livenessDetectionUrl;
    }

    public Integer getObjectDetectionFlag() {
        return PojoUtils.checkResultAsInt(objectDetectionFlag);
    }

    public void setObjectDetectionFlag(Integer objectDetectionFlag) {
        this.objectDetectionFlag = objectDetectionFlag;
    }

    public String getObjectDetectionUrl() {
        return PojoUtils.checkResult(objectDetectionUrl);
    }

    public void setObjectDetectionUrl(String objectDetectionUrl) {
        this.objectDetectionUrl = objectDetectionUrl;
    }

    /**
     * Returns a stored default DashboardLabelData when the labelData key was absent, so later
     * writes to it stay on this object.
     */
    public DashboardLabelData getLabelData() {
        if (labelData == null) {
            labelData = new DashboardLabelData();
        }
        return labelData;
    }

    public void setLabelData(DashboardLabelData labelData) {
        this.labelData = labelData;
    }

    /**
     * The background colour goes through plain checkResult, not the colour helper that
     * getAlertnessColor uses.
     */
    public String getAlertnessBgColor() {
        return PojoUtils.checkResult(alertnessBgColor);
    }

    public void setAlertnessBgColor(String alertnessBgColor) {
        this.alertnessBgColor = alertnessBgColor;
    }

    /**
     * The getter and setter names say Temp while the field says Tmp. The value has no JSON key and
     * starts at 0.
     */
    public Integer getNextSessionTempFlag() {
        return PojoUtils.checkResultAsInt(nextSessionTmpFlag);
    }

    public void setNextSessionTempFlag(Integer nextSessionTmpFlag) {
        this.nextSessionTmpFlag = nextSessionTmpFlag;
    }

    /**
     * Initialised to 0 rather than null. Dashboard has a no-argument constructor, so Gson runs
     * this initializer when it creates an instance, and decoding never replaces the value under an
     * expose-only Gson.
     */
    private Integer nextSessionTmpFlag=0;

    public String getDescription() {
        return PojoUtils.checkResult(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }


    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Parses the stored text with Integer.parseInt on every call: "75" gives 75. Null, "", "75.5"
     * and " 75" all throw NumberFormatException, which is caught, printed as a stack trace and
     * turned into 0. A genuine 0 and a bad value therefore look the same to callers.
     */
    public Integer getComplete_percentage() {
        try {
            return Integer.parseInt(complete_percentage);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setComplete_percentage(String complete_percentage) {
        this.complete_percentage = complete_percentage;
    }

    public String getTitleText() {
        return PojoUtils.checkResult(titleText);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public List<DashboardResult.FeedbackMaster> getFeedbackMaster() {
        if (feedbackMaster == null) {
            feedbackMaster = new ArrayList<>();
        }
        return feedbackMaster;
    }

    public void setFeedbackMaster(List<DashboardResult.FeedbackMaster> feedbackMaster) {
        this.feedbackMaster = feedbackMaster;
    }

    /**
     * The value may have come from either type_icon or icon_type.
     */
    public String getType_icon() {
        return PojoUtils.checkResult(type_icon);
    }

    public void setType_icon(String type_icon) {
        this.type_icon = type_icon;
    }

    public String getPin_icon() {
        return PojoUtils.checkResult(pin_icon);
    }

    public void setPin_icon(String pin_icon) {
        this.pin_icon = pin_icon;
    }


    /**
     * Same checkResultAsInt routing as the other flags; the raw field stays null when
     * show_tax_regime_popup was missing.
     */
    public Integer getShow_tax_regime_popup() {
        return PojoUtils.checkResultAsInt(show_tax_regime_popup);
    }

    public void setShow_tax_regime_popup(Integer show_tax_regime_popup) {
        this.show_tax_regime_popup = show_tax_regime_popup;
    }

    /**
     * Unlike most getters, returns the field unchanged, so callers must handle null when
     * tax_regime was absent.
     */
    public DashboardResult.TaxRegime getTex_regime() {
        return tex_regime;
    }

    public void setTex_regime(DashboardResult.TaxRegime tex_regime) {
        this.tex_regime = tex_regime;
    }

    public String getBirthdayTitle() {
        return PojoUtils.checkResult(birthdayTitle);
    }

    public void setBirthdayTitle(String birthdayTitle) {
        this.birthdayTitle = birthdayTitle;
    }

    public String getBirthdayContent() {
        return PojoUtils.checkResult(birthdayContent);
    }

    public void setBirthdayContent(String birthdayContent) {
        this.birthdayContent = birthdayContent;
    }

    public Integer getEventType() {
        return PojoUtils.checkResultAsInt(eventType);
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    /**
     * Returns the image_json text after checkResult; no decoding happens here.
     */
    public String getImageson() {
        return PojoUtils.checkResult(imageson);
    }

    public void setImageson(String imageson) {
        this.imageson = imageson;
    }

    public String getRefermaxImageUrl() {
        return PojoUtils.checkResult(refermaxImageUrl);
    }

    public void setRefermaxImageUrl(String refermaxImageUrl) {
        this.refermaxImageUrl = refermaxImageUrl;
    }

    public String getRefermaxApiUrl() {
        return PojoUtils.checkResult(refermaxApiUrl);
    }

    public void setRefermaxApiUrl(String refermaxApiUrl) {
        this.refermaxApiUrl = refermaxApiUrl;
    }

    /**
     * Lazy empty list like the other list getters, so the caller receives this object's own list
     * rather than a copy.
     */
    public List<DashboardResult.Slider> getSlider() {
        if (slider == null) {
            slider = new ArrayList<>();
        }
        return slider;
    }

    public void setSlider(List<DashboardResult.Slider> slider) {
        this.slider = slider;
    }

    /**
     * Also returned raw, with no PojoUtils call and no default object, so it is null when
     * daily_target was missing.
     */
    public DashboardResult.DailyTarget getDailyTarget() {
        return dailyTarget;
    }

    public void setDailyTarget(DashboardResult.DailyTarget dailyTarget) {
        this.dailyTarget = dailyTarget;
    }

    public String getSessionMandatoryReason() {
        return PojoUtils.checkResult(sessionMandatoryReason);
    }

    public void setSessionMandatoryReason(String sessionMandatoryReason) {
        this.sessionMandatoryReason = sessionMandatoryReason;
    }

    /**
     * The reason flag and the mandatory flag are separate fields read independently; nothing here
     * ties one to the other.
     */
    public Integer getSessionReasonFlag() {
        return PojoUtils.checkResultAsInt(sessionReasonFlag);
    }

    public void setSessionReasonFlag(Integer sessionReasonFlag) {
        this.sessionReasonFlag = sessionReasonFlag;
    }

    public Integer getSessionReasonMandatoryFlag() {
        return PojoUtils.checkResultAsInt(sessionReasonMandatoryFlag);
    }

    public void setSessionReasonMandatoryFlag(Integer sessionReasonMandatoryFlag) {
        this.sessionReasonMandatoryFlag = sessionReasonMandatoryFlag;
    }

    public String getSessionReasonHeading() {
        return PojoUtils.checkResult(sessionReasonHeading);
    }

    public void setSessionReasonHeading(String sessionReasonHeading) {
        this.sessionReasonHeading = sessionReasonHeading;
    }

    public String getSessionReasonPlaceholder() {
        return PojoUtils.checkResult(sessionReasonPlaceholder);
    }

    public void setSessionReasonPlaceholder(String sessionReasonPlaceholder) {
        this.sessionReasonPlaceholder = sessionReasonPlaceholder;
    }

    public String getLabelMessage() {
        return PojoUtils.checkResult(labelMessage);
    }

    public void setLabelMessage(String labelMessage) {
        this.labelMessage = labelMessage;
    }

    public String getSession_info() {
        return PojoUtils.checkResult(session_info);
    }

    public void setSession_info(String session_info) {
        this.session_info = session_info;
    }

    /**
     * Stores the empty list it creates, so announcements added by a caller remain visible through
     * later calls.
     */
    public List<DashboardResult.Announcement> getAnnouncements() {
        if (announcements == null) {
            announcements = new ArrayList<>();
        }
        return announcements;
    }

    public void setAnnouncements(List<DashboardResult.Announcement> announcements) {
        this.announcements = announcements;
    }

    public String getEndTime() {
        return PojoUtils.checkResult(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Backs the field named list, which takes list, quick_actions or menu_array from JSON. Like
     * the other list getters, it stores the empty list it creates.
     */
    public List<DashboardResult.ExploreList> getExploreList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setExploreList(List<DashboardResult.ExploreList> list) {
        this.list = list;
    }

    /**
     * Creates and stores an empty list on null. After this runs once, getiAmOffData returns the
     * same list instead of null.
     */
    public List<ListDialogResponse> getIAmOffData() {
        if (iAmOffData == null) {
            iAmOffData = new ArrayList<>();
        }
        return iAmOffData;
    }

    public void setIAmOffData(List<ListDialogResponse> iAmOffData) {
        this.iAmOffData = iAmOffData;
    }

    public Integer getIAmOffFlag() {
        return PojoUtils.checkResultAsInt(iAmOffFlag);
    }

    public void setIAmOffFlag(Integer iAmOffFlag) {
        this.iAmOffFlag = iAmOffFlag;
    }

    public Integer getNoOfSessions() {
        return PojoUtils.checkResultAsInt(noOfSessions);
    }

    public void setNoOfSessions(Integer noOfSessions) {
        this.noOfSessions = noOfSessions;
    }

    /**
     * Returns the sessions list, filled from either the sessions or the session key; an empty
     * stored list stands in when neither was sent.
     */
    public List<DashboardResult.Session> getSessions() {
        if (sessions == null) {
            sessions = new ArrayList<>();
        }
        return sessions;
    }

    public void setSessions(List<DashboardResult.Session> sessions) {
        this.sessions = sessions;
    }

    public String getShiftName() {
        return PojoUtils.checkResult(shiftName);
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public String getStartTime() {
        return PojoUtils.checkResult(startTime);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Declared beside its accessors. Like the other Integer fields, it stays null when the key is
     * missing, and the getter hands that null to checkResultAsInt.
     */
    @SerializedName("tl_activity_count")
    @Expose
    private Integer tlActivityCount;

    public Integer getTlActivityCount() {
        return PojoUtils.checkResultAsInt(tlActivityCount);
    }

    public void setTlActivityCount(Integer tlActivityCount) {
        this.tlActivityCount = tlActivityCount;
    }

    public String getType() {
        return PojoUtils.checkResult(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the field directly and may give null, unlike getIAmOffData. The two agree only after
     * getIAmOffData has created and stored a list.
     */
    public List<ListDialogResponse> getiAmOffData() {
        return iAmOffData;
    }

    public String getImageUrl() {
        return PojoUtils.checkResult(imageUrl);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLoanModule() {
        return PojoUtils.checkResult(loanModule);
    }

    public void setLoanModule(String loanModule) {
        this.loanModule = loanModule;
    }

    public String getPromptMessage() {
        return PojoUtils.checkResult(promptMessage);
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    /**
     * Lazily builds an empty SosBanner whose three strings are null until PojoUtils.checkResult
     * handles them in its getters.
     */
    public SosBanner getSosBanner() {
        if (sosBanner == null) {
            sosBanner = new SosBanner();
        }
        return sosBanner;
    }

    public void setSosBanner(SosBanner sosBanner) {
        this.sosBanner = sosBanner;
    }

    public Integer getCount() {
        return PojoUtils.checkResultAsInt(count);
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Returns whichever of name or title the JSON supplied, after checkResult.
     */
    public String getName() {
        return PojoUtils.checkResult(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return PojoUtils.checkResult(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDefaultImage() {
        return PojoUtils.checkResult(defaultImage);
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    public Integer getAlertnessPercentage() {
        return PojoUtils.checkResultAsInt(alertnessPercentage);
    }

    public void setAlertnessPercentage(Integer alertnessPercentage) {
        this.alertnessPercentage = alertnessPercentage;
    }

    public String getAlertnessText() {
        return PojoUtils.checkResult(alertnessText);
    }

    public void setAlertnessText(String alertnessText) {
        this.alertnessText = alertnessText;
    }

    /**
     * The only getter that uses PojoUtils.checkResultAsColor instead of checkResult, so this
     * colour string gets that helper's handling.
     */
    public String getAlertnessColor() {
        return PojoUtils.checkResultAsColor(alertnessColor);
    }

    public void setAlertnessColor(String alertnessColor) {
        this.alertnessColor = alertnessColor;
    }

    public Integer getIsCalculateStepFlag() {
        return PojoUtils.checkResultAsInt(isCalculateStepFlag);
    }

    public void setIsCalculateStepFlag(Integer isCalculateStepFlag) {
        this.isCalculateStepFlag = isCalculateStepFlag;
    }

    public Integer getMinNumberOfSteps() {
        return PojoUtils.checkResultAsInt(minNumberOfSteps);
    }

    public void setMinNumberOfSteps(Integer minNumberOfSteps) {
        this.minNumberOfSteps = minNumberOfSteps;
    }

    public Integer getWorkflowId() {
        return PojoUtils.checkResultAsInt(workflowId);
    }

    public void setWorkflowId(Integer workflowId) {
        this.workflowId = workflowId;
    }


    /**
     * Steps, the calculate-step flag and the minimum step count are independent fields; no code
     * here compares steps with the minimum.
     */
    public Integer getSteps() {
        return PojoUtils.checkResultAsInt(steps);
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public Integer getAddShiftOnCheckInFlag() {
        return PojoUtils.checkResultAsInt(addShiftOnCheckInFlag);
    }

    public void setAddShiftOnCheckInFlag(Integer addShiftOnCheckInFlag) {
        this.addShiftOnCheckInFlag = addShiftOnCheckInFlag;
    }

    /**
     * Never returns null. A created empty list is stored, so entries a caller adds persist, and
     * setShifts replaces it outright.
     */
    public List<ListDialogResponse> getShifts() {
        if (shifts == null) {
            shifts = new ArrayList<>();
        }
        return shifts;
    }

    public void setShifts(List<ListDialogResponse> shifts) {
        this.shifts = shifts;
    }
}
