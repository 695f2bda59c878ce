package injection

/** dagger-android's injector, as BaseActivity hands it to its fragments. */
typealias AndroidInjector = dagger.android.AndroidInjector<Any>
