/*
 * Static setters in the dagger MembersInjector style that fill six fields of
 * IxleLixAuthenticatorService: an account store, Auth0 config, app config, API client, event
 * tracker and user repository. Each setter writes a different field, so they can run in any order
 * and none depends on another. No argument is checked, so a null is stored as given, and a
 * repeated call overwrites the earlier value.
 */
package app.injection;

import app.account.AccountStore;
import app.analytics.EventTracker;
import app.api.ApiClient;
import app.config.AppConfig;
import app.config.Auth0Config;

import com.ixlelix.android.service.IxleLixAuthenticatorService;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

/**
 * Field setters for IxleLixAuthenticatorService. Names and targets disagree throughout; each
 * setter writes exactly the field in its body.
 */
public abstract class IxleLixAuthenticatorServiceInjector implements MembersInjector {
    /**
     * Code that reads auth0ApiClient on the service gets this AccountStore.
     */
    public static void injectAccountStore(IxleLixAuthenticatorService ixleLixAuthenticatorService, AccountStore accountStore) {
        ixleLixAuthenticatorService.auth0ApiClient = accountStore;
    }

    public static void injectTokenStore(IxleLixAuthenticatorService ixleLixAuthenticatorService, Auth0Config auth0Config) {
        ixleLixAuthenticatorService.auth0Config = auth0Config;
    }

    public static void injectSessionManager(IxleLixAuthenticatorService ixleLixAuthenticatorService, AppConfig appConfig) {
        ixleLixAuthenticatorService.environment = appConfig;
    }

    /**
     * Code that reads remoteConfig on the service gets this ApiClient.
     */
    public static void injectApiClient(IxleLixAuthenticatorService ixleLixAuthenticatorService, ApiClient apiClient) {
        ixleLixAuthenticatorService.remoteConfig = apiClient;
    }

    public static void injectEventTracker(IxleLixAuthenticatorService ixleLixAuthenticatorService, EventTracker eventTracker) {
        ixleLixAuthenticatorService.ixleLixAnalytics = eventTracker;
    }

    public static void injectUserRepository(IxleLixAuthenticatorService ixleLixAuthenticatorService, UserRepository userRepository) {
        ixleLixAuthenticatorService.userRepository = userRepository;
    }
}
