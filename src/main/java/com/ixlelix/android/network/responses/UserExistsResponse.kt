/*
 * Answer to whether an account exists, with its password and social sign-in status.
 */
package com.ixlelix.android.network.responses

data class UserExistsResponse(
    val email: String?,
    val has_usable_password: Boolean?,
    val social_auth_providers: List<String>?
) {
    /**
     * True when has_usable_password is true or at least one social provider is listed; a null
     * password flag counts as false and a null list as empty, so a null flag with providers ["x"]
     * gives true.
     */
    fun isUserKnown(): Boolean = has_usable_password == true || (social_auth_providers?.size ?: 0) > 0
}
