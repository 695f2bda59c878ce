/*
 * Shows what changing an existing reservation will cost, lets the user choose or change a payment
 * method, and submits the change. Factory.create puts the inputs into the arguments bundle, and
 * lazy properties read them back. onViewCreated attaches a child PaymentDetailsFragment, observes
 * the view model and asks it to load the reservation. Each view state is drawn into the binding
 * and decides what the action button does: it either opens payment selection through an activity
 * result launcher or calls startPayment. startPayment goes to Google Pay, to PayPalActivity or
 * straight to updatePurchase, and view model events then close the progress dialog and report a
 * success or an error.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.EventTracker.ScreenName
import app.analytics.GooglePayLauncher
import app.binding2.CollapsingDetailBinding
import app.booking.util.NullChecks
import app.config.AppConfig
import app.booking.util.deepLinkIntent
import app.booking.util.isAutomotive
import dialogs.buildAlertDialog
import dialogs.createAnalyticsDialog
import dialogs.createFragmentDialog
import dialogs.showErrorDialog
import app.model2.ReservationModel
import app.res2.ResourceIds
import app.res2.ResourceIds2
import usecase.GetReservationUseCase
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.activity.FeedbackActivity
import com.ixlelix.android.activity.PayPalActivity
import com.ixlelix.android.activity.CreditCardsActivity
import com.ixlelix.android.datamodel.GooglePayStripeToken
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.util.openInBrowser
import com.ixlelix.android.util.toVisibility
import com.ixlelix.android.viewmodel.ReservationUpdateType
import com.ixlelix.android.viewmodel.UpdateReservationViewModel
import com.ixlelix.model.dto.ReservationAvailabilityDTO
import com.ixlelix.model.params.ReservationsRequestParams
import com.ixlelix.repository.UserRepository
import timber.log.Timber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ChangeReservationFragment : BaseFragment() {
    /**
     * These four injected fields must be set before any callback uses them; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var getReservationUseCase: GetReservationUseCase

    @Inject
    lateinit var environment: AppConfig

    /**
     * Scoped to this fragment. The factory is only read on first access, so injection must already
     * have happened by then.
     */
    private val viewModel: UpdateReservationViewModel by viewModels { viewModelFactory }
    /**
     * Each lazy property reads the arguments bundle once and caches the value; its key must match
     * the one written in Factory.create.
     */
    private val reservationAvailability: ReservationAvailabilityDTO? by lazy {
        arguments?.getParcelable<ReservationAvailabilityDTO>("reservation_availability")
    }
    /**
     * This is null only when there is no arguments bundle at all.
     */
    private val reservationId: Long? by lazy {
        arguments?.getLong("reservation_id")
    }
    /**
     * -1 is the fallback when no bundle exists, and hasVehicleInfo treats -1 as absent.
     */
    private val vehicleId: Long by lazy {
        arguments?.getLong("vehicle_id") ?: -1
    }
    private val vehicleInfoId: Long by lazy {
        arguments?.getLong("vehicle_info_id") ?: -1
    }
    private val vehicleLpNumber: String? by lazy {
        arguments?.getString("vehicle_lp_number")
    }
    private val vehicleLpState: String? by lazy {
        arguments?.getString("vehicle_lp_state")
    }
    /**
     * Factory.create always supplies this value; if it is missing, the cast throws on first
     * access.
     */
    private val reservationUpdateType: ReservationUpdateType by lazy {
        arguments?.getSerializable("reservation_update_type") as ReservationUpdateType
    }
    private val refundAsCredit: Boolean by lazy {
        arguments?.getBoolean("refund_as_credit", false) ?: false
    }
    /**
     * Looked up through requireView on every access, so it throws when no view exists.
     */
    private val progressView: View get() = requireView().findViewById(ResourceIds.paypal_button)
    /**
     * One shared dialog: updatePurchase shows it, and handleViewEvent or the failure branch of
     * updatePurchase dismisses it.
     */
    val progressDialog: androidx.appcompat.app.AlertDialog by lazy { createFragmentDialog(this) }

    /**
     * Assigned in onViewCreated before any observer is registered, so renderViewState can call
     * bindState on it without a null check.
     */
    private lateinit var paymentFragment: PaymentDetailsFragment
    private var _binding: CollapsingDetailBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding: CollapsingDetailBinding get() = _binding!!
    private val updateMode = ScreenName.EDIT_RESERVATION

    /**
     * True when either id is set; for example vehicleId 42 with vehicleInfoId -1 gives true.
     * updatePurchase then calls submitUpdate instead of extendReservation.
     */
    private val hasVehicleInfo: Boolean
        get() = vehicleInfoId != -1L || vehicleId != -1L

    /**
     * Only ErrorState and SuccessState are acted on; any other UpdateState is ignored. The error
     * dialog cannot be cancelled, so the user must either send feedback or close the screen. On
     * success the result goes to the host activity only if it implements
     * ReservationResultListener.
     */
    private fun handleViewEvent(event: UpdateReservationViewModel.UpdateState) {
        if (event is UpdateReservationViewModel.UpdateState.ErrorState) {
            progressDialog.dismiss()
            buildAlertDialog(
                activity as Activity,
                ixleLixAnalytics,
                updateMode,
                getString(ResourceIds2.update_reservation_error_title),
                event.errorMessage,
                getString(ResourceIds2.send_feedback),
                { openFeedback() },
                getString(ResourceIds2.close),
                negativeAction = { closeScreen() },
                cancelable = false
            ).show()
        } else if (event is UpdateReservationViewModel.UpdateState.SuccessState) {
            progressDialog.dismiss()
            (activity as? ReservationResultListener)?.onResult(
                event.reservation,
                event.creditAmount,
                event.chargeAmount
            )
        }
    }

    private fun openFeedback() {
        // The reservation id may be null here.
        FeedbackActivity.start(
            "update_reservation",
            reservationId,
            requireContext(),
        )
    }

    private fun closeScreen() {
        navigateBack()
    }

    private fun onViewStateChanged(viewState: UpdateReservationViewModel.UpdateReservationViewState?) {
        // A null state leaves the current UI as it is.
        if (viewState != null) {
            renderViewState(viewState)
        }
    }

    private fun openTermsOfUse(view: View) {
        // Uses the fragment's context to open a fixed page in the browser.
        openInBrowser(NullChecks.requireAndroidResource(context) as Context, "https://parking.example/terms-of-use")
    }

    private fun openPrivacyPolicy(view: View) {
        openInBrowser(NullChecks.requireAndroidResource(context) as Context, "https://parking.example/privacy-policy")
    }

    /**
     * Launchers are registered as field initializers because registerForActivityResult must be
     * called before the fragment reaches STARTED.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onPaymentMethodResult(it)
    }

    /**
     * Any result other than RESULT_OK is ignored. A "payment_method" extra stores that method and
     * shows it. A "stripeToken" extra stores the card token and resets the PayPal view with null.
     * If neither extra is present, the action button is disabled. In every OK case the reservation
     * is then reloaded, and the last argument tells the view model whether a payment method is now
     * set.
     */
    private fun onPaymentMethodResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data?.hasExtra("payment_method") == true) {
                binding.actionButton.isEnabled = true
                val pm = data.getParcelableExtra<PaymentMethod>("payment_method")
                viewModel.setPaymentMethod(pm)
                updatePaymentMethodView(pm)
            } else if (data?.hasExtra("stripeToken") == true) {
                binding.actionButton.isEnabled = true
                updatePaymentMethodView(null)
                val stripeToken =
                    data.getParcelableExtra<AnonymousCreditCardPaymentMethod>("stripeToken")
                viewModel.setPaymentMethod(stripeToken)
            } else {
                binding.actionButton.isEnabled = false
                Timber.e("Returned from PaymentTypeActivity with no payment selected!")
            }
            // Copied into a local val so the nullable Long smart-casts inside the check.
            val id = reservationId
            if (id != null && reservationAvailability != null) {
                // The availability is non-null here because of the check above.
                viewModel.loadReservation(
                    id,
                    vehicleId,
                    vehicleInfoId,
                    vehicleLpNumber,
                    vehicleLpState,
                    reservationUpdateType,
                    reservationAvailability!!,
                    viewModel.getPaymentMethod != null
                )
            } else {
                Timber.e("There absolutely should be a rentalId in ChangeReservationFragment.onActivityResult")
            }
        }
    }

    private val paypalLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        handlePayPalResult(it)
    }

    /**
     * After a successful PayPal result the purchase is submitted at once, with no further tap
     * needed.
     */
    private fun handlePayPalResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                val pm = data.getParcelableExtra<PayPalPaymentMethod>("payment_method")
                if (pm != null) {
                    val currentUser = userRepository.getCurrentUser()
                    viewModel.setPaymentMethod(pm)
                    updatePurchase()
                }
            }
        } else if (result.resultCode == -3) {
            // error result from PayPalActivity
            val reservation = reservationId?.let { getReservationUseCase(it) }
            // Whole minutes until the reservation starts, truncated. A start 5,400,000 ms away
            // gives 90, and a start already in the past gives a negative number. The value is null
            // if no reservation is found.
            val minutesUntilStart = reservation?.let {
                TimeUnit.MILLISECONDS.toMinutes(
                    it.startTime.time - System.currentTimeMillis()
                )
            }
            // Dismissing this dialog closes the screen through onDialogDismissed.
            createAnalyticsDialog(
                ixleLixAnalytics,
                updateMode,
                requireActivity(),
                getString(ResourceIds2.paypal_error_message),
                { onDialogDismissed() },
                reservationId,
                minutesUntilStart,
                getString(ResourceIds2.paypal_error_title),
            )
        }
    }

    private fun onDialogDismissed() {
        closeScreen()
    }

    private fun launchPaymentTypeActivity() {
        // The cast throws ClassCastException if the host is not a BaseActivity; nothing is
        // launched when there is no activity.
        val baseActivity = activity as BaseActivity?
        if (baseActivity != null) {
            // Automotive devices open CreditCardsActivity directly; other devices resolve the
            // "/default_payment" deep link.
            val paymentActivityIntent = if (baseActivity.packageManager.isAutomotive) {
                Intent(context, CreditCardsActivity::class.java)
            } else {
                baseActivity.deepLinkIntent("/default_payment")
            }.putExtra("is_from_checkout", true)
                .putExtra(
                    "fsa_status",
                    viewModel.viewState.value?.isCommuterAvailable != true
                )
                .putExtra("is_fsa", viewModel.viewState.value?.isCommuterAvailable == true)
                .putExtra("is_business", false)

            // "currency_type" is added only when there is a reservation id; if the reservation is
            // not found, it is an empty string.
            reservationId?.let { timestamp ->
                val rental = getReservationUseCase(timestamp)
                paymentActivityIntent.putExtra("currency_type", rental?.currencyType ?: "")
            }

            // The result comes back in onPaymentMethodResult.
            activityLauncher.launch(paymentActivityIntent)
        }
    }

    /**
     * Runs for every non-null state. It re-registers the button listeners so they capture the
     * latest isPaymentSelected value.
     */
    private fun renderViewState(viewState: UpdateReservationViewModel.UpdateReservationViewState) {
        // show the view
        binding.bottomLayout.visibility = View.GONE
        binding.infoLayout.visibility = View.VISIBLE

        binding.collapsingToolbar.title = viewState.toolbarTitle
        binding.reservationDateText.text = viewState.reservationUpdateString
        binding.statusText.text = viewState.newChargeLabelString
        binding.reservationTotalText.text = viewState.newReservationTotalString
        binding.feeText.text = viewState.newChargeAmountString
        binding.hintText.text = viewState.originalReservationTotalString
        binding.actionButton.text = viewState.confirmButtonText
        binding.priceText.visibility = viewState.isCreditVisible.toVisibility()
        binding.addressText.visibility = viewState.isCreditVisible.toVisibility()
        binding.addressText.text = viewState.creditChargeAmountString
        // The child fragment is only updated when the state carries payment details.
        viewState.paymentDetailsState?.let { paymentFragment.bindState(it) }
        bindPaymentAction(
            viewState.paymentMethod,
            viewState.isPaymentMethodRequired,
            viewState.isPaymentSelected
        )
        // Runs last so that the PayPal rule decides the final visibility of the action button.
        updatePaymentMethodView(viewState.paymentMethod)
    }

    private fun updatePurchase() {
        progressDialog.show()
        // A null id falls back to 0, which is expected to find no reservation, so nothing is
        // submitted and the progress dialog is dismissed.
        val reservation = getReservationUseCase(reservationId ?: 0)
        // Both the reservation and the availability are needed to build the request; otherwise the
        // method dismisses the progress dialog and returns without an update.
        if (reservation != null && reservationAvailability != null) {
            // The request takes whichever payment method the view model considers valid, plus time
            // zone, business flag and vehicle info from the stored reservation.
            val params = ReservationsRequestParams.forExtension(
                reservationAvailability!!,
                viewModel.getValidPaymentMethod(),
                reservation.timeZone,
                reservation.isBusinessRental,
                reservation.vehicle?.vehicleInfoId
            )
            // With vehicle info the change goes through submitUpdate; without it the reservation
            // is extended using the request built above.
            if (hasVehicleInfo) {
                viewModel.submitUpdate(reservation, reservationAvailability!!)
            } else {
                viewModel.extendReservation(
                    reservationAvailability!!,
                    reservationUpdateType,
                    params,
                    reservation
                )
            }
            // Stays disabled until onPaymentMethodResult enables it again, so repeated taps cannot
            // send more requests meanwhile.
            binding.actionButton.isEnabled = false
        } else {
            progressDialog.dismiss()
        }
    }

    private fun bindPaymentAction(
        paymentMethod: PaymentMethod?,
        isPaymentMethodRequired: Boolean,
        isPaymentSelected: Boolean,
    ) {
        // setup button click listeners
        if (isPaymentMethodRequired) {
            // isPaymentSelected is captured when the listener is bound; renderViewState binds it
            // again on each new state.
            binding.actionButton.setOnClickListener { onPaymentButtonClick(isPaymentSelected, it) }
        } else {
            // When no payment method is required, the overlay is hidden and the button goes
            // straight to payment.
            binding.overlayFrame.visibility = View.GONE
            binding.actionButton.setOnClickListener { onSecondaryButtonClick(it) }
        }
    }

    private fun onPaymentButtonClick(isPaymentSelected: Boolean, view: View) {
        // Without a selected method the tap opens payment selection instead of paying.
        if (!isPaymentSelected) {
            launchPaymentTypeActivity()
        } else {
            startPayment()
        }
    }

    private fun onSecondaryButtonClick(view: View) {
        startPayment()
    }

    private fun updatePaymentMethodView(paymentMethod: PaymentMethod?) {
        Timber.d("paypal updatePurchase $paymentMethod")
        // A PayPal method for a user who is not logged in replaces the action button with
        // progressView, whose click starts payment. Any other case shows the normal button again.
        if (paymentMethod is PayPalPaymentMethod && !loginController.isLoggedIn) {
            binding.actionButton.visibility = View.GONE
            progressView.visibility = View.VISIBLE
            progressView.setOnClickListener { onPayPalButtonClick(it) }
        } else {
            binding.actionButton.visibility = View.VISIBLE
            progressView.visibility = View.GONE
        }
    }

    private fun onPayPalButtonClick(view: View) {
        startPayment()
    }

    /**
     * The order of checks matters. Google Pay comes first. PayPal goes through PayPalActivity only
     * when the user is not logged in. Every other case submits directly.
     */
    private fun startPayment() {
        if (viewModel.getPaymentMethod is GooglePayPaymentMethod) {
            // If the activity or any part of the charge chain is null, nothing happens.
            activity?.let { activity ->
                reservationAvailability?.priceBreakdown?.chargeAmount?.charge?.let { charge ->
                    GooglePayLauncher.startPayment(
                        activity,
                        charge,
                        paymentCallback,
                        environment
                    )
                }
            }
        } else if (viewModel.getPaymentMethod is PayPalPaymentMethod && !loginController.isLoggedIn) {
            // The result is handled in handlePayPalResult.
            val mPayPalIntent = Intent(activity, PayPalActivity::class.java)
            mPayPalIntent.putExtra("is_vault", false)
            mPayPalIntent.putExtra("price", 1)
            reservationId?.let { id ->
                mPayPalIntent.putExtra(
                    "currency_type",
                    getReservationUseCase(id)?.currencyType
                )
            }
            mPayPalIntent.putExtra("paypal_request", true)
            paypalLauncher.launch(mPayPalIntent)
        } else {
            updatePurchase()
        }
    }

    /**
     * On success it stores a Google Pay method and submits. A registered user's stored email is
     * used; a guest gets the email that Google Pay returned.
     */
    private val paymentCallback = object : GooglePayLauncher.ResultListener {
        override fun onComplete(
            token: GooglePayStripeToken?,
            email: String?,
            hasError: Boolean,
            billingName: String?,
        ) {
            if (token != null && email != null) {
                val currentUser = userRepository.getCurrentUser()
                viewModel.setPaymentMethod(GooglePayPaymentMethod(token, if (!currentUser.isGuest) currentUser.emailAddress else email))
                onPurchaseRequested()
            } else {
                // Without a token or email, the error dialog shows only when Google Pay reported an
                // error (any failure or cancel); a result without an error flag does nothing.
                if(hasError) {
                    showErrorDialog(
                        ixleLixAnalytics,
                        updateMode,
                        this@ChangeReservationFragment,
                        ResourceIds2.google_pay_error,
                        { navigateBack() },
                        reservationId
                    )
                }
            }
        }
    }

    /**
     * Registered in onResume and cleared in onPause, so GooglePayLauncher holds it only while this
     * fragment is resumed.
     */
    private val paymentListener = object : GooglePayLauncher.ReadyListener {
        override fun onReadyChecked(isReady: Boolean) {
        }
    }

    private fun onPaymentChangeRequested() {
        launchPaymentTypeActivity()
    }

    private fun onPurchaseRequested() {
        updatePurchase()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is kept in _binding so the rest of the class can reach the views.
        _binding = CollapsingDetailBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the reference keeps the destroyed view hierarchy from being retained by the
        // fragment.
        _binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        GooglePayLauncher.clearReadyListener()
    }

    override fun onResume() {
        super.onResume()
        GooglePayLauncher.setReadyListener(paymentListener)
        // Runs on every resume, including after returning from activities launched here.
        viewModel.selectDefaultPaymentMethod()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()
        // After recreation the existing child is reused so that no duplicate is added. The
        // listener is set again each time so that it calls into this instance.
        paymentFragment = childFragmentManager.findFragmentById(ResourceIds.payment_details_container) as? PaymentDetailsFragment
            ?: PaymentDetailsFragment()
        // onRemove and onEdit both reopen payment selection; onDetails and onToggle do nothing.
        paymentFragment.setListener(object : PaymentDetailsFragment.OptionsListener {
            override fun onRemove() {
                onPaymentChangeRequested()
            }

            override fun onDetails() {
            }

            override fun onEdit() {
                onPaymentChangeRequested()
            }

            override fun onToggle() {
            }
        })
        if (!paymentFragment.isAdded) {
            childFragmentManager.beginTransaction().add(ResourceIds.payment_details_container, paymentFragment, "").commit()
        }

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and no stale binding is touched.
        viewModel.events.observe(viewLifecycleOwner) { handleViewEvent(it) }
        viewModel.viewState.observe(viewLifecycleOwner) { onViewStateChanged(it) }
        reservationId?.let {
            // The availability is passed here as nullable, and nothing is loaded when there is no
            // reservation id.
            viewModel.loadReservation(
                it,
                vehicleId,
                vehicleInfoId,
                vehicleLpNumber,
                vehicleLpState,
                reservationUpdateType,
                reservationAvailability,
                viewModel.getPaymentMethod != null
            )
        }
        view.findViewById<Button>(ResourceIds.terms_of_use_button)
            .setOnClickListener { view -> openTermsOfUse(view) }
        view.findViewById<Button>(ResourceIds.privacy_policy_button)
            .setOnClickListener { view -> openPrivacyPolicy(view) }
    }

    /**
     * The host activity implements this to receive the updated reservation along with the credit
     * and charge amounts, either of which may be null.
     */
    interface ReservationResultListener {
        fun onResult(
            reservation: ReservationModel,
            creditRefund: Int?,
            chargeRefund: Int?,
        )
    }

    companion object Factory {
        /**
         * Writes every key that the lazy properties read; reservationAvailability may be null.
         */
        fun create(
            reservationAvailability: ReservationAvailabilityDTO?,
            reservationId: Long,
            vehicleId: Long,
            vehicleInfoId: Long,
            vehicleLpNumber: String?,
            vehicleLpState: String?,
            reservationUpdateType: ReservationUpdateType,
            refundAsCredit: Boolean
        ) =
            ChangeReservationFragment().apply {
                arguments = Bundle().apply {
                    putLong("reservation_id", reservationId)
                    putLong("vehicle_id", vehicleId)
                    putLong("vehicle_info_id", vehicleInfoId)
                    putString("vehicle_lp_number", vehicleLpNumber)
                    putString("vehicle_lp_state", vehicleLpState)
                    putSerializable(
                        "reservation_update_type",
                        reservationUpdateType
                    )
                    putParcelable(
                        "reservation_availability",
                        reservationAvailability
                    )
                    putBoolean("refund_as_credit", refundAsCredit)
                }
            }
    }
}
