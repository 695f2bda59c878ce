package injection

/** The services call ActivityInjector under this name. */
typealias Injector = ActivityInjector
