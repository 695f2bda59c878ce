/*
 * DiffUtil callback for lists of credit card wrappers. Identity is the card id, and contents
 * compare the selection flag plus a fixed set of card fields. A change in selection alone yields
 * the payload 1, so the adapter can rebind partially. Every call logs both items through Timber.
 */
package app.payment

import androidx.recyclerview.widget.DiffUtil
import timber.log.Timber

class CreditCardDiffCallback : DiffUtil.ItemCallback<CreditCardWrapper>() {
    override fun areItemsTheSame(
        oldItem: CreditCardWrapper,
        newItem: CreditCardWrapper
    ): Boolean {
        Timber.d("CreditCardDiffCallback areItemsTheSame(oldItem: %s, \nnewItem: %s)",
          oldItem, newItem)
        val oldCreditCard = oldItem.creditCard
        val newCreditCard = newItem.creditCard
        // Only cardId matters here, so an edited card with the same id is treated as the same row.
        return oldCreditCard.cardId == newCreditCard.cardId
    }

    override fun areContentsTheSame(
        oldItem: CreditCardWrapper,
        newItem: CreditCardWrapper
    ): Boolean {
        Timber.d(
          "CreditCardDiffCallback areContentsTheSame(oldItem: %s, \nnewItem: %s)", oldItem,
          newItem)
        return oldItem.isSelected == newItem.isSelected && sameCardFields(oldItem, newItem)
    }

    override fun getChangePayload(
        oldItem: CreditCardWrapper,
        newItem: CreditCardWrapper
    ): Any? {
        Timber.d(
          "CreditCardDiffCallback getChangePayload(oldItem: %s, \nnewItem: %s)", oldItem,
          newItem)
        // For example, identical card fields with isSelected going from false to true give payload
        // 1. Any field difference falls to the default, which returns null and requests a full
        // rebind.
        return when {
            oldItem.isSelected != newItem.isSelected
                && sameCardFields(oldItem, newItem) -> 1
            else -> super.getChangePayload(oldItem, newItem)
        }
    }

    /**
     * Compares only the listed fields, not the whole entity.
     */
    private fun sameCardFields(oldItem: CreditCardWrapper, newItem: CreditCardWrapper): Boolean {
        val oldCreditCard = oldItem.creditCard
        val newCreditCard = newItem.creditCard
        return oldCreditCard.cardId == newCreditCard.cardId
            && oldCreditCard.cardType == newCreditCard.cardType
            && oldCreditCard.lastFourDigits == newCreditCard.lastFourDigits
            && oldCreditCard.isDeleted == newCreditCard.isDeleted
            && oldCreditCard.isDefault == newCreditCard.isDefault
            && oldCreditCard.abbreviation == newCreditCard.abbreviation
            && oldCreditCard.label == newCreditCard.label
            && oldCreditCard.expirationMonth == newCreditCard.expirationMonth
            && oldCreditCard.expirationYear == newCreditCard.expirationYear
    }
}
