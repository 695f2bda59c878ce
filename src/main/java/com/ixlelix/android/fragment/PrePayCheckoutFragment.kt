/*
 * Runs the checkout screen for buying either a credit product or a prepaid campaign offer, and
 * passes the purchase itself to PurchaseViewModel. In onCreate, loadArguments copies the product,
 * currency and auto-refill flags from the arguments into the view model. In onViewCreated, the
 * fragment fills the header, logs the selection, wires the payment-details and currency child
 * fragments, and starts observing view model state. Each state update toggles the loading dialog,
 * rebinds the child fragments and resets the purchase click handler. Purchase outcomes come back
 * through onNotification, the PayPal and payment-selection launchers and the Google Pay callback,
 * which set the payment method on the view model and call startPurchase.
 */
package com.ixlelix.android.fragment

import app.analytics.EventTracker
import app.analytics.EventTracker.LinkSource
import app.analytics.EventTracker.ProductType
import app.analytics.GooglePayLauncher
import app.analytics.GooglePayLauncher.ReadyListener
import app.analytics.GooglePayLauncher.ResultListener
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.ixlelix.android.activity.BaseActivity
import com.ixlelix.android.activity.PayPalActivity
import com.ixlelix.android.datamodel.Currency
import com.ixlelix.android.datamodel.GooglePayStripeToken
import com.ixlelix.android.datamodel.paymentmethods.AnonymousCreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.model.CurrencyType
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.model.ProductListItemRadio
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.viewmodel.PurchaseViewModel
import com.ixlelix.android.viewmodel.PurchaseViewModel.NotificationType
import com.ixlelix.android.viewmodel.PurchaseViewModel.PrePayCheckoutNotification
import com.ixlelix.android.viewmodel.PurchaseViewModel.DynamicViewState as ViewState
import com.ixlelix.android.viewmodel.MapViewModelFactory as ViewModelFactory
import com.ixlelix.model.dto.CreditPurchaseDTO
import com.ixlelix.model.dto.OperatorLoyaltyProgramDTO
import com.ixlelix.model.dto.ProductDTO
import com.ixlelix.repository.UserRepository
import app.config.AppConfig
import app.res2.BuildChecks
import app.res2.ResourceIds
import app.res2.ResourceIds2
import app.binding2.CollapsingHeaderBinding
import dialogs.createAnalyticsDialog
import dialogs.createAnalyticsFragmentDialogFromResource
import dialogs.createLoadingDialog
import java.io.Serializable
import javax.inject.Inject
import timber.log.Timber
import app.ui2.setHtmlText
import app.booking.util.findCurrency

/**
 * Implements NotificationListener so the view model can push purchase results here; loadArguments
 * registers this fragment with viewModel.setListener before anything can be purchased.
 */
class PrePayCheckoutFragment : BaseFragment(),
    PurchaseViewModel.NotificationListener {
    /**
     * Holds one loading dialog at a time. renderViewState creates and dismisses it, the PayPal
     * request reuses it, and the PayPal failure path clears it, so a non-null value means a dialog
     * was shown and not yet dismissed by these paths.
     */
    private var dialog: Dialog? = null
    /**
     * Set in onAttach from the host context and handed to viewModel.setView in loadArguments;
     * onAttach runs before onCreate, so it is set by then.
     */
    private var listener: PrePayCheckoutListener? = null
    /**
     * Assigned in onViewCreated before the state observer is registered, so renderViewState never
     * reads it uninitialized.
     */
    private lateinit var paymentDetailsFragment: PaymentDetailsFragment
    private lateinit var currencyCellFragment: CurrencyCellFragment

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var userRepository: UserRepository

    // Passed to Google Pay when starting a payment
    @Inject
    lateinit var environment: AppConfig

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding relies on that window.
     */
    private var binding: CollapsingHeaderBinding? = null

    @Inject
    lateinit var priceFormatter: CurrencyFormatter

    /**
     * Scoped to this fragment and built by the injected factory, which must be injected before the
     * first access in onCreate.
     */
    private val viewModel: PurchaseViewModel by viewModels { viewModelFactory }

    /**
     * Screen name passed to every analytics-backed error dialog opened from this fragment.
     */
    private val entryPoint = EventTracker.ScreenName.CHECKOUT

    /**
     * Each of these lazy properties reads its argument getter once, on first access, and reuses
     * the value afterwards.
     */
    private val creditEntryPoint: LinkSource? by lazy { creditEntryPointArg }

    private val prepayCampaignType: ProductType? by lazy { prepayCampaignTypeArg }

    private val supportedCurrencies: List<CurrencyType> by lazy { supportedCurrencyTypesArg }

    private val loyaltyProgram: OperatorLoyaltyProgramDTO? by lazy { loyaltyProgramArg }

    private val campaignName: String? by lazy { campaignNameArg }

    /**
     * Throws if called outside the view's lifetime, for example from a callback that arrives after
     * onDestroyView.
     */
    private fun getBinding(): CollapsingHeaderBinding = binding!!

    /**
     * This method is used to handle the return after Google Pay is done
     * @param GooglePayStripeToken
     * @param String
     * @param Boolean
     * @param String
     * @return Unit
     */
    private val googlePayCallback = object : ResultListener {
        override fun onComplete(stripeToken: GooglePayStripeToken?, email: String?, hasError: Boolean, billingName: String?) {
            // Results can arrive after the user has left the screen, so nothing is done unless the
            // fragment is still attached.
            if (attached) {
                // A token means the payment succeeded, and the email is assumed present with it.
                // With no token, an error is shown only when Google Pay reported one (any failure
                // or cancel). Without the error flag, nothing is shown.
                if (stripeToken != null) {
                    val paymentMethod =
                        GooglePayPaymentMethod(stripeToken, email!!)
                    // The method is set before startPurchase so the purchase runs against the
                    // Google Pay token, not the method that was selected before.
                    viewModel.setPaymentMethod(paymentMethod)
                    viewModel.startPurchase()
                } else if (hasError) {
                    showErrorDialog(ResourceIds2.googlePayError)
                }
            }
        }
    }

    /**
     * Registered in onResume and cleared in onPause. When Google Pay reports it is ready while it
     * is the selected method, the default method is selected again.
     */
    private val paymentSelectionListener = object : ReadyListener {
        override fun onReadyChecked(isReady: Boolean) {
            if (isReady && viewModel.isGooglePaySelected) {
                viewModel.selectDefaultPaymentMethod()
            }
        }
    }

    /**
     * This method is used to handle the return after PayPal is done
     * @param ActivityResult
     * @return Unit
     */
    private val paypalLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // An OK result must carry a PayPalPaymentMethod under "payment_method"; it
                    // becomes the current method and the purchase starts at once.
                    val payMethod = result.data!!.getParcelableExtra<PayPalPaymentMethod>("payment_method")
                    Timber.d("result ok $payMethod")
                    viewModel.setPaymentMethod(payMethod)
                    viewModel.startPurchase()
                } else {
                    // Dismisses the loading dialog opened by PAYPAL_PURCHASE_REQUESTED and clears
                    // the slot so renderViewState can create a new one later.
                    dialog?.dismiss()
                    dialog = null
                    createAnalyticsDialog(
                        ixleLixAnalytics,
                        entryPoint,
                        requireActivity(),
                        getString(ResourceIds2.paypalErrorTitle),
                        null,
                        null,
                        null,
                        getString(ResourceIds2.paypalErrorMessage)
                    )
                }
            })

    /**
     * Registered at construction, as the Activity Result API requires before the fragment starts;
     * openPaymentSelection launches it and handlePaymentResult receives the result.
     */
    private val paymentSelectionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback<ActivityResult> { result -> handlePaymentResult(result) })

    private val currencyListener = object : CurrencyCellFragment.OnCurrencySelectedListener {
        override fun onCurrencySelected(currency: Currency) {
            // Only forwards the choice; the next state update shows it again through
            // currencyCellFragment.selectCurrency.
            viewModel.setCurrency(currency)
        }
    }

    private val creditEntryPointArg: LinkSource?
        get() {
            // On Tiramisu and later the type-checked lookup is used, and earlier versions cast. In
            // both cases a missing key or a value of another type yields null.
            val args = arguments ?: return null
            return if (BuildChecks.isAtLeastTiramisu()) {
                args.getSerializable("extra_credit_entry_point", LinkSource::class.java)
            } else {
                args.getSerializable("extra_credit_entry_point") as? LinkSource
            }
        }

    private val loyaltyProgramArg: OperatorLoyaltyProgramDTO?
        get() {
            val args = arguments ?: return null
            return if (BuildChecks.isAtLeastTiramisu()) {
                args.getSerializable("extra_loyalty_program", OperatorLoyaltyProgramDTO::class.java)
            } else {
                args.getSerializable("extra_loyalty_program") as? OperatorLoyaltyProgramDTO
            }
        }

    /**
     * The list was stored as one Serializable, so both lookups return an untyped value that is
     * cast here. A missing key or missing arguments gives an empty list.
     */
    private val supportedCurrencyTypesArg: List<CurrencyType>
        get() {
            val args = arguments ?: return emptyList()
            val value = if (BuildChecks.isAtLeastTiramisu()) {
                @Suppress("UNCHECKED_CAST")
                args.getSerializable("extra_supported_currency_types", Any::class.java as Class<Serializable>)
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("extra_supported_currency_types")
            }
            @Suppress("UNCHECKED_CAST")
            return (value as List<CurrencyType>?) ?: emptyList()
        }

    private val prepayCampaignTypeArg: ProductType?
        get() {
            val args = arguments ?: return null
            return if (BuildChecks.isAtLeastTiramisu()) {
                args.getSerializable("extra_credit_prepay_campaign_type", ProductType::class.java)
            } else {
                args.getSerializable("extra_credit_prepay_campaign_type") as? ProductType
            }
        }

    /**
     * Filled from the googlePayPromo parameter of the factories and used as the analytics title
     * when no loyalty program title exists.
     */
    private val campaignNameArg: String?
        get() = arguments?.getString("extra_campaign_name")

    /**
     * Returns an id only when the current state holds a credit card method; with no state, or
     * another method type, it returns null.
     */
    private fun getSelectedCreditCardId(): String? {
        val viewState = viewModel.stateLiveData.value
        val selectedPaymentMethod = viewState?.paymentMethod
        return (selectedPaymentMethod as? CreditCardPaymentMethod)?.creditCardId
    }

    /**
     * Runs in onCreate, so the view model holds the product before onViewCreated reads it. The
     * view and the notification listener are registered first so later view model calls can reach
     * them.
     */
    private fun loadArguments() {
        viewModel.setView(listener)
        viewModel.setListener(this)
        arguments?.let {
            val item = if (BuildChecks.isAtLeastTiramisu()) {
                it.getSerializable("prepay_offer_item", ProductDTO::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("prepay_offer_item") as? ProductDTO
            }
            if (item != null) {
                viewModel.campaignProduct = item
                // The campaign is loaded only for offers that carry a campaignId; otherwise only
                // campaignProduct is set.
                item.campaignId?.let { campaignId -> viewModel.loadCampaign(campaignId) }
            }
        }
        arguments?.let {
            val item = if (BuildChecks.isAtLeastTiramisu()) {
                it.getSerializable("credit_product", ProductListItemRadio::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("credit_product") as? ProductListItemRadio
            }
            if (item != null) {
                viewModel.productListItem = item
            }
        }
        arguments?.let {
            val currencyType = if (BuildChecks.isAtLeastTiramisu()) {
                it.getSerializable("credit_currency_type", CurrencyType::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("credit_currency_type") as? CurrencyType
            }
            if (currencyType != null) {
                // A type that findCurrency cannot resolve leaves the view model's currency
                // unchanged, as does a null type from the credit factory.
                val currency = findCurrency(currencyType.type)
                if (currency != null) {
                    viewModel.setCurrency(currency)
                }
            }
        }
        // Both flags default to false; newPrepayInstance never writes them, so prepay checkouts
        // always report false for both.
        arguments?.let { viewModel.creditApplied = it.getBoolean("extra_is_auto_refill", false) }
        arguments?.let { viewModel.personalProfile = it.getBoolean("extra_is_auto_refill_available", false) }
    }

    /**
     * Sends the selection event for a credit product. The analytics title is the loyalty program
     * title when a program exists, otherwise campaignName, for example title "Gold" wins over
     * promo "Spring".
     */
    private fun submitProductItem(product: ProductListItem, userId: Long?, isAutoRefillAvailable: Boolean, isAutoRefillEnabled: Boolean) {
        ixleLixAnalytics.trackSpotSelected(
            product.compaignId,
            product.id,
            product.name,
            loginController.isLoggedIn,
            userId?.toString(),
            creditEntryPoint,
            prepayCampaignType,
            isAutoRefillAvailable,
            isAutoRefillEnabled,
            loyaltyProgram?.operatorId,
            loyaltyProgram?.operatorName,
            loyaltyProgram?.title ?: campaignName,
        )
    }

    /**
     * Same event for a prepay offer: a null campaignId becomes "", and the sku is sent as the
     * product id.
     */
    private fun submitProductDto(product: ProductDTO, userId: Long?, isAutoRefillAvailable: Boolean, isAutoRefillEnabled: Boolean) {
        ixleLixAnalytics.trackSpotSelected(
            product.campaignId ?: "",
            product.sku,
            product.name,
            loginController.isLoggedIn,
            userId?.toString(),
            creditEntryPoint,
            prepayCampaignType,
            isAutoRefillAvailable,
            isAutoRefillEnabled,
            loyaltyProgram?.operatorId,
            loyaltyProgram?.operatorName,
            loyaltyProgram?.title ?: campaignName,
        )
    }

    /**
     * Called for every state emission, so each step here must be safe to repeat.
     */
    private fun renderViewState(viewState: ViewState) {
        //Caso haya un loading en progreso se mostrará, en caso contrario, se oculta
        if (viewState.isLoadingInProgress) {
            // Creates a dialog only when none is showing, so repeated loading states reuse one
            // dialog instead of stacking several.
            if (dialog == null) {
                dialog = createLoadingDialog(requireActivity(), viewState.loadingMessageResId)
                dialog!!.show()
            }
        } else {
            if (dialog != null) {
                dialog!!.dismiss()
                dialog = null
            }
        }

        // The method is captured now and the click listener is replaced on every render, so a
        // click always acts on the latest state's method.
        val item = viewState.paymentMethod
        //Se configuran los estados de los botones y el metodo de pago seleccionado
        viewState.paymentDetailsState?.let { paymentDetailsFragment.bindState(it) }

        val currency = viewState.currency
        // The state's currency overrides whatever the currency cell showed before, including the
        // default chosen in onViewCreated.
        currencyCellFragment.selectCurrency(currency)
        //Se agrega el boton de pagar indepedientemente del metodo de pago seleccionado

        getBinding().bodyContainer.setOnClickListener { v: View ->  onPurchaseClicked(item, v) }
    }

    /**
     * Function for start the Purchase depending on method payment
     * @return Unit
     */
    private fun onPurchaseClicked(item: PaymentMethod?, v: View) {
        // With no payment method yet, a click opens selection instead of purchasing. Otherwise the
        // view model decides the flow and answers through onNotification.
        if (item == null) {
            openPaymentSelection()
        } else {
            viewModel.onPurchaseClicked()
        }
    }

    /**
     * Function for handle the state of ViewModel
     * @param ViewState
     * @return Unit
     */
    private fun handleViewState(viewState: ViewState) {
        // Single entry point for observed state; rendering is delegated unchanged.
        renderViewState(viewState)
    }

    /**
     * Funnction for handle the action returning from the payment method selection (PaymentSelectionActivity)
     * @param ActivityResult
     * @return Unit
     */
    private fun handlePaymentResult(result: ActivityResult) {
        // Non-OK results are ignored. "payment_method" is checked before "stripeToken", so if both
        // are present the saved method wins and the new card is ignored.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data!!
            when {
                data.hasExtra("payment_method") -> {
                    val newMethod = data.getParcelableExtra<PaymentMethod>("payment_method")
                    viewModel.setPaymentMethod(newMethod)
                }
                data.hasExtra("stripeToken") -> {
                    val paymentMethod = data.getParcelableExtra<AnonymousCreditCardPaymentMethod>("stripeToken")
                    viewModel.setPaymentMethod(paymentMethod)
                    Timber.d("PrePayCheckoutFragment: credit card added")
                }
                else -> Timber.w("Returned from PaymentSelectionActivity with no payment selected!")
            }
        }
    }

    /**
     * The host activity must implement this; onAttach throws otherwise, and the instance is passed
     * to the view model as its view.
     */
    interface PrePayCheckoutListener {
        fun onCreditPurchasedItem(purchaseDTO: CreditPurchaseDTO, product: ProductListItem)
        fun onCreditPurchased(purchaseDTO: CreditPurchaseDTO, product: ProductDTO)
        fun onCreditPurchaseCancelled()
    }

    /**
     * Two entry modes: a credit product with currency and auto-refill flags, or a prepay offer
     * without them. loadArguments tells them apart by which product key is present.
     */
    companion object Factory2 {

        fun newCreditInstance(
            product: ProductListItem,
            currencyType: CurrencyType?,
            entryPoint: LinkSource?,
            isAutoRefillAvailable: Boolean,
            isAutoRefill: Boolean,
            campaignType: ProductType?,
            supportedCurrencyTypes: List<CurrencyType>,
            loyaltyProgram: OperatorLoyaltyProgramDTO?,
            googlePayPromo: String?,
        ): PrePayCheckoutFragment {
            val fragment = PrePayCheckoutFragment()
            val arguments = Bundle()
            // Null values for currencyType, entryPoint, campaignType and loyaltyProgram are stored
            // as null, and the readers return null for them.
            arguments.putSerializable("credit_product", product)
            arguments.putSerializable("credit_currency_type", currencyType)
            arguments.putSerializable("extra_credit_entry_point", entryPoint)
            arguments.putBoolean("extra_is_auto_refill_available", isAutoRefillAvailable)
            arguments.putBoolean("extra_is_auto_refill", isAutoRefill)
            arguments.putSerializable("extra_credit_prepay_campaign_type", campaignType)
            // The cast throws ClassCastException if the list's runtime class is not Serializable.
            arguments.putSerializable("extra_supported_currency_types", supportedCurrencyTypes as Serializable)
            arguments.putSerializable("extra_loyalty_program", loyaltyProgram)
            arguments.putString("extra_campaign_name", googlePayPromo)
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Omits "credit_product", the currency and the refill flags, so loadArguments leaves
         * productListItem and the currency unset and both flags false.
         */
        fun newPrepayInstance(
            prepayProduct: ProductDTO?,
            entryPoint: LinkSource?,
            campaignType: ProductType?,
            supportedCurrencyTypes: List<CurrencyType>,
            loyaltyProgram: OperatorLoyaltyProgramDTO?,
            googlePayPromo: String?,
        ): PrePayCheckoutFragment {
            val fragment = PrePayCheckoutFragment()
            val arguments = Bundle()
            arguments.putSerializable("prepay_offer_item", prepayProduct)
            arguments.putSerializable("extra_credit_entry_point", entryPoint)
            arguments.putSerializable("extra_credit_prepay_campaign_type", campaignType)
            arguments.putSerializable("extra_supported_currency_types", supportedCurrencyTypes as Serializable)
            arguments.putSerializable("extra_loyalty_program", loyaltyProgram)
            arguments.putString("extra_campaign_name", googlePayPromo)
            fragment.arguments = arguments
            return fragment
        }

    }

    /**
     * Function for start action of selected payment method (Show the PaymentSelectionActivity)
     * @return Unit
     */
    fun openPaymentSelection() {
        // Does nothing unless the host is a BaseActivity. The chosen method returns through
        // paymentSelectionLauncher to handlePaymentResult.
        val activity = activity as? BaseActivity
        activity?.let {
            val intent = it.buildDeepLinkIntent("/default_payment")
            intent.putExtra("is_from_checkout", true)
            intent.putExtra("selected_credit_card_id", getSelectedCreditCardId())
            intent.putExtra("currency_type", "usd")
            intent.putExtra("fromScreen", "checkout")
            intent.putExtra("purchase_ixlelix_credit", true)
            // Passes the current auto-refill flag and the selected card id so the selection screen
            // can reflect the current checkout.
            intent.putExtra("is_auto_refill", viewModel.creditApplied)
            paymentSelectionLauncher.launch(intent)
        }
    }

    override fun onNotification(notification: PrePayCheckoutNotification) {
        // Maps each view model notification to one UI reaction; no notification changes the state
        // directly here.
        when (notification.notificationType) {
            NotificationType.PURCHASE_FAILED_CARD_DECLINED -> {
                // A non-blank message from the notification is preferred over the generic
                // card-declined text.
                if (!notification.message.isNullOrBlank()) {
                    showErrorMessage(notification.message)
                } else {
                    showErrorDialog(ResourceIds2.cardDeclinedError)
                }
            }

            NotificationType.PURCHASE_FAILED_CARD_INVALID -> showErrorDialog(ResourceIds2.cardInvalidError)
            NotificationType.PURCHASE_FAILED_CARD_DELETED -> showErrorDialog(ResourceIds2.cardDeletedError)
            NotificationType.PURCHASE_FAILED_GENERIC_ERROR -> {
                // Shown with the activity's fragment manager, and skipped when the fragment has no
                // activity.
                activity?.let {
                    PrepayProductSheet.show(it.supportFragmentManager, errorMessage = notification.message)
                }
            }
            NotificationType.PAYPAL_PURCHASE_REQUESTED -> {
                // Reuses an existing dialog or creates and stores one, so the PayPal failure path
                // can dismiss it. The result returns to paypalLauncher.
                dialog ?: createLoadingDialog(requireActivity(), ResourceIds2.paypalLoadingMessage).also { dialog = it }
                dialog!!.show()
                val intent = Intent(activity, PayPalActivity::class.java)
                        .putExtra("is_vault", false)
                        .putExtra("price", viewModel.campaignProduct?.price)
                        .putExtra(
                            "currency_type",
                            viewModel.getCurrency()
                        )
                        .putExtra("paypal_request", true)
                paypalLauncher.launch(intent)
            }
            NotificationType.PAYPAL_FAILED -> createAnalyticsDialog(
                ixleLixAnalytics,
                entryPoint,
                requireActivity(),
                getString(ResourceIds2.paypalErrorTitle),
                null,
                null,
                null,
                getString(ResourceIds2.paypalErrorMessage)
            )


            NotificationType.GOOGLE_PURCHASE_REQUESTED -> {
                // Google Pay starts only if the current state's method is Google Pay. It is
                // charged priceAfterDiscount, and the outcome comes back through
                // googlePayCallback.
                if (viewModel.stateLiveData.value?.paymentMethod is GooglePayPaymentMethod) {
                    GooglePayLauncher.startPayment(
                        requireActivity(),
                        viewModel.stateLiveData.value!!.priceAfterDiscount,
                        googlePayCallback,
                        environment
                    )
                }
            }

            NotificationType.CARD_EXPIRED -> {
                createAnalyticsFragmentDialogFromResource(
                    ixleLixAnalytics,
                    entryPoint,
                    this,
                    ResourceIds2.cardExpiredError
                )
            }
        }
    }

    /**
     * Throws ClassCastException when the host does not implement PrePayCheckoutListener, so
     * listener is always non-null after a successful attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PrePayCheckoutListener) {
            listener = context
        } else {
            throw ClassCastException("Context $context must implement PrePayCheckoutListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run here, before onViewCreated, which reads campaignProduct and productListItem
        // from the view model.
        loadArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CollapsingHeaderBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept by this fragment.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so ready callbacks reach this fragment only while it is resumed.
        GooglePayLauncher.clearReadyListener()
    }

    override fun onResume() {
        super.onResume()
        GooglePayLauncher.setReadyListener(paymentSelectionListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()

        // Populate product information
        viewModel.campaignProduct?.let { product ->
            getBinding().titleText.text = getString(ResourceIds2.productDescriptionFormat, product.description)
            val formattedPrice = priceFormatter.formatAmount(product.price)
            getBinding().textFive.text = formattedPrice
            getBinding().textTwo.text = formattedPrice
            getBinding().collapsingToolbar.title = formattedPrice
            val user = userRepository.getCurrentUser()
            submitProductDto(product, user?.userId, viewModel.personalProfile, viewModel.creditApplied)
        } ?: viewModel.productListItem?.let { product ->
            getBinding().titleText.text = getString(ResourceIds2.productDescriptionFormat, product.description)
            val formattedPrice = priceFormatter.formatAmount(product.price)
            getBinding().textFive.text = formattedPrice
            getBinding().textTwo.text = formattedPrice
            getBinding().collapsingToolbar.title = formattedPrice
            val user = userRepository.getCurrentUser()
            submitProductItem(product, user?.userId, viewModel.personalProfile, viewModel.creditApplied)
        } ?: run {
            requireActivity().finish()
        }

        // Both child fragments must exist in the inflated layout under these ids; otherwise the
        // cast throws. Edit and toggle both open payment selection, and details and remove do
        // nothing.
        paymentDetailsFragment =
            childFragmentManager.findFragmentById(ResourceIds.paymentDetailsFragment) as PaymentDetailsFragment
        paymentDetailsFragment.setListener(object :
            PaymentDetailsFragment.OptionsListener {
            override fun onEdit() {
                openPaymentSelection()
            }

            override fun onDetails() {
            }

            override fun onToggle() {
                openPaymentSelection()
            }

            override fun onRemove() {
            }
        })

        currencyCellFragment =
            childFragmentManager.findFragmentById(ResourceIds.currencyCellFragment) as CurrencyCellFragment
        // Currency types that findCurrency cannot resolve are dropped from the list without error.
        currencyCellFragment.setCurrencyTypes(supportedCurrencies.mapNotNull { findCurrency(it.type) })
        currencyCellFragment.setOnCurrencySelectedListener(currencyListener)
        // Uses the first supported type when it resolves; with an empty list or an unknown first
        // type it falls back to the view model's currency. This only preselects the cell, and the
        // view model's currency is not changed here.
        val defaultCurrency = supportedCurrencies.firstOrNull()?.type?.let { findCurrency(it) }
            ?: viewModel.getCurrency()
        currencyCellFragment.selectCurrency(defaultCurrency)

        // Formats the disclaimer with three legal page addresses and renders it as HTML.
        val privacyPolicyHTMLText = getString(ResourceIds2.disclaimerFormat,
            "https://app.example/legal/prepaid-credit-terms",
            "https://app.example/terms-of-use",
            "https://app.example/privacy-policy")

        getBinding().tvDisclaimer.setHtmlText(privacyPolicyHTMLText)

        // Picks a default method only on first creation; after recreation the fragment-scoped view
        // model keeps the user's earlier choice.
        if (savedInstanceState == null) {
            viewModel.selectDefaultPaymentMethod()
        }

        // Observation starts only after both child fragments are assigned, which renderViewState
        // requires.
        activity?.let {
            // The state is observed with the view as lifecycle owner, so updates stop when this
            // view is destroyed.
            viewModel.stateLiveData.observe(viewLifecycleOwner) { viewState -> handleViewState(viewState) }
        }
    }
}
