/*
 * A state's name and code, offered to SimpleSearchModel as item (the name) and itemCode (the
 * value).
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class State(
    @SerializedName("name")
    var name: String,
    @SerializedName("value")
    var value: String
): SimpleSearchModel() {
    override val itemCode: String
        get() = value

    override val item: String
        get() = name
}
