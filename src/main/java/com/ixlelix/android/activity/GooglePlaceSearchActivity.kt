/*
 * Hosts a place search and hands the chosen place back to the caller as an activity result. When
 * PlaceSearchFragment reports a selection, the place's coordinates, place id and formatted address
 * go into an intent under the companion keys, the result is set to RESULT_OK and the screen
 * closes. A back request closes the screen without setting a result.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import com.ixlelix.android.fragment.PlaceSearchFragment
import com.ixlelix.android.util.showBackButton

import res.R

class GooglePlaceSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_place_search)
        setupToolbar(R.id.toolbar)
        val searchToolbar: View = findViewById(R.id.search_toolbar)
        searchToolbar.showBackButton()

        // Only a fresh start creates the fragment; after recreation the saved fragment state is
        // restored, so a second search fragment is not added.
        if (savedInstanceState == null) {
            PlaceSearchFragment(object : PlaceSearchFragment.PlaceSearchListener {
                override fun onBackRequested() = finish()

                override fun onPlaceSelected(googlePlaceDetails: GooglePlaceDetailsDTO) {
                    val intent = Intent()
                    intent.putExtra(EXTRA_LATITUDE, googlePlaceDetails.geometry.location.lat)
                    intent.putExtra(EXTRA_LONGITUDE, googlePlaceDetails.geometry.location.long)
                    intent.putExtra(
                        GOOGLE_PLACE_ID,
                        googlePlaceDetails.placesPlaceId
                    )
                    intent.putExtra(
                        GOOGLE_FORMATTED_ADDRESS,
                        googlePlaceDetails.formattedAddress
                    )

                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }).also { showFragment(it) }
        } else {
            restoreFragmentState()
        }
    }

    companion object {
        const val EXTRA_LATITUDE = "latitude"
        const val EXTRA_LONGITUDE = "longitude"
        const val GOOGLE_PLACE_ID = "google_place_id"
        const val GOOGLE_FORMATTED_ADDRESS = "formatted_address"
    }
}
