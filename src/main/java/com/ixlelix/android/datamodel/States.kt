/*
 * Gson holder for JSON whose states key is a list of State.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class States(
    @SerializedName("states")
    var states: List<State>
)
