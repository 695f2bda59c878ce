package dayselection

import com.ixlelix.android.widget.CalendarDay

/** The screen SearchRatesViewModel shows a week of day rates on (DaySelectionFragment). */
interface DaySelectionView {
    fun showLoading()
    fun hideLoading()
    fun clearError()
    fun showError()
    fun showRates(dayList: List<CalendarDay>)
}
