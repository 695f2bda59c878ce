package util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper
import io.reactivex.Single
import io.reactivex.SingleTransformer

/**
 * Ties an (RxJava 2) Single to this owner's lifecycle: the subscription is disposed when the owner
 * is destroyed, so no result reaches a screen that is gone.
 */
fun <T : Any> LifecycleOwner.autoDisposeSingle(): SingleTransformer<T, T> = SingleTransformer { upstream ->
    Single.defer {
        var observer: DefaultLifecycleObserver? = null
        upstream.doOnSubscribe { disposable ->
            observer = object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) = disposable.dispose()
            }.also { lifecycle.addObserver(it) }
        }.doFinally {
            observer?.let { Handler(Looper.getMainLooper()).post { lifecycle.removeObserver(it) } }
        }
    }
}
