package formatting

import android.content.Context
import app.text.formatDateRangeText
import com.ixlelix.android.datamodel.SearchType
import com.ixlelix.android.utility.DateFormatter
import java.util.Calendar

/**
 * The searched dates as one line: the start-to-end range, or for a monthly search (which has no
 * end) its start; empty without a start.
 */
fun DateFormatter.describeSearchDates(
    context: Context,
    startDateTime: Calendar?,
    endDateTime: Calendar?,
    searchType: SearchType,
): String {
    val start = startDateTime ?: return ""
    return if (searchType == SearchType.MONTHLY || endDateTime == null) {
        getFormatInZone(DateFormatter.DATE_MONTH_DAY_AT_TIME, start.timeZone).format(start.time)
    } else {
        formatDateRangeText(context, start.time, endDateTime.time, start.timeZone)
    }
}
