/*
 * Builds the list row for one stored credit entry. The map function formats the creation date into
 * the header, passes the signed cent amount to the currency formatter for the secondary text, and
 * derives the sign flag from that same amount. It hands the history type and the optional
 * reference to primaryText, which picks the PrimaryText variant.
 */
package credit

import com.ixlelix.android.model.CreditHistoryEntity
import com.ixlelix.android.model.CreditHistoryEntity.HistoryType
import com.ixlelix.android.model.CreditHistoryListItem
import com.ixlelix.android.model.CreditHistoryListItem.PrimaryText
import com.ixlelix.android.utility.CurrencyFormatter
import java.text.DateFormat

/**
 * Turns a stored credit history entry into its list item: the date as header, the amount as
 * secondary text.
 */
object CreditHistoryMapper {
    /**
     * Zero counts as positive because the test is >= 0. For example, 0 cents gives isPositive true
     * and -250 cents gives false. The formatter receives the raw cents together with the currency
     * type's type value.
     */
    fun map(entry: CreditHistoryEntity, priceFormatter: CurrencyFormatter, dateFormat: DateFormat): CreditHistoryListItem =
        CreditHistoryListItem(
            id = entry.id,
            header = dateFormat.format(entry.created),
            primaryText = primaryText(entry.historyType, entry.reference),
            secondaryText = priceFormatter.formatAmount(entry.priceInCents, entry.currencyType.type),
            isPositive = entry.priceInCents >= 0
        )

    /**
     * The when has no else branch, so a HistoryType value without an arm here stops compilation.
     * Only the purchase, promo code, referral and unknown variants keep the reference; every other
     * variant drops it.
     */
    private fun primaryText(type: HistoryType, reference: String?): PrimaryText = when (type) {
        // Three purchase types share one Purchase text, and each carries the same reference.
        HistoryType.PURCHASE, HistoryType.PURCHASE_LESS_THAN_50, HistoryType.PURCHASE_AS_IXLELIX -> PrimaryText.Purchase(reference)
        HistoryType.CREDIT_PURCHASE -> PrimaryText.CreditPurchase
        HistoryType.REFUND -> PrimaryText.Refund
        // The plain and the rebook refund-as-credit types show the same text. Manual and its
        // rebook type below also share one text.
        HistoryType.REFUND_AS_CREDIT, HistoryType.REBOOK_REFUND_AS_CREDIT -> PrimaryText.RefundAsCredit
        HistoryType.PROMOCODE -> PrimaryText.PromoCode(reference)
        HistoryType.MANUAL, HistoryType.REBOOK_MANUAL -> PrimaryText.Manual
        HistoryType.AUTO_EMPLOYEE_BENEFIT -> PrimaryText.AutoEmployeeBenefit
        HistoryType.REFERRAL_INITIAL -> PrimaryText.ReferralInitial(reference)
        HistoryType.REFERRAL_INITIAL_PENDING -> PrimaryText.ReferralPending(reference)
        HistoryType.REFERRAL_FRIEND_PURCHASED -> PrimaryText.ReferralFriendPurchased(reference)
        HistoryType.EXPIRED -> PrimaryText.Expired
        HistoryType.CREDIT_PURCHASE_REFUND -> PrimaryText.CreditPurchaseRefund
        HistoryType.CREDIT_BALANCE_TRANSFER -> PrimaryText.CreditBalanceTransfer
        // Both revoke types show one Revoke text, with no reference.
        HistoryType.REVOKE_DUE_TO_DISPUTE_LOSS, HistoryType.REVOKE_CREDIT_PURCHASE -> PrimaryText.Revoke
        HistoryType.UNKNOWN -> PrimaryText.Unknown(reference)
    }
}
