package com.ixlelix.android.network.responses

import fl.c_2

/**
 * Defaults mark absent fields: id -1 and empty strings mean not provided.
 */
data class IntegrationResponse(
    val id: Long = -1L,

    @c_2("status")
    val integrationStatus: String = "",

    @c_2("integration_type")
    val integrationType: String = ""
)
