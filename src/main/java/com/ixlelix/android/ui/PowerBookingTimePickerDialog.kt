/*
 * Lets the user pick a start time and then an end time in one bottom sheet, using the observed
 * pickerMode property to switch steps. Each assignment to pickerMode runs applyPickerMode, which
 * retitles the sheet, rebinds the next button and gives the shared time picker its range and
 * default. The start step saves its choice in startTime, and the end step derives its range from
 * that value. The sheet ends with a TimePickerResult passed to setResult, holding either the
 * chosen pair or a request to reopen the date picker.
 */
package com.ixlelix.android.ui

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import androidx.navigation.fragment.navArgs
import databinding.PowerBookingTimePickerDialogBinding
import datetime.toDefaultPickerTime
import res.R
import text.SpannableUtils
import java.io.Serializable
import java.util.Calendar
import kotlin.properties.Delegates

class PowerBookingTimePickerDialog : IxleLixBottomSheetDialogFragment<PowerBookingTimePickerDialogArgs, PowerBookingTimePickerDialogBinding>() {

    override val args by navArgs<PowerBookingTimePickerDialogArgs>()
    /**
     * Delegates.observable runs the callback on each assignment but not for the initial value, so
     * the START UI only appears once setPickerMode is called.
     */
    private var pickerMode: PickerMode by Delegates.observable(PickerMode.START) { _, _, value ->
        applyPickerMode(value)
    }
    /**
     * Holds today at 00:00 until the start step is confirmed, and serves as the start picker's
     * lower bound.
     */
    private var startTime = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }

    override fun getViewBindingClass() = PowerBookingTimePickerDialogBinding::class

    override fun bindView(viewBinding: PowerBookingTimePickerDialogBinding) {
        with(viewBinding) {
            daysMessage.text = daysMessageResult()

            timePicker.initialize()
            // Runs after timePicker.initialize, so the first setTimeRange call reaches an
            // initialized picker.
            setPickerMode(PickerMode.START)
            // Without LinkMovementMethod, the clickable span added in daysMessageResult would not
            // receive taps.
            daysMessage.movementMethod = LinkMovementMethod.getInstance()
            setDismissible(true)
            confirmButton.setOnClickListener { confirm() }
            ixleLixAnalytics.trackScreenView()
        }
    }

    private fun daysMessageResult(): CharSequence {
        val daysMessage = resources.getQuantityString(
            R.plurals.days_selected,
            args.numOfDaysSelected,
            args.numOfDaysSelected,
        )

        val messageString = SpannableString(daysMessage)
        // Makes the text from the start up to and including the first space clickable; for a
        // message such as "3 days", that is "3 ". Tapping it returns a result that asks to reopen
        // the date picker instead of returning times.
        SpannableUtils.addClickableSpan(
            messageString = messageString,
            context = requireContext(),
            textToReplace = daysMessage.subSequence(0..messageString.indexOf(" ")),
        ) {
            setResult(TimePickerResult(openDatePicker = true))
        }
        return messageString
    }

    // Defaults to the given end time if it is after the earliest end time,
    // else three hours after the start if that fits, else the earliest end time.
    private fun updateEndTimePicker() {
        // The earliest end is 30 minutes after the start and the latest is 23:30 on that day, so a
        // 23:00 start leaves 23:30 as the only choice.
        val minTime = (startTime.clone() as Calendar).apply {
            add(Calendar.MINUTE, 30)
        }
        val maxTime = (minTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 30)
        }
        // Calendars compare by instant, so an end exactly equal to minTime falls through to the
        // computed defaults.
        args.endDateTime?.takeIf { it > minTime }?.let {
            binding.timePicker.setTimeRange(minTime, maxTime, it)
            return
        }
        // A 10:00 start gives a 13:00 default; a 21:00 start gives midnight, which is past
        // 23:30 on the earlier day, so the earliest end is used.
        val calendar = (startTime.clone() as Calendar).apply {
            add(Calendar.HOUR_OF_DAY, 3)
            if (this <= maxTime) {
                binding.timePicker.setTimeRange(minTime, maxTime, this)
                return
            }
        }

        binding.timePicker.setTimeRange(minTime, maxTime, minTime)
    }

    private fun setPickerMode(mode: PickerMode) {
        pickerMode = mode
    }

    private fun setupStartTimePicker() {
        // Start choices run from startTime to 23:00 on the same day, which leaves exactly the
        // 30-minute minimum before the 23:30 end limit.
        val maxTime = (startTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 0)
        }

        binding.timePicker.setTimeRange(
            minTime = startTime,
            maxTime = maxTime,
            defaultTime = args.startDateTime ?: Calendar.getInstance().toDefaultPickerTime(),
        )
    }

    private fun applyPickerMode(mode: PickerMode) {
        when (mode) {
            PickerMode.START -> {
                binding.titleView.setText(R.string.start_time_picker_title)
                binding.nextButton.text = getString(R.string.start_time_picker_button)
                binding.nextButton.setOnClickListener {
                    // startTime must be updated before the mode switch, because the END branch
                    // reads it at once in updateEndTimePicker.
                    startTime = binding.timePicker.currentDateCalendar
                    setPickerMode(PickerMode.END)
                }
                setupStartTimePicker()
            }
            PickerMode.END -> {
                binding.titleView.setText(R.string.end_time_picker_title)
                binding.nextButton.text = getString(R.string.end_time_picker_button)
                binding.nextButton.setOnClickListener {
                    setResult(
                        TimePickerResult(
                            startTime = startTime,
                            endTime = binding.timePicker.currentDateCalendar,
                        ),
                    )
                }
                updateEndTimePicker()
            }
        }
    }

    /**
     * Either both times are set, or only openDatePicker is true after the days link was tapped.
     */
    data class TimePickerResult(
        val startTime: Calendar? = null,
        val endTime: Calendar? = null,
        val openDatePicker: Boolean = false,
    ) : Serializable

    enum class PickerMode {
        START,
        END,
    }

    private companion object
}
