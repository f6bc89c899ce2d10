/*
 * The stand-in server's routes for the team leader's own screens (see StandInServer): the team leader home (tabs,
 * approval and on-behalf tiles with their counts), my team (status counts, member list, member details) and the
 * on-behalf actions (employee lists, apply leave, mark attendance).
 * Data: seed keys tl_activities (the home tabs), tl_inner_activities (my team cards), tl_approval_types (every approval
 * tile the home's click opens, by type; a tile counts what its approval list holds for the caller, RoutesTLApprovals;
 * separation's tabs name their lists; custom I-am-off gives a tile per tl_imoff_setups entry), tl_onbehalf_types,
 * tl_attendance (a day's attendance per employee: P present, L on leave; marked on behalf or by check-in) and
 * tl_attendance_statuses (the my team status cards), tl_team_filters (my team's filter: a role by designation) and
 * tl_separation_revoke_reasons. A team is the employees whose manager_user_id is the caller.
 * Leave applied on behalf goes into leave_requests (approved, as the manager applied it) against the employee's
 * balance in leave_balances. Attendance marked on behalf (reasons: tl_attendance_reasons, kinds:
 * tl_onbehalf_attendance_types) goes into tl_attendance, once a day per employee. A password reset gives the member
 * the temporary password Welcome@<emp_id>, to be changed at the next login (set_password 1), sent by SMS (sms_outbox).
 * Also on behalf: a shift change goes to shift_requests (pending, for the shift approvals); separation into
 * separation_requests (approved, reasons from separation_fields); abscond into separation_requests too, as a case
 * of separation_type "abscond" (fields: tl_abscond_fields); a custom I-am-off (setups: tl_imoff_setups) into custom_imoff_requests (approved); temporary
 * associates' days worked into tl_temporary_associates. Teams: a manager change (leads: tl_manager_designations,
 * reasons: tl_mapping_reasons) into employee_mapping_requests (pending, for the new manager); an outlet change
 * (shuffle: the company's other work_places, filtered by tl_geo_states / tl_geo_cities; the outlet's leads or any
 * lead of the company as manager) into shuffle_requests (pending, for the shuffle approvals); the mobile dashboard's
 * report tiles (tl_dashboard_reports); transfers into the team (tl_employee_transfers, shown from their push); new
 * joiners' date of joining to confirm (tl_doj_requests, tl_doj_statuses, tl_doj_tabs).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static standin.RoutesMyTab.days;
import static standin.RoutesMyTab.nextId;
import static standin.RoutesMyTab.num;
import static standin.RoutesMyTab.ok;
import static standin.RoutesMyTab.parseInt;
import static standin.RoutesMyTab.str;
import static standin.RoutesMyTab.userId;

final class RoutesTLTeams {
    private RoutesTLTeams() {
    }

    static void register(StandInServer s) {
        registerHome(s);
        registerMyTeam(s);
        registerMemberMonth(s);
        registerOnBehalf(s);
        registerOnBehalfShift(s);
        registerOnBehalfSeparation(s);
        registerOnBehalfImOffAndAssociates(s);
        registerMobileDashboard(s);
        registerChangeManager(s);
        registerShuffle(s);
        registerEmployeeTransfer(s);
        registerDojConfirmation(s);
    }

    // ------------------------------------------------------------------ home

    private static void registerHome(StandInServer s) {
        s.route("api/v2/tl_activities", call -> {
            // Someone without a team gets no tabs.
            boolean leader = !team(s, call).isEmpty();
            JsonObject out = ok("");
            out.addProperty("notification_flag", 0);
            out.addProperty("onbehalf_flag", 1);
            JsonArray activities = new JsonArray();
            for (JsonElement e : leader ? s.list("tl_activities") : new JsonArray()) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                int count = 0;
                if (str(a, "type").startsWith("tl_approvals")) {
                    for (JsonObject t : approvalTiles(s)) {
                        count += waiting(s, call, t);
                    }
                }
                a.addProperty("tl_count", count);
                activities.add(a);
            }
            out.add("activity", activities);
            out.add("inner_activity", leader ? s.list("tl_inner_activities").deepCopy() : new JsonArray());
            return out;
        });
        s.route("api/v2/get_approve_list", call -> {
            JsonObject out = ok("");
            JsonArray approvals = new JsonArray();
            for (JsonObject t : approvalTiles(s)) {
                JsonObject a = tile(t);
                a.addProperty("count", waiting(s, call, t));
                for (JsonElement tab : a.getAsJsonArray("tab_list")) {
                    tab.getAsJsonObject().addProperty("pending_count", waiting(s, call, t));
                }
                a.addProperty("desc", "Pending " + str(t, "title"));
                approvals.add(a);
            }
            out.add("approvals", approvals);
            return out;
        });
        s.route("api/v2/tl_onbehalf", call -> {
            JsonObject out = ok("");
            JsonArray items = new JsonArray();
            for (JsonElement e : s.list("tl_onbehalf_types")) {
                JsonObject a = tile(e.getAsJsonObject());
                a.addProperty("count", team(s, call).size());
                items.add(a);
            }
            out.add("approvals", items);
            // the my team screen's "Update On Behalf" sheet reads the same items under this name
            out.add("onbehalf", items.deepCopy());
            return out;
        });
    }

    private static JsonObject tile(JsonObject type) {
        JsonObject a = new JsonObject();
        a.addProperty("type", str(type, "type"));
        a.addProperty("title", str(type, "title"));
        a.addProperty("icon", "");
        a.addProperty("color", str(type, "color"));
        a.addProperty("redirect_url", "");
        a.addProperty("im_off_setup_id", num(type, "im_off_setup_id"));
        a.add("tab_list", type.has("tabs") ? type.getAsJsonArray("tabs").deepCopy() : new JsonArray());
        return a;
    }

    /** The approval tiles: one a kind of tl_approval_types, the custom I-am-off kind one a setup (tl_imoff_setups). */
    private static List<JsonObject> approvalTiles(StandInServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("tl_approval_types")) {
            JsonObject t = e.getAsJsonObject();
            if (!str(t, "type").equals("custom_imoff")) {
                out.add(t);
                continue;
            }
            for (JsonElement setup : s.list("tl_imoff_setups")) {
                JsonObject one = t.deepCopy();
                one.addProperty("title", str(setup.getAsJsonObject(), "name"));
                one.addProperty("im_off_setup_id", num(setup.getAsJsonObject(), "id"));
                out.add(one);
            }
        }
        return out;
    }

    /** The requests of a tile's kind waiting for the caller: as its approval list counts them (RoutesTLApprovals). */
    private static int waiting(StandInServer s, StandInServer.Call call, JsonObject tile) {
        if (str(tile, "type").equals("doj_approval")) {
            int count = 0;
            for (JsonObject r : dojRequests(s, call)) {
                count += num(r, "status") == 0 ? 1 : 0;
            }
            return count;
        }
        int count = RoutesTLApprovals.waitingCount(s, call, str(tile, "type"), num(tile, "im_off_setup_id"));
        return count >= 0 ? count : pending(s, call, str(tile, "list"));
    }

    /** Rows of the list still waiting (approval_flag 0) for the caller's approval. */
    static int pending(StandInServer s, StandInServer.Call call, String list) {
        int count = 0;
        for (JsonElement e : s.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "approval_flag") == 0 && str(r, "approver_user_id").equalsIgnoreCase(userId(call))) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ teams: a member's month and leaves

    /**
     * A team member's attendance cycle (swipe monthly attendance, from my team's member details) is the cycle the
     * member's own attendance screen reads (RoutesAttendance api/employee_attendance), for the member; the leave
     * summary opened from it lists the member's leaves (RoutesMyTab api/other_leave_list, asked with manager 1 and
     * the member's emp_id); days the manager marks there are marked for the member. Someone outside the caller's
     * team is refused.
     */
    private static void registerMemberMonth(StandInServer s) {
        StandInServer.Route cycle = RoutesTLApprovals.earlier(s, "api/employee_attendance");
        s.route("api/get_employee_cycle_attendance_list", call -> {
            JsonObject manager = call.user;
            call.user = member(s, call, call.require("emp_id", "No employee chosen"));
            JsonObject out = (JsonObject) cycle.handle(call);
            // whether this manager regularizes a member's past day on the monthly regularize screen
            out.addProperty("manager_mark_past_day_attendance_flag", num(manager, "manager_mark_past_day_attendance_flag"));
            // the manager's list colours each day's status (its day_status colour; grey when it has none); a day open
            // to marking is open to the manager's regularizing too
            for (JsonElement d : out.getAsJsonArray("attendance_details")) {
                JsonObject day = d.getAsJsonObject();
                day.addProperty("ot_edit_flag", num(day, "edit_flag"));
                if (str(day, "color").isEmpty()) {
                    day.addProperty("color", "9E9E9E");
                    for (JsonElement st : s.db.getAsJsonObject("attendance_settings").getAsJsonArray("day_status")) {
                        if (str(st.getAsJsonObject(), "title").equals(str(day, "status")) && !str(st.getAsJsonObject(), "color").isEmpty()) {
                            day.addProperty("color", str(st.getAsJsonObject(), "color"));
                        }
                    }
                }
            }
            return out;
        });
        // Days of the member's cycle marked by the manager (attendance_status: the mark type's data_type) are marked
        // for the member as the member's own marking is (RoutesAttendance api/update_the_employee_cycle_attendance);
        // the reason picked for a present day (reason_id: one of attendance_settings.reasons) is kept on its marks.
        StandInServer.Route mark = RoutesTLApprovals.earlier(s, "api/update_the_employee_cycle_attendance");
        s.route("api/update_the_employee_cycle_attendance", call -> {
            if (call.get("attendance_status").isEmpty() || call.get("emp_id").equals(str(call.user, "emp_id"))) {
                return mark.handle(call);
            }
            call.user = member(s, call, call.require("emp_id", "No employee chosen"));
            String reason = "";
            for (JsonElement e : s.db.getAsJsonObject("attendance_settings").getAsJsonArray("reasons")) {
                if (str(e.getAsJsonObject(), "id").equals(call.get("reason_id"))) {
                    reason = str(e.getAsJsonObject(), "attendance_reason");
                }
            }
            for (JsonElement e : s.db.getAsJsonObject("attendance_settings").getAsJsonArray("mark_types")) {
                if (str(e.getAsJsonObject(), "data_type").equals(call.get("attendance_status"))) {
                    call.input.addProperty("reason_id", str(e.getAsJsonObject(), "id"));
                }
            }
            int before = s.list("attendance_marks").size();
            JsonObject out = (JsonObject) mark.handle(call);
            for (int i = before; i < s.list("attendance_marks").size(); i++) {
                s.list("attendance_marks").get(i).getAsJsonObject().addProperty("reason", reason);
            }
            return out;
        });
        // the details of one day of the member's month (my_team_emp_id), as the member's own screen reads them
        StandInServer.Route dayDetail = RoutesTLApprovals.earlier(s, "api/day_wise_attendance_detail");
        s.route("api/day_wise_attendance_detail", call -> {
            if (!call.get("my_team_emp_id").isEmpty() && !call.get("my_team_emp_id").equals(str(call.user, "emp_id"))) {
                call.user = member(s, call, call.get("my_team_emp_id"));
            }
            return dayDetail.handle(call);
        });
        StandInServer.Route leaves = RoutesTLApprovals.earlier(s, "api/other_leave_list");
        s.route("api/other_leave_list", call -> {
            if (call.get("manager").equals("1")) {
                call.user = member(s, call, call.require("emp_id", "No employee chosen"));
            }
            return leaves.handle(call);
        });
    }

    // ------------------------------------------------------------------ my team

    private static void registerMyTeam(StandInServer s) {
        s.route("api/team_attendance_status", call -> {
            JsonObject out = ok("");
            JsonArray tabs = new JsonArray();
            List<JsonObject> team = ofType(s, team(s, call), call.get("type_id"));
            JsonObject all = new JsonObject();
            all.addProperty("title", "Team");
            all.addProperty("count", String.valueOf(team.size()));
            all.addProperty("list_key", 0);
            tabs.add(all);
            for (JsonElement e : s.list("tl_attendance_statuses")) {
                JsonObject status = e.getAsJsonObject();
                JsonObject tab = new JsonObject();
                tab.addProperty("title", str(status, "title"));
                tab.addProperty("count", String.valueOf(withStatus(s, team, num(status, "list_key")).size()));
                tab.addProperty("list_key", num(status, "list_key"));
                tabs.add(tab);
            }
            out.add("tab_list", tabs);
            // the team's roles to filter by (tl_team_filters) and the reasons to revoke a separation
            JsonArray filters = new JsonArray();
            for (JsonElement e : s.list("tl_team_filters")) {
                if (!ofType(s, team(s, call), str(e.getAsJsonObject(), "id")).isEmpty()) {
                    filters.add(e.getAsJsonObject().deepCopy());
                }
            }
            out.add("filter_list", filters);
            out.add("separation_revoke_reason", s.list("tl_separation_revoke_reasons").deepCopy());
            return out;
        });
        s.route("api/my_team_list", call -> {
            List<JsonObject> rows = withStatus(s, search(ofType(s, team(s, call), call.get("type_id")), call.get("search")),
                    parseInt(call.get("list_key"), 0));
            JsonArray list = new JsonArray();
            for (JsonObject member : page(rows, call.get("page"), call.get("limit"))) {
                list.add(teamRow(s, member));
            }
            JsonObject out = ok("");
            out.add("team_list", list);
            out.addProperty("total", rows.size());
            return out;
        });
        s.route("api/v2/get_employee_details", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            JsonObject d = new JsonObject();
            d.addProperty("id", parseInt(str(member, "emp_id"), 0));
            d.addProperty("emp_id", str(member, "emp_id"));
            d.addProperty("employee_name", str(member, "emp_name"));
            d.addProperty("role_name", str(member, "designation"));
            d.addProperty("profile_picture", str(member, "profile_picture"));
            d.addProperty("contact_no", str(member, "mobile"));
            d.addProperty("manager_name", str(call.user, "emp_name"));
            d.addProperty("manager_user_id", userId(call));
            d.addProperty("doj", "");
            d.addProperty("branch_name", "");
            JsonArray details = new JsonArray();
            details.add(d);
            JsonObject out = ok("");
            out.add("details", details);
            // today's shift by the weekly roster and today's attendance
            JsonObject today = currentShift(s, member);
            JsonObject shift = new JsonObject();
            if (today != null) {
                shift.addProperty("shift_name", str(today, "shift_name"));
                shift.addProperty("start_date", LocalDate.now().toString());
                shift.addProperty("shifts_start_time", str(today, "start_time"));
                shift.addProperty("shifts_end_time", str(today, "end_time"));
                shift.addProperty("status", todayStatus(s, member).equals("P") ? "Present" : "Absent");
                shift.addProperty("color_code", "");
                shift.addProperty("check_in_time", "");
                shift.addProperty("check_out_time", "");
                shift.addProperty("checkout_flag", 0);
            }
            out.add("shift", shift);
            // the team leader may move the member to another manager or outlet
            out.addProperty("shuffle_flag", 1);
            return out;
        });
    }

    /** The caller's team: employees whose manager is the caller. */
    static List<JsonObject> team(StandInServer s, StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("employees")) {
            JsonObject employee = e.getAsJsonObject();
            if (str(employee, "manager_user_id").equalsIgnoreCase(userId(call))) {
                out.add(employee);
            }
        }
        return out;
    }

    /** A member of the caller's team by the numeric id the app sends (emp_id); 400 for anyone else. */
    static JsonObject member(StandInServer s, StandInServer.Call call, String id) {
        for (JsonObject employee : team(s, call)) {
            if (str(employee, "emp_id").equals(id) || str(employee, "user_id").equalsIgnoreCase(id)) {
                return employee;
            }
        }
        throw new StandInServer.ApiError(400, "not_allowed", "This employee is not in your team");
    }

    /** Today's attendance code of the employee: P, L (a pending or approved leave today) or "" (absent). */
    static String todayStatus(StandInServer s, JsonObject employee) {
        String today = LocalDate.now().toString();
        for (JsonElement e : s.list("tl_attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equalsIgnoreCase(str(employee, "user_id")) && str(a, "date").equals(today)) {
                return str(a, "attendance_type");
            }
        }
        for (JsonElement e : s.list("leave_requests")) {
            JsonObject r = e.getAsJsonObject();
            int flag = num(r, "approval_flag");
            if (str(r, "user_id").equalsIgnoreCase(str(employee, "user_id")) && (flag == 0 || flag == 1)
                    && str(r, "from_date").compareTo(today) <= 0 && str(r, "to_date").compareTo(today) >= 0) {
                return "L";
            }
        }
        return "";
    }

    private static JsonObject status(StandInServer s, String code) {
        for (JsonElement e : s.list("tl_attendance_statuses")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("codes")) {
                if (c.getAsString().equals(code)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    /** The members whose status card is listKey; 0 is the whole team. */
    /** The members of the role the filter picked (tl_team_filters: its designation), or all without a filter. */
    private static List<JsonObject> ofType(StandInServer s, List<JsonObject> team, String typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject member : team) {
            boolean match = typeId.isEmpty();
            for (JsonElement e : s.list("tl_team_filters")) {
                match |= str(e.getAsJsonObject(), "id").equals(typeId)
                        && str(e.getAsJsonObject(), "designation").equalsIgnoreCase(str(member, "designation"));
            }
            if (match) {
                out.add(member);
            }
        }
        return out;
    }

    private static List<JsonObject> withStatus(StandInServer s, List<JsonObject> team, int listKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject member : team) {
            if (listKey == 0 || num(status(s, todayStatus(s, member)), "list_key") == listKey) {
                out.add(member);
            }
        }
        return out;
    }

    static List<JsonObject> search(List<JsonObject> team, String text) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject member : team) {
            String q = text.trim().toLowerCase();
            if (q.isEmpty() || str(member, "emp_name").toLowerCase().contains(q) || str(member, "emp_id").contains(q)) {
                out.add(member);
            }
        }
        return out;
    }

    static List<JsonObject> page(List<JsonObject> rows, String pageNo, String limit) {
        int size = Math.max(1, parseInt(limit, 15));
        int from = (Math.max(1, parseInt(pageNo, 1)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** A member as the team lists show one (TLMyTeamResponse.TeamList). */
    static JsonObject teamRow(StandInServer s, JsonObject member) {
        JsonObject row = new JsonObject();
        row.addProperty("id", parseInt(str(member, "emp_id"), 0));
        row.addProperty("emp_id", str(member, "emp_id"));
        row.addProperty("employee_name", str(member, "emp_name"));
        row.addProperty("last_name", "");
        row.addProperty("role_name", str(member, "designation"));
        row.addProperty("profile_picture", str(member, "profile_picture"));
        JsonObject status = status(s, todayStatus(s, member));
        row.addProperty("attendance_status", status.has("title") ? str(status, "title") : "Absent");
        row.addProperty("color_code", str(status, "color"));
        row.addProperty("employee_last_working_date", "");
        row.addProperty("last_working_date", "");
        row.addProperty("client_user_id", str(member, "user_id"));
        row.addProperty("client_emp_id", str(member, "emp_id"));
        row.addProperty("separation_applied_flag", standingSeparation(s, member) == null ? 0 : 1);
        row.addProperty("admin_full_and_final_flag", RoutesAssets.noDueCertificatePending(s, member) ? 1 : 0);
        row.addProperty("percentage", 0);
        row.addProperty("no_of_days", 0);
        return row;
    }

    // ------------------------------------------------------------------ on behalf

    private static void registerOnBehalf(StandInServer s) {
        StandInServer.Route employees = call -> {
            String q = call.get("search").isEmpty() ? call.get("q") : call.get("search");
            List<JsonObject> rows = search(team(s, call), q);
            JsonArray list = new JsonArray();
            for (JsonObject member : page(rows, call.get("page"), call.get("limit"))) {
                JsonObject row = teamRow(s, member);
                row.addProperty("attendance_date", LocalDate.now().toString());
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("employee_list", list);
            out.addProperty("total", rows.size());
            return out;
        };
        s.route("api/on_behalf_employee_list", employees);
        s.route("api/get_employee_list_for_on_behalf", call -> {
            String q = call.get("search").isEmpty() ? call.get("q") : call.get("search");
            List<JsonObject> rows = search(team(s, call), q);
            JsonArray list = new JsonArray();
            for (JsonObject member : page(rows, call.get("page"), call.get("limit"))) {
                boolean marked = todayStatus(s, member).equals("P");
                JsonObject row = teamRow(s, member);
                row.addProperty("first_name", str(member, "emp_name"));
                row.addProperty("branch_code", "");
                row.addProperty("edit_flag", marked ? 0 : 1);
                row.addProperty("alert_message", marked ? "Attendance is already marked for today" : "");
                row.addProperty("check_out_flag", 0);
                row.addProperty("half_day_flag", 0);
                row.addProperty("shift_id", 1);
                row.addProperty("shift_name", "General Shift");
                row.addProperty("shift_start_time", LocalDate.now() + " 09:00:00");
                row.addProperty("shift_end_time", LocalDate.now() + " 18:00:00");
                list.add(row);
            }
            JsonObject details = new JsonObject();
            details.add("employee_list", list);
            details.addProperty("total_count", rows.size());
            details.add("attendance_reason", s.list("tl_attendance_reasons").deepCopy());
            details.add("attendance_type", s.list("tl_onbehalf_attendance_types").deepCopy());
            JsonObject out = ok("");
            out.add("on_behalf_details", details);
            out.add("absent_reason", new JsonArray());
            out.add("ot_approval_reasons", new JsonArray());
            out.add("shifts", new JsonArray());
            out.addProperty("open_shift_buffer_time", 12);
            out.addProperty("multiselect_checkout_flag", 0);
            out.addProperty("attendance_reason_enable_flag", 0);
            return out;
        });
        s.route("api/on_behalf_attendance", call -> {
            String checkIn = call.require("check_in_time", "Please select the check in time");
            String reasonId = call.require("reason_id", "Please select the reason");
            boolean known = false;
            for (JsonElement e : s.list("tl_attendance_reasons")) {
                known |= str(e.getAsJsonObject(), "id").equals(reasonId);
            }
            if (!known) {
                throw new StandInServer.ApiError(400, "validation", "Please select the reason");
            }
            JsonArray ids = call.input.has("employee_ids") && call.input.get("employee_ids").isJsonArray()
                    ? call.input.getAsJsonArray("employee_ids") : new JsonArray();
            if (ids.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please choose the employees");
            }
            String date = checkIn.substring(0, 10);
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject member = member(s, call, id.getAsString());
                for (JsonElement e : s.list("tl_attendance")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "user_id").equalsIgnoreCase(str(member, "user_id")) && str(a, "date").equals(date)) {
                        throw new StandInServer.ApiError(400, "validation", "Attendance of " + str(member, "emp_name")
                                + " is already marked for " + date);
                    }
                }
                members.add(member);
            }
            for (JsonObject member : members) {
                JsonObject a = new JsonObject();
                a.addProperty("user_id", str(member, "user_id"));
                a.addProperty("date", date);
                a.addProperty("attendance_type", "P");
                a.addProperty("check_in_time", checkIn);
                a.addProperty("reason_id", Integer.parseInt(reasonId));
                a.addProperty("remarks", call.get("on_behalf_remarks"));
                a.addProperty("marked_by", userId(call));
                s.list("tl_attendance").add(a);
            }
            return ok("Attendance marked for " + members.size() + " employee(s)");
        });
        s.route("api/password_reset_employee_list", call -> {
            List<JsonObject> rows = search(team(s, call), call.get("search"));
            JsonArray list = new JsonArray();
            for (JsonObject member : page(rows, call.get("page"), call.get("limit"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", parseInt(str(member, "emp_id"), 0));
                row.addProperty("first_name", str(member, "emp_name"));
                row.addProperty("last_name", "");
                row.addProperty("emp_id", str(member, "emp_id"));
                row.addProperty("user_id", str(member, "user_id"));
                row.addProperty("profile_picture", str(member, "profile_picture"));
                row.addProperty("role_name", str(member, "designation"));
                row.addProperty("customer_id", num(member, "customer_id"));
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("employee_list", list);
            out.addProperty("total", rows.size());
            return out;
        });
        s.route("api/password_reset", call -> {
            JsonArray ids = call.input.has("emp_id") && call.input.get("emp_id").isJsonArray()
                    ? call.input.getAsJsonArray("emp_id") : new JsonArray();
            if (ids.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please select the employees");
            }
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement id : ids) {
                members.add(member(s, call, id.getAsString()));
            }
            for (JsonObject member : members) {
                String password = "Welcome@" + str(member, "emp_id");
                member.addProperty("password", password);
                member.addProperty("set_password", 1);
                JsonObject sms = new JsonObject();
                sms.addProperty("to", str(member, "mobile"));
                sms.addProperty("text", "Your password was reset by " + str(call.user, "emp_name")
                        + ". Log in with " + password + " and set a new password.");
                s.list("sms_outbox").add(sms);
            }
            return ok("Password reset for " + members.size() + " employee(s)");
        });
        s.route("api/onbehalf_apply_leave", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "Please choose the employee"));
            String typeId = call.require("leave_type", "Please select the leave type");
            JsonObject type = null;
            for (JsonElement e : s.list("leave_types")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "id").equals(typeId) && str(t, "customer_id").equals(str(member, "customer_id"))) {
                    type = t;
                }
            }
            if (type == null) {
                throw new StandInServer.ApiError(400, "validation", "This leave type is not available to the employee");
            }
            LocalDate from = LocalDate.parse(call.require("from_date", "Please select the dates"));
            LocalDate to = LocalDate.parse(call.require("to_date", "Please select the dates"));
            if (from.isAfter(to)) {
                throw new StandInServer.ApiError(400, "validation", "The from date must be on or before the to date");
            }
            boolean halfDay = "1".equals(call.get("is_half_day_flag"));
            double days = halfDay ? 0.5 : ChronoUnit.DAYS.between(from, to) + 1;
            double left = 0;
            JsonObject balances = s.db.has("leave_balances") ? s.db.getAsJsonObject("leave_balances") : new JsonObject();
            if (balances.has(str(member, "user_id")) && balances.getAsJsonObject(str(member, "user_id")).has(typeId)) {
                left = balances.getAsJsonObject(str(member, "user_id")).get(typeId).getAsDouble();
            }
            for (JsonElement e : s.list("leave_requests")) {
                JsonObject r = e.getAsJsonObject();
                int flag = num(r, "approval_flag");
                if (str(r, "user_id").equalsIgnoreCase(str(member, "user_id")) && (flag == 0 || flag == 1)) {
                    if (str(r, "leave_type").equals(typeId)) {
                        left -= Double.parseDouble(str(r, "no_of_days"));
                    }
                    if (str(r, "from_date").compareTo(to.toString()) <= 0 && str(r, "to_date").compareTo(from.toString()) >= 0) {
                        throw new StandInServer.ApiError(400, "validation", str(member, "emp_name")
                                + " already has leave from " + str(r, "from_date") + " to " + str(r, "to_date"));
                    }
                }
            }
            if (days > left) {
                throw new StandInServer.ApiError(400, "insufficient_balance", "Insufficient leave balance: "
                        + days(Math.max(0, left)) + " day(s) of " + str(type, "name") + " available to "
                        + str(member, "emp_name"));
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", nextId(s.list("leave_requests")));
            request.addProperty("user_id", str(member, "user_id"));
            request.addProperty("leave_type", Integer.parseInt(typeId));
            request.addProperty("from_date", from.toString());
            request.addProperty("to_date", to.toString());
            request.addProperty("is_half_day_flag", halfDay ? 1 : 0);
            request.addProperty("no_of_days", days(days));
            request.addProperty("reason", call.get("reason").trim());
            request.add("document", new JsonArray());
            request.addProperty("approval_flag", 1);
            request.addProperty("cancel_applied_flag", 0);
            request.addProperty("rejection_reason", "");
            request.addProperty("approver_user_id", userId(call));
            request.addProperty("applied_by", userId(call));
            request.addProperty("created_at", RoutesMyTab.STAMP.format(new java.util.Date()));
            s.list("leave_requests").add(request);
            return ok("Leave applied on behalf of " + str(member, "emp_name"));
        });
    }

    // ------------------------------------------------------------------ on behalf: shift

    /** The shift the employee works today by the weekly roster (tl_shift_assignments), or null. */
    static JsonObject currentShift(StandInServer s, JsonObject employee) {
        int weekday = LocalDate.now().getDayOfWeek().getValue();
        for (JsonElement e : s.list("tl_shift_assignments")) {
            JsonObject a = e.getAsJsonObject();
            boolean today = false;
            for (JsonElement w : a.getAsJsonArray("weekdays")) {
                today |= w.getAsInt() == weekday;
            }
            if (today && str(a, "user_id").equalsIgnoreCase(str(employee, "user_id"))) {
                for (JsonElement sh : s.list("tl_shifts")) {
                    if (num(sh.getAsJsonObject(), "shift_id") == num(a, "shift_id")) {
                        return sh.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static String hhmm(String time) {
        return time.length() >= 5 ? time.substring(0, 5) : time;
    }

    private static void registerOnBehalfShift(StandInServer s) {
        s.route("api/get_employee_list_for_shift", call -> {
            String q = call.get("search").isEmpty() ? call.get("q") : call.get("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : search(team(s, call), q)) {
                JsonObject shift = currentShift(s, member);
                if (call.get("shifts").isEmpty() || (shift != null && str(shift, "shift_id").equals(call.get("shifts")))) {
                    rows.add(member);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject member : page(rows, call.get("page"), call.get("limit"))) {
                JsonObject shift = currentShift(s, member);
                JsonObject row = teamRow(s, member);
                row.addProperty("first_name", str(member, "emp_name"));
                row.addProperty("shift_id", shift == null ? 0 : num(shift, "shift_id"));
                row.addProperty("shift_name", shift == null ? "" : str(shift, "shift_name"));
                row.addProperty("shift_timing", shift == null ? "No shift"
                        : hhmm(str(shift, "start_time")) + " - " + hhmm(str(shift, "end_time")));
                list.add(row);
            }
            JsonArray shifts = new JsonArray();
            for (JsonElement e : s.list("tl_shifts")) {
                JsonObject sh = e.getAsJsonObject();
                JsonObject option = new JsonObject();
                option.addProperty("id", num(sh, "shift_id"));
                option.addProperty("name", str(sh, "shift_name"));
                option.addProperty("start_time", hhmm(str(sh, "start_time")));
                option.addProperty("end_time", hhmm(str(sh, "end_time")));
                shifts.add(option);
            }
            JsonObject out = ok("");
            out.add("employee_list", list);
            out.add("shift_list", shifts);
            out.addProperty("total_count", rows.size());
            return out;
        });
        // A shift change asked for on behalf goes to the shift approvals (shift_requests) as pending.
        s.route("api/employee_shifts_for_approval", call -> {
            String shiftId = call.require("shift_id", "Please select the shift");
            JsonObject shift = null;
            for (JsonElement e : s.list("tl_shifts")) {
                if (str(e.getAsJsonObject(), "shift_id").equals(shiftId)) {
                    shift = e.getAsJsonObject();
                }
            }
            if (shift == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select the shift");
            }
            JsonArray ids = call.input.has("employee_ids") && call.input.get("employee_ids").isJsonArray()
                    ? call.input.getAsJsonArray("employee_ids") : new JsonArray();
            if (ids.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please choose the employees");
            }
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject member = member(s, call, id.getAsString());
                JsonObject current = currentShift(s, member);
                if (current != null && num(current, "shift_id") == num(shift, "shift_id")) {
                    throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " already works the "
                            + str(shift, "shift_name") + " shift");
                }
                for (JsonElement e : s.list("shift_requests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (str(r, "user_id").equalsIgnoreCase(str(member, "user_id")) && num(r, "approval_flag") == 0) {
                        throw new StandInServer.ApiError(400, "validation", str(member, "emp_name")
                                + " already has a shift change waiting for approval");
                    }
                }
                members.add(member);
            }
            String today = LocalDate.now().toString();
            for (JsonObject member : members) {
                JsonObject current = currentShift(s, member);
                JsonObject r = new JsonObject();
                r.addProperty("id", nextId(s.list("shift_requests")));
                r.addProperty("user_id", str(member, "user_id"));
                r.addProperty("shift_id", num(shift, "shift_id"));
                r.addProperty("from_date", today);
                r.addProperty("to_date", today);
                r.addProperty("no_of_days", "1");
                r.addProperty("reason", "Shift change asked by " + str(call.user, "emp_name"));
                r.addProperty("current_shift_start", current == null ? "" : str(current, "start_time"));
                r.addProperty("current_shift_end", current == null ? "" : str(current, "end_time"));
                r.addProperty("shift_assigned_start", str(shift, "start_time"));
                r.addProperty("shift_assigned_end", str(shift, "end_time"));
                r.addProperty("approval_flag", 0);
                r.addProperty("reject_reason", "");
                r.addProperty("approver_user_id", userId(call));
                r.addProperty("applied_by", userId(call));
                r.addProperty("created_at", RoutesMyTab.STAMP.format(new java.util.Date()));
                s.list("shift_requests").add(r);
            }
            return ok("Shift change sent for approval for " + members.size() + " employee(s)");
        });
    }

    // ------------------------------------------------------------------ on behalf: separation and abscond

    /** The member's separation that still stands (pending or approved; not an abscond case), or null. */
    private static JsonObject standingSeparation(StandInServer s, JsonObject member) {
        for (JsonElement e : s.list("separation_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(str(member, "user_id")) && num(r, "approval_flag") <= 1
                    && !str(r, "separation_type").equals("abscond")) {
                return r;
            }
        }
        return null;
    }

    /** The member's date of joining (yyyy-MM-dd): from work_info, else the attendance settings' join_dates; "" unknown. */
    private static String joined(StandInServer s, JsonObject member) {
        JsonObject info = s.db.getAsJsonObject("work_info");
        if (info != null && info.has(str(member, "user_id"))) {
            return str(info.getAsJsonObject(str(member, "user_id")), "date_of_join");
        }
        JsonObject joins = s.db.getAsJsonObject("attendance_settings").getAsJsonObject("join_dates");
        String day = joins == null ? "" : str(joins, str(member, "user_id"));
        return day.isEmpty() ? "" : LocalDate.parse(day, DateTimeFormatter.ofPattern("dd-MM-yyyy")).toString();
    }

    /** The separation reasons of the member's company: the values of its separation form's reason field. */
    private static JsonArray separationReasons(StandInServer s, JsonObject member) {
        for (JsonElement e : s.list("separation_fields")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "customer_id").equals(str(member, "customer_id")) && str(f, "field_name").equals("reason")) {
                return f.getAsJsonArray("values").deepCopy();
            }
        }
        return new JsonArray();
    }

    private static void registerOnBehalfSeparation(StandInServer s) {
        s.route("api/separation_on_behalf_employee_list", call -> {
            String q = call.get("search").isEmpty() ? call.get("q") : call.get("search");
            List<JsonObject> rows = search(team(s, call), q);
            JsonArray list = new JsonArray();
            for (JsonObject member : page(rows, call.get("page"), call.get("limit"))) {
                JsonObject row = teamRow(s, member);
                row.addProperty("separation_applied_flag", standingSeparation(s, member) == null ? 0 : 1);
                list.add(row);
            }
            JsonArray kinds = new JsonArray();
            for (String[] kind : new String[][]{{"regular_separation", "Separation"}, {"abscond", "Abscond"}}) {
                JsonObject k = new JsonObject();
                k.addProperty("data_type", kind[0]);
                k.addProperty("name", kind[1]);
                kinds.add(k);
            }
            JsonObject out = ok("");
            out.add("employee_list", list);
            out.add("abscond_popup_data", kinds);
            out.addProperty("total", rows.size());
            return out;
        });
        s.route("api/apply_onbehalf_separation_data", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            int notice = 30;
            for (JsonElement e : s.list("separation_settings")) {
                if (str(e.getAsJsonObject(), "customer_id").equals(str(member, "customer_id"))) {
                    notice = num(e.getAsJsonObject(), "notice_period_days");
                }
            }
            LocalDate today = LocalDate.now();
            JsonObject out = new JsonObject();
            out.addProperty("status", 1);
            out.addProperty("message", "");
            out.addProperty("title", "Separation");
            // the employee's own last day by the notice period; the manager approves the actual one
            out.addProperty("last_working_date", today.plusDays(notice).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            out.addProperty("doj", joined(s, member));
            out.addProperty("future_date_limit", today.plusDays(90).toString());
            out.addProperty("lwd_past_flag", 0);
            out.addProperty("cycle_going_flag", 0);
            out.addProperty("attendance_start_date", today.withDayOfMonth(1).toString());
            out.addProperty("attendance_end_date", today.withDayOfMonth(today.lengthOfMonth()).toString());
            out.addProperty("last_working_alert_flag", 0);
            for (String flag : new String[]{"final_asset_return_flag", "final_faf_processed_flag", "notice_period_given_flag",
                    "final_asset_damaged_flag", "final_salary_recovery_flag", "final_asset_images",
                    "final_interview_documents", "separation_consent", "asset_status_flag"}) {
                out.addProperty(flag, 0);
            }
            out.add("reason_result", separationReasons(s, member));
            JsonArray teamList = new JsonArray();
            teamList.add(teamRow(s, member));
            out.add("team_list", teamList);
            out.add("asset_status", new JsonArray());
            return out;
        });
        // A separation the manager applies is approved at once, with the last working day the manager set.
        s.route("api/apply_onbehalf_separation", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            String reasonId = call.require("reason_id", "'Reason' is mandatory");
            boolean known = false;
            for (JsonElement e : separationReasons(s, member)) {
                known |= str(e.getAsJsonObject(), "id").equals(reasonId);
            }
            if (!known) {
                throw new StandInServer.ApiError(400, "validation", "'Reason' is mandatory");
            }
            LocalDate last = LocalDate.parse(call.require("approval_last_working_date", "'Approved last working date' is mandatory"));
            if (last.isBefore(LocalDate.now())) {
                throw new StandInServer.ApiError(400, "validation", "The last working date cannot be in the past");
            }
            String remarks = call.require("resignation_remarks", "'Remarks' is mandatory");
            if (standingSeparation(s, member) != null) {
                throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " has already applied for separation");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", nextId(s.list("separation_requests")));
            request.addProperty("user_id", str(member, "user_id"));
            request.addProperty("customer_id", num(member, "customer_id"));
            request.addProperty("reason", reasonId);
            request.addProperty("last_working_date", last.toString());
            request.addProperty("comments", remarks);
            request.addProperty("applied_on", LocalDate.now().toString());
            request.addProperty("approval_flag", 1);
            request.addProperty("reject_reason", "");
            request.addProperty("applied_by", userId(call));
            request.add("answers", new JsonArray());
            s.list("separation_requests").add(request);
            return ok("Separation applied on behalf of " + str(member, "emp_name"));
        });
        s.route("api/apply_abscond_data", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            JsonArray fields = new JsonArray();
            for (JsonElement e : s.list("tl_abscond_fields")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("answer", "");
                fields.add(f);
            }
            JsonObject out = ok("");
            out.addProperty("title", "Abscond");
            out.addProperty("attendance_start_date", LocalDate.now().withDayOfMonth(1).toString());
            out.addProperty("salary_already_processed", "The salary up to this date is already processed");
            out.add("result", fields);
            return out;
        });
        // An employee reported absconding: kept with the answers, pending HR's confirmation.
        s.route("api/apply_abscond", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            JsonArray answers = call.input.has("abscond") && call.input.get("abscond").isJsonArray()
                    ? call.input.getAsJsonArray("abscond") : new JsonArray();
            JsonObject request = new JsonObject();
            for (JsonElement e : s.list("tl_abscond_fields")) {
                JsonObject f = e.getAsJsonObject();
                String value = "";
                for (JsonElement a : answers) {
                    if (str(a.getAsJsonObject(), "field_id").equals(str(f, "field_id"))) {
                        value = str(a.getAsJsonObject(), "field_answer").trim();
                    }
                }
                if (value.isEmpty() && num(f, "field_mandatory") == 1) {
                    throw new StandInServer.ApiError(400, "validation", str(f, "field_label") + " is mandatory");
                }
                request.addProperty(str(f, "field_name"), value);
            }
            for (JsonElement e : s.list("separation_requests")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "user_id").equalsIgnoreCase(str(member, "user_id")) && num(r, "approval_flag") <= 1
                        && str(r, "separation_type").equals("abscond")) {
                    throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " is already reported as absconding");
                }
            }
            request.addProperty("id", nextId(s.list("separation_requests")));
            request.addProperty("separation_type", "abscond");
            request.addProperty("user_id", str(member, "user_id"));
            request.addProperty("reported_by", userId(call));
            request.addProperty("approval_flag", 0);
            request.addProperty("created_at", RoutesMyTab.STAMP.format(new java.util.Date()));
            s.list("separation_requests").add(request);
            return ok(str(member, "emp_name") + " is reported as absconding");
        });
        // My team: the member's standing separation revoked, with the reason picked (tl_separation_revoke_reasons).
        s.route("api/tl_separation_revoke", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            String reason = "";
            for (JsonElement e : s.list("tl_separation_revoke_reasons")) {
                if (str(e.getAsJsonObject(), "id").equals(call.get("reason_id"))) {
                    reason = str(e.getAsJsonObject(), "reason");
                }
            }
            if (reason.isEmpty() && !s.list("tl_separation_revoke_reasons").isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please choose the reason to revoke");
            }
            synchronized (s.db) {
                JsonObject separation = standingSeparation(s, member);
                if (separation == null) {
                    throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " has no separation to revoke");
                }
                separation.addProperty("approval_flag", 3);
                separation.addProperty("revoke_reason", reason);
                separation.addProperty("revoked_by", userId(call));
                separation.addProperty("revoked_at", RoutesMyTab.STAMP.format(new java.util.Date()));
            }
            return ok("The separation of " + str(member, "emp_name") + " is revoked");
        });
    }

    // ------------------------------------------------------------------ on behalf: custom I-am-off, temporary associates

    /** The member's I-am-off of that setup covering today, or null. */
    private static JsonObject imOffToday(StandInServer s, JsonObject member, String setupId) {
        String today = LocalDate.now().toString();
        for (JsonElement e : s.list("custom_imoff_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(str(member, "user_id")) && str(r, "im_off_setup_id").equals(setupId)
                    && num(r, "approval_flag") <= 1 && str(r, "from_date").compareTo(today) <= 0
                    && str(r, "to_date").compareTo(today) >= 0) {
                return r;
            }
        }
        return null;
    }

    private static JsonObject imOffSetup(StandInServer s, String id) {
        for (JsonElement e : s.list("tl_imoff_setups")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(400, "validation", "Please select the I am off type");
    }

    private static void registerOnBehalfImOffAndAssociates(StandInServer s) {
        s.route("api/get_custom_im_off_list", call -> {
            JsonObject out = ok("");
            out.add("im_off_setups", s.list("tl_imoff_setups").deepCopy());
            return out;
        });
        s.route("api/get_employee_list_for_im_off", call -> {
            JsonObject setup = imOffSetup(s, call.get("im_off_setup_id"));
            String q = call.get("search").isEmpty() ? call.get("q") : call.get("search");
            List<JsonObject> rows = search(team(s, call), q);
            JsonArray list = new JsonArray();
            for (JsonObject member : page(rows, call.get("page"), call.get("limit"))) {
                JsonObject row = teamRow(s, member);
                row.addProperty("first_name", str(member, "emp_name"));
                row.addProperty("edit_flag", imOffToday(s, member, str(setup, "id")) == null ? 1 : 0);
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("employee_list", list);
            out.addProperty("total_count", rows.size());
            out.addProperty("note_text", str(setup, "name") + " is already marked for today");
            return out;
        });
        // The I-am-off a manager marks for today is approved at once.
        s.route("api/apply_shutdown_request", call -> {
            JsonObject setup = imOffSetup(s, call.get("id"));
            JsonArray ids = call.input.has("employee_ids") && call.input.get("employee_ids").isJsonArray()
                    ? call.input.getAsJsonArray("employee_ids") : new JsonArray();
            if (ids.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please choose the employees");
            }
            List<JsonObject> members = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject member = member(s, call, id.getAsString());
                if (imOffToday(s, member, str(setup, "id")) != null) {
                    throw new StandInServer.ApiError(400, "validation", str(setup, "name") + " is already marked for "
                            + str(member, "emp_name") + " today");
                }
                members.add(member);
            }
            String today = LocalDate.now().toString();
            for (JsonObject member : members) {
                JsonObject r = new JsonObject();
                r.addProperty("id", nextId(s.list("custom_imoff_requests")));
                r.addProperty("user_id", str(member, "user_id"));
                r.addProperty("im_off_setup_id", num(setup, "id"));
                r.addProperty("from_date", today);
                r.addProperty("to_date", today);
                r.addProperty("no_of_days", "1");
                r.addProperty("reason", str(setup, "name") + " marked by " + str(call.user, "emp_name"));
                r.addProperty("approval_flag", 1);
                r.addProperty("reject_reason", "");
                r.addProperty("approver_user_id", userId(call));
                r.addProperty("applied_by", userId(call));
                r.addProperty("created_at", RoutesMyTab.STAMP.format(new java.util.Date()));
                r.addProperty("type", str(setup, "name"));
                s.list("custom_imoff_requests").add(r);
            }
            return ok(str(setup, "name") + " marked for " + members.size() + " employee(s)");
        });
        // Temporary associates: the caller's associates and the days each worked in this month's attendance cycle.
        s.route("api/temporary_associates_details", call -> {
            LocalDate today = LocalDate.now();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.list("tl_temporary_associates")) {
                if (str(e.getAsJsonObject(), "manager_user_id").equalsIgnoreCase(userId(call))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            JsonArray days = new JsonArray();
            for (int d = 1; d <= today.getDayOfMonth(); d++) {
                JsonObject day = new JsonObject();
                day.addProperty("id", d);
                day.addProperty("name", String.valueOf(d));
                days.add(day);
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : page(mine, call.get("page"), call.get("limit"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", num(a, "id"));
                row.addProperty("emp_id", str(a, "emp_id"));
                row.addProperty("first_name", str(a, "name"));
                row.addProperty("active_flag", num(a, "active_flag"));
                row.addProperty("selected_day", str(a, "days_worked"));
                row.add("days", days.deepCopy());
                list.add(row);
            }
            JsonArray cycle = new JsonArray();
            JsonObject c = new JsonObject();
            c.addProperty("start_date", today.withDayOfMonth(1).toString());
            c.addProperty("end_date", today.withDayOfMonth(today.lengthOfMonth()).toString());
            cycle.add(c);
            JsonObject out = ok("");
            out.add("temporary_associates_list", list);
            out.add("attendance_cycle", cycle);
            out.addProperty("total_days", today.getDayOfMonth());
            out.addProperty("total", mine.size());
            return out;
        });
        s.route("api/mark_temporary_associates_attendance", call -> {
            JsonArray values = call.input.has("update_value") && call.input.get("update_value").isJsonArray()
                    ? call.input.getAsJsonArray("update_value") : new JsonArray();
            List<JsonObject[]> changes = new ArrayList<>();
            for (JsonElement v : values) {
                JsonObject value = v.getAsJsonObject();
                JsonObject associate = null;
                for (JsonElement e : s.list("tl_temporary_associates")) {
                    if (str(e.getAsJsonObject(), "id").equals(str(value, "id"))
                            && str(e.getAsJsonObject(), "manager_user_id").equalsIgnoreCase(userId(call))) {
                        associate = e.getAsJsonObject();
                    }
                }
                if (associate == null) {
                    throw new StandInServer.ApiError(400, "not_allowed", "This associate is not in your team");
                }
                int worked = parseInt(str(value, "selected_day"), 0);
                if (num(value, "active_flag") == 1 && worked == 0) {
                    throw new StandInServer.ApiError(400, "validation", "Please select the days worked by " + str(associate, "name"));
                }
                if (worked > LocalDate.now().getDayOfMonth()) {
                    throw new StandInServer.ApiError(400, "validation", str(associate, "name")
                            + " cannot have worked more days than have passed in the cycle");
                }
                changes.add(new JsonObject[]{associate, value});
            }
            for (JsonObject[] change : changes) {
                change[0].addProperty("active_flag", num(change[1], "active_flag"));
                change[0].addProperty("days_worked", num(change[1], "active_flag") == 1 ? str(change[1], "selected_day") : "");
            }
            return ok("Attendance of " + changes.size() + " temporary associate(s) updated");
        });
    }

    // ------------------------------------------------------------------ mobile dashboard

    /** The team leader's report tiles (tl_dashboard_reports); each opens its report page on this server. */
    private static void registerMobileDashboard(StandInServer s) {
        s.route("api/v2/get_dashboard_list", call -> {
            JsonArray list = new JsonArray();
            if (!team(s, call).isEmpty()) {
                for (JsonElement e : s.list("tl_dashboard_reports")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject tile = new JsonObject();
                    tile.addProperty("title", str(r, "title"));
                    tile.addProperty("icon", "");
                    tile.addProperty("url", s.baseUrl() + "reports/" + str(r, "report") + "?manager=" + userId(call));
                    list.add(tile);
                }
            }
            JsonObject out = ok("");
            out.add("list", list);
            return out;
        });
    }

    // ------------------------------------------------------------------ teams: change manager

    /** The member's mapping request still waiting for the new manager (approval_flag 0), or null. */
    private static JsonObject pendingMapping(StandInServer s, JsonObject member) {
        for (JsonElement e : s.list("employee_mapping_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(str(member, "user_id")) && num(r, "approval_flag") == 0) {
                return r;
            }
        }
        return null;
    }

    /** The company's managers a member can be moved under: lead designations (tl_manager_designations). */
    private static List<JsonObject> managers(StandInServer s, JsonObject member) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("employees")) {
            JsonObject employee = e.getAsJsonObject();
            boolean lead = false;
            for (JsonElement d : s.list("tl_manager_designations")) {
                lead |= d.getAsString().equals(str(employee, "designation"));
            }
            if (lead && num(employee, "customer_id") == num(member, "customer_id")
                    && !str(employee, "user_id").equalsIgnoreCase(str(member, "user_id"))
                    && !str(employee, "user_id").equalsIgnoreCase(str(member, "manager_user_id"))) {
                out.add(employee);
            }
        }
        return out;
    }

    private static JsonObject byEmpId(StandInServer s, String empId) {
        for (JsonElement e : s.list("employees")) {
            if (str(e.getAsJsonObject(), "emp_id").equals(empId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject managerDetails(JsonObject manager, String idKey) {
        JsonObject d = new JsonObject();
        d.addProperty(idKey, manager == null ? 0 : parseInt(str(manager, "emp_id"), 0));
        d.addProperty("current_emp_id", manager == null ? "" : str(manager, "emp_id"));
        d.addProperty("display_name", manager == null ? "No manager" : str(manager, "emp_name"));
        return d;
    }

    private static void registerChangeManager(StandInServer s) {
        s.route("api/get_reporting_manager", call -> {
            JsonObject member = member(s, call, call.require("emp_employee_id", "No employee chosen"));
            JsonObject pending = pendingMapping(s, member);
            JsonObject out = ok("");
            out.addProperty("already_applied_flag", pending == null ? 0 : 1);
            out.addProperty("emp_map_id", pending == null ? 0 : num(pending, "id"));
            out.add("reasons", s.list("tl_mapping_reasons").deepCopy());
            out.add("current_manager_details", managerDetails(s.employee(str(member, "manager_user_id")), "current_manager_id"));
            JsonObject next = managerDetails(pending == null ? null : s.employee(str(pending, "new_manager_user_id")), "new_manager_id");
            next.addProperty("approval_flag", pending == null ? 0 : num(pending, "approval_flag"));
            next.addProperty("approved_status", pending == null ? "" : "Waiting for " + str(s.employee(str(pending, "new_manager_user_id")), "emp_name"));
            next.addProperty("reason", pending == null ? "" : str(pending, "reason"));
            out.add("new_manager_details", next);
            return out;
        });
        s.route("api/shuffle_manager_list", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            List<JsonObject> rows = search(managers(s, member), call.get("search"));
            JsonArray list = new JsonArray();
            for (JsonObject manager : page(rows, call.get("page"), call.get("limit"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", parseInt(str(manager, "emp_id"), 0));
                row.addProperty("user_id", str(manager, "user_id"));
                String[] name = str(manager, "emp_name").split(" ", 2);
                row.addProperty("first_name", name[0]);
                row.addProperty("last_name", name.length > 1 ? name[1] : "");
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("manager_list", list);
            out.addProperty("total", rows.size());
            return out;
        });
        // The move waits for the new manager's approval (employee mapping approvals).
        s.route("api/set_reporting_manager", call -> {
            JsonObject member = member(s, call, call.require("emp_employee_id", "No employee chosen"));
            JsonObject manager = byEmpId(s, call.require("new_manager_id", "Please select the new manager"));
            if (manager == null || !managers(s, member).contains(manager)) {
                throw new StandInServer.ApiError(400, "validation", "Please select the new manager");
            }
            JsonObject reason = null;
            for (JsonElement e : s.list("tl_mapping_reasons")) {
                if (str(e.getAsJsonObject(), "id").equals(call.get("reason_id"))) {
                    reason = e.getAsJsonObject();
                }
            }
            if (reason == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select the reason");
            }
            if (pendingMapping(s, member) != null) {
                throw new StandInServer.ApiError(400, "validation", "A manager change for " + str(member, "emp_name") + " is already waiting");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", nextId(s.list("employee_mapping_requests")));
            r.addProperty("user_id", str(member, "user_id"));
            r.addProperty("current_manager_user_id", str(member, "manager_user_id"));
            r.addProperty("new_manager_user_id", str(manager, "user_id"));
            r.addProperty("reason_id", num(reason, "id"));
            r.addProperty("reason", str(reason, "name"));
            r.addProperty("approval_flag", 0);
            r.addProperty("reject_reason", "");
            r.addProperty("approver_user_id", str(manager, "user_id"));
            r.addProperty("requested_by", userId(call));
            r.addProperty("created_at", RoutesMyTab.STAMP.format(new java.util.Date()));
            s.list("employee_mapping_requests").add(r);
            return ok("Manager change sent to " + str(manager, "emp_name") + " for approval");
        });
        s.route("api/cancel_reporting_manager", call -> cancelOwn(s, call, "emp_map_id", "employee_mapping_requests",
                "Manager change cancelled"));
    }

    // ------------------------------------------------------------------ teams: shuffle (change outlet)

    private static JsonObject workPlace(StandInServer s, int id) {
        for (JsonElement e : s.list("work_places")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An outlet (work_places) in the shape the outlet rows and outlet details read. */
    private static JsonObject outlet(JsonObject place) {
        JsonObject a = place.getAsJsonObject("address");
        JsonObject o = new JsonObject();
        o.addProperty("id", num(place, "id"));
        o.addProperty("branch_id", num(place, "id"));
        o.addProperty("branch_name", str(place, "place_name"));
        o.addProperty("branch_code", "BR" + num(place, "id"));
        o.addProperty("building_name", str(a, "street"));
        o.addProperty("branch_street", str(a, "route"));
        o.addProperty("city_name", str(a, "city"));
        o.addProperty("state", str(a, "state"));
        o.addProperty("country", str(a, "country"));
        o.addProperty("pincode", str(a, "postal_code"));
        o.addProperty("latitude", String.valueOf(place.get("latitude")));
        o.addProperty("longitude", String.valueOf(place.get("longitude")));
        return o;
    }

    /** The name of a state or city (by list and id) the outlet filter sent, or null when none was sent. */
    private static String geoName(StandInServer s, String list, String id) {
        if (id.isEmpty()) {
            return null;
        }
        for (JsonElement e : s.list(list)) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /** The member's shuffle request still waiting (approval_flag 0), or null. */
    private static JsonObject pendingShuffle(StandInServer s, JsonObject member) {
        for (JsonElement e : s.list("shuffle_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(str(member, "user_id")) && num(r, "approval_flag") == 0) {
                return r;
            }
        }
        return null;
    }

    /** The company's leads (tl_manager_designations) working at the outlet. */
    private static List<JsonObject> outletManagers(StandInServer s, JsonObject place) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("employees")) {
            JsonObject employee = e.getAsJsonObject();
            boolean lead = false;
            for (JsonElement d : s.list("tl_manager_designations")) {
                lead |= d.getAsString().equals(str(employee, "designation"));
            }
            if (lead && num(employee, "place_id") == num(place, "id") && num(employee, "customer_id") == num(place, "customer_id")) {
                out.add(employee);
            }
        }
        return out;
    }

    private static void registerShuffle(StandInServer s) {
        s.route("api/get_employee_shuffle_details", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            JsonObject pending = pendingShuffle(s, member);
            JsonObject out = ok("");
            out.addProperty("applied_shuffle_flag", pending == null ? 0 : 1);
            out.addProperty("shift_requirement_flag", 0);
            out.addProperty("email_trigger_flag", 0);
            out.add("outlet_shifts", new JsonArray());
            JsonArray old = new JsonArray();
            JsonObject place = workPlace(s, num(member, "place_id"));
            JsonObject current = place == null ? new JsonObject() : outlet(place);
            JsonObject manager = s.employee(str(member, "manager_user_id"));
            current.addProperty("manager_name", str(manager, "emp_name"));
            current.addProperty("manager_emp_id", str(manager, "emp_id"));
            old.add(current);
            out.add("old_outlet_details", old);
            JsonArray applied = new JsonArray();
            if (pending != null) {
                JsonObject to = outlet(workPlace(s, num(pending, "new_place_id")));
                JsonObject next = s.employee(str(pending, "new_manager_user_id"));
                JsonObject r = new JsonObject();
                r.addProperty("id", num(pending, "id"));
                r.addProperty("status", num(pending, "approval_flag"));
                r.addProperty("request_reason", str(pending, "request_reason"));
                r.addProperty("reject_reason", str(pending, "reject_reason"));
                for (String k : new String[]{"branch_name", "building_name", "city_name", "state", "country", "pincode"}) {
                    r.addProperty("old_" + k, str(current, k));
                    r.addProperty("new_" + k, str(to, k));
                }
                r.addProperty("old_street", str(current, "branch_street"));
                r.addProperty("new_street", str(to, "branch_street"));
                r.addProperty("old_manager_name", str(manager, "emp_name"));
                r.addProperty("old_manager_emp_id", str(manager, "emp_id"));
                r.addProperty("new_manager_name", str(next, "emp_name"));
                r.addProperty("new_manager_emp_id", str(next, "emp_id"));
                applied.add(r);
            }
            out.add("new_outlet_details", applied);
            return out;
        });
        // The company's other outlets, searched by name or city.
        s.route("api/shuffle_outlet_list", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            String text = call.get("search").trim().toLowerCase();
            String state = geoName(s, "tl_geo_states", call.get("state_id"));
            String city = geoName(s, "tl_geo_cities", call.get("city_id"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : s.list("work_places")) {
                JsonObject place = e.getAsJsonObject();
                JsonObject o = outlet(place);
                if (num(place, "customer_id") == num(member, "customer_id") && num(place, "id") != num(member, "place_id")
                        && (text.isEmpty() || str(o, "branch_name").toLowerCase().contains(text) || str(o, "city_name").toLowerCase().contains(text))
                        && (state == null || state.equals(str(o, "state"))) && (city == null || city.equals(str(o, "city_name")))) {
                    rows.add(o);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : page(rows, call.get("page"), call.get("limit"))) {
                list.add(o);
            }
            JsonObject out = ok("");
            out.add("state_base_outlet", list);
            out.addProperty("total", rows.size());
            return out;
        });
        // The outlet filter's states and cities (tl_geo_states, tl_geo_cities; a city under its state_id).
        s.route("api/get_states_list", call -> {
            JsonObject out = ok("");
            out.add("filter_list", s.list("tl_geo_states").deepCopy());
            return out;
        });
        s.route("api/state_base_city_list", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("tl_geo_cities")) {
                if (str(e.getAsJsonObject(), "state_id").equals(call.get("state_id"))) {
                    list.add(e.deepCopy());
                }
            }
            JsonObject out = ok("");
            out.add("filter_list", list);
            return out;
        });
        s.route("api/set_outlet_base_manager", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            JsonObject place = workPlace(s, parseInt(call.require("new_outlet_id", "Please select the outlet"), 0));
            if (place == null || num(place, "customer_id") != num(member, "customer_id")) {
                throw new StandInServer.ApiError(400, "validation", "Please select the outlet");
            }
            JsonObject out = ok("");
            out.addProperty("shift_requirement_flag", 0);
            JsonArray details = new JsonArray();
            details.add(outlet(place));
            out.add("new_outlet_details", details);
            JsonArray managers = new JsonArray();
            for (JsonObject manager : outletManagers(s, place)) {
                JsonObject m = new JsonObject();
                m.addProperty("branch_id", num(place, "id"));
                m.addProperty("id", parseInt(str(manager, "emp_id"), 0));
                m.addProperty("emp_id", str(manager, "emp_id"));
                m.addProperty("manager_name", str(manager, "emp_name"));
                managers.add(m);
            }
            out.add("manager_details", managers);
            out.add("outlet_shifts", new JsonArray());
            return out;
        });
        // The company's leads, searched by name.
        s.route("api/v1/master/listManagers", call -> {
            List<JsonObject> leads = new ArrayList<>();
            for (JsonElement e : s.list("employees")) {
                JsonObject employee = e.getAsJsonObject();
                for (JsonElement d : s.list("tl_manager_designations")) {
                    if (d.getAsString().equals(str(employee, "designation")) && num(employee, "customer_id") == num(call.user, "customer_id")) {
                        leads.add(employee);
                    }
                }
            }
            JsonArray list = new JsonArray();
            List<JsonObject> rows = search(leads, call.get("search"));
            for (JsonObject manager : page(rows, call.get("page"), call.get("limit"))) {
                JsonObject m = new JsonObject();
                m.addProperty("id", parseInt(str(manager, "emp_id"), 0));
                m.addProperty("emp_id", str(manager, "emp_id"));
                m.addProperty("user_id", str(manager, "user_id"));
                m.addProperty("employee_name", str(manager, "emp_name"));
                m.addProperty("designation", str(manager, "designation"));
                list.add(m);
            }
            JsonObject out = ok("");
            out.add("data", list);
            out.addProperty("total", rows.size());
            return out;
        });
        // The move waits in the shuffle approvals (shuffle_requests) of the member's manager.
        s.route("api/apply_employee_shuffle", call -> {
            JsonObject member = member(s, call, call.require("emp_id", "No employee chosen"));
            JsonObject place = workPlace(s, parseInt(call.require("new_outlet_id", "Please select the outlet"), 0));
            if (place == null || num(place, "customer_id") != num(member, "customer_id")) {
                throw new StandInServer.ApiError(400, "validation", "Please select the outlet");
            }
            JsonObject manager = byEmpId(s, call.require("new_manager_id", "Please select new reporting manager"));
            if (manager == null || num(manager, "customer_id") != num(member, "customer_id")) {
                throw new StandInServer.ApiError(400, "validation", "Please select new reporting manager");
            }
            String reason = call.require("request_reason", "Please enter the reason");
            if (pendingShuffle(s, member) != null) {
                throw new StandInServer.ApiError(400, "validation", "An outlet change for " + str(member, "emp_name") + " is already waiting");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", nextId(s.list("shuffle_requests")));
            r.addProperty("user_id", str(member, "user_id"));
            r.addProperty("new_place_id", num(place, "id"));
            r.addProperty("new_manager_user_id", str(manager, "user_id"));
            r.addProperty("request_reason", reason);
            r.addProperty("approval_flag", 0);
            r.addProperty("reject_reason", "");
            r.addProperty("requested_by", userId(call));
            r.addProperty("created_at", RoutesMyTab.STAMP.format(new java.util.Date()));
            s.list("shuffle_requests").add(r);
            return ok("Outlet change of " + str(member, "emp_name") + " to " + str(place, "place_name") + " sent for approval");
        });
        s.route("api/cancel_shuffle_employee", call -> cancelOwn(s, call, "shuffle_id", "shuffle_requests",
                "Outlet change cancelled"));
    }

    // ------------------------------------------------------------------ employee transfer

    private static JsonObject pair(String title, String value) {
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        p.addProperty("value", value);
        return p;
    }

    /**
     * A transfer into the caller's team (tl_employee_transfers: the employee, the outlets and managers before and after,
     * the effective date), as its push (employee_transfer, push id = the transfer's id) shows it to the new manager.
     */
    private static void registerEmployeeTransfer(StandInServer s) {
        s.route("api/v1/transfer-notification", call -> {
            String id = call.require("push_notification_id", "No notification chosen");
            for (JsonElement e : s.list("tl_employee_transfers")) {
                JsonObject transfer = e.getAsJsonObject();
                if (!str(transfer, "id").equals(id) || !str(transfer, "to_manager_user_id").equalsIgnoreCase(userId(call))) {
                    continue;
                }
                JsonObject employee = s.employee(str(transfer, "user_id"));
                JsonObject before = s.employee(str(transfer, "from_manager_user_id"));
                String effective = LocalDate.parse(str(transfer, "effective_date"))
                        .format(DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.ENGLISH));
                JsonObject who = new JsonObject();
                who.addProperty("category_title", "Employee");
                JsonArray whoRows = new JsonArray();
                whoRows.add(pair("Name", str(employee, "emp_name")));
                whoRows.add(pair("Emp ID", str(employee, "emp_id")));
                whoRows.add(pair("Designation", str(employee, "designation")));
                who.add("category_list", whoRows);
                JsonObject move = new JsonObject();
                move.addProperty("category_title", "Transfer");
                JsonArray moveRows = new JsonArray();
                moveRows.add(pair("From outlet", str(transfer, "from_outlet")));
                moveRows.add(pair("To outlet", str(transfer, "to_outlet")));
                moveRows.add(pair("Previous manager", before == null ? "" : str(before, "emp_name")));
                moveRows.add(pair("Effective from", effective));
                move.add("category_list", moveRows);
                JsonArray list = new JsonArray();
                list.add(who);
                list.add(move);
                JsonObject out = ok("");
                out.addProperty("icon", "");
                out.addProperty("title1", str(employee, "emp_name") + " has joined your team");
                out.addProperty("title2", "Effective from " + effective);
                out.add("list", list);
                return out;
            }
            throw new StandInServer.ApiError(400, "not_found", "This transfer is no longer available");
        });
    }

    // ------------------------------------------------------------------ DOJ confirmation

    /**
     * New joiners' dates of joining for their manager to confirm (tl_doj_requests: doj as given at joining, status 0
     * pending or the tl_doj_statuses id the manager chose, modified_doj when another date was confirmed). The tabs
     * (tl_doj_tabs) group the requests by status.
     */
    private static List<JsonObject> dojRequests(StandInServer s, StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> team = team(s, call);
        for (JsonElement e : s.list("tl_doj_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (team.contains(s.employee(str(r, "user_id")))) {
                out.add(r);
            }
        }
        return out;
    }

    private static boolean inTab(StandInServer s, JsonObject request, int tabId) {
        for (JsonElement e : s.list("tl_doj_tabs")) {
            JsonObject tab = e.getAsJsonObject();
            if (num(tab, "id") == tabId) {
                for (JsonElement st : tab.getAsJsonArray("statuses")) {
                    if (st.getAsInt() == num(request, "status")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String dojDay(String date) {
        return date.isEmpty() ? "" : LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd MMM yyyy", java.util.Locale.ENGLISH));
    }

    private static void registerDojConfirmation(StandInServer s) {
        s.route("api/get_doj_page_details", call -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement e : s.list("tl_doj_tabs")) {
                JsonObject tab = e.getAsJsonObject();
                int count = 0;
                for (JsonObject r : dojRequests(s, call)) {
                    count += inTab(s, r, num(tab, "id")) ? 1 : 0;
                }
                JsonObject t = new JsonObject();
                t.addProperty("id", num(tab, "id"));
                t.addProperty("title", str(tab, "title"));
                t.addProperty("count", count);
                tabs.add(t);
            }
            JsonObject out = ok("");
            out.add("tab_list", tabs);
            out.add("doj_status", s.list("tl_doj_statuses").deepCopy());
            return out;
        });
        s.route("api/get_doj_approval_list", call -> {
            int tabId = parseInt(call.get("type_id"), 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : dojRequests(s, call)) {
                JsonObject employee = s.employee(str(r, "user_id"));
                if (inTab(s, r, tabId) && search(List.of(employee), call.get("search")).size() == 1) {
                    rows.add(r);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject r : page(rows, call.get("page"), call.get("limit"))) {
                JsonObject employee = s.employee(str(r, "user_id"));
                String statusName = "Select";
                for (JsonElement st : s.list("tl_doj_statuses")) {
                    if (num(st.getAsJsonObject(), "id") == num(r, "status")) {
                        statusName = str(st.getAsJsonObject(), "name");
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", num(r, "id"));
                row.addProperty("emp_id", str(employee, "emp_id"));
                row.addProperty("employee_name", str(employee, "emp_name"));
                row.addProperty("doj_received", dojDay(str(r, "doj")));
                row.addProperty("date_of_request", dojDay(str(r, "requested_on")));
                row.addProperty("modified_doj", str(r, "modified_doj"));
                row.addProperty("profile_alert", 0);
                row.addProperty("doj_status_name", statusName);
                list.add(row);
            }
            JsonObject out = ok("");
            out.add("list", list);
            out.addProperty("total", rows.size());
            return out;
        });
        // The other date a joiner may have joined on: from two weeks before the given date up to today.
        s.route("api/get_doj_approval_dates", call -> {
            JsonObject request = null;
            for (JsonObject r : dojRequests(s, call)) {
                request = str(s.employee(str(r, "user_id")), "emp_id").equals(call.get("emp_id")) ? r : request;
            }
            if (request == null) {
                throw new StandInServer.ApiError(400, "not_found", "No date of joining to confirm");
            }
            JsonObject data = new JsonObject();
            data.addProperty("start_date", LocalDate.parse(str(request, "doj")).minusDays(14).toString());
            data.addProperty("end_date", LocalDate.now().toString());
            data.add("restriction_days", new JsonArray());
            JsonObject out = ok("");
            out.add("data", data);
            return out;
        });
        s.route("api/update_doj", call -> {
            String empId = call.require("emp_id", "No employee chosen");
            JsonObject request = null;
            for (JsonObject r : dojRequests(s, call)) {
                request = str(s.employee(str(r, "user_id")), "emp_id").equals(empId) ? r : request;
            }
            if (request == null) {
                throw new StandInServer.ApiError(400, "not_allowed", "This employee is not in your team");
            }
            if (num(request, "status") != 0) {
                throw new StandInServer.ApiError(400, "validation", "The date of joining is already confirmed");
            }
            JsonObject status = null;
            for (JsonElement st : s.list("tl_doj_statuses")) {
                status = str(st.getAsJsonObject(), "id").equals(call.get("doj_status")) ? st.getAsJsonObject() : status;
            }
            if (status == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select the status");
            }
            String name = str(s.employee(str(request, "user_id")), "emp_name");
            if (num(status, "show_modify_doj") == 1) {
                String date = call.require("updated_doj", "Please select the date " + name + " joined on");
                if (LocalDate.parse(date).isAfter(LocalDate.now())
                        || LocalDate.parse(date).isBefore(LocalDate.parse(str(request, "doj")).minusDays(14))) {
                    throw new StandInServer.ApiError(400, "validation", "The date of joining is out of range");
                }
                request.addProperty("modified_doj", date);
            }
            request.addProperty("status", num(status, "id"));
            request.addProperty("confirmed_by", userId(call));
            return ok("Date of joining of " + name + " updated: " + str(status, "name"));
        });
    }

    /** Withdraws a request the caller made and that is still waiting (approval_flag 3: cancelled). */
    private static JsonObject cancelOwn(StandInServer s, StandInServer.Call call, String field, String list,
                                        String message) {
        String id = call.require(field, "No request chosen");
        for (JsonElement e : s.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "id").equals(id) && str(r, "requested_by").equalsIgnoreCase(userId(call))) {
                if (num(r, "approval_flag") != 0) {
                    throw new StandInServer.ApiError(400, "validation", "This request is already decided");
                }
                r.addProperty("approval_flag", 3);
                return ok(message);
            }
        }
        throw new StandInServer.ApiError(400, "not_found", "This request is no longer available");
    }
}
