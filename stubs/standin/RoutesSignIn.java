/*
 * The stand-in server's routes for the start and sign-in screens (see StandInServer): the company lists, login with
 * user id and password or with mobile number and OTP, the token refresh and logout, forgotten password and user id,
 * password reset, mobile and email verification, the first-time profile, profile search and the app's languages.
 * Data: seed.json "companies", "group_login", "employees", "work_places", "languages", "find_profile"; what the
 * routes send out (OTPs, temporary passwords, user ids) is kept in "sms_outbox" / "mail_outbox", as a phone or
 * mailbox would receive it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

final class RoutesSignIn {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String PASSWORD_RULE =
            "(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[!#$%&'()*+,-./:;<=>?@^_`{|}~])[a-zA-Z0-9!#$%&'()*+,-./:;<=>?@^_`{|}~]{8,25}";

    private RoutesSignIn() {
    }

    static void register(StandInServer s) {
        registerCompanies(s);
        registerLogin(s);
        registerPasswords(s);
        registerVerification(s);
        registerProfile(s);
        registerLanguages(s);
    }

    /* ------------------------------------------------ companies ------------------------------------------------ */

    private static void registerCompanies(StandInServer s) {
        // DomainSelectionActivity: the companies to pick from, and the group login when group companies exist.
        s.openRoute("api/v1/getDomains", call -> {
            JsonObject out = status(true);
            JsonArray others = new JsonArray();
            JsonArray group = new JsonArray();
            for (JsonElement c : s.list("companies")) {
                if (intOf(c.getAsJsonObject(), "quess_company") == 1) {
                    group.add(c);
                } else {
                    others.add(domain(c.getAsJsonObject()));
                }
            }
            JsonArray groupData = new JsonArray();
            if (group.size() > 0 && s.db.has("group_login")) {
                JsonObject entry = domain(s.db.getAsJsonObject("group_login"));
                entry.remove("label");
                groupData.add(entry);
                out.addProperty("quessLabel", s.db.getAsJsonObject("group_login").get("label").getAsString());
            }
            out.add("other_company_data", others);
            out.add("quess_company_data", groupData);
            return out;
        });
        // FindCompanyUrlActivity and MobileLoginActivity: every company, flagged quess_company for the group ones.
        s.openRoute("api/get_domains", call -> {
            JsonObject out = status(true);
            JsonArray domains = new JsonArray();
            for (JsonElement c : s.list("companies")) {
                domains.add(domain(c.getAsJsonObject()));
            }
            out.add("domains", domains);
            return out;
        });
        // LoginActivity on a launch not from the company page: the company by its sub-domain name or its name.
        s.openRoute("api/register", call -> {
            String name = call.get("name").trim();
            String company = call.get("company").trim();
            JsonObject found = null;
            for (JsonElement c : s.list("companies")) {
                JsonObject o = c.getAsJsonObject();
                if ((!company.isEmpty() && o.get("company").getAsString().equalsIgnoreCase(company))
                        || (!name.isEmpty() && name.equalsIgnoreCase(str(o, "sub_domain_name")))) {
                    found = o;
                    break;
                }
            }
            if (found == null) {
                throw new StandInServer.ApiError(400, "validation", "We could not find this company. Please check the name.");
            }
            JsonObject out = status(true);
            out.add("domain_data", domain(found));
            return out;
        });
        // LoginActivity / ForgetUserIdActivity for the group login: the accounts a user id or number has in the group.
        s.openRoute("api/v1/verifyUser", call -> {
            String type = call.require("request_type", "Please choose how to log in");
            boolean byUserId = type.equals("user_id");
            String value = byUserId ? call.require("user_id", "Please enter your user ID")
                    : call.require("contact_no", "Please enter your mobile number");
            JsonArray response = new JsonArray();
            for (JsonElement e : s.list("employees")) {
                JsonObject emp = e.getAsJsonObject();
                JsonObject company = company(s, intOf(emp, "customer_id"));
                if (company == null || intOf(company, "quess_company") != 1) {
                    continue;
                }
                if (byUserId ? str(emp, "user_id").equalsIgnoreCase(value) : str(emp, "mobile").equals(value)) {
                    JsonObject r = new JsonObject();
                    r.addProperty("sub_domain_name", str(company, "sub_domain_name"));
                    r.addProperty("domain_name", company.get("company").getAsString());
                    r.addProperty("customer_name", company.get("company").getAsString());
                    r.addProperty("customer_id", intOf(company, "customer_id"));
                    r.addProperty("user_id", str(emp, "user_id"));
                    r.addProperty("emp_id", str(emp, "emp_id"));
                    r.addProperty("mobile_login", intOf(company, "mobile_login"));
                    r.addProperty("alumini_flag", 0);
                    r.addProperty("oauth_login_flag", 0);
                    r.addProperty("otp_verified_flag", 1);
                    response.add(r);
                }
            }
            if (response.size() == 0) {
                throw new StandInServer.ApiError(400, "validation", byUserId
                        ? "No account was found for this user ID." : "No account was found for this mobile number.");
            }
            JsonObject out = status(true);
            out.addProperty("description", "Choose the company you want to continue with");
            out.addProperty("otp_verify_message", "Your mobile number is not verified. Please contact your HR.");
            out.add("response", response);
            return out;
        });
    }

    /* -------------------------------------------------- login -------------------------------------------------- */

    private static void registerLogin(StandInServer s) {
        // LoginActivity / MobileLoginActivity / MobileOtpActivity: an OTP sent by SMS to a registered number.
        s.openRoute("api/send_login_otp", call -> {
            String phone = call.require("phone_number", "Please enter your mobile number");
            JsonObject emp = byMobile(s, phone, intOf(call.get("customer_id")), call.get("user_id"));
            if (emp == null) {
                throw new StandInServer.ApiError(400, "validation", "This mobile number is not registered with us.");
            }
            sendOtp(s, "login", str(emp, "user_id"), phone, 4);
            JsonObject out = status(true);
            out.addProperty("message", "We have sent an OTP to " + mask(phone) + ".");
            return out;
        });
        // LoginPasswordActivity (email = user id, password, otp for a two-step account) and MobileOtpActivity
        // (otp_login with phone_number and otp).
        s.openRoute("api/login", call -> {
            JsonObject emp;
            int customerId = intOf(call.get("customer_id"));
            if (call.get("otp_login").equals("1")) {
                String phone = call.require("phone_number", "Please enter your mobile number");
                String otp = call.require("otp", "Please enter the OTP");
                emp = byMobile(s, phone, customerId, call.get("user_id"));
                if (emp == null || !takeOtp(s, "login", str(emp, "user_id"), otp)) {
                    throw new StandInServer.ApiError(400, "invalid_otp", "The OTP is not valid. Please try again.");
                }
            } else {
                String userId = call.get("email").isEmpty() ? call.get("user_id") : call.get("email");
                if (userId.trim().isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "Please enter your user ID");
                }
                String password = call.require("password", "Please enter your password");
                emp = byUserId(s, userId.trim(), customerId);
                if (emp == null || !str(emp, "password").equals(password)) {
                    throw new StandInServer.ApiError(400, "invalid_credentials", "Invalid user ID or password");
                }
                if (intOf(emp, "otp_login") == 1) {
                    String otp = call.get("otp");
                    if (otp.isEmpty() || call.get("resend_flag").equals("1")) {
                        sendOtp(s, "login", str(emp, "user_id"), str(emp, "mobile"), 6);
                        JsonObject out = status(true);
                        out.addProperty("otp_flag", 1);
                        out.addProperty("message", "We have sent an OTP to " + mask(str(emp, "mobile")) + ".");
                        return out;
                    }
                    if (!takeOtp(s, "login", str(emp, "user_id"), otp)) {
                        throw new StandInServer.ApiError(400, "invalid_otp", "The OTP is not valid. Please try again.");
                    }
                }
            }
            call.token = s.issueToken(emp);
            return loginAnswer(s, emp, call.token);
        });
        // LoginPasswordActivity: the reason a user gives for logging in from a new device.
        s.openRoute("api/store_device_logs", call -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("user_id", call.require("user_id", "User ID is missing"));
            entry.addProperty("request_reason", call.require("request_reason", "Please choose a reason"));
            entry.addProperty("device_id", call.get("device_id"));
            synchronized (s.db) {
                s.list("device_requests").add(entry);
            }
            JsonObject out = status(true);
            out.addProperty("message", "Your request has been sent to your HR for approval.");
            return out;
        });
        // LanvitiaRestDataHelper after a 408: the server has already swapped the token; a logged-out one is refused.
        s.route("api/refresh", call -> {
            String old = call.fields.getOrDefault("Authorization", "").replace("Bearer ", "").trim();
            for (JsonElement e : s.list("signed_out_tokens")) {
                if (e.getAsString().equals(old)) {
                    s.expire(call.token);
                    call.token = null;
                    throw new StandInServer.ApiError(401, "token_expired", "Your session has ended. Please log in again.");
                }
            }
            JsonObject out = status(true);
            out.addProperty("token", call.token);
            return out;
        });
        // Dashboard / profile logout: the token stops working.
        s.route("api/logout", call -> {
            synchronized (s.db) {
                s.list("signed_out_tokens").add(call.token);
            }
            s.expire(call.token);
            call.token = null;
            JsonObject out = status(true);
            out.addProperty("message", "You have been logged out.");
            return out;
        });
    }

    /** The LoginResult fields the app stores: module domains (all this server), first-time flags, company. */
    private static JsonObject loginAnswer(StandInServer s, JsonObject emp, String token) {
        JsonObject company = company(s, intOf(emp, "customer_id"));
        JsonObject out = status(true);
        out.addProperty("otp_flag", 0);
        out.addProperty("token", token);
        out.addProperty("user_id", str(emp, "user_id"));
        out.addProperty("login_user_id", str(emp, "user_id"));
        out.addProperty("company_name", company == null ? "" : str(company, "company"));
        out.addProperty("customer_name", company == null ? "" : str(company, "company"));
        out.addProperty("company_url", company == null ? "" : str(company, "sub_domain_name"));
        out.addProperty("company_code", company == null ? "" : str(company, "company_code"));
        out.addProperty("time_zone", company == null ? "Asia/Kolkata" : str(company, "time_zone"));
        out.addProperty("logo", "");
        out.addProperty("mss_url", s.baseUrl());
        out.addProperty("attendance_mss_url", s.baseUrl());
        out.addProperty("shift_roster_mss_url", s.baseUrl());
        out.addProperty("set_password", intOf(emp, "set_password"));
        out.addProperty("set_profile", intOf(emp, "set_profile"));
        out.addProperty("mobile_verify_flag", intOf(emp, "mobile_verify_flag"));
        out.addProperty("skip_mobile_verify_flag", 0);
        out.addProperty("true_caller_flag", 0);
        out.addProperty("profile_picture", str(emp, "profile_picture"));
        out.addProperty("picture_flag", "1");
        out.addProperty("picture_required_flag", "1");
        out.addProperty("profile_gallery_enable_flag", 1);
        out.addProperty("first_page_location_flag", 1);
        out.addProperty("gps_flag", "1");
        out.addProperty("reverse_geocode", "1");
        out.addProperty("beat_flag", 0);
        out.addProperty("support_email_id", company == null ? "" : str(company, "company_helpline_email"));
        out.addProperty("profile_picture_liveness_detection_flag", 0);
        out.add("geo_location", places(s, intOf(emp, "customer_id")));
        return out;
    }

    /* ------------------------------------------------ passwords ------------------------------------------------ */

    private static void registerPasswords(StandInServer s) {
        // ForgetPasswordActivity: a temporary password by SMS or mail; the next login asks for a new one.
        s.openRoute("api/forgot_password", call -> {
            String userId = call.require("user_id", "Please enter your user ID");
            JsonObject emp = byUserId(s, userId, intOf(call.get("customer_id")));
            if (emp == null) {
                throw new StandInServer.ApiError(400, "validation", "No account was found for this user ID.");
            }
            String temporary = "Tmp@" + (100000 + RANDOM.nextInt(900000));
            boolean sms = !call.get("send_type").equals("email");
            synchronized (s.db) {
                emp.addProperty("password", temporary);
                emp.addProperty("set_password", 1);
                outbox(s, sms, sms ? str(emp, "mobile") : str(emp, "email"),
                        "Your temporary PeopleDesk password is " + temporary + ". Please change it after you log in.");
            }
            JsonObject out = status(true);
            out.addProperty("message", sms ? "A temporary password has been sent to " + mask(str(emp, "mobile")) + "."
                    : "A temporary password has been sent to your registered email ID.");
            return out;
        });
        // ForgetUserIdActivity: the user ids registered to a mobile number, by SMS.
        s.openRoute("api/forgot_userid", call -> {
            String contact = call.require("contact_no", "Please enter your mobile number");
            int customerId = intOf(call.get("customer_id"));
            String userId = call.get("user_id");
            List<String> ids = new ArrayList<>();
            for (JsonElement e : s.list("employees")) {
                JsonObject emp = e.getAsJsonObject();
                if (str(emp, "mobile").equals(contact) && (customerId <= 0 || intOf(emp, "customer_id") == customerId)
                        && (userId.isEmpty() || str(emp, "user_id").equalsIgnoreCase(userId))) {
                    ids.add(str(emp, "user_id"));
                }
            }
            if (ids.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "This mobile number is not registered with us.");
            }
            synchronized (s.db) {
                outbox(s, true, contact, "Your PeopleDesk user ID is " + String.join(", ", ids) + ".");
            }
            JsonObject out = status(true);
            out.addProperty("message", "Your user ID has been sent to " + mask(contact) + ".");
            return out;
        });
        // ResetPasswordActivity after a login that asks for a new password.
        s.route("api/changepassword", call -> {
            String password = newPassword(call);
            synchronized (s.db) {
                call.user.addProperty("password", password);
                call.user.addProperty("set_password", 0);
            }
            JsonObject out = status(true);
            out.addProperty("message", "Your password has been changed.");
            return out;
        });
        // ResetPasswordActivity opened from the profile: the old password first.
        s.route("api/updatepassword", call -> {
            String old = call.require("old_password", "Please enter your old password");
            if (!str(call.user, "password").equals(old)) {
                throw new StandInServer.ApiError(400, "validation", "Your old password is not correct.");
            }
            String password = newPassword(call);
            if (password.equals(old)) {
                throw new StandInServer.ApiError(400, "validation", "The new password must differ from the old one.");
            }
            synchronized (s.db) {
                call.user.addProperty("password", password);
            }
            JsonObject out = status(true);
            out.addProperty("message", "Your password has been updated.");
            return out;
        });
    }

    private static String newPassword(StandInServer.Call call) {
        String password = call.require("password", "Please enter a new password");
        if (!password.equals(call.get("confirm_password"))) {
            throw new StandInServer.ApiError(400, "validation", "The passwords do not match.");
        }
        if (!password.matches(PASSWORD_RULE)) {
            throw new StandInServer.ApiError(400, "validation",
                    "The password needs 8 to 25 characters with a capital and a small letter, a digit and a symbol.");
        }
        return password;
    }

    /* ---------------------------------------------- verification ---------------------------------------------- */

    private static void registerVerification(StandInServer s) {
        // FirstTimeMobileActivity: an OTP to the number (or mail) to verify.
        s.route("api/v1/send-otp", call -> {
            boolean email = call.get("type").equals("email");
            String to = email ? (call.get("email_id").isEmpty() ? str(call.user, "email") : call.get("email_id"))
                    : call.require("mobile_number", "Please enter your mobile number");
            if (!email && !to.matches("[6-9][0-9]{9}")) {
                throw new StandInServer.ApiError(400, "validation", "Please enter a valid mobile number.");
            }
            sendOtp(s, email ? "verify_email" : "verify_mobile", str(call.user, "user_id"), to, 4);
            JsonObject out = status(true);
            out.addProperty("message", "We have sent an OTP to " + (email ? to : mask(to)) + ".");
            return out;
        });
        // FirstTimeMobileActivity: the OTP back; the number (or mail) becomes the employee's.
        s.route("api/v1/verify-otp", call -> {
            boolean email = call.get("type").equals("email");
            String otp = call.require("otp", "Please enter the OTP");
            String purpose = email ? "verify_email" : "verify_mobile";
            String to = otpTarget(s, purpose, str(call.user, "user_id"), otp);
            if (to == null || (!email && !to.equals(call.get("mobile_number")))) {
                throw new StandInServer.ApiError(400, "invalid_otp", "The OTP is not valid. Please try again.");
            }
            takeOtp(s, purpose, str(call.user, "user_id"), otp);
            synchronized (s.db) {
                call.user.addProperty(email ? "email" : "mobile", to);
                if (!email) {
                    call.user.addProperty("mobile_verify_flag", 0);
                    call.user.addProperty("mobile_verified", 1);
                }
            }
            JsonObject out = status(true);
            out.addProperty("message", email ? "Your email ID is verified." : "Your mobile number is verified.");
            return out;
        });
        // FirstTimeMobileActivity (profile): a new email ID.
        s.route("api/emailverify", call -> {
            String mail = call.require("email_id", "Please enter your email ID");
            if (!mail.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new StandInServer.ApiError(400, "validation", "Please enter a valid email ID.");
            }
            synchronized (s.db) {
                call.user.addProperty("email", mail);
            }
            JsonObject out = status(true);
            out.addProperty("message", "Your email ID has been updated.");
            return out;
        });
    }

    /* ------------------------------------------------- profile ------------------------------------------------- */

    private static void registerProfile(StandInServer s) {
        // FirstTimeProfileActivity: the address of the place the phone is at (nearest work place).
        s.route("api/get_geo_location_address", call -> {
            double lat = Double.parseDouble(call.require("latitude", "Location is missing"));
            double lng = Double.parseDouble(call.require("longitude", "Location is missing"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : s.list("work_places")) {
                JsonObject p = e.getAsJsonObject();
                double d = Math.pow(p.get("latitude").getAsDouble() - lat, 2) + Math.pow(p.get("longitude").getAsDouble() - lng, 2);
                if (d < best) {
                    best = d;
                    nearest = p;
                }
            }
            JsonObject out = status(true);
            out.addProperty("google_address_disable_flag", false);
            out.addProperty("latitude", String.valueOf(lat));
            out.addProperty("longitude", String.valueOf(lng));
            JsonArray address = new JsonArray();
            if (nearest != null) {
                address.add(nearest.getAsJsonObject("address").deepCopy());
            }
            out.add("address", address);
            return out;
        });
        // FirstTimeProfileActivity: the photo (multipart profile_pic) and the tagged work place.
        s.route("api/set_profile", call -> {
            byte[] photo = call.files.get("profile_pic");
            String picture = str(call.user, "profile_picture");
            if (photo != null && photo.length > 0) {
                picture = s.keepUpload(photo);
            } else if (!call.get("profile_pic_s3").isEmpty()) {
                picture = call.get("profile_pic_s3");
            }
            if (picture.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please take a profile picture.");
            }
            int place = intOf(call.get("place_id"));
            if (place <= 0) {
                throw new StandInServer.ApiError(400, "validation", "Please tag your work location.");
            }
            synchronized (s.db) {
                call.user.addProperty("profile_picture", picture);
                call.user.addProperty("place_id", place);
                call.user.addProperty("set_profile", 0);
                if (!call.get("latitude").isEmpty()) {
                    call.user.addProperty("latitude", call.get("latitude"));
                    call.user.addProperty("longitude", call.get("longitude"));
                }
            }
            JsonObject out = status(true);
            out.addProperty("message", "Your profile has been saved.");
            out.addProperty("profile_picture", picture);
            return out;
        });
        // EditProfileActivity (GET api/getprofile, sent as api/getprofile// with its two empty path parts).
        StandInServer.Route profile = call -> {
            JsonObject emp = call.user;
            String[] name = str(emp, "emp_name").split(" ", 2);
            JsonObject p = new JsonObject();
            p.addProperty("emp_id", str(emp, "emp_id"));
            p.addProperty("first_name", name[0]);
            p.addProperty("last_name", name.length > 1 ? name[1] : "");
            p.addProperty("email_id", str(emp, "email"));
            p.addProperty("contact_no", str(emp, "mobile"));
            p.addProperty("latitude", str(emp, "latitude"));
            p.addProperty("longitude", str(emp, "longitude"));
            p.addProperty("profile_picture", str(emp, "profile_picture"));
            JsonObject out = status(true);
            out.add("profile", p);
            out.add("base_locations", places(s, intOf(emp, "customer_id")));
            return out;
        };
        s.route("api/getprofile", profile);
        s.route("api/getprofile//", profile);
        // FindProfileActivity: the ways to search.
        s.openRoute("api/v1/find-user-data", call -> {
            JsonObject config = s.db.getAsJsonObject("find_profile").deepCopy();
            config.remove("result");
            config.addProperty("status", true);
            return config;
        });
        // FindProfileActivity: the accounts that match what the user typed.
        s.openRoute("api/v1/find-user-post-data", call -> {
            JsonObject config = s.db.getAsJsonObject("find_profile");
            int type = intOf(call.get(config.get("field_key").getAsString()));
            String mobile = call.get("mobile").trim();
            String email = call.get("email").trim();
            if (type <= 0 || (mobile.isEmpty() && email.isEmpty())) {
                throw new StandInServer.ApiError(400, "validation", "Please tell us your mobile number or email ID.");
            }
            JsonArray values = new JsonArray();
            for (JsonElement e : s.list("employees")) {
                JsonObject emp = e.getAsJsonObject();
                boolean match = type == 1 ? str(emp, "mobile").equals(mobile) : str(emp, "email").equalsIgnoreCase(email);
                JsonObject company = company(s, intOf(emp, "customer_id"));
                if (!match || company == null || intOf(company, "is_find_enable") != 1) {
                    continue;
                }
                JsonObject v = new JsonObject();
                v.addProperty("login_company_name", str(company, "company"));
                v.addProperty("login_company_id", str(company, "sub_domain_name"));
                v.addProperty("login_user_id", str(emp, "user_id"));
                v.addProperty("help_desk_mobile_no", str(company, "company_helpline"));
                JsonArray keyValues = new JsonArray();
                keyValues.add(keyValue(1, "Name", str(emp, "emp_name")));
                keyValues.add(keyValue(2, "Company", str(company, "company")));
                keyValues.add(keyValue(3, "User ID", str(emp, "user_id")));
                v.add("key_values", keyValues);
                values.add(v);
            }
            if (values.size() == 0) {
                throw new StandInServer.ApiError(400, "validation", "We could not find a profile with these details.");
            }
            JsonObject out = config.getAsJsonObject("result").deepCopy();
            out.addProperty("status", true);
            out.add("values", values);
            return out;
        });
    }

    /* ------------------------------------------------ languages ------------------------------------------------ */

    private static void registerLanguages(StandInServer s) {
        // LangUtils.callLanguageList: the languages offered.
        s.openRoute("api/v1/languages", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("languages")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("name", str(l, "name"));
                item.addProperty("additional_name", str(l, "additional_name"));
                item.addProperty("code", str(l, "code"));
                item.addProperty("key", str(l, "code"));
                item.addProperty("version", str(l, "version"));
                list.add(item);
            }
            JsonObject out = status(true);
            out.add("languages", list);
            return out;
        });
        // LangUtils.callDefaultData / callEngData and LanguageSelectionBottomSheet: the texts of one language.
        s.openRoute("api/v1/language_data", call -> {
            String code = call.get("code").isEmpty() ? "en" : call.get("code");
            JsonObject language = null;
            for (JsonElement e : s.list("languages")) {
                if (str(e.getAsJsonObject(), "code").equals(code)) {
                    language = e.getAsJsonObject();
                }
            }
            if (language == null) {
                throw new StandInServer.ApiError(400, "validation", "This language is not available.");
            }
            JsonObject out = status(true);
            out.addProperty("version", str(language, "version"));
            out.add("data", language.getAsJsonObject("data").deepCopy());
            return out;
        });
        // LangUtils.callUpdateData after login or a change on the profile: the employee's language.
        s.route("api/v1/language_update", call -> {
            String code = call.require("language", "Please choose a language");
            synchronized (s.db) {
                call.user.addProperty("language", code);
            }
            JsonObject out = status(true);
            out.addProperty("message", "Your language has been updated.");
            return out;
        });
    }

    /* ------------------------------------------------- helpers ------------------------------------------------- */

    private static JsonObject status(boolean value) {
        JsonObject out = new JsonObject();
        out.addProperty("status", value);
        return out;
    }

    /** A company as the app's DomainListResult.Domain reads it. */
    private static JsonObject domain(JsonObject company) {
        JsonObject d = company.deepCopy();
        d.remove("company_code");
        d.remove("time_zone");
        return d;
    }

    private static JsonObject company(StandInServer s, int customerId) {
        for (JsonElement c : s.list("companies")) {
            if (intOf(c.getAsJsonObject(), "customer_id") == customerId) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray places(StandInServer s, int customerId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("work_places")) {
            JsonObject p = e.getAsJsonObject();
            if (intOf(p, "customer_id") == customerId) {
                JsonObject g = new JsonObject();
                g.addProperty("id", intOf(p, "id"));
                g.addProperty("place_name", str(p, "place_name"));
                g.addProperty("active_flag", 1);
                out.add(g);
            }
        }
        return out;
    }

    private static JsonObject keyValue(int id, String label, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("label_name", label);
        o.addProperty("value", value);
        return o;
    }

    private static JsonObject byUserId(StandInServer s, String userId, int customerId) {
        for (JsonElement e : s.list("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (str(emp, "user_id").equalsIgnoreCase(userId)
                    && (customerId <= 0 || intOf(emp, "customer_id") == customerId)) {
                return emp;
            }
        }
        return null;
    }

    private static JsonObject byMobile(StandInServer s, String mobile, int customerId, String userId) {
        for (JsonElement e : s.list("employees")) {
            JsonObject emp = e.getAsJsonObject();
            if (str(emp, "mobile").equals(mobile) && (customerId <= 0 || intOf(emp, "customer_id") == customerId)
                    && (userId.isEmpty() || str(emp, "user_id").equalsIgnoreCase(userId))) {
                return emp;
            }
        }
        return null;
    }

    /**
     * Makes an OTP of the digits the screen reads (four for the OTP screens, six for the two-step login's dialog) for
     * the user and purpose (replacing an earlier one) and sends it to the number or mail.
     * The SMS ends with the app's 11-character hash, as the SMS Retriever delivers it.
     */
    private static String sendOtp(StandInServer s, String purpose, String userId, String to, int digits) {
        int low = (int) Math.pow(10, digits - 1);
        String otp = String.valueOf(low + RANDOM.nextInt(9 * low));
        synchronized (s.db) {
            JsonArray otps = s.list("otps");
            for (int i = otps.size() - 1; i >= 0; i--) {
                JsonObject o = otps.get(i).getAsJsonObject();
                if (str(o, "purpose").equals(purpose) && str(o, "user_id").equalsIgnoreCase(userId)) {
                    otps.remove(i);
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("purpose", purpose);
            entry.addProperty("user_id", userId);
            entry.addProperty("to", to);
            entry.addProperty("otp", otp);
            entry.addProperty("until", System.currentTimeMillis() + 10 * 60 * 1000L);
            otps.add(entry);
            boolean mail = to.contains("@");
            outbox(s, !mail, to, "<#> Your PeopleDesk OTP is " + otp + " FA+9qCX9VSu");
        }
        return otp;
    }

    private static String otpTarget(StandInServer s, String purpose, String userId, String otp) {
        for (JsonElement e : s.list("otps")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "purpose").equals(purpose) && str(o, "user_id").equalsIgnoreCase(userId)
                    && str(o, "otp").equals(otp) && o.get("until").getAsLong() > System.currentTimeMillis()) {
                return str(o, "to");
            }
        }
        return null;
    }

    /** True when the OTP is the one sent for this user and purpose; it can be used once. */
    private static boolean takeOtp(StandInServer s, String purpose, String userId, String otp) {
        synchronized (s.db) {
            if (otpTarget(s, purpose, userId, otp) == null) {
                return false;
            }
            JsonArray otps = s.list("otps");
            for (int i = otps.size() - 1; i >= 0; i--) {
                JsonObject o = otps.get(i).getAsJsonObject();
                if (str(o, "purpose").equals(purpose) && str(o, "user_id").equalsIgnoreCase(userId)) {
                    otps.remove(i);
                }
            }
            return true;
        }
    }

    private static void outbox(StandInServer s, boolean sms, String to, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("to", to);
        message.addProperty("text", text);
        s.list(sms ? "sms_outbox" : "mail_outbox").add(message);
    }

    private static String mask(String phone) {
        return phone.length() > 4 ? "******" + phone.substring(phone.length() - 4) : phone;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key) {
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
