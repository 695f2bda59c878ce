/*
 * A month-by-month calendar pager with a title and two arrow buttons, driven by setDatesInfo. That
 * call builds the month list through CalendarController, refreshes MonthPagerAdapter, rebuilds the
 * pager controls and then jumps to the month of the earliest selected date. currentIndex mirrors
 * the pager position: arrow clicks change it and set the page, and the page listener writes it
 * back and refreshes the title and arrows. setOnSelectionUpdatedListener wraps the caller's
 * listener so that the adapter enters or leaves rebook mode around maxSelections before the caller
 * is notified.
 */
package com.ixlelix.components.searchcalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import calendar.CalendarController
import calendar.CalendarDatesInfo
import calendar.CalendarDay
import com.ixlelix.android.utility.DateFormatter
import app.binding.PagerLayoutBinding
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Date

class MultiDaySelectionCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    fun interface SelectionListener {
        fun onSelectionUpdated(selectedDates: List<Date>)
    }

    companion object

    private val monthBuilder = CalendarController()
    private val binding = PagerLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val pagerAdapter: MonthPagerAdapter = MonthPagerAdapter(
        context,
        monthBuilder
    )
    /**
     * Copied from the dates info on each setDatesInfo call. It stays 0 until then.
     */
    private var maxSelections = 0
    private var currentIndex: Int = 0
    private var monthList: List<CalendarDay> = emptyList()
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    fun setDatesInfo(datesInfo: CalendarDatesInfo, prices: Map<Date, Double>? = null) {
        maxSelections = datesInfo.maxNumDaysSelectable
        monthList = monthBuilder.initialize(datesInfo, prices)
        pagerAdapter.notifyDataSetChanged()
        // setupPager reads the new monthList and resets currentIndex to 0. The jump to the
        // selected month must therefore come after it.
        setupPager()
        binding.pager.setCurrentItem(findMonthIndex(datesInfo))
    }

    private fun findMonthIndex(datesInfo: CalendarDatesInfo): Int {
        if (datesInfo.selectedDates.isEmpty()) return 0
        val calendar = Calendar.getInstance()
        // The earliest selected date decides the month. Calendar.MONTH is zero-based, so a March
        // date gives 2 and the key becomes CalendarDay(year, 3), with the year passed first.
        val firstSelectedDate = datesInfo.selectedDates.minOf { it }
        calendar.time = firstSelectedDate

        val selectedMonth =
            (calendar[Calendar.MONTH] + 1) to calendar[Calendar.YEAR]
        val selectedCalendarDay =
            CalendarDay(selectedMonth.second, selectedMonth.first)
        // Returns -1 when no month in the list equals that key.
        return monthList.indexOf(selectedCalendarDay)
    }

    private fun updateArrowVisibility(sizeOfMonths: Int) {
        // The arrows run against index order. iconRight steps back and is hidden on the first
        // month, while iconLeft steps forward and is hidden on the last. With a single month, both
        // are hidden.
        binding.iconRight.visibility = if (currentIndex == 0) View.INVISIBLE else View.VISIBLE
        binding.iconLeft.visibility =
            if (currentIndex == sizeOfMonths - 1) View.INVISIBLE else View.VISIBLE
    }

    private fun formatMonthTitle(monthInfo: CalendarDay): String {
        val calendar = Calendar.getInstance()
        calendar[Calendar.YEAR] = monthInfo.year
        // Converts the one-based month back to Calendar's zero-based field. Setting the day to 1
        // keeps a current day such as 31 from rolling the date into the next month.
        calendar[Calendar.MONTH] = monthInfo.month - 1
        calendar[Calendar.DAY_OF_MONTH] = 1
        return DateFormatter
            .getFormatInZone(DateFormatter.MONTH_YEAR_ONLY)
            .format(calendar.time)
    }

    private fun setupPager() {
        binding.pager.adapter = pagerAdapter
        currentIndex = 0

        if (monthList.size > 0) {
            binding.label.text = formatMonthTitle(monthList[currentIndex])
            binding.iconRight.setOnClickListener {
                currentIndex -= 1
                if (currentIndex >= 0) {
                    binding.pager.setCurrentItem(currentIndex, false)
                }
            }
            binding.iconLeft.setOnClickListener {
                currentIndex += 1
                if (currentIndex <= monthList.size - 1) {
                    binding.pager.setCurrentItem(currentIndex, false)
                }
            }
            updateArrowVisibility(monthList.size)
            // The previous listener is removed first, so repeated setDatesInfo calls leave exactly
            // one listener attached.
            pageChangeListener?.let { binding.pager.removeOnPageChangeListener(it) }
            binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // no op
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // no op
                }

                override fun onPageSelected(position: Int) {
                    // This also runs after arrow clicks, because setCurrentItem selects a new
                    // page. That keeps currentIndex, the title and the arrows in step for both
                    // clicks and swipes.
                    currentIndex = position
                    binding.label.text = formatMonthTitle(monthList[currentIndex])
                    updateArrowVisibility(monthList.size)
                }
            }.also { pageChangeListener = it })
        }
    }

    fun setOnSelectionUpdatedListener(listener: SelectionListener) {
        // The wrapper holds the adapter only weakly. If the adapter is gone, rebook mode is
        // skipped but the caller is still notified.
        val adapterRef = WeakReference(pagerAdapter)
        pagerAdapter.setOnSelectionUpdatedListener(SelectionListener { selectedDates ->
            adapterRef.get()?.let {
                // Reaching the limit turns rebook mode on, and falling below it turns the mode off
                // if it is on. For example, with maxSelections 2, a second date gives size 2 and
                // enables it, and removing one gives size 1 and disables it. Before setDatesInfo,
                // maxSelections is 0, so any update enables it.
                if (selectedDates.size >= maxSelections) {
                    it.enableRebookMode()
                } else if (it.rebookMode) {
                    it.disableRebookMode()
                }
            }
            listener.onSelectionUpdated(selectedDates)
        })
    }
}
