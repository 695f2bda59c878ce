package com.ixlelix.android.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.AutoCompleteTerm
import com.ixlelix.android.datamodel.GooglePlacesAutoComplete
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import com.ixlelix.repository.SearchRepository
import app.analytics.ExperimentFlags
import app.config.SecretKeys
import dg.f_2
import eg.g_2
import eg.h_2
import eg.n_2
import timber.log.Timber
import java.util.concurrent.TimeUnit

class PlaceSdkClientManager(
    context: Context,
    private val experimentManager: ExperimentFlags,
    private val searchRepository: SearchRepository
) {
    private val placesClient: n_2 by lazy { createPlacesClient(context) }
    private var sessionToken: f_2? = null

    private var sessionActive = false
    private val handler = Handler(Looper.getMainLooper())
    private val sessionTimeoutRunnable = Runnable {
        Timber.d("%s%s", "PlaceSDKClientManager", "session timeout")
        sessionActive = false
    }

    /**
     * The maps key is reused as the region value passed to geocode lookups; it falls back to empty
     * when missing.
     */
    private val deviceRegion = SecretKeys.getMapsApiKey(context) ?: ""

    private fun createPlacesClient(context: Context): n_2 {
        // Initialize the SDK
        if (!bg.a_2.d()) {
            val mapsApiKey = SecretKeys.getMapsApiKey(context) ?: ""
            bg.a_2.c(context, mapsApiKey)
        }

        // Create a new Places client instance
        return bg.a_2.a(context)
    }

    fun searchPlaces(
        searchText: String,
        lng: LatLng?,
        onSuccess: (List<GooglePlacesAutoComplete>) -> Unit,
        onComplete: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null,
    ) {
        // One token covers all queries until place details succeed or five minutes pass, so a
        // session's keystrokes are grouped together.
        if (!sessionActive) {
            sessionToken = f_2.b()
            sessionActive = true
            // The timeout is never removed when a new session starts, so an older pending callback
            // can end a newer session early.
            handler.postDelayed(sessionTimeoutRunnable, TimeUnit.MINUTES.toMillis(5))
        }

        val biasCameraUpdate = lng?.let { MapTextUtils.toCameraUpdate(it, 10000.0) }
            ?: MapTextUtils.getDefaultCameraUpdate()

        val sharedRequestQueryConfig = g_2.b()
            .l(searchText)
            .h(biasCameraUpdate)
            .f("US", "CA")

        val sessionlessRequest = when {
            // When the experiment is on, the token is left off the request, though a session is
            // still tracked.
            experimentManager.isSessionlessGooglePlacesEnabled -> sharedRequestQueryConfig
            else -> null
        }

        // The session token is only attached when the sessionless request is not used
        val task = placesClient.c(
            (sessionlessRequest ?: sharedRequestQueryConfig.n(sessionToken)).a()
        )
        task.g { response: h_2 ->
            onSuccess(toAutoCompleteTerms(response))
        }
        // The completion callback runs on both success and failure, in addition to the specific
        // handler.
        task.c { _ ->
            onComplete?.invoke()
        }
        task.e {
            it.printStackTrace()
            Timber.w(it)
            onError?.invoke(it)
        }
    }

    suspend fun fetchPlaceDetails(
        placeId: String
    ): Result<GooglePlaceDetailsDTO> = searchRepository.getGeoCodeResults(deviceRegion, placeId).apply {
        // Only a successful lookup closes the session; on failure the token stays for the next
        // search.
        if (isSuccess) {
            Timber.d("%s%s", "PlaceSDKClientManager", "Session complete, resetAutoCompleteSessionToken")
            sessionActive = false
            handler.removeCallbacks(sessionTimeoutRunnable)
        }
    }.onFailure { exception ->
        exception.printStackTrace()
        Timber.w(exception)
    }

    companion object {
        private val excludedPlaceTypes = listOf("null", "FSA")

        // Helper function to convert the response from Place SDK to something we can understand
        fun toAutoCompleteTerms(response: h_2): List<GooglePlacesAutoComplete> {
            return response.a()
                .filter { it.g().isNotBlank() }
                .map { prediction ->
                    val fullText = prediction.f(null).toString()
                    GooglePlacesAutoComplete(
                        fullText,
                        prediction.g(),
                        prediction.k(),
                        fullText.split(',').map(::AutoCompleteTerm)
                    )
                }
        }

        /**
         * The matches are exact and case sensitive, including the literal text "null".
         */
        fun isValidPlaceId(placeId: String) = placeId !in excludedPlaceTypes
    }
}
