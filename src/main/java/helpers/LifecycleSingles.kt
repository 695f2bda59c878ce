package helpers

import androidx.lifecycle.LifecycleOwner
import com.ixlelix.android.utility.LifecycleDisposer
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Ties a Single to this owner's lifecycle through LifecycleDisposer, like extensions.bindToLifecycle
 * does for Observables.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> LifecycleOwner.autoDisposeSingleForLifecycle(): SingleTransformer<T, T> =
    LifecycleDisposer(lifecycle) as SingleTransformer<T, T>
