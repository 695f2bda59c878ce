/*
 * Vehicle entry that reads make and niceName from the JSON keys name and nice_name.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class SimpleVehicle(
    @SerializedName("name")
    var make: String,
    @SerializedName("nice_name")
    var niceName: String
) : SimpleSearchModel() {

    /**
     * Both overrides read the mutable fields, so later changes show through.
     */
    override val item: String
        get() = this.make

    override val itemCode: String
        get() = this.niceName
}
