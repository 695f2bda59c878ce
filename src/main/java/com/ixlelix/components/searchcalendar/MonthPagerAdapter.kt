/*
 * Pages through the months in the controller's monthsList, building each page as a 7-column grid
 * backed by its own CalendarAdapter. instantiateItem must call setCurrentMonth before creating
 * that CalendarAdapter, because it reads the offset and days once when built; the shared
 * controller is left pointing at the last page built. Returning POSITION_NONE from getItemPosition
 * makes every notifyDataSetChanged, such as the ones from the rebook toggles, rebuild all pages. A
 * listener set after pages exist reaches only pages built later.
 */
package com.ixlelix.components.searchcalendar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import calendar.CalendarController
import components.R

class MonthPagerAdapter(private val context: Context, private val calendarManager: CalendarController) : PagerAdapter() {

    /**
     * The page key is the view itself, which instantiateItem returns and destroyItem removes.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`
    var rebookMode: Boolean = false
        private set

    private var selectionListener: MultiDaySelectionCalendarView.SelectionListener? = null

    override fun instantiateItem(container: ViewGroup, monthIndex: Int): Any {
        val layout = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val monthView = layout.inflate(R.layout.calendar_month, container, false)
        val currentMonth = calendarManager.resetState().monthsList[monthIndex]
        calendarManager.setCurrentMonth(currentMonth)

        if (calendarManager.resetState().currentMonthInfo != null) {
            val dayAdapter = CalendarAdapter(calendarManager).apply {
                // Copied only when non-null, so otherwise the day adapter's listener stays null.
                this@MonthPagerAdapter.selectionListener?.let { selectionListener = it }
            }
            monthView.findViewById<RecyclerView>(R.id.Calendar).let {
                it.layoutManager = GridLayoutManager(it.context, 7)
                it.adapter = dayAdapter
            }
            container.addView(monthView)
        }
        return monthView
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) = container.removeView(view as View)

    override fun getItemPosition(`object`: Any) = POSITION_NONE

    override fun getCount() = calendarManager.resetState().monthsList.size

    fun enableRebookMode() {
        rebookMode = true
        notifyDataSetChanged()
    }

    fun disableRebookMode() {
        rebookMode = false
        notifyDataSetChanged()
    }

    fun setOnSelectionUpdatedListener(onSelectionUpdatedListener: MultiDaySelectionCalendarView.SelectionListener) {
        selectionListener = onSelectionUpdatedListener
    }
}
