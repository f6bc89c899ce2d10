/*
 * Models the JSON response behind an event's employee list: a status, tooltip and total counts, a
 * message, an empty-state message, one shared set of icon strings, and a list of per-employee
 * entries with name, role, picture and wish and comment values. Gson binds each
 * underscore-prefixed field to its @SerializedName key. The rest of the code goes through the
 * public properties, which pass every scalar through PojoUtils and replace a null nested object or
 * list with an empty one. ListData and IconsList repeat the same backing-field-plus-property
 * layout.
 */
package com.lanvitia.peopledesk.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanvitia.peopledesk.models.PojoUtils

class EventEmployeeListResponse(
    @Expose
    @SerializedName("status")
    private var _status: Boolean=false,
    @Expose
    @SerializedName("tooltip_view_count")
    private var _tooltipViewCount: Int = 0,
    @Expose
    @SerializedName("total_count")
    private var _totalCount: Int = 0,
    @Expose
    @SerializedName("message")
    private var _message: String = "",
    @Expose
    @SerializedName("empty_state_message")
    private var _emptyMessage: String = "",
    @Expose
    @SerializedName("icons_list")
    private var _iconsList: IconsList? = IconsList(),
    @Expose
    @SerializedName("list")
    private var _result: MutableList<ListData>? = ArrayList()
) {

    /**
     * One entry of the "list" array, where the "role_name" key is exposed as designation. Note
     * that "wished_flag" arrives as an Int while the wishes and comment shown flags, counts and
     * labels are strings, so numeric use of those needs parsing.
     */
    class ListData(
        @Expose
        @SerializedName("celebrate_employee_id")
        private var _celebrateEmployeeId: Int = 0,
        @Expose
        @SerializedName("wished_flag")
        private var _wishedFlag: Int = 0,
        @Expose
        @SerializedName("name")
        private var _name: String = "",
        @Expose
        @SerializedName("role_name")
        private var _designation: String = "",
        @Expose
        @SerializedName("profile_picture")
        private var _profilePicture: String = "",
        private var _colorCode: String = "",
        @Expose
        @SerializedName("wishes_shown_flag")
        private var _wishesShownFlag: String = "",
        @Expose
        @SerializedName("wishes_count")
        private var _wishesCount: String = "",
        @Expose
        @SerializedName("wishes_label")
        private var _wishesLabel: String = "",
        @Expose
        @SerializedName("wishes_icon")
        private var _wishesIcon: String = "",
        @Expose
        @SerializedName("comment_shown_flag")
        private var _commentShownFlag: String = "",
        @Expose
        @SerializedName("comment_count")
        private var _commentCount: String = "",
        @Expose
        @SerializedName("comment_label")
        private var _commentLabel: String = "",
        @Expose
        @SerializedName("comment_icon")
        private var _commentIcon: String = "",
        @Expose
        @SerializedName("celebrate_year")
        private var _celebrateYear: String = "",

        ) {
        // Every getter in this class reads through PojoUtils instead of returning its backing
        // field, while every setter writes the field as given. A value set here is therefore still
        // passed through PojoUtils on the next read.
        var celebrateEmployeeId: Int
            get() = PojoUtils.checkResultAsInt(_celebrateEmployeeId)
            set(value) { _celebrateEmployeeId = value }
        var wishedFlag: Int
            get() = PojoUtils.checkResultAsInt(_wishedFlag)
            set(value) { _wishedFlag = value }
        var name: String
            get() = PojoUtils.checkResult(_name)
            set(value) { _name = value }
        var designation: String
            get() = PojoUtils.checkResult(_designation)
            set(value) { _designation = value }
        var profilePicture: String
            get() = PojoUtils.checkResult(_profilePicture)
            set(value) { _profilePicture = value }
        // The backing _colorCode has neither @Expose nor @SerializedName, so unlike the other
        // fields it is not bound to any named response key. A Gson instance built to honour
        // @Expose skips it during parsing altogether.
        var colorCode: String
            get() = PojoUtils.checkResult(_colorCode)
            set(value) { _colorCode = value }
        var wishesShownFlag: String
            get() = PojoUtils.checkResult(_wishesShownFlag)
            set(value) { _wishesShownFlag = value }
        var wishesCount: String
            get() = PojoUtils.checkResult(_wishesCount)
            set(value) { _wishesCount = value }
        var wishesLabel: String
            get() = PojoUtils.checkResult(_wishesLabel)
            set(value) { _wishesLabel = value }
        var wishesIcon: String
            get() = PojoUtils.checkResult(_wishesIcon)
            set(value) { _wishesIcon = value }
        var commentShownFlag: String
            get() = PojoUtils.checkResult(_commentShownFlag)
            set(value) { _commentShownFlag = value }
        var commentCount: String
            get() = PojoUtils.checkResult(_commentCount)
            set(value) { _commentCount = value }
        var commentLabel: String
            get() = PojoUtils.checkResult(_commentLabel)
            set(value) { _commentLabel = value }
        var commentIcon: String
            get() = PojoUtils.checkResult(_commentIcon)
            set(value) { _commentIcon = value }
        var celebrateYear: String
            get() = PojoUtils.checkResult(_celebrateYear)
            set(value) { _celebrateYear = value }
    }

    /**
     * The single "icons_list" object shared by the whole response. It holds a plain and a selected
     * variant for the birthday, comment and clap icons, plus one delete icon.
     */
    class IconsList(
        @Expose
        @SerializedName("birthday_icon")
        private var _birthdayIcon: String = "",
        @Expose
        @SerializedName("birthday_icon_select")
        private var _birthdayIconSelect: String = "",
        @Expose
        @SerializedName("comment_icon")
        private var _commentIcon: String = "",
        @Expose
        @SerializedName("comment_icon_select")
        private var _commentIconSelect: String = "",
        @Expose
        @SerializedName("clap_icon")
        private var _clapIcon: String = "",
        @Expose
        @SerializedName("clap_icon_select")
        private var _clapIconSelect: String = "",
        @Expose
        @SerializedName("delete_icon")
        private var _deleteIcon: String = "",
    ) {
        var birthdayIcon: String
            get() = PojoUtils.checkResult(_birthdayIcon)
            set(value) { _birthdayIcon = value }
        var birthdayIconSelect: String
            get() = PojoUtils.checkResult(_birthdayIconSelect)
            set(value) { _birthdayIconSelect = value }
        var commentIcon: String
            get() = PojoUtils.checkResult(_commentIcon)
            set(value) { _commentIcon = value }
        var commentIconSelect: String
            get() = PojoUtils.checkResult(_commentIconSelect)
            set(value) { _commentIconSelect = value }
        var clapIcon: String
            get() = PojoUtils.checkResult(_clapIcon)
            set(value) { _clapIcon = value }
        var clapIconSelect: String
            get() = PojoUtils.checkResult(_clapIconSelect)
            set(value) { _clapIconSelect = value }
        var deleteIcon: String
            get() = PojoUtils.checkResult(_deleteIcon)
            set(value) { _deleteIcon = value }
    }

    /**
     * The only boolean in the response, read through PojoUtils.checkBoolean. A missing "status"
     * key leaves the false default in place.
     */
    var status: Boolean
        get() = PojoUtils.checkBoolean(_status)
        set(value) { _status = value }

    var tooltipViewCount: Int
        get() = PojoUtils.checkResultAsInt(_tooltipViewCount)
        set(value) { _tooltipViewCount = value }

    /**
     * Read from its own "total_count" key; it is not derived from result.size.
     */
    var totalCount: Int
        get() = PojoUtils.checkResultAsInt(_totalCount)
        set(value) { _totalCount = value }

    var message: String
        get() = PojoUtils.checkResult(_message)
        set(value) { _message = value }

    var emptyMessage: String
        get() = PojoUtils.checkResult(_emptyMessage)
        set(value) { _emptyMessage = value }

    /**
     * The default is a filled IconsList, so null appears only after an explicit JSON null for
     * "icons_list" or a null constructor argument. In that case each read builds a new empty
     * IconsList that is not stored, so changes made to it are dropped unless written back through
     * the setter.
     */
    var iconsList: IconsList
        get() = if (_iconsList == null) IconsList() else _iconsList!!
        set(value) { _iconsList = value }

    /**
     * Same rule for the "list" array: a null backing list yields a fresh empty list on each read,
     * so entries added to it have no effect until a list is assigned through this setter.
     */
    var result: MutableList<ListData>
        get() = if (_result == null) mutableListOf() else _result!!
        set(value) { _result = value }
}
