/*
 * The stand-in server's routes for the My assets and Separation screens (see StandInServer): the assets in hand with
 * the masters to request and return from, asset requests; the separation (resignation) form and its submission.
 * Data: seed keys asset_settings (per customer: request_flag, distribute_flag, return_flag, inhand_flag),
 * asset_master (per customer: the company's assets with their stock), asset_holdings (what each employee holds),
 * asset_allotments (allotted but not yet received; status 0 waiting, 1 received), asset_returns, asset_requests,
 * asset_distributions (units an employee handed to a colleague from the stock received for distribution; they reach
 * the colleague as an allotment, and status follows its receipt: 0 not yet, 1 all, 2 part); separation_settings (per customer:
 * notice_period_days), separation_fields (per customer), separation_requests, separation_survey_questions (per
 * customer), separation_surveys (the exit survey of a request: answers, submitted). The no-due certificate: its questions
 * in separation_settings.no_due_certificate; the team leader's answers are kept on the approved request
 * (no_due_certificate), and until then the team list offers it (admin_full_and_final_flag).
 * A request's approval_flag is 0 pending, 1 approved, 2 rejected (3 revoked, separation only); an approval route
 * changes it (and reject_reason) in asset_requests / separation_requests.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static standin.RoutesClaims.array;
import static standin.RoutesClaims.intOf;
import static standin.RoutesClaims.nextId;
import static standin.RoutesClaims.ok;
import static standin.RoutesClaims.str;

final class RoutesAssets {
    private RoutesAssets() {
    }

    static void register(StandInServer s) {
        registerAssets(s);
        registerDistribution(s);
        registerAssetDetails(s);
        registerSeparation(s);
        registerNoDueCertificate(s);
    }

    // ------------------------------------------------------------------ assets

    private static void registerAssets(StandInServer s) {
        // MyAssetActivity: what the employee holds, what is allotted but not received, and the masters to pick from.
        s.route("api/view_alloted_assets", call -> {
            JsonObject settings = forCustomer(s, "asset_settings", call);
            JsonArray held = new JsonArray();
            JsonArray returnable = new JsonArray();
            int newCount = 0;
            synchronized (s.db) {
                for (JsonElement e : s.list("asset_holdings")) {
                    JsonObject h = e.getAsJsonObject();
                    JsonObject asset = asset(s, call, intOf(h, "asset_id"));
                    if (!mine(h, call) || asset == null || intOf(h, "alloted_quantity") <= 0) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(h, "id"));
                    row.addProperty("asset_id", intOf(asset, "id"));
                    row.addProperty("asset_name", str(asset, "name"));
                    row.addProperty("name", str(asset, "asset_type"));
                    row.addProperty("alloted_quantity", intOf(h, "alloted_quantity"));
                    row.addProperty("distribute_stock", intOf(h, "distribute_stock"));
                    held.add(row);
                    JsonObject back = new JsonObject();
                    back.addProperty("id", intOf(asset, "id"));
                    back.addProperty("name", str(asset, "name"));
                    back.addProperty("asset_type", str(asset, "asset_type"));
                    back.addProperty("stock", intOf(h, "alloted_quantity"));
                    returnable.add(back);
                }
                for (JsonElement e : s.list("asset_allotments")) {
                    if (mine(e.getAsJsonObject(), call) && intOf(e.getAsJsonObject(), "status") == 0) {
                        newCount++;
                    }
                }
            }
            JsonArray master = new JsonArray();
            for (JsonElement e : s.list("asset_master")) {
                JsonObject a = e.getAsJsonObject();
                if (intOf(a, "customer_id") == intOf(call.user, "customer_id")) {
                    JsonObject m = new JsonObject();
                    m.addProperty("id", intOf(a, "id"));
                    m.addProperty("name", str(a, "name"));
                    m.addProperty("asset_type", str(a, "asset_type"));
                    m.addProperty("stock", intOf(a, "stock"));
                    master.add(m);
                }
            }
            int page = Math.max(1, intOf(call.get("page")));
            int limit = Math.max(1, call.get("limit").isEmpty() ? 10 : intOf(call.get("limit")));
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(held.size(), page * limit); i++) {
                pageRows.add(held.get(i));
            }
            JsonObject out = ok("");
            out.addProperty("total", held.size());
            out.addProperty("inhand_flag", intOf(settings, "inhand_flag"));
            out.addProperty("new_asset_count", newCount);
            out.addProperty("request_flag", intOf(settings, "request_flag"));
            out.addProperty("distribute_flag", intOf(settings, "distribute_flag"));
            out.addProperty("return_flag", intOf(settings, "return_flag"));
            out.add("asset_master", master);
            out.add("asset_return_master", returnable);
            out.add("received_list", pageRows);
            return out;
        });
        // MyAssetAllotedItemsActivity: the "New stock" tab, allotments waiting to be received.
        s.route("api/new_asset_lists", call -> {
            JsonArray rows = new JsonArray();
            synchronized (s.db) {
                for (JsonElement e : s.list("asset_allotments")) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject asset = asset(s, call, intOf(a, "asset_id"));
                    if (!mine(a, call) || intOf(a, "status") != 0 || asset == null) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(a, "id"));
                    row.addProperty("asset_id", intOf(asset, "id"));
                    row.addProperty("asset_name", str(asset, "name"));
                    row.addProperty("name", str(asset, "asset_type"));
                    row.addProperty("alloted_count", intOf(a, "quantity"));
                    row.addProperty("stock", intOf(a, "quantity"));
                    row.addProperty("user_name", str(a, "alloted_by"));
                    row.addProperty("date", str(a, "date"));
                    rows.add(row);
                }
            }
            return page(call, rows);
        });
        // MyAssetAllotedItemsActivity: the "Returned" tab, the employee's returns waiting for approval.
        s.route("api/asset_return_approvals_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("asset_returns")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject asset = asset(s, call, intOf(r, "asset_id"));
                if (mine(r, call) && asset != null && intOf(r, "approval_flag") == 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(r, "id"));
                    row.addProperty("asset_id", intOf(asset, "id"));
                    row.addProperty("asset_name", str(asset, "name"));
                    row.addProperty("name", str(asset, "asset_type"));
                    row.addProperty("alloted_count", intOf(r, "quantity"));
                    row.addProperty("stock", intOf(r, "quantity"));
                    row.addProperty("user_name", str(call.user, "emp_name"));
                    row.addProperty("date", str(r, "date"));
                    rows.add(row);
                }
            }
            return page(call, rows);
        });
        // MyAssetReceiveActivity: the asset's own fields to fill while receiving it.
        s.route("api/asset_flexi_fields", call -> {
            JsonObject asset = asset(s, call, intOf(call.require("asset_id", "Please select an asset")));
            JsonObject out = ok("");
            out.add("fields", asset != null && asset.has("fields") ? asset.get("fields").deepCopy() : new JsonArray());
            return out;
        });
        // MyAssetReceiveActivity: receive an allotment, part for own use and part to distribute to the team.
        s.route("api/receive_asset", call -> {
            int self = count(call.require("self_received_stock", "Please enter the quantity received for self"));
            int forTeam = count(call.get("received_stock"));
            synchronized (s.db) {
                JsonObject allotment = null;
                for (JsonElement e : s.list("asset_allotments")) {
                    JsonObject a = e.getAsJsonObject();
                    if (intOf(a, "id") == intOf(call.get("update_id")) && mine(a, call)) {
                        allotment = a;
                    }
                }
                if (allotment == null || intOf(allotment, "status") != 0) {
                    throw new StandInServer.ApiError(400, "validation", "This allotment is no longer waiting to be received.");
                }
                if (self < 0 || forTeam < 0 || self + forTeam == 0) {
                    throw new StandInServer.ApiError(400, "validation", "Please enter the quantity you received.");
                }
                if (self + forTeam > intOf(allotment, "quantity")) {
                    throw new StandInServer.ApiError(400, "validation", "You cannot receive more than the "
                            + intOf(allotment, "quantity") + " allotted.");
                }
                JsonObject holding = null;
                for (JsonElement e : s.list("asset_holdings")) {
                    JsonObject h = e.getAsJsonObject();
                    if (mine(h, call) && intOf(h, "asset_id") == intOf(allotment, "asset_id")) {
                        holding = h;
                    }
                }
                if (holding == null) {
                    holding = new JsonObject();
                    holding.addProperty("id", nextId(s.list("asset_holdings")));
                    holding.addProperty("user_id", str(call.user, "user_id"));
                    holding.addProperty("asset_id", intOf(allotment, "asset_id"));
                    holding.addProperty("alloted_quantity", 0);
                    holding.addProperty("distribute_stock", 0);
                    s.list("asset_holdings").add(holding);
                }
                holding.addProperty("alloted_quantity", intOf(holding, "alloted_quantity") + self + forTeam);
                holding.addProperty("distribute_stock", intOf(holding, "distribute_stock") + forTeam);
                allotment.addProperty("status", 1);
                for (JsonElement e : s.list("asset_distributions")) {
                    if (intOf(e.getAsJsonObject(), "id") == intOf(allotment, "distribution_id")) {
                        e.getAsJsonObject().addProperty("status", self + forTeam == intOf(allotment, "quantity") ? 1 : 2);
                    }
                }
                allotment.addProperty("received_self", self);
                allotment.addProperty("received_for_distribution", forTeam);
                allotment.add("fields", array(call.get("fields")));
            }
            return ok("Asset received successfully");
        });
        // MyAssetReturnActivity: give back units held; the return waits for approval before the holding drops.
        s.route("api/return_asset", call -> {
            JsonObject asset = asset(s, call, intOf(call.require("asset_id", "Please select an asset")));
            int back = count(call.require("return_stock", "Please enter the stock to return"));
            String reason = call.require("return_reason", "Please enter the reason");
            if (asset == null || back <= 0) {
                throw new StandInServer.ApiError(400, "validation", "Please enter the stock to return");
            }
            synchronized (s.db) {
                int held = 0;
                for (JsonElement e : s.list("asset_holdings")) {
                    JsonObject h = e.getAsJsonObject();
                    if (mine(h, call) && intOf(h, "asset_id") == intOf(asset, "id")) {
                        held += intOf(h, "alloted_quantity");
                    }
                }
                int pending = 0;
                for (JsonElement e : s.list("asset_returns")) {
                    JsonObject r = e.getAsJsonObject();
                    if (mine(r, call) && intOf(r, "asset_id") == intOf(asset, "id") && intOf(r, "approval_flag") == 0) {
                        pending += intOf(r, "quantity");
                    }
                }
                if (back > held - pending) {
                    throw new StandInServer.ApiError(400, "validation", pending > 0
                            ? pending + " of your " + held + " " + str(asset, "name") + " are already waiting to be returned. You can return "
                            + Math.max(0, held - pending) + " more."
                            : "You hold only " + held + " " + str(asset, "name") + ".");
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", nextId(s.list("asset_returns")));
                r.addProperty("user_id", str(call.user, "user_id"));
                r.addProperty("asset_id", intOf(asset, "id"));
                r.addProperty("quantity", back);
                r.addProperty("reason", reason);
                r.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                r.addProperty("approval_flag", 0);
                r.addProperty("reject_reason", "");
                r.add("fields", array(call.get("fields")));
                s.list("asset_returns").add(r);
            }
            return ok("Your return of " + back + " " + str(asset, "name") + " has been sent for approval.");
        });
        // MyAssetRequestActivity: ask for units of an asset from the company's stock.
        s.route("api/request_asset", call -> {
            JsonObject asset = asset(s, call, intOf(call.require("asset_id", "Please select an asset")));
            if (asset == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select an asset");
            }
            String typed = call.require("requested_stock", "Please enter the required stock");
            int wanted;
            try {
                wanted = Integer.parseInt(typed);
            } catch (NumberFormatException e) {
                wanted = 0;
            }
            if (wanted <= 0) {
                throw new StandInServer.ApiError(400, "validation", "Required stock should be a whole number greater than zero");
            }
            String reason = call.require("request_reason", "Please enter the reason");
            synchronized (s.db) {
                if (wanted > intOf(asset, "stock")) {
                    throw new StandInServer.ApiError(400, "validation", "Only " + intOf(asset, "stock") + " "
                            + str(asset, "name") + " in stock. Please request fewer.");
                }
                for (JsonElement e : s.list("asset_requests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (mine(r, call) && intOf(r, "asset_id") == intOf(asset, "id") && intOf(r, "approval_flag") == 0) {
                        throw new StandInServer.ApiError(400, "validation", "You already have a pending request for "
                                + str(asset, "name") + ".");
                    }
                }
                JsonObject r = new JsonObject();
                r.addProperty("id", nextId(s.list("asset_requests")));
                r.addProperty("user_id", str(call.user, "user_id"));
                r.addProperty("customer_id", intOf(call.user, "customer_id"));
                r.addProperty("asset_id", intOf(asset, "id"));
                r.addProperty("requested_stock", wanted);
                r.addProperty("request_reason", reason);
                r.addProperty("requested_on", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                r.addProperty("approval_flag", 0);
                r.addProperty("reject_reason", "");
                s.list("asset_requests").add(r);
            }
            return ok("Your request for " + wanted + " " + str(asset, "name") + " has been sent for approval.");
        });
    }

    // ------------------------------------------------------------------ distribution

    private static void registerDistribution(StandInServer s) {
        // MyAssetDistributeActivity: the colleagues the asset can go to (those under the same manager and the caller's
        // own team), with how many of it each already holds; searched by name or employee id, ten a page.
        s.route("api/employee_list_for_distribute", call -> {
            JsonObject asset = asset(s, call, intOf(call.get("asset_id")));
            if (asset == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select an asset");
            }
            String search = call.get("search").trim().toLowerCase(Locale.ROOT);
            JsonArray rows = new JsonArray();
            for (JsonObject e : recipients(s, call)) {
                if (!search.isEmpty() && !str(e, "emp_name").toLowerCase(Locale.ROOT).contains(search)
                        && !str(e, "emp_id").contains(search)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", intOf(e, "emp_id"));
                row.addProperty("name", str(e, "emp_name"));
                row.addProperty("designation", str(e, "designation"));
                row.addProperty("user_id", str(e, "emp_id"));
                row.addProperty("stock", held(s, str(e, "user_id"), intOf(asset, "id")));
                row.addProperty("profile_pic", str(e, "profile_picture"));
                rows.add(row);
            }
            JsonObject out = page(call, rows);
            out.add("list", out.remove("received_list"));
            return out;
        });
        // MyAssetDistributeDetailActivity: hand units of the stock received for distribution to a colleague; they reach
        // the colleague as an allotment to receive (asset_allotments), and the distribution is kept (asset_distributions).
        s.route("api/distribute_asset", call -> {
            JsonObject asset = asset(s, call, intOf(call.get("asset_id")));
            if (asset == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select an asset");
            }
            int quantity = count(call.require("distributed_stock", "Please enter the stock to distribute"));
            if (quantity <= 0) {
                throw new StandInServer.ApiError(400, "validation", "Stock to distribute should be a whole number greater than zero");
            }
            JsonObject to = null;
            for (JsonObject e : recipients(s, call)) {
                if (str(e, "emp_id").equals(call.get("emp_id"))) {
                    to = e;
                }
            }
            if (to == null) {
                throw new StandInServer.ApiError(400, "validation", "You cannot distribute to this employee");
            }
            int left;
            synchronized (s.db) {
                JsonObject holding = holding(s, str(call.user, "user_id"), intOf(asset, "id"));
                int available = holding == null ? 0 : intOf(holding, "distribute_stock");
                if (quantity > available) {
                    throw new StandInServer.ApiError(400, "validation", "You have only " + available + " "
                            + str(asset, "name") + " to distribute.");
                }
                holding.addProperty("distribute_stock", available - quantity);
                holding.addProperty("alloted_quantity", intOf(holding, "alloted_quantity") - quantity);
                left = available - quantity;
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                JsonObject d = new JsonObject();
                d.addProperty("id", nextId(s.list("asset_distributions")));
                d.addProperty("user_id", str(call.user, "user_id"));
                d.addProperty("to_user_id", str(to, "user_id"));
                d.addProperty("asset_id", intOf(asset, "id"));
                d.addProperty("quantity", quantity);
                d.addProperty("date", today);
                d.addProperty("status", 0);
                s.list("asset_distributions").add(d);
                JsonObject a = new JsonObject();
                a.addProperty("id", nextId(s.list("asset_allotments")));
                a.addProperty("user_id", str(to, "user_id"));
                a.addProperty("asset_id", intOf(asset, "id"));
                a.addProperty("quantity", quantity);
                a.addProperty("status", 0);
                a.addProperty("alloted_by", str(call.user, "emp_name"));
                a.addProperty("date", today);
                a.addProperty("distribution_id", intOf(d, "id"));
                s.list("asset_allotments").add(a);
            }
            JsonObject out = ok(quantity + " " + str(asset, "name") + " distributed to " + str(to, "emp_name") + ".");
            out.addProperty("available_stock", left);
            return out;
        });
    }

    /** Who the caller can distribute to: colleagues under the same manager and the caller's own team. */
    private static java.util.List<JsonObject> recipients(StandInServer s, StandInServer.Call call) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        String me = str(call.user, "user_id");
        String manager = str(call.user, "manager_user_id");
        for (JsonElement e : s.list("employees")) {
            JsonObject emp = e.getAsJsonObject();
            String theirs = str(emp, "manager_user_id");
            if (intOf(emp, "customer_id") == intOf(call.user, "customer_id") && !str(emp, "user_id").equalsIgnoreCase(me)
                    && (theirs.equalsIgnoreCase(me) || (!manager.isEmpty() && theirs.equalsIgnoreCase(manager)))) {
                out.add(emp);
            }
        }
        return out;
    }

    private static JsonObject holding(StandInServer s, String userId, int assetId) {
        for (JsonElement e : s.list("asset_holdings")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "user_id").equalsIgnoreCase(userId) && intOf(h, "asset_id") == assetId) {
                return h;
            }
        }
        return null;
    }

    private static int held(StandInServer s, String userId, int assetId) {
        JsonObject h = holding(s, userId, assetId);
        return h == null ? 0 : intOf(h, "alloted_quantity");
    }

    // ------------------------------------------------------------------ one asset's details

    private static void registerAssetDetails(StandInServer s) {
        // MyAssetStockDetailsActivity: the tabs of one asset (each names the route that lists it) and the stock the
        // caller still has to distribute.
        s.route("api/asset_tabs", call -> {
            JsonObject asset = asset(s, call, intOf(call.get("asset_id")));
            if (asset == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select an asset");
            }
            JsonObject settings = forCustomer(s, "asset_settings", call);
            JsonArray tabs = new JsonArray();
            tabs.add(tab("Received", "receive", "asset_received_list"));
            if (intOf(settings, "request_flag") == 1) {
                tabs.add(tab("Requested", "request", "asset_request_list"));
            }
            if (intOf(settings, "distribute_flag") == 1) {
                tabs.add(tab("Distributed", "distribute", "asset_distributed_list"));
            }
            if (intOf(settings, "return_flag") == 1) {
                tabs.add(tab("Returned", "return", "asset_return_list"));
            }
            JsonObject holding = holding(s, str(call.user, "user_id"), intOf(asset, "id"));
            JsonObject out = ok("");
            out.addProperty("available_stock", holding == null ? 0 : intOf(holding, "distribute_stock"));
            out.add("tabs", tabs);
            return out;
        });
        // "Received" tab: the allotments of the asset the caller has received.
        s.route("api/asset_received_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("asset_allotments")) {
                JsonObject a = e.getAsJsonObject();
                if (mine(a, call) && intOf(a, "asset_id") == intOf(call.get("asset_id")) && intOf(a, "status") == 1) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(a, "id"));
                    row.addProperty("date", str(a, "date"));
                    row.addProperty("alloted_quantity", String.valueOf(intOf(a, "quantity")));
                    row.addProperty("stock", intOf(a, "quantity"));
                    rows.add(row);
                }
            }
            return listPage(call, rows);
        });
        // "Requested" tab: the caller's requests for the asset with their approval state.
        s.route("api/asset_request_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("asset_requests")) {
                JsonObject r = e.getAsJsonObject();
                if (mine(r, call) && intOf(r, "asset_id") == intOf(call.get("asset_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(r, "id"));
                    row.addProperty("date", str(r, "requested_on"));
                    row.addProperty("stock", intOf(r, "requested_stock"));
                    row.addProperty("status", intOf(r, "approval_flag"));
                    rows.add(row);
                }
            }
            return listPage(call, rows);
        });
        // "Distributed" tab: one row per colleague the caller gave the asset to (status 0 nothing received yet,
        // 1 all received, 2 partly); with e_id, that colleague's distributions one by one and their totals.
        s.route("api/asset_distributed_list", call -> {
            int assetId = intOf(call.get("asset_id"));
            java.util.Map<String, java.util.List<JsonObject>> byRecipient = new java.util.LinkedHashMap<>();
            for (JsonElement e : s.list("asset_distributions")) {
                JsonObject d = e.getAsJsonObject();
                if (mine(d, call) && intOf(d, "asset_id") == assetId) {
                    byRecipient.computeIfAbsent(str(d, "to_user_id"), k -> new java.util.ArrayList<>()).add(d);
                }
            }
            String only = call.get("e_id");
            boolean one = !only.isEmpty() && !only.equals("-1");
            JsonArray rows = new JsonArray();
            JsonArray totals = new JsonArray();
            for (java.util.Map.Entry<String, java.util.List<JsonObject>> entry : byRecipient.entrySet()) {
                JsonObject to = s.employee(entry.getKey());
                int given = 0;
                int received = 0;
                String last = "";
                for (JsonObject d : entry.getValue()) {
                    given += intOf(d, "quantity");
                    received += intOf(d, "status") == 1 ? intOf(d, "quantity") : 0;
                    last = str(d, "date");
                }
                if (one) {
                    if (!str(to, "emp_id").equals(only)) {
                        continue;
                    }
                    for (JsonObject d : entry.getValue()) {
                        JsonObject row = new JsonObject();
                        row.addProperty("name", str(to, "emp_name"));
                        row.addProperty("stock", intOf(d, "quantity"));
                        row.addProperty("date", str(d, "date"));
                        row.addProperty("status", intOf(d, "status"));
                        rows.add(row);
                    }
                    totals.add(keyValue("Distributed", given));
                    totals.add(keyValue("Received", received));
                    totals.add(keyValue("Not received", given - received));
                } else {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(to, "emp_id"));
                    row.addProperty("name", str(to, "emp_name"));
                    row.addProperty("date", last);
                    row.addProperty("stock", given);
                    row.addProperty("status", received == 0 ? 0 : received == given ? 1 : 2);
                    row.addProperty("active_flag", 1);
                    rows.add(row);
                }
            }
            JsonObject out = listPage(call, rows);
            out.add("total_asset", totals);
            return out;
        });
        // "Returned" tab: the caller's returns of the asset with their approval state.
        s.route("api/asset_return_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : s.list("asset_returns")) {
                JsonObject r = e.getAsJsonObject();
                JsonObject asset = asset(s, call, intOf(r, "asset_id"));
                if (mine(r, call) && asset != null && intOf(r, "asset_id") == intOf(call.get("asset_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", intOf(r, "id"));
                    row.addProperty("name", str(asset, "name"));
                    row.addProperty("date", str(r, "date"));
                    row.addProperty("stock", intOf(r, "quantity"));
                    row.addProperty("status", intOf(r, "approval_flag"));
                    rows.add(row);
                }
            }
            return listPage(call, rows);
        });
        // MyAssetShowDetailsActivity: one request of the caller, whom it went to and its approval step.
        s.route("api/asset_request_approval_summary", call -> {
            JsonObject request = null;
            for (JsonElement e : s.list("asset_requests")) {
                JsonObject r = e.getAsJsonObject();
                if (mine(r, call) && intOf(r, "id") == intOf(call.get("asset_request_id"))) {
                    request = r;
                }
            }
            if (request == null) {
                throw new StandInServer.ApiError(400, "validation", "This request was not found.");
            }
            JsonObject manager = s.employee(str(call.user, "manager_user_id"));
            int flag = intOf(request, "approval_flag");
            JsonObject step = new JsonObject();
            step.addProperty("title1", "Manager approval");
            step.addProperty("title2", flag == 0 ? "" : str(manager, "emp_name"));
            step.addProperty("status", flag == 0 ? "Pending" : flag == 1 ? "Approved" : "Rejected");
            step.addProperty("approval_flag", flag);
            step.addProperty("date", str(request, "requested_on"));
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject out = ok("");
            out.addProperty("requested_to", str(manager, "emp_name"));
            out.addProperty("requested_stock", intOf(request, "requested_stock"));
            out.addProperty("request_reason", str(request, "request_reason"));
            out.add("approval_list", steps);
            return out;
        });
    }

    private static JsonObject tab(String title, String type, String api) {
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("type", type);
        t.addProperty("api", api);
        return t;
    }

    private static JsonObject keyValue(String key, int value) {
        JsonObject kv = new JsonObject();
        kv.addProperty("key", key);
        kv.addProperty("value", value);
        return kv;
    }

    /** A page of rows under "list", as the asset detail lists read it. */
    private static JsonObject listPage(StandInServer.Call call, JsonArray rows) {
        JsonObject out = page(call, rows);
        out.add("list", out.remove("received_list"));
        return out;
    }

    // ------------------------------------------------------------------ separation

    private static void registerSeparation(StandInServer s) {
        // SeperationActivity and SeperationFullAndFinalActivity: the resignation form, with the employee's current
        // request (its answers, and whether it can still be revoked) for the full-and-final screen.
        s.route("api/seperation", call -> {
            JsonObject current = currentSeparation(s, call);
            JsonArray fields = new JsonArray();
            for (JsonElement e : s.list("separation_fields")) {
                JsonObject f = e.getAsJsonObject();
                if (intOf(f, "customer_id") == intOf(call.user, "customer_id")) {
                    JsonObject copy = f.deepCopy();
                    copy.remove("customer_id");
                    String answer = current == null ? "" : str(current, str(f, "field_name"));
                    copy.addProperty("answers", answer);
                    if (copy.has("values")) {
                        for (JsonElement v : copy.getAsJsonArray("values")) {
                            v.getAsJsonObject().addProperty("selected", str(v.getAsJsonObject(), "id").equals(answer) ? "1" : "");
                        }
                    }
                    fields.add(copy);
                }
            }
            int flag = current == null ? -1 : intOf(current, "approval_flag");
            JsonObject out = new JsonObject();
            out.addProperty("status", 1);
            out.addProperty("title", "Separation");
            out.addProperty("description", current == null ? "Tell us why you are leaving and your preferred last working day."
                    : "Applied on " + str(current, "applied_on") + ". Status: " + STATUS[Math.min(flag, STATUS.length - 1)] + ".");
            out.addProperty("applied_flag", current == null ? 0 : 1);
            out.addProperty("separation_id", current == null ? 0 : intOf(current, "id"));
            out.addProperty("revoke_flag", current == null ? 0 : 1);
            out.addProperty("cancel_flag", flag == 0 ? 1 : 0);
            out.addProperty("reject_flag", flag == 2 ? 1 : 0);
            out.addProperty("reject_reason", current == null ? "" : str(current, "reject_reason"));
            out.addProperty("alert_text", flag == 2 ? "Your resignation was not accepted." : "");
            out.addProperty("admin_full_and_final_flag", 0);
            out.addProperty("employee_full_and_final_filled_flag", 0);
            out.addProperty("last_working_date", current == null ? "" : str(current, "last_working_date"));
            out.add("seperations", fields);
            return out;
        });
        // SeperationActivity: submit the resignation; it waits for the manager's approval.
        s.route("api/save_seperation", call -> {
            applySeparation(s, call);
            JsonObject out = ok("Your resignation has been sent to your manager for approval.");
            out.addProperty("title", "Resignation submitted");
            return out;
        });
        // SeperationFullAndFinalActivity: the same application from the full-and-final screen.
        s.route("api/apply_separation", call -> {
            applySeparation(s, call);
            return ok("Your resignation has been sent to your manager for approval.");
        });
        // SeperationFullAndFinalActivity (ProjectUtils.callSeparationApprovedViewLogs): who has acted on the request.
        // An approval route appends {level, approver, status, remarks, date} to the request's approval_log.
        s.route("api/v1/separation/listApprovalLogs", call -> {
            JsonObject request = null;
            for (JsonElement e : s.list("separation_requests")) {
                if (mine(e.getAsJsonObject(), call) && str(e.getAsJsonObject(), "id").equals(call.get("separation_id"))) {
                    request = e.getAsJsonObject();
                }
            }
            if (request == null) {
                throw new StandInServer.ApiError(400, "validation", "This separation request was not found.");
            }
            JsonArray logs = new JsonArray();
            JsonArray done = request.has("approval_log") ? request.getAsJsonArray("approval_log") : new JsonArray();
            for (JsonElement e : done) {
                JsonObject l = e.getAsJsonObject();
                logs.add(logLevel(str(l, "level"), str(l, "approver"), str(l, "status"), str(l, "remarks"), str(l, "date")));
            }
            if (intOf(request, "approval_flag") == 0) {
                JsonObject manager = s.employee(str(call.user, "manager_user_id"));
                logs.add(logLevel("Level " + (done.size() + 1), manager == null ? "Reporting manager" : str(manager, "emp_name"),
                        "Pending", "", ""));
            }
            JsonObject out = ok("");
            out.add("approval_logs", logs);
            return out;
        });
        // SeparationSurveyActivity: the exit survey of an employee who has applied for separation.
        s.route("api/v1/apply-separation", call -> {
            JsonObject survey = survey(s, call);
            JsonArray questions = new JsonArray();
            for (JsonElement e : s.list("separation_survey_questions")) {
                JsonObject q = e.getAsJsonObject();
                if (intOf(q, "customer_id") == intOf(call.user, "customer_id")) {
                    JsonObject copy = q.deepCopy();
                    copy.remove("customer_id");
                    String answer = "";
                    for (JsonElement a : survey.getAsJsonArray("answers")) {
                        if (intOf(a.getAsJsonObject(), "question_id") == intOf(q, "question_id")) {
                            answer = str(a.getAsJsonObject(), "survey_answer");
                        }
                    }
                    copy.addProperty("answers", answer);
                    copy.addProperty("is_edit_flag", intOf(survey, "submitted") == 1 ? 0 : 1);
                    questions.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("separation_survey_id", intOf(survey, "id"));
            data.addProperty("total", questions.size());
            data.add("questions", questions);
            JsonObject out = ok("");
            out.addProperty("is_enable_cancel_flag", intOf(survey, "submitted"));
            out.add("data", data);
            return out;
        });
        // SeparationSurveyActivity: submit the exit survey's answers.
        s.route("api/v1/submit-separation", call -> {
            JsonArray answers = array(call.get("question_details"));
            synchronized (s.db) {
                JsonObject survey = survey(s, call);
                if (intOf(survey, "id") != intOf(call.get("separation_survey_id"))) {
                    throw new StandInServer.ApiError(400, "validation", "This survey is no longer open.");
                }
                if (intOf(survey, "submitted") == 1) {
                    throw new StandInServer.ApiError(400, "validation", "You have already submitted the exit survey.");
                }
                for (JsonElement e : s.list("separation_survey_questions")) {
                    JsonObject q = e.getAsJsonObject();
                    if (intOf(q, "customer_id") != intOf(call.user, "customer_id") || intOf(q, "mandatory") != 1) {
                        continue;
                    }
                    boolean answered = false;
                    for (JsonElement a : answers) {
                        if (intOf(a.getAsJsonObject(), "question_id") == intOf(q, "question_id")
                                && !str(a.getAsJsonObject(), "survey_answer").trim().isEmpty()) {
                            answered = true;
                        }
                    }
                    if (!answered) {
                        throw new StandInServer.ApiError(400, "validation", str(q, "title") + " is mandatory");
                    }
                }
                survey.add("answers", answers);
                survey.addProperty("submitted", 1);
                survey.addProperty("entry_time", call.get("entry_time"));
                survey.addProperty("exit_time", call.get("exit_time"));
            }
            return ok("Thank you for your feedback.");
        });
        // SeparationSurveyActivity: take back a submitted exit survey to answer it again.
        s.route("api/v1/cancel-separation", call -> {
            synchronized (s.db) {
                JsonObject survey = survey(s, call);
                if (intOf(survey, "submitted") != 1) {
                    throw new StandInServer.ApiError(400, "validation", "The exit survey is not submitted yet.");
                }
                survey.addProperty("submitted", 0);
            }
            return ok("Your exit survey has been withdrawn.");
        });
        // SeperationFullAndFinalActivity: withdraw a resignation that is still waiting for approval.
        s.route("api/separation_revoke", call -> {
            synchronized (s.db) {
                JsonObject current = currentSeparation(s, call);
                if (current == null || intOf(current, "id") != intOf(call.require("separation_id", "Please choose the separation"))) {
                    throw new StandInServer.ApiError(400, "validation", "There is no separation request to revoke.");
                }
                if (intOf(current, "approval_flag") != 0) {
                    throw new StandInServer.ApiError(400, "validation", "An approved separation cannot be revoked.");
                }
                current.addProperty("approval_flag", 3);
            }
            return ok("Your separation request has been revoked.");
        });
    }

    private static final String[] STATUS = {"Pending", "Approved", "Rejected", "Revoked"};

    private static JsonObject logLevel(String level, String approver, String status, String remarks, String date) {
        JsonArray details = new JsonArray();
        details.add(logDetail("Approver", approver, ""));
        details.add(logDetail("Status", status, status.equals("Approved") ? "31A248" : status.equals("Rejected") ? "FF5300" : "F5A623"));
        if (!remarks.isEmpty()) {
            details.add(logDetail("Remarks", remarks, ""));
        }
        if (!date.isEmpty()) {
            details.add(logDetail("Date", date, ""));
        }
        JsonObject o = new JsonObject();
        o.addProperty("level", level);
        o.add("approval_details", details);
        return o;
    }

    private static JsonObject logDetail(String title, String value, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        o.addProperty("color", color);
        return o;
    }

    /** The exit survey of the employee's current separation, opened on first use. */
    private static JsonObject survey(StandInServer s, StandInServer.Call call) {
        synchronized (s.db) {
            JsonObject current = currentSeparation(s, call);
            if (current == null || intOf(current, "approval_flag") == 2) {
                throw new StandInServer.ApiError(400, "validation", "The exit survey opens once you have applied for separation.");
            }
            for (JsonElement e : s.list("separation_surveys")) {
                if (intOf(e.getAsJsonObject(), "separation_id") == intOf(current, "id")) {
                    return e.getAsJsonObject();
                }
            }
            JsonObject survey = new JsonObject();
            survey.addProperty("id", nextId(s.list("separation_surveys")));
            survey.addProperty("user_id", str(call.user, "user_id"));
            survey.addProperty("separation_id", intOf(current, "id"));
            survey.addProperty("submitted", 0);
            survey.add("answers", new JsonArray());
            s.list("separation_surveys").add(survey);
            return survey;
        }
    }

    /** The employee's latest separation request that is pending, approved or rejected (a revoked one is gone). */
    private static JsonObject currentSeparation(StandInServer s, StandInServer.Call call) {
        JsonObject found = null;
        for (JsonElement e : s.list("separation_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (mine(r, call) && intOf(r, "approval_flag") <= 2) {
                found = r;
            }
        }
        return found;
    }

    /** Checks and stores a resignation (SeperationActivity and SeperationFullAndFinalActivity send the same fields). */
    private static void applySeparation(StandInServer s, StandInServer.Call call) throws ParseException {
        JsonArray answers = array(call.get("seperation"));
        JsonObject request = new JsonObject();
        JsonArray kept = new JsonArray();
        for (JsonElement e : s.list("separation_fields")) {
            JsonObject f = e.getAsJsonObject();
            if (intOf(f, "customer_id") != intOf(call.user, "customer_id")) {
                continue;
            }
            String value = "";
            for (JsonElement a : answers) {
                if (intOf(a.getAsJsonObject(), "field_id") == intOf(f, "field_id")) {
                    value = str(a.getAsJsonObject(), "field_answer").trim();
                }
            }
            if (value.isEmpty() && intOf(f, "field_mandatory") == 1) {
                throw new StandInServer.ApiError(400, "validation", str(f, "field_label") + " is mandatory");
            }
            request.addProperty(str(f, "field_name"), value);
            JsonObject answer = new JsonObject();
            answer.addProperty("field_id", intOf(f, "field_id"));
            answer.addProperty("field_label", str(f, "field_label"));
            answer.addProperty("field_answer", value);
            kept.add(answer);
        }
        int notice = intOf(forCustomer(s, "separation_settings", call), "notice_period_days");
        String last = str(request, "last_working_date");
        if (!last.isEmpty()) {
            Calendar earliest = Calendar.getInstance();
            earliest.add(Calendar.DAY_OF_MONTH, notice);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date chosen;
            try {
                chosen = day.parse(last);
            } catch (ParseException e) {
                throw new StandInServer.ApiError(400, "validation", "Please select a valid last working day");
            }
            if (chosen.before(day.parse(day.format(earliest.getTime())))) {
                throw new StandInServer.ApiError(400, "validation", "Your notice period is " + notice
                        + " days. The last working day cannot be before " + day.format(earliest.getTime()) + ".");
            }
        }
        synchronized (s.db) {
            JsonObject current = currentSeparation(s, call);
            if (current != null && intOf(current, "approval_flag") <= 1) {
                throw new StandInServer.ApiError(400, "validation", "You have already applied for separation.");
            }
            request.addProperty("id", nextId(s.list("separation_requests")));
            request.addProperty("user_id", str(call.user, "user_id"));
            request.addProperty("customer_id", intOf(call.user, "customer_id"));
            request.addProperty("applied_on", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            request.addProperty("approval_flag", 0);
            request.addProperty("reject_reason", "");
            request.add("answers", kept);
            s.list("separation_requests").add(request);
        }
    }

    // ------------------------------------------------------------------ no-due certificate

    /** The questions of the no-due certificate, in the order the form shows them: flag, label, answer key. */
    private static final String[][] NDC_QUESTIONS = {
            {"final_asset_return_flag", "final_asset_return_label", "final_asset_return_selected"},
            {"final_faf_processed_flag", "final_faf_processed_label", "final_faf_processed_selected"},
            {"notice_period_given_flag", "notice_period_given_label", "notice_period_given_selected"},
            {"final_asset_damaged_flag", "final_asset_damaged_label", "final_asset_damaged_selected"},
            {"final_salary_recovery_flag", "final_salary_recovery_label", "final_salary_recovery_selected"}};

    private static void registerNoDueCertificate(StandInServer s) {
        // ApplyNDCActivity (from the team leader's team list): the no-due form for a member whose resignation is
        // approved, with the company's questions (separation_settings.no_due_certificate).
        s.route("api/apply_ndc_data", call -> {
            JsonObject member = RoutesTLTeams.member(s, call, call.require("emp_id", "No employee chosen"));
            JsonObject request = approvedSeparation(s, str(member, "user_id"));
            if (request == null) {
                throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " has no approved resignation.");
            }
            JsonObject form = forCustomer(s, "separation_settings", call).getAsJsonObject("no_due_certificate").deepCopy();
            JsonObject saved = request.has("no_due_certificate") ? request.getAsJsonObject("no_due_certificate") : new JsonObject();
            for (String[] q : NDC_QUESTIONS) {
                form.addProperty(q[2], saved.has(q[0]) ? intOf(saved, q[0]) : -1);
            }
            form.addProperty("status", 1);
            form.addProperty("last_working_date", str(request, "last_working_date"));
            form.addProperty("approval_last_working_date", request.has("approved_last_working_date")
                    ? str(request, "approved_last_working_date") : str(request, "last_working_date"));
            form.add("final_asset_images_selected", saved.has("final_asset_images") ? saved.get("final_asset_images") : new JsonArray());
            form.add("final_interview_documents_selected", saved.has("final_interview_documents")
                    ? saved.get("final_interview_documents") : new JsonArray());
            JsonArray team = new JsonArray();
            team.add(RoutesTLTeams.teamRow(s, member));
            form.add("team_list", team);
            return form;
        });
        // ApplyNDCActivity: the team leader's answers; every question asked needs a yes (1) or no (0), and the assets
        // cannot be confirmed returned while the member still holds some (asset_holdings).
        s.route("api/final_separation_update", call -> {
            JsonObject member = RoutesTLTeams.member(s, call, call.require("emp_id", "No employee chosen"));
            JsonObject form = forCustomer(s, "separation_settings", call).getAsJsonObject("no_due_certificate");
            JsonObject answers = new JsonObject();
            for (String[] q : NDC_QUESTIONS) {
                int answer = intOf(call.get(q[0]));
                if (intOf(form, q[0]) == 1 && answer != 0 && answer != 1) {
                    throw new StandInServer.ApiError(400, "validation", "Please answer: " + str(form, q[1]));
                }
                answers.addProperty(q[0], intOf(form, q[0]) == 1 ? answer : -1);
            }
            answers.add("final_asset_images", array(call.get("final_asset_images")));
            answers.add("final_interview_documents", array(call.get("final_interview_documents")));
            synchronized (s.db) {
                JsonObject request = approvedSeparation(s, str(member, "user_id"));
                if (request == null) {
                    throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " has no approved resignation.");
                }
                if (intOf(answers, "final_asset_return_flag") == 1) {
                    StringBuilder held = new StringBuilder();
                    for (JsonElement e : s.list("asset_holdings")) {
                        JsonObject h = e.getAsJsonObject();
                        JsonObject asset = asset(s, call, intOf(h, "asset_id"));
                        if (str(h, "user_id").equalsIgnoreCase(str(member, "user_id")) && intOf(h, "alloted_quantity") > 0 && asset != null) {
                            held.append(held.length() == 0 ? "" : ", ").append(intOf(h, "alloted_quantity")).append(' ').append(str(asset, "name"));
                        }
                    }
                    if (held.length() > 0) {
                        throw new StandInServer.ApiError(400, "validation", str(member, "emp_name") + " still holds " + held
                                + ". Please collect the assets before confirming they are returned.");
                    }
                }
                answers.addProperty("submitted_by", str(call.user, "user_id"));
                answers.addProperty("submitted_on", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                request.add("no_due_certificate", answers);
            }
            return ok("The no due certificate of " + str(member, "emp_name") + " has been submitted.");
        });
    }

    /** The employee's approved resignation, or null. */
    private static JsonObject approvedSeparation(StandInServer s, String userId) {
        JsonObject found = null;
        for (JsonElement e : s.list("separation_requests")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "user_id").equalsIgnoreCase(userId) && intOf(r, "approval_flag") == 1) {
                found = r;
            }
        }
        return found;
    }

    /** Whether the team leader still has to fill the member's no-due certificate (read by the team list). */
    static boolean noDueCertificatePending(StandInServer s, JsonObject member) {
        JsonObject request = approvedSeparation(s, str(member, "user_id"));
        return request != null && !request.has("no_due_certificate");
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject page(StandInServer.Call call, JsonArray rows) {
        int page = Math.max(1, intOf(call.get("page")));
        int limit = Math.max(1, call.get("limit").isEmpty() ? 10 : intOf(call.get("limit")));
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(rows.size(), page * limit); i++) {
            pageRows.add(rows.get(i));
        }
        JsonObject out = ok("");
        out.addProperty("total", rows.size());
        out.add("received_list", pageRows);
        return out;
    }

    /** A whole quantity the user typed; -1 when it is not one. */
    private static int count(String typed) {
        if (typed.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(typed.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static boolean mine(JsonObject o, StandInServer.Call call) {
        return str(o, "user_id").equalsIgnoreCase(str(call.user, "user_id"));
    }

    private static JsonObject asset(StandInServer s, StandInServer.Call call, int id) {
        for (JsonElement e : s.list("asset_master")) {
            JsonObject a = e.getAsJsonObject();
            if (intOf(a, "id") == id && intOf(a, "customer_id") == intOf(call.user, "customer_id")) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject forCustomer(StandInServer s, String list, StandInServer.Call call) {
        for (JsonElement e : s.list(list)) {
            if (intOf(e.getAsJsonObject(), "customer_id") == intOf(call.user, "customer_id")) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }
}
