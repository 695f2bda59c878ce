/*
 * Lists favorite spots and turns taps into FacilityAction values for the view model, then renders
 * the states and one-off events it sends back. Actions are pushed into actionRelay and exposed as
 * events. attachView in onCreate and detach in onDestroy bracket the link. onStateChanged and
 * onEvent cast incoming values to FavoritesState and SpotDetailsEvent. Book now, card taps and
 * view details first ask for start and end dates before sending an action, and removal asks for
 * confirmation first. The loading dialog is shown for Loading and hidden by every other state and
 * every event.
 */
package com.ixlelix.android.activity

import app.actions.FacilityAction
import mvi.Action2
import adapters.FavoriteSpotsAdapter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.fragment.DateTimePickerDialogFragment
import com.ixlelix.android.fragment.DateTimePickerDialogType
import com.ixlelix.android.fragment.DateTimePickerResult
import com.ixlelix.android.fragment.NoInventoryDialogFragment
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.viewmodel.FavoriteSpotsViewModel
import app.binding2.ResultCardBinding
import dialogs.DialogHelper
import dialogs.buildDialog
import app.checkout.event.SpotDetailsEvent
import androidx.core.content.ContextCompat
import java.util.Calendar
import javax.inject.Inject
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import mvi.EventBus
import res.R
import app.route.SearchLocalRoute
import app.state.FavoritesState
import app.analytics.EventTracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class FavoriteSpotsActivity : BaseActivity(), EventHandler {

    /**
     * Must be injected before viewModel is first read, because the viewModels delegate asks this
     * factory on first access.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var binding: ResultCardBinding

    /**
     * A PublishSubject passes an action only to observers subscribed when it is sent; earlier
     * actions are not replayed.
     */
    private val actionRelay = PublishSubject.create<FacilityAction>()
    /**
     * The map only upcasts each FacilityAction to Action2 so the relay fits the EventHandler type.
     */
    override val events: Observable<Action2> = actionRelay.map<Action2> { it }

    private val viewModel: FavoriteSpotsViewModel by viewModels { factory }

    /**
     * Built on first show or hide, so a state arriving before Loading still creates the dialog
     * just to hide it.
     */
    private val loadingDialog by lazy { DialogHelper.createLoadingDialog(this) }
    /**
     * Each callback receives the facility id of the tapped card.
     */
    private val adapter by lazy {
        FavoriteSpotsAdapter(
            onViewDetailsClicked = ::handleViewDetails,
            onBookNowClicked = ::handleBookNow,
            onRemoveFavoriteClicked = ::handleRemoveFavorite,
            onCardClicked = ::handleCardClick
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ResultCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Attached before initialize so the Initial action is sent with the view already linked.
        viewModel.attachView(this)
        initToolbar()
        val toolbar = binding.toolbar.root
        setSupportActionBar(toolbar)
        toolbar.setTitle(R.string.favorite_spots_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        // Tint the toolbar's image buttons, such as the navigation icon
        toolbar.children.forEach { view ->
            (view as? AppCompatImageButton)?.let {
                it.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(toolbar.context, R.color.toolbar_icon_tint))
                it.refreshDrawableState()
            }
        }
        // The navigation icon just finishes this activity rather than navigating up.
        toolbar.setNavigationOnClickListener { finish() }
        binding.resultList.adapter = adapter
        initialize()
    }

    override fun onDestroy() {
        viewModel.detach(this)
        super.onDestroy()
    }

    private fun initialize() {
        // Initial is the first action and starts loading the favorites.
        EventBus.send(FacilityAction.Initial, actionRelay)
    }

    private fun handleBookNow(facilityId: Long) {
        eventTracker.trackSpotCardAction(EventTracker.SpotCardAction.BOOK_NOW)
        // The facility id is captured in the lambda and sent only once both dates are picked.
        showDatePicker { start, end -> sendBookNowDates(facilityId, start, end) }
    }

    private fun handleCardClick(facilityId: Long) {
        eventTracker.trackSpotCardAction(EventTracker.SpotCardAction.CARD)
        // A card tap is tracked twice: first as CARD, then as BOOK_NOW inside handleBookNow, and
        // then follows the book-now flow.
        handleBookNow(facilityId)
    }

    private fun handleRemoveFavorite(facilityId: Long) {
        eventTracker.trackSpotCardAction(EventTracker.SpotCardAction.HEART)
        // The favorite is removed only from the confirm button; cancel or dismissing the dialog
        // sends nothing.
        buildDialog(
            this,
            eventTracker,
            EventTracker.ScreenName.FAVORITE_SPOTS,
            getString(R.string.remove_favorite_dialog_title),
            getString(R.string.remove_favorite_dialog_message),
            getString(R.string.remove_favorite_dialog_button),
            { removeFavorite(facilityId) },
            getString(R.string.common_cancel),
            cancelable = true
        )
    }

    private fun handleViewDetails(facilityId: Long) {
        eventTracker.trackSpotCardAction(EventTracker.SpotCardAction.VIEW_DETAILS)
        showDatePicker { start, end -> sendViewDetailsDates(facilityId, start, end) }
    }

    private fun sendBookNowDates(facilityId: Long, start: Calendar, end: Calendar) {
        EventBus.send(FacilityAction.BookNow(facilityId = facilityId, start = start, end = end), actionRelay)
    }

    private fun sendViewDetailsDates(facilityId: Long, start: Calendar, end: Calendar) {
        EventBus.send(
            FacilityAction.ViewDetails(
                facilityId = facilityId,
                start = start,
                end = end
            ),
            actionRelay
        )
    }

    private fun removeFavorite(facilityId: Long) {
        EventBus.send(FacilityAction.RemoveFavorite(facilityId), actionRelay)
    }

    /**
     * Builds a checkout search from the event's spot, dates and search id, with the search type
     * fixed to TRANSIENT.
     */
    private fun startCheckout(event: SpotDetailsEvent.NavigateToCheckoutWithSearch) {
        startActivity(
            CheckoutActivity.buildIntent(
                context = this,
                fromScreen = "favorite spots",
                searchData = SearchDataBundle(
                    spotId = event.facilityId,
                    spotStartDate = event.start,
                    spotEndDate = event.end,
                    searchType = SearchType.TRANSIENT,
                    searchId = event.searchId
                ),
                lastAction = "favorite spot selected",
                checkoutSource = EventTracker.CheckoutSource.FAVORITE_SPOTS
            )
        )
    }

    /**
     * Opens search through a deep link whose route, encoded as a URI extra, runs the search right
     * away for this spot and date range.
     */
    private fun openSearch(event: SpotDetailsEvent.NavigateToSpotDetails) {
        startActivity(
            buildDeepLinkIntent("/search")
                .putExtra(
                    "search_deeplink",
                    SearchLocalRoute(
                        executeSearch = true,
                        isInternal = true,
                        startTime = event.start,
                        endTime = event.end,
                        facilityId = event.facilityId
                    ).toUri()
                )
                .putExtra("hideWalkingDistance", true)
        )
    }

    private fun showDatePicker(onDatesSelected: (Calendar, Calendar) -> Unit) {
        with(DateTimePickerDialogFragment) {
            showInActivity(
                type = DateTimePickerDialogType.START_AND_END,
                titleResId = R.string.modify_booking_dates_dialog_title,
                messageResId = R.string.duration_dialog_start_date_label,
                buttonResId = R.string.modify_booking_dates_dialog_button,
                secondaryMessageRes = R.string.duration_dialog_start_date_label,
                onDateSelected = { onDateTimeSet(it, onDatesSelected) }
            )
        }
    }

    private fun onDateTimeSet(
        result: DateTimePickerResult,
        onDatesSelected: (Calendar, Calendar) -> Unit
    ) {
        val startCalendar = result.dateTime
        val endCalendar = result.secondaryDateTime
        // If the picker returns only one of the two dates, nothing is sent and the tap has no
        // visible effect.
        if (startCalendar != null && endCalendar != null) {
            onDatesSelected(startCalendar, endCalendar)
        }
    }

    fun handleEvent(event: SpotDetailsEvent) {
        when (event) {
            is SpotDetailsEvent.FavoriteRemoved -> {
                // Removal reports success with a snackbar; the list itself changes only when a new
                // Success state arrives.
                loadingDialog.hide()
                eventTracker.trackShortcutTapped(EventTracker.EntryPoint.ACCOUNT_SETTINGS)
                showSnackbar(
                    message = getString(R.string.favorite_spots_remove_popup_title),
                    errorIcon = ContextCompat.getDrawable(this, R.drawable.ic_heart_filled)
                )
            }

            is SpotDetailsEvent.NavigateToCheckoutWithSearch -> {
                loadingDialog.hide()
                startCheckout(event)
            }

            is SpotDetailsEvent.SpotNotAvailable -> {
                loadingDialog.hide()
                NoInventoryDialogFragment.show(
                    title = getString(R.string.no_inventory_dialog_title),
                    message = getString(R.string.no_inventory_dialog_body),
                    manager = supportFragmentManager,
                    primaryButtonTitle = R.string.no_inventory_dialog_book_another_spot_button
                )
            }

            is SpotDetailsEvent.NavigateToSpotDetails -> {
                loadingDialog.hide()
                openSearch(event)
            }
        }
    }

    fun renderState(state: FavoritesState) {
        when (state) {
            is FavoritesState.Loading -> loadingDialog.show()
            is FavoritesState.Empty -> {
                // Empty hides the list and shows resultGroup instead; Success reverses both
                // visibilities.
                binding.resultList.visibility = View.GONE
                binding.resultGroup.visibility = View.VISIBLE
                loadingDialog.hide()
            }

            is FavoritesState.Success -> {
                binding.resultList.visibility = View.VISIBLE
                binding.resultGroup.visibility = View.GONE
                loadingDialog.hide()
                // submitList replaces the adapter's items with the favorites in this state.
                adapter.submitList(state.favorites)
            }

            is FavoritesState.Error -> {
                loadingDialog.hide()
                // A null message falls back to the generic API error text. List visibility is left
                // unchanged, so the last shown list or empty view stays on screen.
                val message = state.message ?: getString(R.string.api_error)
                showSnackbar(message = message)
            }
        }
    }

    /**
     * The casts throw ClassCastException if the view model sends any other event or state type.
     */
    override fun onEvent(event: UiEvent) = handleEvent(event as SpotDetailsEvent)
    override fun onStateChanged(state: UiState) = renderState(state as FavoritesState)
}
