/*
 * Groups static helpers for attendance session timing, duration text, screen navigation,
 * MediaStore saving, overtime rules, approval logs and jingle playback; the class holds no state
 * except two static fields. checkSession walks the dashboard sessions through checkFlow, which
 * records the next session's index and a "STOP" or "GO" marker in those fields, so the two methods
 * work as a pair and the values persist between calls. redirect is the hub that turns a type key
 * plus positional strings into a screen launch, and sliderSuccessRedirection, the SSO callback and
 * the fallback of redirectApproveOnBehalf all route into it. The network helpers post a JSONObject
 * through LanvitiaRestDataHelper, parse the reply with Gson and then either show a dialog or hand
 * the result to a callback. Durations move between seconds and milliseconds through TimeUnit, so
 * each caller must pass the unit that method expects.
 */
package com.lanvitia.peopledesk.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.app.LanvitiaApplication;
import com.lanvitia.peopledesk.authentication.FirstTimeMobileActivity;
import com.lanvitia.peopledesk.authentication.LoginActivity;
import com.lanvitia.peopledesk.chatsurvey.ChatSurveyActivity;
import com.lanvitia.peopledesk.cropper.BitmapUtils;
import com.lanvitia.peopledesk.cropper.CropImageOptions;
import com.lanvitia.peopledesk.cropper.CropImageView;
import com.lanvitia.peopledesk.dashboard.AnnouncementActivity;
import com.lanvitia.peopledesk.dashboard.AnnouncementDetailsActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.dashboard.HolidaysActivity;
import com.lanvitia.peopledesk.dashboard.MarkAttendanceActivity;
import com.lanvitia.peopledesk.dashboard.PoliciesActivity;
import com.lanvitia.peopledesk.digitalsupervisor.DigitalSupervisorActivity;
import com.lanvitia.peopledesk.digitalsupervisor.stepstracker.services.StepCounter;
import com.lanvitia.peopledesk.events.EventsActivity;
import com.lanvitia.peopledesk.events.detail.EventsDetailActivity;
import com.lanvitia.peopledesk.incident.DOJConfirmationActivity;
import com.lanvitia.peopledesk.incident.IncidentManagementActivity;
import com.lanvitia.peopledesk.interfaces.AttendanceApprovalLogCallBack;
import com.lanvitia.peopledesk.interfaces.DialogCallBackClickListener;
import com.lanvitia.peopledesk.interfaces.LanvitiaDataCallback;
import com.lanvitia.peopledesk.interfaces.NativeDialogClickListener;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.interfaces.OverTimeCallBack;
import com.lanvitia.peopledesk.landing.DomainSelectionActivity;
import com.lanvitia.peopledesk.landing.LandingPageActivity;
import com.lanvitia.peopledesk.models.CommonErrorResult;
import com.lanvitia.peopledesk.models.PojoUtils;
import com.lanvitia.peopledesk.models.SuccessResult;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.models.dashboard.DashboardResult;
import com.lanvitia.peopledesk.models.youtab.DisperzResponse;
import com.lanvitia.peopledesk.models.youtab.KycDetailsResult;
import com.lanvitia.peopledesk.mytab.ApplyLeaveActivity;
import com.lanvitia.peopledesk.mytab.DigitalIDCardActivity;
import com.lanvitia.peopledesk.mytab.MyAttendanceActivity;
import com.lanvitia.peopledesk.mytab.MyClaimsListActivity;
import com.lanvitia.peopledesk.mytab.MyDocumentActivity;
import com.lanvitia.peopledesk.mytab.MyLeaveListActivity;
import com.lanvitia.peopledesk.mytab.MyWeekOffListActivity;
import com.lanvitia.peopledesk.mytab.PayslipListActivity;
import com.lanvitia.peopledesk.mytab.VisitingCardActivity;
import com.lanvitia.peopledesk.mytab.WorkDocsActivity;
import com.lanvitia.peopledesk.mytab.WorkInfoActivity;
import com.lanvitia.peopledesk.mytab.approvallog.AttendanceApprovalLogAdapter;
import com.lanvitia.peopledesk.mytab.approvallog.AttendanceApprovalLogDialog;
import com.lanvitia.peopledesk.mytab.approvallog.AttendanceApprovalLogResponse;
import com.lanvitia.peopledesk.mytab.claims.ApplySingleClaimActivity;
import com.lanvitia.peopledesk.mytab.claims.ClaimExpenseActivity;
import com.lanvitia.peopledesk.mytab.dailyactivity.DailyActivityListActivity;
import com.lanvitia.peopledesk.mytab.itdeclaration.ITDeclarationHomeActivity;
import com.lanvitia.peopledesk.mytab.kycdetails.KycBottomSheetDialog;
import com.lanvitia.peopledesk.mytab.kycdetails.KycDetailsActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeparationApprovalLogDialog;
import com.lanvitia.peopledesk.mytab.seperation.SeparationApprovalLogResponse;
import com.lanvitia.peopledesk.mytab.seperation.SeparationSurveyActivity;
import com.lanvitia.peopledesk.query_management.QueryManagementActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysListActivity;
import com.lanvitia.peopledesk.teamleader.ApprovalTypeListResponse;
import com.lanvitia.peopledesk.teamleader.TeamLeaderActivity;
import com.lanvitia.peopledesk.teamleader.approval.abscond.AbscondListActivity;
import com.lanvitia.peopledesk.teamleader.approval.absent.AbsentApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.asset.AssetListActivity;
import com.lanvitia.peopledesk.teamleader.approval.attendance.AttendanceApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.claims.ClaimsApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.compoff.CompOffApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.contractextension.ContractExtensionApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.customiamoff.CustomIAmOffApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.documentrequest.DocumentRequestApprovalListActivity;
import com.lanvitia.peopledesk.teamleader.approval.employeeMapping.EmpMappingApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.holiday.HolidayApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.leave.LeavesActivity;
import com.lanvitia.peopledesk.teamleader.approval.marketoff.MarketOffApprovalListActivity;
import com.lanvitia.peopledesk.teamleader.approval.overtime.OverTimeApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.profilepicture.ProfilePictureActivity;
import com.lanvitia.peopledesk.teamleader.approval.regularize.RegularizeApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.seperation.SeparationApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.sessions.SessionAttendanceListActivity;
import com.lanvitia.peopledesk.teamleader.approval.shiftallocation.ShiftApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.shiftroaster.ShiftRosterApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.shuffle.ShuffleApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.user_restriction.UserRestrictionApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.weekoff.WeekOffApprovalActivity;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfAttendanceActivity;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfLeaveActivity;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfResetPasswordActivity;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfSeperationActivity;
import com.lanvitia.peopledesk.teamleader.behalf.BehalfShiftActivity;
import com.lanvitia.peopledesk.teamleader.behalf.customiamoff.CustomIAmOffBehalfActivity;
import com.lanvitia.peopledesk.teamleader.behalf.temporaryassosiated.AssociatesListActivity;
import com.lanvitia.peopledesk.teamleader.employeedetails.EmployeeDetailsApprovalListActivity;
import com.lanvitia.peopledesk.teamleader.mobiledashboard.MobileDashboardActivity;
import com.lanvitia.peopledesk.teamleader.shiftroaster.MyShiftActivity;
import com.lanvitia.peopledesk.teamleader.teams.attendance.MonthlyAttendanceData;
import com.lanvitia.peopledesk.workprofile.WorkProfileActivity;
import com.lanvitia.peopledesk.workprofile.WorkProfileDetailActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectUtils {

    /**
     * Index of the session after the one checkFlow last judged, or -1 when there is none;
     * checkSession returns it as the second array element. It is static and is not reset when
     * checkSession starts. If no checkFlow call in a pass assigns it, the previous pass's value is
     * returned. That happens with an empty list, or when every session returns true from a branch
     * that leaves it alone.
     */
    private static int nextSessionPosition = -1;
    /**
     * Marker written by checkFlow alongside nextSessionPosition. It is "STOP" when a checked-out
     * session hands over to the next one or ends the list, and "GO" when a session's window has
     * not opened yet. checkSession reads it only after a false result, to decide whether to keep
     * scanning earlier sessions.
     */
    private static String nextSessionStatus = "";

    /**
     * Scans sessions from the last index down to 0 and returns {current session index or -1, next
     * session index or -1}. A true from checkFlow makes that index the candidate, a false clears
     * it, and a false with "STOP" ends the scan. Trace with three sessions: index 2 true, index 1
     * true, then index 0 false with "GO" gives candidate 2, then 1, then -1, and the result is
     * {-1, 0}.
     */
    public static int[] checkSession(List<DashboardResult.Session> sessionLists) {
        // Taken once so every session in the pass is compared against the same instant.
        Calendar calendarNow = Calendar.getInstance();
        NativeUtils.ErrorLog("checkSession ", "calendarNow - " + calendarNow.getTime());
        // Passed to checkFlow as sessionLength, where equality with the position marks the last
        // session. For an empty list it is -1, so the loop body does not run.
        int lastIndex = sessionLists.size() - 1;
        int returnCheckIn = -1;
        for (int i = lastIndex; i >= 0; i--) {
            DashboardResult.Session session = sessionLists.get(i);
            if (checkFlow(session, calendarNow, i, lastIndex)) {
                returnCheckIn = i;
            } else {
                // A false result discards any candidate found at a higher index, so a true session
                // survives only if no lower-index session examined after it returns false.
                returnCheckIn = -1;
                // checkFlow returns false only with "STOP" (a checked-out session that is not the
                // last) or "GO" (window not yet open). Only "STOP" ends the scan; after a "GO"
                // session, the lower-index sessions are still examined.
                if (nextSessionStatus.equals("STOP")) {
                    break;
                }
            }
        }
        // Element 0 is the session to act on and element 1 the session to look at next; both use
        // -1 for none.
        int[] returnArray = {returnCheckIn, nextSessionPosition};
        return returnArray;
    }

    /**
     * Decides whether a session is the one to act on now. Once now reaches check-in minus the
     * early grace, it returns true in every case except one: check-in enabled, checked in,
     * checkout enabled, checked out, and not the last session. In that case it returns false and
     * points nextSessionPosition at the following index. Before the window it returns true for an
     * open shift, and otherwise false with "GO".
     */
    public static boolean checkFlow(DashboardResult.Session session, Calendar calendarNow,
                                    int sesPos, int sessionLength) {

        // All four calendars start at the current time. A ParseException below is only printed, so
        // a calendar whose string fails to parse stays at roughly now, and the comparisons go on
        // with that value.
        Calendar checkIn = Calendar.getInstance();
        Calendar checkOut = Calendar.getInstance();

        Calendar checkInStartTime = Calendar.getInstance();
        Calendar checkInEndTime = Calendar.getInstance();
        try {
            // Three separate calendars are filled from the same check-in string because
            // Calendar.add changes the instance in place; one shared instance could not hold both
            // the start and the end bound.
            checkIn.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
            checkInStartTime.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
            checkInEndTime.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            checkOut.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckOutTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        NativeUtils.ErrorLogDev("checkFlow", "checkIn - " + checkIn.getTime());
        NativeUtils.ErrorLogDev("checkFlow", "checkOut - " + checkOut.getTime());

        // Grace values are seconds. Example: check-in 09:00:00 with early grace 900 and late grace
        // 600 gives a window start of 08:45:00 and an end of 09:10:00. Only the start takes part
        // in this method's decision; the end and checkOut are only logged.
        checkInStartTime.add(Calendar.SECOND, -session.getEarlyGraceTime());
        checkInEndTime.add(Calendar.SECOND, session.getLateGraceTime());

        NativeUtils.ErrorLogDev("checkFlow", "checkInStartTime - " + checkInStartTime.getTime());
        NativeUtils.ErrorLogDev("checkFlow", "checkInEndTime - " + checkInEndTime.getTime());

        NativeUtils.ErrorLogDev("checkFlow", "compare - " + calendarNow.compareTo(checkInStartTime));

        // A non-negative compareTo means now is at or past the window start, including exactly
        // 08:45:00 in the example above.
        if (calendarNow.compareTo(checkInStartTime) >= 0) {
            // Every path inside this branch returns true except the checked-out, not-last case
            // below.
            if (checkCheckInEnable(session)) {
                NativeUtils.ErrorLogDev("checkFlow", "checkCheckInEnable - true");
                if (isCheckedIn(session)) {
                    NativeUtils.ErrorLogDev("checkFlow", "isCheckedIn - true");
                    if (checkCheckOutEnable(session)) {
                        if (isCheckedOut(session)) {
                            NativeUtils.ErrorLogDev("checkFlow", "isCheckedOut - true");
                            // The last session stays selected after checkout and has no next
                            // session, while an earlier checked-out session yields to sesPos + 1.
                            // Example with sessions 0 to 2: checked out at 1 sets next to 2 and
                            // returns false; checked out at 2 returns true with next -1.
                            if (sesPos == sessionLength) {
                                nextSessionPosition = -1;
                                nextSessionStatus = "STOP";
                                return true;
                            } else {
                                nextSessionPosition = sesPos + 1;
                                nextSessionStatus = "STOP";
                                return false;
                            }
                        } else {
                            NativeUtils.ErrorLogDev("checkFlow", "isCheckedOut - false");
                        }
                    }
                    // Checked in, but checkout is either disabled or not yet done, so the session
                    // remains current.
                    return true;
                } else {
                    NativeUtils.ErrorLogDev("checkFlow", "isCheckedIn - false");
                }
                return true;
            } else {
                NativeUtils.ErrorLogDev("checkFlow", "checkCheckInEnable - false");
                return true;
            }
        } else {
            // An open shift counts as current before its window opens, and the shared fields are
            // left untouched.
            if (session.getOpenShiftFlag() == 1) {
                NativeUtils.ErrorLogDev("checkFlow", "isOpenShiftEnable - true");
                return true;
            }
            // A session whose window has not opened becomes the next one, except the last session,
            // whose next is -1. Because checkSession scans downward, the lowest-index session
            // reached in the pass writes last.
            if (sesPos == 0) {
                nextSessionPosition = sesPos;
            } else if (sesPos == sessionLength) {
                nextSessionPosition = -1;
            } else {
                nextSessionPosition = sesPos;
            }
            nextSessionStatus = "GO";
            return false;
        }
    }

    /**
     * Classifies now against the check-in window as "BEFORE", "START" or "AFTER". The first test
     * uses <= 0, so the exact start instant reads "BEFORE". With start 08:45:00 and end 09:10:00:
     * 08:45:00 is "BEFORE", 09:00:00 and 09:10:00 are "START", and 09:10:01 is "AFTER".
     */
    public static String checkCheckInTime(DashboardResult.Session session, Calendar calendarNow) {
        Calendar checkInStartTime = Calendar.getInstance();
        Calendar checkInEndTime = Calendar.getInstance();
        try {
            checkInStartTime.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
            checkInEndTime.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckInTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        checkInStartTime.add(Calendar.SECOND, -session.getEarlyGraceTime());
        checkInEndTime.add(Calendar.SECOND, session.getLateGraceTime());

        NativeUtils.ErrorLogDev("checkCheckInTime", "checkInStartTime - " + checkInStartTime.getTime());
        NativeUtils.ErrorLogDev("checkCheckInTime", "checkInEndTime - " + checkInEndTime.getTime());

        NativeUtils.ErrorLogDev("checkCheckInTime", "compare - " + calendarNow.compareTo(checkInStartTime));

        // The default applies when neither test matches, that is, when now is past the end bound.
        String checkInTime = "AFTER";

        // Reaching the else-if means now is already after the start, so the end bound alone
        // separates "START" from "AFTER".
        if (calendarNow.compareTo(checkInStartTime) <= 0) {
            checkInTime = "BEFORE";
        } else if (calendarNow.compareTo(checkInStartTime) >= 0
                && calendarNow.compareTo(checkInEndTime) <= 0) {
            checkInTime = "START";
        }
        return checkInTime;
    }

    /**
     * Same three-way classification as checkCheckInTime, built from the scheduled check-out string
     * and the checkout-specific early and late grace seconds. The checkOut calendar is only
     * logged; the decision uses the grace-adjusted start and end.
     */
    public static String checkCheckOutTime(DashboardResult.Session session, Calendar calendarNow) {

        Calendar checkOut = Calendar.getInstance();
        Calendar checkOutStartTime = Calendar.getInstance();
        Calendar checkOutEndTime = Calendar.getInstance();
        try {
            checkOut.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckOutTime()));
            checkOutStartTime.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckOutTime()));
            checkOutEndTime.setTime(LanvitiaConstant.commonFormat.parse(session.getCheckOutTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLogDev("checkCheckOutTime", "checkOut - " + checkOut.getTime());

        checkOutStartTime.add(Calendar.SECOND, -session.getCheckoutEarlyGraceTime());
        checkOutEndTime.add(Calendar.SECOND, session.getCheckoutLateGraceTime());

        NativeUtils.ErrorLogDev("checkCheckOutTime", "checkOutStartTime - " + checkOutStartTime.getTime());
        NativeUtils.ErrorLogDev("checkCheckOutTime", "checkOutEndTime - " + checkOutEndTime.getTime());

        NativeUtils.ErrorLogDev("checkCheckOutTime", "compare - " + calendarNow.compareTo(checkOut));

        String checkOutTime = "AFTER";

        // Example: checkout 18:00:00 with early grace 1800 and late grace 3600 gives a window from
        // 17:30:00 to 19:00:00. So 17:00 is "BEFORE", 18:30 is "START" and 19:05 is "AFTER".
        if (calendarNow.compareTo(checkOutStartTime) <= 0) {
            checkOutTime = "BEFORE";
        } else if (calendarNow.compareTo(checkOutStartTime) >= 0
                && calendarNow.compareTo(checkOutEndTime) <= 0) {
            checkOutTime = "START";
        }
        return checkOutTime;
    }

    /**
     * Measures from the recorded actual check-in (getCheckedInTime), not the scheduled one, up to
     * the given now, and formats the span with getDurationInString. Example: checked in at 09:05
     * with now at 17:35 gives 30,600,000 ms, shown as "8 hrs 30 mins".
     */
    public static String checkInOutDuration(Calendar calendarNow,
                                            DashboardResult.Session mSession) {
        Calendar checkIn = Calendar.getInstance();
        try {
            checkIn.setTime(LanvitiaConstant.commonFormat.parse(mSession.getCheckedInTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getDurationInString(calendarNow.getTimeInMillis() - checkIn.getTimeInMillis());
    }

    /**
     * Returns now minus the parsed time in milliseconds, which is positive when the string lies in
     * the past. If parsing fails, the calendar keeps the moment it was created, so the result is
     * only the gap between calendarNow and this call.
     */
    public static long getTimeDifference(Calendar calendarNow, String mSession) {
        Calendar checkIn = Calendar.getInstance();
        try {
            checkIn.setTime(LanvitiaConstant.commonFormat.parse(mSession));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendarNow.getTimeInMillis() - checkIn.getTimeInMillis();
    }

    /**
     * Returns the first time minus the second in milliseconds, or 0 when either string is null or
     * empty. Example: 10:30 and 09:00 in the commonFormat pattern give 5,400,000. The user id and
     * both inputs are stored as crash-report custom keys before parsing, so a later crash report
     * carries them.
     */
    public static long getTimeDifference(String mTime, String mTime2) {
        if (mTime != null && mTime2 != null && !mTime.isEmpty() && !mTime2.isEmpty()) {
            Calendar time1 = Calendar.getInstance();
            Calendar time2 = Calendar.getInstance();

            FirebaseCrashlytics.getInstance().setCustomKey("TrackId",
                    "trackId " + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_user_id"));
            FirebaseCrashlytics.getInstance().setCustomKey("StartTime",
                    "start_time " + mTime);
            FirebaseCrashlytics.getInstance().setCustomKey("EndTime",
                    "end_time " + mTime2);
            try {
                time1.setTime(LanvitiaConstant.commonFormat.parse(mTime));
                time2.setTime(LanvitiaConstant.commonFormat.parse(mTime2));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return time1.getTimeInMillis() - time2.getTimeInMillis();
        } else {
            return 0;
        }
    }

    /**
     * Formats a millisecond span as day, hour and minute parts, leaving out any part that is zero.
     * Each unit is taken from the whole span and then wrapped. So 93,780,000 ms gives 1 day, 26
     * hours wrapped to 2, and 1,563 minutes wrapped to 3, which reads "1 day 2 hrs 3 mins". Spans
     * under one minute and negative spans give an empty string, and seconds are truncated away.
     */
    public static String getDurationInString(long millisec) {
        int days = (int) TimeUnit.MILLISECONDS.toDays(millisec);
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millisec);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisec);

        // Wrapping only above the bound equals a plain modulo for non-negative values. Days wrap
        // at 30, so 31 days show as "1 day".
        if (minutes > 59) minutes = minutes % 60;
        if (hours > 23) hours = hours % 24;
        if (days > 30) days = days % 30;

        String duration = "";

        // Singular and plural labels are chosen per part. A result that ends after the day or hour
        // part keeps its trailing space, for example "2 hrs ".
        if (days > 0) {
            if (days > 1) {
                duration = days + " days ";
            } else {
                duration = days + " day ";
            }
        }

        if (hours > 0) {
            if (hours > 1) {
                duration = duration + hours + " hrs ";
            } else {
                duration = duration + hours + " hr ";
            }
        }

        if (minutes > 0) {
            if (minutes > 1) {
                duration = duration + minutes + " mins";
            } else {
                duration = duration + minutes + " min";
            }
        }

        return duration;
    }

    /**
     * Shows the hours and minutes of a span through commonShortTimeFormat by setting them on
     * today's calendar, so the text follows that pattern. Days are dropped by wrapping hours at
     * 24, so 25 hours show as hour 1. The suffix is " Hrs" only for more than one hour, so 0 and 1
     * hour both end in " Hr".
     */
    public static String getDurationInTimeString(long millisec) {
        int hours = (int) TimeUnit.MILLISECONDS.toHours(millisec);
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisec);

        if (minutes > 59) minutes = minutes % 60;
        if (hours > 23) hours = hours % 24;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);

        return LanvitiaConstant.commonShortTimeFormat.format(calendar.getTime()) + (hours > 1 ? " Hrs" : " Hr");
    }

    /**
     * Works like getDurationInString but takes seconds, drops days by wrapping hours at 24, and
     * uses full words. It trims the result and returns "0 minute" instead of an empty string.
     * Example: 3,660 s gives "1 hour 1 minute"; 90,000 s (25 h) gives "1 hour".
     */
    public static String getDurationSecToString(long second) {
        int hours = (int) TimeUnit.SECONDS.toHours(second);
        int minutes = (int) TimeUnit.SECONDS.toMinutes(second);

        if (minutes > 59) minutes = minutes % 60;
        if (hours > 23) hours = hours % 24;

        String duration = "";
        if (hours > 0) {
            if (hours > 1) {
                duration = hours + " hours ";
            } else {
                duration = hours + " hour ";
            }
        }

        if (minutes > 0) {
            if (minutes > 1) {
                duration = duration + minutes + " minutes";
            } else {
                duration = duration + minutes + " minute";
            }
        }
        if (hours == 0 && minutes == 0) {
            duration = "0 minute";
        }
        return duration.trim();
    }

    /**
     * Converts an "HH:MM:SS" string to milliseconds; for example, "01:30:15" gives 3,600,000 +
     * 1,800,000 + 15,000 = 5,415,000. An empty string or fewer than three colon parts gives 0, and
     * parts after the third are ignored. A non-numeric part throws NumberFormatException to the
     * caller. The argument must be non-null.
     */
    public static long getTimeStringToMilliSec(String timeData) {

        if (!timeData.isEmpty()) {
            final String[] timeSplit = timeData.split(":");
            if (timeSplit.length >= 3) {

                return TimeUnit.HOURS.toMillis(Long.parseLong(timeSplit[0]))
                        + TimeUnit.MINUTES.toMillis(Long.parseLong(timeSplit[1]))
                        + TimeUnit.SECONDS.toMillis(Long.parseLong(timeSplit[2]));
            }
        }
        return 0;
    }

    /**
     * Returns "Late by <br>" plus the lateness when the actual check-in is later than the shift
     * start plus the grace seconds, and otherwise an empty string. Lateness is measured from the
     * grace limit, not the shift start. Example: shift 09:00:00, grace "600" and check-in 09:25:00
     * give a limit of 09:10:00 and the text "Late by <br>15 mins".
     */
    public static String getCheckInDuration(String shift_from, String check_in, String check_in_grace) {

        Calendar calendarNow = Calendar.getInstance();
        Calendar shiftCheckInTime = Calendar.getInstance();
        Calendar checkInTime = Calendar.getInstance();
        try {
            shiftCheckInTime.setTime(LanvitiaConstant.commonTimeFormat.parse(shift_from));
            checkInTime.setTime(LanvitiaConstant.commonTimeFormat.parse(check_in));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("getCheckInDuration", "checkIn - " + checkInTime.getTime());
        // The grace arrives as a string of seconds. Integer.parseInt throws NumberFormatException
        // for a non-numeric value, and nothing here catches it.
        shiftCheckInTime.add(Calendar.SECOND, Integer.parseInt(check_in_grace));

        // A check-in exactly at the limit is not late, because the test is strictly greater.
        if (checkInTime.compareTo(shiftCheckInTime) > 0) {
            return "Late by <br>" + getDurationInString(checkInTime.getTimeInMillis() - shiftCheckInTime.getTimeInMillis());
        } else {
            return "";
        }
    }

    /**
     * Counterpart for leaving early, with no grace. A check-out before the shift end returns
     * "Early by <br>" and the gap; shift end 18:00:00 and check-out 17:20:00 give "Early by <br>40
     * mins". An equal or later check-out returns an empty string.
     */
    public static String getCheckOutDuration(String shift_to, String check_out) {

        Calendar checkOutTime = Calendar.getInstance();
        Calendar shiftCheckOutTime = Calendar.getInstance();
        try {
            checkOutTime.setTime(LanvitiaConstant.commonTimeFormat.parse(check_out));
            shiftCheckOutTime.setTime(LanvitiaConstant.commonTimeFormat.parse(shift_to));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        NativeUtils.ErrorLog("getCheckOutDuration", "checkIn - " + checkOutTime.getTime());

        if (checkOutTime.compareTo(shiftCheckOutTime) < 0) {
            return "Early by <br>" + getDurationInString(shiftCheckOutTime.getTimeInMillis() - checkOutTime.getTimeInMillis());
        }
        return "";
    }

    /**
     * Logs an analytics event named after the button argument; the event, button and screen names
     * go in as bundle values. Any exception is printed and dropped, so tracking cannot interrupt
     * the caller.
     */
    public static void firebaseEventTracking(Context mActivity, String event, String button, String activity) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
            Bundle bundle = new Bundle();
            bundle.putString("ButtonName", button);
            bundle.putString("Activity", activity);
            bundle.putString("Event", event);
            mFirebaseAnalytics.logEvent(button, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of these session checks is true only when its flag is exactly 1; 0 or any other value
     * reads as false. checkFlow applies them in this order: check-in enabled, checked in, checkout
     * enabled, checked out.
     */
    public static boolean checkCheckInEnable(DashboardResult.Session session) {
        if (session.getCheckInFlag() == 1) {
            return true;
        }
        return false;
    }

    /**
     * Decides whether checkFlow looks at the checked-out state at all.
     */
    public static boolean checkCheckOutEnable(DashboardResult.Session session) {
        if (session.getCheckOutFlag() == 1) {
            return true;
        }
        return false;
    }

    public static boolean isCheckedIn(DashboardResult.Session session) {
        if (session.getCheckedInflag() == 1) {
            return true;
        }
        return false;
    }

    /**
     * checkFlow consults this only when check-in is enabled, the session is checked in and
     * checkout is enabled.
     */
    public static boolean isCheckedOut(DashboardResult.Session session) {
        if (session.getCheckedOutFlag() == 1) {
            return true;
        }
        return false;
    }

    /**
     * The break helpers read one status code from the dashboard's break object: 0 for
     * isBreakDisable, 1 for isBreakIn and 2 for isBreakOut. Any other code makes all three false.
     */
    public static boolean isBreakDisable(Dashboard session) {
        if (session.getBreak().getBreakStatus() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isBreakIn(Dashboard session) {
        if (session.getBreak().getBreakStatus() == 1) {
            return true;
        }
        return false;
    }

    public static boolean isBreakOut(Dashboard session) {
        if (session.getBreak().getBreakStatus() == 2) {
            return true;
        }
        return false;
    }

    /**
     * Turns a type key plus positional strings into a screen launch. param holds, in order,
     * main_type, sub_type, external_url, period, sub_period and expense_flag; missing positions
     * default to empty strings. Several cases read param[4] to param[7] directly, with their own
     * meanings. A key with no case leaves the intent null, and nothing happens. Cases that call
     * another helper or open a custom tab return early and skip the shared launch at the end.
     */
    public static void redirect(Activity activity, int result_code, int id, String... param) {

        String main_type = "", sub_type = "", external_url = "", period = "", sub_period = "", expense_flag = "";

        // Each position is copied only if the caller supplied it, so a call such as redirect(a, 0,
        // 0, "holidays") runs with every other field empty.
        if (param.length > 0) {
            main_type = param[0];
        }
        if (param.length > 1) {
            sub_type = param[1];
        }
        if (param.length > 2) {
            external_url = param[2];
        }
        if (param.length > 3) {
            period = param[3];
        }
        if (param.length > 4) {
            sub_period = param[4];
        }
        if (param.length > 5) {
            expense_flag = param[5];
        }

        // The whole dispatch runs inside one try. A failed launch, a null main_type in the switch,
        // or any other runtime exception is printed, and the call returns quietly.
        try {

            Intent intent = null;

            // String keys are matched exactly, including case.
            switch (main_type) {
                case "my_team":
                    intent = new Intent(activity, TeamLeaderActivity.class);
                    break;
                case "chat":
                    intent = new Intent(activity, ChatSurveyActivity.class);
                    // The numeric id argument is the survey id here; the string params are not
                    // consulted for it.
                    intent.putExtra("SURVEY_ID", id);
                    break;
                case "surveys":
                    intent = new Intent(activity, SurveysListActivity.class);
                    intent.putExtra("FROM", sub_type);
                    break;
                case "survey":
                    intent = new Intent(activity, SurveysActivity.class);
                    intent.putExtra("SURVEY_ID", id);
                    intent.putExtra("FROM", sub_type);
                    break;
                // Three keys share one screen and pass no extras.
                case "attendance":
                case "reqularise_attendance":
                case "my_attendance":
                    intent = new Intent(activity, MyAttendanceActivity.class);
                    break;
                case "apply_leaves":
                    intent = new Intent(activity, ApplyLeaveActivity.class);
                    intent.putExtra("FROM", sub_type);
                    break;
                case "apply_claim":
                    intent = new Intent(activity, ApplySingleClaimActivity.class);
                    break;
                case "apply_expense_claim":
                    intent = new Intent(activity, ClaimExpenseActivity.class);
                    // Only the exact string "Y" in param[5] enables the month restriction; any
                    // other value, including "y", passes false.
                    intent.putExtra("EXPENSE_MONTH_RESTRICTION_FLAG", expense_flag.equals("Y") ? true : false);
                    break;
                case "my_shift":
                    intent = new Intent(activity, MyShiftActivity.class);
                    break;
                case "mark_attendance":
                    intent = new Intent(activity, MarkAttendanceActivity.class);
                    // The employee reference id comes from the application-wide session manager,
                    // not from the params.
                    intent.putExtra("EMP_REF_ID", LanvitiaApplication.lanvitiaSessionManager.getEmployeeRefId());
                    break;
                case "announcement":
                    intent = new Intent(activity, AnnouncementActivity.class);
                    break;
                case "announcement_detail":
                    intent = new Intent(activity, AnnouncementDetailsActivity.class);
                    intent.putExtra("ANNOUNCEMENT_ID", id);
                    break;
                case "payslip":
                    intent = new Intent(activity, PayslipListActivity.class);
                    // Payslip opens with signature flag 0 and an empty signature title. param[4]
                    // (sub_period) becomes the title, and sub_type becomes the FROM value.
                    intent.putExtra("SIGNATURE_FLAG", 0);
                    intent.putExtra("SIGNATURE_TITLE", "");
                    intent.putExtra("TITLE", sub_period);
                    intent.putExtra("FROM", sub_type);
                    break;
                case "verify_mobile":
                    intent = new Intent(activity, FirstTimeMobileActivity.class);
                    intent.putExtra("FROM", sub_type);
                    intent.putExtra("TYPE", "verify_mobile");
                    // For this key, period carries the mobile number and param[4] the country
                    // code. Each extra is added only when it was supplied.
                    if (!period.isEmpty()) {
                        intent.putExtra("MOBILE", period);
                    }
                    if (param.length > 4) {
                        intent.putExtra("COUNTRY_CODE", param[4]);
                    }
                    break;
                case "verify_email":
                    intent = new Intent(activity, FirstTimeMobileActivity.class);
                    intent.putExtra("FROM", sub_type);
                    intent.putExtra("TYPE", "verify_email");
                    if (!period.isEmpty()) {
                        intent.putExtra("EMAIL", period);
                    }
                    break;
                case "refermax":
                    // Builds a JSON payload of source, employee id and two stored domain values.
                    // It Base64-encodes the payload without line breaks, URI-encodes the result
                    // and appends it to external_url with no separator, so any query prefix must
                    // already be part of external_url. A JSONException while building is printed,
                    // and the partly filled object is still sent.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("source", "inedge");
                        object.put("source_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                                "com_lanvitia_people_deskemp_emp_id"));
                        object.put("domain", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""));
                        object.put("full_domain", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(activity, WebViewForAUrl.class);
                    intent.putExtra("TYPE", "REFER");
                    intent.putExtra("URL", external_url + Uri.encode(Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP)));
                    break;
                case "holidays":
                    intent = new Intent(activity, HolidaysActivity.class);
                    break;
                case "policies":
                case "custom_letter_list":
                    intent = new Intent(activity, PoliciesActivity.class);
                    break;
                case "leaves":
                    // Records a leave-click analytics event with sub_type before opening the list.
                    CleverTapAnalytics.setLeaveClickedEvent(sub_type);
                    intent = new Intent(activity, MyLeaveListActivity.class);
                    intent.putExtra("FROM", sub_type);
                    // The leave, claim, week-off, work-info, document, asset, IT-declaration and
                    // daily-activity cases all pass period as TITLE only when it is non-empty.
                    if (!period.isEmpty()) {
                        intent.putExtra("TITLE", period);
                    }
                    break;
                case "claims":
                    intent = new Intent(activity, MyClaimsListActivity.class);
                    if (!period.isEmpty()) {
                        intent.putExtra("TITLE", period);
                    }
                    break;
                case "weekoff":
                    intent = new Intent(activity, MyWeekOffListActivity.class);
                    if (!period.isEmpty()) {
                        intent.putExtra("TITLE", period);
                    }
                    break;
                case "work_info":
                    intent = new Intent(activity, WorkInfoActivity.class);
                    if (!period.isEmpty()) {
                        intent.putExtra("TITLE", period);
                    }
                    break;
                case "document":
                    intent = new Intent(activity, MyDocumentActivity.class);
                    if (!period.isEmpty()) {
                        intent.putExtra("TITLE", period);
                    }
                    // The document case also forwards a non-empty sub_type as FROM_PAGE.
                    if (!sub_type.isEmpty()) {
                        intent.putExtra("FROM_PAGE", sub_type);
                    }
                    break;
                case "asset":
                    intent = new Intent(activity, MyAssetActivity.class);
                    if (!period.isEmpty()) {
                        intent.putExtra("TITLE", period);
                    }
                    break;
                case "it_declaration":
                    intent = new Intent(activity, ITDeclarationHomeActivity.class);
                    if (!period.isEmpty()) {
                        intent.putExtra("TITLE", period);
                    }
                    break;
                case "daily_activity":
                    intent = new Intent(activity, DailyActivityListActivity.class);
                    if (!period.isEmpty()) {
                        intent.putExtra("TITLE", period);
                    }
                    break;
                case "id_card":
                    intent = new Intent(activity, DigitalIDCardActivity.class);
                    break;
                case "visiting_card":
                    intent = new Intent(activity, VisitingCardActivity.class);
                    break;
                case "work_documents":
                    intent = new Intent(activity, WorkDocsActivity.class);
                    break;
                case "work_profile":
                    // When the stored work-profile verify flag is "1", the user goes through
                    // mobile verification first, with FROM set to WORK_PROFILE and an empty mobile
                    // number and country code. Otherwise the work profile opens directly.
                    if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_wp_verify_flag").equalsIgnoreCase("1")) {
                        intent = new Intent(activity, FirstTimeMobileActivity.class);
                        intent.putExtra("FROM", "WORK_PROFILE");
                        intent.putExtra("TYPE", "verify_mobile");
                        intent.putExtra("MOBILE", "");
                        intent.putExtra("COUNTRY_CODE", "");
                    } else {
                        intent = new Intent(activity, WorkProfileActivity.class);
                    }
                    break;
                case "refer_friend":
                    // share the referral text, preferably through WhatsApp
                    intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // For this key, external_url carries the share text itself rather than a link.
                    // Without the package match below, the send goes to any app that accepts plain
                    // text.
                    intent.putExtra(Intent.EXTRA_TEXT, external_url);
                    intent.setType("text/plain");
                    if (NativeUtils.isAppInstalled(activity, "com.whatsapp")) {
                        intent.setPackage("com.whatsapp");
                    }
                    break;

                case "work_profile_detail":
                    intent = new Intent(activity, WorkProfileDetailActivity.class);
                    intent.putExtra("FROM", sub_type);
                    // The numeric id is sent as the string SectionId, and period supplies
                    // SectionName.
                    intent.putExtra("SectionId", String.valueOf(id));
                    intent.putExtra("SectionName", period);
                    break;
                case "marqet":
                case "web_internal":
                case "internal_web":
                    // All three keys open the in-app web view with external_url as URL and
                    // main_type as MAIN_TYPE. param[4] is TYPE, param[5] the title, param[6] the
                    // download flag and param[7] a path. sliderSuccessRedirection uses param[4] to
                    // pass "REFER".
                    intent = new Intent(activity, WebViewForAUrl.class);
                    intent.putExtra("MAIN_TYPE", main_type);
                    if (param.length > 4) {
                        intent.putExtra("TYPE", param[4]);
                    } else {
                        intent.putExtra("TYPE", "");
                    }
                    if (param.length > 5) {
                        intent.putExtra("Title", param[5]);
                    } else {
                        intent.putExtra("Title", "");
                    }
                    if (param.length > 6) {
                        intent.putExtra("DOWNLOAD_FLAG", param[6]);
                    } else {
                        intent.putExtra("DOWNLOAD_FLAG", false);
                    }
                    if (param.length > 7) {
                        intent.putExtra("PATH", param[7]);
                    } else {
                        intent.putExtra("PATH", "");

                    }
                    intent.putExtra("URL", external_url);
                    break;
                case "web_external":
                case "qpedia":
                case "external_web":
                case "redirect":
                    // These keys skip the shared launch and open external_url in a custom tab.
                    NativeUtils.openUrlInCustomTabs(activity, external_url);
                    return;
                case "email":
                    intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    // external_url is the single recipient address, period the subject and
                    // param[4] the body. sliderSuccessRedirection fills these positions from the
                    // banner's email fields.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{external_url});
                    if (!period.isEmpty()) {
                        intent.putExtra(Intent.EXTRA_SUBJECT, period);
                    }
                    if (param.length > 4) {
                        intent.putExtra(Intent.EXTRA_TEXT, param[4]);
                    }
                    break;
                case "app_package":
                    // Here external_url holds a package name. An installed package is launched
                    // through its launcher intent in a new task; a missing one sends the user to
                    // its store listing instead.
                    if (NativeUtils.isAppInstalled(activity, external_url)) {
                        intent = activity.getPackageManager().getLaunchIntentForPackage(external_url);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } else {
                        NativeUtils.launchMarketByPackageName(activity, external_url);
                        return;
                    }
                    break;
                case "youtube":
                    // Views external_url. When the dedicated video app is installed, the intent is
                    // pinned to it with a full-screen extra; otherwise any viewer may handle the
                    // link.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(external_url));
                    if (NativeUtils.isAppInstalled(activity, "com.google.android.youtube")) {
                        intent.setPackage("com.google.android.youtube");
                        intent.putExtra("force_fullscreen", true);
                    }
                    break;
                case "view_url":
                    // A plain view of external_url; callSsoApi reaches this case with the URL
                    // returned by the server.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(external_url));
                    break;
                case "kyc":
                    // Fetches KYC records and shows them in a bottom sheet; no intent is launched
                    // from here.
                    callKycDetails(activity);
                    return;

                case "shift_req_approval":
                case "remove_shift_approval":
                case "change_shift_approval":
                    // The key itself is passed as TYPE to the shared roster approval screen.
                    intent = new Intent(activity, ShiftRosterApprovalActivity.class);
                    intent.putExtra("TYPE", main_type);
                    break;
                case "digital_supervisor":
                    intent = new Intent(activity, DigitalSupervisorActivity.class);
                    break;

                case "incident_management":
                    intent = new Intent(activity, IncidentManagementActivity.class);
                    break;
                case "survey_seperation":
                    intent = new Intent(activity, SeparationSurveyActivity.class);
                    intent.putExtra("FROM", sub_type);
                    break;

                case "anniversary_list":
                case "birthday_list":
                    intent = new Intent(activity, EventsActivity.class);
                    // EVENT_TYPE is chosen by substring: "1" for the birthday list and "2" for the
                    // anniversary list.
                    if (main_type.contains("birthday")) {
                        intent.putExtra("EVENT_TYPE", "1");
                    } else {
                        intent.putExtra("EVENT_TYPE", "2");
                    }
                    intent.putExtra("FROM", sub_type);
                    break;
                case "anniversary_wish_detail":
                case "anniversary_comment_detail":
                case "birthday_wish_detail":
                case "birthday_comment_detail":
                    // The four detail keys are read by substring. "birthday" picks EVENT_TYPE "1"
                    // over "2", and "wish" picks ACTION_TYPE wish over comment. The numeric id
                    // becomes EMPLOYEE_ID.
                    intent = new Intent(activity, EventsDetailActivity.class);
                    intent.putExtra("EMPLOYEE_ID", id);
                    if (main_type.contains("birthday")) {
                        intent.putExtra("EVENT_TYPE", "1");
                    } else {
                        intent.putExtra("EVENT_TYPE", "2");
                    }
                    if (main_type.contains("wish")) {
                        intent.putExtra("ACTION_TYPE", "wish");
                    } else {
                        intent.putExtra("ACTION_TYPE", "comment");
                    }
                    intent.putExtra("FROM", sub_type);
                    break;

                case "disprz":
                    // external_url is the target app's package. The helper checks that it is
                    // installed, then asks the server for a sign-in link.
                    checkDisperzApp(activity, external_url, main_type);
                    return;

                case "sso_api_call":
                    // Requests a sign-on link from the server and, on success, calls redirect
                    // again with "view_url".
                    callSsoApi(activity, external_url, main_type, sub_type);
                    return;
                case "query_management":
                    intent = new Intent(activity, QueryManagementActivity.class);
                    break;
                case "tl_notification":
                case "tl_activity":
                case "tl_approvals":
                case "tl_shift_rostering":
                case "tl_session_attendance":
                case "tl_on_behalf":
                case "tl_alertness_check":
                    // Each team-leader key is forwarded as TYPE; "my_team" reaches the same screen
                    // without a TYPE.
                    intent = new Intent(activity, TeamLeaderActivity.class);
                    intent.putExtra("TYPE", main_type);
                    break;
                case "overtime_compoff":
                    // Here external_url carries the default date, and main_type is sent as
                    // PAGE_TYPE.
                    intent = new Intent(activity, ApplyLeaveActivity.class);
                    intent.putExtra("UPDATE_DASHBOARD", "UPDATE_DASHBOARD");
                    intent.putExtra("DEFAULT_DATE", external_url);
                    intent.putExtra("PAGE_TYPE", main_type);
                    break;
                case "tl_dashboard":
                    intent = new Intent(activity, MobileDashboardActivity.class);
                    break;
                case "insurance_card":
                    intent = new Intent(activity, MyDocumentActivity.class);
                    // period is sent as OPTION_TYPE and sub_period as NAME. The source of the URL
                    // extra depends on whether period is "year".
                    intent.putExtra("OPTION_TYPE", period);
                    intent.putExtra("NAME", sub_period);
                    if (period.equals("year")) {
                        intent.putExtra("URL", main_type);
                    } else {
                        intent.putExtra("URL", external_url);
                    }
                    break;
            }
            // A null intent means either an unknown key or a case that already handled itself. A
            // result_code above 0 asks for a result; 0 or below does a plain start.
            if (intent != null) {
                if (result_code > 0) {
                    activity.startActivityForResult(intent, result_code);
                } else {
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * external_url is treated as a package name. If it is installed, callDisperzUser fetches a
     * link. If not, a two-button alert offers the store listing, and both buttons cancel the
     * dialog first.
     */
    private static void checkDisperzApp(Activity activity, String external_url, String main_type) {
        if (NativeUtils.isAppInstalled(activity, external_url)) {
            callDisperzUser(activity, external_url, main_type);
        } else {
            NativeUtils.callNativeAlert(activity, null, activity.getString(R.string.alert_dialog_app_not_installed),
                    activity.getString(R.string.alert_dialog_app_not_installed_alert),
                    true, activity.getString(R.string.alert_dialog_install),
                    activity.getString(R.string.alert_dialog_later), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            dialog.cancel();
                            NativeUtils.launchMarketByPackageName(activity, external_url);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });
        }
    }

    /**
     * Posts the package name and type to the employee get-sso-url endpoint, with a loader dialog.
     * When the reply's status is true, it opens the package with the returned mobile URL. A false
     * status, a null parse result and the failure callback all end without further action. With no
     * connection, the no-internet alert is shown and no request is made.
     */
    private static void callDisperzUser(Activity activity, String package_name, String param) {
        LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(activity);
        if (NetworkConnectivity.checkNow(activity)) {
            Dialog dialog = LanvitiaProgressDialog.showLoader(activity, false);
            JSONObject object = new JSONObject();
            try {
                object.put("package_name", package_name);
                object.put("type", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                helper.postEnDataMss("employee", new String[]{"api/v1/get-sso-url"}, object, dialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String result) {
                        DisperzResponse mDisperzResponse = new Gson().fromJson(NativeUtils.getJsonReader(result), DisperzResponse.class);
                        if (mDisperzResponse != null) {
                            if (mDisperzResponse.getStatus()) {
                                // open the app with link
                                openAppWithLink(activity, package_name, mDisperzResponse.getMobileUrl());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, CommonErrorResult errorResult) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeUtils.noInternetAlert(activity);
        }
    }

    /**
     * Sends external_url as sub_type and main_type as type, marked as a mobile request, to the
     * employee get-employee-sso endpoint. A successful reply's referral URL goes to redirect as
     * external_url under "view_url". The sub_type argument rides along in the second position,
     * which that case does not read.
     */
    private static void callSsoApi(Activity activity, String external_url, String main_type, String sub_type) {
        LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(activity);
        if (NetworkConnectivity.checkNow(activity)) {
            Dialog dialog = LanvitiaProgressDialog.showLoader(activity, false);
            JSONObject object = new JSONObject();
            try {
                object.put("sub_type", external_url);
                object.put("type", main_type);
                object.put("request_type", "mobile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                helper.postEnDataMss("employee", new String[]{"api/v1/get-employee-sso"}, object, dialog, new LanvitiaDataCallback() {
                    @Override
                    public void onSuccess(String result) {
                        SuccessResult mSuccessResult = new Gson().fromJson(NativeUtils.getJsonReader(result), SuccessResult.class);
                        if (mSuccessResult != null) {
                            if (mSuccessResult.getStatus()) {
                                // open the returned link
                                redirect(activity, 0, 0, "view_url", sub_type, mSuccessResult.getReferralUrl());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg, CommonErrorResult errorResult) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            NativeUtils.noInternetAlert(activity);
        }
    }

    /**
     * Starts from the package's launcher intent so the target component is kept, then replaces its
     * action and data with ACTION_VIEW and the link. setFlags overwrites any flags the launcher
     * intent carried with FLAG_ACTIVITY_NEW_TASK.
     */
    private static void openAppWithLink(Activity activity, String package_name, String referral_url) {
        PackageManager packageManager = activity.getPackageManager();
        Intent dispersIntent = packageManager.getLaunchIntentForPackage(package_name);
        Uri data = Uri.parse(referral_url);
        dispersIntent.setAction(Intent.ACTION_VIEW);
        dispersIntent.setData(data);
        dispersIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(dispersIntent);
    }

    /**
     * Maps an approval or on-behalf key to its screen, and most screens get no extras.
     * str_tl_title goes to the employee-details, reset-password, document-request and both custom
     * off screens. id goes only to the custom off approval, from_page only to contract extension,
     * and tabList only to separation approval. Any other key falls through to redirect, with url
     * as its external_url.
     */
    public static void redirectApproveOnBehalf(Activity activity, String from_page, String main_type,
                                               String str_tl_title, Integer id,
                                               List<ApprovalTypeListResponse.TabList> tabList, String url) {

        if (main_type.equals("attendance_approval")) {
            activity.startActivity(new Intent(activity, AttendanceApprovalActivity.class));
        } else if (main_type.equals("overtime_approval")) {
            activity.startActivity(new Intent(activity, OverTimeApprovalActivity.class));
        } else if (main_type.equals("regularization_approval")) {
            activity.startActivity(new Intent(activity, RegularizeApprovalActivity.class));
        } else if (main_type.equals("leave_approval")) {
            activity.startActivity(new Intent(activity, LeavesActivity.class));
        } else if (main_type.equals("claim_approval")) {
            activity.startActivity(new Intent(activity, ClaimsApprovalActivity.class));
        } else if (main_type.equals("profile_picture")) {
            activity.startActivity(new Intent(activity, ProfilePictureActivity.class));
        } else if (main_type.equals("onbehalf_attendance")) {
            activity.startActivity(new Intent(activity, BehalfAttendanceActivity.class));
        } else if (main_type.equals("weekoff")) {
            activity.startActivity(new Intent(activity, WeekOffApprovalActivity.class));
        } else if (main_type.equals("assets")) {
            activity.startActivity(new Intent(activity, AssetListActivity.class));
        } else if (main_type.equals("shuffle")) {
            activity.startActivity(new Intent(activity, ShuffleApprovalActivity.class));
        } else if (main_type.equals("onbehalf_leave")) {
            activity.startActivity(new Intent(activity, BehalfLeaveActivity.class));
        } else if (main_type.equals("marketoff")) {
            activity.startActivity(new Intent(activity, MarketOffApprovalListActivity.class));
        } else if (main_type.equals("holidayoff")) {
            activity.startActivity(new Intent(activity, HolidayApprovalActivity.class));
        } else if (main_type.equals("absentoff")) {
            activity.startActivity(new Intent(activity, AbsentApprovalActivity.class));
        } else if (main_type.equals("on_behalf_separation")) {
            activity.startActivity(new Intent(activity, BehalfSeperationActivity.class));
        } else if (main_type.equals("separation_approval")) {

            Intent intent = new Intent(activity, SeparationApprovalActivity.class);
            intent.putExtra("DATA", NativeUtils.pojoToJsonParser(tabList));
            activity.startActivity(intent);
        } else if (main_type.equals("emp_mapping")) {
            activity.startActivity(new Intent(activity, EmpMappingApprovalActivity.class));
        } else if (main_type.equals("compensate")) {
            activity.startActivity(new Intent(activity, CompOffApprovalActivity.class));
        } else if (main_type.equals("on_behalf_temporary_associates")) {
            activity.startActivity(new Intent(activity, AssociatesListActivity.class));
        } else if (main_type.equals("session_attendance_approval")) {
            activity.startActivity(new Intent(activity, SessionAttendanceListActivity.class));
        } else if (main_type.equals("abscond")) {
            activity.startActivity(new Intent(activity, AbscondListActivity.class));
        } else if (main_type.equals("on_behalf_shift")) {
            activity.startActivity(new Intent(activity, BehalfShiftActivity.class));
        } else if (main_type.equals("onbehalf_shift_approval")) {
            activity.startActivity(new Intent(activity, ShiftApprovalActivity.class));
        } else if (main_type.equals("employee_details")) {
            Intent intent = new Intent(activity, EmployeeDetailsApprovalListActivity.class);
            intent.putExtra("TITLE", str_tl_title);
            activity.startActivity(intent);
        } else if (main_type.equals("reset_password")) {
            Intent intent = new Intent(activity, BehalfResetPasswordActivity.class);
            intent.putExtra("TITLE", str_tl_title);
            activity.startActivity(intent);
        } else if (main_type.equals("document_request_approval")) {
            Intent intent = new Intent(activity, DocumentRequestApprovalListActivity.class);
            intent.putExtra("TITLE", str_tl_title);
            activity.startActivity(intent);
        } else if (main_type.equals("custom_imoff")) {
            Intent intent = new Intent(activity, CustomIAmOffApprovalActivity.class);
            intent.putExtra("TITLE", str_tl_title);
            intent.putExtra("ID", id);
            activity.startActivity(intent);
        } else if (main_type.equals("custom_im_off")) {
            Intent intent = new Intent(activity, CustomIAmOffBehalfActivity.class);
            intent.putExtra("TITLE", str_tl_title);
            activity.startActivity(intent);
        } else if (main_type.equals("doj_approval")) {
            activity.startActivity(new Intent(activity, DOJConfirmationActivity.class));
        } else if (main_type.equals("get_user_access_restriction_list")) {
            activity.startActivity(new Intent(activity, UserRestrictionApprovalActivity.class));
        } else if (main_type.equals("contract_extension")) {
            Intent intent = new Intent(activity, ContractExtensionApprovalActivity.class);
            intent.putExtra("FROM", from_page);
            activity.startActivity(intent);
        } else {
            // The fallback passes id 0, no result code, an empty sub_type and url as external_url.
            // So redirect's own keys, such as "web_external" or "holidays", still work from this
            // entry point.
            redirect(activity, 0, 0, main_type, "", url);
        }
    }

    /**
     * Posts a click log with type, sub_type, type_id and click_type to api/event_log through
     * postEnData rather than the MSS variant, with no loader dialog. The payload also carries a
     * NO_ALERT entry. Both callbacks are empty, so the caller gets no result.
     */
    public static void callEventLog(Activity activity, String type, String sub_type, String type_id,
                                    String click_type, String... param) {
        // call event log
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("sub_type", sub_type);
            object.put("type_id", type_id);
            object.put("click_type", click_type);
            object.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(activity);
        try {
            helper.postEnData(new String[]{"api/event_log"}, object, null, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                }

                @Override
                public void onFailure(String msg, CommonErrorResult errorResult) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the first screen from the login state and stored company flags. It returns true when
     * it started a screen and false when the caller must decide. When logged in, an empty
     * landing-page flag opens the landing page and anything else opens the dashboard as a fresh
     * task. When logged out, the checks run in this order: empty landing flag, domain selection
     * (from splash only), landing flag "1" from splash, landing flag "1" with no main domain, and
     * main domain set with stored domain JSON.
     */
    public static boolean redirectLogin(Context context,
                                        boolean is_from_Splash) {
        if (NativeUtils.isLogin()) {
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                    "com_lanvitia_people_desknew_landing_page_flag").equals("")) {
                context.startActivity(new Intent(context, LandingPageActivity.class));
            } else {
                Intent intent = new Intent(context, DashboardActivity.class);
                // CLEAR_TASK together with NEW_TASK clears the existing task, so the dashboard
                // becomes its only activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } else {
            if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                    "com_lanvitia_people_desknew_landing_page_flag").isEmpty()) {
                context.startActivity(new Intent(context, LandingPageActivity.class));
                return true;
            } else {
                // Example: logged out, landing flag "1", an empty domain-selection flag and
                // is_from_Splash true opens domain selection. The same state with is_from_Splash
                // false moves on to the later tests; with an empty main-domain-set flag it returns
                // false.
                if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                        "com_lanvitia_people_desknew_domain_selection_flag").isEmpty()
                        && is_from_Splash) {
                    Intent intent = new Intent(context, DomainSelectionActivity.class);
                    intent.putExtra("FROM", "LANDING");
                    context.startActivity(intent);
                    return true;
                } else if ((LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                        "com_lanvitia_people_desknew_landing_page_flag").equals("1"))
                        && is_from_Splash) {
                    // From splash with landing flag "1", a main-domain-set flag of "1" goes
                    // straight to login, and any other value goes to the landing page.
                    if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                            "com_lanvitia_people_deskmain_domain_set_flag").equals("1")) {
                        context.startActivity(new Intent(context, LoginActivity.class));
                        return true;
                    } else {
                        context.startActivity(new Intent(context, LandingPageActivity.class));
                        return true;
                    }
                } else if ((LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                        "com_lanvitia_people_desknew_landing_page_flag").equals("1"))
                        && (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                        "com_lanvitia_people_deskmain_domain_set_flag").equals(""))) {
                    return false;
                } else if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                        "com_lanvitia_people_deskmain_domain_set_flag").equals("1")
                        && !LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskcompany_details",
                        "com_lanvitia_people_deskmain_domain_json").equals("")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return true;
                }
            }


        }
        // Also reached when no branch matches. Example: logged out, not from splash, landing flag
        // "1", main-domain-set flag "1" but empty domain JSON.
        return false;
    }

    /**
     * Deletes the direct children of the folder that getOutputMediaFile resolves for type; an
     * empty file name makes it return the folder itself. Subfolders are removed only if already
     * empty, because File.delete fails on non-empty directories.
     */
    public static void deleteFilesInDir(Context mContext, String type) {
        File directory = getOutputMediaFile(mContext, "", type);
        if (directory.isDirectory()) {
            String[] children = directory.list();
            for (int i = 0; i < children.length; i++) {
                new File(directory, children[i]).delete();
            }
        }
    }

    /**
     * Resolves a file under app-specific external storage on Android 10 and later, or under the
     * shared external storage root before that, creating the folder if needed. type is appended
     * without a separator, so it should start with one; for example "/Reports" gives
     * "<base>/Reports/<mFileName>". Returns null only when the folder did not exist and could not
     * be created.
     */
    public static File getOutputMediaFile(Context mContext, String mFileName, String type) {

        String directoryPath;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            directoryPath = mContext.getExternalFilesDir(null).getAbsolutePath() + type;
        } else {
            directoryPath = Environment.getExternalStorageDirectory().getAbsolutePath() + type;
        }

        File mediaStorageDir = new File(directoryPath);
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
            return new File(mediaStorageDir.getPath() + File.separator + mFileName);
        } else {
            return new File(mediaStorageDir.getPath() + File.separator + mFileName);
        }
    }

    /**
     * Stores a stream as a new Downloads entry through MediaStore and returns its content Uri. The
     * bytes are copied through a writable file descriptor, and then IS_PENDING is set to 0. Then
     * an output stream is opened only to confirm the entry accepts output, and it is closed in the
     * finally block. subFolder is appended to the Downloads path without a separator.
     * RELATIVE_PATH is a MediaStore column from Android 10, so callers need that API level.
     */
    public static Uri savePDFFile(final Context context,
                                  final InputStream inputStream,
                                  final String mimeType,
                                  final String displayName,
                                  final String subFolder)
            throws IOException {
        String relativeLocation = Environment.DIRECTORY_DOWNLOADS;

        if (!TextUtils.isEmpty(subFolder)) {
            relativeLocation += subFolder;
        }

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativeLocation);
        contentValues.put(MediaStore.Files.FileColumns.TITLE, displayName);
        // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, matching the units of
        // those columns. For example, 1,234,567,890,123 ms becomes 1,234,567,890 s for DATE_ADDED.
        contentValues.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());

        final ContentResolver resolver = context.getContentResolver();

        OutputStream stream = null;
        Uri uri = null;

        try {
            final Uri contentUri = MediaStore.
                    Files.getContentUri("external");

            uri = resolver.insert(contentUri, contentValues);
            try {
                ParcelFileDescriptor pfd = null;
                FileOutputStream fos = null;
                try {
                    // Mode "w" opens the new entry for writing; the copy goes through a plain
                    // FileOutputStream on its descriptor.
                    pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                    fos =
                            new FileOutputStream(pfd.getFileDescriptor());
                    // Copies in 4 KB chunks until read() returns 0 or -1. A copy error closes
                    // the streams and is rethrown, so the entry is removed below.
                    byte[] byteArray = new byte[4096];
                    int len;
                    while ((len = inputStream.read(byteArray)) > 0) {
                        fos.write(byteArray, 0, len);
                    }
                    // close the streams
                    fos.close();
                    // This method closes the caller's inputStream on success as well as on
                    // failure, so the caller must not reuse it.
                    inputStream.close();

                    pfd.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    closeQuietly(fos);
                    closeQuietly(inputStream);
                    closeQuietly(pfd);
                    // Wrapping the failure in IOException sends every copy error to the outer
                    // catch, which deletes the half-written entry.
                    throw new IOException(e);
                }
                // The same ContentValues object is reused; clearing it makes the update send only
                // the pending flag.
                contentValues.clear();
                // IS_PENDING 0 makes the finished entry visible to other apps.
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, contentValues, null, null);
                // The stream opened here is not written to; it only shows that the Uri accepts
                // output. A null result becomes an IOException, which deletes the entry.
                stream = resolver.openOutputStream(uri);

                if (stream == null) {
                    throw new IOException("Failed to get output stream.");
                }
            } catch (IOException e) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
                throw e;
            }
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return uri;
    }

    /**
     * Closes without throwing, so the first failure stays the one reported; null is skipped.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes a bitmap as a new Pictures entry through MediaStore and returns its content Uri. The
     * order is insert, open stream, then compress at quality 95. A failure at any step throws
     * IOException, and once an entry exists it is deleted before the rethrow. The stream is closed
     * in finally in every case. subFolder is appended to the Pictures path without a separator.
     */
    public static Uri saveBitmap(final Context context, final Bitmap bitmap,
                                 final Bitmap.CompressFormat format,
                                 final String mimeType,
                                 final String displayName,
                                 final String subFolder)
            throws IOException {
        String relativeLocation = Environment.DIRECTORY_PICTURES;

        if (!TextUtils.isEmpty(subFolder)) {
            relativeLocation += subFolder;
        }

        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativeLocation);

        final ContentResolver resolver = context.getContentResolver();

        OutputStream stream = null;
        Uri uri = null;

        try {
            final Uri contentUri = MediaStore.
                    Images.Media.EXTERNAL_CONTENT_URI;

            uri = resolver.insert(contentUri, contentValues);

            if (uri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            stream = resolver.openOutputStream(uri);

            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }

            // compress returns false rather than throwing when encoding fails, so that result is
            // turned into an IOException here. For lossless formats such as PNG, Android ignores
            // the quality value.
            if (!bitmap.compress(format, 95, stream)) {
                throw new IOException("Failed to save bitmap.");
            }
        } catch (IOException e) {
            if (uri != null) {
                // Don't leave an orphan entry in the MediaStore
                resolver.delete(uri, null, null);
            }

            throw e;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        return uri;
    }

    /**
     * Posts an empty request to kyc_details and, when the status is true, shows the returned
     * records in a bottom sheet. A false status or a null parse result calls
     * NativeUtils.successNoAlert. The failure callback is empty.
     */
    private static void callKycDetails(Activity activity) {
        Dialog dialog = LanvitiaProgressDialog.showLoader(activity, false);
        LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(activity);
        try {
            helper.postEnDataMss("employee", new String[]{"api/v1/kyc_details"}, new JSONObject(), dialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    KycDetailsResult mKycDetailsResult = new Gson().fromJson(NativeUtils.getJsonReader(result), KycDetailsResult.class);
                    if (mKycDetailsResult != null) {
                        if (mKycDetailsResult.getStatus()) {
                            new KycBottomSheetDialog(activity, mKycDetailsResult.getResponse(),
                                    (bottomSheet, position) -> {
                                        // Only records with isEdit 1 react to a tap; other taps do
                                        // nothing here. Before launching, the top-level OTP and
                                        // pending-request flags and notes are copied onto the
                                        // tapped record, so KycDetailsActivity receives them in
                                        // one serialised object.
                                        if (mKycDetailsResult.getResponse().get(position).getIsEdit() == 1) {
                                            bottomSheet.dismiss();
                                            mKycDetailsResult.getResponse().get(position).
                                                    setOtpFlag(mKycDetailsResult.getOtpFlag());
                                            mKycDetailsResult.getResponse().get(position).
                                                    setOtpNote(mKycDetailsResult.getOtpNote());
                                            mKycDetailsResult.getResponse().get(position).
                                                    setPendingRequestFlag(mKycDetailsResult.getPendingRequestFlag());
                                            mKycDetailsResult.getResponse().get(position).
                                                    setPendingRequestNote(mKycDetailsResult.getPendingRequestNote());
                                            Intent intent = new Intent(activity, KycDetailsActivity.class);
                                            // The record is cast to Serializable, so its class
                                            // must implement that interface, or the cast fails
                                            // inside the callback.
                                            intent.putExtra("BANK_DETAILS", (Serializable) mKycDetailsResult.getResponse().get(position));
                                            activity.startActivity(intent);
                                        }
                                    }).show();
                        } else {
                            NativeUtils.successNoAlert(activity);
                        }
                    } else {
                        NativeUtils.successNoAlert(activity);
                    }
                }

                @Override
                public void onFailure(String msg, CommonErrorResult errorResult) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a banner tap. For the three banner pages it first derives an analytics id and source
     * and records a page-specific click event. If the banner asks for a prompt, it logs "popup",
     * shows a confirm dialog and redirects only on OK, logging "yes" or "cancel". Otherwise it
     * logs "click" and redirects at once. Both paths also send the banner details as an analytics
     * event with Status Y or N.
     */
    public static void sliderIntent(Activity activity, DashboardResult.Slider slider, String slider_page) {
        if (slider_page.equals("slider")
                || slider_page.equals("big_slider")
                || slider_page.equals("full_banner")) {
            String slideId = "";
            String slideSource = "";

            if (slider_page.equals("slider")
                    || slider_page.equals("big_slider")
                    || slider_page.equals("full_banner")) {
                // A non-zero external slider id wins: its id is used with the banner's own source,
                // or "marqet" when that source is empty. Otherwise the banner's type id is used
                // with source "hamarahr".
                if (slider.getMarqetSliderId() != 0) {
                    if (!slider.getFromSource().isEmpty()) {
                        slideId = slider.getMarqetSliderId().toString();
                        slideSource = slider.getFromSource();
                    } else {
                        slideId = slider.getMarqetSliderId().toString();
                        slideSource = "marqet";
                    }

                } else {
                    slideId = slider.getTypeId();
                    slideSource = "hamarahr";
                }
            }
            if (slider_page.equals("slider")) {
                CleverTapAnalytics.setSmallBannerClickedEvent(slideId, slider.getSliderName(),
                        slider.getBannerType(), slideSource);
            } else if (slider_page.equals("big_slider")) {
                CleverTapAnalytics.setBigBannerClickedEvent(slideId, slider.getSliderName(),
                        slider.getBannerType(), slideSource);
            } else if (slider_page.equals("full_banner")) {
                CleverTapAnalytics.setFullScreenBannerClickedEvent(slideId, slider.getSliderName(),
                        slider.getBannerType(), slideSource);
            }
        }

        // Prompt flag 1 makes the redirect wait for the user's answer; other values redirect at
        // once.
        if (slider.getPromptFlag() == 1) {
            callEventLog(activity, slider_page, slider.getBannerType(), slider.getTypeId(), "popup");
            NativeUtils.callNativeAlert(activity, null, "", slider.getPromptMessage(), false, activity.getString(R.string.ok),
                    activity.getString(R.string.alert_dialog_cancel), new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            // using bundle
                            Bundle p = new Bundle();
                            p.putString("Type", slider.getBannerType());
                            p.putString("Name", slider.getSliderName());
                            p.putString("Id", slider.getTypeId());
                            p.putString("Url", slider.getImageUrl());
                            p.putString("Ref", slider.getReference());
                            p.putString("Status", "Y");
                            FBAnalytics.setEventProperty(activity, slider_page, p);

                            callEventLog(activity, slider_page, slider.getBannerType(), slider.getTypeId(), "yes");
                            sliderSuccessRedirection(activity, slider);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            // using bundle
                            Bundle p = new Bundle();
                            p.putString("Type", slider.getBannerType());
                            p.putString("Name", slider.getSliderName());
                            p.putString("Id", slider.getTypeId());
                            p.putString("Url", slider.getImageUrl());
                            p.putString("Ref", slider.getReference());
                            p.putString("Status", "N");
                            FBAnalytics.setEventProperty(activity, slider_page, p);

                            callEventLog(activity, slider_page, slider.getBannerType(), slider.getTypeId(), "cancel");
                        }
                    });

        } else {
            // using bundle
            Bundle p = new Bundle();
            p.putString("Type", slider.getBannerType());
            p.putString("Name", slider.getSliderName());
            p.putString("Id", slider.getTypeId());
            p.putString("Url", slider.getImageUrl());
            p.putString("Ref", slider.getReference());
            p.putString("Status", "Y");
            FBAnalytics.setEventProperty(activity, slider_page, p);

            callEventLog(activity, slider_page, slider.getBannerType(), slider.getTypeId(), "click");
            sliderSuccessRedirection(activity, slider);
        }
    }

    /**
     * Routes a banner to redirect according to its banner type, and does nothing for an empty
     * type. The reference field serves as the URL, the address or the target, depending on the
     * type.
     */
    public static void sliderSuccessRedirection(Activity activity, DashboardResult.Slider slider) {

        if (!slider.getBannerType().isEmpty()) {
            switch (slider.getBannerType()) {
                case "web_external":
                case "external_web":
                case "redirect":
                case "refermax":
                    // External-style types open only when a reference exists; an empty reference
                    // ends with no action.
                    if (!slider.getReference().equals("")) {
                        redirect(activity, 0, 0, slider.getBannerType(),
                                "", slider.getReference());
                    }
                    break;
                case "web_refer":
                    // web_refer becomes an internal web view with "REFER" in the fifth position,
                    // which redirect passes on as TYPE.
                    redirect(activity, 0, 0, "web_internal",
                            "", slider.getReference(), "", "REFER");
                    break;
                case "web":
                case "internal_web":
                    // web and internal_web both map to redirect's "web_internal" case, with the
                    // reference as URL.
                    redirect(activity, 0, 0, "web_internal",
                            "", slider.getReference());
                    break;
                case "email":
                    // Email banners pass the reference as the recipient, and the banner's subject
                    // and body in the positions redirect reads for them.
                    redirect(activity, 0, 0, slider.getBannerType(),
                            "", slider.getReference(),
                            slider.getEmailSubject(),
                            slider.getEmailBody());
                    break;
                default:
                    // Any other type is passed through as main_type, with an integer id derived
                    // from the reference by PojoUtils.checkResultAsString.
                    redirect(activity, 0, PojoUtils.checkResultAsString(slider.getReference()),
                            slider.getBannerType(), "", slider.getReference());
                    break;
            }
        }
    }

    /**
     * True if the running-services list holds the StepCounter class name. Since Android 8,
     * getRunningServices reports only the caller's own services, and StepCounter is in this app's
     * own package.
     */
    public static boolean isStepServiceRunning(Context activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (StepCounter.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works out whether extra work qualifies as overtime and returns a map with three entries.
     * OverTimePopUp is a Boolean; OverTimeExtra is in seconds and is 0 when nothing qualifies;
     * OverTimeType is the matching threshold key or an empty string. shiftDuration is in
     * milliseconds and totalDuration in seconds. The steps: choose the baseline shift seconds by
     * page type, take the extra over it (or all worked time on a holiday or week off), optionally
     * deduct breaks, then test the extra against the thresholds chosen by the compensate flag.
     */
    public static HashMap<String, Object> checkOverTimePopUp(long shiftDuration,
                                                             long totalDuration,
                                                             DashboardResult.OvertimeData mOvertimeData,
                                                             boolean is_excludeBreak) {
        HashMap<String, Object> overTimeMap = new HashMap<>();

        boolean overTimePopUp = true;
        String overTime = "";
        long shiftDurationInSec;

        // Check-in and own-attendance pages use the configured shift total. The regularise and
        // on-behalf page types apply the shift-selection rules below. Any other page uses the
        // passed shiftDuration converted to seconds.
        if (mOvertimeData.getFromPageType().equals("check_in")
                || mOvertimeData.getFromPageType().equals("my_attendance")) {
            shiftDurationInSec = mOvertimeData.getShiftTotalDuration();
        } else if (mOvertimeData.getFromPageType().equals("my_attendance_regularize")
                || mOvertimeData.getFromPageType().equals("on_behalf_attendance")
                || mOvertimeData.getFromPageType().equals("monthly_regularize")) {
            // With shift selection on, overtime duration type 1 uses configured hours. If work
            // duration follows shifts, it takes the larger of full-day hours and the custom shift
            // length; otherwise it takes the shift total. Other duration types use the passed
            // shift length, raised to the minimum present duration when shorter.
            if (mOvertimeData.getShiftSelectionFlag() == 1) {
                // To check the overtime type duration based on the fixed hours or shift duration
                if (mOvertimeData.getOvertimeDurationType() == 1) {

                    // To check work duration is based on the parameter set based on the shift duration
                    if (mOvertimeData.getWorkDurationBasedOnShiftsFlag()) {
                        shiftDurationInSec = Math.max(mOvertimeData.getFullDayHours(),
                                mOvertimeData.getCustomShiftDurationInSeconds());
                    } else {
                        shiftDurationInSec = mOvertimeData.getShiftTotalDuration();
                    }


                } else {

                    // Integer division converts milliseconds to whole seconds, dropping any
                    // remainder.
                    shiftDurationInSec = shiftDuration / 1000;

                    // Example: a 4-hour shift (14,400 s) with a minimum present duration of 18,000
                    // s is treated as 18,000 s.
                    if (shiftDurationInSec < mOvertimeData.getMinimumPresentDuration()) {
                        shiftDurationInSec = mOvertimeData.getMinimumPresentDuration();
                    }

                }
            } else {
                shiftDurationInSec = mOvertimeData.getShiftTotalDuration();
            }
        } else {
            shiftDurationInSec = shiftDuration / 1000;
        }
        // to check the present and holiday or week off count
        long extraDuration;
        // Flag 1 makes the whole worked time the extra, with no shift subtracted.
        if (mOvertimeData.getHolidayOrWeekoffFlag() == 1) {
            extraDuration = totalDuration;
        } else {
            extraDuration = totalDuration - shiftDurationInSec;
        }
        NativeUtils.ErrorLog("Overtime Calculation", "Shift Duration in Sec: " + shiftDurationInSec + ", Work Duration in Sec: " + totalDuration + ", Extra Duration in Sec: " + extraDuration);
        NativeUtils.ErrorLog("Overtime Calculation", "Shift Duration in Sec: " + getDurationInString(shiftDurationInSec * 1000) + ", Work Duration in Sec: " + getDurationInString(totalDuration * 1000) + ", Extra Duration in Sec: " + getDurationInString(extraDuration * 1000));
        long otExtraDuration = 0;
        if (extraDuration > 0) {
            // Breaks are deducted only when the config enables it and the caller passes
            // is_excludeBreak. The stored break time is "HH:MM:SS", converted here to seconds. The
            // second positive check below catches an extra that the deduction brought to zero or
            // below.
            if (mOvertimeData.getExcludeBreak() != 0) {
                if (is_excludeBreak) {
                    extraDuration = extraDuration - (getTimeStringToMilliSec(mOvertimeData.getTotalBreakTime()) / 1000);
                }
            }
            if (extraDuration > 0) {
                // Compensate flag 2 tries the full comp-off threshold, then the half comp-off
                // threshold, then the plain minimum. A comp-off threshold counts only if it is
                // larger than the plain minimum. Example: extra 18,000 s with full 28,800, half
                // 14,400 and minimum 3,600 gives "half_compoff_min_duration".
                if (mOvertimeData.getCompensateOtFlag() == 2) {
                    if ((extraDuration - mOvertimeData.getMinimumDurationForCompOff()) >= 0
                            && (mOvertimeData.getMinimumDurationForCompOff()
                            > mOvertimeData.getMinimumDuration())) {
                        otExtraDuration = extraDuration;
                        overTime = "minimum_duration_for_comp_off";
                    } else if ((extraDuration - mOvertimeData.getHalfCompoffMinDuration()) >= 0
                            && (mOvertimeData.getHalfCompoffMinDuration()
                            > mOvertimeData.getMinimumDuration())) {
                        otExtraDuration = extraDuration;
                        overTime = "half_compoff_min_duration";
                    } else if (extraDuration - mOvertimeData.getMinimumDuration() >= 0) {
                        otExtraDuration = extraDuration;
                        overTime = "minimum_duration";
                    } else {
                        overTimePopUp = false;
                    }
                } else if (mOvertimeData.getCompensateOtFlag() == 1) {
                    // Flag 1 has no plain-minimum fallback. At least the full threshold gives the
                    // full key; strictly more than the half threshold gives the half key; anything
                    // less shows no pop-up.
                    if ((extraDuration - mOvertimeData.getMinimumDurationForCompOff()) < 0) {
                        if ((extraDuration - mOvertimeData.getHalfCompoffMinDuration()) > 0) {
                            otExtraDuration = extraDuration;
                            overTime = "half_compoff_min_duration";
                        } else {
                            overTimePopUp = false;
                        }
                    } else {
                        otExtraDuration = extraDuration;
                        overTime = "minimum_duration_for_comp_off";
                    }

                } else {
                    // Other flag values use only the minimum duration. Example: shift 32,400 s and
                    // worked 36,000 s, minus a "00:30:00" break, leave 1,800 s of extra. With a
                    // minimum of 1,800 the difference is 0, which qualifies as "minimum_duration".
                    if ((extraDuration - mOvertimeData.getMinimumDuration()) < 0) {
                        overTimePopUp = false;
                    } else {
                        otExtraDuration = extraDuration;
                        overTime = "minimum_duration";
                    }
                }
            } else {
                overTimePopUp = false;
            }
        } else {
            overTimePopUp = false;
        }
        overTimeMap.put("OverTimePopUp", overTimePopUp);
        overTimeMap.put("OverTimeExtra", otExtraDuration);
        overTimeMap.put("OverTimeType", overTime);
        return overTimeMap;
    }

    /**
     * Checks an overtime amount against the configured limit and reports the outcome through
     * overTimeCallBack with a map. Position 1 means the caller may continue at once; position 0 is
     * sent only after the user taps OK on the exceeded alert. The map holds OT_LIMIT (ENABLE or
     * DISABLE). When enabled, it also holds ALERT_TYPE and ALERT_MESSAGE, plus REMAINING_DURATION
     * and FINAL_OT_DURATION in the exceeding case.
     */
    public static void callOverTimeLimit(Activity activity, long otTime, DashboardResult.OvertimeData mOvertime,
                                         OverTimeCallBack overTimeCallBack) {
        HashMap<String, Object> otLimitMap = new HashMap<>();
        if (mOvertime.getOtLimitFlag() == 1) {
            otLimitMap.put("OT_LIMIT", "ENABLE");
            double finalOtDuration = 0;
            // Compensate type 1 counts overtime in seconds. Otherwise the amount becomes comp-off
            // days: 0.5 when strictly between the half and full thresholds, 1 at or above the full
            // threshold, and 0 at or below the half threshold.
            if (mOvertime.getOtLimitCompensateType() == 1) { // overtime
                finalOtDuration = otTime;
            } else {
                if (otTime > mOvertime.getOtLimitHalfCompoff() && otTime < mOvertime.getOtLimitFullCompoff()) {
                    finalOtDuration = 0.50;
                } else if (otTime >= mOvertime.getOtLimitFullCompoff()) {
                    finalOtDuration = 1;
                }
            }
            // The limit minus what has already been availed, in the same unit as finalOtDuration.
            double finalRemLimit = mOvertime.getOtLimit() - mOvertime.getOtLimitAvailedOt();
            // remaining limit before this overtime is applied
            double totalRemLimit = finalRemLimit;
            String otMessage = mOvertime.getOtLimitExceededMessage();
            String exceedDuration = mOvertime.getOtLimitExceedingMessage();
            String remDuration = mOvertime.getOtLimitRemainingMessage();
            // These labels replace the <<CYCLE_TYPE>> and <<COMPENSATE_TYPE>> placeholders in the
            // server-supplied messages.
            String cycleType = mOvertime.getOtLimitCycleType() == 1 ? "Attendance Cycle" : "Calendar Month";
            String compType = mOvertime.getOtLimitCompensateType() == 1 ? "Overtime" : "Comp-Off";
            String remainingLimit;

            // Builds the <<REMAINING_LIMIT>> text. Example in seconds: limit 36,000, availed
            // 30,600 and overtime 3,600 leave 1,800, shown as "30 minutes". Overtime of 7,200
            // exceeds the 5,400 left, so the text shows the 5,400 still available as "1 hour 30
            // minutes".
            if (mOvertime.getOtLimitCompensateType() == 1) {
                long remOtDuration = 0;
                if (finalOtDuration > finalRemLimit) {
                    remOtDuration = Math.round(finalRemLimit);
                } else if (finalOtDuration <= finalRemLimit) {
                    // BigDecimal keeps the subtraction exact, and max(ZERO) keeps it from going
                    // negative before rounding to whole seconds.
                    BigDecimal otRemLimit = BigDecimal.valueOf(finalRemLimit).subtract(BigDecimal.valueOf(finalOtDuration));
                    BigDecimal remDecimal = otRemLimit.max(BigDecimal.ZERO);
                    remOtDuration = Math.round(remDecimal.doubleValue());
                    finalRemLimit = remDecimal.doubleValue();
                }
                remainingLimit = getHoursMinsFromSecNotIn24H(remOtDuration);

            } else {
                // For comp-off, the remainder is reduced only when the request fits. The text uses
                // the double as it is, so a 0.5 remainder reads "0.5 day" and 2.0 reads "2.0
                // days".
                if (finalOtDuration <= finalRemLimit) {
                    finalRemLimit = Math.max(0, finalRemLimit - finalOtDuration);
                }
                remainingLimit = finalRemLimit + (finalRemLimit > 1 ? " days" : " day");
            }
            // The three outcomes use the remainder before deduction. Nothing left gives EXCEEDED,
            // a request larger than what is left gives EXCEEDING, and anything else gives
            // REMAINING. Comp-off example: limit 2, availed 1.5, and a full comp-off request of 1
            // is more than the 0.5 left, which gives EXCEEDING with "0.5 day".
            if (totalRemLimit <= 0) {
                otMessage = otMessage.replace("<<CYCLE_TYPE>>", cycleType);
                otMessage = otMessage.replace("<<COMPENSATE_TYPE>>", compType);
                otLimitMap.put("ALERT_MESSAGE", otMessage);
                otLimitMap.put("ALERT_TYPE", "EXCEEDED");
            } else if (finalOtDuration > totalRemLimit) {
                exceedDuration = exceedDuration.replace("<<CYCLE_TYPE>>", cycleType);
                exceedDuration = exceedDuration.replace("<<COMPENSATE_TYPE>>", compType);
                exceedDuration = exceedDuration.replace("<<REMAINING_LIMIT>>", remainingLimit);
                otLimitMap.put("ALERT_MESSAGE", exceedDuration);
                otLimitMap.put("ALERT_TYPE", "EXCEEDING");
                otLimitMap.put("REMAINING_DURATION", finalRemLimit);
                otLimitMap.put("FINAL_OT_DURATION", finalOtDuration);
            } else if (finalOtDuration <= totalRemLimit) {
                remDuration = remDuration.replace("<<COMPENSATE_TYPE>>", compType);
                remDuration = remDuration.replace("<<CYCLE_TYPE>>", cycleType);
                remDuration = remDuration.replace("<<REMAINING_LIMIT>>", remainingLimit);
                otLimitMap.put("ALERT_MESSAGE", remDuration);
                otLimitMap.put("ALERT_TYPE", "REMAINING");
            }

        } else {
            otLimitMap.put("OT_LIMIT", "DISABLE");
        }
        if (Objects.equals(otLimitMap.get("OT_LIMIT"), "ENABLE")) {
            // Only EXCEEDED waits on a help alert; the other alert types are returned with
            // position 1 for the caller to show. The negative handler is empty, so only the
            // positive button reports back.
            if (otLimitMap.get("ALERT_TYPE").equals("EXCEEDED")) {
                NativeUtils.commonHepAlertCallBack(activity, otLimitMap.get("ALERT_MESSAGE").toString(),
                        false, new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                overTimeCallBack.onItemClick(otLimitMap, 0);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
            } else {
                overTimeCallBack.onItemClick(otLimitMap, 1);
            }
        } else {
            overTimeCallBack.onItemClick(otLimitMap, 1);
        }
    }

    /**
     * Same wording as getDurationSecToString, but hours are not wrapped at 24, so 90,000 s reads
     * "25 hours" instead of "1 hour".
     */
    public static String getHoursMinsFromSecNotIn24H(long second) {
        int hours = (int) TimeUnit.SECONDS.toHours(second);
        int minutes = (int) TimeUnit.SECONDS.toMinutes(second);

        if (minutes > 59) minutes = minutes % 60;

        String duration = "";
        if (hours > 0) {
            if (hours > 1) {
                duration = hours + " hours ";
            } else {
                duration = hours + " hour ";
            }
        }

        if (minutes > 0) {
            if (minutes > 1) {
                duration = duration + minutes + " minutes";
            } else {
                duration = duration + minutes + " minute";
            }
        }
        if (hours == 0 && minutes == 0) {
            duration = "0 minute";
        }
        return duration.trim();
    }

    /**
     * Rewrites the stored app domain by keeping its first dot-separated label and appending
     * NativeUtils.getAppDomain(). For example, "a.b.c" becomes "a" followed by that value. Empty
     * values and domains with fewer than three labels are left unchanged.
     */
    public static void changeBaseDomain() {
        String url = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", "");
        if (!url.isEmpty()) {
            // The dot is escaped because split takes a regular expression.
            String[] mSubUrl = url.split("\\.");

            if (mSubUrl.length >= 3) {
                String newUrl = mSubUrl[0] + NativeUtils.getAppDomain();
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskapp_domain", newUrl);
            }
        }
    }

    /**
     * Returns randomNumbersCount distinct six-digit hex strings, without a leading "#", from a
     * fixed list of ten. The count must be at most ten, because the loop advances only when it
     * picks an entry not yet chosen; a duplicate pick repeats the same iteration.
     */
    public static List<String> randomColorPicker(int randomNumbersCount) {
        List<String> colorList = new ArrayList<>();
        colorList.add("5E6C84");
        colorList.add("0052CC");
        colorList.add("0065FF");
        colorList.add("5243AA");
        colorList.add("008DA6");
        colorList.add("00B8D9");
        colorList.add("36B37E");
        colorList.add("FF8B00");
        colorList.add("FFC400");
        colorList.add("DE350B");
        List<String> randomNumbers = new ArrayList<>();
        for (int i = 0; i < randomNumbersCount; i++) {
            int randomIndex = new SecureRandom().nextInt(colorList.size());
            String random = colorList.get(randomIndex);
            // Decrementing i cancels the loop's increment, so this iteration runs again; as the
            // result list fills, retries become more frequent.
            if (randomNumbers.contains(random)) {
                i--;
            } else {
                randomNumbers.add(colorList.get(randomIndex));
            }
        }
        return randomNumbers;
    }

    /**
     * A single pick from the same ten entries; repeated calls can return the same value.
     */
    public static String randomColorPicker() {
        List<String> colorList = new ArrayList<>();
        colorList.add("5E6C84");
        colorList.add("0052CC");
        colorList.add("0065FF");
        colorList.add("5243AA");
        colorList.add("008DA6");
        colorList.add("00B8D9");
        colorList.add("36B37E");
        colorList.add("FF8B00");
        colorList.add("FFC400");
        colorList.add("DE350B");
        int randomIndex = new SecureRandom().nextInt(colorList.size());
        return colorList.get(randomIndex);
    }

    /**
     * Returns a copy of the bitmap with the text drawn near the bottom-right corner, in bold white
     * at text size 35, over a filled box of a fixed color. The source bitmap is not modified.
     * Example: a 1000×800 image with text bounds of 200×30 puts the baseline at x 790, y 740, and
     * the box from (780, 700) to (1000, 750).
     */
    public static Bitmap addTextInBitmap(Bitmap bitmap, String watermarkText) {
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // Initialize a new Paint instance to draw the text
        Paint textPaint = new Paint();
        textPaint.setTextSize(35);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // Get the text width and text height in pixel
        Rect bounds = new Rect();
        // The measured text bounds position both the box and the text; the box extends 10 px past
        // the text on each side.
        textPaint.getTextBounds(watermarkText, 0, watermarkText.length(), bounds);
        canvas.drawBitmap(bitmap, 0, 0, null);
        float x = bitmap.getWidth() - (bounds.width() + 10);
        float y = bitmap.getHeight() - bounds.height() * 2;
        Paint mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#C0C0C0"));
        mTextPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x - 10, y - (bounds.height() + 10),
                x + bounds.width() + 10, y + 10, mTextPaint);
        canvas.drawText(watermarkText, x, y, textPaint);
        return resultBitmap;
    }

    /**
     * Returns a copy of the bitmap with the view rendered as a full-width strip along the bottom.
     * The strip is 20% of the image height, or 25% of the width for landscape images. Example:
     * 1080×1920 gives a 1080×384 strip drawn at y 1536, and 1920×1080 gives a 1920×480 strip drawn
     * at y 600. The view must already be measured, because getBitmapFromView uses its measured
     * size.
     */
    public static Bitmap addViewInBitmap(Context context, Bitmap bitmap, View view) {

        Bitmap resultBitmap, overlayBitmap;

        overlayBitmap = getBitmapFromView(view);

        resultBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(resultBitmap);
        c.drawBitmap(bitmap, 0, 0, null);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        int newHeight = height * 20 / 100;

        if (width > height) {  // Increase the height in the landscape mode for landscape images
            newHeight = width * 25 / 100;
        }

        int newWidth = width;

        CropImageOptions mCropImageOptions = new CropImageOptions();
        mCropImageOptions.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_EXACT;

        Bitmap resizedOverlay = BitmapUtils.resizeBitmap(overlayBitmap, newWidth,
                newHeight, mCropImageOptions.outputRequestSizeOptions);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        int h = resizedOverlay.getHeight();
        int h2 = c.getHeight();
        // Drawing at canvas height minus overlay height makes the strip's bottom meet the image's
        // bottom; FILTER_BITMAP_FLAG smooths the scaled overlay.
        c.drawBitmap(resizedOverlay, 0, h2 - h, paint);
        return resultBitmap;
    }

    /**
     * Draws a view into a new bitmap of its measured size, after laying it out at the origin. The
     * view must have been measured first; a zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Reads the query part after the first "?" into a map, without URL-decoding; for example,
     * "path?a=1&b=2" gives {a=1, b=2}. Every parameter needs "=" and a non-empty value, because
     * split drops trailing empty strings and index 1 would then be missing. A value containing "="
     * keeps only the text up to the next "=", and a repeated key keeps its last value.
     */
    public static Map<String, String> getQueryMap(String query) {
        Map<String, String> map = new HashMap<>();
        String[] array = query.split("\\?");
        if (array.length > 1) {
            String[] params = array[1].split("&");
            for (String param : params) {
                map.put(param.split("=")[0], param.split("=")[1]);
            }
        }

        return map;
    }

    /**
     * Sends 1 for "Y" and 0 for any other value to the notification-permission endpoint, and
     * passes the flag to the push analytics helper. The local copy is written only after the
     * server accepts it. So a failed send leaves the stored value unchanged, and
     * checkNotifyPermission sends again on its next call.
     */
    public static void callUpdatedNotificationPermission(Activity activity, String permissionFlag) {
        NativeUtils.ErrorLog("update permission", permissionFlag);
        CleverTapAnalytics.setEnabledPushNotifications(permissionFlag);
        JSONObject object = new JSONObject();
        try {
            object.put("notification_permission_flag",
                    permissionFlag.equals("Y") ? 1 : 0);
            object.put("NO_ALERT", "NO_ALERT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(activity);
        try {
            helper.postEnDataMss("employee", new String[]{"api/v1/employee-notification-permission"}, object, null, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    LanvitiaPreferenceManager.setJson("com_lanvitia_people_deskemp_details",
                            "com_lanvitia_people_deskemp_notify_permission", permissionFlag);
                }

                @Override
                public void onFailure(String msg, CommonErrorResult errorResult) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * status is the value that callUpdatedNotificationPermission will send and store, so an
     * unchanged status causes no request.
     */
    public static void checkNotifyPermission(Activity activity, String status) {
        NativeUtils.ErrorLog("permission", "check " + status);
        // update when nothing is stored yet or the stored value differs
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_notify_permission").isEmpty()
                || !LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_notify_permission").equals(status)) {
            NativeUtils.ErrorLog("permission", "check in");

            callUpdatedNotificationPermission(activity, status);
        }
    }

    /**
     * Asks for confirmation and then places a direct call. ACTION_CALL needs the CALL_PHONE
     * permission; when it is not granted, the positive button returns without calling or
     * requesting it. An empty number shows nothing.
     */
    public static void callTrigger(Context context, String phoneNumber) {
        if (!phoneNumber.isEmpty()) {
            NativeUtils.callNativeAlert(context, null, "", "Do you want to call?", true,
                    context.getString(R.string.yes), context.getString(R.string.no),
                    new NativeDialogClickListener() {
                        @Override
                        public void onPositive(DialogInterface dialog) {
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + phoneNumber));
                            if (ActivityCompat.checkSelfPermission(context,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            context.startActivity(callIntent);
                        }

                        @Override
                        public void onNegative(DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });
        }
    }

    /**
     * Appends the stored push parameters and then "&" plus src. When url already has a query, any
     * "?" in the stored string becomes "&"; otherwise the stored string is added as it is and must
     * supply its own "?". Example: url "p?x=1", stored "?a=2" and src "s=3" give "p?x=1&a=2&s=3",
     * and url "p" gives "p?a=2&s=3".
     */
    public static String setMarQetUrl(String url, String src) {
        String redirectUrl;

        if (url.contains("?")) {
            redirectUrl = url + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_marqet_push_param").replace("?", "&") + "&" + src;
        } else {
            redirectUrl = url + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_marqet_push_param") + "&" + src;
        }

        return redirectUrl;
    }

    /**
     * Same construction as setMarQetUrl, using the stored rewards parameters.
     */
    public static String setRewardsUrl(String url, String src) {
        String redirectUrl;

        if (url.contains("?")) {
            redirectUrl = url + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_rewards_push_notification_params").replace("?", "&") + "&" + src;
        } else {
            redirectUrl = url + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_rewards_push_notification_params") + "&" + src;
        }

        return redirectUrl;
    }

    /**
     * Unlike the two methods above, this one adds the separator itself: "&" after an existing
     * query, "?" otherwise. It also turns any "?" in the stored parameters into "&". Example: url
     * "p", stored "a=2" and src "s=3" give "p?a=2&s=3".
     */
    public static String setGrowUrl(String url, String src) {
        String redirectUrl;

        if (url.contains("?")) {
            redirectUrl = url + "&" + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_grow_push_param").replace("?", "&") + "&" + src;
        } else {
            redirectUrl = url + ("?"
                    + LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_grow_push_param").replace("?", "&") + "&" + src);
        }

        // A {ACADEMY_URL} token anywhere in the result, including inside url, is replaced with the
        // stored grow domain.
        if (redirectUrl.contains("{ACADEMY_URL}")) {
            redirectUrl = redirectUrl.replace("{ACADEMY_URL}", LanvitiaPreferenceManager.getJson(
                    "com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_push_domain"));
        }

        return redirectUrl;
    }

    /**
     * Sharing counts as restricted for every stored value except exactly "0", so an empty value
     * counts as restricted.
     */
    public static Boolean isScreenSharingRestricted() {
        return !LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_restrict_screen_sharing").equals("0");
    }

    /**
     * Fetches attendance approval logs and either shows them in a dialog (when the callback is
     * null) or passes them to the callback. params[0] is the employee id and params[1] the date.
     * For "attendance_summary", params[2] is the overtime masking flag; otherwise masking is "0"
     * and params[2] is the type. params[3], when present, is the request type id. An empty result
     * shows a help alert and does not call the callback.
     */
    public static void callApprovedViewLogs(Activity activity, String from, AttendanceApprovalLogCallBack attendanceApprovalLogCallBack, String... params) {
        Dialog dialog = LanvitiaProgressDialog.showLoader(activity, false);
        LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(activity);
        List<AttendanceApprovalLogResponse.DetailsData> attendanceApprovalLogList = new ArrayList<>();
        JSONObject object = new JSONObject();
        // With fewer than two params, the exception is printed, and the request still goes out
        // with whatever fields were already set.
        try {
            object.put("employee_id", params[0]);
            object.put("attendance_date", params[1]);
            if (from.equals("attendance_summary")) {
                if (params.length > 2) {
                    object.put("overtime_masking_flag", params[2]);
                }
            } else {
                object.put("overtime_masking_flag", "0");
                if (params.length > 2) {
                    object.put("type", params[2]);
                }
            }
            if (params.length > 3) {
                object.put("request_type_id", params[3]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            helper.postEnDataMss("attend", new String[]{"api/get_employee_attendance_approval_logs"}, object, dialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    AttendanceApprovalLogResponse mAttendanceApprovalLog = new Gson().fromJson(NativeUtils.getJsonReader(result), AttendanceApprovalLogResponse.class);
                    if (mAttendanceApprovalLog != null) {
                        if (mAttendanceApprovalLog.getStatus()) {
                            // The list belongs to this call; clearing it before filling keeps only
                            // this reply's rows.
                            attendanceApprovalLogList.clear();
                            try {
                                // The logs are read again as a JSONObject and flattened into
                                // header and detail rows; a JSONException is rethrown unchecked
                                // inside the success callback.
                                getApprovalLog(new JSONObject(mAttendanceApprovalLog.getApprovalLogs().toString()), attendanceApprovalLogList);
                            } catch (JSONException e) {
                                throw new RuntimeException(e);
                            }
                            if (!attendanceApprovalLogList.isEmpty()) {
                                if (attendanceApprovalLogCallBack == null) {
                                    new AttendanceApprovalLogDialog(activity, attendanceApprovalLogList,
                                            new DialogCallBackClickListener() {
                                                @Override
                                                public void onSelect(DialogInterface alertDialog, int which) {

                                                }
                                            }).show();
                                } else {
                                    attendanceApprovalLogCallBack.onSuccess(attendanceApprovalLogList);
                                }
                            } else {
                                NativeUtils.commonHepAlert(activity, "No Approval Logs are Available", false);
                            }
                        } else {
                            NativeUtils.successNoAlert(activity);
                        }
                    } else {
                        NativeUtils.successNoAlert(activity);
                    }
                }

                @Override
                public void onFailure(String msg, CommonErrorResult errorResult) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the log object depth-first, in JSONObject.keys() order. For each array value it adds a
     * header row named from the key, followed by the array's items as DetailsData. Object values
     * are walked recursively, and other values are skipped. An exception for one key is swallowed,
     * and the walk continues with the next key.
     */
    private static void getApprovalLog(JSONObject approvalLog,
                                       List<AttendanceApprovalLogResponse.DetailsData> attendanceApprovalLogList) {


        Iterator<String> keys = approvalLog.keys();

        while (keys.hasNext()) {
            String key = keys.next();

            try {
                // Here we have next element
                if (approvalLog.has(key) && approvalLog.get(key) instanceof JSONArray) {

                    // Example: {"regularization": {"manager_level": [x, y]}} recurses into
                    // regularization, then adds the header "Manager Level  Logs" followed by x and
                    // y.
                    attendanceApprovalLogList.add(getDetailsData(key));

                    attendanceApprovalLogList.addAll((List) NativeUtils.jsonToListParser(((JSONArray) approvalLog.get(key)).toString(), AttendanceApprovalLogResponse.DetailsData[].class));
                } else if (approvalLog.has(key) && approvalLog.get(key) instanceof JSONObject) {
                    getApprovalLog((JSONObject) approvalLog.get(key), attendanceApprovalLogList);
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Builds a header row with type "header" and a title in the employee-name field. The title
     * capitalises each underscore-separated part and appends " Logs". Each part ends with a space,
     * so "manager_level" gives "Manager Level  Logs" with two spaces. An empty part, as in "a__b",
     * throws in substring, and getApprovalLog's catch then skips the whole key.
     */
    private static AttendanceApprovalLogResponse.DetailsData getDetailsData(String key) {
        // DetailsData is an inner class, so it needs an enclosing AttendanceApprovalLogResponse
        // instance.
        AttendanceApprovalLogResponse.DetailsData data = new AttendanceApprovalLogResponse().new DetailsData();

        data.setType("header");
        String[] str = key.split("_");
        StringBuilder stringBuilder = new StringBuilder();
        for (String element : str) {
            stringBuilder.append(element.substring(0, 1).toUpperCase()).append(element.substring(1))
                    .append(" ");
        }
        data.setEmployeeName(stringBuilder+" Logs");
        return data;
    }

    /**
     * Wires a collapsible approval-log section: the flag shows or hides the whole section, and the
     * header toggles the content. The first expansion, or any expansion while the list has no
     * items, fetches logs through callApprovedViewLogs and shows the content once the adapter is
     * set. Later expansions reuse the loaded adapter. If the fetch returns no rows, the callback
     * is not called, so the content stays hidden and the next tap fetches again.
     */
    public static void callApprovedViewLogsInDialog(Activity activity, String from_page, int view_approval_log_flag,
                                                    RecyclerView view_approval_log_list, LinearLayout ll_approval_view_log,
                                                    LinearLayout ll_approval_view_log_header,
                                                    LinearLayout ll_approval_view_log_content,
                                                    String... params) {
        if (view_approval_log_flag == 1) {
            ll_approval_view_log.setVisibility(View.VISIBLE);
        } else {
            ll_approval_view_log.setVisibility(View.GONE);
        }
        // set the layout manager
        view_approval_log_list.setLayoutManager(new LinearLayoutManager(activity));
        ll_approval_view_log_header.setOnClickListener(view -> {

            // isShown also requires every ancestor to be visible, so a content view inside a
            // hidden parent is treated as closed.
            if (ll_approval_view_log_content.isShown()) {
                ll_approval_view_log_content.setVisibility(View.GONE);
            } else {

                if (view_approval_log_list.getAdapter() == null
                        || view_approval_log_list.getAdapter().getItemCount() <= 0) {
                    callApprovedViewLogs(activity, from_page, new AttendanceApprovalLogCallBack() {
                        @Override
                        public void onSuccess(List<AttendanceApprovalLogResponse.DetailsData> attendanceApprovalLogList) {
                            AttendanceApprovalLogAdapter approvalLogAdapter = new AttendanceApprovalLogAdapter(activity, attendanceApprovalLogList);
                            view_approval_log_list.setAdapter(approvalLogAdapter);
                            ll_approval_view_log_content.setVisibility(View.VISIBLE);
                        }
                    }, params);

                } else {
                    ll_approval_view_log_content.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches separation approval logs for params[0] and shows them in a dialog. params[1] equal
     * to "Y", in any case, sends is_resigned_employee true; anything else sends false. An empty
     * list shows a help alert, and a false status or a null parse result calls
     * NativeUtils.successNoAlert.
     */
    public static void callSeparationApprovedViewLogs(Activity activity, String... params) {
        Dialog dialog = LanvitiaProgressDialog.showLoader(activity, false);
        LanvitiaRestDataHelper helper = new LanvitiaRestDataHelper(activity);
        List<SeparationApprovalLogResponse.ApprovalLogs> separationApprovalLogList = new ArrayList<>();
        JSONObject object = new JSONObject();
        try {
            object.put("separation_id", params[0]);
            object.put("is_resigned_employee", params[1].equalsIgnoreCase("Y") ? true : false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            helper.postEnDataMss("employee", new String[]{"api/v1/separation/listApprovalLogs"}, object, dialog, new LanvitiaDataCallback() {
                @Override
                public void onSuccess(String result) {
                    SeparationApprovalLogResponse mSeparationApprovalLog = new Gson().fromJson(NativeUtils.getJsonReader(result), SeparationApprovalLogResponse.class);
                    if (mSeparationApprovalLog != null) {
                        if (mSeparationApprovalLog.getStatus()) {
                            separationApprovalLogList.clear();
                            separationApprovalLogList.addAll(mSeparationApprovalLog.getApprovalLogs());
                            if (!separationApprovalLogList.isEmpty()) {
                                new SeparationApprovalLogDialog(activity, separationApprovalLogList,
                                        new DialogCallBackClickListener() {
                                            @Override
                                            public void onSelect(DialogInterface alertDialog, int which) {

                                            }
                                        }).show();
                            } else {
                                NativeUtils.commonHepAlert(activity, "No Approval Logs are Available", false);
                            }
                        } else {
                            NativeUtils.successNoAlert(activity);
                        }
                    } else {
                        NativeUtils.successNoAlert(activity);
                    }
                }

                @Override
                public void onFailure(String msg, CommonErrorResult errorResult) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when some task's top activity has the given class name. Only top activities count, so
     * an activity below another in its task is not found. Since Android 5, getRunningTasks reports
     * at least the caller's own tasks but not the full list.
     */
    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activityClass.getName().equals(task.topActivity != null ? task.topActivity.getClassName() : null))
                return true;
        }

        return false;
    }

    /**
     * Applies the on-behalf day limit before continuing, where continuing means calling the
     * listener with (null, 0). When both flags are 1, a used-up limit shows the reached message,
     * with <<DAYS>> set to the total limit. A selection that would pass the limit shows the
     * remaining message with the days still free. Otherwise the left message shows the days free
     * after this selection, and its OK continues. The first two alerts have empty handlers and
     * never continue. With the flags off, it continues at once.
     */
    public static void checkOnBehalfLimit(Context context, String from_page,
                                          MonthlyAttendanceData monthlyAttendanceData,
                                          int selectedCount,
                                          OnItemRecycleViewClickListener onItemCallBackRvClickListener) {
        if (monthlyAttendanceData.getOnbehalfLimitRestrictionFlag() == 1
                && monthlyAttendanceData.getAttendanceTypeBasedFlag() == 1) {
            // To check on behalf selected days are reached limit or not
            if (monthlyAttendanceData.getOnbehalfLimitTotalLimit() <= monthlyAttendanceData.getOnbehalfLimitAppliedCounts()) {

                NativeUtils.callNativeAlert(context, null, "",
                        monthlyAttendanceData.getOnbehalfLimitReachedMessage().replace("<<DAYS>>",
                                monthlyAttendanceData.getOnbehalfLimitTotalLimit().toString()),
                        true, context.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
                // To check selected days are going to reached limit count or not
            } else if ((monthlyAttendanceData.getOnbehalfLimitAppliedCounts() + selectedCount) > monthlyAttendanceData.getOnbehalfLimitTotalLimit()) {

                // Example: limit 10 and applied 7. Selecting 4 gives 11 > 10, so this alert
                // reports 3 days left. Selecting 2 reaches the last branch, which reports 1 day
                // left after this selection.
                int leftCount = monthlyAttendanceData.getOnbehalfLimitTotalLimit()
                        - monthlyAttendanceData.getOnbehalfLimitAppliedCounts();
                NativeUtils.callNativeAlert(context, null, "",
                        monthlyAttendanceData.getOnbehalfLimitRemainingMessage().replace("<<DAYS>>",
                                String.valueOf(leftCount)),
                        true, context.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
            } else if ((monthlyAttendanceData.getOnbehalfLimitAppliedCounts() <= monthlyAttendanceData.getOnbehalfLimitTotalLimit())) {

                int leftCount = monthlyAttendanceData.getOnbehalfLimitTotalLimit() -
                        (monthlyAttendanceData.getOnbehalfLimitAppliedCounts() + selectedCount);
                NativeUtils.callNativeAlert(context, null, "",
                        monthlyAttendanceData.getOnbehalfLimitLeftMessage().replace("<<DAYS>>",
                                String.valueOf(leftCount)),
                        true, context.getString(R.string.alert_dialog_ok), "", new NativeDialogClickListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                onItemCallBackRvClickListener.onItemClick(null, 0);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });
            }
        } else {
            onItemCallBackRvClickListener.onItemClick(null, 0);
        }
    }

    /**
     * Plays the stored local jingle when a path is stored, and the bundled one otherwise. It calls
     * the listener with (null, 0) once playback completes or the fallback gives up.
     */
    public static void playJingleSound(Activity activity, OnItemRecycleViewClickListener onItemCallBackRvClickListener) {

        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_jingle_local_path").isEmpty()) {
            // default Jingle sound
            playDefaultAudio(activity, R.raw.hamara_spash_new, onItemCallBackRvClickListener);
        } else {
            playLocalAudio(activity, onItemCallBackRvClickListener);
        }
    }

    /**
     * Prepares a player synchronously from the stored path. Any error releases the player and
     * falls back to the bundled sound, so the listener is still called. On completion, the player
     * releases itself before notifying.
     */
    private static void playLocalAudio(Activity activity, OnItemRecycleViewClickListener onItemCallBackRvClickListener) {
        // get local audio
        Uri mUri = Uri.parse(LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_jingle_local_path"));
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(mUri.toString());
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    onItemCallBackRvClickListener.onItemClick(null, 0);
                }
            }); // your callback to do something after playback finished
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            playDefaultAudio(activity, R.raw.hamara_spash_new, onItemCallBackRvClickListener);
        }
    }

    /**
     * MediaPlayer.create returns null when the resource cannot be prepared. The resulting
     * exception is caught, and the listener is called at once, so the caller is not left waiting.
     */
    private static void playDefaultAudio(Activity activity, Integer id, OnItemRecycleViewClickListener onItemCallBackRvClickListener) {
        try {
            MediaPlayer audio;
            audio = MediaPlayer.create(activity, id);
            audio.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    onItemCallBackRvClickListener.onItemClick(null, 0);
                }
            }); // your callback to do something after playback finished
            audio.start();
        } catch (Exception e) {
            e.printStackTrace();
            onItemCallBackRvClickListener.onItemClick(null, 0);
        }
    }

    /**
     * Returns false when splash audio is already flagged. Otherwise it returns the per-module
     * check when jingle notifications are on, and true when they are off. Example: splash flag "0"
     * and notification flag "0" give true; notification flag "1" makes the result depend on
     * whether main_type is in the stored list.
     */
    public static boolean checkJingleModuleSplash(String main_type) {
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_splash_audio_play_flag").equals("1")) {
            return false;
        }
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_jingle_notification_flag").equals("1")) {
            return checkJingleModuleEnable(main_type);
        }
        return true;
    }

    /**
     * True only when jingle notifications are on and the stored JSON string array lists main_type
     * exactly. Example: a stored ["leaves","payslip"] gives true for "leaves" and false for
     * "claims". An empty stored setting gives false.
     */
    public static boolean checkJingleModuleEnable(String main_type) {
        if (LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                "com_lanvitia_people_deskemp_jingle_notification_flag").equals("1")) {
            String data = LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details",
                    "com_lanvitia_people_deskemp_jingle_setting");
            if (!data.isEmpty()) {
                List<String> jingleSetting = NativeUtils.jsonToListParser(data, String[].class);
                if (jingleSetting.contains(main_type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
