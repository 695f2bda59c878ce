/*
 * Provides a FirebaseRemoteConfigManager built by AppModule.provideRemoteConfigManager from a Gson
 * instance; create captures the module and the Gson provider, and get fetches Gson and calls the
 * static helper.
 */
package app.di2;

import com.google.gson.Gson;
import com.ixlelix.android.util.FirebaseRemoteConfigManager;

public final class RemoteConfigFactory implements dagger.internal.Factory<FirebaseRemoteConfigManager> {
  private final AppModule module;

  private final dagger.internal.Provider<Gson> gsonProvider;

  private RemoteConfigFactory(AppModule module, dagger.internal.Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FirebaseRemoteConfigManager get() {
    return provideRemoteConfigManager(module, gsonProvider.get());
  }

  public static RemoteConfigFactory create(AppModule module, dagger.internal.Provider<Gson> gsonProvider) {
    return new RemoteConfigFactory(module, gsonProvider);
  }

  public static FirebaseRemoteConfigManager provideRemoteConfigManager(AppModule instance,
      Gson gson) {
    // The module's result passes through dagger.internal.Preconditions.checkNotNullFromProvides before it is returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRemoteConfigManager(gson));
  }
}
