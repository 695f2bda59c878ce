/*
 * Form screen for adding or editing one saved place, with actions flowing out on an event bus and
 * states flowing back in. User input from the bound listeners and the place search result become
 * actions pushed onto a PublishSubject, which is also exposed as this handler's events. The
 * injected view model is attached in onViewCreated, and SavedPlaceState values arrive through
 * onStateChanged and are drawn by renderState. The arguments written by newInstance fix the action
 * type, the place id and whether the address search opens by itself. The two auto-search flags tie
 * that automatic search to the rendered state and to the search result.
 */
package com.ixlelix.android.fragment

import app.actions.LoadErrorAction
import app.actions.PlaceSelectedAction
import app.actions.ProfileNameInput
import app.actions.SavedPlaceAction
import app.actions.ToggleAction
import app.analytics.EventTracker.ScreenName
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.ixlelix.android.activity.GooglePlaceSearchActivity
import com.ixlelix.android.activity.SavedPlaceActionType
import com.ixlelix.android.viewmodel.SavedPlaceViewModel
import core.R
import core.isAtLeastTiramisu
import app.binding2.InputFormBinding3 as InputFormBinding
import dialogs.createAnalyticsFragmentDialog
import dialogs.createFragmentDialog
import dialogs.showConfirmDialog
import mvi.Action2
import mvi.EventHandler
import javax.inject.Inject
import ui.UiState
import mvi.EventBus
import app.state.AddressRow
import app.state.MessageAction
import app.state.MessageAction.DismissMessageAction
import app.state.MessageAction.RetryMessageAction
import app.state.MessageAction.TextMessageAction
import app.state.OptionalLongWrapper
import app.state.SavedPlaceActionState
import state.SavedPlaceState
import app.state.ToggleState
import io.reactivex.rxjava3.subjects.PublishSubject

class SavedPlaceFragment : BaseFragment(), EventHandler {
    /**
     * Must be injected before onViewCreated, which attaches this fragment to it; onDestroyView
     * calls clearDisposables on it.
     */
    @Inject
    lateinit var viewModel: SavedPlaceViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: InputFormBinding? = null
    /**
     * Passed in the initial SavedPlaceAction; falls back to Account Settings when the argument is
     * absent.
     */
    private val fromScreen: String by lazy {
        arguments?.getString("fromScreen") ?: "Account Settings"
    }

    /**
     * Screen name given to the confirmation and message dialogs: edit when the action type is
     * editing, add otherwise. Reading it forces actionType, so the arguments must be set.
     */
    private val addressType by lazy {
        if (actionType.isEditing) {
            ScreenName.EDIT_SAVED_PLACE
        } else {
            ScreenName.ADD_SAVED_PLACE
        }
    }
    /**
     * Tiramisu and later use the typed getSerializable overload, and older releases use the
     * deprecated one with a safe cast. The final cast throws if the argument is missing or of
     * another type, so the fragment must be built through newInstance or an equal Bundle.
     */
    private val actionType: SavedPlaceActionType by lazy {
        (if (isAtLeastTiramisu()) {
            arguments?.getSerializable("saved_place_action_type", SavedPlaceActionType::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("saved_place_action_type") as? SavedPlaceActionType
        }) as SavedPlaceActionType
    }

    /**
     * The -1 fallback applies only when the fragment has no arguments Bundle at all; newInstance
     * always writes this key.
     */
    private val savedPlaceId: Long by lazy {
        arguments?.getLong("saved_place_id") ?: -1
    }
    /**
     * When true, the first SavedPlaceActionState rendered opens the place search without a tap.
     */
    private val showAddressSearchImmediately: Boolean by lazy {
        arguments?.getBoolean("show_address_search_immediately", false) ?: false
    }

    /**
     * Created on first use and then reused: every MessageAction dismisses it, and
     * RetryMessageAction shows it again.
     */
    private val loadingDialog by lazy {
        createFragmentDialog(this)
    }

    /**
     * True while the open search was started automatically, so cancelling it leaves the screen
     * instead of staying on the form.
     */
    private var autoSearchShown = false
    /**
     * Guards the automatic search so that later SavedPlaceActionState renders never reopen it.
     */
    private var autoSearchLaunched = false
    /**
     * Every user action goes through this subject. A PublishSubject does not replay, so actions
     * sent while nobody is subscribed are lost.
     */
    private val eventBus: PublishSubject<Action2> = PublishSubject.create()
    /**
     * Registered as a field initializer, so registration happens during construction, as the
     * Activity Result API requires before the fragment is created.
     */
    private val placeSearchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handlePlaceSearchResult(it)
    }

    private fun bindListeners(binding: InputFormBinding) {
        // Shows a destructive confirmation dialog and sends LoadErrorAction only when the user
        // confirms.
        binding.cancelButton.setOnClickListener { _ ->
            showConfirmDialog(
                requireActivity(),
                ixleLixAnalytics,
                addressType,
                getString(R.string.address_delete_confirm_message),
                getString(R.string.address_delete_confirm_cancel),
                getString(R.string.address_delete_confirm_confirm),
                { EventBus.send(LoadErrorAction(), getEventBus()) },
                isDestructive = true
            )
        }

        // Confirm only emits ToggleAction; the button's enabled state comes from a rendered
        // ToggleState.
        binding.confirmButton.setOnClickListener {
            EventBus.send(ToggleAction(), getEventBus())
        }

        // Opens the same search as the automatic launch but leaves autoSearchShown unset, so
        // cancelling this search keeps the screen.
        binding.inputField.setOnClickListener {
            launchPlaceSearch()
        }

        // Each text change sends the whole current name, not a delta.
        binding.secondInputField.setTextChangeListener {
            EventBus.send(ProfileNameInput(it.toString()), getEventBus())
        }
    }

    private fun launchPlaceSearch() {
        placeSearchLauncher.launch(
            Intent(activity, GooglePlaceSearchActivity::class.java)
        )
    }

    /**
     * Turns a search result into a PlaceSelectedAction. For example, a cancel from the auto-opened
     * search navigates back, while a result without both a place id and an address sends nothing
     * and the form stays.
     */
    private fun handlePlaceSearchResult(result: ActivityResult) {
        val data = result.data
        if (autoSearchShown && result.resultCode == Activity.RESULT_CANCELED) {
            navigateBack()
            return
        }
        // Any other result ends the automatic phase, so a later manual cancel no longer closes the
        // screen.
        autoSearchShown = false

        val googlePlaceId = data?.getStringExtra("google_place_id")
        val formattedAddress = data?.getStringExtra("formatted_address")

        // Both the place id and the address must be present; the coordinates are optional and fall
        // back to -1.0 when missing.
        if (googlePlaceId != null && formattedAddress != null) {
            EventBus.send(PlaceSelectedAction(
                googlePlaceId = googlePlaceId,
                formattedAddress = formattedAddress,
                latitude = data?.getDoubleExtra("latitude", -1.0) ?: -1.0,
                longitude = data?.getDoubleExtra("longitude", -1.0) ?: -1.0
            ), getEventBus())
        }
    }

    private fun requireBinding() = binding!!

    /**
     * Each state type updates only its own part of the form. The branches after
     * SavedPlaceActionState return early and leave the rest of the form untouched.
     */
    fun renderState(state: SavedPlaceState) {
        when (state) {
            is SavedPlaceActionState -> {
                // Confirm starts disabled on each SavedPlaceActionState and is re-enabled only by
                // a later ToggleState.
                requireBinding().confirmButton.isEnabled = false
                // Cancel is offered only when editing an existing place.
                requireBinding().cancelButton.setVisibility(
                    if (state.savedPlaceActionType.isEditing) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                )
                // A work place has a fixed name, so the name field is locked and filled with the
                // work title.
                requireBinding().secondInputField.isEnabled = !state.savedPlaceActionType.isWorkPlace
                // A null address or name leaves the field's current text in place rather than
                // clearing it.
                state.savedPlaceEntity?.displayAddress?.let {
                    requireBinding().inputField.setText(it)
                }
                val savedPlaceName = when {
                    state.savedPlaceActionType.isWorkPlace -> getString(R.string.savedPlaceWorkTitle)
                    else -> state.savedPlaceEntity?.displayName
                }
                savedPlaceName?.let {
                    requireBinding().secondInputField.setText(it)
                }

                // This runs on every SavedPlaceActionState, but the search is opened automatically
                // only once.
                if (showAddressSearchImmediately && !autoSearchLaunched) {
                    autoSearchLaunched = true
                    autoSearchShown = true
                    launchPlaceSearch()
                }
            }
            is OptionalLongWrapper -> {
                // A null value still closes the screen, but without setting an activity result.
                state.value?.let {
                    activity?.setResult(Activity.RESULT_OK, Intent().putExtra("saved_place_id", it))
                }
                navigateBack()
                return
            }
            is MessageAction -> {
                // Each message first hides the loading dialog. A retry message shows it again, and
                // a dismiss message leaves it hidden.
                loadingDialog.dismiss()
                when (state) {
                    is TextMessageAction -> createAnalyticsFragmentDialog(
                        ixleLixAnalytics,
                        addressType,
                        this,
                        state.message ?: getString(R.string.unable_to_make_call)
                    )
                    is RetryMessageAction -> loadingDialog.show()
                    is DismissMessageAction -> Unit
                }
                return
            }
            is AddressRow -> {
                // Replaces only the address text; the name and the confirm state are unchanged.
                requireBinding().inputField.setText(state.address)
                return
            }
            is ToggleState -> {
                requireBinding().confirmButton.isEnabled = state.active
            }
        }
    }

    override fun onStateChanged(uiState: UiState) {
        // Throws ClassCastException for any UiState that is not a SavedPlaceState.
        val state = uiState as SavedPlaceState
        renderState(state)
    }

    fun getEventBus() = eventBus
    /**
     * Exposes the same subject the listeners push into, typed as an Observable.
     */
    override val events: io.reactivex.rxjava3.core.Observable<Action2> get() = eventBus

    /**
     * Work places get the default title and every other type gets the saved place title; this
     * reads actionType, so it needs the arguments.
     */
    override fun getToolbarTitleRes(): Int {
            return if (actionType.isWorkPlace) {
                R.string.saved_place_default_title
            } else {
                R.string.saved_place_title
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InputFormBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done in onDestroy rather than onDestroyView because the launcher belongs to the fragment
        // and outlives each of its views.
        placeSearchLauncher.unregister()
    }

    override fun onDestroyView() {
        // Disposables are cleared while the binding still exists, and the binding is then nulled
        // so the destroyed view is not held.
        viewModel.clearDisposables(this)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are bound and the view model attached before the first action is sent. With a
        // non-replaying PublishSubject, an action sent before a subscriber exists would be
        // dropped.
        bindListeners(requireBinding())
        viewModel.attachView(this)
        // The initial action carries the argument values, so this is where the lazy argument
        // properties are first read.
        EventBus.send(SavedPlaceAction(
            fromScreen,
            actionType,
            savedPlaceId
        ), getEventBus())
    }

    companion object {
        /**
         * These keys must match the ones read by the lazy properties above.
         */
        fun newInstance(
            fromScreen: String,
            savedPlaceActionType: SavedPlaceActionType,
            savedPlaceId: Long,
            showAddressSearchImmediately: Boolean
        ): SavedPlaceFragment =
            SavedPlaceFragment().apply {
                arguments = Bundle().apply {
                    putString("fromScreen", fromScreen)
                    putSerializable("saved_place_action_type", savedPlaceActionType)
                    putLong("saved_place_id", savedPlaceId)
                    putBoolean("show_address_search_immediately", showAddressSearchImmediately)
                }
            }
    }
}
