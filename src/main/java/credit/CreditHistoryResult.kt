package credit

import com.ixlelix.android.model.CreditHistoryListItem

/**
 * What the credit history screen shows: nothing yet, the entries, or an error message.
 */
sealed class CreditHistoryResult {
    object Empty : CreditHistoryResult()
    data class Success(val data: List<CreditHistoryListItem>) : CreditHistoryResult()
    data class Error(val error: String?) : CreditHistoryResult()
}
