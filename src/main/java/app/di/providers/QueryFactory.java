/*
 * Exposes RepositoryModule.provideLoginAuthenticator as a Dagger Factory for Query, built from a
 * LoginController. create stores the module and the provider. get resolves the LoginController and
 * passes it to the static provideQuery, which rejects a null result.
 */
package app.di.providers;

import com.ixlelix.repository.LoginController;

import query.Query;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QueryFactory implements Factory<Query> {
  private final RepositoryModule module;

  private final Provider<LoginController> resolverProvider;

  private QueryFactory(RepositoryModule module,
      Provider<LoginController> resolverProvider) {

    this.module = module;
    this.resolverProvider = resolverProvider;

  }

  public static QueryFactory create(RepositoryModule module,
      Provider<LoginController> resolverProvider) {

    return new QueryFactory(module,
        resolverProvider);
  }

  /**
   * Delegates to provideLoginAuthenticator with the given LoginController; a null return raises
   * NullPointerException.
   */
  public static Query provideQuery(RepositoryModule module, LoginController resolver) {

    return Preconditions.checkNotNullFromProvides(
        module.provideLoginAuthenticator(resolver));
  }

  @Override
  public Query get() {

    return provideQuery(module, resolverProvider.get());
  }
}
