/*
 * Builds two singleton sign-in clients. One is an Auth0 AuthenticationAPIClient made from the
 * injected Auth0Config. The other is a GoogleApiClient bound to the injected Context. The class is
 * abstract, so its provider methods run only through a concrete subclass such as AuthConfigModule,
 * which also supplies that config.
 */
package app.di.providers

import android.content.Context
import app.config.Auth0Config
import com.auth0.android.authentication.AuthenticationAPIClient
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.ixlelix.repository.toAuthCredentials
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class BaseAuthModule {

    //region Auth Dependencies
    @Singleton
    @Provides
    open fun createAuth0ApiClient(config: Auth0Config): AuthenticationAPIClient {
        // Every Auth0 call made through this singleton uses credentials derived from that one
        // config instance.
        return AuthenticationAPIClient(config.toAuthCredentials())
    }

    @Singleton
    @Provides
    fun createGoogleApiClient(
        context: Context
    ): GoogleApiClient {
        // Requests the user's email and an ID token on top of the default sign-in scopes.
        val authOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .build()
        // One client carries both the sign-in API and the location API. build() returns the client
        // unconnected, so it must be connected before either API is used.
        return GoogleApiClient.Builder(context)
            .addApi(Auth.GOOGLE_SIGN_IN_API, authOptions)
            .addApi(LocationServices.API)
            .build()
    }
    //endregion
}
