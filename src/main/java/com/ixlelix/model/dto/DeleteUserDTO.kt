/*
 * Holds a success flag and a nullable error message for a user deletion.
 */
package com.ixlelix.model.dto

data class DeleteUserDTO(
    val isSuccess: Boolean,
    val errorMessage: String?
)
