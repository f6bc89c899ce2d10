/*
 * Models the reply for an event detail tab: the celebrated employee, the viewer's wish state,
 * counted summary rows, icon choices and suggested comment texts. Scalar getters pass through
 * PojoUtils, while nested objects and lists fall back to fresh instances when Gson leaves them
 * null.
 */
package com.lanvitia.peopledesk.events.detail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanvitia.peopledesk.events.EventEmployeeListResponse
import com.lanvitia.peopledesk.models.PojoUtils

class EventsDetailTabResponse {
    @Expose
    @SerializedName("status")
    var status: Boolean = false
    get() = PojoUtils.checkBoolean(field)

    /**
     * Parsed as a number, unlike the String-typed wishesShownFlag below, so a non-numeric JSON
     * value here makes Gson reject the whole parse.
     */
    @Expose
    @SerializedName("wished_flag")
    var wishedFlag: Int = 0
    get() = PojoUtils.checkResultAsInt(field)

    /**
     * When Gson leaves this null, each read builds a new default CelebrateEmployeeDetails. The
     * field stays null, so changes made to the returned object are not kept.
     */
    @Expose
    @SerializedName("celebrate_employee_details")
    var celebrateEmployeeDetails: CelebrateEmployeeDetails = CelebrateEmployeeDetails()
    get() = field ?: CelebrateEmployeeDetails()

    /**
     * Rows of Result, each holding a count, a title and a type. A null list reads as a new empty
     * list on every access.
     */
    @Expose
    @SerializedName("list")
    var list: List<Result> = ArrayList()
    get() = field ?: ArrayList()

    @Expose
    @SerializedName("wished_employee_profile_picture")
    var wishedEmployeeProfilePicture: String = ""
    get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("wished_employee_profile_name")
    var wishedEmployeeProfileName: String = ""
    get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("wished_icon")
    var wishedIcon: String = ""
    get() = PojoUtils.checkResult(field)

    @Expose
    @SerializedName("wishes_shown_flag")
    var wishesShownFlag: String = ""
    get() = PojoUtils.checkResult(field)

    /**
     * Reuses the nested IconsList type from EventEmployeeListResponse, so any change to that
     * class's JSON keys also changes how this reply parses.
     */
    @Expose
    @SerializedName("icons_list")
    var iconsList: EventEmployeeListResponse.IconsList = EventEmployeeListResponse.IconsList()
    get() = field ?: EventEmployeeListResponse.IconsList()

    /**
     * A null suggestion list reads as empty, so callers can iterate it directly.
     */
    @Expose
    @SerializedName("comment_suggestion")
    var commentSuggestion: List<String> = ArrayList()
    get() = field ?: ArrayList()


    class CelebrateEmployeeDetails {
        // The type is inferred as Int from the initializer, so this id parses as a JSON number.
        @Expose
        @SerializedName("celebrate_employee_id")
        var celebrateEmployeeId = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("name")
        var name: String = ""
        get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("profile_picture")
        var profilePicture: String = ""
        get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("celebration_icon")
        var celebrationIcon: String = ""
        get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("title")
        var title: String = ""
        get() = PojoUtils.checkResult(field)

    }


    class Result {
        /**
         * Inferred as Int. A JSON count beyond Int range or with a fraction fails the parse
         * instead of being truncated.
         */
        @Expose
        @SerializedName("count")
        var count = 0
            get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("title")
        var title: String = ""
        get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("type")
        var type: String = ""
        get() = PojoUtils.checkResult(field)

    }
}
