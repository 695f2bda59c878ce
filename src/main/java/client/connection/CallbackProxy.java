/*
 * Holds one pending result for a client callback and delivers it at most once through deliver,
 * then removes itself from the owner's set of proxies. Field access is guarded by the proxy's own
 * lock, and removal by the lock on that set.
 */
package client.connection;

import io.sentry.android.core.l2_2;

import java.util.Objects;

public abstract class CallbackProxy {
   final BaseServiceClient owner;
   private Object result;
   private boolean delivered;

   public CallbackProxy(BaseServiceClient owner, Object result) {
      Objects.requireNonNull(owner);
      this.owner = owner;
      this.result = result;
      this.delivered = false;
   }

   protected abstract void deliver(Object result);

   /**
    * deliver runs outside the lock. A second invoke finds the result already cleared by
    * unregister, so it delivers nothing and only logs a warning.
    */
   public final void invoke() {
      Object pending;
      synchronized (this) {
         pending = this.result;
         if (this.delivered) {
            String description = this.toString();
            int length = description.length();
            StringBuilder text = new StringBuilder(length + 47);
            text.append("Callback proxy ");
            text.append(description);
            text.append(" being reused. This is not safe.");
            l2_2.g("GmsClient", text.toString());
         }
      }

      if (pending != null) {
         this.deliver(pending);
      }

      synchronized (this) {
         this.delivered = true;
      }

      this.unregister();
   }

   public final void unregister() {
      this.clear();
      BaseServiceClient client = this.owner;
      synchronized(client.getCallbackProxies()) {
         client.getCallbackProxies().remove(this);
      }
   }

   public final void clear() {
      synchronized(this) {
         this.result = null;
      }
   }
}
