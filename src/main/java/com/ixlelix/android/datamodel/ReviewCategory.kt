/*
 * Realm-stored review category that Gson fills from the JSON keys given in each @SerializedName;
 * toString joins slug, title, icon id, icon version and id with spaces.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ReviewCategory : RealmObject() {
    @SerializedName("id")
    var categoryId: Int = -1

    @SerializedName("icon_id")
    var iconId: String? = null

    @SerializedName("icon_version")
    var iconVersion: String? = null

    @SerializedName("slug")
    var slug: String = ""

    @SerializedName("title")
    var title: String = ""



    override fun toString(): String {
        // Null icon fields appear as the text null in this string.
        return "$slug $title $iconId $iconVersion $categoryId"
    }
}
