// Stand-in (tests): Play services' location entry point, whose service (the fused location provider of Google Play
// services) this host doesn't have; the real client fails every call with SERVICE_INVALID. Its fused client answers
// the last location with what the device knows: the newest last known fix of Android's LocationManager (null when it
// has none, as the real client answers); its other calls fail. The rest of the library (API, requests, callbacks,
// results) is the real one's.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;

public class LocationServices {

    /** The library's own API (what the real class hands out), for GoogleApiClient.Builder.addApi; its client is never connected here. */
    @SuppressWarnings("unchecked")
    public static final Api<Api.ApiOptions.NoOptions> API = com.google.android.gms.internal.location.zzbi.zzb;

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return getFusedLocationProviderClient((Context) activity);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation": return Tasks.forResult(lastFix(manager));
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "FusedLocationProviderClient stand-in on LocationManager";
                        default: return Tasks.forException(new UnsupportedOperationException(method.getName() + " is not served by the stand-in"));
                    }
                });
    }

    /** The newest last known fix of any of [manager]'s providers; null when none has one. */
    private static Location lastFix(LocationManager manager) {
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }
}
