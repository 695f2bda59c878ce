/*
 * Represents a vehicle model for simple search.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class Model(
    @SerializedName("name") var model: String
) : SimpleSearchModel() {

    override val item: String?
        get() = model

    /**
     * Always empty, since a model carries only its name.
     */
    override val itemCode: String?
        get() = ""

}
