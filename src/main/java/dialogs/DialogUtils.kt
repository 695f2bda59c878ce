package dialogs

import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewManagerFactory

object DialogUtils {

    /**
     * Asks Google Play for its in-app review card and shows it over the fragment's activity. Play
     * decides whether the card appears; a failed request shows nothing.
     */
    fun requestInAppReview(fragment: Fragment) {
        val activity = fragment.activity ?: return
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful && !activity.isFinishing) {
                manager.launchReviewFlow(activity, request.result)
            }
        }
    }
}
