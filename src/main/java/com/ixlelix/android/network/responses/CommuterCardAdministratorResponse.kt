package com.ixlelix.android.network.responses

/**
 * Model of a commuter card administrator.
 */
data class CommuterCardAdministratorResponse(
    val id: Int = 0,
    val name: String = "",
    val logo: String? = null,
    val bins: List<String>? = null
)
