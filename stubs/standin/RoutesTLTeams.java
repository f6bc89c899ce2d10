/*
 * The stand-in server's routes for the team leader's own screens (see StandInServer): the team leader home (tabs,
 * approval and on-behalf tiles with their counts), my team (status counts, member list, member details) and the
 * on-behalf actions (employee lists, apply leave, mark attendance).
 * Data: seed keys tl_activities (the home tabs), tl_inner_activities (my team cards), tl_approval_types (an approval
 * tile counts the pending rows, approval_flag 0, of its list whose approver is the caller), tl_onbehalf_types,
 * tl_attendance (a day's attendance per employee: P present, L on leave; marked on behalf or by check-in) and
 * tl_attendance_statuses (the my team status cards). A team is the employees whose manager_user_id is the caller.
 * Leave applied on behalf goes into leave_requests (approved, as the manager applied it) against the employee's
 * balance in leave_balances. Attendance marked on behalf (reasons: tl_attendance_reasons, kinds:
 * tl_onbehalf_attendance_types) goes into tl_attendance, once a day per employee. A password reset gives the member
 * the temporary password Welcome@<emp_id>, to be changed at the next login (set_password 1), sent by SMS (sms_outbox).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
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
        registerOnBehalf(s);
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
                    for (JsonElement t : s.list("tl_approval_types")) {
                        count += pending(s, call, str(t.getAsJsonObject(), "list"));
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
            for (JsonElement e : s.list("tl_approval_types")) {
                JsonObject t = e.getAsJsonObject();
                JsonObject a = tile(t);
                a.addProperty("count", pending(s, call, str(t, "list")));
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
        a.addProperty("im_off_setup_id", 0);
        a.add("tab_list", new JsonArray());
        return a;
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

    // ------------------------------------------------------------------ my team

    private static void registerMyTeam(StandInServer s) {
        s.route("api/team_attendance_status", call -> {
            JsonObject out = ok("");
            JsonArray tabs = new JsonArray();
            List<JsonObject> team = team(s, call);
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
            out.add("filter_list", new JsonArray());
            out.add("separation_revoke_reason", new JsonArray());
            return out;
        });
        s.route("api/my_team_list", call -> {
            List<JsonObject> rows = withStatus(s, search(team(s, call), call.get("search")), parseInt(call.get("list_key"), 0));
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
            out.add("shift", new JsonArray());
            out.addProperty("shuffle_flag", 0);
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
        row.addProperty("separation_applied_flag", 0);
        row.addProperty("admin_full_and_final_flag", 0);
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
        // The default work location of a single employee being marked: no multi-location for this company.
        s.route("api/multilocation_default_data", call -> {
            JsonObject out = ok("");
            out.addProperty("multilocation_checkin_flag", 0);
            out.addProperty("multilocation_checkout_flag", 0);
            out.addProperty("multilocation_is_all_outlet", 0);
            JsonObject branch = new JsonObject();
            branch.addProperty("id", 1);
            branch.addProperty("name", "Acme MG Road");
            out.add("branch_data", branch);
            JsonObject city = new JsonObject();
            city.addProperty("id", 1);
            city.addProperty("name", "Bengaluru");
            out.add("city_data", city);
            out.add("shifts", new JsonArray());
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
}
