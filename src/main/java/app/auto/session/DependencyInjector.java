/*
 * Static setters place each collaborator into a field of an AccountAwareSession, one field per
 * method. They assign the fields directly, so those fields must not be private. Each call
 * overwrites its own field, and the calls can run in any order.
 */
package app.auto.session;

import com.ixlelix.android.utility.AppPreferences;
import com.ixlelix.repository.ConfigurationRepository;
import com.ixlelix.repository.LoginController;
import com.ixlelix.repository.ReservationRepository;
import com.ixlelix.repository.UserRepository;

import dagger.MembersInjector;

import io.objectbox.BoxStore;

/**
 * Abstract with only static members, so callers use the setters through the class rather than
 * through an instance.
 */
public abstract class DependencyInjector implements MembersInjector {
    public static void injectBoxStore(AccountAwareSession session, BoxStore boxStore) {
        session.boxStore = boxStore;
    }

    public static void injectSessionService(AccountAwareSession session, LoginController loginController) {
        session.loginController = loginController;
    }

    public static void injectRepository(AccountAwareSession session, ConfigurationRepository configurationRepository) {
        session.configurationRepository = configurationRepository;
    }

    public static void injectCache(AccountAwareSession session, ReservationRepository reservationRepository) {
        session.dataRepository = reservationRepository;
    }

    public static void injectTracker(AccountAwareSession session, AppPreferences appPreferences) {
        session.preferences = appPreferences;
    }

    public static void injectNavigator(AccountAwareSession session, UserRepository userRepository) {
        session.userRepository = userRepository;
    }
}
