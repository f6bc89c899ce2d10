/*
 * The stand-in server's routes for the MyTab screens (see StandInServer): leave (types, balances, apply with the
 * server's checks, lists, detail, cancel; the pre-check the apply screen sends first is RoutesAttendance's), week off
 * (flags, apply, list, detail, cancel), documents and payslips, work info, ID and visiting cards, KYC, insurance,
 * daily activity and the site picker.
 * Data: seed keys leave_types (per customer), leave_balances (days granted per employee and type), leave_requests,
 * weekoff_settings (per customer), weekoff_requests, hr_doc_options (the documents menu per customer), hr_documents
 * (each employee's files by doc_type, year and month; payslips are doc_type "payslips"), document_requests (HR
 * documents that need the manager's sign: approval_status 2 pending, 1 approved, 3 rejected), document_signatures
 * (an option with signature_required 1 asks each employee to sign once before its first document opens; the signature
 * comes with the document request and is kept here), work_info (per
 * employee: date of join and the work details, shown by the work info screen in two cards), id_cards (issued digital ID
 * cards per employee; none until the employee generates one), visiting_cards (per employee), work_documents (the
 * company's work document folders and files: parent_id 0 is the top folder), kyc_bank (each employee's bank account
 * on record), bank_records (what the bank verification finds: accounts by number and IFSC, branches by IFSC),
 * kyc_otps (the OTP texted for a KYC change), kyc_requests (changes sent for approval: status 0 pending), insurance
 * (the insurance menu per customer, each employee's policy files, and the network hospitals by state and city),
 * daily_activities (which of the company's surveys, seed key "surveys", are the daily activity), branches (the sites
 * the site picker offers, per customer), timesheet_approvals (a month's timesheet sent to the manager: approval_flag
 * 0 pending; the timesheet itself is built from RoutesAttendance's "attendance" entries).
 * A request's approval_flag is 0 pending, 1 approved, 2 rejected, 3 cancelled; an approval route changes it (and
 * rejection_reason / reject_reason) in leave_requests / weekoff_requests. Pending and approved leave counts against
 * the balance, so the available days follow the requests. A leave type with lop_on_shortfall 1 takes days beyond the
 * balance as loss of pay once the employee confirms (the app resends with lop_flag 1; kept as lop_days).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.StandInServer.Route;

final class RoutesMyTab {
    private RoutesMyTab() {
    }

    static void register(StandInServer s) {
        registerLeave(s);
        registerWeekOff(s);
        registerDocuments(s);
        registerProfile(s);
        registerKyc(s);
        registerInsurance(s);
        registerDailyActivity(s);
        registerTimesheet(s);
    }

    // ------------------------------------------------------------------ leave

    private static void registerLeave(StandInServer s) {
        s.route("api/leave_list", call -> {
            if (!call.get("emp_id").isEmpty()) {
                // a team leader applying on behalf: the chosen team member's leave types and balances
                call.user = RoutesTLTeams.member(s, call, call.get("emp_id"));
            }
            JsonObject out = ok("");
            JsonArray types = new JsonArray();
            JsonArray counts = new JsonArray();
            for (JsonObject type : leaveTypes(s, call)) {
                JsonObject t = type.deepCopy();
                String available = days(available(s, call, type));
                t.addProperty("available_leaves", available);
                types.add(t);
                JsonObject count = new JsonObject();
                count.addProperty("title", str(type, "name"));
                count.addProperty("count", available);
                count.addProperty("color", str(type, "color"));
                counts.add(count);
            }
            out.add("leave_type", types);
            out.add("leave_type_count", counts);
            page(out, call, leaveRequests(s, call, 0));
            Calendar cycle = Calendar.getInstance();
            cycle.set(Calendar.DAY_OF_MONTH, 1);
            out.addProperty("regularize_start_date", DAY.format(cycle.getTime()));
            cycle.set(Calendar.DAY_OF_MONTH, cycle.getActualMaximum(Calendar.DAY_OF_MONTH));
            out.addProperty("regularize_end_date", DAY.format(cycle.getTime()));
            return out;
        });
        s.route("api/other_leave_list", call -> {
            int flag = Integer.parseInt(call.require("approval_flag", "Please choose approved or rejected"));
            JsonObject out = ok("");
            // the days left of each leave type, as api/leave_list counts them (a team leader's leave summary shows them)
            JsonArray counts = new JsonArray();
            for (JsonObject type : leaveTypes(s, call)) {
                JsonObject count = new JsonObject();
                count.addProperty("title", str(type, "name"));
                count.addProperty("count", days(available(s, call, type)));
                count.addProperty("color", str(type, "color"));
                counts.add(count);
            }
            out.add("leave_type_count", counts);
            page(out, call, leaveRequests(s, call, flag));
            return out;
        });
        s.route("api/apply_leave", call -> {
            JsonObject type = null;
            String typeId = call.require("leave_type", "Please select the leave type");
            for (JsonObject t : leaveTypes(s, call)) {
                if (str(t, "id").equals(typeId)) {
                    type = t;
                }
            }
            if (type == null) {
                throw new StandInServer.ApiError(400, "validation", "This leave type is not available to you");
            }
            Date from = date(call.require("from_date", "Please select the dates"));
            Date to = date(call.require("to_date", "Please select the dates"));
            if (from.after(to)) {
                throw new StandInServer.ApiError(400, "validation", "The from date must be on or before the to date");
            }
            boolean halfDay = "1".equals(call.get("is_half_day_flag"));
            if (halfDay && !from.equals(to)) {
                throw new StandInServer.ApiError(400, "validation", "Half day leave is for a single day only");
            }
            String reason = call.get("reason").trim();
            if (num(type, "reason_flag") == 1 && reason.length() < 3) {
                throw new StandInServer.ApiError(400, "validation", "Please enter the reason for leave");
            }
            if (overlapping(s, call, from, to) != null) {
                throw new StandInServer.ApiError(400, "validation", "You have already applied for these dates");
            }
            double days = halfDay ? 0.5 : dayCount(from, to);
            boolean attached = call.input.has("document") && call.input.get("document").isJsonArray()
                    && call.input.getAsJsonArray("document").size() > 0;
            if (num(type, "is_document_needed_flag") == 1 && !halfDay && days >= num(type, "days_for_document_apply")
                    && !attached) {
                throw new StandInServer.ApiError(400, "validation", "Please attach a document for "
                        + str(type, "name") + " of " + num(type, "days_for_document_apply") + " days or more");
            }
            double available = available(s, call, type);
            // a type that allows it takes the days beyond the balance as loss of pay, once the employee confirms
            boolean lopAllowed = num(type, "lop_on_shortfall") == 1;
            if (days > available && !(lopAllowed && "1".equals(call.get("lop_flag")))) {
                if (lopAllowed) {
                    JsonObject confirm = ok("You have " + days(available) + " day(s) of " + str(type, "name") + " left. The other "
                            + days(days - available) + " day(s) will be loss of pay. Do you want to apply?");
                    confirm.addProperty("lop_flag", 1);
                    return confirm;
                }
                throw new StandInServer.ApiError(400, "insufficient_balance", "Insufficient leave balance: "
                        + days(available) + " day(s) of " + str(type, "name") + " available, " + days(days)
                        + " applied");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", nextId(s.list("leave_requests")));
            request.addProperty("user_id", userId(call));
            request.addProperty("leave_type", Integer.parseInt(typeId));
            request.addProperty("from_date", DAY.format(from));
            request.addProperty("to_date", DAY.format(to));
            request.addProperty("is_half_day_flag", halfDay ? 1 : 0);
            request.addProperty("no_of_days", days(days));
            request.addProperty("lop_days", days(Math.max(0, days - available)));
            request.addProperty("reason", reason);
            request.add("document", call.input.has("document") && call.input.get("document").isJsonArray()
                    ? call.input.getAsJsonArray("document") : new JsonArray());
            request.addProperty("approval_flag", 0);
            request.addProperty("cancel_applied_flag", 0);
            request.addProperty("rejection_reason", "");
            request.addProperty("approver_user_id", call.user.has("manager_user_id")
                    ? call.user.get("manager_user_id").getAsString() : "");
            request.addProperty("created_at", STAMP.format(new Date()));
            s.list("leave_requests").add(request);
            JsonObject out = ok("Leave applied successfully");
            out.addProperty("lop_flag", 0);
            return out;
        });
        s.route("api/leave_detail", call -> {
            JsonObject request = ownRequest(s, call, "leave_requests", call.require("leave_id", "No leave chosen"));
            JsonObject out = ok("");
            JsonObject r = request.deepCopy();
            JsonObject type = leaveType(s, call, str(request, "leave_type"));
            r.addProperty("leave_type_name", type == null ? "" : str(type, "name"));
            r.addProperty("all_date", allDates(request));
            int flag = num(request, "approval_flag");
            r.addProperty("leave_cancel_flag", (flag == 0 || flag == 1) && num(request, "cancel_applied_flag") == 0
                    ? 1 : 0);
            r.addProperty("attendance_reason", str(request, "rejection_reason"));
            r.addProperty("bre_user_name", "");
            r.addProperty("view_approval_log_flag", 0);
            JsonArray response = new JsonArray();
            response.add(r);
            out.add("response", response);
            return out;
        });
        s.route("api/cancel_leave", call -> {
            JsonObject request = ownRequest(s, call, "leave_requests", call.require("leave_id", "No leave chosen"));
            int flag = num(request, "approval_flag");
            if (!(flag == 0 || flag == 1) || num(request, "cancel_applied_flag") == 1) {
                throw new StandInServer.ApiError(400, "validation", "This leave can no longer be cancelled");
            }
            if (flag == 0) {
                request.addProperty("approval_flag", 3);
                return ok("Leave cancelled successfully");
            }
            request.addProperty("cancel_applied_flag", 1);
            return ok("Leave cancellation sent for approval");
        });
    }

    /** The leave types of the caller's company. */
    private static List<JsonObject> leaveTypes(StandInServer s, StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("leave_types")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "customer_id").equals(str(call.user, "customer_id"))) {
                out.add(t);
            }
        }
        return out;
    }

    private static JsonObject leaveType(StandInServer s, StandInServer.Call call, String id) {
        for (JsonObject t : leaveTypes(s, call)) {
            if (str(t, "id").equals(id)) {
                return t;
            }
        }
        return null;
    }

    /** Days granted for the type less what pending and approved requests take. */
    private static double available(StandInServer s, StandInServer.Call call, JsonObject type) {
        JsonObject granted = s.db.has("leave_balances") && s.db.getAsJsonObject("leave_balances").has(userId(call))
                ? s.db.getAsJsonObject("leave_balances").getAsJsonObject(userId(call)) : new JsonObject();
        double left = granted.has(str(type, "id")) ? granted.get(str(type, "id")).getAsDouble() : 0;
        for (JsonElement e : s.list("leave_requests")) {
            JsonObject r = e.getAsJsonObject();
            int flag = num(r, "approval_flag");
            if (str(r, "user_id").equalsIgnoreCase(userId(call)) && str(r, "leave_type").equals(str(type, "id"))
                    && (flag == 0 || flag == 1)) {
                left -= Double.parseDouble(str(r, "no_of_days")) - (r.has("lop_days") ? Double.parseDouble(str(r, "lop_days")) : 0);
            }
        }
        return Math.max(0, left);
    }

    private static JsonArray leaveRequests(StandInServer s, StandInServer.Call call, int approvalFlag) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("leave_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(userId(call)) && num(r, "approval_flag") == approvalFlag) {
                JsonObject row = r.deepCopy();
                JsonObject type = leaveType(s, call, str(r, "leave_type"));
                row.addProperty("leave_type_name", type == null ? "" : str(type, "name"));
                row.addProperty("all_date", allDates(r));
                out.add(row);
            }
        }
        return out;
    }

    /** A pending or approved leave or week off of the caller that shares a day with from..to, or null. */
    private static JsonObject overlapping(StandInServer s, StandInServer.Call call, Date from, Date to)
            throws ParseException {
        for (String kind : new String[]{"leave_requests", "weekoff_requests"}) {
            for (JsonElement e : s.list(kind)) {
                JsonObject r = e.getAsJsonObject();
                int flag = num(r, "approval_flag");
                if (str(r, "user_id").equalsIgnoreCase(userId(call)) && (flag == 0 || flag == 1)
                        && !date(str(r, "from_date")).after(to) && !date(str(r, "to_date")).before(from)) {
                    JsonObject clash = r.deepCopy();
                    clash.addProperty("kind", kind.equals("leave_requests") ? "leave" : "week off");
                    return clash;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ week off

    private static void registerWeekOff(StandInServer s) {
        s.route("api/apply_weekoff_flags", call -> {
            JsonObject settings = weekOffSettings(s, call);
            JsonObject out = ok("");
            out.addProperty("weekoff_count_flag", num(settings, "weekoff_count_flag"));
            out.addProperty("available_weekoff_count", days(weekOffsLeft(s, call, settings, new Date())));
            out.addProperty("geo_data_flag", num(settings, "geo_data_flag"));
            out.addProperty("apply_date_flag", str(settings, "apply_date_flag"));
            // the day of the month the attendance cycle starts on
            out.addProperty("attendance_start_cycle", String.valueOf(Math.max(1, num(settings, "cycle_start_day"))));
            return out;
        });
        s.route("api/apply_weekoff", call -> {
            JsonObject settings = weekOffSettings(s, call);
            Date from = date(call.require("from_date", "Please select the dates"));
            Date to = date(call.require("to_date", "Please select the dates"));
            String reason = call.get("reason").trim();
            if (reason.length() < 3) {
                throw new StandInServer.ApiError(400, "validation", "Please enter a reason of at least 3 letters");
            }
            if (from.after(to)) {
                throw new StandInServer.ApiError(400, "validation", "The from date must be on or before the to date");
            }
            if (num(settings, "geo_data_flag") == 1 && (call.get("lattitude").isEmpty()
                    || Double.parseDouble(call.get("lattitude")) == 0)) {
                throw new StandInServer.ApiError(400, "validation", "Your location is needed to apply a week off");
            }
            if (overlapping(s, call, from, to) != null) {
                throw new StandInServer.ApiError(400, "validation", "You have already applied for these dates");
            }
            int days = dayCount(from, to);
            double left = weekOffsLeft(s, call, settings, from);
            if (num(settings, "weekoff_count_flag") == 1 && days > left) {
                throw new StandInServer.ApiError(400, "insufficient_balance",
                        "Only " + days(left) + " week off(s) are available in "
                        + new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(from));
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", nextId(s.list("weekoff_requests")));
            request.addProperty("user_id", userId(call));
            request.addProperty("from_date", DAY.format(from));
            request.addProperty("to_date", DAY.format(to));
            request.addProperty("no_of_days", String.valueOf(days));
            request.addProperty("reason", reason);
            request.addProperty("approval_flag", 0);
            request.addProperty("reject_reason", "");
            request.addProperty("approver_user_id", str(call.user, "manager_user_id"));
            request.addProperty("created_at", STAMP.format(new Date()));
            s.list("weekoff_requests").add(request);
            return ok("Week off applied successfully");
        });
        s.route("api/weekoff_list", call -> {
            int flag = Integer.parseInt(call.require("approval_flag", "Please choose a status"));
            JsonArray rows = new JsonArray();
            int[] counts = new int[3];
            for (JsonElement e : s.list("weekoff_requests")) {
                JsonObject r = e.getAsJsonObject();
                if (!str(r, "user_id").equalsIgnoreCase(userId(call))) {
                    continue;
                }
                int f = num(r, "approval_flag");
                if (f >= 0 && f <= 2) {
                    counts[f]++;
                }
                if (f == flag) {
                    rows.add(r.deepCopy());
                }
            }
            JsonObject out = ok("");
            JsonArray countRows = new JsonArray();
            String[] names = {"Pending", "Approved", "Rejected"};
            for (int i = 0; i < 3; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("name", names[i]);
                c.addProperty("count", counts[i]);
                countRows.add(c);
            }
            out.add("weekoff_count", countRows);
            int limit = Math.max(1, parseInt(call.get("limit"), 10));
            int pageNo = Math.max(1, parseInt(call.get("page"), 1));
            JsonArray pageRows = new JsonArray();
            for (int i = (pageNo - 1) * limit; i < rows.size() && i < pageNo * limit; i++) {
                pageRows.add(rows.get(i));
            }
            out.add("weekoff_list", pageRows);
            out.addProperty("total", rows.size());
            return out;
        });
        s.route("api/weekoff_detail", call -> {
            JsonObject request = ownRequest(s, call, "weekoff_requests", call.require("weekoff_id", "No week off chosen"));
            JsonObject r = request.deepCopy();
            JsonObject approver = s.employee(str(request, "approver_user_id"));
            r.addProperty("assigned_to", approver == null ? "" : str(approver, "emp_name"));
            r.addProperty("employee_name", str(call.user, "emp_name"));
            r.addProperty("emp_id", str(call.user, "emp_id"));
            JsonArray response = new JsonArray();
            response.add(r);
            JsonObject out = ok("");
            out.add("response", response);
            return out;
        });
        s.route("api/cancel_weekoff", call -> {
            JsonObject request = ownRequest(s, call, "weekoff_requests", call.require("weekoff_id", "No week off chosen"));
            if (num(request, "approval_flag") != 0) {
                throw new StandInServer.ApiError(400, "validation", "Only a pending week off can be cancelled");
            }
            request.addProperty("approval_flag", 3);
            return ok("Week off cancelled successfully");
        });
    }

    private static JsonObject weekOffSettings(StandInServer s, StandInServer.Call call) {
        JsonObject all = s.db.has("weekoff_settings") ? s.db.getAsJsonObject("weekoff_settings") : new JsonObject();
        String customer = str(call.user, "customer_id");
        return all.has(customer) ? all.getAsJsonObject(customer) : new JsonObject();
    }

    /** The month's allowance less the pending and approved week off days that fall in the month of the day given. */
    private static double weekOffsLeft(StandInServer s, StandInServer.Call call, JsonObject settings, Date inMonth)
            throws ParseException {
        double left = num(settings, "monthly_weekoffs");
        String month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(inMonth);
        for (JsonElement e : s.list("weekoff_requests")) {
            JsonObject r = e.getAsJsonObject();
            int flag = num(r, "approval_flag");
            if (str(r, "user_id").equalsIgnoreCase(userId(call)) && (flag == 0 || flag == 1)) {
                Calendar day = Calendar.getInstance();
                day.setTime(date(str(r, "from_date")));
                Date to = date(str(r, "to_date"));
                while (!day.getTime().after(to)) {
                    if (DAY.format(day.getTime()).startsWith(month)) {
                        left--;
                    }
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }
        return Math.max(0, left);
    }

    // ------------------------------------------------------------------ documents and payslips

    private static void registerDocuments(StandInServer s) {
        s.route("api/v1/assigned_hr_options", call -> {
            JsonArray docs = new JsonArray();
            for (JsonElement e : s.list("hr_doc_options")) {
                JsonObject option = e.getAsJsonObject();
                if (!str(option, "customer_id").equals(str(call.user, "customer_id"))) {
                    continue;
                }
                JsonObject doc = option.deepCopy();
                if (num(option, "signature_required") == 1) {
                    // the employee signs once to acknowledge these documents before the first one opens
                    doc.addProperty("signature_flag", signed(s, call, str(option, "type")) ? 0 : 1);
                }
                if ("manager_sign_required".equals(str(option, "option_type"))) {
                    JsonObject request = documentRequest(s, call, str(option, "id"));
                    // the app reads the request's approval status under this key
                    doc.addProperty("can_download", request == null ? 0 : num(request, "approval_status"));
                    doc.addProperty("document_request_id", request == null ? 0 : num(request, "id"));
                    doc.addProperty("approval_pending_alert", "Your request for " + str(option, "name")
                            + " is waiting for your manager's approval");
                }
                docs.add(doc);
            }
            JsonObject out = ok("");
            out.add("hr_docs", docs);
            out.addProperty("doj", str(workInfo(s, call), "date_of_join"));
            out.addProperty("signature_text", "I confirm that I have received this document");
            return out;
        });
        Route months = call -> {
            String docType = call.get("doc_type").isEmpty() ? "payslips" : call.get("doc_type");
            String year = call.require("year", "Please choose a year");
            JsonArray list = new JsonArray();
            for (JsonObject file : hrFiles(s, call, docType)) {
                if (str(file, "year").equals(year)) {
                    JsonObject month = new JsonObject();
                    month.addProperty("year", str(file, "year"));
                    month.addProperty("month", str(file, "month"));
                    month.addProperty("display", str(file, "display"));
                    month.addProperty("icon", "");
                    month.addProperty("signature_flag", 0);
                    list.add(month);
                }
            }
            JsonObject out = ok("");
            out.add("month_list", list);
            out.addProperty("date_of_join", str(workInfo(s, call), "date_of_join"));
            out.addProperty("default_year", 0);
            JsonObject dash = new JsonObject();
            JsonObject banner = new JsonObject();
            banner.addProperty("banner_image", "");
            banner.addProperty("banner_redirection", "");
            dash.add("payslip_banner", banner);
            dash.add("payslip_widget", new JsonObject());
            out.add("dash_data", dash);
            return out;
        };
        s.route("api/payslip_months", months);
        s.route("api/v1/payslip_months", months);
        Route file = call -> {
            String docType = call.path.substring(call.path.lastIndexOf('/') + 1);
            docType = docType.equals("payslip") ? "payslips" : docType;
            String year = call.require("year", "Please choose a year");
            String month = call.get("month");
            if (!call.get("signature").isEmpty()) {
                synchronized (s.db) {
                    JsonObject signature = new JsonObject();
                    signature.addProperty("user_id", userId(call));
                    signature.addProperty("doc_type", docType);
                    signature.addProperty("signature", call.get("signature"));
                    signature.addProperty("signed_on", STAMP.format(new Date()));
                    s.list("document_signatures").add(signature);
                }
            }
            for (JsonObject f : hrFiles(s, call, docType)) {
                if (str(f, "year").equals(year) && (month.isEmpty() || str(f, "month").equals(month))) {
                    String id = "doc-" + userId(call) + "-" + docType + "-" + year + "-" + str(f, "month") + "/" + str(f, "filename");
                    s.uploads.put(id, str(f, "content").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    JsonObject out = ok("");
                    out.addProperty("url", s.baseUrl() + "files/" + id);
                    out.addProperty("filename", str(f, "filename"));
                    out.addProperty("payslip_type", str(f, "file_type"));
                    out.addProperty("folderName", str(f, "folder"));
                    return out;
                }
            }
            throw new StandInServer.ApiError(400, "not_found", "The document for this period is not available yet");
        };
        s.route("api/payslip", file);
        s.route("api/v1/payslip", file);
        for (JsonElement e : s.list("hr_doc_options")) {
            String optionType = str(e.getAsJsonObject(), "option_type");
            if (optionType.equals("month_year") || optionType.equals("year")) {
                s.route("api/" + str(e.getAsJsonObject(), "type"), file);
            }
        }
        s.route("api/get_hr_doc_year", call -> {
            String docType = call.require("doc_type", "No document chosen");
            JsonArray years = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject f : hrFiles(s, call, docType)) {
                if (!seen.contains(str(f, "year"))) {
                    seen.add(str(f, "year"));
                    JsonObject year = new JsonObject();
                    year.addProperty("year", str(f, "year"));
                    year.addProperty("icon", "");
                    year.addProperty("signature_flag", 0);
                    years.add(year);
                }
            }
            JsonObject out = ok("");
            out.add("response", years);
            return out;
        });
        s.route("api/list_work_document", call -> {
            String folder = call.get("folder_id").isEmpty() ? "0" : call.get("folder_id");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("work_documents")) {
                JsonObject doc = e.getAsJsonObject();
                if (str(doc, "customer_id").equals(str(call.user, "customer_id")) && str(doc, "parent_id").equals(folder)) {
                    list.add(doc.deepCopy());
                }
            }
            JsonObject out = ok("");
            out.add("policy_list", list);
            return out;
        });
        s.route("api/request_document", call -> {
            String documentId = call.require("document_id", "No document chosen");
            String reason = call.require("request_reason", "Please enter the reason for your request");
            JsonObject option = null;
            for (JsonElement e : s.list("hr_doc_options")) {
                if (str(e.getAsJsonObject(), "id").equals(documentId)
                        && str(e.getAsJsonObject(), "customer_id").equals(str(call.user, "customer_id"))) {
                    option = e.getAsJsonObject();
                }
            }
            if (option == null || !"manager_sign_required".equals(str(option, "option_type"))) {
                throw new StandInServer.ApiError(400, "validation", "This document cannot be requested");
            }
            JsonObject existing = documentRequest(s, call, documentId);
            if (existing != null && num(existing, "approval_status") == 2) {
                throw new StandInServer.ApiError(400, "validation", "You have already requested this document");
            }
            JsonObject request = new JsonObject();
            request.addProperty("id", nextId(s.list("document_requests")));
            request.addProperty("user_id", userId(call));
            request.addProperty("document_id", Integer.parseInt(documentId));
            request.addProperty("request_reason", reason);
            request.addProperty("approval_status", 2);
            request.addProperty("approver_user_id", str(call.user, "manager_user_id"));
            request.addProperty("created_at", STAMP.format(new Date()));
            s.list("document_requests").add(request);
            return ok("Your request has been sent to your manager");
        });
    }

    /** The caller's entry in work_info (date of join, department, location...). */
    static JsonObject workInfo(StandInServer s, StandInServer.Call call) {
        JsonObject all = s.db.has("work_info") ? s.db.getAsJsonObject("work_info") : new JsonObject();
        return all.has(userId(call)) ? all.getAsJsonObject(userId(call)) : new JsonObject();
    }

    private static List<JsonObject> hrFiles(StandInServer s, StandInServer.Call call, String docType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("hr_documents")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "user_id").equalsIgnoreCase(userId(call)) && str(f, "doc_type").equals(docType)) {
                out.add(f);
            }
        }
        return out;
    }

    /** The caller's latest request for that document, or null. */
    /** Whether the employee has signed the acknowledgement of this document type (document_signatures). */
    private static boolean signed(StandInServer s, StandInServer.Call call, String docType) {
        for (JsonElement e : s.list("document_signatures")) {
            if (str(e.getAsJsonObject(), "user_id").equalsIgnoreCase(userId(call)) && str(e.getAsJsonObject(), "doc_type").equals(docType)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject documentRequest(StandInServer s, StandInServer.Call call, String documentId) {
        JsonObject latest = null;
        for (JsonElement e : s.list("document_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(userId(call)) && str(r, "document_id").equals(documentId)) {
                latest = r;
            }
        }
        return latest;
    }

    // ------------------------------------------------------------------ profile: work info, ID card, visiting card

    private static void registerProfile(StandInServer s) {
        s.route("api/list_work_info", call -> {
            // two cards: the employment, then the workplace
            JsonObject info = workInfo(s, call).deepCopy();
            info.addProperty("employee_code", str(call.user, "emp_id"));
            info.addProperty("designation", str(call.user, "designation"));
            String[][] sections = {{"employee_code", "designation", "date_of_join", "grade"},
                    {"department", "branch", "reporting_manager"}};
            JsonArray cards = new JsonArray();
            for (String[] keys : sections) {
                JsonArray rows = new JsonArray();
                for (String key : keys) {
                    if (!str(info, key).isEmpty()) {
                        JsonObject row = new JsonObject();
                        String title = key.replace('_', ' ');
                        row.addProperty("title", Character.toUpperCase(title.charAt(0)) + title.substring(1));
                        row.addProperty("value", str(info, key));
                        rows.add(row);
                    }
                }
                cards.add(rows);
            }
            int limit = Math.max(1, parseInt(call.get("limit"), 15));
            int pageNo = Math.max(1, parseInt(call.get("page"), 1));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * limit; i < cards.size() && i < pageNo * limit; i++) {
                page.add(cards.get(i));
            }
            JsonObject out = ok("");
            out.add("work_info", page);
            out.addProperty("total_count", cards.size());
            return out;
        });
        Route showIdCard = call -> {
            JsonObject cards = s.db.has("id_cards") ? s.db.getAsJsonObject("id_cards") : new JsonObject();
            JsonObject out = ok("");
            out.addProperty("company_logo", "");
            if (!cards.has(userId(call))) {
                out.addProperty("generate_flag", 1);
                return out;
            }
            JsonObject card = cards.getAsJsonObject(userId(call));
            JsonObject idCard = new JsonObject();
            idCard.addProperty("employee_name", str(call.user, "emp_name"));
            idCard.addProperty("designation", str(call.user, "designation"));
            idCard.addProperty("employee_id", str(call.user, "emp_id"));
            idCard.addProperty("valid_upto", str(card, "valid_upto"));
            idCard.addProperty("profile_picture", str(call.user, "profile_picture"));
            out.addProperty("generate_flag", 0);
            out.add("id_card", idCard);
            return out;
        };
        // the app asks with two empty path segments after the name (callGetData with "", "")
        s.route("api/show_id_card", showIdCard);
        s.route("api/show_id_card//", showIdCard);
        s.route("api/generate_id_card", call -> {
            if (!s.db.has("id_cards")) {
                s.db.add("id_cards", new JsonObject());
            }
            JsonObject cards = s.db.getAsJsonObject("id_cards");
            if (cards.has(userId(call))) {
                throw new StandInServer.ApiError(400, "validation", "Your ID card has already been generated");
            }
            Calendar valid = Calendar.getInstance();
            valid.add(Calendar.YEAR, 1);
            JsonObject card = new JsonObject();
            card.addProperty("issued_on", DAY.format(new Date()));
            card.addProperty("valid_upto", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(valid.getTime()));
            cards.add(userId(call), card);
            return ok("Your ID card has been generated");
        });
        s.route("api/visiting_card", call -> {
            JsonObject cards = s.db.has("visiting_cards") ? s.db.getAsJsonObject("visiting_cards") : new JsonObject();
            if (!cards.has(userId(call))) {
                throw new StandInServer.ApiError(400, "not_found", "No visiting card has been set up for you");
            }
            JsonObject info = cards.getAsJsonObject(userId(call)).deepCopy();
            String[] names = str(call.user, "emp_name").split(" ", 2);
            info.addProperty("customer_id", str(call.user, "customer_id"));
            info.addProperty("name", str(call.user, "emp_name"));
            info.addProperty("first_name", names[0]);
            info.addProperty("last_name", names.length > 1 ? names[1] : "");
            info.addProperty("role_name", str(call.user, "designation"));
            info.addProperty("email_id", str(call.user, "email"));
            info.addProperty("contact_no", str(call.user, "mobile"));
            JsonObject out = ok("");
            out.add("employee_info", info);
            return out;
        });
    }

    // ------------------------------------------------------------------ KYC: bank details with bank verification and OTP

    private static void registerKyc(StandInServer s) {
        s.route("api/v1/kyc_details", call -> {
            JsonObject bank = kycBank(s, call);
            boolean pending = pendingKyc(s, call) != null;
            JsonArray fields = new JsonArray();
            fields.add(kycField("account_number", "Account number", "number", str(bank, "account_number"), 0));
            fields.add(kycField("ifsc_code", "IFSC code", "ifsc_code", str(bank, "ifsc"), 0));
            fields.add(kycField("holder_name", "Account holder name", "text", str(bank, "holder_name"), 1));
            fields.add(kycField("bank_name", "Bank name", "text", str(bank, "bank_name"), 1));
            fields.add(kycField("branch", "Branch", "text", str(bank, "branch"), 1));
            JsonObject details = new JsonObject();
            details.add("details", fields);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", 1);
            entry.addProperty("label_name", "Bank account");
            String number = str(bank, "account_number");
            entry.addProperty("value", number.length() > 4 ? "XXXX" + number.substring(number.length() - 4) : number);
            entry.addProperty("is_edit", 1);
            entry.addProperty("is_verified", bank.size() > 0 ? 1 : 0);
            entry.add("bank_details", details);
            JsonArray response = new JsonArray();
            response.add(entry);
            JsonObject out = ok("");
            out.add("response", response);
            out.addProperty("otp_flag", 1);
            out.addProperty("otp_note", "An OTP will be sent to your registered mobile number to confirm the change");
            out.addProperty("pending_request_flag", pending ? 1 : 0);
            out.addProperty("pending_request_note", pending ? "Your last change is waiting for HR approval" : "");
            return out;
        });
        s.route("api/v1/bank-verification", call -> {
            String account = call.require("account_number", "Please enter the account number");
            String ifsc = call.require("ifsc", "Please enter the IFSC code").toUpperCase(Locale.ENGLISH);
            JsonObject records = s.db.has("bank_records") ? s.db.getAsJsonObject("bank_records") : new JsonObject();
            JsonObject branches = records.has("branches") ? records.getAsJsonObject("branches") : new JsonObject();
            if (!branches.has(ifsc)) {
                throw new StandInServer.ApiError(400, "validation", "The IFSC code " + ifsc + " was not found");
            }
            JsonObject holder = null;
            for (JsonElement e : records.has("accounts") ? records.getAsJsonArray("accounts") : new JsonArray()) {
                if (str(e.getAsJsonObject(), "account_number").equals(account) && str(e.getAsJsonObject(), "ifsc").equals(ifsc)) {
                    holder = e.getAsJsonObject();
                }
            }
            if (holder == null) {
                throw new StandInServer.ApiError(400, "validation", "No account " + account + " was found at this branch");
            }
            JsonObject data = new JsonObject();
            data.addProperty("full_name", str(holder, "holder_name"));
            data.addProperty("account_exists", true);
            data.add("branch_betails", branches.getAsJsonObject(ifsc).deepCopy());
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("status_code", 200);
            out.addProperty("message", "Bank account verified");
            out.add("data", data);
            return out;
        });
        s.route("api/v1/send-kyc-otp", call -> {
            if (!s.db.has("kyc_otps")) {
                s.db.add("kyc_otps", new JsonObject());
            }
            JsonObject otps = s.db.getAsJsonObject("kyc_otps");
            JsonObject sent = otps.has(userId(call)) ? otps.getAsJsonObject(userId(call)) : new JsonObject();
            int resends = "resend_otp".equals(call.get("otp_type")) ? num(sent, "resends") + 1 : 0;
            if (resends > 2) {
                throw new StandInServer.ApiError(400, "validation", "You have used all the OTP resends. Please try later");
            }
            JsonObject otp = new JsonObject();
            otp.addProperty("otp", String.format(Locale.ENGLISH, "%04d", new java.util.Random().nextInt(10000)));
            otp.addProperty("mobile", str(call.user, "mobile"));
            otp.addProperty("resends", resends);
            otp.addProperty("sent_at", STAMP.format(new Date()));
            otps.add(userId(call), otp);
            String mobile = str(call.user, "mobile");
            JsonObject sms = new JsonObject();
            sms.addProperty("to", mobile);
            sms.addProperty("text", str(otp, "otp") + " is your OTP to confirm the change of your bank details.");
            s.list("sms_outbox").add(sms);
            JsonObject data = new JsonObject();
            data.addProperty("otp_note", "Enter the OTP sent to XXXXXX" + mobile.substring(Math.max(0, mobile.length() - 4)));
            data.addProperty("resend_otp_count", 2 - resends);
            JsonObject out = ok("OTP sent");
            out.add("data", data);
            return out;
        });
        s.route("api/v1/verify-kyc-otp", call -> {
            String otp = call.require("otp", "Please enter the OTP");
            JsonObject otps = s.db.has("kyc_otps") ? s.db.getAsJsonObject("kyc_otps") : new JsonObject();
            if (!otps.has(userId(call)) || !str(otps.getAsJsonObject(userId(call)), "otp").equals(otp)) {
                throw new StandInServer.ApiError(400, "validation", "The OTP you entered is not correct");
            }
            otps.getAsJsonObject(userId(call)).addProperty("verified", true);
            return ok("OTP verified");
        });
        s.route("api/v1/kyc_update", call -> {
            if (pendingKyc(s, call) != null) {
                throw new StandInServer.ApiError(400, "validation", "Your last change is still waiting for approval");
            }
            JsonObject otps = s.db.has("kyc_otps") ? s.db.getAsJsonObject("kyc_otps") : new JsonObject();
            if (!"1".equals(call.get("otp_verified")) || !otps.has(userId(call))
                    || !otps.getAsJsonObject(userId(call)).has("verified")) {
                throw new StandInServer.ApiError(400, "validation", "Please verify the OTP first");
            }
            if (!"Y".equals(call.get("account_verified_flag"))) {
                throw new StandInServer.ApiError(400, "validation", "Please verify your bank account first");
            }
            otps.remove(userId(call));
            JsonObject request = new JsonObject();
            request.addProperty("id", nextId(s.list("kyc_requests")));
            request.addProperty("user_id", userId(call));
            request.addProperty("account_number", call.require("account_number", "Please enter the account number"));
            request.addProperty("ifsc", call.require("ifsc_code", "Please enter the IFSC code"));
            request.addProperty("holder_name", call.get("holder_name"));
            request.addProperty("bank_name", call.get("bank_name"));
            request.addProperty("branch", call.get("branch"));
            request.addProperty("status", 0);
            request.addProperty("created_at", STAMP.format(new Date()));
            s.list("kyc_requests").add(request);
            return ok("Your bank details have been sent for approval");
        });
    }

    private static JsonObject kycBank(StandInServer s, StandInServer.Call call) {
        JsonObject all = s.db.has("kyc_bank") ? s.db.getAsJsonObject("kyc_bank") : new JsonObject();
        return all.has(userId(call)) ? all.getAsJsonObject(userId(call)) : new JsonObject();
    }

    private static JsonObject pendingKyc(StandInServer s, StandInServer.Call call) {
        for (JsonElement e : s.list("kyc_requests")) {
            if (str(e.getAsJsonObject(), "user_id").equalsIgnoreCase(userId(call)) && num(e.getAsJsonObject(), "status") == 0) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject kycField(String key, String title, String type, String answer, int readOnly) {
        JsonObject field = new JsonObject();
        field.addProperty("input_key", key);
        field.addProperty("title", title);
        field.addProperty("type", type);
        field.addProperty("answer", answer);
        field.addProperty("mandatory", 1);
        field.addProperty("read_only_flag", readOnly);
        field.addProperty("placeholder", title);
        return field;
    }

    // ------------------------------------------------------------------ insurance: policies, hospitals by state and city

    private static JsonObject insurance(StandInServer s) {
        return s.db.has("insurance") ? s.db.getAsJsonObject("insurance") : new JsonObject();
    }

    private static JsonArray insuranceList(StandInServer s, String name) {
        return insurance(s).has(name) ? insurance(s).getAsJsonArray(name) : new JsonArray();
    }

    private static void registerInsurance(StandInServer s) {
        s.route("api/insurance", call -> {
            JsonObject menus = insurance(s).has("menu") ? insurance(s).getAsJsonObject("menu") : new JsonObject();
            String customer = str(call.user, "customer_id");
            JsonObject out = ok("");
            out.add("hr_docs", menus.has(customer) ? menus.getAsJsonArray(customer).deepCopy() : new JsonArray());
            return out;
        });
        JsonArray options = new JsonArray();
        if (insurance(s).has("menu")) {
            for (java.util.Map.Entry<String, JsonElement> customer : insurance(s).getAsJsonObject("menu").entrySet()) {
                options.addAll(customer.getValue().getAsJsonArray());
            }
        }
        for (JsonElement menu : options) {
            JsonObject option = menu.getAsJsonObject();
            String type = str(option, "type");
            if ("direct".equals(str(option, "option_type"))) {
                s.route("api/" + type, call -> {
                    for (JsonElement e : insuranceList(s, "policies")) {
                        JsonObject policy = e.getAsJsonObject();
                        if (str(policy, "user_id").equalsIgnoreCase(userId(call)) && str(policy, "type").equals(type)) {
                            String id = "insurance-" + userId(call) + "-" + type;
                            s.uploads.put(id, str(policy, "content").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                            JsonObject out = ok("");
                            out.addProperty("url", s.baseUrl() + "files/" + id);
                            out.addProperty("filename", str(policy, "filename"));
                            return out;
                        }
                    }
                    throw new StandInServer.ApiError(400, "not_found", "You are not covered by this policy yet");
                });
            } else if ("get_hospital_list".equals(str(option, "option_type"))) {
                s.route("api/" + type, call -> {
                    String state = call.require("state_code", "Please select a state");
                    String city = call.get("city_code");
                    JsonArray hospitals = new JsonArray();
                    for (JsonElement e : insuranceList(s, "hospitals")) {
                        JsonObject h = e.getAsJsonObject();
                        if (str(h, "state_code").equals(state) && (city.isEmpty() || str(h, "city_code").equals(city))) {
                            JsonArray values = new JsonArray();
                            values.add(keyValue(1, "Hospital", str(h, "name"), null));
                            values.add(keyValue(2, "Address", str(h, "address"), null));
                            values.add(keyValue(3, "Contact", "", h.getAsJsonArray("phone_numbers")));
                            JsonObject row = new JsonObject();
                            row.add("key_values", values);
                            hospitals.add(row);
                        }
                    }
                    JsonObject out = ok("");
                    out.add("hospitals", hospitals);
                    return out;
                });
            }
        }
        s.route("api/get-paramount-state-master", call -> {
            JsonObject out = ok("");
            out.add("state_master", insuranceList(s, "states").deepCopy());
            return out;
        });
        s.route("api/get-paramount-city-master", call -> {
            String state = call.require("state_code", "Please select a state");
            JsonArray cities = new JsonArray();
            for (JsonElement e : insuranceList(s, "cities")) {
                if (str(e.getAsJsonObject(), "state_code").equals(state)) {
                    cities.add(e.deepCopy());
                }
            }
            JsonObject out = ok("");
            out.add("city_master", cities);
            return out;
        });
    }

    private static JsonObject keyValue(int id, String label, String value, JsonArray phones) {
        JsonObject kv = new JsonObject();
        kv.addProperty("id", id);
        kv.addProperty("label_name", label);
        kv.addProperty("value", value);
        kv.add("phone_numbers", phones == null ? new JsonArray() : phones.deepCopy());
        kv.add("emails", new JsonArray());
        return kv;
    }

    // ------------------------------------------------------------------ daily activity

    private static void registerDailyActivity(StandInServer s) {
        // the site (branch) picker of the claim and separation forms: the company's branches, searched and paged
        s.route("api/get_branch_list", call -> {
            String search = call.get("search").trim().toLowerCase(Locale.ENGLISH);
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("branches")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "customer_id").equals(str(call.user, "customer_id"))
                        && (str(b, "branch_name").toLowerCase(Locale.ENGLISH).contains(search)
                        || str(b, "branch_code").toLowerCase(Locale.ENGLISH).contains(search))) {
                    JsonObject row = new JsonObject();
                    row.add("id", b.get("id"));
                    row.add("branch_name", b.get("branch_name"));
                    row.add("branch_code", b.get("branch_code"));
                    rows.add(row);
                }
            }
            int limit = Math.max(1, parseInt(call.get("limit"), 10));
            int pageNo = Math.max(1, parseInt(call.get("page"), 1));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * limit; i < rows.size() && i < pageNo * limit; i++) {
                page.add(rows.get(i));
            }
            JsonObject out = ok("");
            out.add("response", page);
            out.addProperty("total", rows.size());
            return out;
        });
        s.route("api/daily_activity_list", call -> {
            List<String> daily = new ArrayList<>();
            for (JsonElement e : s.list("daily_activities")) {
                daily.add(str(e.getAsJsonObject(), "survey_id"));
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("surveys")) {
                JsonObject survey = e.getAsJsonObject();
                if (daily.contains(str(survey, "survey_id"))
                        && str(survey, "customer_id").equals(str(call.user, "customer_id"))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"survey_id", "survey_name", "description", "deadline"}) {
                        row.add(key, survey.get(key));
                    }
                    rows.add(row);
                }
            }
            int limit = Math.max(1, parseInt(call.get("per_page_count"), 10));
            int pageNo = Math.max(1, parseInt(call.get("page_no"), 1));
            JsonArray page = new JsonArray();
            for (int i = (pageNo - 1) * limit; i < rows.size() && i < pageNo * limit; i++) {
                page.add(rows.get(i));
            }
            JsonObject out = ok("");
            out.addProperty("type", call.get("type").isEmpty() ? "2" : call.get("type"));
            out.add("survey_list", page);
            out.addProperty("total_count", rows.size());
            return out;
        });
    }

    // ------------------------------------------------------------------ timesheet

    private static void registerTimesheet(StandInServer s) {
        // MyAttendanceActivity's timesheet: a month's attendance (the entries check-in and check-out left in
        // "attendance") as a page to view or download.
        s.route("api/download_timesheet", call -> {
            Calendar month = month(call.require("date", "Please select the month"));
            String title = "Timesheet " + new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month.getTime());
            String prefix = DAY.format(month.getTime()).substring(0, 7);
            StringBuilder page = new StringBuilder("<html><body><h3>" + title + "</h3><p>" + str(call.user, "emp_name")
                    + " (" + str(call.user, "emp_id") + ")</p><table><tr><th>Date</th><th>Check-in</th><th>Check-out</th></tr>");
            int days = 0;
            for (JsonElement e : s.list("attendance")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "user_id").equalsIgnoreCase(userId(call)) && str(a, "date").startsWith(prefix)) {
                    page.append("<tr><td>").append(str(a, "date")).append("</td><td>").append(str(a, "check_in_time"))
                            .append("</td><td>").append(str(a, "check_out_time")).append("</td></tr>");
                    days++;
                }
            }
            page.append("</table><p>Days attended: ").append(days).append("</p></body></html>");
            String id = "timesheet-" + userId(call) + "-" + prefix + "/" + title.replace(' ', '_') + ".html";
            s.uploads.put(id, page.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            JsonObject out = ok(title);
            out.addProperty("url", s.baseUrl() + "files/" + id);
            out.addProperty("download_hide_flag", 0);
            return out;
        });
        // the timesheet sent to the manager for approval (timesheet_approvals), once a month
        s.route("api/email_timesheet_details", call -> {
            Calendar month = month(call.require("date", "Please select the month"));
            String name = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(month.getTime());
            JsonObject manager = s.employee(str(call.user, "manager_user_id"));
            synchronized (s.db) {
                for (JsonElement e : s.list("timesheet_approvals")) {
                    JsonObject a = e.getAsJsonObject();
                    if (str(a, "user_id").equalsIgnoreCase(userId(call)) && str(a, "month").equals(name) && num(a, "approval_flag") != 2) {
                        throw new StandInServer.ApiError(400, "validation", "Your timesheet for " + name + " has already been sent for approval.");
                    }
                }
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId(s.list("timesheet_approvals")));
                a.addProperty("user_id", userId(call));
                a.addProperty("month", name);
                a.addProperty("approver_user_id", str(call.user, "manager_user_id"));
                a.addProperty("approval_flag", 0);
                a.addProperty("created_at", STAMP.format(new Date()));
                s.list("timesheet_approvals").add(a);
            }
            return ok("Your timesheet for " + name + " has been sent to " + (manager == null ? "your manager" : str(manager, "emp_name"))
                    + " for approval.");
        });
    }

    /** The month of a timesheet request ("01-MM-yyyy"). */
    private static Calendar month(String date) {
        try {
            Calendar month = Calendar.getInstance();
            month.setTime(new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(date));
            return month;
        } catch (ParseException e) {
            throw new StandInServer.ApiError(400, "validation", "Please select the month");
        }
    }

    // ------------------------------------------------------------------ helpers

    static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    static final SimpleDateFormat STAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("message", message);
        return out;
    }

    static String userId(StandInServer.Call call) {
        return str(call.user, "user_id");
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull()
                ? (o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString()) : "";
    }

    static int num(JsonObject o, String key) {
        return parseInt(str(o, key), 0);
    }

    static int parseInt(String value, int otherwise) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static int nextId(JsonArray list) {
        int id = 0;
        for (JsonElement e : list) {
            id = Math.max(id, num(e.getAsJsonObject(), "id"));
        }
        return id + 1;
    }

    /** A date the app sent as yyyy-MM-dd (dd-MM-yyyy also taken). */
    static Date date(String value) throws ParseException {
        String pattern = value.matches("\\d{2}-\\d{2}-\\d{4}") ? "dd-MM-yyyy" : "yyyy-MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setLenient(false);
        try {
            return format.parse(value);
        } catch (ParseException e) {
            throw new StandInServer.ApiError(400, "validation", "Invalid date: " + value);
        }
    }

    static int dayCount(Date from, Date to) {
        return (int) Math.round((to.getTime() - from.getTime()) / 86400000.0) + 1;
    }

    /** 1.5 as "1.5", 2.0 as "2". */
    static String days(double days) {
        return days == Math.floor(days) ? String.valueOf((long) days) : String.valueOf(days);
    }

    private static String allDates(JsonObject request) {
        return str(request, "from_date").equals(str(request, "to_date")) ? str(request, "from_date")
                : str(request, "from_date") + " to " + str(request, "to_date");
    }

    /** Puts the page of rows asked for (page, limit) as "list" with "total_count". */
    private static void page(JsonObject out, StandInServer.Call call, JsonArray rows) {
        int limit = Math.max(1, parseInt(call.get("limit"), 15));
        int pageNo = Math.max(1, parseInt(call.get("page"), 1));
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * limit; i < rows.size() && i < pageNo * limit; i++) {
            list.add(rows.get(i));
        }
        out.add("list", list);
        out.addProperty("total_count", rows.size());
    }

    /** The caller's own request with that id from the named list; 400 when there is none. */
    private static JsonObject ownRequest(StandInServer s, StandInServer.Call call, String list, String id) {
        for (JsonElement e : s.list(list)) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "id").equals(id) && str(r, "user_id").equalsIgnoreCase(userId(call))) {
                return r;
            }
        }
        throw new StandInServer.ApiError(400, "not_found", "No such request");
    }
}
