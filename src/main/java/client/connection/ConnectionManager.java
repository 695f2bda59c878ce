/*
 * Provides a single process-wide ConnectionManager and the background thread it may run on.
 * getInstance creates the manager lazily under a shared lock. It is bound to the application
 * context and to either the main looper or the looper of a dedicated HandlerThread.
 */
package client.connection;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.HandlerThread;

import common.ConnectionResult;

import java.util.concurrent.Executor;

public abstract class ConnectionManager {
   static HandlerThread handlerThread;
   private static int threadPriority = 9;
   private static boolean useBackgroundThread;
   private static BaseViewModel2 manager;
   private static final Object lock = new Object();
   private static Executor executor;

   /**
    * The first call decides the looper and executor for the whole process; later calls return the
    * same instance whatever context they pass.
    */
   public static ConnectionManager getInstance(Context context) {
      synchronized(lock) {
         if (null == manager) {
            manager = new BaseViewModel2(context.getApplicationContext(), useBackgroundThread ? getHandlerThread().getLooper() : context.getMainLooper(), executor);
         }
      }

      return manager;
   }

   /**
    * Creates and starts the thread at most once, under the same lock as getInstance, so every
    * caller gets one running thread.
    */
   public static HandlerThread getHandlerThread() {
      synchronized(lock) {
         HandlerThread handlerThread = ConnectionManager.handlerThread;
         if (null == handlerThread) {
            handlerThread = new HandlerThread("GoogleApiHandler", threadPriority);
            ConnectionManager.handlerThread = handlerThread;
            handlerThread.start();
            return ConnectionManager.handlerThread;
         } else {
            return handlerThread;
         }
      }
   }

   public final void bindService(String packageName, String className, int flags, ServiceConnection serviceConnection, String clientName, boolean enabled) {
      BindingConfig config = new BindingConfig(packageName, className, 4225, enabled);
      this.unbindService(config, serviceConnection, clientName);
   }

   protected abstract ConnectionResult bindServiceLocked(BindingConfig config, ServiceConnection serviceConnection, String clientName, Executor executor);

   protected abstract void unbindService(BindingConfig config, ServiceConnection serviceConnection, String clientName);
}
