/*
 * Supplies ReservationTokenUseCase objects from a UserRepository rather than a reservation
 * repository: get() reads it from the provider and provide() passes it to the module's
 * createReservationTokenUseCase, rejecting null.
 */
package factory;

import com.ixlelix.repository.UserRepository;
import usecase.ReservationTokenUseCase;

public final class ReservationTokenUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private ReservationTokenUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationTokenUseCase get() {
    // The provider must yield a UserRepository; any other type fails this cast with
    // ClassCastException.
    return provide(component, (UserRepository) provider.get());
  }

  public static ReservationTokenUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new ReservationTokenUseCaseFactory(component, provider);
  }

  public static ReservationTokenUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    return (ReservationTokenUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createReservationTokenUseCase(userRepository));
  }
}
