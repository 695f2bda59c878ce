/*
 * Binder interface with a single call that turns a Bitmap into a remote object wrapper;
 * BitmapDescriptorFactoryProxy and BitmapDescriptorFactoryStub implement it.
 */
package maps.internal;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

import wrapper.RemoteObjectWrapper;

/**
 * Hand-stubbing of an AIDL-generated interface.
 */
public interface BitmapDescriptorFactoryDelegate extends IInterface {

  RemoteObjectWrapper toWrapper(Bitmap image) throws RemoteException;
          
}
