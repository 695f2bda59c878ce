package extensions

import androidx.lifecycle.LifecycleOwner
import com.ixlelix.android.utility.LifecycleDisposer
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Ties a Single to [owner]'s lifecycle (as bindToLifecycle does for Observables): the
 * subscription is disposed on the event that matches the state it was made in.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> autoDispose(owner: LifecycleOwner): SingleTransformer<T, T> =
    LifecycleDisposer(owner.lifecycle) as SingleTransformer<T, T>
