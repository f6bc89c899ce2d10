/*
 * The stand-in server's routes for the beat plan (see StandInServer): the employee's beats, a beat's outlets,
 * an outlet's modules and store CV (monthly figures kept per outlet under cv), target against achievement, and adding outlets through the add-outlet questions (new or editing one still pending).
 * Data: seed keys beats (beat_id, user_ids, outlet_ids, flags), beat_outlets, beat_modules (the module list shown
 * for every outlet), add_outlet_questions, added_outlets (what employees added; approval_flag 0 pending,
 * 1 approved; only a pending one can be edited), beat_targets (per employee and product: [target, achieved] value and
 * units for each period); ccs_fields and ccs_entries (CCS per outlet, brand and day; brands and their products are
 * RoutesRetail's stock_sale_brands), end_my_day_fields and end_my_day, custom activity answers kept in RoutesRetail's
 * activity_processes, doc_collection_tasks / doc_collection_statuses / doc_collection_remarks, beat_products and
 * beat_product_categories; beat_distributors (each distributor's stock per product id), offline_customer_information
 * (the customer's details an offline sale asks for), retail_outlet_checkins (kept as employees check in and out).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static standin.RoutesTasks.num;
import static standin.RoutesTasks.objects;
import static standin.RoutesTasks.ok;
import static standin.RoutesTasks.page;
import static standin.RoutesTasks.str;
import static standin.RoutesTasks.userId;

final class RoutesBeats {
    private RoutesBeats() {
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
            JsonObject visit = outletVisit(s, call, outletId);
            out.addProperty("checked_in_flag", visit == null ? 0 : 1);
            out.addProperty("checked_out_flag", visit != null && visit.has("checked_out_time") ? 1 : 0);
            return out;
        });
        // checking in to and out of an outlet of the beat with a selfie (retail_outlet_checkins, one a day and outlet)
        s.route("api/retail_outlet_checkin", call -> {
            String outletId = call.require("outlet_id", "Please select an outlet");
            byte[] selfie = call.files.get("selfie");
            if (selfie == null || selfie.length == 0) {
                throw new StandInServer.ApiError(400, "validation", "Please take a picture to check in");
            }
            JsonObject visit = outletVisit(s, call, outletId);
            if (visit != null && !call.get("recheckin_flag").equals("1")) {
                throw new StandInServer.ApiError(400, "validation", "You have already checked in to this outlet today");
            }
            if (visit == null) {
                visit = new JsonObject();
                visit.addProperty("user_id", userId(call));
                visit.addProperty("outlet_id", outletId);
                visit.addProperty("date", LocalDate.now().toString());
                s.list("retail_outlet_checkins").add(visit);
            }
            visit.addProperty("checked_in_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            visit.addProperty("check_in_lat", call.get("latitude"));
            visit.addProperty("check_in_long", call.get("longitude"));
            visit.addProperty("check_in_selfie", s.keepUpload(selfie));
            visit.addProperty("checkin_distance_remarks", call.get("checkin_distance_remarks"));
            return ok("Checked in");
        });
        s.route("api/retail_outlet_checkout", call -> {
            JsonObject visit = outletVisit(s, call, call.require("outlet_id", "Please select an outlet"));
            byte[] selfie = call.files.get("selfie");
            if (selfie == null || selfie.length == 0) {
                throw new StandInServer.ApiError(400, "validation", "Please take a picture to check out");
            }
            if (visit == null || visit.has("checked_out_time")) {
                throw new StandInServer.ApiError(400, "validation", visit == null ? "Please check in first" : "You have already checked out");
            }
            visit.addProperty("checked_out_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            visit.addProperty("check_out_lat", call.get("latitude"));
            visit.addProperty("check_out_long", call.get("longitude"));
            visit.addProperty("check_out_selfie", s.keepUpload(selfie));
            visit.addProperty("checkout_distance_remarks", call.get("checkout_distance_remarks"));
            return ok("Checked out");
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
                if (str(added, "outlet_name").toLowerCase(Locale.ROOT).contains(search)
                        && (call.get("beat_id").isEmpty() || str(added, "beat_id").equals(call.get("beat_id")))) {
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
        registerCcs(s);
        registerEndMyDay(s);
        registerCustomActivity(s);
        registerDocumentCollection(s);
        registerProducts(s);
        registerOffline(s);
    }

    /**
     * The offline beats tab (employees whose dashboard_flags have offline_flag 1): api/retail/sync hands over what the
     * phone keeps in its database (the employee's beats, each beat's outlets, the products, the tiles of
     * retail_offline_tiles, the sale's price and quantity fields of retail_offline_defined_fields), and api/retail/save_sync takes the visits stored while offline (offline_visits).
     */
    private static void registerOffline(StandInServer s) {
        s.route("api/retail/sync", call -> {
            JsonArray beats = new JsonArray();
            JsonArray outlets = new JsonArray();
            for (JsonObject beat : myBeats(s, call)) {
                JsonObject row = new JsonObject();
                row.addProperty("beat_id", num(beat, "beat_id"));
                row.addProperty("beat_name", str(beat, "beat_name"));
                row.addProperty("beat_description", str(beat, "beat_description"));
                row.addProperty("planned_outlets", beat.getAsJsonArray("outlet_ids").size());
                row.addProperty("visited_outlets", Math.max(0, num(beat, "visited_outlets")));
                beats.add(row);
                JsonObject beatOutlets = new JsonObject();
                beatOutlets.addProperty("beat_id", num(beat, "beat_id"));
                JsonArray list = new JsonArray();
                for (JsonObject outlet : outletsOf(s, beat)) {
                    list.add(outlet.deepCopy());
                }
                beatOutlets.add("outlets", list);
                outlets.add(beatOutlets);
            }
            JsonArray products = new JsonArray();
            for (JsonObject product : objects(s, "beat_products")) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"product_id", "product_name", "sku_code", "qr_code", "category", "sub_category",
                        "focussed_product", "current_stock"}) {
                    row.add(key, product.get(key));
                }
                row.addProperty("active_flag", 1);
                row.addProperty("calculative_price", str(product, "mrp"));
                row.addProperty("structure_flow", str(product, "category") + " > " + str(product, "sub_category"));
                products.add(row);
            }
            // the customer's details a sale asks for (offline_customer_information of the employee), if any
            JsonObject customer = null;
            for (JsonObject information : objects(s, "offline_customer_information")) {
                customer = str(information, "user_id").equals(userId(call)) ? information : customer;
            }
            JsonObject setup = new JsonObject();
            setup.addProperty("beat_id", 0);
            setup.addProperty("activity_id", customer == null ? 0 : num(customer, "activity_id"));
            setup.addProperty("default_flag", customer == null ? 0 : num(customer, "default_flag"));
            JsonObject out = ok("");
            out.addProperty("color_code", "1E88E5");
            out.addProperty("customer_information", customer == null ? 0 : 1);
            out.addProperty("promoter_customer_information", 0);
            out.add("customer_information_setup", setup);
            out.add("customer_information_fields", customer == null ? new JsonArray() : customer.getAsJsonArray("fields").deepCopy());
            out.addProperty("customer_information_activity_name", customer == null ? "" : str(customer, "activity_name"));
            out.addProperty("beat_name", "");
            out.addProperty("beat_id", "");
            out.addProperty("outlet_name", "");
            out.addProperty("outlet_id", "");
            out.add("beat_list", beats);
            out.add("outlet_list", outlets);
            out.add("product_list", products);
            out.add("activity_list", s.list("retail_offline_tiles").deepCopy());
            out.add("defined_fields", s.list("retail_offline_defined_fields").deepCopy());
            out.add("promoter_defined_fields", new JsonArray());
            return out;
        });
        s.route("api/retail/save_sync", call -> {
            JsonArray visits = JsonParser.parseString(call.require("activity_process_list", "Nothing to sync")).getAsJsonArray();
            for (JsonElement v : visits) {
                JsonObject visit = v.getAsJsonObject().deepCopy();
                if (str(visit, "invoice_no").isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "A stored visit has no invoice number");
                }
                visit.addProperty("user_id", userId(call));
                s.list("offline_visits").add(visit);
            }
            return ok(visits.size() + (visits.size() == 1 ? " visit synced" : " visits synced"));
        });
        // a photo answer of a synced visit, sent after it: kept as the answer of its question
        s.route("api/retail/store_sync_images", call -> {
            byte[] image = call.files.get("image");
            if (image == null || image.length == 0) {
                throw new StandInServer.ApiError(400, "validation", "Please attach the image");
            }
            String invoice = call.require("invoice_no", "No invoice number");
            String questionId = call.require("question_id", "No question");
            for (JsonObject visit : objects(s, "offline_visits")) {
                if (str(visit, "user_id").equals(userId(call)) && str(visit, "invoice_no").equals(invoice)) {
                    if (!visit.has("activity_details")) {
                        visit.add("activity_details", new JsonArray());
                    }
                    JsonObject answer = null;
                    for (JsonElement d : visit.getAsJsonArray("activity_details")) {
                        answer = str(d.getAsJsonObject(), "question_id").equals(questionId) ? d.getAsJsonObject() : answer;
                    }
                    if (answer == null) {
                        answer = new JsonObject();
                        answer.addProperty("question_id", questionId);
                        visit.getAsJsonArray("activity_details").add(answer);
                    }
                    answer.addProperty("answer", s.keepUpload(image));
                    return ok("Image synced");
                }
            }
            throw new StandInServer.ApiError(400, "validation", "No synced visit has the invoice " + invoice);
        });
    }

    /**
     * The products an outlet's activity picks from (seed beat_products, each with its category and sub-category from
     * beat_product_categories, its SKU code and the code on its pack): searched by name or SKU, filtered by category,
     * sub-category and focus, or looked up by a scanned code.
     */
    private static void registerProducts(StandInServer s) {
        s.route("api/product_refine_search_options", call -> {
            // the categories that hold products; the sub-categories come with the category picked (api/get_filter_values)
            JsonArray categories = new JsonArray();
            for (JsonObject category : objects(s, "beat_product_categories")) {
                boolean stocked = false;
                for (JsonObject product : objects(s, "beat_products")) {
                    stocked |= str(product, "category_id").equals(str(category, "id"));
                }
                if (stocked) {
                    JsonObject value = new JsonObject();
                    value.add("id", category.get("id"));
                    value.add("name", category.get("name"));
                    categories.add(value);
                }
            }
            // scanning a pack's code is offered where the activity has product_scan
            int scan = 0;
            for (JsonObject module : objects(s, "beat_modules")) {
                for (JsonElement sub : module.getAsJsonArray("sub_modules")) {
                    if (str(sub.getAsJsonObject(), "activity_id").equals(call.get("activity_id"))) {
                        scan = Math.max(0, num(sub.getAsJsonObject(), "product_scan"));
                    }
                }
            }
            JsonArray filters = new JsonArray();
            filters.add(filter(1, "Category", "category_id", 1, categories));
            filters.add(filter(2, "Sub category", "sub_category_id", 0, new JsonArray()));
            JsonObject out = ok("");
            out.add("filters", filters);
            out.addProperty("sku_product_scan_flag", scan);
            return out;
        });
        s.route("api/get_filter_values", call -> {
            String parent = call.require("parent_id", "Please select a category");
            JsonArray values = null;
            for (JsonObject category : objects(s, "beat_product_categories")) {
                if (str(category, "id").equals(parent)) {
                    values = category.getAsJsonArray("sub_categories").deepCopy();
                }
            }
            if (values == null) {
                throw new StandInServer.ApiError(400, "validation", "No such category");
            }
            JsonObject out = ok("");
            out.add("values", values);
            return out;
        });
        s.route("api/beat_product_list", call -> {
            String search = call.get("search").trim().toLowerCase(Locale.ROOT);
            boolean scanned = call.get("qr_scan_flag").equals("true");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : objects(s, "beat_products")) {
                boolean match = scanned ? str(product, "qr_code").equals(search)
                        : (str(product, "product_name") + " " + str(product, "sku_code")).toLowerCase(Locale.ROOT).contains(search);
                for (String key : new String[]{"category_id", "sub_category_id"}) {
                    match &= call.get(key).isEmpty() || call.get(key).equals(str(product, key));
                }
                match &= !call.get("focused_product").equals("1") || num(product, "focussed_product") == 1;
                if (match) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"product_id", "product_name", "sku_code", "qr_code", "category", "sub_category",
                            "focussed_product", "current_stock"}) {
                        row.add(key, product.get(key));
                    }
                    row.addProperty("active_flag", 1);
                    rows.add(row);
                }
            }
            if (scanned && rows.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "No product has the code " + call.get("search"));
            }
            JsonObject out = ok("");
            out.addProperty("inventory_flag", 1);
            out.addProperty("current_stock_label", "Current stock");
            out.addProperty("validate_qr_code_flag", 0);
            out.addProperty("product_list_count", rows.size());
            out.add("product_list", page(rows, call.get("page"), call.get("limit")));
            out.add("flexi_fields", new JsonArray());
            // the fields the activity's product screen asks for each product (a stock entry's quantities)
            JsonArray defined = new JsonArray();
            for (JsonObject module : objects(s, "beat_modules")) {
                for (JsonElement sub : module.getAsJsonArray("sub_modules")) {
                    if (str(sub.getAsJsonObject(), "activity_id").equals(call.get("activity_id")) && sub.getAsJsonObject().has("defined_fields")) {
                        defined = sub.getAsJsonObject().getAsJsonArray("defined_fields").deepCopy();
                    }
                }
            }
            out.add("defined_fields", defined);
            return out;
        });
        s.route("api/product_details", call -> {
            JsonObject product = product(s, call.require("product_id", "Please select a product"));
            JsonObject details = new JsonObject();
            for (String key : new String[]{"product_id", "product_name", "sku_code", "qr_code", "focussed_product", "current_stock"}) {
                details.add(key, product.get(key));
            }
            details.addProperty("available", 1);
            details.addProperty("unit_increment_flag", 1);
            details.addProperty("structure_flow", str(product, "category") + " > " + str(product, "sub_category"));
            details.addProperty("calculative_price", str(product, "mrp"));
            details.add("distributor_details", new JsonArray());
            JsonObject out = ok("");
            out.add("product_details", details);
            out.addProperty("inventory_flag", 1);
            out.addProperty("current_stock_label", "Current stock");
            out.addProperty("manual_sales_flag", 1);
            return out;
        });
        // the distributors holding stock of the product (seed beat_distributors, stock per product id)
        s.route("api/distributor_list", call -> {
            String productId = str(product(s, call.require("product_id", "Please select a product")), "product_id");
            String search = call.get("search").toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject distributor : objects(s, "beat_distributors")) {
                JsonObject stock = distributor.getAsJsonObject("stock");
                if (stock.has(productId) && str(distributor, "distributor_name").toLowerCase(Locale.ROOT).contains(search)) {
                    JsonObject row = new JsonObject();
                    row.add("distributor_id", distributor.get("distributor_id"));
                    row.add("distributor_name", distributor.get("distributor_name"));
                    row.add("quantity", stock.get(productId));
                    row.addProperty("required_stock", 0);
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("list", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
    }

    private static JsonObject product(StandInServer s, String productId) {
        for (JsonObject product : objects(s, "beat_products")) {
            if (str(product, "product_id").equals(productId)) {
                return product;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such product");
    }

    private static JsonObject filter(int level, String name, String key, int nextLevel, JsonArray values) {
        JsonObject filter = new JsonObject();
        filter.addProperty("id", level);
        filter.addProperty("name", name);
        filter.addProperty("title", name);
        filter.addProperty("key", key);
        filter.addProperty("level", level);
        filter.addProperty("next_level", nextLevel);
        filter.addProperty("next_level_url", "");
        filter.add("values", values);
        return filter;
    }

    /**
     * Document collection visits (seed doc_collection_tasks: the customer, the documents to collect in groups, each
     * with collection_status 1 once collected; doc_collection_statuses: the statuses, each with its sub-statuses and
     * the fields they ask for, and completes 1 where they close the task; doc_collection_remarks). Updating a task's
     * status marks the documents handed in and closes the task where the status does.
     */
    private static void registerDocumentCollection(StandInServer s) {
        s.route("api/services_checkin", call -> {
            byte[] selfie = call.files.get("check_in_selfie");
            if (selfie == null || selfie.length == 0) {
                throw new StandInServer.ApiError(400, "validation", "Please take a picture to check in");
            }
            JsonObject task = docTask(s, call);
            task.addProperty("checked_in_flag", 1);
            task.addProperty("check_in_lat", call.require("check_in_lat", "Unable to fetch your location"));
            task.addProperty("check_in_long", call.require("check_in_long", "Unable to fetch your location"));
            task.addProperty("check_in_selfie", s.keepUpload(selfie));
            return ok("Checked in for " + str(task, "title"));
        });
        s.route("api/services_options", call -> {
            JsonObject out = ok("");
            out.add("options", serviceOptions(s, call));
            return out;
        });
        s.route("api/list_task", call -> {
            String search = call.get("search").toLowerCase(Locale.ROOT);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : objects(s, "doc_collection_tasks")) {
                if (str(task, "user_id").equals(userId(call)) && str(task, "complete_flag").equals(call.get("complete_flag"))
                        && (str(task, "title") + " " + str(task, "sub_title")).toLowerCase(Locale.ROOT).contains(search)) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "title", "sub_title", "description1", "description2", "channel_name"}) {
                        row.add(key, task.get(key));
                    }
                    row.addProperty("appointment_status", 0);
                    row.addProperty("appointment_tag", "");
                    row.addProperty("followUp_status", 0);
                    row.addProperty("followUp_tag", "");
                    rows.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total", rows.size());
            out.add("task_list", page(rows, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/view_task", call -> {
            JsonObject task = docTask(s, call);
            JsonObject info = new JsonObject();
            for (String key : new String[]{"address", "pincode", "phone", "channel_name", "time_slot"}) {
                info.add(key, task.get(key));
            }
            info.addProperty("task_name", str(task, "sub_title"));
            info.addProperty("reckonor_file", "");
            info.addProperty("reckonor_name", "");
            info.addProperty("reckonor_title", "");
            JsonArray documents = task.getAsJsonArray("documents").deepCopy();
            for (JsonElement group : documents) {
                for (JsonElement doc : group.getAsJsonObject().getAsJsonArray("docs")) {
                    doc.getAsJsonObject().addProperty("color_code", num(doc.getAsJsonObject(), "collection_status") == 1 ? "43A047" : "E53935");
                }
            }
            JsonArray operations = new JsonArray();
            if (num(task, "complete_flag") != 1) {
                JsonObject update = new JsonObject();
                update.addProperty("id", 1);
                // a task that asks for a check-in at the customer's asks it until the employee has checked in
                update.addProperty("checkin", num(task, "check_in_required") == 1 && num(task, "checked_in_flag") != 1 ? 1 : 0);
                update.addProperty("icon", "");
                update.addProperty("name", "Update status");
                update.addProperty("key", "update");
                update.addProperty("hit_url", "");
                update.addProperty("hit_url_flag", 0);
                operations.add(update);
            }
            JsonObject out = ok("");
            out.add("customer_info", info);
            out.add("documents", documents);
            out.add("operations", operations);
            return out;
        });
        s.route("api/take_task", call -> {
            JsonObject task = docTask(s, call);
            JsonObject out = ok("");
            out.add("operation_status", s.list("doc_collection_statuses").deepCopy());
            out.add("remarks", s.list("doc_collection_remarks").deepCopy());
            out.add("reassign", new JsonArray());
            out.add("options", new JsonArray());
            out.add("documents", task.get("documents").deepCopy());
            return out;
        });
        s.route("api/submit_task", call -> {
            JsonObject task = docTask(s, call);
            if (num(task, "complete_flag") == 1) {
                throw new StandInServer.ApiError(400, "validation", "This task is already closed");
            }
            JsonObject status = null;
            for (JsonObject primary : objects(s, "doc_collection_statuses")) {
                for (JsonElement sub : primary.getAsJsonArray("values")) {
                    if (str(primary, "id").equals(call.get("primary_id")) && str(sub.getAsJsonObject(), "id").equals(call.get("status_id"))) {
                        status = sub.getAsJsonObject();
                    }
                }
            }
            if (status == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select a status");
            }
            List<JsonObject> docs = new ArrayList<>();
            for (JsonElement group : task.getAsJsonArray("documents")) {
                for (JsonElement doc : group.getAsJsonObject().getAsJsonArray("docs")) {
                    docs.add(doc.getAsJsonObject());
                }
            }
            List<JsonObject> handed = new ArrayList<>();
            if (num(status, "document_flag") == 1) {
                for (JsonElement id : JsonParser.parseString(call.require("documents", "Please select the documents")).getAsJsonArray()) {
                    for (JsonObject doc : docs) {
                        if (str(doc, "id").equals(id.getAsString())) {
                            handed.add(doc);
                        }
                    }
                }
                if (handed.isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "Please select the documents");
                }
                if (num(status, "completes") == 1 && handed.size() < docs.size()) {
                    throw new StandInServer.ApiError(400, "validation", "Not every document is selected; choose "
                            + "Some documents collected instead");
                }
            }
            if (num(status, "remark_flag") == 1) {
                boolean known = false;
                for (JsonObject remark : objects(s, "doc_collection_remarks")) {
                    known |= str(remark, "id").equals(call.get("remark_id"));
                }
                if (!known) {
                    throw new StandInServer.ApiError(400, "validation", "Please select a remark");
                }
            }
            if (num(status, "comment_flag") == 1) {
                call.require("comments", "Please add a comment");
            }
            if (num(status, "reschedule_flag") == 1) {
                call.require("reschedule_date", "Please select the date and time");
            }
            for (JsonObject doc : handed) {
                doc.addProperty("collection_status", 1);
            }
            if (num(status, "completes") == 1) {
                task.addProperty("complete_flag", 1);
            }
            JsonObject update = new JsonObject();
            update.addProperty("status_id", str(status, "id"));
            update.addProperty("status", str(status, "name"));
            update.addProperty("comments", call.get("comments"));
            update.addProperty("remark_id", call.get("remark_id"));
            update.addProperty("reschedule_date", call.get("reschedule_date"));
            task.getAsJsonArray("updates").add(update);
            return ok("Status updated for " + str(task, "title"));
        });
    }

    /** The options a sub-status asks to pick from, level by level: those under the option picked (0 for the first level). */
    private static JsonArray serviceOptions(StandInServer s, StandInServer.Call call) {
        for (JsonObject primary : objects(s, "doc_collection_statuses")) {
            for (JsonElement v : primary.getAsJsonArray("values")) {
                JsonObject secondary = v.getAsJsonObject();
                if (str(secondary, "id").equals(call.require("secondary_status_id", "Please select a status")) && secondary.has("options")) {
                    JsonArray options = new JsonArray();
                    for (JsonElement o : secondary.getAsJsonArray("options")) {
                        if (str(o.getAsJsonObject(), "parent_id").equals(call.get("parent_id"))) {
                            JsonObject option = new JsonObject();
                            option.add("id", o.getAsJsonObject().get("id"));
                            option.add("name", o.getAsJsonObject().get("name"));
                            options.add(option);
                        }
                    }
                    return options;
                }
            }
        }
        throw new StandInServer.ApiError(400, "validation", "This status has no options");
    }

    /** The caller's check-in at the outlet today, or null. */
    private static JsonObject outletVisit(StandInServer s, StandInServer.Call call, String outletId) {
        for (JsonObject visit : objects(s, "retail_outlet_checkins")) {
            if (str(visit, "user_id").equals(userId(call)) && str(visit, "outlet_id").equals(outletId)
                    && str(visit, "date").equals(LocalDate.now().toString())) {
                return visit;
            }
        }
        return null;
    }

    private static JsonObject docTask(StandInServer s, StandInServer.Call call) {
        String id = call.require("task_id", "Please select a task");
        for (JsonObject task : objects(s, "doc_collection_tasks")) {
            if (str(task, "id").equals(id) && str(task, "user_id").equals(userId(call))) {
                return task;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such task");
    }

    /**
     * A custom activity (survey) done at an outlet (seed custom_activities: its questions): each response is kept
     * as an entry of the outlet's activity processes (activity_processes, listed by RoutesRetail's api/activity_process_list)
     * with the answers, and can be opened again to change them.
     */
    private static void registerCustomActivity(StandInServer s) {
        s.route("api/submit_custom_activity", call -> {
            JsonObject activity = null;
            for (JsonObject a : objects(s, "custom_activities")) {
                if (str(a, "activity_id").equals(call.get("activity_id"))) {
                    activity = a;
                }
            }
            if (activity == null) {
                throw new StandInServer.ApiError(400, "validation", "No such activity");
            }
            String outletId = call.require("outlet_id", "Please select an outlet");
            boolean mine = false;
            for (JsonObject beat : myBeats(s, call)) {
                for (JsonObject outlet : outletsOf(s, beat)) {
                    mine |= str(outlet, "outlet_id").equals(outletId);
                }
            }
            if (!mine) {
                throw new StandInServer.ApiError(400, "validation", "This outlet is not in your beats");
            }
            JsonArray details = JsonParser.parseString(call.require("activity_details", "Please answer the questions")).getAsJsonArray();
            for (JsonElement q : activity.getAsJsonArray("questions")) {
                String answer = "";
                for (JsonElement d : details) {
                    if (num(d.getAsJsonObject(), "question_id") == num(q.getAsJsonObject(), "question_id")) {
                        answer = str(d.getAsJsonObject(), "answer");
                    }
                }
                if (num(q.getAsJsonObject(), "mandatory") == 1 && (answer.isEmpty() || answer.equals("[]"))) {
                    throw new StandInServer.ApiError(400, "validation", str(q.getAsJsonObject(), "title") + " is mandatory");
                }
            }
            JsonObject entry;
            if (call.get("activity_process_id").isEmpty() || call.get("activity_process_id").equals("-1")) {
                int id = 8000;
                for (JsonObject other : objects(s, "activity_processes")) {
                    id = Math.max(id, num(other, "activity_process_id"));
                }
                entry = new JsonObject();
                entry.addProperty("activity_process_id", id + 1);
                entry.addProperty("user_id", userId(call));
                entry.addProperty("outlet_id", outletId);
                entry.addProperty("beat_id", call.get("beat_id"));
                entry.addProperty("activity_id", call.get("activity_id"));
                entry.addProperty("activity_date", call.get("activity_date"));
                entry.addProperty("title", str(activity, "activity_name"));
                entry.add("products", new JsonArray());
                s.list("activity_processes").add(entry);
            } else {
                entry = process(s, call);
            }
            entry.add("activity_details", details);
            return ok(str(activity, "activity_name") + " saved");
        });
        s.route("api/edit_custom_process", call -> {
            JsonObject entry = process(s, call);
            JsonObject activity = null;
            for (JsonObject a : objects(s, "custom_activities")) {
                if (str(a, "activity_id").equals(str(entry, "activity_id"))) {
                    activity = a;
                }
            }
            if (activity == null) {
                throw new StandInServer.ApiError(400, "validation", "No such activity");
            }
            JsonArray questions = activity.getAsJsonArray("questions").deepCopy();
            for (JsonElement q : questions) {
                for (JsonElement d : entry.getAsJsonArray("activity_details")) {
                    if (num(d.getAsJsonObject(), "question_id") == num(q.getAsJsonObject(), "question_id")) {
                        q.getAsJsonObject().add("answers", d.getAsJsonObject().get("answer"));
                    }
                }
            }
            JsonObject out = ok("");
            out.addProperty("activity_id", num(activity, "activity_id"));
            out.addProperty("activity_name", str(activity, "activity_name"));
            out.add("questions", questions);
            out.addProperty("pagination_flag", 0);
            out.addProperty("cache_enable_flag", 0);
            out.addProperty("per_page_count", 0);
            out.addProperty("camera_date_flag", 0);
            return out;
        });
    }

    /** The employee's activity process entry the call names. */
    private static JsonObject process(StandInServer s, StandInServer.Call call) {
        String id = call.require("activity_process_id", "Please select an entry");
        for (JsonObject entry : objects(s, "activity_processes")) {
            if (str(entry, "activity_process_id").equals(id) && str(entry, "user_id").equals(userId(call))) {
                if (!entry.has("activity_details")) {
                    throw new StandInServer.ApiError(400, "validation", "This entry is not a custom activity");
                }
                return entry;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such entry");
    }

    /**
     * Ending the day (seed end_my_day_fields: the questions asked; end_my_day: what employees submitted): today's
     * planned, visited and productive outlets per beat (productive: a CCS or stock entry saved there today), then the
     * answers, once a day and for today only.
     */
    private static void registerEndMyDay(StandInServer s) {
        s.route("api/beat_end_my_day", call -> {
            String today = LocalDate.now().toString();
            JsonArray status = new JsonArray();
            int planned = 0;
            int visited = 0;
            int productive = 0;
            for (JsonObject beat : myBeats(s, call)) {
                int beatProductive = 0;
                for (JsonObject outlet : outletsOf(s, beat)) {
                    boolean worked = false;
                    for (String list : new String[]{"ccs_entries", "activity_processes"}) {
                        for (JsonObject entry : objects(s, list)) {
                            worked |= str(entry, "user_id").equals(userId(call)) && str(entry, "activity_date").equals(today)
                                    && str(entry, "outlet_id").equals(str(outlet, "outlet_id"));
                        }
                    }
                    beatProductive += worked ? 1 : 0;
                }
                int beatPlanned = beat.getAsJsonArray("outlet_ids").size();
                int beatVisited = Math.max(beatProductive, Math.max(0, num(beat, "visited_outlets")));
                JsonObject row = new JsonObject();
                row.addProperty("beat_id", str(beat, "beat_id"));
                row.addProperty("beat_name", str(beat, "beat_name"));
                row.addProperty("planned_outlet", beatPlanned);
                row.addProperty("productive_outlet", beatProductive);
                row.addProperty("visited_outlet", beatVisited);
                row.addProperty("not_visited_outlet", beatPlanned - beatVisited);
                row.addProperty("reason", "");
                status.add(row);
                planned += beatPlanned;
                visited += beatVisited;
                productive += beatProductive;
            }
            JsonObject out = ok("");
            out.addProperty("date", today);
            out.addProperty("planned_outlet", planned);
            out.addProperty("productive_outlet", productive);
            out.addProperty("visited_outlet", visited);
            out.addProperty("not_visited_outlet", planned - visited);
            out.add("beat_status", status);
            out.add("flexi_fields", s.list("end_my_day_fields").deepCopy());
            return out;
        });
        s.route("api/beat_end_my_day_submit", call -> {
            String date = call.require("date", "Please select a date");
            if (!date.equals(LocalDate.now().toString())) {
                throw new StandInServer.ApiError(400, "validation", "Only today can be ended");
            }
            for (JsonObject ended : objects(s, "end_my_day")) {
                if (str(ended, "user_id").equals(userId(call)) && str(ended, "date").equals(date)) {
                    throw new StandInServer.ApiError(400, "validation", "Your day has already ended");
                }
            }
            JsonArray details = JsonParser.parseString(call.require("activity_details", "Please answer the questions")).getAsJsonArray();
            for (JsonObject field : objects(s, "end_my_day_fields")) {
                String answer = "";
                for (JsonElement d : details) {
                    if (num(d.getAsJsonObject(), "question_id") == num(field, "question_id")) {
                        answer = str(d.getAsJsonObject(), "answer");
                    }
                }
                if (num(field, "mandatory") == 1 && answer.isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", str(field, "title") + " is mandatory");
                }
            }
            JsonObject ended = new JsonObject();
            ended.addProperty("user_id", userId(call));
            ended.addProperty("date", date);
            ended.add("activity_details", details);
            ended.addProperty("latitude", call.get("latitude"));
            ended.addProperty("longitude", call.get("longitude"));
            s.list("end_my_day").add(ended);
            return ok("Your day has ended");
        });
    }

    /**
     * CCS (contacts, conversions, sales) of an outlet a day, one entry per brand (seed ccs_fields: the questions,
     * contacts, conversions, sales, cases, competitor brand and brand in that order; ccs_entries: what employees
     * saved, each with its products' sales and cases). Entries can be changed until the day is submitted.
     */
    private static void registerCcs(StandInServer s) {
        s.route("api/list_ccs", call -> {
            List<JsonObject> day = ccsDay(s, call);
            JsonArray rows = new JsonArray();
            boolean submitted = false;
            for (JsonObject entry : day) {
                JsonObject row = new JsonObject();
                row.addProperty("ccs_brand_id", num(entry, "ccs_brand_id"));
                row.addProperty("brand_name", str(entry, "brand_name"));
                row.addProperty("edit_flag", num(entry, "submitted") == 1 ? 0 : 1);
                rows.add(row);
                submitted |= num(entry, "submitted") == 1;
            }
            JsonObject out = ok("");
            out.addProperty("complete_flag", submitted ? 1 : 0);
            out.add("list", rows);
            return out;
        });
        s.route("api/take_ccs", call -> {
            // a new brand of the outlet's CCS that day: the brands already saved are not offered again
            List<JsonObject> day = ccsDay(s, call);
            JsonArray fields = s.list("ccs_fields").deepCopy();
            boolean submitted = false;
            for (JsonObject entry : day) {
                submitted |= num(entry, "submitted") == 1;
                for (JsonElement f : fields) {
                    JsonArray values = f.getAsJsonObject().getAsJsonArray("values");
                    for (int i = values.size() - 1; i >= 0; i--) {
                        if (str(values.get(i).getAsJsonObject(), "id").equals(str(entry, "brand_id"))) {
                            values.remove(i);
                        }
                    }
                }
            }
            JsonArray products = new JsonArray();
            for (JsonObject brand : objects(s, "stock_sale_brands")) {
                products = str(brand, "id").equals(call.get("ccs_brand_id")) ? brand.getAsJsonArray("products").deepCopy() : products;
            }
            JsonObject out = ok("");
            out.add("fields", fields);
            out.addProperty("edit_flag", submitted ? 0 : 1);
            out.add("products", products);
            return out;
        });
        s.route("api/edit_ccs", call -> {
            JsonObject entry = ccsEntry(s, call, call.require("ccs_brand_id", "Please select a brand"));
            JsonArray fields = s.list("ccs_fields").deepCopy();
            for (JsonElement f : fields) {
                JsonObject field = f.getAsJsonObject();
                for (JsonElement a : entry.getAsJsonArray("activity_details")) {
                    if (num(a.getAsJsonObject(), "question_id") == num(field, "question_id")) {
                        field.add("answers", a.getAsJsonObject().get("answer"));
                        for (JsonElement v : field.getAsJsonArray("values")) {
                            if (str(v.getAsJsonObject(), "id").equals(str(a.getAsJsonObject(), "answer"))) {
                                v.getAsJsonObject().addProperty("selected", "1");
                            }
                        }
                    }
                }
            }
            JsonObject out = ok("");
            out.add("fields", fields);
            out.addProperty("edit_flag", num(entry, "submitted") == 1 ? 0 : 1);
            out.add("products", entry.get("products"));
            return out;
        });
        s.route("api/save_ccs", call -> {
            JsonObject brand = null;
            for (JsonObject b : objects(s, "stock_sale_brands")) {
                if (str(b, "id").equals(call.get("brand_id"))) {
                    brand = b;
                }
            }
            if (brand == null) {
                throw new StandInServer.ApiError(400, "validation", "Please select a brand");
            }
            double contacts = Double.parseDouble(call.require("contacts", "Contacts is mandatory"));
            double conversions = Double.parseDouble(call.require("conversions", "Conversions is mandatory"));
            if (conversions > contacts) {
                throw new StandInServer.ApiError(400, "validation", "Conversions cannot be more than contacts");
            }
            List<JsonObject> day = ccsDay(s, call);
            JsonObject entry = null;
            for (JsonObject other : day) {
                if (num(other, "submitted") == 1) {
                    throw new StandInServer.ApiError(400, "validation", "This day's CCS is already submitted");
                }
                if (str(other, "brand_id").equals(str(brand, "id"))) {
                    entry = other;
                }
            }
            JsonArray products = new JsonArray();
            for (JsonElement d : JsonParser.parseString(call.require("product_details", "Please enter the products' sales")).getAsJsonArray()) {
                for (JsonElement p : brand.getAsJsonArray("products")) {
                    if (str(p.getAsJsonObject(), "id").equals(str(d.getAsJsonObject(), "product_id"))) {
                        JsonObject product = p.getAsJsonObject().deepCopy();
                        product.addProperty("sales", num(d.getAsJsonObject(), "sales"));
                        product.addProperty("cases", str(d.getAsJsonObject(), "cases"));
                        products.add(product);
                    }
                }
            }
            if (products.size() != brand.getAsJsonArray("products").size()) {
                throw new StandInServer.ApiError(400, "validation", "Please enter the sales of every " + str(brand, "name") + " product");
            }
            if (entry == null) {
                int id = 6000;
                for (JsonObject other : objects(s, "ccs_entries")) {
                    id = Math.max(id, num(other, "ccs_brand_id"));
                }
                entry = new JsonObject();
                entry.addProperty("ccs_brand_id", id + 1);
                entry.addProperty("user_id", userId(call));
                entry.addProperty("beat_id", call.get("beat_id"));
                entry.addProperty("outlet_id", call.get("outlet_id"));
                entry.addProperty("activity_id", call.get("activity_id"));
                entry.addProperty("activity_date", call.get("activity_date"));
                entry.addProperty("submitted", 0);
                s.list("ccs_entries").add(entry);
            }
            entry.addProperty("brand_id", str(brand, "id"));
            entry.addProperty("brand_name", str(brand, "name"));
            entry.addProperty("competitor_brand_id", call.get("competitor_brand_id"));
            entry.addProperty("contacts", contacts);
            entry.addProperty("conversions", conversions);
            entry.addProperty("sales", Double.parseDouble(call.get("sales").isEmpty() ? "0" : call.get("sales")));
            entry.addProperty("cases", call.get("cases"));
            entry.add("products", products);
            entry.add("activity_details", JsonParser.parseString(call.require("activity_details", "Please answer the questions")));
            return ok("CCS saved for " + str(brand, "name"));
        });
        s.route("api/submit_ccs", call -> {
            List<JsonObject> day = ccsDay(s, call);
            if (day.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please add at least one brand");
            }
            for (JsonObject entry : day) {
                if (num(entry, "submitted") == 1) {
                    throw new StandInServer.ApiError(400, "validation", "This day's CCS is already submitted");
                }
            }
            for (JsonObject entry : day) {
                entry.addProperty("submitted", 1);
            }
            return ok("CCS submitted for " + day.size() + (day.size() == 1 ? " brand" : " brands"));
        });
    }

    /** The employee's CCS entries for the outlet, activity and day the call names. */
    private static List<JsonObject> ccsDay(StandInServer s, StandInServer.Call call) {
        String outletId = call.require("outlet_id", "Please select an outlet");
        String date = call.require("activity_date", "Please select a date");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject entry : objects(s, "ccs_entries")) {
            if (str(entry, "user_id").equals(userId(call)) && str(entry, "outlet_id").equals(outletId)
                    && str(entry, "activity_id").equals(call.get("activity_id")) && str(entry, "activity_date").equals(date)) {
                out.add(entry);
            }
        }
        return out;
    }

    private static JsonObject ccsEntry(StandInServer s, StandInServer.Call call, String id) {
        for (JsonObject entry : objects(s, "ccs_entries")) {
            if (str(entry, "user_id").equals(userId(call)) && str(entry, "ccs_brand_id").equals(id)) {
                return entry;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such CCS entry");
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
