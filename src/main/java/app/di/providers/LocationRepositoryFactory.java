/*
 * Makes RepositoryModule.provideFileUploadService injectable through Dagger's Factory. create
 * keeps the module with Context, IxleLixApi2 and UploadService providers. get resolves all three
 * on each call and passes them to the static provideLocationRepository, which checks the module's
 * result for null.
 */
package app.di.providers;

import android.content.Context;

import com.ixlelix.repository.FileUploadService;

import app.api.IxleLixApi2;
import app.api.UploadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies a FileUploadService from RepositoryModule.provideFileUploadService, given a Context,
 * IxleLixApi2 and UploadService.
 */
public final class LocationRepositoryFactory implements Factory<FileUploadService> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IxleLixApi2> filterProvider;

  /**
   * assetProvider supplies the UploadService, which is passed last.
   */
  private final Provider<UploadService> assetProvider;

  /**
   * Stores the providers unresolved, so construction does no Context lookup and obtains no API.
   */
  private LocationRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<IxleLixApi2> filterProvider,
      Provider<UploadService> assetProvider) {

    this.module = module;
    this.contextProvider = contextProvider;
    this.filterProvider = filterProvider;
    this.assetProvider = assetProvider;

  }

  public static LocationRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<IxleLixApi2> filterProvider,
      Provider<UploadService> assetProvider) {

    return new LocationRepositoryFactory(module,
        contextProvider,  filterProvider,  assetProvider);
  }

  /**
   * The argument order (context, IxleLixApi2, UploadService) must match provideFileUploadService.
   */
  public static FileUploadService provideLocationRepository(RepositoryModule module, Context context,
      IxleLixApi2 filter, UploadService asset) {

    // A null return from the module raises NullPointerException here, at the provider, instead of
    // reaching the injection site as null.
    return Preconditions.checkNotNullFromProvides(
        module.provideFileUploadService(context,  filter,  asset));
  }

  @Override
  public FileUploadService get() {

    // The providers are queried left to right: Context, then IxleLixApi2, then UploadService.
    return provideLocationRepository(module, contextProvider.get(),  filterProvider.get(),  assetProvider.get());
  }
}
