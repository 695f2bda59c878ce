/*
 * Lets the user filter the airport list by typed text and pick one airport, which is then stored
 * as the user's search and as the shared search location. bindView builds the adapter, shows the
 * full list, and subscribes to the search input; each settled query reloads the list from the
 * repository and filters it in memory. latestQuery is the shared state that lets only the newest
 * query's result reach the adapter. A selection fetches the list again, looks the airport up by
 * IATA code, saves it through UserRepository and the activity-scoped view model, then pops back.
 */
package com.ixlelix.android.ui.search

import resources.ColorRes
import resources.DrawableRes
import reactive.subscribeSingle
import reactive.subscribeStream
import X8.c_2
import databinding.FragmentAirportSearchBinding
import viewmodel.BillingViewModel
import androidx.fragment.app.activityViewModels
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SimpleAirport
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.widget.SimpleSearchAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import repository.AirportRepository
import repository.UserRepository

class AirportSearchFragment : IxleLixFragment<FragmentAirportSearchBinding>() {

    @Inject
    lateinit var airportRepository: AirportRepository

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Scoped to the activity, so the location set here is what AirportSearchTabFragment reads when
     * it decides whether the search button is enabled.
     */
    val viewModel: BillingViewModel by activityViewModels()

    private lateinit var adapter: SimpleSearchAdapter
    private var latestQuery = ""

    override fun getBindingClass() = FragmentAirportSearchBinding::class

    override fun bindView(viewBinding: FragmentAirportSearchBinding) {
        setParentBackgroundColor(ColorRes.parent_background)

        setToolbarOptions(
            ToolbarOptions(
                toolbar = viewBinding.toolbar,
                icon = DrawableRes.ic_toolbar_navigation,
                navigationIconTint = ColorRes.toolbar_navigation_tint,
                showJustificationGuideline = true
            )
        )

        adapter = SimpleSearchAdapter(
            requireContext(),
            arrayListOf(),
            {
                // Only the code is used for the lookup in selectAirport; the name is passed but
                // not compared.
                selectAirport(it.item, it.itemCode)
            },
            showLocationIcon = false,
            selectOnClick = true
        )
        viewBinding.listResults.adapter = adapter

        // Called with the default empty query, which normalizes to blank and so lists every
        // airport before anything is typed.
        loadAirports()

        viewBinding.searchInput.requestFocus()

        // Input values wait one second of quiet, are trimmed, and repeat values are dropped, so
        // typing "jfk " after "jfk" triggers no reload; the stream ends with the fragment's
        // lifecycle events.
        c_2.c(viewBinding.searchInput.inputEditText)
            .debounce(1, TimeUnit.SECONDS)
            .map { it.toString().trim() }
            .distinctUntilChanged()
            .takeUntil(lifecycleEvents())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeStream {
                loadAirports(it.toString())
            }
    }

    private fun loadAirports(query: String = "") {
        // Recorded before the async load so a slower, older result can recognize it is stale.
        latestQuery = query
        airportRepository.airports()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle { airports ->
                if (query != latestQuery) return@subscribeSingle
                val normalizedQuery = query.normalizeText()
                val filtered = airports.filter {
                    // A query made only of digits or symbols, such as "123", normalizes to blank
                    // and shows all airports.
                    normalizedQuery.isBlank() ||
                            it.airportName?.let { name ->
                                name.normalizeText().contains(normalizedQuery)
                            } == true ||
                            it.iataCode?.let { code ->
                                code.normalizeText().contains(normalizedQuery)
                            } == true ||
                            it.city?.let { city ->
                                city.normalizeText().contains(normalizedQuery)
                            } == true
                }

                adapter.updateItems(filtered.map {
                    // Missing names or codes become empty strings so every matched airport still
                    // gets a row.
                    SimpleAirport(it.airportName ?: "", it.iataCode ?: "")
                }.toMutableList())

                adapter.notifyDataSetChanged()
            }
    }

    /**
     * For example "JFK - New York" becomes "jfknewyork", so spaces and dashes in either query or
     * data never block a match.
     */
    private fun String.normalizeText() = lowercase(Locale.getDefault()).replace(Regex("[^a-zA-Z]+"), "") // keep only ASCII letters

    private fun selectAirport(airportName: String?, airportCode: String?) {
        airportRepository.airports()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle { airports ->
                val airport = airports.find { airport ->
                    airport.iataCode == airportCode
                }

                if (airport != null) {
                    // Falls back to an empty id, and missing coordinates below fall back to 0.0.
                    val placeId = airport.placeIds?.firstOrNull() ?: ""
                    userRepository.saveUserSearch(
                        UserSearchEntity(
                            placeId,
                            airport.airportName.orEmpty(),
                            LatLng(airport.latitude?.toDouble() ?: 0.0, airport.longitude?.toDouble() ?: 0.0),
                            airport.iataCode ?: ""
                        )
                    )

                    viewModel.searchLocation = airport.airportName
                }

                // Runs whether or not the code matched an airport, so the screen always closes
                // after a tap.
                navController.popBackStack()
            }
    }
}
