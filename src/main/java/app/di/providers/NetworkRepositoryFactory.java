package app.di.providers;

import android.content.Context;

import app.api.SmsPermissionService;

import com.ixlelix.repository.RemoteService;

import gx.e_2;
import gx.i_2;

/**
 * Builds a RemoteService on every get() call from RepositoryModule.provideSmsRepository. No
 * instance is kept here.
 */
public final class NetworkRepositoryFactory implements e_2<RemoteService> {
  private final RepositoryModule module;

  private final gx.j_2 dataSourceProvider;

  private final gx.j_2 contextProvider;

  private NetworkRepositoryFactory(RepositoryModule module, gx.j_2 dataSourceProvider,
      gx.j_2 contextProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteService get() {
    // Both providers are read again on each call. A provider that yields another type fails here
    // with a ClassCastException.
    return provideNetworkRepository(module, (SmsPermissionService) dataSourceProvider.get(), (Context) contextProvider.get());
  }

  public static NetworkRepositoryFactory create(RepositoryModule module,
      gx.j_2 dataSourceProvider, gx.j_2 contextProvider) {
    return new NetworkRepositoryFactory(module, dataSourceProvider, contextProvider);
  }

  public static RemoteService provideNetworkRepository(RepositoryModule instance,
      SmsPermissionService dataSource, Context context) {
    return i_2.e(instance.provideSmsRepository(dataSource, context));
  }
}
