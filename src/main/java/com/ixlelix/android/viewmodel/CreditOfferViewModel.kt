/*
 * Turns wallet actions into WalletState updates and one-off WalletEffect events. interpret
 * dispatches each Action2: most actions map straight to an activity launch, dialog or snackbar,
 * while ContinueAction reloads the wallet and the cards and DismissAction runs the checkout
 * routing. Each loader reads the latest WalletState from stateRelay, copies it with only its own
 * fields changed and sends it back, so the wallet load and the card load do not erase each other's
 * results. Every showLoading is matched by a hideLoading, and the shared pendingLoads counter
 * keeps the loader visible until no load is left.
 */
package com.ixlelix.android.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics.GooglePayLauncher
import app.actions.AddCreditResult
import app.actions.ContinueAction
import app.actions.DismissAction
import app.actions.ManageAutoRefillClick
import app.actions.ManageAutoRefillResult
import app.actions.PauseAction
import app.actions.ResumeAction
import app.actions.SelectCurrency
import app.actions.StartAction
import app.actions.WalletInitialAction
import app.checkout.event.WalletEffect
import app.state.WalletState
import app.state.toCreditCardViewData
import com.ixlelix.android.datamodel.Balance
import com.ixlelix.android.datamodel.dto.PrePayCampaignTypeDTO
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.repository.CreditOfferRepository
import com.ixlelix.repository.PurchaseRepository
import com.ixlelix.repository.UserRepository
import mvi.Action2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * ViewModel that loads wallet balances, credit offers and credit cards and routes wallet actions.
 */
class CreditOfferViewModel @Inject constructor(
    private val repository: CreditOfferRepository,
    private val purchaseRepository: PurchaseRepository,
    private val priceFormatter: CurrencyFormatter,
    private val userRepository: UserRepository
) : BaseMviViewModel() {

    /**
     * Number of loads in progress: showLoading adds one, hideLoading subtracts one, and the loader
     * is hidden once the count reaches zero or less.
     */
    private var pendingLoads = 0

    /**
     * A missing balance yields null, so the matching state field is left empty instead of holding
     * a formatted zero.
     */
    private fun formatBalance(balance: Balance?): String? {
        if (balance == null) return null
        return priceFormatter.formatAmount(balance.amount, balance.currency.currencySymbol)
    }

    /**
     * Get loyalty program title — from user data if available,
     * otherwise from the repository (but only if zero credit).
     */
    private suspend fun loadLoyaltyProgramTitle(): String? {
        val userEntity = userRepository.getUserOrFetch()
        
        // A title from the operator loyalty program always wins, whatever the credit balance.
        val title = userEntity.operatorLoyaltyProgram?.title
        if (title != null) return title
        
        // Amounts are summed across all credit wallets. For example, wallets of 0 and 0 give 0 and
        // the title is fetched from the repository, while wallets of 0 and 5 give 5 and the method
        // returns null.
        val totalCredit = userEntity.creditWallets.sumOf { it.amount }
        if (totalCredit != 0) return null
        
        return repository.getWalletTitle()
    }

    /**
     * Load wallet balance, auto refill subscription, campaign and offers, then send the combined state.
     */
    private suspend fun loadWalletState() {
        showLoading()
        val balance = repository.getWalletBalance()

        val primaryFormatted = formatBalance(balance.primaryBalance)
        val secondaryFormatted = formatBalance(balance.secondaryBalance)

        // These repository calls run one after another inside the same coroutine, so the state is
        // sent only after all of them have returned.
        val autoRefillDetails = repository.getCreditOfferDetails()
        val campaignType = repository.findPrePayCampaign()
        // This takes the first credit offer without checking its access flag, unlike
        // startCheckout.
        val accessibleOffer = purchaseRepository.getCreditOffers().firstOrNull()

        val hasSubscription = autoRefillDetails?.hasSubscription == true
        val isAvailable = autoRefillDetails?.hasAvailableSubscriptionOptions == true
        // Any campaign other than the base offer, including a null campaign, turns the discount
        // subtitle on.
        val shouldShowSubtitle = campaignType != PrePayCampaignTypeDTO.BASE_OFFER_CAMPAIGN

        // Discount comes from the item details, or from the digits in the item name
        val highestDiscount = accessibleOffer?.productDTOs
            ?.mapNotNull { item ->
                item.detail?.discountPercentage
                    ?: item.name?.filter { it.isDigit() }?.toString()?.toIntOrNull()
            }
            ?.maxOrNull() ?: 0

        val loyaltyProgramTitle = loadLoyaltyProgramTitle()

        // Build state based on single vs multiple balance group
        val currentState = stateRelay.value as WalletState? ?: WalletState()

        val secondaryBalance = balance.secondaryBalance
        // With a secondary balance, both balances and their currency codes are shown and the
        // single wallet balance is hidden. Without one, the primary amount becomes walletBalance
        // and the per-group fields are set to null so earlier values do not remain.
        val state = if (secondaryBalance != null) {
            currentState.copy(
                isOfferAvailable = isAvailable,
                hasSubscription = hasSubscription,
                isMultipleBalanceGroupVisible = true,
                isWalletBalanceVisible = false,
                primaryBalance = primaryFormatted,
                primaryBalanceCurrency = balance.primaryBalance.currency.currencyCode,
                secondaryBalance = secondaryFormatted,
                secondaryBalanceCurrency = secondaryBalance.currency.currencyCode,
                walletBalance = null,
                subscriptionCurrency = autoRefillDetails?.currencyCode,
                walletTitle = loyaltyProgramTitle,
                discountPercentage = highestDiscount,
                isDiscountAvailable = shouldShowSubtitle
            )
        } else {
            currentState.copy(
                isOfferAvailable = isAvailable,
                hasSubscription = hasSubscription,
                isMultipleBalanceGroupVisible = false,
                isWalletBalanceVisible = true,
                primaryBalance = null,
                primaryBalanceCurrency = null,
                secondaryBalance = null,
                secondaryBalanceCurrency = null,
                walletBalance = primaryFormatted,
                subscriptionCurrency = autoRefillDetails?.currencyCode,
                walletTitle = loyaltyProgramTitle,
                discountPercentage = highestDiscount,
                isDiscountAvailable = shouldShowSubtitle
            )
        }

        sendState(state)
        hideLoading()
    }

    /**
     * Not a suspend function: it runs on whichever thread calls it, which is the main thread from
     * ResumeAction and a viewModelScope coroutine from refreshAll.
     */
    private fun loadCreditCards() {
        showLoading()
        // The Google Pay option is requested only when the launcher is not reported unavailable.
        val isGooglePayVisible = !GooglePayLauncher.isUnavailable()
        val cards = repository.getCreditCardOptions(isGooglePayVisible)
            .map { it.toCreditCardViewData() }
        
        val currentState = stateRelay.value as WalletState? ?: WalletState()
        // Only creditCards changes; the balance fields from loadWalletState stay as they were.
        sendState(currentState.copy(creditCards = cards))
        hideLoading()
    }

    private fun hideLoading() {
        pendingLoads -= 1
        if (pendingLoads <= 0)
            sendEvent(WalletEffect.HideLoader)
    }

    private fun showLoading() {
        pendingLoads += 1
        sendEvent(WalletEffect.ShowLoader)
    }


    /**
     * An offer is used only if it is the first one and its access flag is true; in that case the
     * pre-pay offer screen opens with its id and the loyalty program. Otherwise the next step
     * depends on the wallet balances. The loader is hidden before each effect is sent.
     */
    private fun startCheckout(): Job = viewModelScope.launch {
        showLoading()
        val creditOffer = purchaseRepository.getCreditOffers().firstOrNull()
        val accessibleOffer = creditOffer?.takeIf { it.access }

        if (accessibleOffer == null) {
            val wallet = repository.getWalletBalance()
            when {
                // For example, a zero primary balance with no secondary balance leads to the
                // currency dialog, while a primary balance of 500 opens AddCredit with no preset
                // currency.
                wallet.secondaryBalance != null -> {
                    hideLoading()
                    sendEvent(WalletEffect.WalletDialog(WalletEffect.WalletDialog.DialogType.ChooseCurrency))
                }
                wallet.primaryBalance.amount == 0 -> {
                    hideLoading()
                    sendEvent(WalletEffect.WalletDialog(WalletEffect.WalletDialog.DialogType.ChooseCurrency))
                }
                else -> {
                    hideLoading()
                    sendEvent(WalletEffect.LaunchActivity(WalletEffect.LaunchActivity.ActivityDirection.AddCredit()))
                }
            }
        } else {
            hideLoading()
            sendEvent(
                WalletEffect.LaunchActivity(
                    direction = WalletEffect.LaunchActivity.ActivityDirection.PrePayOffer(
                        campaignId = accessibleOffer.id
                    ),
                    loyaltyProgram = repository.getLoyaltyProgram()
                )
            )
        }
    }

    /**
     * Only a cancelled purchase with a credit error equal to true shows a dialog; a null error or
     * a purchase that was not cancelled sends nothing.
     */
    private fun handlePurchaseResult(purchaseCanceled: Boolean, hasCreditError: Boolean?) {
        when {
            purchaseCanceled && hasCreditError == true ->
                sendEvent(WalletEffect.WalletDialog(WalletEffect.WalletDialog.DialogType.UnableToPurchaseCredit))
        }
    }

    private fun showDiscount(purchaseSuccessAmount: Int?) {
        // A null, zero or negative amount sends nothing, while an amount of 20 shows the success
        // dialog with 20.
        if (purchaseSuccessAmount != null && purchaseSuccessAmount > 0) {
            sendEvent(
                WalletEffect.WalletDialog(
                    WalletEffect.WalletDialog.DialogType.PurchaseCreditSuccess(purchaseSuccessAmount)
                )
            )
        }
    }

    private fun refreshAll() {
        // Load wallet state and credit cards in separate coroutines
        viewModelScope.launch {
            loadWalletState()
        }
        // Each coroutine raises the counter, so the loader is hidden only when the counter returns
        // to zero.
        viewModelScope.launch {
            loadCreditCards()
        }
    }

    private fun showError(updateSuccessful: Boolean) {
        // Only a successful update sends the AutoRefillSuccess snackbar; false sends no event.
        if (updateSuccessful)
            sendEvent(
                WalletEffect.WalletSnackBar(
                    WalletEffect.WalletSnackBar.MessageType.AutoRefillSuccess
                )
            )
    }

    override fun interpret(action: Action2) {
        when (action) {
            is SelectCurrency -> {
                sendEvent(WalletEffect.LaunchActivity(WalletEffect.LaunchActivity.ActivityDirection.AddCredit(action.currencyType)))
            }
            is WalletInitialAction -> {
                showDiscount(action.purchaseSuccessAmount)
            }
            is ContinueAction -> {
                refreshAll()
            }
            is ResumeAction -> {
                // A resume refreshes only the card list; balances and offers are reloaded only on
                // ContinueAction.
                loadCreditCards()
            }
            is DismissAction -> {
                // A dismiss runs the checkout routing in its own coroutine; the returned Job is
                // not kept.
                startCheckout()
            }
            is StartAction -> {
                sendEvent(WalletEffect.LaunchActivity(WalletEffect.LaunchActivity.ActivityDirection.CreditHistory))
            }
            is PauseAction ->
                sendEvent(WalletEffect.LaunchActivity(WalletEffect.LaunchActivity.ActivityDirection.CreditCards))
            is AddCreditResult ->
                handlePurchaseResult(action.isCanceled, action.isCreditError)
            is ManageAutoRefillClick ->
                sendEvent(WalletEffect.LaunchActivity(WalletEffect.LaunchActivity.ActivityDirection.ManageAutoRefill(action.subscriptionCurrency)))
            is ManageAutoRefillResult -> {
                showError(action.updateSuccessful)
            }
        }
    }
}
