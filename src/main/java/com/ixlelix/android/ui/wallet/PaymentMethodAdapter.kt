/*
 * Inflates payment_method_item for each row. The holder finds its icon and label views once, when
 * it is created, and bind fills them from a CreditCardViewData. ListAdapter compares the old and
 * new lists with the diff callback below and updates only the rows that changed.
 */
package com.ixlelix.android.ui.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.state.WalletState.CreditCardViewData
import core.R

/**
 * Rows of the wallet's payment methods: each card's icon and its label.
 */
class PaymentMethodAdapter :
    ListAdapter<CreditCardViewData, PaymentMethodAdapter.PaymentMethodViewHolder>(PaymentMethodDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentMethodViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.payment_method_item, parent, false)
    )

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) = holder.bind(getItem(position))

    class PaymentMethodViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Looked up once per holder and reused on every bind, instead of searching the view tree
        // for each row.
        private val cardIcon: ImageView = view.findViewById(R.id.card_icon)
        private val cardLabel: TextView = view.findViewById(R.id.card_label)

        fun bind(item: CreditCardViewData) {
            cardIcon.setImageResource(item.creditCardImage)
            // The label is resolved with the row's context. A null creditCardText leaves the label
            // empty.
            cardLabel.text = item.creditCardText?.resolveLabel(itemView.context)
        }
    }

    private object PaymentMethodDiffCallback : DiffUtil.ItemCallback<CreditCardViewData>() {
        /**
         * Rows with the same id count as the same card. Their contents are then compared with
         * equals to decide whether to rebind.
         */
        override fun areItemsTheSame(oldItem: CreditCardViewData, newItem: CreditCardViewData) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CreditCardViewData, newItem: CreditCardViewData) = oldItem == newItem
    }
}
