package app.di.providers

import android.content.Context
import app.config.Auth0Config
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.ixlelix.repository.toAuthCredentials

abstract class BaseAuthModule {

    //region Auth Dependencies
    open fun createAuth0ApiClient(config: Auth0Config): pa.a_2 {
        return pa.a_2(config.toAuthCredentials())
    }

    fun createGoogleApiClient(
        context: Context
    ): ie.g_2 {
        // The sign-in options start from the library's preset and request an ID token for the
        // given web client ID; only options passed here reach the client built below.
        val authOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.l)
            .b()
            .f("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
            .build()
        return ie.g_2.a_2(context)
            .b(ae.a_2.b, authOptions)
            .a(jf.g_2.a)
            .c()
    }
    //endregion
}
