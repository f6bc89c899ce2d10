/*
 * The stand-in server's routes for the beat plan, part 1 (see StandInServer): the employee's beats, a beat's outlets,
 * an outlet's modules and store CV (monthly figures kept per outlet under cv), target against achievement, and adding outlets through the add-outlet questions (new or editing one still pending).
 * Data: seed keys beats (beat_id, user_ids, outlet_ids, flags), beat_outlets, beat_modules (the module list shown
 * for every outlet), add_outlet_questions, added_outlets (what employees added; approval_flag 0 pending,
 * 1 approved; only a pending one can be edited), beat_targets (per employee and product: [target, achieved] value and
 * units for each period).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.RoutesTasks.num;
import static standin.RoutesTasks.objects;
import static standin.RoutesTasks.ok;
import static standin.RoutesTasks.page;
import static standin.RoutesTasks.str;
import static standin.RoutesTasks.userId;

final class RoutesBeats1 {
    private RoutesBeats1() {
    }

    static void register(StandInServer s) {
        s.route("api/beat_list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject beat : myBeats(s, call)) {
                JsonObject row = new JsonObject();
                row.addProperty("beat_id", str(beat, "beat_id"));
                row.addProperty("beat_name", str(beat, "beat_name"));
                row.addProperty("beat_description", str(beat, "beat_description"));
                row.addProperty("planned_outlets", beat.getAsJsonArray("outlet_ids").size());
                row.addProperty("visited_outlets", num(beat, "visited_outlets"));
                rows.add(row);
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("beat_list", page(rows, call.get("page"), call.get("limit")));
            out.addProperty("target_flag", 1);
            out.addProperty("jump_call_flag", 0);
            out.addProperty("my_summary_flag", 0);
            out.addProperty("end_my_day_flag", 1);
            return out;
        });
        s.route("api/my_target_value_list", call -> targets(s, call, true));
        s.route("api/my_target_units_list", call -> targets(s, call, false));
        s.route("api/beat_outlet_list", call -> {
            JsonObject beat = beat(s, call, call.require("beat_id", "Please select a beat"));
            String search = call.get("search").toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject outlet : outletsOf(s, beat)) {
                if ((str(outlet, "outlet_name") + " " + str(outlet, "outlet_code")).toLowerCase(Locale.ROOT).contains(search)) {
                    rows.add(outlet);
                }
            }
            JsonObject out = ok("");
            for (String flag : new String[]{"check_in_flag", "check_out_flag", "store_cv", "geo_fencing_flag", "add_outlet_flag",
                    "check_in_remarks_flag", "check_out_remarks_flag"}) {
                out.addProperty(flag, Math.max(0, num(beat, flag)));
            }
            out.addProperty("retail_allowed_distance_variation", "200");
            out.addProperty("total", rows.size());
            out.add("outlet_list", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/beat_outlet_module_list", call -> {
            JsonObject beat = beat(s, call, call.require("beat_id", "Please select a beat"));
            String outletId = call.require("outlet_id", "Please select an outlet");
            boolean inBeat = false;
            for (JsonObject outlet : outletsOf(s, beat)) {
                inBeat |= str(outlet, "outlet_id").equals(outletId);
            }
            if (!inBeat) {
                throw new StandInServer.ApiError(400, "validation", "This outlet is not in the beat");
            }
            JsonObject out = ok("");
            out.addProperty("title", str(beat, "beat_name"));
            out.add("module_list", s.db.get("beat_modules"));
            out.addProperty("submit_outlet_activity_flag", 0);
            out.addProperty("check_in_flag", Math.max(0, num(beat, "check_in_flag")));
            out.addProperty("check_out_flag", Math.max(0, num(beat, "check_out_flag")));
            out.addProperty("checked_in_flag", 0);
            out.addProperty("checked_out_flag", 0);
            return out;
        });
        s.route("api/store_cv_list", call -> {
            String outletId = call.require("outlet_id", "Please select an outlet");
            JsonObject outlet = null;
            for (JsonObject beat : myBeats(s, call)) {
                for (JsonObject o : outletsOf(s, beat)) {
                    if (str(o, "outlet_id").equals(outletId)) {
                        outlet = o;
                    }
                }
            }
            if (outlet == null) {
                throw new StandInServer.ApiError(400, "validation", "This outlet is not in your beats");
            }
            // each measure's monthly figures, oldest first: the last three months' average and the last month
            JsonArray cv = new JsonArray();
            JsonObject measures = outlet.has("cv") ? outlet.getAsJsonObject("cv") : new JsonObject();
            for (String measure : measures.keySet()) {
                JsonArray months = measures.getAsJsonArray(measure);
                int n = months.size();
                long sum = 0;
                for (int i = Math.max(0, n - 3); i < n; i++) {
                    sum += months.get(i).getAsLong();
                }
                String unit = measure.equals("Sales") ? "\u20b9 " : "";
                JsonObject row = new JsonObject();
                row.addProperty("title", measure);
                JsonObject average = new JsonObject();
                average.addProperty("name", "3 month average");
                average.addProperty("value", unit + String.format(Locale.ENGLISH, "%,d", n == 0 ? 0 : sum / Math.min(3, n)));
                row.add("0", average);
                JsonObject last = new JsonObject();
                last.addProperty("name", "Last month");
                last.addProperty("value", unit + String.format(Locale.ENGLISH, "%,d", n == 0 ? 0 : months.get(n - 1).getAsLong()));
                row.add("1", last);
                cv.add(row);
            }
            JsonObject out = ok("");
            out.add("cv_list", cv);
            return out;
        });
        s.route("api/added_outlet_list", call -> {
            String search = call.get("search").toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> mine = myAdded(s, call);
            for (int n = mine.size() - 1; n >= 0; n--) {
                JsonObject added = mine.get(n);
                if (str(added, "outlet_name").toLowerCase(Locale.ROOT).contains(search)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("outlet_id", num(added, "outlet_id"));
                    row.addProperty("title", str(added, "outlet_name"));
                    row.addProperty("sub_title", str(added, "outlet_type"));
                    row.addProperty("description", num(added, "approval_flag") == 1 ? "Approved" : "Pending approval");
                    row.addProperty("edit_flag", num(added, "approval_flag") == 1 ? 0 : 1);
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("process_list", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/take_add_outlet", call -> {
            JsonObject editing = call.get("outlet_id").isEmpty() ? null : pending(s, call, call.get("outlet_id"));
            JsonArray questions = new JsonArray();
            for (JsonElement q : s.list("add_outlet_questions")) {
                JsonObject question = q.getAsJsonObject().deepCopy();
                if (editing != null) {
                    for (JsonElement a : editing.getAsJsonArray("activity_details")) {
                        if (num(a.getAsJsonObject(), "question_id") == num(question, "question_id")) {
                            question.add("answers", a.getAsJsonObject().get("answer"));
                        }
                    }
                }
                questions.add(question);
            }
            JsonObject out = ok("");
            out.addProperty("activity_name", editing == null ? "Add Outlet" : "Edit Outlet");
            out.add("questions", questions);
            return out;
        });
        s.route("api/submit_add_outlet", call -> {
            JsonObject beat = beat(s, call, call.require("beat_id", "Please select a beat"));
            JsonArray details = JsonParser.parseString(call.require("activity_details", "Please answer the questions")).getAsJsonArray();
            JsonObject added = call.get("outlet_id").isEmpty() ? null : pending(s, call, call.get("outlet_id"));
            String name = "";
            String type = "";
            for (JsonElement q : s.list("add_outlet_questions")) {
                JsonObject question = q.getAsJsonObject();
                String answer = "";
                for (JsonElement d : details) {
                    if (num(d.getAsJsonObject(), "question_id") == num(question, "question_id")) {
                        answer = str(d.getAsJsonObject(), "answer");
                    }
                }
                if (num(question, "mandatory") == 1 && (answer.isEmpty() || answer.equals("[]"))) {
                    throw new StandInServer.ApiError(400, "validation", str(question, "title") + " is mandatory");
                }
                if (str(question, "input_key").equals("outlet_name")) {
                    name = answer;
                } else if (str(question, "input_key").equals("outlet_type")) {
                    for (JsonElement v : question.getAsJsonArray("values")) {
                        if (str(v.getAsJsonObject(), "id").equals(answer)) {
                            type = str(v.getAsJsonObject(), "name");
                        }
                    }
                }
            }
            for (JsonObject other : objects(s, "beat_outlets")) {
                if (str(other, "outlet_name").equalsIgnoreCase(name) && beat.getAsJsonArray("outlet_ids").contains(other.get("outlet_id"))) {
                    throw new StandInServer.ApiError(400, "validation", name + " is already in this beat");
                }
            }
            if (added == null) {
                int id = 9000;
                for (JsonObject o : objects(s, "added_outlets")) {
                    id = Math.max(id, num(o, "outlet_id"));
                }
                added = new JsonObject();
                added.addProperty("outlet_id", id + 1);
                added.addProperty("user_id", userId(call));
                added.addProperty("approval_flag", 0);
                s.list("added_outlets").add(added);
            }
            added.addProperty("beat_id", str(beat, "beat_id"));
            added.addProperty("outlet_name", name);
            added.addProperty("outlet_type", type);
            added.addProperty("latitude", call.get("latitude"));
            added.addProperty("longitude", call.get("longitude"));
            added.add("activity_details", details);
            return ok(name + " has been sent for approval");
        });
    }

    /**
     * Target against achievement per product of the employee (seed beat_targets): in rupees or in units, for the
     * period picked (daily, weekly, monthly; monthly when none) and for focus products only or all (overall).
     */
    private static JsonObject targets(StandInServer s, StandInServer.Call call, boolean value) {
        String period = call.get("date").isEmpty() ? "monthly" : call.get("date");
        if (!period.matches("daily|weekly|monthly")) {
            throw new StandInServer.ApiError(400, "validation", "Please choose daily, weekly or monthly");
        }
        boolean focussedOnly = call.get("product_type").equals("focussed");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject product : objects(s, "beat_targets")) {
            if (!str(product, "user_id").equals(userId(call)) || (focussedOnly && num(product, "focussed") != 1)) {
                continue;
            }
            JsonArray figures = product.getAsJsonObject(period).getAsJsonArray(value ? "value" : "units");
            JsonObject row = new JsonObject();
            row.addProperty("product_name", str(product, "product_name"));
            row.addProperty("target_sales", figure(figures.get(0).getAsInt(), value));
            row.addProperty("actual_sales", figure(figures.get(1).getAsInt(), value));
            row.addProperty("incentives", figures.get(1).getAsInt() >= figures.get(0).getAsInt()
                    ? "\u20b9 " + String.format(Locale.ENGLISH, "%,d", num(product, "incentive")) : "\u20b9 0");
            rows.add(row);
        }
        JsonObject out = ok("");
        out.addProperty("show_filter", 1);
        out.addProperty("total", rows.size());
        out.add("target_list", page(rows, call.get("page"), call.get("limit")));
        return out;
    }

    private static String figure(int amount, boolean value) {
        return value ? "\u20b9 " + String.format(Locale.ENGLISH, "%,d", amount) : amount + " units";
    }

    private static List<JsonObject> myBeats(StandInServer s, StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject beat : objects(s, "beats")) {
            for (JsonElement user : beat.getAsJsonArray("user_ids")) {
                if (user.getAsString().equals(userId(call))) {
                    out.add(beat);
                }
            }
        }
        return out;
    }

    private static JsonObject beat(StandInServer s, StandInServer.Call call, String beatId) {
        for (JsonObject beat : myBeats(s, call)) {
            if (str(beat, "beat_id").equals(beatId)) {
                return beat;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "This beat is not assigned to you");
    }

    private static List<JsonObject> outletsOf(StandInServer s, JsonObject beat) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject outlet : objects(s, "beat_outlets")) {
            if (beat.getAsJsonArray("outlet_ids").contains(outlet.get("outlet_id"))) {
                out.add(outlet);
            }
        }
        return out;
    }

    private static List<JsonObject> myAdded(StandInServer s, StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject added : objects(s, "added_outlets")) {
            if (str(added, "user_id").equals(userId(call))) {
                out.add(added);
            }
        }
        return out;
    }

    private static JsonObject pending(StandInServer s, StandInServer.Call call, String outletId) {
        for (JsonObject added : myAdded(s, call)) {
            if (str(added, "outlet_id").equals(outletId)) {
                if (num(added, "approval_flag") == 1) {
                    throw new StandInServer.ApiError(400, "validation", "An approved outlet cannot be edited");
                }
                return added;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such outlet");
    }
}
