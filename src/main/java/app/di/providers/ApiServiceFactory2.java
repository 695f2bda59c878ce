package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiServiceFactory2 implements Factory<yx.p_2> {
  private final RepositoryModule module;

  private ApiServiceFactory2(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public yx.p_2 get() {
    return provideApiService(module);
  }

  public static ApiServiceFactory2 create(RepositoryModule module) {
    return new ApiServiceFactory2(module);
  }

  /**
   * Returns whatever the module's provideIoScheduler gives, typed as yx.p_2.
   */
  public static yx.p_2 provideApiService(RepositoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIoScheduler());
  }
}
