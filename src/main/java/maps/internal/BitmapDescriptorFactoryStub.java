/*
 * Server-side base for the bitmap descriptor interface, plus asInterface, which turns a raw
 * IBinder into a BitmapDescriptorFactoryDelegate.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Abstract {@link BitmapDescriptorFactoryDelegate} implementation that approximates AIDL-generated
 * code.
 */
public abstract class BitmapDescriptorFactoryStub extends BinderStub
    implements BitmapDescriptorFactoryDelegate {

  protected BitmapDescriptorFactoryStub() {
    super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }

  /**
   * A null binder gives null. A binder from this process returns its own object through
   * queryLocalInterface, so nothing is parceled. Any other binder gets a new proxy. Lookup only
   * works because the constructor attaches the same descriptor string.
   */
  public static BitmapDescriptorFactoryDelegate asInterface(IBinder obj) {
    if (obj == null) {
      return null;
    }
    IInterface iin =
        obj.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    if ((iin instanceof BitmapDescriptorFactoryDelegate)) {
      return (BitmapDescriptorFactoryDelegate)iin;
    }
    return new BitmapDescriptorFactoryProxy(obj);
  }

}
