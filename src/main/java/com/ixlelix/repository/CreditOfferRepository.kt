/*
 * Builds credit-offer, wallet and card data for the current user. Four methods look up the user's
 * credit-offer subscription by user ID and walk it with null-safe calls, so a missing subscription
 * or field gives null. Wallet balances come from the fetched user's credit wallets. Card options
 * come from CreditCardRepository.
 */
package com.ixlelix.repository

import app.analytics.ExperimentFlags
import app.mapper.responseToLoyaltyProgramDTO
import app.mapper.toSubscriptionDTO
import app.mapper.googlePayCard
import com.ixlelix.android.datamodel.Balance
import com.ixlelix.android.datamodel.Currency
import com.ixlelix.android.datamodel.WalletBalance
import com.ixlelix.android.datamodel.dto.PrePayCampaignTypeDTO
import com.ixlelix.android.model.CreditWalletEntity
import com.ixlelix.android.model.CurrencyType
import javax.inject.Inject

class CreditOfferRepository @Inject constructor(
    private val userRepository: UserRepository,
    private val purchaseRepository: PurchaseRepository,
    private val creditCardRepository: CreditCardRepository,
    private val userCurrency: Currency,
    private val experimentManager: ExperimentFlags
) {
    /**
     * Matches the campaign type to a PrePayCampaignTypeDTO by name, ignoring case. The let runs
     * even when the chain is null, and a null type matches no entry, so a missing subscription, a
     * missing campaign or an unknown type all return null.
     */
    suspend fun findPrePayCampaign() =
        purchaseRepository.getCreditOfferSubscription(userRepository.fetchUserId())
            ?.availableCampaign?.type.let { campaignType ->
                PrePayCampaignTypeDTO
                    .entries
                    .firstOrNull {
                        it.name.equals(campaignType, ignoreCase = true)
                    }
            }

    /**
     * Returns null unless the campaign type is CREDIT_OFFER_CAMPAIGN in any case and its meta is
     * available. Otherwise it returns the value of the first extra title named wallet_title, if
     * one exists.
     */
    suspend fun getWalletTitle(): String? =
        purchaseRepository.getCreditOfferSubscription(userRepository.fetchUserId())
            ?.availableCampaign
            ?.takeIf { it.type.equals("CREDIT_OFFER_CAMPAIGN", ignoreCase = true) }
            ?.takeIf { it.meta.isAvailable }
            ?.meta
            ?.extraTitles
            ?.firstOrNull { it.name == "wallet_title" }
            ?.value

    suspend fun getCreditOfferDetails() = purchaseRepository
        .getCreditOfferSubscription(userRepository.fetchUserId())
        ?.toSubscriptionDTO()

    suspend fun getLoyaltyProgram() = purchaseRepository
        .getCreditOfferSubscription(userRepository.fetchUserId())
        ?.availableCampaign?.meta?.operatorLoyaltyProgram
        ?.responseToLoyaltyProgramDTO()

    private fun toBalance(entity: CreditWalletEntity) =
        Balance(findCurrency(entity.currencyType), entity.amount)

    /**
     * An unrecognised currency code falls back to the user's currency.
     */
    private fun findCurrency(type: CurrencyType) =
        Currency.values().firstOrNull { it.currencyCode.equals(type.type, ignoreCase = true) } ?: userCurrency

    suspend fun getWalletBalance(): WalletBalance {
        val usersResponse = userRepository.fetchUser()
        val creditWalletList = usersResponse.creditWallets.filter { it.amount != 0 }

        // Wallets with a zero amount were dropped above. No remaining wallets, or three or more,
        // give a zero balance in the user's currency. For example, wallets of 0, 500 and 200 leave
        // two and reach the two-wallet branch.
        return when (creditWalletList.size) {
            1 -> WalletBalance(
                primaryBalance = toBalance(creditWalletList.first())
            )
            // With two wallets, the one in the user's currency is primary. If both or neither are
            // in the user's currency, the first wallet is primary and the other secondary.
            2 -> {
                val creditBalances = creditWalletList.asIterable().map(::toBalance)
                val creditBalance = creditBalances.firstOrNull { it.currency == userCurrency } ?: creditBalances.first()
                // Identity comparison picks the other element even when both balances are equal by
                // value.
                val persuasionBalance = creditBalances.first { it !== creditBalance }

                WalletBalance(
                    primaryBalance = creditBalance,
                    secondaryBalance = persuasionBalance
                )
            }
            else -> WalletBalance(
                primaryBalance = Balance(userCurrency, 0)
            )
        }
    }

    fun getCreditCardOptions(showGooglePay: Boolean) =
        creditCardRepository.getCreditCards()
            .toMutableList()
            .apply {
                // Inserting at index 0 puts Google Pay first, in a new mutable copy of the card
                // list.
                if (showGooglePay) {
                    add(0, googlePayCard())
                }
            }

    private companion object
}
