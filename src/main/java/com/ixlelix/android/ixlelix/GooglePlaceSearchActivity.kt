/*
 * Hosts GooglePlaceSearchFragment and returns the chosen place to the caller. Latitude, longitude,
 * place id and formatted address go back as extras with RESULT_OK, while cancelling just finishes
 * the activity.
 */
package com.ixlelix.android.ixlelix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.ixlelix.android.datamodel.dto.GooglePlaceDetailsDTO
import com.ixlelix.android.util.setVisible

class GooglePlaceSearchActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setupToolbar(R.id.toolbar)
        findViewById<View>(R.id.parent_title).setVisible()

        if (savedInstanceState == null) {
            addFragment(GooglePlaceSearchFragment(object : GooglePlaceSearchFragment.Listener {
                override fun onPlaceSelected(googlePlaceDetails: GooglePlaceDetailsDTO) {
                    val intent = Intent().apply {
                        putExtra("latitude", googlePlaceDetails.geometry.location.lat)
                        putExtra("longitude", googlePlaceDetails.geometry.location.long)
                        putExtra("google_place_id", googlePlaceDetails.placesPlaceId)
                        putExtra("formatted_address", googlePlaceDetails.formattedAddress)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }

                override fun onCancelled() {
                    // No result is set here, so the caller receives Android's default
                    // RESULT_CANCELED with no data.
                    finish()
                }
            }))
        } else {
            // A recreated activity reuses the fragment the system restored instead of adding a new
            // one.
            restoreFragment()
        }
    }

}
