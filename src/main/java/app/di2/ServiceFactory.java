/*
 * Produces an ActionHandler for injection. get pulls one value from each of its twelve providers,
 * casts each to its expected type, and hands them with the ViewModelFactory module to
 * proxyProvideService. That static method calls the module's createCheckoutViewModel and rejects a
 * null result, so the same construction can also run directly with already-resolved arguments.
 * Instances come only from create, because the constructor is private, and the factory keeps no
 * mutable state after construction.
 */
package app.di2;

import android.content.Context;

import mvi.ActionHandler;
import app.analytics.EventTracker;
import com.ixlelix.android.utility.CurrencyFormatter;
import com.ixlelix.repository.CreditCardRepository;
import com.ixlelix.repository.ParkingRepository;
import com.ixlelix.repository.PaymentMethodRepository;
import com.ixlelix.repository.PromoCodeRepository;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.SearchRepository;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import usecase.GetReservationUseCase;

public final class ServiceFactory implements Factory {
  /**
   * Object whose createCheckoutViewModel builds every handler; it is set once at construction and
   * reused for each get.
   */
  private final ViewModelFactory module;

  /**
   * In get, each provider field is cast to the parameter type at the same position in
   * proxyProvideService; this one must yield an android Context.
   */
  private final Provider contextProvider;

  private final Provider parkingRepositoryProvider;

  private final Provider userRepositoryProvider;

  private final Provider paymentMethodRepositoryProvider;

  private final Provider reservationRepositoryProvider;

  private final Provider eventTrackerProvider;

  /**
   * Must yield a CurrencyFormatter, which is passed on as the utility argument.
   */
  private final Provider utilityProvider;

  private final Provider creditCardRepositoryProvider;

  private final Provider vehicleRepositoryProvider;

  private final Provider searchRepositoryProvider;

  private final Provider promoCodeRepositoryProvider;

  /**
   * Supplies the last argument of createCheckoutViewModel and must yield a GetReservationUseCase.
   */
  private final Provider getReservationUseCaseProvider;

  /**
   * Private, so create is the only way to obtain one; it only stores the module and providers
   * without calling any of them, so no dependency is resolved until get runs.
   */
  private ServiceFactory(ViewModelFactory module, Provider contextProvider,
      Provider parkingRepositoryProvider, Provider userRepositoryProvider,
      Provider paymentMethodRepositoryProvider, Provider reservationRepositoryProvider,
      Provider eventTrackerProvider, Provider utilityProvider,
      Provider creditCardRepositoryProvider, Provider vehicleRepositoryProvider,
      Provider searchRepositoryProvider, Provider promoCodeRepositoryProvider,
      Provider getReservationUseCaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.parkingRepositoryProvider = parkingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
    this.reservationRepositoryProvider = reservationRepositoryProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.utilityProvider = utilityProvider;
    this.creditCardRepositoryProvider = creditCardRepositoryProvider;
    this.vehicleRepositoryProvider = vehicleRepositoryProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.promoCodeRepositoryProvider = promoCodeRepositoryProvider;
    this.getReservationUseCaseProvider = getReservationUseCaseProvider;
  }

  @Override
  public ActionHandler get() {
    // Every provider is queried on each call and nothing is cached, so each get reaches
    // createCheckoutViewModel again. The casts are unchecked until run time: a provider yielding
    // the wrong type throws ClassCastException here. The argument order must match
    // proxyProvideService, since several neighbours are all plain Provider and swapping two would still
    // compile.
    return proxyProvideService(module, (Context) contextProvider.get(), (ParkingRepository) parkingRepositoryProvider.get(), (UserRepository) userRepositoryProvider.get(), (PaymentMethodRepository) paymentMethodRepositoryProvider.get(), (ReservationRepository) reservationRepositoryProvider.get(), (EventTracker) eventTrackerProvider.get(), (CurrencyFormatter) utilityProvider.get(), (CreditCardRepository) creditCardRepositoryProvider.get(), (VehicleRepository) vehicleRepositoryProvider.get(), (SearchRepository) searchRepositoryProvider.get(), (PromoCodeRepository) promoCodeRepositoryProvider.get(), (GetReservationUseCase) getReservationUseCaseProvider.get());
  }

  /**
   * Parameters map one-to-one, in order, onto the constructor's; nothing is checked or resolved at
   * this point.
   */
  public static ServiceFactory create(ViewModelFactory module,
      Provider contextProvider, Provider parkingRepositoryProvider,
      Provider userRepositoryProvider, Provider paymentMethodRepositoryProvider,
      Provider reservationRepositoryProvider, Provider eventTrackerProvider,
      Provider utilityProvider, Provider creditCardRepositoryProvider,
      Provider vehicleRepositoryProvider, Provider searchRepositoryProvider,
      Provider promoCodeRepositoryProvider, Provider getReservationUseCaseProvider) {
    return new ServiceFactory(module, contextProvider, parkingRepositoryProvider, userRepositoryProvider, paymentMethodRepositoryProvider, reservationRepositoryProvider, eventTrackerProvider, utilityProvider, creditCardRepositoryProvider, vehicleRepositoryProvider, searchRepositoryProvider, promoCodeRepositoryProvider, getReservationUseCaseProvider);
  }

  /**
   * Static, so a caller that already holds resolved dependencies can build the handler without a
   * factory instance; if createCheckoutViewModel returns null, checkNotNullFromProvides throws
   * NullPointerException rather than letting the null reach the caller.
   */
  public static ActionHandler proxyProvideService(ViewModelFactory instance, Context context,
      ParkingRepository parkingRepository, UserRepository userRepository,
      PaymentMethodRepository paymentMethodRepository, ReservationRepository reservationRepository,
      EventTracker eventTracker, CurrencyFormatter utility, CreditCardRepository creditCardRepository,
      VehicleRepository vehicleRepository, SearchRepository searchRepository,
      PromoCodeRepository promoCodeRepository, GetReservationUseCase getReservationUseCase) {
    // The result of createCheckoutViewModel goes through Preconditions.checkNotNullFromProvides and is cast to ActionHandler;
    // dependencies pass through in unchanged order.
    return (ActionHandler) Preconditions.checkNotNullFromProvides(instance.createCheckoutViewModel(context, parkingRepository, userRepository, paymentMethodRepository, reservationRepository, eventTracker, utility, creditCardRepository, vehicleRepository, searchRepository, promoCodeRepository, getReservationUseCase));
  }
}
