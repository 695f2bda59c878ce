/*
 * Contract for starting mParticle and identifying a user by email, with the outcome reported
 * through callbacks that do nothing by default.
 */
package app.analytics2

import android.content.Context

interface MParticleIdentity {

    fun setup(
        context: Context,
        email: String,
        successListener: () -> Unit = {},
        failureListener: (Throwable) -> Unit = {},
    )

    fun identify(
        email: String,
        successListener: () -> Unit = {},
        failureListener: (Throwable) -> Unit = {},
    )
}
