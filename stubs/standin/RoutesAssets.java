/*
 * The stand-in server's routes for the My assets and Separation screens (see StandInServer): the assets in hand with
 * the masters to request and return from, asset requests; the separation (resignation) form and its submission.
 * Data: seed keys asset_settings (per customer: request_flag, distribute_flag, return_flag, inhand_flag),
 * asset_master (per customer: the company's assets with their stock), asset_holdings (what each employee holds),
 * asset_allotments (allotted but not yet received), asset_requests; separation_settings (per customer:
 * notice_period_days), separation_fields (per customer), separation_requests.
 * A request's approval_flag is 0 pending, 1 approved, 2 rejected; an approval route changes it (and reject_reason)
 * in asset_requests / separation_requests.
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
        registerSeparation(s);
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

    // ------------------------------------------------------------------ separation

    private static void registerSeparation(StandInServer s) {
        // SeperationActivity: the resignation form.
        s.route("api/seperation", call -> {
            JsonArray fields = new JsonArray();
            for (JsonElement e : s.list("separation_fields")) {
                JsonObject f = e.getAsJsonObject();
                if (intOf(f, "customer_id") == intOf(call.user, "customer_id")) {
                    JsonObject copy = f.deepCopy();
                    copy.remove("customer_id");
                    copy.addProperty("answers", "");
                    fields.add(copy);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("status", 1);
            out.add("seperations", fields);
            return out;
        });
        // SeperationActivity: submit the resignation; it waits for the manager's approval.
        s.route("api/save_seperation", call -> {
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
                for (JsonElement e : s.list("separation_requests")) {
                    JsonObject r = e.getAsJsonObject();
                    if (mine(r, call) && intOf(r, "approval_flag") <= 1) {
                        throw new StandInServer.ApiError(400, "validation", "You have already applied for separation.");
                    }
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
            JsonObject out = ok("Your resignation has been sent to your manager for approval.");
            out.addProperty("title", "Resignation submitted");
            return out;
        });
    }

    // ------------------------------------------------------------------ helpers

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
