/*
 * Declares Retrofit geocode lookups: by address as an RxJava Single with a fixed radius and
 * country components, and by place id as a suspend call.
 */
package app.api

import com.ixlelix.android.network.responses.GooglePlacesGeoCodeResponse
import retrofit2.http.*
import io.reactivex.Single

interface GeocodeService {

    /**
     * The address is sent unencoded, so callers must URL-encode it before passing it in.
     */
    @GET("geocode/json?radius=20000&components=country:us|country:ca")
    fun geocodeByAddress(
        @Query("key") apiKey: String,
        @Query("address", encoded = true) address: String,
        @Query("bounds") viewport: String
    ): Single<GooglePlacesGeoCodeResponse>

    @GET("geocode/json")
    suspend fun geocodeByPlaceId(
        @Query("key") apiKey: String?,
        @Query("place_id") placeId: String?
    ): GooglePlacesGeoCodeResponse
}
