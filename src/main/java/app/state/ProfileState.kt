/*
 * Defines the states a profile screen can be in: loaded data, a progress indicator, an error
 * message, and two one-off signals with no data. The loaded state stores description objects
 * instead of finished strings. Each description builds its text only when `formatText` is called
 * with a `Context`, which supplies the localized resources.
 */
package app.state

import android.content.Context
import androidx.annotation.StringRes
import app.booking.util.PaymentMethodLabels
import app.res2.ResourceIds2
import com.ixlelix.android.model.CreditCardEntity
import com.ixlelix.android.model.UserProfileEntity.ExpenseSummaryFrequency
import ui.UiState

sealed class ProfileState : UiState {
    /**
     * Holding descriptions instead of strings lets the state be built without a `Context`. The
     * card and frequency texts are only resolved when the UI calls `formatText`.
     */
    data class ProfileLoadedState(val isInitialLoad: Boolean, val forBusiness: Boolean, val email: String,
                             val defaultCreditCardDescription: TextDescription.CreditCardDescription,
                             val hasExpenseManager: Boolean,
                             val expenseReportFrequencyDescription: TextDescription.ExpenseFrequencyDescription,
                             @StringRes val expenseProviderNameResId: Int) : ProfileState()

    data class ProgressState(val show: Boolean, @StringRes val messageResId: Int?) : ProfileState()

    data class ErrorState(@StringRes val errorMessageResId: Int) : ProfileState()

    /**
     * Gives a fixed name in logs and string output, since the object carries no data.
     */
    data object ExpenseProviderSyncedState: ProfileState() {
        override fun toString(): String = "ExpenseProviderSyncedState"
    }

    data object ConfirmToDeleteBusinessProfileState: ProfileState() {
        override fun toString(): String = "ConfirmToDeleteBusinessProfileState"
    }

    sealed class TextDescription {
        class CreditCardDescription(private val creditCard: CreditCardEntity?) : TextDescription() {
            fun formatText(context: Context): String {
                // With a null card, the label lookup is skipped entirely and `creditCardSource`
                // stays null.
                val creditCardSource = creditCard?.let { PaymentMethodLabels.getCreditCardSource(it, false) }
                // The fallback string is used when the card is null, when no source is found, or
                // when `resolveLabel` returns null.
                return creditCardSource?.resolveLabel(context) ?: context.getString(ResourceIds2.default_card_fallback)
            }
        }

        class ExpenseFrequencyDescription(private val expenseSummaryFrequency: ExpenseSummaryFrequency?): TextDescription() {
            fun formatText(context: Context): String {
                // A null frequency falls through to the elvis branch below and shows the same text
                // as `NONE`.
                return expenseSummaryFrequency?.let {
                    when (it) {
                        ExpenseSummaryFrequency.NONE -> context.getString(ResourceIds2.expense_frequency_none)
                        ExpenseSummaryFrequency.MONTHLY -> context.getString(ResourceIds2.expense_frequency_monthly)
                        ExpenseSummaryFrequency.WEEKLY -> context.getString(ResourceIds2.expense_frequency_weekly)
                        // `ALL` has no string of its own. It fills a format string with the
                        // monthly and weekly labels as its two arguments.
                        ExpenseSummaryFrequency.ALL -> context.getString(ResourceIds2.expense_frequency_all,
                                context.getString(ResourceIds2.expense_frequency_monthly),
                                context.getString(ResourceIds2.expense_frequency_weekly))
                    }
                } ?: context.getString(ResourceIds2.expense_frequency_none)
            }
        }
    }
}
