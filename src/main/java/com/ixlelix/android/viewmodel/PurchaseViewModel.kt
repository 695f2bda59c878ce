/*
 * Runs a credit-purchase checkout screen. It keeps one immutable DynamicViewState in LiveData and
 * replaces it with a modified copy whenever the product, payment method, currency or loading flag
 * changes. The product comes from a campaign load or from a product list item. onPurchaseClicked
 * either raises a listener notification or starts the repository purchase, and results are
 * observed on the main thread. Success goes to the fragment view and failure goes to the
 * NotificationListener, so setView and setListener must be called first or those callbacks are
 * dropped.
 */
package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.booking.util.autoDisposeMaybe
import app.booking.util.defaultCurrency
import app.booking.util.findCurrency
import app.booking.util.logThrowable
import app.booking.util.PaymentMethodLabels
import app.res2.AppDrawables
import app.res2.ColorResources
import app.res2.ResourceIds2
import usecase.CurrentReservationUseCase
import com.ixlelix.android.datamodel.Currency
import com.ixlelix.android.datamodel.paymentmethods.CreditCardPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.GooglePayPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PayPalPaymentMethod
import com.ixlelix.android.datamodel.paymentmethods.PaymentMethod
import com.ixlelix.android.fragment.PaymentDetailsFragment
import com.ixlelix.android.fragment.PrePayCheckoutFragment
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.ProductListItem
import com.ixlelix.android.model.UserEntity
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.model.dto.CreditPurchaseDTO
import com.ixlelix.model.dto.ProductCampaignDTO
import com.ixlelix.model.dto.ProductDTO
import com.ixlelix.repository.CreditCardRepository
import com.ixlelix.repository.toPaymentMethod
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.ReservationRepository
import com.ixlelix.repository.ResponseErrorException
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import timber.log.Timber
import javax.inject.Inject

class PurchaseViewModel @Inject constructor(private val userRepository: UserRepository, private val creditCardRepository: CreditCardRepository,
                        private val loginController: SessionManager, private val purchaseRepository: PurchaseRepository,
                        private val reservationRepository: ReservationRepository,
                        private val getMostRecentReservation: CurrentReservationUseCase,
                        context: Context) : AndroidViewModel(context.applicationContext as Application) {
    /**
     * Supplies the id and price for a purchase only when campaignProduct is null.
     */
    var productListItem: ProductListItem? = null
    private var selectedProduct: ProductDTO? = null

    /**
     * Takes precedence over productListItem both when building the purchase request and when
     * choosing the success callback. applyProduct does not set it.
     */
    var campaignProduct: ProductDTO? = null

    /**
     * Stays null until setCurrency runs, so getCurrency uses fallbackCurrency before that.
     */
    private var selectedCurrency: Currency? = null
    private var listener: NotificationListener? = null
    var personalProfile: Boolean = false
    /**
     * Sent with the purchase request, and it also stops Google Pay from being preselected in
     * selectDefaultPaymentMethod.
     */
    var creditApplied: Boolean = false

    /**
     * Every write goes through value, which LiveData only accepts on the main thread, so
     * repository results are observed on AndroidSchedulers.mainThread() before they touch it.
     */
    val stateLiveData: MutableLiveData<DynamicViewState> = MutableLiveData()
    private var view: PrePayCheckoutFragment.PrePayCheckoutListener? = null

    /**
     * Recomputed on every read. With no reservations it uses defaultCurrency(). Otherwise it uses
     * the most recent reservation's currency, and it falls back to USD if the reservation, its
     * type or the lookup yields null.
     */
    val fallbackCurrency: Currency
        get() = if (reservationRepository.hasNoReservations()) {
            defaultCurrency()
        } else
            getMostRecentReservation()?.currencyType?.type?.let { findCurrency(it) } ?: Currency.USD

    /**
     * Holds because init sets a state before any other method can run. Writing null into
     * stateLiveData would make every reader here throw.
     */
    private val currentViewState: DynamicViewState
        get() = stateLiveData.value!!

    val isGooglePaySelected: Boolean
        get() = currentViewState.paymentMethod is GooglePayPaymentMethod

    enum class NotificationType {
        GOOGLE_PURCHASE_REQUESTED,
        PAYPAL_PURCHASE_REQUESTED,
        PAYPAL_FAILED,

        PURCHASE_FAILED_CARD_DECLINED,
        PURCHASE_FAILED_CARD_DELETED,
        PURCHASE_FAILED_CARD_INVALID,
        PURCHASE_FAILED_GENERIC_ERROR,
        CARD_EXPIRED
    }

    /**
     * Defaults describe an idle screen with no payment method. A loadingMessageResId of -1 means
     * no message, and setLoading(false) restores it.
     */
    data class DynamicViewState(
        val headerPriceText: String = "",
        val originalPrice: Int = 0,
        val emailDetailText: String = "",
        val isEmailValid: Boolean = true,
        val isCardValid: Boolean = true,
        val paymentMethod: PaymentMethod? = null,
        val isLoadingInProgress: Boolean = false,
        val loadingMessageResId: Int = -1,
        val priceAfterDiscount: Int = 0,
        val currency: Currency = Currency.USD,
        val paymentDetailsState: PaymentDetailsFragment.PaymentDetailsFragmentState? = null
    )

    /**
     * None of the notifications built in this class pass isPersonalProfile, so it always arrives
     * as true.
     */
    data class PrePayCheckoutNotification(val notificationType: NotificationType, val message: String? = null,
                                          val validatedPromo: CheckDTO? = null,
                                          val isPersonalProfile: Boolean = true)

    init {
        stateLiveData.value = DynamicViewState()
    }

    interface NotificationListener {
        fun onNotification(notification: PrePayCheckoutNotification)
    }

    fun setView(view: PrePayCheckoutFragment.PrePayCheckoutListener?) {
        this.view = view
    }

    /**
     * Replaces only the two loading fields and keeps the rest of the current state.
     */
    private fun setLoading(loading: Boolean, messageResId: Int = -1) {
        stateLiveData.value = currentViewState.copy(isLoadingInProgress = loading, loadingMessageResId = messageResId)
    }

    /**
     * Both the success and error handlers clear the loading flag set here.
     */
    fun loadCampaign(campaignId: String) {
        setLoading(true, ResourceIds2.loading_campaign)
        purchaseRepository.getCreditOffersForCampaign(campaignId).autoDisposeMaybe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.handleCampaign(it) }, { this.handleCampaignError(it) })
    }

    private fun handleCampaign(campaign: ProductCampaignDTO) {
        // This takes only the first item. An empty items list applies no product.
        applyProduct(campaign.items.firstOrNull())
        // Runs after the product is already applied, so the product stays in state even when the
        // view is told the purchase is cancelled.
        if (!campaign.meta.access || !loginController.isLoggedIn()) {
            view?.onCreditPurchaseCancelled()
        }
         Timber.d("Campaign: $campaign")
        setLoading(false)
    }

    private fun handleCampaignError(e: Throwable) {
         Timber.d(e)
        setLoading(false)
    }

    fun setListener(listener: NotificationListener?) {
        this.listener = listener
    }

    /**
     * A logged-in user goes straight to startPurchase. Otherwise the listener is asked to handle
     * the PayPal purchase.
     */
    private fun onPaypalAuthorized() {
        if (loginController.isLoggedIn()) {
            startPurchase()
        } else {
            listener?.onNotification(PrePayCheckoutNotification(NotificationType.PAYPAL_PURCHASE_REQUESTED))
        }
    }

    /**
     * A payment method must be set before this is called. With null, the else branch reaches
     * startPurchase, whose !! throws.
     */
    fun onPurchaseClicked() {
        when (currentViewState.paymentMethod) {
            is PayPalPaymentMethod -> onPaypalAuthorized()
            is GooglePayPaymentMethod -> listener?.onNotification(PrePayCheckoutNotification(NotificationType.GOOGLE_PURCHASE_REQUESTED))
            else -> startPurchase()
        }
    }

    /**
     * Does nothing when there is no current user.
     */
    fun startPurchase() {
        userRepository.getCurrentUser()?.let {
            purchaseCreditOffer(it, currentViewState.paymentMethod!!)
        }
    }

    fun setPaymentMethod(paymentMethod: PaymentMethod?) {
        // Uses reference identity, so an equal but distinct PaymentMethod object still rebuilds
        // the details. Null always rebuilds, which refreshes the "no payment" display each time.
        if (paymentMethod !== currentViewState.paymentMethod || paymentMethod == null) {
            val paymentDetailsState = buildPaymentDetails(paymentMethod)
            stateLiveData.value = currentViewState.copy(paymentMethod = paymentMethod, paymentDetailsState = paymentDetailsState)
        }
    }

    fun setCurrency(currency: Currency) {
        // Identity comparison avoids emitting an unchanged state, but selectedCurrency is stored
        // in either case.
        if (currency !== currentViewState.currency) {
            stateLiveData.value = currentViewState.copy(currency = currency)
        }
        selectedCurrency = currency
    }

    /**
     * A currency chosen through setCurrency wins. Otherwise the value is derived again from
     * reservations on each call.
     */
    fun getCurrency(): Currency {
        return selectedCurrency ?: this.fallbackCurrency
    }

    /**
     * Only fills an empty selection. If there is no default card, or the Google Pay card is
     * cleared below, setPaymentMethod(null) shows the unselected state.
     */
    fun selectDefaultPaymentMethod() {
        if (currentViewState.paymentMethod == null) {
            var creditCard = creditCardRepository.getDefaultPersonalCard()
            if (creditCard?.cardType == CreditCardEntity.CreditCardType.GOOGLE_PAY && creditApplied) {
                // Google Pay is not preselected while credit is applied.
                creditCard = null
            }
            setPaymentMethod(creditCard?.toPaymentMethod())
        }
    }

    /**
     * A null product only clears selectedProduct and leaves the view state untouched.
     */
    private fun applyProduct(product: ProductDTO?) {
        selectedProduct = product
        product?.let {
            // Fixed placeholder address
            val emailAddress = "test@mail.example"
            val viewState = stateLiveData.value
            // The header shows the raw price through toString, with no currency formatting; for
            // example, a price of 500 gives "500".
            stateLiveData.value = viewState?.copy(headerPriceText = product.price.toString(),
                    emailDetailText = emailAddress)
        }
    }

    /**
     * Loading is switched on before the product check, so the early return below leaves it on.
     */
    fun purchaseCreditOffer(user: UserEntity, paymentMethod: PaymentMethod) {
        setLoading(true, ResourceIds2.purchasing_credit)
        // Builds the (inventory id, price) pair. A campaign product with sku "X" and price 500
        // gives ("X", 500), and a list item uses its id instead.
        val skuPrice = campaignProduct?.run { sku to price }
                ?: productListItem?.run { id to price }
        // Returns before any network call when neither campaignProduct nor productListItem is set.
        val (inventoryId, price) = skuPrice ?: return
        // campaignId is null when the purchase comes from a product list item.
        purchaseRepository.purchaseCredit("credit_offer", inventoryId, price,
            creditApplied, currency = getCurrency().currencyCode, userEmailAddress = user.emailAddress,
            paymentMethod = paymentMethod, campaignId = campaignProduct?.campaignId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ handlePurchaseSuccess(it) }, { handlePurchaseError(it) })
    }

    private fun handlePurchaseSuccess(purchaseDTO: CreditPurchaseDTO) {
        setLoading(false)
        // A successful response with an empty purchases list is still reported as a generic
        // failure.
        if (!purchaseDTO.purchases.isEmpty()) {
            val product = campaignProduct
            // If neither a campaign product nor a list item is set, no view callback fires, but
            // the success is still logged.
            if (product != null) {
                notifyCampaignPurchased(purchaseDTO, product)
            } else {
                val item = productListItem
                if (item != null) {
                    notifyPurchased(purchaseDTO, item)
                }
            }
             Timber.d("Purchase complete: $purchaseDTO")
        } else {
            listener?.onNotification(PrePayCheckoutNotification(NotificationType.PURCHASE_FAILED_GENERIC_ERROR))
        }
    }

    private fun handlePurchaseError(throwable: Throwable) {
        setLoading(false)
        // For a ResponseErrorException the messages are joined with spaces, so ["Card",
        // "declined"] becomes "Card declined". Any other throwable, or null messages, yields an
        // empty string.
        listener?.onNotification(PrePayCheckoutNotification(NotificationType.PURCHASE_FAILED_GENERIC_ERROR,
                (throwable as? ResponseErrorException)?.errorResponse?.messages?.joinToString(" ")
                        ?: ""))
        logThrowable(throwable)
    }

    private fun notifyPurchased(purchaseDTO: CreditPurchaseDTO, productListItem: ProductListItem) {
        view?.onCreditPurchasedItem(purchaseDTO, productListItem)
    }

    private fun notifyCampaignPurchased(purchaseDTO: CreditPurchaseDTO, productDTO: ProductDTO) {
        view?.onCreditPurchased(purchaseDTO, productDTO)
    }

    /**
     * Chooses the icon by payment type. Only the "no payment" case gets a tint, and a card id that
     * findCard cannot resolve falls back to the generic card icon.
     */
    private fun buildPaymentDetails(paymentMethod: PaymentMethod?): PaymentDetailsFragment.PaymentDetailsFragmentState {
        val creditCard: CreditCardEntity?
        val detailText = PaymentMethodLabels.getPaymentMethodLabel(paymentMethod, getApplication<Application>(), creditCardRepository)
        val iconRes: Int
        val iconTint: Int?
        when (paymentMethod) {
            is PayPalPaymentMethod -> {
                iconRes = AppDrawables.ic_paypal
                iconTint = null
            }
            is GooglePayPaymentMethod -> {
                iconRes = AppDrawables.ic_google_pay
                iconTint = null
            }
            is CreditCardPaymentMethod -> {
                creditCard = creditCardRepository.findCard(paymentMethod.creditCardId)
                iconRes = creditCard?.run { PaymentMethodLabels.getCreditCardIconRes(this) }
                        ?: AppDrawables.ic_credit_card
                iconTint = null
            }
            else -> {
                iconRes = AppDrawables.ic_credit_card
                iconTint = ColorResources.no_payment_tint
                // No payment selected.
            }
        }
        // The title text and the Placeholder options button are the same for every payment type.
        // Only the icon, tint and detail label vary.
        val selectPaymentMethodText = getApplication<Application>().getString(ResourceIds2.select_payment_method)
        return PaymentDetailsFragment.PaymentDetailsFragmentState(selectPaymentMethodText,
                PaymentDetailsFragment.PaymentMethodIcon.Resource(iconRes), iconTint,
                detailText, PaymentDetailsFragment.OptionsButton.Placeholder)
    }
}
