/*
 * Drives a screen that adds or edits a saved place. View events reach interpret, which stores the
 * chosen place, name and mode in mutable fields; later actions read those fields to build
 * repository requests. States go out through one BehaviorSubject seeded with InitialState, so a
 * newly bound view first receives the latest state. Each repository call runs in viewModelScope as
 * a Flow. RetryMessageAction is dispatched before the call, and DismissMessageAction or
 * TextMessageAction follows it.
 */
package com.ixlelix.android.viewmodel

import app.actions.LoadErrorAction
import app.actions.PlaceSelectedAction
import app.actions.ProfileNameInput
import app.actions.SavedPlaceAction
import app.actions.ToggleAction
import app.analytics.EventTracker
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import com.ixlelix.android.activity.SavedPlaceActionType
import com.ixlelix.android.model.SavedPlaceEntity
import com.ixlelix.android.model.SavedPlaceEntity.SavedPlaceType
import com.ixlelix.android.model.SavedPlaceEntity.SavedPlaceType.CUSTOM
import com.ixlelix.android.model.SavedPlaceEntity.SavedPlaceType.WORK
import mvi.ActionHandler
import mvi.EventHandler
import mvi.Action2 as MviAction
import ui.UiState as MviState
import com.ixlelix.repository.UserRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import app.booking.util.logThrowable
import app.state.AddressRow
import app.state.InitialState
import app.state.MessageAction.DismissMessageAction
import app.state.MessageAction.RetryMessageAction
import app.state.MessageAction.TextMessageAction
import app.state.OptionalLongWrapper
import app.state.SavedPlaceActionState
import app.state.ToggleState
import javax.inject.Inject

class SavedPlaceViewModel @Inject constructor(
    val userRepository: UserRepository,
    val ixleLixAnalytics: EventTracker
) :
    MviViewModel(), ActionHandler {

    override fun reset() {}

    /**
     * Set only by SavedPlaceAction and read by the analytics calls in the success handlers, so a
     * SavedPlaceAction must arrive first or those reads throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var fromScreen: String
    private var displayAddress: String? = null
    private var googlePlaceId: String? = null
    private var displayName: String? = null
    private var savedPlace: SavedPlaceEntity? = null
    // -1 when no existing saved place is being edited
    private var savedPlaceId: Long = -1L
    /**
     * Both coordinates stay at -1.0 until a place is loaded or selected, and createSavedPlace
     * checks only the address and place id, not these.
     */
    private var longitude: Double = -1.0
    private var latitude: Double = -1.0
    private var entryMode: SavedPlaceActionType = SavedPlaceActionType.ADD_CUSTOM_SAVED_PLACE

    private val actionSubject: BehaviorSubject<MviState> = BehaviorSubject.createDefault(InitialState())

    override val states: Observable<MviState>
        get() = actionSubject

    /**
     * Sends states to the view and routes every view event into interpret.
     */
    override fun attachView(view: EventHandler, lifecycle: Lifecycle?) {
        bindState(states, view, lifecycle)
        bindAction(view.events, ::interpret, lifecycle)
    }

    /**
     * Clears the base class's disposables and ignores the view argument.
     */
    fun clearDisposables(view: EventHandler) {
        this.disposables.clear()
    }

    /**
     * Any entry mode whose isWorkPlace is false maps to CUSTOM.
     */
    private fun resolveSavedPlaceType(): SavedPlaceType = when {
        entryMode.isWorkPlace -> WORK
        else -> CUSTOM
    }

    private fun createSavedPlace() {
        val user = userRepository.getCurrentUser()
        val address = displayAddress
        val placeId = googlePlaceId
        // Returns silently with no message, so a ToggleAction in add mode before any
        // PlaceSelectedAction does nothing; displayName may still be null and is passed as is.
        if (user == null || address == null || placeId == null) {
            return
        }

        EventDispatcher.dispatch(RetryMessageAction, actionSubject)

        viewModelScope.launch {
            userRepository.createSavedPlace(
                user.userId,
                latitude,
                longitude,
                address,
                resolveSavedPlaceType().type,
                displayName,
                placeId
            )
                .catch { throwable ->
                    throwable.logThrowable()
                    // The error ends the flow without an emission, so the collect block does not
                    // run. Exceptions thrown inside collect are not caught by this catch.
                    EventDispatcher.dispatch(TextMessageAction(throwable.localizedMessage), actionSubject)
                }
                .collect {
                    EventDispatcher.dispatch(DismissMessageAction, actionSubject)
                    // On success the new entity's savedPlaceId is passed to the view.
                    EventDispatcher.dispatch(OptionalLongWrapper(it.savedPlaceId), actionSubject)
                    ixleLixAnalytics.trackSavedPlaceEdited(it, fromScreen)
                }
        }
    }

    /**
     * Runs on LoadErrorAction with the stored savedPlaceId, which is still -1L when the screen was
     * opened to add a place.
     */
    private fun loadExpenseSummary() {
        val user = userRepository.getCurrentUser() ?: return
        val spid = savedPlaceId

        EventDispatcher.dispatch(RetryMessageAction, actionSubject)
        viewModelScope.launch {
            userRepository.observeExpenseSummary(user.userId, spid)
                .catch { cause ->
                    cause.logThrowable()
                    EventDispatcher.dispatch(TextMessageAction(cause.localizedMessage), actionSubject)
                }
                .collect {
                    EventDispatcher.dispatch(DismissMessageAction, actionSubject)
                    EventDispatcher.dispatch(OptionalLongWrapper(), actionSubject)
                    ixleLixAnalytics.trackSavedPlaceTapped(resolveSavedPlaceType(), fromScreen)
                }
        }
    }

    private fun updateSavedPlace() {
        val user = userRepository.getCurrentUser() ?: return
        val spid = savedPlaceId
        val sp = savedPlace
        // The entity exists only if SavedPlaceAction carried an id other than -1L and
        // findSavedPlace found it, so an edit without it sends nothing.
        if (sp == null) {
            return
        }

        EventDispatcher.dispatch(RetryMessageAction, actionSubject)

        // Both flags compare the entity as loaded against the current fields, e.g. loaded address
        // "A" and selected "B" gives addressChanged true. The name flag is reported only for
        // CUSTOM places, so a renamed WORK place reports false.
        val addressChanged = sp.displayAddress != displayAddress
        val displayNameChanged = sp.type == CUSTOM && sp.displayName != displayName
        viewModelScope.launch {
            userRepository.createReservation(
                user.userId,
                spid,
                latitude,
                longitude,
                displayAddress,
                resolveSavedPlaceType().type,
                googlePlaceId,
                displayName
            )
                .catch { throwable ->
                    throwable.logThrowable()
                    EventDispatcher.dispatch(TextMessageAction(throwable.localizedMessage), actionSubject)
                }
                .collect {
                    EventDispatcher.dispatch(DismissMessageAction, actionSubject)
                    EventDispatcher.dispatch(OptionalLongWrapper(), actionSubject)
                    ixleLixAnalytics.trackSavedPlaceSaved(
                        resolveSavedPlaceType(),
                        addressChanged,
                        displayNameChanged
                    )
                }
        }
    }

    override fun interpret(action: MviAction) {
        when (action) {
            is SavedPlaceAction -> {
                fromScreen = action.fromScreen
                savedPlaceId = action.savedPlaceId
                entryMode = action.savedPlaceActionType
                // When the id is -1L or the lookup returns null, savedPlace keeps whatever value
                // it already held and the fields are not reloaded.
                if (action.savedPlaceId != -1L) {
                    savedPlace = userRepository.findSavedPlace(action.savedPlaceId)?.also {
                        latitude = it.location.latitude
                        longitude = it.location.longitude
                        displayAddress = it.displayAddress
                        googlePlaceId = it.googlePlaceId
                        displayName = it.displayName
                    }
                }
                // Sends the mode and the loaded entity, which may be null.
                EventDispatcher.dispatch(SavedPlaceActionState(action.savedPlaceActionType, savedPlace), actionSubject)
                return
            }

            is PlaceSelectedAction -> {
                googlePlaceId = action.googlePlaceId
                displayAddress = action.formattedAddress
                latitude = action.latitude
                longitude = action.longitude
                // Shows the new address and turns the toggle on, since a selected place is enough
                // to save.
                EventDispatcher.dispatch(AddressRow(action.formattedAddress), actionSubject)
                EventDispatcher.dispatch(ToggleState(true), actionSubject)
                return
            }

            is ToggleAction -> {
                // Editing modes update the stored place, and every other mode creates a new one.
                when {
                    entryMode.isEditing -> updateSavedPlace()
                    else -> createSavedPlace()
                }
            }

            is LoadErrorAction -> loadExpenseSummary()

            is ProfileNameInput -> {
                displayName = action.name
                // A missing saved name counts as empty. With no saved name, input "" leaves the
                // toggle off and "Gym" turns it on. In add mode the name is stored but no toggle
                // state is sent.
                val profileName = (savedPlace?.displayName ?: "")
                val enabled = action.name != profileName
                if (entryMode.isEditing) {
                    EventDispatcher.dispatch(ToggleState(enabled), actionSubject)
                }
            }
        }
    }
}
