/*
 * Hosts three checkout flows in one screen, chosen in onCreate from the launching intent's extras:
 * a prepay product with a campaign id, a credit product, or a regular spot checkout driven by a
 * search data bundle. Each flow adds its fragment only on a first creation and relies on the
 * fragment manager to restore it after recreation. The fragments report back through the listener
 * callbacks, which log purchases to the event tracker, move on to the wallet, home or receipt
 * screen and finish this activity. The toolbar's home button goes to back navigation, and activity
 * results go on to the Google Pay launcher. The companion builds the launching intents; only
 * startCreditCheckout sets the extra that opens the credit flow.
 */
package com.ixlelix.android.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.analytics.EventTracker
import app.analytics.GooglePayLauncher
import app.binding2.AppBarContainerBinding
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.fragment.CheckoutFragment
import com.ixlelix.android.fragment.PrePayCheckoutFragment
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.utility.AppPreferences
import com.ixlelix.android.viewmodel.CheckoutViewModel
import com.ixlelix.model.dto.CreditPurchaseDTO
import com.ixlelix.model.dto.DetailsDTO
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import com.ixlelix.model.dto.ProductDTO
import com.ixlelix.repository.ParkingRepository
import com.ixlelix.repository.VehicleRepository
import app.pushnotification.PushNotificationActivityArgs
import res2.AnimIds
import app.res2.ResourceIds
import app.res2.getLongExtraOrNull
import res2.parcelableCompat
import res2.serializableCompat
import timber.log.Timber
import java.io.Serializable
import javax.inject.Inject

/**
 * Implements both fragment listener interfaces, so CheckoutFragment and PrePayCheckoutFragment can
 * call back into it whichever flow is running.
 */
class CheckoutActivity :
    BaseActivity(),
    CheckoutFragment.CheckoutListener,
    PrePayCheckoutFragment.PrePayCheckoutListener {

    /**
     * Assigned right after setContentView in onCreate; the header and container views are still
     * reached with findViewById.
     */
    private var binding: AppBarContainerBinding? = null
    @Inject
    lateinit var creditRepository: ParkingRepository
    @Inject
    lateinit var vehicleRepository: VehicleRepository
    @Inject
    lateinit var userPreference: AppPreferences
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only on the regular search-data path in onCreate; the prepay and credit paths
     * return before this point, so reading it on those paths throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mCheckoutViewModel: CheckoutViewModel

    /**
     * The lazy extras here are read from the intent on first access and then cached, so later
     * edits to the intent, such as the extra removed in onCreate, do not change them.
     */
    private val creditEntryPoint: EventTracker.LinkSource? by lazy {
        intent.serializableCompat<EventTracker.LinkSource>("extra_credit_entry_point")
    }
    private val campaignType: EventTracker.ProductType? by lazy {
        intent.serializableCompat<EventTracker.ProductType>("extra_campaign_type")
    }
    private val isAutoRefillAvailable: Boolean by lazy {
        intent.getBooleanExtra("extra_is_auto_refill_available", false)
    }
    private val isAutoRefill: Boolean by lazy {
        intent.getBooleanExtra("extra_is_auto_refill", false)
    }
    /**
     * A missing extra, or one that is not a List, gives an empty list; callers filter the elements
     * down to CurrencyType, so any other element type is dropped without error.
     */
    private val supportedCurrencyTypes: List<*> by lazy {
        (intent.getSerializableExtra("extra_supported_currency_types") as? List<*>) ?: emptyList<Any>()
    }
    private val loyaltyProgram: OperatorLoyaltyProgramDTO? by lazy {
        intent.serializableCompat<OperatorLoyaltyProgramDTO>("extra_loyalty_program")
    }
    private val campaignName: String? by lazy {
        intent.getStringExtra("extra_campaign_name")
    }

    /**
     * True only when all three flags are false: the prompt was never shown, the user never stated
     * a preference, and notifications are off. Only then does onCheckoutComplete pass push
     * notification args to the receipt.
     */
    private fun isRegularCheckout() =
        !userPreference.shownPushNotificationPromptModal &&
            !userPreference.userIndicatedPushNotificationPreferences &&
            !userPreference.isNotificationsEnabled

    private fun navigateAfterPurchase(
        productDescription: String?,
        purchaseDetails: DetailsDTO?
    ) {
        // ACCOUNT_SETTINGS and WALLET_BUTTON both return to the wallet with CLEAR_TOP, which
        // removes activities above an existing wallet instance in the task; every other source,
        // null included, goes home with creditSuccess set.
        when (creditEntryPoint) {
            EventTracker.LinkSource.ACCOUNT_SETTINGS -> {
                startActivity(
                    WalletActivity.createIntent(this, creditEntryPoint, purchaseDetails?.ixleLixCredits, productDescription)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }
            EventTracker.LinkSource.WALLET_BUTTON -> {
                startActivity(
                    WalletActivity.createIntent(this, creditEntryPoint, purchaseDetails?.ixleLixCredits, productDescription)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }
            else -> HomeActivity.start(
                this,
                creditSuccess = true,
                credits = purchaseDetails?.ixleLixCredits,
                locationSource = creditEntryPoint,
                productDescription = productDescription,
            )
        }
        // Runs after every branch, so checkout leaves the back stack once the next screen has been
        // started.
        finish()
    }

    /**
     * Takes the credit flow when a credit_product extra is present and returns true, so onCreate
     * stops there; without it, it returns false and changes nothing. A missing currency type is
     * passed on to the fragment as null.
     */
    private fun readEntryPointForCredit(savedInstanceState: Bundle?): Boolean {
        val product = intent.serializableCompat<ProductListItem>("credit_product")
        val currencyType = intent.serializableCompat<CurrencyType>("credit_currency_type")
        return if (product != null) {
            // On a recreation such as rotation, the fragment manager has already kept the
            // fragment, so it is only restored. Calling addFragment again would stack a second
            // checkout fragment.
            if (savedInstanceState == null) {
                addFragment(
                    PrePayCheckoutFragment.newCreditInstance(
                        product = product,
                        currencyType = currencyType,
                        entryPoint = creditEntryPoint,
                        isAutoRefillAvailable = isAutoRefillAvailable,
                        isAutoRefill = isAutoRefill,
                        campaignType = campaignType,
                        supportedCurrencyTypes = supportedCurrencyTypes.filterIsInstance<CurrencyType>(),
                        loyaltyProgram = loyaltyProgram,
                        googlePayPromo = campaignName
                    )
                )
            } else {
                // On recreation the restored fragment is left as is and only the toolbar title is
                // refreshed.
                refreshToolbarTitle()
            }
            findViewById<View>(ResourceIds.headerView).visibility = View.GONE
            setupStatusAndNavigation(ResourceIds.fragmentContainer, false)
            // Marks checkout as in progress on the login controller; the prepay path does the
            // same, the regular path does not.
            loginController.setCheckoutInProgress(true)
            true
        } else {
            false
        }
    }

    /**
     * Takes the prepay flow only when the product exists and has a non-empty campaignId; a product
     * whose id is null or empty returns false, so onCreate falls through to the credit and regular
     * checks.
     */
    private fun loadPrepayProduct(savedInstanceState: Bundle?): Boolean {
        val productItem = intent.serializableCompat<ProductDTO>("prepay_product")
        productItem?.campaignId

        return if (productItem != null && !productItem.campaignId.isNullOrEmpty()) {
            if (savedInstanceState == null) {
                addFragment(
                    PrePayCheckoutFragment.newPrepayInstance(
                        prepayProduct = productItem,
                        entryPoint = creditEntryPoint,
                        campaignType = campaignType,
                        supportedCurrencyTypes = supportedCurrencyTypes.filterIsInstance<CurrencyType>(),
                        loyaltyProgram = loyaltyProgram,
                        googlePayPromo = campaignName,
                    )
                )
            } else {
                refreshToolbarTitle()
            }
            findViewById<View>(ResourceIds.headerView).visibility = View.GONE
            setupStatusAndNavigation(ResourceIds.fragmentContainer, false)
            loginController.setCheckoutInProgress(true)
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AppBarContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.binding = binding

        // A missing source is logged as a warning and treated as OTHER, which is what happens for
        // intents from startCreditCheckout, since it never sets this extra.
        val source = intent.serializableCompat<EventTracker.CheckoutSource>("extra_checkout_source")
            ?: run {
                Timber.w("CheckoutSource should never be null")
                EventTracker.CheckoutSource.OTHER
            }
        val action = intent.getStringExtra("extra_last_action")
        val searchData = intent.parcelableCompat<SearchDataBundle>("extra_search_data_bundle")
        // Falls back in order: the bundle's preferred vehicle, extra_vehicle_id, vehicle_id, the
        // repository's default vehicle, then -1L. For example, with no bundle, no id extras and no
        // default vehicle, the result is -1L. This runs before the flow checks, so the repository
        // is consulted on the prepay and credit paths as well.
        val initialVehicleId = searchData?.preferredVehicleId ?: run {
            intent?.getLongExtraOrNull("extra_vehicle_id")
                ?: intent?.getLongExtraOrNull("vehicle_id")
                ?: vehicleRepository.getDefaultVehicle()?.vehicleId ?: -1L
        }

        // Prepay is tried first and the || short-circuits, so an intent carrying both a prepay and
        // a credit product opens only prepay. Either flow returning true ends onCreate before the
        // search data check and view model setup.
        if (
            loadPrepayProduct(savedInstanceState) ||
            readEntryPointForCredit(savedInstanceState)
        ) {
            return
        }

        // The regular flow cannot run without search data, so the activity closes itself.
        if (searchData == null) {
            finish()
            return
        }

        val fromScreen = searchData.spotId
        if (savedInstanceState == null) {
            val from = intent.getStringExtra("extra_from_screen")
            addFragment(
                CheckoutFragment.newInstance(from, action, initialVehicleId, searchData, source),
            )
        } else {
            refreshToolbarTitle()
        }
        findViewById<View>(ResourceIds.headerView).visibility = View.GONE
        setupStatusAndNavigation(ResourceIds.fragmentContainer, false)
        // The oversize notice is considered only when the bundle's spotId is not -1L.
        if (fromScreen != -1L) {
            // Show notice about oversize vehicle if applicable.
            val defaultVehicleTypeId =
                userPreference
                    .defaultVehicleTypeId
            // A default vehicle type id of 2 or more counts as already having a vehicle and skips
            // the notice.
            val hasInitialVehicle = defaultVehicleTypeId >= 2
            if (intent.getBooleanExtra("extra_show_oversize_notice", false) && !hasInitialVehicle) {
                // The destination is this activity's own intent with the notice flag removed, so
                // starting checkout from it again does not show the notice a second time. apply
                // edits the current intent in place rather than a copy.
                val intent =
                    OversizeVehicleActivity.createIntent(this, searchData, initialVehicleId)
                        .putExtra("destinationIntent", getIntent().apply { removeExtra("extra_show_oversize_notice") })
                startActivityWithTransition(intent, AnimIds.enter, AnimIds.exit)
                // finish only schedules the close; onCreate keeps going and still sets up the view
                // model below.
                finish()
            } // else we're just going to leave them on this screen
        }

        // Attach viewModel to this activity
        mCheckoutViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CheckoutViewModel::class.java)
        // The view model gets the search data, source and scan-to-pay flag on every regular run,
        // while setSignInfo is called only when the sign info extra is present.
        mCheckoutViewModel.loadSearchData(searchData)
        mCheckoutViewModel.setCheckoutSource(source)
        val signInfo: SignInfo? = intent.serializableCompat("extra_sign_info")
        val scanToPayFlow = intent.getBooleanExtra("extra_is_scan2pay", false)
        signInfo?.let {
            mCheckoutViewModel.setSignInfo(it)
        }
        mCheckoutViewModel.setScanToPay(scanToPayFlow)

        Timber.d(
            "CheckoutActivity getIntent() data: %s flags: %d extras: %s",
            intent.data,
            intent.flags,
            intent.extras,
        )
    }

    /**
     * Expects at least one purchase, since first() throws on an empty list. The discount is
     * percentage / 100 times credits, cut down by toInt: 15 percent of 10 credits gives 1.5,
     * logged as 1. A missing percentage or credit count logs 0.
     */
    override fun onCreditPurchased(response: CreditPurchaseDTO, product: ProductDTO) {
        val purchaseDetails = response.purchases.first().detail
        val discount =
            purchaseDetails
                ?.discountPercentage
                ?.let { percentage ->
                    purchaseDetails.ixleLixCredits?.let { credits -> percentage.toFloat() / 100 * credits }
                } ?: 0f
        // userId becomes the string "null" when no user is signed in, because toString is called
        // on a nullable value. The promo name prefers the loyalty program's title over the
        // campaign name.
        eventTracker.trackCreditPurchase(
            couponSku = product.campaignId ?: "",
            currency = response.currency,
            discount = discount.toInt(),
            paymentId = response.orderID,
            total = response.totalPrice.toInt(),
            productSku = product.sku,
            spotCreditsType = product.name,
            isLoggedIn = loginController.isLoggedIn,
            userId = baseUserRepository.getCurrentUser()?.userId.toString(),
            linkSource = creditEntryPoint,
            productType = campaignType,
            isAutoRefillAvailable = isAutoRefillAvailable,
            isAutoRefillSelected = isAutoRefill,
            loyaltyId = loyaltyProgram?.operatorId,
            loyaltyName = loyaltyProgram?.operatorName,
            promoName = loyaltyProgram?.title ?: campaignName,
        )
        navigateAfterPurchase(product.description, purchaseDetails)
    }

    /**
     * Same tracking and navigation as onCreditPurchased, but for a ProductListItem: its compaignId
     * and id fill the coupon and product SKUs, with no empty-string fallback.
     */
    override fun onCreditPurchasedItem(response: CreditPurchaseDTO, product: ProductListItem) {
        val purchaseDetails = response.purchases.first().detail
        val discount =
            purchaseDetails?.discountPercentage?.let { percentage ->
                purchaseDetails.ixleLixCredits?.let { credits -> percentage.toFloat() / 100 * credits }
            } ?: 0f
        eventTracker.trackCreditPurchase(
            couponSku = product.compaignId,
            currency = response.currency,
            discount = discount.toInt(),
            paymentId = response.orderID,
            total = response.totalPrice.toInt(),
            productSku = product.id,
            spotCreditsType = product.name,
            isLoggedIn = loginController.isLoggedIn,
            userId = baseUserRepository.getCurrentUser()?.userId.toString(),
            linkSource = creditEntryPoint,
            productType = campaignType,
            isAutoRefillAvailable = isAutoRefillAvailable,
            isAutoRefillSelected = isAutoRefill,
            loyaltyId = loyaltyProgram?.operatorId,
            loyaltyName = loyaltyProgram?.operatorName,
            promoName = loyaltyProgram?.title ?: campaignName,
        )
        navigateAfterPurchase(product.description, purchaseDetails)
    }

    override fun onCheckoutComplete(
        reservationId: Long,
        isGuestAndHasAccount: Boolean,
        guestEmail: String?,
        accessKey: String?,
        showVideoDirection: Boolean,
    ) {
        Timber.d("CheckoutActivity onCheckoutComplete")
        // Push notification args reach the receipt only when isRegularCheckout holds; otherwise
        // null is passed and the receipt gets none.
        val pushNotificationArgs =
            if (isRegularCheckout()) {
                PushNotificationActivityArgs(isGuestAndHasAccount, true, reservationId, accessKey, guestEmail)
            } else {
                null
            }
        val intent =
            ReceiptActivity.createIntent(
                context = this,
                reservationId = reservationId,
                accessKey = accessKey,
                fromCheckout = true,
                fromScreen = "checkout",
                guestEmail = guestEmail,
                isGuestAndHasAccount = isGuestAndHasAccount,
                lastAction = "book selected",
                showVideoDirection = showVideoDirection,
                pushNotificationArgs = pushNotificationArgs,
            )

        // Set before the receipt starts, so the flag is recorded even though this activity
        // finishes right after.
        userPreference.hasCompletedCheckout = true
        startActivity(intent)
        finish()
    }

    /**
     * Cancelling a credit purchase just closes checkout, returning to whichever screen launched
     * it.
     */
    override fun onCreditPurchaseCancelled() {
        finish()
    }

    /** Google Pay answers the payment its fragments start here; the launcher picks up its own request code. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so fragments that started requests through this activity still get
        // their results.
        super.onActivityResult(requestCode, resultCode, data)
        GooglePayLauncher.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through the back dispatcher, so any registered back
        // callbacks handle it the same way as the system back key.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * buildIntent never sets credit_product, so its intents open the prepay or regular flow; only
     * startCreditCheckout reaches the credit flow.
     */
    companion object IntentFactory {
        /**
         * Creates an Intent for starting the CheckoutActivity with the given parameters.
         *
         * @param context The context in which the Activity is launched.
         * @param prepayProduct The ProductDTO for the pre-pay product being checked out.
         * @param entryPoint The entry point for the credit purchase, if applicable.
         * @param campaignType The type of campaign for the credit purchase, if applicable.
         * @param supportedCurrencyTypes The List of supported currency types for the credit purchase, if applicable.
         * @param loyaltyProgram The loyalty program for the credit purchase, if applicable.
         * @param campaignName The campaign name for the credit purchase, if applicable.
         * @param fromScreen The screen from which the CheckoutActivity is launched.
         * @param searchData The search data bundle for the CheckoutActivity.
         * @param lastAction The last action performed in the CheckoutActivity.
         * @param hasOversizeFee Whether an oversize fee applies.
         * @param checkoutSource The source of the checkout.
         * @param vehicleId The ID of the vehicle being checked out.
         * @param showOversizeNotice Whether to show an oversize vehicle notice.
         * @param signInfo The sign info for the checkout.
         * @param isScan2Pay Whether the checkout is a scan2pay flow.
         *
         * @return An Intent for starting the CheckoutActivity with the given parameters.
         */
        fun buildIntent(
            context: Context,
            prepayProduct: ProductDTO? = null,
            entryPoint: EventTracker.LinkSource? = null,
            campaignType: EventTracker.ProductType? = null,
            supportedCurrencyTypes: List<*> = emptyList<Any>(),
            loyaltyProgram: OperatorLoyaltyProgramDTO? = null,
            campaignName: String? = null,
            fromScreen: String? = null,
            searchData: SearchDataBundle? = null,
            lastAction: String? = null,
            hasOversizeFee: Boolean = false,
            checkoutSource: EventTracker.CheckoutSource? = null,
            vehicleId: Long? = null,
            showOversizeNotice: Boolean = false,
            signInfo: SignInfo? = null,
            isScan2Pay: Boolean = false,
        ): Intent =
            Intent(context, CheckoutActivity::class.java)
                .putExtra("prepay_product", prepayProduct)
                .putExtra("extra_credit_entry_point", entryPoint)
                .putExtra("extra_campaign_type", campaignType)
                .putExtra("extra_supported_currency_types", supportedCurrencyTypes as Serializable)
                .putExtra("extra_loyalty_program", loyaltyProgram)
                .putExtra("extra_campaign_name", campaignName)
                .putExtra("extra_from_screen", fromScreen)
                .putExtra("extra_search_data_bundle", searchData)
                .putExtra("extra_last_action", lastAction)
                .putExtra("extra_has_oversize_fee", hasOversizeFee)
                .putExtra("extra_checkout_source", checkoutSource)
                .putExtra("extra_vehicle_id", vehicleId)
                .putExtra("extra_show_oversize_notice", showOversizeNotice)
                .putExtra("extra_sign_info", signInfo)
                .putExtra("extra_is_scan2pay", isScan2Pay)

        /**
         * Starts the credit flow directly instead of returning an intent. It sets no checkout
         * source, campaign name or search data, so campaignName stays null and onCreate logs the
         * missing source.
         */
        fun startCreditCheckout(
            context: Context,
            product: ProductListItem,
            currencyType: CurrencyType,
            entryPoint: EventTracker.LinkSource?,
            isAutoRefillAvailable: Boolean,
            isAutoRefill: Boolean,
            campaignType: EventTracker.ProductType?,
            loyaltyProgram: OperatorLoyaltyProgramDTO?,
            supportedCurrencyTypes: List<*>,
        ) {
            val intent = Intent(context, CheckoutActivity::class.java)
            intent.putExtra("credit_product", product)
            intent.putExtra("credit_currency_type", currencyType)
            intent.putExtra("extra_credit_entry_point", entryPoint)
            intent.putExtra("extra_is_auto_refill_available", isAutoRefillAvailable)
            intent.putExtra("extra_is_auto_refill", isAutoRefill)
            intent.putExtra("extra_campaign_type", campaignType)
            intent.putExtra("extra_loyalty_program", loyaltyProgram)
            // The cast expects a Serializable list such as ArrayList; any other list type throws
            // ClassCastException before the activity starts.
            intent.putExtra("extra_supported_currency_types", supportedCurrencyTypes as Serializable)
            context.startActivity(intent)
        }
    }
}
