/*
 * Shows a month-by-month list of events and turns user input into actions. setupView links the
 * fragment-scoped list view model to the activity-scoped BillingViewModel, registers this fragment
 * as its observer, and sends a LoadEvents action built from the navigation arguments and the
 * stored user search. Every click is sent to EventBus together with eventSubject. Results come
 * back two ways: renderState updates the views, and onEvent handles navigation. The observer added
 * in setupView is removed in onDestroyView.
 */
package com.ixlelix.android.ui.search

import states.EventsListState
import items.EventItem
import adapters.EventsAdapter
import subjects.EventSubject
import eventbus.ActivityEventSink
import eventbus.ContactEvent
import eventbus.EventBus
import databinding.FragmentEventsListBinding
import viewmodels.BillingViewModel
import viewmodels.EventsListViewModel
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.ui.ToolbarOptions
import com.ixlelix.android.util.FirebaseRemoteConfigManager
import javax.inject.Inject
import actions.ActionClicked
import actions.EventClicked
import actions.LoadEvents
import actions.NextMonthClicked
import actions.PreviousMonthClicked
import repositories.UserRepository
import events.EventsListEvent

class EventsListFragment : IxleLixFragment<FragmentEventsListBinding>(), ActivityEventSink {

  // region Properties
  @Inject
  lateinit var userRepository: UserRepository

  @Inject
  lateinit var remoteConfigManager: FirebaseRemoteConfigManager
  // endregion

  // region State
  override val bindingClass = FragmentEventsListBinding::class

  /**
   * Scoped to the activity, so the event selected in onEvent stays in this view model after this
   * fragment navigates away.
   */
  private val sharedViewModel by activityViewModels<BillingViewModel>()

  /**
   * Created once per fragment instance and passed with every action this class sends through
   * EventBus.
   */
  override val eventSubject: EventSubject = EventSubject.create()

  private val listViewModel: EventsListViewModel by viewModels { viewModelFactory }

  /**
   * Read from the repository on first access, which happens when setupView builds LoadEvents, so
   * userRepository must already be injected by then.
   */
  private val userSearchEntity: UserSearchEntity by lazy { fetchUserSearchEntity() }

  private val navArgs: EventsListFragmentArgs by navArgs()

  private fun fetchUserSearchEntity(): UserSearchEntity {
    return userRepository.getUserSearchEntity()
  }
  // endregion

  // region Overrides of ActivityEventSink
  override fun onEvent(event: ContactEvent) {
    // Only these two event types are handled; any other ContactEvent is ignored, because the when
    // has no else branch.
    when (event) {
      is EventsListEvent.NavigateUp -> {
        navController.navigateUp()
      }
      is EventsListEvent.EventSelected -> {
        // The selection is stored before the config update and the navigation, so the next
        // destination finds it already set.
        sharedViewModel.selectEvent(event.eventItem, event.details)
        // If the fragment has no context, the config update is skipped but the navigation below
        // still runs.
        context?.let { sharedViewModel.updateWithConfig(remoteConfigManager.currentConfig(), it) }
        navController.navigate(
          EventsListFragmentDirections.actionEmpty()
        )
      }
    }
  }
  // endregion

  // region Overrides of IxleLixFragment<FragmentEventsListBinding>
  override fun renderState(state: EventsListState) {
    with(binding) {
      when (state) {
        is EventsListState.Loaded -> {
          nextMonthButton.visibility = if (state.isNextMonthVisible) View.VISIBLE else View.GONE
          previousMonthButton.visibility = if (state.isPreviousMonthVisible) View.VISIBLE else View.GONE
          searchPanelLayout.visibility = if (state.isSearchPanelVisible) View.VISIBLE else View.GONE
          monthText.text = state.monthLabel
          titleText.text = state.title
          // Each Loaded state builds a new adapter over state.events instead of updating the old
          // one, and each row click goes to onEventClicked.
          eventsRecyclerView.adapter =
            EventsAdapter(state.events) { event -> onEventClicked(event) }
          emptyView.visibility = if (state.isEmptyVisible) View.VISIBLE else View.GONE
          // Loaded and Error clear the progress indicator; Navigate leaves it as it is.
          hideProgress(this@EventsListFragment)
        }
        is EventsListState.Navigate -> {
          // Uses the default destination, no operation and a false flag from
          // EventsListFragmentDirections.action.
          navigate(this@EventsListFragment, EventsListFragmentDirections.action())
        }
        is EventsListState.Error -> {
          hideProgress(this@EventsListFragment)
          showSnackbar(getString(state.messageResId))
        }
      }
    }
  }

  override fun setupView(viewBinding: FragmentEventsListBinding) {
    // The parent view model is linked and the observer is registered before LoadEvents is sent
    // below.
    listViewModel.setParentViewModel(sharedViewModel)
    listViewModel.addObserver(this)
    toolbarOptions = ToolbarOptions(
      toolbar = viewBinding.toolbar,
      showToolbar = true
    )
    with(viewBinding) {
      eventsRecyclerView.layoutManager = LinearLayoutManager(activity)
      nextMonthButton.setOnClickListener { onNextMonthClick(it) }
      previousMonthButton.setOnClickListener { onPreviousMonthClick(it) }
      // INVISIBLE keeps the button's space in the layout until the first Loaded state sets it to
      // VISIBLE or GONE.
      previousMonthButton.visibility = View.INVISIBLE
      // For example, a performerId of -1 becomes null, while 42 is passed unchanged; placeId may
      // be null if no eventId was in the arguments.
      EventBus(
        LoadEvents(
          placeId = navArgs.eventId,
          // -1 marks that no performer was passed
          performerId = navArgs.performerId.takeIf { id -> id != -1L },
          userSearch = userSearchEntity
        ),
        this@EventsListFragment.eventSubject
      )
      actionButton.setOnClickListener { onActionButtonClick(it) }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with the addObserver call in setupView, so a destroyed view no longer receives state.
    listViewModel.removeObserver(this)
  }
  // endregion
  private fun onPreviousMonthClick(ignored: View) {
    EventBus(PreviousMonthClicked, eventSubject)
  }

  private fun onNextMonthClick(ignored: View) {
    EventBus(NextMonthClicked, eventSubject)
  }

  private fun onEventClicked(event: EventItem) {
    EventBus(EventClicked(event), eventSubject)
  }

  private fun onActionButtonClick(ignored: View) {
    EventBus(ActionClicked, eventSubject)
  }
}
