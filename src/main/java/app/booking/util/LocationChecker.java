/*
 * Checks whether two latitude/longitude points lie within a given distance in meters, using
 * Location.distanceBetween through one shared stateless instance.
 */
package app.booking.util;

import android.location.Location;

public final class LocationChecker {

    public static final LocationChecker instance = new LocationChecker();

    private LocationChecker() {
    }

    public final boolean isWithinDistance(double latitude, double longitude, double latitude2, double longitude2, float distance) {
        float[] distance_array = new float[1];
        Location.distanceBetween(latitude, longitude, latitude2, longitude2, distance_array);
        // The comparison is inclusive, so points exactly `distance` meters apart count as within
        // range.
        return distance_array[0] <= distance;
    }

}
