/*
 * String keys that match RatingInfo's two Java field names, not its JSON keys such as star_rating.
 */
package com.ixlelix.android.datamodel;

public final class RatingInfoFields {
    public static final String NUMBER_OF_RATINGS = "numberOfRatings";
    public static final String STAR_RATING = "starRating";
}
