/*
 * Bottom-sheet dialog fragment that lets the user pick one date-time, a month, or a start followed
 * by an end, and hands the choice back through the FragmentManager fragment-result mechanism.
 * showFromActivity and showFromFragment both go through showDialog, which packs every setting into
 * the arguments Bundle, shows the fragment and registers a "result" listener that unwraps the
 * DateTimePickerResult and calls the caller's block. onCreate copies those arguments into fields,
 * and onViewCreated builds the first min, max and current range and wires the button. Each button
 * press either delivers a result or, for the two-step types, stores the start and re-ranges the
 * same picker for the end. The range builders read timeZone, startDateTime, endDateTime, offset
 * and useScan2PayLogic, so they only give meaningful ranges after onCreate has filled those
 * fields.
 */
package com.ixlelix.android.ui

import app.res2.BuildChecks
import app.res2.BottomSheetThemes
import app.res2.LayoutRes
import app.booking.util.floorToHalfHour
import app.booking.util.nextHalfHour
import app.binding2.TimeMonthPickerBinding as DateTimePickerBinding
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.setGoneOrInvisible
import com.ixlelix.android.util.show
import java.util.Calendar
import java.util.TimeZone

/**
 * UI for picking a Date and Time.
 *
 * The dialog is created with setup parameters provided via the factory methods
 * showFromActivity and showFromFragment. With either of those you must pass:
 * - a title tag, eg. R.string.title
 * - a confirm button title, eg. R.string.apply
 * - a callback block for when a date and/or time is picked
 * You can optionally pass in a starting date/time for the dialog to
 * pre-select. For END types, the dialog will only allow you to pick an end
 * time after the start duration, so you must pass in starting date/times when
 * creating an END type dialog.
 *
 * The DateTimePickerDialogType can be one of START, END, MONTH, START_AND_END
 * or START_TIME_AND_END_TIME. START and END provide a dialog with a datepicker
 * interface to pick a single date/time. MONTH gives you a month picker.
 * START_AND_END and START_TIME_AND_END_TIME give you a combo UI, starting with
 * picking a start date and time, followed immediately by picking an end date
 * and time, and returning both contiguously via the callback. Each step takes
 * its tags/button tags from the primary or optional secondary tags, allowing
 * you to customize the text for each step.
 *
 * The dialog will set FragmentManager fragmentResults. For most users, you can
 * just use the above callback factory versions of showFromActivity or
 * showFromFragment.
 */
class DateTimePickerDialog : BottomSheetDialogFragment() {

    /**
     * Read from the arguments in onCreate, falling back to START when the key is missing or holds
     * something other than this enum.
     */
    private lateinit var type: DateTimePickerDialogType
    /**
     * Zone used when building the END range and the ranges of every type other than
     * START_TIME_AND_END_TIME; it falls back to the device default.
     */
    private lateinit var timeZone: TimeZone
    /**
     * Optional preset start; in two-step types the first button press overwrites it with the
     * picked start, which buildEndConstraints then uses for the end minimum.
     */
    private var startDateTime: Calendar? = null
    /**
     * Optional preset end, used only as the preselected value of the end range.
     */
    private var endDateTime: Calendar? = null
    private var secondaryPhaseStarted = false // set once the second step of a two-step type begins
    /**
     * When true, the end range's minimum comes from nextHalfHour of the current time instead of
     * from startDateTime.
     */
    private var useScan2PayLogic: Boolean = false
    /**
     * Hours added to startDateTime to preselect an end when no endDateTime is given; onCreate
     * replaces this with the argument value.
     */
    private var offset: Int = 3

    /**
     * Groups the three Calendars handed to a picker's setDateRange, in min, max, current order.
     */
    private data class PickerConstraints(
        val minDateTime: Calendar,
        val maxDateTime: Calendar,
        val currentDateTime: Calendar
    )

    /**
     * Builds the range for picking an end. Example with start 10:00, no end, offset 3 and
     * useScan2PayLogic off: min is 10:30, max is 10:30 plus 90 days (or 23:30 that day for
     * START_TIME_AND_END_TIME), and the preselected value is 13:00.
     */
    private fun buildEndConstraints(type: DateTimePickerDialogType) : PickerConstraints {
        val currentCal = Calendar.getInstance(timeZone)
        val minDate = when {
            useScan2PayLogic -> nextHalfHour(currentCal)
            // Cloned so that adding 30 minutes does not move the stored start.
            startDateTime != null -> (startDateTime!!.clone() as Calendar).apply {
                add(Calendar.MINUTE, 30)
            }
            else -> Calendar.getInstance(timeZone).floorToHalfHour().apply {
                add(Calendar.MINUTE, 30)
            }
        }
        /**
         * Max is derived from a copy of min, so for START_TIME_AND_END_TIME it keeps min's date
         * and only the clock changes to 23:30.
         */
        val maxDate = (minDate.clone() as Calendar).apply {
            if (type == DateTimePickerDialogType.START_TIME_AND_END_TIME) {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 30)
            } else {
                add(Calendar.DAY_OF_YEAR, 90)
            }
        }
        // without a start the current date is the minimum, otherwise the end or start + offset hours
        val date = when {
            startDateTime == null -> minDate.clone() as Calendar
            else -> endDateTime?.clone() as Calendar? ?: (startDateTime!!.clone() as Calendar).apply { add(Calendar.HOUR, offset) }
        }
        return PickerConstraints(minDate, maxDate, date)
    }

    /**
     * Range for the first pick (START, MONTH and the start step of two-step types). Bounds come
     * from defaultRange, and the preselected value is startDateTime if given, else the minimum,
     * except for START_TIME_AND_END_TIME, which always preselects floorToHalfHour of now.
     */
    private fun buildStartConstraints(type: DateTimePickerDialogType) : PickerConstraints {
        val (minDate, maxDate) = defaultRange(type)
        val date = when (type) {
            DateTimePickerDialogType.START_TIME_AND_END_TIME -> Calendar.getInstance().floorToHalfHour()
            else -> (startDateTime ?: minDate).clone() as Calendar
        }
        return PickerConstraints(minDate, maxDate, date)
    }

    /**
     * Returns one of two shapes: for START_TIME_AND_END_TIME a single day running from 00:00 to
     * 23:30 today, so only the time is chosen; for every other type a range from floorToHalfHour
     * of now to 12 months later.
     */
    private fun defaultRange(type: DateTimePickerDialogType) : Pair<Calendar, Calendar> {
        return if (type == DateTimePickerDialogType.START_TIME_AND_END_TIME) {
                val minDate = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                }
                val maxDate = (minDate.clone() as Calendar).apply {
                    // Adding 23 hours and then 30 minutes to 00:00 lands on 23:30 of the same day.
                    add(Calendar.HOUR_OF_DAY, 23)
                    add(Calendar.MINUTE, 30)
                }
                minDate to maxDate
            } else {
                val minDate = Calendar.getInstance(timeZone).floorToHalfHour()
                val maxDate = (minDate.clone() as Calendar).apply {
                    add(Calendar.MONTH, 12)
                }
                minDate to maxDate
            }
    }

    /**
     * Copies the arguments written by showDialog into fields; this has to happen before
     * onViewCreated, because the range builders and the click handler read those fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            type =
                (
                    if (BuildChecks.isAtLeastT()) {
                        getSerializable("type", DateTimePickerDialogType::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getSerializable("type") as? DateTimePickerDialogType
                    }
                    ) ?: DateTimePickerDialogType.START

            timeZone =
                (
                    if (BuildChecks.isAtLeastT()) {
                        getSerializable("timezone", TimeZone::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        getSerializable("timezone") as? TimeZone
                    }
                    ) ?: TimeZone.getDefault()

            startDateTime =
                if (BuildChecks.isAtLeastT()) {
                    getSerializable("start", Calendar::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable("start") as? Calendar
                }
            endDateTime =
                if (BuildChecks.isAtLeastT()) {
                    getSerializable("end", Calendar::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable("end") as? Calendar
                }
            // getInt yields 0 when the key is absent, overriding the field's default of 3;
            // showDialog always writes this key.
            offset = getInt("offset")

            useScan2PayLogic = getBoolean("use_scan2pay_logic", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            LayoutRes.timeMonthPicker,
            container,
            false
        )
    }

    /**
     * Resolves a string resource id stored under key. The value -1 doubles as the "not set"
     * marker, so a missing key or missing arguments gives null and callers keep their current
     * text.
     */
    private fun getStringArgument(key: String): String? {
        return arguments
            ?.getInt(key, -1)
            .takeIf { it != -1 }
            ?.let { getString(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = DateTimePickerBinding.bind(view)
        // The title argument goes into subtitleText, and the optional message goes into titleText.
        b.subtitleText.text = getStringArgument("title_res_id")

        // titleText is only shown and filled when a message id was passed.
        getStringArgument("message_res_id")?.let { message ->
            b.titleText.show()
            b.titleText.text = message
        }

        b.button.apply {
            setText(getStringArgument("button_res_id"))
            setOnClickListener {
                // One listener serves every type; for the two-step types, secondaryPhaseStarted
                // decides whether this press ends the start step or the end step.
                when (type) {
                    DateTimePickerDialogType.START,
                    DateTimePickerDialogType.END -> {
                        deliverResultAndDismiss(
                            DateTimePickerResult(b.timePicker.getCurrentDateCalendar())
                        )
                    }
                    DateTimePickerDialogType.START_AND_END,
                    DateTimePickerDialogType.START_TIME_AND_END_TIME-> { // 2 step process
                        // On the first press, the picked value becomes the start and the same
                        // picker is re-ranged for the end, instead of opening a second dialog.
                        if (!secondaryPhaseStarted) {
                            // This must be stored before buildEndConstraints runs, since the end
                            // minimum is built from startDateTime plus 30 minutes.
                            startDateTime = b.timePicker.getCurrentDateCalendar()
                            secondaryPhaseStarted = true

                            // Set new title, messages, button text
                            getStringArgument("secondary_title_res_id")?.let {
                                // Each secondary text replaces the first step's text only when its
                                // id was passed; otherwise the first step's title, message and
                                // button text stay.
                                b.subtitleText.text = it
                            }

                            getStringArgument("secondary_message_res_id")?.let {
                               b.titleText.text = it
                            }

                            getStringArgument("secondary_button_res_id")?.let {
                                b.button.text = it
                            }

                            // Begin secondary step, allowing end date selection
                            val constraints = buildEndConstraints(type)
                            // For START_TIME_AND_END_TIME the end max is 23:30 on the picked
                            // start's day; for START_AND_END it is 90 days after the end minimum.
                            b.timePicker.setDateRange(
                                constraints.minDateTime,
                                constraints.maxDateTime,
                                constraints.currentDateTime
                            )
                        } else {
                            // End secondary step, return result
                            startDateTime?.let {
                                // Returns the stored start together with the current picker value;
                                // if startDateTime is null here, the dialog closes without a
                                // result.
                                deliverResultAndDismiss(
                                    DateTimePickerResult(
                                        it,
                                        b.timePicker.getCurrentDateCalendar()
                                    )
                                )
                            } ?: dismiss()
                        }
                    }
                    // MONTH reads the separate month picker, not timePicker.
                    DateTimePickerDialogType.MONTH -> {
                        deliverResultAndDismiss(
                            DateTimePickerResult(b.monthPicker.getCurrentDateCalendar())
                        )
                    }
                }
            }
        }
        // For the initial range, END applies the end rules straight away, so its minimum is built
        // from a start passed in the arguments; every other type begins with the start rules.
        val constraints = when (type) {
            DateTimePickerDialogType.MONTH,
            DateTimePickerDialogType.START,
            DateTimePickerDialogType.START_AND_END,
            DateTimePickerDialogType.START_TIME_AND_END_TIME -> buildStartConstraints(type)
            DateTimePickerDialogType.END -> buildEndConstraints(type)
        }

        val minDateTime = constraints.minDateTime
        val maxDateTime = constraints.maxDateTime
        val currentDate = constraints.currentDateTime
        // Only MONTH swaps in the month picker; START_TIME_AND_END_TIME keeps timePicker but calls
        // hideDayPicker before setting its same-day range.
        when (type) {
            DateTimePickerDialogType.MONTH -> {
                // The date-time picker is hidden before the month picker is shown and receives the
                // constraints.
                b.timePicker.setGoneOrInvisible()
                b.monthPicker.show()
                b.monthPicker.setDateRange(minDateTime, maxDateTime, currentDate)
            }
            DateTimePickerDialogType.START_TIME_AND_END_TIME -> {
                // The day picker is hidden before setting constraints, only for
                // START_TIME_AND_END_TIME.
                b.timePicker.hideDayPicker()
                b.timePicker.setDateRange(minDateTime, maxDateTime, currentDate)
            }
            else -> {
                b.timePicker.setDateRange(minDateTime, maxDateTime, currentDate)
            }
        }
    }

    /**
     * This theme is also passed to the BottomSheetDialog built in onCreateDialog.
     */
    override fun getTheme() = BottomSheetThemes.datePickerSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    /**
     * Fragment.setFragmentResult posts to parentFragmentManager, which is the manager showDialog
     * passed to show, so the listener registered there under "result" receives this Bundle.
     */
    private fun deliverResultAndDismiss(result: DateTimePickerResult) {
        setFragmentResult(
            "result",
            bundleOf("result" to result)
        )
        this.dismiss()
    }

    companion object {

        /**
         * Shows the dialog from a parent activity.
         */
        fun AppCompatActivity.showFromActivity(
            type: DateTimePickerDialogType,
            titleResId: Int,
            buttonResId: Int,
            startDateTime: Calendar? = null,
            endDateTime: Calendar? = null,
            offset: Int = 3,
            timeZone: TimeZone = TimeZone.getDefault(),
            messageResId: Int? = null,
            secondaryTitleResId: Int? = null,
            secondaryMessageResId: Int? = null,
            secondaryButtonResId: Int? = null,
            useScan2PayLogic: Boolean = false,
            onDateSelected: (DateTimePickerResult) -> Unit
        ) {
            showDialog(
                manager = supportFragmentManager,
                owner = this,
                type = type,
                startDateTime = startDateTime,
                endDateTime = endDateTime,
                offset = offset,
                timeZone = timeZone,
                titleResId = titleResId,
                buttonResId = buttonResId,
                messageResId = messageResId,
                onDateSelected = onDateSelected,
                secondaryTitleResId = secondaryTitleResId,
                secondaryMessageResId = secondaryMessageResId,
                secondaryButtonResId = secondaryButtonResId,
                useScan2PayLogic = useScan2PayLogic
            )
        }

        /**
         * Shows the dialog from a parent fragment.
         */
        fun Fragment.showFromFragment(
            type: DateTimePickerDialogType,
            titleResId: Int,
            buttonResId: Int,
            startDateTime: Calendar? = null,
            endDateTime: Calendar? = null,
            offset: Int = 3,
            timeZone: TimeZone = TimeZone.getDefault(),
            messageResId: Int? = null,
            secondaryTitleResId: Int? = null,
            secondaryMessageResId: Int? = null,
            secondaryButtonResId: Int? = null,
            useScan2PayLogic: Boolean = false,
            onDateSelected: (DateTimePickerResult) -> Unit
        ) {
            showDialog(
                manager = parentFragmentManager,
                owner = this,
                type = type,
                startDateTime = startDateTime,
                endDateTime = endDateTime,
                offset = offset,
                timeZone = timeZone,
                titleResId = titleResId,
                buttonResId = buttonResId,
                messageResId = messageResId,
                onDateSelected = onDateSelected,
                secondaryTitleResId = secondaryTitleResId,
                secondaryMessageResId = secondaryMessageResId,
                secondaryButtonResId = secondaryButtonResId,
                useScan2PayLogic = useScan2PayLogic
            )
        }

        /**
         * Shared by both entry points: packs every setting into the arguments, shows the dialog
         * and listens for its result.
         */
        private fun showDialog(
            manager: FragmentManager,
            owner: LifecycleOwner,
            type: DateTimePickerDialogType,
            titleResId: Int,
            buttonResId: Int,
            startDateTime: Calendar?,
            endDateTime: Calendar?,
            offset: Int,
            timeZone: TimeZone,
            messageResId: Int?,
            secondaryTitleResId: Int?,
            secondaryMessageResId: Int?,
            secondaryButtonResId: Int?,
            useScan2PayLogic: Boolean,
            onDateSelected: (DateTimePickerResult) -> Unit
        ) {
            // These keys must match the ones read in onCreate and getStringArgument.
            val initialArgs = bundleOf(
                "type" to type,
                "start" to startDateTime,
                "end" to endDateTime,
                "timezone" to timeZone,
                "offset" to offset,
                "title_res_id" to titleResId,
                "button_res_id" to buttonResId,
                "use_scan2pay_logic" to useScan2PayLogic
            )

            // Optional ids are only written when non-null, so for an omitted id getStringArgument
            // finds no key and returns null.
            messageResId?.let {
                initialArgs.putInt("message_res_id", it)
            }

            secondaryTitleResId?.let {
                initialArgs.putInt("secondary_title_res_id", it)
            }

            secondaryMessageResId?.let {
                initialArgs.putInt("secondary_message_res_id", it)
            }

            secondaryButtonResId?.let {
                initialArgs.putInt("secondary_button_res_id", it)
            }

            val dialog = DateTimePickerDialog().apply {
                arguments = initialArgs
            }
            // The dialog is added under the tag "date-time-picker" in the caller's manager.
            dialog.show(manager, "date-time-picker")
            // The listener sits on the same manager the dialog reports to and is tied to owner's
            // lifecycle, so the block runs only while owner is at least started; registering again
            // with the same key on this manager replaces the earlier listener.
            manager.setFragmentResultListener(
                "result",
                owner
            ) { _, bundle ->
                val parcelableResult =
                    if (BuildChecks.isAtLeastT()) {
                        bundle.getSerializable("result", DateTimePickerResult::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getSerializable("result") as? DateTimePickerResult
                    }
                // The callback runs only when the Bundle holds a DateTimePickerResult; otherwise
                // the result is dropped.
                parcelableResult?.let(onDateSelected)
            }
        }
    }
}
