package com.raltetia.core.di

/**
 * Lazy object initialization holder until 1st "get": we need to have it in Component
 * to be able to do instance caching.
 * Note: Component is Module holder
 */
internal class LazyInstanceHolder<T>(private val factory: Factory<T>) {
    @Volatile
    private var instance: Any? = UNINITIALIZED

    /**
     * Double-checked locking: the volatile read skips the lock once set, and the second check
     * inside the lock stops two threads both running the factory.
     */
    fun getInstance(component: Component): T {
        val current = instance
        if (current === UNINITIALIZED) {
            synchronized(this) {
                val instance = instance
                if (instance === UNINITIALIZED) {
                    this.instance = factory.get(component)
                }
            }
        }

        // A null result is cached too, since only UNINITIALIZED triggers creation.
        @Suppress("UNCHECKED_CAST")
        return instance as T
    }
}
