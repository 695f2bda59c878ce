/*
 * Outer Gson holder whose results key is a list of States.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class StatesContainer(
    @SerializedName("results")
    var states: List<States>
)
