package app.booking.util

import com.ixlelix.android.R
import com.ixlelix.android.model.UserProfileEntity
import com.ixlelix.android.model.UserProfileEntity.ExpenseManagerType

/**
 * The provider name string for an expense manager type (the profile's own by default); OTHER, no
 * provider connected, reads as the e-mail provider (the reports are e-mailed).
 */
fun UserProfileEntity.expenseManagerLabel(type: ExpenseManagerType = expenseManagerType): Int =
    when (type) {
        ExpenseManagerType.CERTIFY -> R.string.provider_name_certify
        ExpenseManagerType.CHROME_RIVER -> R.string.provider_name_chrome_river
        ExpenseManagerType.CONCUR -> R.string.provider_name_concur
        ExpenseManagerType.EXPENSIFY -> R.string.provider_name_expensify
        ExpenseManagerType.OTHER -> R.string.expense_email_provider
    }

/**
 * The provider name string of the profile's selected expense manager.
 */
fun UserProfileEntity.selectedExpenseManagerLabel(): Int = expenseManagerLabel(expenseManagerType)

/**
 * The provider logo for an expense manager type (the profile's own by default); 0 for OTHER, which
 * has no logo.
 */
fun UserProfileEntity.expenseManagerIcon(type: ExpenseManagerType = expenseManagerType): Int =
    when (type) {
        ExpenseManagerType.CERTIFY -> R.drawable.provider_logo_certify
        ExpenseManagerType.CHROME_RIVER -> R.drawable.provider_logo_chrome_river
        ExpenseManagerType.CONCUR -> R.drawable.provider_logo_concur
        ExpenseManagerType.EXPENSIFY -> R.drawable.provider_logo_expensify
        ExpenseManagerType.OTHER -> 0
    }
