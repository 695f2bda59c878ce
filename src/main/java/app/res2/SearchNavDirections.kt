/*
 * Builds the NavDirections for the global search action from up to six optional arguments. The
 * companion factory fills in defaults and wraps the values in a private data class. That class
 * pairs a fixed action id from ResourceIds with a Bundle that is rebuilt on each read of
 * arguments.
 */
package app.res2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ixlelix.android.datamodel.SearchType
import java.io.Serializable
import java.util.Calendar

public abstract class SearchNavDirections {
    public companion object {
        /**
         * With no arguments, this gives deeplink false, a TRANSIENT search and no location, times
         * or event id; the null-valued string keys are still written to the Bundle as null
         * entries.
         */
        public fun actionGlobalSearchNav(
            deeplink: Boolean = false,
            searchType: SearchType = SearchType.TRANSIENT,
            searchLocation: String? = null,
            startDateTime: Calendar? = null,
            endDateTime: Calendar? = null,
            eventId: String? = null
        ): NavDirections = ActionGlobalSearchNav(deeplink, searchType, searchLocation, startDateTime,
                endDateTime, eventId)
    }

    private data class ActionGlobalSearchNav(
        private val deeplink: Boolean,
        private val searchType: SearchType,
        private val searchLocation: String?,
        private val startDateTime: Calendar?,
        private val endDateTime: Calendar?,
        private val eventId: String?
    ) : NavDirections {
        public override val actionId: Int = ResourceIds.actionGlobalSearchNav

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("deeplink", this.deeplink)
                // Values are stored as Parcelable when possible, otherwise as Serializable.
                if (Parcelable::class.java.isAssignableFrom(SearchType::class.java)) {
                    result.putParcelable("searchType", this.searchType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(SearchType::class.java)) {
                    result.putSerializable("searchType", this.searchType)
                }
                result.putString("searchLocation", this.searchLocation)
                // java.util.Calendar implements Serializable but not Parcelable, so both dates
                // take the putSerializable branch; the nullable casts let a missing time be stored
                // as a null entry instead of throwing.
                if (Parcelable::class.java.isAssignableFrom(Calendar::class.java)) {
                    result.putParcelable("startDateTime", this.startDateTime as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                    result.putSerializable("startDateTime", this.startDateTime as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(Calendar::class.java)) {
                    result.putParcelable("endDateTime", this.endDateTime as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Calendar::class.java)) {
                    result.putSerializable("endDateTime", this.endDateTime as Serializable?)
                }
                result.putString("eventId", this.eventId)
                return result
            }
    }
}
