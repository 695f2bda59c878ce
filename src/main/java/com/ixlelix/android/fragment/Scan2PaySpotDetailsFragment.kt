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
import app.analytics.CheckoutAnalytics
import mvi.EventHandler
import mvi.EventBus
import java.util.Calendar
import kotlin.reflect.KClass
import app.binding2.CheckoutFormBinding
import app.checkout.event.NavigationEvent
import app.state.ScanPaySpotDetailsState
import app.res2.ResourceIds
import io.reactivex.rxjava3.core.Observable as ActionStream
import app.actions.FacilityDetailsAction
import subjects.ActionSubject

class Scan2PaySpotDetailsFragment : BaseBindingFragment<CheckoutFormBinding>(), EventHandler<NavigationEvent> {

    private val navArgs: Scan2PaySpotDetailsFragmentArgs by navArgs()
    val detailsViewModel: SpotSearchViewModel by activityViewModels()
    lateinit var viewModel: SpotViewModel
    private val eventRelay: ActionSubject<NavigationEvent> = ActionSubject.create()
    override val events: ActionStream<NavigationEvent> = eventRelay.hide()

    override fun bindingClass(): KClass<CheckoutFormBinding> = CheckoutFormBinding::class

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // viewModel is lateinit and is used here, so it must be assigned before onAttach runs or
        // this throws.
        viewModel.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        viewModel.detach(this)
    }

    override fun render(currentState: ScanPaySpotDetailsState) {
        // Shared with the activity-scoped search view model so other screens see the spot shown
        // here.
        detailsViewModel.selectedSpot = currentState.spot
        // A null spot, or a spot whose availability is not true, disables checkout.
        binding.submitButton.isEnabled = currentState.spot?.available == true

        with(binding.imagePager) {
            if (currentState.images.isNotEmpty()) {
                show()
                setImages { _, _ ->
                    currentState.images
                        .mapIndexed { index, item -> index.toString() to item }
                        .toMap().filter {
                            it.key.isNotBlank() && it.value.isNotBlank()
                        }
                }
                onImageClicked = {
                    EventBus.send(FacilityDetailsAction.spotImagesAction(it), eventRelay)
                }
            } else {
                setGoneOrInvisible()
            }
        }

        with(binding) {
            titleView.text = currentState.facilityTitleText
            thirdLabel.text = currentState.priceText

            subtitleView.text = currentState.durationText?.formatText(subtitleView.context)
            firstLabel.text = currentState.endTime?.formatText(firstLabel.context)
            // Unlike the other labels, this one is cleared to an empty string when there is no end
            // time.
            inputField.text = currentState.endDateTime?.formatText(inputField.context) ?: ""
        }
    }

    override fun bindViews(viewBinding: CheckoutFormBinding) {
        viewBinding.inputField.setOnClickListener {
            EventBus.send(FacilityDetailsAction.selectTimePickerAction, eventRelay)
        }
        viewBinding.submitButton.setOnClickListener {
            EventBus.send(FacilityDetailsAction.onCheckoutSelected, eventRelay)
        }
    }

    override fun handleEvent(event: NavigationEvent) {
        super.handleEvent(event)
        when (event) {
            is NavigationEvent.ShowSpotImages ->
                navController.navigate(
                    Scan2PaySpotDetailsFragmentDirections.actionToSpotImages(event.imageId)
                )
            is NavigationEvent.ShowTimePicker -> DateTimePickerDialogFragment.showInFragment(
                fragment = this,
                pickerType = DateTimePickerDialogType.END,
                positiveButtonText = ResourceIds.endTimePickerPositive,
                negativeButtonText = ResourceIds.endTimePickerNegative,
                currentSelectionEpochSeconds = event.startDate,
                min = event.endDate,
                dismissOnConfirm = true
            ) {
                // Assumes the picker result is always a DateTimePickerResult; any other result
                // type throws a ClassCastException.
                val time = (it as DateTimePickerResult).date
                EventBus.send(
                    FacilityDetailsAction.onEndDateSelected(time),
                    eventRelay
                )
            }
            is NavigationEvent.NavigateToCheckout -> launchCheckout(event.currentState)
            is NavigationEvent.SpotUnavailable -> showConfirmDialog()
            is NavigationEvent.FacilityUnavailable -> launchHome()
        }
    }

    private fun launchCheckout(currentState: ScanPaySpotDetailsState) {
        val searchDataBundle = SearchDataBundle(
            spotId = currentState.spotId,
            startDateEpochSeconds = currentState.rawStartDate,
            endDateEpochSeconds = currentState.rawEndDate,
            searchType = SearchType.TRANSIENT,
            rateId = currentState.rateId
        )
        startActivity(
            CheckoutActivity.buildIntent(
                context = requireContext(),
                searchDataBundle = searchDataBundle,
                checkoutSource = CheckoutAnalytics.Source.SCAN_2_PAY,
                ixleLixUserInfo = currentState.signInfo,
                isScan2Pay = true
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning from checkout or the image viewer reloads the
        // details with a fresh "now".
        val signCode = navArgs.signCode
        val facilityId = navArgs.facilityId
        val now = Calendar.getInstance()
        when {
            // -1 means no facility id was passed; a real id takes priority over the sign code,
            // which is still forwarded with it.
            facilityId != -1L -> EventBus.send(
                FacilityDetailsAction.LoadFacilityDetailsFromFacilityIdAction(
                    facilityId,
                    now,
                    signCode
                ),
                eventRelay
            )
            // The sign code is only used to look up the facility when no id was given; a null or
            // empty code falls through to the home screen.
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
     * Used both when the facility is unavailable and when neither a facility id nor a sign code
     * was provided.
     */
    private fun launchHome() =
        HomeActivity.start(
            requireContext(),
            showPromoDialog = true,
            title = getString(ResourceIds.facilityUnavailableTitle),
            message = getString(ResourceIds.facilityUnavailableMessage)
        )

    private fun showConfirmDialog() =
        NoInventoryDialogFragment.show(
            header = getString(ResourceIds.spotUnavailableHeader),
            subHeader = getString(ResourceIds.spotUnavailableSubHeader),
            fm = childFragmentManager,
            confirmButtonTitle = ResourceIds.spotUnavailableConfirm,
            cancelButtonTitle = null,
            onConfirm = {
                EventBus.send(FacilityDetailsAction.selectTimePickerAction, eventRelay)
            }
        )
}
