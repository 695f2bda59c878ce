/*
 * String constants naming RatingInfo's Java fields starRating and numberOfRatings, not its JSON
 * keys.
 */
package com.ixlelix.android.realm;

public final class RatingInfoFields {
    public static final String STAR_RATING = "starRating";
    public static final String NUMBER_OF_RATINGS = "numberOfRatings";
}
