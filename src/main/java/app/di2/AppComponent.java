/*
 * Defines the application-wide singleton object graph: the listed modules supply the bindings, the
 * builder takes the Context, and the members let code outside the graph read objects from it or
 * have its fields filled.
 */
package app.di2;

import android.content.Context;

import com.ixlelix.android.application.IxleLixApplication;
import com.ixlelix.android.util.IxleLixAppUpdateWatcher;
import com.ixlelix.android.util.ReviewPromptCallbacks;
import com.ixlelix.repository.SessionManager;

import core.BaseComponent;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, ScreenBindingModule.class, ViewModelBindingModule.class,
    AppModule.class, DatabaseModule.class, app.di.AppModule.class, app.di.providers.AuthConfigModule.class,
    app.di.providers.RepositoryModule.class, app.factory.UseCaseModule.class, com.ixlelix.android.network.di.NetworkModule.class})
public interface AppComponent extends BaseComponent {
  SessionManager getRepository();

  void injectApplication(IxleLixApplication app);

  void inject(IxleLixAppUpdateWatcher appUpdateWatcher);

  void inject(ReviewPromptCallbacks reviewPromptCallbacks);

  /** The messaging service registers a new push token through it. */
  com.ixlelix.repository.PushTokenRepository pushTokenRepository();

  /** The application builds its component here; Dagger writes DaggerAppComponent when javac runs. */
  static AppComponent.Builder builder() {
    return DaggerAppComponent.builder();
  }

  @Component.Builder
  interface Builder {
    /**
     * Calling build() before context() makes Dagger's builder throw IllegalStateException; the
     * bound Context is what the Provider<Context> parameters of the module factories receive.
     */
    @BindsInstance
    AppComponent.Builder context(Context context);
    AppComponent build();
  }
}
