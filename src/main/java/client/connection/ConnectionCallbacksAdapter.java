/*
 * Forwards connect and suspend events from BaseServiceClient.Callbacks to a ConnectionCallbacks
 * listener unchanged, so BaseClient can hand its caller's listener to the base client.
 */
package client.connection;

import android.os.Bundle;

import internal.ConnectionCallbacks;

final class ConnectionCallbacksAdapter implements BaseServiceClient.Callbacks {
   final ConnectionCallbacks listener;

   ConnectionCallbacksAdapter(ConnectionCallbacks listener) {
      this.listener = listener;
   }

   @Override
   public final void onConnected(Bundle extras) {
      this.listener.onConnected(extras);
   }

   @Override
   public final void onConnectionSuspended(int cause) {
      this.listener.onConnectionSuspended(cause);
   }
}
