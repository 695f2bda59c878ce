/*
 * Stores a rating summary, a count of ratings and a star score, read from JSON by Gson and kept as
 * a Realm model. The public getters and setters are final and only forward to the realmGet$ and
 * realmSet$ methods. A subclass that overrides those accessors therefore changes where the values
 * live, while callers keep using the final methods.
 */
package com.ixlelix.android.datamodel;

import com.google.gson.annotations.SerializedName;

import io.realm.RatingInfoRealmAccessors;
import io.realm.RealmModelBase;
import io.realm.internal.RealmObjectProxy;

public class RatingInfo extends RealmModelBase implements RatingInfoRealmAccessors {
    /**
     * Gson fills this from the JSON key number_of_ratings; being boxed, it stays null when that
     * key is missing, and starRating behaves the same way.
     */
    @SerializedName("number_of_ratings")
    private Integer numberOfRatings;

    @SerializedName("star_rating")
    private Double starRating;

    public RatingInfo() {
        // Managed proxies need their Realm context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public final Integer getNumberOfRatings() {
        return realmGet$numberOfRatings();
    }

    public final void setNumberOfRatings(Integer input) {
        realmSet$numberOfRatings(input);
    }

    public final Double getStarRating() {
        return realmGet$starRating();
    }

    public final void setStarRating(Double input) {
        realmSet$starRating(input);
    }

    /**
     * On a plain instance these base accessors read and write the fields directly, and they are
     * the only path the final getters and setters take.
     */
    @Override
    public Integer realmGet$numberOfRatings() {
        return numberOfRatings;
    }

    @Override
    public Double realmGet$starRating() {
        return starRating;
    }

    @Override
    public void realmSet$numberOfRatings(Integer numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    @Override
    public void realmSet$starRating(Double starRating) {
        this.starRating = starRating;
    }
}
