/*
 * Holds an integration's id, status and type, and every field has a default of -1 or empty.
 */
package com.ixlelix.android.datamodel

import com.google.gson.annotations.SerializedName

data class Integration(
    val id: Long = -1L,
    @SerializedName("status")
    val integrationStatus: String = "",
    @SerializedName("integration_type")
    val integrationType: String = ""
)
