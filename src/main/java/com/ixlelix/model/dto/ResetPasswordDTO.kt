/*
 * Carries a single nullable status string for a password reset.
 */
package com.ixlelix.model.dto

data class ResetPasswordDTO(val status: String?)
