/*
 * Models the JSON response that lists event categories, each with display titles, an icon, an
 * event type and its own tabs carrying a count, title and filter type. Gson fills the
 * underscore-prefixed fields from the @SerializedName keys. Code reads them through public
 * properties that pass scalars through PojoUtils and swap a null list for an empty one.
 */
package com.lanvitia.peopledesk.events

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanvitia.peopledesk.models.PojoUtils

class EventTabListResponse(
    @Expose
    @SerializedName("status")
    private var _status: Boolean = false,
    @Expose
    @SerializedName("list")
    private var _result: MutableList<Result>? = ArrayList()
) {
    class Result(
        @Expose
        @SerializedName("tab_title")
        private var _tabTitle: String = "",
        @Expose
        @SerializedName("event_type")
        private var _eventType: String = "",
        @Expose
        @SerializedName("list_title")
        private var _listTitle: String = "",
        @Expose
        @SerializedName("list_icon")
        private var _listIcon: String = "",
        @Expose
        @SerializedName("tab")
        private var _tab: MutableList<Tab>? = ArrayList()
    ) {
        var tabTitle: String
            get() = PojoUtils.checkResult(_tabTitle)
            set(value) { _tabTitle = value }

        var eventType: String
            get() = PojoUtils.checkResult(_eventType)
            set(value) { _eventType = value }

        var listTitle: String
            get() = PojoUtils.checkResult(_listTitle)
            set(value) { _listTitle = value }

        var listIcon: String
            get() = PojoUtils.checkResult(_listIcon)
            set(value) { _listIcon = value }

        /**
         * A null here comes only from an explicit JSON null for "tab" or a null constructor
         * argument, since the default is an empty ArrayList. The substitute empty list is new on
         * each read and is not stored, so items added to it are lost unless assigned back through
         * the setter.
         */
        var tab: MutableList<Tab>
            get() = if (_tab == null) mutableListOf() else _tab!!
            set(value) { _tab = value }

    }

    class Tab(
        @Expose
        @SerializedName("count")
        private var _count: Int = 0,
        @Expose
        @SerializedName("title")
        private var _title: String = "",
        @Expose
        @SerializedName("filter_type")
        private var _filterType: String = "",
    ) {
        var count: Int
            get() = PojoUtils.checkResultAsInt(_count)
            set(value) { _count = value }

        var title: String
            get() = PojoUtils.checkResult(_title)
            set(value) { _title = value }

        var filterType: String
            get() = PojoUtils.checkResult(_filterType)
            set(value) { _filterType = value }

    }

    var status: Boolean
        get() = PojoUtils.checkBoolean(_status)
        set(value) { _status = value }

    /**
     * Same null handling as Result.tab, applied to the top-level "list" key.
     */
    var result: MutableList<Result>
        get() = if (_result == null) mutableListOf() else _result!!
        set(value) { _result = value }
}
