/*
 * Gson mapping for a notification-sound reply: a status flag and a list of NotificationSoundData
 * entries, defaulting to false and empty.
 */
package com.lanvitia.peopledesk.settings

import com.google.gson.annotations.SerializedName

data class NotificationSoundResponse(@SerializedName("status")
                                     var status: Boolean = false,
                                     @SerializedName("data")
                                     var data: ArrayList<NotificationSoundData> = ArrayList()) {
}
