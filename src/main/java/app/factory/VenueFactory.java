/*
 * Supplies a CheckFacilityFavoriteStatusUseCase from a reservation flow source alone. create
 * stores the module and a flow-source provider, and get resolves the provider. The static provide
 * passes the flow source to the module and null-checks what comes back.
 */
package app.factory;

import app.usecase.CheckFacilityFavoriteStatusUseCase;
import com.ixlelix.repository.ReservationFlowSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies CheckFacilityFavoriteStatusUseCase via createCheckFacilityFavoriteStatusUseCase, taking only a
 * ReservationFlowSource.
 */
public final class VenueFactory implements Factory<CheckFacilityFavoriteStatusUseCase> {
  private final UseCaseModule module;
  /**
   * Stored unresolved; the provider is queried on every get, not once at construction.
   */
  private final Provider<ReservationFlowSource> firstProvider;

  private VenueFactory(UseCaseModule module,
                       Provider<ReservationFlowSource> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static VenueFactory create(UseCaseModule module,
                                    Provider<ReservationFlowSource> first) {
    return new VenueFactory(module, first);
  }

  public static CheckFacilityFavoriteStatusUseCase provide(UseCaseModule module,
                                                           ReservationFlowSource first) {
    // Preconditions.checkNotNullFromProvides wraps the module result on every path that returns this type.
    return Preconditions.checkNotNullFromProvides(module.createCheckFacilityFavoriteStatusUseCase(first));
  }

  @Override
  public CheckFacilityFavoriteStatusUseCase get() {
    // A new module call runs each time; this factory returns whatever the module builds and keeps
    // no copy.
    return provide(module, firstProvider.get());
  }
}
