/*
 * Shows a bottom sheet where the user picks a single date-time, a month, or a start and then an
 * end on the same picker, and returns the choice as a DateTimePickerResult. Callers go through
 * showInActivity or showInFragment, which reach showDialog; it packs every option into the
 * arguments bundle, shows the fragment and registers a result listener on the same
 * FragmentManager. onCreate reads the bundle back into fields, and onViewCreated sets up texts and
 * picker ranges from buildStartConstraints or buildEndConstraints. A button click calls
 * deliverResult, which posts the result under REQUEST_KEY for that listener to unpack and pass to
 * onDateSelected.
 */
package com.ixlelix.android.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import app.binding2.TimeMonthPickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixlelix.android.util.setGoneOrInvisible
import com.ixlelix.android.util.show
import app.res2.BottomSheetThemes
import app.res2.BuildChecks
import app.res2.LayoutRes
import app.booking.util.floorToHalfHour
import app.booking.util.nextHalfHour
import java.util.Calendar
import java.util.TimeZone

/**
 * A Bottom Sheet Dialog fragment that shows a [TimePicker] or a [MonthPicker] with a button
 *
 * @see TimePicker
 * @see MonthPicker
 * @see DateTimePickerDialogType
 */
class DateTimePickerDialogFragment : BottomSheetDialogFragment() {

    /**
     * Starts as the caller's start value. In the two-step types the first button click replaces it
     * with the picked start, which buildEndConstraints then uses as the base of the end range.
     */
    private var startTime: Calendar? = null
    /**
     * Read only by buildEndConstraints, where a non-null value becomes the preselected end.
     */
    private var endTime: Calendar? = null
    private lateinit var timeZone: TimeZone
    /**
     * False until the first click of a two-step type records the start; after that the next click
     * delivers the start and end pair.
     */
    private var secondaryTextApplied = false
    /**
     * When true, the end minimum comes from nextHalfHour(now) instead of the start plus 30
     * minutes.
     */
    private var useScan2PayLogic = false
    /**
     * Hours added to the start to preselect the end when no end was passed. The default 3 is
     * replaced in onCreate, where getInt returns 0 if the key is absent.
     */
    private var offset = 3

    /**
     * Set only inside the arguments block of onCreate, so the fragment must be created with
     * arguments, as showDialog does, or the reads in onViewCreated throw.
     */
    private lateinit var type: DateTimePickerDialogType

    @SuppressLint("RestrictedApi")
    override fun getTheme(): Int = BottomSheetThemes.bottomSheetDialogTheme

    /**
     * Builds the dialog with the theme returned by getTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    @Suppress("Deprecation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each serializable is read with the typed overload on Tiramisu and above, and with the
        // deprecated untyped call plus a safe cast below that.
        arguments?.apply {
            // A missing type, or a value of the wrong class, falls back to START.
            type =
                (
                    if (BuildChecks.isTiramisuOrAbove()) {
                        getSerializable(EXTRA_TYPE, DateTimePickerDialogType::class.java)
                    } else {
                        getSerializable(EXTRA_TYPE) as? DateTimePickerDialogType
                    }
                    ) ?: DateTimePickerDialogType.START
            timeZone = (
                if (BuildChecks.isTiramisuOrAbove()) {
                    getSerializable(EXTRA_TIMEZONE, TimeZone::class.java)
                } else {
                    getSerializable(EXTRA_TIMEZONE) as? TimeZone
                }
                ) ?: TimeZone.getDefault()
            // Start and end stay null when the caller passed none; buildStartConstraints and
            // buildEndConstraints then derive defaults from the current time.
            startTime = if (BuildChecks.isTiramisuOrAbove()) {
                getSerializable(EXTRA_START, Calendar::class.java)
            } else {
                getSerializable(EXTRA_START) as? Calendar
            }
            endTime = if (BuildChecks.isTiramisuOrAbove()) {
                getSerializable(EXTRA_END, Calendar::class.java)
            } else {
                getSerializable(EXTRA_END) as? Calendar
            }
            offset = getInt(EXTRA_OFFSET)
            useScan2PayLogic = getBoolean(EXTRA_USE_SCAN2PAY_LOGIC, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(LayoutRes.timeMonthPicker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = TimeMonthPickerBinding.bind(view)
        // getStringArgument returns null when no resource id was stored, so the subtitle is then
        // cleared.
        binding.subtitleText.text = getStringArgument(EXTRA_TITLE_RES_ID)
        val messageRes = getStringArgument(EXTRA_MESSAGE_RES_ID)
        // The message view is made visible only when an override message was passed; otherwise it
        // keeps its state from the layout.
        if (messageRes != null) {
            binding.titleText.apply {
                show()
                text = messageRes
            }
        }
        binding.button.apply {
            text = getStringArgument(EXTRA_BUTTON_TEXT_RES_ID)
            setOnClickListener {
                // The single-value types deliver at once. The two-step types use the first click
                // to record the start and the second click to deliver both values.
                when (type) {
                    DateTimePickerDialogType.START,
                    DateTimePickerDialogType.END,
                    -> deliverResult(DateTimePickerResult(binding.timePicker.getCurrentDateCalendar()))
                    DateTimePickerDialogType.MONTH -> {
                        deliverResult(DateTimePickerResult(binding.monthPicker.getCurrentDateCalendar()))
                    }
                    DateTimePickerDialogType.START_AND_END,
                    DateTimePickerDialogType.START_TIME_AND_END_TIME,
                    -> {
                        if (!secondaryTextApplied) {
                            // The start must be stored before buildEndConstraints runs below,
                            // because that function reads startTime to build the end range.
                            startTime = binding.timePicker.getCurrentDateCalendar()
                            secondaryTextApplied = true

                            // Each secondary text replaces the first-step text only when its
                            // resource id was supplied.
                            getStringArgument(EXTRA_SECONDARY_TITLE_RES_ID)?.let {
                                binding.subtitleText.text = it
                            }
                            getStringArgument(EXTRA_SECONDARY_MESSAGE_RES_ID)?.let {
                                binding.titleText.text = it
                            }
                            getStringArgument(EXTRA_SECONDARY_BUTTON_TEXT_RES_ID)?.let {
                                binding.button.text = it
                            }
                            buildEndConstraints(type).apply {
                                binding.timePicker.setDateRange(
                                    minDate = minDateTime,
                                    maxDate = maxDateTime,
                                    currentDate = currentDateTime,
                                )
                            }
                        } else {
                            // A null start at this point ends the dialog without posting any
                            // result.
                            startTime?.let { start ->
                                deliverResult(
                                    DateTimePickerResult(
                                        start,
                                        binding.timePicker.getCurrentDateCalendar(),
                                    ),
                                )
                            } ?: dismiss()
                        }
                    }
                }
            }
        }
        // The destructuring follows the order of PickerConstraints: min, max, current. Only END
        // opens directly on the end range, built from the caller's startTime.
        val (minDateTime, maxDateTime, currentDateTime) = when (type) {
            DateTimePickerDialogType.END -> buildEndConstraints(type)
            else -> buildStartConstraints(type)
        }
        when (type) {
            DateTimePickerDialogType.START_TIME_AND_END_TIME -> {
                // The time-only variant hides the day column, so only times within the range from
                // buildDefaultRange are offered.
                binding.timePicker.hideDayPicker()
                binding.timePicker.setDateRange(minDateTime, maxDateTime, currentDateTime)
            }
            DateTimePickerDialogType.MONTH -> {
                // MONTH hides the time picker and uses the month picker, which is also the picker
                // the button reads for this type.
                binding.timePicker.setGoneOrInvisible()
                binding.monthPicker.show()
                binding.monthPicker.setDateRange(minDateTime, maxDateTime, currentDateTime)
            }
            else -> binding.timePicker.setDateRange(minDateTime, maxDateTime, currentDateTime)
        }
    }
    /**
     * For example, with no startTime the range runs from floorToHalfHour(now) to twelve months
     * later, and the picker opens at that minimum. START_TIME_AND_END_TIME instead opens at
     * floorToHalfHour of the device-default-zone clock.
     */
    private fun buildStartConstraints(type: DateTimePickerDialogType): PickerConstraints {
        val (minStart, maxStart) = buildDefaultRange(type)
        val current = if (type == DateTimePickerDialogType.START_TIME_AND_END_TIME) {
            Calendar.getInstance().floorToHalfHour()
        } else {
            (startTime ?: minStart).clone() as Calendar
        }
        return PickerConstraints(minStart, maxStart, current)
    }

    /**
     * Worked example: startTime is 10:00 and useScan2PayLogic is false, so min is 10:30. For
     * START_TIME_AND_END_TIME, max is 23:30 on that day; otherwise it is 90 days after 10:30. With
     * no endTime and offset 3, the preselected end is 13:00.
     */
    private fun buildEndConstraints(type: DateTimePickerDialogType): PickerConstraints {
        val now = Calendar.getInstance(timeZone)
        val min: Calendar = if (useScan2PayLogic) {
            nextHalfHour(now)
        } else {
            (startTime?.clone() as Calendar? ?: Calendar.getInstance(timeZone).floorToHalfHour())
                .apply { add(Calendar.MINUTE, 30) }
        }
        // max is built on a copy so that setting its fields does not move min.
        val max = (min.clone() as Calendar).apply {
            if (type == DateTimePickerDialogType.START_TIME_AND_END_TIME) {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 30)
            } else {
                add(Calendar.DAY_OF_YEAR, 90)
            }
        }

        // The preselected value is chosen in this order: min when there is no start, then the
        // caller's end, then start plus offset hours.
        val preselected = when {
            startTime == null -> min.clone() as Calendar
            endTime != null -> (endTime!!.clone() as Calendar)
            else -> (startTime!!.clone() as Calendar).apply { add(Calendar.HOUR, offset) }
        }

        return PickerConstraints(min, max, preselected)
    }

    private fun buildDefaultRange(type: DateTimePickerDialogType): Pair<Calendar, Calendar> =
        when (type) {
            // Uses the device default zone, not timeZone. The range is today 00:00 to 23:30, and
            // seconds and milliseconds keep their values from the current time.
            DateTimePickerDialogType.START_TIME_AND_END_TIME -> {
                val calendar = Calendar.getInstance()
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                val max = (calendar.clone() as Calendar).apply {
                    add(Calendar.HOUR_OF_DAY, 23)
                    add(Calendar.MINUTE, 30)
                }
                calendar to max
            }

            else -> {
                // The range starts at floorToHalfHour of the current time in the requested zone
                // and ends 12 months later.
                val calendar = Calendar.getInstance(timeZone).floorToHalfHour()
                val max = (calendar.clone() as Calendar).apply {
                    add(Calendar.MONTH, 12)
                }
                calendar to max
            }
        }

    /**
     * -1 marks a missing key, because showDialog stores nullable resource ids only when present. A
     * stored id is resolved to text with getString.
     */
    private fun getStringArgument(key: String): String? =
        arguments?.getInt(key, -1)?.takeIf { it != -1 }?.let { getString(it) }

    private fun deliverResult(date: DateTimePickerResult) {
        // REQUEST_KEY serves as both the request key and the bundle key, matching what the
        // listener in showDialog reads. The dialog closes after posting.
        setFragmentResult(REQUEST_KEY, bundleOf(REQUEST_KEY to date))
        dismiss()
    }

    /**
     * Holds one picker setup; the data class provides the componentN functions used by the
     * destructuring in onViewCreated.
     */
    private data class PickerConstraints(
        val minDateTime: Calendar,
        val maxDateTime: Calendar,
        val currentDateTime: Calendar,
    )

    companion object {

        /**
         * Argument bundle keys, written by showDialog and read in onCreate and getStringArgument.
         */
        private const val EXTRA_TIMEZONE = "timezone"
        private const val EXTRA_MESSAGE_RES_ID = "message_res_id"
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_START = "start"
        private const val EXTRA_END = "end"
        private const val EXTRA_TITLE_RES_ID = "title_res_id"
        private const val EXTRA_BUTTON_TEXT_RES_ID = "button_res_id"
        private const val EXTRA_OFFSET = "offset"
        private const val EXTRA_SECONDARY_MESSAGE_RES_ID = "secondary_message_res_id"
        private const val EXTRA_SECONDARY_TITLE_RES_ID = "secondary_title_res_id"
        private const val EXTRA_SECONDARY_BUTTON_TEXT_RES_ID = "secondary_button_res_id"
        private const val EXTRA_USE_SCAN2PAY_LOGIC = "use_scan2pay_logic"
        /**
         * Public key under which the result is posted and looked up.
         */
        const val REQUEST_KEY = "result"

        /**
         * The required values go into bundleOf directly. Optional text resources are added only
         * when non-null, so that getStringArgument can tell absence apart.
         */
        @Suppress("Deprecation")
        private fun showDialog(
            manager: FragmentManager,
            owner: LifecycleOwner,
            type: DateTimePickerDialogType,
            @StringRes title: Int,
            @StringRes button: Int,
            start: Calendar?,
            end: Calendar?,
            offset: Int,
            timezone: TimeZone,
            @StringRes overrideMessage: Int?,
            @StringRes secondaryTitle: Int?,
            @StringRes secondaryMessage: Int?,
            @StringRes secondaryButton: Int?,
            useScan2PayLogic: Boolean,
            onDateSelected: DateTimePickerResultListener,
        ) {
            val bundle = bundleOf(
                EXTRA_TYPE to type,
                EXTRA_START to start,
                EXTRA_END to end,
                EXTRA_TIMEZONE to timezone,
                EXTRA_OFFSET to offset,
                EXTRA_TITLE_RES_ID to title,
                EXTRA_BUTTON_TEXT_RES_ID to button,
                EXTRA_USE_SCAN2PAY_LOGIC to useScan2PayLogic,
            ).apply {
                overrideMessage?.let { putInt(EXTRA_MESSAGE_RES_ID, it) }
                secondaryTitle?.let { putInt(EXTRA_SECONDARY_TITLE_RES_ID, it) }
                secondaryMessage?.let { putInt(EXTRA_SECONDARY_MESSAGE_RES_ID, it) }
                secondaryButton?.let { putInt(EXTRA_SECONDARY_BUTTON_TEXT_RES_ID, it) }
            }

            DateTimePickerDialogFragment().apply {
                arguments = bundle
            }.also {
                // The fragment is shown on the same manager that receives the listener, which is
                // where setFragmentResult from this dialog is posted.
                it.show(manager, "date-time-picker")
            }

            // The listener is tied to owner's lifecycle. Registering again for the same key on
            // this manager replaces any earlier listener.
            manager.setFragmentResultListener(REQUEST_KEY, owner) { _, bundle ->
                val result = if (BuildChecks.isTiramisuOrAbove()) {
                    bundle.getSerializable(REQUEST_KEY, DateTimePickerResult::class.java)
                } else {
                    bundle.getSerializable(REQUEST_KEY) as? DateTimePickerResult
                }
                // A missing or wrongly typed result leaves onDateSelected uncalled.
                result?.let(onDateSelected)
            }
        }

        /**
         * Shows the picker from an activity and passes the picked result to [onDateSelected]
         */
        fun AppCompatActivity.showInActivity(
            type: DateTimePickerDialogType,
            @StringRes titleResId: Int,
            @StringRes buttonResId: Int,
            startTime: Calendar? = null,
            endTime: Calendar? = null,
            offset: Int = 3,
            timeZone: TimeZone = TimeZone.getDefault(),
            @StringRes messageResId: Int? = null,
            @StringRes secondaryTitleRes: Int? = null,
            @StringRes secondaryMessageRes: Int? = null,
            @StringRes secondaryButtonRes: Int? = null,
            useScan2PayLogic: Boolean = false,
            onDateSelected: DateTimePickerResultListener,
        ) {
            // Uses the activity's supportFragmentManager, with the activity as the lifecycle owner
            // of the result listener.
            showDialog(
                manager = supportFragmentManager,
                owner = this,
                type = type,
                title = titleResId,
                button = buttonResId,
                start = startTime,
                end = endTime,
                offset = offset,
                timezone = timeZone,
                overrideMessage = messageResId,
                secondaryTitle = secondaryTitleRes,
                secondaryMessage = secondaryMessageRes,
                secondaryButton = secondaryButtonRes,
                useScan2PayLogic = useScan2PayLogic,
                onDateSelected = onDateSelected,
            )
        }

        /**
         * Shows the picker from a fragment and passes the picked result to [onDateSelected]
         */
        fun Fragment.showInFragment(
            type: DateTimePickerDialogType,
            @StringRes titleResId: Int,
            @StringRes buttonResId: Int,
            startTime: Calendar? = null,
            endTime: Calendar? = null,
            offset: Int = 3,
            timeZone: TimeZone = TimeZone.getDefault(),
            @StringRes messageResId: Int? = null,
            @StringRes secondaryTitleRes: Int? = null,
            @StringRes secondaryMessageRes: Int? = null,
            @StringRes secondaryButtonRes: Int? = null,
            useScan2PayLogic: Boolean = false,
            onDateSelected: DateTimePickerResultListener,
        ) {
            // Uses parentFragmentManager, so the dialog and its result listener share the calling
            // fragment's manager, with that fragment as the lifecycle owner.
            showDialog(
                manager = parentFragmentManager,
                owner = this,
                type = type,
                title = titleResId,
                button = buttonResId,
                start = startTime,
                end = endTime,
                offset = offset,
                timezone = timeZone,
                overrideMessage = messageResId,
                secondaryTitle = secondaryTitleRes,
                secondaryMessage = secondaryMessageRes,
                secondaryButton = secondaryButtonRes,
                useScan2PayLogic = useScan2PayLogic,
                onDateSelected = onDateSelected,
            )
        }
    }
}
