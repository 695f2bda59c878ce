/*
 * Starts the mParticle SDK and identifies users by email, but only while personalized ads are
 * enabled in preferences. When they are disabled, both calls report failure at once without
 * touching the SDK. setup builds options from the configured key and secret, attaches a task that
 * holds the callbacks, and asks to identify an empty user carrying the email before starting.
 * identify works on the instance that setup started, so setup must run first. SDK failures become
 * an MParticleException that holds the joined error list.
 */
package app.analytics2

import android.content.Context
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.BaseIdentityTask
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.IdentityHttpResponse
import com.ixlelix.android.utility.AppPreferences
import app.config.AppConfig

class MParticleIdentityClient(
    private val environment: AppConfig,
    private val userPreferences: AppPreferences,
) : MParticleIdentity {

    /**
     * Only the PRODUCTION config maps to mParticle Production; every other environment value uses
     * Development.
     */
    private val mpEnvironment = when (environment.environment) {
        AppConfig.Environment.PRODUCTION -> MParticle.Environment.Production
        else -> MParticle.Environment.Development
    }

    /**
     * Joins the non-null errors as "message (code)" with ", " and passes the text through the
     * formatter; for example, two errors become "Errors: [a (1), b (2)]".
     */
    private fun IdentityHttpResponse.toException(
        function: (String) -> String,
    ) = MParticleException(
        function(
            errors
                .filterNotNull()
                .joinToString(", ") { error -> "${error.message} (${error.code})" },
        ),
    )

    private fun setupErrorMessage(errors: String): String {
        return "mParticle setup failed. Errors: [$errors]"
    }

    private fun identifyErrorMessage(errors: String): String {
        return "mParticle identify failed. Errors: [$errors]"
    }

    override fun setup(
        context: Context,
        email: String,
        successListener: () -> Unit,
        failureListener: (Throwable) -> Unit,
    ) {
        // mParticle is not used while personalized ads are disabled
        if (!userPreferences.enablePersonalizedAds) {
            // The early return means the SDK is never started, and the failure callback runs
            // synchronously.
            return failureListener(PersonalizedAdsDisabledException())
        }
        MParticle.start(
            MParticleOptions.builder(context)
                .credentials(
                    environment.mParticleKey,
                    environment.mParticleSecret,
                )
                .environment(mpEnvironment)
                .run {
                    // These listeners fire when the identify request made at startup completes; a
                    // null response still yields an exception, with empty error brackets.
                    identifyTask(
                        BaseIdentityTask()
                            .addSuccessListener {
                                successListener()
                            }
                            .addFailureListener { response ->
                                failureListener(
                                    response?.toException(::setupErrorMessage)
                                        ?: MParticleException(setupErrorMessage("")),
                                )
                            },
                    )
                    identify(
                        IdentityApiRequest.withEmptyUser()
                            .email(email)
                            .build(),
                    )
                    build()
                },
        )
    }

    override fun identify(
        email: String,
        successListener: () -> Unit,
        failureListener: (Throwable) -> Unit,
    ) {
        if (!userPreferences.enablePersonalizedAds) {
            return failureListener(PersonalizedAdsDisabledException())
        }
        // When no instance is available, the safe calls skip the request, so neither callback ever
        // runs.
        MParticle.getInstance()?.Identity()?.identify(
            IdentityApiRequest.withEmptyUser()
                .email(email)
                .build(),
        )?.addSuccessListener {
            successListener()
        }?.addFailureListener { response ->
            failureListener(
                response?.toException(::identifyErrorMessage)
                    ?: MParticleException(identifyErrorMessage("")),
            )
        }
    }
}
