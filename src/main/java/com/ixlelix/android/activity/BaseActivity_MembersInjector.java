/*
 * Static helpers that each assign one dependency straight onto a field of a BaseLoginActivity
 * instance. The class is abstract and holds no providers, so the caller supplies every value and
 * chooses which helpers to call and in what order. The fields written must be reachable from this
 * package, since they are assigned directly.
 */
package com.ixlelix.android.activity;

import com.google.gson.Gson;
import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.UserRepository;

import di.LoginProvider;

import dagger.MembersInjector;

import auth.AccountStore;

import app.config.AppConfig;

public abstract class BaseActivity_MembersInjector implements MembersInjector<BaseLoginActivity> {
  /**
   * Writes the AccountStore into the auth0ApiClient field, not a field matching the method name.
   */
  public static void injectAuth0Config(BaseLoginActivity instance, AccountStore auth0Config) {
    instance.auth0ApiClient = auth0Config;
  }

  public static void injectEnvironment(BaseLoginActivity instance, AppConfig environment) {
    instance.environment = environment;
  }

  public static void injectAndroidInjector(BaseLoginActivity instance,
      LoginProvider androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectGson(BaseLoginActivity instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * The AppPreferences value lands in the field named preferences.
   */
  public static void injectUserPreferences(BaseLoginActivity instance, AppPreferences userPreferences) {
    instance.preferences = userPreferences;
  }

  public static void injectReservationRepository(BaseLoginActivity instance,
      ReservationRepository reservationRepository) {
    instance.reservationRepository = reservationRepository;
  }

  public static void injectUserRepository(BaseLoginActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
