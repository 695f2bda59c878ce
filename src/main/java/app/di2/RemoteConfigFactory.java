package app.di2;

import com.google.gson.Gson;
import com.ixlelix.android.util.FirebaseRemoteConfigManager;

/**
 * Supplies the remote config manager and depends only on a Gson instance.
 */
public final class RemoteConfigFactory implements gx.e_2<FirebaseRemoteConfigManager> {
  private final AppModule module;

  private final gx.j_2<Gson> gsonProvider;

  private RemoteConfigFactory(AppModule module, gx.j_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FirebaseRemoteConfigManager get() {
    // The Gson provider is read again on each get, and this class keeps no cached manager.
    return provideRemoteConfigManager(module, gsonProvider.get());
  }

  public static RemoteConfigFactory create(AppModule module, gx.j_2<Gson> gsonProvider) {
    return new RemoteConfigFactory(module, gsonProvider);
  }

  public static FirebaseRemoteConfigManager provideRemoteConfigManager(AppModule instance,
      Gson gson) {
    // The module's result passes through gx.i_2.e before it is returned.
    return gx.i_2.e(instance.provideRemoteConfigManager(gson));
  }
}
