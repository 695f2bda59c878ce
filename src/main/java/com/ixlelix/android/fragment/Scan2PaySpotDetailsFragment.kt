/*
 * Shows the details of a spot reached by scanning a sign, and runs it as an MVI view. Taps and
 * lifecycle steps become FacilityDetailsAction values pushed into eventRelay, which outside code
 * sees only through the read-only events stream. The injected SpotViewModel is attached in
 * onAttach and detached in onDetach. Between those calls the view model answers through
 * renderState, which fills the binding and shares the selected spot, and through handleEvent,
 * which opens images, the end-time picker, checkout, a no-inventory dialog or the home screen.
 */
package com.ixlelix.android.fragment

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import com.ixlelix.android.activity.CheckoutActivity
import com.ixlelix.android.activity.HomeActivity
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.util.setGoneOrInvisible
import com.ixlelix.android.util.show
import com.ixlelix.android.viewmodel.SpotSearchViewModel
import com.ixlelix.android.viewmodel.SpotViewModel
import app.analytics.EventTracker
import mvi.Action2
import mvi.StateEventHandler as EventHandler
import mvi.EventBus
import java.util.Calendar
import javax.inject.Inject
import app.binding2.CheckoutFormBinding
import app.checkout.event.NavigationEvent
import app.state.Scan2PaySpotDetailsState
import app.res2.ResourceIds
import io.reactivex.rxjava3.core.Observable
import app.actions.FacilityDetailsAction
import subjects.ActionSubject

class Scan2PaySpotDetailsFragment : BaseBindingFragment<CheckoutFormBinding>(),
    EventHandler<FacilityDetailsAction, Scan2PaySpotDetailsState, NavigationEvent> {

    private val navArgs: Scan2PaySpotDetailsFragmentArgs by navArgs()
    val detailsViewModel: SpotSearchViewModel by activityViewModels()
    @Inject
    lateinit var viewModel: SpotViewModel
    /**
     * Kept private so only this fragment can emit actions; hide() lets subscribers observe the
     * stream but not push into it.
     */
    private val eventRelay: ActionSubject<Action2> = ActionSubject.create()
    override val events: Observable<Action2> = eventRelay.hide()

    override val bindingClass = CheckoutFormBinding::class

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.detach(this)
    }

    override fun renderState(currentState: Scan2PaySpotDetailsState) {
        // Copies the spot into the activity-scoped view model, so other fragments of the same
        // activity can read the current selection.
        detailsViewModel.setSelectedSpot(currentState.spot)
        // Checkout is enabled only when the spot exists and available is exactly true; a null spot
        // or a null or false flag disables it.
        getBinding.checkoutButton.isEnabled = currentState.spot?.available == true

        with(getBinding.checkoutImagePager) {
            if (currentState.images.isNotEmpty()) {
                show()
                // Keys are list positions as strings. Only blank values are dropped, since an
                // index string is never blank, so gaps can appear: ["u1", " ", "u3"] becomes {"0":
                // "u1", "2": "u3"}.
                setImages { _, _ ->
                    currentState.images
                        .mapIndexed { index, item -> index.toString() to item as String }
                        .toMap().filter {
                            it.key.isNotBlank() && it.value.isNotBlank()
                        }
                }
                setOnImageClickListener {
                    // The clicked image value is wrapped in an action rather than navigated to
                    // directly; navigation comes back later as a ShowSpotImages event.
                    EventBus.send(FacilityDetailsAction.ShowSpotImagesAction(it), eventRelay)
                }
            } else {
                setGoneOrInvisible()
            }
        }

        with(getBinding) {
            checkoutTitleText.text = currentState.facilityTitleText
            checkoutNoteText.text = currentState.priceText

            checkoutSubtitleText.text = currentState.durationText?.formatText(checkoutSubtitleText.context)
            checkoutInfoText.text = currentState.endTime?.formatText(checkoutInfoText.context)
            // A null end date-time writes an empty string, so text from an earlier state does not
            // linger in the field.
            checkoutInputField.setText(currentState.endDateTime?.formatText(checkoutInputField.context) ?: "")
        }
    }

    override fun onBindingCreated(viewBinding: CheckoutFormBinding) {
        // Tapping the field only emits an action; the picker itself opens when a ShowTimePicker
        // event arrives in handleEvent.
        viewBinding.checkoutInputField.setOnClickListener {
            EventBus.send(FacilityDetailsAction.SelectTimePickerAction, eventRelay)
        }
        viewBinding.checkoutButton.setOnClickListener {
            EventBus.send(FacilityDetailsAction.OnCheckoutSelected, eventRelay)
        }
    }

    override fun handleEvent(event: NavigationEvent) {
        super.handleEvent(event)
        when (event) {
            is NavigationEvent.ShowSpotImages ->
                navController.navigate(
                    Scan2PaySpotDetailsFragmentDirections.actionToSpotImages(event.imageId)
                )
            is NavigationEvent.ShowTimePicker -> with(DateTimePickerDialogFragment) { showInFragment(
                type = DateTimePickerDialogType.END,
                titleResId = ResourceIds.endTimePickerPositive,
                buttonResId = ResourceIds.endTimePickerNegative,
                startTime = event.startDate,
                endTime = event.endDate,
                useScan2PayLogic = true
            ) {
                // The picked value goes back into the action stream instead of being written to
                // the field. The field changes only through a later renderState.
                val time = it.dateTime
                EventBus.send(
                    FacilityDetailsAction.OnEndDateSelected(time),
                    eventRelay
                )
            } }
            is NavigationEvent.NavigateToCheckout -> launchCheckout(event.currentState)
            is NavigationEvent.SpotUnavailable -> showConfirmDialog()
            is NavigationEvent.FacilityUnavailable -> launchHome()
        }
    }

    private fun launchCheckout(currentState: Scan2PaySpotDetailsState) {
        // The bundle uses the raw start and end dates and the rate id, not the formatted texts
        // shown on screen. The search type is always TRANSIENT.
        val searchDataBundle = SearchDataBundle(
            spotId = currentState.spotId,
            spotStartDate = currentState.rawStartDate,
            spotEndDate = currentState.rawEndDate,
            searchType = SearchType.TRANSIENT,
            selectedRateId = currentState.rateId
        )
        startActivity(
            CheckoutActivity.buildIntent(
                context = requireContext(),
                searchData = searchDataBundle,
                checkoutSource = EventTracker.CheckoutSource.SCAN_2_PAY,
                signInfo = currentState.signInfo,
                isScan2Pay = true
            )
        )
    }

    override fun onResume() {
        super.onResume()
        val signCode = navArgs.signCode
        val facilityId = navArgs.facilityId
        // One Calendar is captured so the load action carries a single reference time.
        val now = Calendar.getInstance()
        when {
            // A facilityId of -1 means none was passed. A real id wins and also forwards signCode,
            // which may be null. With facilityId 42 and signCode "A1", the facility-id load runs.
            facilityId != -1L -> EventBus.send(
                FacilityDetailsAction.LoadFacilityDetailsFromFacilityIdAction(
                    facilityId,
                    now,
                    signCode
                ),
                eventRelay
            )
            // Reached only without a facility id. A null or empty sign code falls through to the
            // home screen.
            signCode?.isNotEmpty() == true -> EventBus.send(
                FacilityDetailsAction.LoadFacilityDetailsFromSignCodeAction(
                    signCode,
                    now
                ),
                eventRelay
            )
            else -> launchHome()
        }
    }

    /**
     * Used both when the navigation args give nothing to load and when the view model reports the
     * facility as unavailable.
     */
    private fun launchHome() =
        HomeActivity.start(
            requireContext(),
            showPromoDialog = true,
            title = getString(ResourceIds.facilityUnavailableTitle),
            message = getString(ResourceIds.facilityUnavailableMessage)
        )

    /**
     * The only button emits the same action as tapping the input field, so confirming reopens the
     * end-time picker.
     */
    private fun showConfirmDialog() =
        NoInventoryDialogFragment.show(
            title = getString(ResourceIds.spotUnavailableHeader),
            message = getString(ResourceIds.spotUnavailableSubHeader),
            manager = childFragmentManager,
            primaryButtonTitle = ResourceIds.spotUnavailableConfirm,
            secondaryButtonTitle = null,
            primaryButtonClickListener = {
                EventBus.send(FacilityDetailsAction.SelectTimePickerAction, eventRelay)
            }
        )
}
