/*
 * Casts an object to Geocoder.GeocodeListener and throws ClassCastException if it is not one.
 */
package com.ixlelix.android.util;

import android.location.Geocoder;

public abstract class GeocodeListenerCast {
    public static Geocoder.GeocodeListener asGeocodeListener(Object object) {
      return (Geocoder.GeocodeListener) object;
    }
}
