/*
 * The stand-in server's routes for the Attendance screens (see StandInServer): check-in and check-out (with the selfie
 * checks, multi-location defaults and list, the session of the day and auto shift allocation), the my-attendance calendar
 * with its day details and approval logs, marking attendance by cycle, regularization and overtime requests, and the
 * background location sharing. (The address look-up, api/get_geo_location_address, is the sign-in routes'.)
 * What the company switches on per employee (selfie, liveness, multi-location, session-wise attendance, marking by
 * cycle, location tracking) is in the employee's record: dashboard_flags, row_flags and session_flags, which the
 * dashboard's answer (RoutesDashboard) and api/get_current_session_info carry as sent.
 * Data: seed keys attendance (one entry a check-in; the dashboard reads it too), attendance_settings (reasons, colours,
 * work locations, regularization types and limit, join dates), regularizations, overtime_requests, employee_locations,
 * selfie_attempts, attendance_marks (days marked on the mark attendance screen; attendance_settings.mark_types).
 * A seed check-in may give its day relative to today ("days_ago", with "check_in"/"check_out" times of that day), or be
 * one still open that began "hours_ago" hours before (counted for today): it becomes a dated entry when the routes are
 * registered. Overtime is the company's policy (attendance_settings.overtime) for the employees whose
 * attendance_flags.overtime_flag is 1. The check-in question (attendance_settings.checkin_questions) is asked of the
 * employees whose dashboard_flags.show_checkin_questions is 1. Auto shift allocation (dashboard_flags.autoShiftFlag 1)
 * gives the company's shift that runs on the day's weekday (attendance_settings.auto_shifts), else its default shift.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class RoutesAttendance {
    private RoutesAttendance() {
    }

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StandInServer s) {
        datePastCheckIns(s);
        registerCheckIn(s);
        registerMyAttendance(s);
        registerRegularize(s);
        registerMarkAttendance(s);
        s.route("api/employee_lat_lng", call -> {
            JsonElement sent = JsonParser.parseString(call.get("locations").isEmpty() ? "[]" : call.get("locations"));
            if (!sent.isJsonArray()) {
                throw new StandInServer.ApiError(400, "validation", "Locations must be a list");
            }
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject point = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
                point.addProperty("user_id", userId(call));
                s.list("employee_locations").add(point);
            }
            JsonObject out = ok("Locations saved");
            out.addProperty("response", "Success");
            return out;
        });
    }

    /** Gives the seed's check-ins of "days_ago" days before today their date and times, as check-in keeps them. */
    private static void datePastCheckIns(StandInServer s) {
        for (JsonElement e : s.list("attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("days_ago") && !a.has("date")) {
                Calendar day = Calendar.getInstance();
                day.add(Calendar.DAY_OF_MONTH, -intOf(a, "days_ago"));
                String date = new SimpleDateFormat(DAY, Locale.ENGLISH).format(day.getTime());
                a.addProperty("date", date);
                a.addProperty("check_in_time", date + " " + str(a, "check_in"));
                a.addProperty("check_out_time", str(a, "check_out").isEmpty() ? "" : date + " " + str(a, "check_out"));
            }
            if (a.has("hours_ago") && !a.has("date")) {
                a.addProperty("date", today());
                a.addProperty("check_in_time", new SimpleDateFormat(TIME, Locale.ENGLISH)
                        .format(new Date(System.currentTimeMillis() - intOf(a, "hours_ago") * 3_600_000L)));
                a.addProperty("check_out_time", "");
            }
        }
    }

    // ------------------------------------------------------------------ check in and check out

    private static void registerCheckIn(StandInServer s) {
        s.route("api/attendance", call -> checkIn(s, call, false));
        s.route("api/session_check_in", call -> checkIn(s, call, true));
        s.route("api/checkout", call -> checkOut(s, call));
        s.route("api/session_check_out", call -> checkOut(s, call));
        // The employee's session of today (the company's shift), for the session check-in sheet on the dashboard.
        s.route("api/get_current_session_info", call -> {
            JsonObject shift = shift(s);
            String day = today();
            JsonObject entry = todays(s, call, day);
            JsonObject session = new JsonObject();
            session.addProperty("id", intOf(shift, "shift_id"));
            session.addProperty("shift_id", intOf(shift, "shift_id"));
            session.addProperty("name", str(shift, "shift_name"));
            session.addProperty("shift_name", str(shift, "shift_name"));
            session.addProperty("display_time", str(shift, "display_time"));
            session.addProperty("check_in_time", day + " " + str(shift, "check_in_time"));
            session.addProperty("check_out_time", day + " " + str(shift, "check_out_time"));
            // The session opens at the start of the day and stays open through the shift.
            int start = (int) (number(str(shift, "check_in_time").substring(0, 2)) * 3600
                    + number(str(shift, "check_in_time").substring(3, 5)) * 60);
            session.addProperty("early_grace_time", start);
            session.addProperty("late_grace_time", 86399 - start);
            session.addProperty("check_in_flag", 1);
            session.addProperty("check_out_flag", 1);
            session.addProperty("checked_in_flag", entry != null ? 1 : 0);
            session.addProperty("checked_in_time", entry != null ? str(entry, "check_in_time") : "");
            session.addProperty("checked_out_flag", entry != null && !str(entry, "check_out_time").isEmpty() ? 1 : 0);
            session.addProperty("checked_out_time", entry != null ? str(entry, "check_out_time") : "");
            if (call.user.has("session_flags")) {
                for (Map.Entry<String, JsonElement> e : call.user.getAsJsonObject("session_flags").entrySet()) {
                    session.add(e.getKey(), e.getValue().deepCopy());
                }
            }
            JsonArray sessions = new JsonArray();
            sessions.add(session);
            JsonObject row = new JsonObject();
            row.addProperty("type", "session_attendance");
            row.addProperty("shift_name", str(shift, "shift_name"));
            row.addProperty("start_time", day + " " + str(shift, "check_in_time"));
            row.addProperty("end_time", day + " " + str(shift, "check_out_time"));
            row.addProperty("no_of_sessions", 1);
            row.addProperty("label_message", "");
            row.add("sessions", sessions);
            JsonArray dashboard = new JsonArray();
            dashboard.add(row);
            JsonObject out = ok("");
            out.add("dashboard", dashboard);
            out.addProperty("label_one", "Your session has started. Check in to mark it.");
            out.addProperty("label_two", "");
            out.addProperty("image", "");
            out.addProperty("autoShiftFlag", 0);
            return out;
        });
        // The shift of the day sent: at check-in the one allocated for that day, at check-out the one of its check-in.
        s.route("api/auto_shift_allocation", call -> {
            String date = serverDate(call.require("attendance_date", "Please send the attendance date"));
            JsonObject shift;
            if (call.get("attendance_type").equals("checkout")) {
                JsonObject entry = todays(s, call, date);
                if (entry == null) {
                    throw new StandInServer.ApiError(400, "not_checked_in", "You have not checked in on this date");
                }
                shift = entry.has("shift") ? entry.getAsJsonObject("shift") : shiftOf(s, intOf(entry, "shift_id"));
            } else {
                shift = allocatedShift(s, date);
            }
            JsonObject out = ok("");
            JsonObject data = new JsonObject();
            data.addProperty("shift_id", intOf(shift, "shift_id"));
            data.addProperty("shift_name", str(shift, "shift_name"));
            data.addProperty("start_time", str(shift, "start_time"));
            data.addProperty("end_time", str(shift, "end_time"));
            out.add("shifts", data);
            JsonObject cfg = settings(s);
            out.addProperty("late_checkin_reason_flag", intOf(cfg, "late_checkin_reason_flag"));
            out.addProperty("early_check_out_reason_flag", intOf(cfg, "early_check_out_reason_flag"));
            out.addProperty("work_duration_based_on_flag", 1);
            out.addProperty("full_day_hours", intOf(cfg, "full_day_seconds"));
            out.addProperty("half_day_hours", intOf(cfg, "half_day_seconds"));
            return out;
        });
        // The selfie is "matched" when the employee sent a picture; the logo check is not offered.
        s.route("api/face_detection", call -> {
            byte[] selfie = call.files.get("check_in_selfie");
            if (selfie == null || selfie.length == 0) {
                throw new StandInServer.ApiError(400, "validation", "Please take a selfie");
            }
            JsonObject out = selfieAttempt(s, call);
            out.addProperty("similarity", "Y");
            out.addProperty("similarity_percentage", "100");
            out.addProperty("label_message", str(call.user, "user_id") + " - Profile Matched");
            out.addProperty("logo_flag", "N");
            out.addProperty("logo_label_message", "");
            return out;
        });
        s.route("api/set_selfie_restriction", call -> {
            call.require("check_in_selfie", "Please take a selfie");
            return selfieAttempt(s, call);
        });
        // The work locations to pick from (of the city when one is sent), by name, a page at a time.
        s.route("api/multilocation_list_data", call -> {
            int page = Math.max(1, (int) number(call.get("page")));
            int limit = call.get("limit").isEmpty() ? 20 : Math.max(1, (int) number(call.get("limit")));
            String search = call.get("search").trim().toLowerCase(Locale.ENGLISH);
            JsonArray found = new JsonArray();
            for (JsonElement e : array(settings(s), "work_locations")) {
                JsonObject b = e.getAsJsonObject();
                if ((call.get("city_id").isEmpty() || str(b, "city_id").equals(call.get("city_id")))
                        && str(b, "name").toLowerCase(Locale.ENGLISH).contains(search)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(b, "id"));
                    row.addProperty("name", str(b, "name"));
                    row.addProperty("latitude", str(b, "latitude"));
                    row.addProperty("longitude", str(b, "longitude"));
                    row.add("work_location_shifts", new JsonArray());
                    found.add(row);
                }
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
                data.add(found.get(i));
            }
            JsonObject out = ok("");
            out.add("data", data);
            out.addProperty("total_count", found.size());
            return out;
        });
        // The work location nearest to the employee (or the first when no point is sent) and its city.
        s.route("api/multilocation_default_data", call -> {
            JsonArray branches = array(settings(s), "work_locations");
            if (branches.size() == 0) {
                throw new StandInServer.ApiError(400, "not_found", "No work location is assigned to you");
            }
            JsonObject best = branches.get(0).getAsJsonObject();
            if (!call.get("lat").isEmpty() && !call.get("lang").isEmpty()) {
                double lat = number(call.get("lat")), lng = number(call.get("lang"));
                for (JsonElement e : branches) {
                    JsonObject b = e.getAsJsonObject();
                    if (distance(lat, lng, number(str(b, "latitude")), number(str(b, "longitude")))
                            < distance(lat, lng, number(str(best, "latitude")), number(str(best, "longitude")))) {
                        best = b;
                    }
                }
            }
            JsonObject out = ok("");
            JsonObject branch = new JsonObject();
            branch.addProperty("id", intOf(best, "id"));
            branch.addProperty("name", str(best, "name"));
            branch.addProperty("latitude", str(best, "latitude"));
            branch.addProperty("longitude", str(best, "longitude"));
            branch.add("work_location_shifts", new JsonArray());
            out.add("branch_data", branch);
            JsonObject city = new JsonObject();
            city.addProperty("id", intOf(best, "city_id"));
            city.addProperty("name", str(best, "city_name"));
            out.add("city_data", city);
            out.addProperty("multilocation_is_all_outlet", number(call.get("is_all_outlet")) == 1 ? 1 : 0);
            out.addProperty("add_shift_on_checkin_flag", 0);
            out.addProperty("multi_shift_based_on_work_location_flag", 0);
            out.add("shifts", new JsonArray());
            return out;
        });
    }

    private static JsonObject checkIn(StandInServer s, StandInServer.Call call, boolean session) {
        String today = today();
        if (todays(s, call, today) != null) {
            throw new StandInServer.ApiError(400, "already_checked_in", "You have already checked in today");
        }
        // The shift picked on the screen, else the one allocated for the day where the employee's shift is allocated.
        JsonObject flags = call.user.has("dashboard_flags") ? call.user.getAsJsonObject("dashboard_flags") : new JsonObject();
        JsonObject shift = !call.get("shift_id").isEmpty() ? shiftOf(s, (int) number(call.get("shift_id")))
                : intOf(flags, "autoShiftFlag") == 1 ? allocatedShift(s, today) : shiftOf(s, intOf(shift(s), "shift_id"));
        JsonObject entry = new JsonObject();
        entry.addProperty("id", s.list("attendance").size() + 1);
        entry.addProperty("user_id", userId(call));
        entry.addProperty("date", today);
        entry.addProperty("shift_id", intOf(shift, "shift_id"));
        entry.addProperty("shift_name", str(shift, "shift_name"));
        entry.add("shift", shift.deepCopy());
        entry.addProperty("check_in_time", now());
        entry.addProperty("check_out_time", "");
        entry.addProperty("check_in_lat", call.get("check_in_lat"));
        entry.addProperty("check_in_long", call.get("check_in_long"));
        entry.addProperty("check_in_distance_remarks", call.get("check_in_distance_remarks"));
        entry.addProperty("check_in_late", call.get("check_in_late"));
        entry.addProperty("reason_id", call.get("reason_id"));
        entry.addProperty("attendance_type_id", call.get("attendance_type_id"));
        entry.addProperty("check_in_address", call.get("check_in_address"));
        entry.addProperty("session_id", session ? call.get("session_id") : "");
        // The answer to the company's check-in question, sent under the question's key as the answer's id.
        JsonObject question = settings(s).has("checkin_questions") ? settings(s).getAsJsonObject("checkin_questions") : new JsonObject();
        for (JsonElement e : array(question, "answers")) {
            if (!call.get(str(question, "key")).isEmpty() && str(e.getAsJsonObject(), "id").equals(call.get(str(question, "key")))) {
                entry.addProperty(str(question, "key"), intOf(e.getAsJsonObject(), "id"));
                entry.addProperty("checkin_answer", str(e.getAsJsonObject(), "name"));
            }
        }
        if (call.get("multilocation_checkin_flag").equals("1")) {
            JsonObject branch = null;
            for (JsonElement e : array(settings(s), "work_locations")) {
                if (str(e.getAsJsonObject(), "id").equals(call.get("checkin_branch_id"))) {
                    branch = e.getAsJsonObject();
                }
            }
            if (branch == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select your work location");
            }
            entry.addProperty("checkin_branch_id", intOf(branch, "id"));
            entry.addProperty("checkin_branch_name", str(branch, "name"));
        }
        entry.addProperty("source", "app");
        byte[] selfie = call.files.get("check_in_selfie");
        entry.addProperty("check_in_selfie", selfie != null ? s.keepUpload(selfie) : call.get("check_in_selfie_s3"));
        s.list("attendance").add(entry);
        JsonObject out = ok("Checked in successfully");
        out.addProperty("greeting_message", "Have a productive day, " + str(call.user, "emp_name").split(" ")[0] + "!");
        out.addProperty("greeting_icon", "");
        out.add("marqet_banners_list", new JsonArray());
        return out;
    }

    private static JsonObject checkOut(StandInServer s, StandInServer.Call call) {
        JsonObject entry = todays(s, call, today());
        if (entry == null) {
            throw new StandInServer.ApiError(400, "not_checked_in", "You have not checked in today");
        }
        if (!str(entry, "check_out_time").isEmpty()) {
            throw new StandInServer.ApiError(400, "already_checked_out", "You have already checked out today");
        }
        entry.addProperty("check_out_time", now());
        entry.addProperty("check_out_lat", call.get("check_out_lat"));
        entry.addProperty("check_out_long", call.get("check_out_long"));
        entry.addProperty("check_out_distance_remarks", call.get("check_out_distance_remarks"));
        entry.addProperty("check_out_early", call.get("check_out_early"));
        entry.addProperty("overtime_flag", call.get("overtime_flag"));
        entry.addProperty("ot_remarks", call.get("ot_remarks"));
        entry.addProperty("session_pending_reason", call.get("session_pending_reason"));
        byte[] selfie = call.files.get("check_out_selfie");
        entry.addProperty("check_out_selfie", selfie != null ? s.keepUpload(selfie) : call.get("check_out_selfie_s3"));
        if ("y".equals(call.get("overtime_flag"))) {
            s.list("overtime_requests").add(overtimeRequest(s, call, entry));
        }
        JsonObject out = ok("Checked out successfully");
        out.addProperty("greeting_message", "Thank you for today. See you tomorrow!");
        out.addProperty("greeting_icon", "");
        out.add("marqet_banners_list", new JsonArray());
        return out;
    }

    /** Counts the employee's selfie checks today; past the session's limit the retake is disabled. */
    private static JsonObject selfieAttempt(StandInServer s, StandInServer.Call call) {
        int count = 1;
        for (JsonElement e : s.list("selfie_attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equalsIgnoreCase(userId(call)) && str(a, "date").equals(today())) {
                count = intOf(a, "count") + 1;
                a.addProperty("count", count);
            }
        }
        if (count == 1) {
            JsonObject a = new JsonObject();
            a.addProperty("user_id", userId(call));
            a.addProperty("date", today());
            a.addProperty("count", 1);
            s.list("selfie_attempts").add(a);
        }
        int limit = (int) number(call.get("selfie_restriction_count"));
        boolean over = limit > 0 && count >= limit;
        JsonObject out = ok("");
        out.addProperty("retake_disable_flag", over ? 1 : 0);
        out.addProperty("check_in_enable_flag", 1);
        out.addProperty("pop_up_prompt_flag", over ? 1 : 0);
        out.addProperty("pop_up_prompt_message", over ? "You have used all " + limit + " selfie attempts for today" : "");
        out.addProperty("dashboard_redirect_flag", 0);
        return out;
    }

    // ------------------------------------------------------------------ my attendance

    private static void registerMyAttendance(StandInServer s) {
        StandInServer.Route month = call -> monthSummary(s, call);
        s.route("api/employee_attendance_summary", month);
        s.route("api/get_attendance_detail", month);
        s.route("api/day_wise_attendance_detail", call -> {
            String date = call.require("date", "Please select a date");
            JsonObject out = ok("");
            JsonArray details = new JsonArray();
            details.add(dayDetail(s, call, date));
            out.add("attendance_details", details);
            typeLists(s, call, out);
            return out;
        });
        s.route("api/get_employee_attendance_approval_logs", call -> {
            String date = serverDate(call.require("attendance_date", "Please select a date"));
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("regularizations")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "user_id").equalsIgnoreCase(userId(call)) && str(r, "attendance_date").equals(date)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("request_id", intOf(r, "id"));
                    row.addProperty("type", "Regularization");
                    String status = str(r, "status");
                    row.addProperty("approval_flag", status.equals("approved") ? 1 : status.equals("rejected") ? 2 : 0);
                    row.addProperty("approval_level", 1);
                    row.addProperty("approval_workflow_level", "Level 1 - Reporting Manager");
                    row.addProperty("employee_id", intOf(call.user, "emp_id"));
                    row.addProperty("employee_name", str(call.user, "emp_name"));
                    row.addProperty("attendance_date", date);
                    JsonObject manager = s.employee(str(call.user, "manager_user_id"));
                    row.addProperty("manager_name", manager == null ? "" : str(manager, "emp_name"));
                    row.addProperty("reviewed_by_name", str(r, "reviewed_by_name"));
                    row.addProperty("updated_at", str(r, "created_at"));
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            JsonObject logs = new JsonObject();
            logs.add("regularize_approval", rows);
            out.add("approval_logs", logs);
            return out;
        });
        // Overtime asked for a finished day from its details: kept as sent, for the manager's approval list
        // (RoutesTLApprovals reads overtime_requests) and the day's details.
        s.route("api/overtime_apply", call -> {
            JsonObject policy = overtime(s, call);
            if (policy == null) {
                throw new StandInServer.ApiError(400, "not_allowed", "Overtime is not enabled for you");
            }
            String date = serverDate(call.require("overtime_date", "Please select the overtime date"));
            String remarks = call.get("ot_remarks").trim();
            if (remarks.isEmpty() && intOf(policy, "ot_remarks_mandatory_flag") == 1) {
                throw new StandInServer.ApiError(400, "validation", "Please enter the overtime remarks");
            }
            JsonObject entry = todays(s, call, date);
            if (entry == null || str(entry, "check_out_time").isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "There is no finished attendance on this date");
            }
            if (overtimeOf(s, call, date) != null) {
                throw new StandInServer.ApiError(400, "duplicate", "Overtime is already applied for this date");
            }
            long duration = (long) number(call.get("overtime_duration")) / 1000;
            if (duration <= 0 || duration > extraWorked(s, entry)) {
                throw new StandInServer.ApiError(400, "validation", "The overtime is more than the time worked beyond the shift");
            }
            JsonObject ot = overtimeRequest(s, call, entry);
            s.list("overtime_requests").add(ot);
            return ok(str(ot, "ot_type") + " of " + str(ot, "ot_hours") + " hrs applied for approval");
        });
    }

    /** The month of the date sent ("01-MM-yyyy"): one entry a day, coloured by what the data holds for it. */
    private static JsonObject monthSummary(StandInServer s, StandInServer.Call call) throws ParseException {
        Calendar day = Calendar.getInstance();
        day.setTime(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(call.require("date", "Please select a month")));
        day.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat server = new SimpleDateFormat(DAY, Locale.ENGLISH);
        JsonObject out = ok("");
        out.addProperty("title_text", new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(day.getTime()));
        out.addProperty("from", server.format(day.getTime()));
        Calendar last = (Calendar) day.clone();
        last.set(Calendar.DAY_OF_MONTH, day.getActualMaximum(Calendar.DAY_OF_MONTH));
        out.addProperty("to", server.format(last.getTime()));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : array(settings(s), "day_status")) {
            counts.put(str(e.getAsJsonObject(), "title"), 0);
        }
        JsonArray details = new JsonArray();
        while (!day.after(last)) {
            JsonObject d = dayDetail(s, call, server.format(day.getTime()));
            String status = str(d, "day_status");
            if (counts.containsKey(status)) {
                counts.put(status, counts.get(status) + 1);
            }
            details.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        out.add("attendance_details", details);
        JsonArray resultCount = new JsonArray();
        JsonArray column = new JsonArray();
        JsonArray colours = new JsonArray();
        for (JsonElement e : array(settings(s), "day_status")) {
            JsonObject st = e.getAsJsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("title", str(st, "title"));
            c.addProperty("count", String.valueOf(counts.get(str(st, "title"))));
            c.addProperty("color", str(st, "color"));
            resultCount.add(c);
            JsonObject legend = new JsonObject();
            legend.addProperty("title", str(st, "title"));
            legend.addProperty("type", str(st, "code"));
            legend.addProperty("code", str(st, "color"));
            column.add(legend);
            if (column.size() == 2) {
                colours.add(column);
                column = new JsonArray();
            }
        }
        if (column.size() > 0) {
            colours.add(column);
        }
        out.add("result_count", resultCount);
        out.add("color_types_order", colours);
        Calendar limit = Calendar.getInstance();
        out.addProperty("future_date_limit", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(limit.getTime()));
        out.addProperty("employee_join_date", joinDate(s, call));
        out.addProperty("employee_last_working_date", "");
        out.addProperty("employee_id", str(call.user, "emp_id"));
        out.addProperty("regularization_privilege", 1);
        out.addProperty("summary_title", "");
        typeLists(s, call, out);
        return out;
    }

    /** One day as the calendar and the detail panel show it. */
    private static JsonObject dayDetail(StandInServer s, StandInServer.Call call, String date) {
        JsonObject shift = shift(s);
        JsonObject entry = todays(s, call, date);
        JsonObject pending = null;
        for (JsonElement e : s.list("regularizations")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(userId(call)) && str(r, "attendance_date").equals(date)) {
                pending = r;
            }
        }
        JsonObject mark = null;
        for (JsonElement e : s.list("attendance_marks")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "user_id").equalsIgnoreCase(userId(call)) && str(m, "date").equals(date)) {
                mark = m;
            }
        }
        String today = today();
        boolean future = date.compareTo(today) > 0;
        boolean beforeJoining = date.compareTo(serverDate(joinDate(s, call))) < 0;
        String code;
        if (future || beforeJoining) {
            code = "";
        } else if (pending != null && str(pending, "status").equals("pending")) {
            code = "RP";
        } else if (mark != null) {
            code = str(mark, "code");
        } else if (entry != null && !str(entry, "check_out_time").isEmpty()) {
            code = "P";
        } else if (entry != null) {
            code = date.equals(today) ? "CI" : "MCO";
        } else if (isSunday(date)) {
            code = "W";
        } else if (date.equals(today)) {
            code = "";
        } else {
            code = "A";
        }
        JsonObject status = null;
        for (JsonElement e : array(settings(s), "day_status")) {
            if (str(e.getAsJsonObject(), "code").equals(code)) {
                status = e.getAsJsonObject();
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("shift_date", date);
        d.addProperty("active", future || beforeJoining ? 0 : 1);
        d.addProperty("color", status == null ? "" : str(status, "color"));
        d.addProperty("day_status", status == null ? "" : str(status, "title"));
        d.addProperty("shift_id", intOf(shift, "shift_id"));
        d.addProperty("shift_name", str(shift, "shift_name"));
        d.addProperty("shift_type", "normal");
        d.addProperty("start_time", date + " " + str(shift, "check_in_time"));
        d.addProperty("end_time", date + " " + str(shift, "check_out_time"));
        d.addProperty("check_in_time", entry == null ? "" : str(entry, "check_in_time"));
        d.addProperty("check_out_time", entry == null ? "" : str(entry, "check_out_time"));
        d.addProperty("check_out_flag", 1);
        d.addProperty("shift_total_duration", shiftSeconds(s));
        // A past or present working day that is not fully attended and has no request yet may be regularized.
        d.addProperty("allow_regularisation", !future && !beforeJoining && pending == null
                && (code.equals("A") || code.equals("MCO") || code.equals("CI") || code.isEmpty()) ? 1 : 0);
        d.addProperty("view_approval_log_flag", pending != null ? 1 : 0);
        // Overtime may be asked once for a finished day worked beyond the shift, when the employee has overtime.
        JsonObject overtime = overtimeOf(s, call, date);
        d.addProperty("allow_ot_request", overtime(s, call) != null && overtime == null && entry != null
                && !str(entry, "check_out_time").isEmpty() && extraWorked(s, entry) > 0 ? 1 : 0);
        JsonArray rows = new JsonArray();
        rows.add(row("Shift Name", str(shift, "shift_name")));
        rows.add(row("Shift Time", str(shift, "display_time")));
        rows.add(row("Check In", entry == null ? "--" : time(str(entry, "check_in_time"))));
        rows.add(row("Check Out", entry == null || str(entry, "check_out_time").isEmpty() ? "--" : time(str(entry, "check_out_time"))));
        rows.add(row("Day Status", status == null ? "" : str(status, "title")));
        if (pending != null) {
            rows.add(row("Regularization", str(pending, "check_in") + " - " + str(pending, "check_out") + " (" + str(pending, "status") + ")"));
        }
        if (overtime != null) {
            int flag = intOf(overtime, "approval_flag");
            rows.add(row(str(overtime, "ot_type").isEmpty() ? "Overtime" : str(overtime, "ot_type"), str(overtime, "ot_hours")
                    + " hrs (" + (flag == 1 ? "Approved" : flag == 2 ? "Rejected" : flag == 3 ? "Cancelled" : "Pending") + ")"));
        }
        d.add("description", rows);
        return d;
    }

    private static void typeLists(StandInServer s, StandInServer.Call call, JsonObject out) {
        JsonObject cfg = settings(s);
        out.add("attendance_type", array(cfg, "regularize_types").deepCopy());
        out.add("temporary_attendance_type", array(cfg, "regularize_types").deepCopy());
        out.add("attendance_type_listg", array(cfg, "reasons").deepCopy());
        out.add("future_attendance_type", new JsonArray());
        out.add("shift_list", new JsonArray());
        out.addProperty("multi_shift_flag", 0);
        JsonObject overtime = overtime(s, call);
        out.addProperty("overtime_flag", overtime != null ? 1 : 0);
        if (overtime != null) {
            out.add("overtime_data", overtime.deepCopy());
        }
        out.addProperty("enable_reqularise_limit", intOf(cfg, "regularize_limit") > 0 ? 1 : 0);
        out.addProperty("proceed_regularize_flag", 0);
        out.addProperty("regularize_count", intOf(cfg, "regularize_limit"));
        out.addProperty("regularize_message", "");
        out.addProperty("timesheet_flag", intOf(cfg, "timesheet_flag") == 1);
        out.addProperty("timesheet_approval_flag", intOf(cfg, "timesheet_approval_flag") == 1);
        out.addProperty("show_employee_attendance_log", 0);
        out.addProperty("show_employee_attendance_log_from", "");
        // Hours a regularized day may span from check-in to check-out.
        out.addProperty("open_shift_buffer_time", cfg.has("open_shift_buffer_hours") ? intOf(cfg, "open_shift_buffer_hours") : 16);
    }

    // ------------------------------------------------------------------ mark attendance (attendance cycles)

    private static void registerMarkAttendance(StandInServer s) {
        // The cycle asked for: current_cycle 1 is this month, 0 the month before; one entry a day.
        s.route("api/employee_attendance", call -> {
            SimpleDateFormat server = new SimpleDateFormat(DAY, Locale.ENGLISH);
            JsonArray cycles = new JsonArray();
            Calendar chosen = null;
            for (int current = 1; current >= 0; current--) {
                Calendar start = Calendar.getInstance();
                start.add(Calendar.MONTH, current - 1);
                start.set(Calendar.DAY_OF_MONTH, 1);
                Calendar end = (Calendar) start.clone();
                end.set(Calendar.DAY_OF_MONTH, start.getActualMaximum(Calendar.DAY_OF_MONTH));
                JsonObject cycle = new JsonObject();
                cycle.addProperty("current_cycle", current);
                cycle.addProperty("display_approval_cycle_flag", 0);
                cycle.addProperty("cycle_start_date", server.format(start.getTime()));
                cycle.addProperty("cycle_end_date", server.format(end.getTime()));
                cycles.add(cycle);
                if (String.valueOf(current).equals(call.get("current_cycle").isEmpty() ? "1" : call.get("current_cycle"))) {
                    chosen = start;
                }
            }
            if (chosen == null) {
                throw new StandInServer.ApiError(400, "validation", "No such attendance cycle");
            }
            JsonObject out = ok("");
            JsonArray days = new JsonArray();
            Map<String, Integer> counts = new LinkedHashMap<>();
            int last = chosen.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= last; d++, chosen.add(Calendar.DAY_OF_MONTH, 1)) {
                JsonObject detail = dayDetail(s, call, server.format(chosen.getTime()));
                String status = str(detail, "day_status");
                counts.merge(status, 1, Integer::sum);
                JsonObject day = new JsonObject();
                day.addProperty("shift_date", str(detail, "shift_date"));
                day.addProperty("active", intOf(detail, "active"));
                day.addProperty("shift_id", intOf(detail, "shift_id"));
                day.addProperty("color", str(detail, "color"));
                day.addProperty("status", status);
                day.addProperty("start_time", str(detail, "start_time"));
                day.addProperty("end_time", str(detail, "end_time"));
                day.addProperty("check_out_flag", 1);
                // A past or present day not yet attended, marked or requested may be marked.
                day.addProperty("edit_flag", intOf(detail, "allow_regularisation"));
                days.add(day);
            }
            out.add("attendance_details", days);
            out.add("cycle_details", cycles);
            JsonArray statuses = new JsonArray();
            JsonArray types = new JsonArray();
            for (JsonElement e : array(settings(s), "mark_types")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject st = new JsonObject();
                st.addProperty("id", intOf(t, "id"));
                st.addProperty("title", str(t, "name"));
                st.addProperty("value", str(t, "data_type"));
                statuses.add(st);
                types.add(t.deepCopy());
            }
            out.add("attendance_status", statuses);
            out.add("attendance_type", types);
            out.add("present_reason_list", array(settings(s), "reasons").deepCopy());
            JsonArray count = new JsonArray();
            JsonArray colours = new JsonArray();
            JsonArray column = new JsonArray();
            for (JsonElement e : array(settings(s), "day_status")) {
                JsonObject st = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("title", str(st, "title"));
                c.addProperty("count", String.valueOf(counts.getOrDefault(str(st, "title"), 0)));
                c.addProperty("color", str(st, "color"));
                count.add(c);
                JsonObject legend = new JsonObject();
                legend.addProperty("title", str(st, "title"));
                legend.addProperty("type", str(st, "code"));
                legend.addProperty("code", str(st, "color"));
                column.add(legend);
                if (column.size() == 2) {
                    colours.add(column);
                    column = new JsonArray();
                }
            }
            if (column.size() > 0) {
                colours.add(column);
            }
            out.add("attendance_count", count);
            out.add("color_types_order", colours);
            JsonObject work = array(settings(s), "work_locations").size() > 0
                    ? array(settings(s), "work_locations").get(0).getAsJsonObject() : new JsonObject();
            JsonObject manager = s.employee(str(call.user, "manager_user_id"));
            JsonObject branch = new JsonObject();
            branch.addProperty("emp_id", intOf(call.user, "emp_id"));
            branch.addProperty("user_id", userId(call));
            branch.addProperty("employee_name", str(call.user, "emp_name"));
            branch.addProperty("branch_id", intOf(work, "id"));
            branch.addProperty("branch_name", str(work, "name"));
            branch.addProperty("building_name", str(work, "name"));
            branch.addProperty("branch_street", "");
            branch.addProperty("city_name", str(work, "city_name"));
            branch.addProperty("state", "");
            branch.addProperty("country", "India");
            branch.addProperty("pincode", "");
            branch.addProperty("manager_name", manager == null ? "" : str(manager, "emp_name"));
            branch.addProperty("contact_no", str(call.user, "mobile"));
            branch.addProperty("segment_name", "");
            JsonArray branches = new JsonArray();
            branches.add(branch);
            out.add("branch_details", branches);
            out.addProperty("employee_info_name_new", "");
            out.addProperty("cycle_attendance_flag", 1);
            out.addProperty("shuffle_flag", 0);
            out.addProperty("shuffle_manager_flag", 0);
            out.addProperty("attendance_type_status", "employee");
            out.addProperty("add_shift_on_checkin_flag", 0);
            out.add("shift_list", new JsonArray());
            out.addProperty("show_employee_attendance_log", 0);
            out.addProperty("show_employee_attendance_log_from", "");
            return out;
        });
        // Marks the chosen days with the chosen type; a day already attended, marked or ahead is refused.
        s.route("api/update_the_employee_cycle_attendance", call -> {
            JsonObject type = null;
            for (JsonElement e : array(settings(s), "mark_types")) {
                if (str(e.getAsJsonObject(), "id").equals(call.get("reason_id"))) {
                    type = e.getAsJsonObject();
                }
            }
            if (type == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select the attendance type");
            }
            JsonElement sent = JsonParser.parseString(call.get("cycle_date").isEmpty() ? "[]" : call.get("cycle_date"));
            if (!sent.isJsonArray() || sent.getAsJsonArray().size() == 0) {
                throw new StandInServer.ApiError(400, "validation", "Please select dates to mark attendance");
            }
            for (JsonElement e : sent.getAsJsonArray()) {
                if (intOf(dayDetail(s, call, e.getAsString()), "allow_regularisation") != 1) {
                    throw new StandInServer.ApiError(400, "validation", "Attendance cannot be marked for " + e.getAsString());
                }
            }
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject mark = new JsonObject();
                mark.addProperty("id", s.list("attendance_marks").size() + 1);
                mark.addProperty("user_id", userId(call));
                mark.addProperty("date", e.getAsString());
                mark.addProperty("type_id", intOf(type, "id"));
                mark.addProperty("code", str(type, "code"));
                mark.addProperty("created_at", now());
                s.list("attendance_marks").add(mark);
            }
            return ok("Attendance marked as " + str(type, "name") + " for " + sent.getAsJsonArray().size() + " day(s)");
        });
    }

    // ------------------------------------------------------------------ regularize

    private static void registerRegularize(StandInServer s) {
        s.route("api/attendance_pre_check", call -> {
            String date = serverDate(call.require("from_date", "Please select a date"));
            JsonObject out = ok("");
            JsonObject entry = todays(s, call, date);
            boolean previous = entry != null;
            out.addProperty("previous_Action", previous);
            out.addProperty("block_checkin", false);
            out.addProperty("prompt_message", previous
                    ? "You have already checked in on this day. Do you want to replace it with the regularized times?" : "");
            return out;
        });
        s.route("api/attendance_regularise_limit", call -> {
            int limit = intOf(settings(s), "regularize_limit");
            String month = serverDate(call.require("attendance_date", "Please select a date")).substring(0, 7);
            int used = 0;
            for (JsonElement e : s.list("regularizations")) {
                JsonObject r = e.getAsJsonObject();
                used += str(r, "user_id").equalsIgnoreCase(userId(call)) && str(r, "attendance_date").startsWith(month) ? 1 : 0;
            }
            int left = Math.max(0, limit - used);
            JsonObject out = ok("");
            out.addProperty("regularize_count", left);
            out.addProperty("proceed_regularize_flag", 1);
            out.addProperty("regularize_message", left > 0 ? "You have " + left + " regularization(s) left this month."
                    : "You have used all " + limit + " regularizations of this month.");
            return out;
        });
        s.route("api/apply_regularization_request", call -> {
            String date = serverDate(call.require("attendance_date", "Please select a date"));
            String in = call.require("regularise_check_in_time", "Please select the check-in time");
            String reason = call.require("reson_for_regularization", "Please enter the reason");
            if (reason.length() < 3) {
                throw new StandInServer.ApiError(400, "validation", "Please enter a reason of at least 3 characters");
            }
            if (date.compareTo(today()) > 0) {
                throw new StandInServer.ApiError(400, "validation", "A future date cannot be regularized");
            }
            for (JsonElement e : s.list("regularizations")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "user_id").equalsIgnoreCase(userId(call)) && str(r, "attendance_date").equals(date)
                        && str(r, "status").equals("pending")) {
                    throw new StandInServer.ApiError(400, "duplicate", "A regularization request is already pending for this date");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", s.list("regularizations").size() + 1);
            r.addProperty("user_id", userId(call));
            r.addProperty("attendance_date", date);
            r.addProperty("check_in", time(in));
            r.addProperty("check_out", time(call.get("regularise_check_out_time")));
            r.addProperty("attendance_type_id", call.get("attendance_type_id"));
            r.addProperty("shift_id", call.get("shift_id"));
            r.addProperty("reason", reason);
            r.addProperty("status", "pending");
            r.addProperty("created_at", now());
            s.list("regularizations").add(r);
            return ok("Regularization request submitted for approval");
        });
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject todays(StandInServer s, StandInServer.Call call, String date) {
        JsonObject found = null;
        for (JsonElement e : s.list("attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equalsIgnoreCase(userId(call)) && str(a, "date").equals(date)) {
                found = a;
            }
        }
        return found;
    }

    /** The attendance fields of the dashboard's answer: the company's check-in question and the employee's overtime. */
    static void dashboardFields(StandInServer s, JsonObject user, JsonObject out) {
        if (settings(s).has("checkin_questions")) {
            out.add("checkin_questions", settings(s).get("checkin_questions").deepCopy());
        }
        JsonObject policy = overtime(s, user);
        out.addProperty("overtime_flag", policy != null ? 1 : 0);
        if (policy != null) {
            out.add("overtime_data", policy.deepCopy());
        }
    }

    /** The company's overtime policy when the caller has overtime (attendance_flags.overtime_flag), else null. */
    private static JsonObject overtime(StandInServer s, StandInServer.Call call) {
        return overtime(s, call.user);
    }

    private static JsonObject overtime(StandInServer s, JsonObject user) {
        JsonObject flags = user != null && user.has("attendance_flags")
                ? user.getAsJsonObject("attendance_flags") : new JsonObject();
        return intOf(flags, "overtime_flag") == 1 && settings(s).has("overtime") ? settings(s).getAsJsonObject("overtime") : null;
    }

    /** The caller's overtime request of the day (yyyy-MM-dd) not cancelled, or null. */
    private static JsonObject overtimeOf(StandInServer s, StandInServer.Call call, String date) {
        JsonObject found = null;
        for (JsonElement e : s.list("overtime_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(userId(call)) && str(r, "overtime_date").equals(date)
                    && intOf(r, "approval_flag") != 3) {
                found = r;
            }
        }
        return found;
    }

    /** An overtime request of the check-in's day as the app sent it, in the shape the manager's approval list reads. */
    private static JsonObject overtimeRequest(StandInServer s, StandInServer.Call call, JsonObject entry) {
        JsonObject policy = overtime(s, call);
        boolean approval = policy == null || intOf(policy, "need_approval") == 1;
        long duration = (long) number(call.get("overtime_duration")) / 1000;
        JsonObject ot = new JsonObject();
        ot.addProperty("id", s.list("overtime_requests").size() + 1);
        ot.addProperty("user_id", userId(call));
        ot.addProperty("overtime_date", str(entry, "date"));
        ot.addProperty("ot_hours", String.format(Locale.ENGLISH, "%02d:%02d", duration / 3600, duration % 3600 / 60));
        ot.addProperty("ot_type", call.get("minimum_duration_name").equals("minimum_duration") ? "Overtime" : "Comp Off");
        ot.addProperty("check_in_time", time(str(entry, "check_in_time")));
        ot.addProperty("check_out_time", time(str(entry, "check_out_time")));
        ot.addProperty("remarks", call.get("ot_remarks").trim());
        ot.addProperty("overtime_duration", call.get("overtime_duration"));
        ot.addProperty("minimum_duration_name", call.get("minimum_duration_name"));
        ot.addProperty("overtime_applicable_flag", call.get("overtime_applicable_flag"));
        ot.addProperty("ot_limit_applied_duration", call.get("ot_limit_applied_duration"));
        ot.addProperty("ot_limit_applicable_duration", call.get("ot_limit_applicable_duration"));
        ot.addProperty("approval_flag", approval ? 0 : 1);
        ot.addProperty("status", approval ? "pending" : "approved");
        ot.addProperty("rejection_remarks", "");
        ot.addProperty("approver_user_id", str(call.user, "manager_user_id"));
        ot.addProperty("created_at", now());
        return ot;
    }

    /** Seconds of the company's shift, check-in to check-out. */
    private static int shiftSeconds(StandInServer s) {
        return secondsOf(str(shift(s), "check_out_time")) - secondsOf(str(shift(s), "check_in_time"));
    }

    /** Seconds a finished check-in lasted beyond the shift (0 or less when it did not). */
    private static long extraWorked(StandInServer s, JsonObject entry) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME, Locale.ENGLISH);
            long worked = (format.parse(str(entry, "check_out_time")).getTime()
                    - format.parse(str(entry, "check_in_time")).getTime()) / 1000;
            return worked - shiftSeconds(s);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds since midnight of "HH:mm:ss" (or "HH:mm"). */
    private static int secondsOf(String time) {
        String[] parts = time.split(":");
        return parts.length < 2 ? 0 : (int) (number(parts[0]) * 3600 + number(parts[1]) * 60
                + (parts.length > 2 ? number(parts[2]) : 0));
    }

    private static JsonObject settings(StandInServer s) {
        return s.db.has("attendance_settings") ? s.db.getAsJsonObject("attendance_settings") : new JsonObject();
    }

    /** The company's shift, as the dashboard offers it. */
    private static JsonObject shift(StandInServer s) {
        JsonObject cfg = s.db.has("dashboard_settings") ? s.db.getAsJsonObject("dashboard_settings") : new JsonObject();
        return cfg.has("shift") ? cfg.getAsJsonObject("shift") : new JsonObject();
    }

    /** A shift by its id, as id, name, start_time and end_time: the default one, else an allocated or rostered one. */
    private static JsonObject shiftOf(StandInServer s, int id) {
        JsonArray shifts = array(settings(s), "auto_shifts").deepCopy();
        shifts.addAll(s.list("tl_shifts"));
        for (JsonElement e : shifts) {
            if (id != intOf(shift(s), "shift_id") && intOf(e.getAsJsonObject(), "shift_id") == id) {
                return e.getAsJsonObject();
            }
        }
        JsonObject company = new JsonObject();
        company.addProperty("shift_id", intOf(shift(s), "shift_id"));
        company.addProperty("shift_name", str(shift(s), "shift_name"));
        company.addProperty("start_time", str(shift(s), "check_in_time"));
        company.addProperty("end_time", str(shift(s), "check_out_time"));
        return company;
    }

    /** The shift allocated on a day (yyyy-MM-dd): the company's auto shift that runs on its weekday, else the default. */
    private static JsonObject allocatedShift(StandInServer s, String date) {
        int weekday = java.time.LocalDate.parse(date).getDayOfWeek().getValue();
        for (JsonElement e : array(settings(s), "auto_shifts")) {
            for (JsonElement w : array(e.getAsJsonObject(), "weekdays")) {
                if (w.getAsInt() == weekday) {
                    return e.getAsJsonObject();
                }
            }
        }
        return shiftOf(s, intOf(shift(s), "shift_id"));
    }

    private static String joinDate(StandInServer s, StandInServer.Call call) {
        JsonObject joins = settings(s).has("join_dates") ? settings(s).getAsJsonObject("join_dates") : new JsonObject();
        return joins.has(userId(call)) ? joins.get(userId(call)).getAsString() : "01-01-2020";
    }

    private static JsonObject row(String title, String value) {
        JsonObject r = new JsonObject();
        r.addProperty("title", title);
        r.addProperty("value", value);
        return r;
    }

    private static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("message", message);
        return out;
    }

    private static String userId(StandInServer.Call call) {
        return call.user == null ? "" : str(call.user, "user_id");
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull()
                ? (o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString()) : "";
    }

    private static int intOf(JsonObject o, String key) {
        return (int) number(str(o, key));
    }

    private static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String today() {
        return new SimpleDateFormat(DAY, Locale.ENGLISH).format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat(TIME, Locale.ENGLISH).format(new Date());
    }

    /** "HH:mm:ss" of a "yyyy-MM-dd HH:mm:ss" time (or of "HH:mm"/"HH:mm:ss" as sent). */
    private static String time(String value) {
        String t = value.contains(" ") ? value.substring(value.lastIndexOf(' ') + 1) : value;
        return t.length() == 5 ? t + ":00" : t;
    }

    /** A date the app sent as dd-MM-yyyy or yyyy-MM-dd, as yyyy-MM-dd. */
    private static String serverDate(String value) {
        String v = value.trim();
        if (v.length() >= 10 && v.charAt(2) == '-') {
            return v.substring(6, 10) + "-" + v.substring(3, 5) + "-" + v.substring(0, 2);
        }
        return v.length() >= 10 ? v.substring(0, 10) : v;
    }

    private static boolean isSunday(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(DAY, Locale.ENGLISH).parse(date));
            return c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
