/*
 * Binder interface for one map marker: getters and setters for its title, snippet, position, icon,
 * anchors, alpha, rotation, z-index, flags and tag, plus info window control and removal.
 * MarkerDelegateProxy sends each call as a numbered transaction, and MarkerDelegateStub is the
 * base for server-side implementations.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import wrapper.RemoteObjectWrapper;

/**
 * Hand-stubbing of an AIDL-generated interface.
 */
public interface MarkerDelegate extends IInterface {

  RemoteObjectWrapper getTagWrapper() throws RemoteException;

  String getId() throws RemoteException;

  String getTitle() throws RemoteException;

  String getSnippet() throws RemoteException;

  boolean isInfoWindowShown() throws RemoteException;

  boolean isVisible() throws RemoteException;

  void hideInfoWindow() throws RemoteException;

  /**
   * The proxy sends both values as floats, u first and then v; setInfoWindowAnchor uses the same
   * order.
   */
  void setAnchor(float u, float v) throws RemoteException;

  void setAlpha(float alpha) throws RemoteException;

  void remove() throws RemoteException;

  void setDraggable(boolean draggable) throws RemoteException;

  boolean isFlat() throws RemoteException;

  boolean isDraggable() throws RemoteException;

  void setRotation(float rotation) throws RemoteException;

  void showInfoWindow() throws RemoteException;

  /**
   * The comparison runs on the remote side: the proxy passes other's binder rather than comparing
   * objects locally.
   */
  boolean equalsRemote(MarkerDelegate other) throws RemoteException;

  void setPosition(LatLng point) throws RemoteException;

  void setZIndex(float zIndex) throws RemoteException;

  void setInfoWindowAnchor(float u, float v) throws RemoteException;

  void setIcon(RemoteObjectWrapper icon) throws RemoteException;

  void setFlat(boolean flat) throws RemoteException;

  void setSnippet(String snippet) throws RemoteException;

  void setTitle(String title) throws RemoteException;

  void setTagWrapper(RemoteObjectWrapper tagWrapper) throws RemoteException;

  float getAlpha() throws RemoteException;

  float getRotation() throws RemoteException;

  float getZIndex() throws RemoteException;

  int getPriorityValue() throws RemoteException;

  void setVisible(boolean visible) throws RemoteException;

  LatLng getPosition() throws RemoteException;
          
}
