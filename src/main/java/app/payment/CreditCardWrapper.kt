/*
 * Pairs a card entity with its selection state; equality and hash cover both values, so toggling
 * selection makes two wrappers of one card unequal.
 */
package app.payment

import com.ixlelix.android.model.CreditCardEntity

class CreditCardWrapper(
    val creditCard: CreditCardEntity,
    val isSelected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreditCardWrapper) return false
        
        if (creditCard != other.creditCard) return false
        if (isSelected != other.isSelected) return false
        return true
    }
    
    override fun hashCode(): Int {
        var result = creditCard.hashCode()
        // 31 times the card hash plus the flag's hash, consistent with equals.
        result = 31 * result + isSelected.hashCode()
        return result
    }
    
    override fun toString(): String =
        "CreditCardWrapper { creditCard = $creditCard, isSelected = $isSelected }"
}
