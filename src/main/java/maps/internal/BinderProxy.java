package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Common base class for concrete implementations of {@link IInterface} that wrap an {@link IBinder}
 * used by the client side of a transaction.
 */
public abstract class BinderProxy implements IInterface {

  /**
   * The binder every transaction goes to; asBinder returns it unchanged.
   */
  private final IBinder remote;
  private final String descriptor;

  protected BinderProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  /**
   * Transacts and reads a reply. The request parcel is recycled.
   */
  protected final Parcel transactAndRead(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, request, reply, 0);
      // Rethrows an exception the remote side wrote. On a RuntimeException the reply is recycled
      // before rethrowing; a returned reply is the caller's to recycle.
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      // Recycled on every path, so callers must not reuse the request after this call.
      request.recycle();
    }
    return reply;
  }

  /**
   * Creates a new request Parcel with the interface token already written.
   */
  protected final Parcel newRequestParcel() {
    Parcel request = Parcel.obtain();
    // Must come first: the receiving stub checks this token before any argument is read.
    request.writeInterfaceToken(descriptor);
    return request;
  }

  /**
   * Transacts. Both the request and reply parcels are recycled.
   */
  protected final void transactVoid(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      remote.transact(code, request, reply, 0);
      reply.readException();
    } finally {
      request.recycle();
      reply.recycle();
    }
  }
}
