// Stand-in (tests): the device's geocoding service, which Robolectric doesn't have; a geocoder that knows no
// address. Robolectric's ShadowGeocoder answers only the lookup without bounds, while Geocoder's synchronous
// getFromLocationName (GeocodeHelper.forwardGeocodeSync) goes through the one with bounds, which otherwise waits
// 15 s for a service that never answers. Used with @Config(shadows = DeviceGeocoder.class).
package stubs.geocoder;

import android.location.Geocoder;
import java.util.Collections;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class DeviceGeocoder {

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
            double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
        listener.onGeocode(Collections.emptyList());
    }
}
