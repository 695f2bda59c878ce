/*
 * Dagger factory that builds an ActivityLoginBinding from a CoroutineContext, a
 * ConsoleLogsViewHolder and an androidx.datastore.core.i_2 value. get() pulls each provider once
 * per call, left to right, and passes the results by position to newInstance. Every call therefore
 * returns a new ActivityLoginBinding.
 */
package factory;

import core.ConsoleLogsViewHolder;
import kotlin.coroutines.CoroutineContext;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ManagerFactory implements Factory<ActivityLoginBinding> {
  // managerProvider supplies the CoroutineContext, storeProvider the ConsoleLogsViewHolder and
  // handlerProvider the i_2 value. The constructor arguments follow that same order.
  private final Provider<CoroutineContext> managerProvider;

  private final Provider<ConsoleLogsViewHolder> storeProvider;

  private final Provider<androidx.datastore.core.i_2> handlerProvider;

  public ManagerFactory(Provider<CoroutineContext> managerProvider,
      Provider<ConsoleLogsViewHolder> storeProvider,
      Provider<androidx.datastore.core.i_2> handlerProvider) {
    this.managerProvider = managerProvider;
    this.storeProvider = storeProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public ActivityLoginBinding get() {
    return newInstance(managerProvider.get(), storeProvider.get(), handlerProvider.get());
  }

  public static ManagerFactory create(Provider<CoroutineContext> managerProvider,
      Provider<ConsoleLogsViewHolder> storeProvider,
      Provider<androidx.datastore.core.i_2> handlerProvider) {
    return new ManagerFactory(managerProvider, storeProvider, handlerProvider);
  }

  public static ActivityLoginBinding newInstance(CoroutineContext manager,
      ConsoleLogsViewHolder store, androidx.datastore.core.i_2 handler) {
    return new ActivityLoginBinding(manager, store, handler);
  }
}
