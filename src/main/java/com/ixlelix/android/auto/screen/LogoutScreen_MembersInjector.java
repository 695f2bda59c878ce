/*
 * Dagger members injector for LogoutScreen: create wraps a LoginController provider, and each
 * injectMembers call fetches one controller from it and assigns it to the screen's loginController
 * field.
 */
package com.ixlelix.android.auto.screen;

import com.ixlelix.repository.LoginController;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class LogoutScreen_MembersInjector implements MembersInjector<LogoutScreen> {
  private final Provider<LoginController> loginControllerProvider;

  private LogoutScreen_MembersInjector(Provider<LoginController> loginControllerProvider) {
    this.loginControllerProvider = loginControllerProvider;
  }

  public static MembersInjector<LogoutScreen> create(
      Provider<LoginController> loginControllerProvider) {
    return new LogoutScreen_MembersInjector(loginControllerProvider);
  }

  @Override
  public void injectMembers(LogoutScreen instance) {
    // A provider that throws here leaves the field unset.
    injectLoginController(instance, loginControllerProvider.get());
  }

  /**
   * Assigns without checks, so null is stored as is.
   */
  public static void injectLoginController(LogoutScreen instance,
      LoginController loginController) {
    instance.loginController = loginController;
  }
}
