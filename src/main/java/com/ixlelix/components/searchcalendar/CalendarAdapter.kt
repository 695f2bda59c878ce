/*
 * Fills a month grid: the first leadingDayCount positions are blank cells that push day one under
 * its weekday column, and every later position shows one date from days. Both values are read from
 * the controller once, at construction, so they stay fixed even if the controller's current month
 * changes afterwards. On each bind the holder picks the rebook or regular layout from the
 * controller's state, writes the day number and styles the cell from the date's status, price and
 * rebookability. A click on a date that isn't Disabled selects it in the controller, restyles that
 * cell and sends the sorted selected dates to selectionListener.
 */
package com.ixlelix.components.searchcalendar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarController
import components.R
import app.binding.CalendarDayBinding
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import app.state.OfferStatus

class CalendarAdapter(private val calendarManager: CalendarController) :
    RecyclerView.Adapter<CalendarAdapter.DayViewHolder>() {

    /**
     * Number of blank cells before day one; with an offset of 3, positions 0–2 stay empty and
     * position 3 shows days[0].
     */
    val leadingDayCount: Int = calendarManager.getFirstDayOffset()
    val days: List<Date> = calendarManager.getDaysInMonth()

    /**
     * Copied in by the pager before the grid is attached; when null, selections still reach the
     * controller but no one is told.
     */
    var selectionListener: MultiDaySelectionCalendarView.SelectionListener? = null

    inner class DayViewHolder(private val binding: CalendarDayBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(position: Int) {
            applyMargins(position)

            // resolveDayViews also hides the layout that is not in use, so a cell shows only one
            // of its two day layouts.
            val (container, label, subLabel) = resolveDayViews(calendarManager.resetState().isRebook)
            if (position >= leadingDayCount) {
                val date = days[position - leadingDayCount]
                container.visibility = View.VISIBLE
                // The "d" pattern gives the day of month with no leading zero, e.g. "7".
                label.text = SimpleDateFormat("d", Locale.getDefault()).format(date)
                updateDayState(date)
                binding.root.setOnClickListener { onDayClicked(this@CalendarAdapter, date, this, it) }
            } else {
                // INVISIBLE rather than GONE keeps the container's space in the cell.
                container.visibility = View.INVISIBLE
            }
        }

        private fun applyMargins(position: Int) {
            val params = itemView.layoutParams as GridLayoutManager.LayoutParams
            // More than 35 cells means the month needs a sixth row; e.g. 31 days after 5 blanks is
            // 36 cells and gets standard_margin, while 30 days after 2 blanks is 32 cells and gets
            // small_margin.
            val dimen = itemView.resources.getDimensionPixelSize(
                if (days.size + leadingDayCount > ROWS_OF_6_MAX_SIZE) {
                    R.dimen.standard_margin
                } else {
                    R.dimen.small_margin
                },
            )
            // Only the first row (positions 0–6) gets the full top margin, and only positions from
            // 35 on get the full bottom margin. Other edges get half, so two neighbouring halves
            // add up to one full gap.
            params.setMargins(
                params.marginStart,
                if (position < 7) dimen else dimen / 2,
                params.marginEnd,
                if (position < ROWS_OF_6_MAX_SIZE) dimen / 2 else dimen,
            )
        }

        private fun onDayClicked(
            adapter: CalendarAdapter,
            date: Date,
            holder: DayViewHolder,
            view: View,
        ) =
            if (adapter.calendarManager.getDayStatus(date) != OfferStatus.Disabled) {
                holder.selectDay(date)
            } else {
                Unit
            }

        /**
         * Sets the enabled, selected and activated flags that drive the cell's look, then fills
         * the price label. Several branches set flags back to false because holders are recycled
         * and could still carry another date's state.
         */
        private fun updateDayState(date: Date) {
            val status = calendarManager.getDayStatus(date)
            val (container, dayLabel, priceLabel) = resolveDayViews(calendarManager.resetState().isRebook)
            val price = calendarManager.getPriceFor(date)
            val isRebookable = calendarManager.isRebookable(date)

            if (isRebookable) container.setBackgroundResource(R.drawable.rebook_calendar_bg)

            when (status) {
                OfferStatus.Active -> {
                    // Active dates are enabled unless rebookable
                    dayLabel.isEnabled = !isRebookable
                    dayLabel.isSelected = false
                    container.isSelected = false
                    container.isActivated = false
                }

                OfferStatus.Disabled -> {
                    dayLabel.isEnabled = false
                    priceLabel?.isEnabled = false
                }

                OfferStatus.Selected -> {
                    // Selected dates are not marked selected if rebookable, keeping the rebook background set above
                    dayLabel.isSelected = !isRebookable
                    priceLabel?.isSelected = !isRebookable
                    container.isSelected = !isRebookable
                    dayLabel.isActivated = false
                    container.isActivated = false
                    priceLabel?.isActivated = false
                }

                OfferStatus.Today -> {
                    // Disable today if rebookable, and only activate if !rebookable
                    dayLabel.isActivated = !isRebookable
                    dayLabel.isEnabled = !isRebookable
                    container.isActivated = !isRebookable
                    dayLabel.isSelected = false
                    container.isSelected = false
                    priceLabel?.isSelected = false
                }
            }

            // priceLabel is null in the regular layout, so this block and every priceLabel?. call
            // above run only in the rebook layout.
            priceLabel?.apply {
                if (isRebookable) {
                    setText(context.getString(R.string.re_book))
                    textSize = resources.getDimension(R.dimen.calendar_small_text)
                    setTextColor(resources.getColor(R.color.rebookText, null))
                } else {
                    text = formatPrice(price)
                    textSize = resources.getDimension(R.dimen.calendar_text)
                    setTextColor(
                        resources.getColor(
                            when (status) {
                                OfferStatus.Selected -> R.color.dateSelectedText
                                OfferStatus.Today -> R.color.dateTodayText
                                else -> R.color.text
                            },
                            null,
                        ),
                    )
                }
            }
        }

        // Shows either the rebook or the regular day layout and returns its container, day label and price label
        private fun resolveDayViews(rebook: Boolean) =
            Triple(
                if (rebook) binding.rebookDayViewLayout else binding.regularDayViewLayout,
                if (rebook) binding.rebookDayTextView else binding.regularDayTextView,
                if (rebook) binding.rebookPriceTextView else null,
            ).also {
                binding.regularDayViewLayout.visibility = if (rebook) View.GONE else View.VISIBLE
                binding.rebookDayViewLayout.visibility = if (rebook) View.VISIBLE else View.GONE
            }

        /**
         * Rounds to the nearest whole unit and formats as US currency with no decimals: 12.5f
         * becomes 13 and then "$13"; null gives an empty string.
         */
        fun formatPrice(price: Float?): String {
            if (price != null) {
                val roundedPrice = price.roundToInt()
                val currencyFormat = NumberFormat.getCurrencyInstance(Locale.US)
                currencyFormat.maximumFractionDigits = 0
                return currencyFormat.format(roundedPrice)
            }
            return ""
        }

        /**
         * The controller is updated first so updateDayState reads the new status; only this cell
         * is restyled, and other cells keep their look until they are rebound. The listener gets
         * the selected dates in time order.
         */
        private fun selectDay(date: Date) {
            calendarManager.selectDate(date)
            updateDayState(date)
            selectionListener?.onSelectionUpdated(
                calendarManager.resetState().selectedDates.toList().sorted()
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        // attachToParent is false because RecyclerView adds the item view itself.
        val binding = CalendarDayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) = holder.bind(position)

    override fun getItemCount() = leadingDayCount + days.size

    companion object {
        // 35 cells == 5 rows (we modify margins on more than 5 rows, so the formatting changes)
        private const val ROWS_OF_6_MAX_SIZE = 35
    }
}
