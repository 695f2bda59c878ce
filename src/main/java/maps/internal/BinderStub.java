package maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Common base class for concrete implementations of {@link IInterface} that wrap a
 * {@link Binder} used by the server side of a transaction.
 */
public abstract class BinderStub extends Binder implements IInterface {

  /**
   * Attaching this object under the descriptor lets queryLocalInterface return it in the same
   * process, so asInterface skips the proxy.
   */
  protected BinderStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  /**
   * Dispatches a transaction. For codes up to 0x00ffffff the client's interface token has already
   * been verified.
   */
  protected abstract boolean dispatchTransaction(int code,
      Parcel request, Parcel reply, int flags);

  @Override
  public final boolean onTransact(int code, Parcel request, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 0x00ffffff are system transactions and carry no interface token; unhandled ones
    // still reach dispatchTransaction.
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      // Let transactions of this magnitude fall through to the builtin mechanism.
      if (super.onTransact(code, request, reply, flags)) {
        return true;
      }
    } else {
      // Verify the client's interface token.
      request.enforceInterface(getInterfaceDescriptor());
    }
    return dispatchTransaction(code, request, reply, flags);
  }
}
