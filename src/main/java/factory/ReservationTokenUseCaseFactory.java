package factory;

import com.ixlelix.repository.UserRepository;
import usecase.ReservationTokenUseCase;

/**
 * Builds a ReservationTokenUseCase from the module and a UserRepository provider.
 */
public final class ReservationTokenUseCaseFactory implements gx.e_2 {
  private final UseCaseModule component;

  private final gx.j_2 provider;

  private ReservationTokenUseCaseFactory(UseCaseModule component, gx.j_2 provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public ReservationTokenUseCase get() {
    // The provider must yield a UserRepository, or the cast throws ClassCastException. Every call
    // reads it again.
    return provide(component, (UserRepository) provider.get());
  }

  public static ReservationTokenUseCaseFactory create(
      UseCaseModule component, gx.j_2 provider) {
    return new ReservationTokenUseCaseFactory(component, provider);
  }

  public static ReservationTokenUseCase provide(
      UseCaseModule component, UserRepository userRepository) {
    // Callers may use this static path directly, with no provider.
    return (ReservationTokenUseCase) gx.i_2.e(component.createUserPointsUseCase(userRepository));
  }
}
