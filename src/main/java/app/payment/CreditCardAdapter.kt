package app.payment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.ixlelix.android.model.CreditCardEntity

/**
 * Card rows for the card list. [selectable] rows report taps through onCardSelected; on a payments
 * list ([isPaymentsList]) the payment radio and the delete button show instead of the select
 * radio. With [fsaStatus] 1 (FSA not allowed for this purchase) FSA cards cannot be picked.
 */
class CreditCardAdapter(
    context: Context,
    private val callbacks: CreditCardCallbacks,
    private val selectable: Boolean,
    private val isPaymentsList: Boolean,
    private val fsaStatus: Int
) : ListAdapter<CreditCardWrapper, CreditCardViewHolder>(CreditCardDiffCallback()) {

    interface CreditCardCallbacks {
        fun onCardSelected(creditCard: CreditCardEntity)
        fun onCardRemoveRequested(creditCard: CreditCardEntity)
    }

    fun submit(items: List<CreditCardWrapper>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CreditCardViewHolder(parent)

    override fun onBindViewHolder(holder: CreditCardViewHolder, position: Int) {
        val item = getItem(position)
        val card = item.creditCard
        holder.bind(item, position)
        val canPick = selectable && !(card.isFsaCard && fsaStatus == 1)
        holder.itemView.isEnabled = canPick
        holder.itemView.alpha = if (canPick) 1f else 0.5f
        holder.itemView.setOnClickListener { if (canPick) callbacks.onCardSelected(card) }
        holder.selectRadio.visibility = if (selectable && !isPaymentsList) View.VISIBLE else View.GONE
        holder.paymentRadio.visibility = if (selectable && isPaymentsList) View.VISIBLE else View.GONE
        // Google Pay and company cards are not the user's to remove.
        val removable = isPaymentsList && !card.isCompanyCard &&
            card.cardType != CreditCardEntity.CreditCardType.GOOGLE_PAY
        holder.deleteButton.visibility = if (removable) View.VISIBLE else View.GONE
        holder.deleteButton.setOnClickListener { callbacks.onCardRemoveRequested(card) }
    }

    override fun onBindViewHolder(holder: CreditCardViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payload 1 (see CreditCardDiffCallback) means only the selection changed.
        if (payloads.contains(1)) {
            val selected = getItem(position).isSelected
            holder.selectRadio.isChecked = selected
            holder.paymentRadio.isChecked = selected
        } else {
            onBindViewHolder(holder, position)
        }
    }
}
