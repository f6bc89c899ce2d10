/*
 * The stand-in server's routes for the team leader's approval screens (see StandInServer). One mechanism serves every
 * kind of request that shares the shape: a list of the caller's pending requests (search, pages, count, the reasons
 * to pick from), approve or reject one with a reason, approve all. A kind names its seed list and how a row reads.
 * The request lists are the ones the employee's own screens read, so an approval shows there: leave_requests,
 * weekoff_requests (RoutesMyTab), claims (RoutesClaims), compoff_requests (RoutesDashboard; its status in words
 * follows too), and this part's attendance_approvals, regularization_requests, absent_requests, holiday_requests,
 * marketoff_requests, overtime_requests, shift_requests, employee_details_requests (approved, the employee's field
 * takes the new value), profile_picture_requests (approved, the photo becomes the employee's), asset_requests
 * (RoutesAssets), custom_imoff_requests, device_requests (RoutesSignIn: a login from a new device; approved, it becomes
 * the employee's device), employee_mapping_requests (approved, the employee reports to new_manager_user_id),
 * document_requests (RoutesMyTab; approval_status 2 waits, 1 approved, 3 rejected), contract_extensions (by the
 * employee's id), shuffle_requests (approved, the employee moves to new_place_id / new_manager_user_id; where
 * shuffle_settings asks for it, the mails named go to mail_outbox), tl_session_marks (those with approval_flag wait;
 * decided per employee), separation_requests (RoutesAssets), shift_roster_requests (kind requirement / change /
 * removal; decided without a reason; an approved change moves the roster shift) and the abscond cases, kept among the
 * separation_requests with separation_type "abscond" (RoutesTLTeams; accepted or rejected from the list through
 * api/separation_action under the case's id, or the employee marked rejoined with the answers to tl_rejoin_fields).
 * approval_flag is 0 pending, 1 approved, 2 rejected, 3 cancelled; a request
 * waits for approver_user_id, or when it names none, for the manager_user_id of its employee. Each action is added
 * to the request's approval_log. Reasons: seed key tl_approval_reasons (kind "reject" or "approve").
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Predicate;

/**
 * Each kind's routes share one path: list, act and approveAll take the requests of the kind's seed
 * list that pass kind.pending, kind.matches and approverOf against the caller's user_id, and
 * decide changes one under the s.db lock by setting approval_flag, storing the reason, running
 * onApprove or onReject and appending to approval_log. TILES keeps each server's kinds by tile
 * type, so waitingCount finds only kinds that register has set up. The detail routes wrap whatever
 * route already sits on their path, read by reflection, so the employee's own routes must be
 * registered first. The separation action reaches the abscond kind through TILES, which
 * registerAbscond fills.
 */
final class RoutesTLApprovals {
    private RoutesTLApprovals() {
    }

    /** One kind of request: where it lives, how the app names its fields, how a list row reads. */
    static final class Kind {
        final String title;
        final String list;
        final String idParam;
        /** The field of the request that keeps the reason of a rejection (what the employee's screen shows). */
        final String reasonField;
        /** Builds the list row (and detail) of a request, given the request and its employee. */
        final BiFunction<JsonObject, JsonObject, JsonObject> row;
        /** The list answer's own fields: names of the list and the reasons, flags. */
        final JsonObject shape = new JsonObject();
        String actionParam = "action";
        String[] rejectParams = {"rejection_reason"};
        String[] approveParams = {"approval_reason"};
        /** Which rows wait for the caller, beyond approval_flag 0 (leave: a cancellation to approve). */
        /** False where the screen takes a typed remark (sent as remarkParam) instead of a reason from a list. */
        boolean offersReasons = true;
        /** False where the screen rejects without a reason. */
        boolean reasonRequired = true;
        String remarkParam;
        /** What an approval changes beyond the request (a profile field, the photo), given the request. */
        java.util.function.Consumer<JsonObject> onApprove = r -> { };
        /** What a rejection changes beyond the request (the status the employee's own screen reads). */
        java.util.function.Consumer<JsonObject> onReject = r -> { };
        /** The id the app sends for a request (its id; a contract extension goes by its employee's id). */
        java.util.function.Function<JsonObject, String> idOf = r -> str(r, "id");
        /** Which of the waiting requests a list call asks for (a custom I-am-off list is one setup's). */
        java.util.function.BiPredicate<JsonObject, StandInServer.Call> matches = (r, call) -> true;
        Predicate<JsonObject> pending = r -> num(r, "approval_flag") == 0 && (!r.has("status") || str(r, "status").equals("pending"));

        Kind(String title, String list, String idParam, String reasonField, BiFunction<JsonObject, JsonObject, JsonObject> row) {
            this.title = title;
            this.list = list;
            this.idParam = idParam;
            this.reasonField = reasonField;
            this.row = row;
        }

        Kind names(String listName, String totalName, String rejectName) {
            shape.addProperty("list", listName);
            shape.addProperty("total", totalName);
            shape.addProperty("reject", rejectName);
            return this;
        }
    }

    /** The kinds by the type of the team leader home's approval tile that opens them (ProjectUtils.redirectApproveOnBehalf). */
    private static final Map<StandInServer, Map<String, Kind>> TILES = new java.util.WeakHashMap<>();

    private static void tile(StandInServer s, String type, Kind kind) {
        synchronized (TILES) {
            TILES.computeIfAbsent(s, k -> new java.util.HashMap<>()).put(type, kind);
        }
    }

    /** The requests a home tile's list holds for the caller (of one I-am-off setup where setupId > 0); -1 for a type no kind serves. */
    static int waitingCount(StandInServer s, StandInServer.Call call, String type, int setupId) {
        Kind kind;
        synchronized (TILES) {
            kind = TILES.getOrDefault(s, java.util.Collections.emptyMap()).get(type);
        }
        if (kind == null) {
            return -1;
        }
        int count = 0;
        synchronized (s.db) {
            for (JsonObject r : waitingFor(s, call, kind)) {
                count += setupId <= 0 || num(r, "im_off_setup_id") == setupId ? 1 : 0;
            }
        }
        return count;
    }

    static void register(StandInServer s) {
        registerLeave(s);
        registerWeekOff(s);
        registerClaims(s);
        registerAttendance(s);
        registerRegularize(s);
        registerDayOffs(s);
        registerOvertime(s);
        registerShiftAllocation(s);
        registerProfileChanges(s);
        registerAssets(s);
        registerCustomIAmOff(s);
        registerUserAccess(s);
        registerEmployeeMapping(s);
        registerDocumentRequests(s);
        registerContractExtension(s);
        registerShuffle(s);
        registerSessionAttendance(s);
        registerSeparation(s);
        registerShiftRoster(s);
        registerAbscond(s);
        registerFilters(s);
    }

    /* -------------------------------------------------- leave -------------------------------------------------- */

    private static void registerLeave(StandInServer s) {
        Kind leave = new Kind("Leave", "leave_requests", "leave_id", "rejection_reason", (r, emp) -> {
            JsonObject row = person(s, emp);
            row.addProperty("id", num(r, "id"));
            row.addProperty("leave_type_name", leaveTypeName(s, str(r, "leave_type")));
            row.addProperty("approval_type", cancelling(r) ? "Cancel Approval" : "Leave Approval");
            row.addProperty("from_date", str(r, "from_date"));
            row.addProperty("to_date", str(r, "to_date"));
            row.addProperty("no_of_days", str(r, "no_of_days"));
            row.addProperty("reason", str(r, "reason"));
            row.addProperty("active_flag", 1);
            return row;
        }).names("approval_list", "total_count", "reasons");
        leave.pending = r -> num(r, "approval_flag") == 0 || cancelling(r);
        leave.shape.addProperty("leave_bre_flag", 0);
        tile(s, "leave_approval", leave);
        s.route("api/leave_approval_list", call -> list(s, call, leave));
        s.route("api/leave_approval", call -> act(s, call, leave, "Leave"));
        s.route("api/leave_approve_all", call -> approveAll(s, call, leave));
        // An approved leave the employee asked to cancel: approving the cancellation cancels the leave.
        s.route("api/cancel_leave_approval", call -> {
            JsonObject r = waiting(s, call, leave, call.require("leave_id", "No leave chosen"));
            if (!cancelling(r)) {
                throw new StandInServer.ApiError(400, "validation", "No cancellation is waiting for this leave");
            }
            boolean approve = call.get("action").equals("1");
            synchronized (s.db) {
                r.addProperty("cancel_applied_flag", 0);
                if (approve) {
                    r.addProperty("approval_flag", 3);
                }
                log(r, call, approve ? "Cancellation approved" : "Cancellation rejected", "");
            }
            return ok(approve ? "Leave cancellation approved successfully" : "Leave cancellation rejected successfully");
        });
        // The detail path is the employee's too (RoutesMyTab): the owner gets their view; the approver gets it as the
        // owner sees it, with who asked, the reasons to pick and whether it still waits.
        StandInServer.Route own = earlier(s, "api/leave_detail");
        s.route("api/leave_detail", call -> detail(s, call, leave, own, call.require("leave_id", "No leave chosen")));
    }

    private static boolean cancelling(JsonObject r) {
        return num(r, "approval_flag") == 1 && num(r, "cancel_applied_flag") == 1;
    }

    /* ------------------------------------------------- week off ------------------------------------------------ */

    private static void registerWeekOff(StandInServer s) {
        Kind weekOff = new Kind("Week off", "weekoff_requests", "weekoff_id", "reject_reason", (r, emp) -> {
            JsonObject row = person(s, emp);
            row.addProperty("id", num(r, "id"));
            row.addProperty("request_id", num(r, "id"));
            row.addProperty("employee_id", str(emp, "emp_id"));
            row.addProperty("from_date", str(r, "from_date"));
            row.addProperty("to_date", str(r, "to_date"));
            row.addProperty("no_of_days", str(r, "no_of_days"));
            row.addProperty("reason", str(r, "reason"));
            row.addProperty("created_at", str(r, "created_at"));
            row.addProperty("active_flag", 1);
            return row;
        }).names("approval_filterlist", "total_count", "reaons");
        tile(s, "weekoff", weekOff);
        s.route("api/weekoff_approval_list", call -> list(s, call, weekOff));
        s.route("api/weekoff_approval", call -> act(s, call, weekOff, "Week off"));
        s.route("api/weekoff_approve_all", call -> approveAll(s, call, weekOff));
        StandInServer.Route own = earlier(s, "api/weekoff_detail");
        s.route("api/weekoff_detail", call -> detail(s, call, weekOff, own, call.require("weekoff_id", "No week off chosen")));
    }

    /* -------------------------------------------------- claims ------------------------------------------------- */

    private static void registerClaims(StandInServer s) {
        Kind claims = new Kind("Claim", "claims", "claim_id", "reject_reason", (r, emp) -> {
            JsonObject row = person(s, emp);
            JsonObject category = category(s, num(r, "category_id"));
            row.addProperty("id", num(r, "id"));
            row.addProperty("claim_no", str(r, "claim_no"));
            row.addProperty("employee_id", str(emp, "emp_id"));
            row.addProperty("category_id", num(r, "category_id"));
            row.addProperty("sub_category_id", num(r, "sub_category_id"));
            row.addProperty("category_name", category == null ? "" : str(category, "name"));
            row.addProperty("sub_category_name", subCategoryName(category, num(r, "sub_category_id")));
            row.addProperty("claim_amount", str(r, "claim_amount"));
            row.addProperty("total_amount", str(r, "claim_amount"));
            row.addProperty("claim_reason", str(r, "claim_reason"));
            row.addProperty("bill_no", str(r, "bill_no"));
            row.addProperty("activity_date", str(r, "activity_date"));
            row.addProperty("from_date", str(r, "activity_date"));
            row.addProperty("to_date", str(r, "activity_date"));
            row.addProperty("created_at", str(r, "created_at"));
            row.addProperty("approval_flag", num(r, "approval_flag"));
            row.addProperty("multiple_expense_flag", 0);
            row.addProperty("cal_id", num(r, "id"));
            row.addProperty("active_flag", 1);
            return row;
        }).names("approval_filterlist", "total", "reaons");
        claims.pending = r -> num(r, "approval_flag") == 0 && num(r, "draft_flag") == 0;
        claims.shape.addProperty("approve_all_flag", true);
        tile(s, "claim_approval", claims);
        s.route("api/claim_approval_list", call -> list(s, call, claims));
        s.route("api/claim_approval", call -> act(s, call, claims, "Claim"));
        s.route("api/claim_approve_all", call -> approveAll(s, call, claims));
        // ClaimsApprovalDetailActivity: one claim by its cal_id (the list row's), with what was claimed and its log.
        s.route("api/claim_detail", call -> {
            String id = intOf(call.get("claim_id")) > 0 ? call.get("claim_id") : call.require("cal_id", "No claim chosen");
            JsonObject r = find(s, claims, id);
            if (r == null || !approverOf(s, r).equalsIgnoreCase(str(call.user, "user_id"))) {
                throw new StandInServer.ApiError(400, "not_found", "No such claim");
            }
            return claimDetail(s, r);
        });
    }

    private static JsonObject claimDetail(StandInServer s, JsonObject r) {
        JsonObject emp = s.employee(str(r, "user_id"));
        String amount = str(r, "claim_amount");
        int flag = num(r, "approval_flag");
        JsonObject employee = person(s, emp);
        employee.addProperty("designation", str(emp, "designation"));
        employee.addProperty("claim_id", num(r, "id"));
        employee.addProperty("cal_id", num(r, "id"));
        employee.addProperty("attachment_flag", 0);
        employee.addProperty("note", str(r, "claim_reason"));
        employee.addProperty("cancel_note", "");
        employee.addProperty("per_km_cost_edit_flag", 0);
        employee.addProperty("edit_flag", 0);
        employee.addProperty("label_message", flag == 1 ? "This claim is approved" : flag == 2 ? "This claim is rejected" : "");
        employee.addProperty("clear_message", "");
        employee.addProperty("clear_date", "");
        employee.addProperty("maximum_allowed_limit", policyLimit(s, r));
        employee.addProperty("previeous_approver_flag", 1);
        employee.addProperty("approve_status", flag);
        employee.addProperty("approved_key", "Claim Amount");
        employee.addProperty("approved_val", amount);
        employee.addProperty("approved_amount", amount);
        employee.addProperty("final_approved_key", "Claim Amount");
        employee.addProperty("final_approved_val", amount);
        employee.addProperty("final_approved_amount", flag == 1 ? amount : "");
        employee.addProperty("approver_revision", 0);
        employee.addProperty("city_name", "");
        JsonArray claimed = new JsonArray();
        claimed.add(keyValue("Claim Amount", amount, "bill_amount"));
        claimed.add(keyValue("Total Claim Amount", amount, "total_claim_amount"));
        JsonArray other = new JsonArray();
        other.add(keyValue("Purpose", str(r, "claim_reason"), "text_area"));
        other.add(keyValue("Date", str(r, "activity_date"), "date"));
        JsonObject applied = new JsonObject();
        applied.add("claims", claimed);
        applied.add("other_details", other);
        applied.add("attachments", new JsonArray());
        applied.add("flexi_attachments", new JsonArray());
        JsonArray appliedList = new JsonArray();
        appliedList.add(applied);
        JsonArray logs = new JsonArray();
        if (r.has("approval_log")) {
            for (JsonElement e : r.getAsJsonArray("approval_log")) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject log = new JsonObject();
                log.addProperty("approval_status", str(entry, "action").startsWith("Approved") ? 1 : 2);
                log.addProperty("auto_approve_reject_flag", 0);
                log.addProperty("remarks", str(entry, "remarks"));
                log.addProperty("reason", str(entry, "remarks"));
                log.addProperty("approvar_level", "Level 1");
                log.addProperty("employee_name", str(entry, "action_by"));
                log.addProperty("date", str(entry, "action_at"));
                logs.add(log);
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("reason_remarks_flag", 0);
        response.add("reason", reasons(s, "reject"));
        response.add("employee", employee);
        response.add("applied_claim_details", appliedList);
        response.add("approval_logs", logs);
        JsonObject out = ok("");
        out.add("response", response);
        return out;
    }

    private static String policyLimit(StandInServer s, JsonObject r) {
        JsonObject category = category(s, num(r, "category_id"));
        if (category != null && category.has("sub_category")) {
            for (JsonElement e : category.getAsJsonArray("sub_category")) {
                JsonObject sub = e.getAsJsonObject();
                if (num(sub, "id") == num(r, "sub_category_id") && sub.has("claim_policy_details")) {
                    return str(sub.getAsJsonObject("claim_policy_details"), "maximum_claim_amount");
                }
            }
        }
        return "0";
    }

    private static JsonObject keyValue(String key, String value, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        o.addProperty("type", type);
        return o;
    }

    /* ------------------------------------------------ attendance ----------------------------------------------- */

    private static void registerAttendance(StandInServer s) {
        Kind attendance = new Kind("Attendance", "attendance_approvals", "attendance_approval_id", "reject_reason", (r, emp) -> {
            JsonObject row = person(s, emp);
            row.addProperty("attendance_approval_id", num(r, "id"));
            row.addProperty("type", str(r, "type"));
            row.addProperty("shift_date", str(r, "shift_date"));
            row.addProperty("shift_name", str(r, "shift_name"));
            row.addProperty("shift_type", str(r, "shift_type"));
            row.addProperty("attendance_reason", str(r, "reason"));
            row.addProperty("checked_in_time", str(r, "checked_in_time"));
            row.addProperty("checked_out_time", str(r, "checked_out_time"));
            row.addProperty("checked_in_selfie", "");
            row.addProperty("checked_out_selfie", "");
            row.addProperty("checked_in_distance_variation", str(r, "distance_variation"));
            row.addProperty("checked_out_distance_variation", str(r, "distance_variation"));
            row.addProperty("approval_mss_flag", 0);
            return row;
        }).names("approval_list", "total_count", "reject_reasons");
        attendance.rejectParams = new String[]{"reason_id"};
        attendance.approveParams = new String[]{"reason_id"};
        tile(s, "attendance_approval", attendance);
        s.route("api/attendance_approval_list", call -> list(s, call, attendance));
        s.route("api/approve_reject_daily", call -> act(s, call, attendance, "Attendance"));
        s.route("api/approve_all_daily", call -> approveAll(s, call, attendance));
    }

    /* ------------------------------------------------ regularize ----------------------------------------------- */

    private static void registerRegularize(StandInServer s) {
        Kind regularize = new Kind("Regularization", "regularization_requests", "regularises_id", "rejection_remarks", (r, emp) -> {
            JsonObject row = person(s, emp);
            row.addProperty("regularises_id", num(r, "id"));
            row.addProperty("attendance_regularises_id", num(r, "id"));
            row.addProperty("employee_id", str(emp, "emp_id"));
            row.addProperty("attendance_date", str(r, "attendance_date"));
            row.addProperty("check_in_time", str(r, "check_in_time"));
            row.addProperty("check_out_time", str(r, "check_out_time"));
            row.addProperty("regularise_check_in_time", str(r, "regularise_check_in_time"));
            row.addProperty("regularise_check_out_time", str(r, "regularise_check_out_time"));
            row.addProperty("regularise_checkin_flag", 0);
            row.addProperty("regularise_checkout_flag", 0);
            row.addProperty("attendance_reason", str(r, "reason"));
            row.addProperty("remarks", str(r, "reason"));
            row.addProperty("approval_flag", num(r, "approval_flag"));
            return row;
        }).names("attendance_regularization_list", "total", "reasons");
        regularize.actionParam = "regularization_action";
        regularize.rejectParams = new String[]{"rejection_remarks"};
        regularize.approveParams = new String[]{"approval_remarks"};
        tile(s, "regularization_approval", regularize);
        s.route("api/get_regularization_request_list", call -> list(s, call, regularize));
        s.route("api/regularization_action", call -> act(s, call, regularize, "Regularization"));
        s.route("api/regularization_approve_all", call -> approveAll(s, call, regularize));
    }

    /* ------------------------------ comp-off, absent, holiday, market off: days off ------------------------------ */

    /** A request for days off as the week-off-shaped lists read it (comp-off keeps the day worked as its date). */
    private static JsonObject dayOff(StandInServer s, JsonObject r, JsonObject emp) {
        JsonObject row = person(s, emp);
        String from = str(r, "from_date").isEmpty() ? str(r, "worked_date") : str(r, "from_date");
        row.addProperty("id", num(r, "id"));
        row.addProperty("request_id", num(r, "id"));
        row.addProperty("employee_id", str(emp, "emp_id"));
        row.addProperty("from_date", from);
        row.addProperty("to_date", str(r, "to_date").isEmpty() ? from : str(r, "to_date"));
        row.addProperty("worked_date", str(r, "worked_date"));
        row.addProperty("no_of_days", str(r, "no_of_days").isEmpty() ? "1" : str(r, "no_of_days"));
        row.addProperty("reason", str(r, "reason").isEmpty() ? str(r, "compoff_reason") : str(r, "reason"));
        row.addProperty("compoff_reason", str(r, "compoff_reason"));
        row.addProperty("city_name", str(r, "city_name"));
        row.addProperty("created_at", str(r, "created_at").isEmpty() ? from + " 00:00:00" : str(r, "created_at"));
        row.addProperty("approval_flag", num(r, "approval_flag"));
        row.addProperty("active_flag", 1);
        return row;
    }

    private static void registerDayOffs(StandInServer s) {
        Kind compOff = new Kind("Comp-off", "compoff_requests", "compensate_id", "reject_reason",
                (r, emp) -> dayOff(s, r, emp)).names("approval_filterlist", "total_count", "reaons");
        tile(s, "compensate", compOff);
        s.route("api/get_compensate_approval_list", call -> list(s, call, compOff));
        s.route("api/compensate_approve_reject", call -> act(s, call, compOff, "Comp-off"));
        s.route("api/compensate_detail", call -> detail(s, call, compOff, null, call.require("compensate_id", "No comp-off chosen")));

        Kind absent = new Kind("Absent", "absent_requests", "attendance_id", "reject_reason",
                (r, emp) -> dayOff(s, r, emp)).names("approval_filterlist", "total_count", "reaons");
        tile(s, "absentoff", absent);
        s.route("api/am_off_absent_approval_list", call -> list(s, call, absent));
        s.route("api/am_off_absent_action", call -> act(s, call, absent, "Absent"));
        s.route("api/am_off_absent_approve_all", call -> approveAll(s, call, absent));
        s.route("api/am_off_absent_detail", call -> detail(s, call, absent, null, call.require("attendance_id", "No request chosen")));

        Kind holiday = new Kind("Holiday", "holiday_requests", "holidayoff_id", "reject_reason",
                (r, emp) -> dayOff(s, r, emp)).names("approval_filterlist", "total_count", "reaons");
        tile(s, "holidayoff", holiday);
        s.route("api/holiday_approval_list", call -> list(s, call, holiday));
        s.route("api/holiday_approval", call -> act(s, call, holiday, "Holiday"));
        s.route("api/holiday_approve_all", call -> approveAll(s, call, holiday));
        s.route("api/holiday_detail", call -> detail(s, call, holiday, null, call.require("holidayoff_id", "No holiday chosen")));

        Kind marketOff = new Kind("Market off", "marketoff_requests", "marketoff_id", "reject_reason",
                (r, emp) -> dayOff(s, r, emp)).names("approval_filterlist", "total_count", "reaons");
        tile(s, "marketoff", marketOff);
        s.route("api/marketoff_approval_list", call -> list(s, call, marketOff));
        s.route("api/marketoff_approval", call -> act(s, call, marketOff, "Market off"));
        s.route("api/marketoff_approve_all", call -> approveAll(s, call, marketOff));
        s.route("api/marketoff_detail", call -> detail(s, call, marketOff, null, call.require("marketoff_id", "No market off chosen")));
    }

    /* ------------------------------------------------- overtime ------------------------------------------------ */

    private static void registerOvertime(StandInServer s) {
        Kind overtime = new Kind("Overtime", "overtime_requests", "overtime_id", "rejection_remarks", (r, emp) -> {
            String[] name = str(emp, "emp_name").split(" ", 2);
            JsonObject row = person(s, emp);
            row.addProperty("id", num(r, "id"));
            row.addProperty("emp_id", num(emp, "emp_id"));
            row.addProperty("employee_id", str(emp, "emp_id"));
            row.addProperty("user_id", str(emp, "user_id"));
            row.addProperty("first_name", name[0]);
            row.addProperty("last_name", name.length > 1 ? name[1] : "");
            row.addProperty("outlet_name", str(row, "branch_name"));
            row.addProperty("overtime_date", str(r, "overtime_date"));
            row.addProperty("ot_hours", str(r, "ot_hours"));
            row.addProperty("ot_type", str(r, "ot_type"));
            row.addProperty("check_in_time", str(r, "check_in_time"));
            row.addProperty("check_out_time", str(r, "check_out_time"));
            row.addProperty("remarks", str(r, "remarks"));
            row.addProperty("approve_flag", num(r, "approval_flag"));
            row.addProperty("manager_flag", 1);
            row.addProperty("minimum_duration", 0);
            row.addProperty("ot_hours_approver_revision_flag", 0);
            return row;
        }).names("data", "total_count", "reasons");
        overtime.actionParam = "overtime_action";
        overtime.rejectParams = new String[]{"reason_id"};
        overtime.remarkParam = "rejection_remarks";
        overtime.approveParams = new String[]{"ot_approval_reason_id"};
        tile(s, "overtime_approval", overtime);
        s.route("api/get_overtime_request_list", call -> list(s, call, overtime));
        s.route("api/overtime_action", call -> act(s, call, overtime, "Overtime"));
        s.route("api/overtime_approve_all", call -> approveAll(s, call, overtime));
    }

    /* --------------------------------------------- shift allocation --------------------------------------------- */

    private static void registerShiftAllocation(StandInServer s) {
        Kind shift = new Kind("Shift", "shift_requests", "request_id", "reject_reason", (r, emp) -> {
            JsonObject row = dayOff(s, r, emp);
            row.addProperty("current_shift_start", str(r, "current_shift_start"));
            row.addProperty("current_shift_end", str(r, "current_shift_end"));
            row.addProperty("shift_assigned_start", str(r, "shift_assigned_start"));
            row.addProperty("shift_assigned_end", str(r, "shift_assigned_end"));
            return row;
        }).names("approval_filterlist", "total_count", "reaons");
        shift.actionParam = "approval_flag";
        tile(s, "onbehalf_shift_approval", shift);
        s.route("api/employee_shift_approval_list", call -> list(s, call, shift));
        s.route("api/onbehalf_employee_shift_action", call -> call.get("approve_all").equals("1")
                ? approveAll(s, call, shift) : act(s, call, shift, "Shift"));
    }

    /* ---------------------------------- employee details and profile picture ----------------------------------- */

    private static void registerProfileChanges(StandInServer s) {
        // A change an employee asked for in a profile field (input_name): approved, the employee's record takes it.
        Kind details = new Kind("Employee details", "employee_details_requests", "profile_id", "reject_reason", (r, emp) -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(r, "id"));
            row.addProperty("emp_id", num(emp, "emp_id"));
            row.addProperty("user_id", str(emp, "user_id"));
            row.addProperty("employee_name", str(emp, "emp_name"));
            row.addProperty("field_name", str(r, "field_name"));
            row.addProperty("input_name", str(r, "input_name"));
            row.addProperty("old_value", str(emp, str(r, "input_name")));
            row.addProperty("new_value", str(r, "new_value"));
            row.addProperty("created_at", str(r, "created_at"));
            return row;
        }).names("approval_lists", "total", "reasons");
        details.onApprove = r -> s.employee(str(r, "user_id")).addProperty(str(r, "input_name"), str(r, "new_value"));
        tile(s, "employee_details", details);
        s.route("api/employee_details_approval_list", call -> list(s, call, details));
        s.route("api/employee_details_request_action", call -> act(s, call, details, "Employee details"));
        s.route("api/employee_details_approve_all", call -> approveAll(s, call, details));

        // A new profile photo: approved, it becomes the employee's picture.
        Kind picture = new Kind("Profile picture", "profile_picture_requests", "pic_id", "reject_reason", (r, emp) -> {
            JsonObject row = person(s, emp);
            row.addProperty("id", num(r, "id"));
            row.addProperty("created_at", str(r, "created_at"));
            row.addProperty("profile_pic", str(r, "profile_pic"));
            row.addProperty("old_profile_pic", str(emp, "profile_picture"));
            row.addProperty("latitude", str(r, "latitude"));
            row.addProperty("longitude", str(r, "longitude"));
            row.addProperty("new_location", str(r, "location"));
            row.addProperty("old_location", "");
            return row;
        }).names("approval_list", "total", "reject_reason");
        picture.onApprove = r -> s.employee(str(r, "user_id")).addProperty("profile_picture", str(r, "profile_pic"));
        tile(s, "profile_picture", picture);
        s.route("api/profile_picture_approval_list", call -> list(s, call, picture));
        s.route("api/profile_picture_request_action", call -> act(s, call, picture, "Profile picture"));
    }

    /* -------------------------------------------------- assets ------------------------------------------------- */

    private static void registerAssets(StandInServer s) {
        Kind asset = new Kind("Asset", "asset_requests", "request_id", "reject_reason", (r, emp) -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(r, "id"));
            row.addProperty("name", str(emp, "emp_name"));
            row.addProperty("user_id", str(emp, "user_id"));
            row.addProperty("profile_picture", str(emp, "profile_picture"));
            row.addProperty("asset_name", assetName(s, num(r, "asset_id")));
            row.addProperty("requested_stock", num(r, "requested_stock"));
            row.addProperty("request_reason", str(r, "request_reason"));
            row.addProperty("date", str(r, "requested_on"));
            row.addProperty("active_flag", 1);
            return row;
        }).names("approval_list", "total_count", "reasons");
        tile(s, "assets", asset);
        s.route("api/asset_request_approval_list", call -> list(s, call, asset));
        s.route("api/asset_request_approvals_action", call -> act(s, call, asset, "Asset request"));
    }

    /* --------------------------------- custom I-am-off, user access, employee mapping ---------------------------- */

    private static void registerCustomIAmOff(StandInServer s) {
        // The team leader home opens one list per I-am-off setup (its ID extra, sent as im_off_setup_id).
        Kind custom = new Kind("I am off", "custom_imoff_requests", "im_off_request_id", "reject_reason", (r, emp) -> {
            JsonObject row = dayOff(s, r, emp);
            row.addProperty("im_off_setup_id", num(r, "im_off_setup_id"));
            row.addProperty("type", str(r, "type"));
            return row;
        }).names("approval_filterlist", "total_count", "reaons");
        custom.actionParam = "approval_flag";
        custom.rejectParams = new String[]{"reject_reason"};
        custom.matches = (r, call) -> call.get("im_off_setup_id").isEmpty()
                || str(r, "im_off_setup_id").equals(call.get("im_off_setup_id"));
        tile(s, "custom_imoff", custom);
        s.route("api/get_shutdown_request_list", call -> list(s, call, custom));
        s.route("api/shutdown_request_action", call -> act(s, call, custom, "I am off request"));
        s.route("api/shutdown_request_action_all", call -> approveAll(s, call, custom));
    }

    private static void registerUserAccess(StandInServer s) {
        // The new-device logins an employee asked for on the login screen (RoutesSignIn's device_requests).
        Kind access = new Kind("User access", "device_requests", "reference_id", "reject_reason", (r, emp) -> {
            String[] name = str(emp, "emp_name").split(" ", 2);
            JsonObject row = new JsonObject();
            row.addProperty("emp_id", num(emp, "emp_id"));
            row.addProperty("reference_id", num(r, "id"));
            row.addProperty("employee_id", str(emp, "emp_id"));
            row.addProperty("first_name", name[0]);
            row.addProperty("last_name", name.length > 1 ? name[1] : "");
            row.addProperty("date", str(r, "created_at"));
            row.addProperty("current_device_id", str(emp, "device_id"));
            row.addProperty("request_device_id", str(r, "device_id"));
            row.addProperty("request_reason", str(r, "request_reason"));
            return row;
        }).names("data", "total_count", "reasons");
        access.offersReasons = false;
        access.remarkParam = "reason";
        access.onApprove = r -> s.employee(str(r, "user_id")).addProperty("device_id", str(r, "device_id"));
        tile(s, "get_user_access_restriction_list", access);
        s.route("api/v1/get-user-access-restriction-list", call -> {
            synchronized (s.db) {
                // the login screen keeps a request without an id; number them as they are listed
                int last = 0;
                for (JsonElement e : s.list("device_requests")) {
                    last = Math.max(last, num(e.getAsJsonObject(), "id"));
                }
                for (JsonElement e : s.list("device_requests")) {
                    if (!e.getAsJsonObject().has("id")) {
                        e.getAsJsonObject().addProperty("id", ++last);
                    }
                }
            }
            return list(s, call, access);
        });
        s.route("api/v1/user-access-restriction-action", call -> act(s, call, access, "User access"));
    }

    private static void registerEmployeeMapping(StandInServer s) {
        // An employee to move under another manager: approved, the employee reports to the new one.
        Kind mapping = new Kind("Employee mapping", "employee_mapping_requests", "emp_map_id", "reject_reason", (r, emp) -> {
            JsonObject manager = s.employee(str(emp, "manager_user_id"));
            JsonObject next = s.employee(str(r, "new_manager_user_id"));
            JsonObject row = new JsonObject();
            row.addProperty("emp_map_id", num(r, "id"));
            row.addProperty("profile_picture", str(emp, "profile_picture"));
            row.addProperty("emp_display_name", str(emp, "emp_name"));
            row.addProperty("emp_emp_id", str(emp, "emp_id"));
            row.addProperty("mgr_display_name", str(manager, "emp_name"));
            row.addProperty("mgr_emp_id", str(manager, "emp_id"));
            row.addProperty("newmgr_display_name", str(next, "emp_name"));
            row.addProperty("newmgr_emp_id", str(next, "emp_id"));
            return row;
        }).names("list", "total", "reasons");
        mapping.actionParam = "approve_flag";
        mapping.rejectParams = new String[]{"reject_reason_id"};
        mapping.onApprove = r -> s.employee(str(r, "user_id")).addProperty("manager_user_id", str(r, "new_manager_user_id"));
        tile(s, "emp_mapping", mapping);
        s.route("api/get_approval_list", call -> list(s, call, mapping));
        s.route("api/emp_map_approve_reject", call -> act(s, call, mapping, "Employee mapping"));
    }

    /* ------------------------------- document requests, contract extension, shuffle ------------------------------ */

    private static void registerDocumentRequests(StandInServer s) {
        // A document the employee asked their manager to sign (RoutesMyTab's document_requests; approval_status 2
        // waits, 1 approved: the employee may download it, 3 rejected). A rejection carries a typed remark.
        Kind document = new Kind("Document", "document_requests", "document_request_id", "reject_reason", (r, emp) -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(r, "id"));
            row.addProperty("employee_id", num(emp, "emp_id"));
            row.addProperty("document_name", documentName(s, num(r, "document_id")));
            row.addProperty("request_reason", str(r, "request_reason"));
            JsonObject employee = new JsonObject();
            employee.addProperty("id", num(emp, "emp_id"));
            employee.addProperty("emp_id", str(emp, "emp_id"));
            employee.addProperty("profile_picture", str(emp, "profile_picture"));
            employee.addProperty("full_name", str(emp, "emp_name"));
            row.add("employee", employee);
            return row;
        }).names("request_list", "total", "reject_reasons");
        document.pending = r -> num(r, "approval_status") == 2;
        document.actionParam = "approval_flag";
        document.offersReasons = false;
        document.rejectParams = new String[0];
        document.remarkParam = "reject_reason";
        document.onApprove = r -> r.addProperty("approval_status", 1);
        document.onReject = r -> r.addProperty("approval_status", 3);
        tile(s, "document_request_approval", document);
        s.route("api/document_request_list", call -> list(s, call, document));
        // approved with the manager's drawn signature (the upload's address, sent as manager_sign), kept on the request
        s.route("api/document_requests/action", call -> {
            JsonObject out = act(s, call, document, "Document request");
            if (call.get("approval_flag").equals("1")) {
                find(s, document, call.get("document_request_id")).addProperty("manager_sign", call.get("manager_sign"));
            }
            return out;
        });
        // the approver's preview of the document asked for; the employee's copy once approved, with the signature
        s.route("api/document_requests/preview", call -> {
            JsonObject r = waiting(s, call, document, call.require("document_request_id", "No request chosen"));
            JsonObject out = ok("");
            out.addProperty("request_url", letter(s, r));
            return out;
        });
        s.route("api/get_comtel_hr_document", call -> {
            JsonObject r = find(s, document, call.require("document_request_id", "No request chosen"));
            if (r == null || !str(r, "user_id").equalsIgnoreCase(str(call.user, "user_id")) || num(r, "approval_status") != 1) {
                throw new StandInServer.ApiError(400, "not_found", "This document is not approved yet");
            }
            JsonObject out = ok("");
            out.addProperty("pdf_url", letter(s, r));
            out.addProperty("filename", documentName(s, num(r, "document_id")).replace(' ', '_') + "_" + str(s.employee(str(r, "user_id")), "emp_id") + ".html");
            return out;
        });
    }

    /** The requested document as a page: the employee, the reason, and the manager's signature once signed. */
    private static String letter(StandInServer s, JsonObject r) {
        JsonObject emp = s.employee(str(r, "user_id"));
        String html = "<html><body><h2>" + documentName(s, num(r, "document_id")) + "</h2><p>" + str(emp, "emp_name")
                + " (" + str(emp, "emp_id") + ", " + str(emp, "designation") + ")</p><p>" + str(r, "request_reason") + "</p>"
                + (str(r, "manager_sign").isEmpty() ? "" : "<p>Signed by " + str(s.employee(approverOf(s, r)), "emp_name")
                + "</p><img src=\"" + str(r, "manager_sign") + "\"/>") + "</body></html>";
        return s.keepUpload(html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String documentName(StandInServer s, int id) {
        for (JsonElement e : s.list("hr_doc_options")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static void registerContractExtension(StandInServer s) {
        // An employee whose contract ends soon (contract_extensions: user_id, contract_end_date): the manager says
        // whether to extend it (status 1) or not (status 2, with a reason from the list). The app names the
        // request by its employee's id (emp_id).
        Kind contract = new Kind("Contract extension", "contract_extensions", "emp_id", "reject_reason", (r, emp) -> {
            JsonObject row = new JsonObject();
            long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(),
                    java.time.LocalDate.parse(str(r, "contract_end_date")));
            row.addProperty("employee_id", num(emp, "emp_id"));
            row.addProperty("emp_id", str(emp, "emp_id"));
            row.addProperty("employee_name", str(emp, "emp_name"));
            row.addProperty("profile_picture", str(emp, "profile_picture"));
            row.addProperty("doj", str(r, "doj"));
            row.addProperty("contract_end_date", str(r, "contract_end_date"));
            row.addProperty("due_end_in_days", days < 0 ? "Ended " + (-days) + " days ago" : "Ends in " + days + " days");
            row.addProperty("color_code", days <= 7 ? "D32F2F" : "F57C00");
            return row;
        }).names("approval_list", "total_count", "reject_reason");
        contract.idOf = r -> str(s.employee(str(r, "user_id")), "emp_id");
        contract.actionParam = "status";
        contract.rejectParams = new String[]{"reject_reason_id"};
        contract.shape.addProperty("max_day_limit", 30);
        tile(s, "contract_extension", contract);
        s.route("api/v1/contract-extension/listApprovals", call -> list(s, call, contract));
        s.route("api/v1/contract-extension/updateContractExtension", call -> act(s, call, contract, "Contract extension"));
        s.route("api/v1/contract-extension/getApprovalDetails", call -> {
            JsonObject r = waiting(s, call, contract, call.require("emp_id", "No employee chosen"));
            JsonObject emp = s.employee(str(r, "user_id"));
            JsonObject profile = new JsonObject();
            profile.addProperty("employee_id", num(emp, "emp_id"));
            profile.addProperty("emp_id", str(emp, "emp_id"));
            profile.addProperty("employee_name", str(emp, "emp_name"));
            profile.addProperty("profile_picture", str(emp, "profile_picture"));
            JsonArray data = new JsonArray();
            data.add(keyValue("Designation", str(emp, "designation"), "text"));
            data.add(keyValue("Date of joining", str(r, "doj"), "date"));
            data.add(keyValue("Contract end date", str(r, "contract_end_date"), "date"));
            JsonObject out = ok("");
            out.add("employee_profile_data", profile);
            out.add("employee_additional_data", data);
            out.add("reject_reason", reasons(s, "reject"));
            return out;
        });
    }

    private static void registerShuffle(StandInServer s) {
        // A move of an employee to another branch and manager (shuffle_requests: user_id, new_branch_id,
        // new_manager_user_id, request_reason). Where the company asks for it (shuffle_settings), approving
        // names the people to tell by mail: each goes to mail_outbox, and must be of the company's domains.
        Kind shuffle = new Kind("Shuffle", "shuffle_requests", "shuffle_id", "reject_reason", (r, emp) -> {
            JsonObject settings = shuffleSettings(s, emp);
            JsonObject row = new JsonObject();
            row.addProperty("shuffle_id", num(r, "id"));
            row.addProperty("employee_name", str(emp, "emp_name"));
            row.addProperty("employee_user_id", str(emp, "user_id"));
            row.addProperty("role_name", str(emp, "designation"));
            row.addProperty("profile_picture", str(emp, "profile_picture"));
            row.addProperty("created_at", str(r, "created_at"));
            row.addProperty("request_reason", str(r, "request_reason"));
            row.addProperty("active_flag", 1);
            row.addProperty("approval_flag", num(r, "approval_flag"));
            row.addProperty("manager_level", 1);
            JsonObject from = branch(s, num(emp, "place_id"));
            JsonObject to = branch(s, num(r, "new_place_id"));
            row.addProperty("old_branch_name", str(from, "place_name"));
            row.addProperty("old_city_name", str(from == null ? null : from.getAsJsonObject("address"), "city"));
            row.addProperty("new_branch_name", str(to, "place_name"));
            row.addProperty("new_city_name", str(to == null ? null : to.getAsJsonObject("address"), "city"));
            row.addProperty("old_manager_name", str(s.employee(str(emp, "manager_user_id")), "emp_name"));
            row.addProperty("new_manager_name", str(s.employee(str(r, "new_manager_user_id")), "emp_name"));
            row.addProperty("email_trigger_flag", num(settings, "email_trigger_flag"));
            row.addProperty("maximum_mail_limit", num(settings, "maximum_mail_limit"));
            row.addProperty("shuffle_email_domain_validation_flag", settings != null && settings.has("email_domains") ? 1 : 0);
            row.addProperty("shuffle_email_validation_error_message", str(settings, "email_domain_message"));
            row.add("shuffle_email_domains", settings != null && settings.has("email_domains")
                    ? settings.get("email_domains") : new JsonArray());
            return row;
        }).names("approval_details", "total", "reject_reason");
        shuffle.actionParam = "shuffle_action";
        shuffle.rejectParams = new String[]{"reject_reason"};
        shuffle.onApprove = r -> {
            JsonObject emp = s.employee(str(r, "user_id"));
            if (num(r, "new_place_id") > 0) {
                emp.addProperty("place_id", num(r, "new_place_id"));
            }
            if (!str(r, "new_manager_user_id").isEmpty()) {
                emp.addProperty("manager_user_id", str(r, "new_manager_user_id"));
            }
        };
        tile(s, "shuffle", shuffle);
        s.route("api/employee_shuffle_list", call -> list(s, call, shuffle));
        s.route("api/action_employee_shuffle", call -> {
            JsonObject r = waiting(s, call, shuffle, call.require("shuffle_id", "No request chosen"));
            JsonObject emp = s.employee(str(r, "user_id"));
            JsonObject settings = shuffleSettings(s, emp);
            List<String> mails = new ArrayList<>();
            if (call.get("shuffle_action").equals("1") && num(settings, "email_trigger_flag") == 1) {
                JsonElement sent = call.input == null ? null : call.input.get("emails");
                if (sent != null && sent.isJsonArray()) {
                    for (JsonElement e : sent.getAsJsonArray()) {
                        mails.add(e.getAsString().trim());
                    }
                }
                if (mails.isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "Please enter valid email id");
                }
                for (String mail : mails) {
                    boolean listed = !settings.has("email_domains");
                    if (settings.has("email_domains")) {
                        for (JsonElement d : settings.getAsJsonArray("email_domains")) {
                            listed |= mail.endsWith("@" + d.getAsString());
                        }
                    }
                    if (!listed) {
                        throw new StandInServer.ApiError(400, "validation", "Mails go only to the company's addresses");
                    }
                }
            }
            JsonObject out = act(s, call, shuffle, "Shuffle");
            synchronized (s.db) {
                for (String mail : mails) {
                    JsonObject message = new JsonObject();
                    message.addProperty("to", mail);
                    message.addProperty("text", str(emp, "emp_name") + " moves to " + str(branch(s, num(r, "new_place_id")), "place_name")
                            + ", approved by " + str(call.user, "emp_name"));
                    s.list("mail_outbox").add(message);
                }
            }
            return out;
        });
    }

    private static JsonObject shuffleSettings(StandInServer s, JsonObject emp) {
        for (JsonElement e : s.list("shuffle_settings")) {
            if (str(e.getAsJsonObject(), "customer_id").equals(str(emp, "customer_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject branch(StandInServer s, int placeId) {
        for (JsonElement e : s.list("work_places")) {
            if (num(e.getAsJsonObject(), "id") == placeId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /* ------------------------------------------- session attendance -------------------------------------------- */

    private static void registerSessionAttendance(StandInServer s) {
        // The sessions an employee marked (tl_session_marks) that wait for approval (approval_flag 0): the list is
        // one row per employee; an action decides all of that employee's waiting sessions, approve all everyone's.
        Kind session = new Kind("Session attendance", "tl_session_marks", "emp_id", "reject_reason", (r, emp) -> r);
        session.pending = r -> r.has("approval_flag") && num(r, "approval_flag") == 0;
        tile(s, "session_attendance_approval", session);
        s.route("api/session_approval_employee_list", call -> {
            JsonArray rows = new JsonArray();
            List<String> seen = new ArrayList<>();
            synchronized (s.db) {
                for (JsonObject r : waitingFor(s, call, session)) {
                    JsonObject emp = s.employee(str(r, "user_id"));
                    if (seen.contains(str(emp, "user_id"))) {
                        continue;
                    }
                    seen.add(str(emp, "user_id"));
                    JsonObject row = new JsonObject();
                    row.addProperty("id", num(emp, "emp_id"));
                    row.addProperty("employee_id", str(emp, "emp_id"));
                    row.addProperty("employee_name", str(emp, "emp_name"));
                    row.addProperty("profile_picture", str(emp, "profile_picture"));
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            out.add("employee_list", rows);
            out.addProperty("total", rows.size());
            out.add("rejection_reasons", reasons(s, "reject"));
            out.add("approval_reasons", reasons(s, "approve"));
            out.addProperty("get_approval_reason", 0);
            out.addProperty("approve_all_flag", 1);
            out.addProperty("approve_all_alert", "Approve the waiting sessions of all " + rows.size() + " employees?");
            out.addProperty("approve_all_employee_message", "Approve all the waiting sessions of this employee?");
            out.addProperty("reject_all_employee_message", "Reject all the waiting sessions of this employee?");
            return out;
        });
        s.route("api/approval_all_single_employee", call -> {
            String empId = call.require("emp_id", "No employee chosen");
            boolean approve = call.require("approval_flag", "Please choose approve or reject").equals("1");
            String reason = reasonText(s, call, new String[]{"reason_id"}, approve ? "approve" : "reject");
            if (!approve && reason.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please choose a reason for the rejection");
            }
            int count = 0;
            synchronized (s.db) {
                for (JsonObject r : waitingFor(s, call, session)) {
                    if (str(s.employee(str(r, "user_id")), "emp_id").equals(empId)) {
                        decide(r, call, session, approve, reason);
                        count++;
                    }
                }
            }
            if (count == 0) {
                throw new StandInServer.ApiError(400, "not_found", "No sessions of this employee are waiting for you");
            }
            return ok(count + (approve ? " sessions approved successfully" : " sessions rejected successfully"));
        });
        s.route("api/approve_all_session", call -> approveAll(s, call, session));
    }

    /* ------------------------------------------------- separation ---------------------------------------------- */

    private static void registerSeparation(StandInServer s) {
        // A resignation the employee applied for (RoutesAssets' separation_requests): the manager approves it, or
        // rejects it with a reason from the list (the employee's separation screen shows the status and reason).
        // The team leader home opens it with one tab per kind, each naming its list's api_url.
        Kind separation = new Kind("Separation", "separation_requests", "seperation_id", "reject_reason", (r, emp) -> {
            String[] name = str(emp, "emp_name").split(" ", 2);
            JsonObject manager = s.employee(str(emp, "manager_user_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", num(r, "id"));
            row.addProperty("employee_id", num(emp, "emp_id"));
            row.addProperty("emp_id", str(emp, "emp_id"));
            row.addProperty("first_name", name[0] + " ");
            row.addProperty("last_name", name.length > 1 ? name[1] : "");
            row.addProperty("profile_picture", str(emp, "profile_picture"));
            row.addProperty("designation", str(emp, "designation"));
            row.addProperty("mgr_first_name", str(manager, "emp_name"));
            row.addProperty("resignation_remarks", str(r, "comments"));
            row.addProperty("resignation_applied_date", str(r, "applied_on"));
            row.addProperty("last_working_date", str(r, "last_working_date"));
            row.addProperty("required_last_working_date", str(r, "last_working_date"));
            row.addProperty("admin_approved_working_date", "");
            row.addProperty("reason_id", num(r, "reason"));
            row.addProperty("reason", separationReason(s, emp, str(r, "reason")));
            row.addProperty("separation_type", 1);
            row.addProperty("active_flag", 1);
            row.addProperty("approval_flag", num(r, "approval_flag"));
            row.addProperty("manager_level", 1);
            return row;
        });
        separation.pending = separation.pending.and(r -> !abscondCase(r));
        separation.shape.addProperty("list", "data");
        separation.shape.addProperty("total", "count");
        separation.shape.addProperty("reject", "reject_reason");
        tile(s, "separation_approval", separation);
        s.route("api/separation_approval_list", call -> {
            // the rows and their count sit under "response"
            JsonObject flat = list(s, call, separation);
            JsonObject response = new JsonObject();
            response.add("data", flat.remove("data"));
            response.add("count", flat.remove("count"));
            flat.add("response", response);
            return flat;
        });
        // the abscond list's accept and reject icons send its case's id here too
        s.route("api/separation_action", call -> {
            JsonObject r = find(s, separation, call.get("seperation_id"));
            return r != null && abscondCase(r) ? act(s, call, abscond(s), "Abscond") : act(s, call, separation, "Separation");
        });
    }

    /** An abscond case among the separation_requests (RoutesTLTeams' api/apply_abscond). */
    private static boolean abscondCase(JsonObject r) {
        return str(r, "separation_type").equals("abscond");
    }

    private static Kind abscond(StandInServer s) {
        synchronized (TILES) {
            return TILES.get(s).get("abscond");
        }
    }

    /** The name of a reason for leaving, from the company's separation form. */
    private static String separationReason(StandInServer s, JsonObject emp, String id) {
        for (JsonElement e : s.list("separation_fields")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "customer_id").equals(str(emp, "customer_id")) && f.has("values")) {
                for (JsonElement v : f.getAsJsonArray("values")) {
                    if (str(v.getAsJsonObject(), "id").equals(id)) {
                        return str(v.getAsJsonObject(), "name");
                    }
                }
            }
        }
        return id;
    }

    /* ------------------------------------------------ shift roster --------------------------------------------- */

    private static void registerShiftRoster(StandInServer s) {
        // Requests on the team's weekly roster (shift_roster_requests, by kind): a shift asked for ("requirement"),
        // a change of shift ("change": approved, the employee's roster shift becomes new_shift_id) and a removal
        // from a shift ("removal": approved, the employee leaves it). Decided without a reason.
        String[][] kinds = {
                {"requirement", "shift_req_approval_id", "shift_requirement_approval_pending_list", "shift_requirement_approval",
                        "shift_requirement_approve_all", "shift_requirement_approval_pending_list_detail", "Shift requirement",
                        "shift_req_approval"},
                {"change", "shift_change_id", "shift_change_approval_list", "shift_change_approval",
                        "shift_change_approve_all", "shift_change_detail", "Shift change", "change_shift_approval"},
                {"removal", "shift_removal_id", "shift_removal_approval_list", "shift_removal_approval",
                        "shift_removal_approve_all", "shift_removal_detail", "Shift removal", "remove_shift_approval"}};
        for (String[] k : kinds) {
            Kind roster = new Kind(k[6], "shift_roster_requests", k[1], "reject_reason", (r, emp) -> {
                String[] name = str(emp, "emp_name").split(" ", 2);
                JsonObject shift = rosterShift(s, num(r, "shift_id"));
                JsonObject row = new JsonObject();
                row.addProperty(k[1], num(r, "id"));
                row.addProperty("user_id", str(emp, "user_id"));
                row.addProperty("emp_id", str(emp, "emp_id"));
                row.addProperty("first_name", name[0]);
                row.addProperty("last_name", name.length > 1 ? name[1] : "");
                row.addProperty("profile_picture", str(emp, "profile_picture"));
                row.addProperty("contact_no", str(emp, "mobile"));
                row.addProperty("shift_name", str(shift, "shift_name"));
                row.addProperty("start_time", str(shift, "start_time"));
                row.addProperty("end_time", str(shift, "end_time"));
                row.addProperty("shift_date", str(r, "shift_date"));
                row.addProperty("date", str(r, "shift_date"));
                row.addProperty("requested_date", str(r, "requested_date"));
                row.addProperty("requested_by", str(s.employee(str(r, "requested_by")), "emp_name"));
                row.addProperty("old_shift_name", str(shift, "shift_name"));
                row.addProperty("new_shift_name", str(rosterShift(s, num(r, "new_shift_id")), "shift_name"));
                row.addProperty("approval_flag", num(r, "approval_flag"));
                row.addProperty("active_flag", 1);
                row.addProperty("approval_label", num(r, "approval_flag") == 1 ? "Approved" : num(r, "approval_flag") == 2 ? "Rejected" : "");
                return row;
            }).names("shift_requirement_approval_pending_list", "total", "reasons");
            roster.actionParam = "approval_flag";
            roster.offersReasons = false;
            roster.reasonRequired = false;
            roster.matches = (r, call) -> str(r, "kind").equals(k[0]);
            roster.shape.addProperty("show_approve_all_flag", 1);
            roster.shape.add("rolewise_list", new JsonArray());
            roster.onApprove = r -> {
                for (JsonElement e : s.list("tl_shift_assignments")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "user_id").equalsIgnoreCase(str(r, "user_id")) && num(a, "shift_id") == num(r, "shift_id")) {
                        if (k[0].equals("change")) {
                            a.addProperty("shift_id", num(r, "new_shift_id"));
                        } else if (k[0].equals("removal")) {
                            a.add("weekdays", new JsonArray());
                        }
                    }
                }
            };
            tile(s, k[7], roster);
            s.route("api/" + k[2], call -> list(s, call, roster));
            s.route("api/" + k[3], call -> act(s, call, roster, k[6]));
            s.route("api/" + k[4], call -> approveAll(s, call, roster));
            s.route("api/" + k[5], call -> {
                JsonObject r = find(s, roster, call.require(k[1], "No request chosen"));
                if (r == null || !str(r, "kind").equals(k[0]) || !approverOf(s, r).equalsIgnoreCase(str(call.user, "user_id"))) {
                    throw new StandInServer.ApiError(400, "not_found", "No such request");
                }
                JsonArray one = new JsonArray();
                one.add(roster.row.apply(r, s.employee(str(r, "user_id"))));
                JsonObject out = ok("");
                out.add("shift_requirement_approval_pending_list", one);
                out.add("rolewise_list", new JsonArray());
                out.addProperty("total", 1);
                return out;
            });
        }
    }

    private static JsonObject rosterShift(StandInServer s, int id) {
        for (JsonElement e : s.list("tl_shifts")) {
            if (num(e.getAsJsonObject(), "shift_id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /* --------------------------------------------------- abscond ----------------------------------------------- */

    private static void registerAbscond(StandInServer s) {
        // An employee reported absconding (RoutesTLTeams' abscond cases among the separation_requests, with the
        // answers to tl_abscond_fields): the list of open cases, with the reasons to reject one; a case's detail;
        // marking the employee as rejoined with the answers to tl_rejoin_fields (approval_flag 1, the answers kept as
        // rejoin_data).
        Kind abscond = new Kind("Abscond", "separation_requests", "seperation_id", "reject_reason", (r, emp) -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(r, "id"));
            row.addProperty("date_of_initiation", str(r, "created_at").split(" ")[0]);
            row.addProperty("date_of_absconded", str(r, "date_of_absconded"));
            row.addProperty("emp_id", str(emp, "emp_id"));
            row.addProperty("employee_name", str(emp, "emp_name"));
            row.addProperty("emp_status", "Absconding");
            row.addProperty("role_name", str(emp, "designation"));
            row.addProperty("profile_picture", str(emp, "profile_picture"));
            row.addProperty("manager_id", num(s.employee(str(emp, "manager_user_id")), "emp_id"));
            return row;
        }).names("data", "count", "reasons");
        abscond.pending = abscond.pending.and(RoutesTLApprovals::abscondCase);
        tile(s, "abscond", abscond);
        s.route("api/abscond_list", call -> {
            JsonObject flat = list(s, call, abscond);
            JsonObject inner = new JsonObject();
            inner.add("data", flat.remove("data"));
            inner.add("count", flat.remove("count"));
            flat.add("list", inner);
            flat.addProperty("title", "Abscond");
            return flat;
        });
        s.route("api/abscond_details", call -> {
            JsonObject r = waiting(s, call, abscond, call.require("abscond_id", "No case chosen"));
            JsonObject emp = s.employee(str(r, "user_id"));
            boolean rejoin = call.get("rejoin_flag").equals("1");
            JsonArray fields = new JsonArray();
            for (JsonElement e : s.list(rejoin ? "tl_rejoin_fields" : "tl_abscond_fields")) {
                JsonObject f = e.getAsJsonObject().deepCopy();
                f.addProperty("answers", rejoin ? "" : str(r, str(f, "field_name")));
                fields.add(f);
            }
            JsonObject person = new JsonObject();
            person.addProperty("id", num(r, "id"));
            person.addProperty("employee_id", num(emp, "emp_id"));
            person.addProperty("emp_id", str(emp, "emp_id"));
            person.addProperty("employee_name", str(emp, "emp_name"));
            person.addProperty("designation", str(emp, "designation"));
            person.addProperty("profile_picture", str(emp, "profile_picture"));
            person.addProperty("client_emp_id", "");
            person.addProperty("client_user_id", "");
            person.addProperty("can_apply_separation", 1);
            JsonArray people = new JsonArray();
            people.add(person);
            JsonObject out = ok("");
            out.addProperty("title", rejoin ? "Rejoin" : "Abscond");
            out.addProperty("description", "");
            out.add("list", fields);
            out.add("employee_data", people);
            return out;
        });
        s.route("api/update_rejoin", call -> {
            JsonObject r = waiting(s, call, abscond, call.require("abscond_id", "No case chosen"));
            JsonArray sent = call.input.has("rejoin_data") && call.input.get("rejoin_data").isJsonArray()
                    ? call.input.getAsJsonArray("rejoin_data") : array(call.get("rejoin_data"));
            JsonObject kept = new JsonObject();
            for (JsonElement e : s.list("tl_rejoin_fields")) {
                JsonObject f = e.getAsJsonObject();
                String value = "";
                for (JsonElement a : sent) {
                    if (str(a.getAsJsonObject(), "field_id").equals(str(f, "field_id"))) {
                        value = str(a.getAsJsonObject(), "field_answer").trim();
                    }
                }
                if (value.isEmpty() && num(f, "field_mandatory") == 1) {
                    throw new StandInServer.ApiError(400, "validation", str(f, "field_label") + " is mandatory");
                }
                kept.addProperty(str(f, "field_name"), value);
            }
            synchronized (s.db) {
                decide(r, call, abscond, true, "");
                r.add("rejoin_data", kept);
            }
            return ok(str(s.employee(str(r, "user_id")), "emp_name") + " is marked as rejoined");
        });
    }

    private static JsonArray array(String json) {
        try {
            com.google.gson.JsonElement e = com.google.gson.JsonParser.parseString(json);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    private static String assetName(StandInServer s, int id) {
        for (JsonElement e : s.list("asset_master")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    /* ------------------------------------------ the lists' filter options ----------------------------------------- */

    private static void registerFilters(StandInServer s) {
        // The options of an approval list's filter (teamleader/filters/FilterOptionActivity): 1 the shifts of the
        // roster (tl_shifts), 2 the date ranges (tl_filter_dates), 3 the request statuses (tl_filter_statuses), 5 the
        // company's managers (those someone reports to). Asked for by GET with two empty path segments.
        s.route("api/filter_setup/1//", call -> {
            JsonArray filters = new JsonArray();
            for (JsonElement e : s.list("tl_shifts")) {
                JsonObject shift = e.getAsJsonObject();
                JsonObject f = new JsonObject();
                f.addProperty("id", num(shift, "shift_id"));
                f.addProperty("value", str(shift, "shift_name"));
                f.addProperty("shift_name", str(shift, "shift_name") + " (" + str(shift, "start_time").substring(0, 5)
                        + " - " + str(shift, "end_time").substring(0, 5) + ")");
                filters.add(f);
            }
            return filters(filters);
        });
        s.route("api/filter_setup/2//", call -> filters(s.list("tl_filter_dates").deepCopy()));
        s.route("api/filter_setup/3//", call -> filters(s.list("tl_filter_statuses").deepCopy()));
        s.route("api/filter_setup/5//", call -> {
            JsonArray filters = new JsonArray();
            for (JsonElement e : s.list("employees")) {
                JsonObject lead = e.getAsJsonObject();
                boolean leads = false;
                for (JsonElement m : s.list("employees")) {
                    leads |= str(m.getAsJsonObject(), "manager_user_id").equalsIgnoreCase(str(lead, "user_id"));
                }
                if (leads && num(lead, "customer_id") == num(call.user, "customer_id")) {
                    JsonObject f = new JsonObject();
                    f.addProperty("id", num(lead, "emp_id"));
                    f.addProperty("value", str(lead, "emp_name"));
                    filters.add(f);
                }
            }
            return filters(filters);
        });
    }

    private static JsonObject filters(JsonArray filters) {
        JsonObject out = ok("");
        out.add("filters", filters);
        out.addProperty("total", filters.size());
        return out;
    }

    /* ------------------------------------------- the shared mechanism ------------------------------------------ */

    /** The caller's pending requests of a kind, searched by name or employee id, a page at a time, with the count. */
    private static JsonObject list(StandInServer s, StandInServer.Call call, Kind kind) {
        String search = call.get("search").isEmpty() ? call.get("q") : call.get("search");
        search = search.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (s.db) {
            for (JsonObject r : waitingFor(s, call, kind)) {
                JsonObject emp = s.employee(str(r, "user_id"));
                if (search.isEmpty() || str(emp, "emp_name").toLowerCase(Locale.ROOT).contains(search)
                        || str(emp, "emp_id").contains(search)) {
                    rows.add(kind.row.apply(r, emp));
                }
            }
        }
        int page = Math.max(1, intOf(call.get("page")));
        int limit = intOf(call.get("limit")) > 0 ? intOf(call.get("limit")) : 15;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            items.add(rows.get(i));
        }
        JsonObject out = ok("");
        for (Map.Entry<String, JsonElement> e : kind.shape.entrySet()) {
            if (!e.getKey().equals("list") && !e.getKey().equals("total") && !e.getKey().equals("reject")) {
                out.add(e.getKey(), e.getValue());
            }
        }
        out.add(str(kind.shape, "list"), items);
        out.addProperty(str(kind.shape, "total"), rows.size());
        out.add(str(kind.shape, "reject"), kind.offersReasons ? reasons(s, "reject") : new JsonArray());
        out.add("approval_reasons", kind.offersReasons ? reasons(s, "approve") : new JsonArray());
        out.addProperty("get_approval_reason", 0);
        out.addProperty("filter_name", "");
        if (!out.has("approve_all_flag")) {
            out.addProperty("approve_all_flag", 1);
        }
        String message = "Approve all " + rows.size() + " pending " + kind.title.toLowerCase(Locale.ROOT) + " requests?";
        out.addProperty("approve_all_message", message);
        out.addProperty("approve_all_alert", message);
        return out;
    }

    /** Approves (action 1) or rejects (action 2, a reason required) one of the caller's pending requests. */
    private static JsonObject act(StandInServer s, StandInServer.Call call, Kind kind, String noun) {
        JsonObject r = waiting(s, call, kind, call.require(kind.idParam, "No request chosen"));
        String action = call.require(kind.actionParam, "Please choose approve or reject");
        boolean approve = action.equals("1");
        if (!approve && !action.equals("2")) {
            throw new StandInServer.ApiError(400, "validation", "Please choose approve or reject");
        }
        String reason = reasonText(s, call, approve ? kind.approveParams : kind.rejectParams, approve ? "approve" : "reject");
        // a typed remark: the reason where none was picked, else kept beside the reason picked
        String remark = kind.remarkParam == null ? "" : call.get(kind.remarkParam).trim();
        reason = reason.isEmpty() ? remark : remark.isEmpty() ? reason : reason + " - " + remark;
        if (!approve && reason.isEmpty() && kind.reasonRequired) {
            throw new StandInServer.ApiError(400, "validation", "Please choose a reason for the rejection");
        }
        synchronized (s.db) {
            if (!kind.pending.test(r)) {
                throw new StandInServer.ApiError(400, "validation", "This request has already been acted on");
            }
            decide(r, call, kind, approve, reason);
        }
        return ok(noun + (approve ? " approved successfully" : " rejected successfully"));
    }

    private static JsonObject approveAll(StandInServer s, StandInServer.Call call, Kind kind) {
        int count = 0;
        synchronized (s.db) {
            for (JsonObject r : waitingFor(s, call, kind)) {
                if (num(r, "approval_flag") == 0) {
                    decide(r, call, kind, true, "");
                    count++;
                }
            }
        }
        if (count == 0) {
            throw new StandInServer.ApiError(400, "validation", "There is nothing to approve");
        }
        return ok(count + " " + kind.title.toLowerCase(Locale.ROOT) + " requests approved successfully");
    }

    private static void decide(JsonObject r, StandInServer.Call call, Kind kind, boolean approve, String reason) {
        r.addProperty("approval_flag", approve ? 1 : 2);
        if (r.has("status")) {
            // the comp-off the employee applied for from the dashboard keeps its state in words
            r.addProperty("status", approve ? "approved" : "rejected");
        }
        if (!approve) {
            r.addProperty(kind.reasonField, reason);
            kind.onReject.accept(r);
        } else {
            kind.onApprove.accept(r);
        }
        log(r, call, approve ? "Approved" : "Rejected", reason);
    }

    private static void log(JsonObject r, StandInServer.Call call, String action, String remarks) {
        JsonObject entry = new JsonObject();
        entry.addProperty("action_by", str(call.user, "emp_name"));
        entry.addProperty("action_by_user_id", str(call.user, "user_id"));
        entry.addProperty("action", action);
        entry.addProperty("remarks", remarks);
        entry.addProperty("action_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        if (!r.has("approval_log") || !r.get("approval_log").isJsonArray()) {
            r.add("approval_log", new JsonArray());
        }
        r.getAsJsonArray("approval_log").add(entry);
    }

    /** The detail of a request: the owner's own view (the employee route), and for the approver the same view
     * with who asked, the reasons to pick, and whether it still waits for them. */
    private static JsonObject detail(StandInServer s, StandInServer.Call call, Kind kind, StandInServer.Route own,
                                     String id) throws Exception {
        JsonObject r = find(s, kind, id);
        if (r != null && str(r, "user_id").equalsIgnoreCase(str(call.user, "user_id")) && own != null) {
            return (JsonObject) own.handle(call);
        }
        if (r == null || !approverOf(s, r).equalsIgnoreCase(str(call.user, "user_id"))) {
            throw new StandInServer.ApiError(400, "not_found", "No such request");
        }
        JsonObject emp = s.employee(str(r, "user_id"));
        JsonObject out;
        if (own != null) {
            StandInServer.Call asOwner = new StandInServer.Call();
            asOwner.input = call.input;
            asOwner.query = call.query;
            asOwner.fields = call.fields;
            asOwner.user = emp;
            out = (JsonObject) own.handle(asOwner);
        } else {
            out = ok("");
            JsonArray response = new JsonArray();
            response.add(r.deepCopy());
            out.add("response", response);
        }
        JsonObject view = out.getAsJsonArray("response").get(0).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : kind.row.apply(r, emp).entrySet()) {
            if (!view.has(e.getKey()) || e.getKey().equals("id")) {
                view.add(e.getKey(), e.getValue());
            }
        }
        view.addProperty("approval_flag", num(r, "approval_flag"));
        view.addProperty("active_flag", 1);
        view.addProperty("label_message", num(r, "approval_flag") == 1 ? "This request is approved"
                : num(r, "approval_flag") == 2 ? "This request is rejected" : "This request is cancelled");
        view.addProperty("cancel_status", cancellingAny(r) ? "Cancellation requested" : "");
        out.add("reasons", reasons(s, "reject"));
        out.add("reaons", reasons(s, "reject"));
        out.add("approval_reasons", reasons(s, "approve"));
        out.addProperty("get_approval_reason", 0);
        out.addProperty("leave_bre_flag", 0);
        return out;
    }

    private static boolean cancellingAny(JsonObject r) {
        return num(r, "cancel_applied_flag") == 1;
    }

    /** The caller's pending requests of a kind, in the order they were made. */
    private static List<JsonObject> waitingFor(StandInServer s, StandInServer.Call call, Kind kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(kind.list)) {
            JsonObject r = e.getAsJsonObject();
            if (kind.pending.test(r) && approverOf(s, r).equalsIgnoreCase(str(call.user, "user_id"))
                    && kind.matches.test(r, call)) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonObject waiting(StandInServer s, StandInServer.Call call, Kind kind, String id) {
        JsonObject r = find(s, kind, id);
        if (r == null || !approverOf(s, r).equalsIgnoreCase(str(call.user, "user_id"))) {
            throw new StandInServer.ApiError(400, "not_found", "This request is not waiting for your approval");
        }
        if (!kind.pending.test(r)) {
            throw new StandInServer.ApiError(400, "validation", "This request has already been acted on");
        }
        return r;
    }

    private static JsonObject find(StandInServer s, Kind kind, String id) {
        for (JsonElement e : s.list(kind.list)) {
            if (kind.idOf.apply(e.getAsJsonObject()).equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String approverOf(StandInServer s, JsonObject r) {
        if (!str(r, "approver_user_id").isEmpty()) {
            return str(r, "approver_user_id");
        }
        JsonObject emp = s.employee(str(r, "user_id"));
        return emp == null ? "" : str(emp, "manager_user_id");
    }

    /** The reasons of one kind ("reject" / "approve") as the app's ListDialogResponse reads them. */
    private static JsonArray reasons(StandInServer s, String kind) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("tl_approval_reasons")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "kind").equals(kind)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", num(r, "id"));
                item.addProperty("reason", str(r, "reason"));
                out.add(item);
            }
        }
        return out;
    }

    /** The reason the app sent (by id, from the list it was given), as text. */
    private static String reasonText(StandInServer s, StandInServer.Call call, String[] params, String kind) {
        for (String p : params) {
            String id = call.get(p).trim();
            if (id.isEmpty()) {
                continue;
            }
            for (JsonElement e : s.list("tl_approval_reasons")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "kind").equals(kind) && str(r, "id").equals(id)) {
                    return str(r, "reason");
                }
            }
            throw new StandInServer.ApiError(400, "validation", "Please choose a reason from the list");
        }
        return "";
    }

    /** Who asked: name, employee id, photo, branch. */
    private static JsonObject person(StandInServer s, JsonObject emp) {
        JsonObject row = new JsonObject();
        row.addProperty("employee_name", str(emp, "emp_name"));
        row.addProperty("emp_id", str(emp, "emp_id"));
        row.addProperty("profile_picture", str(emp, "profile_picture"));
        String branch = "";
        for (JsonElement e : s.list("work_places")) {
            if (num(e.getAsJsonObject(), "id") == num(emp, "place_id")) {
                branch = str(e.getAsJsonObject(), "place_name");
            }
        }
        row.addProperty("branch_name", branch);
        return row;
    }

    private static String leaveTypeName(StandInServer s, String id) {
        for (JsonElement e : s.list("leave_types")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return str(e.getAsJsonObject(), "name");
            }
        }
        return "";
    }

    private static JsonObject category(StandInServer s, int id) {
        for (JsonElement e : s.list("claim_categories")) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String subCategoryName(JsonObject category, int id) {
        if (category != null && category.has("sub_category")) {
            for (JsonElement e : category.getAsJsonArray("sub_category")) {
                if (num(e.getAsJsonObject(), "id") == id) {
                    return str(e.getAsJsonObject(), "name");
                }
            }
        }
        return "";
    }

    /** The route another part registered earlier on the same path (the employee's own view), or null. */
    @SuppressWarnings("unchecked")
    static StandInServer.Route earlier(StandInServer s, String path) {
        try {
            Field routes = StandInServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            return ((Map<String, StandInServer.Route>) routes.get(s)).get(path);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("message", message);
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        return intOf(str(o, key));
    }

    private static int intOf(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
