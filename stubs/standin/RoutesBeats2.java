/*
 * The stand-in server's routes for the beat plan, part 2 (see StandInServer): submitting an outlet activity (an
 * outlet not visited) for several outlets at once, through the custom activity's questions.
 * Data: seed keys custom_activities (activity_id, activity_name, questions in the add_outlet_questions form),
 * outlet_activities (what employees submitted: user_id, beat_id, outlet_id, activity_id, activity_date, answers);
 * stock_sale_brands (brands and their products) and stock_sales (the outlets' stock sales, saved or submitted);
 * stock_products and activity_processes (outlets' stock entries a day: products with stock and order quantity).
 * Beats and outlets are part 1's (beats, beat_outlets).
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

final class RoutesBeats2 {
    private RoutesBeats2() {
    }

    static void register(StandInServer s) {
        // The submit-outlet screen asks beat_outlet_list with submit_outlet 1 and beat_id -1 for all beats; other
        // calls stay with part 1's route.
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
                    row.addProperty("sub_title", entry.getAsJsonArray("products").size() + " products");
                    row.addProperty("description", str(entry, "activity_date"));
                    row.addProperty("edit_flag", 1);
                    row.addProperty("view_flag", 0);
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
                entry.addProperty("title", "Stock entry " + (id + 1));
                s.list("activity_processes").add(entry);
            } else {
                entry = entry(s, call);
            }
            entry.add("products", stored);
            return ok("Stock updated");
        });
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
}
