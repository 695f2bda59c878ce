/*
 * Declares the entry point to the dependency graph. The listed modules supply the bindings, and
 * each inject method fills the annotated members of one screen, service or session object that the
 * platform creates itself. The nested builder is the only way to get an instance. Callers build
 * one component with a Context, keep it, and call the matching inject method on each new object
 * before that object uses its members.
 */
package app.inject;

import android.content.Context;

import com.ixlelix.android.auto.screen.AccountScreen;
import com.ixlelix.android.auto.screen.CheckoutScreen;
import com.ixlelix.android.auto.screen.HomeScreen;
import com.ixlelix.android.auto.screen.LoginScreen;
import com.ixlelix.android.auto.screen.LogoutScreen;
import com.ixlelix.android.auto.screen.ReservationDurationScreen;
import com.ixlelix.android.auto.screen.ReservationScreen;
import com.ixlelix.android.service.IxleLixAuthenticatorService;
import com.ixlelix.android.service.IxleLixAutoService;

import app.auto.session.AccountAwareSession;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped bindings live once per built component, so two build() calls give two separate
 * sets of shared objects.
 */
@Singleton
@Component(modules = {ViewModelFactory.class, app.di.providers.AuthConfigModule.class, app.di.providers.RepositoryModule.class,
    com.ixlelix.android.network.di.NetworkModule.class, app.di.AppModule.class, app.di2.DatabaseModule.class, app.factory.UseCaseModule.class})
public interface AppComponent {
    void injectAutoService(IxleLixAutoService ixleLixAutoService);

    void injectCheckoutScreen(CheckoutScreen checkoutScreen);

    void injectLoginScreen(LoginScreen loginScreen);

    void injectReservationScreen(ReservationScreen reservationScreen);

    void injectAuthenticatorService(IxleLixAuthenticatorService ixleLixAuthenticatorService);

    void injectBackgroundService(AccountAwareSession accountAwareSession);

    void injectAccountScreen(AccountScreen accountScreen);

    void injectLogoutScreen(LogoutScreen logoutScreen);

    void injectReservationDurationScreen(ReservationDurationScreen reservationDurationScreen);

    void injectHomeScreen(HomeScreen homeScreen);

    void injectGoogleLoginActivity(com.ixlelix.android.auto.screen.GoogleLoginActivity googleLoginActivity);

    /** Dagger writes DaggerAppComponent when javac runs. */
    static AppComponent.Builder builder() {
        return DaggerAppComponent.builder();
    }

    @Component.Builder
    interface Builder {
        /**
         * The Context is required; build() fails if this was never called, and every
         * Context-dependent binding uses this one object.
         */
        @BindsInstance
        Builder setContext(Context context);

        AppComponent build();
    }
}
