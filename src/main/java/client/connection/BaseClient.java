/*
 * Base for API clients built on a service connection. It takes its account and scopes from
 * ClientSettings, wraps the caller's connection and failure listeners in the form
 * BaseServiceClient expects, and passes them up. Scopes are fixed at construction after going
 * through expandScopes and validateScopes. They are reported as required only when the client
 * needs sign-in. One executor, set statically, is shared by every instance.
 */
package client.connection;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import api.Api;
import api.ApiClient;
import common.ApiAvailability;
import internal.ConnectionCallbacks;
import internal.OnConnectionFailedListener;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class BaseClient extends BaseServiceClient implements Api.Client, FacilityRepository {
   private final ClientSettings clientSettings;
   private final Account account;
   private final Set scopes;
   private static volatile Executor defaultExecutor;

   /**
    * Casting the listeners requires the passed objects to also implement the internal callback
    * interfaces; otherwise a ClassCastException is thrown here.
    */
   protected BaseClient(Context context, Looper looper, int flags, ClientSettings clientSettings, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.OnConnectionFailedListener connectionFailedListener) {
      this(context, looper, flags, clientSettings, (ConnectionCallbacks)connectionCallbacks, (OnConnectionFailedListener)connectionFailedListener);
   }

   /**
    * Uses the process-wide ConnectionManager and ApiAvailability, and rejects null listeners
    * through Checks.notNull before delegating.
    */
   protected BaseClient(Context context, Looper looper, int flags, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      this(context, looper, ConnectionManager.getInstance(context), ApiAvailability.getInstance(), flags, clientSettings, (ConnectionCallbacks)Checks.notNull(connectionCallbacks), (OnConnectionFailedListener)Checks.notNull(connectionFailedListener));
   }

   /**
    * Null listeners reach the superclass as null rather than wrapped. The scopes are validated
    * last, so an overriding expandScopes runs before the subclass constructor body and must not
    * rely on subclass fields.
    */
   protected BaseClient(Context context, Looper looper, ConnectionManager connectionManager, ApiAvailability apiAvailability, int flags, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      super(context, looper, connectionManager, apiAvailability, flags, connectionCallbacks == null ? null : new ConnectionCallbacksAdapter(connectionCallbacks), connectionFailedListener == null ? null : new FailureListenerAdapter(connectionFailedListener), clientSettings.getRealClientClassName());
      this.clientSettings = clientSettings;
      this.account = clientSettings.getAccount();
      this.scopes = this.validateScopes(clientSettings.getAllScopes());
   }

   /**
    * Returns the expanded set only when every scope in it was already in the input. For example,
    * input {A} expanded to {A, B} throws, while {A} expanded to {A} passes.
    */
   private final Set validateScopes(Set scopes) {
      Set expandedScopes = this.expandScopes(scopes);
      Iterator expandedScopesIterator = expandedScopes.iterator();
      while(true) {
         Scope scope;
         do {
            if (!expandedScopesIterator.hasNext()) {
               return expandedScopes;
            }

            scope = (Scope)expandedScopesIterator.next();
         } while(scopes.contains(scope));

         throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
      }
   }

   /**
    * The field is static and volatile, so the executor set here is seen by every client on any
    * thread, including clients already built; getInternalExecutor returns null until it is set.
    */
   public static void setDefaultExecutor(Executor executor) {
      defaultExecutor = executor;
   }

   @Override
   protected Executor getInternalExecutor() {
      return defaultExecutor;
   }

   @Override
   protected final Set getScopes() {
      return this.scopes;
   }

   @Override
   public Set getRequiredScopes() {
      return (Set)(this.requiresSignIn() ? this.scopes : Collections.EMPTY_SET);
   }

   protected final ClientSettings getClientSettings() {
      return this.clientSettings;
   }

   /**
    * Hook for subclasses. The default keeps the set unchanged, and any result must stay within the
    * input or validateScopes throws.
    */
   protected Set expandScopes(Set scopes) {
      return scopes;
   }

   @Override
   public final Account getAccount() {
      return this.account;
   }
}
