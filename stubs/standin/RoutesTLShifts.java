/*
 * The stand-in server's routes for the team leader's shift roster, team notifications and session screens (see
 * StandInServer): the week of shifts with their staffing, a shift's detail with the employees assigned, sending a
 * push notification to chosen team members and reading one.
 * Data: seed keys tl_shift_outlets, tl_shift_roles, tl_shifts (per outlet: times and the staff required),
 * tl_shift_assignments (an employee's weekly shift: ISO weekdays 1 Mon .. 7 Sun), tl_shift_unavailability (an
 * employee unavailable on a date), tl_sent_notifications (what the team leader sent; each recipient also gets it in
 * notifications, as a push of type mobile_notification with its push_id), ds_steps (the steps the digital supervisor's
 * step counter reported: one entry per employee and task date, the latest count), tl_sessions (the day's attendance
 * sessions) and tl_session_marks (an employee's check-in to a session on a date). The team statistics rate each
 * member's steps of a day against ds_settings.min_number_of_steps (ds_statuses: achieved, in progress, not started).
 * A shift's day can be changed by the team leader: tl_shift_removals (off the shift that day), tl_shift_changes
 * (moved onto a shift that day), tl_shift_requirements (the staff needed that day per designation); unavailability
 * requests are decided (approval_flag 1/2). The notification filter's states and cities: tl_geo_states,
 * tl_geo_cities, tl_member_cities; its geo structure: tl_geo_levels, tl_geo_nodes, tl_member_geo (a member's node).
 * Staff of other outlets who may be lent to a shift for a day: tl_shift_outlet_staff. An employee's own request to be
 * off a shift (My shift) is a tl_shift_unavailability entry. Digital supervisor tasks: ds_workflows (the company's
 * daily captcha checks), made into ds_tasks per employee and day when first listed.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.RoutesMyTab.nextId;
import static standin.RoutesMyTab.num;
import static standin.RoutesMyTab.ok;
import static standin.RoutesMyTab.parseInt;
import static standin.RoutesMyTab.str;
import static standin.RoutesMyTab.userId;

final class RoutesTLShifts {
    private RoutesTLShifts() {
    }

    static void register(StandInServer s) {
        registerRoster(s);
        registerShiftDetail(s);
        registerEditAssigned(s);
        registerRequirement(s);
        registerEmployeeShiftDetail(s);
        registerMyShift(s);
        registerNotifications(s);
        registerDigitalSupervisor(s);
        registerSessions(s);
    }

    // ------------------------------------------------------------------ session attendance

    private static void registerSessions(StandInServer s) {
        s.route("api/session_wise_dashboard", call -> {
            String date = day(call.require("date", "Please select the date"));
            List<JsonObject> rows = RoutesTLTeams.search(RoutesTLTeams.team(s, call), call.get("search"));
            JsonArray list = new JsonArray();
            for (JsonObject member : RoutesTLTeams.page(rows, call.get("page"), call.get("limit"))) {
                JsonArray sessions = new JsonArray();
                for (JsonElement e : s.list("tl_sessions")) {
                    JsonObject session = new JsonObject();
                    session.addProperty("name", str(e.getAsJsonObject(), "name"));
                    session.addProperty("status", mark(s, member, date, e.getAsJsonObject()) == null ? 0 : 1);
                    sessions.add(session);
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", str(member, "emp_id"));
                row.addProperty("user_id", str(member, "user_id"));
                row.addProperty("employee_name", str(member, "emp_name"));
                row.addProperty("profile_picture", str(member, "profile_picture"));
                row.add("session", sessions);
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("response", list);
            return out;
        });
        s.route("api/view_session_attendance", call -> {
            JsonObject member = RoutesTLTeams.member(s, call, call.require("emp_id", "No employee chosen"));
            String date = day(call.require("date", "Please select the date"));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("tl_sessions")) {
                JsonObject session = e.getAsJsonObject();
                JsonObject mark = mark(s, member, date, session);
                JsonObject row = new JsonObject();
                row.addProperty("name", str(session, "name"));
                row.addProperty("start_time", str(session, "start_time"));
                row.addProperty("end_time", str(session, "end_time"));
                row.addProperty("status", mark == null ? "0" : "1");
                row.addProperty("check_in_time", mark == null ? "" : str(mark, "check_in_time"));
                list.add(row);
            }
            JsonObject out = ok("");
            out.addProperty("date", LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
            out.add("session_list", list);
            return out;
        });
    }

    /** A date the app sent as dd-MM-yyyy (or yyyy-MM-dd), as yyyy-MM-dd. */
    private static String day(String value) {
        return value.matches("\\d{2}-\\d{2}-\\d{4}")
                ? LocalDate.parse(value, DateTimeFormatter.ofPattern("dd-MM-yyyy")).toString() : LocalDate.parse(value).toString();
    }

    private static JsonObject mark(StandInServer s, JsonObject member, String date, JsonObject session) {
        for (JsonElement e : s.list("tl_session_marks")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "user_id").equalsIgnoreCase(str(member, "user_id")) && str(m, "date").equals(date)
                    && num(m, "session_id") == num(session, "id")) {
                return m;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ digital supervisor

    /**
     * The employee's digital supervisor tasks of a day: made from the company's workflow (ds_workflows: the captcha
     * checks of the day, each open until its expiry time) the first time that day is asked for, then kept in ds_tasks.
     */
    private static List<JsonObject> dayTasks(StandInServer s, JsonObject employee, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("ds_tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (str(task, "user_id").equalsIgnoreCase(str(employee, "user_id")) && str(task, "task_date").equals(date)) {
                out.add(task);
            }
        }
        if (!out.isEmpty() || LocalDate.parse(date).isAfter(LocalDate.now())) {
            return out;
        }
        for (JsonElement w : s.list("ds_workflows")) {
            JsonObject workflow = w.getAsJsonObject();
            if (num(workflow, "customer_id") != num(employee, "customer_id")) {
                continue;
            }
            for (JsonElement c : workflow.getAsJsonArray("checks")) {
                JsonObject check = c.getAsJsonObject();
                JsonObject task = new JsonObject();
                task.addProperty("id", nextId(s.list("ds_tasks")));
                task.addProperty("user_id", str(employee, "user_id"));
                task.addProperty("workflow_id", num(workflow, "workflow_id"));
                task.addProperty("task_date", date);
                task.addProperty("task_name", str(check, "task_name"));
                task.addProperty("activity_time", str(check, "activity_time"));
                task.addProperty("expire_time", str(check, "expire_time"));
                task.addProperty("answer_value", str(check, "captcha"));
                task.addProperty("status_flag", 0);
                task.addProperty("completed_date_time", "");
                task.addProperty("submitted_value", "");
                s.list("ds_tasks").add(task);
                out.add(task);
            }
        }
        return out;
    }

    /** 0 open, 1 completed, 2 expired (not done before its expiry). */
    private static int taskStatus(JsonObject task) {
        if (num(task, "status_flag") == 1) {
            return 1;
        }
        String expiry = str(task, "task_date") + " " + str(task, "expire_time");
        return expiry.compareTo(RoutesMyTab.STAMP.format(new java.util.Date())) < 0 ? 2 : 0;
    }

    /**
     * The dashboard's digital supervisor card of an employee who works under it (employees[].digital_supervisor_flag):
     * today's alertness score from the checks done, and the step target the step counter runs to (ds_settings, with
     * the steps kept today).
     */
    static JsonObject dashboardItem(StandInServer s, JsonObject employee) {
        String date = LocalDate.now().toString();
        List<JsonObject> tasks = dayTasks(s, employee, date);
        JsonObject workflow = new JsonObject();
        for (JsonElement w : s.list("ds_workflows")) {
            if (num(w.getAsJsonObject(), "customer_id") == num(employee, "customer_id")) {
                workflow = w.getAsJsonObject();
            }
        }
        int done = 0;
        for (JsonObject task : tasks) {
            done += taskStatus(task) == 1 ? 1 : 0;
        }
        int steps = 0;
        for (JsonElement e : s.list("ds_steps")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "user_id").equalsIgnoreCase(str(employee, "user_id")) && str(d, "task_date").equals(date)) {
                steps = num(d, "steps");
            }
        }
        JsonObject settings = s.db.getAsJsonObject("ds_settings");
        int percentage = tasks.isEmpty() ? 0 : done * 100 / tasks.size();
        JsonObject item = new JsonObject();
        item.addProperty("type", "digital_supervisor");
        item.addProperty("title", "Alertness Score");
        item.addProperty("workflow_id", num(workflow, "workflow_id"));
        item.addProperty("alertness_percentage", percentage);
        item.addProperty("alertness_text", done + " of " + tasks.size() + " checks done");
        item.addProperty("alertness_color", percentage >= 50 ? "2E7D32" : "C62828");
        item.addProperty("is_calculate_step_flag", num(settings, "is_calculate_step_flag"));
        item.addProperty("min_number_of_steps", num(settings, "min_number_of_steps"));
        item.addProperty("steps", steps);
        item.addProperty("captcha_min_answer_percentage", str(workflow, "captcha_min_answer_percentage"));
        item.addProperty("captcha_answer_check_level", str(workflow, "captcha_answer_check_level"));
        return item;
    }

    private static void registerDigitalSupervisor(StandInServer s) {
        s.route("api/v1/getTaskList", call -> {
            String date = call.require("task_date", "Please select the date");
            List<JsonObject> tasks = dayTasks(s, call.user, date);
            JsonObject workflow = new JsonObject();
            for (JsonElement w : s.list("ds_workflows")) {
                if (num(w.getAsJsonObject(), "customer_id") == num(call.user, "customer_id")) {
                    workflow = w.getAsJsonObject();
                }
            }
            int done = 0;
            JsonArray data = new JsonArray();
            for (JsonObject task : tasks) {
                int status = taskStatus(task);
                done += status == 1 ? 1 : 0;
                JsonObject flow = new JsonObject();
                flow.addProperty("id", num(task, "workflow_id"));
                flow.addProperty("workflow_name", str(task, "task_name"));
                JsonObject answer = new JsonObject();
                answer.addProperty("id", num(task, "id"));
                answer.addProperty("workflow_process_id", num(task, "id"));
                answer.addProperty("question_id", 1);
                answer.addProperty("type", "text");
                answer.addProperty("question_type", "Captcha");
                answer.addProperty("answer_value", str(task, "answer_value"));
                answer.addProperty("submitted_value", str(task, "submitted_value"));
                answer.addProperty("submit_flag", status == 1 ? 1 : 0);
                JsonArray responses = new JsonArray();
                responses.add(answer);
                JsonObject d = new JsonObject();
                d.addProperty("id", num(task, "id"));
                d.addProperty("workflow_id", num(task, "workflow_id"));
                d.addProperty("employee_id", parseInt(str(call.user, "emp_id"), 0));
                d.addProperty("activity_date_time", date + " " + str(task, "activity_time"));
                d.addProperty("status_flag", status);
                d.addProperty("expire_date_time_with_timezone", date + " " + str(task, "expire_time"));
                d.addProperty("completed_date_time_with_timezone", str(task, "completed_date_time"));
                d.addProperty("task_status", status == 1 ? "Completed" : status == 2 ? "Expired" : "Pending");
                d.addProperty("time_ago_text", "");
                d.addProperty("task_name", str(task, "task_name"));
                d.add("workflow", flow);
                d.add("responses", responses);
                data.add(d);
            }
            JsonObject score = new JsonObject();
            int percentage = tasks.isEmpty() ? 0 : done * 100 / tasks.size();
            score.addProperty("type", "alertness");
            score.addProperty("title", "Alertness Score");
            score.addProperty("workflow_name", str(workflow, "workflow_name"));
            score.addProperty("workflow_id", num(workflow, "workflow_id"));
            score.addProperty("alertness_percentage", percentage);
            score.addProperty("alertness_text", done + " of " + tasks.size() + " checks done");
            score.addProperty("alertness_color", percentage >= 50 ? "2E7D32" : "C62828");
            score.addProperty("is_calculate_step_flag", 0);
            score.addProperty("min_number_of_steps", 0);
            score.addProperty("steps", 0);
            score.addProperty("captcha_min_answer_percentage", str(workflow, "captcha_min_answer_percentage"));
            score.addProperty("captcha_answer_check_level", str(workflow, "captcha_answer_check_level"));
            JsonObject taskList = new JsonObject();
            taskList.addProperty("current_page", 1);
            taskList.add("data", data);
            taskList.addProperty("total", tasks.size());
            JsonObject out = ok("");
            out.add("alertnessScore", score);
            out.add("taskList", taskList);
            return out;
        });
        s.route("api/v1/storeTaskResponse", call -> {
            String id = call.require("task_id", "No task chosen");
            JsonObject task = null;
            for (JsonElement e : s.list("ds_tasks")) {
                if (str(e.getAsJsonObject(), "id").equals(id) && str(e.getAsJsonObject(), "user_id").equalsIgnoreCase(userId(call))) {
                    task = e.getAsJsonObject();
                }
            }
            if (task == null) {
                throw new StandInServer.ApiError(400, "not_found", "This task is not yours");
            }
            int status = taskStatus(task);
            if (status != 0) {
                throw new StandInServer.ApiError(400, "validation", status == 1 ? "This task is already completed" : "This task has expired");
            }
            JsonArray answers = call.input.has("responses") && call.input.get("responses").isJsonArray()
                    ? call.input.getAsJsonArray("responses") : new JsonArray();
            String typed = answers.isEmpty() ? "" : str(answers.get(0).getAsJsonObject(), "submitted_value").trim();
            if (typed.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please enter the answer");
            }
            task.addProperty("submitted_value", typed);
            task.addProperty("matched", typed.equalsIgnoreCase(str(task, "answer_value")) ? 1 : 0);
            task.addProperty("status_flag", 1);
            task.addProperty("completed_date_time", RoutesMyTab.STAMP.format(new java.util.Date()));
            return ok(str(task, "task_name") + " completed");
        });
        s.route("api/v1/storeAlertnessSteps", call -> {
            String date = call.require("task_date", "The task date is missing");
            int steps = parseInt(call.require("steps", "The steps are missing"), -1);
            if (steps < 0) {
                throw new StandInServer.ApiError(400, "validation", "The steps are not valid");
            }
            JsonObject entry = null;
            for (JsonElement e : s.list("ds_steps")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "user_id").equalsIgnoreCase(userId(call)) && str(d, "task_date").equals(date)) {
                    entry = d;
                }
            }
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("user_id", userId(call));
                entry.addProperty("task_date", date);
                s.list("ds_steps").add(entry);
            }
            entry.addProperty("steps", Math.max(steps, num(entry, "steps")));
            return ok("Steps saved");
        });
        s.route("api/v1/getTeamData", call -> {
            String date = call.require("task_date", "Please select the date");
            int target = Math.max(1, num(s.db.getAsJsonObject("ds_settings"), "min_number_of_steps"));
            int listKey = parseInt(call.get("list_key"), 0);
            List<JsonObject> team = RoutesTLTeams.search(RoutesTLTeams.team(s, call), call.get("search"));
            int[] counts = new int[4];
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : team) {
                int steps = 0;
                for (JsonElement e : s.list("ds_steps")) {
                    JsonObject d = e.getAsJsonObject();
                    if (str(d, "user_id").equalsIgnoreCase(str(member, "user_id")) && str(d, "task_date").equals(date)) {
                        steps = num(d, "steps");
                    }
                }
                int key = steps >= target ? 1 : steps > 0 ? 2 : 3;
                counts[key]++;
                if (listKey == 0 || listKey == key) {
                    JsonObject status = s.list("ds_statuses").get(key - 1).getAsJsonObject();
                    JsonObject row = RoutesTLTeams.teamRow(s, member);
                    row.addProperty("alertness_status", str(status, "title"));
                    row.addProperty("alertness_color", str(status, "color"));
                    row.addProperty("weightage", Math.min(100, steps * 100 / target));
                    rows.add(row);
                }
            }
            JsonArray values = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("title", "Team");
            all.addProperty("count", String.valueOf(team.size()));
            all.addProperty("list_key", 0);
            values.add(all);
            for (JsonElement e : s.list("ds_statuses")) {
                JsonObject v = e.getAsJsonObject().deepCopy();
                v.addProperty("count", String.valueOf(counts[num(v, "list_key")]));
                values.add(v);
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : RoutesTLTeams.page(rows, call.get("page"), call.get("limit"))) {
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("team_list", list);
            out.add("values", values);
            out.addProperty("total", rows.size());
            return out;
        });
    }

    // ------------------------------------------------------------------ shift roster

    private static void registerRoster(StandInServer s) {
        s.route("api/shift_requirement_week", call -> {
            LocalDate date = call.get("date").isEmpty() ? LocalDate.now() : LocalDate.parse(call.get("date"));
            // previous/next step a day outside the week shown, so the week before or after is answered
            if (call.get("click_type").equals("previous")) {
                date = date.minusDays(1);
            } else if (call.get("click_type").equals("next")) {
                date = date.plusDays(1);
            }
            LocalDate monday = date.with(DayOfWeek.MONDAY);
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusDays(i);
                boolean short_ = false;
                for (JsonObject shift : shifts(s, call.get("outlet_id"))) {
                    short_ |= assigned(s, shift, day).size() < required(s, shift, day);
                }
                JsonObject d = new JsonObject();
                d.addProperty("date", day.toString());
                d.addProperty("is_selected", day.equals(date) ? 1 : 0);
                d.addProperty("shift_discrepancy", short_ ? 1 : 0);
                week.add(d);
            }
            List<JsonObject> shifts = shifts(s, call.get("outlet_id"));
            JsonArray list = new JsonArray();
            for (JsonObject shift : RoutesTLTeams.page(shifts, call.get("page"), call.get("limit"))) {
                JsonObject row = new JsonObject();
                row.addProperty("branch_id", num(shift, "branch_id"));
                row.addProperty("shift_id", num(shift, "shift_id"));
                row.addProperty("branch_name", str(outlet(s, num(shift, "branch_id")), "name"));
                row.addProperty("shift_name", str(shift, "shift_name"));
                row.addProperty("start_time", str(shift, "start_time"));
                row.addProperty("end_time", str(shift, "end_time"));
                row.addProperty("available_alert", unavailable(s, shift, date).size());
                int staffed = assigned(s, shift, date).size();
                row.addProperty("button_type", staffed + "/" + required(s, shift, date) + " Assigned");
                row.addProperty("requirement_update", 1);
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("week_list", week);
            out.add("outlet_list", s.list("tl_shift_outlets").deepCopy());
            out.add("designation_list", s.list("tl_shift_roles").deepCopy());
            out.add("shift_list", list);
            out.addProperty("shift_count", shifts.size());
            return out;
        });
        s.route("api/edit_shift_requirement_list", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            List<JsonObject> staff = assigned(s, shift, date);
            JsonArray details = new JsonArray();
            details.add(detail("Shift", str(shift, "shift_name") + " " + str(shift, "start_time").substring(0, 5) + " - "
                    + str(shift, "end_time").substring(0, 5)));
            details.add(detail("Required", String.valueOf(required(s, shift, date))));
            details.add(detail("Assigned", String.valueOf(staff.size())));
            JsonArray employees = new JsonArray();
            for (JsonObject member : RoutesTLTeams.page(staff, call.get("page"), call.get("limit"))) {
                JsonObject e = new JsonObject();
                e.addProperty("id", parseInt(str(member, "emp_id"), 0));
                e.addProperty("first_name", str(member, "emp_name"));
                e.addProperty("last_name", "");
                e.addProperty("emp_id", str(member, "emp_id"));
                e.addProperty("branch_name", str(outlet(s, num(shift, "branch_id")), "name"));
                e.addProperty("role_name", str(member, "designation"));
                e.addProperty("profile_picture", "");
                e.addProperty("contact_no", str(member, "mobile"));
                String status = date.equals(LocalDate.now()) ? RoutesTLTeams.todayStatus(s, member) : "";
                e.addProperty("attendance_type", status);
                e.addProperty("attendance_label", status.equals("P") ? "Present" : "");
                e.addProperty("color_code", status.equals("P") ? "2E7D32" : "");
                String in = date.equals(LocalDate.now()) ? checkInTime(s, member) : "";
                e.addProperty("check_in_time", in);
                e.addProperty("check_out_time", "");
                // today's shift only, while the employee has no attendance yet
                e.addProperty("mark_attendance_flag", date.equals(LocalDate.now()) && status.isEmpty() ? 1 : 0);
                e.addProperty("move_employee_flag", 0);
                e.addProperty("remove_employee_from_shift_flag", 1);
                e.addProperty("holiday_text", "");
                e.addProperty("overtime_text", "");
                e.addProperty("employee_type", RoutesTLTeams.team(s, call).contains(member) ? "permanent" : "temporary");
                employees.add(e);
            }
            JsonObject unavailable = new JsonObject();
            int away = unavailable(s, shift, date).size();
            unavailable.addProperty("title", away > 0 ? "Unavailable Requests" : "");
            unavailable.addProperty("value", away);
            unavailable.addProperty("color", "C62828");
            JsonObject out = ok("");
            out.add("shift_details", details);
            out.add("employees_list", employees);
            out.addProperty("employees_count", staff.size());
            out.add("unavailable_requests", unavailable);
            out.add("designation_list", s.list("tl_shift_roles").deepCopy());
            out.add("status_list", new JsonArray());
            return out;
        });
    }

    /** Today's check-in time (HH:mm:ss) of the employee's attendance, or "". */
    private static String checkInTime(StandInServer s, JsonObject member) {
        for (JsonElement e : s.list("tl_attendance")) {
            JsonObject a = e.getAsJsonObject();
            String in = str(a, "check_in_time");
            if (str(a, "user_id").equalsIgnoreCase(str(member, "user_id")) && str(a, "date").equals(LocalDate.now().toString())
                    && in.length() >= 8) {
                return in.substring(in.length() - 8);
            }
        }
        return "";
    }

    /** The shift detail's sub-screens: unavailability requests to decide, taking an employee off the day's shift. */
    private static void registerShiftDetail(StandInServer s) {
        s.route("api/employee_unavailability_list", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            String date = call.require("date", "No date chosen");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("tl_shift_unavailability")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject employee = s.employee(str(u, "user_id"));
                if (str(u, "date").equals(date) && num(u, "shift_id") == num(shift, "shift_id") && num(u, "approval_flag") == 0
                        && employee != null && str(employee, "manager_user_id").equalsIgnoreCase(userId(call))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("unavailability_id", num(u, "id"));
                    row.addProperty("user_id", str(employee, "user_id"));
                    row.addProperty("emp_id", str(employee, "emp_id"));
                    row.addProperty("first_name", str(employee, "emp_name"));
                    row.addProperty("last_name", "");
                    row.addProperty("profile_picture", "");
                    row.addProperty("role_name", str(employee, "designation"));
                    row.addProperty("contact_no", str(employee, "mobile"));
                    row.addProperty("branch_name", str(outlet(s, num(shift, "branch_id")), "name"));
                    row.addProperty("shift_id", num(shift, "shift_id"));
                    rows.add(row);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : RoutesTLTeams.page(rows, call.get("page"), call.get("limit"))) {
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("employee_shift_unavailability_approval_pending_list", list);
            out.addProperty("total", rows.size());
            return out;
        });
        // 1 approves (the employee is off the shift that day), 2 rejects (the employee works it).
        s.route("api/employee_unavailability_approval", call -> {
            String id = call.require("unavailability_id", "No request chosen");
            int decision = parseInt(call.get("is_approve"), 0);
            if (decision != 1 && decision != 2) {
                throw new StandInServer.ApiError(400, "validation", "Please approve or reject the request");
            }
            for (JsonElement e : s.list("tl_shift_unavailability")) {
                JsonObject u = e.getAsJsonObject();
                JsonObject employee = s.employee(str(u, "user_id"));
                if (str(u, "id").equals(id) && employee != null && str(employee, "manager_user_id").equalsIgnoreCase(userId(call))) {
                    if (num(u, "approval_flag") != 0) {
                        throw new StandInServer.ApiError(400, "validation", "This request is already decided");
                    }
                    u.addProperty("approval_flag", decision);
                    u.addProperty("approver_user_id", userId(call));
                    return ok("Unavailability of " + str(employee, "emp_name") + (decision == 1 ? " approved" : " rejected"));
                }
            }
            throw new StandInServer.ApiError(400, "not_found", "This request is no longer available");
        });
        // The team leader marks a present for an employee on today's shift (tl_attendance, as the employee's own check-in).
        s.route("api/shift_req_onbehalf_attendance", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            if (!date.equals(LocalDate.now())) {
                throw new StandInServer.ApiError(400, "validation", "Attendance can be marked for today's shift only");
            }
            JsonObject member = teamOrOutletStaff(s, call, call.require("employee_id", "No employee chosen"));
            if (!assigned(s, shift, date).contains(member)) {
                throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " is not on this shift");
            }
            if (!RoutesTLTeams.todayStatus(s, member).isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Attendance of " + str(member, "emp_name") + " is already marked for " + date);
            }
            JsonObject a = new JsonObject();
            a.addProperty("user_id", str(member, "user_id"));
            a.addProperty("date", date.toString());
            a.addProperty("attendance_type", "P");
            a.addProperty("check_in_time", RoutesMyTab.STAMP.format(new java.util.Date()));
            a.addProperty("shift_id", num(shift, "shift_id"));
            a.addProperty("marked_by", userId(call));
            s.list("tl_attendance").add(a);
            return ok("Attendance of " + str(member, "emp_name") + " marked for the " + str(shift, "shift_name") + " shift");
        });
        s.route("api/remove_employee_from_shift", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            if (date.isBefore(LocalDate.now())) {
                throw new StandInServer.ApiError(400, "validation", "A past shift cannot be changed");
            }
            JsonObject member = teamOrOutletStaff(s, call, call.require("employee_id", "No employee chosen"));
            if (!assigned(s, shift, date).contains(member)) {
                throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " is not on this shift");
            }
            JsonObject change = dayChange(s, str(member, "user_id"), date);
            if (change != null && num(change, "shift_id") == num(shift, "shift_id")) {
                // moved onto the shift for the day only: the move is undone
                s.list("tl_shift_changes").remove(change);
                return ok(str(member, "emp_name") + " removed from the " + str(shift, "shift_name") + " shift");
            }
            JsonObject removal = new JsonObject();
            removal.addProperty("user_id", str(member, "user_id"));
            removal.addProperty("shift_id", num(shift, "shift_id"));
            removal.addProperty("date", date.toString());
            removal.addProperty("removed_by", userId(call));
            s.list("tl_shift_removals").add(removal);
            return ok(str(member, "emp_name") + " removed from the " + str(shift, "shift_name") + " shift");
        });
    }

    /** Edit assigned employees: the team at the shift's outlet with what each works that day, and moving one onto the shift. */
    private static void registerEditAssigned(StandInServer s) {
        s.route("api/employee_list_of_primary_outlet", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : RoutesTLTeams.search(RoutesTLTeams.team(s, call), call.get("search"))) {
                JsonObject on = shiftOn(s, member, date);
                JsonObject row = new JsonObject();
                row.addProperty("id", parseInt(str(member, "emp_id"), 0));
                row.addProperty("user_id", str(member, "user_id"));
                row.addProperty("emp_id", str(member, "emp_id"));
                row.addProperty("first_name", str(member, "emp_name"));
                row.addProperty("last_name", "");
                row.addProperty("profile_picture", "");
                row.addProperty("role_name", str(member, "designation"));
                row.addProperty("contact_no", str(member, "mobile"));
                row.addProperty("branch_name", str(outlet(s, on == null ? num(shift, "branch_id") : num(on, "branch_id")), "name"));
                row.addProperty("branch_id", on == null ? num(shift, "branch_id") : num(on, "branch_id"));
                row.addProperty("shift_id", on == null ? 0 : num(on, "shift_id"));
                row.addProperty("shift_name", on == null ? "Off" : str(on, "shift_name"));
                row.addProperty("start_time", on == null ? "" : str(on, "start_time"));
                row.addProperty("end_time", on == null ? "" : str(on, "end_time"));
                row.addProperty("add_flag", on != null && num(on, "shift_id") == num(shift, "shift_id") ? 0 : 1);
                row.addProperty("status", "");
                rows.add(row);
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : RoutesTLTeams.page(rows, call.get("page"), call.get("limit"))) {
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("employee_list", list);
            out.addProperty("total", rows.size());
            out.addProperty("alert_text", "The employee will be moved from the current shift to " + str(shift, "shift_name") + " for the day");
            out.addProperty("holiday_alert", "");
            out.addProperty("overtime_alert", "");
            out.addProperty("remove_alert", "The employee will be removed from " + str(shift, "shift_name") + " for the day");
            out.addProperty("cancel_alert", "");
            out.add("designation_list", s.list("tl_shift_roles").deepCopy());
            return out;
        });
        // Staff of the company's other outlets (tl_shift_outlet_staff: their outlet), to cover the shift for a day.
        s.route("api/employee_list_of_secondary_outlet", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("tl_shift_outlet_staff")) {
                JsonObject staff = e.getAsJsonObject();
                JsonObject member = s.employee(str(staff, "user_id"));
                if (member == null || num(member, "customer_id") != num(call.user, "customer_id")
                        || num(staff, "branch_id") == num(shift, "branch_id")
                        || RoutesTLTeams.search(List.of(member), call.get("search")).isEmpty()) {
                    continue;
                }
                JsonObject on = shiftOn(s, member, date);
                boolean here = on != null && num(on, "shift_id") == num(shift, "shift_id");
                JsonObject row = new JsonObject();
                row.addProperty("id", parseInt(str(member, "emp_id"), 0));
                row.addProperty("user_id", str(member, "user_id"));
                row.addProperty("emp_id", str(member, "emp_id"));
                row.addProperty("first_name", str(member, "emp_name"));
                row.addProperty("last_name", "");
                row.addProperty("profile_picture", "");
                row.addProperty("role_name", str(member, "designation"));
                row.addProperty("contact_no", str(member, "mobile"));
                row.addProperty("branch_name", str(outlet(s, num(staff, "branch_id")), "name"));
                row.addProperty("branch_id", num(staff, "branch_id"));
                row.addProperty("shift_id", on == null ? 0 : num(on, "shift_id"));
                row.addProperty("shift_name", on == null ? "Off" : str(on, "shift_name"));
                row.addProperty("start_time", on == null ? "" : str(on, "start_time"));
                row.addProperty("end_time", on == null ? "" : str(on, "end_time"));
                // 4: already lent to this shift for the day, the assignment can be cancelled
                row.addProperty("add_flag", here ? 4 : 1);
                row.addProperty("status", "");
                rows.add(row);
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : RoutesTLTeams.page(rows, call.get("page"), call.get("limit"))) {
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("employee_list", list);
            out.addProperty("total", rows.size());
            out.addProperty("alert_text", "The employee will work the " + str(shift, "shift_name") + " shift here for the day");
            out.addProperty("holiday_alert", "");
            out.addProperty("overtime_alert", "");
            out.addProperty("remove_alert", "");
            out.addProperty("cancel_alert", "The employee's assignment to " + str(shift, "shift_name") + " for the day will be cancelled");
            out.add("designation_list", s.list("tl_shift_roles").deepCopy());
            return out;
        });
        s.route("api/cancel_shift_assignment", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            if (date.isBefore(LocalDate.now())) {
                throw new StandInServer.ApiError(400, "validation", "A past shift cannot be changed");
            }
            JsonObject member = teamOrOutletStaff(s, call, call.require("employee_id", "No employee chosen"));
            JsonObject change = dayChange(s, str(member, "user_id"), date);
            if (change == null || num(change, "shift_id") != num(shift, "shift_id")) {
                throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " is not assigned to this shift for the day");
            }
            s.list("tl_shift_changes").remove(change);
            return ok("Assignment of " + str(member, "emp_name") + " to the " + str(shift, "shift_name") + " shift cancelled");
        });
        s.route("api/change_shift_for_employee", call -> {
            JsonObject shift = shift(s, call.require("new_shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            if (date.isBefore(LocalDate.now())) {
                throw new StandInServer.ApiError(400, "validation", "A past shift cannot be changed");
            }
            JsonObject member = teamOrOutletStaff(s, call, call.require("employee_id", "No employee chosen"));
            boolean role = false;
            for (JsonElement r : s.list("tl_shift_roles")) {
                role |= str(r.getAsJsonObject(), "id").equals(call.get("role_id"));
            }
            if (!role) {
                throw new StandInServer.ApiError(400, "validation", "Please select the designation");
            }
            if (assigned(s, shift, date).contains(member)) {
                throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " is already on this shift");
            }
            JsonObject change = new JsonObject();
            change.addProperty("user_id", str(member, "user_id"));
            change.addProperty("shift_id", num(shift, "shift_id"));
            change.addProperty("date", date.toString());
            change.addProperty("role_id", parseInt(call.get("role_id"), 0));
            change.addProperty("changed_by", userId(call));
            s.list("tl_shift_changes").add(change);
            return ok(str(member, "emp_name") + " assigned to the " + str(shift, "shift_name") + " shift");
        });
    }

    /** A member of the team leader's team, or of another outlet's staff (tl_shift_outlet_staff) of the company. */
    private static JsonObject teamOrOutletStaff(StandInServer s, StandInServer.Call call, String id) {
        for (JsonElement e : s.list("tl_shift_outlet_staff")) {
            JsonObject member = s.employee(str(e.getAsJsonObject(), "user_id"));
            if (member != null && num(member, "customer_id") == num(call.user, "customer_id")
                    && (str(member, "emp_id").equals(id) || str(member, "user_id").equalsIgnoreCase(id))) {
                return member;
            }
        }
        return RoutesTLTeams.member(s, call, id);
    }

    /** The staff a shift needs on a day per designation: the team leader's change for that day, else the shift's own. */
    private static JsonArray requirement(StandInServer s, JsonObject shift, LocalDate day) {
        JsonArray roles = null;
        for (JsonElement e : s.list("tl_shift_requirements")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "shift_id") == num(shift, "shift_id") && str(r, "date").equals(day.toString())) {
                roles = r.getAsJsonArray("roles");
            }
        }
        if (roles == null) {
            roles = new JsonArray();
            JsonObject role = new JsonObject();
            role.addProperty("role_id", num(s.list("tl_shift_roles").get(0).getAsJsonObject(), "id"));
            role.addProperty("employee_count", num(shift, "required"));
            roles.add(role);
        }
        return roles;
    }

    private static int required(StandInServer s, JsonObject shift, LocalDate day) {
        int total = 0;
        for (JsonElement r : requirement(s, shift, day)) {
            total += num(r.getAsJsonObject(), "employee_count");
        }
        return total;
    }

    private static String roleName(StandInServer s, int id) {
        for (JsonElement r : s.list("tl_shift_roles")) {
            if (num(r.getAsJsonObject(), "id") == id) {
                return str(r.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The shift's staff requirement of a day, per designation, and changing it. */
    private static void registerRequirement(StandInServer s) {
        s.route("api/edit_shift_requirement_data", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            JsonArray selected = new JsonArray();
            List<Integer> used = new ArrayList<>();
            for (JsonElement e : requirement(s, shift, date)) {
                JsonObject role = e.getAsJsonObject().deepCopy();
                role.addProperty("role_name", roleName(s, num(role, "role_id")));
                selected.add(role);
                used.add(num(role, "role_id"));
            }
            JsonArray others = new JsonArray();
            for (JsonElement r : s.list("tl_shift_roles")) {
                if (!used.contains(num(r.getAsJsonObject(), "id"))) {
                    others.add(r.deepCopy());
                }
            }
            JsonObject out = ok("");
            out.add("selected_roles", selected);
            out.add("designation_list", others);
            return out;
        });
        s.route("api/save_shift_requirement", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            if (date.isBefore(LocalDate.now())) {
                throw new StandInServer.ApiError(400, "validation", "A past shift cannot be changed");
            }
            JsonArray given = call.input.has("shift_requirement") && call.input.get("shift_requirement").isJsonArray()
                    ? call.input.getAsJsonArray("shift_requirement") : new JsonArray();
            JsonArray roles = new JsonArray();
            for (JsonElement e : given) {
                JsonObject r = e.getAsJsonObject();
                int count = num(r, "employee_count");
                if (count < 0) {
                    throw new StandInServer.ApiError(400, "validation", "The employee count cannot be negative");
                }
                if (count > 0 && roleName(s, num(r, "role_id")).isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "Please select designation");
                }
                if (count > 0) {
                    JsonObject role = new JsonObject();
                    role.addProperty("role_id", num(r, "role_id"));
                    role.addProperty("employee_count", count);
                    roles.add(role);
                }
            }
            JsonObject change = null;
            for (JsonElement e : s.list("tl_shift_requirements")) {
                JsonObject r = e.getAsJsonObject();
                if (num(r, "shift_id") == num(shift, "shift_id") && str(r, "date").equals(date.toString())) {
                    change = r;
                }
            }
            if (change == null) {
                change = new JsonObject();
                change.addProperty("shift_id", num(shift, "shift_id"));
                change.addProperty("date", date.toString());
                s.list("tl_shift_requirements").add(change);
            }
            change.add("roles", roles);
            change.addProperty("changed_by", userId(call));
            return ok("Shift requirement saved");
        });
    }

    /** An employee's shift detail from the roster: who, where, and the shifts of the chosen day and its week. */
    private static void registerEmployeeShiftDetail(StandInServer s) {
        s.route("api/employee_shift_detail", call -> {
            JsonObject member = RoutesTLTeams.member(s, call, call.require("employee_id", "No employee chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            JsonObject on = shiftOn(s, member, date);
            JsonObject outlet = outlet(s, on == null ? 0 : num(on, "branch_id"));
            String[] name = str(member, "emp_name").split(" ", 2);
            JsonObject manager = s.employee(str(member, "manager_user_id"));
            String[] mgr = manager == null ? new String[]{""} : str(manager, "emp_name").split(" ", 2);
            JsonObject info = new JsonObject();
            info.addProperty("id", parseInt(str(member, "emp_id"), 0));
            info.addProperty("user_id", str(member, "user_id"));
            info.addProperty("emp_id", str(member, "emp_id"));
            info.addProperty("first_name", name[0]);
            info.addProperty("last_name", name.length > 1 ? name[1] : "");
            info.addProperty("profile_picture", "");
            info.addProperty("role_name", str(member, "designation"));
            info.addProperty("contact_no", str(member, "mobile"));
            info.addProperty("mgr_first_name", mgr[0]);
            info.addProperty("mgr_last_name", mgr.length > 1 ? mgr[1] : "");
            info.addProperty("street", str(outlet, "name"));
            info.addProperty("city_name", "");
            info.addProperty("state_name", "");
            int week = 0;
            LocalDate monday = date.with(DayOfWeek.MONDAY);
            for (int i = 0; i < 7; i++) {
                week += shiftOn(s, member, monday.plusDays(i)) == null ? 0 : 1;
            }
            JsonArray overview = new JsonArray();
            overview.add(detail("Shift", on == null ? "Off" : str(on, "shift_name") + " " + str(on, "start_time").substring(0, 5)
                    + " - " + str(on, "end_time").substring(0, 5)));
            overview.add(detail("Shifts this week", String.valueOf(week)));
            JsonObject out = ok("");
            out.add("employeeInfo", info);
            out.add("shiftOverView", overview);
            return out;
        });
    }

    /** The shift the employee is rostered on that day, whether or not the employee asked to be off it; null when off. */
    private static JsonObject rosteredOn(StandInServer s, JsonObject employee, LocalDate day) {
        for (JsonElement e : s.list("tl_shifts")) {
            JsonObject shift = e.getAsJsonObject();
            if (assigned(s, shift, day).contains(employee) || unavailable(s, shift, day).contains(employee)) {
                return shift;
            }
        }
        for (JsonElement e : s.list("tl_shift_unavailability")) {
            // a rejected request: the employee works the shift
            JsonObject u = e.getAsJsonObject();
            if (str(u, "user_id").equalsIgnoreCase(str(employee, "user_id")) && str(u, "date").equals(day.toString())) {
                return shift(s, str(u, "shift_id"));
            }
        }
        return null;
    }

    /** The employee's own request to be off a shift on a day (the latest), or null. */
    private static JsonObject ownRequest(StandInServer s, JsonObject employee, JsonObject shift, LocalDate day) {
        JsonObject found = null;
        for (JsonElement e : s.list("tl_shift_unavailability")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "user_id").equalsIgnoreCase(str(employee, "user_id")) && str(u, "date").equals(day.toString())
                    && num(u, "shift_id") == num(shift, "shift_id")) {
                found = u;
            }
        }
        return found;
    }

    /** The employee's own shifts (My shift): the week strip, the chosen day's shift, asking to be off it or withdrawing that. */
    private static void registerMyShift(StandInServer s) {
        s.route("api/employee_shift_list", call -> {
            LocalDate date = call.get("date").isEmpty() ? LocalDate.now() : LocalDate.parse(call.get("date"));
            if (call.get("click_type").equals("previous")) {
                date = date.minusDays(1);
            } else if (call.get("click_type").equals("next")) {
                date = date.plusDays(1);
            }
            LocalDate monday = date.with(DayOfWeek.MONDAY);
            JsonArray names = new JsonArray();
            JsonArray week = new JsonArray();
            for (int i = 0; i < 7; i++) {
                LocalDate day = monday.plusDays(i);
                names.add(day.getDayOfWeek().getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH));
                JsonObject d = new JsonObject();
                d.addProperty("date", day.toString());
                d.addProperty("is_selected", day.equals(date) ? 1 : 0);
                d.addProperty("shift_discrepancy", 0);
                week.add(d);
            }
            List<JsonObject> rows = new ArrayList<>();
            JsonObject shift = rosteredOn(s, call.user, date);
            if (shift != null) {
                JsonObject request = ownRequest(s, call.user, shift, date);
                int approval = request == null ? 0 : num(request, "approval_flag");
                boolean open = !date.isBefore(LocalDate.now());
                JsonObject row = new JsonObject();
                row.addProperty("employee_id", parseInt(str(call.user, "emp_id"), 0));
                row.addProperty("employee_name", str(call.user, "emp_name"));
                row.addProperty("emp_shift_id", num(shift, "shift_id"));
                row.addProperty("shift_id", num(shift, "shift_id"));
                row.addProperty("shift_date", date.toString());
                row.addProperty("role_id", num(s.list("tl_shift_roles").get(0).getAsJsonObject(), "id"));
                row.addProperty("role_name", str(call.user, "designation"));
                row.addProperty("branch_id", num(shift, "branch_id"));
                row.addProperty("branch_name", str(outlet(s, num(shift, "branch_id")), "name"));
                row.addProperty("shift_name", str(shift, "shift_name"));
                row.addProperty("start_time", str(shift, "start_time"));
                row.addProperty("end_time", str(shift, "end_time"));
                row.addProperty("unavailability_flag", request == null ? 0 : 1);
                row.addProperty("approval_flag", approval);
                // 1 may ask to be off, 2 may withdraw the pending request, 0 nothing to do
                row.addProperty("action_type", !open ? 0 : request == null || approval == 2 ? 1 : approval == 0 ? 2 : 0);
                row.addProperty("unavailability_status", request == null ? ""
                        : approval == 0 ? "Unavailability requested" : approval == 1 ? "Unavailability approved" : "Unavailability rejected");
                rows.add(row);
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : RoutesTLTeams.page(rows, call.get("page"), call.get("limit"))) {
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("week", names);
            out.add("week_list", week);
            out.add("employee_shift_assigned_list", list);
            out.addProperty("total", rows.size());
            return out;
        });
        // is_mark_availability 1: ask to be off the shift that day; 2: withdraw the pending request.
        s.route("api/shift_mark_unavailability", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            if (date.isBefore(LocalDate.now())) {
                throw new StandInServer.ApiError(400, "validation", "A past shift cannot be changed");
            }
            if (rosteredOn(s, call.user, date) != shift) {
                throw new StandInServer.ApiError(400, "validation", "You are not on the " + str(shift, "shift_name") + " shift that day");
            }
            JsonObject request = ownRequest(s, call.user, shift, date);
            int mark = parseInt(call.get("is_mark_availability"), 0);
            if (mark == 1) {
                if (request != null && num(request, "approval_flag") != 2) {
                    throw new StandInServer.ApiError(400, "validation", "You have already asked to be off this shift");
                }
                JsonObject u = new JsonObject();
                u.addProperty("id", nextId(s.list("tl_shift_unavailability")));
                u.addProperty("user_id", str(call.user, "user_id"));
                u.addProperty("shift_id", num(shift, "shift_id"));
                u.addProperty("date", date.toString());
                u.addProperty("approval_flag", 0);
                s.list("tl_shift_unavailability").add(u);
                return ok("Unavailability for the " + str(shift, "shift_name") + " shift sent for approval");
            }
            if (mark == 2) {
                if (request == null || num(request, "approval_flag") != 0) {
                    throw new StandInServer.ApiError(400, "validation", "There is no pending request to cancel");
                }
                s.list("tl_shift_unavailability").remove(request);
                return ok("Unavailability request cancelled");
            }
            throw new StandInServer.ApiError(400, "validation", "Please choose an action");
        });
    }

    private static JsonObject detail(String title, String value) {
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.addProperty("value", value);
        d.addProperty("color", "");
        return d;
    }

    private static List<JsonObject> shifts(StandInServer s, String outletId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("tl_shifts")) {
            if (outletId.isEmpty() || outletId.equals("0") || str(e.getAsJsonObject(), "branch_id").equals(outletId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject shift(StandInServer s, String id) {
        for (JsonElement e : s.list("tl_shifts")) {
            if (str(e.getAsJsonObject(), "shift_id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(400, "not_found", "No such shift");
    }

    private static JsonObject outlet(StandInServer s, int id) {
        for (JsonElement e : s.list("tl_shift_outlets")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The employees on the shift that day, by the weekly roster, less those unavailable that day. */
    private static List<JsonObject> assigned(StandInServer s, JsonObject shift, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> away = unavailable(s, shift, day);
        for (JsonElement e : s.list("tl_shift_assignments")) {
            JsonObject a = e.getAsJsonObject();
            boolean onDay = false;
            for (JsonElement w : a.getAsJsonArray("weekdays")) {
                onDay |= w.getAsInt() == day.getDayOfWeek().getValue();
            }
            JsonObject employee = s.employee(str(a, "user_id"));
            JsonObject moved = dayChange(s, str(a, "user_id"), day);
            onDay &= moved == null;
            for (JsonElement r : s.list("tl_shift_removals")) {
                // taken off the shift for that day by the team leader
                JsonObject removal = r.getAsJsonObject();
                onDay &= !(str(removal, "user_id").equalsIgnoreCase(str(a, "user_id")) && str(removal, "date").equals(day.toString())
                        && num(removal, "shift_id") == num(shift, "shift_id"));
            }
            if (onDay && num(a, "shift_id") == num(shift, "shift_id") && employee != null && !away.contains(employee)) {
                out.add(employee);
            }
        }
        for (JsonElement e : s.list("tl_shift_changes")) {
            // moved onto this shift for that day by the team leader
            JsonObject c = e.getAsJsonObject();
            JsonObject employee = s.employee(str(c, "user_id"));
            if (str(c, "date").equals(day.toString()) && num(c, "shift_id") == num(shift, "shift_id") && employee != null
                    && !away.contains(employee) && !out.contains(employee)) {
                out.add(employee);
            }
        }
        return out;
    }

    /** The team leader's move of the employee to another shift for that day (tl_shift_changes), or null. */
    private static JsonObject dayChange(StandInServer s, String userId, LocalDate day) {
        JsonObject found = null;
        for (JsonElement e : s.list("tl_shift_changes")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user_id").equalsIgnoreCase(userId) && str(c, "date").equals(day.toString())) {
                found = c;
            }
        }
        return found;
    }

    /** The shift the employee works that day: moved for the day, else the weekly roster; null when off. */
    private static JsonObject shiftOn(StandInServer s, JsonObject employee, LocalDate day) {
        for (JsonElement e : s.list("tl_shifts")) {
            if (assigned(s, e.getAsJsonObject(), day).contains(employee)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shift's rostered employees who are unavailable that day (an approved or pending request). */
    private static List<JsonObject> unavailable(StandInServer s, JsonObject shift, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("tl_shift_unavailability")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "date").equals(day.toString()) && num(u, "shift_id") == num(shift, "shift_id")
                    && num(u, "approval_flag") != 2 && s.employee(str(u, "user_id")) != null) {
                out.add(s.employee(str(u, "user_id")));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ team notifications

    private static List<String> ids(StandInServer.Call call, String name) {
        List<String> out = new ArrayList<>();
        if (call.input.has(name) && call.input.get(name).isJsonArray()) {
            for (JsonElement e : call.input.getAsJsonArray(name)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static JsonObject memberCity(StandInServer s, JsonObject member) {
        JsonObject cities = s.db.has("tl_member_cities") ? s.db.getAsJsonObject("tl_member_cities") : new JsonObject();
        for (JsonElement e : s.list("tl_geo_cities")) {
            if (cities.has(str(member, "user_id")) && str(e.getAsJsonObject(), "id").equals(cities.get(str(member, "user_id")).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject geoValue(JsonObject node) {
        JsonObject v = new JsonObject();
        v.addProperty("id", num(node, "id"));
        v.addProperty("value", str(node, "name"));
        return v;
    }

    private static JsonObject geoNode(StandInServer s, int id) {
        for (JsonElement e : s.list("tl_geo_nodes")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject geoLevel(StandInServer s, JsonObject node) {
        for (JsonElement e : s.list("tl_geo_levels")) {
            if (num(e.getAsJsonObject(), "id") == num(node, "level_id")) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The member's place in the geo structure (tl_member_geo), or null. */
    private static JsonObject geoOf(StandInServer s, JsonObject member) {
        JsonObject places = s.db.has("tl_member_geo") ? s.db.getAsJsonObject("tl_member_geo") : new JsonObject();
        return places.has(str(member, "user_id")) ? geoNode(s, places.get(str(member, "user_id")).getAsInt()) : null;
    }

    private static void registerNotifications(StandInServer s) {
        // The filter's levels: State, then City (tl_geo_states, tl_geo_cities; a member's city: tl_member_cities).
        // the default filter's levels (tl_default_levels: the states and cities of tl_geo_states / tl_geo_cities)
        s.route("api/default_structure", call -> {
            JsonArray levels = new JsonArray();
            for (JsonElement e : s.list("tl_default_levels")) {
                levels.add(e.deepCopy());
            }
            JsonObject out = ok("");
            out.add("geo_structure", levels);
            return out;
        });
        s.route("api/list_states", call -> {
            JsonArray values = new JsonArray();
            for (JsonElement e : s.list("tl_geo_states")) {
                JsonObject v = new JsonObject();
                v.addProperty("id", num(e.getAsJsonObject(), "id"));
                v.addProperty("value", str(e.getAsJsonObject(), "name"));
                values.add(v);
            }
            JsonObject out = ok("");
            out.add("values", values);
            return out;
        });
        s.route("api/list_cities", call -> {
            List<String> states = ids(call, "state_id");
            if (states.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Select State");
            }
            JsonArray values = new JsonArray();
            for (JsonElement e : s.list("tl_geo_cities")) {
                if (states.contains(str(e.getAsJsonObject(), "state_id"))) {
                    JsonObject v = new JsonObject();
                    v.addProperty("id", num(e.getAsJsonObject(), "id"));
                    v.addProperty("value", str(e.getAsJsonObject(), "name"));
                    values.add(v);
                }
            }
            JsonObject out = ok("");
            out.add("values", values);
            return out;
        });
        // The company's geo structure (tl_geo_levels: Country, then Zone; tl_geo_nodes; a member's zone: tl_member_geo).
        s.route("api/geo_structure", call -> {
            JsonArray levels = new JsonArray();
            for (JsonElement e : s.list("tl_geo_levels")) {
                levels.add(e.deepCopy());
            }
            JsonObject out = ok("");
            out.add("geo_structure", levels);
            return out;
        });
        s.route("api/geo_structure_values", call -> {
            String level = call.require("geo_id", "No level chosen");
            JsonArray values = new JsonArray();
            for (JsonElement e : s.list("tl_geo_nodes")) {
                if (str(e.getAsJsonObject(), "level_id").equals(level)) {
                    values.add(geoValue(e.getAsJsonObject()));
                }
            }
            JsonObject out = ok("");
            out.add("values", values);
            return out;
        });
        s.route("api/geo_child_values", call -> {
            List<String> parents = ids(call, "parent_id");
            if (parents.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please select the level above");
            }
            JsonArray values = new JsonArray();
            for (JsonElement e : s.list("tl_geo_nodes")) {
                if (parents.contains(str(e.getAsJsonObject(), "parent_id"))) {
                    values.add(geoValue(e.getAsJsonObject()));
                }
            }
            JsonObject out = ok("");
            out.add("values", values);
            return out;
        });
        s.route("api/get_notification_employees", call -> {
            List<JsonObject> rows = RoutesTLTeams.search(RoutesTLTeams.team(s, call), call.get("search"));
            if ("1".equals(call.get("filter_type"))) {
                // the chosen states and cities: a member is kept when the member's city matches
                List<String> states = ids(call, "state_id");
                List<String> cities = ids(call, "city_id");
                List<JsonObject> kept = new ArrayList<>();
                for (JsonObject member : rows) {
                    JsonObject city = memberCity(s, member);
                    if ((states.isEmpty() || states.contains(str(city, "state_id"))) && (cities.isEmpty() || cities.contains(str(city, "id")))) {
                        kept.add(member);
                    }
                }
                rows = kept;
            } else if ("2".equals(call.get("filter_type"))) {
                // the chosen nodes of one geo level: a member is kept when the member's zone lies under one of them
                int level = parseInt(call.get("geo_level"), 0);
                List<String> chosen = ids(call, "geo_final_value");
                List<JsonObject> kept = new ArrayList<>();
                for (JsonObject member : rows) {
                    JsonObject node = geoOf(s, member);
                    while (node != null && num(geoLevel(s, node), "level_order") > level) {
                        node = geoNode(s, num(node, "parent_id"));
                    }
                    if (node != null && num(geoLevel(s, node), "level_order") == level && chosen.contains(str(node, "id"))) {
                        kept.add(member);
                    }
                }
                rows = kept;
            }
            JsonArray list = new JsonArray();
            for (JsonObject member : RoutesTLTeams.page(rows, call.get("page_no"), call.get("per_page_count"))) {
                list.add(RoutesTLTeams.teamRow(s, member));
            }
            JsonObject out = ok("");
            out.add("team_list", list);
            out.addProperty("total", rows.size());
            return out;
        });
        s.route("api/send_notification", call -> {
            String title = call.require("title", "Please enter title");
            String body = call.require("body", "Please enter content");
            if (body.length() > 1000) {
                throw new StandInServer.ApiError(400, "validation", "Maximum Character Length Exceeded");
            }
            List<JsonObject> to = new ArrayList<>();
            // "Select all" picks every member listed (the list a filter left), sent as employee_ids; the whole team
            // where none are sent
            if (call.input.has("employee_ids") && call.input.get("employee_ids").isJsonArray()) {
                for (JsonElement id : call.input.getAsJsonArray("employee_ids")) {
                    to.add(RoutesTLTeams.member(s, call, id.getAsString()));
                }
            }
            if (to.isEmpty() && "true".equals(call.get("select_all"))) {
                to.addAll(RoutesTLTeams.team(s, call));
            }
            if (to.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please select the employees to notify");
            }
            sendNotification(s, call, to, title, body);
            return ok("Notification sent to " + to.size() + " employee(s)");
        });
        // A message to a shift's employees (today's roster): everyone on it, or the chosen ones.
        s.route("api/send_notification_to_employees", call -> {
            String title = call.require("title", "Please enter the message");
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            List<JsonObject> onShift = assigned(s, shift, LocalDate.now());
            List<JsonObject> to = new ArrayList<>();
            if ("1".equals(call.get("all_employee_flag"))) {
                to.addAll(onShift);
            } else {
                if (ids(call, "employee_id").isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "Please select the employees");
                }
                for (String id : ids(call, "employee_id")) {
                    JsonObject member = RoutesTLTeams.member(s, call, id);
                    if (!onShift.contains(member)) {
                        throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " is not on this shift");
                    }
                    to.add(member);
                }
            }
            if (to.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Nobody is on this shift today");
            }
            String body = call.get("description").isEmpty() ? title : call.get("description");
            sendNotification(s, call, to, title, body).addProperty("shift_id", num(shift, "shift_id"));
            return ok("Message sent to " + to.size() + " employee(s)");
        });
        // The shift's employees of the day, to pick the ones a message goes to.
        s.route("api/notification_employee_list", call -> {
            JsonObject shift = shift(s, call.require("shift_id", "No shift chosen"));
            LocalDate date = LocalDate.parse(call.require("date", "No date chosen"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : RoutesTLTeams.search(assigned(s, shift, date), call.get("search"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", parseInt(str(member, "emp_id"), 0));
                row.addProperty("user_id", str(member, "user_id"));
                row.addProperty("emp_id", str(member, "emp_id"));
                row.addProperty("first_name", str(member, "emp_name"));
                row.addProperty("last_name", "");
                row.addProperty("profile_picture", "");
                row.addProperty("role_name", str(member, "designation"));
                row.addProperty("contact_no", str(member, "mobile"));
                rows.add(row);
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : RoutesTLTeams.page(rows, call.get("page"), call.get("limit"))) {
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("employee_list", list);
            out.addProperty("total", rows.size());
            return out;
        });
        s.route("api/view_notification", call -> {
            String id = call.require("push_id", "No notification chosen");
            for (JsonElement e : s.list("tl_sent_notifications")) {
                JsonObject n = e.getAsJsonObject();
                boolean mine = str(n, "sender").equalsIgnoreCase(userId(call));
                for (JsonElement r : n.getAsJsonArray("recipients")) {
                    mine |= r.getAsString().equalsIgnoreCase(userId(call));
                }
                if (str(n, "id").equals(id) && mine) {
                    JsonObject content = new JsonObject();
                    content.addProperty("title", str(n, "title"));
                    content.addProperty("content", str(n, "body"));
                    JsonObject out = ok("");
                    out.add("notification_content", content);
                    return out;
                }
            }
            throw new StandInServer.ApiError(400, "not_found", "This notification is no longer available");
        });
    }

    /** Puts a notification in each recipient's list and keeps what was sent in tl_sent_notifications. */
    private static JsonObject sendNotification(StandInServer s, StandInServer.Call call, List<JsonObject> to, String title,
                                     String body) {
        JsonArray sent = s.list("tl_sent_notifications");
        int pushId = nextId(sent);
        JsonArray recipients = new JsonArray();
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
        for (JsonObject member : to) {
            recipients.add(str(member, "user_id"));
            JsonObject n = new JsonObject();
            n.addProperty("id", nextId(s.list("notifications")));
            n.addProperty("user_id", str(member, "user_id"));
            n.addProperty("type", "mobile_notification");
            n.addProperty("push_id", String.valueOf(pushId));
            n.addProperty("title", title);
            n.addProperty("body", body);
            n.addProperty("date_format", today);
            n.addProperty("image", "");
            n.addProperty("redirect_url", "");
            n.addProperty("read_flag", 1);
            s.list("notifications").add(n);
        }
        JsonObject record = new JsonObject();
        record.addProperty("id", pushId);
        record.addProperty("sender", userId(call));
        record.addProperty("title", title);
        record.addProperty("body", body);
        record.add("recipients", recipients);
        sent.add(record);
        return record;
    }
}
