package app.booking.util

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * RxJava 2 form of subscribeObservableAndLogErrors (RxExtensionsKt has the RxJava 3 one), for the
 * RxJava 2 Singles of the airport, city and destination repositories: [block] gets the value,
 * errors are logged.
 */
fun <T : Any> Single<T>.subscribeObservableAndLogErrors(block: (T) -> Unit): Disposable =
    subscribe(Consumer<T> { block(it) }, Consumer<Throwable> { Timber.w(it) })

/**
 * RxJava 2 form of autoDisposeMaybe (RxExtensionsKt has the RxJava 3 one), for the promo-code
 * Singles: the subscription's disposable is disposed once the stream finishes.
 */
fun <T : Any> Single<T>.autoDisposeMaybe(): Single<T> {
    var disposable: Disposable? = null
    return doOnSubscribe { disposable = it }
        .doFinally {
            disposable?.dispose()
            disposable = null
        }
}

/**
 * RxJava 2 form of subscribeMaybeAndLogErrors (RxExtensionsKt has the RxJava 3 one), for the
 * RxBinding 2 text streams of the parker details form: [block] gets each value, errors are logged.
 */
fun <T : Any> Observable<T>.subscribeMaybeAndLogErrors(block: (T) -> Unit): Disposable =
    subscribe(Consumer<T> { block(it) }, Consumer<Throwable> { Timber.w(it) })
