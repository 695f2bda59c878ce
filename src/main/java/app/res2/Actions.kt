/*
 * Creates NavDirections objects, each tying a navigation action id from ResourceIds to a Bundle of
 * launch values for a screen or dialog. Callers go through the ActionFactory companion. Each of
 * its functions builds one private implementation class, or an ActionOnlyNavDirections for the two
 * actions without arguments, and returns it typed only as NavDirections. Each implementation keeps
 * its inputs in immutable constructor properties and builds a new Bundle from them every time
 * arguments is read, so no Bundle is shared between reads or instances. Value-based equals and
 * hashCode make two directions built from the same inputs compare equal.
 */
package app.res2

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ixlelix.android.ui.DatesSelected
import com.ixlelix.android.ui.SearchDataBundle
import java.io.Serializable
import java.util.Calendar

/**
 * Actions is abstract and has no members of its own, so it is never instantiated; it only groups
 * the factory and the direction classes, which are private and cannot be named or constructed
 * outside Actions.
 */
abstract class Actions {

    /**
     * Builds the navigation directions, each with its action id and arguments.
     */
    companion object ActionFactory {

        /**
         * Both values are written under "eventId" and "performerId"; a null eventId is stored as a
         * null string entry rather than left out.
         */
        fun eventsListFragment(eventId: String?, performerId: Long): NavDirections =
                LaunchEventsListFragment(eventId, performerId)

        /**
         * imageId is non-nullable, so a Kotlin caller cannot pass null; it is written under
         * "imageId".
         */
        fun facilityImageViewer(imageId: String): NavDirections =
                LaunchFacilityImageViewer(imageId)

        /**
         * Both strings are required and are written under "fromScreen" and "lastAction".
         */
        fun monthlyDetails(fromScreen: String, lastAction: String): NavDirections =
                LaunchMonthlyDetails(fromScreen, lastAction)

        /**
         * ActionOnlyNavDirections carries only the id, so its arguments Bundle is empty.
         */
        fun defaultAction(): NavDirections = ActionOnlyNavDirections(ResourceIds.defaultAction)

        /**
         * Each text comes both as a string resource id and as an optional literal string. Both
         * forms are stored side by side, and nothing here checks that either one is set or prefers
         * one over the other.
         */
        fun notificationDialog(@StringRes messageResId: Int, message: String?, @StringRes titleResId: Int, title: String?, @StringRes buttonResId: Int): NavDirections =
                LaunchNotificationDialog(messageResId, message, titleResId, title, buttonResId)

        /**
         * Whether currentSelection can be written to a Bundle is not checked here; the check runs
         * only when arguments is read.
         */
        fun powerBookingDatePicker(currentSelection: DatesSelected): NavDirections =
                LaunchPowerBookingDatePicker(currentSelection)

        /**
         * Either calendar may be null, and the day count is stored as given, with no check against
         * the two dates.
         */
        fun powerBookingTimePicker(numOfDaysSelected: Int, startDateTime: Calendar?, endDateTime: Calendar?): NavDirections =
                LaunchPowerBookingTimePicker(numOfDaysSelected, startDateTime, endDateTime)

        /**
         * dismissible is stored as a boolean next to the resource id and literal message.
         */
        fun progressDialog(@StringRes messageResId: Int, message: String?, dismissible: Boolean): NavDirections =
                LaunchProgressDialog(messageResId, message, dismissible)

        /**
         * Adds two button resource ids and a destructiveAction flag to the message and title pairs
         * that notificationDialog also takes.
         */
        fun promptDialog(@StringRes messageResId: Int, message: String?, @StringRes titleResId: Int, title: String?, @StringRes positiveButtonResId: Int, @StringRes negativeButtonResId: Int, destructiveAction: Boolean): NavDirections =
                LaunchPromptDialog(messageResId, message, titleResId, title, positiveButtonResId, negativeButtonResId, destructiveAction)

        /**
         * searchDataBundle may be null, and it is then stored in the Bundle as a null entry.
         */
        fun reservationSummary(fromScreen: String, searchDataBundle: SearchDataBundle?, showOversizeNotice: Boolean): NavDirections =
                LaunchReservationSummary(fromScreen, searchDataBundle, showOversizeNotice)

        /**
         * The defaults let a caller give only one identifier: scan2PaySpotDetails(facilityId = 42)
         * stores signCode null and facilityId 42, and scan2PaySpotDetails() stores null and -1.
         */
        fun scan2PaySpotDetails(signCode: String? = null, facilityId: Long = -1): NavDirections =
                LaunchScan2PaySpotDetails(signCode, facilityId)

        /**
         * Like defaultAction, this returns directions whose arguments Bundle is empty.
         */
        fun fallbackAction(): NavDirections = ActionOnlyNavDirections(ResourceIds.fallbackAction)

        /**
         * Only the origin string is passed, under "fromScreen".
         */
        fun spotDetails(fromScreen: String): NavDirections =
                LaunchSpotDetails(fromScreen)

    }

    /**
     * The arguments getter runs on every read, so changing a returned Bundle has no effect on
     * later reads or on this object.
     */
    private class LaunchEventsListFragment(private val eventId: String?, private val performerId: Long) : NavDirections {

        /**
         * actionId is read from ResourceIds once, when the object is built, and never changes
         * afterwards.
         */
        override val actionId: Int = ResourceIds.launchEventsListFragment

        /**
         * These key strings are the names the destination receives, so renaming one changes what
         * arrives there.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("eventId", this@LaunchEventsListFragment.eventId)
                // performerId is a non-null Long, so this key is always written with a long value.
                putLong("performerId", this@LaunchEventsListFragment.performerId)
            }

        /**
         * The field-by-field comparison makes two directions built from equal inputs
         * interchangeable in any equality check.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The is check also rejects every other Launch class, even one that holds the same
            // field values.
            if (other !is LaunchEventsListFragment) return false

            if (eventId != other.eventId) return false
            if (performerId != other.performerId) return false

            return true
        }

        override fun hashCode(): Int {
            // Example: eventId null and performerId 5 start result at 0, and then 31 * 0 +
            // 5L.hashCode() gives 5.
            var result = eventId?.hashCode() ?: 0
            result = 31 * result + performerId.hashCode()
            return result
        }

        /**
         * The label text is used only for display; nothing in this file parses it.
         */
        override fun toString() = "ActionLaunchEventsListFragment(eventId=$eventId, performerId=$performerId)"
    }

    private class LaunchFacilityImageViewer(private val imageId: String) : NavDirections {

        override val actionId: Int = ResourceIds.launchFacilityImageViewer

        override val arguments: Bundle
            get() = Bundle().apply {
                    putString("imageId", this@LaunchFacilityImageViewer.imageId)
                }

        /**
         * Only imageId is compared, and hashCode below uses that same field, so equal objects
         * always have equal hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchFacilityImageViewer) return false

            if (imageId != other.imageId) return false

            return true
        }

        override fun hashCode() = imageId.hashCode()

        override fun toString() = "ActionLaunchFacilityImageViewerFragment(imageId=$imageId)"
    }

    private class LaunchMonthlyDetails(private val fromScreen: String, private val lastAction: String) : NavDirections {

        override val actionId: Int = ResourceIds.launchMonthlyDetails

        override val arguments: Bundle
            get() = Bundle().apply {
                    putString("fromScreen", this@LaunchMonthlyDetails.fromScreen)
                    putString("lastAction", this@LaunchMonthlyDetails.lastAction)
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchMonthlyDetails) return false

            if (fromScreen != other.fromScreen) return false
            if (lastAction != other.lastAction) return false

            return true
        }

        /**
         * Fields are combined in the same order in which equals compares them. Swapping the two
         * strings between objects generally gives a different hash.
         */
        override fun hashCode(): Int {
            var result = fromScreen.hashCode()
            result = 31 * result + lastAction.hashCode()
            return result
        }

        override fun toString() = "ActionLaunchMonthlyDetailsFragment(fromScreen=$fromScreen, lastAction=$lastAction)"
    }

    /**
     * Dialog directions holding three string resource ids and two nullable literal strings.
     */
    private class LaunchNotificationDialog(@StringRes private val messageResId: Int, private val message: String?, @StringRes private val titleResId: Int, private val title: String?, @StringRes private val buttonResId: Int) : NavDirections {

        override val actionId: Int = ResourceIds.launchNotificationDialog

        /**
         * Resource ids go in with putInt and texts with putString, so reading a key with the other
         * type's getter does not return the stored value.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                    putInt("messageResId", this@LaunchNotificationDialog.messageResId)
                    putString("message", this@LaunchNotificationDialog.message)
                    putInt("titleResId", this@LaunchNotificationDialog.titleResId)
                    putString("title", this@LaunchNotificationDialog.title)
                    putInt("buttonResId", this@LaunchNotificationDialog.buttonResId)
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchNotificationDialog) return false

            if (messageResId != other.messageResId) return false
            if (message != other.message) return false
            if (titleResId != other.titleResId) return false
            if (title != other.title) return false
            if (buttonResId != other.buttonResId) return false

            return true
        }

        /**
         * Example: messageResId 1, message null, titleResId 2, title null and buttonResId 3 give
         * 1, then 31, then 963, then 29853, then 925446, with each null adding 0.
         */
        override fun hashCode(): Int {
            var result = messageResId.hashCode()
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + titleResId.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + buttonResId.hashCode()
            return result
        }

        override fun toString() = "ActionLaunchNotificationDialog(messageResId=$messageResId, message=$message, titleResId=$titleResId, title=$title, buttonResId=$buttonResId)"
    }

    private class LaunchPowerBookingDatePicker(private val currentSelection: DatesSelected) : NavDirections {

        override val actionId: Int = ResourceIds.launchPowerBookingDatePicker

        // The selection is stored as Parcelable or Serializable, whichever the type supports.
        override val arguments: Bundle
            get() = Bundle().apply {
                    // The check tests the DatesSelected class, not the instance, so every call
                    // takes the same branch. If a type implemented both interfaces, Parcelable
                    // would be chosen first.
                    if (Parcelable::class.java.isAssignableFrom(DatesSelected::class.java)) {
                        putParcelable("currentSelection", this@LaunchPowerBookingDatePicker.currentSelection as Parcelable)
                    } else if (Serializable::class.java.isAssignableFrom(DatesSelected::class.java)) {
                        putSerializable("currentSelection", this@LaunchPowerBookingDatePicker.currentSelection as Serializable)
                    } else {
                        // This is thrown when arguments is read, not when the object is built, so
                        // the factory call itself succeeds even for a type that cannot be stored.
                        throw UnsupportedOperationException(DatesSelected::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                }

        /**
         * Equality relies on DatesSelected's own equals implementation.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchPowerBookingDatePicker) return false

            if (currentSelection != other.currentSelection) return false

            return true
        }

        /**
         * hashCode delegates to currentSelection, which matches the single-field equals.
         */
        override fun hashCode() = currentSelection.hashCode()

        override fun toString() = "ActionLaunchPowerBookingDatePickerDialog(currentSelection=$currentSelection)"
    }

    private class LaunchPowerBookingTimePicker(private val numOfDaysSelected: Int, private val startDateTime: Calendar?, private val endDateTime: Calendar?) : NavDirections {

        override val actionId: Int = ResourceIds.launchPowerBookingTimePicker

        override val arguments: Bundle
            get() = Bundle().apply {
                    // This key is in snake case while every other key in this file is camel case,
                    // so the destination must use "num_of_days_selected" exactly.
                    putInt("num_of_days_selected", this@LaunchPowerBookingTimePicker.numOfDaysSelected)
                    // java.util.Calendar implements Serializable but not Parcelable, so the second
                    // branch runs, and each calendar, or null, is stored with putSerializable.
                    if (Parcelable::class.java.isAssignableFrom(Calendar::class.java)) {
                        putParcelable("startDateTime", this@LaunchPowerBookingTimePicker.startDateTime as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                        putSerializable("startDateTime", this@LaunchPowerBookingTimePicker.startDateTime as Serializable?)
                    }
                    // Unlike the DatesSelected and SearchDataBundle cases, these checks have no
                    // else branch, so a type that passed neither check would leave the key absent
                    // instead of throwing.
                    if (Parcelable::class.java.isAssignableFrom(Calendar::class.java)) {
                        putParcelable("endDateTime", this@LaunchPowerBookingTimePicker.endDateTime as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                        putSerializable("endDateTime", this@LaunchPowerBookingTimePicker.endDateTime as Serializable?)
                    }
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchPowerBookingTimePicker) return false

            if (numOfDaysSelected != other.numOfDaysSelected) return false
            // Calendar.equals compares the time value together with settings such as the time
            // zone, so two calendars for the same instant in different zones are not equal.
            if (startDateTime != other.startDateTime) return false
            if (endDateTime != other.endDateTime) return false

            return true
        }

        /**
         * Example: numOfDaysSelected 2 with both calendars null gives 2, then 31 * 2 + 0 = 62,
         * then 31 * 62 + 0 = 1922.
         */
        override fun hashCode(): Int {
            var result = numOfDaysSelected.hashCode()
            result = 31 * result + (startDateTime?.hashCode() ?: 0)
            result = 31 * result + (endDateTime?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "ActionLaunchPowerBookingTimePickerDialog(numOfDaysSelected=$numOfDaysSelected, startDateTime=$startDateTime, endDateTime=$endDateTime)"
    }

    private class LaunchProgressDialog(@StringRes private val messageResId: Int, private val message: String?, private val dismissible: Boolean) : NavDirections {

        override val actionId: Int = ResourceIds.launchProgressDialog

        /**
         * The resource id and the literal message are both written every time, even when message
         * is null.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                    putInt("messageResId", this@LaunchProgressDialog.messageResId)
                    putString("message", this@LaunchProgressDialog.message)
                    putBoolean("dismissible", this@LaunchProgressDialog.dismissible)
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchProgressDialog) return false

            if (messageResId != other.messageResId) return false
            if (message != other.message) return false
            if (dismissible != other.dismissible) return false

            return true
        }

        /**
         * Boolean.hashCode is 1231 for true and 1237 for false. For example, messageResId 1,
         * message null and dismissible true give 1, then 31, then 961 + 1231 = 2192.
         */
        override fun hashCode(): Int {
            var result = messageResId.hashCode()
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + dismissible.hashCode()
            return result
        }

        override fun toString() = "ActionLaunchProgressDialog(messageResId=$messageResId, message=$message, dismissible=$dismissible)"
    }

    /**
     * Directions for a two-button prompt; all seven constructor values reach the Bundle.
     */
    private class LaunchPromptDialog(@StringRes private val messageResId: Int, private val message: String?, @StringRes private val titleResId: Int, private val title: String?, @StringRes private val positiveButtonResId: Int, @StringRes private val negativeButtonResId: Int, private val destructiveAction: Boolean) : NavDirections {

        override val actionId: Int = ResourceIds.launchPromptDialog

        override val arguments: Bundle
            get() = Bundle().apply {
                    putInt("messageResId", this@LaunchPromptDialog.messageResId)
                    putString("message", this@LaunchPromptDialog.message)
                    putInt("titleResId", this@LaunchPromptDialog.titleResId)
                    putString("title", this@LaunchPromptDialog.title)
                    putInt("positiveButtonResId", this@LaunchPromptDialog.positiveButtonResId)
                    putInt("negativeButtonResId", this@LaunchPromptDialog.negativeButtonResId)
                    putBoolean("destructiveAction", this@LaunchPromptDialog.destructiveAction)
                }

        /**
         * All seven fields take part, so directions that differ only in destructiveAction are not
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchPromptDialog) return false

            if (messageResId != other.messageResId) return false
            if (message != other.message) return false
            if (titleResId != other.titleResId) return false
            if (title != other.title) return false
            if (positiveButtonResId != other.positiveButtonResId) return false
            if (negativeButtonResId != other.negativeButtonResId) return false
            if (destructiveAction != other.destructiveAction) return false

            return true
        }

        /**
         * Each step multiplies the running value by 31 before adding the next field, and Int
         * overflow wraps around without error.
         */
        override fun hashCode(): Int {
            var result = messageResId.hashCode()
            result = 31 * result + (message?.hashCode() ?: 0)
            result = 31 * result + titleResId.hashCode()
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + positiveButtonResId.hashCode()
            result = 31 * result + negativeButtonResId.hashCode()
            result = 31 * result + destructiveAction.hashCode()
            return result
        }

        override fun toString() = "ActionLaunchPromptDialog(messageResId=$messageResId, message=$message, titleResId=$titleResId, title=$title, positiveButtonResId=$positiveButtonResId, negativeButtonResId=$negativeButtonResId, destructiveAction=$destructiveAction)"
    }

    private class LaunchReservationSummary(private val fromScreen: String, private val searchDataBundle: SearchDataBundle?, private val showOversizeNotice: Boolean) : NavDirections {

        override val actionId: Int = ResourceIds.launchReservationSummary

        override val arguments: Bundle
            get() = Bundle().apply {
                    putString("fromScreen", this@LaunchReservationSummary.fromScreen)
                    // A null searchDataBundle passes the nullable cast and is stored as a null
                    // entry by whichever put method is chosen.
                    if (Parcelable::class.java.isAssignableFrom(SearchDataBundle::class.java)) {
                        putParcelable("searchDataBundle", this@LaunchReservationSummary.searchDataBundle as Parcelable?)
                    } else if (Serializable::class.java.isAssignableFrom(SearchDataBundle::class.java)) {
                        putSerializable("searchDataBundle", this@LaunchReservationSummary.searchDataBundle as Serializable?)
                    } else {
                        // As with the date picker, this failure appears only when arguments is
                        // read.
                        throw UnsupportedOperationException(SearchDataBundle::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
                    }
                    // This line comes after the branch that can throw, so when that branch throws,
                    // this flag is never written.
                    putBoolean("showOversizeNotice", this@LaunchReservationSummary.showOversizeNotice)
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchReservationSummary) return false

            if (fromScreen != other.fromScreen) return false
            // Equality relies on SearchDataBundle's own equals, and two null bundles compare
            // equal.
            if (searchDataBundle != other.searchDataBundle) return false
            if (showOversizeNotice != other.showOversizeNotice) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fromScreen.hashCode()
            result = 31 * result + (searchDataBundle?.hashCode() ?: 0)
            result = 31 * result + showOversizeNotice.hashCode()
            return result
        }

        override fun toString() = "ActionLaunchReservationSummaryFragment(fromScreen=$fromScreen, searchDataBundle=$searchDataBundle, showOversizeNotice=$showOversizeNotice)"
    }

    private class LaunchScan2PaySpotDetails(private val signCode: String?, private val facilityId: Long) : NavDirections {

        override val actionId: Int = ResourceIds.launchScan2PaySpotDetails

        override val arguments: Bundle
            get() = Bundle().apply {
                    // A null signCode is stored as a null string entry.
                    putString("signCode", this@LaunchScan2PaySpotDetails.signCode)
                    // facilityId is always written, including the factory default of -1.
                    putLong("facilityId", this@LaunchScan2PaySpotDetails.facilityId)
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchScan2PaySpotDetails) return false

            if (signCode != other.signCode) return false
            if (facilityId != other.facilityId) return false

            return true
        }

        /**
         * Example: signCode null and facilityId -1 give 0, then 31 * 0 + (-1L).hashCode(), which
         * is 0 because the two 32-bit halves of -1L cancel in the xor.
         */
        override fun hashCode(): Int {
            var result = signCode?.hashCode() ?: 0
            result = 31 * result + facilityId.hashCode()
            return result
        }

        override fun toString() = "ActionLaunchScan2PaySpotDetailsFragment(signCode=$signCode, facilityId=$facilityId)"
    }

    private class LaunchSpotDetails(private val fromScreen: String) : NavDirections {

        override val actionId: Int = ResourceIds.launchSpotDetails

        override val arguments: Bundle
            get() = Bundle().apply {
                    putString("fromScreen", this@LaunchSpotDetails.fromScreen)
                }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LaunchSpotDetails) return false

            if (fromScreen != other.fromScreen) return false

            return true
        }

        /**
         * The hash is the string's own hash, which matches the single-field equals above.
         */
        override fun hashCode() = fromScreen.hashCode()

        override fun toString() = "ActionLaunchSpotDetailsFragment(fromScreen=$fromScreen)"
    }
}
