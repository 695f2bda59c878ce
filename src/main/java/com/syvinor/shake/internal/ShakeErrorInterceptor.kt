/*
 * Blocks outgoing requests while the shared ShakeSettings flags say the app is archived or its API
 * key is invalid. It also sets those flags from responses. Each request checks the flags first. If
 * neither flag blocks it, the request goes down the chain. A 401 or 404 result then sets the
 * matching flag, so later requests get a local 499 response instead of a network call.
 */
package com.syvinor.shake.internal

internal class ShakeErrorInterceptor : j10.z_2 {

    // Local response returned instead of sending the request
    private fun buildErrorResponse(request: j10.e0_2, message: String): j10.g0_2 {
        // The message is used as both the text/plain body and the status message of the local 499
        // response.
        val body = j10.h0_2.b.d(message, j10.a0_2.e.a("text/plain"))
        return j10.g0_2.a_2().q(request).o(j10.d0_2.HTTP_1_1)
            .f(499).l(message).b(body).c()
    }

    override fun intercept(chain: j10.z_2.a_2): j10.g0_2 {
        val request = chain.request()
        // The GET on the apps path skips both checks and always reaches the network, even while a
        // flag is set.
        if ((request.m().c() != "/api/2.0/issue_tracking/apps" || request.i() != "GET")) {
            // Archived is checked first, so with both flags set the archived message is returned.
            if (ShakeSettings.isArchived()) {
                val message = "Request canceled. App is archived."
                return buildErrorResponse(request, message)
            } else if (ShakeSettings.isApiKeyInvalid()) {
                val message = "Request canceled. Api key is invalid."
                return buildErrorResponse(request, message)
            }
        }

        val response = chain.a(request)

        if (response.h() == 401) {
            ShakeLogger.logWarning("Api key invalid. Visit Shake dashboard to get new api key.")
            // The flags are only set here, never cleared, so every later non-exempt request is
            // blocked.
            ShakeSettings.setApiKeyInvalid(true)
        }

        if (response.h() == 404) {
            ShakeLogger.logWarning("App is archived. Visit Shake dashboard to unarchive the app.")
            ShakeSettings.setArchived(true)
        }

        return response
    }
}
