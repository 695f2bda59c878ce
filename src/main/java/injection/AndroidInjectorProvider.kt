package injection

/** What the application and BaseActivity implement so that dagger-android finds their injector. */
typealias AndroidInjectorProvider = dagger.android.HasAndroidInjector
