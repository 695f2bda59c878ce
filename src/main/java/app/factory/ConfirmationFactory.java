/*
 * Creates a GetRecentReservationsUseCase from three collaborators: a reservation repository, a
 * reservation flow source and a user repository. The instance form resolves the three providers on
 * each get and passes them to the static provide; the static form lets a caller supply ready
 * objects. Both paths end in the module method followed by a null check, which throws
 * NullPointerException if the module returns null.
 */
package app.factory;

import app.usecase.GetRecentReservationsUseCase;
import com.ixlelix.repository.ReservationFlowSource;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.UserRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies GetRecentReservationsUseCase via createGetRecentReservationsUseCase, combining
 * reservation, flow source and user dependencies.
 */
public final class ConfirmationFactory implements Factory<GetRecentReservationsUseCase> {
  private final UseCaseModule module;
  /**
   * The numbered provider fields map by position to provide's first, second and third arguments.
   * Their types are all distinct, so a wrong pairing fails to compile.
   */
  private final Provider<ReservationRepository> firstProvider;
  private final Provider<ReservationFlowSource> secondProvider;
  private final Provider<UserRepository> thirdProvider;

  private ConfirmationFactory(UseCaseModule module,
                              Provider<ReservationRepository> firstProvider,
                              Provider<ReservationFlowSource> secondProvider,
                              Provider<UserRepository> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ConfirmationFactory create(UseCaseModule module,
                                           Provider<ReservationRepository> first,
                                           Provider<ReservationFlowSource> second,
                                           Provider<UserRepository> third) {
    return new ConfirmationFactory(module, first, second, third);
  }

  public static GetRecentReservationsUseCase provide(UseCaseModule module,
                                                     ReservationRepository first,
                                                     ReservationFlowSource second,
                                                     UserRepository third) {
    // Order must match the module method: ReservationRepository, ReservationFlowSource,
    // UserRepository. Preconditions.checkNotNullFromProvides then wraps the result.
    return Preconditions.checkNotNullFromProvides(module.createGetRecentReservationsUseCase(first, second, third));
  }

  @Override
  public GetRecentReservationsUseCase get() {
    // Fresh lookups happen on every call; nothing is memoized here.
    return provide(module, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
