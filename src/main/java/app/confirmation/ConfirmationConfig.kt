/*
 * Companion-only helpers: isAllowed is hard-wired to false, args.d() is deduplicated into a set,
 * and args.f() is deferred into an ActionCallback lambda.
 */
package app.confirmation

import callback.ActionCallback
import com.stripe.android.challenge.confirmation.m_2

interface ConfirmationConfig {

    companion object {
        fun isAllowed(): Boolean {
            return false
        }

        fun getPaymentMethodTypes(args: m_2) = args.d().toSet()

        fun createLabelProvider(args: m_2): ActionCallback<String> {
            return ActionCallback { args.f() }
        }
    }
}
