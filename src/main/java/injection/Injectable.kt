package injection

/** Marks an activity or fragment that LifecycleTracker injects when it is created or attached. */
interface Injectable
