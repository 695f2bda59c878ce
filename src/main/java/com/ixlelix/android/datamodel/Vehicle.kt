/*
 * Exposes a vehicle make as a SimpleSearchModel, with the make as the item and nice_name as the
 * code.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class Vehicle(
    @SerializedName("name")
    var make: String,
    @SerializedName("nice_name")
    var niceName: String
) : SimpleSearchModel() {

    override val item: String get() = make
    override val itemCode: String get() = niceName
}
