package extensions

import androidx.lifecycle.LifecycleOwner
import com.ixlelix.android.utility.LifecycleDisposer
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Ties a stream to this owner's lifecycle: LifecycleDisposer disposes the subscription on the
 * event that matches the state it was made in (created: stop, started: pause).
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> LifecycleOwner.bindToLifecycle(): ObservableTransformer<T, T> =
    LifecycleDisposer(lifecycle) as ObservableTransformer<T, T>
