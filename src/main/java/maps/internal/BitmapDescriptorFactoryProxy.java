/*
 * Client side of the bitmap descriptor interface. toWrapper writes the interface token and the
 * bitmap into a request, sends transaction 6 to the remote binder, and wraps the binder that comes
 * back in the reply.
 */
package maps.internal;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import wrapper.RemoteObjectWrapper;

/**
 * Concrete {@link BitmapDescriptorFactoryDelegate} implementation that approximates AIDL-generated
 * code.
 */
public final class BitmapDescriptorFactoryProxy extends BinderProxy
    implements BitmapDescriptorFactoryDelegate {

  BitmapDescriptorFactoryProxy(IBinder remote) {
    super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
  }

  @Override
  public final RemoteObjectWrapper toWrapper(Bitmap image) throws RemoteException {
    Parcel request = newRequestParcel();
    ParcelHelper.writeParcelable(request, image);
    Parcel reply = transactAndRead(6, request);
    // The binder has to be read before the reply is recycled on the next line. The request parcel
    // has already been recycled inside transactAndRead.
    RemoteObjectWrapper result = RemoteObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

}
