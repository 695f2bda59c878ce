/*
 * Holds three shared, stateless function constants for RxLifecycle and LifecycleTransformer: an
 * error-to-Boolean mapper, a predicate over that Boolean and a mapper to a failing Completable.
 */
package rx.lifecycle;

import fy.Function;
import fy.Predicate;

import java.util.concurrent.CancellationException;

import yx.Completable;

abstract class RxFunctions {

    // An OutsideScopeException counts as a lifecycle end; any other error goes to ey.b_2
    static final Function<Throwable, Boolean> RESUME_ON_OUTSIDE_SCOPE = new Function<Throwable, Boolean>() {
        @Override
        public Boolean apply(Throwable throwable) {
            if (throwable instanceof OutsideScopeException) {
                return Boolean.TRUE;
            }
            ey.b_2.a(throwable);
            return Boolean.FALSE;
        }
    };

    /**
     * Accepts only true; unboxing means a null Boolean would throw NullPointerException.
     */
    static final Predicate<Boolean> SHOULD_COMPLETE = new Predicate<Boolean>() {
        @Override
        public boolean test(Boolean value) {
            return value.booleanValue();
        }
    };

    /**
     * Ignores its argument and builds a new CancellationException on each call, so every item maps
     * to a Completable that fails.
     */
    static final Function<Object, Completable> TO_CANCELLED_COMPLETABLE = new Function<Object, Completable>() {
        @Override
        public Completable apply(Object obj) {
            return Completable.i(new CancellationException());
        }
    };
}
