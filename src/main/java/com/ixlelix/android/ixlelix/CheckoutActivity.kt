/*
 * Runs one of three checkout flows, chosen from the intent extras: a prepay campaign product, a
 * credit product, or a search-based checkout driven by a SearchDataBundle. onCreate tries the
 * prepay flow first and then the credit flow. Either one shows its fragment and returns true,
 * which ends setup early. Otherwise the search flow shows a CreditFragments screen, may send the
 * user to an oversize-vehicle notice, and passes the bundle, checkout source, sign info and
 * scan-to-pay flag to the CheckoutViewModel. The hosted fragments report back through listener
 * callbacks, which track analytics, open the wallet, home or receipt screen and finish this
 * activity. The companion builds intents using the same extra keys this activity reads.
 */
package com.ixlelix.android.ixlelix

import analytics.AnalyticsTracker2
import analytics.AnalyticsTracker2.CreditEntryPoint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import base.ToolbarActivity
import checkout.CheckoutViewModel
import com.ixlelix.android.datamodel.dto.SignInfo
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.ixlelix.reservation.ReceiptActivity
import com.ixlelix.android.ui.SearchDataBundle
import com.ixlelix.android.ui.wallet.WalletActivity
import com.ixlelix.model.dto.CreditPurchaseDTO
import com.ixlelix.model.dto.DetailsDTO
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import com.ixlelix.model.dto.ProductDTO
import core.R
import core.longExtra
import core.parcelableExtra
import core.serializableExtra
import credits.CreditProduct
import databinding.ActivityCheckoutBinding
import preferences.UserPreference
import repository.ReservationRepository
import repository.VehicleRepository
import timber.log.Timber
import java.io.Serializable
import javax.inject.Inject

/**
 * Implements both fragment listener interfaces, so either checkout fragment can call back into
 * this activity to report completion or closing.
 */
class CheckoutActivity : ToolbarActivity(), CreditFragments.Listener, PrepayCheckoutFragment.PrepayListener {

    @Inject
    lateinit var reservationRepository: ReservationRepository

    @Inject
    lateinit var vehicleRepository: VehicleRepository

    @Inject
    lateinit var userPreference: UserPreference

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned only on the search path in onCreate, so reading it during a prepay or credit
     * checkout throws, as Kotlin does for any uninitialized lateinit property.
     */
    lateinit var mCheckoutViewModel: CheckoutViewModel

    /**
     * Set as the first step of onCreate, before any branch, so the layout exists in all three
     * flows.
     */
    private var binding: ActivityCheckoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckoutBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // A missing source is logged and replaced with OTHER, so the view model and analytics
        // always receive a non-null value.
        val checkoutSource = intent.serializableExtra<AnalyticsTracker2.CheckoutSource>("extra_checkout_source")
            ?: run {
                Timber.d("CheckoutSource should never be null")
                AnalyticsTracker2.CheckoutSource.OTHER
            }
        val lastAction = intent.getStringExtra("extra_last_action")
        val searchDataBundle: SearchDataBundle? = intent.parcelableExtra<SearchDataBundle>("extra_search_data_bundle")

        // Each fallback is used only when the one before it yields null: the bundle's vehicleId,
        // then the "extra_vehicle_id" key, then the older "vehicle_id" key, then the most recent
        // stored vehicle, and finally -1.
        val vehicleId = searchDataBundle?.vehicleId
            ?: intent?.longExtra("extra_vehicle_id")
            ?: intent?.longExtra("vehicle_id")
            ?: vehicleRepository.mostRecent()?.vehicleId
            ?: -1L

        // The order matters: if an intent carries both a prepay product and a credit product, the
        // prepay flow wins and the credit extras are ignored.
        if (showPrepayCheckout(savedInstanceState)) {
            return
        }

        if (showCreditCheckout(savedInstanceState)) {
            return
        }

        // The search flow cannot run without a bundle, so a plain intent with no product and no
        // bundle simply closes the activity.
        if (searchDataBundle == null) {
            finish()
            return
        }

        val searchId = searchDataBundle.searchId

        // A fresh start builds new fragment arguments; on recreation restoreFragment is called
        // instead of building new ones.
        if (savedInstanceState == null) {
            val fromScreen = intent.getStringExtra("extra_from_screen")
            CreditFragments.Args.newInstance(fromScreen, lastAction, vehicleId, searchDataBundle, checkoutSource)
                .let(::showFragment)
        } else {
            restoreFragment()
        }

        findViewById<View>(R.id.loading_container).visibility = View.GONE
        setupContainer(R.id.fl_container, isTransition = false)

        // The notice is shown only when the search id is not -1, the caller asked for it, and the
        // stored oversize fee version is below 2. For example, with version 1 and the flag set,
        // the user is redirected; with version 2, the flag is ignored.
        if (searchId != -1L) {
            val isOversizeFeeShown = userPreference.getOversizeFeeVersion() >= 2
            val showOversizeNotice = intent.getBooleanExtra("extra_show_oversize_notice", false)
            if (showOversizeNotice && !isOversizeFeeShown) {
                // The flag is removed from the intent that is forwarded as destinationIntent. If
                // that intent is started again, showOversizeNotice reads false and no second
                // redirect happens.
                val originalIntent = getIntent().apply {
                    removeExtra("extra_show_oversize_notice")
                }
                val intent = OversizeVehicleActivity.createIntent(this, searchDataBundle, vehicleId)
                    .putExtra("destinationIntent", originalIntent)
                startActivityWithTransition(intent, R.anim.slide_in_right, R.anim.stay)
                // There is no return after finish(), so the rest of onCreate still runs and sets
                // up the view model.
                finish()
            }
        }

        // Scoped to this activity through the injected factory, so the same instance survives
        // configuration changes.
        mCheckoutViewModel = ViewModelProviders.of(this, mViewModelFactory).get(CheckoutViewModel::class.java)
        mCheckoutViewModel.setSearchDataBundle(searchDataBundle)
        mCheckoutViewModel.setCheckoutSource(checkoutSource)

        val signInfo = intent.serializableExtra<SignInfo>("extra_sign_info")
        val isScan2Pay = intent.getBooleanExtra("extra_is_scan2pay", false)

        // Sign info is passed on only when present. The scan-to-pay flag is always set and
        // defaults to false.
        signInfo?.let { mCheckoutViewModel.setSignInfo(it) }
        mCheckoutViewModel.setIsScan2Pay(isScan2Pay)

        Timber.d("CheckoutActivity getIntent() data: %s flags: %d extras: %s", getIntent().data, intent.flags, getIntent().extras)
    }

    /**
     * Returns true when it has taken over the screen, which tells onCreate to skip the credit and
     * search flows.
     */
    private fun showPrepayCheckout(savedInstanceState: Bundle?): Boolean {
        val productDTO = intent.serializableExtra<ProductDTO>("prepay_product") ?: return false

        // Rejects a product whose campaignId is null or empty: null gives null != false, which is
        // true, and "" gives true != false, which is also true. Only a non-empty id gives false !=
        // false, which lets the flow continue.
        if (productDTO.campaignId?.isEmpty() != false) {
            return false
        }

        if (savedInstanceState == null) {
            PrepayCheckoutFragment.CheckoutArgs
                .prepayArgs(
                    productDTO,
                    creditEntryPoint,
                    campaignType,
                    supportedCurrencyTypes,
                    loyaltyProgram,
                    campaignName
                )
                .let(::showFragment)
        } else {
            restoreFragment()
        }
        // Hides the loading overlay and shows a close button in the toolbar, as the credit flow
        // does.
        findViewById<View>(R.id.loading_container).isVisible = false
        setupContainer(R.id.fl_container, isTransition = false)
        toolbarHelper.showCloseButton(true)

        return true
    }

    /**
     * Requires only the credit product. The currency can be null, which happens when the intent
     * was not built by startCreditCheckout.
     */
    private fun showCreditCheckout(savedInstanceState: Bundle?): Boolean {
        val productDTO = intent.serializableExtra<CreditProduct>("credit_product") ?: return false
        val selectedCurrency = intent.serializableExtra<CurrencyType>("credit_currency_type")
        if (savedInstanceState == null) {
            PrepayCheckoutFragment.CheckoutArgs.creditArgs(
                productDTO,
                selectedCurrency,
                creditEntryPoint,
                isAutoRefillAvailable,
                isAutoRefill,
                campaignType,
                supportedCurrencyTypes,
                loyaltyProgram,
                campaignName
            ).let(::showFragment)
        } else {
            restoreFragment()
        }
        findViewById<View>(R.id.loading_container).isVisible = false
        setupContainer(R.id.fl_container, false)
        toolbarHelper.showCloseButton(true)
        return true
    }

    /**
     * These lazy values read the intent on first use, which happens while building fragment
     * arguments or handling purchase callbacks. From then on they keep that value even if the
     * intent is later replaced.
     */
    private val creditEntryPoint by lazy {
        intent.serializableExtra<CreditEntryPoint>("extra_credit_entry_point")
    }

    private val campaignType by lazy {
        intent.serializableExtra<AnalyticsTracker2.CampaignType>("extra_campaign_type")
    }

    private val campaignName by lazy {
        intent.getStringExtra("extra_campaign_name")
    }

    private val loyaltyProgram by lazy {
        intent.serializableExtra<OperatorLoyaltyProgramDTO>("extra_loyalty_program")
    }

    @Suppress("UNCHECKED_CAST")
    private val supportedCurrencyTypes: List<CurrencyType> by lazy {
        // Missing or null data gives an empty list. The cast is unchecked, so a list holding other
        // element types would only fail when an element is used.
        intent.serializableExtra<Any>("extra_supported_currency_types") as List<CurrencyType>? ?: emptyList()
    }

    /**
     * createIntent never writes this key or isAutoRefill, so in the prepay flow both are reported
     * to analytics as false.
     */
    private val isAutoRefillAvailable by lazy {
        intent.getBooleanExtra("extra_is_auto_refill_available", false)
    }

    private val isAutoRefill by lazy {
        intent.getBooleanExtra("extra_is_auto_refill", false)
    }

    /**
     * Only the first purchase is read, and first() throws if the purchases list is empty. Savings
     * is credits times percentage over 100: 50 credits at 20 percent gives 10f. If either value is
     * null the result is 0, and toInt() truncates, so 12.9 becomes 12.
     */
    override fun onPrepayPurchaseComplete(response: CreditPurchaseDTO, product: ProductDTO) {
        val detail = response.purchases.first().detail
        val savings = detail?.discountPercentage?.let { s ->
            detail.ixleLixCredits?.let { sc -> sc * (s / 100f) }
        } ?: 0f
        // A null campaign id is sent as an empty string. When there is no current user, the null
        // id's toString() sends the text "null". The program label prefers the loyalty program
        // title over the campaign name.
        analyticsTracker.trackPrepayPurchase(
            product.campaignId.orEmpty(),
            response.currency,
            savings.toInt(),
            response.orderID,
            response.totalPrice.toInt(),
            product.sku,
            product.name,
            loginController.isLoggedIn,
            userRepository.getCurrentUser()?.userId.toString(),
            creditEntryPoint,
            campaignType,
            isAutoRefillAvailable,
            isAutoRefill,
            loyaltyProgram?.operatorId,
            loyaltyProgram?.operatorName,
            loyaltyProgram?.title ?: campaignName
        )
        navigateAfterPurchase(product.description, detail)
    }

    /**
     * Uses the same savings formula and tracking call as the prepay callback. Here the campaign id
     * is passed through without orEmpty.
     */
    override fun onCreditPurchaseComplete(response: CreditPurchaseDTO, product: CreditProduct) {
        val detail = response.purchases.first().detail
        val savings = detail?.discountPercentage?.let { s ->
            detail.ixleLixCredits?.let { sc -> sc * (s / 100f) }
        } ?: 0f
        analyticsTracker.trackPrepayPurchase(
            product.campaignId,
            response.currency,
            savings.toInt(),
            response.orderID,
            response.totalPrice.toInt(),
            product.sku,
            product.name,
            loginController.isLoggedIn,
            userRepository.getCurrentUser()?.userId.toString(),
            creditEntryPoint,
            campaignType,
            isAutoRefillAvailable,
            isAutoRefill,
            loyaltyProgram?.operatorId,
            loyaltyProgram?.operatorName,
            loyaltyProgram?.title ?: campaignName
        )
        navigateAfterPurchase(product.description, detail)
    }

    /**
     * Both wallet entry points open WalletActivity with CLEAR_TOP. Any other entry point,
     * including null, goes to HomeActivity with the purchase-finished flag. The credit amount is
     * truncated to an Int in every branch.
     */
    private fun navigateAfterPurchase(productDescription: String?, detail: DetailsDTO?) {

        when (creditEntryPoint) {
            CreditEntryPoint.ACCOUNT_SETTINGS -> {
                startActivity(
                    WalletActivity.createIntent(
                        this,
                        creditEntryPoint,
                        detail?.ixleLixCredits?.toInt(),
                        productDescription
                    ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }

            CreditEntryPoint.WALLET_BUTTON -> {
                startActivity(
                    WalletActivity.createIntent(
                        this,
                        creditEntryPoint,
                        detail?.ixleLixCredits?.toInt(),
                        productDescription
                    ).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
            }

            else -> {
                HomeActivity.start(
                    context = this,
                    addClosePurchaseFinished = true,
                    ixleLixCredits = detail?.ixleLixCredits?.toInt(),
                    entryPoint = creditEntryPoint,
                    productDescription = productDescription,
                )
            }
        }
        // Runs after whichever destination was started, so this activity never stays on the back
        // stack after a purchase.
        finish()
    }

    /**
     * Guest users get a deep-link intent built for push notifications, which is handed to the
     * receipt screen. Signed-in or known users pass null instead.
     */
    override fun onCheckoutComplete(
        reservationId: Long,
        isGuestAndHasAccount: Boolean,
        guestEmail: String?,
        accessKey: String?,
        isScan2Pay: Boolean
    ) {

        Timber.d("CheckoutActivity onCheckoutComplete")
        //Build push notification intent for guest users
        val pushNotificationIntent = if (isGuestUser()) {
            getDeepLink("/push_notification")
                .putExtra("is_guest_and_has_account", isGuestAndHasAccount)
                .putExtra("fromScreen", "checkout")
                .putExtra("extra_last_action", "book selected")
                .putExtra("is_from_checkout", true)
                .putExtra("RESERVATION_ID", reservationId).apply {
                    // The access key and guest email are added only when present, so the receiving
                    // screen sees the key as absent rather than holding null.
                    accessKey?.let { putExtra("ACCESS_KEY", it) }
                    guestEmail?.let { putExtra("showGuestEmail", it) }
                }
        } else null

        val receiptIntent = ReceiptActivity.createIntent(
            context = this,
            reservationId = reservationId,
            accessKey = accessKey,
            isFromCheckout = true,
            fromScreen = "checkout",
            guestEmail = guestEmail,
            isGuestAndHasAccount = isGuestAndHasAccount,
            lastAction = "book selected",
            isScan2Pay = isScan2Pay,
            pushNotificationIntent = pushNotificationIntent
        )

        // The completion flag is saved before the receipt screen starts and this activity
        // finishes.
        userPreference.setCheckoutCompleted(true)

        startActivity(receiptIntent)
        finish()
    }

    override fun onCheckoutClosed() {
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up button is handled the same way as the system back button.
        return if (item.itemId == android.R.id.home) {
            this.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * A user counts as a guest only when all three checks fail: not logged in, no account and no
     * session.
     */
    private fun isGuestUser(): Boolean {
        return !userPreference.isLoggedIn() && !userPreference.hasAccount() && !userPreference.hasSession()
    }

    companion object {

        /**
         * Writes every extra, including nulls and the default values. It never sets
         * credit_product, so its intents lead to the prepay flow (a product with a non-empty
         * campaign id) or the search flow.
         */
        fun createIntent(
            context: Context,
            prepayProduct: ProductDTO? = null,
            creditEntryPoint: CreditEntryPoint? = null,
            campaignType: AnalyticsTracker2.CampaignType? = null,
            supportedCurrencyTypes: List<CurrencyType> = emptyList(),
            loyaltyProgram: OperatorLoyaltyProgramDTO? = null,
            campaignName: String? = null,
            fromScreen: String? = null,
            searchDataBundle: SearchDataBundle? = null,
            lastAction: String? = null,
            hasOversizeFee: Boolean = false,
            checkoutSource: AnalyticsTracker2.CheckoutSource? = null,
            vehicleId: Long? = null,
            showOversizeNotice: Boolean = false,
            signInfo: SignInfo? = null,
            isScan2Pay: Boolean = false
        ) =
            Intent(context, CheckoutActivity::class.java)
                .putExtra("prepay_product", prepayProduct)
                .putExtra("extra_credit_entry_point", creditEntryPoint)
                .putExtra("extra_campaign_type", campaignType)
                .putExtra("extra_supported_currency_types", supportedCurrencyTypes as Serializable)
                .putExtra("extra_loyalty_program", loyaltyProgram)
                .putExtra("extra_campaign_name", campaignName)
                .putExtra("extra_from_screen", fromScreen)
                .putExtra("extra_search_data_bundle", searchDataBundle)
                .putExtra("extra_last_action", lastAction)
                .putExtra("extra_has_oversize_fee", hasOversizeFee)
                .putExtra("extra_checkout_source", checkoutSource)
                .putExtra("extra_vehicle_id", vehicleId)
                .putExtra("extra_show_oversize_notice", showOversizeNotice)
                .putExtra("extra_sign_info", signInfo)
                .putExtra("extra_is_scan2pay", isScan2Pay)

        /**
         * Starts the credit flow directly instead of returning an intent. It sets no campaign
         * name, so the analytics label comes only from the loyalty program title.
         */
        fun startCreditCheckout(
            context: Context,
            product: CreditProduct,
            currencyType: CurrencyType,
            creditEntryPoint: CreditEntryPoint?,
            isAutoRefillAvailable: Boolean,
            isAutoRefill: Boolean,
            campaignType: AnalyticsTracker2.CampaignType?,
            loyaltyProgram: OperatorLoyaltyProgramDTO?,
            supportedCurrencyTypes: List<CurrencyType>
        ) {
            Intent(context, CheckoutActivity::class.java).apply {
                putExtra("credit_product", product)
                putExtra("credit_currency_type", currencyType)
                putExtra("extra_credit_entry_point", creditEntryPoint)
                putExtra("extra_is_auto_refill_available", isAutoRefillAvailable)
                putExtra("extra_is_auto_refill", isAutoRefill)
                putExtra("extra_campaign_type", campaignType)
                putExtra("extra_loyalty_program", loyaltyProgram)
                // The list is stored as Serializable so that supportedCurrencyTypes can read it
                // back with the unchecked cast.
                putExtra("extra_supported_currency_types", supportedCurrencyTypes as Serializable)
                context.startActivity(this)
            }
        }
    }
}
