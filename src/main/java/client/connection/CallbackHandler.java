/*
 * Runs on the client's looper and turns messages posted for a service client into state changes
 * and listener calls. Each message carries the connection generation in arg1, and only messages
 * matching the client's current generation are acted on. Callback messages (what 1, 2 and 7) from
 * older generations just unregister their CallbackProxy. Failure messages build a ConnectionResult
 * and report it to the progress callbacks and onConnectionFailed. Suspension moves the client
 * through states 5 and 1, and callback messages run their proxy.
 */
package client.connection;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;

import common.ConnectionResult;
import handler.LooperHandler;

import io.sentry.android.core.l2_2;

import java.util.Objects;

final class CallbackHandler extends LooperHandler {
   final BaseServiceClient owner;

   public CallbackHandler(BaseServiceClient owner, Looper looper) {
      super(looper);
      Objects.requireNonNull(owner);
      this.owner = owner;
   }

   /**
    * Unregisters the CallbackProxy in message.obj without delivering it; a null obj is ignored.
    */
   private static final void releaseCallbackMessage(Message message) {
      CallbackProxy proxy = (CallbackProxy)message.obj;
      if (null != proxy) {
         proxy.unregister();
      }

   }

   private static final boolean isCallbackWhat(Message message) {
      int what = message.what;
      return what == 2 || what == 1 || what == 7;
   }

   @Override
   public final void handleMessage(Message message) {
      BaseServiceClient client = this.owner;
      // Messages from an earlier connection attempt only release their callbacks.
      if (client.generation.get() != message.arg1) {
         if (isCallbackWhat(message)) {
            releaseCallbackMessage(message);
         }

      } else {
         int what = message.what;
         // Messages with what 1, 5 and 7 are processed only while the client is connecting, and
         // what 4 only then or when local fallback is allowed; any other code is processed in any
         // state. Messages that fail this test fall through to the release at the end.
         if (what != 1 && what != 7 && (what != 4 || client.allowsLocalFallback()) && message.what != 5 || client.isConnecting()) {
            ConnectionResult result;
            if (message.what == 4) {
               // Records the failure code from arg2. If a fallback service exists and has not been
               // tried yet, the client moves to state 3 and no failure is reported.
               client.setFallbackResult(new ConnectionResult(message.arg2));
               if (client.hasFallbackService() && !client.isFallbackAttempted()) {
                  client.setState(3, null);
                  return;
               }

               result = client.getFallbackResult() != null ? client.getFallbackResult() : new ConnectionResult(8);
               client.progressCallbacks.onReportBinding(result);
               client.onConnectionFailed(result);
               return;
            }

            if (message.what == 5) {
               // Reports the recorded fallback result, or code 8 when none was recorded.
               result = client.getFallbackResult() != null ? client.getFallbackResult() : new ConnectionResult(8);
               client.progressCallbacks.onReportBinding(result);
               client.onConnectionFailed(result);
               return;
            }

            if (message.what == 3) {
               Object obj = message.obj;
               PendingIntent pendingIntent;
               if (obj instanceof PendingIntent) {
                  pendingIntent = (PendingIntent)obj;
               } else {
                  pendingIntent = null;
               }

               // The resolution PendingIntent is used only when obj holds one; any other object
               // gives a result with no resolution.
               result = new ConnectionResult(message.arg2, pendingIntent);
               client.progressCallbacks.onReportBinding(result);
               client.onConnectionFailed(result);
               return;
            }

            if (message.what == 6) {
               // State 5 is held while the listeners receive the suspension cause from arg2. It
               // then returns to 1 only if nothing changed the state in the meantime.
               client.setState(5, null);
               if (client.getConnectionCallbacks() != null) {
                  int cause = message.arg2;
                  client.getConnectionCallbacks().onConnectionSuspended(cause);
               }

               client.onConnectionSuspended(message.arg2);
               client.compareAndSetState(5, 1, null);
               return;
            }

            // A what 2 callback that arrives after the connection is gone is dropped without
            // delivery.
            if (message.what == 2 && !client.isConnected()) {
               releaseCallbackMessage(message);
               return;
            }

            if (isCallbackWhat(message)) {
               ((CallbackProxy)message.obj).invoke();
               return;
            }

            // Unknown codes are logged with a stack trace and otherwise ignored.
            what = message.what;
            int length = String.valueOf(what).length();
            StringBuilder text = new StringBuilder(length + 34);
            text.append("Don't know how to handle message: ");
            text.append(what);
            l2_2.k("GmsClient", text.toString(), new Exception());
            return;
         }

         releaseCallbackMessage(message);
      }
   }
}
