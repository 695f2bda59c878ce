/*
 * Holds a count of ratings and a star rating as a Realm model that Gson fills from the JSON keys
 * number_of_ratings and star_rating. The public final getters and setters only delegate to the
 * realmGet$/realmSet$ methods of RatingInfoRealmInterface. A RealmObjectProxy subclass can
 * override those methods, so a value read through a getter may come from the proxy's override
 * rather than from the field.
 */
package com.ixlelix.android.realm;

import com.google.gson.annotations.SerializedName;

import io.realm.RatingInfoRealmInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RatingInfo extends RealmObject implements RatingInfoRealmInterface {

    @SerializedName("number_of_ratings")
    private Integer numberOfRatings;

    @SerializedName("star_rating")
    private Double starRating;

    /**
     * Only a proxy subclass passes this test and injects its object context; for a plain new
     * RatingInfo() the constructor does nothing.
     */
    public RatingInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public final Integer getNumberOfRatings() {
        return realmGet$numberOfRatings();
    }

    public final Double getStarRating() {
        return realmGet$starRating();
    }

    public final void setNumberOfRatings(Integer num) {
        realmSet$numberOfRatings(num);
    }

    public final void setStarRating(Double d) {
        realmSet$starRating(d);
    }

    @Override
    public Integer realmGet$numberOfRatings() {
        return numberOfRatings;
    }

    @Override
    public Double realmGet$starRating() {
        return starRating;
    }

    @Override
    public void realmSet$numberOfRatings(Integer integer) {
        this.numberOfRatings = integer;
    }

    @Override
    public void realmSet$starRating(Double aDouble) {
        this.starRating = aDouble;
    }
}
