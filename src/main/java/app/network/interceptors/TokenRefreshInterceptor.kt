package app.network.interceptors

import android.os.ConditionVariable
import app.analytics.ExperimentFlags
import app.auth.LoginAuthenticator
import app.config.AppConfig
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.gson.Gson
import com.ixlelix.android.datamodel.ErrorResponse
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.StringWriter
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import java.util.concurrent.atomic.AtomicBoolean

  /**
   * Interceptor that adds the auth, experiment and App Check headers, refreshes the API auth token
   * when a request fails with 401, and retries the request. If the retry still fails with 401,
   * or mocks are enabled, the user is logged out.
   *
   * Note on Synchronization: Since we're using AtomicBoolean compareAndSet to "lock" access to the token refresh call,
   * if there are multiple requests coming through this interceptor with a 401 response, only the first one will
   * refresh the token. Subsequent requests wait up to 15 seconds for the refresh to finish and then retry.
   */
  class TokenRefreshInterceptor(
    private val loginProvider: dagger.Lazy<LoginAuthenticator>,
    private val experimentManager: ExperimentFlags,
    private val gson: Gson,
    private val environment: AppConfig
  ) : Interceptor {

    private val tokenLock: ConditionVariable = ConditionVariable(true)
    private val refreshing: AtomicBoolean = AtomicBoolean(false)

    init {

      experimentManager.runFirebaseAppCheck(
        feature = {
          FirebaseAppCheck.getInstance().getAppCheckToken(false)
            .addOnCompleteListener { ignoreResult(it) }
        },
        baseline = { }
      )
    }

    override fun intercept(chain: Interceptor.Chain): Response {
      var request = chain.request()
      val newRequest = request.newBuilder()

      // Experiment variations are sent as a flat JSON object header only on reservation calls,
      // e.g. {"exp_a":"control"}.
      if (request.url.encodedPath.contains("v1/reservations/reserve/")) {
        val experiments = experimentManager.experimentVariations

        val resWriter = StringWriter()
        val jw = gson.newJsonWriter(resWriter).beginObject()
        experiments.keys.forEach { jw.name(it).value(experiments[it]) }
        jw.endObject().close()
        newRequest.addHeader("X-IxleLix-Experiments", resWriter.toString())
      }

      experimentManager.runFirebaseAppCheck(
        feature = {
          if (isReservationOrCardPost(request)) {
            // A failed App Check lookup still sends the header with an empty token, and the error
            // message goes in a separate header.
            val token: Pair<String, String?> = try {
              Tasks
                .await(FirebaseAppCheck.getInstance().getAppCheckToken(false))
                .token to null
            } catch (e: Throwable) {
              Timber.e(e, "AppCheck token not available")
              "" to e.message
            }
            newRequest.header("X-Firebase-AppCheck", token.first)
            token.second?.let { newRequest.header("X-Firebase-AppCheck-Error", it) }
          }
        },
        baseline = { }
      )

      // The builder is kept so the retry below can rebuild the request with the refreshed token.
      request = addAuthorizationHeader(newRequest).build()

      var response = chain.proceed(request)

      if (isReservationOrCardPost(request)) {
        val successful = response.isSuccessful
        val unauthorized = response.code == HTTP_UNAUTHORIZED
        if (!successful && unauthorized) {
          // A 401 caused by App Check is returned as-is, so it neither triggers a token refresh
          // nor logs the user out. peekBody leaves the body readable for the caller.
          val checkForAppCheckErrorResponse = ErrorResponse.parse(
            gson,
            retrofit2.Response.error<Any>(response.code, response.peekBody(Long.MAX_VALUE))
          )
          if (checkForAppCheckErrorResponse?.code == "device_authentication_failed") {
            return response
          }
        }
      }

      // If a request fails with 401, refresh the token and retry the request
      val unauthorized = !response.isSuccessful && response.code == HTTP_UNAUTHORIZED
      if (unauthorized) {
        Timber.w("401 on response for: $request")
        // Only the first caller to flip the flag refreshes. The others wait on tokenLock, which is
        // closed during the refresh.
        if (refreshing.compareAndSet(false, true)) {
          tokenLock.close()
          try {
            Timber.d("Refreshing token")
            val authManager = loginProvider.get()
            authManager.refreshToken(authManager.getAuthNetwork())
            Timber.d("Refreshing token complete")
          } finally {
            // tokenLock is reopened before the flag clears, so waiters are released before another
            // refresh can start. Both steps run even if refreshToken throws.
            tokenLock.open()
            refreshing.set(false)
          }
        } else {
          Timber.d("Token refresh already in progress. Waiting for lock to be released.")
          // After 15 seconds the request is retried anyway, with whatever token is then current.
          if(tokenLock.block(15000)) {
            Timber.d("Token refresh completed. Retrying request: $request")
          }
        }
        Timber.d("Token refreshed. Retrying request.")
        request = addAuthorizationHeader(newRequest).build()
        // The first response is closed before the retry so its connection is released.
        response.close()
        response = chain.proceed(request)
      }

      // Logout the user if the retried request still fails with 401, or if mocks are enabled.
      if (!response.isSuccessful && response.code == HTTP_UNAUTHORIZED || environment.isMockServerEnabled()) {
        Timber.w("Unsuccessful Token Refresh. Logging out user.")
        if (environment.isMockServerEnabled()) {
          environment.setAnalyticsEnabled(false)
        }
        loginProvider.get().logout()
      }

      return response
    }

    /**
     * Matches POST requests whose path contains a reservation or credit-card segment, ignoring
     * case in the method.
     */
    private fun isReservationOrCardPost(request: Request): Boolean {
      val path = request.url.encodedPath
      val isReservationPath = path.contains("v1/reservations/reserve")
      val isCardPath = path.contains("credit-cards")
      return request.method.equals("post", ignoreCase = true) && (isReservationPath || isCardPath)
    }

    /**
     * The Authorization header is set only when logged in. Otherwise any header already on the
     * builder is left as it is.
     */
    private fun addAuthorizationHeader(request: Request.Builder): Request.Builder {
      val authManager = loginProvider.get()
      val auth = if (authManager.isLoggedIn()) {
        authManager.getAuthNetwork()
      } else {
        null
      }
      if (auth != null) {
        request.header("Authorization", "Bearer " + auth.accessToken)
      }
      return request
    }

  private companion object {
    private fun ignoreResult(ignore: Any){}
  }
}
