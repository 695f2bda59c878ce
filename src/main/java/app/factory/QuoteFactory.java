/*
 * Produces a SearchUseCase from a search repository. create wraps a provider, get resolves it and
 * calls provide, and provide invokes the module method followed by the provision null check.
 */
package app.factory;

import app.usecase.SearchUseCase;
import com.ixlelix.repository.SearchRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies SearchUseCase through UseCaseModule.createSearchUseCase, resolving the
 * SearchRepository lazily on each get.
 */
public final class QuoteFactory implements Factory<SearchUseCase> {
  private final UseCaseModule module;
  /**
   * Not resolved in the constructor; it is queried once per get call.
   */
  private final Provider<SearchRepository> firstProvider;

  private QuoteFactory(UseCaseModule module, Provider<SearchRepository> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static QuoteFactory create(UseCaseModule module,
                                    Provider<SearchRepository> first) {
    return new QuoteFactory(module, first);
  }

  public static SearchUseCase provide(UseCaseModule module, SearchRepository first) {
    // The module result passes through Preconditions.checkNotNullFromProvides before being returned.
    return Preconditions.checkNotNullFromProvides(module.createSearchUseCase(first));
  }

  @Override
  public SearchUseCase get() {
    // Any exception from the search repository provider surfaces from get unchanged, before the
    // module method runs.
    return provide(module, firstProvider.get());
  }
}
