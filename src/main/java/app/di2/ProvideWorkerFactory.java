/*
 * Turns a Context, six repositories, the SessionManager and a GeocodeHelper into an
 * AppRoutingManager for the rest of the graph.
 */
package app.di2;

import android.content.Context;

import com.ixlelix.android.util.GeocodeHelper;
import com.ixlelix.repository.AirportRepository;
import com.ixlelix.repository.CityRepository;
import com.ixlelix.repository.DestinationRepository;
import com.ixlelix.repository.EventRepository;
import com.ixlelix.repository.PurchaseRepository;
import com.ixlelix.repository.SessionManager;
import com.ixlelix.repository.UserRepository;

import app.deeplink.AppRoutingManager;

/**
 * Abstract, with only a static helper, so it is used without an instance. The AppRoutingManager
 * comes from the module's provideAppRoutingManager.
 */
public abstract class ProvideWorkerFactory implements dagger.internal.Factory<AppRoutingManager> {
  /**
   * Arguments are forwarded unchanged and in declaration order, so adding a dependency means
   * changing this signature and the module method together; no providers are held, so the caller
   * supplies every value.
   */
  public static AppRoutingManager provideAppRoutingManager(AppModule instance, Context context,
      AirportRepository airportRepository, CityRepository cityRepository,
      UserRepository userRepository, SessionManager sessionManager,
      PurchaseRepository purchaseRepository, EventRepository eventRepository,
      DestinationRepository destinationRepository, GeocodeHelper geocodeHelper) {
    // A null from the module raises NullPointerException instead of reaching injection sites.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppRoutingManager(context, airportRepository, cityRepository, userRepository, sessionManager, purchaseRepository, eventRepository, destinationRepository, geocodeHelper));
  }
}
