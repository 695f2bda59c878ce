/*
 * Decides whether an account is known: a usable password or any social provider is enough, and
 * null values count as false or empty.
 */
package com.ixlelix.android.model

data class UserExistsResponse(
        val email: String?,
        val has_usable_password: Boolean?,
        val social_auth_providers: List<String>?
) {
    fun isUserKnown(): Boolean = (has_usable_password == true) ||
    ((social_auth_providers ?: emptyList()).isNotEmpty())
}
