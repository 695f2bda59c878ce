/*
 * Turns the cart, promo code, reseller agreement and user credit into one PriceBreakdownViewState
 * and publishes it through LiveData. Callers set checkoutViewModel and price, then call
 * setCartDetails, which stores its inputs and rebuilds the state with updateViewState. If a
 * SpotCart is set, updateViewState uses the cart's own totals and applied promo items. If not, it
 * uses price, the stored promoCode and checkoutViewModel's spot. Both paths format original and
 * final totals, promo and credit lines and visibility flags, attach fee and add-on breakdowns, and
 * copy them into the current state.
 */
package com.ixlelix.android.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.booking.util.buildDiscountText
import app.booking.util.rateFee
import app.quote.model.getCurrencyType
import app.quote.model.toSpotModel
import resources.R
import com.ixlelix.android.datamodel.PriceBreakdownFee
import com.ixlelix.android.datamodel.PriceBreakdownItem
import com.ixlelix.android.datamodel.ResellerAgreement
import com.ixlelix.android.model.PCPAddOnItem
import com.ixlelix.android.model.SpotCart
import com.ixlelix.android.model.UserEntity
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.model.dto.CheckDTO
import com.ixlelix.repository.SessionManager
import com.ixlelix.repository.UserRepository
import javax.inject.Inject

/**
 * The context is cast to Application for AndroidViewModel. The repositories below are
 * field-injected, so they can be used only after injection has run, not inside the constructor.
 */
class PriceBreakdownViewModel @Inject constructor(context: Context, private val priceFormatter: CurrencyFormatter) :
    AndroidViewModel(context.applicationContext as Application) {

    /**
     * Read when deciding credit eligibility. While it is null, calculateTotal never subtracts
     * credit and the single-spot path never shows a credit line.
     */
    var user: UserEntity? = null

    /**
     * Base amount for the single-spot path. setCartDetails always passes it to updateViewState,
     * where it is compared with the promo discount and the credit.
     */
    var price: Int = 0

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var cartRepository: SessionManager

    /**
     * This field and the next four are written only by setCartDetails, so a change to any of them
     * shows up only after that call.
     */
    private var resellerAgreement: ResellerAgreement? = null

    private var promoCode: CheckDTO? = null

    private var isReseller: Boolean = false

    private var cart: SpotCart? = null

    private var pcpAddOnItems: List<PCPAddOnItem> = emptyList()

    /**
     * lateinit, so it must be assigned before setCartDetails on the single-spot path, and also on
     * the cart path whenever the cart has no fee breakdown or a credit check is reached.
     */
    lateinit var checkoutViewModel: CheckoutViewModel

    /**
     * Immutable snapshot read by the UI. updateViewState replaces it with a copy, so fields it
     * does not set, such as the refund values, keep their previous contents.
     */
    data class PriceBreakdownViewState(
        val totalPriceTitle: String = "",
        val priceAfterDiscount: Int = 0,
        val isPriceBreakdownVisible: Boolean = false,
        val priceBreakdownOriginalPriceText: String = "",
        val priceBreakdownTotalText: String = "",
        val isPromoCodeRemoveButtonVisible: Boolean = false,
        val isPromoCodeDetailsTextVisible: Boolean = false,
        val promoCodeDetailsText: String = "",
        val isPromoCodeValueTextVisible: Boolean = false,
        val promoCodeValueText: String = "",
        val isIxleLixCreditVisible: Boolean = false,
        val isPromoCodeDetailsTitleVisible: Boolean = false,
        val promoCodeDetailsTitle: String = "",
        val isPromoCodeTitleVisible: Boolean = false,
        val promoCodeTitle: String = "",
        val ixleLixCreditValue: String = "",
        val isRefund: Boolean = false,
        val originalResValue: String = "",
        val newResValue: String = "",
        val refundValue: String = "",
        val isAirport: Boolean = false,
        var priceBreakdown: PriceBreakdownFee? = null,
        var pcpBreakdown: List<PriceBreakdownItem> = emptyList(),
        var cartSize: Int = 0
    )

    private val viewState = MutableLiveData<PriceBreakdownViewState>()

    init {
        /**
         * Seeds a default state so that checkNotNull in getViewState cannot fail before the first
         * update.
         */
        viewState.value = PriceBreakdownViewState()
    }

    fun getViewStateLiveData(): MutableLiveData<PriceBreakdownViewState> {
        return viewState
    }

    /**
     * Subtracts the promo discount, then the credit when all credit conditions hold, and clamps
     * the result at zero. Example: 1000 with a discount of 300 and a credit of 900 gives -200,
     * which is returned as 0.
     */
    private fun calculateTotal(previousAmount: Int): Int {
        var totalAmount = previousAmount
        promoCode?.let {
            totalAmount -= it.discount
        }
        // A null spot gives a null currency, which is passed on to getCreditAmount as is.
        val currencyType = checkoutViewModel.spot?.toSpotModel()?.getCurrencyType()
        val creditAmount = userRepository.getCreditAmount(currencyType)
        val currentUser = user
        // Credit is subtracted only for a known, non-guest, non-reseller user whose payment method
        // uses credit.
        if (currentUser != null && checkoutViewModel.isPaymentMethodUseCredit() && !currentUser.isGuest && !isReseller) {
            totalAmount -= creditAmount
        }
        return if (totalAmount >= 0) {
            totalAmount
        } else {
            0
        }
    }

    private fun getViewState(): PriceBreakdownViewState = checkNotNull(viewState.value)

    /**
     * True only when a reseller agreement exists and its promo code matches the applied code. With
     * a cart, that is the first promo-applied item's code; a cart with no such items gives false.
     * With no cart, it is the stored promoCode's code.
     */
    fun isPromoCodeApplied(): Boolean {
        val currentReseller = resellerAgreement ?: return false
        return cart?.getPromoCodeAppliedItems()?.let { promoCodeAppliedItems ->
            if (promoCodeAppliedItems.isNotEmpty()) {
                val appliedPromoCode = promoCodeAppliedItems.first().promoCode?.code
                appliedPromoCode == currentReseller.promoCode
            } else {
                false
            }
        } ?: (currentReseller.promoCode?.let { it == promoCode?.code } ?: false)
    }

    /**
     * Describes the reseller discount from the cart's first applied promo code. It returns an
     * empty string when there is no agreement, no applied item or an unknown codeType.
     */
    private fun getPromoCodeDescription(): String {
        val applicaiton = getApplication<Application>()

        resellerAgreement?.run {
            // Needs cart to be set whenever resellerAgreement is set. Its only caller is the cart
            // path, where cart is known to be set.
            return cart!!.getPromoCodeAppliedItems().firstOrNull()?.promoCode?.let {
                // "amount" formats amountOff. "credit" uses the same amount-off text but with the
                // discount value. "percentage" shows percentageOff as plain text.
                return when (it.codeType) {
                    "amount" -> applicaiton.getString(
                        R.string.price_card_promo_code_description_amount_off,
                        priceFormatter.formatAmount(it.amountOff, it.currencyType)
                    )
                    "credit" -> applicaiton.getString(
                        R.string.price_card_promo_code_description_amount_off,
                        priceFormatter.formatAmount(it.discount, it.currencyType)
                    )
                    "percentage" -> applicaiton.getString(
                        R.string.price_card_promo_code_description_percent_off,
                        it.percentageOff.toString()
                    )
                    else -> ""
                }
            } ?: ""
        }

        return ""
    }

    /**
     * Each default is the current field value, so a caller can pass only the inputs that changed.
     * Passing an explicit null clears that input. The state is always rebuilt from price.
     */
    fun setCartDetails(
        resellerAgreement: ResellerAgreement? = this.resellerAgreement,
        promoCode: CheckDTO? = this.promoCode,
        isReseller: Boolean = this.isReseller,
        cart: SpotCart? = this.cart,
        newSelectedPCPAddOnItems: List<PCPAddOnItem> = this.pcpAddOnItems
    ) {
        this.resellerAgreement = resellerAgreement
        this.promoCode = promoCode
        this.isReseller = isReseller
        this.cart = cart
        this.pcpAddOnItems = newSelectedPCPAddOnItems
        updateViewState(price)
    }

    @Suppress("LongMethod", "ComplexMethod", "ReturnCount")
    private fun updateViewState(previousAmount: Int) {
        var promoCodeTitleString: String
        var promoCodeString: String
        var promoCodeIsApplied: Boolean
        var creditIsApplied: Boolean
        var promoCodeDetailsString: String
        var promoCodeTitleVisibility: Boolean
        var promoCodeStringVisibility: Boolean
        var promoCodeDetailsTextVisibility: Boolean
        var promoCodeDetailsRemoveButtonVisibility: Boolean
        var priceBreakdownTitle: String
        var creditValue: String
        var isPriceBreakdownVisible: Boolean
        val application = getApplication<Application>()

        // Local copy so the smart cast survives while cart is a mutable property.
        val cartValue = cart
        val cartPromoCode: CheckDTO?
        val originalTotalPrice: String
        var updatedTotalPrice: String
        var priceBreakDownCondition = false
        var cartItemSize = 0

        // Check if cart has an object
        if (cartValue != null) {
            // Only the first promo-applied item is considered, both here and in the branches
            // below.
            cartPromoCode = if (cartValue.getPromoCodeAppliedItems().isNotEmpty()) {
                cartValue.getPromoCodeAppliedItems()[0].promoCode
            } else {
                null
            }
            if (cartValue.items.isNotEmpty()) {
                val priceTotal = cartValue.getPriceAfterDiscount()
                val totalAmount =
                    priceTotal - userRepository.getCreditAmount(cartValue.getCurrencyType())
                // The breakdown counts as a reduction when the discounted price minus the full
                // credit is below the original. This ignores whether the payment method uses
                // credit. Example: discounted 1000, credit 200, original 1000 gives 800 < 1000, so
                // true.
                priceBreakDownCondition = totalAmount < cartValue.originalPricePennies()
                originalTotalPrice = priceFormatter.formatAmount(
                    cartValue.originalPricePennies(),
                    cartValue.getCurrencyType()
                )
                updatedTotalPrice = priceFormatter.formatAmount(priceTotal, cartValue.getCurrencyType())
                cartItemSize = cartValue.items.size
            } else {
                originalTotalPrice = ""
                updatedTotalPrice = ""
            }

            // Check if Reseller Price Condition is satisfied
            if ((isReseller && resellerAgreement == null) || (cartPromoCode == null && !priceBreakDownCondition)) {
                isPriceBreakdownVisible = false
                promoCodeIsApplied = false
                promoCodeTitleVisibility = false
                promoCodeStringVisibility = false
                promoCodeDetailsTextVisibility = false
                promoCodeDetailsRemoveButtonVisibility = false
                creditIsApplied = false
                priceBreakdownTitle = ""
                promoCodeDetailsString = ""
                promoCodeTitleString = ""
                promoCodeString = ""
                creditValue = ""
            } else {
                // Check if CartPromo Code or Reseller is satisfied
                if ((cartPromoCode != null || isReseller) &&
                    cartValue.getPromoCodeAppliedItems().isNotEmpty()
                ) {
                    // Reseller lines show the cart's total discount as a negative amount under the
                    // agreement's line-item label. They have no remove button.
                    if (isReseller && resellerAgreement != null) {
                        promoCodeIsApplied = true
                        promoCodeString = priceFormatter.formatAmount(
                            -cartValue.getTotalDiscount(),
                            cartValue.getCurrencyType()
                        )
                        promoCodeTitleString = getPromoCodeDescription()
                        promoCodeDetailsString = resellerAgreement?.discountLineItem + ":"
                        promoCodeStringVisibility = true
                        promoCodeDetailsTextVisibility = false
                        promoCodeTitleVisibility = true
                        promoCodeDetailsRemoveButtonVisibility = false
                        priceBreakdownTitle = ""
                    } else {
                        // Regular promo lines use the first item's code. The discount text is
                        // built from the first hourly rate of that item's spot, or from null when
                        // the spot has no rates.
                        val promoItem = cartValue.getPromoCodeAppliedItems()[0]
                        val promoCode = promoItem.promoCode!!
                        promoCodeString =
                            priceFormatter.formatAmount(-promoCode.discount, cartValue.getCurrencyType())
                        priceBreakdownTitle = promoItem.promoCode?.let {
                            it.buildDiscountText(
                                context = application,
                                priceFormatter = priceFormatter,
                                rate = promoItem.spot.hourlyRates.firstOrNull()
                            )
                        } ?: ""
                        promoCodeTitleString = promoItem.promoCode!!.code
                        promoCodeDetailsString = "Promo Code:"
                        promoCodeDetailsTextVisibility = true
                        promoCodeIsApplied = true
                        promoCodeTitleVisibility = true
                        promoCodeDetailsRemoveButtonVisibility = true
                        promoCodeStringVisibility = true
                    }
                } else {
                    promoCodeIsApplied = false
                    promoCodeTitleVisibility = false
                    promoCodeStringVisibility = false
                    promoCodeDetailsTextVisibility = false
                    promoCodeDetailsRemoveButtonVisibility = false
                    priceBreakdownTitle = ""
                    promoCodeString = ""
                    promoCodeDetailsString = ""
                    promoCodeTitleString = ""
                }

                // Check how much IxleLix credit can be applied
                val energyCredit = userRepository.getCreditAmount(cartValue.getCurrencyType())

                // Check if User can apply Credit
                if (checkoutViewModel.isPaymentMethodUseCredit() && energyCredit > 0 && !isPromoCodeApplied()) {
                    creditIsApplied = true

                    val promoCodeAmount = cartPromoCode?.discount ?: 0
                    // The displayed credit is capped at the original price minus the promo
                    // discount and floored at zero. Example: credit 1500, original 1000, discount
                    // 300 gives 700.
                    val credit =
                        energyCredit.coerceAtMost(cartValue.originalPricePennies() - promoCodeAmount)
                            .coerceAtLeast(0)

                    creditValue = this.priceFormatter.formatAmount(-credit, cartValue.getCurrencyType())
                    // The total comes from getPriceAfterCredit with the full, uncapped balance, so
                    // it can differ from the capped credit line.
                    updatedTotalPrice = priceFormatter.formatAmount(
                        cartValue.getPriceAfterCredit(energyCredit),
                        cartValue.getCurrencyType()
                    )
                } else {
                    creditValue = ""
                    creditIsApplied = false
                }
                isPriceBreakdownVisible = true
            }
        } else {
            // Checks Reseller and Promo Code
            isPriceBreakdownVisible = isReseller && isPromoCodeApplied()

            // Calculates Total after applying Promo & Credit
            val totalAmountAfterPromoAndCreditCalculation = calculateTotal(previousAmount)
            // True when calculateTotal lowered the amount, so a credit-only reduction still shows
            // the breakdown.
            priceBreakDownCondition = totalAmountAfterPromoAndCreditCalculation < previousAmount
            originalTotalPrice = priceFormatter.formatAmount(
                previousAmount,
                checkoutViewModel.spot?.toSpotModel()?.getCurrencyType()
            )
            updatedTotalPrice = priceFormatter.formatAmount(
                totalAmountAfterPromoAndCreditCalculation,
                checkoutViewModel.spot?.toSpotModel()?.getCurrencyType()
            )

            // Checks Promo Code
            if (promoCode == null && !priceBreakDownCondition) {
                promoCodeIsApplied = false
                promoCodeStringVisibility = false
                promoCodeDetailsTextVisibility = false
                promoCodeDetailsRemoveButtonVisibility = false
                creditIsApplied = false
                priceBreakdownTitle = ""
                promoCodeString = ""
                promoCodeDetailsString = ""
                creditValue = ""
            } else {
                // With no stored promo code and no reseller match, promo lines are cleared but the
                // credit section below still runs.
                if (promoCode == null && !isPromoCodeApplied()) {
                    promoCodeString = ""
                    promoCodeDetailsString = ""
                    priceBreakdownTitle = ""
                    promoCodeDetailsRemoveButtonVisibility = false
                    promoCodeStringVisibility = false
                    promoCodeDetailsTextVisibility = false
                    promoCodeIsApplied = false
                } else {
                    // The discount is negated so it is shown as a deduction.
                    val promoCodeAmount = -promoCode!!.discount
                    promoCodeString = priceFormatter.formatAmount(
                        promoCodeAmount,
                        checkoutViewModel.spot?.toSpotModel()?.getCurrencyType()
                    )

                    // Checks for Reseller Promo Code
                    if (isPromoCodeApplied()) {
                        promoCodeDetailsString = resellerAgreement!!.discountLineItem!! + ":"
                        priceBreakdownTitle = ""
                        promoCodeDetailsRemoveButtonVisibility = false
                        promoCodeDetailsTextVisibility = false
                    } else {
                        // Local copy so the mutable promoCode field can be smart-cast to non-null.
                        val currentPromoCode = promoCode
                        if (currentPromoCode != null) {
                            priceBreakdownTitle = currentPromoCode.buildDiscountText(
                                context = application,
                                priceFormatter = priceFormatter,
                                rate = checkoutViewModel.spotRate
                            )
                            promoCodeDetailsString = "Promo Code:"
                            promoCodeDetailsRemoveButtonVisibility = true
                            promoCodeDetailsTextVisibility = true
                        } else {
                            promoCodeDetailsString = ""
                            priceBreakdownTitle = ""
                            promoCodeDetailsRemoveButtonVisibility = false
                            promoCodeDetailsTextVisibility = false
                        }
                    }
                    promoCodeStringVisibility = true
                    promoCodeIsApplied = true
                }

                // Check how much IxleLix credit can be applied
                val spotZone = checkoutViewModel.spot?.toSpotModel()?.getCurrencyType()
                val energyCredit = userRepository.getCreditAmount(spotZone)

                // Check if User can apply Credit
                if (checkoutViewModel.isPaymentMethodUseCredit() && energyCredit > 0 && !isPromoCodeApplied() &&
                    user?.isGuest == false && !isReseller
                ) {
                    creditIsApplied = true

                    val promoCodeAmount = promoCode?.discount ?: 0
                    // The same cap as the cart path, but measured against price. Example: price
                    // 800, discount 200, credit 1000 gives 600.
                    val credit = energyCredit
                        .coerceAtMost(previousAmount - promoCodeAmount)
                        .coerceAtLeast(0)

                    val spotCurrency =
                        checkoutViewModel.spot?.toSpotModel()?.getCurrencyType()

                    creditValue = this.priceFormatter.formatAmount(-credit, spotCurrency)
                } else {
                    creditValue = ""
                    creditIsApplied = false
                }
                isPriceBreakdownVisible = true
            }

            // The single-spot path never shows the promo detail title and always reports a cart
            // size of 0.
            promoCodeTitleString = ""
            promoCodeTitleVisibility = false
            cartItemSize = 0
            // With no stored promo code, the promo label and remove controls are forced hidden,
            // whatever the branches above set.
            if (promoCode == null) {
                promoCodeDetailsRemoveButtonVisibility = false
                promoCodeDetailsTextVisibility = false
                promoCodeIsApplied = false
            }
        }

        // isAirport stays false when there is no stored search.
        val searchResponse = userRepository.findLatestUserSearch()
        var isAirport = false
        searchResponse?.let { response ->
            isAirport = response.isAirportSearch
        }
        // used for receiving breakdowns if present
        var priceBreakDown: PriceBreakdownFee? = cart?.getPriceBreakDown()
        if (priceBreakDown == null) {
            priceBreakDown = checkoutViewModel.spot?.let {
                it.rateFee(
                    sumAllRates = checkoutViewModel.searchBundle.isPowerBookingOn,
                    ruleGroup = checkoutViewModel.ruleGroupId
                )
            }
        }
        var pcpBreakDown: List<PriceBreakdownItem> = listOf()
        // Each selected add-on becomes one item with its price in cents and the same shared label
        // string.
        if (pcpAddOnItems.isNotEmpty()) {
            pcpBreakDown = pcpAddOnItems.map {
                PriceBreakdownItem(
                    totalPrice = it.priceInCents,
                    shortDescription = application.getString(R.string.lic)
                )
            }
        }

        if (priceBreakDown != null) {
            priceBreakDown.totalPrice
            pcpBreakDown.forEach { item ->
                item.totalPrice
            }
        }

        // Several view-state names do not match the locals. promoCodeDetailsText takes the
        // discount text, promoCodeTitle takes the "label:" string, isPromoCodeTitleVisible takes
        // promoCodeIsApplied, and promoCodeDetailsTitle takes the code or reseller description.
        viewState.setValue(
            getViewState().copy(
                totalPriceTitle = "Original Price: ",
                isPriceBreakdownVisible = isPriceBreakdownVisible,
                priceBreakdownOriginalPriceText = originalTotalPrice,
                priceBreakdownTotalText = updatedTotalPrice,
                isPromoCodeRemoveButtonVisible = promoCodeDetailsRemoveButtonVisibility,
                isPromoCodeDetailsTextVisible = promoCodeDetailsTextVisibility,
                promoCodeDetailsText = priceBreakdownTitle,
                isPromoCodeValueTextVisible = promoCodeStringVisibility,
                promoCodeValueText = promoCodeString,
                isIxleLixCreditVisible = creditIsApplied,
                isPromoCodeDetailsTitleVisible = promoCodeTitleVisibility,
                promoCodeDetailsTitle = promoCodeTitleString,
                isPromoCodeTitleVisible = promoCodeIsApplied,
                promoCodeTitle = promoCodeDetailsString,
                ixleLixCreditValue = creditValue,
                isAirport = isAirport,
                priceBreakdown = priceBreakDown,
                pcpBreakdown = pcpBreakDown,
                cartSize = cartItemSize
            )
        )
    }
}
