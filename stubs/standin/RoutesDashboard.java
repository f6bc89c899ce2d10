/*
 * The stand-in server's routes for the Dashboard screens (see StandInServer): the home feed (main and secondary
 * dashboard), quick links, the pop-ups the feed asks for, announcements, notifications, holidays, policies,
 * celebrations (events), notification sounds, comp-off, push tokens and the chat bot.
 * Data: seed keys dashboard_settings, announcements, notifications, holidays, policies, celebrations,
 * celebration_wishes, celebration_comments, notification_sounds, compoff_requests, push_tokens, chat_bot,
 * user_ratings, daily_feedback, popup_logs, daily_targets, dashboard_banners, consents, consent_responses, default_popups (and the
 * surveys/survey_responses of the tasks routes for the flash sheet, separation_requests and work_places for the HR tab's profile).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

final class RoutesDashboard {
    private RoutesDashboard() {
    }

    static void register(StandInServer s) {
        registerHome(s);
        registerLists(s);
        registerEvents(s);
        registerSettings(s);
        registerBot(s);
    }

    // ------------------------------------------------------------------ home feed

    private static void registerHome(StandInServer s) {
        s.route("api/v3/dashboard/main", call -> mainDashboard(s, call));
        s.route("api/v3/dashboard/secondary", call -> secondaryDashboard(s, call));
        // The HR tab: the company's announcements, then its HR actions (dashboard_settings.hr_sections) and the footer.
        s.route("api/v3/hr/main", call -> {
            JsonObject cfg = settings(s);
            JsonArray rows = new JsonArray();
            JsonObject announcements = new JsonObject();
            announcements.addProperty("type", "announcements");
            announcements.addProperty("default_image", "");
            JsonArray items = new JsonArray();
            for (JsonElement e : s.list("announcements")) {
                items.add(announcement(e.getAsJsonObject(), call));
            }
            announcements.add("announcements", items);
            rows.add(announcements);
            for (JsonElement e : cfg.has("hr_sections") ? cfg.getAsJsonArray("hr_sections") : new JsonArray()) {
                rows.add(e.deepCopy());
            }
            // Then the sections of the parts this employee works in.
            for (JsonElement e : ownEntries(s, call.user, "hr_sections")) {
                rows.add(e.deepCopy());
            }
            if (cfg.has("footer")) {
                JsonObject footer = new JsonObject();
                footer.addProperty("type", "footer_note");
                footer.addProperty("name", str(cfg, "footer"));
                rows.add(footer);
            }
            JsonObject out = ok("");
            out.add("profile_data", profileData(s, call));
            out.add("dashboard", rows);
            return out;
        });
        s.route("api/get_quick_links", call -> {
            JsonObject cfg = settings(s);
            JsonObject out = ok("");
            out.add("quick_links", cfg.has("quick_links") ? cfg.getAsJsonArray("quick_links").deepCopy() : new JsonArray());
            out.add("categories", new JsonArray());
            JsonObject bot = new JsonObject();
            bot.addProperty("quick", s.baseUrl() + "bot/quick/");
            bot.addProperty("direct", s.baseUrl() + "bot/direct/");
            out.add("chatbot_api", bot);
            return out;
        });
        s.route("api/sos_logs", call -> {
            JsonObject log = new JsonObject();
            log.addProperty("user_id", userId(call));
            log.addProperty("kind", "quick_link");
            log.addProperty("type", call.require("type", "Please choose a link"));
            s.list("popup_logs").add(log);
            return ok("");
        });
        s.route("api/add_user_feedback", call -> {
            String rating = call.require("rating", "Please rate the app");
            int stars = Integer.parseInt(rating);
            if (stars < 1 || stars > 5) {
                throw new StandInServer.ApiError(400, "validation", "Please rate the app from 1 to 5 stars");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", userId(call));
            entry.addProperty("rating", stars);
            entry.addProperty("comments", call.get("comments"));
            s.list("user_ratings").add(entry);
            return ok("Thank you for rating us");
        });
        s.route("api/birthday_notification_detail", call -> {
            String eventType = call.get("event_type");
            for (JsonElement e : s.list("celebrations")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "user_id").equalsIgnoreCase(userId(call))
                        && (eventType.isEmpty() || str(c, "event_type").equals(eventType))) {
                    c.addProperty("greeted", true);
                }
            }
            return ok("Thank you! Have a wonderful day.");
        });
        s.route("api/add_employee_daily_feedback", call -> {
            String ratingId = call.require("rating_id", "Please choose how your day was");
            for (JsonElement e : s.list("daily_feedback")) {
                JsonObject f = e.getAsJsonObject();
                if (str(f, "user_id").equalsIgnoreCase(userId(call)) && str(f, "date").equals(today())) {
                    throw new StandInServer.ApiError(400, "duplicate", "You have already shared your feedback today");
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", userId(call));
            entry.addProperty("rating_id", Integer.parseInt(ratingId));
            entry.addProperty("comment", call.get("comment"));
            entry.addProperty("suggestion_id", call.get("suggestion_id"));
            entry.addProperty("date", today());
            s.list("daily_feedback").add(entry);
            return ok("Feedback Submitted Successfully");
        });
        s.route("api/seen_daily_target", call -> {
            JsonObject target = dailyTarget(s, call);
            if (target == null) {
                throw new StandInServer.ApiError(400, "not_found", "No target is set for you today");
            }
            target.addProperty("seen_on", today());
            popupLog(s, call, "daily_target", "1");
            return ok("");
        });
        StandInServer.Route popupLog = call -> {
            // The full-screen banner sends the banners read (and a single one as banner_id); other pop-ups their id.
            JsonElement read = call.input.get("banner_read");
            if (read != null && read.isJsonArray()) {
                for (JsonElement id : read.getAsJsonArray()) {
                    popupLog(s, call, "banner_read", id.getAsString());
                }
            } else if (!call.get("banner_id").isEmpty()) {
                popupLog(s, call, "banner_seen", call.get("banner_id"));
            } else {
                popupLog(s, call, "dashboard_popup", call.get("id").isEmpty() ? call.get("popup_id") : call.get("id"));
            }
            return ok("");
        };
        s.route("api/v1/consent-details", call -> {
            JsonObject consent = consent(s, number(call.require("consent_id", "The consent is missing")));
            JsonObject out = ok("");
            for (String key : new String[]{"title", "message", "type", "agree_text", "skip_text", "agree_type", "skip_type",
                    "checkbox_label_name", "checkbox_label_alert"}) {
                out.addProperty(key, str(consent, key));
            }
            out.addProperty("consent_id", intOf(consent, "consent_id"));
            return out;
        });
        s.route("api/v1/submit-consent-response", call -> {
            JsonObject consent = consent(s, number(call.require("consent_id", "The consent is missing")));
            String type = call.require("type", "Please accept or skip the consent");
            if (!type.equals(str(consent, "agree_type")) && !type.equals(str(consent, "skip_type"))) {
                throw new StandInServer.ApiError(400, "validation", "Unknown consent answer");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("user_id", userId(call));
            answer.addProperty("consent_id", intOf(consent, "consent_id"));
            answer.addProperty("type", type);
            answer.addProperty("date", today());
            s.list("consent_responses").add(answer);
            JsonObject out = ok(type.equals(str(consent, "agree_type")) ? "Thank you for your consent" : "We will ask you again tomorrow");
            out.addProperty("consent_id", intOf(consent, "consent_id"));
            return out;
        });
        // The flash sheet's list: the mandatory surveys the employee has not answered (read from the surveys' answers).
        s.route("api/flash_operations_list", call -> {
            JsonObject flash = settings(s).has("flash") ? settings(s).getAsJsonObject("flash") : new JsonObject();
            JsonArray content = new JsonArray();
            for (JsonObject survey : pendingFlashSurveys(s, call)) {
                JsonObject c = new JsonObject();
                c.addProperty("skip_flag", intOf(flash, "skip_flag"));
                c.addProperty("skip_flag_type", "");
                c.addProperty("image", "");
                c.addProperty("content_title", str(survey, "survey_name"));
                c.addProperty("content_description", str(survey, "description"));
                c.addProperty("content_button", str(flash, "button_text"));
                c.addProperty("redirect_url", "");
                c.addProperty("survey_id", intOf(survey, "survey_id"));
                content.add(c);
            }
            JsonArray list = new JsonArray();
            if (!content.isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "survey");
                item.addProperty("legend", str(flash, "legend"));
                item.addProperty("icon", "");
                item.addProperty("redirect_type", "survey");
                item.add("content", content);
                list.add(item);
            }
            JsonObject operations = new JsonObject();
            operations.add("flash_list", list);
            JsonObject out = ok("");
            out.addProperty("name", str(call.user, "emp_name"));
            out.add("flash_operations_list", operations);
            return out;
        });
        s.route("api/v2/dashboard_popup_log", popupLog);
        s.route("api/add_dashboard_popup_log", popupLog);
        s.route("api/create_push_token", call -> {
            String token = call.require("push_token", "The push token is missing");
            JsonArray tokens = s.list("push_tokens");
            for (int i = tokens.size() - 1; i >= 0; i--) {
                if (str(tokens.get(i).getAsJsonObject(), "user_id").equalsIgnoreCase(userId(call))) {
                    tokens.remove(i);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", userId(call));
            entry.addProperty("push_token", token);
            entry.addProperty("login_flag", call.get("login_flag"));
            tokens.add(entry);
            return ok("");
        });
        s.route("api/apply_compensate", call -> {
            String reason = call.require("compoff_reason", "Please enter the reason");
            String worked = call.require("worked_date", "Please select the worked date");
            if (reason.length() < 3) {
                throw new StandInServer.ApiError(400, "validation", "Please enter a reason of at least 3 characters");
            }
            if (worked.compareTo(today()) >= 0) {
                throw new StandInServer.ApiError(400, "validation", "Comp-off can be applied only for a past worked date");
            }
            for (JsonElement e : s.list("compoff_requests")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "user_id").equalsIgnoreCase(userId(call)) && str(r, "worked_date").equals(worked)) {
                    throw new StandInServer.ApiError(400, "duplicate", "Comp-off is already applied for this date");
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", s.list("compoff_requests").size() + 1);
            entry.addProperty("user_id", userId(call));
            entry.addProperty("worked_date", worked);
            entry.addProperty("compoff_reason", reason);
            entry.addProperty("status", "pending");
            s.list("compoff_requests").add(entry);
            return ok("Comp-off applied successfully");
        });
    }

    private static JsonObject mainDashboard(StandInServer s, StandInServer.Call call) {
        JsonObject user = call.user;
        JsonObject cfg = settings(s);
        JsonObject company = company(s, user);
        JsonObject out = ok("");
        String base = s.baseUrl();
        out.addProperty("user_id", str(user, "user_id"));
        out.addProperty("employee_id", str(user, "emp_id"));
        out.addProperty("employee_ref_id", number(str(user, "emp_id")));
        out.addProperty("employee_name", str(user, "emp_name"));
        out.addProperty("profile_picture", "");
        out.addProperty("company_name", str(company, "company"));
        out.addProperty("customer_name", str(company, "company"));
        out.addProperty("company_code", str(company, "customer_id"));
        out.addProperty("company_url", "");
        out.addProperty("logo", "");
        out.addProperty("time_zone", "Asia/Kolkata");
        // Every module domain the app keeps points back at this server.
        for (String key : new String[]{"mss_url", "attendance_mss_url", "shift_roster_mss_url",
                "digital_supervisor_mss_url", "leave_mss_url", "retail_mss_url", "academy_url"}) {
            out.addProperty(key, base);
        }
        out.addProperty("attendance_mss_flag", 1);
        // Surveys come from the MSS (page by page, api/v1/survey/take) where the company has sectioned ones.
        boolean sectioned = false;
        for (JsonElement e : s.list("surveys")) {
            sectioned |= str(e.getAsJsonObject(), "customer_id").equals(str(user, "customer_id"))
                    && e.getAsJsonObject().has("sections");
        }
        out.addProperty("survey_details_is_mss", sectioned);
        out.addProperty("local_db_data_flag", "0");
        out.addProperty("language_version", 1);
        out.addProperty("notification_count", unreadNotifications(s, call));
        out.addProperty("quick_links_flag", intOf(cfg, "quick_links_flag"));
        out.addProperty("quick_links_icon", quickLinksIcon(s));
        out.addProperty("tl_activities_flag", str(user, "designation").equals("Team Leader") ? 1 : 0);
        // The Grow and Dash tabs the company has (dashboard_settings.tabs: flags, labels and the pages they open).
        JsonObject tabs = cfg.has("tabs") ? cfg.getAsJsonObject("tabs") : new JsonObject();
        for (String key : tabs.keySet()) {
            out.add(key, tabs.get(key).deepCopy());
        }
        // The attendance switches the company has set for this employee (employees[].dashboard_flags), as sent.
        copy(user, "dashboard_flags", out);
        // The company's check-in question and the employee's overtime policy, as the attendance routes hold them.
        RoutesAttendance.dashboardFields(s, user, out);

        JsonObject info = new JsonObject();
        String[] names = str(user, "emp_name").split(" ", 2);
        info.addProperty("first_name", names[0]);
        info.addProperty("last_name", names.length > 1 ? names[1] : "");
        info.addProperty("user_id", str(user, "user_id"));
        info.addProperty("emp_id", str(user, "emp_id"));
        info.addProperty("contact_no", str(user, "mobile"));
        info.addProperty("customer_id", str(user, "customer_id"));
        info.addProperty("profile_picture", "");
        out.add("employee_info", info);

        JsonObject greeting = new JsonObject();
        greeting.addProperty("greeting", str(cfg, "greeting"));
        greeting.addProperty("logo", "");
        greeting.addProperty("primary_color", "");
        greeting.addProperty("secondarycolor", "");
        out.add("greeting", greeting);
        JsonObject attendanceContent = new JsonObject();
        attendanceContent.addProperty("title", str(cfg, "attendance_title"));
        attendanceContent.addProperty("description", str(cfg, "attendance_description"));
        out.add("attendance_default_content", attendanceContent);

        // The pop-ups the company has switched on (dashboard_settings.popups); each decides on its own data.
        JsonObject popups = cfg.has("popups") ? cfg.getAsJsonObject("popups") : new JsonObject();
        for (String key : popups.keySet()) {
            if (!key.equals("rating_flag") && !key.equals("notification_popup_flag") && !key.equals("daily_target")
                    && !key.equals("flash_operations") && !key.equals("sos_thanks_flag")) {
                out.add(key, popups.get(key).deepCopy());
            }
        }
        // The daily target sheet, while the employee has figures today that they have not yet seen.
        JsonObject target = dailyTarget(s, call);
        out.addProperty("daily_target", intOf(popups, "daily_target") == 1 && target != null
                && !str(target, "seen_on").equals(today()) ? 1 : 0);
        // The flash sheet, while surveys the company made mandatory are still unanswered by the employee.
        out.addProperty("flash_operations", intOf(popups, "flash_operations") == 1 && !pendingFlashSurveys(s, call).isEmpty() ? 1 : 0);
        // A thank-you after an SOS call the employee made from the quick links, shown once.
        boolean thank = false;
        for (JsonElement e : s.list("popup_logs")) {
            JsonObject log = e.getAsJsonObject();
            if (intOf(popups, "sos_thanks_flag") == 1 && str(log, "kind").equals("quick_link") && str(log, "type").equals("call")
                    && str(log, "user_id").equalsIgnoreCase(userId(call)) && !log.has("thanked")) {
                log.addProperty("thanked", true);
                thank = true;
            }
        }
        out.addProperty("sos_thanks_flag", thank ? 1 : 0);
        // Full-screen banners the employee has not read; consents the employee has not answered.
        JsonArray banners = new JsonArray();
        for (JsonElement e : s.list("dashboard_banners")) {
            JsonObject b = e.getAsJsonObject();
            if (intOf(b, "active") == 1 && !bannerRead(s, call, str(b, "type_id"))) {
                JsonObject copy = b.deepCopy();
                copy.remove("active");
                banners.add(copy);
            }
        }
        out.add("dashboard_popup", banners);
        JsonArray consents = new JsonArray();
        for (JsonElement e : s.list("consents")) {
            JsonObject c = e.getAsJsonObject();
            if (intOf(c, "active") == 1 && !consentAnswered(s, call, intOf(c, "consent_id"))) {
                JsonObject popup = new JsonObject();
                popup.addProperty("type", "consent");
                popup.addProperty("consent_id", intOf(c, "consent_id"));
                popup.addProperty("api_url", "api/v1/consent-details");
                popup.addProperty("popup_title", str(c, "title"));
                popup.addProperty("mandatory_label", str(c, "mandatory_label"));
                consents.add(popup);
            }
        }
        // Without a consent to ask, the company's other flash pop-ups that are switched on (seed default_popups).
        if (consents.isEmpty()) {
            for (JsonElement e : s.list("default_popups")) {
                if (intOf(e.getAsJsonObject(), "active") == 1) {
                    JsonObject copy = e.getAsJsonObject().deepCopy();
                    copy.remove("active");
                    consents.add(copy);
                }
            }
        }
        out.add("default_popup_data_new", consents);
        boolean rated = false;
        for (JsonElement e : s.list("user_ratings")) {
            rated |= str(e.getAsJsonObject(), "user_id").equalsIgnoreCase(userId(call));
        }
        out.addProperty("rating_flag", intOf(popups, "rating_flag") == 1 && !rated ? 1 : 0);
        JsonObject notificationPopup = new JsonObject();
        notificationPopup.addProperty("notification_popup_flag", intOf(popups, "notification_popup_flag"));
        if (cfg.has("notification_popup_data")) {
            notificationPopup.add("notification_popup_data", cfg.get("notification_popup_data").deepCopy());
        }
        out.add("notification_popup", notificationPopup);

        JsonArray rows = new JsonArray();
        JsonObject attendance = attendanceRow(s, cfg, user);
        if (target != null) {
            JsonObject figures = target.deepCopy();
            figures.remove("user_id");
            figures.remove("seen_on");
            attendance.add("daily_target", figures);
        }
        // A celebration of the employee today that they have not yet seen brings the birthday pop-up.
        for (JsonElement e : s.list("celebrations")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user_id").equalsIgnoreCase(userId(call)) && str(c, "filter_type").equals("today")
                    && !(c.has("greeted") && c.get("greeted").getAsBoolean())) {
                boolean birthday = intOf(c, "event_type") == 1;
                attendance.addProperty("birthday_title", (birthday ? "Happy Birthday, " : "Happy Work Anniversary, ")
                        + names[0] + "!");
                attendance.addProperty("birthday_content", birthday
                        ? "Wishing you a wonderful year ahead from all of us at " + str(company, "company")
                        : "Thank you for " + str(c, "celebrate_year") + " with " + str(company, "company"));
                attendance.addProperty("event_type", intOf(c, "event_type"));
                attendance.addProperty("image_json", celebrationAnimation(s));
                break;
            }
        }
        rows.add(attendance);
        // The digital supervisor's card of today, for those who work under it (RoutesTLShifts).
        if (intOf(user, "digital_supervisor_flag") == 1) {
            JsonObject todaysTask = new JsonObject();
            todaysTask.addProperty("type", "todays_task");
            todaysTask.addProperty("name", "Today's Task");
            JsonArray tasks = new JsonArray();
            tasks.add(RoutesTLShifts.dashboardItem(s, user));
            todaysTask.add("list", tasks);
            rows.add(todaysTask);
        }

        JsonObject announcements = new JsonObject();
        announcements.addProperty("type", "announcements");
        announcements.addProperty("name", "Announcements");
        JsonArray items = new JsonArray();
        for (JsonElement e : s.list("announcements")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", intOf(a, "id"));
            item.addProperty("subject", str(a, "subject"));
            item.addProperty("message", str(a, "message"));
            item.addProperty("created_at", str(a, "created_at"));
            item.addProperty("announcement_image", str(a, "announcement_image"));
            item.addProperty("is_pinned_flag", intOf(a, "is_pinned_flag"));
            item.addProperty("read_flag", readBy(a, call) ? 0 : 1);
            item.addProperty("type", "announcement_detail");
            items.add(item);
        }
        announcements.add("announcements", items);
        rows.add(announcements);

        if (cfg.has("sliders")) {
            JsonObject slider = new JsonObject();
            slider.addProperty("type", "slider");
            slider.add("slider", cfg.getAsJsonArray("sliders").deepCopy());
            rows.add(slider);
        }
        if (cfg.has("mini_apps")) {
            JsonObject mini = new JsonObject();
            mini.addProperty("type", "mini_app");
            mini.addProperty("name", "Explore");
            JsonArray list = new JsonArray();
            // The company's mini apps, then the ones of the parts this employee works in (employees[].parts, mini_apps).
            JsonArray apps = cfg.getAsJsonArray("mini_apps").deepCopy();
            apps.addAll(ownEntries(s, user, "mini_apps"));
            for (JsonElement e : apps) {
                JsonObject app = e.getAsJsonObject().deepCopy();
                app.addProperty("title", str(app, "text"));
                list.add(app);
            }
            mini.add("list", list);
            rows.add(mini);
        }
        out.add("dashboard", rows);
        out.add("attendance_type", new JsonArray());
        return out;
    }

    /**
     * The dashboard entries (mini_apps or hr_sections) of the parts an employee works in: those of each part the
     * employee has (employees[].parts, their entries in dashboard_settings.parts), then the employee's own.
     */
    private static JsonArray ownEntries(StandInServer s, JsonObject user, String key) {
        JsonObject parts = settings(s).has("parts") ? settings(s).getAsJsonObject("parts") : new JsonObject();
        JsonArray out = new JsonArray();
        for (JsonElement part : user.has("parts") ? user.getAsJsonArray("parts") : new JsonArray()) {
            JsonObject entries = parts.has(part.getAsString()) ? parts.getAsJsonObject(part.getAsString()) : new JsonObject();
            out.addAll(entries.has(key) ? entries.getAsJsonArray(key) : new JsonArray());
        }
        out.addAll(user.has(key) ? user.getAsJsonArray(key) : new JsonArray());
        return out;
    }

    /** The quick links button's icon (a PNG), served by this server. */
    private static String quickLinksIcon(StandInServer s) {
        JsonObject cfg = settings(s);
        if (!cfg.has("quick_links_icon_url")) {
            java.awt.image.BufferedImage icon = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
            java.awt.Graphics2D pen = icon.createGraphics();
            pen.setColor(new java.awt.Color(0x15, 0x65, 0xC0));
            pen.fillOval(0, 0, 48, 48);
            pen.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            try {
                javax.imageio.ImageIO.write(icon, "png", png);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            cfg.addProperty("quick_links_icon_url", s.keepUpload(png.toByteArray()));
        }
        return str(cfg, "quick_links_icon_url");
    }

    /**
     * The HR tab header's profile (HrModuleResponse.ProfileData): the signed-in employee, their work place and
     * manager, and the separation state their requests are in (separation_requests: none or rejected → the form,
     * pending → wait, then its log and revoke on the full-and-final screen, approved → full and final).
     */
    private static JsonObject profileData(StandInServer s, StandInServer.Call call) {
        JsonObject user = call.user;
        JsonObject cfg = settings(s);
        String[] names = str(user, "emp_name").split(" ", 2);
        JsonObject profile = new JsonObject();
        profile.addProperty("user_id", str(user, "user_id"));
        profile.addProperty("emp_id", str(user, "emp_id"));
        profile.addProperty("first_name", names[0]);
        profile.addProperty("last_name", names.length > 1 ? names[1] : "");
        profile.addProperty("employee_name", str(user, "emp_name"));
        profile.addProperty("email_id", str(user, "email"));
        profile.addProperty("contact_no", str(user, "mobile"));
        profile.addProperty("role_name", str(user, "designation"));
        profile.addProperty("profile_picture", str(user, "profile_picture"));
        JsonObject manager = s.employee(str(user, "manager_user_id"));
        profile.addProperty("manager_name", manager == null ? "" : str(manager, "emp_name"));
        String branch = "";
        for (JsonElement e : s.list("work_places")) {
            if (intOf(e.getAsJsonObject(), "id") == intOf(user, "place_id")) {
                branch = str(e.getAsJsonObject(), "place_name");
            }
        }
        profile.addProperty("branch_name", branch);
        // The profile page's switches and links the company has set (dashboard_settings.profile_page).
        JsonObject page = cfg.has("profile_page") ? cfg.getAsJsonObject("profile_page") : new JsonObject();
        profile.addProperty("mobile_options_setting_flag", intOf(page, "mobile_options_setting_flag"));
        profile.addProperty("mark_bulk_attendance_flag", intOf(page, "mark_bulk_attendance_flag"));
        JsonObject separation = null;
        for (JsonElement e : s.list("separation_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(userId(call)) && intOf(r, "approval_flag") <= 1) {
                separation = r;
            }
        }
        boolean approved = separation != null && intOf(separation, "approval_flag") == 1;
        JsonObject alert = new JsonObject();
        alert.addProperty("already_applied", separation == null ? 0 : 1);
        alert.addProperty("title", "Separation");
        alert.addProperty("message", separation == null ? "Do you want to apply for separation?"
                : approved ? "Your separation is approved. Please complete your full and final."
                : "Your separation request is awaiting approval.");
        JsonObject out = new JsonObject();
        out.add("profile", profile);
        out.addProperty("separation_applied_flag", approved ? 1 : 0);
        out.addProperty("full_and_final_flag", separation == null ? 1 : 0);
        out.add("seperation_alert", alert);
        for (String key : new String[]{"profile_page_location_flag", "jingle_notification_flag"}) {
            out.addProperty(key, intOf(page, key));
        }
        for (String key : new String[]{"terms_and_condition_link", "privacy_policy_link", "refer_friend_text"}) {
            out.addProperty(key, str(page, key));
        }
        return out;
    }

    /** The celebration animation (a Lottie file) the birthday pop-up plays, served by this server. */
    private static String celebrationAnimation(StandInServer s) {
        JsonObject cfg = settings(s);
        if (!cfg.has("celebration_animation_url")) {
            String lottie = "{\"v\":\"5.7.4\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":200,\"h\":200,"
                    + "\"nm\":\"celebration\",\"ddd\":0,\"assets\":[],\"layers\":[]}";
            cfg.addProperty("celebration_animation_url", s.keepUpload(lottie.getBytes(StandardCharsets.UTF_8)));
        }
        return str(cfg, "celebration_animation_url");
    }

    private static JsonObject attendanceRow(StandInServer s, JsonObject cfg, JsonObject user) {
        JsonObject shift = user.has("shift") ? user.getAsJsonObject("shift") : cfg.has("shift") ? cfg.getAsJsonObject("shift") : new JsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("type", "attendance");
        row.addProperty("shift_name", str(shift, "shift_name"));
        // The day's shift, as the digital supervisor reads it (yyyy-MM-dd HH:mm:ss), for those who work under it.
        if (intOf(user, "digital_supervisor_flag") == 1) {
            row.addProperty("start_time", today() + " " + str(shift, "check_in_time"));
            row.addProperty("end_time", today() + " " + str(shift, "check_out_time"));
        }
        JsonObject session = new JsonObject();
        session.addProperty("id", intOf(shift, "shift_id"));
        session.addProperty("shift_id", intOf(shift, "shift_id"));
        session.addProperty("name", str(shift, "shift_name"));
        session.addProperty("shift_name", str(shift, "shift_name"));
        session.addProperty("display_time", str(shift, "display_time"));
        String day = today();
        session.addProperty("check_in_time", day + " " + str(shift, "check_in_time"));
        session.addProperty("check_out_time", day + " " + str(shift, "check_out_time"));
        // Check-in opens at the start of the day and stays open through the shift.
        session.addProperty("early_grace_time", secondsOfDay(str(shift, "check_in_time")));
        session.addProperty("late_grace_time", 86399 - secondsOfDay(str(shift, "check_in_time")));
        session.addProperty("check_in_flag", 1);
        session.addProperty("check_out_flag", 1);
        session.addProperty("early_check_out_reason_flag", 0);
        session.addProperty("start_time", str(shift, "check_in_time"));
        session.addProperty("end_time", str(shift, "check_out_time"));
        session.addProperty("shift_total_duration", secondsOfDay(str(shift, "check_out_time")) - secondsOfDay(str(shift, "check_in_time")));
        // The check-in state of today, as the attendance routes keep it (list "attendance", one entry a check-in).
        JsonObject today = null;
        for (JsonElement e : s.list("attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equalsIgnoreCase(str(user, "user_id")) && str(a, "date").equals(day)) {
                today = a;
            }
        }
        session.addProperty("checked_in_flag", today != null ? 1 : 0);
        session.addProperty("checked_in_time", today != null ? str(today, "check_in_time") : "");
        session.addProperty("checked_out_flag", today != null && !str(today, "check_out_time").isEmpty() ? 1 : 0);
        session.addProperty("checked_out_time", today != null ? str(today, "check_out_time") : "");
        // The employee's check-in switches (selfie, liveness, multi-location: employees[].session_flags, row_flags).
        copy(user, "session_flags", session);
        copy(user, "row_flags", row);
        JsonArray sessions = new JsonArray();
        sessions.add(session);
        row.add("sessions", sessions);
        return row;
    }

    private static void copy(JsonObject from, String key, JsonObject to) {
        if (from.has(key) && from.get(key).isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : from.getAsJsonObject(key).entrySet()) {
                to.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    private static JsonObject secondaryDashboard(StandInServer s, StandInServer.Call call) {
        JsonObject cfg = settings(s);
        JsonObject out = ok("");
        JsonArray rows = new JsonArray();

        JsonObject events = new JsonObject();
        events.addProperty("type", "events");
        events.addProperty("name", "Celebrations");
        JsonArray groups = new JsonArray();
        for (int type = 1; type <= 2; type++) {
            JsonArray people = new JsonArray();
            int total = 0;
            for (JsonElement e : s.list("celebrations")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject employee = s.employee(str(c, "user_id"));
                if (intOf(c, "event_type") != type || !str(c, "filter_type").equals("today") || employee == null) {
                    continue;
                }
                total++;
                if (people.size() < 3) {
                    JsonObject person = new JsonObject();
                    person.addProperty("name", str(employee, "emp_name"));
                    person.addProperty("role_name", str(employee, "designation"));
                    person.addProperty("profile_picture", "");
                    people.add(person);
                }
            }
            if (total == 0) {
                continue;
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", type);
            group.addProperty("event_type", type);
            group.addProperty("name", type == 1 ? "Birthdays" : "Work Anniversaries");
            group.addProperty("display_message", total + (type == 1 ? " birthday" : " anniversary") + (total > 1 ? "s" : "") + " today");
            group.addProperty("display_count", String.valueOf(Math.max(0, total - 3)));
            group.add("data", people);
            groups.add(group);
        }
        events.add("data", groups);
        rows.add(events);

        if (cfg.has("feedback")) {
            boolean given = false;
            for (JsonElement e : s.list("daily_feedback")) {
                JsonObject f = e.getAsJsonObject();
                given |= str(f, "user_id").equalsIgnoreCase(userId(call)) && str(f, "date").equals(today());
            }
            if (!given) {
                JsonObject feedback = new JsonObject();
                feedback.addProperty("type", "feedback");
                feedback.addProperty("title_text", str(cfg.getAsJsonObject("feedback"), "title"));
                JsonArray master = new JsonArray();
                for (JsonElement e : cfg.getAsJsonObject("feedback").getAsJsonArray("ratings")) {
                    JsonObject r = e.getAsJsonObject().deepCopy();
                    if (!r.has("suggestions")) {
                        r.add("suggestions", new JsonArray());
                    }
                    master.add(r);
                }
                feedback.add("feedback_master", master);
                rows.add(feedback);
            }
        }
        if (cfg.has("footer")) {
            JsonObject footer = new JsonObject();
            footer.addProperty("type", "footer_note");
            footer.addProperty("name", str(cfg, "footer"));
            rows.add(footer);
        }
        out.add("dashboard", rows);
        return out;
    }

    // ------------------------------------------------------------------ announcements, notifications, holidays, policies

    private static void registerLists(StandInServer s) {
        s.route("api/employee_announcement_list", call -> {
            int page = Math.max(1, number(call.get("page_no")));
            int size = Math.max(1, number(call.get("per_page_count")));
            JsonArray all = s.list("announcements");
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                pageItems.add(announcement(all.get(i).getAsJsonObject(), call));
            }
            JsonObject out = ok("");
            out.addProperty("total_count", all.size());
            out.add("response", pageItems);
            return out;
        });
        s.route("api/update_employee_announcement", call -> {
            int id = number(call.require("announcement_id", "The announcement is missing"));
            for (JsonElement e : s.list("announcements")) {
                JsonObject a = e.getAsJsonObject();
                if (intOf(a, "id") == id) {
                    if (!readBy(a, call)) {
                        if (!a.has("read_by")) {
                            a.add("read_by", new JsonArray());
                        }
                        a.getAsJsonArray("read_by").add(userId(call));
                    }
                    JsonObject out = ok("");
                    JsonArray list = new JsonArray();
                    list.add(announcement(a, call));
                    out.add("response", list);
                    return out;
                }
            }
            throw new StandInServer.ApiError(400, "not_found", "This announcement is no longer available");
        });
        s.route("api/notification_list", call -> {
            int page = Math.max(1, number(call.get("page_no")));
            int size = Math.max(1, number(call.get("per_page_count")));
            JsonArray mine = new JsonArray();
            JsonArray all = s.list("notifications");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject n = all.get(i).getAsJsonObject();
                if (str(n, "user_id").equalsIgnoreCase(userId(call))) {
                    JsonObject copy = n.deepCopy();
                    copy.remove("user_id");
                    mine.add(copy);
                }
            }
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                pageItems.add(mine.get(i));
            }
            JsonObject response = new JsonObject();
            response.addProperty("total", mine.size());
            response.add("list", pageItems);
            JsonObject out = ok("");
            out.add("response", response);
            return out;
        });
        s.route("api/notification_status_update", call -> {
            int id = number(call.require("notification_id", "The notification is missing"));
            for (JsonElement e : s.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (intOf(n, "id") == id && str(n, "user_id").equalsIgnoreCase(userId(call))) {
                    n.addProperty("read_flag", 0);
                    return ok("");
                }
            }
            throw new StandInServer.ApiError(400, "not_found", "This notification is no longer available");
        });
        s.route("api/get_employee_holidays", call -> {
            JsonObject holidays = s.db.has("holidays") ? s.db.getAsJsonObject("holidays") : new JsonObject();
            JsonObject out = ok("");
            out.addProperty("banner_image", str(holidays, "banner_image"));
            out.add("holiday_list", holidays.has("list") ? holidays.getAsJsonArray("list").deepCopy() : new JsonArray());
            return out;
        });
        s.route("api/list_policy", call -> {
            int folder = number(call.get("folder_id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("policies")) {
                JsonObject p = e.getAsJsonObject();
                if (intOf(p, "parent_id") == folder) {
                    JsonObject copy = p.deepCopy();
                    copy.remove("parent_id");
                    copy.addProperty("icon", "");
                    list.add(copy);
                }
            }
            JsonObject out = ok("");
            out.add("policy_list", list);
            return out;
        });
    }

    private static JsonObject announcement(JsonObject a, StandInServer.Call call) {
        JsonObject item = new JsonObject();
        item.addProperty("id", intOf(a, "id"));
        item.addProperty("subject", str(a, "subject"));
        item.addProperty("message", str(a, "message"));
        item.addProperty("created_at", str(a, "created_at"));
        item.addProperty("announcement_image", str(a, "announcement_image"));
        item.addProperty("read_flag", readBy(a, call) ? 0 : 1);
        return item;
    }

    private static boolean readBy(JsonObject announcement, StandInServer.Call call) {
        if (announcement.has("read_by")) {
            for (JsonElement e : announcement.getAsJsonArray("read_by")) {
                if (e.getAsString().equalsIgnoreCase(userId(call))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int unreadNotifications(StandInServer s, StandInServer.Call call) {
        int count = 0;
        for (JsonElement e : s.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "user_id").equalsIgnoreCase(userId(call)) && intOf(n, "read_flag") == 1) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ celebrations (events)

    private static void registerEvents(StandInServer s) {
        s.route("api/v1/birthday_anniversary/employee_event_tab_list", call -> {
            JsonArray list = new JsonArray();
            for (int type = 1; type <= 2; type++) {
                JsonObject group = new JsonObject();
                group.addProperty("tab_title", type == 1 ? "Birthdays" : "Anniversaries");
                group.addProperty("event_type", String.valueOf(type));
                group.addProperty("list_title", type == 1 ? "Birthdays" : "Work Anniversaries");
                group.addProperty("list_icon", "");
                JsonArray tabs = new JsonArray();
                for (String filter : new String[]{"today", "upcoming"}) {
                    JsonObject tab = new JsonObject();
                    tab.addProperty("title", filter.equals("today") ? "Today" : "Upcoming");
                    tab.addProperty("filter_type", filter);
                    tab.addProperty("count", celebrations(s, type, filter).size());
                    tabs.add(tab);
                }
                group.add("tab", tabs);
                list.add(group);
            }
            JsonObject out = ok("");
            out.add("list", list);
            return out;
        });
        s.route("api/v1/birthday_anniversary/employee_event_list", call -> {
            int type = number(call.require("event_type", "The event type is missing"));
            String filter = call.get("filter_type").isEmpty() ? "today" : call.get("filter_type");
            int page = Math.max(1, number(call.get("page")));
            int limit = Math.max(1, number(call.get("limit")));
            JsonArray all = celebrations(s, type, filter);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) {
                JsonObject employee = s.employee(str(all.get(i).getAsJsonObject(), "user_id"));
                int id = number(str(employee, "emp_id"));
                JsonObject row = new JsonObject();
                row.addProperty("celebrate_employee_id", id);
                row.addProperty("name", str(employee, "emp_name"));
                row.addProperty("role_name", str(employee, "designation"));
                row.addProperty("profile_picture", "");
                row.addProperty("wished_flag", wished(s, type, id, userId(call)) ? 1 : 0);
                row.addProperty("wishes_shown_flag", "1");
                row.addProperty("wishes_count", String.valueOf(wishes(s, type, id).size()));
                row.addProperty("wishes_label", "Wishes");
                row.addProperty("comment_shown_flag", "1");
                row.addProperty("comment_count", String.valueOf(comments(s, type, id).size()));
                row.addProperty("comment_label", "Comments");
                row.addProperty("celebrate_year", str(all.get(i).getAsJsonObject(), "celebrate_year"));
                list.add(row);
            }
            JsonObject out = ok("");
            out.addProperty("total_count", all.size());
            out.addProperty("tooltip_view_count", 3);
            out.addProperty("empty_state_message", filter.equals("today") ? "No celebrations today" : "No upcoming celebrations");
            out.add("icons_list", new JsonObject());
            out.add("list", list);
            return out;
        });
        s.route("api/v1/birthday_anniversary/wish_to_employee_event", call -> {
            int type = number(call.require("event_type", "The event type is missing"));
            int id = number(call.require("celebrate_employee_id", "The employee is missing"));
            boolean wish = !call.get("wish_type").equals("0");
            if (String.valueOf(id).equals(str(call.user, "emp_id"))) {
                throw new StandInServer.ApiError(400, "validation", "You cannot wish yourself");
            }
            JsonArray all = s.list("celebration_wishes");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject w = all.get(i).getAsJsonObject();
                if (intOf(w, "event_type") == type && intOf(w, "celebrate_employee_id") == id
                        && str(w, "by_user_id").equalsIgnoreCase(userId(call))) {
                    all.remove(i);
                }
            }
            if (wish) {
                JsonObject w = new JsonObject();
                w.addProperty("event_type", type);
                w.addProperty("celebrate_employee_id", id);
                w.addProperty("by_user_id", userId(call));
                all.add(w);
            }
            return ok(wish ? "Your wishes have been sent" : "Your wish has been taken back");
        });
        s.route("api/v1/birthday_anniversary/wish_comment_tab", call -> {
            int type = number(call.require("event_type", "The event type is missing"));
            int id = number(call.require("celebrate_employee_id", "The employee is missing"));
            JsonObject employee = employeeById(s, id);
            if (employee == null) {
                throw new StandInServer.ApiError(400, "not_found", "This celebration is no longer available");
            }
            JsonObject out = ok("");
            out.addProperty("wished_flag", wished(s, type, id, userId(call)) ? 1 : 0);
            JsonObject details = new JsonObject();
            details.addProperty("celebrate_employee_id", id);
            details.addProperty("name", str(employee, "emp_name"));
            details.addProperty("profile_picture", "");
            details.addProperty("celebration_icon", "");
            details.addProperty("title", type == 1 ? "Happy Birthday" : "Happy Work Anniversary");
            out.add("celebrate_employee_details", details);
            JsonArray tabs = new JsonArray();
            JsonObject wishesTab = new JsonObject();
            wishesTab.addProperty("title", "Wishes");
            wishesTab.addProperty("type", "wish");
            wishesTab.addProperty("count", wishes(s, type, id).size());
            tabs.add(wishesTab);
            JsonObject commentsTab = new JsonObject();
            commentsTab.addProperty("title", "Comments");
            commentsTab.addProperty("type", "comment");
            commentsTab.addProperty("count", comments(s, type, id).size());
            tabs.add(commentsTab);
            out.add("list", tabs);
            out.addProperty("wished_employee_profile_picture", "");
            out.addProperty("wished_employee_profile_name", str(call.user, "emp_name"));
            out.addProperty("wished_icon", "");
            out.addProperty("wishes_shown_flag", "1");
            out.add("icons_list", new JsonObject());
            JsonArray suggestions = new JsonArray();
            suggestions.add(type == 1 ? "Happy birthday!" : "Happy work anniversary!");
            suggestions.add("Congratulations!");
            out.add("comment_suggestion", suggestions);
            return out;
        });
        s.route("api/v1/birthday_anniversary/wishes_list", call -> {
            int type = number(call.get("event_type"));
            int id = number(call.get("celebrate_employee_id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : wishes(s, type, id)) {
                JsonObject by = s.employee(str(e.getAsJsonObject(), "by_user_id"));
                JsonObject row = new JsonObject();
                row.addProperty("wished_employee_id", number(str(by, "emp_id")));
                row.addProperty("name", str(by, "emp_name"));
                row.addProperty("role_name", str(by, "designation"));
                row.addProperty("profile_picture", "");
                list.add(row);
            }
            JsonObject out = ok("");
            out.addProperty("total_count", list.size());
            out.add("list", list);
            return out;
        });
        s.route("api/v1/birthday_anniversary/comment_list", call -> {
            int type = number(call.get("event_type"));
            int id = number(call.get("celebrate_employee_id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : comments(s, type, id)) {
                JsonObject c = e.getAsJsonObject();
                JsonObject by = s.employee(str(c, "by_user_id"));
                JsonObject row = new JsonObject();
                row.addProperty("comment_id", intOf(c, "comment_id"));
                row.addProperty("comment_employee_id", number(str(by, "emp_id")));
                row.addProperty("name", str(by, "emp_name"));
                row.addProperty("comment", str(c, "comment"));
                row.addProperty("profile_picture", "");
                row.addProperty("posted_on", str(c, "posted_on"));
                row.addProperty("comment_delete_flag", str(c, "by_user_id").equalsIgnoreCase(userId(call)) ? 1 : 0);
                list.add(row);
            }
            JsonObject out = ok("");
            out.addProperty("total_count", list.size());
            out.addProperty("comment_shown_flag", 1);
            out.add("list", list);
            return out;
        });
        s.route("api/v1/birthday_anniversary/add_comment_to_employee_event", call -> {
            int type = number(call.require("event_type", "The event type is missing"));
            int id = number(call.require("celebrate_employee_id", "The employee is missing"));
            String comment = call.require("comment", "Please enter your comment");
            int next = 1;
            for (JsonElement e : s.list("celebration_comments")) {
                next = Math.max(next, intOf(e.getAsJsonObject(), "comment_id") + 1);
            }
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", next);
            c.addProperty("event_type", type);
            c.addProperty("celebrate_employee_id", id);
            c.addProperty("by_user_id", userId(call));
            c.addProperty("comment", comment);
            c.addProperty("posted_on", new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date()));
            s.list("celebration_comments").add(c);
            return ok("Comment posted");
        });
        s.route("api/v1/birthday_anniversary/delete_comment", call -> {
            int commentId = number(call.require("comment_id", "The comment is missing"));
            JsonArray all = s.list("celebration_comments");
            for (int i = 0; i < all.size(); i++) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (intOf(c, "comment_id") == commentId) {
                    if (!str(c, "by_user_id").equalsIgnoreCase(userId(call))) {
                        throw new StandInServer.ApiError(400, "forbidden", "You can delete only your own comments");
                    }
                    all.remove(i);
                    return ok("Comment deleted");
                }
            }
            throw new StandInServer.ApiError(400, "not_found", "This comment is no longer available");
        });
    }

    private static JsonArray celebrations(StandInServer s, int type, String filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("celebrations")) {
            JsonObject c = e.getAsJsonObject();
            if (intOf(c, "event_type") == type && str(c, "filter_type").equals(filter) && s.employee(str(c, "user_id")) != null) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonArray wishes(StandInServer s, int type, int id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("celebration_wishes")) {
            JsonObject w = e.getAsJsonObject();
            if (intOf(w, "event_type") == type && intOf(w, "celebrate_employee_id") == id) {
                out.add(w);
            }
        }
        return out;
    }

    private static JsonArray comments(StandInServer s, int type, int id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("celebration_comments")) {
            JsonObject c = e.getAsJsonObject();
            if (intOf(c, "event_type") == type && intOf(c, "celebrate_employee_id") == id) {
                out.add(c);
            }
        }
        return out;
    }

    private static boolean wished(StandInServer s, int type, int id, String byUser) {
        for (JsonElement e : wishes(s, type, id)) {
            if (str(e.getAsJsonObject(), "by_user_id").equalsIgnoreCase(byUser)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject employeeById(StandInServer s, int empId) {
        for (JsonElement e : s.list("employees")) {
            if (number(str(e.getAsJsonObject(), "emp_id")) == empId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ notification sounds

    private static void registerSettings(StandInServer s) {
        s.route("api/v1/master/listEmployeeNotificationSoundSettings", call -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.list("notification_sounds")) {
                JsonObject sound = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", intOf(sound, "id"));
                row.addProperty("title", str(sound, "title"));
                row.addProperty("keyword", str(sound, "keyword"));
                row.addProperty("is_enabled", enabledFor(sound, userId(call)));
                row.addProperty("disable", 0);
                data.add(row);
            }
            JsonObject out = ok("");
            out.add("data", data);
            return out;
        });
        s.route("api/v1/master/updateEmployeeNotificationSoundSettings", call -> {
            JsonElement settings = call.input.get("settings");
            if (settings == null || !settings.isJsonArray() || settings.getAsJsonArray().isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please change at least one setting");
            }
            for (JsonElement e : settings.getAsJsonArray()) {
                JsonObject change = e.getAsJsonObject();
                int id = intOf(change, "notification_sound_type_id");
                boolean known = false;
                for (JsonElement x : s.list("notification_sounds")) {
                    JsonObject sound = x.getAsJsonObject();
                    if (intOf(sound, "id") == id) {
                        known = true;
                        if (!sound.has("by_user")) {
                            sound.add("by_user", new JsonObject());
                        }
                        sound.getAsJsonObject("by_user").addProperty(userId(call), intOf(change, "is_enabled"));
                    }
                }
                if (!known) {
                    throw new StandInServer.ApiError(400, "not_found", "Unknown notification sound");
                }
            }
            return ok("Notification sound settings updated");
        });
    }

    private static int enabledFor(JsonObject sound, String userId) {
        if (sound.has("by_user") && sound.getAsJsonObject("by_user").has(userId)) {
            return sound.getAsJsonObject("by_user").get(userId).getAsInt();
        }
        return intOf(sound, "is_enabled");
    }

    // ------------------------------------------------------------------ chat bot (plain JSON, no token)

    private static void registerBot(StandInServer s) {
        StandInServer.Route bot = call -> {
            JsonObject cfg = s.db.has("chat_bot") ? s.db.getAsJsonObject("chat_bot") : new JsonObject();
            String text = call.get("text").trim();
            JsonArray responses = new JsonArray();
            JsonObject answers = cfg.has("answers") ? cfg.getAsJsonObject("answers") : new JsonObject();
            if (text.equalsIgnoreCase("hi") || text.equalsIgnoreCase("hello") || text.isEmpty()) {
                responses.add(botText(str(cfg, "greeting")));
                JsonObject quick = new JsonObject();
                quick.addProperty("type", "custom");
                quick.addProperty("component", "QuickReplies");
                JsonArray replies = new JsonArray();
                for (JsonElement topic : cfg.has("topics") ? cfg.getAsJsonArray("topics") : new JsonArray()) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("title", topic.getAsString());
                    reply.addProperty("payload", topic.getAsString());
                    replies.add(reply);
                }
                quick.add("quickReplies", replies);
                responses.add(quick);
            } else if (text.equalsIgnoreCase("Holidays")) {
                // A drop-down of the holidays the company keeps; choosing one answers with its date.
                JsonObject drop = new JsonObject();
                drop.addProperty("type", "custom");
                drop.addProperty("component", "Dropdown");
                drop.addProperty("message", "Choose a holiday to see its date");
                JsonArray options = new JsonArray();
                for (JsonElement h : holidayList(s)) {
                    JsonObject option = new JsonObject();
                    option.addProperty("label", str(h.getAsJsonObject(), "holiday_name"));
                    option.addProperty("value", str(h.getAsJsonObject(), "holiday_name"));
                    options.add(option);
                }
                drop.add("options", options);
                responses.add(drop);
            } else if (answers.has(text)) {
                responses.add(botText(answers.get(text).getAsString()));
            } else {
                JsonObject holiday = null;
                for (JsonElement h : holidayList(s)) {
                    if (str(h.getAsJsonObject(), "holiday_name").equalsIgnoreCase(text)) {
                        holiday = h.getAsJsonObject();
                    }
                }
                responses.add(botText(holiday != null
                        ? str(holiday, "holiday_name") + " falls on " + str(holiday, "holiday_date_formatted") + "."
                        : "Sorry, I did not understand that. Please choose one of the topics."));
            }
            JsonObject out = new JsonObject();
            out.add("responses", responses);
            return new StandInServer.Plain(out);
        };
        s.openRoute("bot/quick/*", bot);
        s.openRoute("bot/direct/*", bot);
    }

    private static JsonObject botText(String text) {
        JsonObject r = new JsonObject();
        r.addProperty("type", "text");
        r.addProperty("text", text);
        return r;
    }

    private static JsonArray holidayList(StandInServer s) {
        JsonObject holidays = s.db.has("holidays") ? s.db.getAsJsonObject("holidays") : new JsonObject();
        return holidays.has("list") ? holidays.getAsJsonArray("list") : new JsonArray();
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject dailyTarget(StandInServer s, StandInServer.Call call) {
        for (JsonElement e : s.list("daily_targets")) {
            if (str(e.getAsJsonObject(), "user_id").equalsIgnoreCase(userId(call))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static java.util.List<JsonObject> pendingFlashSurveys(StandInServer s, StandInServer.Call call) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        JsonObject flash = settings(s).has("flash") ? settings(s).getAsJsonObject("flash") : new JsonObject();
        JsonArray ids = flash.has("survey_ids") ? flash.getAsJsonArray("survey_ids") : new JsonArray();
        for (JsonElement e : s.list("surveys")) {
            JsonObject survey = e.getAsJsonObject();
            if (!ids.contains(survey.get("survey_id")) || !str(survey, "customer_id").equals(str(call.user, "customer_id"))) {
                continue;
            }
            boolean answered = false;
            for (JsonElement r : s.list("survey_responses")) {
                answered |= str(r.getAsJsonObject(), "user_id").equalsIgnoreCase(userId(call))
                        && intOf(r.getAsJsonObject(), "survey_id") == intOf(survey, "survey_id");
            }
            if (!answered) {
                out.add(survey);
            }
        }
        return out;
    }

    private static boolean bannerRead(StandInServer s, StandInServer.Call call, String typeId) {
        for (JsonElement e : s.list("popup_logs")) {
            JsonObject log = e.getAsJsonObject();
            if (str(log, "kind").equals("banner_read") && str(log, "id").equals(typeId)
                    && str(log, "user_id").equalsIgnoreCase(userId(call))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject consent(StandInServer s, int id) {
        for (JsonElement e : s.list("consents")) {
            if (intOf(e.getAsJsonObject(), "consent_id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(400, "not_found", "This consent is no longer available");
    }

    /** Agreed once, or answered today (a skip asks again the next day). */
    private static boolean consentAnswered(StandInServer s, StandInServer.Call call, int id) {
        JsonObject consent = consent(s, id);
        for (JsonElement e : s.list("consent_responses")) {
            JsonObject r = e.getAsJsonObject();
            if (intOf(r, "consent_id") == id && str(r, "user_id").equalsIgnoreCase(userId(call))
                    && (str(r, "type").equals(str(consent, "agree_type")) || str(r, "date").equals(today()))) {
                return true;
            }
        }
        return false;
    }

    private static void popupLog(StandInServer s, StandInServer.Call call, String kind, String id) {
        JsonObject log = new JsonObject();
        log.addProperty("user_id", userId(call));
        log.addProperty("kind", kind);
        log.addProperty("id", id);
        s.list("popup_logs").add(log);
    }

    private static JsonObject settings(StandInServer s) {
        return s.db.has("dashboard_settings") ? s.db.getAsJsonObject("dashboard_settings") : new JsonObject();
    }

    private static JsonObject company(StandInServer s, JsonObject user) {
        for (JsonElement e : s.list("companies")) {
            if (str(e.getAsJsonObject(), "customer_id").equals(str(user, "customer_id"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("message", message);
        return out;
    }

    private static String userId(StandInServer.Call call) {
        return call.user == null ? "" : str(call.user, "user_id");
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) {
            return "";
        }
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key) {
        return number(str(o, key));
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    private static int secondsOfDay(String time) {
        String[] parts = time.split(":");
        if (parts.length < 2) {
            return 0;
        }
        return number(parts[0]) * 3600 + number(parts[1]) * 60 + (parts.length > 2 ? number(parts[2]) : 0);
    }
}
