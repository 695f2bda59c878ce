/*
 * Client side of the marker interface. Each method starts a request with newRequestParcel, which
 * writes the interface token, then appends its arguments in parameter order and sends a fixed
 * transaction code through BinderProxy. Void calls use transactVoid, which recycles both parcels.
 * Getters use transactAndRead, read one value from the reply and then recycle the reply
 * themselves. Boolean arguments are sent as int 1 or 0. The codes and the argument order must
 * match what the server-side dispatchTransaction expects, because it receives nothing but the code
 * and the raw parcel.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import wrapper.RemoteObjectWrapper;

/**
 * Concrete {@link MarkerDelegate} implementation that approximates AIDL-generated code.
 */
public final class MarkerDelegateProxy extends BinderProxy implements MarkerDelegate {

  /**
   * Package-private; MarkerDelegateStub.asInterface creates one when the binder has no local
   * interface.
   */
  MarkerDelegateProxy(IBinder remote) {
    super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
  }

  @Override
  public final RemoteObjectWrapper getTagWrapper() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(30, request);
    // Reading has to finish before reply.recycle(). The request parcel was already recycled by
    // transactAndRead.
    RemoteObjectWrapper result = RemoteObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  @Override
  public final String getId() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(8, request);
    // Parcel.readString returns null if the remote side wrote a null string.
    String result = reply.readString();
    reply.recycle();
    return result;
  }
  
  @Override
  public final String getTitle() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(6, request);
    String result = reply.readString();
    reply.recycle();
    return result;
  }
  
  @Override
  public final String getSnippet() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(2, request);
    String result = reply.readString();
    reply.recycle();
    return result;
  }
  
  @Override
  public final boolean isInfoWindowShown() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(10, request);
    // Boolean replies are decoded from the reply parcel by ParcelHelper.readBoolean.
    boolean result = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return result;
  }
  
  @Override
  public final boolean isVisible() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(21, request);
    boolean result = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return result;
  }
  
  @Override
  public final void hideInfoWindow() throws RemoteException {
    Parcel request = newRequestParcel();
    transactVoid(12, request);
  }
  
  @Override
  public final void setAnchor(float u, float v) throws RemoteException {
    Parcel request = newRequestParcel();
    // u is written before v. Swapping these two writes would swap the coordinates on the remote
    // side without any error.
    request.writeFloat(u);
    request.writeFloat(v);
    transactVoid(24, request);
  }
  
  @Override
  public final void setAlpha(float alpha) throws RemoteException {
    Parcel request = newRequestParcel();
    request.writeFloat(alpha);
    transactVoid(25, request);
  }
  
  @Override
  public final void remove() throws RemoteException {
    Parcel request = newRequestParcel();
    transactVoid(11, request);
  }
  
  @Override
  public final void setDraggable(boolean draggable) throws RemoteException {
    Parcel request = newRequestParcel();
    int flag = ParcelHelper.flag;
    // The flag travels as int 1 for true and 0 for false. setFlat and setVisible use the same
    // encoding.
    request.writeInt((draggable ? 1 : 0));
    transactVoid(14, request);
  }
  
  @Override
  public final boolean isFlat() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(13, request);
    boolean result = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return result;
  }
  
  @Override
  public final boolean isDraggable() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(15, request);
    boolean result = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return result;
  }
  
  @Override
  public final void setRotation(float rotation) throws RemoteException {
    Parcel request = newRequestParcel();
    request.writeFloat(rotation);
    transactVoid(27, request);
  }
  
  @Override
  public final void showInfoWindow() throws RemoteException {
    Parcel request = newRequestParcel();
    transactVoid(1, request);
  }
  
  @Override
  public final boolean equalsRemote(MarkerDelegate other) throws RemoteException {
    Parcel request = newRequestParcel();
    // other is written as its binder by writeStrongInterface, so the remote side can compare it
    // against its own marker.
    ParcelHelper.writeStrongInterface(request, other);
    Parcel reply = transactAndRead(16, request);
    boolean result = ParcelHelper.readBoolean(reply);
    reply.recycle();
    return result;
  }
  
  @Override
  public final void setPosition(LatLng point) throws RemoteException {
    Parcel request = newRequestParcel();
    // The LatLng is written through ParcelHelper.writeParcelable; getPosition reads it back with
    // LatLng.CREATOR.
    ParcelHelper.writeParcelable(request, point);
    transactVoid(3, request);
  }
  
  @Override
  public final void setZIndex(float zIndex) throws RemoteException {
    Parcel request = newRequestParcel();
    request.writeFloat(zIndex);
    transactVoid(22, request);
  }
  
  @Override
  public final void setInfoWindowAnchor(float u, float v) throws RemoteException {
    Parcel request = newRequestParcel();
    request.writeFloat(u);
    request.writeFloat(v);
    transactVoid(19, request);
  }
  
  @Override
  public final void setIcon(RemoteObjectWrapper remoteWrapper) throws RemoteException {
    Parcel request = newRequestParcel();
    // The icon is sent as a binder through writeStrongInterface, not as parceled bitmap data.
    ParcelHelper.writeStrongInterface(request, remoteWrapper);
    transactVoid(29, request);
  }
  
  @Override
  public final void setFlat(boolean flat) throws RemoteException {
    Parcel request = newRequestParcel();
    int flag = ParcelHelper.flag;
    request.writeInt(flat ? 1 : 0);
    transactVoid(20, request);
  }
  
  @Override
  public final void setSnippet(String snippet) throws RemoteException {
    Parcel request = newRequestParcel();
    // Parcel.writeString accepts null, so a null snippet reaches the remote side as a null string.
    request.writeString(snippet);
    transactVoid(7, request);
  }
  
  @Override
  public final void setTitle(String title) throws RemoteException {
    Parcel request = newRequestParcel();
    request.writeString(title);
    transactVoid(5, request);
  }
  
  @Override
  public final void setTagWrapper(RemoteObjectWrapper remoteWrapper) throws RemoteException {
    Parcel request = newRequestParcel();
    ParcelHelper.writeStrongInterface(request, remoteWrapper);
    transactVoid(18, request);
  }
  
  @Override
  public final float getAlpha() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(26, request);
    // The remote side must write exactly one float for this code, or the value read here is
    // misaligned.
    float result = reply.readFloat();
    reply.recycle();
    return result;
  }
  
  @Override
  public final float getRotation() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(23, request);
    float result = reply.readFloat();
    reply.recycle();
    return result;
  }
  
  @Override
  public final float getZIndex() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(28, request);
    float result = reply.readFloat();
    reply.recycle();
    return result;
  }
  
  @Override
  public final int getPriorityValue() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(17, request);
    // The int is returned as read; the proxy does not interpret it.
    int result = reply.readInt();
    reply.recycle();
    return result;
  }
  
  @Override
  public final void setVisible(boolean visible) throws RemoteException {
    Parcel request = newRequestParcel();
    int flag = ParcelHelper.flag;
    request.writeInt((visible ? 1 : 0));
    transactVoid(9, request);
  }
  
  @Override
  public final LatLng getPosition() throws RemoteException {
    Parcel request = newRequestParcel();
    Parcel reply = transactAndRead(4, request);
    // Decoded with LatLng.CREATOR through ParcelHelper.readParcelable before the reply is
    // recycled.
    LatLng result = ParcelHelper.readParcelable(reply, LatLng.CREATOR);
    reply.recycle();
    return result;
  }
        

}
