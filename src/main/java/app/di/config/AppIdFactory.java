package app.di.config;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Uses the raw Factory type, so the String result is checked only by the casts below, not by generics.
 */
public final class AppIdFactory implements Factory {
   private final Provider provider;

   public AppIdFactory(Provider provider) {
      this.provider = provider;
   }

   public static AppIdFactory create(Provider provider) {
      return new AppIdFactory(provider);
   }

   public static String provideAppId(Application application) {
      return (String)Preconditions.checkNotNullFromProvides(AppIdProvider.INSTANCE.provideAppId(application));
   }

   @Override
   public String get() {
      return provideAppId((Application)this.provider.get());
   }
}
