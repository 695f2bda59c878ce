package rxutil

import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Keeps the subscription's disposable and disposes it once the single finishes (success, error or
 * disposal).
 */
fun <T : Any> Single<T>.autoDisposeObservable(): Single<T> {
    return Single.defer {
        var disposable: Disposable? = null
        doOnSubscribe { disposable = it }
            .doFinally {
                disposable?.dispose()
                disposable = null
            }
    }
}
