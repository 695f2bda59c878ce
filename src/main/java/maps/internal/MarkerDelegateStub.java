/*
 * Server-side base for marker implementations. The constructor attaches the marker descriptor,
 * which is how asInterface finds local instances.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Abstract implementation of {@link MarkerDelegate} that approximates AIDL-generated code.
 */
public abstract class MarkerDelegateStub extends BinderStub implements MarkerDelegate {

  /**
   * Returns null for null. Returns the local object when queryLocalInterface finds a
   * MarkerDelegate. Otherwise returns a new MarkerDelegateProxy that talks to the binder.
   */
  public static MarkerDelegate asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    }
    IInterface iin = obj.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    if ((iin instanceof MarkerDelegate)) {
      return (MarkerDelegate)iin;
    }
    return new MarkerDelegateProxy(obj);
  }

  protected MarkerDelegateStub() { super("com.google.android.gms.maps.model.internal.IMarkerDelegate"); }
        
}
