/*
 * Pairs an employee group's string ID with its title.
 */
package com.ixlelix.model.dto

data class EmployeeGroupDTO(
    val id: String,
    val title: String
)
