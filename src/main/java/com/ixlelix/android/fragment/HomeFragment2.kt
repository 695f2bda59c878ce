/*
 * Sets up three lists when the view is created. The current or upcoming reservations and the
 * recent stays come from HomeViewModel flows, collected in coroutines tied to the view's
 * lifecycle. The favourites, the credit balance and the rebook answer come back through the
 * RebookView calls the view model makes on this fragment. The view model is attached in
 * onViewCreated and detached in onDestroyView, where the binding is also cleared; after that,
 * callbacks that use binding?. do nothing. A rebook runs from rebook through searchForRebook, and
 * the view model answers with navigateToRebook, which opens CheckoutActivity.
 */
package com.ixlelix.android.fragment

import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.analytics.EventTracker
import app.binding2.HomeDashboardBinding
import app.checkout.event.LaunchNavigation
import app.checkout.event.NavigateToCheckout
import app.checkout.event.NavigateToSpotDetails
import app.checkout.event.ParkingPassEvent2
import app.checkout.event.PowerBookingRebookRequest
import app.checkout.event.RebookRequest
import app.favorites.FavoriteSpotModel
import app.favorites.FavoriteSpotsListState
import app.model2.ReservationModel
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.ReceiptActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.datamodel.Spot
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.android.ui.RebookDatesPricesInfo
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.viewmodel.HomeViewModel
import com.ixlelix.model.PowerBookingTime
import geo.DEFAULT_SEARCH_LOCATION
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The home dashboard: the credit balance and the current or upcoming reservations of
 * [HomeViewModel], the empty state when there are none; a reservation card opens its receipt. Below
 * them the recent stays (one per facility), whose tap rebooks the spot through checkout, and the
 * favourite spots nearest the last known location. HomeFragment shows it above its panels. The
 * [RebookView] calls for cards this dashboard does not hold (saved places, power booking) have
 * nothing to draw on here.
 */
internal class HomeFragment2 : BaseFragment(), RebookView {

    /**
     * Must be set before onViewCreated, because creating the view model reads it and an unset
     * lateinit throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: HomeDashboardBinding? = null

    /**
     * Throws outside that window. Code that may run after the view is gone uses binding?. instead.
     */
    val bindingForHome: HomeDashboardBinding
        get() = binding!!

    val upcomingAdapter = UpcomingReservationsAdapter(CardClickReference(this))

    /**
     * A tapped recent stay reports only its rental id. onRebookClicked looks the reservation up
     * again in this adapter's current list.
     */
    private val recentAdapter = UpcomingReservationsAdapter(::onRebookClicked)

    private val favoritesAdapter = FavoriteSpotsRowAdapter()

    private lateinit var viewModel: HomeViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeDashboardBinding.inflate(inflater, container, false)
        return bindingForHome.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to this fragment, so the same HomeViewModel outlives a destroyed
        // view. The view is attached to it again each time a view is created.
        viewModel = ViewModelProvider(this, viewModelFactory)[HomeViewModel::class.java]
        viewModel.attach(this)
        bindingForHome.rvUpcomingReservations.layoutManager = LinearLayoutManager(view.context)
        bindingForHome.rvUpcomingReservations.adapter = upcomingAdapter
        val upcomingCollector = UpcomingReservationsCollector(this)
        // Launched on the view's lifecycle scope, so collection stops when the view's lifecycle
        // ends and does not touch a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeCurrentOrUpcoming().collect { reservations ->
                @Suppress("UNCHECKED_CAST")
                val upcoming = reservations as List<ReservationModel>
                // The empty state is hidden before every emission and shown again only for an
                // empty list. A non-empty list that follows an empty one therefore clears it.
                bindingForHome.tvHomeEmptyState.isVisible = false
                upcomingCollector.emit(upcoming)
                if (upcoming.isEmpty()) showEmptyState()
            }
        }
        bindingForHome.rebookList.layoutManager = LinearLayoutManager(view.context)
        bindingForHome.rebookList.adapter = recentAdapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeRecentReservations().collect { reservations ->
                @Suppress("UNCHECKED_CAST")
                recentAdapter.submitList(reservations as List<ReservationModel>)
            }
        }
        bindingForHome.rvFavoriteSpots.layoutManager = LinearLayoutManager(view.context)
        bindingForHome.rvFavoriteSpots.adapter = favoritesAdapter
        // The favourites search answers through showFavoriteSpots, which fills favoritesAdapter.
        viewModel.searchNearLocation(lastKnownLocation())
        viewModel.refreshCreditBalance()
    }

    /** The device's last known position, or the app's default search location without one. */
    private fun lastKnownLocation(): LatLng {
        // getSystemService can return null, which the ?. below turns into the default location.
        val manager = requireContext().getSystemService(LocationManager::class.java)
        val location = try {
            // The passive provider returns only a fix that is already known and starts no new one.
            // Without location permission it throws SecurityException, which is caught so the
            // default location is used instead.
            manager?.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
        return location?.let { LatLng(it.latitude, it.longitude) } ?: DEFAULT_SEARCH_LOCATION
    }

    private fun onRebookClicked(rentalId: Long) {
        // If no row in the current list has this rental id, nothing happens.
        recentAdapter.currentList.firstOrNull { it.rentalId == rentalId }?.let(::rebook)
    }

    /**
     * Rebooks the spot of a recent stay for a stay as long as that one, starting now: the view model
     * checks the spot's availability and answers with [navigateToRebook].
     */
    fun rebook(reservation: ReservationModel) {
        // A reservation without a facility cannot be searched again, so the tap is ignored.
        val facilityId = reservation.facility?.facilityId ?: return
        // Now, in the reservation's own time zone.
        val start = Calendar.getInstance(reservation.timeZone)
        // The new end keeps the old stay's length. A 09:00–11:30 stay is 9,000,000 ms long, so a
        // rebook started at 14:05 ends at 16:35. The clone keeps start unchanged.
        val end = (start.clone() as Calendar).apply { timeInMillis += reservation.endTime.time - reservation.startTime.time }
        viewModel.setReservation(reservation)
        // The answer comes back through navigateToRebook.
        viewModel.searchForRebook(facilityId, start, end)
    }

    override fun onDestroyView() {
        // Detached before the binding is cleared, so the view model stops calling back into this
        // view.
        viewModel.detach()
        binding = null
        super.onDestroyView()
    }

    fun handleCardClick(id: Long) {
        // Opens the receipt for the tapped card's rental id, marked as opened from home.
        startActivity(ReceiptActivity.createIntent(requireContext(), id, fromHome = true))
    }

    /* RebookView */

    /** The view model hands the credit balance text here once the user is fetched; null for guests. */
    override fun showToast(message: String?) {
        // A null message hides the balance text.
        binding?.tvCreditBalance?.apply {
            text = message
            isVisible = message != null
        }
    }

    override fun showEmptyState() {
        binding?.tvHomeEmptyState?.isVisible = true
    }

    override fun showAddress(launchNavigation: LaunchNavigation?) {
        startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, launchNavigation?.navigationUri))
    }

    override fun dismiss2() {}

    override fun launchRebook(
        searchType: SearchType?, start: Calendar?, end: Calendar?, locationId: Long, latitude: Double?,
        longitude: Double?, filters: String?, hourlyRates: List<*>?, confirmOnTimeExtension: Boolean,
        newFixedEndTime: PowerBookingTime?, locationName: String?
    ) {}

    override fun showProgress() {}

    override fun rebookError(startTime: Calendar?, endTime: Calendar?, confirmOnTimeExtension: Boolean) {}

    override fun hideRebook() {}

    override fun showRebookPrices(
        searchType: SearchType?, start: Calendar?, end: Calendar?, locationId: Long, latitude: Double?,
        longitude: Double?, filters: String?, pricesInfo: RebookDatesPricesInfo?
    ) {}

    override fun showRebookOptions(rebookOptions: List<*>?) {}

    override fun setLoading(loading: Boolean) {}

    override fun bookSavedPlace(entity: SavedPlaceEntity?, startTime: Calendar?, endTime: Calendar?) {}

    override fun showResults(spots: List<*>?, standard: Boolean) {}

    override fun onBackPressed() {}

    override fun showError(navigateToCheckout: NavigateToCheckout?) {}

    override fun showMessage(navigateToSpotDetails: NavigateToSpotDetails?) {}

    override fun showSpots(spots: List<*>?) {}

    override fun showDialog(launchParkingPass2: ParkingPassEvent2.LaunchParkingPass?) {}

    override fun showDialog(accountOptions: List<Any>?) {}

    override fun showMessage(reservationId: Long, message: String?) {}

    override fun showLoading() {}

    /** Opens checkout for the rebooked spot and times, as a quick rebook from home. */
    override fun navigateToRebook(rebookRequest: RebookRequest?) {
        // A null request opens nothing.
        val request = rebookRequest ?: return
        // The search is always TRANSIENT. It carries the facility, the times and the search id
        // from the view model's request, and is tracked as a quick rebook from the home screen.
        startActivity(
            CheckoutActivity.buildIntent(
                requireContext(),
                fromScreen = EventTracker.ScreenName.HOME.label,
                searchData = SearchDataBundle(request.facilityId, request.start, request.end, SearchType.TRANSIENT, searchId = request.searchId),
                checkoutSource = EventTracker.CheckoutSource.QUICK_REBOOK,
            )
        )
    }

    override fun navigateToPowerBookingRebook(rebookRequest: PowerBookingRebookRequest?) {}

    override fun showFullscreenSpotLoading(loading: Boolean) {}

    override fun showErrorDialog(message: String?) {}

    /** The favourites row: the retrieved favourites by title; none for an empty list or an error. */
    override fun showFavoriteSpots(favoriteSpots: FavoriteSpotsListState?) {
        // Only the Retrieved state has items. Each item wraps the FavoriteSpotModel that the row
        // shows.
        val items = (favoriteSpots as? FavoriteSpotsListState.Retrieved)?.items.orEmpty()
        favoritesAdapter.submitList(items.map { it.favorite })
        // The whole favourites list is hidden when there is nothing to show.
        binding?.rvFavoriteSpots?.isVisible = items.isNotEmpty()
    }

    override fun showRebookSpot(spot: Spot?, reservation: ReservationModel?, start: Calendar?, end: Calendar?) {}

    override fun showRebookCard(reservation: ReservationModel?) {}

    override fun showRebookDatesRate(
        pricesInfo: RebookDatesPricesInfo?, reservation: ReservationModel?, start: Calendar?, end: Calendar?,
        dates: DatesSelected?
    ) {}

    /** One row per upcoming reservation: the facility's name; a tap passes its rental id on. */
    class UpcomingReservationsAdapter(private val onCardClick: (Long) -> Unit) :
        ListAdapter<ReservationModel, UpcomingReservationsAdapter.Holder>(Diff) {

        /**
         * Each row is a plain TextView created in code, with no layout file.
         */
        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val reservation = getItem(position)
            holder.text.text = reservation.facility?.name
            /**
             * The listener is set again on every bind and captures this position's reservation, so
             * a recycled row reports its current item's rental id.
             */
            holder.text.setOnClickListener { onCardClick(reservation.rentalId) }
        }

        private object Diff : DiffUtil.ItemCallback<ReservationModel>() {
            /**
             * The same rental id means the same row. Changed content, judged by ReservationModel's
             * equals, makes the row rebind.
             */
            override fun areItemsTheSame(oldItem: ReservationModel, newItem: ReservationModel) = oldItem.rentalId == newItem.rentalId
            override fun areContentsTheSame(oldItem: ReservationModel, newItem: ReservationModel) = oldItem == newItem
        }
    }

    /** One row per favourite spot: its title. */
    class FavoriteSpotsRowAdapter : ListAdapter<FavoriteSpotModel, FavoriteSpotsRowAdapter.Holder>(Diff) {

        class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(TextView(parent.context))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.text.text = getItem(position).title
        }

        private object Diff : DiffUtil.ItemCallback<FavoriteSpotModel>() {
            /**
             * The same id means the same favourite. Otherwise the rows are compared with
             * FavoriteSpotModel's equals.
             */
            override fun areItemsTheSame(oldItem: FavoriteSpotModel, newItem: FavoriteSpotModel) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: FavoriteSpotModel, newItem: FavoriteSpotModel) = oldItem == newItem
        }
    }
}
