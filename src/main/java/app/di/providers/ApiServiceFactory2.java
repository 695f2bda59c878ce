/*
 * Supplies an io.reactivex.Scheduler taken from a RepositoryModule. get() delegates to the static
 * helper, which calls the module's provideIoScheduler and throws if that returns null. The
 * constructor is private, so instances come only from create().
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory2 implements Factory<io.reactivex.Scheduler> {
  private final RepositoryModule module;

  private ApiServiceFactory2(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public io.reactivex.Scheduler get() {
    return provideApiService(module);
  }

  public static ApiServiceFactory2 create(RepositoryModule module) {
    return new ApiServiceFactory2(module);
  }

  /**
   * Returns whatever the module's provideIoScheduler gives, typed as io.reactivex.Scheduler.
   */
  public static io.reactivex.Scheduler provideApiService(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIoScheduler());
  }
}
