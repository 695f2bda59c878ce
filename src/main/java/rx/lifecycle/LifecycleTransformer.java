/*
 * Wraps one lifecycle Observable and applies it to Observable, Single and Completable upstreams
 * through the three transformer interfaces, each apply method combining the upstream with that one
 * stored observable. The Completable path differs: every lifecycle item is first mapped by
 * RxFunctions.TO_CANCELLED_COMPLETABLE to a Completable that fails with CancellationException.
 */
package rx.lifecycle;

import yx.Completable;
import yx.CompletableSource;
import yx.CompletableTransformer;
import yx.Observable;
import yx.ObservableSource;
import yx.ObservableTransformer;
import yx.Single;
import yx.SingleSource;
import yx.SingleTransformer;

public final class LifecycleTransformer implements ObservableTransformer, SingleTransformer, CompletableTransformer {
    /**
     * Assigned once in the constructor and read by all three apply methods and by equals, hashCode
     * and toString.
     */
    final Observable<?> observable;

    LifecycleTransformer(Observable<?> observable) {
        cx.a_2.a(observable, "observable == null");
        this.observable = observable;
    }

    @Override
    public CompletableSource apply(Completable upstream) {
        return Completable.b(upstream, this.observable.L(RxFunctions.TO_CANCELLED_COMPLETABLE));
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        return upstream.n0(this.observable);
    }

    @Override
    public SingleSource apply(Single upstream) {
        return upstream.v(this.observable.G());
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || LifecycleTransformer.class != obj.getClass()) {
            return false;
        }
        // Equality and hashCode depend only on the wrapped observable, so two transformers over
        // equal observables count as equal keys.
        return this.observable.equals(((LifecycleTransformer) obj).observable);
    }

    public int hashCode() {
        return this.observable.hashCode();
    }

    public String toString() {
        return "LifecycleTransformer{observable=" + this.observable + "}";
    }
}
