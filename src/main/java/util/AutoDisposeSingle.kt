package util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.SingleTransformer

/**
 * Ties an (RxJava 2) Single to this owner's lifecycle: the subscription is disposed when the owner
 * is destroyed, so no result reaches a screen that is gone.
 */
fun <T : Any> LifecycleOwner.autoDisposeSingle(): SingleTransformer<T, T> = SingleTransformer { upstream ->
    upstream.doOnSubscribe { disposable ->
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = disposable.dispose()
        })
    }
}
