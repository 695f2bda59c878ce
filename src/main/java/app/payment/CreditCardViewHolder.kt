/*
 * Row holder for the credit card list, inflating the credit_card_item layout through
 * BindableViewHolder. The init block looks up each child view once. bind casts the generic data to
 * a wrapper, and bindCreditCard fills the icon, label, both radio buttons and the email line. The
 * radios and delete button are public so code outside the holder can reach them.
 */
package app.payment

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import app.booking.util.getCreditCardIconRes
import app.booking.util.getCreditCardLabel
import app.holders.BindableViewHolder
import app.res2.LayoutRes
import app.res2.ResourceIds
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.util.setVisibleIf
import androidx.core.content.ContextCompat
import timber.log.Timber

class CreditCardViewHolder(
    private val parent: ViewGroup
) : BindableViewHolder(parent, LayoutRes.credit_card_item) {
    val selectRadio: RadioButton
    val paymentRadio: RadioButton
    val deleteButton: ImageButton
    private val cardIcon: ImageView
    private val cardLabel: TextView
    private val emailText: TextView

    init {
        selectRadio = itemView.findViewById(ResourceIds.select_radio)
        cardIcon = itemView.findViewById(ResourceIds.card_icon)
        cardLabel = itemView.findViewById(ResourceIds.card_label)
        emailText = itemView.findViewById(ResourceIds.email_text)
        paymentRadio = itemView.findViewById(ResourceIds.payment_method_radio)
        deleteButton = itemView.findViewById(ResourceIds.delete_item_button)
    }

    override fun bind(data: Any?, position: Int) {
        // A non-null value of any other type throws ClassCastException; null is passed on.
        val creditCardWrapper = data as CreditCardWrapper?
        bindCreditCard(creditCardWrapper, position)
    }

    fun bindCreditCard(creditCardWrapper: CreditCardWrapper?, position: Int) {
        Timber.d("CreditCardViewHolder.bind for position %d", position)
        // A null wrapper leaves every view as it was, so a recycled row keeps its previous
        // content.
        if (creditCardWrapper != null) {
            val creditCard = creditCardWrapper.creditCard
            cardIcon.setImageDrawable(ContextCompat.getDrawable(parent.context,
              creditCard.getCreditCardIconRes()))
            cardLabel.text = creditCard.getCreditCardLabel(parent.context)
            // Both radio buttons mirror the same selection flag.
            selectRadio.isChecked = creditCardWrapper.isSelected
            paymentRadio.isChecked = creditCardWrapper.isSelected
            // Only PayPal entries show the email line; other types hide it, which matters when a
            // row is recycled from a PayPal entry.
            if (creditCard.cardType == CreditCardEntity.CreditCardType.PAYPAL) {
                emailText.setVisibleIf(true)
                emailText.text = creditCard.emailAddress
            } else {
                emailText.setVisibleIf(false)
            }
        }
    }
}
