package com.ixlelix.android.datamodel

/**
 * Plain value holder whose defaults let it be built with no arguments.
 */
data class CommuterCardAdministrator(
    val id: Int = 0,
    val name: String = "",
    val logo: String? = null,
    val bins: List<String>? = null
)
