package app.di2;

/**
 * Declares no members of its own, so everything a caller can use comes from dagger.android.AndroidInjector and its nested
 * builder.
 */
public interface InfoFragmentSubcomponent extends dagger.android.AndroidInjector {
  interface Builder extends dagger.android.AndroidInjector.Factory { }
}
