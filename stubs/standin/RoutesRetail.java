/*
 * The stand-in server's routes for the beat plan's retail work (see StandInServer): submitting an outlet activity (an
 * outlet not visited) for several outlets at once, through the custom activity's questions.
 * Data: seed keys custom_activities (activity_id, activity_name, questions in the add_outlet_questions form, and
 * sub_questions for the full custom activity), outlet_activities (what employees submitted: user_id, beat_id,
 * outlet_id, activity_id, activity_date, answers); stock_sale_brands (brands and their products) and stock_sales (the
 * outlets' stock sales, saved or submitted); stock_products and activity_processes (outlets' stock entries a day:
 * products with stock and order quantity; also the POSM deployments, with approval_flag).
 * The beats tab: retail_tasks, retail_task_reject_reasons, retail_task_types (BeatFragment's task card and task list);
 * retail_home_tiles (BeatRewampFragment's tiles, for employees whose dashboard_flags have faces_flag 1);
 * retail_targets and retail_sales (retail dashboard, my performance); order_categories and retail_orders (order
 * taking); the team is the employees whose manager_user_id is the user's.
 * QDVP3: distribution_brands and distribution_checks; shelf_share_brands and shelf_shares; reference_activities.
 * Visual merchandising: posm_items (material held and the quantity available).
 * Stock counts (promoter, received): beat_products and beat_product_categories (RoutesBeats'), kept in activity_processes;
 * retail_outlet_tiles (BeatRewampFragment's tiles once an outlet is picked); custom_activities with planogram_flag.
 * Beats and outlets are RoutesBeats' (beats, beat_outlets, beat_modules); beat_modules' "Distribution and display" module
 * names this class's sub-module codes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.RoutesTasks.num;
import static standin.RoutesTasks.objects;
import static standin.RoutesTasks.ok;
import static standin.RoutesTasks.page;
import static standin.RoutesTasks.str;
import static standin.RoutesTasks.userId;

final class RoutesRetail {
    private RoutesRetail() {
    }

    static void register(StandInServer s) {
        // The submit-outlet screen asks beat_outlet_list with submit_outlet 1 and beat_id -1 for all beats; other
        // calls stay with RoutesBeats' route.
        StandInServer.Route beatOutlets = route(s, "api/beat_outlet_list");
        s.route("api/beat_outlet_list", call -> {
            if (!call.get("submit_outlet").equals("1")) {
                return beatOutlets.handle(call);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject outlet : outlets(s, call, call.require("beat_id", "Please select a beat"))) {
                if (!submittedToday(s, call, str(outlet, "outlet_id"))) {
                    rows.add(outlet);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("outlet_list", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/take_custom_activity", call -> {
            JsonObject activity = activity(s, call.require("activity_id", "Please select an activity"));
            if (call.get("submit_outlet").equals("1") && submittedToday(s, call, call.get("outlet_id"))) {
                JsonObject refused = new JsonObject();
                refused.addProperty("status", false);
                refused.addProperty("message", "This outlet's activity is already submitted for today");
                refused.addProperty("allow_checkin", 0);
                return refused;
            }
            JsonObject out = ok("");
            out.addProperty("activity_id", num(activity, "activity_id"));
            out.addProperty("activity_name", str(activity, "activity_name"));
            out.add("questions", activity.get("questions"));
            out.addProperty("pagination_flag", 0);
            out.addProperty("cache_enable_flag", 0);
            out.addProperty("per_page_count", 0);
            out.addProperty("camera_date_flag", 0);
            return out;
        });
        s.route("api/submit_outlet_activity", call -> {
            JsonObject activity = activity(s, call.require("activity_id", "Please select an activity"));
            JsonArray outletIds = JsonParser.parseString(call.require("outlet_id", "Please select at least one outlet")).getAsJsonArray();
            if (outletIds.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please select at least one outlet");
            }
            JsonArray details = JsonParser.parseString(call.require("activity_details", "Please answer the questions")).getAsJsonArray();
            for (JsonElement q : activity.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                String answer = "";
                for (JsonElement a : details) {
                    if (num(a.getAsJsonObject(), "question_id") == num(question, "question_id")) {
                        answer = str(a.getAsJsonObject(), "answer");
                    }
                }
                if (num(question, "mandatory") == 1 && (answer.isEmpty() || answer.equals("[]"))) {
                    throw new StandInServer.ApiError(400, "validation", str(question, "title") + " is mandatory");
                }
            }
            List<String> mine = new ArrayList<>();
            for (JsonObject outlet : outlets(s, call, "-1")) {
                mine.add(str(outlet, "outlet_id"));
            }
            for (JsonElement id : outletIds) {
                if (!mine.contains(id.getAsString())) {
                    throw new StandInServer.ApiError(400, "validation", "Outlet " + id.getAsString() + " is not in your beats");
                }
                if (submittedToday(s, call, id.getAsString())) {
                    throw new StandInServer.ApiError(400, "validation", "Outlet " + id.getAsString() + " is already submitted for today");
                }
            }
            for (JsonElement id : outletIds) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", userId(call));
                row.addProperty("beat_id", call.get("beat_id"));
                row.addProperty("outlet_id", id.getAsString());
                row.addProperty("activity_id", num(activity, "activity_id"));
                row.addProperty("activity_date", call.get("activity_date"));
                row.add("activity_details", details);
                s.list("outlet_activities").add(row);
            }
            return ok(str(activity, "activity_name") + " submitted for " + outletIds.size()
                    + (outletIds.size() == 1 ? " outlet" : " outlets"));
        });
        registerStockSales(s);
        registerStock(s);
        registerHome(s);
        registerRetailHome(s);
        registerRetailDashboard(s);
        registerTasks(s);
        registerTeamActivity(s);
        registerDistribution(s);
        registerShelfShare(s);
        registerVisualMerchandising(s);
        registerFullCustom(s);
        registerOrderTaking(s);
        registerPerformance(s);
        registerSummary(s);
        registerPromoterStock(s);
    }

    /**
     * The retail summary (RetailSummaryActivity): sales against the month's target (retail_targets, retail_sales) and
     * outlets planned against visited on the beats, a row each for the team's members, or for the employee alone
     * (the _employee routes, "my summary").
     */
    private static void registerSummary(StandInServer s) {
        s.route("api/tm_visit_activity", call -> visitActivity(s, call));
        for (String path : new String[]{"api/retail/salesproduct_vs_target", "api/retail/salesproduct_vs_target_employee"}) {
            boolean mine = path.endsWith("_employee");
            s.route(path, call -> {
                JsonArray rows = new JsonArray();
                double[] total = new double[6];
                for (JsonObject person : mine ? List.of(call.user) : team(s, call, "")) {
                    double[] figures = new double[6];
                    for (JsonObject category : objects(s, "retail_targets")) {
                        if (str(category, "user_id").equals(str(person, "user_id"))) {
                            double[] volume = sales(s, str(person, "user_id"), category, "volume");
                            double[] value = sales(s, str(person, "user_id"), category, "value");
                            figures[0] += value[0];
                            figures[1] += volume[0];
                            // the sales lines of retail_sales are of today (day_offset 0) or earlier days this month
                            for (JsonObject sale : objects(s, "retail_sales")) {
                                if (str(sale, "user_id").equals(str(person, "user_id")) && str(sale, "item_id").equals(str(category, "item_id"))
                                        && num(sale, "day_offset") == 0) {
                                    figures[2] += num(sale, "volume");
                                    figures[3] += num(sale, "value");
                                }
                            }
                            figures[4] += volume[1];
                            figures[5] += value[1];
                        }
                    }
                    for (int i = 0; i < 6; i++) {
                        total[i] += figures[i];
                    }
                    JsonObject row = summaryRow(figures);
                    row.addProperty("employee_id", str(person, "emp_id"));
                    row.addProperty("employee_name", str(person, "emp_name"));
                    rows.add(row);
                }
                JsonArray totals = new JsonArray();
                totals.add(summaryRow(total));
                JsonObject out = ok("");
                out.addProperty("total", rows.size());
                out.add("result", page(toList(rows), call.get("page"), call.get("limit")));
                out.add("total_target", totals);
                return out;
            });
        }
        for (String path : new String[]{"api/retail/planned_vs_covered_outlet", "api/retail/planned_vs_covered_outlet_employee"}) {
            boolean mine = path.endsWith("_employee");
            s.route(path, call -> {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject person : mine ? List.of(call.user) : team(s, call, "")) {
                    int planned = 0;
                    int covered = 0;
                    for (JsonObject beat : objects(s, "beats")) {
                        if (beat.getAsJsonArray("user_ids").toString().contains("\"" + str(person, "user_id") + "\"")) {
                            planned += beat.getAsJsonArray("outlet_ids").size();
                            covered += Math.max(0, num(beat, "visited_outlets"));
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("id", Integer.parseInt(str(person, "emp_id")));
                    row.addProperty("employee_name", str(person, "emp_name"));
                    row.addProperty("beat_total", planned);
                    row.addProperty("beat_covered", covered);
                    row.addProperty("beat_ach", (planned == 0 ? 0 : Math.round(covered * 100.0 / planned)) + "%");
                    row.addProperty("jump_total", 0);
                    row.addProperty("jump_covered", 0);
                    row.addProperty("jump_ach", "0%");
                    rows.add(row);
                }
                JsonObject out = ok("");
                out.addProperty("total", rows.size());
                out.add("result", page(rows, call.get("page"), call.get("limit")));
                return out;
            });
        }
    }

    /**
     * Visits this month (activity_processes): for each team member the outlets visited and the activities done, or for
     * one member (emp_id) the same by activity.
     */
    private static JsonObject visitActivity(StandInServer s, StandInServer.Call call) {
        List<JsonObject> people = team(s, call, "");
        String empId = call.get("emp_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject person : people) {
            if (!empId.isEmpty() && !str(person, "emp_id").equals(empId)) {
                continue;
            }
            java.util.Map<String, List<String>> outletsByActivity = new java.util.LinkedHashMap<>();
            java.util.Map<String, Integer> countByActivity = new java.util.LinkedHashMap<>();
            for (JsonObject entry : objects(s, "activity_processes")) {
                if (str(entry, "user_id").equals(str(person, "user_id"))
                        && str(entry, "activity_date").startsWith(LocalDate.now().toString().substring(0, 7))) {
                    String activity = empId.isEmpty() ? "all" : activityName(s, str(entry, "activity_id"));
                    outletsByActivity.computeIfAbsent(activity, k -> new ArrayList<>());
                    if (!outletsByActivity.get(activity).contains(str(entry, "outlet_id"))) {
                        outletsByActivity.get(activity).add(str(entry, "outlet_id"));
                    }
                    countByActivity.merge(activity, 1, Integer::sum);
                }
            }
            if (empId.isEmpty()) {
                outletsByActivity.putIfAbsent("all", new ArrayList<>());
            }
            for (String activity : outletsByActivity.keySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(person, "emp_id"));
                row.addProperty("employee_id", str(person, "emp_id"));
                row.addProperty("first_name", str(person, "emp_name"));
                row.addProperty("designation", str(person, "designation"));
                row.addProperty("profile_picture", str(person, "profile_picture"));
                row.addProperty("activity_name", activity);
                row.addProperty("outlet_count", outletsByActivity.get(activity).size());
                row.addProperty("activity_count", countByActivity.getOrDefault(activity, 0));
                rows.add(row);
            }
        }
        if (!empId.isEmpty() && rows.isEmpty() && people.stream().noneMatch(p -> str(p, "emp_id").equals(empId))) {
            throw new StandInServer.ApiError(400, "validation", "This employee is not in your team");
        }
        JsonObject out = ok("");
        out.addProperty("total", rows.size());
        out.add("result", page(rows, call.get("page"), call.get("limit")));
        return out;
    }

    /** The name of the beat_modules sub-module with the activity id. */
    private static String activityName(StandInServer s, String activityId) {
        for (JsonElement module : s.list("beat_modules")) {
            for (JsonElement sub : module.getAsJsonObject().getAsJsonArray("sub_modules")) {
                if (str(sub.getAsJsonObject(), "activity_id").equals(activityId)) {
                    return str(sub.getAsJsonObject(), "name");
                }
            }
        }
        return "Activity " + activityId;
    }

    /** Target value and volume, today's volume and value, the month's volume and value, and the achieved shares. */
    private static JsonObject summaryRow(double[] f) {
        JsonObject row = new JsonObject();
        row.addProperty("total_value", figure(f[0]));
        row.addProperty("total_volume", figure(f[1]));
        row.addProperty("quantity", figure(f[2]));
        row.addProperty("sub_total", figure(f[3]));
        row.addProperty("month_quantity", figure(f[4]));
        row.addProperty("month_sub_total", figure(f[5]));
        row.addProperty("avg_volume", figure(f[1] <= 0 ? 0 : Math.round(f[4] * 1000 / f[1]) / 10.0) + "%");
        row.addProperty("avg_value", figure(f[0] <= 0 ? 0 : Math.round(f[5] * 1000 / f[0]) / 10.0) + "%");
        return row;
    }

    private static List<JsonObject> toList(JsonArray rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : rows) {
            list.add(row.getAsJsonObject());
        }
        return list;
    }

    /**
     * My performance (PerfomanceActivity, the tabs of the retail_home_tiles entry): this month's sales volume by
     * category against target with a total row and what is still needed a day, and this month's orders by product.
     */
    private static void registerPerformance(StandInServer s) {
        s.route("api/retail/my_sales_performance", call -> {
            JsonArray rows = new JsonArray();
            double target = 0;
            double achieved = 0;
            for (JsonObject category : objects(s, "retail_targets")) {
                if (str(category, "user_id").equals(userId(call))) {
                    double[] figures = sales(s, userId(call), category, "volume");
                    target += figures[0];
                    achieved += figures[1];
                    rows.add(reportRow(0, str(category, "name"), figure(figures[0]), figure(figures[1]),
                            figure(Math.round(figures[1] * 1000 / Math.max(1, figures[0])) / 10.0) + "%"));
                }
            }
            rows.add(reportRow(1, "Total", figure(target), figure(achieved), figure(Math.round(achieved * 1000 / Math.max(1, target)) / 10.0) + "%"));
            int daysLeft = LocalDate.now().lengthOfMonth() - LocalDate.now().getDayOfMonth() + 1;
            JsonArray additional = new JsonArray();
            additional.add(column("Days left", String.valueOf(daysLeft)));
            additional.add(column("Units needed a day", figure(Math.ceil(Math.max(0, target - achieved) / daysLeft))));
            return report(new String[]{"Category", "Target", "Achieved", "Achieved %"}, rows, additional);
        });
        s.route("api/retail/my_order_performance", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject category : objects(s, "order_categories")) {
                for (JsonElement p : category.getAsJsonArray("products")) {
                    int quantity = 0;
                    for (JsonObject order : objects(s, "retail_orders")) {
                        if (str(order, "user_id").equals(userId(call)) && str(order, "product_id").equals(str(p.getAsJsonObject(), "product_id"))
                                && str(order, "order_date").startsWith(LocalDate.now().toString().substring(0, 7))) {
                            quantity += num(order, "quantity");
                        }
                    }
                    if (quantity > 0) {
                        rows.add(reportRow(0, str(p.getAsJsonObject(), "sku"), str(category, "name"), String.valueOf(quantity)));
                    }
                }
            }
            return report(new String[]{"Product", "Category", "Ordered"}, rows, null);
        });
    }

    private static JsonObject report(String[] titles, JsonArray rows, JsonArray additional) {
        JsonArray heading = new JsonArray();
        for (String title : titles) {
            JsonObject h = new JsonObject();
            h.addProperty("key", title.toLowerCase(Locale.ROOT).replace(' ', '_'));
            h.addProperty("title", title);
            heading.add(h);
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("additional_flag", additional == null ? 0 : 1);
        extra.add("additional_column", additional == null ? new JsonArray() : additional);
        JsonObject out = ok("");
        out.add("heading", heading);
        out.add("report_data", rows);
        out.add("additional", extra);
        out.add("filter", new JsonArray());
        return out;
    }

    private static JsonObject reportRow(int bold, String... values) {
        JsonObject row = new JsonObject();
        row.addProperty("bold_flag", bold);
        row.addProperty("text_color", "212121");
        row.addProperty("bg_color", "E8F5E9");
        JsonArray list = new JsonArray();
        for (String value : values) {
            list.add(value);
        }
        row.add("values", list);
        return row;
    }

    private static JsonObject column(String title, String value) {
        JsonObject column = new JsonObject();
        column.addProperty("title", title);
        column.addProperty("value", value);
        return column;
    }

    /**
     * Order taking at an outlet (OrderTakingActivity, OrderCaptureActivity): products by category (seed
     * order_categories, with the outlet's opening stock), orders kept in retail_orders and listed by product over the
     * month. The activity is the retail_home_tiles entry with order_taking_flag; its orders come through api/submit_vm.
     */
    private static void registerOrderTaking(StandInServer s) {
        s.route("api/get_first_level_hierarchy_values", call -> {
            JsonObject out = ok("");
            out.addProperty("label", "Category");
            out.add("response", categories(s));
            return out;
        });
        s.route("api/get_next_level_hierarchy_values", call -> {
            // the children of the parent picked: a category's sub-categories (level 2), a sub-category's own (level 3)
            boolean third = call.get("level").equals("3");
            JsonArray children = new JsonArray();
            for (JsonObject category : objects(s, "order_categories")) {
                List<JsonObject> parents = new ArrayList<>();
                if (!third) {
                    parents.add(category);
                } else if (category.has("sub_categories")) {
                    for (JsonElement sub : category.getAsJsonArray("sub_categories")) {
                        parents.add(sub.getAsJsonObject());
                    }
                }
                for (JsonObject parent : parents) {
                    if (str(parent, "id").equals(call.get("parent_id")) && parent.has("sub_categories")) {
                        for (JsonElement child : parent.getAsJsonArray("sub_categories")) {
                            JsonObject row = new JsonObject();
                            row.add("id", child.getAsJsonObject().get("id"));
                            row.add("name", child.getAsJsonObject().get("name"));
                            children.add(row);
                        }
                    }
                }
            }
            JsonObject out = ok("");
            out.addProperty("label", third ? "Variant" : "Sub category");
            out.add("response", children);
            return out;
        });
        s.route("api/retail/get_product_list", call -> {
            JsonObject category = null;
            for (JsonObject c : objects(s, "order_categories")) {
                category = str(c, "id").equals(call.get("level1")) ? c : category;
            }
            if (category == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select a category");
            }
            String outletId = call.require("outlet_id", "Please select an outlet");
            // a sub-category picked narrows the category's products to its own
            JsonArray only = null;
            for (JsonElement sub : category.has("sub_categories") ? category.getAsJsonArray("sub_categories") : new JsonArray()) {
                only = str(sub.getAsJsonObject(), "id").equals(call.get("level2")) ? sub.getAsJsonObject().getAsJsonArray("product_ids") : only;
            }
            JsonArray products = new JsonArray();
            for (JsonElement p : category.getAsJsonArray("products")) {
                if (only != null && !only.contains(p.getAsJsonObject().get("product_id"))) {
                    continue;
                }
                JsonObject product = p.getAsJsonObject().deepCopy();
                product.addProperty("mtd", ordered(s, call, outletId, str(product, "product_id")));
                products.add(product);
            }
            JsonArray heading = JsonParser.parseString("[{\"title\": \"SKU\", \"key\": \"sku\"}, {\"title\": \"Opening stock\", \"key\": \"os\"},"
                    + " {\"title\": \"Ordered this month\", \"key\": \"mtd\"}, {\"title\": \"Order\", \"key\": \"order_request\"}]").getAsJsonArray();
            JsonObject count = new JsonObject();
            count.addProperty("title", "Products");
            count.addProperty("key", "products");
            count.addProperty("value", String.valueOf(products.size()));
            JsonArray overall = new JsonArray();
            overall.add(count);
            JsonObject out = ok("");
            out.add("heading", heading);
            out.add("overall_headings", new JsonArray());
            out.add("product_list", products);
            out.addProperty("total", products.size());
            out.add("overall_count", overall);
            return out;
        });
        s.route("api/retail/order_taking_list", call -> {
            String outletId = call.require("outlet_id", "Please select an outlet");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject category : objects(s, "order_categories")) {
                for (JsonElement p : category.getAsJsonArray("products")) {
                    JsonObject product = p.getAsJsonObject();
                    int quantity = ordered(s, call, outletId, str(product, "product_id"));
                    if (quantity > 0) {
                        JsonObject row = new JsonObject();
                        row.addProperty("product_id", num(product, "product_id"));
                        row.addProperty("product_name", str(product, "sku"));
                        row.addProperty("sku_code", str(product, "sku_code"));
                        row.addProperty("order_quantity", quantity);
                        rows.add(row);
                    }
                }
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("list", page(rows, call.get("page"), call.get("limit")));
            out.addProperty("take_order", 1);
            return out;
        });
    }

    private static JsonArray categories(StandInServer s) {
        JsonArray list = new JsonArray();
        for (JsonObject category : objects(s, "order_categories")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", num(category, "id"));
            row.addProperty("name", str(category, "name"));
            list.add(row);
        }
        return list;
    }

    private static boolean orderTaking(StandInServer s, String activityId) {
        for (JsonObject tile : objects(s, "retail_home_tiles")) {
            if (num(tile, "order_taking_flag") == 1 && str(tile, "activity_id").equals(activityId)) {
                return true;
            }
        }
        return false;
    }

    /** The quantity of a product the employee ordered for the outlet this month. */
    private static int ordered(StandInServer s, StandInServer.Call call, String outletId, String productId) {
        int quantity = 0;
        for (JsonObject order : objects(s, "retail_orders")) {
            if (str(order, "user_id").equals(userId(call)) && str(order, "outlet_id").equals(outletId)
                    && str(order, "product_id").equals(productId)
                    && str(order, "order_date").startsWith(LocalDate.now().toString().substring(0, 7))) {
                quantity += num(order, "quantity");
            }
        }
        return quantity;
    }

    private static JsonObject submitOrder(StandInServer s, StandInServer.Call call) {
        String outletId = call.require("outlet_id", "Please select an outlet");
        JsonArray products = JsonParser.parseString(call.require("sales_products", "Please add products")).getAsJsonArray();
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement p : products) {
            JsonObject product = p.getAsJsonObject();
            boolean known = false;
            for (JsonObject category : objects(s, "order_categories")) {
                known |= category.getAsJsonArray("products").toString().contains("\"product_id\":" + str(product, "product_id") + ",");
            }
            if (!known) {
                throw new StandInServer.ApiError(400, "validation", "No such product");
            }
            if (num(product, "quantity") > 0) {
                JsonObject line = new JsonObject();
                line.addProperty("user_id", userId(call));
                line.addProperty("beat_id", call.get("beat_id"));
                line.addProperty("outlet_id", outletId);
                line.addProperty("product_id", str(product, "product_id"));
                line.addProperty("quantity", num(product, "quantity"));
                line.addProperty("order_date", call.get("activity_date"));
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw new StandInServer.ApiError(400, "validation", "Please enter the quantity of at least one product");
        }
        for (JsonObject line : lines) {
            s.list("retail_orders").add(line);
        }
        return ok("Order placed for " + lines.size() + (lines.size() == 1 ? " product" : " products"));
    }

    /**
     * QDVP3 full custom activity of an outlet (custom_activities with sub_questions: further questions that an
     * option's id brings in), kept in reference_activities.
     */
    private static void registerFullCustom(StandInServer s) {
        s.route("api/take_reference_activity", call -> {
            JsonObject activity = activity(s, call.require("activity_id", "Please select an activity"));
            JsonObject out = ok("");
            out.add("questions", activity.get("questions"));
            out.add("sub_questions", activity.has("sub_questions") ? activity.get("sub_questions") : new JsonArray());
            return out;
        });
        s.route("api/submit_reference_activity", call -> {
            JsonObject activity = activity(s, call.require("activity_id", "Please select an activity"));
            JsonArray details = JsonParser.parseString(call.require("activity_details", "Please answer the questions")).getAsJsonArray();
            List<JsonObject> asked = new ArrayList<>();
            for (JsonElement q : activity.getAsJsonArray("questions")) {
                asked.add(q.getAsJsonObject());
            }
            for (JsonElement a : details) {
                // an option's further questions are asked when it was picked
                for (JsonElement sub : activity.has("sub_questions") ? activity.getAsJsonArray("sub_questions") : new JsonArray()) {
                    if (str(sub.getAsJsonObject(), "key").equals(str(a.getAsJsonObject(), "answer"))) {
                        for (JsonElement q : sub.getAsJsonObject().getAsJsonArray("questions")) {
                            asked.add(q.getAsJsonObject());
                        }
                    }
                }
            }
            for (JsonObject question : asked) {
                String answer = "";
                for (JsonElement a : details) {
                    if (num(a.getAsJsonObject(), "question_id") == num(question, "question_id")) {
                        answer = str(a.getAsJsonObject(), "answer");
                    }
                }
                if (num(question, "mandatory") == 1 && answer.trim().isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", str(question, "title") + " is mandatory");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId(call));
            row.addProperty("beat_id", call.get("beat_id"));
            row.addProperty("outlet_id", call.require("outlet_id", "Please select an outlet"));
            row.addProperty("activity_id", num(activity, "activity_id"));
            row.addProperty("activity_date", call.get("activity_date"));
            row.add("activity_details", details);
            s.list("reference_activities").add(row);
            return ok(str(activity, "activity_name") + " submitted");
        });
        // the same screen taking a survey of the seed's surveys (its questions and its sections' questions)
        s.route("api/take_new_survey", call -> {
            JsonObject out = ok("");
            out.add("questions", surveyQuestions(s, call));
            out.add("sub_questions", new JsonArray());
            return out;
        });
        s.route("api/submit_new_survey", call -> {
            JsonArray questions = surveyQuestions(s, call);
            JsonArray details = JsonParser.parseString(call.require("survey_details", "Please answer the survey")).getAsJsonArray();
            for (JsonElement q : questions) {
                String answer = "";
                for (JsonElement a : details) {
                    answer = num(a.getAsJsonObject(), "question_id") == num(q.getAsJsonObject(), "question_id") ? str(a.getAsJsonObject(), "answer") : answer;
                }
                if (num(q.getAsJsonObject(), "mandatory") == 1 && (answer.trim().isEmpty() || answer.equals("[]"))) {
                    throw new StandInServer.ApiError(400, "validation", str(q.getAsJsonObject(), "title") + " is mandatory");
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("user_id", userId(call));
            response.addProperty("survey_id", Integer.parseInt(call.get("survey_id")));
            response.add("question_details", details);
            s.list("survey_responses").add(response);
            return ok("Thank you! Your survey has been submitted");
        });
    }

    private static JsonArray surveyQuestions(StandInServer s, StandInServer.Call call) {
        String id = call.require("survey_id", "Survey missing");
        for (JsonObject survey : objects(s, "surveys")) {
            if (str(survey, "survey_id").equals(id)) {
                JsonArray questions = survey.has("questions") ? survey.getAsJsonArray("questions").deepCopy() : new JsonArray();
                for (JsonElement section : survey.has("sections") ? survey.getAsJsonArray("sections") : new JsonArray()) {
                    if (section.getAsJsonObject().has("questions")) {
                        questions.addAll(section.getAsJsonObject().getAsJsonArray("questions").deepCopy());
                    }
                }
                return questions;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "This survey is no longer available");
    }

    /**
     * Visual merchandising, POSM deployment (seed posm_items: the material the employee holds, with the quantity
     * available): an entry (activity_processes, approval_flag) names items and the quantity deployed; editing one
     * checks each quantity against what is available and sends it for approval again.
     */
    private static void registerVisualMerchandising(StandInServer s) {
        s.route("api/edit_sales_process", call -> {
            JsonArray products = new JsonArray();
            for (JsonElement p : entry(s, call).getAsJsonArray("products")) {
                JsonObject stored = p.getAsJsonObject();
                JsonObject item = posmItem(s, str(stored, "product_id"));
                JsonObject product = new JsonObject();
                product.addProperty("product_id", num(stored, "product_id"));
                product.addProperty("product_name", str(item, "product_name"));
                product.addProperty("available", num(item, "available"));
                product.addProperty("calculative_price", 0);
                product.add("flexi_fields", new JsonArray());
                product.add("distributor_details", new JsonArray());
                JsonArray defined = new JsonArray();
                defined.add(quantity(1, "Available quantity", String.valueOf(num(item, "available"))));
                defined.add(quantity(2, "Quantity", str(stored, "quantity")));
                product.add("defined_fields", defined);
                products.add(product);
            }
            JsonObject out = ok("");
            out.add("sales_products", products);
            out.addProperty("customer_information", 0);
            return out;
        });
        s.route("api/submit_vm", call -> {
            if (orderTaking(s, call.get("activity_id"))) {
                return submitOrder(s, call);
            }
            JsonArray products = JsonParser.parseString(call.require("sales_products", "Please add products")).getAsJsonArray();
            if (products.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please add products");
            }
            JsonArray stored = new JsonArray();
            for (JsonElement p : products) {
                JsonObject product = p.getAsJsonObject();
                JsonObject item = posmItem(s, str(product, "product_id"));
                int quantity = num(product, "quantity");
                if (quantity <= 0 || quantity > num(item, "available")) {
                    throw new StandInServer.ApiError(400, "validation", "Only " + num(item, "available") + " of "
                            + str(item, "product_name") + " are available");
                }
                JsonObject row = new JsonObject();
                row.addProperty("product_id", num(item, "product_id"));
                row.addProperty("product_name", str(item, "product_name"));
                row.addProperty("quantity", String.valueOf(quantity));
                stored.add(row);
            }
            JsonObject entry;
            if (call.get("activity_process_id").isEmpty()) {
                entry = newEntry(s, call, "POSM");
            } else {
                entry = entry(s, call);
                if (num(entry, "approval_flag") == 1) {
                    throw new StandInServer.ApiError(400, "validation", "An approved deployment cannot be changed");
                }
            }
            entry.add("products", stored);
            entry.addProperty("approval_flag", 0);
            return ok("POSM deployment sent for approval");
        });
    }

    private static JsonObject posmItem(StandInServer s, String productId) {
        for (JsonObject item : objects(s, "posm_items")) {
            if (str(item, "product_id").equals(productId)) {
                return item;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such item");
    }

    /**
     * QDVP3 shelf share (seed shelf_share_brands: the own and competitor brand and the target share of face-ups in
     * percent; shelf_shares: what was submitted). Below target, the outlet is rearranged and counted again.
     */
    private static void registerShelfShare(StandInServer s) {
        s.route("api/self_share_list", call -> {
            String outletId = call.require("outlet_id", "Please select an outlet");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject brand : objects(s, "shelf_share_brands")) {
                if (str(brand, "brand_name").toLowerCase(Locale.ROOT).contains(call.get("q").toLowerCase(Locale.ROOT))) {
                    boolean done = false;
                    for (JsonObject share : objects(s, "shelf_shares")) {
                        done |= str(share, "user_id").equals(userId(call)) && str(share, "outlet_id").equals(outletId)
                                && str(share, "brand_set_id").equals(str(brand, "id"))
                                && str(share, "activity_date").equals(LocalDate.now().toString());
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("id", num(brand, "id"));
                    row.addProperty("brand_name", str(brand, "brand_name"));
                    row.addProperty("complete_flag", done ? 1 : 0);
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("lists", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/self_share_take_question", call -> {
            JsonObject brand = shelfBrand(s, call.require("brand_set_id", "Select Brand"));
            JsonObject labels = new JsonObject();
            labels.addProperty("own_brand_name", str(brand, "brand_name"));
            labels.addProperty("competitor_brand_name", str(brand, "competitor_brand_name"));
            labels.addProperty("target_faceup", "Target face-up %");
            labels.addProperty("actual_faceup", "Actual face-up %");
            labels.addProperty("capture_photos", "Shelf photos");
            labels.addProperty("pre_arrange_photos", "Photos before arranging");
            labels.addProperty("post_arrange_own_brand_name", str(brand, "brand_name"));
            labels.addProperty("post_arrange_competitor_brand_name", str(brand, "competitor_brand_name"));
            labels.addProperty("post_arrange_target_faceup", "Target face-up %");
            labels.addProperty("post_arrange_actual_faceup", "Face-up % after arranging");
            labels.addProperty("post_arrange_photos", "Photos after arranging");
            JsonObject alert = new JsonObject();
            alert.addProperty("title", "Below target");
            alert.addProperty("content", "The face-up share of " + str(brand, "brand_name") + " is below " + num(brand, "target")
                    + "%. Arrange the shelf and count again.");
            JsonObject out = ok("");
            out.addProperty("brand_set_id", num(brand, "id"));
            out.addProperty("heading_name", str(brand, "brand_name") + " shelf share");
            out.addProperty("brand_name", str(brand, "brand_name"));
            out.addProperty("competitor_brand_name", str(brand, "competitor_brand_name"));
            out.addProperty("target", num(brand, "target"));
            out.addProperty("description", "Count the face-ups of " + str(brand, "brand_name") + " and " + str(brand, "competitor_brand_name"));
            out.add("labels", labels);
            out.add("alert", alert);
            out.addProperty("prompt_question", "Submit the shelf share of " + str(brand, "brand_name") + "?");
            return out;
        });
        s.route("api/submit_self_share", call -> {
            JsonObject brand = shelfBrand(s, call.require("brand_set_id", "Select Brand"));
            double own = Double.parseDouble(call.require("own_face_up", "Please count the face-ups"));
            double competitor = Double.parseDouble(call.require("competitor_face_up", "Please count the face-ups"));
            if (own + competitor <= 0 || Math.abs(own / (own + competitor) * 100 - Double.parseDouble(call.get("faceup_percentage"))) > 0.01) {
                throw new StandInServer.ApiError(400, "validation", "The face-up share does not match the counts");
            }
            String photos = call.get("capture_photos").isEmpty() ? call.get("pre_arrange_photos") : call.get("capture_photos");
            if (photos.isEmpty() || photos.equals("[]")) {
                throw new StandInServer.ApiError(400, "validation", "Shelf photos is mandatory");
            }
            JsonObject share = call.input.deepCopy();
            share.addProperty("user_id", userId(call));
            share.addProperty("brand_set_id", str(brand, "id"));
            s.list("shelf_shares").add(share);
            return ok("Shelf share of " + str(brand, "brand_name") + " submitted");
        });
    }

    private static JsonObject shelfBrand(StandInServer s, String brandId) {
        for (JsonObject brand : objects(s, "shelf_share_brands")) {
            if (str(brand, "id").equals(brandId)) {
                return brand;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "Select Brand");
    }

    /**
     * QDVP3 distribution check (seed distribution_brands: a brand's must-stock (msl) and bonus products;
     * distribution_checks: what was submitted, a brand an outlet a day): for each product whether the outlet has it.
     */
    private static void registerDistribution(StandInServer s) {
        s.route("api/distribution_brand_list", call -> {
            String outletId = call.require("outlet_id", "Please select an outlet");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject brand : objects(s, "distribution_brands")) {
                if (str(brand, "brand_name").toLowerCase(Locale.ROOT).contains(call.get("q").toLowerCase(Locale.ROOT))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", num(brand, "id"));
                    row.addProperty("brand_name", str(brand, "brand_name"));
                    row.addProperty("complete_flag", checked(s, call, outletId, str(brand, "id"), LocalDate.now().toString()) ? 1 : 0);
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("lists", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/distribution_take_question", call -> {
            JsonObject brand = distributionBrand(s, call.require("brand_id", "Select Brand"));
            JsonObject out = ok("");
            out.addProperty("activity_id", num(call.input, "activity_id"));
            out.addProperty("activity_name", str(brand, "brand_name"));
            out.addProperty("tab_1_heading", "Must-stock SKUs");
            out.addProperty("tab_2_heading", "Bonus SKUs");
            out.addProperty("description", "Mark each " + str(brand, "brand_name") + " product as available or not at the outlet");
            out.add("msl_sku", availability(brand, "msl"));
            out.add("bonus_sku", availability(brand, "bonus"));
            return out;
        });
        s.route("api/submit_reference_distribution", call -> {
            JsonObject brand = distributionBrand(s, call.require("brand_id", "Select Brand"));
            String outletId = call.require("outlet_id", "Please select an outlet");
            String date = call.require("activity_date", "select Date");
            if (checked(s, call, outletId, str(brand, "id"), date)) {
                throw new StandInServer.ApiError(400, "validation", str(brand, "brand_name") + " is already checked at this outlet today");
            }
            JsonArray details = JsonParser.parseString(call.require("activity_details", "Please answer the questions")).getAsJsonArray();
            JsonArray answers = new JsonArray();
            for (String list : new String[]{"msl", "bonus"}) {
                for (JsonElement p : brand.getAsJsonArray(list)) {
                    JsonObject product = p.getAsJsonObject();
                    String answer = "";
                    for (JsonElement a : details) {
                        if (str(a.getAsJsonObject(), "product_id").equals(str(product, "product_id"))) {
                            answer = str(a.getAsJsonObject(), "answer");
                        }
                    }
                    if (!answer.matches("[12](\\.0)?")) {
                        throw new StandInServer.ApiError(400, "validation", "Is " + str(product, "product_name") + " available? is mandatory");
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("product_id", str(product, "product_id"));
                    row.addProperty("available", answer.startsWith("1"));
                    answers.add(row);
                }
            }
            JsonObject check = new JsonObject();
            check.addProperty("user_id", userId(call));
            check.addProperty("beat_id", call.get("beat_id"));
            check.addProperty("outlet_id", outletId);
            check.addProperty("brand_id", str(brand, "id"));
            check.addProperty("activity_id", call.get("activity_id"));
            check.addProperty("activity_date", date);
            check.add("products", answers);
            s.list("distribution_checks").add(check);
            return ok("Distribution of " + str(brand, "brand_name") + " submitted");
        });
    }

    private static JsonObject distributionBrand(StandInServer s, String brandId) {
        for (JsonObject brand : objects(s, "distribution_brands")) {
            if (str(brand, "id").equals(brandId)) {
                return brand;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "Select Brand");
    }

    /** One availability question a product of the brand's list: 1 available, 2 not available. */
    private static JsonArray availability(JsonObject brand, String list) {
        JsonArray questions = new JsonArray();
        for (JsonElement p : brand.getAsJsonArray(list)) {
            JsonObject product = p.getAsJsonObject();
            JsonObject question = new JsonObject();
            question.addProperty("id", Integer.parseInt(str(product, "product_id")));
            question.addProperty("brand_id", num(brand, "id"));
            question.addProperty("product_id", str(product, "product_id"));
            question.addProperty("question_id", Integer.parseInt(str(product, "product_id")));
            question.addProperty("title", "Is " + str(product, "product_name") + " available?");
            question.addProperty("type", "radio");
            question.addProperty("mandatory", 1);
            question.addProperty("answer_display", "");
            JsonArray values = new JsonArray();
            for (String[] v : new String[][]{{"1", "Available"}, {"2", "Not available"}}) {
                JsonObject value = new JsonObject();
                value.addProperty("id", Integer.parseInt(v[0]));
                value.addProperty("name", v[1]);
                value.addProperty("selected", "0");
                values.add(value);
            }
            question.add("values", values);
            questions.add(question);
        }
        return questions;
    }

    private static boolean checked(StandInServer s, StandInServer.Call call, String outletId, String brandId, String date) {
        for (JsonObject check : objects(s, "distribution_checks")) {
            if (str(check, "user_id").equals(userId(call)) && str(check, "outlet_id").equals(outletId)
                    && str(check, "brand_id").equals(brandId) && str(check, "activity_date").equals(date)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The beats tab (BeatFragment): a card for the employee's beats (planned and visited outlets), one for today's
     * retail tasks, one for the team's activities when the employee has reportees (employees whose
     * manager_user_id is theirs), and one for document collection when the employee has doc_collection_tasks.
     */
    private static void registerHome(StandInServer s) {
        s.route("api/retail_home_page", call -> {
            int planned = 0;
            int visited = 0;
            // the employee's beats, paged as the tab asks (BeatListResponse's beat_list)
            List<JsonObject> beats = new ArrayList<>();
            for (JsonObject beat : objects(s, "beats")) {
                if (beat.getAsJsonArray("user_ids").toString().contains("\"" + userId(call) + "\"")) {
                    planned += beat.getAsJsonArray("outlet_ids").size();
                    visited += Math.max(0, num(beat, "visited_outlets"));
                    JsonObject row = new JsonObject();
                    row.addProperty("beat_id", str(beat, "beat_id"));
                    row.addProperty("beat_name", str(beat, "beat_name"));
                    row.addProperty("beat_description", str(beat, "beat_description"));
                    row.addProperty("planned_outlets", beat.getAsJsonArray("outlet_ids").size());
                    row.addProperty("visited_outlets", Math.max(0, num(beat, "visited_outlets")));
                    beats.add(row);
                }
            }
            int tasks = 0;
            int done = 0;
            for (JsonObject task : myTasks(s, call, "today")) {
                tasks++;
                done += str(task, "status").equals("open") ? 0 : 1;
            }
            int documentTasks = 0;
            int collected = 0;
            for (JsonObject task : objects(s, "doc_collection_tasks")) {
                if (str(task, "user_id").equals(userId(call))) {
                    documentTasks++;
                    collected += num(task, "complete_flag") == 1 ? 1 : 0;
                }
            }
            List<JsonObject> team = team(s, call, "");
            JsonObject out = ok("");
            out.addProperty("beat_flag", planned > 0 ? 1 : 0);
            out.add("assigned_beats", card("My beats", "Outlets planned and visited today", planned, visited, "Planned", "Visited"));
            out.addProperty("task_flag", tasks > 0 ? 1 : 0);
            out.add("assigned_tasks", card("Assigned tasks", "Tasks for today", tasks, done, "Total", "Completed"));
            out.addProperty("team_activity_view_flag", team.isEmpty() ? 0 : 1);
            out.add("team_activity_view", card("Team activity", "Your team's outlet activities", team.size(), 0, "Members", "Active"));
            out.addProperty("document_collection_flag", documentTasks > 0 ? 1 : 0);
            out.add("document_collection", card("Document collection", "Customers' documents to collect", documentTasks, collected, "Total", "Completed"));
            out.addProperty("total", beats.size());
            out.add("beat_list", page(beats, call.get("page"), call.get("limit")));
            out.addProperty("end_my_day_flag", 1);
            return out;
        });
    }

    /**
     * The beats tab where the company has the FACES layout (BeatRewampFragment): the tiles of retail_home_tiles, the
     * employee's beats to pick from, and the beat and outlet picked (none until the employee picks them).
     */
    private static void registerRetailHome(StandInServer s) {
        s.route("api/retail/home", call -> {
            JsonArray beats = new JsonArray();
            for (JsonObject beat : objects(s, "beats")) {
                if (beat.getAsJsonArray("user_ids").toString().contains("\"" + userId(call) + "\"")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("beat_id", num(beat, "beat_id"));
                    row.addProperty("beat_name", str(beat, "beat_name"));
                    beats.add(row);
                }
            }
            boolean manager = !team(s, call, "").isEmpty();
            JsonObject out = ok("");
            out.add("activity_list", s.list("retail_home_tiles"));
            out.add("beat_list", beats);
            out.add("outlet_list", new JsonArray());
            out.addProperty("beat_id", "");
            out.addProperty("outlet_id", "");
            out.addProperty("beat_name", "");
            out.addProperty("outlet_name", "");
            out.addProperty("tl_flag", manager ? 1 : 0);
            out.addProperty("team_activity_summary", manager ? 1 : 0);
            out.addProperty("submit_report", 1);
            out.addProperty("submit_outlet_activity_flag", 0);
            for (String flag : new String[]{"check_in_flag", "check_out_flag", "checked_in_flag", "checked_out_flag",
                    "check_in_remarks_flag", "check_out_remarks_flag", "geo_fencing_flag"}) {
                out.addProperty(flag, 0);
            }
            return out;
        });
    }

    /**
     * The retail dashboard (RetailDashboardActivity): this month's sales (seed retail_sales, a line's day as day_offset
     * days before today) against the month's targets (retail_targets), by volume or by value, overall and a category.
     */
    private static void registerRetailDashboard(StandInServer s) {
        s.route("api/v1/dashboardOverAllSales", call -> {
            String type = call.require("type", "Please select volume or value");
            double target = 0;
            double achieved = 0;
            JsonArray details = new JsonArray();
            for (JsonObject category : objects(s, "retail_targets")) {
                if (str(category, "user_id").equals(userId(call))) {
                    double[] figures = sales(s, userId(call), category, type);
                    target += figures[0];
                    achieved += figures[1];
                    JsonObject row = new JsonObject();
                    row.addProperty("name", str(category, "name"));
                    row.addProperty("total", figure(figures[0]));
                    row.addProperty("mtd", figure(figures[1]));
                    details.add(row);
                }
            }
            JsonObject overall = progress(target, achieved);
            overall.addProperty("title", details.isEmpty() ? "" : type.equals("value") ? "Sales value" : "Sales volume");
            overall.add("target_details", details);
            JsonObject out = ok("");
            out.addProperty("month_year", LocalDate.now().toString().substring(0, 7));
            out.addProperty("start_month_year", LocalDate.now().minusMonths(5).toString().substring(0, 7));
            out.add("over_all_target", overall);
            return out;
        });
        s.route("api/v1/dashboardSalesCategoryList", call -> {
            String type = call.require("type", "Please select volume or value");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject category : objects(s, "retail_targets")) {
                if (str(category, "user_id").equals(userId(call))
                        && str(category, "name").toLowerCase(Locale.ROOT).contains(call.get("search").toLowerCase(Locale.ROOT))) {
                    double[] figures = sales(s, userId(call), category, type);
                    JsonObject row = progress(figures[0], figures[1]);
                    row.addProperty("name", str(category, "name"));
                    row.addProperty("item_id", num(category, "item_id"));
                    row.addProperty("is_focused", 0);
                    row.addProperty("is_clickable", 0);
                    rows.add(row);
                }
            }
            JsonObject list = new JsonObject();
            list.addProperty("title", "Categories");
            list.addProperty("title_id", 1);
            list.addProperty("total_count", rows.size());
            list.add("data", page(rows, call.get("page"), call.get("limit")));
            JsonObject out = ok("");
            out.add("list", list);
            out.add("filter_list", JsonParser.parseString("[{\"id\": 1, \"name\": \"All categories\"}]"));
            out.add("sort_by", JsonParser.parseString("[{\"id\": 1, \"name\": \"Achievement\"}]"));
            return out;
        });
    }

    /** A category's target and this month's sales of the employee, by volume or value. */
    private static double[] sales(StandInServer s, String userId, JsonObject category, String type) {
        double[] figures = {num(category, type + "_target"), 0};
        for (JsonObject sale : objects(s, "retail_sales")) {
            LocalDate day = LocalDate.now().minusDays(num(sale, "day_offset"));
            if (str(sale, "user_id").equals(userId) && str(sale, "item_id").equals(str(category, "item_id"))
                    && day.getMonth() == LocalDate.now().getMonth()) {
                figures[1] += num(sale, type);
            }
        }
        return figures;
    }

    /** Achieved share of the target, and the share still expected by today at an even pace through the month. */
    private static JsonObject progress(double target, double achieved) {
        LocalDate today = LocalDate.now();
        double achievedPercent = target <= 0 ? 0 : achieved * 100 / target;
        double expected = today.getDayOfMonth() * 100.0 / today.lengthOfMonth();
        JsonObject out = new JsonObject();
        out.addProperty("achieved_percent", figure(Math.round(achievedPercent * 100) / 100.0));
        out.addProperty("mtd_percent", figure(Math.round(Math.max(0, expected - achievedPercent) * 100) / 100.0));
        out.addProperty("today_mtd_percent", figure(Math.round(achievedPercent * 100) / 100.0));
        out.addProperty("today_mtd_percent_status", 1);
        out.addProperty("color_code", achievedPercent >= expected ? "31a248" : "ff5300");
        out.addProperty("is_target", target > 0 ? 1 : 0);
        out.addProperty("total_value", figure(achieved));
        return out;
    }

    private static String figure(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static JsonObject card(String name, String description, int total, int completed, String totalTitle, String completedTitle) {
        JsonObject card = new JsonObject();
        card.addProperty("name", name);
        card.addProperty("description", description);
        card.addProperty("total_task", String.valueOf(total));
        card.addProperty("completed_task", String.valueOf(completed));
        card.addProperty("total_title", totalTitle);
        card.addProperty("completed_title", completedTitle);
        return card;
    }

    /**
     * Retail tasks (seed retail_tasks: the day as day_offset days before today, status open, completed or rejected;
     * retail_task_reject_reasons, retail_task_types). Today's and earlier tasks are listed apart; an open task can be
     * rejected with a reason, and then leaves the list. Where retail_task_settings gives the employee check_in_flag 1, a
     * task is checked in first with a picture and the location (kept on the task: checked_in_flag, check_in_selfie).
     */
    private static void registerTasks(StandInServer s) {
        s.route("api/retail/task_list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : myTasks(s, call, call.get("date"))) {
                if (str(task, "status").equals("rejected")) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "task_name", "task_type_name", "task_contact_name", "task_contact_no", "task_address"}) {
                    row.addProperty(key, str(task, key));
                }
                row.addProperty("task_completion_status", str(task, "status").equals("completed") ? 1 : 0);
                row.addProperty("is_employee_added_flag", 0);
                row.addProperty("checked_in_flag", task.has("checked_in_flag") ? str(task, "checked_in_flag") : "0");
                row.addProperty("task_comment", "");
                rows.add(row);
            }
            JsonObject attendance = new JsonObject();
            int checkIn = 0;
            int addTask = 0;
            for (JsonObject setting : objects(s, "retail_task_settings")) {
                checkIn = str(setting, "user_id").equals(userId(call)) ? num(setting, "check_in_flag") : checkIn;
                addTask = str(setting, "user_id").equals(userId(call)) ? Math.max(0, num(setting, "add_task_flag")) : addTask;
            }
            attendance.addProperty("check_in_flag", checkIn);
            attendance.addProperty("check_out_flag", 0);
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("task_lists", page(rows, call.get("page"), call.get("limit")));
            out.add("reject_reasons", s.list("retail_task_reject_reasons"));
            out.add("task_type_list", s.list("retail_task_types"));
            out.addProperty("reject_task_flag", 1);
            out.addProperty("restrict_perform_task", 0);
            out.addProperty("add_task_flag", addTask);
            out.add("attendance_info", attendance);
            return out;
        });
        s.route("api/retail/retail_check_in", call -> {
            byte[] selfie = call.files.get("check_in_selfie");
            if (selfie == null || selfie.length == 0) {
                throw new StandInServer.ApiError(400, "validation", "Please take a picture to check in");
            }
            double lat = Double.parseDouble(call.require("check_in_lat", "Unable to fetch your location"));
            double lng = Double.parseDouble(call.require("check_in_long", "Unable to fetch your location"));
            String taskId = call.require("task_id", "No task chosen");
            for (JsonObject task : myTasks(s, call, "today")) {
                if (str(task, "id").equals(taskId)) {
                    if (!str(task, "status").equals("open")) {
                        throw new StandInServer.ApiError(400, "validation", "This task is already " + str(task, "status"));
                    }
                    task.addProperty("checked_in_flag", "1");
                    task.addProperty("check_in_lat", lat);
                    task.addProperty("check_in_long", lng);
                    task.addProperty("check_in_selfie", s.keepUpload(selfie));
                    return ok("Checked in for " + str(task, "task_name"));
                }
            }
            throw new StandInServer.ApiError(400, "validation", "No such task for today");
        });
        s.route("api/retail/reject_task", call -> {
            String reasonId = call.require("reject_reason_id", "Please select a reason");
            String reason = "";
            for (JsonObject r : objects(s, "retail_task_reject_reasons")) {
                reason = str(r, "id").equals(reasonId) ? str(r, "name") : reason;
            }
            if (reason.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please select a reason");
            }
            String taskId = call.require("task_id", "No task chosen");
            for (JsonObject task : objects(s, "retail_tasks")) {
                if (str(task, "id").equals(taskId) && str(task, "user_id").equals(userId(call))) {
                    if (!str(task, "status").equals("open")) {
                        throw new StandInServer.ApiError(400, "validation", "This task is already " + str(task, "status"));
                    }
                    task.addProperty("status", "rejected");
                    task.addProperty("reject_reason", reason);
                    return ok(str(task, "task_name") + " rejected: " + reason);
                }
            }
            throw new StandInServer.ApiError(400, "validation", "No such task");
        });
        // a task is answered with the questions of its type (retail_task_types), then completed
        s.route("api/retail/task_questions", call -> {
            JsonObject task = openTask(s, call);
            JsonObject out = ok("");
            out.addProperty("activity_name", str(task, "task_name"));
            out.add("questions", taskQuestions(s, task));
            out.addProperty("pagination_flag", 0);
            out.addProperty("cache_enable_flag", 0);
            out.addProperty("per_page_count", 0);
            out.addProperty("camera_date_flag", 0);
            return out;
        });
        s.route("api/retail/submit_task", call -> {
            JsonObject task = openTask(s, call);
            JsonArray details = JsonParser.parseString(call.require("activity_details", "Please answer the questions")).getAsJsonArray();
            for (JsonElement q : taskQuestions(s, task)) {
                JsonObject question = q.getAsJsonObject();
                String answer = "";
                for (JsonElement a : details) {
                    answer = num(a.getAsJsonObject(), "question_id") == num(question, "question_id") ? str(a.getAsJsonObject(), "answer") : answer;
                }
                if (num(question, "mandatory") == 1 && (answer.isEmpty() || answer.equals("[]"))) {
                    throw new StandInServer.ApiError(400, "validation", str(question, "title") + " is mandatory");
                }
            }
            task.addProperty("status", "completed");
            task.add("activity_details", details);
            task.addProperty("latitude", call.get("latitude"));
            task.addProperty("longitude", call.get("longitude"));
            return ok(str(task, "task_name") + " completed");
        });
        // a task the employee adds and does at once, of a type of retail_task_types, with its check-in when taken
        s.route("api/retail/add_new_task_questions", call -> {
            JsonObject type = taskType(s, call);
            JsonObject out = ok("");
            out.addProperty("activity_name", str(type, "name"));
            out.add("questions", type.has("questions") ? type.getAsJsonArray("questions") : new JsonArray());
            out.addProperty("pagination_flag", 0);
            out.addProperty("cache_enable_flag", 0);
            out.addProperty("per_page_count", 0);
            out.addProperty("camera_date_flag", 0);
            return out;
        });
        s.route("api/retail/submit_new_task", call -> {
            JsonObject type = taskType(s, call);
            JsonArray details = JsonParser.parseString(call.require("activity_details", "Please answer the questions")).getAsJsonArray();
            int id = 9000;
            for (JsonObject other : objects(s, "retail_tasks")) {
                id = Math.max(id, num(other, "id"));
            }
            JsonObject task = new JsonObject();
            task.addProperty("id", String.valueOf(id + 1));
            task.addProperty("user_id", userId(call));
            task.addProperty("task_name", str(type, "name"));
            task.addProperty("task_type_name", str(type, "name"));
            task.addProperty("day_offset", 0);
            for (String key : new String[]{"task_contact_name", "task_contact_no", "task_address"}) {
                task.addProperty(key, "");
            }
            for (JsonElement q : taskQuestions(s, task)) {
                String answer = "";
                for (JsonElement a : details) {
                    answer = num(a.getAsJsonObject(), "question_id") == num(q.getAsJsonObject(), "question_id") ? str(a.getAsJsonObject(), "answer") : answer;
                }
                if (num(q.getAsJsonObject(), "mandatory") == 1 && (answer.isEmpty() || answer.equals("[]"))) {
                    throw new StandInServer.ApiError(400, "validation", str(q.getAsJsonObject(), "title") + " is mandatory");
                }
            }
            task.addProperty("status", "completed");
            task.addProperty("is_employee_added_flag", 1);
            task.add("activity_details", details);
            byte[] selfie = call.files.get("check_in_selfie");
            if (selfie != null && selfie.length > 0) {
                task.addProperty("checked_in_flag", "1");
                task.addProperty("check_in_lat", call.get("check_in_lat"));
                task.addProperty("check_in_long", call.get("check_in_long"));
                task.addProperty("check_in_selfie", s.keepUpload(selfie));
            }
            s.list("retail_tasks").add(task);
            return ok(str(type, "name") + " task added");
        });
    }

    private static JsonObject taskType(StandInServer s, StandInServer.Call call) {
        String typeId = call.require("task_type_id", "Please select a task type");
        for (JsonObject type : objects(s, "retail_task_types")) {
            if (str(type, "id").equals(typeId)) {
                return type;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such task type");
    }

    /** The caller's task named by task_id, while it is still open. */
    private static JsonObject openTask(StandInServer s, StandInServer.Call call) {
        String taskId = call.require("task_id", "No task chosen");
        for (JsonObject task : objects(s, "retail_tasks")) {
            if (str(task, "id").equals(taskId) && str(task, "user_id").equals(userId(call))) {
                if (!str(task, "status").equals("open")) {
                    throw new StandInServer.ApiError(400, "validation", "This task is already " + str(task, "status"));
                }
                return task;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such task");
    }

    private static JsonArray taskQuestions(StandInServer s, JsonObject task) {
        for (JsonObject type : objects(s, "retail_task_types")) {
            if (str(type, "name").equals(str(task, "task_type_name")) && type.has("questions")) {
                return type.getAsJsonArray("questions");
            }
        }
        return new JsonArray();
    }

    /** The employee's tasks of today ("today") or of earlier days ("previous"). */
    private static List<JsonObject> myTasks(StandInServer s, StandInServer.Call call, String date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : objects(s, "retail_tasks")) {
            if (str(task, "user_id").equals(userId(call)) && (num(task, "day_offset") == 0) == !date.equals("previous")) {
                out.add(task);
            }
        }
        return out;
    }

    /**
     * Team activity (TeamActivityEmployeeList and on): the reportees, the activity modules (beat_modules) over this
     * month, and a reportee's entries of a module's type (activity_processes) in a date range.
     */
    private static void registerTeamActivity(StandInServer s) {
        s.route("api/get_employees_list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject member : team(s, call, call.get("search"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Integer.parseInt(str(member, "emp_id")));
                row.addProperty("emp_id", str(member, "emp_id"));
                row.addProperty("employee_name", str(member, "emp_name"));
                row.addProperty("role_name", str(member, "designation"));
                row.addProperty("profile_picture", str(member, "profile_picture"));
                row.addProperty("client_user_id", str(member, "user_id"));
                row.addProperty("client_emp_id", str(member, "emp_id"));
                rows.add(row);
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("employee_list", page(rows, call.get("page"), call.get("limit")));
            // the team performance list reads the same members as employees (emp_name, employee_id)
            JsonArray employees = new JsonArray();
            for (JsonElement row : out.getAsJsonArray("employee_list")) {
                JsonObject employee = new JsonObject();
                employee.addProperty("emp_name", str(row.getAsJsonObject(), "employee_name"));
                employee.addProperty("employee_id", str(row.getAsJsonObject(), "emp_id"));
                employee.addProperty("profile_picture", str(row.getAsJsonObject(), "profile_picture"));
                employees.add(employee);
            }
            out.add("employees", employees);
            out.addProperty("tm_visit_activity", 1);
            out.addProperty("target_summary_flag", rows.isEmpty() ? 0 : 1);
            return out;
        });
        s.route("api/reportee_sales_outlets", call -> {
            // the outlets of the reportees' beats
            List<String> ids = new ArrayList<>();
            for (JsonObject member : team(s, call, "")) {
                for (JsonObject beat : objects(s, "beats")) {
                    if (beat.getAsJsonArray("user_ids").toString().contains("\"" + str(member, "user_id") + "\"")) {
                        for (JsonElement id : beat.getAsJsonArray("outlet_ids")) {
                            if (!ids.contains(id.getAsString())) {
                                ids.add(id.getAsString());
                            }
                        }
                    }
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject outlet : objects(s, "beat_outlets")) {
                if (ids.contains(str(outlet, "outlet_id"))
                        && str(outlet, "outlet_name").toLowerCase(Locale.ROOT).contains(call.get("search").toLowerCase(Locale.ROOT))) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"outlet_id", "outlet_name", "street", "city", "zipcode"}) {
                        row.addProperty(key, str(outlet, key));
                    }
                    row.addProperty("state", str(outlet, "State"));
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("outlet_list", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/get_activities_list", call -> {
            JsonObject member = null;
            for (JsonObject m : team(s, call, "")) {
                member = str(m, "emp_id").equals(call.get("select_employee_id")) ? m : member;
            }
            if (member == null) {
                throw new StandInServer.ApiError(400, "validation", "This employee is not in your team");
            }
            JsonObject out = ok("");
            out.addProperty("title", "Team activities");
            out.addProperty("from_date", LocalDate.now().withDayOfMonth(1).toString());
            out.addProperty("to_date", LocalDate.now().toString());
            out.add("module_list", s.db.get("beat_modules"));
            return out;
        });
        s.route("api/view_activities_list", call -> {
            JsonObject member = null;
            for (JsonObject m : team(s, call, "")) {
                member = str(m, "emp_id").equals(call.get("select_employee_id")) ? m : member;
            }
            if (member == null) {
                throw new StandInServer.ApiError(400, "validation", "This employee is not in your team");
            }
            String type = call.require("sub_module_type", "Please select an activity");
            String name = "";
            List<String> activityIds = new ArrayList<>();
            for (JsonElement module : s.list("beat_modules")) {
                for (JsonElement sub : module.getAsJsonObject().getAsJsonArray("sub_modules")) {
                    if (str(sub.getAsJsonObject(), "type").equals(type)) {
                        activityIds.add(str(sub.getAsJsonObject(), "activity_id"));
                        name = str(sub.getAsJsonObject(), "name");
                    }
                }
            }
            LocalDate from = LocalDate.parse(call.require("from_date", "select Date"));
            LocalDate to = LocalDate.parse(call.require("to_date", "select Date"));
            JsonArray activities = new JsonArray();
            for (JsonObject entry : objects(s, "activity_processes")) {
                LocalDate day = LocalDate.parse(str(entry, "activity_date"));
                if (str(entry, "user_id").equals(str(member, "user_id")) && activityIds.contains(str(entry, "activity_id"))
                        && !day.isBefore(from) && !day.isAfter(to)) {
                    int total = 0;
                    for (JsonElement p : entry.getAsJsonArray("products")) {
                        // an order's quantity, else a stock count's total or closing stock
                        for (String key : new String[]{"order_quantity", "total_stock", "closing_stock"}) {
                            if (p.getAsJsonObject().has(key)) {
                                total += Math.max(0, num(p.getAsJsonObject(), key));
                                break;
                            }
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("activity_name", str(entry, "title"));
                    row.addProperty("total_products", entry.getAsJsonArray("products").size() + " products");
                    row.addProperty("activity_date", str(entry, "activity_date"));
                    row.addProperty("total_amount", total);
                    activities.add(row);
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("title", str(member, "emp_name") + " - " + name);
            response.addProperty("from_date", from.toString());
            response.addProperty("to_date", to.toString());
            response.addProperty("min_date", from.toString());
            response.addProperty("max_date", to.toString());
            response.add("activities", activities);
            JsonObject out = ok("");
            out.add("response", response);
            return out;
        });
    }

    /** The employee's reportees (manager_user_id), whose name or id holds the search text. */
    private static List<JsonObject> team(StandInServer s, StandInServer.Call call, String search) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject member : objects(s, "employees")) {
            if (str(member, "manager_user_id").equalsIgnoreCase(userId(call))
                    && (str(member, "emp_name") + " " + str(member, "emp_id")).toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) {
                out.add(member);
            }
        }
        return out;
    }

    /**
     * Stock sales of an outlet (seed stock_sale_brands, stock_sales): a sale is a brand's products over a period, each
     * with opening stock, stock received, closing stock and inter-store transfer; sales = opening + received -
     * (closing + transfer). Saved sales can be edited or deleted; submitted ones cannot.
     */
    private static void registerStockSales(StandInServer s) {
        s.route("api/list_stocksales_monthwise", call -> {
            int month = Integer.parseInt(call.require("month_number", "Please select a month"));
            String outletId = call.require("outlet_id", "Please select an outlet");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject sale : objects(s, "stock_sales")) {
                if (str(sale, "user_id").equals(userId(call)) && str(sale, "outlet_id").equals(outletId)
                        && LocalDate.parse(str(sale, "from_date")).getMonthValue() == month
                        && (call.get("submitted_flag").isEmpty() || str(sale, "submitted_flag").equals(call.get("submitted_flag")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("activity_process_id", num(sale, "activity_process_id"));
                    row.addProperty("sale_name", str(brand(s, str(sale, "brand_id")), "name") + " " + str(sale, "from_date")
                            + " to " + str(sale, "to_date"));
                    row.addProperty("order_id", "SS-" + num(sale, "activity_process_id"));
                    row.addProperty("submitted_flag", num(sale, "submitted_flag"));
                    rows.add(0, row);
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("month_name", Month.of(month).getDisplayName(TextStyle.FULL, Locale.ENGLISH));
            response.addProperty("month_number", month);
            response.add("stock_sales", page(rows, "", ""));
            JsonObject out = ok("");
            out.add("get_response", response);
            out.addProperty("submitted_alert", "A submitted sale cannot be changed");
            return out;
        });
        s.route("api/add_edit_stock_sales", call -> {
            JsonObject responses = new JsonObject();
            responses.addProperty("title", "Stock Sale");
            responses.addProperty("min_date", LocalDate.now().minusDays(60).toString());
            responses.addProperty("max_date", LocalDate.now().toString());
            JsonArray brands = new JsonArray();
            for (JsonObject brand : objects(s, "stock_sale_brands")) {
                JsonObject row = new JsonObject();
                row.addProperty("id", num(brand, "id"));
                row.addProperty("name", str(brand, "name"));
                brands.add(row);
            }
            responses.add("brands", brands);
            if (call.get("sale_type").equals("1")) {
                JsonObject sale = savedSale(s, call);
                responses.addProperty("brand_id", num(sale, "brand_id"));
                responses.addProperty("brand_name", str(brand(s, str(sale, "brand_id")), "name"));
                responses.addProperty("from_date", str(sale, "from_date"));
                responses.addProperty("to_date", str(sale, "to_date"));
                responses.add("products", sale.get("products"));
            }
            JsonObject out = ok("");
            out.add("responses", responses);
            out.addProperty("submitted_alert", "Once submitted, this sale cannot be edited. Submit now?");
            out.addProperty("validation_alert", "Closing stock and transfer cannot exceed opening stock and stock received");
            out.addProperty("sale_submit_alert", "Sale submitted");
            return out;
        });
        s.route("api/get_brand_products", call -> {
            JsonArray products = new JsonArray();
            for (JsonElement p : brand(s, call.require("brand_id", "Select Brand")).getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject().deepCopy();
                for (String figure : new String[]{"opening_sales", "stock_received", "closing_stock", "inter_store_transfer", "sales"}) {
                    product.addProperty(figure, 0);
                }
                products.add(product);
            }
            JsonObject out = ok("");
            out.add("products", products);
            return out;
        });
        s.route("api/save_submit_stock_sales", call -> {
            JsonObject brand = brand(s, call.require("brand_id", "Select Brand"));
            LocalDate from = LocalDate.parse(call.require("from_date", "select Date"));
            LocalDate to = LocalDate.parse(call.require("to_date", "select Date"));
            if (to.isBefore(from) || to.isAfter(LocalDate.now())) {
                throw new StandInServer.ApiError(400, "validation", "The to date must be between the from date and today");
            }
            JsonArray products = JsonParser.parseString(call.require("products", "Please add the products")).getAsJsonArray();
            JsonArray stored = new JsonArray();
            for (JsonElement p : products) {
                JsonObject product = p.getAsJsonObject();
                String name = "";
                for (JsonElement b : brand.getAsJsonArray("products")) {
                    if (str(b.getAsJsonObject(), "product_id").equals(str(product, "product_id"))) {
                        name = str(b.getAsJsonObject(), "product_name");
                    }
                }
                if (name.isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "Product " + str(product, "product_id") + " is not of this brand");
                }
                int sales = num(product, "opening_sales") + num(product, "stock_received")
                        - num(product, "closing_stock") - num(product, "inter_store_transfer");
                if (sales < 0 || sales != num(product, "sales")) {
                    throw new StandInServer.ApiError(400, "validation", "The sales of " + name + " do not add up");
                }
                JsonObject row = product.deepCopy();
                row.addProperty("product_name", name);
                stored.add(row);
            }
            JsonObject sale;
            if (call.get("sale_type").equals("1")) {
                sale = savedSale(s, call);
            } else {
                int id = 6000;
                for (JsonObject other : objects(s, "stock_sales")) {
                    id = Math.max(id, num(other, "activity_process_id"));
                }
                sale = new JsonObject();
                sale.addProperty("activity_process_id", id + 1);
                sale.addProperty("user_id", userId(call));
                s.list("stock_sales").add(sale);
            }
            sale.addProperty("outlet_id", call.require("outlet_id", "Please select an outlet"));
            sale.addProperty("beat_id", call.get("beat_id"));
            sale.addProperty("activity_id", call.get("activity_id"));
            sale.addProperty("brand_id", num(brand, "id"));
            sale.addProperty("from_date", from.toString());
            sale.addProperty("to_date", to.toString());
            sale.addProperty("submitted_flag", call.get("submit_flag").equals("1") ? 1 : 0);
            sale.add("products", stored);
            return ok(call.get("submit_flag").equals("1") ? "Sale submitted" : "Sale saved");
        });
        s.route("api/delete_stock_sales", call -> {
            s.list("stock_sales").remove(savedSale(s, call));
            return ok("Sale deleted");
        });
    }

    /**
     * An outlet's stock entries for a day (seed stock_products, activity_processes): each names products with their
     * stock quantity and order quantity; opening one returns its products with both as defined fields to edit.
     */
    private static void registerStock(StandInServer s) {
        s.route("api/activity_process_list", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject entry : objects(s, "activity_processes")) {
                if (str(entry, "user_id").equals(userId(call)) && str(entry, "outlet_id").equals(call.get("outlet_id"))
                        && str(entry, "activity_id").equals(call.get("activity_id"))
                        && str(entry, "activity_date").equals(call.get("activity_date"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("activity_process_id", num(entry, "activity_process_id"));
                    row.addProperty("title", str(entry, "title"));
                    row.addProperty("sub_title", label(entry));
                    row.addProperty("description", str(entry, "activity_date"));
                    row.addProperty("edit_flag", entry.has("approval_flag") && num(entry, "approval_flag") == 1 ? 0 : 1);
                    row.addProperty("view_flag", 0);
                    if (entry.has("approval_flag")) {
                        // deployed POSM waits for the manager: 0 pending, 1 approved, 2 rejected
                        row.addProperty("approval_flag", num(entry, "approval_flag"));
                        row.addProperty("approval_status", new String[]{"Pending", "Approved", "Rejected"}[num(entry, "approval_flag")]);
                    }
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("manual_sales_flag", 1);
            out.addProperty("previous_month_flag", 1);
            out.add("target", new JsonArray());
            out.add("activity_process_list", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/edit_stock_process", call -> {
            JsonArray products = new JsonArray();
            for (JsonElement p : entry(s, call).getAsJsonArray("products")) {
                JsonObject stored = p.getAsJsonObject();
                JsonObject product = new JsonObject();
                product.addProperty("product_id", num(stored, "product_id"));
                product.addProperty("product_name", str(stored, "product_name"));
                product.add("flexi_fields", new JsonArray());
                product.add("distributor_details", new JsonArray());
                JsonArray defined = new JsonArray();
                defined.add(quantity(1, "Stock quantity", str(stored, "stock_quantity")));
                defined.add(quantity(2, "Order quantity", str(stored, "order_quantity")));
                product.add("defined_fields", defined);
                products.add(product);
            }
            JsonObject out = ok("");
            out.add("sales_products", products);
            out.addProperty("customer_information", 0);
            return out;
        });
        s.route("api/submit_stock", call -> {
            JsonArray products = JsonParser.parseString(call.require("stock_products", "Please add products")).getAsJsonArray();
            if (products.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please add products");
            }
            JsonArray stored = new JsonArray();
            for (JsonElement p : products) {
                JsonObject product = p.getAsJsonObject();
                String name = "";
                for (JsonObject known : objects(s, "stock_products")) {
                    if (str(known, "product_id").equals(str(product, "product_id"))) {
                        name = str(known, "product_name");
                    }
                }
                if (name.isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "No such product");
                }
                if (product.get("new_quantity").getAsDouble() <= 0 || product.get("stock_quantity").getAsDouble() < 0) {
                    throw new StandInServer.ApiError(400, "validation", "Please enter the quantities of " + name);
                }
                JsonObject row = new JsonObject();
                row.addProperty("product_id", num(product, "product_id"));
                row.addProperty("product_name", name);
                row.addProperty("stock_quantity", String.valueOf(num(product, "stock_quantity")));
                row.addProperty("order_quantity", String.valueOf(num(product, "new_quantity")));
                row.add("distributor_details", product.get("distributor_details"));
                stored.add(row);
            }
            JsonObject entry;
            if (call.get("activity_process_id").isEmpty()) {
                entry = newEntry(s, call, "Stock entry");
            } else {
                entry = entry(s, call);
            }
            entry.add("products", stored);
            return ok("Stock updated");
        });
        s.route("api/submit_sale", call -> {
            JsonArray products = JsonParser.parseString(call.require("sales_products", "Please add products")).getAsJsonArray();
            if (products.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please add products");
            }
            JsonArray stored = new JsonArray();
            for (JsonElement p : products) {
                JsonObject product = p.getAsJsonObject();
                String name = "";
                for (JsonObject known : objects(s, "beat_products")) {
                    name = str(known, "product_id").equals(str(product, "product_id")) ? str(known, "product_name") : name;
                }
                if (name.isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "No such product");
                }
                if (product.get("quantity").getAsDouble() <= 0) {
                    throw new StandInServer.ApiError(400, "validation", "Please enter the quantity of " + name);
                }
                JsonObject row = new JsonObject();
                row.addProperty("product_id", num(product, "product_id"));
                row.addProperty("product_name", name);
                row.add("quantity", product.get("quantity"));
                row.add("selling_price", product.get("selling_price"));
                row.add("sub_total", product.get("sub_total"));
                stored.add(row);
            }
            JsonObject entry = call.get("activity_process_id").isEmpty() ? newEntry(s, call, "Sale") : entry(s, call);
            entry.add("products", stored);
            if (call.input.has("activity_details")) {
                entry.add("activity_details", JsonParser.parseString(call.get("activity_details")));
            }
            return ok("Sale saved for " + stored.size() + (stored.size() == 1 ? " product" : " products"));
        });
        s.route("api/delete_activity", call -> {
            JsonObject entry = entry(s, call);
            if (entry.has("approval_flag") && num(entry, "approval_flag") == 1) {
                throw new StandInServer.ApiError(400, "validation", "An approved entry cannot be deleted");
            }
            s.list("activity_processes").remove(entry);
            return ok(str(entry, "title") + " deleted");
        });
    }

    /** An entry's line under its title: a custom activity's answered questions, else its products. */
    private static String label(JsonObject entry) {
        if (entry.has("activity_details")) {
            int answered = 0;
            for (JsonElement detail : entry.getAsJsonArray("activity_details")) {
                String answer = str(detail.getAsJsonObject(), "answer");
                answered += answer.isEmpty() || answer.equals("[]") ? 0 : 1;
            }
            return answered + (answered == 1 ? " answer" : " answers");
        }
        return entry.getAsJsonArray("products").size() + " products";
    }

    private static JsonObject quantity(int id, String title, String answer) {
        JsonObject field = new JsonObject();
        field.addProperty("question_id", id);
        field.addProperty("title", title);
        field.addProperty("type", "number");
        field.addProperty("mandatory", 1);
        field.addProperty("min", "");
        field.addProperty("max", "");
        field.addProperty("answers", answer);
        field.add("values", new JsonArray());
        return field;
    }

    /** The employee's own stock entry named by activity_process_id. */
    private static JsonObject entry(StandInServer s, StandInServer.Call call) {
        for (JsonObject entry : objects(s, "activity_processes")) {
            if (str(entry, "user_id").equals(userId(call)) && str(entry, "activity_process_id").equals(call.get("activity_process_id"))) {
                return entry;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such entry");
    }

    private static JsonObject brand(StandInServer s, String brandId) {
        for (JsonObject brand : objects(s, "stock_sale_brands")) {
            if (str(brand, "id").equals(brandId)) {
                return brand;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "Select Brand");
    }

    /** The employee's own stock sale named by activity_process_id, while it is only saved. */
    private static JsonObject savedSale(StandInServer s, StandInServer.Call call) {
        for (JsonObject sale : objects(s, "stock_sales")) {
            if (str(sale, "user_id").equals(userId(call)) && str(sale, "activity_process_id").equals(call.get("activity_process_id"))) {
                if (num(sale, "submitted_flag") == 1) {
                    throw new StandInServer.ApiError(400, "validation", "A submitted sale cannot be changed");
                }
                return sale;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such sale");
    }

    /**
     * The outlet's stock counts (NewPromoterStockListActivity, AddNewPromoteStockActivity, AddReceivedStockActivity):
     * the products of beat_products picked through beat_product_categories and their sub-categories, kept in
     * activity_processes with the quantities sent (opening, closing, returned; or current, received, total). Those
     * screens ask api/beat_product_list without the search and page that RoutesBeats' product list always sends, and read
     * the other format (product_list with the stock fields, title1..3). The FACES tiles of an outlet
     * (api/retail/activities) are retail_outlet_tiles, their sub-modules the stock activities.
     */
    private static void registerPromoterStock(StandInServer s) {
        StandInServer.Route productList = route(s, "api/beat_product_list");
        s.route("api/beat_product_list", call -> {
            if (call.input.has("search") || call.input.has("page")) {
                return productList.handle(call);
            }
            JsonObject activity = stockActivity(s, call.get("activity_id"));
            JsonArray rows = new JsonArray();
            for (JsonObject product : objects(s, "beat_products")) {
                if ((call.get("level1").isEmpty() || call.get("level1").equals(str(product, "category_id")))
                        && (call.get("level2").isEmpty() || call.get("level2").equals(str(product, "sub_category_id")))) {
                    JsonObject row = new JsonObject();
                    row.add("product_id", product.get("product_id"));
                    row.add("product_name", product.get("product_name"));
                    row.add("sku_code", product.get("sku_code"));
                    row.add("current_stock", product.get("current_stock"));
                    rows.add(row);
                }
            }
            return stockAnswer(rows, new JsonArray(), activity);
        });
        StandInServer.Route firstLevel = route(s, "api/get_first_level_hierarchy_values");
        s.route("api/get_first_level_hierarchy_values", call -> {
            if (!isStockActivity(s, call.get("activity_id"))) {
                return firstLevel.handle(call);
            }
            JsonArray values = new JsonArray();
            for (JsonObject category : objects(s, "beat_product_categories")) {
                JsonObject row = new JsonObject();
                row.add("id", category.get("id"));
                row.add("name", category.get("name"));
                values.add(row);
            }
            JsonObject out = ok("");
            out.addProperty("label", "Category");
            out.add("response", values);
            return out;
        });
        StandInServer.Route nextLevel = route(s, "api/get_next_level_hierarchy_values");
        s.route("api/get_next_level_hierarchy_values", call -> {
            // the stock screens' categories have one level of sub-categories; the third level is empty
            JsonArray values = null;
            for (JsonObject category : objects(s, "beat_product_categories")) {
                values = str(category, "id").equals(call.get("parent_id")) ? category.getAsJsonArray("sub_categories") : values;
            }
            if (values == null && !call.get("level").equals("3")) {
                return nextLevel.handle(call);
            }
            JsonObject out = ok("");
            out.addProperty("label", "Sub category");
            out.add("response", call.get("level").equals("3") ? new JsonArray() : values);
            return out;
        });
        s.route("api/edit_stock_responses", call -> {
            JsonObject entry = entry(s, call);
            JsonArray hierarchy = new JsonArray();
            for (JsonObject category : objects(s, "beat_product_categories")) {
                if (str(category, "id").equals(str(entry, "level1"))) {
                    hierarchy.add(level(1, "Category", str(category, "name")));
                    for (JsonElement sub : category.getAsJsonArray("sub_categories")) {
                        if (str(sub.getAsJsonObject(), "id").equals(str(entry, "level2"))) {
                            hierarchy.add(level(2, "Sub category", str(sub.getAsJsonObject(), "name")));
                        }
                    }
                }
            }
            return stockAnswer(entry.getAsJsonArray("products").deepCopy(), hierarchy, stockActivity(s, str(entry, "activity_id")));
        });
        s.route("api/submit_promoter_stock", call -> {
            JsonObject activity = stockActivity(s, call.get("activity_id"));
            JsonArray products = JsonParser.parseString(call.require("stock_products", "Please add products")).getAsJsonArray();
            JsonArray stored = new JsonArray();
            String level1 = "", level2 = "";
            boolean counted = false;
            for (JsonElement p : products) {
                JsonObject sent = p.getAsJsonObject();
                JsonObject known = null;
                for (JsonObject product : objects(s, "beat_products")) {
                    known = str(product, "product_id").equals(str(sent, "product_id")) ? product : known;
                }
                if (known == null) {
                    throw new StandInServer.ApiError(400, "validation", "No such product");
                }
                for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                    if (!field.getKey().equals("stock_image") && field.getValue().getAsDouble() < 0) {
                        throw new StandInServer.ApiError(400, "validation", "Please enter the stock of " + str(known, "product_name"));
                    }
                }
                if (num(sent, "closing_stock") + num(sent, "returned_stock") > num(sent, "opening_stock")) {
                    throw new StandInServer.ApiError(400, "validation", "Closing and returned stock of " + str(known, "product_name")
                            + " are more than its opening stock");
                }
                counted |= num(sent, "opening_stock") + num(sent, "current_stock") + num(sent, "received_stock") > 0;
                JsonObject row = sent.deepCopy();
                row.add("product_name", known.get("product_name"));
                row.add("sku_code", known.get("sku_code"));
                stored.add(row);
                level1 = str(known, "category_id");
                level2 = str(known, "sub_category_id");
            }
            if (!counted) {
                throw new StandInServer.ApiError(400, "validation", "Please enter the stock of at least one product");
            }
            JsonObject entry;
            if (call.get("activity_process_id").isEmpty()) {
                int id = 8000;
                for (JsonObject other : objects(s, "activity_processes")) {
                    id = Math.max(id, num(other, "activity_process_id"));
                }
                entry = new JsonObject();
                entry.addProperty("activity_process_id", id + 1);
                entry.addProperty("user_id", userId(call));
                entry.addProperty("outlet_id", call.require("outlet_id", "Please select an outlet"));
                entry.addProperty("beat_id", call.get("beat_id"));
                entry.addProperty("activity_id", call.get("activity_id"));
                entry.addProperty("activity_date", call.get("activity_date"));
                entry.addProperty("title", str(activity, "name") + " " + (id + 1));
                entry.addProperty("level1", level1);
                entry.addProperty("level2", level2);
                s.list("activity_processes").add(entry);
            } else {
                entry = entry(s, call);
            }
            entry.add("products", stored);
            return ok(str(activity, "name") + " submitted");
        });
        // the planogram (BeatCustomActivityList, BeatPlanogramActivity): a custom activity with planogram_flag 1, whose
        // answers come as planogram_details
        StandInServer.Route processList = route(s, "api/activity_process_list");
        s.route("api/activity_process_list", call -> {
            JsonObject out = (JsonObject) processList.handle(call);
            out.addProperty("planogram_flag", planogram(s, call.get("activity_id")) == null ? 0 : 1);
            return out;
        });
        StandInServer.Route takeCustom = route(s, "api/take_custom_activity");
        s.route("api/take_custom_activity", call -> {
            JsonObject out = (JsonObject) takeCustom.handle(call);
            JsonObject planogram = planogram(s, call.get("activity_id"));
            if (planogram != null && out.has("questions")) {
                out.addProperty("planogram_flag", 1);
                out.add("planogram_type", planogram.get("planogram_type"));
            }
            return out;
        });
        StandInServer.Route submitCustom = route(s, "api/submit_custom_activity");
        s.route("api/submit_custom_activity", call -> {
            if (planogram(s, call.get("activity_id")) != null && !call.input.has("activity_details")) {
                call.input.addProperty("activity_details", call.require("planogram_details", "Please answer the questions"));
            }
            return submitCustom.handle(call);
        });
        s.route("api/retail/activities", call -> {
            outlets(s, call, call.require("beat_id", "Please select a beat"));
            // the tab's own tiles stay, the outlet's tiles follow them
            JsonArray tiles = s.list("retail_home_tiles").deepCopy();
            tiles.addAll(s.list("retail_outlet_tiles"));
            JsonObject out = ok("");
            out.add("activity_list", tiles);
            out.addProperty("submit_outlet_activity_flag", 0);
            for (String flag : new String[]{"check_in_flag", "check_out_flag", "checked_in_flag", "checked_out_flag"}) {
                out.addProperty(flag, 0);
            }
            return out;
        });
    }

    /** The products with the column titles of the activity: received stock counts current, received and total. */
    private static JsonObject stockAnswer(JsonArray products, JsonArray hierarchy, JsonObject activity) {
        boolean received = str(activity, "type").equals("receive_inventory_stock");
        JsonObject out = ok("");
        out.add("product_list", products);
        out.add("hierarchy_structure", hierarchy);
        out.addProperty("title1", received ? "Current stock" : "Opening stock");
        out.addProperty("title2", received ? "Received stock" : "Closing stock");
        out.addProperty("title3", received ? "Total stock" : "Returned stock");
        out.addProperty("current_stock_label", "Current stock");
        out.addProperty("received_stock_label", "Received stock");
        out.addProperty("total_stock_label", "Total stock");
        out.addProperty("is_last_page", 1);
        return out;
    }

    private static JsonObject level(int id, String title, String value) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("title", title);
        row.addProperty("value", value);
        return row;
    }

    /** The custom activity of this id where it is a planogram, else null. */
    private static JsonObject planogram(StandInServer s, String activityId) {
        for (JsonObject activity : objects(s, "custom_activities")) {
            if (str(activity, "activity_id").equals(activityId) && num(activity, "planogram_flag") == 1) {
                return activity;
            }
        }
        return null;
    }

    private static boolean isStockActivity(StandInServer s, String activityId) {
        try {
            stockActivity(s, activityId);
            return true;
        } catch (StandInServer.ApiError e) {
            return false;
        }
    }

    /** The stock sub-module of beat_modules or of the outlet tiles with this activity id. */
    private static JsonObject stockActivity(StandInServer s, String activityId) {
        List<JsonObject> modules = new ArrayList<>(objects(s, "beat_modules"));
        modules.addAll(objects(s, "retail_outlet_tiles"));
        for (JsonObject module : modules) {
            for (JsonElement sub : module.getAsJsonArray("sub_modules")) {
                JsonObject activity = sub.getAsJsonObject();
                if (str(activity, "activity_id").equals(activityId) && List.of("promoter_stock_new", "tester_stock",
                        "receive_inventory_stock").contains(str(activity, "type"))) {
                    return activity;
                }
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such stock activity");
    }

    /** The route another part registered under the path (the server keeps one route a path). */
    @SuppressWarnings("unchecked")
    private static StandInServer.Route route(StandInServer s, String path) {
        try {
            Field routes = StandInServer.class.getDeclaredField("routes");
            routes.setAccessible(true);
            return ((Map<String, StandInServer.Route>) routes.get(s)).get(path);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject activity(StandInServer s, String activityId) {
        for (JsonObject activity : objects(s, "custom_activities")) {
            if (str(activity, "activity_id").equals(activityId)) {
                return activity;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such activity");
    }

    /** The outlets of the employee's beat, or of all the employee's beats for beat id -1. */
    private static List<JsonObject> outlets(StandInServer s, StandInServer.Call call, String beatId) {
        List<String> ids = new ArrayList<>();
        boolean found = false;
        for (JsonObject beat : objects(s, "beats")) {
            boolean assigned = false;
            for (JsonElement user : beat.getAsJsonArray("user_ids")) {
                assigned |= user.getAsString().equals(userId(call));
            }
            if (assigned && (beatId.equals("-1") || str(beat, "beat_id").equals(beatId))) {
                found = true;
                for (JsonElement id : beat.getAsJsonArray("outlet_ids")) {
                    if (!ids.contains(id.getAsString())) {
                        ids.add(id.getAsString());
                    }
                }
            }
        }
        if (!found) {
            throw new StandInServer.ApiError(400, "validation", "This beat is not assigned to you");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject outlet : objects(s, "beat_outlets")) {
            if (ids.contains(str(outlet, "outlet_id"))) {
                out.add(outlet);
            }
        }
        return out;
    }

    /** Whether the outlet's activity is in for the date sent (today when the app sends none). */
    private static boolean submittedToday(StandInServer s, StandInServer.Call call, String outletId) {
        String date = call.get("activity_date").isEmpty() ? LocalDate.now().toString() : call.get("activity_date");
        for (JsonObject done : objects(s, "outlet_activities")) {
            if (str(done, "user_id").equals(userId(call)) && str(done, "outlet_id").equals(outletId)
                    && str(done, "activity_date").equals(date)) {
                return true;
            }
        }
        return false;
    }

    /** A new activity entry of the caller for the outlet, beat, activity and date sent, titled with its id. */
    private static JsonObject newEntry(StandInServer s, StandInServer.Call call, String title) {
        int id = 8000;
        for (JsonObject other : objects(s, "activity_processes")) {
            id = Math.max(id, num(other, "activity_process_id"));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("activity_process_id", id + 1);
        entry.addProperty("user_id", userId(call));
        entry.addProperty("outlet_id", call.require("outlet_id", "Please select an outlet"));
        entry.addProperty("beat_id", call.get("beat_id"));
        entry.addProperty("activity_id", call.get("activity_id"));
        entry.addProperty("activity_date", call.get("activity_date"));
        entry.addProperty("title", title + " " + (id + 1));
        s.list("activity_processes").add(entry);
        return entry;
    }
}
