package com.ixlelix.android.viewmodel

import app.actions.CloseAction as CloseAction2
import app.actions.EventItemClicked
import app.actions.NextMonthAction
import app.actions.OnInitialSearchAction
import app.actions.PreviousMonthAction
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.ixlelix.android.model.EventListItem
import com.ixlelix.android.model.UserSearchEntity
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.model.dto.DestinationDTO
import com.ixlelix.model.dto.EventDTO
import com.ixlelix.model.dto.GooglePlacesDestinationDTO
import com.ixlelix.repository.DestinationRepository
import com.ixlelix.repository.EventRepository
import com.ixlelix.repository.RepositoryResult
import com.ixlelix.repository.UserRepository
import app.checkout.event.FindNonEventParking
import app.checkout.event.MapLaunchEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import mvi.Action2 as Action
import app.res2.ResourceIds2
import app.state.SearchState
import app.state.SearchState.ErrorState
import app.state.SearchState.LoadingState
import timber.log.Timber
import app.booking.util.autoDisposeObservable
import app.booking.util.getEventStart
import app.booking.util.parseEventDate
import app.booking.util.subscribeOnIo
import app.booking.util.observeOnObservable
import app.booking.util.toCalendar
import io.reactivex.rxjava3.core.Single
import java.text.DateFormat
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class DestinationEventsViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val destinationRepository: DestinationRepository,
    private val eventRepository: EventRepository
) : BaseMviViewModel() {

    // Stores the most recently selected destination with its events.
    private var selectedDestination: DestinationDTO? = null

    // Date format used for the month section title.
    private val dateFormat: DateFormat = DateFormatter.getFormatInZone(DateFormatter.MONTH_YEAR_ONLY)
    // Shared search state, attached before any action is handled.
    private lateinit var sharedViewModel: SpotSearchViewModel
    // Number of empty months skipped forward in a row.
    private var monthOffset = 0
    // Tracks whether the latest navigation action moved backward in time.
    private var isGoingBack = false
    // Whether an earlier month can still be shown.
    private var isCurrentMonth = false
    // Stores the search input that should be resubmitted after date changes.
    private var pendingSearchInput: SearchInput? = null
    // Holds the selected calendar date before navigation updates it.
    private var selectedDate: Calendar? = null
    // Holds all sections returned by the last successful performer event query.
    private var lastEvents: List<PageInfo>? = null
    // Current section index when the search returns paged performer results.
    private var eventPageIndex = 0
    private var needsRefresh = true
    // Month label shown as the current search section title.
    private var monthLabel = ""
    // Search subject shown in the list header.
    private var performerName = ""

    fun attachSharedViewModel(searchViewModel: SpotSearchViewModel) {
        // Defaults the shared start to the current moment so the month logic always has a date to
        // work from.
        searchViewModel.setStartDateTime(searchViewModel.startDateTime ?: Calendar.getInstance())
        sharedViewModel = searchViewModel
    }

    // Remembers the current search date so it can be restored later.
    private fun syncSelectedDate() {
        // Reuses the saved calendar instance when there is one and updates its time in place.
        val calendar = selectedDate ?: Calendar.getInstance()
        calendar.time = sharedViewModel.startDateTime?.time ?: calendar.time
        selectedDate = calendar
    }

    // Maps cached search sections into the selected page and section navigation flags.
    private fun buildViewState(sectionedEvents: List<PageInfo>): SearchState.EventListState {
        // eventPageIndex is changed by Next/Previous without bounds checks, so getOrNull returns
        // null for an out-of-range index instead of throwing.
        val selectedSection = sectionedEvents.getOrNull(eventPageIndex)
        // A single section, or no section at the index, disables both paging directions.
        val hasMultiplePages = selectedSection != null && sectionedEvents.size != 1
        val canGoBack = hasMultiplePages && eventPageIndex >= 1
        val canGoForward = hasMultiplePages && eventPageIndex < sectionedEvents.lastIndex
        // With no section at the index, the title falls back to today's date in the month format.
        val title = selectedSection?.title ?: dateFormat.format(Date())
        val eventItems = selectedSection?.events ?: emptyList()

        return SearchState.EventListState(
            events = eventItems,
            destinationName = performerName,
            sectionTitle = title,
            hasNext = canGoBack,
            hasPrevious = canGoForward,
            fullyLoaded = false
        )
    }

    // Replays the stored search input when the selected date range changes.
    private fun dispatchPendingInput() {
        // Whichever input the last initial search stored is re-run. This is how every month change
        // triggers a reload.
        when (val input = pendingSearchInput) {
            is SearchInput.SearchEvent -> loadEventDetails(input.eventId)
            is SearchInput.SearchPerformer -> loadPerformerEvents(input.performerId)
            is SearchInput.SearchUserInput -> {
                performSearch(input.userSearch, input.userSearch.title, input.userSearch.title)
            }
            null -> Unit
        }
    }

    // Loads venue metadata before using it to open destination event results.
    private fun loadVenueEvents(userSearch: UserSearchEntity, placeId: String, title: String) {
        destinationRepository.getGooglePlacesDestinations(userSearch.googlePlaceId)
            .subscribeOnIo().observeOnObservable()
            .autoDisposeObservable().subscribe({ destinations ->
            onVenueLoaded(placeId, title, userSearch, destinations)
        }, { throwable -> onLoadError(throwable) })
    }

    // Loads the destination's events when Google Places metadata identifies a venue with events.
    private fun onVenueLoaded(
        placeId: String,
        title: String,
        userSearch: UserSearchEntity,
        destinations: List<GooglePlacesDestinationDTO>
    ) {
        // Only the first Places result is considered, and an empty result shows nothing new.
        if (destinations.isEmpty()) return
        val destination = destinations.first()
        val shouldOpenEvents = destination.hasEvents &&
            destination.isVenue &&
            !destination.hideEventModal

        // Events open only for a venue that has events and does not hide the event modal.
        if (!shouldOpenEvents) return

        sharedViewModel?.setPlaceDetails(placeId, title, destination.destinationId)
        loadDestinationEvents(destination.destinationId, userSearch.googlePlaceId)
    }

    // Fetches the destination and the current search window events in one reactive chain.
    private fun loadDestinationEvents(destinationId: Long, googlePlaceId: String? = null) {
        destinationRepository.getDestination(destinationId).subscribeOnIo().observeOnObservable()
                .flatMap { loadedDestination ->
                    // Stores the loaded destination, refreshes recent searches, and starts the event query.
                    val timezone = loadedDestination.timezone
                        ?: return@flatMap Single.error<List<EventDTO>>(NullPointerException("The destination has no time zone"))
                    // Parking search dates are interpreted in the destination's local timezone.
                    val destinationZone = timezone.toZoneId()
                    sharedViewModel?.setSearchText(loadedDestination.title)

                    userRepository.saveUserSearch(
                        UserSearchEntity(
                            googlePlaceId = googlePlaceId ?: "null",
                            title = loadedDestination.title ?: "",
                            location = LatLng(
                                loadedDestination.location.latitude,
                                loadedDestination.location.longitude
                            )
                        )
                    )

                    selectedDestination = loadedDestination
                    sharedViewModel?.setDestinationMode()
                    // Moves the shared calendar into the destination's zone before reading it, so
                    // month boundaries match the venue's local time.
                    sharedViewModel?.startDateTime?.timeZone = timezone
                    val startDate = sharedViewModel?.startDateTime ?: Calendar.getInstance()

                    // Load events from the selected date to the end of its month.
                    val monthStart = ZonedDateTime.ofInstant(startDate.toInstant(), destinationZone)
                    // Covers the selected moment through 23:59 on the last day of the same month,
                    // in the destination's zone. For example, a start on the 14th loads the 14th
                    // through the end of that month, not the whole month.
                    val monthEnd = monthStart.with(TemporalAdjusters.lastDayOfMonth()).withHour(23).withMinute(59)

                    eventRepository.getEvents(
                        monthStart, monthEnd, destinationId
                    ).subscribeOnIo().observeOnObservable().map { events ->
                        events.toMutableList().also { sortEventsByDate(it) }
                    }
                }
        .autoDisposeObservable().subscribe({ loadedEvents ->
            onEventsLoaded(loadedEvents)
        }, { throwable ->
            onLoadError(throwable)
        })
    }

    // Sorts events by start date; events without a start come first.
    private fun sortEventsByDate(events: MutableList<EventDTO>) {
        events.sortWith(Comparator { first: EventDTO, second: EventDTO ->
            compareValues(first.getEventStart(), second.getEventStart())
        }
        )
    }

    // Copies loaded month events into the stored destination and shows them.
    private fun onEventsLoaded(events: List<EventDTO>) {
        // Results are dropped if no destination has been stored.
        selectedDestination?.let { destination ->
            destination.events = events
            // A venue result is marked fully loaded for the month, unlike paged performer results.
            destination.isFullyLoaded = true
            refreshMonthEvents(destination)
        }
    }

    // Reports event, month and venue loading failures through the generic search error state.
    private fun onLoadError(throwable: Throwable) {
        // The error is logged before the user sees the generic load error.
        Timber.e(throwable)
        sendState(ErrorState(ResourceIds2.eventsLoadError))
    }

    // Loads a single event and then loads the month around that event.
    private fun loadEventDetails(eventId: String) {
        // The destination month is loaded only once the event is returned. A failed or empty
        // lookup shows the load error.
        eventRepository.getEvent(eventId).firstOrError().subscribeOnIo().observeOnObservable()
            .autoDisposeObservable().subscribe({ event -> onEventLoaded(event) }, { throwable -> onLoadError(throwable) })
    }

    // Reuses destination event loading once event details identify the destination.
    private fun onEventLoaded(event: EventDTO) {
        // The event's destination drives the lookup, with no Places id attached.
        loadDestinationEvents(event.destinationId)
    }

    // Loads paged performer events and groups them into section titles.
    private fun loadPerformerEvents(performerId: Long) {
        val flow = eventRepository.getPerformerEvents(performerId)
        // The flow is collected in viewModelScope, so collection stops when the view model is
        // cleared.
        flow.map { result ->
            when (result) {
                is RepositoryResult.ErrorResult -> {
                    sendState(ErrorState(ResourceIds2.eventsLoadError))
                    Unit
                }
                is RepositoryResult.SuccessResult -> {
                    // Each titled group becomes one page, and each event is paired with its own
                    // destination.
                    val sectionedEvents = result.response.events.map { (title, pagedEvents) ->
                        val events = pagedEvents.map { event ->
                            toEventListItem(event.first, event.second)
                        }
                        PageInfo(title, events)
                    }

                    performerName = result.response.name
                    // The sections are cached so that Next/Previous can re-render pages without
                    // another query.
                    lastEvents = sectionedEvents
                    sendState(buildViewState(sectionedEvents))
                    sectionedEvents
                }
                // An empty result sends no state, leaving whatever was shown before.
                RepositoryResult.Empty -> {}
            }
        }.launchIn(viewModelScope)
    }

    // Sends user submitted venue search text through venue metadata lookup.
    private fun performSearch(userSearch: UserSearchEntity, placeId: String, title: String) {
        loadVenueEvents(userSearch, placeId, title)
    }

    // Shows the loaded month, or moves on to a neighbouring month when it has no events.
    private fun refreshMonthEvents(destination: DestinationDTO) {
        val now = Calendar.getInstance()
        val startDateTime = sharedViewModel?.startDateTime ?: now
        val isValidDate = now.timeInMillis <= startDateTime.timeInMillis
        // Caps the run of forward skips: once 12 empty months have been passed in a row, the next
        // empty month falls through to the no-events error instead of requesting another month.
        val targetDate = monthOffset < 12
        val emptyMonth = destination.events.isEmpty()

        // An empty month during forward navigation moves the search to the first of the next month
        // and re-runs the stored search, which calls back here, so each empty month adds one to
        // monthOffset.
        if (emptyMonth && !isGoingBack && targetDate) {
            // Skip forward past an empty month, at most 12 times in a row.
            monthOffset += 1
            sharedViewModel?.startDateTime?.let { calendar ->
                calendar.add(Calendar.MONTH, 1)
                calendar.set(Calendar.DAY_OF_MONTH, 1)
            }
            dispatchPendingInput()
        } else if (emptyMonth && isGoingBack && isValidDate) {
            // Skip backward past an empty month, but not before today.
            startDateTime.add(Calendar.MONTH, -1)
            // Stepping back can land before the current moment. The search then starts now instead
            // of at the first of that month, so it never covers past dates.
            if (startDateTime.timeInMillis < now.timeInMillis) {
                startDateTime.time = Calendar.getInstance().time
            } else {
                startDateTime[Calendar.DAY_OF_MONTH] = 1
            }
            // True while the shown month is not the current one, meaning an earlier month can
            // still be requested. It feeds the list's back-navigation flag.
            isCurrentMonth = startDateTime[Calendar.YEAR] != now[Calendar.YEAR] ||
                startDateTime[Calendar.MONTH] != now[Calendar.MONTH]

            // Assigns the shifted calendar back because it may be the local fallback rather than
            // the shared instance.
            sharedViewModel?.setStartDateTime(startDateTime)
            dispatchPendingInput()
        } else if (!destination.events.isEmpty()) {
            // A month with events ends any skip run, so the counter and saved date start fresh for
            // the next navigation.
            monthOffset = 0
            selectedDate = null

            val title = dateFormat.format(sharedViewModel?.startDateTime?.time ?: Date())
            monthLabel = title
            this.performerName = destination.title ?: ""

            // Convert events into list items.
            val listItems = destination.events.map { toEventListItem(it, destination) }

            sendState(
                SearchState.EventListState(
                    events = listItems,
                    destinationName = performerName,
                    sectionTitle = monthLabel,
                    hasNext = isCurrentMonth,
                    hasPrevious = true,
                    fullyLoaded = true
                )
            )
        } else {
            // Restores the date saved by syncSelectedDate, so a failed run of skips does not leave
            // the search months ahead of where the user was.
            if (selectedDate != null)
                sharedViewModel?.startDateTime?.time = selectedDate!!.time
            monthOffset = 0
            selectedDate = null
            sendState(ErrorState(ResourceIds2.noEventsFound))
        }
    }

    /**
     * Builds one list row. Date and weekday are omitted when the start cannot be parsed.
     */
    private fun toEventListItem(event: EventDTO, location: DestinationDTO): EventListItem {
        val start = event.starts?.parseEventDate()?.toCalendar()
        val end = event.ends?.parseEventDate()?.toCalendar()

        return EventListItem(
            title = event.title?.let { EventListItem.TitleText(it) },
            day = start?.let { EventListItem.DayText(it) },
            weekDay = start?.let { EventListItem.WeekDayText(it) },
            time = if (start != null && end != null) {
                EventListItem.TimeText(
                    startDate = start.time,
                    endDate = end.time,
                    timezone = location.timezone
                )
            } else {
                null
            },
            event = event,
            destination = location
        )
    }

    override fun interpret(action: Action) {
        when (action) {
            is OnInitialSearchAction -> {
                sendState(LoadingState)
                // Only one input is kept. An event id wins over a performer id, which wins over a
                // user search. With none of them, the later dispatch does nothing.
                pendingSearchInput = when {
                    action.eventId != null -> SearchInput.SearchEvent(action.eventId)
                    action.performerId != null -> SearchInput.SearchPerformer(action.performerId)
                    action.userSearch != null -> SearchInput.SearchUserInput(action.userSearch)
                    else -> null
                }
                // Puts back the date saved before an event was opened, so returning to the list
                // reloads the same month.
                selectedDate?.let { date ->
                    sharedViewModel?.startDateTime?.time = date.time
                }
                dispatchPendingInput()
            }

            is EventItemClicked -> {
                // Saves the current search date before leaving for the map, so a later initial
                // search can restore it.
                syncSelectedDate()
                sendEvent(MapLaunchEvent(action.eventListItem.event, action.eventListItem.destination))
            }

            is NextMonthAction -> when (pendingSearchInput) {
                // Events pagination between sections
                is SearchInput.SearchPerformer -> {
                    eventPageIndex++
                    lastEvents?.let { sendState(buildViewState(it)) }
                }
                // Calendar based date pagination for venue results
                else -> {
                    sendState(LoadingState)
                    syncSelectedDate()
                    // Always lands on the first of the next month, for example the 20th becomes
                    // the 1st of the following month.
                    sharedViewModel?.startDateTime?.apply {
                        add(Calendar.MONTH, 1)
                        set(Calendar.DAY_OF_MONTH, 1)
                    }
                    isCurrentMonth = true
                    isGoingBack = false
                    dispatchPendingInput()
                }
            }

            is PreviousMonthAction -> when (pendingSearchInput) {
                // Events pagination between Sections
                is SearchInput.SearchPerformer -> {
                    eventPageIndex--
                    lastEvents?.let { sendState(buildViewState(it)) }
                }
                // Calendar based date pagination for venue results
                else -> {
                    sendState(LoadingState)
                    syncSelectedDate()
                    sharedViewModel?.startDateTime?.apply {
                        add(Calendar.MONTH, -1)
                        // Don't go before today; otherwise start at the first of the month
                        val now = Calendar.getInstance()
                        // The past-date clamp compares only the year and day of year, so it
                        // applies only when the stepped-back date is still in the current year.
                        if (get(Calendar.YEAR) == now.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) < now.get(
                                Calendar.DAY_OF_YEAR
                            )
                        ) {
                            time = now.time
                        } else {
                            set(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                    // False only when the new start is in the current month and year. That blocks
                    // going back past the current month.
                    isCurrentMonth =
                        !(sharedViewModel?.startDateTime?.get(Calendar.MONTH) == Calendar.getInstance()
                            .get(Calendar.MONTH) && sharedViewModel?.startDateTime?.get(Calendar.YEAR) == Calendar.getInstance()
                            .get(
                                Calendar.YEAR
                            ))

                    needsRefresh = true
                    // Marks backward navigation so an empty result skips further back instead of
                    // forward.
                    isGoingBack = true
                    dispatchPendingInput()
                }
            }

            is CloseAction2 -> sendEvent(FindNonEventParking.INSTANCE)
        }
    }

    /**
     * One titled page of performer events.
     */
    data class PageInfo(val title: String, val events: List<EventListItem>)

    /**
     * The kind of search last requested, replayed on every reload.
     */
    sealed class SearchInput {
        data class SearchEvent(val eventId: String) : SearchInput()
        data class SearchPerformer(val performerId: Long) : SearchInput()
        data class SearchUserInput(val userSearch: UserSearchEntity) : SearchInput()
    }

}
