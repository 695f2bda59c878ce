package injection

/** dagger-android's dispatching injector, which the component fills with every screen's factory. */
typealias DispatchingInjector = dagger.android.DispatchingAndroidInjector<Any>
