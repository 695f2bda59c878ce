/*
 * Shows a countdown banner for one reservation: a circular timer with time left or overdue plus a
 * rate-band description, or a container with a button once the reservation has ended. The fragment
 * publishes UpdateReservationAction and LoadRateBandAction on events and gets states back through
 * onStateChanged after attachView; handleState stores them and re-renders. Each timer render
 * schedules the next UpdateReservationAction, so refreshing continues while those actions lead
 * back to new states. Rendering and the rate-band reload check share reservation, rateBand, paused
 * and pausedAt.
 */
package com.ixlelix.android.fragment

import android.os.Bundle
import mvi.Action2
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.actions.LoadRateBandAction
import app.actions.UpdateReservationAction
import app.binding2.TimerBannerBinding
import app.booking.util.DurationCalculator
import app.booking.util.isPast
import dates.isSameDay
import app.booking.util.toCalendar
import app.model2.ReservationModel
import app.res2.PluralsRes
import resources.ResourceIds
import app.state.BaseEvent
import app.state.RateBandFetchingState
import app.state.ReservationUpdatedState
import com.ixlelix.android.datamodel.RateBand
import com.ixlelix.android.utility.CurrencyFormatter
import com.ixlelix.android.utility.DateFormatter
import com.ixlelix.android.viewmodel.RateBandViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixlelix.android.widget.CircleReservationTimerView
import mvi.EventHandler
import ui.UiState
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max

class ReservationTimerFragment : BaseFragment(), EventHandler {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var _binding: TimerBannerBinding? = null

    /**
     * Valid only from onCreateView on; reading it earlier throws a NullPointerException.
     */
    private val binding: TimerBannerBinding
        get() = _binding!!

    /**
     * A PublishSubject hands each action only to subscribers present when it is emitted.
     */
    override val events: PublishSubject<Action2> = PublishSubject.create()

    private val viewModel: RateBandViewModel by viewModels(
        factoryProducer = { this.viewModelFactory }
    )

    private var reservation: ReservationModel? = null
    private var rateBand: RateBand? = null

    private var timer: Timer? = null
    /**
     * paused is true while a rate band fetch is pending; pausedAt is set when a fetch begins and
     * never cleared, so it marks the latest fetch.
     */
    private var paused = false
    private var pausedAt: Date? = null

    private val layouts: Array<View>
        get() {
            return arrayOf(binding.container, binding.timer)
        }

    private var overstayListener: ResultListener? = null

    /**
     * Cancelling the old timer first keeps at most one refresh pending, and none is scheduled
     * without a reservation. The task runs on the Timer's own thread, so the action is posted to
     * the main looper, carrying the reservation captured at scheduling time.
     */
    private fun scheduleRefresh(delay: Long) {
        cancelTimer()
        val res = reservation ?: return
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    Handler(Looper.getMainLooper()).post {
                        events.onNext(UpdateReservationAction(res))
                    }
                }
            }, delay)
        }
    }

    private fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    private fun updateReservation(reservation: ReservationModel?, rateBand: RateBand?) {
        this.reservation = reservation
        this.rateBand = rateBand
        updateCircleVisibility(reservation)
    }

    /**
     * Progress is the whole percentage of time left, at least 3: 30 of 120 minutes gives 25, while
     * 1 of 120 gives 0 and is raised to 3.
     */
    private fun showActiveProgress(minutesLeft: Int, totalMinutes: Int) {
        val progress = max(minutesLeft * 100 / totalMinutes, 3)
        this.updateTimer(
            minutesLeft = minutesLeft,
            isOverdue = false,
            progress = progress)
    }

    private fun updateCircleVisibility(reservation: ReservationModel?) {
        if (reservation != null) {
            binding.timer.visibility = View.VISIBLE
            updateForReservation(reservation)
        } else {
            binding.timer.visibility = View.GONE
        }
    }

    private fun showOverdue(minutesOverdue: Int) {
        val originalEnd = rateBand?.let { parseEndDate(it) }
        val res = reservation
        // Progress stays 0 unless a rate band is held and its end lies after the reservation's
        // end.
        val progress = if (originalEnd != null && res != null && originalEnd.after(res.endTime)) {
            val originalDuration = DurationCalculator.diffMinutes(res.endTime, originalEnd)
            minutesOverdue / originalDuration
        } else {
            0
        }
        this.updateTimer(
            minutesLeft = minutesOverdue,
            isOverdue = true,
            progress = progress)
    }

    /**
     * Shows the default text until both a rate band and a reservation are held; otherwise the
     * price in pennies is formatted with an English locale and the band's end in the reservation's
     * time zone.
     */
    private fun updateDescription(isOverdue: Boolean) {
        val ctx = requireActivity().application.baseContext
        val rateBand = rateBand
        val res = reservation

        var rateDescription = ctx.getString(ResourceIds.defaultRateDescription)
        if (rateBand != null && res != null) {
            val timeZone = res.timeZone
            val formatter = CurrencyFormatter(Locale.ENGLISH)
            val detailsFormatted = formatter.formatAmount(rateBand.priceInPennies, rateBand.currency)

            val endCal = res.endTime.toCalendar()
            val now = Date().toCalendar()
            // Whether a time alone or a short date with time is shown depends on the reservation's
            // end falling today, not on the band's end.
            val endTimeFormatted = if (endCal.isSameDay(now)) {
                val dateFormatter = DateFormatter.getFormatInZone(DateFormatter.TIME_AMPM, timeZone)
                dateFormatter.format(parseEndDate(rateBand))
            } else {
                val dateFormatter =
                    DateFormatter.getFormatInZone(DateFormatter.DATE_SHORT_WITH_AT_TIME, timeZone)
                dateFormatter.format(parseEndDate(rateBand))
            }
            rateDescription = if (isOverdue) {
                ctx.getString(ResourceIds.overdueRateDescription, endTimeFormatted, detailsFormatted)
            } else {
                ctx.getString(ResourceIds.upcomingRateDescription, endTimeFormatted, detailsFormatted)
            }
        }

        binding.timer.setRateBandText(rateDescription)
    }

    /**
     * Once the end time is past, only the container shows and updateTimer is never reached, so no
     * further refresh is scheduled from here.
     */
    private fun updateForReservation(reservation: ReservationModel) {
        // Reservation has ended: show only the overstay layout
        if (isPast(reservation.endTime)) {
            this.showOnly(binding.container)
            return
        }

        this.showOnly(binding.timer)

        // Runs before minutes are computed, so any render of the visible timer may request a rate
        // band reload.
        notifyOverstayIfNeeded(reservation)

        val now = Date()
        val minutesLeft = DurationCalculator.diffMinutes(reservation.endTime, now)

        // If overdue, show overdue progress
        if (minutesLeft < 0) {
            this.showOverdue(abs(minutesLeft))
        } else {
            // Reservation is active, put the "time left"
            // and "time total" in and show
            val totalMinutes = DurationCalculator.diffMinutes(reservation.endTime, reservation.startTime)
            this.showActiveProgress(minutesLeft, totalMinutes)
        }
    }

    /**
     * Picks the unit from minutesLeft: under 60 shows minutes, under 1440 whole hours, otherwise
     * whole days, which also stretches the next refresh from one minute to 30. For example 150
     * gives 2 hours and 3000 gives 2 days.
     */
    private fun updateTimer(minutesLeft: Int, isOverdue: Boolean, progress: Int) {
        // Color is based on time left
        val colorState = when {
            isOverdue -> CircleReservationTimerView.ColorState.OVERDUE
            abs(minutesLeft) <= 15 -> CircleReservationTimerView.ColorState.WARNING
            else -> CircleReservationTimerView.ColorState.ACTIVE
        }

        val ctx = requireActivity().application.baseContext
        // If the minutes left is less than one hour,
        // we want to show just the minutes remaining
        var intervalDelay = 1000 * 60L // default update per minute
        val time: String
        val timeUnit: String
        if (minutesLeft < 60) {
            time = minutesLeft.toString()
            timeUnit = ctx.resources.getQuantityString(PluralsRes.minutes, minutesLeft)
        } else if (minutesLeft < 24 * 60) {
            val hours = minutesLeft / 60
            time = hours.toString()
            timeUnit = ctx.resources.getQuantityString(PluralsRes.hours, hours)
        } else {
            val days = (minutesLeft / 60) / 24
            time = days.toString()
            timeUnit = ctx.resources.getQuantityString(PluralsRes.days, days)
            intervalDelay = 1000 * 60L * 30 // update every 30 minutes
        }

        val label = timeUnit + " " + if (isOverdue) {
            ctx.getString(ResourceIds.overdueLabel)
        } else {
            ctx.getString(ResourceIds.remainingLabel)
        }
        binding.timer.setTimerState(time, label, progress, colorState)
        this.updateDescription(isOverdue)
        // Scheduling here keeps the loop alive; each render queues the next
        // UpdateReservationAction.
        this.scheduleRefresh(intervalDelay)
    }

    /**
     * True when no fetch has started or the latest began at least 300 seconds ago; otherwise true
     * only if a band is held whose end is not after the reservation's. A fetch 2 minutes ago, a
     * band ending 11:00 and a reservation ending 10:00 give false.
     */
    private fun shouldNotifyOverstay(reservation: ReservationModel): Boolean {
        val pausedAt = pausedAt ?: return true
        if ((DurationCalculator.diffSeconds(pausedAt, Date())) >= 300) {
            return true
        }
        val originalEnd = rateBand?.let { parseEndDate(it) } ?: return false
        return !originalEnd.after(reservation.endTime)
    }

    private fun parseEndDate(rateBand: RateBand): Date {
        return DateFormatter.getFormatInZone(DateFormatter.DATE_TIME_SECONDS_TIMEZONE, TimeZone.getTimeZone("UTC")).parse(rateBand.endDateString)
    }

    private fun notifyOverstayIfNeeded(reservation: ReservationModel) {
        // Reload the rate band unless one was fetched recently and ends after the reservation
        // Skipped while a fetch is pending, including the render that delivers its result
        if (!paused && shouldNotifyOverstay(reservation)) {
            events.onNext(LoadRateBandAction(reservation))
        }
    }

    private fun showOnly(layout: View) {
        for (view in layouts) {
            view.visibility = if (view == layout) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TimerBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        this.cancelTimer()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the refresh cycle; before setReservation the action carries a null reservation.
        events.onNext(UpdateReservationAction(reservation))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches before onResume emits its first action, so the view model can receive it.
        viewModel.attachView(this, viewLifecycleOwner.lifecycle)
        binding.button.setOnClickListener {
            // Taps are ignored until a reservation is held.
            val res = reservation ?: return@setOnClickListener
            overstayListener?.onResult(res)
        }
    }

    override fun onStateChanged(state: UiState) {
        // Only BaseEvent states are expected; any other UiState makes this cast throw.
        handleState(state as BaseEvent)
    }

    /**
     * paused is assigned after the render, so each render sees the previous state's flag: the
     * fetch-start render finds pausedAt just set, leaving only the band check able to request a
     * reload, and the render carrying the result still sees true and skips it.
     */
    fun handleState(state: BaseEvent) {
        when (state) {
            is ReservationUpdatedState -> {
                updateReservation(state.reservation, rateBand)
            }
            is RateBandFetchingState -> {
                if (state.isFetchingNewRateBand) {
                    pausedAt = Date()
                }
                updateReservation(reservation, state.newFetchedRateBand)
                paused = state.isFetchingNewRateBand
            }
        }
    }

    fun setReservation(reservation: ReservationModel) {
        this.reservation = reservation
        events.onNext(UpdateReservationAction(reservation))
    }

    fun setOverstayListener(userInitiatedOverstayListener: ResultListener) {
        this.overstayListener = userInitiatedOverstayListener
    }

    companion object
}
