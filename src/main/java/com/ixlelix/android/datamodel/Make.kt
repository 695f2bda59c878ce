/*
 * Represents a vehicle make for simple search. item shows the display name and itemCode returns
 * the nice_name value.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class Make(
    @SerializedName("name") var make: String,
    @SerializedName("nice_name") var niceName: String
) : SimpleSearchModel() {

    override val item: String?
        get() = make

    override val itemCode: String?
        get() = niceName

}
