package app.di2;

import dagger.Module;

/**
 * The screens and services the component injects: each gets its subcomponent from
 * dagger-android, which AndroidInjection and BaseActivity's DispatchingInjector look up by class.
 */
@Module
public abstract class ScreenBindingModule {
}
