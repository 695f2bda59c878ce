/*
 * Hosts a LocationSearchFragment2 configured from a search type passed in the intent, then returns
 * that fragment's result to the caller. The activity's SearchType and the fragment's SearchType
 * are separate enums, mapped one-to-one in both directions. The fragment reports back through a
 * fragment result under "result_key"; onResultReceived copies its type, string value and
 * VehicleInfo into result extras and finishes.
 */
package com.ixlelix.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixlelix.android.fragment.LocationSearchFragment2
import com.ixlelix.android.model.VehicleInfo
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.res2.ResourceIds

/**
 * Hosts a location search and returns the selected result to its caller.
 */
class SimpleSearchActivity : BaseActivity() {
    /**
     * Lazy so the intent is read only when onCreate first needs it.
     */
    private val searchType by lazy { resolveSearchType() }

    val resultCode: Int?
        get() = Activity.RESULT_OK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activitySimpleSearch)

        // Registered before the fragment is shown and tied to this activity's lifecycle, so a
        // result is delivered only while the activity is started.
        supportFragmentManager.setFragmentResultListener("result_key", this) { _, bundle ->
            onResultReceived(bundle)
        }

        showFragment(
            LocationSearchFragment2.newInstance(
                when (searchType) {
                    SearchType.STATE -> LocationSearchFragment2.SearchType.STATE
                    SearchType.AIRPORT -> LocationSearchFragment2.SearchType.AIRPORT
                    SearchType.GENERIC_VEHICLE -> LocationSearchFragment2.SearchType.GENERIC_VEHICLE
                }
            )
        )
        // Hides the header inside the inflated layout; done after setContentView, since the view
        // is not there before.
        findViewById<View>(ResourceIds.headerContainer).visibility = View.GONE
    }

    private fun onResultReceived(bundle: Bundle) {
        // API 33 and above use the typed getter; older versions fall back to the untyped one with
        // a safe cast, giving null on a type mismatch.
        val resultType = if (BuildChecks.isAtLeastTiramisu()) {
            bundle.getSerializable("result_key_type", LocationSearchFragment2.SearchType::class.java)
        } else {
            bundle.getSerializable("result_key_type") as? LocationSearchFragment2.SearchType
        }
        // RESULT_OK is set whatever arrives; any of the three extras may be null if the fragment
        // left that key out.
        setResult(
            Activity.RESULT_OK,
            Intent()
                .putExtra("result_state_type", resultType?.let {
                    when (it) {
                        LocationSearchFragment2.SearchType.STATE -> SearchType.STATE
                        LocationSearchFragment2.SearchType.AIRPORT -> SearchType.AIRPORT
                        LocationSearchFragment2.SearchType.GENERIC_VEHICLE -> SearchType.GENERIC_VEHICLE
                    }
                })
                .putExtra("result_state_value", bundle.getString("result_key_value"))
                .putExtra(
                    "result_generic_vehicle",
                    if (BuildChecks.isAtLeastTiramisu()) {
                        bundle.getParcelable("result_key_generic_vehicle", VehicleInfo::class.java)
                    } else {
                        bundle.getParcelable<VehicleInfo>("result_key_generic_vehicle")
                    }
                )
        )
        finish()
    }

    private fun resolveSearchType(): SearchType {
        return intent?.extras?.let { extras ->
            if (BuildChecks.isAtLeastTiramisu()) {
                extras.getSerializable("search_type", SearchType::class.java)
            } else {
                extras.getSerializable("search_type") as? SearchType
            }
        } ?: SearchType.AIRPORT
    }

    enum class SearchType {
        STATE,
        AIRPORT,
        GENERIC_VEHICLE
    }

    companion object {
        fun createIntent(context: Context?, type: SearchType): Intent {
            return Intent(context, SimpleSearchActivity::class.java)
                .putExtra("search_type", type)
        }
    }
}
