/*
 * Receives Firebase Cloud Messaging callbacks. A new token is cached in preferences and, for a
 * logged-in user, handed to HepPushRegistrationService through WorkManager. Each data message is
 * copied into a Bundle and routed: CleverTap-only payloads go straight to CleverTap. Every other
 * payload is matched first on its "Type" field, then on "push_type", and passed to one of the
 * HepPushUtils senders or, for types in getPushKey() while a LanvitiaBaseActivity is live, to an
 * in-app dialog. Branches are tried in a fixed order, so a payload that could match several is
 * handled only by the first; the notification part of a message is only logged.
 */
package com.lanvitia.peopledesk.push;

import android.os.Bundle;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.pushnotification.NotificationInfo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvitia.peopledesk.LanvitiaBaseActivity;
import com.lanvitia.peopledesk.models.dashboard.Dashboard;
import com.lanvitia.peopledesk.utils.LanvitiaPreferenceManager;
import com.lanvitia.peopledesk.utils.LangUtils;
import com.lanvitia.peopledesk.utils.LocaleHelper;
import com.lanvitia.peopledesk.utils.NativeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds no per-instance state beyond a static tag, so each message is decided only from its own
 * data map plus the login state and the current app language.
 */
public class HepMessagingService extends FirebaseMessagingService {

    private static final String TAG = "HepMessagingService";

    /**
     * Null or empty tokens are ignored entirely. The token is written to preferences before the
     * worker is queued because HepPushRegistrationService reads it back from that same key rather
     * than from its input data; the write is skipped when the stored value already matches.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        if (s != null && !s.isEmpty()) {
            NativeUtils.ErrorLog(TAG, "Push Token received");
            if (!s.equals(LanvitiaPreferenceManager.getString("com_lanvitia_people_deskpush_token", ""))) {
                LanvitiaPreferenceManager.setString("com_lanvitia_people_deskpush_token", s);
            }
            // Registration is queued only for a logged-in user; otherwise the token is just
            // stored.
            if (NativeUtils.isLogin()) {
                Data.Builder data = new Data.Builder();
                data.putString("FROM", "RECEIVER");
                // A one-time request with no constraints; the worker checks connectivity itself
                // and gives up when offline rather than waiting for a network.
                OneTimeWorkRequest.Builder onetime = new OneTimeWorkRequest.Builder(HepPushRegistrationService.class).setInputData(data.build());
                OneTimeWorkRequest mywork = onetime.build();
                WorkManager.getInstance(this).enqueue(mywork);
            }
        }
    }

    /**
     * Only the data map drives behaviour: a message whose data map is empty produces nothing here,
     * and its notification part, if any, is only logged at the end.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage != null) {
            NativeUtils.ErrorLog(TAG, "From: " + remoteMessage.getFrom());
            if (!remoteMessage.getData().isEmpty()) {
                NativeUtils.ErrorLog(TAG, "Message data payload: " + remoteMessage.getData());

                Map<String, String> map = remoteMessage.getData();
                if (map == null) {
                    return;
                }

                // Every data entry is copied into a Bundle because the CleverTap calls and several
                // HepPushUtils senders take extras as a Bundle rather than the map.
                Bundle extras = new Bundle();
                for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                    extras.putString(entry.getKey(), entry.getValue());
                }

                // CleverTap inspects the Bundle and reports through fromCleverTap whether the push
                // is one of its own.
                NotificationInfo info = CleverTapAPI.getNotificationInfo(extras);
                // Pass the message bundle onto CleverTap's SDK
                if (info.fromCleverTap && !map.containsKey("Type") && !map.containsKey("push_type")) {
                    // A CleverTap push carrying neither "Type" nor "push_type" is handed to
                    // CleverTap's createNotification and the method returns. One that carries
                    // either key falls through so the app builds the notification, and CleverTap
                    // only receives the viewed event.
                    CleverTapAPI.createNotification(getApplicationContext(), extras);
                    return;
                } else {
                    if (info.fromCleverTap) {
                        // Objects.requireNonNull throws when no default CleverTap instance is
                        // available, which ends the callback before the app's own notification is
                        // built.
                        Objects.requireNonNull(CleverTapAPI.getDefaultInstance(this)).pushNotificationViewedEvent(extras);
                    }
                    // Handle the notification content
                    if ("WEB_URL".equals(map.get("Type"))) {
                        // Missing keys become empty strings so the senders get no null text.
                        // "Type" is compared case-sensitively, so a value of "web_url" would not
                        // match this branch.
                        String msg = map.get("text") != null ? map.get("text") : "";
                        String msg_url = map.get("Url") != null ? map.get("Url") : "";
                        String msg_title = map.get("Title") != null ? map.get("Title") : "";
                        String pushTitle = (map.containsKey("PushTitle") && map.get("PushTitle") != null) ? map.get("PushTitle") : "";
                        HepPushUtils.sendNotification(HepMessagingService.this, pushTitle, msg, msg_url, msg_title, "url_push");
                    } else if ("REFERMAX".equals(map.get("Type"))) {
                        String msg = map.get("text") != null ? map.get("text") : "";
                        String msg_url = map.get("Url") != null ? map.get("Url") : "";
                        String msg_title = map.get("Title") != null ? map.get("Title") : "";
                        String pushTitle = (map.containsKey("PushTitle") && map.get("PushTitle") != null) ? map.get("PushTitle") : "";
                        // Reads the same fields as the WEB_URL case but uses a different sender
                        // and tag.
                        HepPushUtils.sendReferMaxNotification(HepMessagingService.this, pushTitle, msg, msg_url, msg_title, "url_refer_push");

                    } else if ("marqet_campaign".equals(map.get("push_type")) || "rewards_campaign".equals(map.get("push_type")) || "grow".equals(map.get("push_type"))) {
                        // Campaign pushes read "body" and "redirect_url" instead of "text" and
                        // "Url", and pass push_type through unchanged together with the full
                        // Bundle, so the sender receives which of the three campaign kinds this
                        // is.
                        String msg = map.get("body") != null ? map.get("body") : "";
                        String msg_url = map.get("redirect_url") != null ? map.get("redirect_url") : "";
                        String msg_title = map.get("Title") != null ? map.get("Title") : "";
                        String banner_url = map.get("banner_url") != null ? map.get("banner_url") : "";
                        HepPushUtils.sendMarketNotification(HepMessagingService.this, msg_title, msg, msg_url, banner_url, map.get("push_type"), extras);
                    } else {
                        // Checked before the getPushKey() test even though "external_browser" is
                        // also in that list, so such a push never reaches the in-app dialog path.
                        if ("external_browser".equals(map.get("push_type"))) {
                            String msg = map.get("body") != null ? map.get("body") : "";
                            String msg_url = map.get("redirect_url") != null ? map.get("redirect_url") : "";
                            String msg_title = map.get("Title") != null ? map.get("Title") : "";
                            String banner_url = map.get("banner_url") != null ? map.get("banner_url") : "";
                            HepPushUtils.sendExternalBrowserNotification(HepMessagingService.this, msg_title, msg, msg_url, banner_url, "external_browser", extras);
                        } else {
                            // Any payload containing a "text" key lands here whatever its
                            // push_type, as does push_type "app_open" in any letter case. For
                            // example {push_type: "leave_list", text: "x"} becomes a plain
                            // app-open notification and is not routed through the listed types
                            // below. The message prefers "text", then "body", then empty.
                            if (map.containsKey("text") || "app_open".equalsIgnoreCase(map.get("push_type"))) {
                                String msg = map.get("text") != null ? map.get("text") : map.get("body") != null ? map.get("body") : "";
                                String msg_url = (map.containsKey("PushTitle") && map.get("PushTitle") != null) ? map.get("PushTitle") : "";
                                String msg_url2 = map.get("Title") != null ? map.get("Title") : "";
                                // Four-argument form: only title, message and the fixed tag are
                                // passed, with no id, URL or banner.
                                HepPushUtils.sendAppOpenNotification(HepMessagingService.this, msg_url2, msg, "app_open");
                            } else if ("employee_daily_feedback".equals(map.get("push_type"))) {
                                // Nothing is shown unless a "feedback" key is present, its JSON
                                // parses into Dashboard, and the user is logged in; each failed
                                // check silently drops the push.
                                if (map.containsKey("feedback")) {
                                    String dashobardData = (String) map.get("feedback");
                                    Dashboard data = NativeUtils.jsonToPojoParser(dashobardData, Dashboard.class);
                                    if (data != null) {
                                        if (NativeUtils.isLogin()) {
                                            String title = "";
                                            // When the title equals the English default question,
                                            // ignoring case, a built-in translation for the
                                            // current language code is used; a code outside hi,
                                            // ta, kn, te, vi and en leaves the title empty. Any
                                            // other title text goes through LangUtils.checkLangKey
                                            // instead.
                                            if (data.getTitleText().equalsIgnoreCase("How are you feeling Today?")) {
                                                if (LocaleHelper.getLanguage(this).equals("hi"))
                                                    title = "आज आप कैसा महसूस कर रहे हैं?";
                                                else if (LocaleHelper.getLanguage(this).equals("ta"))
                                                    title = "நீங்கள் இன்று எப்படி உணர்கிறீர்கள்?";
                                                else if (LocaleHelper.getLanguage(this).equals("kn"))
                                                    title = "ನೀವು ಹೇಗಿದ್ದೀರಾ ಇಂದು?";

                                                else if (LocaleHelper.getLanguage(this).equals("te"))
                                                    title = "నేడు మీరు ఎలా కలిగే?";
                                                else if (LocaleHelper.getLanguage(this).equals("vi"))
                                                    title = "Hôm nay bạn cảm thấy thế nào?";
                                                else if (LocaleHelper.getLanguage(this).equals("en"))
                                                    title = "How are you feeling Today?";
                                            } else
                                                title = LangUtils.checkLangKey(HepMessagingService.this, data.getTitleText());
                                            // The fixed English prompt fills the title position
                                            // and the localized question fills the message
                                            // position of the four-argument sender.
                                            HepPushUtils.sendAppOpenNotification(HepMessagingService.this, "Please share your feedback!", title, "app_open");
                                        }
                                    }
                                }

                            } else if (getPushKey().contains(map.get("push_type"))) {
                                // Reached only for push types listed in getPushKey(); a null
                                // push_type fails the contains check and drops to the final
                                // branch. Each field below defaults to empty when its key is
                                // missing.
                                String push_id = "";
                                if (map.get("push_id") != null) {
                                    push_id = (String) map.get("push_id");
                                }
                                String push_title = "";
                                if (map.containsKey("title") && map.get("title") != null) {
                                    push_title = (String) map.get("title");
                                }
                                String push_body = "";
                                if (map.containsKey("body") && map.get("body") != null) {
                                    push_body = (String) map.get("body");
                                }
                                String url = "";
                                if (map.get("redirect_url") != null) {
                                    url = (String) map.get("redirect_url");
                                }
                                String banner_url = "";
                                if (map.get("banner_url") != null) {
                                    banner_url = (String) map.get("banner_url");
                                }
                                // When LanvitiaBaseActivity.instance() returns an activity, the
                                // push is shown as a dialog on it and no system notification is
                                // posted. Only the three listed types pass title, body and id to
                                // the dialog; the rest open the generic one.
                                LanvitiaBaseActivity baseActivity = LanvitiaBaseActivity.instance();
                                if (baseActivity != null) {
                                    if ("mobile_notification".equals(map.get("push_type")) || "web_notification".equals(map.get("push_type")) || "task_push_notification".equals(map.get("push_type"))) {
                                        baseActivity.showTLNotificationDialog(push_title, push_body, push_id, (String) map.get("push_type"));
                                    } else
                                        baseActivity.showPushNotificationDialog();
                                } else {
                                    NativeUtils.ErrorLog("HepPushUtils", "HepPushUtils");
                                    // With no live activity, the seven-argument sender gets the
                                    // id, type, redirect URL and banner as well as title and body.
                                    HepPushUtils.sendAppOpenNotification(HepMessagingService.this, push_title, push_body, push_id, (String) map.get("push_type"), url, banner_url);
                                }
                            } else {
                                // Fallback for a non-empty data map that matched nothing above,
                                // including an unknown or absent push_type. It builds the same
                                // fields as the listed-type branch but always goes to the
                                // seven-argument sender, never to a dialog, and may pass a null
                                // push_type.
                                String msg_id = "";
                                if (map.get("push_id") != null) {
                                    msg_id = (String) map.get("push_id");
                                }
                                String msgtitle = "";
                                if (map.containsKey("title") && map.get("title") != null) {
                                    msgtitle = (String) map.get("title");
                                }
                                String msg = "";
                                if (map.containsKey("body") && map.get("body") != null) {
                                    msg = (String) map.get("body");
                                }
                                String msg_url = "";
                                if (map.get("redirect_url") != null) {
                                    msg_url = (String) map.get("redirect_url");
                                }
                                String banner_url = "";
                                if (map.get("banner_url") != null) {
                                    banner_url = (String) map.get("banner_url");
                                }
                                HepPushUtils.sendAppOpenNotification(HepMessagingService.this, msgtitle, msg, msg_id, (String) map.get("push_type"), msg_url, banner_url);
                            }
                        }
                    }
                }
            }

            // Check if message contains a notification payload.
            if (remoteMessage != null && remoteMessage.getNotification() != null) {
                NativeUtils.ErrorLog(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
        }
    }

    /**
     * Builds a fresh list on every call. Membership is tested with List.contains, which uses
     * exact, case-sensitive equals, so "Overtime_approval_detail" must arrive with that capital O.
     * Adding a type here sends it to the dialog or seven-argument path only if no earlier branch
     * catches it first: a "text" key, "app_open", the campaign types, "external_browser" or
     * "employee_daily_feedback".
     */
    private List<String> getPushKey() {
        List<String> pushkey = new ArrayList<>();
        pushkey.add("attendance_list");
        pushkey.add("attendance_approval_detail");
        pushkey.add("leave_list");
        pushkey.add("leave_approval_detail");
        pushkey.add("regularization_list");
        pushkey.add("regularize_list");
        pushkey.add("regularize");
        pushkey.add("regularization_approval_detail");
        pushkey.add("attendance_approval");
        pushkey.add("leave_approval");
        pushkey.add("shift_detail");
        pushkey.add("profile_approval");
        pushkey.add("profile_approval_detail");
        pushkey.add("profile_list");
        pushkey.add("claim_approval_detail");
        pushkey.add("claim_approval");
        pushkey.add("announcement");
        pushkey.add("survey_publish");
        pushkey.add("shuffle_request");
        pushkey.add("shuffle_reject");
        pushkey.add("shuffle_approval");
        pushkey.add("return_asset");
        pushkey.add("request_asset");
        pushkey.add("asset_return_request_approval");
        pushkey.add("asset_upload");
        pushkey.add("asset_request_approval");
        pushkey.add("mobile_notification");
        pushkey.add("web_notification");
        pushkey.add("on_behalf_approval");
        pushkey.add("separation_approval");
        pushkey.add("enabled_full_and_final");
        pushkey.add("manager_approval");
        pushkey.add("employee_mapping_approval_detail");
        pushkey.add("compensate_approval_detail");
        pushkey.add("temporary_associates_attendance_reminder");
        pushkey.add("session_attendance_approval_detail");
        pushkey.add("weekoff_tl_detail");
        pushkey.add("holiday_approval_detail");
        pushkey.add("holiday_tl_detail");
        pushkey.add("marketoff_approval_detail");
        pushkey.add("marketoff_tl_detail");
        pushkey.add("am_off_absent_approval_detail");
        pushkey.add("am_off_absent_tl_detail");
        pushkey.add("deploy_posm_response");
        pushkey.add("new_assigned_task");
        pushkey.add("shift_approve_detail");
        pushkey.add("document_collection");
        pushkey.add("axky_day_end");
        pushkey.add("shift_req_approval");
        pushkey.add("remove_shift_req_approval");
        pushkey.add("change_shift_req_approval");
        pushkey.add("my_shift");
        pushkey.add("list_redirect");
        pushkey.add("task_push_notification");
        pushkey.add("Overtime_approval_detail");
        pushkey.add("Overtime_request_detail");
        pushkey.add("employee_profile_approval");
        pushkey.add("document_request");
        pushkey.add("approve_or_reject_document_request");
        pushkey.add("expense_approval");
        pushkey.add("manager_expense_approval");
        pushkey.add("shutdown_tl_detail");
        pushkey.add("shutdown_approval_detail");
        pushkey.add("claim_approval_list");
        pushkey.add("doj_confirmed");
        pushkey.add("doj_request");
        pushkey.add("payslip");
        pushkey.add("weekoff_approval_detail");
        pushkey.add("internal_browser");
        pushkey.add("external_browser");
        pushkey.add("custom_letter");
        pushkey.add("custom_letter_details");
        pushkey.add("anniversary_wish_detail");
        pushkey.add("anniversary_comment_detail");
        pushkey.add("birthday_wish_detail");
        pushkey.add("birthday_comment_detail");
        pushkey.add("anniversary_list");
        pushkey.add("birthday_list");
        pushkey.add("employee_transfer");
        pushkey.add("separation_revoke_approval");
        pushkey.add("get_user_access_restriction_list");
        return pushkey;
    }
}
