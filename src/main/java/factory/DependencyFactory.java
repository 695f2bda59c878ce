/*
 * Dagger factory that assembles a RemoteOptions from five dependencies: a ConsoleLogsViewHolder,
 * an IdentitySource, an AppConfig, a RequestFunction and an Attributes. get() reads every provider
 * once per call and hands the values to newInstance. newInstance passes them in that same order to
 * the RemoteOptions constructor. Nothing is cached, so each get() yields a fresh RemoteOptions.
 */
package factory;

import core.AppConfig;
import core.ConsoleLogsViewHolder;
import identity.IdentitySource;
import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DependencyFactory implements Factory<RemoteOptions> {
  private final Provider<ConsoleLogsViewHolder> viewHolderProvider;

  private final Provider<IdentitySource> identitySourceProvider;

  private final Provider<AppConfig> configProvider;

  private final Provider<RequestFunction> requestFunctionProvider;

  private final Provider<Attributes> attributesProvider;

  public DependencyFactory(Provider<ConsoleLogsViewHolder> viewHolderProvider,
      Provider<IdentitySource> identitySourceProvider, Provider<AppConfig> configProvider,
      Provider<RequestFunction> requestFunctionProvider, Provider<Attributes> attributesProvider) {
    this.viewHolderProvider = viewHolderProvider;
    this.identitySourceProvider = identitySourceProvider;
    this.configProvider = configProvider;
    this.requestFunctionProvider = requestFunctionProvider;
    this.attributesProvider = attributesProvider;
  }

  @Override
  public RemoteOptions get() {
    // Java evaluates arguments left to right, so the providers are asked in this order. If one
    // provider throws, construction stops before any later provider is touched.
    return newInstance(viewHolderProvider.get(), identitySourceProvider.get(), configProvider.get(), requestFunctionProvider.get(), attributesProvider.get());
  }

  public static DependencyFactory create(Provider<ConsoleLogsViewHolder> viewHolderProvider,
      Provider<IdentitySource> identitySourceProvider, Provider<AppConfig> configProvider,
      Provider<RequestFunction> requestFunctionProvider, Provider<Attributes> attributesProvider) {
    return new DependencyFactory(viewHolderProvider, identitySourceProvider, configProvider, requestFunctionProvider, attributesProvider);
  }

  // Lets code that already holds all five dependencies build a RemoteOptions without going through
  // any providers.
  public static RemoteOptions newInstance(ConsoleLogsViewHolder viewHolder,
      IdentitySource identitySource, AppConfig config, RequestFunction requestFunction,
      Attributes attributes) {
    return new RemoteOptions(viewHolder, identitySource, config, requestFunction, attributes);
  }
}
