/*
 * Wraps the Places SDK for address autocomplete and a repository lookup for place details,
 * grouping requests into autocomplete sessions. searchPlaces opens a session with a fresh token on
 * first use and schedules a five-minute timeout on the main looper. A successful fetchPlaceDetails
 * ends the session and cancels that timeout, so the next search starts with a new token. The
 * sessionActive flag and the token are shared by these calls and the timeout runnable. The
 * companion turns SDK predictions into GooglePlacesAutoComplete items.
 */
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
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class PlaceSdkClientManager @Inject constructor(
    context: Context,
    private val experimentManager: ExperimentFlags,
    private val searchRepository: SearchRepository
) {
    /**
     * The client is created lazily, so SDK setup is deferred until the first search.
     */
    private val placesClient: PlacesClient by lazy { createPlacesClient(context) }
    private var sessionToken: AutocompleteSessionToken? = null

    private var sessionActive = false
    private val handler = Handler(Looper.getMainLooper())
    private val sessionTimeoutRunnable = Runnable {
        Timber.d("%s%s", "PlaceSDKClientManager", "session timeout")
        sessionActive = false
    }

    /**
     * Holds the value returned by getMapsApiKey, or an empty string when that is null; it is
     * passed to the geocode lookup.
     */
    private val deviceRegion = SecretKeys.getMapsApiKey(context) ?: ""

    private fun createPlacesClient(context: Context): PlacesClient {
        // Initialize the SDK
        if (!Places.isInitialized()) {
            val mapsApiKey = SecretKeys.getMapsApiKey(context) ?: ""
            Places.initializeWithNewPlacesApiEnabled(context, mapsApiKey)
        }

        // Create a new Places client instance
        return Places.createClient(context)
    }

    fun searchPlaces(
        searchText: String,
        lng: LatLng?,
        onSuccess: (List<GooglePlacesAutoComplete>) -> Unit,
        onComplete: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null,
    ) {
        // Example: the first search at time T creates a token, and searches before T plus five
        // minutes reuse it. The timeout is not extended by later searches, so the first search
        // after it fires gets a new token.
        if (!sessionActive) {
            sessionToken = AutocompleteSessionToken.newInstance()
            sessionActive = true
            handler.postDelayed(sessionTimeoutRunnable, TimeUnit.MINUTES.toMillis(5))
        }

        // Without a location, the default camera bias is used.
        val biasCameraUpdate = lng?.let { MapTextUtils.toCameraUpdate(it, 10000.0) }
            ?: MapTextUtils.defaultCameraUpdate

        val sharedRequestQueryConfig = FindAutocompletePredictionsRequest.builder()
            .setQuery(searchText)
            .setLocationBias(biasCameraUpdate)
            .setCountries("US", "CA")

        // With the experiment on, the shared builder is built without a session token.
        val sessionlessRequest = when {
            experimentManager.isSessionlessGooglePlacesEnabled -> sharedRequestQueryConfig
            else -> null
        }

        // The session token is only attached when the sessionless request is not used
        val task = placesClient.findAutocompletePredictions(
            (sessionlessRequest ?: sharedRequestQueryConfig.setSessionToken(sessionToken)).build()
        )
        // Success maps the predictions and passes them on, completion runs after either outcome,
        // and failure logs the error and forwards it to onError.
        task.addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
            onSuccess(toAutoCompleteTerms(response))
        }
        task.addOnCompleteListener { _ ->
            onComplete?.invoke()
        }
        task.addOnFailureListener {
            it.printStackTrace()
            Timber.w(it)
            onError?.invoke(it)
        }
    }

    /**
     * The repository result is returned unchanged. On failure the session stays open until the
     * timeout ends it.
     */
    suspend fun fetchPlaceDetails(
        placeId: String
    ): Result<GooglePlaceDetailsDTO?> = searchRepository.getGeoCodeResults(deviceRegion, placeId).apply {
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
        fun toAutoCompleteTerms(response: FindAutocompletePredictionsResponse): List<GooglePlacesAutoComplete> {
            // Predictions with a blank placeId are dropped. The full text is split on commas
            // without trimming, so "Main St, Springfield" yields the terms "Main St" and "
            // Springfield".
            return response.autocompletePredictions
                .filter { it.placeId.isNotBlank() }
                .map { prediction ->
                    val fullText = prediction.getFullText(null).toString()
                    GooglePlacesAutoComplete(
                        fullText,
                        prediction.placeId,
                        prediction.types,
                        fullText.split(',').map(::AutoCompleteTerm)
                    )
                }
        }

        /**
         * This is an exact, case-sensitive match against the excluded list; any other string is
         * valid.
         */
        fun isValidPlaceId(placeId: String) = placeId !in excludedPlaceTypes
    }
}
