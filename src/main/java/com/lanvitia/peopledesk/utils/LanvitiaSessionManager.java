/*
 * Holds app-wide session state in two layers: static fields and accessors that last for the whole
 * process, and instance fields reached through the lazily created object returned by getInstance.
 * Callers share data by writing a value through a setter or public field and reading it later
 * elsewhere, so each value stays until something overwrites it. Several getters pass the stored
 * value through PojoUtils.checkResult or checkResultAsInt before returning it. The list and object
 * getters replace a null field with a new empty one, so they never return null.
 */
package com.lanvitia.peopledesk.utils;

import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.youtab.HRDocsResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LanvitiaSessionManager {
	/**
	 * Shared instance behind getInstance. Because it is public and non-final, it can be replaced
	 * or set to null, and the next getInstance call then builds a new object whose instance fields
	 * hold their defaults.
	 */
	public static LanvitiaSessionManager lanvitiaSessionManager;
	/**
	 * The public constructor lets callers create separate instances whose instance fields are not
	 * shared with the getInstance object, except for checkInAutoShiftFlag.
	 */
	public LanvitiaSessionManager() {
	}

	/**
	 * Attachment-type switches, all false at class load; being static and public, a value set by
	 * one caller stays visible to every later reader until it is reset.
	 */
	public static boolean TYPE_ATTACHMENT_PDF_ONLY = false, TYPE_ATTACHMENT_GALLERY_ONLY = false,TYPE_ATTACHMENT_CAMERA_ONLY = false,TYPE_ATTACHMENT_CAMERA_WITH_LOCATION = false, TYPE_ATTACHMENT_VIDEO_ONLY = false, TYPE_ATTACHMENT_CAMERA_WITH_SELFI = false,
	TYPE_ATTACHMENT_ANY = false;

	/**
	 * Static API strings start as "" rather than null, so their getters return an empty string
	 * before any setter runs.
	 */
	private static String tempApi = "";
	/**
	 * Instance strings whose getters pass them through PojoUtils.checkResult.
	 */
	private String dailyActivityCheckInText = "",dailyActivityCheckInHead = "";
    private static String apiUrl = "";
    public static String getApiUrl() {
        return apiUrl;
    }
    public static void setApiUrl(String apiUrl) {
        LanvitiaSessionManager.apiUrl = apiUrl;
    }
    private static String apiInput = "";
    public static String getApiInput() {
        return apiInput;
    }
    public static void setApiInput(String apiInput) {
        LanvitiaSessionManager.apiInput = apiInput;
    }
    private static String apiOutput = "";
    public static String getApiOutput() {
        return apiOutput;
    }
    public static void setApiOutput(String apiOutput) {
        LanvitiaSessionManager.apiOutput = apiOutput;
    }
    /**
     * Reads NetSpeed, which is declared further down; a method may use a static field regardless
     * of declaration order.
     */
    public static String getNetSpeed() {
        return PojoUtils.checkResult(NetSpeed);
    }

    public static void setNetSpeed(String netSpeed) {
        NetSpeed = netSpeed;
    }
    public static String getTempApi() {
        return tempApi;
    }

    public static void setTempApi(String tempApi) {
        LanvitiaSessionManager.tempApi = tempApi;
    }
    private static String NetSpeed = "";

    public static String networkAlert = "";

    public static String getNetworkAlert() {
        return networkAlert;
    }

    /**
     * An empty argument is replaced by the default bandwidth message, so this setter never leaves
     * the field empty; a null argument throws NullPointerException from equals. Writing the public
     * field directly skips this default.
     */
    public static void setNetworkAlert(String networkAlert) {
		if(networkAlert.equals(""))
			LanvitiaSessionManager.networkAlert = "You are experiencing a low internet bandwidth.";
		else
			LanvitiaSessionManager.networkAlert = networkAlert;

    }

    /**
     * One JSONObject created at class load and shared by all callers, so changes made through this
     * reference are seen everywhere.
     */
    public static JSONObject ISSUE_TRACKING_LOG_API = new JSONObject();
    /**
     * Static string flags that start as "N" and have no accessors.
     */
    public static String newTlUpdateFlag = "N";
	public static String eventBirthWorkRefreshFlag = "N";


	/**
	 * Reads and writes the singleton's field rather than this object's, so calls on any instance
	 * share one value.
	 */
	public Integer getCheckInAutoShiftFlag() {
		return getInstance().checkInAutoShiftFlag;
	}

	public void setCheckInAutoShiftFlag(Integer checkInAutoShiftFlag) {
		getInstance().checkInAutoShiftFlag = checkInAutoShiftFlag;
	}

	private Integer checkInAutoShiftFlag = 0;



    /**
     * Declared without initializers, so Java sets both to false at class load.
     */
    public static boolean VISIT_ACTIVITY_DATE_TIME,VISIT_ACTIVITY_CUSTOM_CAMERA;



	/**
	 * Creates the instance on the first call and returns that same object afterwards, for as long
	 * as the field stays non-null.
	 */
	public static LanvitiaSessionManager getInstance() {
		if (lanvitiaSessionManager == null) {
			lanvitiaSessionManager = new LanvitiaSessionManager();
		}
		return lanvitiaSessionManager;
	}

	/**
	 * Reads the offline flag stored under these two keys through LanvitiaPreferenceManager on each
	 * call; nothing is cached here.
	 */
	public static String getOfflineFlag(){
	    return LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskoffline_retail", "com_lanvitia_people_deskoffline_flag");
    }

	public int getEmployeeRefId() {
		return PojoUtils.checkResultAsInt(employeeRefId);
	}

	public void setEmployeeRefId(int employeeRefId) {
		this.employeeRefId = employeeRefId;
	}

	public int getMark_bulk_attendance_flag() {
		return PojoUtils.checkResultAsInt(mark_bulk_attendance_flag);
	}

	public void setMark_bulk_attendance_flag(int mark_bulk_attendance_flag) {
		this.mark_bulk_attendance_flag = mark_bulk_attendance_flag;
	}
	public int getQuestionSelection() {
		return questionSelection;
	}

	public void setQuestionSelection(int questionSelection) {
		this.questionSelection = questionSelection;
	}
	public DashboardResult.CheckinQuestions getQuestions() {
		return questions;
	}

	public void setQuestions(DashboardResult.CheckinQuestions questions) {
		this.questions = questions;
	}

	public int getCheckInQueFlag() {
		return checkInQueFlag;
	}

	public void setCheckInQueFlag(int checkInQueFlag) {
		this.checkInQueFlag = checkInQueFlag;
	}

	public List<DashboardResult.AttendanceType> getAttendanceTypeList() {
		return attendanceTypeList;
	}

	public void setAttendanceTypeList(List<DashboardResult.AttendanceType> attendanceTypeList) {
		this.attendanceTypeList = attendanceTypeList;
	}

	private  List<DashboardResult.AttendanceType> attendanceTypeList = new ArrayList<>();

	public Dashboard getDashboard() {
		return dashboard;
	}

	public void setDashboard(Dashboard dashboard) {
		this.dashboard = dashboard;
	}

	private Dashboard dashboard = new Dashboard();
	
	/**
	 * Defaults used before any setter runs: position, question selection and the check-in question
	 * flag start at -1, the bulk-attendance flag at 0, and questions at null.
	 */
	private int sessionPosition = -1;

	private  int questionSelection = -1;

	private  int mark_bulk_attendance_flag = 0;

	private  int checkInQueFlag = -1;

	private  DashboardResult.CheckinQuestions questions;

	public int getSessionPosition() {
		return sessionPosition;
	}

	public void setSessionPosition(int sessionPosition) {
		this.sessionPosition = sessionPosition;
	}


	public int getLogoDetection() {
		return logoDetection;
	}

	public void setLogoDetection(int logoDetection) {
		this.logoDetection = logoDetection;
	}

	public int getFaceDetection() {
		return faceDetection;
	}

	public void setFaceDetection(int faceDetection) {
		this.faceDetection = faceDetection;
	}

	private int logoDetection = 0;
	private int faceDetection = 0;
	private int employeeRefId = 0;
	public String getDailyActivityCheckInText() {
		return PojoUtils.checkResult(dailyActivityCheckInText);
	}

	public void setDailyActivityCheckInText(String dailyActivityCheckInText) {
		this.dailyActivityCheckInText = dailyActivityCheckInText;
	}

	public String getDailyActivityCheckInHead() {
		return PojoUtils.checkResult(dailyActivityCheckInHead);
	}

	public void setDailyActivityCheckInHead(String dailyActivityCheckInHead) {
		this.dailyActivityCheckInHead = dailyActivityCheckInHead;
	}
	public Integer getSession_checkIn_flag() {
		return PojoUtils.checkResultAsInt(session_checkIn_flag);
	}

	public void setSession_checkIn_flag(Integer session_checkIn_flag) {
		this.session_checkIn_flag = session_checkIn_flag;
	}

	/**
	 * Starts at 1, unlike the other integer flags here, which start at 0 or -1.
	 */
	private Integer session_checkIn_flag = 1;

	/**
	 * If the list was set to null, a new empty list is stored and returned, so later calls get
	 * that same list.
	 */
	public List<DashboardResult.Slider> getDashboardPopupList() {
		if (dashboardPopupList == null)
			dashboardPopupList = new ArrayList<>();
		return dashboardPopupList;
	}

	public void setDashboardPopupList(List<DashboardResult.Slider> dashboardPopupList) {
		this.dashboardPopupList = dashboardPopupList;
	}

	private List<DashboardResult.Slider> dashboardPopupList = new ArrayList<>();

	/**
	 * Has no initializer, so it stays null until set; its getter passes it to
	 * PojoUtils.checkResultAsInt.
	 */
	private Integer dashboardPopupClose;
	private List<String> dashboardPopupIds = new ArrayList<>();

	public Integer getDashboardPopupClose() {
		return PojoUtils.checkResultAsInt(dashboardPopupClose);
	}

	public void setDashboardPopupClose(Integer dashboardPopupClose) {
		this.dashboardPopupClose = dashboardPopupClose;
	}

	public int getOvertimeFlag() {
		return PojoUtils.checkResultAsInt(overtimeFlag);
	}

	public void setOvertimeFlag(int overtimeFlag) {
		this.overtimeFlag = overtimeFlag;
	}

	/**
	 * Rebuilds a default OvertimeData when the field was set to null, so callers never receive
	 * null.
	 */
	public DashboardResult.OvertimeData getOvertimeData() {
		if (overtimeData == null)
			overtimeData = new DashboardResult().new OvertimeData();
		return overtimeData;
	}

	public void setOvertimeData(DashboardResult.OvertimeData overtimeData) {
		this.overtimeData = overtimeData;
	}

	private int overtimeFlag = 0;

	/**
	 * OvertimeData is an inner class, so a throwaway DashboardResult is built to act as its outer
	 * instance; the HrDoc default below is built the same way.
	 */
	private DashboardResult.OvertimeData overtimeData = new DashboardResult().new OvertimeData();

	public HRDocsResponse.HrDoc getDefaultPopupData() {
		if (defaultPopupData == null)
			defaultPopupData = new HRDocsResponse().new HrDoc();
		return defaultPopupData;
	}
	public void setDefaultPopupData(HRDocsResponse.HrDoc defaultPopupData) {
		this.defaultPopupData = defaultPopupData;
	}
	private HRDocsResponse.HrDoc defaultPopupData = new HRDocsResponse().new HrDoc();

	public Integer getRestrictCheckInFlag() {
		return PojoUtils.checkResultAsInt(restrictCheckInFlag);
	}

	public void setRestrictCheckInFlag(Integer restrictCheckInFlag) {
		this.restrictCheckInFlag = restrictCheckInFlag;
	}

	public String getRestrictCheckInMessage() {
		return PojoUtils.checkResult(restrictCheckInMessage);
	}

	public void setRestrictCheckInMessage(String restrictCheckInMessage) {
		this.restrictCheckInMessage = restrictCheckInMessage;
	}

	private Integer restrictCheckInFlag = 0;
	private String restrictCheckInMessage = "";

	/**
	 * Same null-replacing pattern as the popup list: a null field becomes a new empty list that is
	 * kept for later calls.
	 */
	public List<String> getDashboardPopupIds() {
		if (dashboardPopupIds == null)
			dashboardPopupIds = new ArrayList<>();
		return dashboardPopupIds;
	}

	public void setDashboardPopupIds(List<String> dashboardPopupIds) {
		this.dashboardPopupIds = dashboardPopupIds;
	}


    /**
     * Process-wide refresh and redirect switches, all false at class load. Nothing in this class
     * clears them, so each stays set until some caller resets it.
     */
    public static boolean updateITHomeActivity = false;

    public static boolean tempUpdateFlag = false;
    public static boolean dashboardUpdateFlag = false;

    public static boolean dashboardHomeUpdateFlag = false;

    public static boolean hrDashboardUpdateFlag = false;

    public static boolean dashboardRedirectHome = false;

    public static boolean isBeatUpdatedFlag = false;

    public static boolean behalfSeparationRefreshFlag = false;

    public static boolean fromFullQuestionActivity = false;

    public static boolean isLocationAlreadyScheduled = false;

    public static boolean dashboardRedirectionForAlert = false;

    public static boolean updateOutletListActivity = false;

    public static boolean beatProductToOwnSalesFlag = false;

    public static boolean beatQdvpOutletCheckInFlag = false;
	public static boolean refreshBeatRewampPage = false;
	public static boolean beatTaskSubmitFlag = false;
	public static boolean beatQdvpOutletCheckOutFlag = false;
	public static boolean beatTaskCheckInFlag = false;

	//SwipeRefreshOnShiftSubmission
 	public static boolean SR_SHIFT_REFRESH = false;
 	public static boolean SR_SHIFT_DETAIL_REFRESH = false;

 	/**
 	 * The remaining static values start at 0, false or "" and have no accessors, so they are read
 	 * and written as public fields.
 	 */
 	public static int FILTER_CUSTOM_DATE_FUTURE_DATE = 0;

 	//Attachment custom camera position
 	public static boolean SURVEY_CAMERA_LOCATION = false;
 	public static String SURVEY_CAMERA_LOCATION_DATA = "";

    public static String beatOutletId = "";
 
}
