/*
 * Shows the details of a scanned spot and turns the user's actions into ScanEvent values posted to
 * eventSubject, from which events is exposed. ScanSpotViewModel is bound in onAttach and unbound
 * in onDetach. render copies a SpotDetailsState into the views, and handleEvent turns a ViewEvent
 * into navigation, a time picker, a dialog, checkout or the home screen. On each resume the
 * navigation arguments pick which resume event is posted, or the home screen opens when neither a
 * facility ID nor a sign code is given.
 */
package com.ixlelix.android.ui.search

import Ie.b_2
import analytics.AnalyticsTracker2.CheckoutSource
import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import appresources.AppResources
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.ixlelix.CheckoutActivity
import com.ixlelix.android.ixlelix.HomeActivity
import com.ixlelix.android.ui.DateTimePickerDialog
import com.ixlelix.android.ui.DateTimePickerDialogType
import com.ixlelix.android.ui.DateTimePickerResult
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.ui.IxleLixFragment
import com.ixlelix.android.util.hide
import com.ixlelix.android.util.show
import databinding.SpotDetailsBinding
import eventbus.ActivityEventSink
import eventbus.EventBus
import java.util.Calendar
import kotlin.reflect.KClass
import scanevent.ScanEvent
import spotdetails.SpotDetailsState
import viewevent.ViewEvent
import viewmodel.BillingViewModel
import viewmodel.ScanSpotViewModel

class Scan2PaySpotDetailsFragment : IxleLixFragment<SpotDetailsBinding>(),
  ActivityEventSink {

  lateinit var viewModel: ScanSpotViewModel

  /**
   * Scoped to the host activity, so the spot set in render is shared with other screens of that
   * activity.
   */
  val sharedViewModel: BillingViewModel by activityViewModels()

  private val navArgs: Scan2PaySpotDetailsFragmentArgs by navArgs()

  override val bindingClass: KClass<SpotDetailsBinding>
    get() = SpotDetailsBinding::class

  /**
   * Checkout starts as a transient search over the state's location and time window, forced into
   * guest mode and tagged with the SCAN_2_PAY source; state.signInfo only decides whether a
   * sign-in option is offered.
   */
  private fun launchCheckout(state: SpotDetailsState) {
    val searchDataBundle =
      SearchDataBundle(
        state.location,
        state.startTime,
        state.endTime,
        SearchType.TRANSIENT,
        promoCode = state.promoCode
      )
    startActivity(
      CheckoutActivity.createIntent(
        requireContext(),
        searchDataBundle = searchDataBundle,
        checkoutSource = CheckoutSource.SCAN_2_PAY,
        showSignInOption = state.signInfo,
        forceGuestCheckout = true
      )
    )
  }

  /**
   * Clears the back stack and lands on home with the scan-to-pay banner texts.
   */
  private fun openHomeScreen() {
    HomeActivity.start(
      requireContext(),
      dropBackstack = true,
      topBannerMessage = getString(AppResources.scan_to_pay_home_title),
      bottomBannerMessage = getString(AppResources.scan_to_pay_home_message)
    )
  }

  /**
   * Confirming this dialog posts the same Primary event as tapping the input field.
   */
  private fun showSpotUnavailableDialog() {
    SpotUnavailableDialog.show(
      headerText = getString(AppResources.spot_unavailable_title),
      messageText = getString(AppResources.spot_unavailable_message),
      fragmentManager = childFragmentManager,
      actionButtonRes = AppResources.spot_unavailable_action,
      actionButtonText = null,
      onActionButtonClickListener = { onSpotUnavailableConfirmed() }
    )
  }

  // EventStream
  private val eventSubject = b_2.b0<ScanEvent>()

  override val events = eventSubject.C()

  override fun render(state: SpotDetailsState) {
    val binding = binding
    sharedViewModel.setSpot(state.spot)
    // Checkout is enabled only when a spot is present and reports available; a null spot disables
    // it.
    binding.checkoutButton.isEnabled = state.spot?.available == true
    val imageCarousel = binding.imageCarousel
    // With no image URLs the carousel is hidden rather than given an empty image map.
    if (state.imageUrls.isNotEmpty()) {
      imageCarousel.show()
      imageCarousel.setImages { i, count -> buildImageMap(state, i, count) }
      imageCarousel.setOnImageClickListener { onImageClicked(it) }
    } else {
      imageCarousel.hide()
    }
    binding.titleText.text = state.title
    binding.subtitleText.text = state.subtitle
    binding.priceText.text = state.priceLabel?.resolve(binding.priceText.context)
    binding.rateText.text = state.rateLabel?.resolve(binding.rateText.context)
    // A null input text clears the field instead of leaving the previous value.
    binding.inputField.text = state.inputText?.resolve(binding.inputField.context) ?: ""
  }

  override fun handleEvent(event: ViewEvent) {
    // The interface's default handling runs first, then the cases specific to this screen.
    super<ActivityEventSink>.handleEvent(event)
    when (event) {
      is ViewEvent.ShowImage -> {
        navController
          .navigate(Scan2PaySpotDetailsFragmentDirections.actionToImageDetails(event.imageId))
      }
      is ViewEvent.PickEndTime -> {
        // The chosen time comes back through onDateTimePicked as a DateTimePicked event.
        DateTimePickerDialog.showFromFragment(
          fragment = this,
          DateTimePickerDialogType.END,
          titleRes = AppResources.end_time_picker_title,
          buttonRes = AppResources.end_time_picker_button,
          startTime = event.startTime,
          endTime = event.endTime,
          subtitle = null,
          showTransientDurationDisplayAsSubtitle = true,
          listener = { onDateTimePicked(it) }
        )
      }
      is ViewEvent.Checkout -> launchCheckout(event.state)

      is ViewEvent.SpotUnavailable -> showSpotUnavailableDialog()

      is ViewEvent.OpenHome -> openHomeScreen()
    }
  }

  override fun bindView(viewBinding: SpotDetailsBinding) {
    with(viewBinding) {
      // The input field posts Primary and the checkout button posts Secondary.
      inputField.setOnClickListener { onPrimaryClick(it) }
      checkoutButton.setOnClickListener { onSecondaryClick(it) }
    }
  }

  // Lifecycle
  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Pairs with the unbind in onDetach, so the view model is linked only while the fragment is
    // attached.
    viewModel.bind(this)
  }

  override fun onDetach() {
    super.onDetach()
    viewModel.unbindView(this)
  }

  override fun onResume() {
    super.onResume()
    val signCode = navArgs.signCode
    val facilityId = navArgs.facilityId
    // Each resume is stamped with the current time, so every return to the screen emits a new
    // resume event.
    val timestamp = Calendar.getInstance()
    // First check if we know our Facility ID.
    // If we do not know our facility ID, then we should have a sign code.
    if (facilityId != -1L) {
      // A facility ID of -1 is the default when the argument is absent. For example, facilityId 42
      // posts ResumedWithTime even if a sign code is also present, while -1 with a null or empty
      // sign code opens home.
      EventBus.post(ScanEvent.ResumedWithTime(facilityId, timestamp, signCode), eventSubject)
    } else if (signCode.isNullOrEmpty()) {
      openHomeScreen()
    } else {
      EventBus.post(ScanEvent.ResumedWithCode(signCode, timestamp), eventSubject)
    }
  }

  // Event Constructors
  private fun onSpotUnavailableConfirmed() {
    EventBus.post(ScanEvent.Primary, eventSubject)
  }

  /**
   * Keys are list positions as strings and blank URLs are dropped without renumbering, so
   * ["a.jpg", " ", "c.jpg"] becomes {"0" to "a.jpg", "2" to "c.jpg"}.
   */
  private fun buildImageMap(state: SpotDetailsState, i: Int, count: Int): Map<String, String>? {
    return state.imageUrls
      .mapIndexed { index, s -> index.toString() to s }
      .toMap()
      .filterKeys { it.isNotBlank() }
      .filterValues { it.isNotBlank() }
  }

  private fun onImageClicked(url: String) {
    EventBus.post(ScanEvent.ImageClicked(url), eventSubject)
  }

  private fun onDateTimePicked(result: DateTimePickerResult) {
    EventBus.post(ScanEvent.DateTimePicked(result.dateTime), eventSubject)
  }

  private fun onPrimaryClick(view: View) {
    EventBus.post(ScanEvent.Primary, eventSubject)
  }

  private fun onSecondaryClick(view: View) {
    EventBus.post(ScanEvent.Secondary, eventSubject)
  }
}
