/*
 * Shows a month-by-month list of events for a destination and turns the user's taps into MVI
 * actions. Clicks and the initial search are wrapped as Action2 values and pushed through EventBus
 * into the fragment's own ActionSubject. DestinationEventsViewModel reads that subject and answers
 * through onStateChanged for rendering and onEvent for navigation. That view model is attached to
 * the activity-scoped SpotSearchViewModel and to this view in onBindingCreated, and detached again
 * in onDestroyView.
 */
package com.ixlelix.android.fragment

import android.view.View
import mvi.Action2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.actions.CloseAction
import app.actions.EventItemClicked
import app.actions.NextMonthAction
import app.actions.OnInitialSearchAction
import app.actions.PreviousMonthAction
import ui.events.EventListAdapter
import com.ixlelix.android.model.EventListItem
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import com.ixlelix.android.util.GeocodeHelper
import com.ixlelix.android.viewmodel.DestinationEventsViewModel
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.repository.UserRepository
import app.binding2.ToolbarRecyclerBinding
import mvi.EventBus
import mvi.EventHandler
import ui.UiEvent
import javax.inject.Inject
import app.state.SearchState
import subjects.ActionSubject
import app.checkout.event.FindNonEventParking
import app.checkout.event.MapLaunchEvent
import app.res2.Actions
import app.res2.ResourceIds2
import ui.UiState

class EventsListFragment : BaseBindingFragment<ToolbarRecyclerBinding>(), EventHandler {

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var remoteConfigManager: FirebaseRemoteConfigManager

    @Inject
    lateinit var geocodeHelper: GeocodeHelper

    /**
     * Private subject behind the public events property; every action this fragment emits goes
     * into it.
     */
    private val eventRelay: ActionSubject<Action2> = ActionSubject.create()

    private val searchViewModel by viewModels<DestinationEventsViewModel>(
        factoryProducer = { resolveViewModelFactory() }
    )
    /**
     * Lazy, so the repository is queried once, on first access in onBindingCreated, and that
     * result is reused afterwards.
     */
    private val userSearchEntity: UserSearchEntity? by lazy { resolveUserSearchEntity() }

    override val events: ActionSubject<Action2> get() = eventRelay

    /**
     * Activity-scoped, so data applied here is still there for the search screens reached by
     * navigation.
     */
    private val eventsViewModel: SpotSearchViewModel by activityViewModels()
    private val navArgs: EventsListFragmentArgs by navArgs()

    private fun resolveViewModelFactory(): ViewModelProvider.Factory = viewModelFactory

    private fun resolveUserSearchEntity() = userRepository.findLatestUserSearch()

    private fun onEventClicked(event: EventListItem) {
        EventBus.send(EventItemClicked(event), events)
    }

    private fun onNextMonthClick(view: View) {
        EventBus.send(NextMonthAction, events)
    }

    private fun onPreviousMonthClick(view: View) {
        EventBus.send(PreviousMonthAction, events)
    }

    private fun onSearchClick(view: View) {
        EventBus.send(CloseAction.INSTANCE, events)
    }

    /**
     * Each branch only touches the views for its own state; the progress dialog opened by
     * LoadingState is closed by either of the other two branches.
     */
    override fun onStateChanged(state: UiState) {
        val viewBindingValue = getBinding
        when (state) {
            is SearchState.EventListState -> {
                with(viewBindingValue) {
                    imageTwo.visibility = if (state.isNextButtonVisible) View.VISIBLE else View.GONE
                    imageOne.visibility = if (state.isPrevButtonVisible) View.VISIBLE else View.GONE
                    footerLayout.visibility =
                        if (state.isFindNonEventParkingVisible) View.VISIBLE else View.GONE
                    textTwo.text = state.title
                    textThree.text = state.dateString
                    // A new adapter is built for every list state, so the list always reflects
                    // exactly state.events.
                    recyclerView.adapter = EventListAdapter(state.events) { onEventClicked(it) }
                    textOne.visibility = if (state.isEmptyStateVisible) View.VISIBLE else View.GONE
                    dismissDialog()
                }
            }
            is SearchState.LoadingState -> {
                launchDialog(Actions.progressDialog(ResourceIds2.loadingMessage, null, false))
            }
            is SearchState.ErrorState -> {
                dismissDialog()
                showSnackbar(getString(state.errorMsg))
            }
        }
    }

    override fun onBindingCreated(viewBinding: ToolbarRecyclerBinding) {
        searchViewModel.attachSharedViewModel(eventsViewModel)
        searchViewModel.attachView(this)

        toolbarOptions = ToolbarOptions(viewBinding.toolbar)

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)

        viewBinding.imageTwo.setOnClickListener { onNextMonthClick(it) }
        viewBinding.imageOne.setOnClickListener { onPreviousMonthClick(it) }
        // Starts INVISIBLE until the first EventListState sets it to VISIBLE or GONE.
        viewBinding.imageOne.visibility = View.INVISIBLE

        // Sent only after both attach calls, so the view model already has its shared view model
        // and view when the first search arrives.
        EventBus.send(
            OnInitialSearchAction(
                navArgs.eventId,
                if (navArgs.performerId == -1L) null else navArgs.performerId,
                userSearchEntity
            ),
            events
        )
        viewBinding.actionButton.setOnClickListener { onSearchClick(it) }
    }

    override fun onEvent(event: UiEvent) {
        if (event is FindNonEventParking) {
            // Non-event parking skips the shared view model and opens address search directly.
            findNavController().navigate(ActionSearchFragmentDirections.forAddressSearch())
        } else if (event is MapLaunchEvent) {
            // The chosen event and destination are stored in the shared view model, and fees are
            // resolved by reverse geocoding against the remote-config country list, before
            // navigating to default search.
            eventsViewModel.applyEvent(event.event, event.destination)
            eventsViewModel.reverseGeocodeAndApplyFees(
                remoteConfigManager.feesIncludedCountries,
                geocodeHelper
            )
            findNavController().navigate(ActionSearchFragmentDirections.forDefaultSearch())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches attachView in onBindingCreated, so the view model stops delivering to a view
        // that no longer exists.
        searchViewModel.detach(this)
    }

    override val bindingClass get() = ToolbarRecyclerBinding::class
}
