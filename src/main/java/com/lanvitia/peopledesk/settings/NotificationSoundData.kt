/*
 * Gson-mapped notification sound setting; isEnabled and disable are integer flags, where 1 means
 * on or set.
 */
package com.lanvitia.peopledesk.settings

import com.google.gson.annotations.SerializedName

data class NotificationSoundData(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("title")
    var title: String = "",
    @SerializedName("keyword")
    var keyword: String = "",
    @SerializedName("is_enabled")
    var isEnabled: Int = 0,
    @SerializedName("disable")
    var disable: Int = 0,
)
