/*
 * Runs the monthly-parking checkout screen as the view side of an action-and-state loop. Taps,
 * child-fragment callbacks and activity results become actions posted to eventSubject, which the
 * fragment exposes as its events stream, and MonthlyCheckoutViewModel replies through
 * onStateChanged. handleState turns each MonthlyCheckoutState into UI work: rendering a view
 * state, showing or dismissing one shared progress dialog, launching the email, payment-type,
 * PayPal or Google Pay flows, or showing error dialogs. Some activity results are posted at once;
 * others are held in fields and forwarded in onResume. Rendering writes both to this fragment's
 * binding and to price views in the host activity's layout.
 */
package com.ixlelix.android.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.activity.CheckoutEmailActivity
import com.ixlelix.android.activity.MonthlyNextStepsActivity
import com.ixlelix.android.activity.PayPalActivity
import com.ixlelix.android.activity.PaymentTypeActivity
import com.ixlelix.android.datamodel.GooglePayStripeToken
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.util.setVisibleIf
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.viewmodel.CheckoutViewModel
import com.ixlelix.android.viewmodel.MonthlyCheckoutViewModel
import com.ixlelix.repository.CreditCardRepository

import actions.CreditAction
import app.actions.DetailsAction
import app.actions.DeviceAction
import app.actions.EnabledAction
import app.actions.ErrorAction
import actions.GooglePayPaymentAction
import app.actions.NavigateAction
import app.actions.ParkerContactAction
import actions.PayPalClickAction
import app.actions.PaymentMethodAction2
import actions.PhoneAction
import actions.ProcessingAction
import app.actions.PromoCodeAction
import actions.ReservationEventRate
import app.actions.RetryAction
import app.actions.TapAction
import app.actions.VehicleAction
import app.analytics.EventTracker.ScreenName
import app.analytics.GooglePayLauncher
import app.config.AppConfig
import app.binding2.DetailScreenBinding
import app.binding2.ImageTextBinding2 as ImageTextBinding
import app.binding2.InputFieldBinding
import dialogs.Dialogs
import dialogs.createAnalyticsDialog
import dialogs.createAnalyticsFragmentDialog
import dialogs.createAnalyticsFragmentDialogFromResource
import dialogs.createConfirmDialog
import dialogs.createProgressDialog
import dialogs.showErrorDialog
import mvi.Action2
import mvi.EventHandler
import ui.UiEvent
import ui.UiState
import events.postTo
import app.booking.util.buildDiscountText
import app.ui2.setHtmlText
import resources.R
import state.MonthlyCheckoutState
import app.state.MonthlyCheckoutViewState

import javax.inject.Inject

import timber.log.Timber

/**
 * Acts as the EventHandler for MonthlyCheckoutViewModel. It registers itself in onAttach and
 * unregisters in onDetach, so the view model can read events and push states for as long as the
 * fragment is attached, not just while its view exists.
 */
class MonthlyCheckoutFragment : BaseFragment(), EventHandler {

    /**
     * Screen name passed to every analytics-backed dialog this fragment opens.
     */
    private val checkoutSource = ScreenName.CHECKOUT
    /**
     * Non-null view of _binding. It throws if read after onDestroyView has cleared _binding and
     * before the next onCreateView, so only view-lifetime code should use it.
     */
    private val binding: DetailScreenBinding
        get() = _binding!!
    /**
     * Id of the card shown in the last rendered state, or null when no payment or a non-card
     * payment is displayed. launchPaymentTypeSelection sends it so the selection screen can mark
     * the current card.
     */
    private val selectedCreditCardId: String?
        get() {
            // displayedPaymentMethod is a mutable property, so Kotlin cannot smart-cast it after
            // the is-check; the branch below therefore casts it explicitly.
            return when (displayedPaymentMethod) {
                is CreditCardPaymentMethod -> {
                    (displayedPaymentMethod as CreditCardPaymentMethod).creditCardId
                }
                else -> {
                    null
                }
            }
        }

    @Inject
    lateinit var environment: AppConfig

    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created through the injected factory, so injection must finish before onAttach first reads
     * this property.
     */
    private val viewModel: MonthlyCheckoutViewModel by viewModels { viewModelFactory }
    @Inject
    lateinit var repository: CreditCardRepository

    /**
     * A PublishSubject only delivers items emitted after a subscriber attaches. Every action here
     * goes through events to whoever subscribes, and nothing is replayed.
     */
    private val eventSubject: io.reactivex.rxjava3.subjects.PublishSubject<Action2> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    /**
     * Created and attached in onViewCreated. renderViewState forwards paymentDetailsState to it,
     * so rendering before onViewCreated would fail on the uninitialized lateinit.
     */
    private lateinit var paymentDetailsFragment: PaymentDetailsFragment
    /**
     * Read from the layout in onViewCreated. It is used both to preselect a vehicle and, in the
     * VehicleRequired state, to simulate a click on its view.
     */
    private lateinit var vehicleFragment: CheckoutVehicleFragment
    /**
     * Read from the layout in onViewCreated. Its onContactChanged callback feeds
     * onContactInfoChanged, and ContactInfoRequired opens it.
     */
    private lateinit var checkoutContactInfoFragment: MonthlyCheckoutItemContactInfoFragment

    private var _binding: DetailScreenBinding? = null

    /**
     * Email returned by CheckoutEmailActivity. It is held until onResume posts it and is then
     * cleared.
     */
    private var checkoutEmail: String? = null
    /**
     * Payment chosen on the payment-type screen. It is held until onResume posts it and is then
     * cleared, so each choice is sent once.
     */
    private var selectedPaymentMethod: PaymentMethod? = null
    /**
     * Last credit choice returned by the payment-type screen. It is never cleared, and null means
     * no choice has come back yet, in which case launchPaymentTypeSelection falls back to a
     * loyalty-based default.
     */
    private var paymentMethodUseCredit: Boolean? = null

    private lateinit var deviceId: String
    private lateinit var searchDataBundle: SearchDataBundle
    /**
     * Updated on every render from viewState.selectedPayment. It is the only input to
     * selectedCreditCardId.
     */
    private var displayedPaymentMethod: PaymentMethod? = null
    /**
     * Built lazily by the first Loading state and then reused. Every non-Loading state dismisses
     * it, and PayPalCheckout shows it again.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Only stores the returned email. Posting it as PromoCodeAction waits for onResume.
     */
    private val checkoutEmailLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK &&
                result.data?.hasExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY") == true
            ) {
                checkoutEmail =
                    result.data?.getStringExtra("com.ixlelix.android.ixlelix.CheckoutEmailActivity.Email_KEY")
            }
        }

    /**
     * On an OK result with data, the credit flag is read (false when absent) and posted at once as
     * CreditAction. The payment method, taken from "payment_method" in preference to
     * "stripeToken", is only stored for onResume.
     */
    private val paymentTypeLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                paymentMethodUseCredit = data.getBooleanExtra(
                    "payment_method_use_credit",
                    false
                )
                // Posted even when no payment method came back, so the credit choice still reaches
                // the view model.
                CreditAction(paymentMethodUseCredit == true).postTo(eventSubject)
                if (data.hasExtra("payment_method")) {
                    selectedPaymentMethod = data.getParcelableExtra("payment_method")
                } else if (data.hasExtra("stripeToken")) {
                    selectedPaymentMethod = data.getParcelableExtra("stripeToken")
                } else {
                    Timber.e("Returned from PaymentSelectionActivity with no payment selected!")
                }
            }
        }

    /**
     * Passed to GooglePayLauncher.startPayment when the GooglePay state arrives. Its result comes
     * back asynchronously and may arrive after the fragment is gone.
     */
    private val googlePayCallback = object : GooglePayLauncher.ResultListener {
        override fun onComplete(
            token: GooglePayStripeToken?, email: String?,
            hasError: Boolean, billingName: String?
        ) {
            // When attached is false the result is dropped, so no action or dialog is produced for
            // a detached fragment.
            if (!attached) {
                return
            }

            // A payment method needs both the token and the email. When Google Pay reports an error
            // (any failure, including a plain cancel), the pricing-change dialog is shown; a result
            // without an error flag is ignored.
            if (token != null && email != null) {
                val paymentMethod = GooglePayPaymentMethod(token, email)
                GooglePayPaymentAction(paymentMethod, email).postTo(eventSubject)
            } else if (hasError) {
                showErrorDialog(R.string.pricing_change)
            }
        }
    }

    /**
     * Handles two result codes. OK with a PayPal payment method posts three actions, and -3 closes
     * the progress dialog left open by PayPalCheckout and shows the PayPal issue dialog. An OK
     * result without the extra, and any other code, does nothing.
     */
    private val payPalLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The order is PromoCodeAction with the PayPal user email, then
                // PaymentMethodAction2, then EnabledAction, the same action the ratingText tap
                // posts.
                result.data?.getParcelableExtra<PayPalPaymentMethod>("payment_method")
                    ?.let { payPalPaymentMethod ->
                        PromoCodeAction(payPalPaymentMethod.userEmail).postTo(eventSubject)
                        PaymentMethodAction2(payPalPaymentMethod).postTo(eventSubject)
                        EnabledAction().postTo(eventSubject)
                    }
            } else if (result.resultCode == -3) {
                progressDialog?.dismiss()
                Dialogs.createAnalyticsDialog(
                    ixleLixAnalytics,
                    checkoutSource, requireActivity(), getString(
                        R.string.paypal_issue
                    ),
                    title = getString(R.string.cta_paypal_issue)
                )
            }
        }

    companion object {
        /**
         * Builds the fragment with the three argument keys the rest of the class reads.
         * "search_bundle" is required by onAttach, and "fromScreen" and "last_action" may be
         * missing and are then read as null.
         */
        fun newInstance(
            fromScreen: String, lastAction: String,
            searchDataBundle: SearchDataBundle
        ): MonthlyCheckoutFragment {
            val fragment = MonthlyCheckoutFragment()

            val args = Bundle()
            args.putString("fromScreen", fromScreen)
            args.putString("last_action", lastAction)
            args.putParcelable("search_bundle", searchDataBundle)
            fragment.arguments = args

            return fragment
        }
    }

    override fun getToolbarTitleRes(): Int {
        return R.string.monthly_checkout_title
    }

    /**
     * Runs before the view exists. It reads the device id and the required search bundle and
     * registers with the view model, so states can arrive before onCreateView.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        deviceId = android.provider.Settings.Secure.getString(
            context.contentResolver,
            android.provider.Settings.Secure.ANDROID_ID
        )
        // The !! throws when the fragment was not built through newInstance or the bundle holds no
        // SearchDataBundle.
        searchDataBundle = requireArguments().getParcelable<SearchDataBundle>("search_bundle")!!
        viewModel.setSearchData(searchDataBundle)
        viewModel.onViewAttached(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Clears the binding before super so nothing keeps the destroyed view hierarchy. The fragment
     * itself stays registered with the view model until onDetach.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        viewModel.onViewDetached(this)
        super.onDetach()
    }

    /**
     * Forwards results held by the email and payment-type launchers. Clearing each field after
     * posting means a later resume with no new result posts nothing.
     */
    override fun onResume() {
        super.onResume()
        checkoutEmail?.let { PromoCodeAction(it).postTo(eventSubject) }
        checkoutEmail = null
        selectedPaymentMethod?.let { PaymentMethodAction2(it).postTo(eventSubject) }
        selectedPaymentMethod = null
    }

    /**
     * Order matters here. Child fragments and their callbacks are wired first, and DeviceAction is
     * posted last, with the spot id, device id and source arguments, after every listener is in
     * place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()

        vehicleFragment =
            childFragmentManager.findFragmentById(R.id.vehicle) as CheckoutVehicleFragment
        // A missing preferred vehicle is passed as -1, which the vehicle row reads as the default
        // vehicle.
        vehicleFragment.selectVehicle(searchDataBundle.preferredVehicleId ?: -1L, true)
        // Each vehicle change posts VehicleAction.InitialLoadAction with the new id. The second
        // callback argument is ignored.
        vehicleFragment.setVehicleChangedListener { id, _ ->
            VehicleAction.InitialLoadAction(id).postTo(eventSubject)
        }

        // A new PaymentDetailsFragment is created on every view creation and replaces whatever
        // sits in the container. The listener is set on the instance right away, without waiting
        // for the asynchronous commit.
        paymentDetailsFragment = PaymentDetailsFragment()
        childFragmentManager.beginTransaction()
            .replace(R.id.paymentDetailsContainer, paymentDetailsFragment)
            .commit()
        // Only edit and remove react, and both post the same NavigateAction. Details and toggle
        // are left empty.
        paymentDetailsFragment.setListener(object : PaymentDetailsFragment.OptionsListener {
            override fun onDetails() {}
            override fun onToggle() {}
            override fun onEdit() {
                NavigateAction().postTo(eventSubject)
            }

            override fun onRemove() {
                NavigateAction().postTo(eventSubject)
            }
        })

        checkoutContactInfoFragment =
            childFragmentManager.findFragmentById(R.id.reservationContactInfo)
                    as MonthlyCheckoutItemContactInfoFragment
        checkoutContactInfoFragment.onContactChanged = { name, phone ->
            onContactInfoChanged(
                name,
                phone
            )
        }

        // Each tap only posts an action, and the view model decides what follows: mapContainer
        // posts RetryAction, ratingText posts EnabledAction, includedDetail posts
        // PayPalClickAction and footerText posts TapAction.
        binding.mapContainer.setOnClickListener { onSelectPaymentClicked(it) }
        binding.ratingText.setOnClickListener { onPromoClicked(it) }
        binding.includedDetail.root.setOnClickListener { onPayPalClicked(it) }
        binding.footerText.setOnClickListener { onAddCardClicked(it) }

        DeviceAction(
            searchDataBundle.spotId,
            deviceId,
            arguments?.getString("fromScreen"),
            arguments?.getString("last_action")
        ).postTo(eventSubject)
    }

    /**
     * The stream the view model reads. Every action posted to eventSubject anywhere in this class
     * comes out here.
     */
    override val events: io.reactivex.rxjava3.core.Observable<Action2> get() = eventSubject
    /**
     * Expects only MonthlyCheckoutState. Any other UiState fails the cast with ClassCastException.
     */
    override fun onStateChanged(state: UiState) {
        handleState(state as MonthlyCheckoutState)
    }

    /**
     * The progress dialog is dismissed for every state except Loading. For example, Loading
     * followed by Loaded shows the spinner and then renders with it gone. Loaded, Updated,
     * Refreshed and Changed all render the same way, and states not listed fall through to an
     * empty branch.
     */
    fun handleState(state: MonthlyCheckoutState) {
        val isLoading = state is MonthlyCheckoutState.Loading
        if (!isLoading) {
            progressDialog?.dismiss()
        }
        when (state) {
            is MonthlyCheckoutState.Loading -> {
                val dialog = progressDialog
                if (dialog == null) {
                    // createProgressDialog receives this fragment and a loading label, and the
                    // result is kept for reuse.
                    progressDialog = createProgressDialog(this, getString(R.string.loading))
                } else if (!dialog.isShowing) {
                    dialog.show()
                }
            }
            is MonthlyCheckoutState.PayPalCheckout -> {
                // Shows the dialog again just after the top of handleState dismissed it, so it
                // stays visible while PayPal runs. It stays up until a later state or the -3
                // PayPal result dismisses it; nothing is shown if no Loading state ever created
                // the dialog.
                progressDialog?.show()
                val intent = Intent(activity, PayPalActivity::class.java)
                intent.putExtra("is_vault", false)
                intent.putExtra("price", state.price)
                intent.putExtra("currency_type", state.currencyType)
                intent.putExtra("paypal_request", true)
                payPalLauncher.launch(intent)
            }
            is MonthlyCheckoutState.Loaded -> renderViewState(state.viewState)
            is MonthlyCheckoutState.EmailRequired ->
                checkoutEmailLauncher.launch(Intent(activity, CheckoutEmailActivity::class.java))
            is MonthlyCheckoutState.VehicleRequired -> vehicleFragment.view?.performClick()
            is MonthlyCheckoutState.ContactInfoRequired ->
                checkoutContactInfoFragment.openContactInfo()
            is MonthlyCheckoutState.Updated -> renderViewState(state.viewState)
            is MonthlyCheckoutState.PaymentSelection -> launchPaymentTypeSelection(
                state.commuterCardEligible, state.currencyType, state.isPartOfLoyaltyProgram
            )
            is MonthlyCheckoutState.Refreshed -> renderViewState(state.viewState)
            is MonthlyCheckoutState.Changed -> renderViewState(state.viewState)
            is MonthlyCheckoutState.Success -> {
                // The host must be a BaseActivity, or the cast throws. The next-steps screen gets
                // the rental id and access key, and then this fragment navigates back.
                val baseActivity = activity as BaseActivity
                val intent = Intent(activity, MonthlyNextStepsActivity::class.java)
                intent.putExtra("RESERVATION_ID", state.reservation.rentalId)
                intent.putExtra("ACCESS_KEY", state.reservation.accessKey)
                intent.putExtra("SUCCESS_TYPE", "checkout")
                baseActivity.startActivityWithTransition(intent, R.anim.activity_enter, R.anim.activity_exit)
                navigateBack()
            }
            is MonthlyCheckoutState.NoInventory -> {
                // With a null error nothing happens. Otherwise the first error message is tracked,
                // saved under "no_inventory" in the default shared preferences and the host
                // activity is finished.
                val response = state.error
                if (response != null) {
                    ixleLixAnalytics.trackErrorModalDisplayed(
                        getString(R.string.no_inventory_error), response.firstMessage(),
                        ScreenName.CHECKOUT.label, "MonthlyCheckoutFragment"
                    )
                    androidx.preference.PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putString("no_inventory", response.firstMessage()).apply()
                    requireActivity().finish()
                }
            }
            is MonthlyCheckoutState.GooglePay -> {
                // The callback result comes back later, through googlePayCallback.
                GooglePayLauncher.startPayment(
                    requireActivity(), state.request, googlePayCallback, environment
                )
                // This state, PhoneNumberRequired and Error each post ProcessingAction after their
                // own UI work, which tells the view model the state was handled.
                ProcessingAction().postTo(eventSubject)
            }
            is MonthlyCheckoutState.PhoneNumberRequired -> {
                showPhoneNumberDialog()
                ProcessingAction().postTo(eventSubject)
            }
            is MonthlyCheckoutState.Error -> {
                Timber.d("MonthlyCheckoutState.Error ${state.error?.firstMessage()}")
                handleError(state)
                ProcessingAction().postTo(eventSubject)
            }
            else -> {}
        }
    }

    /**
     * Draws a whole view state. It sets displayedPaymentMethod first and sets each toggled view to
     * an explicit visibility, so repeated renders do not keep stale values, except where noted
     * below.
     */
    private fun renderViewState(viewState: MonthlyCheckoutViewState) {
        with(binding) {
            displayedPaymentMethod = viewState.selectedPayment

            toolbar.title = viewState.toolbarTitle
            titleView.text = viewState.addressText
            subtitleView.text = viewState.headerDateText
            // With no terms URL the description is set to an empty string, not left unchanged.
            descriptionText.setHtmlText(
                viewState.termsAndConditionsUrl?.getTermsText(
                    context
                ) ?: ""
            )
            if (viewState.isGuest) {
                infoContainer.visibility = View.VISIBLE
                divider.visibility = View.GONE
            } else {
                infoContainer.visibility = View.GONE
                divider.visibility = View.VISIBLE
            }
            if (viewState.isRecurring) {
                headerContainer.visibility = View.VISIBLE
                // An empty reminder number leaves priceText holding whatever an earlier render put
                // there.
                if (!TextUtils.isEmpty(viewState.reminderPhoneNumber)) {
                    priceText.text = viewState.reminderPhoneNumber
                }
                detailsContainer.visibility = View.GONE
            } else {
                headerContainer.visibility = View.GONE
                detailsContainer.visibility = View.VISIBLE
            }
            // A null paymentDetailsState leaves the payment details fragment showing its previous
            // state.
            viewState.paymentDetailsState?.let {
                paymentDetailsFragment.bindState(it)
            }

            // Starts as the reserve-now text with the first-month price. Only the PayPal branch
            // below keeps this initial value.
            var ratingText = String.format(
                getString(R.string.reservation_reserve_now),
                viewState.firstMonthPriceText
            )
            // The first missing item wins, in this order: reminder number on recurring plans,
            // vehicle, plate, make and model, payment, name, phone. For example, a recurring plan
            // with no reminder number and vehicleId -1 shows the reminders prompt, not the
            // choose-vehicle prompt. Only the last two branches change closeText and
            // includedDetail, so the earlier ones leave them as they were.
            ratingText = when {
                viewState.isRecurring &&
                        TextUtils.isEmpty(viewState.reminderPhoneNumber) -> {
                    getString(R.string.reservation_get_reminders)
                }
                viewState.vehicleId == -1L -> {
                    getString(R.string.reservation_choose_vehicle)
                }
                viewState.vehicleLP.isNullOrBlank() -> {
                    getString(R.string.reservation_license_plate)
                }
                viewState.vehicleMakeAndModel.isNullOrBlank() -> {
                    getString(R.string.reservation_make_model)
                }
                viewState.selectedPayment == null -> {
                    getString(R.string.reservation_add_payment)
                }
                viewState.parkerName.isNullOrBlank() -> {
                    getString(R.string.reservation_add_contact_info)
                }
                viewState.phoneNumber.isNullOrBlank() -> {
                    getString(R.string.reservation_add_contact_info)
                }
                // A PayPal payment for a user who is not logged in hides closeText, shows the
                // includedDetail view and keeps the reserve-now text.
                viewState.selectedPayment is PayPalPaymentMethod
                        && !loginController.isLoggedIn -> {
                    closeText.setVisibleIf(false)
                    includedDetail.root.setVisibleIf(true)
                    ratingText
                }
                else -> {
                    closeText.setVisibleIf(true)
                    includedDetail.root.setVisibleIf(false)
                    String.format(
                        getString(R.string.reservation_reserve_now),
                        viewState.firstMonthPriceText
                    )
                }
            }
            binding.ratingText.text = ratingText

            // This visibility is also state. launchPaymentTypeSelection reads it back to fill
            // "is_monthly_rate_recurrable".
            if (viewState.isCreditOptionSelected) {
                reviewsContainer.visibility = View.VISIBLE
            } else {
                reviewsContainer.visibility = View.GONE
            }

            // The views below come from the host activity's layout, not this fragment's binding.
            // The whole block is skipped while the fragment has no activity.
            activity?.let { checkoutActivity ->
                if (viewState.totalPriceText != null) {
                    checkoutActivity.findViewById<View>(R.id.total_price_section).visibility =
                        View.GONE
                    checkoutActivity.findViewById<TextView>(R.id.total_price).visibility =
                        View.VISIBLE
                    checkoutActivity.findViewById<TextView>(R.id.price_discounted).apply {
                        visibility = View.VISIBLE
                        text = viewState.promoCodeValueText
                    }
                    checkoutActivity.findViewById<TextView>(R.id.price_discounted_percent).apply {
                        visibility = View.VISIBLE
                        text = viewState.validatedPromoCode?.buildDiscountText(
                            requireActivity(),
                            priceFormatter
                        )
                    }
                    checkoutActivity.findViewById<View>(R.id.detail_button).apply {
                        visibility = View.VISIBLE
                        setOnClickListener { onDetailsClicked(it) }
                    }
                } else {
                    checkoutActivity.findViewById<View>(R.id.total_price_section).visibility =
                        View.VISIBLE
                    checkoutActivity.findViewById<TextView>(R.id.total_price).visibility =
                        View.GONE
                    checkoutActivity.findViewById<TextView>(R.id.price_discounted).visibility =
                        View.GONE
                    checkoutActivity.findViewById<View>(R.id.detail_button).visibility = View.GONE
                    checkoutActivity.findViewById<TextView>(R.id.price_discounted_percent).visibility =
                        View.GONE
                }
                checkoutActivity.findViewById<TextView>(R.id.total_price_item_subtitle).apply {
                    visibility = View.GONE
                }

                if (!viewState.email.isNullOrBlank()) {
                    checkoutActivity.findViewById<TextView>(R.id.your_receipt_will_be_emailed).visibility =
                        View.VISIBLE
                    checkoutActivity.findViewById<TextView>(R.id.user_email).apply {
                        visibility = View.VISIBLE
                        text = viewState.email
                    }
                } else {
                    checkoutActivity.findViewById<TextView>(R.id.your_receipt_will_be_emailed).visibility =
                        View.GONE
                    checkoutActivity.findViewById<TextView>(R.id.user_email).visibility = View.GONE
                }

                checkoutActivity.findViewById<TextView>(R.id.price_breakdown_label).apply {
                    text = checkoutActivity.getString(R.string.due_now)
                }
                checkoutActivity.findViewById<TextView>(R.id.line_item_price_label).text =
                    viewState.totalPriceText
                checkoutActivity.findViewById<TextView>(R.id.line_item_price_total).text =
                    viewState.firstMonthPriceText
                val checkoutLineItems =
                    checkoutActivity.findViewById<LinearLayout>(R.id.line_items_normal)
                // Clears the line items before adding the fee row, so repeated renders do not pile
                // up rows. With no fee line item the list ends up empty.
                checkoutLineItems.removeAllViews()
                viewState.feeLineItem?.let {
                    addPriceBreakdownItem(
                        checkoutLineItems,
                        it
                    )
                }

                // Both second-month texts must be non-empty for the second line to show. If either
                // is null or empty, both views are hidden.
                if (!viewState.secondMonthDateText.isNullOrEmpty() &&
                    !viewState.secondMonthPriceText.isNullOrEmpty()
                ) {
                    checkoutActivity.findViewById<TextView>(R.id.line_item_second_price_label)
                        ?.apply {
                            visibility = View.VISIBLE
                            text = viewState.secondMonthDateText
                        }
                    checkoutActivity.findViewById<TextView>(R.id.line_item_second_price_total)
                        ?.apply {
                            visibility = View.VISIBLE
                            text = viewState.secondMonthPriceText
                        }
                } else {
                    checkoutActivity.findViewById<TextView>(R.id.line_item_second_price_label).visibility =
                        View.GONE
                    checkoutActivity.findViewById<TextView>(R.id.line_item_second_price_total).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * Posts only when both values are non-null. Empty strings are still posted.
     */
    private fun onContactInfoChanged(name: String?, phone: String?) {
        if (name != null && phone != null) {
            ParkerContactAction(name, phone).postTo(eventSubject)
        }
    }

    private fun onSelectPaymentClicked(view: View) {
        RetryAction().postTo(eventSubject)
    }

    private fun onPromoClicked(view: View) {
        EnabledAction().postTo(eventSubject)
    }

    private fun onPayPalClicked(view: View) {
        PayPalClickAction().postTo(eventSubject)
    }

    private fun onAddCardClicked(view: View) {
        TapAction().postTo(eventSubject)
    }

    /**
     * Fills the payment-type screen's extras from the caller's flags and this fragment's state,
     * then launches it through paymentTypeLauncher, which returns the chosen payment and credit
     * flag.
     */
    private fun launchPaymentTypeSelection(
        commuterCardEligible: Boolean, currencyType: String,
        isPartOfLoyaltyProgram: Boolean
    ) {
        // The plain payment-type screen is used only when the host activity reports it came from
        // checkout; otherwise a routed intent is built, and requireActivity throws if this
        // fragment is detached.
        val intent = if ((activity as BaseActivity?)?.intent?.getBooleanExtra("is_from_checkout", false) == true) {
            Intent(activity, PaymentTypeActivity::class.java)
        } else {
            (requireActivity() as BaseActivity).buildDeepLinkIntent("/default_payment")
        }
        // "is_from_checkout" is set to true on both intent kinds, whichever branch built the
        // intent.
        intent.putExtra("is_from_checkout", true)
        intent.putExtra("selected_credit_card_id", selectedCreditCardId)
        // Eligible for the commuter card maps to fsa_status 0, and not eligible maps to 1.
        if (commuterCardEligible) {
            intent.putExtra("fsa_status", 0)
        } else {
            intent.putExtra("fsa_status", 1)
        }
        intent.putExtra("is_power_booking", false)
        intent.putExtra("is_monthly", true)
        intent.putExtra(
            "is_monthly_rate_recurrable",
            binding.reviewsContainer.visibility == View.VISIBLE
        )
        intent.putExtra("fromScreen", "checkout")
        intent.putExtra("last_action", "new payment selected")
        intent.putExtra("currency_type", currencyType)

        // A credit choice already returned by the payment screen wins. Otherwise the default is
        // the opposite of loyalty membership: on a first launch, a loyalty member gets false and a
        // non-member gets true.
        val usePaymentMethodCredit: Boolean = if (paymentMethodUseCredit != null) {
            paymentMethodUseCredit!!
        } else {
            !isPartOfLoyaltyProgram
        }
        intent.putExtra("payment_method_use_credit", usePaymentMethodCredit)
        intent.putExtra("is_part_of_loyalty_program", isPartOfLoyaltyProgram)
        paymentTypeLauncher.launch(intent)
    }

    /**
     * Uses a fresh InputFieldBinding that hides the fragment's binding property inside this
     * method. Confirming reads the typed number, and tapping outside cancels the dialog without
     * posting anything.
     */
    private fun showPhoneNumberDialog() {
        val binding = InputFieldBinding.inflate(LayoutInflater.from(activity))
        val dialog = createConfirmDialog(
            activity = requireActivity(),
            ixleLixAnalytics = ixleLixAnalytics, openedScreen = checkoutSource,
            title = getString(R.string.sms_reminder), message = null,
            onAcknowledged = { onPhoneNumberConfirmed(binding) },
            contentView = binding.root
        )
        dialog.setCanceledOnTouchOutside(true)
    }

    /**
     * Only emptiness is checked here. A non-empty number goes to the view model as PhoneAction
     * with no format check, and an empty one opens the invalid-number dialog.
     */
    private fun onPhoneNumberConfirmed(binding: InputFieldBinding) {
        activity.hideKeyboard()
        val phone = binding.inputField.getText()
        if (!phone.isNullOrEmpty()) {
            PhoneAction(phone).postTo(eventSubject)
        } else {
            Dialogs.createAnalyticsDialog(
                ixleLixAnalytics, checkoutSource, requireActivity(),
                getString(R.string.invalid_phone_number_message),
                title = getString(R.string.invalid_phone_number)
            )
        }
    }

    /**
     * Inflates a row straight into the layout, since attachToParent is true. The price is
     * formatted with the item's own currency code, and the info icon is shown and made clickable
     * only when a full description exists.
     */
    private fun addPriceBreakdownItem(layout: LinearLayout, lineItem: PriceBreakdownItem) {
        val binding = ImageTextBinding.inflate(layoutInflater, layout, true)
        binding.titleView.text = lineItem.shortDescription
        binding.subtitleView.text = priceFormatter.formatAmount(
            lineItem.totalPrice, lineItem.currencyCode
        )
        if (!lineItem.fullDescription.isNullOrBlank()) {
            binding.iconView.visibility = View.VISIBLE
            binding.iconView.setOnClickListener { onPriceBreakdownItemClicked(lineItem, it) }
        } else {
            binding.iconView.visibility = View.GONE
        }
    }

    /**
     * Opens a dialog titled with the short description. The full description, or an empty string
     * when it is null, is the message.
     */
    private fun onPriceBreakdownItemClicked(lineItem: PriceBreakdownItem, view: View) {
        createAnalyticsDialog(
            ixleLixAnalytics, ScreenName.CHECKOUT, requireActivity(), lineItem.fullDescription ?: "",
            null, null, null, lineItem.shortDescription
        ).show()
    }

    private fun onDetailsClicked(view: View) {
        DetailsAction().postTo(eventSubject)
    }

    /**
     * Turns each notification type into one dialog or action, and types not listed show nothing.
     * Where a server message is offered, it usually wins over the built-in string, as described
     * per case below.
     */
    private fun handleError(error: MonthlyCheckoutState.Error) {
        when (error.notificationType) {
            CheckoutViewModel.CheckoutNotificationType.CARD_EXPIRED -> {
                createAnalyticsFragmentDialogFromResource(
                    ixleLixAnalytics, checkoutSource,
                    this, R.string.alert_dialog_card_exp_message
                )
            }
            CheckoutViewModel.CheckoutNotificationType.PAYPAL_FAILED ->
                Dialogs.createAnalyticsDialog(
                    ixleLixAnalytics,
                    checkoutSource, requireActivity(), getString(R.string.paypal_issue),
                    title = getString(R.string.cta_paypal_issue)
                )
            // A declined card shows the server's first message, or the built-in declined text when
            // there is none.
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_CARD_DECLINED -> {
                val message = error.error?.firstMessage()
                    ?: getString(R.string.alert_dialog_card_declined_message)
                showErrorMessage(message)
            }
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_SPOT_ALREADY_RENTED -> {
                createAnalyticsFragmentDialogFromResource(
                    ixleLixAnalytics, checkoutSource,
                    this, R.string.spot_already_rented_dialog_message
                )
            }
            // No inventory shows no dialog here. The error is sent back as ErrorAction for the
            // view model to handle.
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_NO_INVENTORY -> {
                ErrorAction(error.error).postTo(eventSubject)
            }
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_CITY_INVALID ->
                showErrorDialog(R.string.purchase_error_invalid_city)
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_LICENSE_DELETED ->
                showErrorDialog(R.string.purchase_error_deleted_license)
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_LICENSE_REQUIRED ->
                showErrorDialog(R.string.purchase_error_missing_license)
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_CARD_INVALID ->
                showErrorDialog(R.string.purchase_error_invalid_credit_card)
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_CARD_DELETED ->
                showErrorDialog(R.string.purchase_error_deleted_credit_card)
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_NOT_ENOUGH_CREDIT ->
                showErrorDialog(R.string.purchase_error_not_enough_credit)
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_TIME_INVALID ->
                showErrorDialog(R.string.purchase_error_invalid_time)
            // Unlike the resource-only calls around it, this overload gets analytics, screen and
            // context, and its result is shown explicitly.
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_PRICE_MISS_MATCH -> {
                showErrorDialog(
                    ixleLixAnalytics,
                    checkoutSource, requireActivity(), R.string.generic_missing_item
                ).show()
            }
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_PHONE_NUMBER_INVALID ->
                showErrorDialog(R.string.purchase_error_invalid_number)
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_PHONE_NUMBER_REQUIRED ->
                showErrorDialog(R.string.purchase_error_missing_number)
            // Dismissing this dialog also navigates back out of checkout.
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_UNABLE_TO_LOAD_FACILITY ->
                showErrorDialog(
                    analytics = ixleLixAnalytics,
                    screenName = checkoutSource,
                    context = requireActivity(),
                    customMessageStringRes = R.string.offstreet_rate_expired_message,
                    onDismiss = { navigateBack() })
            // Posts ReservationEventRate with the spot id and the source screen before showing the
            // rate-expired dialog.
            CheckoutViewModel.CheckoutNotificationType.RATE_EXPIRED -> {
                ReservationEventRate(
                    searchDataBundle.spotId, arguments?.getString("fromScreen")
                ).postTo(eventSubject)
                showErrorDialog(
                    ixleLixAnalytics, checkoutSource, requireActivity(),
                    getString(R.string.reservation_rate_expired)
                )
            }
            // Only a null server message falls back to the built-in promo text. An empty message
            // is passed through as is, unlike the time-of-week and generic cases, which also treat
            // blank text as missing.
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_PROMOCODE_INVALID -> {
                createAnalyticsFragmentDialog(
                    ixleLixAnalytics,
                    checkoutSource, this, error.error?.firstMessage()
                        ?: getString(
                            R.string.promo_code_invalid
                        )
                )
            }
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_PROMO_TIME_OF_WEEK -> {
                val message = error.error?.firstMessage()
                if (!message.isNullOrBlank()) {
                    createAnalyticsFragmentDialog(
                        ixleLixAnalytics, checkoutSource, this, message
                    )
                } else {
                    showErrorDialog(R.string.purchase_error_promo_invalid_time)
                }
            }
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_PROMO_INVALID_PAYMENT_TYPE -> {
                createAnalyticsFragmentDialogFromResource(
                    ixleLixAnalytics, checkoutSource, this,
                    R.string.purchase_error_promo_invalid_payment_type
                )
            }
            CheckoutViewModel.CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR -> {
                val message = error.error?.firstMessage()
                if (!message.isNullOrBlank()) {
                    createAnalyticsFragmentDialog(
                        ixleLixAnalytics, checkoutSource, this, message
                    )
                } else {
                    showErrorDialog(R.string.purchase_error_generic)
                }
            }
            else -> {}
        }
    }
}
