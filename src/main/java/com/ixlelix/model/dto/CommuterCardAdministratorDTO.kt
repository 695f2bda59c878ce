/*
 * Card administrator record whose defaults (0, empty name, nulls) allow construction with no
 * arguments.
 */
package com.ixlelix.model.dto

data class CommuterCardAdministratorDTO(
    val id: Int = 0,
    val name: String = "",
    val logo: String? = null,
    val bins: List<String>? = null
)
