package app.di2;

import com.ixlelix.android.activity.CrossSellToolTipActivity;
import com.ixlelix.android.activity.RequestResetPasswordActivity;
import com.ixlelix.android.fragment.SearchFormFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens and services the component injects: each gets its subcomponent from
 * dagger-android, which AndroidInjection and BaseActivity's DispatchingInjector look up by class.
 */
@Module
public abstract class ScreenBindingModule {
  @ContributesAndroidInjector
  abstract RequestResetPasswordActivity requestResetPasswordActivity();

  @ContributesAndroidInjector
  abstract CrossSellToolTipActivity crossSellToolTipActivity();

  @ContributesAndroidInjector
  abstract SearchFormFragment searchFormFragment();
}
