/*
 * Yields a ReservationNotificationUseCase from a reservation repository. get resolves the
 * repository provider and calls the static provide, which passes the repository to the module and
 * null-checks the returned object.
 */
package app.factory;

import app.usecase.ReservationNotificationUseCase;
import com.ixlelix.repository.ReservationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProfileFactory implements Factory<ReservationNotificationUseCase> {
  private final UseCaseModule module;
  private final Provider<ReservationRepository> firstProvider;

  /**
   * Only create calls this constructor, which stores its arguments without checking or resolving
   * them.
   */
  private ProfileFactory(UseCaseModule module, Provider<ReservationRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static ProfileFactory create(UseCaseModule module,
                                      Provider<ReservationRepository> first) {
    return new ProfileFactory(module, first);
  }

  public static ReservationNotificationUseCase provide(UseCaseModule module,
                                                       ReservationRepository first) {
    // Preconditions.checkNotNullFromProvides is applied to the module result on both the get path and the static path.
    return Preconditions.checkNotNullFromProvides(module.createReviewReservationUseCase(first));
  }

  @Override
  public ReservationNotificationUseCase get() {
    // Resolves the repository on every call and returns a result built fresh by the module method
    // each time.
    return provide(module, firstProvider.get());
  }
}
