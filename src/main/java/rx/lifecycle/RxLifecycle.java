/*
 * Builds LifecycleTransformer instances: forLifecycle wraps a lifecycle observable unchanged,
 * while bindUntilEvent wraps the stream that untilEventSource derives from the lifecycle and the
 * correspondingEvents function.
 */
package rx.lifecycle;

import fy.BiFunction;
import fy.Function;

import yx.Observable;

public abstract class RxLifecycle {
    public static LifecycleTransformer forLifecycle(Observable lifecycle) {
        return new LifecycleTransformer(lifecycle);
    }

    public static LifecycleTransformer bindUntilEvent(Observable lifecycle, Function correspondingEvents) {
        cx.a_2.a(lifecycle, "lifecycle == null");
        cx.a_2.a(correspondingEvents, "correspondingEvents == null");
        // The transformer holds the derived stream, not lifecycle itself, so its equals and
        // toString reflect that stream.
        return forLifecycle(untilEventSource(lifecycle.b0(), correspondingEvents));
    }

    // Emits once a later lifecycle event equals the event mapped from the first one
    private static Observable untilEventSource(Observable lifecycle, Function correspondingEvents) {
        // The BiFunction yields true only when laterEvent.equals(mappedEvent): if
        // correspondingEvents maps CREATE to DESTROY, a later DESTROY gives true and a later PAUSE
        // false. RESUME_ON_OUTSIDE_SCOPE turns an OutsideScopeException into true, and
        // SHOULD_COMPLETE accepts only true results.
        return Observable.l(lifecycle.m0(1L).S(correspondingEvents), lifecycle.f0(1L), new BiFunction() {
            @Override
            public Boolean apply(Object mappedEvent, Object laterEvent) {
                return Boolean.valueOf(laterEvent.equals(mappedEvent));
            }
        }).X(RxFunctions.RESUME_ON_OUTSIDE_SCOPE).F(RxFunctions.SHOULD_COMPLETE);
    }
}
