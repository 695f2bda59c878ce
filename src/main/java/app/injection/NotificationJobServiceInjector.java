/*
 * Static setters that fill four separate fields of NotificationJobService: analytics, two
 * reservation use cases and a login controller. Each writes its own field, so the order of calls
 * does not matter. Method names do not follow the argument types, so pick a setter by its
 * parameter type.
 */
package app.injection;

import app.analytics.EventTracker;
import app.usecase.FetchReservationUseCase;
import app.usecase.ReservationUseCase;

import com.ixlelix.android.service.NotificationJobService;
import com.ixlelix.repository.LoginController;

import dagger.MembersInjector;

public abstract class NotificationJobServiceInjector implements MembersInjector {
    public static void injectEventTracker(NotificationJobService notificationJobService, EventTracker eventTracker) {
        notificationJobService.analytics = eventTracker;
    }

    /**
     * Despite the factory name, this stores the fetch use case.
     */
    public static void injectNotificationFactory(NotificationJobService notificationJobService, FetchReservationUseCase factory) {
        notificationJobService.fetchReservationUseCase = factory;
    }

    public static void injectChannel(NotificationJobService notificationJobService, ReservationUseCase reservationUseCase) {
        notificationJobService.reservationUseCase = reservationUseCase;
    }

    /**
     * Stores the LoginController; there is no repository argument.
     */
    public static void injectRepository(NotificationJobService notificationJobService, LoginController loginController) {
        notificationJobService.loginController = loginController;
    }
}
