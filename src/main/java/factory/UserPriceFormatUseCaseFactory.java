/*
 * Supplies UserPriceFormatUseCase objects from a UserRepository and a CurrencyFormatter: get()
 * reads them from the first and second provider, and provide() passes both to the module's
 * createCreditHistoryAction, casting the non-null result to UserPriceFormatUseCase.
 */
package factory;

import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.UserRepository;
import usecase.UserPriceFormatUseCase;

public final class UserPriceFormatUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private final dagger.internal.Provider provider2;

  private UserPriceFormatUseCaseFactory(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2) {
    this.component = component;
    this.provider = provider;
    this.provider2 = provider2;
  }

  @Override
  public UserPriceFormatUseCase get() {
    // Providers map to arguments by position, so create must receive the UserRepository provider
    // first; swapped providers make a cast throw ClassCastException.
    return provide(component, (UserRepository) provider.get(), (CurrencyFormatter) provider2.get());
  }

  public static UserPriceFormatUseCaseFactory create(
      UseCaseModule component,
      dagger.internal.Provider provider,
      dagger.internal.Provider provider2) {
    return new UserPriceFormatUseCaseFactory(component, provider, provider2);
  }

  public static UserPriceFormatUseCase provide(
      UseCaseModule component,
      UserRepository userRepository,
      CurrencyFormatter currencyFormatter) {
    // A null module result raises NullPointerException.
    return (UserPriceFormatUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createCreditHistoryAction(userRepository, currencyFormatter));
  }
}
