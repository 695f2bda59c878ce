/*
 * Abstract sealed second level under AuthMethodBase; it declares no members of its own.
 */
package auth

sealed class AuthMethodVariant : AuthMethodBase()
