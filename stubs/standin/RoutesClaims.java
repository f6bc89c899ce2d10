/*
 * The stand-in server's routes for the Claims screens (see StandInServer): the claim categories with their policies
 * and dynamic fields, apply (with the policy checks), attachments, the list with its status counts, the applied
 * claim's detail, cancel and delete.
 * Data: seed keys claim_settings (per customer: multiple_expense_flag, expense_month_restriction_flag,
 * download_report_flag), claim_categories (per customer, each with sub_category and claim_policy_details), claims,
 * expenses (expense reports of companies with multiple_expense_flag 1; their claims carry expense_id and the day),
 * claimable_retail_tasks (an employee's retail tasks by date; a claim holds them as retail_task_ids, each once).
 * The expense report of a date range goes to the employee's e-mail (mail_outbox).
 * A claim's approval_flag is 0 pending, 1 approved, 2 rejected, 3 cancelled; an approval route changes it (and
 * reject_reason, approval_log) in claims. Pending and approved claims count against a policy's monthly_limit.
 * IT declaration: seed keys it_declaration_settings (per customer: windows, texts, financial_year_start, sections with
 * their questions), it_answers (answers per employee, section, question and declaration_flag 1 declaration /
 * 2 actuals; an HRA section's per month, finance_date), it_submissions, it_employee_details (with the chosen
 * tax_regime_status; the settings' tax_regime_popup asks for it).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class RoutesClaims {
    private RoutesClaims() {
    }

    static final String[] STATUS = {"Pending", "Approved", "Rejected", "Cancelled"};
    private static final String[] COLOR = {"#F5A623", "#31A248", "#FF5300", "#9B9B9B"};
    /** The most days one expense report may cover. */
    private static final int REPORT_MAX_DAYS = 31;

    static void register(StandInServer s) {
        registerClaims(s);
        registerExpenses(s);
        registerItDeclaration(s);
    }

    private static void registerClaims(StandInServer s) {
        // ApplySingleClaimActivity: the categories, sub categories and each one's policy and fields.
        s.route("api/claim_category_subcategory_details", call -> {
            JsonObject out = ok("");
            JsonArray list = new JsonArray();
            for (JsonObject c : categories(s, call)) {
                JsonObject copy = c.deepCopy();
                copy.remove("customer_id");
                list.add(copy);
            }
            out.add("claim_policy_details", list);
            return out;
        });
        // ApplySingleClaimActivity: a receipt or photo for an attachment field.
        s.route("api/claim_attachments", call -> {
            if (call.files.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please choose a file to upload");
            }
            JsonObject out = ok("Uploaded");
            out.addProperty("attachments", s.keepUpload(call.files.values().iterator().next()));
            return out;
        });
        StandInServer.Route apply = call -> {
            JsonArray result = array(call.get("result"));
            if (result.size() == 0) {
                throw new StandInServer.ApiError(400, "validation", "Please add at least one expense");
            }
            boolean update = "1".equals(call.get("update_flag"));
            JsonArray made = new JsonArray();
            synchronized (s.db) {
                for (JsonElement e : result) {
                    made.add(claimFrom(s, call, e.getAsJsonObject(), update));
                }
                for (JsonElement e : made) {
                    JsonObject claim = e.getAsJsonObject();
                    JsonArray claims = s.list("claims");
                    int at = indexOf(claims, intOf(claim, "id"));
                    if (at >= 0) {
                        claims.set(at, claim);
                    } else {
                        claims.add(claim);
                    }
                }
            }
            return ok(update ? "Claim updated successfully" : "Claim applied successfully");
        };
        s.route("api/apply_claim", apply);
        s.route("api/update_claim", apply);
        // MyClaimsListActivity: the status tabs with their counts and one page of the chosen status.
        s.route("api/claim_list", call -> {
            JsonObject settings = settings(s, call);
            int flag = call.get("approval_flag").isEmpty() ? 0 : intOf(call.get("approval_flag"));
            String q = call.get("q").trim().toLowerCase(Locale.ROOT);
            JsonArray counts = new JsonArray();
            int[] perStatus = new int[STATUS.length];
            JsonArray rows = new JsonArray();
            boolean expenseMode = intOf(settings, "multiple_expense_flag") == 1;
            synchronized (s.db) {
                for (JsonElement e : s.list(expenseMode ? "expenses" : "claims")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!str(c, "user_id").equalsIgnoreCase(str(call.user, "user_id"))) {
                        continue;
                    }
                    int status = intOf(c, "approval_flag");
                    if (status >= 0 && status < STATUS.length) {
                        perStatus[status]++;
                    }
                    if (status != flag) {
                        continue;
                    }
                    JsonObject row = expenseMode ? expenseRow(s, c) : listRow(s, call, c);
                    String text = (str(row, "category_name") + " " + str(row, "sub_category_name") + " "
                            + str(c, "claim_reason") + " " + str(c, "claim_no")).toLowerCase(Locale.ROOT);
                    if (q.isEmpty() || text.contains(q)) {
                        rows.add(row);
                    }
                }
            }
            for (int i = 0; i < STATUS.length; i++) {
                JsonObject count = new JsonObject();
                count.addProperty("title", STATUS[i]);
                count.addProperty("count", String.valueOf(perStatus[i]));
                count.addProperty("color", COLOR[i]);
                count.addProperty("status_flag", i);
                count.addProperty("filter_flag", 0);
                counts.add(count);
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = rows.size() - 1; i >= 0; i--) {
                newestFirst.add(rows.get(i));
            }
            int page = Math.max(1, intOf(call.get("page")));
            int limit = Math.max(1, call.get("limit").isEmpty() ? 15 : intOf(call.get("limit")));
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(newestFirst.size(), page * limit); i++) {
                pageRows.add(newestFirst.get(i));
            }
            JsonObject out = ok("");
            out.add("claim_count", counts);
            out.add("list", pageRows);
            out.addProperty("total", newestFirst.size());
            out.addProperty("multiple_expense_flag", intOf(settings, "multiple_expense_flag"));
            out.addProperty("expense_month_restriction_flag", settings.has("expense_month_restriction_flag")
                    && settings.get("expense_month_restriction_flag").getAsBoolean());
            out.addProperty("download_report_flag", settings.has("download_report_flag")
                    && settings.get("download_report_flag").getAsBoolean());
            out.addProperty("report_icon", "");
            return out;
        });
        // ApplySingleClaimActivity in VIEW mode: the claim as applied, its fields with their values and its log.
        StandInServer.Route detail = call -> {
            JsonObject claim = mine(s, call, intOf(call.require("claim_id", "Please choose a claim")));
            JsonObject out = ok("");
            JsonArray response = new JsonArray();
            synchronized (s.db) {
                JsonObject sub = subCategory(s, call, intOf(claim, "category_id"), intOf(claim, "sub_category_id"));
                JsonObject r = new JsonObject();
                r.addProperty("claim_id", intOf(claim, "id"));
                r.addProperty("claim_name", "Claim " + str(claim, "claim_no"));
                r.addProperty("category_id", intOf(claim, "category_id"));
                r.addProperty("category_name", categoryName(s, call, intOf(claim, "category_id")));
                r.addProperty("sub_category_id", intOf(claim, "sub_category_id"));
                r.addProperty("sub_category_name", sub == null ? "" : str(sub, "name"));
                r.addProperty("claim_policy_id", intOf(claim, "claim_policy_id"));
                r.addProperty("approval_workflow_id", sub == null ? 0 : intOf(sub, "approval_workflow_id"));
                r.addProperty("approval_flag", intOf(claim, "approval_flag"));
                r.addProperty("draft_flag", intOf(claim, "draft_flag"));
                r.addProperty("revision_flag", intOf(claim, "revision_flag"));
                JsonArray fields = new JsonArray();
                JsonArray policyFields = sub == null ? new JsonArray()
                        : sub.getAsJsonObject("claim_policy_details").getAsJsonArray("claim_policy_default_fields");
                for (JsonElement pe : policyFields) {
                    JsonObject pf = pe.getAsJsonObject();
                    JsonObject f = new JsonObject();
                    f.addProperty("field_id", intOf(pf, "question_id"));
                    f.addProperty("name", str(pf, "title"));
                    f.addProperty("field_name", str(pf, "field_name"));
                    f.addProperty("type", str(pf, "type"));
                    f.addProperty("field_mandatory", intOf(pf, "mandatory"));
                    f.addProperty("basic_field", intOf(pf, "basic_field"));
                    f.addProperty("min", str(pf, "min"));
                    f.addProperty("max", str(pf, "max"));
                    f.addProperty("per_day_cost", "");
                    JsonElement value = new com.google.gson.JsonPrimitive("");
                    for (JsonElement ve : claim.getAsJsonArray("fields")) {
                        if (intOf(ve.getAsJsonObject(), "field_id") == intOf(pf, "question_id")) {
                            value = ve.getAsJsonObject().get("field_value");
                        }
                    }
                    f.add("value", value);
                    fields.add(f);
                }
                r.add("default_fields", fields);
                r.add("approval_log", claim.has("approval_log") ? claim.get("approval_log").deepCopy() : new JsonArray());
                response.add(r);
            }
            out.add("response", response);
            out.addProperty("approval_flag", intOf(claim, "approval_flag"));
            out.addProperty("hide_claim_cancel", 0);
            out.addProperty("revision_title", intOf(claim, "revision_flag") == 1 ? "Sent back for revision" : "");
            out.addProperty("revision_text", str(claim, "reject_reason"));
            return out;
        };
        s.route("api/applied_cliam_detail", detail);
        // ApplyExpenseActivity in VIEW mode: the claims of one day of an expense report, each as its detail shows it.
        s.route("api/expenses/claim_details", call -> {
            JsonObject x = expense(s, call);
            String date = call.require("activity_date", "Please select the expense date");
            JsonArray response = new JsonArray();
            synchronized (s.db) {
                for (JsonElement e : s.list("claims")) {
                    JsonObject c = e.getAsJsonObject();
                    if (intOf(c, "expense_id") == intOf(x, "id") && str(c, "activity_date").equals(date) && intOf(c, "approval_flag") <= 1) {
                        StandInServer.Call one = new StandInServer.Call();
                        one.user = call.user;
                        one.input.addProperty("claim_id", intOf(c, "id"));
                        response.add(((JsonObject) detail.handle(one)).getAsJsonArray("response").get(0));
                    }
                }
            }
            JsonObject out = ok("");
            out.add("response", response);
            out.addProperty("approval_flag", intOf(x, "approval_flag"));
            out.addProperty("draft_flag", intOf(x, "draft_flag"));
            out.addProperty("revision_flag", intOf(x, "revision_flag"));
            out.addProperty("revision_title", intOf(x, "revision_flag") == 1 ? "Sent back for revision" : "");
            out.addProperty("revision_text", str(x, "reject_reason"));
            return out;
        });
        // ApplySingleClaimActivity and ApplyExpenseActivity: cancel a pending claim (cancel_flag) or delete a draft row
        // (delete_flag); a refusal is answered with status false and its reason, which the screens show.
        s.route("api/cancel_delete_claim", call -> {
            JsonObject claim = mine(s, call, intOf(call.require("claim_id", "Please choose a claim")));
            synchronized (s.db) {
                if (intOf(claim, "approval_flag") != 0) {
                    return refused("This claim is already " + STATUS[intOf(claim, "approval_flag")].toLowerCase(Locale.ROOT) + ".");
                }
                if ("1".equals(call.get("delete_flag"))) {
                    if (intOf(claim, "draft_flag") != 1 && intOf(claim, "revision_flag") != 1) {
                        return refused("Only a draft claim can be deleted. Please cancel it instead.");
                    }
                    JsonArray claims = s.list("claims");
                    claims.remove(indexOf(claims, intOf(claim, "id")));
                    return ok("Claim deleted successfully");
                }
                claim.addProperty("approval_flag", 3);
            }
            return ok("Claim cancelled successfully");
        });
    }

    // ------------------------------------------------------------------ expenses

    private static void registerExpenses(StandInServer s) {
        // ClaimExpenseActivity: create an expense report for a date range; its days then take claims.
        s.route("api/expenses/store", call -> {
            String name = call.require("expense_name", "Please enter the expense description");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date from = day.parse(call.require("from_date", "Please select From Date"));
            Date to = day.parse(call.require("to_date", "Please select To Date"));
            if (to.before(from)) {
                throw new StandInServer.ApiError(400, "validation", "To Date cannot be before From Date");
            }
            if (to.after(new Date())) {
                throw new StandInServer.ApiError(400, "validation", "Expenses can only be made for past days");
            }
            JsonObject made;
            synchronized (s.db) {
                for (JsonElement e : s.list("expenses")) {
                    JsonObject x = e.getAsJsonObject();
                    if (str(x, "user_id").equalsIgnoreCase(str(call.user, "user_id")) && intOf(x, "approval_flag") <= 1
                            && !day.parse(str(x, "to_date")).before(from) && !day.parse(str(x, "from_date")).after(to)) {
                        throw new StandInServer.ApiError(400, "validation", "You already have expense EX-" + intOf(x, "id")
                                + " from " + str(x, "from_date") + " to " + str(x, "to_date") + ".");
                    }
                }
                made = new JsonObject();
                made.addProperty("id", nextId(s.list("expenses")));
                made.addProperty("user_id", str(call.user, "user_id"));
                made.addProperty("expense_name", name);
                made.addProperty("from_date", day.format(from));
                made.addProperty("to_date", day.format(to));
                made.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                made.addProperty("approval_flag", 0);
                made.addProperty("draft_flag", 1);
                made.addProperty("revision_flag", 0);
                made.addProperty("is_completed", 0);
                made.addProperty("reject_reason", "");
                s.list("expenses").add(made);
            }
            return expenseData(s, made, "Expense created. Add your claims day by day.");
        });
        // ClaimExpenseActivity: an expense report with its days, their claim counts and totals.
        s.route("api/expenses/detail", call -> expenseData(s, expense(s, call), ""));
        // ClaimExpenseActivity: send a draft expense report for approval.
        s.route("api/expenses/submit", call -> {
            synchronized (s.db) {
                JsonObject x = expense(s, call);
                if (intOf(x, "approval_flag") != 0 || intOf(x, "is_completed") == 1) {
                    throw new StandInServer.ApiError(400, "validation", "This expense is already submitted.");
                }
                int claims = 0;
                for (JsonElement e : s.list("claims")) {
                    if (intOf(e.getAsJsonObject(), "expense_id") == intOf(x, "id") && intOf(e.getAsJsonObject(), "approval_flag") <= 1) {
                        claims++;
                    }
                }
                if (claims == 0) {
                    throw new StandInServer.ApiError(400, "validation", "Please add at least one claim to EX-" + intOf(x, "id") + " before you submit it.");
                }
                x.addProperty("is_completed", 1);
                x.addProperty("draft_flag", 0);
            }
            return ok("Expense submitted for approval");
        });
        // MyClaimsListActivity's report icon (download_report_flag): the dates a report may cover, then the report
        // of the caller's claims in the chosen range, mailed to the employee's e-mail (kept in mail_outbox).
        s.route("api/v1/get-emp-expense-report", call -> {
            JsonObject out = ok("");
            boolean noMail = str(call.user, "email").isEmpty();
            out.addProperty("is_email_verification_required", noMail);
            out.addProperty("failure_reason", noMail ? "Please verify your e-mail id to receive expense reports" : "");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            out.addProperty("calender_start_date", day.format(new Date(System.currentTimeMillis() - 90L * 86400000L)));
            out.addProperty("calender_end_date", day.format(new Date()));
            out.addProperty("max_date_selection_count", REPORT_MAX_DAYS);
            return out;
        });
        s.route("api/v1/get-emp-expense-report-data", call -> {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date from = day.parse(call.require("from_date", "Please select from date"));
            Date to = day.parse(call.require("to_date", "Please select to date"));
            if (to.before(from)) {
                throw new StandInServer.ApiError(400, "validation", "To date cannot be before from date");
            }
            if ((to.getTime() - from.getTime()) / 86400000L > REPORT_MAX_DAYS) {
                throw new StandInServer.ApiError(400, "validation", "A report can cover at most " + REPORT_MAX_DAYS + " days");
            }
            if (str(call.user, "email").isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please verify your e-mail id to receive expense reports");
            }
            int count = 0;
            double total = 0;
            StringBuilder lines = new StringBuilder();
            synchronized (s.db) {
                for (JsonElement e : s.list("claims")) {
                    JsonObject c = e.getAsJsonObject();
                    if (!str(c, "user_id").equalsIgnoreCase(str(call.user, "user_id")) || intOf(c, "approval_flag") == 3
                            || str(c, "activity_date").isEmpty()) {
                        continue;
                    }
                    Date on = day.parse(str(c, "activity_date"));
                    if (!on.before(from) && !on.after(to)) {
                        count++;
                        total += Double.parseDouble(str(c, "claim_amount").isEmpty() ? "0" : str(c, "claim_amount"));
                        lines.append(str(c, "activity_date")).append("  ").append(str(c, "claim_reason")).append("  ")
                                .append(str(c, "claim_amount")).append('\n');
                    }
                }
                SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                String range = shown.format(from) + " to " + shown.format(to);
                JsonObject mail = new JsonObject();
                mail.addProperty("to", str(call.user, "email"));
                mail.addProperty("text", "Expense report " + range + "\n" + lines + "Total: " + amount(total));
                s.list("mail_outbox").add(mail);
                return ok("Your expense report from " + range + " (" + count + (count == 1 ? " claim" : " claims")
                        + ", total " + amount(total) + ") has been sent to " + str(call.user, "email"));
            }
        });
        // ClaimRetailTaskActivity: the caller's retail tasks of the claim's day (claimable_retail_tasks) that no
        // other claim holds yet; ids already picked in other fields (selected_ids) are left out.
        s.route("api/retail/list_claimable_tasks", call -> {
            String date = call.require("activity_date", "Please select the expense date");
            String q = call.get("search").trim().toLowerCase(Locale.ROOT);
            JsonArray picked = array(call.get("selected_ids"));
            JsonArray rows = new JsonArray();
            synchronized (s.db) {
                for (JsonElement e : s.list("claimable_retail_tasks")) {
                    JsonObject t = e.getAsJsonObject();
                    if (str(t, "user_id").equalsIgnoreCase(str(call.user, "user_id")) && str(t, "task_date").equals(date)
                            && !picked.contains(new com.google.gson.JsonPrimitive(intOf(t, "id")))
                            && claimOfTask(s, call, intOf(t, "id")) == null
                            && (q.isEmpty() || str(t, "task_display_name").toLowerCase(Locale.ROOT).contains(q))) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", intOf(t, "id"));
                        row.addProperty("task_display_name", str(t, "task_display_name"));
                        row.addProperty("total_meter_travelled", str(t, "total_meter_travelled"));
                        rows.add(row);
                    }
                }
            }
            int page = Math.max(1, intOf(call.get("page")));
            int limit = Math.max(1, call.get("limit").isEmpty() ? 15 : intOf(call.get("limit")));
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
                pageRows.add(rows.get(i));
            }
            JsonObject out = ok("");
            out.add("data", pageRows);
            out.addProperty("total_count", rows.size());
            return out;
        });
        // ClaimExpenseActivity: cancel an expense report that is not yet approved.
        s.route("api/expenses/cancel_expense", call -> {
            synchronized (s.db) {
                JsonObject x = expense(s, call);
                if (intOf(x, "approval_flag") != 0) {
                    throw new StandInServer.ApiError(400, "validation", "This expense can no longer be cancelled.");
                }
                x.addProperty("approval_flag", 3);
            }
            return ok("Expense cancelled successfully");
        });
    }

    /** The caller's claim (not cancelled) that holds this retail task, or null. */
    private static JsonObject claimOfTask(StandInServer s, StandInServer.Call call, int taskId) {
        for (JsonElement e : s.list("claims")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user_id").equalsIgnoreCase(str(call.user, "user_id")) && intOf(c, "approval_flag") != 3
                    && c.has("retail_task_ids") && c.getAsJsonArray("retail_task_ids").contains(new com.google.gson.JsonPrimitive(taskId))) {
                return c;
            }
        }
        return null;
    }

    /** An amount as the screens show it: whole rupees without a fraction. */
    private static String amount(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
    }

    private static JsonObject expense(StandInServer s, StandInServer.Call call) {
        int id = intOf(call.require("expense_id", "Please choose an expense"));
        for (JsonElement e : s.list("expenses")) {
            JsonObject x = e.getAsJsonObject();
            if (intOf(x, "id") == id && str(x, "user_id").equalsIgnoreCase(str(call.user, "user_id"))) {
                return x;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "This expense was not found.");
    }

    private static double expenseTotal(StandInServer s, int expenseId, String date) {
        double total = 0;
        for (JsonElement e : s.list("claims")) {
            JsonObject c = e.getAsJsonObject();
            if (intOf(c, "expense_id") == expenseId && intOf(c, "approval_flag") <= 1
                    && (date.isEmpty() || str(c, "activity_date").equals(date))) {
                total += doubleOf(str(c, "claim_amount"));
            }
        }
        return total;
    }

    private static JsonObject expenseData(StandInServer s, JsonObject x, String message) throws java.text.ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        JsonArray days = new JsonArray();
        java.util.Calendar d = java.util.Calendar.getInstance();
        d.setTime(day.parse(str(x, "from_date")));
        Date to = day.parse(str(x, "to_date"));
        while (!d.getTime().after(to)) {
            String date = day.format(d.getTime());
            int count = 0;
            for (JsonElement e : s.list("claims")) {
                JsonObject c = e.getAsJsonObject();
                if (intOf(c, "expense_id") == intOf(x, "id") && str(c, "activity_date").equals(date) && intOf(c, "approval_flag") <= 1) {
                    count++;
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("date", date);
            row.addProperty("claim_count", count);
            row.addProperty("total_amount", fmt(expenseTotal(s, intOf(x, "id"), date)));
            days.add(row);
            d.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("expense_id", intOf(x, "id"));
        data.addProperty("expense_name", str(x, "expense_name"));
        data.addProperty("from_date", str(x, "from_date"));
        data.addProperty("to_date", str(x, "to_date"));
        data.addProperty("total_amount", fmt(expenseTotal(s, intOf(x, "id"), "")));
        data.addProperty("approval_flag", intOf(x, "approval_flag"));
        data.addProperty("draft_flag", intOf(x, "draft_flag"));
        data.addProperty("revision_flag", intOf(x, "revision_flag"));
        data.addProperty("is_completed", intOf(x, "is_completed"));
        data.addProperty("hide_claim_cancel", 0);
        data.add("expense_details", days);
        JsonObject out = ok(message);
        out.add("data", data);
        return out;
    }

    // ------------------------------------------------------------------ IT declaration

    private static void registerItDeclaration(StandInServer s) {
        // ITDeclarationHomeActivity / ITDeclarationSubmitActivity: the sections with what the employee declared
        // (declaration_flag 1 declaration, 2 actuals) and whether each is submitted.
        s.route("api/get_section_lists", call -> {
            JsonObject it = itSettings(s, call);
            int mode = call.get("declaration_flag").isEmpty() ? 1 : intOf(call.get("declaration_flag"));
            JsonArray sections = new JsonArray();
            double grand = 0;
            for (JsonElement e : it.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject();
                double sub = declared(s, call, intOf(sec, "id"), mode);
                grand += sub;
                JsonObject row = new JsonObject();
                row.addProperty("id", intOf(sec, "id"));
                row.addProperty("section_name", str(sec, "section_name"));
                row.addProperty("active_flag", 1);
                row.addProperty("sub_total", fmt(sub));
                row.addProperty("hra_flag", intOf(sec, "hra_flag"));
                row.addProperty("web_redirect", 0);
                row.addProperty("web_redirect_url", "");
                row.addProperty("section_declaration_flag", mode);
                sections.add(row);
            }
            JsonObject out = ok("");
            out.addProperty("declaration_flag", intOf(it, "declaration_flag"));
            out.addProperty("actuals_flag", intOf(it, "actuals_flag"));
            out.addProperty("declaration_complete_flag", submitted(s, call, 1) ? 1 : 0);
            out.addProperty("actuals_complete_flag", submitted(s, call, 2) ? 1 : 0);
            out.addProperty("declaration_complete_message", "Your declaration is submitted.");
            out.addProperty("actuals_complete_message", "Your actuals are submitted.");
            out.addProperty("deadline_declaration", str(it, "deadline_declaration"));
            out.addProperty("deadline_actuals", str(it, "deadline_actuals"));
            out.addProperty("modules_alert", str(it, "module_alert"));
            out.addProperty("submit_alert_text", str(it, "submit_alert_text"));
            out.addProperty("form_12bb_flag", intOf(it, "form_12bb_flag"));
            // the tax regime pop-up: asked while the company has it on and the employee has not chosen yet
            boolean askRegime = intOf(it, "tax_regime_popup") == 1 && !itEmployee(s, call).has("tax_regime_status");
            out.addProperty("show_tax_regime_popup", askRegime ? 1 : 0);
            if (it.has("tax_regime")) {
                out.add("tax_regime", it.getAsJsonObject("tax_regime").deepCopy());
            }
            out.addProperty("employee_name", str(call.user, "emp_name"));
            out.addProperty("grand_total", fmt(grand));
            JsonObject announcement = new JsonObject();
            announcement.addProperty("title", str(it, "announcement_title"));
            announcement.addProperty("detail", str(it, "announcement_detail"));
            out.add("announcements", announcement);
            JsonArray details = new JsonArray();
            JsonObject mine = itEmployee(s, call);
            details.add(detail(1, "Employee ID", "emp_id", "read_only", 0, str(call.user, "emp_id")));
            details.add(detail(2, "Name", "emp_name", "read_only", 0, str(call.user, "emp_name")));
            details.add(detail(3, "PAN", "pan", "text", 1, str(mine, "pan")));
            details.add(detail(4, "Monthly rent paid", "monthly_rent", "number", 0, str(mine, "monthly_rent")));
            out.add("employee_details", details);
            out.add("section_list", sections);
            return out;
        });
        // ITDeclarationHomeActivity (ITDeclarationFlashDialog): the employee's tax regime, 0 existing or 1 new.
        s.route("api/tax_regime_employee_submission", call -> {
            String status = call.get("tax_regime_status");
            if (!status.equals("0") && !status.equals("1")) {
                throw new StandInServer.ApiError(400, "validation", "Please select any one option");
            }
            JsonObject mine = itEmployee(s, call);
            synchronized (s.db) {
                mine.addProperty("tax_regime_status", Integer.parseInt(status));
            }
            return ok("Your tax regime is saved");
        });
        // ITEmployeeDetail: the employee's PAN and rent, edited from the IT declaration home.
        s.route("api/update_it_declaration_employee", call -> {
            JsonArray answers = array(call.get("it_employee_data"));
            JsonObject mine = itEmployee(s, call);
            String pan = null;
            String rent = null;
            for (JsonElement e : answers) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "field_name").equals("pan")) {
                    pan = str(a, "field_answer").trim().toUpperCase(Locale.ROOT);
                } else if (str(a, "field_name").equals("monthly_rent")) {
                    rent = str(a, "field_answer").trim();
                }
            }
            if (pan == null || !pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) {
                throw new StandInServer.ApiError(400, "validation", "Please enter a valid PAN, for example ABCDE1234F.");
            }
            if (rent != null && !rent.isEmpty() && doubleOf(rent) <= 0) {
                throw new StandInServer.ApiError(400, "validation", "Monthly rent should be greater than zero.");
            }
            synchronized (s.db) {
                mine.addProperty("pan", pan);
                mine.addProperty("monthly_rent", rent == null ? "" : rent);
            }
            return ok("Your details have been updated.");
        });
        // SectionQuestionActivity (DeclarationFragment / Actualsfragment): one section's questions with what the
        // employee answered; an HRA section is answered month by month (finance_date, the months of the
        // financial year, each ticked once filled).
        s.route("api/get_questions_lists", call -> {
            JsonObject it = itSettings(s, call);
            JsonObject section = itSection(it, intOf(call.require("section_id", "Please choose a section")));
            int mode = call.get("declaration_flag").isEmpty() ? 1 : intOf(call.get("declaration_flag"));
            boolean hra = intOf(section, "hra_flag") == 1;
            JsonArray months = new JsonArray();
            String month = "";
            if (hra) {
                java.time.LocalDate start = java.time.LocalDate.parse(str(it, "financial_year_start"));
                for (int i = 0; i < 12; i++) {
                    java.time.LocalDate m = start.plusMonths(i);
                    JsonObject row = new JsonObject();
                    row.addProperty("date", m.toString());
                    row.addProperty("format_date", m.format(java.time.format.DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH)));
                    row.addProperty("filled_flag", itAnswers(s, call, intOf(section, "id"), mode, m.toString()).isEmpty() ? 0 : 1);
                    months.add(row);
                }
                month = call.get("finance_date").isEmpty() ? start.toString() : call.get("finance_date");
            }
            JsonArray questions = new JsonArray();
            for (JsonElement e : section.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.addProperty("answers", "");
                for (JsonObject a : itAnswers(s, call, intOf(section, "id"), mode, month)) {
                    if (intOf(a, "question_id") == intOf(q, "question_id")) {
                        q.addProperty("answers", str(a, "answer").isEmpty() ? str(a, "amount") : str(a, "answer"));
                    }
                }
                questions.add(q);
            }
            JsonObject header = new JsonObject();
            header.addProperty("id", intOf(section, "id"));
            header.addProperty("section_name", str(section, "section_name"));
            header.addProperty("hint_message", str(section, "hint_message"));
            JsonArray headers = new JsonArray();
            headers.add(header);
            JsonObject out = ok("");
            out.add("it_declaration", headers);
            out.add("section_questions", questions);
            out.add("finance_year_date", months);
            out.addProperty("finance_year_id", 1);
            out.addProperty("declaration_flag", intOf(it, "declaration_flag"));
            out.addProperty("actuals_flag", intOf(it, "actuals_flag"));
            out.addProperty("hra_flag", hra ? 1 : 0);
            out.addProperty("already_submit_text", "Your " + (mode == 2 ? "actuals are" : "declaration is") + " submitted.");
            out.addProperty("submitted_questions", "Your " + (mode == 2 ? "actuals are" : "declaration is") + " submitted and can no longer be changed.");
            out.addProperty("proof_required", 0);
            out.add("proof_attachments", new JsonArray());
            out.addProperty("auto_fill_flag", 0);
            out.addProperty("auto_fill_message", "");
            return out;
        });
        // SectionQuestionActivity: save a section's answers (an HRA section: one month's); they replace the earlier.
        s.route("api/save_it_declaration", call -> {
            JsonObject it = itSettings(s, call);
            int mode = intOf(call.require("declaration_flag", "Please choose declaration or actuals"));
            String what = mode == 2 ? "actuals" : "declaration";
            if (intOf(it, mode == 2 ? "actuals_flag" : "declaration_flag") != 1) {
                throw new StandInServer.ApiError(400, "validation", "The " + what + " window is closed.");
            }
            JsonObject section = itSection(it, intOf(call.require("section_id", "Please choose a section")));
            String month = intOf(section, "hra_flag") == 1 ? call.require("finance_date", "Please select the month") : "";
            JsonArray answers = array(call.get("activity_details"));
            JsonArray kept = new JsonArray();
            for (JsonElement e : section.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                String answer = "";
                for (JsonElement a : answers) {
                    if (intOf(a.getAsJsonObject(), "question_id") == intOf(q, "question_id")) {
                        answer = str(a.getAsJsonObject(), "answer").trim();
                    }
                }
                if (answer.isEmpty()) {
                    if (intOf(q, "mandatory") == 1) {
                        throw new StandInServer.ApiError(400, "validation", str(q, "title") + " is mandatory");
                    }
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("user_id", str(call.user, "user_id"));
                row.addProperty("section_id", intOf(section, "id"));
                row.addProperty("question_id", intOf(q, "question_id"));
                row.addProperty("declaration_flag", mode);
                if (!month.isEmpty()) {
                    row.addProperty("finance_date", month);
                }
                if (str(q, "type").endsWith("number")) {
                    double amount = doubleOf(answer);
                    if (amount < 0 || !answer.matches("[0-9]+(\\.[0-9]+)?")) {
                        throw new StandInServer.ApiError(400, "validation", "Please enter a valid amount for " + str(q, "title"));
                    }
                    if (!str(q, "max").isEmpty() && amount > doubleOf(str(q, "max"))) {
                        throw new StandInServer.ApiError(400, "validation", str(q, "title") + " cannot be more than " + str(q, "max"));
                    }
                    row.addProperty("amount", fmt(amount));
                } else {
                    row.addProperty("answer", answer);
                }
                kept.add(row);
            }
            synchronized (s.db) {
                if (submitted(s, call, mode)) {
                    throw new StandInServer.ApiError(400, "validation", "Your " + what + " is already submitted.");
                }
                s.list("it_answers").asList().removeAll(itAnswers(s, call, intOf(section, "id"), mode, month));
                s.list("it_answers").addAll(kept);
            }
            return ok(str(section, "section_name") + (month.isEmpty() ? "" : ", " + java.time.LocalDate.parse(month)
                    .format(java.time.format.DateTimeFormatter.ofPattern("MMM yyyy", Locale.ENGLISH))) + " is saved.");
        });
        // ITDeclarationSubmitActivity: submit the declaration (1) or the actuals (2); after that it is read-only.
        s.route("api/submit_it_declaration", call -> {
            int mode = intOf(call.require("declaration_flag", "Please choose declaration or actuals"));
            String what = mode == 2 ? "actuals" : "declaration";
            JsonObject it = itSettings(s, call);
            if (intOf(it, mode == 2 ? "actuals_flag" : "declaration_flag") != 1) {
                throw new StandInServer.ApiError(400, "validation", "The " + what + " window is closed.");
            }
            synchronized (s.db) {
                if (submitted(s, call, mode)) {
                    throw new StandInServer.ApiError(400, "validation", "Your " + what + " is already submitted.");
                }
                double total = 0;
                for (JsonElement e : it.getAsJsonArray("sections")) {
                    total += declared(s, call, intOf(e.getAsJsonObject(), "id"), mode);
                }
                if (total <= 0) {
                    throw new StandInServer.ApiError(400, "validation",
                            "Please declare at least one investment before you submit your " + what + ".");
                }
                JsonObject done = new JsonObject();
                done.addProperty("user_id", str(call.user, "user_id"));
                done.addProperty("declaration_flag", mode);
                done.addProperty("total", fmt(total));
                done.addProperty("submitted_on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                s.list("it_submissions").add(done);
            }
            return ok("Your IT " + what + " has been submitted.");
        });
    }

    private static JsonObject itSettings(StandInServer s, StandInServer.Call call) {
        for (JsonElement e : s.list("it_declaration_settings")) {
            if (intOf(e.getAsJsonObject(), "customer_id") == intOf(call.user, "customer_id")) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(400, "validation", "IT declaration is not enabled for your company.");
    }

    private static JsonObject itSection(JsonObject it, int id) {
        for (JsonElement e : it.getAsJsonArray("sections")) {
            if (intOf(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(400, "validation", "This section is not part of your IT declaration.");
    }

    /** The caller's answers to a section (declaration or actuals; of an HRA section, one month's). */
    private static java.util.List<JsonObject> itAnswers(StandInServer s, StandInServer.Call call, int sectionId, int mode, String month) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.list("it_answers")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equalsIgnoreCase(str(call.user, "user_id")) && intOf(a, "section_id") == sectionId
                    && intOf(a, "declaration_flag") == mode && str(a, "finance_date").equals(month)) {
                out.add(a);
            }
        }
        return out;
    }

    private static double declared(StandInServer s, StandInServer.Call call, int sectionId, int mode) {
        double sum = 0;
        for (JsonElement e : s.list("it_answers")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equalsIgnoreCase(str(call.user, "user_id")) && intOf(a, "section_id") == sectionId
                    && intOf(a, "declaration_flag") == mode) {
                sum += doubleOf(str(a, "amount"));
            }
        }
        return sum;
    }

    private static boolean submitted(StandInServer s, StandInServer.Call call, int mode) {
        for (JsonElement e : s.list("it_submissions")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "user_id").equalsIgnoreCase(str(call.user, "user_id")) && intOf(a, "declaration_flag") == mode) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject detail(int id, String title, String name, String type, int mandatory, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("question_id", id);
        o.addProperty("title", title);
        o.addProperty("field_name", name);
        o.addProperty("type", type);
        o.addProperty("mandatory", mandatory);
        o.addProperty("answers", value);
        return o;
    }

    /** The employee's own IT details (PAN, rent), created on first use. */
    private static JsonObject itEmployee(StandInServer s, StandInServer.Call call) {
        synchronized (s.db) {
            for (JsonElement e : s.list("it_employee_details")) {
                if (str(e.getAsJsonObject(), "user_id").equalsIgnoreCase(str(call.user, "user_id"))) {
                    return e.getAsJsonObject();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", str(call.user, "user_id"));
            o.addProperty("pan", "");
            o.addProperty("monthly_rent", "");
            s.list("it_employee_details").add(o);
            return o;
        }
    }

    /** One claim of an apply/update request, checked against its policy. */
    private static JsonObject claimFrom(StandInServer s, StandInServer.Call call, JsonObject in, boolean update) {
        int categoryId = intOf(in, "category_id");
        int subId = intOf(in, "sub_category_id");
        JsonObject sub = subCategory(s, call, categoryId, subId);
        if (sub == null) {
            throw new StandInServer.ApiError(400, "validation", "Please select a valid category and sub category");
        }
        JsonObject policy = sub.getAsJsonObject("claim_policy_details");
        JsonArray fields = in.has("fields") ? in.getAsJsonArray("fields") : new JsonArray();
        double amount = 0;
        String reason = "";
        String bill = "";
        boolean receipt = false;
        for (JsonElement fe : fields) {
            JsonObject f = fe.getAsJsonObject();
            String name = str(f, "field_name");
            JsonElement v = f.get("field_value");
            if (name.equals("claim_amount")) {
                amount = doubleOf(v == null || v.isJsonNull() ? "" : v.getAsString());
            } else if (name.equals("claim_reason")) {
                reason = v == null || v.isJsonNull() ? "" : v.getAsString().trim();
            } else if (name.equals("bill_no")) {
                bill = v == null || v.isJsonNull() ? "" : v.getAsString().trim();
            } else if (str(f, "field_type").equals("attachment")) {
                receipt = v != null && v.isJsonArray() ? v.getAsJsonArray().size() > 0 : v != null && !v.isJsonNull() && !v.getAsString().isEmpty();
            }
        }
        JsonArray tasks = new JsonArray();
        for (JsonElement fe : fields) {
            JsonObject f = fe.getAsJsonObject();
            if (str(f, "field_type").equals("dropdown_claim_retail_task") && f.get("field_value") != null && f.get("field_value").isJsonArray()) {
                // each retail task of the claim's day is claimed once
                String day = call.get("activity_date").isEmpty() ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) : call.get("activity_date");
                for (JsonElement id : f.getAsJsonArray("field_value")) {
                    JsonObject task = null;
                    for (JsonElement e : s.list("claimable_retail_tasks")) {
                        JsonObject t = e.getAsJsonObject();
                        if (intOf(t, "id") == id.getAsInt() && str(t, "user_id").equalsIgnoreCase(str(call.user, "user_id"))) {
                            task = t;
                        }
                    }
                    if (task == null || !str(task, "task_date").equals(day)) {
                        throw new StandInServer.ApiError(400, "validation", "Please choose tasks of " + day);
                    }
                    JsonObject other = claimOfTask(s, call, id.getAsInt());
                    if (other != null && intOf(other, "id") != intOf(in, "claim_id")) {
                        throw new StandInServer.ApiError(400, "validation", str(task, "task_display_name") + " is already claimed");
                    }
                    tasks.add(id.getAsInt());
                }
            }
        }
        for (JsonElement pe : policy.getAsJsonArray("claim_policy_default_fields")) {
            JsonObject pf = pe.getAsJsonObject();
            if (intOf(pf, "mandatory") == 1 && intOf(pf, "basic_field") != 1 && !sent(fields, intOf(pf, "question_id"))) {
                throw new StandInServer.ApiError(400, "validation", str(pf, "title") + " is mandatory");
            }
        }
        if (amount <= 0) {
            throw new StandInServer.ApiError(400, "validation", "Claim amount should be greater than zero");
        }
        if (amount > intOf(policy, "maximum_claim_amount")) {
            throw new StandInServer.ApiError(400, "validation", "Claim amount cannot exceed "
                    + intOf(policy, "maximum_claim_amount") + " for " + str(sub, "name"));
        }
        if (amount > intOf(policy, "receipt_required_limit") && !receipt) {
            throw new StandInServer.ApiError(400, "validation", "A receipt is required for claims above "
                    + intOf(policy, "receipt_required_limit"));
        }
        String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
        int existingId = intOf(in, "claim_id");
        double used = 0;
        for (JsonElement e : s.list("claims")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "user_id").equalsIgnoreCase(str(call.user, "user_id")) && intOf(c, "sub_category_id") == subId
                    && intOf(c, "approval_flag") <= 1 && intOf(c, "id") != existingId
                    && str(c, "activity_date").startsWith(month)) {
                used += doubleOf(str(c, "claim_amount"));
            }
        }
        int monthly = intOf(policy, "monthly_limit");
        if (monthly > 0 && used + amount > monthly) {
            throw new StandInServer.ApiError(400, "validation", "This claim exceeds your monthly limit of " + monthly
                    + " for " + str(sub, "name") + ". Available: " + fmt(Math.max(0, monthly - used)));
        }
        JsonObject claim;
        if (update && existingId > 0) {
            claim = mine(s, call, existingId);
            if (intOf(claim, "approval_flag") != 0 || (intOf(claim, "draft_flag") != 1 && intOf(claim, "revision_flag") != 1)) {
                throw new StandInServer.ApiError(400, "validation", "This claim can no longer be edited.");
            }
            claim = claim.deepCopy();
        } else {
            claim = new JsonObject();
            int id = nextId(s.list("claims"));
            claim.addProperty("id", id);
            claim.addProperty("claim_no", 1000 + id);
            claim.addProperty("user_id", str(call.user, "user_id"));
            claim.addProperty("customer_id", intOf(call.user, "customer_id"));
            claim.addProperty("activity_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            claim.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            claim.add("approval_log", new JsonArray());
        }
        if (!call.get("expense_id").isEmpty()) {
            // ApplyExpenseActivity: a claim on one day of a draft expense report
            JsonObject x = expense(s, call);
            String date = call.require("activity_date", "Please select the expense date");
            if (intOf(x, "approval_flag") != 0 || (intOf(x, "is_completed") == 1 && intOf(x, "revision_flag") != 1)) {
                throw new StandInServer.ApiError(400, "validation", "EX-" + intOf(x, "id") + " is already submitted.");
            }
            if (date.compareTo(str(x, "from_date")) < 0 || date.compareTo(str(x, "to_date")) > 0) {
                throw new StandInServer.ApiError(400, "validation", "The date is outside EX-" + intOf(x, "id") + ".");
            }
            claim.addProperty("expense_id", intOf(x, "id"));
            claim.addProperty("activity_date", date);
        }
        claim.addProperty("category_id", categoryId);
        claim.addProperty("sub_category_id", subId);
        claim.addProperty("claim_policy_id", intOf(policy, "claim_policy_id"));
        claim.addProperty("claim_amount", fmt(amount));
        claim.addProperty("claim_reason", reason);
        claim.addProperty("bill_no", bill);
        claim.addProperty("approval_flag", 0);
        claim.addProperty("draft_flag", "1".equals(call.get("draft_flag")) ? 1 : 0);
        claim.addProperty("revision_flag", 0);
        claim.addProperty("reject_reason", "");
        claim.add("fields", fields.deepCopy());
        claim.add("retail_task_ids", tasks);
        return claim;
    }

    private static JsonObject expenseRow(StandInServer s, JsonObject x) {
        int status = intOf(x, "approval_flag");
        JsonObject row = new JsonObject();
        row.addProperty("id", intOf(x, "id"));
        row.addProperty("expense_id", intOf(x, "id"));
        row.addProperty("expense_name", str(x, "expense_name"));
        row.addProperty("from_date", str(x, "from_date"));
        row.addProperty("to_date", str(x, "to_date"));
        row.addProperty("created_at", str(x, "created_at"));
        row.addProperty("activity_date", str(x, "from_date"));
        row.addProperty("total_amount", fmt(expenseTotal(s, intOf(x, "id"), "")));
        row.addProperty("approval_flag", status);
        row.addProperty("status", status == 0 && intOf(x, "is_completed") == 0 ? "Draft"
                : status >= 0 && status < STATUS.length ? STATUS[status] : "");
        row.addProperty("attendance_reason", status == 2 ? str(x, "reject_reason") : "");
        row.addProperty("multiple_expense_flag", 1);
        return row;
    }

    private static JsonObject listRow(StandInServer s, StandInServer.Call call, JsonObject c) {
        JsonObject row = new JsonObject();
        int status = intOf(c, "approval_flag");
        JsonObject sub = subCategory(s, call, intOf(c, "category_id"), intOf(c, "sub_category_id"));
        row.addProperty("id", intOf(c, "id"));
        row.addProperty("claim_no", intOf(c, "claim_no"));
        row.addProperty("employee_id", str(call.user, "emp_id"));
        row.addProperty("employee_name", str(call.user, "emp_name"));
        row.addProperty("category_id", intOf(c, "category_id"));
        row.addProperty("sub_category_id", intOf(c, "sub_category_id"));
        row.addProperty("category_name", categoryName(s, call, intOf(c, "category_id")));
        row.addProperty("sub_category_name", sub == null ? "" : str(sub, "name"));
        row.addProperty("activity_date", str(c, "activity_date"));
        row.addProperty("created_at", str(c, "created_at"));
        row.addProperty("claim_reason", str(c, "claim_reason"));
        row.addProperty("bill_no", str(c, "bill_no"));
        row.addProperty("claim_amount", str(c, "claim_amount"));
        row.addProperty("approval_flag", status);
        row.addProperty("status", status >= 0 && status < STATUS.length ? STATUS[status] : "");
        row.addProperty("attendance_reason", status == 2 ? str(c, "reject_reason") : "");
        row.addProperty("multiple_expense_flag", 0);
        return row;
    }

    private static boolean sent(JsonArray fields, int fieldId) {
        for (JsonElement fe : fields) {
            JsonObject f = fe.getAsJsonObject();
            JsonElement v = f.get("field_value");
            if (intOf(f, "field_id") == fieldId && v != null && !v.isJsonNull()
                    && !(v.isJsonPrimitive() && v.getAsString().trim().isEmpty())
                    && !(v.isJsonArray() && v.getAsJsonArray().size() == 0)) {
                return true;
            }
        }
        return false;
    }

    private static java.util.List<JsonObject> categories(StandInServer s, StandInServer.Call call) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.list("claim_categories")) {
            if (intOf(e.getAsJsonObject(), "customer_id") == intOf(call.user, "customer_id")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String categoryName(StandInServer s, StandInServer.Call call, int categoryId) {
        for (JsonObject c : categories(s, call)) {
            if (intOf(c, "id") == categoryId) {
                return str(c, "name");
            }
        }
        return "";
    }

    private static JsonObject subCategory(StandInServer s, StandInServer.Call call, int categoryId, int subId) {
        for (JsonObject c : categories(s, call)) {
            if (intOf(c, "id") == categoryId) {
                for (JsonElement e : c.getAsJsonArray("sub_category")) {
                    if (intOf(e.getAsJsonObject(), "id") == subId) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject settings(StandInServer s, StandInServer.Call call) {
        for (JsonElement e : s.list("claim_settings")) {
            if (intOf(e.getAsJsonObject(), "customer_id") == intOf(call.user, "customer_id")) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    private static JsonObject mine(StandInServer s, StandInServer.Call call, int id) {
        for (JsonElement e : s.list("claims")) {
            JsonObject c = e.getAsJsonObject();
            if (intOf(c, "id") == id && str(c, "user_id").equalsIgnoreCase(str(call.user, "user_id"))) {
                return c;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "This claim was not found.");
    }

    static JsonArray array(String json) {
        if (json.isEmpty()) {
            return new JsonArray();
        }
        JsonElement e = JsonParser.parseString(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static int indexOf(JsonArray list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (intOf(list.get(i).getAsJsonObject(), "id") == id) {
                return i;
            }
        }
        return -1;
    }

    static int nextId(JsonArray list) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, intOf(e.getAsJsonObject(), "id"));
        }
        return max + 1;
    }

    static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("message", message);
        return out;
    }

    static JsonObject refused(String message) {
        JsonObject out = ok(message);
        out.addProperty("status", false);
        return out;
    }

    static String fmt(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String key) {
        return intOf(str(o, key));
    }

    static int intOf(String value) {
        return (int) doubleOf(value);
    }

    static double doubleOf(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
