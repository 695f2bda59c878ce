/*
 * Supplies a RemoteService by resolving an SmsPermissionService and an Android Context from raw
 * providers on each get() call and passing them to the module's provideSmsRepository.
 * checkNotNullFromProvides turns a null from the module into an exception. The private constructor
 * leaves create() as the only way to build the factory.
 */
package app.di.providers;

import android.content.Context;

import app.api.SmsPermissionService;

import com.ixlelix.repository.RemoteService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkRepositoryFactory implements Factory<RemoteService> {
  private final RepositoryModule module;

  private final dagger.internal.Provider dataSourceProvider;

  private final dagger.internal.Provider contextProvider;

  private NetworkRepositoryFactory(RepositoryModule module, dagger.internal.Provider dataSourceProvider,
      dagger.internal.Provider contextProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteService get() {
    // The data source is resolved before the context. A provider yielding the wrong type fails
    // here on its cast.
    return provideNetworkRepository(module, (SmsPermissionService) dataSourceProvider.get(), (Context) contextProvider.get());
  }

  public static NetworkRepositoryFactory create(RepositoryModule module,
      dagger.internal.Provider dataSourceProvider, dagger.internal.Provider contextProvider) {
    return new NetworkRepositoryFactory(module, dataSourceProvider, contextProvider);
  }

  public static RemoteService provideNetworkRepository(RepositoryModule instance,
      SmsPermissionService dataSource, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSmsRepository(dataSource, context));
  }
}
