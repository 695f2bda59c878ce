/*
 * Supplies a SearchViewModel2 by asking the ViewModelFactory module to create one for the Context
 * the context provider currently returns. It caches nothing itself, so any sharing comes from a
 * wrapping provider.
 */
package app.inject;

import android.content.Context;

import com.ixlelix.android.viewmodel.SearchViewModel2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModelFactory2 implements Factory<SearchViewModel2> {
  private final ViewModelFactory module;

  private final Provider<Context> contextProvider;

  private ViewModelFactory2(ViewModelFactory module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchViewModel2 get() {
    return provideViewModel(module, contextProvider.get());
  }

  public static ViewModelFactory2 create(ViewModelFactory module,
      Provider<Context> contextProvider) {
    return new ViewModelFactory2(module, contextProvider);
  }

  public static SearchViewModel2 provideViewModel(ViewModelFactory instance, Context context) {
    // Throws NullPointerException if createViewModel returns null, so callers never receive a null
    // view model.
    return Preconditions.checkNotNullFromProvides(instance.createViewModel(context));
  }
}
