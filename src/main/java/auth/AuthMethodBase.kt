/*
 * Sealed subtype of auth0's AuthenticationMethod; its subclasses must share this module and
 * package.
 */
package auth

import com.auth0.android.result.AuthenticationMethod

sealed class AuthMethodBase : AuthenticationMethod()
