/*
 * Drives the checkout screen by reading launch arguments into an activity-scoped
 * CheckoutViewModel, rendering each AddOnViewState the model publishes, and turning the model's
 * CheckoutNotification events into dialogs, snackbars, navigation or payment launches. Child
 * fragments found in the layout (vehicle, payment details, price breakdown, expense memo, phone,
 * parking type, extension and add-on upsells) get callbacks that route user actions back into the
 * view model. Payments leave the screen through two activity-result launchers, one for the payment
 * picker and one for PayPal, or through GooglePayLauncher; each result is applied to the view
 * model, and the PayPal and Google Pay paths then call purchase(). Notifications that arrive
 * before onViewCreated finishes are queued and replayed once isReady becomes true, and the view
 * binding is only usable between onCreateView and onDestroyView.
 */
package com.ixlelix.android.fragment

import app.actions.Actions
import app.actions.AddOnDetailsRequest
import app.actions.AddOnSelection
import app.analytics.EventTracker
import app.analytics.EventTracker.CheckoutSource
import app.analytics.GooglePayLauncher
import app.booking.util.isAutomotive
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.res2.BuildChecks
import app.R
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.activity.PayPalActivity
import com.ixlelix.android.activity.PaymentTypeActivity
import com.ixlelix.android.datamodel.ExtensionItem
import com.ixlelix.android.datamodel.GooglePayStripeToken
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.AddOnItem
import com.ixlelix.android.model.PCPAddOnItem
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.util.SwipeDismissTouchListener
import com.ixlelix.android.util.hideKeyboard
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.CheckoutViewModel
import com.ixlelix.android.viewmodel.CheckoutViewModel.AddOnViewState
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotification
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutNotificationType
import com.ixlelix.android.viewmodel.CheckoutViewModel.CheckoutViewModelListener
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.MessagedResponseErrorException
import com.ixlelix.repository.UserRepository
import app.config.AppConfig
import app.config.SecretKeys
import databinding.FragmentCheckoutBinding
import app.binding2.InputFieldBinding
import dialogs.Dialogs
import dialogs.buildAlertDialog
import dialogs.createCustomDialog
import dialogs.createFragmentDialog
import dialogs.createProgressDialog
import dialogs.showErrorDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.mapper.toUserProfileEntity
import app.route.SearchLocalRoute
import app.state.TooltipText
import timber.log.Timber
import app.ui2.setHtmlText
import app.booking.util.logThrowable

/**
 * Acts as the view model's CheckoutViewModelListener, so model events reach onEvent. The host
 * activity must implement CheckoutListener, or onAttach throws before anything else runs.
 */
class CheckoutFragment : BaseFragment(), CheckoutViewModelListener {
    //region Listeners

    interface CheckoutListener {
        /**
         * The fragment never calls this itself. In onCreate the attached activity is handed to the
         * view model through setListener, and completion is reported through that reference.
         */
        fun onCheckoutComplete(
            reservationId: Long,
            isGuestAndHasAccount: Boolean,
            guestEmail: String?,
            accessKey: String?,
            showVideoDirection: Boolean
        )
    }

    /** Where checkout was opened from; kept by the view model. */
    enum class Origin

    //endregion

    //region Companion methods

    /**--------------------------------------------------------------------
     *                           Companion methods
     * -------------------------------------------------------------------- */

    companion object {
        /**
         * The argument keys written here must match the ones onCreate reads back: "fromScreen",
         * "last_action", "vehicle_id", "search_bundle" and "checkout_source". If a key is renamed
         * on only one side, the read quietly returns null, or 0 for the vehicle id.
         */
        fun newInstance(
            fromScreen: String?,
            lastAction: String?,
            vehicleId: Long,
            searchParams: SearchDataBundle?,
            source: CheckoutSource
        ): CheckoutFragment {
            return CheckoutFragment().apply {
                arguments = Bundle().apply {
                    putString("fromScreen", fromScreen)
                    putString("last_action", lastAction)
                    putLong("vehicle_id", vehicleId)
                    // May be null. onCreate then skips loadSearchData, and the view model keeps
                    // whatever search data it already had.
                    putParcelable("search_bundle", searchParams)
                    // Stored as a Serializable and read back with a class check. If it is missing
                    // or of the wrong type, onCreate logs an error and uses CheckoutSource.OTHER.
                    putSerializable("checkout_source", source)
                }
            }
        }
    }

    //endregion

    /**--------------------------------------------------------------------
     *                           Member variables
     * -------------------------------------------------------------------- */

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Used only to format the promo discount amount in the promo-applied dialogs.
     */
    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    /**
     * Only written here, to record that the vehicle-not-allowed dialog has been shown.
     */
    @Inject
    lateinit var userPreferences: AppPreferences

    /**
     * Source of the current user, the profile fetch and store, the has-payment-methods check and
     * the business profile used for reseller promo messages.
     */
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Passed unchanged to GooglePayLauncher.startPayment when a Google Pay purchase is requested.
     */
    @Inject
    lateinit var environment: AppConfig

    /**
     * Used only to look up the selected card id handed to the payment picker.
     */
    @Inject
    lateinit var creditCardRepository: CreditCardRepository

    /**
     * Holds the view binding. It is set in onCreateView and cleared in onDestroyView.
     */
    private var _binding: FragmentCheckoutBinding? = null
    /**
     * Non-null accessor. Any call outside the view lifecycle throws a NullPointerException, so
     * code that can run after onDestroyView must not touch it.
     */
    private val binding get() = _binding!!

    /**
     * Obtained with ViewModelProvider(requireActivity()), so the instance is shared with other
     * fragments of the same activity and survives configuration changes.
     */
    private lateinit var mCheckoutViewModel: CheckoutViewModel

    /**
     * Assigned in onAttach, which runs before onCreate hands it to the view model.
     */
    private lateinit var mListener: CheckoutListener

    /**
     * Default shared preferences, assigned in onViewCreated. onEvent reads them, but only while
     * isReady is true, and isReady is only set after this assignment.
     */
    private lateinit var mSharedPreferences: SharedPreferences

    /** Set when checkout starts without a logged-in user, so the vehicle list is refreshed
     * once the user has logged in. */
    private var needsLoginUpdate = false
    /**
     * Gates onEvent. It becomes true at the end of onViewCreated and false again in onDestroyView,
     * and while it is false incoming notifications are queued.
     */
    private var isReady = false
    /**
     * Holds only the duplicate-booking alert, so onDestroy can dismiss it if it is still showing.
     */
    private var alertDialog: AlertDialog? = null
    private var expenseMemoFragment: ExpenseMemoFragment? = null
    private var extensionUpsellsFragment: ExtensionUpsellsFragment? = null
    private var checkoutItemPhoneFragment: CheckoutItemPhoneFragment? = null
    private var checkoutItemParkingTypeFragment: CheckoutItemParkingTypeFragment? = null
    /**
     * The single progress dialog shared by the bundle-purchase, loading and PayPal flows. Null
     * means none exists, and each flow creates one only when this is null, so at most one exists
     * at a time.
     */
    private var paymentDialog: AlertDialog? = null
    private var paymentDetailsFragment: PaymentDetailsFragment? = null
    private var priceBreakdownFragment: PriceBreakdownFragment? = null
    private var checkoutVehicleFragment: CheckoutVehicleFragment? = null
    private var addOnUpSellFragment: AddOnUpSellFragment? = null
    /**
     * FIFO queue of notifications received before the view was ready. flushPendingNotifications
     * drains it in arrival order.
     */
    private val pendingNotifications = ArrayDeque<CheckoutNotification>()
    /**
     * Screen name passed to every dialog helper so their analytics are attributed to checkout.
     */
    private val checkoutEventType = EventTracker.ScreenName.CHECKOUT

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult to be
     * called before the fragment is created. Results are delivered to onPaymentSelectionResult.
     */
    private val paymentSelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPaymentSelectionResult(result)
        }

    //endregion

    //region Lifecycle

    /**--------------------------------------------------------------------
     *                           Lifecycle
     * -------------------------------------------------------------------- */

    override fun getToolbarTitleRes(): Int = R.string.checkout_title

    /**
     * Fails fast with a ClassCastException when the host does not implement CheckoutListener,
     * because onCreate depends on mListener being set.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is CheckoutListener) {
            throw ClassCastException("Context $context must implement CheckoutListener")
        }
        mListener = context
    }

    /**
     * The order of steps matters. The view model must exist before any setter runs, and search
     * data, listeners, source, the timing mark and the arguments are all pushed in before the spot
     * check, which may leave the screen early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("CheckoutFragment onCreated")

        // get view model
        mCheckoutViewModel = ViewModelProvider(requireActivity(), mViewModelFactory)
            .get(CheckoutViewModel::class.java)
        // On API 33 and above the type-checked getParcelable overload is used; older versions fall
        // back to the deprecated untyped call. Both read the same key.
        arguments?.let { arguments ->
            val searchData = if (BuildChecks.isAtLeastTiramisu()) {
                arguments.getParcelable("search_bundle", SearchDataBundle::class.java)
            } else {
                arguments.getParcelable<SearchDataBundle>("search_bundle")
            }
            searchData?.let {
                // Skipped when the bundle has no search data, so a null SearchDataBundle never
                // reaches the view model.
                mCheckoutViewModel.loadSearchData(it)
            }
        }

        // set listener
        mCheckoutViewModel.setListener(mListener)

        // register
        mCheckoutViewModel.setCheckoutListener(this)

        // checkout source
        val checkoutSource = arguments?.let { arguments ->
            if (BuildChecks.isAtLeastTiramisu()) {
                // The typed getSerializable returns null on a missing key or a type mismatch,
                // which falls through to the OTHER fallback below.
                arguments.getSerializable("checkout_source", CheckoutSource::class.java)
            } else {
                // The safe cast turns a value of the wrong type into null instead of throwing.
                arguments.getSerializable("checkout_source") as? CheckoutSource
            }
        } ?: run {
            // Reached when there are no arguments or no valid source. The error is logged, and
            // checkout continues as OTHER.
            Timber.e("CheckoutSource should never be null")
            CheckoutSource.OTHER
        }
        // Set before logCheckoutDuration, so the source is already known when timing starts.
        mCheckoutViewModel.setCheckoutSource(checkoutSource)

        // start marker
        logCheckoutDuration()

        // arguments
        arguments?.let { arguments ->
            mCheckoutViewModel.setReferrer(arguments.getString("fromScreen"))
            // Both strings may be null when the keys are missing, and null is passed on unchanged.
            mCheckoutViewModel.setLastAction(arguments.getString("last_action"))
            // getLong returns 0 when "vehicle_id" is absent, so a fragment built without
            // newInstance sets vehicle id 0.
            mCheckoutViewModel.setVehicleId(arguments.getLong("vehicle_id"))
        }

        // fail safe for invalid spot id
        if (mCheckoutViewModel.spot == null && (mCheckoutViewModel.accountId ?: -1L) == -1L) {
            // Runs only when the view model has no spot and its accountId is null or -1 (null is
            // treated as -1). In that case checkout cannot continue, so the app is sent back to
            // home.
            val fromScreen = arguments?.getString("fromScreen")
            Timber.e("Checkout started without a valid spot! See CR-8013. fromScreen is $fromScreen and lastAction is ${arguments?.getString("last_action")}")
            (activity as? BaseActivity)
                ?.buildDeepLinkIntent("/home")
                ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                ?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                ?.let {
                    // The clear-task and new-task flags replace the whole back stack with home. If
                    // the host is not a BaseActivity or no deep-link intent is built, this block
                    // is skipped and onCreate carries on.
                    startActivity(it)
                    navigateBack()
                    // Returns early, so needsLoginUpdate keeps its default of false for a screen
                    // that is being left.
                    return
                }
        }

        // Records the login state at creation. refreshVehiclesOnResume compares it with the state
        // on each resume to detect a login that happened in between.
        needsLoginUpdate = !loginController.isLoggedIn()
    }

    /**
     * Inflates without attaching to the container, as fragments require. From here until
     * onDestroyView, binding is valid.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Timber.d("CheckoutFragment onCreateView")
        _binding = FragmentCheckoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Dismisses any dialog that is still showing so none outlives the fragment. paymentDialog is
     * also nulled so no later code reuses it.
     */
    override fun onDestroy() {
        super.onDestroy()
        Timber.d("CheckoutFragment onDestroy")
        alertDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        paymentDialog?.let { dialog ->
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        paymentDialog = null
    }

    /**
     * Clears the child fragments' selection listeners so they no longer call back into this
     * fragment's view code. Resetting isReady makes any later notification wait in the queue
     * instead of touching a null binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("CheckoutFragment onDestroyView")
        extensionUpsellsFragment?.setOnItemSelected(null)
        addOnUpSellFragment?.setSelectListener(null)
        isReady = false
        _binding = null
    }

    /**
     * Paired with onResume. The Google Pay ready listener is only registered while this fragment
     * is resumed.
     */
    override fun onPause() {
        super.onPause()
        Timber.d("CheckoutFragment onPause")
        GooglePayLauncher.clearReadyListener()
    }

    /**
     * Each resume first checks whether a login happened since onCreate, then re-registers the
     * Google Pay ready listener removed in onPause.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("CheckoutFragment onResume")

        refreshVehiclesOnResume()

        // Registered again on every resume because onPause always clears it.
        GooglePayLauncher.setReadyListener(googlePayListener)
    }

    /**
     * Saves the applied promo code, if there is one, so it can be restored in
     * #onViewStateRestored(Bundle).
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The promo is saved only when one is applied. onViewStateRestored reads it back under the
        // same "promo_code" key.
        super.onSaveInstanceState(outState)

        // getPromo is called twice, once to test and once to store. Both calls read the view
        // model's current promo.
        if (mCheckoutViewModel.getPromo() != null) {
            outState.putParcelable("promo_code", mCheckoutViewModel.getPromo())
        }
    }

    /**
     * The order of steps matters. Preferences come first, children are looked up and wired next,
     * the state observer is registered after that, and only then is isReady set and the queue
     * flushed. This way replayed events find the children and preferences in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("CheckoutFragment onViewCreated")

        // let's get preferences as early as possible
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireActivity())

        // setup the toolbar
        setUpToolbar()

        // vehicle fragment
        checkoutVehicleFragment = childFragmentManager.findFragmentById(R.id.checkout_vehicle_fragment) as? CheckoutVehicleFragment
        // The vehicle fragment reports changes through handleVehicleChange. refreshUser(false) and
        // search() then start loading the user and the spot, and their results come back through
        // the view state and notifications.
        mCheckoutViewModel.let { viewModel ->
            checkoutVehicleFragment?.setVehicleChangedListener { vehicleId, selected -> handleVehicleChange(viewModel, vehicleId, selected) }

            // update user and spot
            viewModel.refreshUser(false)
            viewModel.search()
        }

        // Get the payment details fragment
        paymentDetailsFragment = (childFragmentManager.findFragmentById(R.id.payment_details_fragment) as? PaymentDetailsFragment)
            ?.also { it.setListener(paymentDetailsListener) }

        // Get the price breakdown fragment
        priceBreakdownFragment = childFragmentManager.findFragmentById(R.id.price_breakdown_fragment) as? PriceBreakdownFragment
        // Seeds the breakdown with the first hourly rate's price, when a spot is already loaded.
        // The next rendered state overwrites it with viewState.originalPrice.
        priceBreakdownFragment?.also { pBf ->
            mCheckoutViewModel.spot?.hourlyRates?.firstOrNull()?.let { rate ->
                pBf.setPrice(rate.price)
            }
        }

        // Get the expense memo fragment
        expenseMemoFragment = childFragmentManager.findFragmentById(R.id.expense_memo_fragment) as? ExpenseMemoFragment

        // phone
        binding.phoneNumberLayout.setOnClickListener({ view -> onPhoneClick(view) })

        // sub items
        checkoutItemPhoneFragment = childFragmentManager.findFragmentById(R.id.checkout_phone_fragment) as? CheckoutItemPhoneFragment
        // May be null if the layout lacks this child. It is only looked up here and not used
        // elsewhere in this class.
        checkoutItemParkingTypeFragment = childFragmentManager.findFragmentById(R.id.checkout_parking_type_fragment) as? CheckoutItemParkingTypeFragment

        // fetch user profiles
        mCheckoutViewModel.setLoadingProfiles(false)
        // After recreation from saved state, payment readiness is reset to false so it is
        // evaluated again rather than trusted from before.
        if (savedInstanceState != null) {
            mCheckoutViewModel.setPaymentMethodReady(false)
        }
        // A logged-in, non-guest user triggers a profile fetch, which marks the model ready when
        // it finishes. Guests, or a missing user, are marked ready immediately.
        val user = mCheckoutViewModel.currentUser
        if (user != null && !user.isGuest) {
            loadUserProfiles()
        } else {
            mCheckoutViewModel.setReady(true)
        }
        // upsell
        extensionUpsellsFragment =
            (childFragmentManager.findFragmentById(R.id.extension_upsells_fragment) as? ExtensionUpsellsFragment)
                ?.also {
                    // Each chosen extension item is forwarded to the view model through
                    // onExtensionSelected.
                    it.setOnItemSelected { item ->
                        onExtensionSelected(item)
                    }
                }
        // Selection and learn-more requests from the add-on child are routed through
        // onAddOnResult, which receives the child itself so it can use that child's analytics.
        addOnUpSellFragment = (
            childFragmentManager.findFragmentById(R.id.add_on_upsell_fragment) as? AddOnUpSellFragment
            )?.also { addOn ->
            addOn.setSelectListener { action ->
                onAddOnResult(addOn, action)
            }
        }
        // Register ViewState Observer
        mCheckoutViewModel.getViewState().observe(viewLifecycleOwner, checkoutObserver)

        // on ready
        isReady = true
        // Replays in arrival order any events that came in before the view existed. isReady is
        // already true, so none of them is queued again.
        flushPendingNotifications()
    }

    /**
     * Restores a promo saved by onSaveInstanceState by handing only its code to setPromoCode. A
     * null bundle, or no saved promo, changes nothing.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // The same API 33 split as elsewhere: the typed getParcelable on newer versions, the
        // untyped call below them.
        val promo: CheckDTO? = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getParcelable(
                "promo_code",
                CheckDTO::class.java
            )
        } else {
            savedInstanceState?.getParcelable("promo_code")
        }
        promo?.let {
            mCheckoutViewModel.setPromoCode(it.code)
        }
    }

    //endregion

    //region State rendering

    /**--------------------------------------------------------------------
     *                           State rendering
     * -------------------------------------------------------------------- */

    private fun onViewStateChanged(viewState: AddOnViewState) {
        // Renders one view state. It returns before touching any view when the model has no spot
        // or no facility, so until both exist nothing is updated, including the loading indicator.
        val user = userRepository.getCurrentUser()
        val userId = user?.userId
        val spot = mCheckoutViewModel.spot ?: return
        val facility = mCheckoutViewModel.facility ?: return

        // header
        binding.headerText.text = viewState.headerPriceText

        // vehicle
        if (!viewState.isBundlePurchaseInProgress) checkoutVehicleFragment?.setVehicleSelectable(facility.hasOversizeFee)
        // Visibility is applied on every render. Selectability, above, is left unchanged while a
        // bundle purchase is in progress.
        checkoutVehicleFragment?.setVehicleVisible(viewState.isVehicleVisible)

        // The progress layout and the content layout are mutually exclusive: exactly one of them
        // is visible after each render.
        if (viewState.isLoadingInProgress) {
            binding.progressLayout.visibility = View.VISIBLE
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.progressLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
        }

        // payment methods
        refreshPaymentState()

        // Extend Processing Dialog
        if (viewState.isBundlePurchaseInProgress) {
            // The bundle-purchase dialog is created once, with the message from the state at that
            // moment. Later renders that are still in progress keep it open without changing its
            // text.
            if (paymentDialog == null) {
                val dialog = createFragmentDialog(this).apply { setMessage(viewState.bundlePurchaseProgressMessage) }
                dialog.show()
                paymentDialog = dialog
            }
        } else if (viewState.isLoadingInProgress && viewState.loadingMessageResId != -1) {
            // The loading dialog is created only when no dialog exists, and it cannot be
            // cancelled, so it stays up until a render leaves the loading state. A
            // loadingMessageResId of -1 skips this branch entirely.
            if (paymentDialog == null) {
                paymentDialog = AlertDialog.Builder(requireActivity())
                    .setCancelable(false)
                    .setView(R.layout.dialog_processing)
                    .show()
            }
            if (viewState.loadingMessageResId != -1) {
                // The text is reset on every loading render, so a changed resource id updates the
                // open dialog. If paymentDialog is a dialog without processing_message, the lookup
                // returns null and nothing changes.
                paymentDialog?.findViewById<TextView>(R.id.processing_message)
                    ?.let { it.text = getString(viewState.loadingMessageResId) }
            }
        } else {
            // Any other state dismisses whichever dialog is open, including the PayPal progress
            // dialog created in onEvent.
            paymentDialog?.dismiss()
            paymentDialog = null
        }

        // title
        binding.toolbar.title = viewState.facilityName

        // subtitle
        binding.subtitleText.text = viewState.headerDateText

        // expiration time
        binding.timeTextView.visibility = if (null != viewState.headerTimeText) View.VISIBLE else View.GONE
        // headerTimeText is a pair whose first and second values fill the two arguments of
        // time_range_format. When it is null, the text is cleared and the view is hidden by the
        // line above.
        binding.timeTextView.text = viewState.headerTimeText?.let {
            getString(R.string.time_range_format, it.first, it.second)
        }

        // price
        checkoutVehicleFragmentPriceBreakdown(viewState)

        // banner
        val isMonthlyBannerVisible = viewState.isPhoneNumberRequired
        // The phone banner and its divider are shown together, only while the state says a phone
        // number is required.
        binding.phoneNumberLayout.visibility =
            if (isMonthlyBannerVisible) View.VISIBLE else View.GONE
        binding.phoneNumberDivider.visibility =
            if (isMonthlyBannerVisible) View.VISIBLE else View.GONE

        // footer
        expenseMemoFragment?.setMemoEnabled(viewState.isBusinessProfileSelected)
        // The expense memo is enabled only while the business profile is selected. The footer
        // carries the confirm button's label.
        binding.footerText.text = viewState.confirmButtonText

        // icon
        if (viewState.isConfirmButtonIconVisible) {
            // Loads the state's icon resource and tints it white before showing it. When the state
            // hides the icon, the image view is simply gone.
            val drawable = resources.getDrawable(viewState.confirmButtonIcon, null)
            DrawableCompat.setTint(
                drawable,
                resources.getColor(android.R.color.white, null)
            )
            binding.iconImage.setImageDrawable(drawable)
            binding.iconImage.visibility = View.VISIBLE
        } else {
            binding.iconImage.visibility = View.GONE
        }

        // Payment details  (conditional)
        viewState.paymentDetailsState?.let { paymentDetails ->
            paymentDetailsFragment?.bindState(paymentDetails)
        }

        // Phone Number/Expense Memo
        if (viewState.isConfirmButtonForPhone) {
            // Both buttons are rebound on every render, so the latest viewState is captured in
            // each lambda. Here both open the phone editor.
            binding.payPalLayout.payPalButton.setOnClickListener { view -> onPhoneItemClick(viewState, view) }
            binding.purchaseButton.setOnClickListener { view -> onPhoneItemTap(viewState, view) }

        } else {
            if (viewState.paymentMethod == null) {
                // In this branch only the purchase button is rebound, so it opens the payment
                // picker. The PayPal button keeps whatever listener an earlier render gave it.
                binding.purchaseButton.setOnClickListener { view -> onPaymentDetailsClick(view) }
            } else {
                // With a payment method chosen, both buttons store the memo and ask the view model
                // to refresh.
                binding.payPalLayout.payPalButton.setOnClickListener { view -> onExpenseMemoSave(view) }
                binding.purchaseButton.setOnClickListener { view -> onExpenseMemoConfirm(view) }
            }
        }

        // extensions
        extensionUpsellsFragment?.also {
            // The upsell list is visible only when a spot exists and its
            // isReservationUpdatableAfterEntry is false. A null spot yields false.
            val isEnabled = viewState.isExtensionUpsellsVisible
            val text = viewState.extensionUpsellSummary
            val items = viewState.extensionUpsells
            val isVisible =
                mCheckoutViewModel.spot?.isReservationUpdatableAfterEntry?.not() ?: false
            it.showUpsells(isEnabled, text, items, isVisible)
        }
        // Called on every render, so the tooltip banner always matches the current state,
        // including being hidden when it is null.
        updateTooltip(binding, viewState.tooltip)
        // add ons
        addOnUpSellFragment?.showItems(viewState.addOnUpsells)
        // disclaimer
        binding.disclaimerText.setHtmlText(viewState.disclaimer.render(binding.disclaimerText.context))
    }

    /**
     * Pushes visibility and price from the state to the breakdown, and makes its back action
     * remove the applied promo code.
     */
    private fun checkoutVehicleFragmentPriceBreakdown(viewState: AddOnViewState) {
        priceBreakdownFragment?.let { breakdown ->
            with(breakdown) {
                setVisible(viewState.isPriceBreakdownVisible)
                setPrice(viewState.originalPrice)
                setBackAction { clearPromoCode() }
            }
        }
    }

    /**
     * Passing null to setPromoCode removes any applied promo.
     */
    private fun clearPromoCode() {
        mCheckoutViewModel.setPromoCode(null)
    }

    /**
     * When Google Pay reports ready while the view model considers the payment method ready,
     * readiness is set back to false. Otherwise the callback does nothing.
     */
    private val googlePayListener = object : GooglePayLauncher.ReadyListener {
        override fun onReadyChecked(ready: Boolean) {
            if (ready && mCheckoutViewModel.isPaymentMethodReady()) {
                mCheckoutViewModel.setPaymentMethodReady(false)
            }
        }
    }

    private val googlePayCallback: GooglePayLauncher.ResultListener =
        object : GooglePayLauncher.ResultListener {
            // Ignored once the fragment is detached. A token and an email are both required to
            // build the method. Missing data with hasError set shows the cancel snackbar, and
            // missing data without an error does nothing.
            override fun onComplete(
                token: GooglePayStripeToken?,
                email: String?,
                hasError: Boolean,
                paymentName: String?
            ) {
                // make sure we are still attached to the Activity
                if (!attached) return
                // check token
                if (token != null && email != null) {
                    val method = GooglePayPaymentMethod(token, email)
                    // Guests have no stored email, so the Google Pay email is set as the guest
                    // email before the purchase.
                    val isGuest = userRepository.getCurrentUser().isGuest
                    if (isGuest) {
                        mCheckoutViewModel.setGuestEmail(email)
                    }
                    // The order matters: the method and its display name are applied before
                    // purchase() so the purchase uses them.
                    mCheckoutViewModel.applyPaymentMethod(method)
                    mCheckoutViewModel.setPaymentName(paymentName)
                    mCheckoutViewModel.purchase()
                } else if (hasError) {
                    showSnackbar(R.string.google_pay_canceled)
                }
            }
        }

    /**
     * A second launcher, also registered at construction, for the PayPal flow. Its results go to
     * onPayPalResult.
     */
    private val paypalLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPayPalResult(result)
        }

    private val paymentDetailsListener: PaymentDetailsFragment.OptionsListener =
        object : PaymentDetailsFragment.OptionsListener {
            // Opens the payment-type picker and passes it the current checkout context. On
            // automotive devices PaymentTypeActivity is started directly; elsewhere the
            // "/default_payment" deep link is used. The result returns through
            // paymentSelectionLauncher.
            override fun onRemove() {
                // go to payment type picker
                val activity = requireActivity() as BaseActivity
                val intent = if (activity.packageManager.isAutomotive) Intent(
                    requireContext(),
                    PaymentTypeActivity::class.java
                )
                else activity.buildDeepLinkIntent("/default_payment")
                // Defaults to false when no view state has been published yet.
                val isBusiness = mCheckoutViewModel.getViewState().value?.isBusinessProfileSelected ?: false
                intent.putExtra("is_business", isBusiness)
                intent.putExtra(
                    "selected_credit_card_id",
                    findSelectedCardId()
                )
                intent.putExtra("is_from_checkout", true)

                mCheckoutViewModel.spot?.let {
                    // The value is inverted: a spot that is not commuter-card eligible sends 1,
                    // and an eligible spot sends 0. No spot sends neither this extra nor the
                    // monthly one.
                    intent.putExtra("fsa_status", if (!it.isCommuterCardEligible) 1 else 0)
                    // Only the first monthly rate is consulted, and the extra is omitted when the
                    // spot has no monthly rates.
                    it.monthlyRates.firstOrNull()?.let { monthlyRate ->
                        intent.putExtra("is_monthly_rate_recurrable", monthlyRate.isRecurrable)
                    }
                }

                val isPowerBookingEnabled =
                    mCheckoutViewModel.searchBundle.isPowerBookingOn
                intent.putExtra("is_power_booking", isPowerBookingEnabled)

                // An empty string is sent when no state exists yet.
                val currencyType = mCheckoutViewModel.getViewState().value?.currency ?: ""
                intent.putExtra("currency_type", currencyType)
                intent.putExtra(
                    "payment_method_use_credit",
                    mCheckoutViewModel.isPaymentMethodUseCredit()
                )
                intent.putExtra("fromScreen", "checkout")
                // Sends a nullable value, which is null when the spot has not been loaded.
                intent.putExtra(
                    "is_part_of_loyalty_program",
                    mCheckoutViewModel.spot?.isPartOfLoyaltyProgram
                )

                // start activity
                paymentSelectionLauncher.launch(intent)
            }

            // Switching between the personal and business profile is left entirely to the view
            // model. The result comes back as a TOGGLE_PROFILE notification.
            override fun onToggle() {
                mCheckoutViewModel.toggleProfileFlag()
            }

            // A user with saved payment methods sees the details; a user without any goes straight
            // to the payment picker.
            override fun onEdit() {
                if (userRepository.hasPaymentMethods()) {
                    onDetails()
                    return
                }
                onRemove()
            }

            // The view model decides how details are shown, through later state or notifications.
            override fun onDetails() {
                mCheckoutViewModel.onDetailsRequested()
            }
        }

    /**
     * Held as a field so the same observer instance is registered against viewLifecycleOwner in
     * each onViewCreated.
     */
    private val checkoutObserver = Observer<AddOnViewState> { viewState ->
        onViewStateChanged(viewState)
    }

    /**
     * Only RESULT_OK with data is handled. "payment_method" is checked before "stripeToken", so a
     * result carrying both is treated as a saved method. Anything else is logged and leaves the
     * checkout unchanged.
     */
    private fun onPaymentSelectionResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data ?: return
            if (data.hasExtra("payment_method")) {
                val paymentMethod = if (BuildChecks.isAtLeastTiramisu()) {
                    data.getParcelableExtra("payment_method", PaymentMethod::class.java)
                } else {
                    data.getParcelableExtra<PaymentMethod>("payment_method")
                }
                // A PayPal method picked while logged out switches the footer to the PayPal
                // button. Every other case shows the normal purchase button.
                if (paymentMethod is PayPalPaymentMethod && !loginController.isLoggedIn()) {
                    binding.purchaseButton.visibility = View.GONE
                    binding.payPalLayout.payPalButton.visibility = View.VISIBLE
                } else {
                    binding.purchaseButton.visibility = View.VISIBLE
                    binding.payPalLayout.payPalButton.visibility = View.GONE
                }
                // Defaults to true when the picker does not return the flag.
                val useCredit = data.getBooleanExtra("payment_method_use_credit", true)
                mCheckoutViewModel.setPaymentMethodUseCredit(useCredit)
                // The credit flag and cart state are updated before the method is applied, so
                // applying the method sees the new credit setting.
                mCheckoutViewModel.updateCartState()
                mCheckoutViewModel.applyPaymentMethod(paymentMethod)
                return
            }
            if (data.hasExtra("stripeToken")) {
                // A one-off card comes back as a token-based anonymous card method rather than a
                // saved card. The purchase button is shown for it.
                val paymentMethod = if (BuildChecks.isAtLeastTiramisu()) {
                    data.getParcelableExtra("stripeToken", AnonymousCreditCardPaymentMethod::class.java)
                } else {
                    data.getParcelableExtra<AnonymousCreditCardPaymentMethod>("stripeToken")
                }
                binding.purchaseButton.visibility = View.VISIBLE
                binding.payPalLayout.payPalButton.visibility = View.GONE
                mCheckoutViewModel.applyPaymentMethod(paymentMethod)
                Timber.d("CheckoutFragment: credit card added")
                return
            }
            Timber.e("Returned from PaymentSelectionActivity with no payment selected!")
        }
    }

    /**
     * Captures the credit-applied flag before updatePaymentOptions and writes it back afterwards.
     * Whatever that call does to the flag, the value from before the call is what remains.
     */
    private fun refreshPaymentState() {
        val creditApplied = mCheckoutViewModel.isCreditApplied()
        mCheckoutViewModel.updatePaymentOptions()
        mCheckoutViewModel.setCreditApplied(creditApplied)
    }

    /**
     * Dismissing the tooltip resets the checkout in the view model. All three tooltip handlers
     * below end up here, except the body tap.
     */
    private fun dismissTooltip() {
        mCheckoutViewModel.resetCheckout()
    }

    private fun onTooltipTouch() {
        dismissTooltip()
    }

    /**
     * A tap on the tooltip body opens the vehicle chooser. updateTooltip binds this only for
     * VehicleTooltip.WithoutVehicle.
     */
    private fun onTooltipClick(view: View) {
        checkoutVehicleFragment?.launchVehicleChooser()
    }

    private fun onTooltipButtonClick(view: View) {
        dismissTooltip()
    }

    /**
     * On RESULT_OK the returned PayPal method (null if the extra is missing) is applied and
     * purchase() follows. A result code of -3 closes the progress dialog and shows the PayPal
     * error. Any other code leaves the dialog as it is.
     */
    private fun onPayPalResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val method = result.data?.let { data ->
                if (BuildChecks.isAtLeastTiramisu()) data.getParcelableExtra(
                    "payment_method",
                    PayPalPaymentMethod::class.java
                )
                else data.getParcelableExtra<PayPalPaymentMethod>("payment_method")
            }
            Timber.d("result ok ${method}")

            // set guest email when the user is not logged in
            if (!loginController.isLoggedIn()) {
                // When logged out, the PayPal account email becomes the guest email. It is null
                // when no method came back.
                mCheckoutViewModel.setGuestEmail(method?.userEmail)
            }

            // set paypal payment method
            mCheckoutViewModel.applyPaymentMethod(method)

            // purchase now
            mCheckoutViewModel.purchase()
        } else if (result.resultCode == -3) {
            paymentDialog?.dismiss()
            buildAlertDialog(
                requireActivity(),
                ixleLixAnalytics,
                checkoutEventType,
                getString(R.string.paypal_error_title),
                getString(R.string.paypal_error_message),
                getString(android.R.string.ok),
                {}
            ).show()
        }
    }

    /**
     * Fetches profiles in lifecycleScope, so the work is cancelled if the fragment's lifecycle
     * ends. The progress dialog is dismissed in finally. setReady(true) runs on success and again
     * in finally, so the model is ready whether the fetch succeeds or fails.
     */
    private fun loadUserProfiles() {
        // show dialog
        val loadingDialog = createProgressDialog(this, R.string.loading_profiles)
        // perform background action
        lifecycleScope.launch {
            try {
                // fetch from network
                val profiles = userRepository.fetchUserProfiles()
                mCheckoutViewModel.setReady(true)
                // Fetched profiles are mapped to stored entities before refreshPaymentState, so
                // the payment options are rebuilt from the new profiles.
                userRepository.addProfiles(profiles.map { it.toUserProfileEntity() })
                refreshPaymentState()
                // profiles available
                mCheckoutViewModel.setLoadingProfiles(false)
            } catch (ex: Throwable) {
                logThrowable(ex)
                // MessagedResponseErrorException is only logged. Any other failure also shows the
                // generic purchase error snackbar. In both cases setLoadingProfiles(false) is
                // skipped.
                if (ex !is MessagedResponseErrorException) {
                    (requireActivity() as? BaseActivity)?.showSnackbar(getString(R.string.purchase_failed_generic_error))
                }
            } finally {
                mCheckoutViewModel.setReady(true)
                loadingDialog.dismiss()
            }
        }
    }

    /**
     * Drains the queue front to back through onEvent. Because isReady is true when this runs, each
     * event is handled immediately and not queued again.
     */
    private fun flushPendingNotifications() {
        while (pendingNotifications.isNotEmpty()) {
            onEvent(pendingNotifications.removeFirst())
        }
        pendingNotifications.clear()
    }

    /**
     * Both the PayPal-button and purchase-button variants open the phone child's editor with the
     * same state.
     */
    private fun onPhoneItemClick(viewState: AddOnViewState, view: View) {
        checkoutItemPhoneFragment?.onEditClicked(viewState, view)
    }

    private fun onPhoneItemTap(viewState: AddOnViewState, view: View) {
        checkoutItemPhoneFragment?.onEditClicked(viewState, view)
    }

    /**
     * With no payment method, the purchase button reuses the payment-details remove flow, which
     * opens the payment picker.
     */
    private fun onPaymentDetailsClick(view: View) {
        paymentDetailsListener.onRemove()
    }

    /**
     * Reads the memo text (null when the memo child is absent), stores it, and lets the view model
     * decide whether to refresh.
     */
    private fun onExpenseMemoSave(view: View) {
        val memo = expenseMemoFragment?.getMemoText()?.toString()
        mCheckoutViewModel.setMemo(memo)
        mCheckoutViewModel.maybeRefresh()
    }

    /**
     * Same steps as onExpenseMemoSave; the two are bound to different buttons.
     */
    private fun onExpenseMemoConfirm(view: View) {
        val memo = expenseMemoFragment?.getMemoText()?.toString()
        mCheckoutViewModel.setMemo(memo)
        mCheckoutViewModel.maybeRefresh()
    }

    //endregion

    //region Notifications

    /**--------------------------------------------------------------------
     *                           Notifications
     * -------------------------------------------------------------------- */

    override fun onEvent(checkoutNotification: CheckoutNotification) {

        // notifications are deferred until the view has been created
        if (!isReady) {
            // Events that arrive before onViewCreated, or after onDestroyView, wait here until the
            // next flush.
            pendingNotifications.add(checkoutNotification)
            return
        }

        // Each notification type maps to one reaction: a dialog, a snackbar, a launched flow, a
        // child-fragment update, or nothing.
        when (checkoutNotification.notificationType) {
            CheckoutNotificationType.EXTENDED_DIALOG ->
                Dialogs.createAnalyticsDialog(
                    ixleLixAnalytics,
                    checkoutEventType,
                    requireActivity(),
                    checkoutNotification.message
                )


            CheckoutNotificationType.BUNDLE_PURCHASE_COMPLETED -> {
                // A null result list is shown as an empty sheet. Picking a vehicle in the sheet
                // calls selectVehicle on the model.
                val results = mCheckoutViewModel.getBundleResults() ?: emptyList()
                BundleResultSheet.show(
                    childFragmentManager,
                    ArrayList(results)
                ) { vehicleId -> onVehicleSelected(vehicleId) }
            }

            CheckoutNotificationType.DUPLICATE_BOOKING_DETECTED -> {
                // Confirming the duplicate-booking warning runs purchase() again. The dialog is
                // kept in alertDialog so onDestroy can dismiss it.
                val dialog = buildAlertDialog(
                    requireActivity(),
                    ixleLixAnalytics,
                    checkoutEventType,
                    getString(R.string.duplicate_booking_title),
                    getString(R.string.duplicate_booking_message),
                    getString(R.string.ok),
                    { onDuplicateBookingConfirmed() }
                )
                dialog.show()
                alertDialog = dialog
            }

            // The confirm button continues the purchase without the extension; the deny button
            // leaves checkout.
            CheckoutNotificationType.EXTENSIONS_NOT_ALLOWED -> {
                buildAlertDialog(
                    requireActivity(),
                    ixleLixAnalytics,
                    checkoutEventType,
                    getString(R.string.my_spots_unsupported_extension_title),
                    getString(R.string.my_spots_unsupported_extension_content),
                    getString(R.string.my_spots_unsupported_extension_button_confirm),
                    { onExtensionsNotAllowedConfirmed() },
                    getString(R.string.my_spots_unsupported_extension_button_deny),
                    { closeScreen() }
                ).show()
            }

            // Starts Google Pay only when the current method is Google Pay and the discounted
            // price is known. Otherwise the request is silently dropped.
            CheckoutNotificationType.GOOGLE_PURCHASE_REQUESTED -> {
                // launch Google Pay if selected
                val method = mCheckoutViewModel.getViewState().value?.paymentMethod
                if (method is GooglePayPaymentMethod) {
                    mCheckoutViewModel.getViewState().value?.priceAfterDiscount?.let {
                        GooglePayLauncher.startPayment(
                            requireActivity(),
                            it,
                            googlePayCallback,
                            environment
                        )
                    }
                }
            }

            CheckoutNotificationType.PROMOCODE_APPLIED -> {
                // assign promo
                val promo = mCheckoutViewModel.getPromo()
                // Either branch hands the view model's current promo, which may be null, to the
                // price breakdown.
                promo?.let { priceBreakdownFragment?.setPromoCode(it) }
                    ?: priceBreakdownFragment?.setPromoCode(mCheckoutViewModel.getPromo())
                // get and save shared preferences
                val isReseller = mCheckoutViewModel.isResellerPromo()
                // Persisted across sessions, so the reseller dialog shows at most once while these
                // preferences are kept. Later reseller promos show no dialog at all.
                val showedResellerMessage = mSharedPreferences.getBoolean(
                    "reseller_promo_message_displayed",
                    false
                )
                // determine discount message
                if (isReseller && !showedResellerMessage) {
                    // The flag is written before the dialog is shown, so the message counts as
                    // shown even if the dialog is dismissed at once.
                    mSharedPreferences.edit()
                        .putBoolean(
                            "reseller_promo_message_displayed",
                            true
                        ).apply()
                    val business = userRepository.getBusinessProfile()
                    // A non-empty reseller message from the business profile takes priority.
                    // Otherwise the validated discount is formatted in the state's currency,
                    // either of which may be null.
                    val discount = if (business != null && !TextUtils.isEmpty(business.resellerDiscountMessage)) {
                        business.resellerDiscountMessage
                    } else {
                        getString(
                            R.string.promo_discount_format,
                            priceFormatter.formatAmount(
                                checkoutNotification.validatedPromo?.discount,
                                mCheckoutViewModel.getViewState().value?.currency
                            )
                        )
                    }
                    // show discount
                    Dialogs.createAnalyticsDialog(
                        ixleLixAnalytics,
                        checkoutEventType,
                        requireActivity(),
                        discount,
                        getString(R.string.reseller_promo_title)
                    )
                } else if (!isReseller) {
                    // Non-reseller promos always get the standard applied dialog with the
                    // formatted discount.
                    Dialogs.createAnalyticsDialog(
                        ixleLixAnalytics,
                        checkoutEventType,
                        requireActivity(),
                        getString(
                            R.string.promo_discount_format,
                            priceFormatter.formatAmount(
                                checkoutNotification.validatedPromo?.discount,
                                mCheckoutViewModel.getViewState().value?.currency
                            )
                        ),
                        getString(R.string.promo_applied_title)
                    )
                }
            }

            CheckoutNotificationType.PURCHASE_FAILED_CARD_DECLINED -> {
                // Blank messages, including whitespace-only ones, fall back to the stock
                // card-declined text.
                val message = checkoutNotification.message.takeUnless { it.isBlank() }
                if (message != null) {
                    showSnackbar(message)
                } else {
                    showSnackbar(R.string.purchase_failed_card_declined)
                }
            }


            CheckoutNotificationType.PURCHASE_FAILED_CARD_DELETED -> {
                showSnackbar(R.string.purchase_failed_card_deleted)
            }


            CheckoutNotificationType.PURCHASE_FAILED_CARD_INVALID -> {
                showSnackbar(R.string.purchase_failed_card_invalid)
            }


            CheckoutNotificationType.PURCHASE_FAILED_CITY_INVALID -> {
                showSnackbar(R.string.purchase_failed_city_invalid)
            }


            CheckoutNotificationType.PURCHASE_FAILED_GENERIC_ERROR -> {
                // Only an empty message falls back to the snackbar. A whitespace-only message
                // still opens the error dialog, which navigates back when acted on.
                checkoutNotification.message
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        showErrorDialog(
                            ixleLixAnalytics,
                            checkoutEventType,
                            requireActivity(),
                            it,
                            { navigateBack() }
                        )
                    }
                    ?: showSnackbar(R.string.purchase_failed_generic_error)
            }


            CheckoutNotificationType.PURCHASE_FAILED_LICENSE_DELETED -> {
                showSnackbar(R.string.purchase_failed_license_deleted)
            }


            CheckoutNotificationType.PURCHASE_FAILED_LICENSE_REQUIRED -> {
                showSnackbar(R.string.purchase_failed_license_required)
            }


            CheckoutNotificationType.PURCHASE_FAILED_NOT_ENOUGH_CREDIT -> {
                showSnackbar(R.string.purchase_failed_not_enough_credit)
            }


            CheckoutNotificationType.PURCHASE_FAILED_PHONE_NUMBER_INVALID -> {
                showSnackbar(R.string.purchase_failed_phone_number_invalid)
            }


            CheckoutNotificationType.PURCHASE_FAILED_PHONE_NUMBER_REQUIRED -> {
                showSnackbar(R.string.purchase_failed_phone_number_required)
            }


            // Price mismatch, invalid promo payment type, spot already rented and fetch-spot
            // errors all navigate back from their dialog, because checkout cannot continue as it
            // is.
            CheckoutNotificationType.PURCHASE_FAILED_PRICE_MISS_MATCH -> {
                showErrorDialog(
                    ixleLixAnalytics,
                    checkoutEventType,
                    this,
                    R.string.purchase_failed_price_mismatch,
                    { navigateBack() }
                )
            }


            CheckoutNotificationType.PURCHASE_FAILED_PROMOCODE_INVALID -> {
                showSnackbar(R.string.purchase_failed_promocode_invalid)
            }


            CheckoutNotificationType.PURCHASE_FAILED_PROMO_TIME_OF_WEEK -> {
                // A non-empty server message is shown in an error dialog that stays on checkout.
                // Otherwise the stock snackbar is shown.
                checkoutNotification.message
                    .takeIf { it.isNotEmpty() }
                    ?.let { showErrorDialog(ixleLixAnalytics, checkoutEventType, requireActivity(), it) }
                    ?: showSnackbar(R.string.purchase_failed_promo_time_of_week)
            }


            CheckoutNotificationType.PURCHASE_FAILED_PROMO_INVALID_PAYMENT_TYPE -> {
                showErrorDialog(
                    ixleLixAnalytics,
                    checkoutEventType,
                    this,
                    R.string.purchase_failed_promo_invalid_payment_type,
                    { navigateBack() }
                )
            }


            CheckoutNotificationType.PURCHASE_FAILED_REFERRAL_INVALID -> {
                showSnackbar(R.string.purchase_failed_referral_invalid)
            }


            CheckoutNotificationType.PURCHASE_FAILED_SPOT_ALREADY_RENTED -> {
                showErrorDialog(
                    ixleLixAnalytics,
                    checkoutEventType,
                    this,
                    R.string.purchase_failed_spot_already_rented,
                    { navigateBack() }
                )
            }


            CheckoutNotificationType.PURCHASE_FAILED_TIME_INVALID -> {
                showSnackbar(R.string.purchase_failed_time_invalid)
            }


            CheckoutNotificationType.TOGGLE_PROFILE -> {
                // The breakdown's business flag is the inverse of isPersonalProfile.
                priceBreakdownFragment?.setBusiness(!checkoutNotification.isPersonalProfile)
            }


            CheckoutNotificationType.UPDATE_PROMOCODE_FAILED ->
                showErrorDialog(
                    ixleLixAnalytics,
                    checkoutEventType,
                    requireActivity(),
                    checkoutNotification.message
                )


            CheckoutNotificationType.CARD_EXPIRED -> {
                showErrorDialog(ixleLixAnalytics, checkoutEventType, this, R.string.card_expired)
            }


            CheckoutNotificationType.FETCH_SPOT_ERROR -> {
                showErrorDialog(
                    ixleLixAnalytics,
                    checkoutEventType,
                    this,
                    R.string.fetch_spot_error,
                    { navigateBack() }
                )
            }


            // Reselects the state's vehicle, or -1 when there is no state or no vehicle id.
            CheckoutNotificationType.SPOT_REFRESHED -> {
                // refresh vehicles
                checkoutVehicleFragment?.selectVehicle(
                    (mCheckoutViewModel.getViewState().value?.vehicleId ?: -1L)
                )
            }


            CheckoutNotificationType.PAYPAL_FAILED -> {
                buildAlertDialog(
                    requireActivity(),
                    ixleLixAnalytics,
                    checkoutEventType,
                    getString(R.string.paypal_error_title),
                    getString(R.string.paypal_error_message),
                    getString(android.R.string.ok),
                    {}
                ).show()
            }


            CheckoutNotificationType.PAYPAL_PURCHASE_REQUESTED -> {
                // Reuses any existing progress dialog instead of creating a second one. The render
                // path dismisses it once it leaves the loading and bundle states.
                if (paymentDialog == null) {
                    paymentDialog = createProgressDialog(this, R.string.processing_paypal)
                }
                paymentDialog?.show()

                // get spot rate
                val rates = mCheckoutViewModel.spot?.hourlyRates
                // Price and currency come from the first hourly rate. Without a spot or rates,
                // both extras are null.
                val rate = rates?.firstOrNull()

                // create paypal vault request
                val intent = Intent(requireActivity(), PayPalActivity::class.java)
                    .putExtra("is_vault", false)
                    .putExtra("price", rate?.price)
                    .putExtra("currency_type", rate?.currencyType)
                    .putExtra("paypal_request", true)
                // Launched with is_vault false. The outcome returns through paypalLauncher to
                // onPayPalResult.
                paypalLauncher.launch(intent)
            }


            CheckoutNotificationType.PURCHASE_FAILED_NO_INVENTORY -> {
                val errorMessage = checkoutNotification.message
                // The message is stored in preferences under "no_inventory" and also returned as
                // an extra, then the whole host activity finishes with RESULT_CANCELED.
                mSharedPreferences.edit().putString("no_inventory", errorMessage).apply()
                val data = Intent().putExtra("no_inventory_error", errorMessage)
                requireActivity().setResult(Activity.RESULT_CANCELED, data)
                requireActivity().finish()
            }


            CheckoutNotificationType.PURCHASE_FAILED_VEHICLE_NOT_ALLOWED -> showVehicleNotAllowedDialog()


            CheckoutNotificationType.RATE_EXPIRED -> {
                // Rates are reloaded before the dialog is shown, so the reload runs while the user
                // reads the message.
                mCheckoutViewModel.loadRates()
                Dialogs.createAnalyticsDialog(
                    ixleLixAnalytics,
                    checkoutEventType,
                    requireActivity(),
                    getString(R.string.rate_expired)
                )
            }


            // Handled elsewhere or deliberately ignored here. These two types produce no UI from
            // this fragment.
            CheckoutNotificationType.PURCHASE_FAILED_MUST_SAVE_CARD -> {
                // no-op
            }


            CheckoutNotificationType.PURCHASE_FAILED_UNABLE_TO_LOAD_FACILITY -> {
                // no-op
            }
        }
    }

    /**
     * The user accepted the duplicate warning, so the same purchase is submitted again.
     */
    private fun onDuplicateBookingConfirmed() {
        mCheckoutViewModel.purchase()
    }

    /**
     * The user accepted continuing without the extension, so the purchase is submitted again.
     */
    private fun onExtensionsNotAllowedConfirmed() {
        mCheckoutViewModel.purchase()
    }

    private fun closeScreen() {
        navigateBack()
    }

    private fun noOp() {

    }

    //endregion

    //region Callbacks

    /**--------------------------------------------------------------------
     *                           Callbacks
     * -------------------------------------------------------------------- */

    private fun handleVehicleChange(viewModel: CheckoutViewModel, vehicleId: Long, selected: Boolean) {
        // A newly selected vehicle updates the model and reloads rates for it. A deselection shows
        // the not-allowed dialog only when the spot explicitly flags the vehicle type as not
        // allowed.
        if (selected) {
            viewModel.setVehicleId(vehicleId)
            viewModel.loadRates()
        } else if (mCheckoutViewModel.spot?.vehicleTypeNotAllowed == true) {
            showVehicleNotAllowedDialog()
        }
    }

    private fun onVehicleSelected(vehicleId: Long) {
        mCheckoutViewModel.selectVehicle(vehicleId)
    }

    private fun onExtensionSelected(item: ExtensionItem) {
        mCheckoutViewModel.selectExtension(item)
    }

    /**
     * Selections are applied to the model and tracked through the child's own analytics. Details
     * requests open the learn-more dialog. Any other action is ignored.
     */
    private fun onAddOnResult(addOn: AddOnUpSellFragment, result: Actions) {
        when (result) {
            is AddOnSelection -> {
                mCheckoutViewModel.selectAddOn(result.addOn)
                addOn.ixleLixAnalytics.trackScreenAction(
                    EventTracker.ParkedCarProtectionAction.PCP_CHECKOUT_ITEM.label
                )
            }

            is AddOnDetailsRequest -> {
                showPcpLearnMore(result.addOn)
            }
        }
    }

    @Suppress("USELESS_CAST")
    private fun showPcpLearnMore(item: AddOnItem) {
        // Only parked-car-protection add-ons have a learn-more dialog. Other AddOnItem types do
        // nothing.
        when (item) {
            is PCPAddOnItem -> {
                LearnMoreDialogFragment.show(
                    childFragmentManager,
                    LearnMoreDialogFragment.LearnMoreArgs(
                        price = item.formattedPrice,
                        damageCoverage = item.damageCoverage,
                        theftCoverage = item.theftCoverage,
                        faqLink = item.faqLink,
                        termsAndConditionLink = item.termsAndConditionLink,
                        claimLink = item.claimLink
                    )
                )
                ixleLixAnalytics.trackScreenAction(
                    EventTracker.ParkedCarProtectionAction.PCP_LEARN_MORE.label
                )
            }
        }
    }

    /**
     * Returns the stored card id only for a credit-card method whose card is still in the
     * repository. A missing card is logged and yields null, and any other method type also yields
     * null.
     */
    private fun findSelectedCardId(): String? {
        val method = mCheckoutViewModel.getViewState().value?.paymentMethod
        if (method is CreditCardPaymentMethod) {
            val card = creditCardRepository.findCard(method.creditCardId)
                ?: run {
                    Timber.e("CR-9639 [AA] Investigate mysterious disappearing cards")
                    null
                }
            if (card != null) {
                return card.cardId
            }
        }
        return null
    }

    //endregion

    //region Utilities

    /**--------------------------------------------------------------------
     *                           Utilities
     * -------------------------------------------------------------------- */

    private fun logCheckoutDuration() {
        // Records a time mark under this label at checkout start.
        ixleLixAnalytics.markTime("checkout_to_purchase duration")
    }

    /**
     * Refreshes the vehicle list once a user who started checkout logged out has logged in.
     */
    private fun refreshVehiclesOnResume() {
        // Runs at most once: only when checkout began logged out and the user is now logged in.
        // The flag is then cleared, so later resumes skip it.
        if (needsLoginUpdate && loginController.isLoggedIn()) {
            mCheckoutViewModel.setLoadingProfiles(true)
            // Reselects the current vehicle, or -1 when the state has none, so the vehicle list
            // reloads for the newly logged-in user.
            checkoutVehicleFragment?.selectVehicle(
                (mCheckoutViewModel.getViewState().value?.vehicleId ?: -1L)
            )

            // reset state
            needsLoginUpdate = false
        }
    }

    /**
     * Marks the popup as shown in preferences every time it is displayed. The primary action
     * searches for other parking; the secondary action opens the vehicle chooser.
     */
    private fun showVehicleNotAllowedDialog() {
        val message = getString(R.string.vehicle_not_allowed_message)
        userPreferences.shownVehicleTooLargePopup = true
        ActionDialogFragment.show(
            getString(R.string.vehicle_not_allowed_title),
            message,
            childFragmentManager,
            false,
            actionTextRes = R.string.find_other_parking,
            onAction = { searchNearby() },
            onSecondaryAction = { chooseAnotherVehicle() }
        )
    }

    /** Opens the search screen for the current search's location and times. */
    private fun searchNearby() {
        // Builds a local search route from the current bundle's dates, coordinates and location
        // text. The search screen is opened through the "/search" deep link, and checkout then
        // navigates back.
        val bundle = mCheckoutViewModel.searchBundle
        val format = DateFormatter.getFormat(DateFormatter.DATE_TIME)
        format.format(bundle.spotStartDate.time)
        format.format(bundle.spotEndDate.time)
        val uri = SearchLocalRoute(
            true,
            true,
            bundle.spotStartDate,
            bundle.searchCoordinates.latitude,
            bundle.searchCoordinates.longitude,
            bundle.spotEndDate,
            SearchLocalRoute.SearchKind.Address,
            searchString = bundle.searchLocation
        ).toUri()
        startActivity((requireActivity() as BaseActivity).buildDeepLinkIntent("/search").putExtra("search_deeplink", uri))
        navigateBack()
    }

    private fun chooseAnotherVehicle() {
        // Opens the vehicle chooser. The chooser's result returns through the vehicle-changed
        // listener set in onViewCreated.
        checkoutVehicleFragment?.launchVehicleChooser()
    }

    private fun updateTooltip(binding: FragmentCheckoutBinding, tooltip: TooltipText?) {
        // Only VehicleTooltip variants show the banner in this fragment; every other value,
        // including null, hides it and removes its touch and close handlers. Every branch forwards
        // the tooltip to the payment details child.
        when (tooltip) {
            is TooltipText.VehicleTooltip -> {
                with(binding.tooltipText) {
                    setText(tooltip.resolveText(binding.root.context))
                }
                with(binding.tooltipLayout) {
                    visibility = View.VISIBLE
                    // Swiping the banner away resets the checkout through onTooltipTouch.
                    setOnTouchListener(SwipeDismissTouchListener(binding.tooltipLayout) { onTooltipTouch() })
                    // Only the variant without a vehicle makes the banner tappable, to open the
                    // vehicle chooser.
                    if (tooltip == TooltipText.VehicleTooltip.WithoutVehicle) {
                        setOnClickListener { view -> onTooltipClick(view) }
                    }
                }
                with(binding.tooltipCloseButton) {
                    setOnClickListener { view -> onTooltipButtonClick(view) }
                }
                paymentDetailsFragment?.setTooltip(tooltip)
            }

            is TooltipText.TooltipBusinessProfile -> {
                with(binding.tooltipLayout) {
                    visibility = View.GONE
                    setOnTouchListener(null)
                }
                with(binding.tooltipCloseButton) {
                    setOnClickListener(null)
                }
                paymentDetailsFragment?.setTooltip(tooltip)
            }

            is TooltipText.TooltipCommuterBenefits -> {
                with(binding.tooltipLayout) {
                    visibility = View.GONE
                    setOnTouchListener(null)
                }
                with(binding.tooltipCloseButton) {
                    setOnClickListener(null)
                }
                paymentDetailsFragment?.setTooltip(tooltip)
            }

            else -> {
                with(binding.tooltipLayout) {
                    visibility = View.GONE
                    setOnTouchListener(null)
                }
                with(binding.tooltipCloseButton) {
                    setOnClickListener(null)
                }
                paymentDetailsFragment?.setTooltip(tooltip)
            }
        }
    }

    private fun onPhoneClick(view: View) {
        showPhoneNumberDialog()
    }

    //endregion

    private fun showPhoneNumberDialog() {
        // Phone Number Input Dialog
        val inputBinding = InputFieldBinding.inflate(LayoutInflater.from(requireContext()))
        // The phone field is prefilled only when there is a current user, the field is empty, the
        // user is not a guest, and their email ends with the domain suffix checked here.
        val user = mCheckoutViewModel.currentUser
        if (null != user) {
            val text = inputBinding.inputField.getText()
            if (text.isNullOrEmpty() && !user.isGuest && user.emailAddress.endsWith("@staff.example")) {
                inputBinding.inputField.setText(SecretKeys.testPhoneNumber())
            }
        }
        // The dialog is built around the inflated input view. Only the positive button is added
        // here, and it saves the number.
        requireActivity().createCustomDialog(
            ixleLixAnalytics,
            checkoutEventType,
            getString(R.string.phone_number_title),
            null,
            inputBinding.root
        ).apply {
            setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.save)) { _, _ -> savePhoneNumber(inputBinding) }
        }.show()
    }

    private fun savePhoneNumber(inputBinding: InputFieldBinding) {
        // Hides the keyboard first. A non-empty entry is sent to the view model, an empty one
        // shows the missing-number dialog, and a null text does nothing.
        requireActivity().hideKeyboard()
        inputBinding.inputField.getText()?.let {
            if (it.isNotEmpty()) {
                mCheckoutViewModel.updatePhoneNumber(it)
            } else {
                Dialogs.createAnalyticsDialog(
                    ixleLixAnalytics,
                    checkoutEventType,
                    requireActivity(),
                    getString(R.string.phone_number_missing_message),
                    getString(R.string.phone_number_missing_title)
                )
            }
        }
    }

}
