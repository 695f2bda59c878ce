/*
 * Persists one review category parsed from JSON; the icon fields may be absent and then stay null.
 */
package com.ixlelix.android.realm

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class ReviewCategory : RealmObject() {

    @SerializedName("slug")
    var slug: String = ""

    @SerializedName("title")
    var title: String = ""

    @SerializedName("icon_id")
    var iconId: String? = null

    @SerializedName("icon_version")
    var iconVersion: String? = null

    @SerializedName("id")
    var categoryId: Int = -1

    /**
     * Joins the fields with spaces and prints null for missing icon values.
     */
    override fun toString(): String {
        return "${slug} ${title} ${iconId} ${iconVersion} ${categoryId}"
    }

}
