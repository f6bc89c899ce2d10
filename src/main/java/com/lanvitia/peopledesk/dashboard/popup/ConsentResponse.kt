/*
 * Gson model of a consent prompt: each JSON key maps to a property through SerializedName, and
 * most getters pass the stored value through a PojoUtils check before callers see it.
 */
package com.lanvitia.peopledesk.dashboard.popup

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanvitia.peopledesk.models.PojoUtils

class ConsentResponse {
    /**
     * Reads of consentId return PojoUtils.checkResultAsInt of the stored value, not the raw field.
     */
    @SerializedName("consent_id")
    @Expose
    var consentId = 0
        get() = PojoUtils.checkResultAsInt(field)

    @SerializedName("status")
    @Expose
    var status = false
        get() = PojoUtils.checkBoolean(field)

    /**
     * type is the only property read without a PojoUtils check, so callers must handle null.
     */
    @SerializedName("type")
    @Expose
    var type: String? = null

    /**
     * Gson writes backing fields by reflection, so a JSON null can reach these non-null Strings
     * despite the "" default; each getter hands the field to PojoUtils.checkResult.
     */
    @SerializedName("title")
    @Expose
    var title: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("message")
    @Expose
    var message: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("agree_text")
    @Expose
    var agreeText: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("skip_text")
    @Expose
    var skipText: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("agree_type")
    @Expose
    var agreeType: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("skip_type")
    @Expose
    var skipType: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("checkbox_label_name")
    @Expose
    var checkboxLabelName: String = ""
        get() = PojoUtils.checkResult(field)

    @SerializedName("checkbox_label_alert")
    @Expose
    var checkboxLabelAlert: String = ""
        get() = PojoUtils.checkResult(field)
}
