/*
 * Receives the binding callbacks for one connection attempt of a BaseServiceClient, identified by
 * the generation it was created with. On connect it installs a service broker under the client's
 * broker lock and reports the bind. On disconnect it clears the broker and posts a suspension
 * message that CallbackHandler acts on only if the generation still matches.
 */
package client.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import java.util.Objects;

public final class ServiceConnectionHandler implements ServiceConnection {
   final BaseServiceClient owner;
   private final int generation;

   public ServiceConnectionHandler(BaseServiceClient owner, int generation) {
      Objects.requireNonNull(owner);
      this.owner = owner;
      this.generation = generation;
   }

   @Override
   public final void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
      // A null binder is reported as unavailable with code 16, and no broker is set.
      if (serviceBinder == null) {
         this.owner.onServiceUnavailable(16);
      } else {
         BaseServiceClient client = this.owner;
         synchronized(client.getBrokerLock()) {
            IInterface localInterface = serviceBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            ServiceBroker broker;
            // A same-process binder already implements ServiceBroker and is used directly;
            // otherwise calls go through a ServiceBrokerProxy over the binder.
            if (localInterface != null && localInterface instanceof ServiceBroker) {
               broker = (ServiceBroker)localInterface;
            } else {
               broker = new ServiceBrokerProxy(serviceBinder);
            }

            this.owner.setServiceBroker(broker);
         }

         this.owner.onServiceBound(0, null, this.generation);
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName componentName) {
      BaseServiceClient client = this.owner;
      synchronized(client.getBrokerLock()) {
         client.setServiceBroker(null);
      }

      client = this.owner;
      int generation = this.generation;
      Handler handler = client.handler;
      // A message with what 6 and arg2 1 reaches CallbackHandler as a suspension with cause 1.
      handler.sendMessage(handler.obtainMessage(6, generation, 1));
   }
}
