/*
 * Hosts a SearchScreen fragment for one kind of lookup, chosen by the "search_type" extra, and
 * turns the fragment's result into an activity result. The incoming SearchType maps to a
 * SearchKind for the fragment. The fragment's "result_key" result maps back to a SearchType,
 * together with its string value and an optional VehicleInfo, before the activity finishes. The
 * result listener is registered before the fragment is shown.
 */
package com.ixlelix.android.ixlelix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.ixlelix.android.model.VehicleInfo
import com.ixlelix.android.ixlelix.SearchScreen.SearchKind
import core.BuildVersion
import core.IdRes
import core.LayoutRes
import ui.FragmentHostActivity

class SimpleSearchActivity : FragmentHostActivity() {
    companion object {
        fun createIntent(
            context: Context?,
            type: SearchType,
        ): Intent = Intent(context, SimpleSearchActivity::class.java)
            .putExtra("search_type", type)
    }

    override val defaultMenuId: Int?
        get() = -1

    enum class SearchType {
        STATE, AIRPORT, GENERIC_VEHICLE
    }

    /**
     * Read lazily on first use. Missing extras or a value that is not a SearchType fall back to
     * AIRPORT. API 33 and above use the typed getter, while older versions cast.
     */
    private val searchType by lazy {
        intent?.extras?.let { extras ->
            if (BuildVersion.isTiramisuOrAbove()) {
                extras.getSerializable("search_type", SearchType::class.java)
            } else {
                extras.getSerializable("search_type") as? SearchType
            }
        } ?: SearchType.AIRPORT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_simple_search)
        // Tied to this activity's lifecycle, so results are delivered only while it is active.
        supportFragmentManager.setFragmentResultListener("result_key", this) { _, bundle ->
            val resultKind = if (BuildVersion.isTiramisuOrAbove()) {
                bundle.getSerializable("result_key_type", SearchKind::class.java)
            } else {
                bundle.getSerializable("result_key_type") as? SearchKind
            }
            setResult(
                RESULT_OK,
                Intent().putExtra(
                    "result_state_type",
                    when (resultKind) {
                        SearchKind.AIRPORT -> SearchType.AIRPORT
                        SearchKind.STATE -> SearchType.STATE
                        SearchKind.GENERIC_VEHICLE -> SearchType.GENERIC_VEHICLE
                        else -> null
                    },
                ).putExtra(
                    "result_state_value",
                    bundle.getString("result_key_value"),
                ).putExtra(
                    "result_generic_vehicle",
                    (
                        if (BuildVersion.isTiramisuOrAbove()) {
                            bundle.getParcelable("result_key_generic_vehicle", VehicleInfo::class.java)
                        } else {
                            bundle.getParcelable<VehicleInfo>("result_key_generic_vehicle")
                        }
                        ) as Parcelable?,
                ),
            )
            finish()
        }
        showFragment(
            SearchScreen.newInstance(
                when (searchType) {
                    SearchType.GENERIC_VEHICLE -> SearchKind.GENERIC_VEHICLE
                    SearchType.STATE -> SearchKind.STATE
                    else -> SearchKind.AIRPORT
                },
            ),
        )
        // Hides the host layout's destination menu view for this screen.
        findViewById<View>(IdRes.destination_menu).visibility = View.GONE
    }
}
