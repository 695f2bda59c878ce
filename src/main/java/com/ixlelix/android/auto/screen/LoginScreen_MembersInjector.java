/*
 * Dagger members injector that fills eight fields of a LoginScreen: app and Auth0 configuration, a
 * login controller, a user repository, an event tracker, experiment flags, an account store and
 * app preferences. create keeps one provider per field. injectMembers asks each provider for a
 * value in declaration order and hands it to the static setter of the same name, which writes the
 * field.
 */
package com.ixlelix.android.auto.screen;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.LoginController;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

import app.analytics.EventTracker;

import dagger.internal.Provider;

import app.config.Auth0Config;
import app.config.AppConfig;

import app.analytics.ExperimentFlags;

import auth.AccountStore;

public final class LoginScreen_MembersInjector implements MembersInjector<LoginScreen> {
  private final Provider<AppConfig> environmentProvider;

  private final Provider<LoginController> loginControllerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<EventTracker> ixleLixAnalyticsProvider;

  private final Provider<ExperimentFlags> experimentManagerProvider;

  /**
   * Supplies the Auth0Config held in the auth0Config field, separate from the AccountStore below.
   */
  private final Provider<Auth0Config> auth0ConfigProvider;

  /**
   * Supplies an AccountStore, which the screen receives in the auth0ApiClient field.
   */
  private final Provider<AccountStore> auth0ApiClientProvider;

  private final Provider<AppPreferences> userPreferencesProvider;

  /**
   * Private constructor reached only through create; it stores the providers without calling any.
   */
  private LoginScreen_MembersInjector(Provider<AppConfig> environmentProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<EventTracker> ixleLixAnalyticsProvider,
      Provider<ExperimentFlags> experimentManagerProvider,
      Provider<Auth0Config> auth0ConfigProvider,
      Provider<AccountStore> auth0ApiClientProvider,
      Provider<AppPreferences> userPreferencesProvider) {
    this.environmentProvider = environmentProvider;
    this.loginControllerProvider = loginControllerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.ixleLixAnalyticsProvider = ixleLixAnalyticsProvider;
    this.experimentManagerProvider = experimentManagerProvider;
    this.auth0ConfigProvider = auth0ConfigProvider;
    this.auth0ApiClientProvider = auth0ApiClientProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Forwards the eight providers unchanged and in order, with no null checks.
   */
  public static MembersInjector<LoginScreen> create(
      Provider<AppConfig> environmentProvider,
      Provider<LoginController> loginControllerProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<EventTracker> ixleLixAnalyticsProvider,
      Provider<ExperimentFlags> experimentManagerProvider,
      Provider<Auth0Config> auth0ConfigProvider,
      Provider<AccountStore> auth0ApiClientProvider,
      Provider<AppPreferences> userPreferencesProvider) {
    return new LoginScreen_MembersInjector(environmentProvider, loginControllerProvider, userRepositoryProvider, ixleLixAnalyticsProvider, experimentManagerProvider, auth0ConfigProvider, auth0ApiClientProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(LoginScreen instance) {
    // get runs right before each assignment, so a failing provider leaves the fields before it set
    // and the rest unset.
    injectEnvironment(instance, environmentProvider.get());
    injectLoginController(instance, loginControllerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectIxleLixAnalytics(instance, ixleLixAnalyticsProvider.get());
    injectExperimentManager(instance, experimentManagerProvider.get());
    injectAuth0Config(instance, auth0ConfigProvider.get());
    injectAuth0ApiClient(instance, auth0ApiClientProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Stores the AppConfig in the field named environment.
   */
  public static void injectEnvironment(LoginScreen instance, AppConfig environment) {
    instance.environment = environment;
  }

  public static void injectLoginController(LoginScreen instance,
      LoginController loginController) {
    instance.loginController = loginController;
  }

  public static void injectUserRepository(LoginScreen instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Writes the EventTracker under the name ixleLixAnalytics.
   */
  public static void injectIxleLixAnalytics(LoginScreen instance,
      EventTracker ixleLixAnalytics) {
    instance.ixleLixAnalytics = ixleLixAnalytics;
  }

  /**
   * The ExperimentFlags value is stored as experimentManager.
   */
  public static void injectExperimentManager(LoginScreen instance,
      ExperimentFlags experimentManager) {
    instance.experimentManager = experimentManager;
  }

  /**
   * Auth0Config and AccountStore go into two distinct fields, auth0Config and auth0ApiClient,
   * written by separate setters.
   */
  public static void injectAuth0Config(LoginScreen instance, Auth0Config auth0Config) {
    instance.auth0Config = auth0Config;
  }

  public static void injectAuth0ApiClient(LoginScreen instance, AccountStore auth0ApiClient) {
    instance.auth0ApiClient = auth0ApiClient;
  }

  /**
   * Last setter injectMembers calls; the AppPreferences value lands in userPreferences,
   * overwriting any earlier one.
   */
  public static void injectUserPreferences(LoginScreen instance, AppPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
