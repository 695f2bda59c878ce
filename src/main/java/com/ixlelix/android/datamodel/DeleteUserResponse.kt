package com.ixlelix.android.datamodel

/**
 * The status of the delete user response
 *
 * @property isSuccess boolean if the request to delete a user is valid
 * @property errorMessage string to describe error
 */
data class DeleteUserResponse(
    val isSuccess: Boolean,
    val errorMessage: String?
)
