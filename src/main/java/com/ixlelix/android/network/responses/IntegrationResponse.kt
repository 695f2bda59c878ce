/*
 * Holds an integration's id, status and type; Gson reads status from "status" and type from
 * "integration_type".
 */
package com.ixlelix.android.network.responses

import com.google.gson.annotations.SerializedName

data class IntegrationResponse(
    val id: Long = -1L,

    @SerializedName("status")
    val integrationStatus: String = "",

    @SerializedName("integration_type")
    val integrationType: String = ""
)
