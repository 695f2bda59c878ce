/*
 * Supplies UploadImageUseCase objects: get() reads a FileUploadService from the provider and
 * provide() hands it to the module's createUploadImageUseCase, refusing a null result.
 */
package factory;

import com.ixlelix.repository.FileUploadService;
import usecase.UploadImageUseCase;

public final class UploadImageUseCaseFactory implements dagger.internal.Factory {
  private final UseCaseModule component;

  private final dagger.internal.Provider provider;

  private UploadImageUseCaseFactory(UseCaseModule component, dagger.internal.Provider provider) {
    this.component = component;
    this.provider = provider;
  }

  @Override
  public UploadImageUseCase get() {
    // Any provider value that is not a FileUploadService fails this cast with ClassCastException;
    // the service is requested again on each call.
    return provide(component, (FileUploadService) provider.get());
  }

  public static UploadImageUseCaseFactory create(
      UseCaseModule component, dagger.internal.Provider provider) {
    return new UploadImageUseCaseFactory(component, provider);
  }

  public static UploadImageUseCase provide(
      UseCaseModule component, FileUploadService fileUploadService) {
    return (UploadImageUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(component.createUploadImageUseCase(fileUploadService));
  }
}
