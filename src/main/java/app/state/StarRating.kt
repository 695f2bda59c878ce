/*
 * Binds each star rating to resource ids for its name and optional icon, label, color and
 * background, plus a highlighted flag. Ratings fall into good and poor groups that share
 * resources.
 */
package app.state

import androidx.annotation.StringRes
import app.res2.ResourceIds2

enum class StarRating(
    @StringRes val nameRes: Int,
    @StringRes val iconRes: Int? = null,
    @StringRes val labelRes: Int? = null,
    @StringRes val colorRes: Int? = null,
    @StringRes val backgroundRes: Int? = null,
    val highlighted: Boolean = false
) {
    /**
     * Five stars is the only level with its own icon and label. It shares the good color and
     * background with four and three stars.
     */
    FIVE_STAR(
        ResourceIds2.fiveStarName,
        ResourceIds2.fiveStarIcon,
        ResourceIds2.fiveStarLabel,
        ResourceIds2.goodRatingColor,
        ResourceIds2.goodRatingBackground
    ),
    FOUR_STAR(
        ResourceIds2.fourStarName,
        ResourceIds2.goodRatingIcon,
        ResourceIds2.goodRatingLabel,
        ResourceIds2.goodRatingColor,
        ResourceIds2.goodRatingBackground
    ),
    THREE_STAR(
        ResourceIds2.threeStarName,
        ResourceIds2.goodRatingIcon,
        ResourceIds2.goodRatingLabel,
        ResourceIds2.goodRatingColor,
        ResourceIds2.goodRatingBackground
    ),
    /**
     * The two lowest ratings use the poor resources and are the only entries with highlighted set
     * to true.
     */
    TWO_STAR(
        ResourceIds2.twoStarName,
        ResourceIds2.poorRatingIcon,
        ResourceIds2.poorRatingLabel,
        ResourceIds2.poorRatingColor,
        ResourceIds2.poorRatingBackground,
        highlighted = true
    ),
    ONE_STAR(
        ResourceIds2.oneStarName,
        ResourceIds2.poorRatingIcon,
        ResourceIds2.poorRatingLabel,
        ResourceIds2.poorRatingColor,
        ResourceIds2.poorRatingBackground,
        highlighted = true
    ),
    /**
     * UNKNOWN sets only a name, so its icon, label, color and background ids are null and
     * highlighted is false.
     */
    UNKNOWN(ResourceIds2.unknownRatingName);
}
