/*
 * Builds the NavDirections for two navigation actions, each carrying one argument. Each companion
 * factory wraps its value in a private data class. That class pairs a fixed action id from
 * ResourceIds with a Bundle, so two directions with equal arguments compare equal.
 */
package app.res2

import android.os.Bundle
import androidx.navigation.NavDirections

public abstract class HomeNavDirections {
    public companion object {
        public fun actionGoHome(extraPrepayError: Boolean): NavDirections =
            ActionGoHome(extraPrepayError)

        public fun actionLaunchPrepayPromoActivity(extraPrepayCampaignId: String): NavDirections =
            ActionLaunchPrepayPromoActivity(extraPrepayCampaignId)
    }

    private data class ActionLaunchPrepayPromoActivity(
        private val extraPrepayCampaignId: String
    ) : NavDirections {
        public override val actionId: Int = ResourceIds.actionLaunchPrepayPromoActivity

        /**
         * A new Bundle is built on every read, so a caller that changes a returned Bundle does not
         * affect later reads; the key string is what the destination must read back.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("extra_prepay_campaign_id", this.extraPrepayCampaignId)
                return result
            }
    }

    private data class ActionGoHome(
        private val extraPrepayError: Boolean
    ) : NavDirections {
        public override val actionId: Int = ResourceIds.actionGoHome

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("extra_prepay_error", this.extraPrepayError)
                return result
            }
    }
}
