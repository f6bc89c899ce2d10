/*
 * The stand-in server's routes for the Tasks screens (see StandInServer): surveys (list, take whole or section by
 * section, OTP check of e-mail / phone answers, submit, the chat survey one answer at a time), incidents (fields, category steps, report, tabs with counts,
 * list, detail, reopen), queries (tabs with counts, list, submit, detail) and the work profile's overview (personal
 * details from the employee record, education from work_profiles, the video resume questions with the employee's
 * uploaded answers, the resume document, and the profile score: the share filled), the education form (load, add an
 * entry, update), the video answer / resume document upload (or removal), and survey audio clips.
 * Data: seed keys surveys (per customer; questions, or sections each with questions and next_section),
 * survey_responses, survey_otps, chat_survey_answers (per employee and survey), incident_fields (places, states, cities, categories with steps and documents),
 * incidents, queries, work_profiles (education; videos: question's FetchTableId to the uploaded URL; resume: url, date),
 * video_resume_questions.
 * An incident's approval_flag is 0 open, 1 in progress, 2 closed; a query's status is 0 open, 1 resolved.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

final class RoutesTasks {
    private static final Random OTP = new Random();

    private RoutesTasks() {
    }

    static void register(StandInServer s) {
        registerSurveys(s);
        registerIncidents(s);
        registerQueries(s);
        registerWorkProfile(s);
    }

    // ------------------------------------------------------------------ work profile

    private static void registerWorkProfile(StandInServer s) {
        s.route("api/profiledetail", call -> {
            JsonObject me = call.user == null ? new JsonObject() : call.user;
            JsonObject profile = new JsonObject();
            for (JsonObject p : objects(s, "work_profiles")) {
                if (str(p, "user_id").equals(userId(call))) {
                    profile = p;
                }
            }
            JsonArray sections = new JsonArray();
            JsonArray personal = new JsonArray();
            personal.add(field(1, "contact_no", "Mobile number", str(me, "mobile"), num(me, "mobile_verified") == 1));
            personal.add(field(2, "email_id", "Email id", str(me, "email"), !str(me, "email").isEmpty() && num(profile, "email_verified") == 1));
            personal.add(field(3, "date_of_birth", "Date of birth", str(me, "date_of_birth"), true));
            sections.add(section("personal_details", "1", "Personal details", personal));
            JsonArray education = new JsonArray();
            if (profile.has("education")) {
                for (JsonElement e : profile.getAsJsonArray("education")) {
                    JsonObject row = e.getAsJsonObject();
                    education.add(field(10 + education.size(), "education", str(row, "degree"), str(row, "institute"), true));
                }
            }
            sections.add(section("education_details", "2", "Education", education));
            // The company's video resume questions, each answered by the employee's uploaded video (or not yet).
            JsonArray videos = new JsonArray();
            JsonObject answers = profile.has("videos") ? profile.getAsJsonObject("videos") : new JsonObject();
            for (JsonObject q : objects(s, "video_resume_questions")) {
                JsonObject row = q.deepCopy();
                row.addProperty("Answer", str(answers, str(q, "FetchTableId")));
                videos.add(row);
            }
            if (videos.size() > 0) {
                sections.add(section("video_resume", "3", "Video resume", videos));
            }
            JsonObject resume = profile.has("resume") ? profile.getAsJsonObject("resume") : new JsonObject();
            JsonObject document = new JsonObject();
            document.addProperty("FormId", "41");
            document.addProperty("FormFieldKey", "resume");
            document.addProperty("FormTableName", "emp_resume");
            document.addProperty("FetchTableId", "81");
            document.addProperty("Answer", str(resume, "url"));
            document.addProperty("DocumentUrl", str(resume, "url"));
            document.addProperty("DocumentName", "Resume");
            document.addProperty("DocumentDate", str(resume, "date"));
            document.addProperty("Action", "Add Resume");
            JsonArray documents = new JsonArray();
            documents.add(document);
            sections.add(section("resume", "4", "Resume", documents));
            int filled = 0;
            int total = 0;
            for (JsonElement f : personal) {
                total++;
                filled += str(f.getAsJsonObject(), "Answer").isEmpty() ? 0 : 1;
            }
            total++;
            filled += education.size() > 0 ? 1 : 0;
            JsonObject out = ok("");
            out.addProperty("profile_score", filled * 100 / total);
            out.addProperty("hint_text", "HIDE");
            out.add("FormDisplayCond", new JsonArray());
            out.add("SectionDetail", sections);
            return out;
        });
        s.route("api/upload_video_resume", call -> uploadVideoResume(s, call));
        // WorkProfileDetailActivity: the education section as a form, one group of fields per education entry.
        s.route("api/profilelistdetail", call -> {
            educationSection(call);
            JsonArray groups = new JsonArray();
            JsonObject profile = workProfile(s, call, false);
            if (profile != null && profile.has("education")) {
                for (JsonElement e : profile.getAsJsonArray("education")) {
                    groups.add(educationFields(e.getAsJsonObject(), groups.size() + 1));
                }
            }
            return educationForm(groups);
        });
        s.route("api/profilelistdetailaddmore", call -> {
            educationSection(call);
            JsonArray groups = new JsonArray();
            groups.add(educationFields(new JsonObject(), 0));
            return educationForm(groups);
        });
        s.route("api/updateprofileinfo", call -> {
            JsonObject detail = JsonParser.parseString(call.require("SectionDetail", "Nothing to update"))
                    .getAsJsonArray().get(0).getAsJsonObject();
            if (!str(detail, "SectionId").equals("2")) {
                throw new StandInServer.ApiError(400, "validation", "This section cannot be edited");
            }
            JsonArray education = new JsonArray();
            JsonArray groups = detail.has("SectionInnerGroupData") ? detail.getAsJsonArray("SectionInnerGroupData") : new JsonArray();
            for (JsonElement g : groups) {
                JsonObject row = new JsonObject();
                for (JsonElement f : g.getAsJsonArray()) {
                    row.addProperty(str(f.getAsJsonObject(), "FormKey"), str(f.getAsJsonObject(), "Answer"));
                }
                if (str(row, "degree").isEmpty() || str(row, "institute").isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", "Please enter the degree and the institute");
                }
                education.add(row);
            }
            synchronized (s.db) {
                workProfile(s, call, true).add("education", education);
            }
            return ok("Your education details are updated");
        });
    }

    private static void educationSection(StandInServer.Call call) {
        if (!call.get("form_type_id").equals("2")) {
            throw new StandInServer.ApiError(400, "validation", "This section cannot be edited");
        }
    }

    /** The employee's work_profiles entry; made when asked to and there is none. */
    private static JsonObject workProfile(StandInServer s, StandInServer.Call call, boolean make) {
        for (JsonObject p : objects(s, "work_profiles")) {
            if (str(p, "user_id").equals(userId(call))) {
                return p;
            }
        }
        if (!make) {
            return null;
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("user_id", userId(call));
        s.list("work_profiles").add(profile);
        return profile;
    }

    private static JsonArray educationFields(JsonObject row, int entry) {
        JsonArray fields = new JsonArray();
        String[][] spec = {{"21", "degree", "Degree", "text", "1"}, {"22", "institute", "Institute", "text", "1"},
                {"23", "year", "Year of passing", "number", "0"}};
        for (String[] f : spec) {
            JsonObject field = new JsonObject();
            field.addProperty("FormId", f[0]);
            field.addProperty("FormFieldKey", f[1]);
            field.addProperty("FormKey", f[2]);
            field.addProperty("FormLabelName", f[2]);
            field.addProperty("FormHintName", "Enter " + f[2].toLowerCase(Locale.ENGLISH));
            field.addProperty("FormFieldType", f[3]);
            field.addProperty("RequiredFlag", f[4]);
            field.addProperty("MinValue", "");
            field.addProperty("MaxValue", "");
            field.addProperty("FormTableName", "emp_education");
            field.addProperty("FetchTableId", entry == 0 ? "" : String.valueOf(entry));
            field.addProperty("Answer", str(row, f[1]));
            fields.add(field);
        }
        return fields;
    }

    private static JsonObject educationForm(JsonArray groups) {
        JsonObject section = section("education_details", "2", "Education", new JsonArray());
        section.add("SectionInnerGroupData", groups);
        JsonArray sections = new JsonArray();
        sections.add(section);
        JsonObject out = ok("");
        out.add("SectionDetail", sections);
        out.add("FormDisplayCond", new JsonArray());
        return out;
    }

    /** HepUploadIntentService (a video answer: Type "video") and the resume document: keeps the file for its field. */
    private static JsonObject uploadVideoResume(StandInServer s, StandInServer.Call call) {
        if (call.files.isEmpty() && !call.get("image_type").equals("upload_resume")) {
            throw new StandInServer.ApiError(400, "validation", "Please choose a file to upload");
        }
        if (!call.get("Type").equals("video")) {
            // the resume document: a file replaces it, a request without one removes it
            synchronized (s.db) {
                JsonObject profile = workProfile(s, call, true);
                profile.remove("resume");
                if (!call.files.isEmpty()) {
                    JsonObject resume = new JsonObject();
                    resume.addProperty("url", s.keepUpload(call.files.values().iterator().next()));
                    resume.addProperty("date", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date()));
                    profile.add("resume", resume);
                }
            }
            return ok(call.files.isEmpty() ? "Your resume is removed" : "Your resume is uploaded");
        }
        String url = s.keepUpload(call.files.values().iterator().next());
        if (call.get("Type").equals("video")) {
            String question = call.require("FetchTableId", "Question missing");
            synchronized (s.db) {
                JsonObject profile = workProfile(s, call, true);
                if (!profile.has("videos")) {
                    profile.add("videos", new JsonObject());
                }
                profile.getAsJsonObject("videos").addProperty(question, url);
            }
        }
        JsonObject out = ok("Uploaded");
        out.addProperty("attachments", url);
        return out;
    }

    private static JsonObject field(int id, String key, String label, String answer, boolean verified) {
        JsonObject f = new JsonObject();
        f.addProperty("FormId", String.valueOf(id));
        f.addProperty("FormFieldType", "text");
        f.addProperty("FormFieldKey", key);
        f.addProperty("FormKey", label);
        f.addProperty("FormLabelName", label);
        f.addProperty("Answer", answer);
        f.addProperty("VerifiedFlag", verified ? "Y" : "N");
        f.addProperty("Action", answer.isEmpty() ? "Add" : verified ? "Verified" : "Verify");
        return f;
    }

    private static JsonObject section(String type, String id, String name, JsonArray inner) {
        JsonObject section = new JsonObject();
        section.addProperty("SectionType", type);
        section.addProperty("SectionId", id);
        section.addProperty("SectionName", name);
        section.addProperty("SectionImage", "");
        section.add("SectionInnerData", inner);
        section.add("SectionInnerGroupData", new JsonArray());
        return section;
    }

    // ------------------------------------------------------------------ surveys

    private static void registerSurveys(StandInServer s) {
        s.route("api/survey_list", call -> {
            int type = Integer.parseInt(call.require("type", "Please choose a filter"));
            List<JsonObject> shown = new ArrayList<>();
            for (JsonObject survey : objects(s, "surveys")) {
                if (!sameCustomer(call, survey) || num(survey, "chat") == 1) {
                    continue;
                }
                boolean done = response(s, call, num(survey, "survey_id")) != null;
                if (type == 2 || (type == 1) == done) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"survey_id", "survey_name", "description", "deadline"}) {
                        row.add(key, survey.get(key));
                    }
                    shown.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("type", type);
            out.addProperty("total_count", shown.size());
            out.add("survey_list", page(shown, call.get("page_no"), call.get("per_page_count")));
            return out;
        });
        s.route("api/take_survey", call -> {
            JsonObject survey = survey(s, call);
            JsonObject body = new JsonObject();
            JsonArray questions = new JsonArray();
            for (JsonObject q : allQuestions(survey)) {
                questions.add(q);
            }
            body.add("questions", questions);
            body.addProperty("survey_name", str(survey, "survey_name"));
            body.addProperty("message", str(survey, "description"));
            body.addProperty("total", questions.size());
            body.addProperty("completed", "");
            body.addProperty("survey_status", response(s, call, num(survey, "survey_id")) != null ? 1 : 0);
            JsonObject out = ok("");
            out.add("survey", body);
            return out;
        });
        s.route("api/v1/survey/take", call -> {
            JsonObject survey = survey(s, call);
            JsonArray sections = survey.getAsJsonArray("sections");
            if ((sections == null || sections.size() == 0) && survey.has("questions")) {
                // A survey without sections is taken as one section that holds all its questions.
                JsonObject whole = new JsonObject();
                whole.addProperty("id", 1);
                whole.addProperty("section_name", str(survey, "survey_name"));
                whole.addProperty("next_section", "0");
                whole.add("questions", survey.get("questions"));
                sections = new JsonArray();
                sections.add(whole);
            }
            if (sections == null || sections.size() == 0) {
                throw new StandInServer.ApiError(400, "validation", "This survey has no sections");
            }
            JsonObject current = sections.get(0).getAsJsonObject();
            JsonObject previous = null;
            if (!call.get("section_id").isEmpty()) {
                previous = section(sections, Integer.parseInt(call.get("section_id")));
                String next = str(previous, "next_section");
                if (!call.get("question_id").isEmpty()) {
                    // A conditional answer names its own next section.
                    for (JsonObject q : questions(previous)) {
                        if (String.valueOf(num(q, "question_id")).equals(call.get("question_id")) && q.has("values")) {
                            for (JsonElement v : q.getAsJsonArray("values")) {
                                if (String.valueOf(num(v.getAsJsonObject(), "id")).equals(call.get("answer_id"))
                                        && v.getAsJsonObject().has("next_section")) {
                                    next = str(v.getAsJsonObject(), "next_section");
                                }
                            }
                        }
                    }
                }
                if (next.isEmpty() || next.equals("0")) {
                    throw new StandInServer.ApiError(400, "validation", "This is the last section of the survey");
                }
                current = section(sections, Integer.parseInt(next));
            }
            JsonObject out = ok("");
            out.addProperty("survey_id", num(survey, "survey_id"));
            out.addProperty("survey_name", str(survey, "survey_name"));
            out.addProperty("message", previous == null ? str(survey, "description") : "");
            out.addProperty("total", sections.size());
            out.addProperty("first_section", previous == null ? 1 : 0);
            String next = str(current, "next_section");
            out.addProperty("section_submit", next.isEmpty() || next.equals("0") ? 1 : 0);
            out.add("current_section", sectionHead(current));
            out.add("previous_section", previous == null ? new JsonObject() : sectionHead(previous));
            JsonArray questions = new JsonArray();
            questions(current).forEach(questions::add);
            out.add("questions", questions);
            return out;
        });
        s.route("api/surveys/botsurvey", call -> botSurvey(s, call));
        s.route("api/verify_otp", call -> {
            boolean email = !call.get("email_validate").isEmpty();
            String target = email ? call.get("email_validate") : call.require("phone_number_validate", "Please enter phone number");
            JsonObject otp = new JsonObject();
            otp.addProperty("user_id", userId(call));
            otp.addProperty("question_id", call.require("question_id", "Question missing"));
            otp.addProperty("target", target);
            otp.addProperty("otp", String.valueOf(100000 + OTP.nextInt(900000)));
            otp.addProperty("verified", false);
            s.list("survey_otps").add(otp);
            return ok("An OTP has been sent to " + target);
        });
        s.route("api/check_otp", call -> {
            String target = call.get("email_validate").isEmpty() ? call.get("phone_number_validate") : call.get("email_validate");
            JsonObject latest = null;
            for (JsonObject otp : objects(s, "survey_otps")) {
                if (str(otp, "user_id").equals(userId(call)) && str(otp, "target").equals(target)
                        && str(otp, "question_id").equals(call.get("question_id"))) {
                    latest = otp;
                }
            }
            if (latest == null || !str(latest, "otp").equals(call.get("otp"))) {
                throw new StandInServer.ApiError(400, "validation", "The OTP you entered is incorrect");
            }
            latest.addProperty("verified", true);
            return ok(target.contains("@") ? "E-mail id verified" : "Phone number verified");
        });
        // SurveysActivity: the clip recorded for an audio question (file_type "audio").
        s.route("api/survey_attachment", call -> {
            if (call.files.isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please record the audio again");
            }
            JsonObject out = ok("Uploaded");
            out.addProperty("attachments", s.keepUpload(call.files.values().iterator().next()));
            return out;
        });
        s.route("api/submit_survey", call -> {
            JsonObject survey = survey(s, call);
            if (response(s, call, num(survey, "survey_id")) != null) {
                throw new StandInServer.ApiError(400, "validation", "You have already submitted this survey");
            }
            JsonArray details = JsonParser.parseString(call.require("question_details", "Please answer the survey")).getAsJsonArray();
            for (JsonObject q : allQuestions(survey)) {
                String answer = "";
                for (JsonElement d : details) {
                    if (num(d.getAsJsonObject(), "question_id") == num(q, "question_id")) {
                        JsonElement a = d.getAsJsonObject().get("survey_answer");
                        answer = a == null || a.isJsonNull() ? "" : a.isJsonPrimitive() ? a.getAsString() : a.toString();
                    }
                }
                if (num(q, "mandatory") == 1 && (answer.isEmpty() || answer.equals("[]"))) {
                    throw new StandInServer.ApiError(400, "validation", str(q, "title") + " is mandatory");
                }
                String type = str(q, "type");
                if ((type.equals("email_validate") || type.equals("phone_number_validate")) && !answer.isEmpty()
                        && !verified(s, call, q, answer)) {
                    throw new StandInServer.ApiError(400, "validation", str(q, "title") + " is not verified");
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("user_id", userId(call));
            response.addProperty("survey_id", num(survey, "survey_id"));
            response.add("question_details", details);
            response.addProperty("entry_time", call.get("entry_time"));
            response.addProperty("exit_time", call.get("exit_time"));
            s.list("survey_responses").add(response);
            return ok("Thank you! Your survey has been submitted");
        });
    }

    /**
     * The chat survey (a survey whose chat flag is 1): each call stores the answer the app sent and answers with the
     * next unanswered question; on a fresh open it also sends the conversation so far. When every question is
     * answered the answers become the employee's response and the bot says thanks.
     */
    private static JsonObject botSurvey(StandInServer s, StandInServer.Call call) {
        JsonObject survey = survey(s, call);
        String key = userId(call) + "/" + num(survey, "survey_id");
        JsonObject chats = s.db.has("chat_survey_answers") ? s.db.getAsJsonObject("chat_survey_answers") : new JsonObject();
        s.db.add("chat_survey_answers", chats);
        if (!chats.has(key)) {
            chats.add(key, new JsonArray());
        }
        JsonArray answers = chats.getAsJsonArray(key);
        String details = call.get("question_details");
        JsonArray sent = details.isEmpty() ? new JsonArray() : JsonParser.parseString(details).getAsJsonArray();
        for (JsonElement d : sent) {
            JsonObject a = d.getAsJsonObject();
            String answer = str(a, "survey_answer");
            for (JsonObject q : allQuestions(survey)) {
                if (num(q, "question_id") == num(a, "question_id") && num(q, "mandatory") == 1 && answer.isEmpty()) {
                    throw new StandInServer.ApiError(400, "validation", str(q, "title") + " is mandatory");
                }
            }
            answers.add(a);
        }
        JsonArray history = new JsonArray();
        JsonArray next = new JsonArray();
        for (JsonObject q : allQuestions(survey)) {
            JsonObject given = null;
            for (JsonElement a : answers) {
                if (num(a.getAsJsonObject(), "question_id") == num(q, "question_id")) {
                    given = a.getAsJsonObject();
                }
            }
            if (given == null) {
                q.addProperty("chat_type", "Q");
                next.add(q);
                break;
            }
            if (sent.size() == 0) {
                q.addProperty("chat_type", "Q");
                history.add(q);
                JsonObject reply = new JsonObject();
                reply.addProperty("type", "text");
                reply.addProperty("chat_type", "A");
                String shown = str(given, "survey_answer");
                if (q.has("values")) {
                    for (JsonElement v : q.getAsJsonArray("values")) {
                        if (str(v.getAsJsonObject(), "id").equals(shown)) {
                            shown = str(v.getAsJsonObject(), "name");
                        }
                    }
                }
                reply.addProperty("title", shown);
                history.add(reply);
            }
        }
        if (next.size() == 0 && response(s, call, num(survey, "survey_id")) == null) {
            JsonObject response = new JsonObject();
            response.addProperty("user_id", userId(call));
            response.addProperty("survey_id", num(survey, "survey_id"));
            response.add("question_details", answers);
            s.list("survey_responses").add(response);
        }
        if (next.size() == 0) {
            JsonObject thanks = new JsonObject();
            thanks.addProperty("type", "message");
            thanks.addProperty("chat_type", "Q");
            thanks.addProperty("title", "Thank you, <<name>>! Your answers are saved.");
            next.add(thanks);
        }
        JsonObject body = new JsonObject();
        body.addProperty("survey_name", str(survey, "survey_name"));
        body.add("survey_history", history);
        body.add("questions", next);
        JsonObject out = ok("");
        out.add("survey", body);
        return out;
    }

    private static JsonObject survey(StandInServer s, StandInServer.Call call) {
        String id = call.require("survey_id", "Survey missing");
        for (JsonObject survey : objects(s, "surveys")) {
            if (String.valueOf(num(survey, "survey_id")).equals(id) && sameCustomer(call, survey)) {
                return survey;
            }
        }
        throw new StandInServer.ApiError(400, "validation", "This survey is no longer available");
    }

    private static JsonObject response(StandInServer s, StandInServer.Call call, int surveyId) {
        for (JsonObject r : objects(s, "survey_responses")) {
            if (str(r, "user_id").equals(userId(call)) && num(r, "survey_id") == surveyId) {
                return r;
            }
        }
        return null;
    }

    private static boolean verified(StandInServer s, StandInServer.Call call, JsonObject q, String answer) {
        for (JsonObject otp : objects(s, "survey_otps")) {
            if (str(otp, "user_id").equals(userId(call)) && str(otp, "target").equals(answer)
                    && str(otp, "question_id").equals(String.valueOf(num(q, "question_id")))
                    && otp.get("verified").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> allQuestions(JsonObject survey) {
        List<JsonObject> out = new ArrayList<>(questions(survey));
        if (survey.has("sections")) {
            for (JsonElement section : survey.getAsJsonArray("sections")) {
                out.addAll(questions(section.getAsJsonObject()));
            }
        }
        return out;
    }

    private static List<JsonObject> questions(JsonObject holder) {
        List<JsonObject> out = new ArrayList<>();
        if (holder.has("questions")) {
            for (JsonElement q : holder.getAsJsonArray("questions")) {
                out.add(q.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    private static JsonObject section(JsonArray sections, int id) {
        for (JsonElement e : sections) {
            if (num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(400, "validation", "No such section");
    }

    private static JsonObject sectionHead(JsonObject section) {
        JsonObject head = new JsonObject();
        head.addProperty("id", num(section, "id"));
        head.addProperty("section_name", str(section, "section_name"));
        head.addProperty("next_section", str(section, "next_section"));
        return head;
    }

    // ------------------------------------------------------------------ incidents

    private static void registerIncidents(StandInServer s) {
        s.route("api/v1/get-incident-fields", call -> {
            JsonObject fields = s.db.getAsJsonObject("incident_fields");
            JsonObject out = ok("");
            out.addProperty("reporter_name", call.user == null ? "" : str(call.user, "emp_name"));
            out.add("place_of_incidents", fields.get("places"));
            out.add("states", fields.get("states"));
            JsonArray categories = new JsonArray();
            for (JsonElement c : fields.getAsJsonArray("categories")) {
                JsonObject row = new JsonObject();
                row.add("id", c.getAsJsonObject().get("id"));
                row.add("name", c.getAsJsonObject().get("name"));
                categories.add(row);
            }
            out.add("incident_categories", categories);
            return out;
        });
        s.route("api/v1/get-cities", call -> {
            String state = call.require("state_id", "Please select state");
            String search = call.get("search").toLowerCase(Locale.ROOT);
            List<JsonObject> cities = new ArrayList<>();
            for (JsonElement c : s.db.getAsJsonObject("incident_fields").getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                if (str(city, "state_id").equals(state) && str(city, "name").toLowerCase(Locale.ROOT).contains(search)) {
                    cities.add(city);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total_count", cities.size());
            out.add("data", page(cities, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/v1/get-incident-category-details", call -> {
            JsonObject category = category(s, call.require("incident_category_id", "Please select category"));
            JsonObject out = ok("");
            JsonArray steps = new JsonArray();
            for (JsonElement st : category.getAsJsonArray("steps")) {
                JsonObject step = st.getAsJsonObject().deepCopy();
                step.addProperty("status", "Pending");
                step.addProperty("comments", "");
                step.addProperty("date_time", "");
                steps.add(step);
            }
            out.add("incident_category_steps", steps);
            out.add("supporting_documents", category.get("documents"));
            return out;
        });
        s.route("api/v1/report-incident", call -> {
            String place = call.require("place_of_incident", "Please select place of incident");
            JsonObject fields = s.db.getAsJsonObject("incident_fields");
            JsonObject state = byId(fields.getAsJsonArray("states"), call.require("state_id", "Please select state"), "state");
            JsonObject city = byId(fields.getAsJsonArray("cities"), call.require("city_id", "Please select city"), "city");
            if (!str(city, "state_id").equals(str(state, "id"))) {
                throw new StandInServer.ApiError(400, "validation", "The city is not in the selected state");
            }
            JsonObject category = category(s, call.require("incident_category_id", "Please select category"));
            String description = call.require("incident_description", "Please enter incident description");
            boolean onBehalf = call.get("is_onbehalf_of").equals("1");
            if (onBehalf && call.get("victim_id").isEmpty()) {
                throw new StandInServer.ApiError(400, "validation", "Please select employee");
            }
            for (JsonElement d : category.getAsJsonArray("documents")) {
                JsonObject doc = d.getAsJsonObject();
                if (doc.get("is_mandatory").getAsBoolean() && !call.get("supporting_documents").contains("\"type_id\":" + num(doc, "type_id"))) {
                    throw new StandInServer.ApiError(400, "validation", "Please upload mandatory files");
                }
            }
            String placeName = "";
            for (JsonElement p : fields.getAsJsonArray("places")) {
                if (str(p.getAsJsonObject(), "place_of_incident_id").equals(place)) {
                    placeName = str(p.getAsJsonObject(), "name");
                }
            }
            JsonArray incidents = s.list("incidents");
            int id = 1;
            for (JsonObject i : objects(s, "incidents")) {
                id = Math.max(id, num(i, "id") + 1);
            }
            JsonObject incident = new JsonObject();
            incident.addProperty("id", id);
            incident.addProperty("short_code", String.format(Locale.ROOT, "INC%05d", id));
            incident.addProperty("user_id", userId(call));
            incident.addProperty("emp_id", call.user == null ? "" : str(call.user, "emp_id"));
            incident.addProperty("full_name", call.user == null ? "" : str(call.user, "emp_name"));
            incident.addProperty("state", str(state, "name"));
            incident.addProperty("city_name", str(city, "name"));
            incident.addProperty("place_of_incident", placeName);
            incident.addProperty("category_id", num(category, "id"));
            incident.addProperty("category_of_incident", str(category, "name"));
            incident.addProperty("priority", str(category, "priority"));
            incident.addProperty("incident_description", description);
            incident.addProperty("is_onbehalf_of", onBehalf ? 1 : 0);
            incident.addProperty("victim_id", call.get("victim_id"));
            incident.add("supporting_documents", JsonParser.parseString(call.get("supporting_documents").isEmpty() ? "[]" : call.get("supporting_documents")));
            incident.addProperty("reported_date", new SimpleDateFormat("dd MMM yyyy hh:mm aa", Locale.ENGLISH).format(new Date()));
            incident.addProperty("approval_flag", 0);
            incident.addProperty("is_reopened", 0);
            incidents.add(incident);
            JsonObject out = ok("Your incident " + str(incident, "short_code") + " has been reported. Our team will reach you shortly.");
            out.addProperty("title", "Incident reported");
            out.addProperty("emergency_contact_number", str(fields, "emergency_contact_number"));
            return out;
        });
        s.route("api/v1/incidents-filter-list", call -> {
            JsonArray tabs = new JsonArray();
            String[] labels = {"Open", "In progress", "Closed"};
            for (int flag = 0; flag < labels.length; flag++) {
                int count = 0;
                for (JsonObject i : myIncidents(s, call)) {
                    count += num(i, "approval_flag") == flag ? 1 : 0;
                }
                JsonObject tab = new JsonObject();
                tab.addProperty("id", flag);
                tab.addProperty("label", labels[flag]);
                tab.addProperty("name", labels[flag]);
                tab.addProperty("total_count", count);
                tabs.add(tab);
            }
            JsonObject out = ok("");
            out.add("list", tabs);
            return out;
        });
        s.route("api/v1/incidents-list", call -> {
            String flag = call.get("approval_flag");
            String search = call.get("search").toLowerCase(Locale.ROOT);
            List<JsonObject> shown = new ArrayList<>();
            List<JsonObject> mine = myIncidents(s, call);
            for (int n = mine.size() - 1; n >= 0; n--) {
                JsonObject i = mine.get(n);
                if ((flag.isEmpty() || flag.equals("-1") || str(i, "approval_flag").equals(flag))
                        && (str(i, "short_code") + " " + str(i, "category_of_incident")).toLowerCase(Locale.ROOT).contains(search)) {
                    JsonObject row = i.deepCopy();
                    row.addProperty("status", new String[]{"Open", "In progress", "Closed"}[num(i, "approval_flag")]);
                    shown.add(row);
                }
            }
            JsonObject out = ok("");
            out.addProperty("total_count", shown.size());
            out.add("data", page(shown, call.get("page"), call.get("limit")));
            out.addProperty("emergency_contact_number", str(s.db.getAsJsonObject("incident_fields"), "emergency_contact_number"));
            return out;
        });
        s.route("api/v1/incident-detail", call -> {
            JsonObject incident = null;
            for (JsonObject i : myIncidents(s, call)) {
                if (str(i, "id").equals(call.require("incident_request_id", "Incident missing"))) {
                    incident = i;
                }
            }
            if (incident == null) {
                throw new StandInServer.ApiError(400, "validation", "No such incident");
            }
            JsonObject category = category(s, str(incident, "category_id"));
            JsonObject out = ok("");
            JsonObject details = new JsonObject();
            for (String key : new String[]{"state", "place_of_incident", "category_of_incident", "incident_description", "priority"}) {
                details.add(key, incident.get(key));
            }
            details.add("city", incident.get("city_name"));
            details.add("name", incident.get("short_code"));
            out.add("incident_details", details);
            JsonObject reporter = new JsonObject();
            reporter.add("name", incident.get("full_name"));
            reporter.add("reported_time", incident.get("reported_date"));
            out.add("reporter_details", reporter);
            JsonObject victim = new JsonObject();
            victim.add("emp_id", incident.get("emp_id"));
            victim.add("name", incident.get("full_name"));
            victim.addProperty("is_onbehalf_of", num(incident, "is_onbehalf_of") == 1 ? "On behalf of" : "Myself");
            out.add("victim_detail", victim);
            JsonArray steps = new JsonArray();
            int n = 0;
            for (JsonElement st : category.getAsJsonArray("steps")) {
                JsonObject step = st.getAsJsonObject().deepCopy();
                step.addProperty("incident_request_id", num(incident, "id"));
                step.addProperty("status", n++ < num(incident, "approval_flag") ? "Completed" : "Pending");
                step.addProperty("comments", "");
                step.addProperty("date_time", "");
                steps.add(step);
            }
            out.add("incident_category_steps", steps);
            JsonArray documents = new JsonArray();
            for (JsonElement d : category.getAsJsonArray("documents")) {
                JsonObject doc = d.getAsJsonObject().deepCopy();
                JsonArray urls = new JsonArray();
                for (JsonElement sent : incident.getAsJsonArray("supporting_documents")) {
                    if (num(sent.getAsJsonObject(), "type_id") == num(doc, "type_id")) {
                        urls.add(sent.getAsJsonObject().get("url"));
                    }
                }
                doc.add("url", urls);
                documents.add(doc);
            }
            out.add("supporting_documents", documents);
            out.addProperty("can_reopen", num(incident, "approval_flag") == 2 ? 1 : 0);
            out.add("incident_category_steps_for_reopen", steps);
            return out;
        });
        s.route("api/v1/reopen-incident", call -> {
            String id = call.require("incident_request_id", "Incident missing");
            for (JsonObject i : myIncidents(s, call)) {
                if (str(i, "id").equals(id)) {
                    if (num(i, "approval_flag") != 2) {
                        throw new StandInServer.ApiError(400, "validation", "Only a closed incident can be reopened");
                    }
                    i.addProperty("approval_flag", 0);
                    i.addProperty("is_reopened", 1);
                    if (!call.get("supporting_documents").isEmpty()) {
                        i.getAsJsonArray("supporting_documents").addAll(JsonParser.parseString(call.get("supporting_documents")).getAsJsonArray());
                    }
                    return ok("Incident " + str(i, "short_code") + " has been reopened");
                }
            }
            throw new StandInServer.ApiError(400, "validation", "No such incident");
        });
    }

    private static List<JsonObject> myIncidents(StandInServer s, StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : objects(s, "incidents")) {
            if (str(i, "user_id").equals(userId(call))) {
                out.add(i);
            }
        }
        return out;
    }

    private static JsonObject category(StandInServer s, String id) {
        return byId(s.db.getAsJsonObject("incident_fields").getAsJsonArray("categories"), id, "category");
    }

    private static JsonObject byId(JsonArray list, String id, String what) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.ApiError(400, "validation", "Please select a valid " + what);
    }

    // ------------------------------------------------------------------ queries

    private static void registerQueries(StandInServer s) {
        s.route("api/v1/query-tablist", call -> {
            JsonArray tabs = new JsonArray();
            String[] names = {"Open", "Resolved"};
            for (int status = 0; status < names.length; status++) {
                int count = 0;
                for (JsonObject q : myQueries(s, call)) {
                    count += num(q, "status") == status ? 1 : 0;
                }
                JsonObject tab = new JsonObject();
                tab.addProperty("type", status);
                tab.addProperty("name", names[status]);
                tab.addProperty("total_count", count);
                tabs.add(tab);
            }
            JsonObject out = ok("");
            out.add("tablist", tabs);
            return out;
        });
        s.route("api/v1/query-list", call -> {
            String status = call.get("status");
            String search = call.get("search").toLowerCase(Locale.ROOT);
            List<JsonObject> shown = new ArrayList<>();
            List<JsonObject> mine = myQueries(s, call);
            for (int n = mine.size() - 1; n >= 0; n--) {
                JsonObject q = mine.get(n);
                if ((status.isEmpty() || str(q, "status").equals(status))
                        && str(q, "description").toLowerCase(Locale.ROOT).contains(search)) {
                    shown.add(q);
                }
            }
            JsonObject out = ok("");
            out.addProperty("max_file_upload_count", 3);
            out.addProperty("total_count", shown.size());
            out.add("data", page(shown, call.get("page"), call.get("limit")));
            return out;
        });
        s.route("api/v1/submit-query", call -> {
            String description = call.require("description", "Please enter description");
            JsonArray documents = call.get("documents").isEmpty() ? new JsonArray()
                    : JsonParser.parseString(call.get("documents")).getAsJsonArray();
            if (documents.size() > 3) {
                throw new StandInServer.ApiError(400, "validation", "You can upload maximum 3 files.");
            }
            int id = 1;
            for (JsonObject q : objects(s, "queries")) {
                id = Math.max(id, num(q, "id") + 1);
            }
            JsonObject query = new JsonObject();
            query.addProperty("id", id);
            query.addProperty("user_id", userId(call));
            query.addProperty("emp_id", call.user == null ? "" : str(call.user, "emp_id"));
            query.addProperty("employee_name", call.user == null ? "" : str(call.user, "emp_name"));
            query.addProperty("status", 0);
            query.addProperty("status_label", "Open");
            query.addProperty("closure_remarks", "");
            query.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
            query.addProperty("third_party_log_id", 7000 + id);
            query.addProperty("description", description);
            query.add("documents", documents);
            s.list("queries").add(query);
            JsonObject out = ok("Your query #" + (7000 + id) + " has been raised. HR will get back to you soon.");
            out.addProperty("title", "Query submitted");
            out.addProperty("emergency_contact_number", "");
            return out;
        });
        s.route("api/v1/query-detail", call -> {
            for (JsonObject q : myQueries(s, call)) {
                if (str(q, "id").equals(call.require("id", "Query missing"))) {
                    JsonObject data = q.deepCopy();
                    data.add("emp_documents", q.get("documents"));
                    data.add("closure_documents", new JsonArray());
                    data.addProperty("closure_date", num(q, "status") == 1 ? str(q, "created_at") : "");
                    JsonObject out = ok("");
                    out.add("data", data);
                    return out;
                }
            }
            throw new StandInServer.ApiError(400, "validation", "No such query");
        });
    }

    private static List<JsonObject> myQueries(StandInServer s, StandInServer.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : objects(s, "queries")) {
            if (str(q, "user_id").equals(userId(call))) {
                out.add(q);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ shared

    static JsonObject ok(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("status", true);
        out.addProperty("error", false);
        out.addProperty("message", message);
        return out;
    }

    static List<JsonObject> objects(StandInServer s, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static String userId(StandInServer.Call call) {
        return call.user == null ? "" : str(call.user, "user_id");
    }

    static boolean sameCustomer(StandInServer.Call call, JsonObject item) {
        return call.user == null || !item.has("customer_id") || str(item, "customer_id").equals(str(call.user, "customer_id"));
    }

    static JsonArray page(List<JsonObject> rows, String pageNo, String perPage) {
        int page = pageNo.isEmpty() ? 1 : Math.max(1, Integer.parseInt(pageNo));
        int size = perPage.isEmpty() ? rows.size() : Math.max(1, Integer.parseInt(perPage));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? -1 : (int) Double.parseDouble(v);
    }
}
