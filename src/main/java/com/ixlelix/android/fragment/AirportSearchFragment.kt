/*
 * Airport search screen that loads the full airport list from the repository, filters it by the
 * typed text and shows the matches. Text changes are debounced, trimmed and deduplicated, and each
 * query starts a fresh load. latestQuery makes results from older queries be dropped. Picking an
 * airport loads the list again to find the full record, saves it as the user's search, passes its
 * name to the shared view model and pops back.
 */
package com.ixlelix.android.fragment

import androidx.fragment.app.activityViewModels
import app.binding2.RecyclerInputToolbarBinding
import app.booking.util.subscribeMaybeAndLogErrors
import app.booking.util.subscribeObservableAndLogErrors
import app.res2.AppDrawables
import app.res2.ColorResources
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.datamodel.SimpleAirport
import com.ixlelix.android.datamodel.SimpleSearchModel
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.widget.SearchListAdapter
import extensions.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding4.widget.textChanges
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers as Rx2AndroidSchedulers

class AirportSearchFragment : BaseBindingFragment<RecyclerInputToolbarBinding>() {
	@Inject lateinit var airportRepository: com.ixlelix.repository.AirportRepository
	@Inject lateinit var userRepository: com.ixlelix.repository.UserRepository

	private val viewModel: SpotSearchViewModel by activityViewModels()
	private lateinit var adapter: SearchListAdapter
	/**
	 * Query of the most recent load; results that arrive for any other query are ignored.
	 */
	private var latestQuery = ""

	override val bindingClass get() = RecyclerInputToolbarBinding::class

	override fun onBindingCreated(viewBinding: RecyclerInputToolbarBinding): Unit = with(viewBinding) {
		applyBackgroundColor(ColorResources.screenBackground)
		toolbarOptions = ToolbarOptions(showNavIcon = true, navIconResId = AppDrawables.navigationIcon, navIconColor = ColorResources.toolbarIcon, toolbar = toolbar)
		// Only itemCode is used to find the airport; the item text is passed along but not
		// matched.
		adapter = SearchListAdapter(
			context = requireContext(),
			items = mutableListOf(),
			onClick = { item -> selectAirportByCode(item.item.orEmpty(), item.itemCode.orEmpty()) },
			useItemCode = false,
			showSecondary = true,
		)
		list.adapter = adapter

		// Initial load with an empty query, which matches every airport.
		loadAirports()

		inputField.requestFocus()
		// Typing "lon" and then pausing for one second emits once; a later "lon " trims to "lon"
		// and distinctUntilChanged suppresses it.
		val inputStream = inputField.inputEditText.textChanges()
			.debounce(1L, TimeUnit.SECONDS)
			.map { text -> text.toString().trim() }
			.distinctUntilChanged()
			.compose(bindToLifecycle())
			.observeOn(AndroidSchedulers.mainThread())

		inputStream.subscribeMaybeAndLogErrors { query ->
			loadAirports(query)
		}
	}

	private fun loadAirports(query: String = "") {
		latestQuery = query
		val airports = airportRepository.loadAirports().observeOn(Rx2AndroidSchedulers.mainThread())
		// If loads for "lo" and then "lon" overlap, a late "lo" result is skipped because
		// latestQuery is already "lon".
		airports.subscribeObservableAndLogErrors { result ->
			if (query != latestQuery) return@subscribeObservableAndLogErrors
			// Keeps an airport if the normalized query is blank or its name, code or city contains
			// it; "New-York" becomes "newyork" and matches a city "New York". A query with no
			// letters normalizes to blank and keeps all airports.
			val filtered = result.filter { airport ->
				query.normalize().isBlank() ||
					listOfNotNull(
						airport.airportName,
						airport.iataCode,
						airport.city,
					).any { value ->
						value.normalize().contains(query.normalize())
					}
			}
			// Missing names or codes become empty strings in the list rows.
			adapter.setItems(filtered.map { airport ->
				SimpleAirport(
					name = airport.airportName.orEmpty(),
					code = airport.iataCode.orEmpty(),
				)
			}.toMutableList<SimpleSearchModel>())
			// Redraws the whole list after the items are replaced.
			adapter.notifyDataSetChanged()
		}
	}

	// Lowercases and keeps only letters, so matching ignores case, spaces and punctuation.
	private fun String.normalize(): String =
		lowercase(Locale.ROOT).replace(Regex("[^a-zA-Z]+"), "")

	private fun selectAirportByCode(item: String, itemCode: String) {
		val airports = airportRepository.loadAirports().observeOn(Rx2AndroidSchedulers.mainThread())
		airports.subscribeObservableAndLogErrors { result ->
			val match = result.firstOrNull { it.iataCode == itemCode }
			if (match != null) {
				val placeId = match.placeIds?.firstOrNull().orEmpty()
				// A missing latitude or longitude becomes 0.0, and a missing place id list becomes
				// an empty id.
				val airport = UserSearchEntity(
					airportPlaceId = placeId,
					airportTitle = match.airportName.orEmpty(),
					airportLocation = LatLng(match.latitude?.toDouble() ?: 0.0, match.longitude?.toDouble() ?: 0.0),
					airportCode = match.iataCode.orEmpty(),
				)
				userRepository.saveUserSearch(airport)
				viewModel.setSearchText(match.airportName)
			}
			// Navigates back even when no airport has the chosen code, so nothing is saved in that
			// case.
			navController.popBackStack()
		}
	}
}
