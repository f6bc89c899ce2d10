/*
 * Turns push payloads into Android notifications and into the screens they open.
 * getPushRedirectIntent maps a push type and id to an Intent for a target screen, or to the splash
 * screen when the user is not logged in. The send methods wrap such an Intent in a PendingIntent,
 * create a notification channel on Android 8 and later, and post the notification under a random
 * id. showPopUpNotification opens approval dialogs over a running Activity instead of navigating,
 * and getPushRedirectIntent calls it when fromPage is "ACTIVITY". callPushReg fetches the FCM
 * token, stores it when it changes and queues a WorkManager job to register it.
 */
package com.lanvitia.peopledesk.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvitia.peopledesk.R;
import com.lanvitia.peopledesk.SplashActivity;
import com.lanvitia.peopledesk.WebViewForAUrl;
import com.lanvitia.peopledesk.beats.BeatOutletListActivity;
import com.lanvitia.peopledesk.beats.documentcollection.DocCollectionListActivity;
import com.lanvitia.peopledesk.beats.task.BeatTaskListActivity;
import com.lanvitia.peopledesk.dashboard.AnnouncementDetailsActivity;
import com.lanvitia.peopledesk.dashboard.DashboardActivity;
import com.lanvitia.peopledesk.dashboard.NotificationActivity;
import com.lanvitia.peopledesk.digitalsupervisor.DigitalSupervisorActivity;
import com.lanvitia.peopledesk.events.EventsActivity;
import com.lanvitia.peopledesk.events.detail.EventsDetailActivity;
import com.lanvitia.peopledesk.incident.DOJConfirmationActivity;
import com.lanvitia.peopledesk.interfaces.OnItemRecycleViewClickListener;
import com.lanvitia.peopledesk.mytab.LeaveDetailsActivity;
import com.lanvitia.peopledesk.mytab.MyAttendanceActivity;
import com.lanvitia.peopledesk.mytab.MyDocumentActivity;
import com.lanvitia.peopledesk.mytab.PayslipListActivity;
import com.lanvitia.peopledesk.mytab.WeekOffDetailsActivity;
import com.lanvitia.peopledesk.mytab.claims.ApplySingleClaimActivity;
import com.lanvitia.peopledesk.mytab.claims.ClaimExpenseActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetReturnDetailActivity;
import com.lanvitia.peopledesk.mytab.myassets.MyAssetShowDetailsActivity;
import com.lanvitia.peopledesk.mytab.seperation.SeperationFullAndFinalActivity;
import com.lanvitia.peopledesk.tasks.surveys.SurveysActivity;
import com.lanvitia.peopledesk.teamleader.approval.absent.AbsentApprovalDetailDialog;
import com.lanvitia.peopledesk.teamleader.approval.asset.AssetDetailActivity;
import com.lanvitia.peopledesk.teamleader.approval.attendance.AttendanceApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.attendance.AttendanceApprovalsDetailsDialog;
import com.lanvitia.peopledesk.teamleader.approval.claims.ClaimsApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.claims.ClaimsApprovalDetailActivity;
import com.lanvitia.peopledesk.teamleader.approval.compoff.CompOffApprovalDetailDialog;
import com.lanvitia.peopledesk.teamleader.approval.customiamoff.CustomIAmOffApprovalDetailDialog;
import com.lanvitia.peopledesk.teamleader.approval.documentrequest.DocsViewApprovalDetailActivity;
import com.lanvitia.peopledesk.teamleader.approval.employeeMapping.EmpMappingApprovalDetail;
import com.lanvitia.peopledesk.teamleader.approval.holiday.HolidayApprovalDetailDialog;
import com.lanvitia.peopledesk.teamleader.approval.leave.LeaveApprovalDialog;
import com.lanvitia.peopledesk.teamleader.approval.leave.LeavesActivity;
import com.lanvitia.peopledesk.teamleader.approval.marketoff.MarketOffApprovalDetailDialog;
import com.lanvitia.peopledesk.teamleader.approval.overtime.OverTimeApprovalsDetailsDialog;
import com.lanvitia.peopledesk.teamleader.approval.profilepicture.ProfilePicApprovalsDetailsDialog;
import com.lanvitia.peopledesk.teamleader.approval.profilepicture.ProfilePictureActivity;
import com.lanvitia.peopledesk.teamleader.approval.regularize.RegularizeApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.regularize.RegularizeApprovalDialog;
import com.lanvitia.peopledesk.teamleader.approval.seperation.SeperationApprovalDetailActivity;
import com.lanvitia.peopledesk.teamleader.approval.sessions.EmpSessionApprovalsDetailsDialog;
import com.lanvitia.peopledesk.teamleader.approval.shiftallocation.ShiftApprovalsDetailsDialog;
import com.lanvitia.peopledesk.teamleader.approval.shiftroaster.ShiftRoasterApprovalDialog;
import com.lanvitia.peopledesk.teamleader.approval.shuffle.ShuffleApprovalDetailActivity;
import com.lanvitia.peopledesk.teamleader.approval.user_restriction.UserRestrictionApprovalActivity;
import com.lanvitia.peopledesk.teamleader.approval.weekoff.WeekOffApprovalDetailDialog;
import com.lanvitia.peopledesk.teamleader.behalf.temporaryassosiated.AssociatesListActivity;
import com.lanvitia.peopledesk.teamleader.employeedetails.EmployeeDetailsApprovalListActivity;
import com.lanvitia.peopledesk.teamleader.employeetransfer.EmployeeTransferDetailDialog;
import com.lanvitia.peopledesk.teamleader.notification.TLPushNotificationActivity;
import com.lanvitia.peopledesk.teamleader.shiftroaster.MyShiftActivity;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.NativeUtils;
import com.lanvitia.peopledesk.utils.ProjectUtils;
import com.lanvitia.peopledesk.utils.WebDummyActivity;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper resource to Redirect the Push Notification Intent Class
 */
public class HepPushUtils {


    /**
     * get Redirection Intent From Push Notification
     *
     * @return Intent
     */
    public static Intent getPushRedirectIntent(Context context, String push_type, String push_id, String url, String fromPage, String title) {
        // Some branches leave this null: the popup path when fromPage is "ACTIVITY",
        // "profile_approval_detail" outside "NOTIFICATION", and the default case outside
        // "NOTIFICATION". Callers must handle a null result; the seven-argument
        // sendAppOpenNotification replaces null with the splash screen.
        Intent intent = null;
        // The login check gates all routing. A logged-out user always gets the splash screen,
        // whatever the push type.
        if (NativeUtils.isLogin()) {
            // A switch on a String calls hashCode on it, so a null push_type throws
            // NullPointerException here, before any case is tried.
            switch (push_type) {
                case "doj_request":
                    intent = new Intent(context, DOJConfirmationActivity.class);
                    break;
                case "doj_confirmed":
                    intent = new Intent(context, DashboardActivity.class);
                    break;
                case "regularize_list":
                case "regularize":
                case "regularization_list":
                    intent = new Intent(context, RegularizeApprovalActivity.class);
                    break;
                case "regularization_approval_detail":
                case "shift_approve_detail":
                case "temp_shift_attendance_approval_detail":
                case "manager_on_behalf_details":
                case "session_attendance_approval_detail":
                case "attendance_approval_detail":
                case "employee_transfer":
                case "profile_picture_detail":
                case "shift_req_approval":
                case "change_shift_req_approval":
                case "remove_shift_req_approval":
                case "holiday_approval_detail":
                case "holiday_tl_detail":
                case "marketoff_approval_detail":
                case "marketoff_tl_detail":
                case "Overtime_approval_detail":
                case "Overtime_request_detail":
                case "compensate_approval_detail":
                case "am_off_absent_approval_detail":
                case "am_off_absent_tl_detail":
                case "leave_approval_detail":
                case "shutdown_approval_detail":
                case "shutdown_tl_detail":
                case "weekoff_tl_detail":
                case "list_redirect":
                    // "ACTIVITY" means the caller is an open screen, so the detail is shown as a
                    // dialog over it and no Intent is returned. Any other fromPage value sends the
                    // user to NotificationActivity with id, title and type. Types that
                    // showPopUpNotification does not match fall to its default. For example,
                    // "list_redirect" with "ACTIVITY" restarts DashboardActivity.
                    if (fromPage.equals("ACTIVITY")) {
                        // The cast needs context to be an Activity, or a ClassCastException is
                        // thrown. No click listener is passed, so the dialog closing notifies
                        // nobody.
                        HepPushUtils.showPopUpNotification((Activity) context, push_type, push_id, null);
                    } else {
                        intent = new Intent(context, NotificationActivity.class);
                        // String.valueOf on a String argument returns the same text, except that a
                        // null id becomes the text "null".
                        intent.putExtra("PUSH_ID", String.valueOf(push_id));
                        intent.putExtra("TITLE", title);
                        intent.putExtra("PUSH_TYPE", push_type);
                    }
                    break;
                case "enabled_full_and_final":
                case "separation_approval":
                    // Both separation types open the full-and-final screen, keyed only by the
                    // separation id.
                    intent = new Intent(context, SeperationFullAndFinalActivity.class);
                    intent.putExtra("SEPERATION_ID", String.valueOf(push_id));
                    break;
                case "separation_revoke_approval":
                case "manager_approval":
                    intent = new Intent(context, SeperationApprovalDetailActivity.class);
                    intent.putExtra("SEPERATION_ID", String.valueOf(push_id));
                    // Only the revoke type adds TYPE. This lets the detail screen tell a revoke
                    // approval apart from a plain manager approval that shares the same screen and
                    // id extra.
                    if (push_type.equals("separation_revoke_approval")) {
                        intent.putExtra("TYPE", push_type);
                    }
                    break;
                case "on_behalf_approval":
                    intent = new Intent(context, SeperationApprovalDetailActivity.class);
                    intent.putExtra("SEPERATION_ID", String.valueOf(push_id));
                    // The extra's value repeats its key. Only this case adds it, which marks the
                    // approval as made on behalf of someone.
                    intent.putExtra("ON_BEHALF_APPROVAL_PUSH", "ON_BEHALF_APPROVAL_PUSH");
                    break;
                case "attendance_approval":
                case "shift_detail":
                    intent = new Intent(context, MyAttendanceActivity.class);
                    break;
                case "task_push_notification":
                    intent = new Intent(context, DigitalSupervisorActivity.class);
                    break;
                case "claim_approval":
                    intent = new Intent(context, ApplySingleClaimActivity.class);
                    // Integer.parseInt turns "42" into 42. An empty or non-numeric id throws
                    // NumberFormatException, which is not caught and leaves this method. The same
                    // holds for every other parseInt call here.
                    intent.putExtra("CLAIM_ID", Integer.parseInt(push_id));
                    intent.putExtra("TYPE", "VIEW");
                    break;
                case "leave_approval":
                    intent = new Intent(context, LeaveDetailsActivity.class);
                    intent.putExtra("LEAVE_ID", push_id);
                    break;
                case "axky_day_end":
                case "grow":
                case "external_browser":
                    // The inner switch checks push_type again, so the three web-related types can
                    // share one outer case label while each builds its own Intent.
                    switch (push_type) {
                        case "axky_day_end":
                            intent = new Intent(context, WebViewForAUrl.class);
                            intent.putExtra("TYPE", "");
                            intent.putExtra("Title", title);
                            intent.putExtra("DOWNLOAD_FLAG", false);
                            intent.putExtra("PATH", "");
                            intent.putExtra("URL", url);
                            break;
                        case "grow":
                            // setGrowUrl receives the fixed query "source_from=push_notification",
                            // so the opened page can see that it was reached from a push.
                            String growUrl = ProjectUtils.setGrowUrl(url, "source_from=push_notification");
                            // The stored grow type is read twice. Any value other than
                            // "web_internal" or "internal_web", including an unset one, opens the
                            // URL in an external browser. Either of those two values keeps it
                            // inside the app's web view.
                            if (!LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_type").equals("web_internal")
                                    && !LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_grow_type").equals("internal_web")) {
                                // Chrome is preferred when installed by pinning the package. If
                                // building that Intent throws, the catch rebuilds it without a
                                // package. Without Chrome, any app that handles ACTION_VIEW for
                                // the URI may open it.
                                if(NativeUtils.isAppInstalled(context, "com.android.chrome")){
                                    try {
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(growUrl));
                                        intent.setPackage("com.android.chrome");
                                    } catch (Exception e) {
                                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(growUrl));
                                    }
                                }else {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(growUrl));
                                }
                            } else {
                                // If WebViewForAUrl is already running, WebDummyActivity is
                                // started instead. The same extras are set on whichever Intent is
                                // picked.
                                if (ProjectUtils.isActivityRunning(context, WebViewForAUrl.class))
                                    intent = new Intent(context, WebDummyActivity.class);
                                else
                                    intent = new Intent(context, WebViewForAUrl.class);

                                intent.putExtra("FROM", fromPage);
                                intent.putExtra("Title", title);
                                intent.putExtra("URL", growUrl);
                                // MAIN_TYPE "grow" is set only on the in-app path. The external
                                // browser Intent carries no extras.
                                intent.putExtra("MAIN_TYPE", "grow");
                            }
                            break;
                        case "external_browser":
                            if(NativeUtils.isAppInstalled(context, "com.android.chrome")){
                                try {
                                    // Uri.parse does not validate the text. A malformed url still
                                    // yields an Intent, and the failure shows up only when the
                                    // activity is started.
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    intent.setPackage("com.android.chrome");
                                } catch (Exception e) {
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                }
                            }else {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            }
                            break;
                    }
                    break;
                case "rewards_campaign":
                case "marqet_campaign":
                    // Both campaign types share one web view Intent. MAIN_TYPE is "marqet" for
                    // both, TYPE keeps the original type, and the URL decorator is chosen below.
                    intent = new Intent(context, WebViewForAUrl.class);
                    intent.putExtra("FROM_PUSH", true);
                    intent.putExtra("MAIN_TYPE", "marqet");
                    intent.putExtra("TYPE", push_type);
                    intent.putExtra("Title", "");
                    intent.putExtra("DOWNLOAD_FLAG", false);
                    intent.putExtra("PATH", "");
                    // "marqet_campaign" goes through setMarQetUrl, and every other type reaching
                    // here ("rewards_campaign") goes through setRewardsUrl. Both get the same
                    // source query.
                    if (push_type.equals("marqet_campaign")) {
                        intent.putExtra("URL", ProjectUtils.setMarQetUrl(url, "source_from=push_notification"));
                    } else {
                        intent.putExtra("URL", ProjectUtils.setRewardsUrl(url, "source_from=push_notification"));
                    }
                    break;
                case "payslip":
                    intent = new Intent(context, PayslipListActivity.class);
                    // The payslip list opens with a zero signature flag and empty titles. Only
                    // FROM varies, taken from the caller.
                    intent.putExtra("SIGNATURE_FLAG", 0);
                    intent.putExtra("SIGNATURE_TITLE", "");
                    intent.putExtra("TITLE", "");
                    intent.putExtra("FROM", fromPage);
                    break;
                case "shuffle_approval":
                case "shuffle_request":
                case "shuffle_reject":
                    intent = new Intent(context, ShuffleApprovalDetailActivity.class);
                    // All three shuffle types open the same detail screen with the id parsed to an
                    // int.
                    intent.putExtra("SHUFFLE_ID", Integer.parseInt(push_id));
                    break;
                case "weekoff_approval_detail":
                    intent = new Intent(context, WeekOffDetailsActivity.class);
                    intent.putExtra("WEEK_OFF_ID", push_id);
                    break;
                case "REFERMAX":
                    // The JSON payload holds a fixed source value, the stored employee id, and two
                    // stored domain strings. If a put throws JSONException, the trace is printed
                    // and the partly filled object is still encoded below.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("source", "inedge");
                        object.put("source_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id"));
                        object.put("domain", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""));
                        object.put("full_domain", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", ""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Logs the exact URL that is handed to the web view below, built the same way.
                    NativeUtils.ErrorLog("url_refer", url.trim() + Uri.encode(Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP)));
                    // The application context is used to build the Intent. TYPE "REFER" marks this
                    // web view session for the refer flow.
                    intent = new Intent(context.getApplicationContext(), WebViewForAUrl.class);
                    intent.putExtra("TYPE", "REFER");
                    // The Base64 payload is appended straight after url.trim() with no separator,
                    // so url must already end where the value belongs. The payload is encoded on a
                    // single line and then percent-encoded so it is a valid query value.
                    intent.putExtra("URL", url.trim() + Uri.encode(Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP)));
                    // FLAG_ACTIVITY_CLEAR_TASK asks for the existing task to be cleared when this
                    // activity is launched.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                case "internal_browser":
                    // Opens the given url in the app's web view with the caller's fromPage and
                    // title, and adds no decoration.
                    intent = new Intent(context, WebViewForAUrl.class);
                    intent.putExtra("FROM", fromPage);
                    intent.putExtra("Title", title);
                    intent.putExtra("URL", url);
                    break;
                case "profile_list":
                case "profile_approval":
                    // Both types open the profile picture list with no id, so the specific request
                    // is not preselected.
                    intent = new Intent(context, ProfilePictureActivity.class);
                    break;
                case "profile_approval_detail":
                    // Only a tap from the notification tray routes to NotificationActivity. From
                    // any other page this type returns null.
                    if (fromPage.equals("NOTIFICATION")) {
                        intent = new Intent(context, NotificationActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    break;
                case "employee_mapping_approval_detail":
                    // The id is parsed to an int and passed as EMP_MAP_ID.
                    intent = new Intent(context, EmpMappingApprovalDetail.class);
                    intent.putExtra("EMP_MAP_ID", Integer.parseInt(push_id));
                    break;
                case "expense_approval":
                    // The id is parsed to an int and passed as EXPENSE_ID to the claim expense
                    // screen.
                    intent = new Intent(context, ClaimExpenseActivity.class);
                    intent.putExtra("EXPENSE_ID", Integer.parseInt(push_id));
                    break;
                case "document_collection":
                    intent = new Intent(context, DocCollectionListActivity.class);
                    break;
                case "document_request":
                case "approve_or_reject_document_request":
                    // Both document types share one screen. The id is parsed to an int and the
                    // caller's title is kept.
                    intent = new Intent(context, DocsViewApprovalDetailActivity.class);
                    intent.putExtra("TITLE", title);
                    intent.putExtra("DOCUMENT_ID", Integer.parseInt(push_id));
                    // "document_request" opens the screen in "APPROVAL" mode, while
                    // "approve_or_reject_document_request" opens it in "REQUEST" mode.
                    intent.putExtra("FROM_PAGE", push_type.equals("document_request") ? "APPROVAL" : "REQUEST");
                    break;
                case "custom_letter":
                    intent = new Intent(context, MyDocumentActivity.class);
                    // FROM_PUSH is set only for taps from the notification tray. From other pages
                    // the extra is absent.
                    if (fromPage.equals("NOTIFICATION"))
                        intent.putExtra("FROM_PUSH", true);
                    break;
                case "custom_letter_details":
                    // Unlike the popup path, this always routes through NotificationActivity and
                    // also passes FROM_PUSH and the caller's fromPage.
                    intent = new Intent(context, NotificationActivity.class);
                    intent.putExtra("PUSH_ID", String.valueOf(push_id));
                    intent.putExtra("TITLE", title);
                    intent.putExtra("PUSH_TYPE", push_type);
                    intent.putExtra("FROM_PUSH", true);
                    intent.putExtra("FROM_PAGE", fromPage);
                    break;
                case "asset_request_approval":
                case "request_asset":
                    // The asset request id is parsed to an int and passed as REQUEST_ID.
                    intent = new Intent(context, AssetDetailActivity.class);
                    intent.putExtra("REQUEST_ID", Integer.parseInt(push_id));
                    break;
                case "distribute_asset":
                case "asset_upload":
                    // Both asset types open the asset list without an id.
                    intent = new Intent(context, MyAssetActivity.class);
                    break;
                case "return_asset":
                case "asset_return_request_approval":
                    intent = new Intent(context, MyAssetReturnDetailActivity.class);
                    // The return request id is parsed to an int under the generic key ID.
                    intent.putExtra("ID", Integer.parseInt(push_id));
                    break;
                case "asset_acknowledgment_upload":
                    // The asset id stays a String, unlike the other asset cases. The screen opens
                    // on the "Received" tab with type "receive".
                    intent = new Intent(context, MyAssetShowDetailsActivity.class);
                    intent.putExtra("ASSET_ID", push_id);
                    intent.putExtra("TAB_TITLE", "Received");
                    intent.putExtra("TAB_TYPE", "receive");
                    break;
                case "leave_list":
                    intent = new Intent(context, LeavesActivity.class);
                    break;
                case "get_user_access_restriction_list":
                    intent = new Intent(context, UserRestrictionApprovalActivity.class);
                    break;
                case "my_shift":
                    intent = new Intent(context, MyShiftActivity.class);
                    break;
                case "attendance_list":
                    intent = new Intent(context, AttendanceApprovalActivity.class);
                    break;
                case "claim_approval_list":
                    intent = new Intent(context, ClaimsApprovalActivity.class);
                    break;
                case "manager_expense_approval":
                case "claim_approval_detail":
                    intent = new Intent(context, ClaimsApprovalDetailActivity.class);
                    intent.putExtra("CLAIM_ID", Integer.parseInt(push_id));
                    // For a manager expense approval with id "15", the extras are CLAIM_ID 15,
                    // CALL_ID 0 and MULTIPLE_EXPENSE_FLAG 1. For "claim_approval_detail" with the
                    // same id, they are 15, 15 and 0.
                    intent.putExtra("CALL_ID", push_type.equals("manager_expense_approval") ? 0 : Integer.parseInt(push_id));
                    intent.putExtra("MULTIPLE_EXPENSE_FLAG", push_type.equals("manager_expense_approval") ? 1 : 0);
                    break;
                case "birthday_list":
                case "anniversary_list":
                    intent = new Intent(context, EventsActivity.class);
                    // Any type containing "birthday" gets EVENT_TYPE "1". The anniversary type
                    // gets "2".
                    if (push_type.contains("birthday"))
                        intent.putExtra("EVENT_TYPE", "1");
                    else
                        intent.putExtra("EVENT_TYPE", "2");
                    intent.putExtra("FROM", fromPage);
                    break;
                case "birthday_wish_detail":
                case "anniversary_wish_detail":
                case "birthday_comment_detail":
                case "anniversary_comment_detail":
                    intent = new Intent(context, EventsDetailActivity.class);
                    // An empty id maps to 0 and skips parsing. A non-empty, non-numeric id still
                    // throws NumberFormatException.
                    intent.putExtra("EMPLOYEE_ID", push_id.isEmpty() ? 0 : Integer.parseInt(push_id));
                    if (push_type.contains("birthday"))
                        intent.putExtra("EVENT_TYPE", "1");
                    else
                        intent.putExtra("EVENT_TYPE", "2");

                    // The substring picks the action. For example, "anniversary_comment_detail"
                    // yields EVENT_TYPE "2" and ACTION_TYPE "comment".
                    if (push_type.contains("wish"))
                        intent.putExtra("ACTION_TYPE", "wish");
                    else
                        intent.putExtra("ACTION_TYPE", "comment");
                    intent.putExtra("FROM", fromPage);
                    break;
                case "employee_profile_approval":
                    intent = new Intent(context, EmployeeDetailsApprovalListActivity.class);
                    intent.putExtra("TITLE", title);
                    break;
                case "mobile_notification":
                case "web_notification":
                    // Both notification types open the team leader push screen with the id as
                    // text.
                    intent = new Intent(context, TLPushNotificationActivity.class);
                    intent.putExtra("PUSH_ID", String.valueOf(push_id));
                    break;
                case "temporary_associates_attendance_reminder":
                    intent = new Intent(context, AssociatesListActivity.class);
                    break;
                case "new_assigned_task":
                    intent = new Intent(context, BeatTaskListActivity.class);
                    break;
                case "survey_publish":
                    intent = new Intent(context, SurveysActivity.class);
                    // FROM is fixed to "NORMAL", so the survey screen gets the same value here as
                    // on a normal open.
                    intent.putExtra("SURVEY_ID", Integer.parseInt(push_id));
                    intent.putExtra("FROM", "NORMAL");
                    break;
                case "announcement":
                    intent = new Intent(context, AnnouncementDetailsActivity.class);
                    // The announcement id is parsed to an int and passed as ANNOUNCEMENT_ID.
                    intent.putExtra("ANNOUNCEMENT_ID", Integer.parseInt(push_id));
                    break;
                case "deploy_posm_response":
                    intent = new Intent(context, BeatOutletListActivity.class);
                    // BEAT_ID "-1", together with the fixed name and description, opens the outlet
                    // list for all assigned outlets rather than for one beat.
                    intent.putExtra("BEAT_ID", "-1");
                    intent.putExtra("BEAT_NAME", "Jump Call");
                    intent.putExtra("BEAT_DESC", "List of all Outlets assigned to you");
                    break;
                default:
                    // An unknown type tapped from the tray falls back to the dashboard. From any
                    // other page, an unknown type returns null.
                    if (fromPage.equals("NOTIFICATION")) {
                        intent = new Intent(context, DashboardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    break;
            }
        } else {
            // The logged-out path ignores push_type, so even an unknown or null-routed type leads
            // to the splash screen.
            intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return intent;
    }

    /**
     * Send Notification to start activity
     */
    public static void sendAppOpenNotification(Context context, String title, String msg, String pushType) {

        // The tap always opens the dashboard or the splash screen, depending on login state, so
        // pushType here only names the channel.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // nextInt(10000) gives 0 to 9999. The value is both the PendingIntent request code and the
        // notification id. A repeated draw makes notify replace the earlier notification with that
        // id.
        SecureRandom random = new SecureRandom();
        Intent intent = NativeUtils.isLogin() ? new Intent(context, DashboardActivity.class) : new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int notificationId = random.nextInt(10000);
        PendingIntent contentIntent;
        // FLAG_IMMUTABLE is added from Android 12 (API 31)
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // this is for app open notification
        String channelId = pushType;
        // An empty title is replaced with the app name. A null title throws NullPointerException
        // here.
        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);
        // NotificationChannel exists only from API 26, so the channel is created only there.
        // Creating a channel whose id already exists does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The channel id is the caller's pushType, so each push type gets its own channel, all
            // with the same app-open name.
            NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(R.string.notify_channel_app_open), importance);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(mChannel);
            mNotificationManager.createNotificationChannels(channels);
        }
        // BigTextStyle lets the expanded notification show the whole message. DEFAULT_ALL asks for
        // the default sound, vibration and lights.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId).
                setContentTitle(title).
                setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).
                setContentText(msg).
                setDefaults(Notification.DEFAULT_ALL);
        int smallIcon = R.mipmap.notify_icon;
        mBuilder.setSmallIcon(smallIcon);
        mBuilder.setContentIntent(contentIntent);
        // Auto-cancel removes the notification when it is tapped.
        mBuilder.setAutoCancel(true);
        String id = pushType;
        // This sets the same channel id that the builder and the channel above already use.
        mBuilder.setChannelId(id);
        mNotificationManager.notify(notificationId /* ID of notification */, mBuilder.build());
    }

    /**
     * Send Notification with params
     */

    public static void sendAppOpenNotification(Context context, String title, String msg, String push_id, String push_type, String url, String image_url) {


        // The target is chosen in this order: "no_action" gets no screen, the separation revoke or
        // reject types open the notification list, the team leader types open the dashboard with
        // the message details, and any other type goes through getPushRedirectIntent.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        if (push_type.equals("no_action")) {
            intent = null;
        } else if (push_type.equals("separation_revoke") || push_type.equals("separation_reject")) {
            // The separation types carry no id extra here, only FROM_PUSH, which is added below.
            intent = new Intent(context.getApplicationContext(), NotificationActivity.class);
        } else if(push_type.equals("mobile_notification") || push_type.equals("web_notification")){
            intent = new Intent(context.getApplicationContext(), DashboardActivity.class);
            intent.putExtra("PUSH_ID", String.valueOf(push_id));
            intent.putExtra("TITLE", title);
            intent.putExtra("BODY", msg);
            intent.putExtra("PUSH_TYPE", push_type);
            // The dashboard receives title, body, id and type, plus a marker extra whose value
            // repeats its key, so the dashboard itself can show the team leader message.
            intent.putExtra("SHOW_TL_PUSH_NOTIFICATION", "SHOW_TL_PUSH_NOTIFICATION");
        }else {
            // The title is passed empty and fromPage is "NOTIFICATION", so routing takes the tray
            // variants of the cases above. For example, "profile_approval_detail" yields
            // NotificationActivity.
            intent = getPushRedirectIntent(context.getApplicationContext(), push_type, push_id, url, "NOTIFICATION", "");
        }
        String channelId = "detail_pages";
        // A null target, from "no_action" or from a routing case that returns null, becomes the
        // splash screen. FROM_PUSH is then added only to routed Intents, not to this fallback.
        if (intent == null) {
            intent = new Intent(context, SplashActivity.class);
        } else {
            intent.putExtra("FROM_PUSH", true);
        }
        // CLEAR_TASK is added to every Intent reaching this point, including routed ones that
        // already carry it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent contentIntent;
        SecureRandom random = new SecureRandom();
        // The random id in 0 to 9999 is both the request code and the notification id. Different
        // ids keep FLAG_UPDATE_CURRENT from overwriting the extras of another pending tap.
        int notificationId = random.nextInt(10000);
        // FLAG_IMMUTABLE is added from Android 12 (API 31)
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Every type posts under the single "detail_pages" channel created here.
            NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(R.string.notify_channel_detail_pages), importance);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(mChannel);
            mNotificationManager.createNotificationChannels(channels);
        }
        NotificationCompat.Builder mBuilder;
        // Without an image the notification uses expandable text. With one, it uses a big picture
        // with the message as summary.
        if (image_url.isEmpty()) {
            mBuilder = new NotificationCompat.Builder(context, push_type).
                    setContentTitle(title).
                    setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).
                    setContentText(msg).
                    setDefaults(Notification.DEFAULT_ALL);
        } else {
            // Glide's submit starts the load, and get() blocks the calling thread until the bitmap
            // arrives or the load fails.
            FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap().load(image_url).submit();
            try {
                mBuilder = new NotificationCompat.Builder(context, push_type).
                        setContentTitle(title).
                        setStyle(new NotificationCompat.BigPictureStyle().bigPicture(futureTarget.get()).setSummaryText(msg)).
                        setContentText(msg).
                        setDefaults(Notification.DEFAULT_ALL);
            } catch (Exception e) {
                // If the Glide load throws, the bitmap is fetched again through
                // NativeUtils.getBitmapFromUrl and used as the big picture.
                Bitmap image = NativeUtils.getBitmapFromUrl(image_url);
                mBuilder = new NotificationCompat.Builder(context, push_type).
                        setContentTitle(title).
                        setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(msg)).
                        setContentText(msg).
                        setDefaults(Notification.DEFAULT_ALL);
            }
        }

        int smallIcon = R.mipmap.notify_icon;
        mBuilder.setSmallIcon(smallIcon);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        String id = "detail_pages";
        // The builder was created with push_type as its channel, but this overrides it with
        // "detail_pages", the channel created above.
        mBuilder.setChannelId(id);
        mNotificationManager.notify(notificationId  /* ID of notification */, mBuilder.build());
    }


    /**
     * Send notification that opens a web page inside the app
     */
    public static void sendNotification(Context context, String title, String msg, String url, String newtitle, String pusType) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap opens the in-app web view at the trimmed url, titled with newtitle. title is
        // used only as the notification heading.
        Intent intent = new Intent(context.getApplicationContext(), WebViewForAUrl.class);
        intent.putExtra("URL", url.trim());
        intent.putExtra("Title", newtitle.trim());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);


        SecureRandom random = new SecureRandom();
        // The random value in 0 to 9999 is shared by the request code and the notification id, so
        // each notification keeps its own PendingIntent extras.
        int notificationId = random.nextInt(10000);
        PendingIntent contentIntent;
        // FLAG_IMMUTABLE is added from Android 12 (API 31)
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // All notifications from this method share the "internal_browser" channel.
        String channel2_id = "internal_browser";
        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel2_id, context.getString(R.string.notify_channel_internal_browser), importance);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(mChannel);
            mNotificationManager.createNotificationChannels(channels);
        }
        // The builder starts on pusType's channel but is moved to "internal_browser" below.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, pusType).
                setContentTitle(title).
                setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).
                setContentText(msg).
                setDefaults(Notification.DEFAULT_ALL);
        int smallIcon = R.mipmap.notify_icon;
        mBuilder.setSmallIcon(smallIcon);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        String id = "internal_browser";
        // Overrides the builder's channel with the "internal_browser" channel created above.
        mBuilder.setChannelId(id);
        mNotificationManager.notify(notificationId  /* ID of notification */, mBuilder.build());
    }


    /**
     * Sending ReferMax push notification to notification bar
     */
    public static void sendReferMaxNotification(Context context, String title, String msg, String url, String newtitle, String push_type) {

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        // Logged-in users get the same encoded refer URL as the "REFERMAX" routing case.
        // Logged-out users get the splash screen and no refer payload.
        if (NativeUtils.isLogin()) {
            JSONObject object = new JSONObject();
            try {
                object.put("source", "inedge");
                object.put("source_id", LanvitiaPreferenceManager.getJson("com_lanvitia_people_deskemp_details", "com_lanvitia_people_deskemp_emp_id"));
                object.put("domain", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskcompany_url", ""));
                object.put("full_domain", LanvitiaPreferenceManager.getString("com_lanvitia_people_deskapp_domain", ""));
            } catch (JSONException e) {
                // A failed put leaves the object partly filled, and it is still encoded into the
                // URL below.
                e.printStackTrace();
            }
            intent = new Intent(context.getApplicationContext(), WebViewForAUrl.class);
            intent.putExtra("TYPE", "REFER");
            // The Base64 payload is appended directly to the trimmed url with no separator, on a
            // single line and percent-encoded.
            intent.putExtra("URL", url.trim() + Uri.encode(Base64.encodeToString(object.toString().getBytes(), Base64.NO_WRAP)));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        SecureRandom random = new SecureRandom();
        // The random value in 0 to 9999 serves as both the request code and the notification id.
        int notificationId = random.nextInt(10000);
        PendingIntent contentIntent;
        // FLAG_IMMUTABLE is added from Android 12 (API 31)
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channel2_id = "refer_max";
        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel2_id, context.getString(R.string.notify_channel_refer_max), importance);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(mChannel);
            mNotificationManager.createNotificationChannels(channels);
        }
        // The builder starts on push_type's channel, which setChannelId replaces with "refer_max"
        // below.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, push_type).
                setContentTitle(title).
                setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).
                setContentText(msg).
                setDefaults(Notification.DEFAULT_ALL);
        int smallIcon = R.mipmap.notify_icon;
        mBuilder.setSmallIcon(smallIcon);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        String id = "refer_max";
        // Overrides the builder's channel with the "refer_max" channel created above.
        mBuilder.setChannelId(id);
        mNotificationManager.notify(notificationId  /* ID of notification */, mBuilder.build());

    }

    /**
     * Sending Market push notification to notification bar
     */

    public static void sendMarketNotification(Context context, String title, String msg, String url, String imageUrl, String push_type, Bundle extras) {
        NativeUtils.ErrorLog("sendMarketNotification", "sendMarketNotification");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent;
        if (NativeUtils.isLogin()) {
            // "grow" is routed through getPushRedirectIntent with an empty id, which always builds
            // a non-null Intent for that type. TYPE and FROM_PUSH are set first, so a TYPE key
            // inside extras replaces them when the bundle is merged.
            if (push_type.equals("grow")) {
                intent = getPushRedirectIntent(context.getApplicationContext(), push_type, "", url, "NOTIFICATION", "");
                intent.putExtra("FROM_PUSH", true);
                intent.putExtra("TYPE", push_type);
                intent.putExtras(extras);
            } else {
                // Every other logged-in type opens the web view. A URL extra is set here only for
                // the two campaign types. Any other type relies on a URL key inside extras.
                intent = new Intent(context, WebViewForAUrl.class);
                intent.putExtra("FROM_PUSH", true);
                intent.putExtra("MAIN_TYPE", "marqet");
                intent.putExtra("TYPE", push_type);
                intent.putExtra("DOWNLOAD_FLAG", false);
                intent.putExtra("PATH", "");

                if (push_type.equals("marqet_campaign")) {
                    intent.putExtra("URL", ProjectUtils.setMarQetUrl(url, "source_from=push_notification"));
                } else if (push_type.equals("rewards_campaign")) {
                    intent.putExtra("URL", ProjectUtils.setRewardsUrl(url, "source_from=push_notification"));
                }
                // putExtras copies every key of the bundle, replacing keys already set above.
                // Title is written afterwards, so it stays empty whatever the bundle holds.
                intent.putExtras(extras);
                intent.putExtra("Title", "");
            }
        } else {
            // Logged-out users get the splash screen, and the bundle's extras are not attached.
            intent = new Intent(context.getApplicationContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        SecureRandom random = new SecureRandom();
        // The random value in 0 to 9999 serves as both the request code and the notification id.
        int notificationId = random.nextInt(10000);
        PendingIntent contentIntent;
        // FLAG_IMMUTABLE is added from Android 12 (API 31)
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channel2_id = "benefits";
        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel2_id, context.getString(R.string.notify_channel_benefits), importance);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(mChannel);
            mNotificationManager.createNotificationChannels(channels);
        }
        String pushType;
        // The builder's channel is "marqet_push" for "marqet_campaign" and push_type otherwise.
        // Both are replaced by "benefits" before posting.
        if (push_type.equals("marqet_campaign")) {
            pushType = "marqet_push";
        } else {
            pushType = push_type;
        }
        NotificationCompat.Builder mBuilder;
        if (imageUrl.isEmpty()) {
            mBuilder = new NotificationCompat.Builder(context, pushType).
                    setContentTitle(title).
                    setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).
                    setContentText(msg).
                    setDefaults(Notification.DEFAULT_ALL);
        } else {
            // get() blocks until Glide delivers the bitmap or fails. On failure the catch loads
            // the image through NativeUtils instead.
            FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap().load(imageUrl).submit();
            try {
                mBuilder = new NotificationCompat.Builder(context, pushType).
                        setContentTitle(title).
                        setStyle(new NotificationCompat.BigPictureStyle().bigPicture(futureTarget.get()).setSummaryText(msg)).
                        setContentText(msg).
                        setDefaults(Notification.DEFAULT_ALL);
            } catch (Exception e) {
                Bitmap image = NativeUtils.getBitmapFromUrl(imageUrl);
                mBuilder = new NotificationCompat.Builder(context, pushType).
                        setContentTitle(title).
                        setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(msg)).
                        setContentText(msg).
                        setDefaults(Notification.DEFAULT_ALL);
            }
        }

        int smallIcon = R.mipmap.notify_icon;
        mBuilder.setSmallIcon(smallIcon);
        // Maximum priority governs how prominent the notification is below API 26. From API 26,
        // the channel importance set above governs instead.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        String id = "benefits";
        // Overrides the builder's channel with the "benefits" channel created above.
        mBuilder.setChannelId(id);
        mNotificationManager.notify(notificationId  /* ID of notification */, mBuilder.build());

    }

    /**
     * Sending notification that opens the url in an external browser
     */

    public static void sendExternalBrowserNotification(Context context, String title, String msg, String url, String imageUrl, String push_type, Bundle extras) {
        NativeUtils.ErrorLog("sendExternalBrowserNotification", "sendExternalBrowserNotification");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent;
        // There is no login check: the tap always opens url in a browser. Chrome is preferred when
        // installed, and any ACTION_VIEW handler is used otherwise.
        if(NativeUtils.isAppInstalled(context, "com.android.chrome")){
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage("com.android.chrome");
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        }else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        SecureRandom random = new SecureRandom();
        // The random value in 0 to 9999 serves as both the request code and the notification id.
        int notificationId = random.nextInt(10000);
        PendingIntent contentIntent;
        // FLAG_IMMUTABLE is added from Android 12 (API 31)
        if (NativeUtils.isGreaterThanEqualToAndroid12Api31())
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        else
            contentIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // All notifications from this method share the "external_browser" channel.
        String channel2_id = "external_browser";
        if (title.equals(""))
            title = context.getResources().getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel2_id, context.getString(R.string.notify_channel_external_browser), importance);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            List<NotificationChannel> channels = new ArrayList<>();
            channels.add(mChannel);
            mNotificationManager.createNotificationChannels(channels);
        }
        NotificationCompat.Builder mBuilder;
        if (imageUrl.isEmpty()) {
            mBuilder = new NotificationCompat.Builder(context, push_type).
                    setContentTitle(title).
                    setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).
                    setContentText(msg).
                    setDefaults(Notification.DEFAULT_ALL);
        } else {
            // Glide's get() blocks until the image loads. If it throws, the catch loads the bitmap
            // through NativeUtils.
            FutureTarget<Bitmap> futureTarget = Glide.with(context).asBitmap().load(imageUrl).submit();
            try {
                mBuilder = new NotificationCompat.Builder(context, push_type).
                        setContentTitle(title).
                        setStyle(new NotificationCompat.BigPictureStyle().bigPicture(futureTarget.get()).setSummaryText(msg)).
                        setContentText(msg).
                        setDefaults(Notification.DEFAULT_ALL);
            } catch (Exception e) {
                Bitmap image = NativeUtils.getBitmapFromUrl(imageUrl);
                mBuilder = new NotificationCompat.Builder(context, push_type).
                        setContentTitle(title).
                        setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).setSummaryText(msg)).
                        setContentText(msg).
                        setDefaults(Notification.DEFAULT_ALL);
            }
        }

        int smallIcon = R.mipmap.notify_icon;
        mBuilder.setSmallIcon(smallIcon);
        // Maximum priority applies below API 26. On later versions the channel's default
        // importance decides.
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setAutoCancel(true);
        String id = "external_browser";
        // Overrides the builder's channel, set from push_type, with the "external_browser"
        // channel.
        mBuilder.setChannelId(id);
        mNotificationManager.notify(notificationId  /* ID of notification */, mBuilder.build());

    }


    /**
     * Pop up Interface for Approvals TL/Manager
     * Help to Open-In-Dialog with Approve / reject
     */
    public static void showPopUpNotification(Activity activity, String push_type, String push_id, OnItemRecycleViewClickListener clickListener) {
        // intent is used only by the default and logged-out paths, which navigate away instead of
        // showing a dialog.
        Intent intent;
        if (NativeUtils.isLogin()) {
            switch (push_type) {
                case "shift_req_approval":
                case "change_shift_req_approval":
                case "remove_shift_req_approval":
                    String apiRoute;
                    // The approval route sent to the dialog is "change_shift_approval" for change
                    // requests, "remove_shift_approval" for removals, and "shift_req_approval" for
                    // plain shift requests.
                    switch (push_type) {
                        case "change_shift_req_approval":
                            apiRoute = "change_shift_approval";
                            break;
                        case "remove_shift_req_approval":
                            apiRoute = "remove_shift_approval";
                            break;
                        default:
                            apiRoute = "shift_req_approval";
                            break;
                    }
                    // Each dialog's close callback dismisses it and, when a listener was given,
                    // reports a null item at position -1. When called from getPushRedirectIntent
                    // the listener is null, so only the dismiss runs.
                    ShiftRoasterApprovalDialog shiftRoasterApprovalDialog = new ShiftRoasterApprovalDialog(activity, apiRoute, Integer.parseInt(push_id), dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    shiftRoasterApprovalDialog.show();
                    break;

                case "marketoff_approval_detail":
                case "marketoff_tl_detail":
                    MarketOffApprovalDetailDialog mAddHolidayDialog = new MarketOffApprovalDetailDialog(activity, Integer.parseInt(push_id), true, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    mAddHolidayDialog.show();
                    break;

                case "Overtime_approval_detail":
                case "Overtime_request_detail":
                    // The overtime id stays a String. This callback only notifies the listener and
                    // does not call dismiss itself.
                    OverTimeApprovalsDetailsDialog overTimeApprovalsDetailsDialog = new OverTimeApprovalsDetailsDialog(activity, String.valueOf(push_id), true, dialogInterface -> {
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    overTimeApprovalsDetailsDialog.show();
                    break;
                case "shift_approve_detail":
                    ShiftApprovalsDetailsDialog shiftApprovalsDetailsDialog = new ShiftApprovalsDetailsDialog(activity, push_id, true, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    shiftApprovalsDetailsDialog.show();
                    break;
                case "holiday_approval_detail":
                case "holiday_tl_detail":
                    HolidayApprovalDetailDialog addHolidayDialog = new HolidayApprovalDetailDialog(activity, Integer.parseInt(push_id), true, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    addHolidayDialog.show();
                    break;
                case "leave_approval_detail":
                    // The leave dialog receives false as its third argument, where most other
                    // approval dialogs here receive true.
                    LeaveApprovalDialog leaveApprovalDialog = new LeaveApprovalDialog(activity, Integer.parseInt(push_id), false, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    leaveApprovalDialog.show();
                    break;
                case "weekoff_tl_detail":
                    WeekOffApprovalDetailDialog weekOffApprovalDetailDialog = new WeekOffApprovalDetailDialog(activity, Integer.parseInt(push_id), true, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    weekOffApprovalDetailDialog.show();
                    break;
                case "shutdown_approval_detail":
                case "shutdown_tl_detail":
                    // The shutdown dialog also receives push_type, so it can tell the approval
                    // variant from the team leader variant. Its callback only notifies the
                    // listener.
                    CustomIAmOffApprovalDetailDialog customIAmOffApprovalDetailDialog = new CustomIAmOffApprovalDetailDialog(activity, Integer.parseInt(push_id), true, push_type, dialogInterface -> {
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    customIAmOffApprovalDetailDialog.show();
                    break;
                case "compensate_approval_detail":
                    CompOffApprovalDetailDialog compOffApprovalDetailDialog = new CompOffApprovalDetailDialog(activity, Integer.parseInt(push_id), true, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    compOffApprovalDetailDialog.show();
                    break;
                case "temp_shift_attendance_approval_detail":
                case "attendance_approval_detail":
                    // Attendance ids stay Strings. An empty second argument and the push type are
                    // passed through, so one dialog serves both attendance types.
                    AttendanceApprovalsDetailsDialog attendanceApprovalsDetailsDialog = new AttendanceApprovalsDetailsDialog(activity, push_id, "", push_type, true, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    attendanceApprovalsDetailsDialog.show();
                    break;
                case "session_attendance_approval_detail":
                    // The session dialog receives false, like the leave dialog, and the id stays a
                    // String.
                    EmpSessionApprovalsDetailsDialog empSessionApprovalsDetailsDialog = new EmpSessionApprovalsDetailsDialog(activity, push_id, push_type, false, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    empSessionApprovalsDetailsDialog.show();
                    break;
                case "am_off_absent_approval_detail":
                case "am_off_absent_tl_detail":
                    AbsentApprovalDetailDialog absentApprovalDetailDialog = new AbsentApprovalDetailDialog(activity, Integer.parseInt(push_id), true, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    absentApprovalDetailDialog.show();
                    break;
                case "manager_on_behalf_details":
                case "regularization_approval_detail":
                    // The third argument is true only for "manager_on_behalf_details", so the same
                    // dialog handles on-behalf and plain regularization.
                    RegularizeApprovalDialog regularizeApprovalDialog = new RegularizeApprovalDialog(activity, Integer.parseInt(push_id), push_type.equals("manager_on_behalf_details"), true, dialogInterface -> {
                        dialogInterface.dismiss();
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    regularizeApprovalDialog.show();
                    break;
                case "profile_picture_detail":
                    // The profile picture dialog is given a null and an empty value, and its
                    // callback only dismisses. The click listener is never notified for this type.
                    ProfilePicApprovalsDetailsDialog mProfilePicApprovalsDetailsDialog = new ProfilePicApprovalsDetailsDialog(activity, push_id, null, "", true, dialogInterface -> {
                        dialogInterface.dismiss();
                    });
                    mProfilePicApprovalsDetailsDialog.show();
                    break;

                case "employee_transfer":
                    // This dialog takes a click listener of dialog and button, not a dismiss
                    // callback. It is made non-cancelable, so back or an outside tap cannot close
                    // it.
                    EmployeeTransferDetailDialog employeeTransferDetailDialog = new EmployeeTransferDetailDialog(activity, Integer.parseInt(push_id), true, (dialog, which) -> {
                        if (clickListener != null)
                            clickListener.onItemClick(null, -1);
                    });
                    employeeTransferDetailDialog.setCancelable(false);
                    employeeTransferDetailDialog.show();
                    break;
                default:
                    // Types with no dialog restart the dashboard. For example, "list_redirect"
                    // arriving here clears the task and opens DashboardActivity.
                    intent = new Intent(activity, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    break;
            }
        } else {
            // Logged-out users are sent to the splash screen and no dialog is shown.
            intent = new Intent(activity, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    /**
     * Fetch the FCM token and schedule its registration with the server when it has changed
     */
    public static void callPushReg(Context context, String from) {
        // The token is fetched asynchronously, and the callback runs once the task completes. A
        // failed fetch returns silently, with no retry.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        // Log
                        String msg = String.valueOf(token);
                        // The token stored by the previous successful call is read with an empty
                        // default, so a first run compares against "".
                        String oldMsg = LanvitiaPreferenceManager.getString("com_lanvitia_people_deskpush_token", "");
                        NativeUtils.ErrorLog("Firebase Token", "Push From " + from);
                        NativeUtils.ErrorLog("Firebase Token", "New Push Token " + msg);
                        NativeUtils.ErrorLog("Firebase Token", "Old Push Token " + oldMsg);
                        NativeUtils.ErrorLog("Firebase Token", "Push Same Flag " + oldMsg.equals(token));
                        // For example, stored "" saves the new token. Stored "abc" with a new
                        // "abc" does nothing. Stored "abc" with a new "xyz" saves "xyz". A
                        // non-empty stored token is never replaced by a null or empty one.
                        if (oldMsg.isEmpty() || (token != null && !token.isEmpty() && !oldMsg.equals(token))) {
                            // The token is saved before the login check, so a logged-out change is
                            // stored without registration, and a later call with the same token
                            // skips the job.
                            LanvitiaPreferenceManager.setString("com_lanvitia_people_deskpush_token", token);
                            if (NativeUtils.isLogin()){
                                WorkRequest mWorkRequest;
                                Data TData;
                                Data.Builder builder = new Data.Builder();
                                builder.putString("FROM", from);
                                TData = builder.build();
                                // The caller's from tag is the job's only input.
                                // HepPushRegistrationService runs once when WorkManager's
                                // constraints allow.
                                mWorkRequest = new OneTimeWorkRequest.Builder(HepPushRegistrationService.class).setInputData(TData).build();
                                WorkManager.getInstance(context).enqueue(mWorkRequest);
                            }
                        }
                    }
                });
    }

}
