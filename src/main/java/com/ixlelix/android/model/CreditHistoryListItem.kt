/*
 * A list item holds one row of a credit history list: an id, a header, secondary text, a positive
 * flag and a PrimaryText. PrimaryText is a sealed hierarchy whose text is resolved only when a
 * Context is passed to getString. Singleton objects each map to one fixed string resource. Classes
 * built with a reference put it into a format string, except Unknown, which returns the reference
 * as it is. A `when` over PrimaryText used as an expression must cover every subtype, so adding a
 * subtype forces those callers to handle it.
 */
package com.ixlelix.android.model

import android.content.Context
import app.res2.ResourceIds2

data class CreditHistoryListItem(
    val id: Long,
    val header: String,
    val primaryText: PrimaryText,
    val secondaryText: String,
    val isPositive: Boolean
) {

    /**
     * The text is resolved at call time from the given Context, so an item can be built without
     * one and shows strings for the current resources.
     */
    sealed class PrimaryText {
        abstract fun getString(context: Context): String

        object AutoEmployeeBenefit : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_auto_employee_benefit)
        }

        object CreditBalanceTransfer : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_credit_balance_transfer)
        }

        object CreditPurchase : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_credit_purchase)
        }

        object CreditPurchaseRefund : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_credit_purchase_refund)
        }

        object Expired : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_expired)
        }

        object Manual : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_manual)
        }

        /**
         * A null reference is stored as "", so getString(credit_history_promo_code, reference)
         * gets an empty argument rather than null. PromoCode and the other reference classes are
         * plain classes, so two instances are equal only when they are the same object, even with
         * equal references.
         */
        class PromoCode(reference: String?) : PrimaryText() {
            private val reference: String = reference ?: ""

            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_promo_code, reference)
        }

        class Purchase(reference: String?) : PrimaryText() {
            private val reference: String = reference ?: ""

            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_purchase, reference)
        }

        class ReferralFriendPurchased(reference: String?) : PrimaryText() {
            private val reference: String = reference ?: ""

            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_referral_friend_purchased, reference)
        }

        class ReferralInitial(reference: String?) : PrimaryText() {
            private val reference: String = reference ?: ""

            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_referral_initial, reference)
        }

        class ReferralPending(reference: String?) : PrimaryText() {
            private val reference: String = reference ?: ""

            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_referral_pending, reference)
        }

        object Refund : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_refund)
        }

        object RefundAsCredit : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_refund_as_credit)
        }

        object Revoke : PrimaryText() {
            override fun getString(context: Context): String =
                context.getString(ResourceIds2.credit_history_revoke)
        }

        /**
         * No resource is used here: the raw reference is shown, and a null reference yields an
         * empty string.
         */
        class Unknown(reference: String?) : PrimaryText() {
            private val reference: String = reference ?: ""

            override fun getString(context: Context): String =
                reference
        }
    }
}
