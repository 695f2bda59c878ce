package app.di.config;

import android.app.Application;

import gx.e_2;
import gx.i_2;
import gx.j_2;

/**
 * Uses the raw e_2 type, so the String result is checked only by the casts below, not by generics.
 */
public final class AppIdFactory implements e_2 {
   private final j_2 provider;

   public AppIdFactory(j_2 provider) {
      this.provider = provider;
   }

   public static AppIdFactory create(j_2 provider) {
      return new AppIdFactory(provider);
   }

   public static String provideAppId(Application application) {
      return (String)i_2.e(AppIdProvider.INSTANCE.provideAppId(application));
   }

   @Override
   public String get() {
      return provideAppId((Application)this.provider.get());
   }
}
