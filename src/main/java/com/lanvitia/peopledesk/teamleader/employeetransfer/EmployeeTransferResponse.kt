/*
 * Gson model for the transfer-notification response: a status flag, an icon, two titles and a list
 * of categories, each holding a title and a list of title/value pairs. In their getters, every
 * string passes through PojoUtils.checkResult and the status passes through
 * PojoUtils.checkBoolean. Both list getters return a new empty ArrayList when the field is null,
 * so callers can iterate without null checks.
 */
package com.lanvitia.peopledesk.teamleader.employeetransfer

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lanvitia.peopledesk.models.PojoUtils

import java.util.ArrayList

class EmployeeTransferResponse {
    @Expose

    @SerializedName("status")
    var status: Boolean = false
        get() {
            return PojoUtils.checkBoolean(field)
        }

    @Expose
    @SerializedName("icon")
    var icon: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }


    @Expose
    @SerializedName("title1")
    var title1: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    @Expose
    @SerializedName("title2")
    var title2: String = ""
        get() {
            return PojoUtils.checkResult(field)
        }

    // Gson may leave this null despite the declared type
    @Expose
    @SerializedName("list")
    var list: MutableList<CategoryList> = mutableListOf<CategoryList>()
        get() {
            // Each read of a null field returns a new empty list, so items added to that list are
            // not kept.
            return field ?: ArrayList()
        }




    class CategoryList {

        @Expose
        @SerializedName("category_title")
        var categoryTitle: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }


        @Expose
        @SerializedName("category_list")
        var categoryList: MutableList<Category> = mutableListOf<Category>()
            get() {
                return field ?: ArrayList()
            }

    }

    class Category {

        @Expose
        @SerializedName("title")
        var title: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

        @Expose
        @SerializedName("value")
        var value: String = ""
            get() {
                return PojoUtils.checkResult(field)
            }

    }
}
