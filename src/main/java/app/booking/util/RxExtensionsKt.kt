/*
 * Extension helpers for RxJava 3 streams in three groups. One group runs a stream's subscription
 * on a background scheduler and delivers results on the Android main thread. Another subscribes
 * with errors logged through Timber as warnings. The third wraps a stream so that the disposable
 * captured at subscription is disposed when the stream ends. A typical chain applies an observeOn
 * helper first, then one of the subscribe helpers. subscribeOnIo bridges an RxJava 2 Single into
 * an RxJava 3 Single through a Flowable publisher.
 */
package app.booking.util

import androidx.lifecycle.LifecycleOwner
import com.ixlelix.android.utility.LifecycleDisposer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

/**
 * Threading is applied first, then the result goes through the LifecycleDisposer transformer built
 * from this owner's lifecycle.
 */
fun <T : Any> LifecycleOwner.observeOnLifecycle(scheduler: Scheduler = Schedulers.io()) =
    SingleTransformer<T, T> { source ->
        source.observeOnObservable(scheduler).compose(LifecycleDisposer(lifecycle) as SingleTransformer<T, T>)
    }

/**
 * defer runs autoDisposeCompletable once per subscriber, so each subscription gets its own
 * disposable holder instead of sharing one captured variable.
 */
fun Completable.autoDisposeCompletableForward() =
    compose { upstream: Completable ->
        Completable.defer { upstream.autoDisposeCompletable() }
    }

// Keeps the subscription's disposable and disposes it once the stream finishes.
private fun Completable.autoDisposeCompletable(): Completable {
    // Set in doOnSubscribe and nulled after disposing, so a second dispose attempt does nothing.
    var favoriteDisposable: Disposable? = null
    return doOnSubscribe { disposable -> favoriteDisposable = disposable }
        .doFinally {
            favoriteDisposable?.dispose()
            favoriteDisposable = null
        }
}

/**
 * As with the Completable variant, defer creates a fresh holder for every subscriber.
 */
fun <T : Any> Observable<T>.autoDisposeMaybe(): Observable<T> =
    compose { upstream: Observable<T> ->
        Observable.defer { upstream.autoDisposeMaybeUpstream() }
    }

// Keeps the subscription's disposable and disposes it once the stream finishes.
private fun <T : Any> Observable<T>.autoDisposeMaybeUpstream(): Observable<T> {
    var favoriteDisposable: Disposable? = null
    return doOnSubscribe { disposable -> favoriteDisposable = disposable }
        .doFinally {
            favoriteDisposable?.dispose()
            favoriteDisposable = null
        }
}

fun <T : Any> Single<T>.autoDisposeObservable(): Single<T> =
    compose { upstream: Single<T> ->
        Single.defer { upstream.toSingleWithDisposal() }
    }

// Keeps the subscription's disposable and disposes it after success or once the stream finishes.
private fun <T : Any> Single<T>.toSingleWithDisposal(): Single<T> {
    var favoriteDisposable: Disposable? = null
    return doOnSubscribe { disposable -> favoriteDisposable = disposable }
        .doAfterSuccess {
            favoriteDisposable?.dispose()
            favoriteDisposable = null
        }
        .doFinally {
            favoriteDisposable?.dispose()
            favoriteDisposable = null
        }
}

/**
 * Runs the API's (RxJava 2) Single on the IO pool and passes its result on as an RxJava 3 Single.
 */
fun <T : Any> io.reactivex.Single<T>.subscribeOnIo(): Single<T> =
    Single.fromPublisher(subscribeOn(io.reactivex.schedulers.Schedulers.io()).toFlowable())

/**
 * The scheduler argument only controls where the upstream is subscribed; downstream callbacks
 * always arrive on the main thread.
 */
fun Completable.observeOnCompletable(scheduler: Scheduler = Schedulers.io()): Completable =
    this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.observeOnMaybe(scheduler: Scheduler = Schedulers.io()): Observable<T> =
    this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.observeOnObservable(scheduler: Scheduler = Schedulers.io()): Single<T> =
    this.subscribeOn(scheduler)
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Passing an error consumer means failures are logged at warning level instead of reaching
 * RxJava's global error handler.
 */
fun Completable.subscribeCompletableAndLogErrors(block: () -> Unit): Disposable {
    return this.subscribe(block, Consumer<Throwable> { Timber.w(it) })
}

fun <T : Any> Observable<T>.subscribeMaybeAndLogErrors(block: (T) -> Unit): Disposable {
    return this.subscribe(block, Consumer<Throwable> { Timber.w(it) })
}

/**
 * Applies the per-subscription auto-dispose wrapper before subscribing.
 */
fun <T : Any> Single<T>.subscribeObservableAndLogErrors(block: (T) -> Unit): Disposable {
    return this
        .autoDisposeObservable()
        .subscribe(block, Consumer<Throwable> { Timber.w(it) })
}

/**
 * Wraps the stream with autoDisposeMaybe, then delegates to the logging subscriber.
 */
fun <T : Any> Observable<T>.subscribeMaybeWithDisposal(block: (T) -> Unit): Disposable {
    return this
        .autoDisposeMaybe()
        .subscribeMaybeAndLogErrors(block)
}
