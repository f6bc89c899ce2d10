/*
 * The stand-in server's routes (see StandInServer): each reads what the app sends and answers from, or changes,
 * the in-memory data seeded from seed.json.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Routes {
    private Routes() {
    }

    static void register(StandInServer s) {
        RoutesSignIn.register(s);
        RoutesDashboard.register(s);
        RoutesAttendance.register(s);
        RoutesMyTab.register(s);
        RoutesClaims.register(s);
        RoutesAssets.register(s);
        RoutesTasks.register(s);
        RoutesBeats1.register(s);
        RoutesBeats2.register(s);
        RoutesTLApprovals.register(s);
        RoutesTLTeams.register(s);
        RoutesTLShifts.register(s);
    }

    /** Start and sign-in: the domain list, login, token refresh. */
    static void registerSignIn(StandInServer s) {
        s.openRoute("api/v1/getDomains", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("status", true);
            JsonArray companies = new JsonArray();
            for (JsonElement c : s.list("companies")) {
                JsonObject company = c.getAsJsonObject().deepCopy();
                company.addProperty("sub_domain_name", s.baseUrl());
                companies.add(company);
            }
            out.add("other_company_data", companies);
            out.add("quess_company_data", new JsonArray());
            return out;
        });
        s.openRoute("api/login", call -> {
            String userId = call.require("user_id", "Please enter your user id");
            String password = call.require("password", "Please enter your password");
            JsonObject employee = s.employee(userId);
            if (employee == null || !employee.get("password").getAsString().equals(password)) {
                throw new StandInServer.ApiError(400, "invalid_credentials", "Invalid user id or password");
            }
            call.token = s.issueToken(employee);
            JsonObject out = employee.deepCopy();
            out.remove("password");
            out.addProperty("status", true);
            out.addProperty("token", call.token);
            return out;
        });
        s.route("api/refresh", call -> {
            JsonObject out = new JsonObject();
            out.addProperty("status", true);
            out.addProperty("token", call.token);
            return out;
        });
    }
}
