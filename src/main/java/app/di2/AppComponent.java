package app.di2;

import android.content.Context;

import com.ixlelix.android.application.IxleLixApplication;
import com.ixlelix.android.util.AppUpdateWatcher;
import com.ixlelix.android.util.ReviewPromptCallbacks;
import com.ixlelix.repository.SessionManager;

import core.BaseComponent;

/**
 * Top-level graph entry point that exposes one lookup and three injection targets on top of
 * BaseComponent.
 */
public interface AppComponent extends BaseComponent {
  SessionManager getRepository();

  void injectApplication(IxleLixApplication app);

  void injectMainActivity(AppUpdateWatcher appUpdateWatcher);

  void injectSettingsActivity(ReviewPromptCallbacks reviewPromptCallbacks);

  /**
   * A Context must be supplied through this builder before build, because the factories in this
   * package take a Context provider.
   */
  interface Builder {
    AppComponent.Builder context(Context context);
    AppComponent build();
  }
}
