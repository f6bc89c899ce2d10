/*
 * Holds the parsed reply for an event's wish or comment list: a status, a total count, a comment
 * display flag and the rows. Every getter passes the stored value through PojoUtils, or through an
 * empty-list fallback, so readers get the output of those checks rather than the raw field.
 */
package com.lanvitia.peopledesk.events.detail

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanvitia.peopledesk.models.PojoUtils

class EventWishEmpListResponse {
    @Expose
    @SerializedName("status")
    var status: Boolean = false
    get() = PojoUtils.checkBoolean(field)

    @Expose
    @SerializedName("total_count")
    var totalCount: Int = 0
    get() = PojoUtils.checkResultAsInt(field)

    @Expose
    @SerializedName("comment_shown_flag")
    var commentShownFlag: String = ""
    get() = PojoUtils.checkResult(field)

    /**
     * The property is named result but maps to the JSON key list. Gson can store null here despite
     * the non-null type when the key arrives as null; the getter then returns a new empty list
     * that is not kept, so items added to it are lost.
     */
    @Expose
    @SerializedName("list")
    var result: List<ListData> = ArrayList()
    get() = field ?: ArrayList()

    class ListData {
        @Expose
        @SerializedName("comment_id")
        var commentId: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

        // The alternate name lets one row type parse two payloads, wished employees and comments,
        // and either key fills this id. If both keys appear, the one Gson reads last wins.
        @Expose
        @SerializedName(value = "wished_employee_id", alternate = ["comment_employee_id"])
        var wishedEmployeeId: Int = 0
        get() = PojoUtils.checkResultAsInt(field)

        @Expose
        @SerializedName("lbl_name")
        var lblName: String = ""
        get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("name")
        var name: String = ""
        get() = PojoUtils.checkResult(field)

        // Holds role_name for wish rows but the comment text for comment rows, so its meaning
        // depends on which payload was parsed.
        @Expose
        @SerializedName(value = "role_name", alternate = ["comment"])
        var designation: String = ""
        get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("profile_picture")
        var profilePicture: String = ""
        get() = PojoUtils.checkResult(field)


        // With no @Expose or @SerializedName, this is filled from JSON only under its own field
        // name, and only if the Gson instance does not require @Expose. Otherwise it keeps its
        // default until code assigns it.
        var colorCode: String = ""
        get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("posted_on")
        var postedOn: String = ""
        get() = PojoUtils.checkResult(field)

        @Expose
        @SerializedName("comment_delete_flag")
        var commentDeleteFlag: String = ""
        get() = PojoUtils.checkResult(field)
    }

}
