/*
 * Makes RepositoryModule.provideVehicleRepository injectable through Dagger's Factory. create is
 * the only construction path and stores the module with six providers. get resolves them in
 * parameter order and passes the values to provideRepository, which calls the module and rejects
 * null. Both IxleLixApi and IxleLixApi2 are required, alongside the user, login, dispatcher and
 * BoxStore inputs.
 */
package app.di.providers;

import com.ixlelix.repository.LoginController;
import com.ixlelix.repository.UserRepository;
import com.ixlelix.repository.VehicleRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.objectbox.BoxStore;

import kotlinx.coroutines.CoroutineDispatcher;

import app.api.IxleLixApi;
import app.api.IxleLixApi2;

/**
 * Supplies a VehicleRepository by passing six dependencies to
 * RepositoryModule.provideVehicleRepository.
 */
public final class RepositoryFactory implements Factory<VehicleRepository> {
  private final RepositoryModule module;

  private final Provider<UserRepository> accountProvider;

  /**
   * LoginController provider; CheckoutRepositoryFactory in this package is a factory for this
   * type.
   */
  private final Provider<LoginController> loginControllerProvider;

  private final Provider<CoroutineDispatcher> schedulerProvider;

  /**
   * Provider of the ObjectBox BoxStore, passed fourth.
   */
  private final Provider<BoxStore> storeProvider;

  /**
   * Two separate API providers: IxleLixApi is passed fifth and IxleLixApi2 sixth. Their types
   * differ, so swapping them at the provideRepository call fails to compile.
   */
  private final Provider<IxleLixApi> ixleLixApiProvider;

  private final Provider<IxleLixApi2> ixleLixApi2Provider;

  /**
   * Private; none of the six providers is resolved at construction.
   */
  private RepositoryFactory(RepositoryModule module,
      Provider<UserRepository> accountProvider, Provider<LoginController> loginControllerProvider,
      Provider<CoroutineDispatcher> schedulerProvider, Provider<BoxStore> storeProvider,
      Provider<IxleLixApi> ixleLixApiProvider, Provider<IxleLixApi2> ixleLixApi2Provider) {

    this.module = module;
    this.accountProvider = accountProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.schedulerProvider = schedulerProvider;
    this.storeProvider = storeProvider;
    this.ixleLixApiProvider = ixleLixApiProvider;
    this.ixleLixApi2Provider = ixleLixApi2Provider;

  }

  public static RepositoryFactory create(RepositoryModule module,
      Provider<UserRepository> accountProvider, Provider<LoginController> loginControllerProvider,
      Provider<CoroutineDispatcher> schedulerProvider, Provider<BoxStore> storeProvider,
      Provider<IxleLixApi> ixleLixApiProvider, Provider<IxleLixApi2> ixleLixApi2Provider) {

    return new RepositoryFactory(module,
        accountProvider,  loginControllerProvider,  schedulerProvider,  storeProvider,  ixleLixApiProvider,  ixleLixApi2Provider);
  }

  /**
   * Lets callers that already hold the six dependencies build the repository without providers.
   * Argument order must match provideVehicleRepository's parameter order.
   */
  public static VehicleRepository provideRepository(RepositoryModule module,
      UserRepository account, LoginController loginController, CoroutineDispatcher schedulers, BoxStore store,
      IxleLixApi api, IxleLixApi2 service) {

    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(
        module.provideVehicleRepository(account,  loginController,  schedulers,  store,  api,  service));
  }

  @Override
  public VehicleRepository get() {

    // Evaluation is left to right, so the UserRepository is resolved first and IxleLixApi2 last.
    // An exception from any provider stops the call before the module runs.
    return provideRepository(module, accountProvider.get(),  loginControllerProvider.get(),  schedulerProvider.get(),  storeProvider.get(),  ixleLixApiProvider.get(),  ixleLixApi2Provider.get());
  }
}
