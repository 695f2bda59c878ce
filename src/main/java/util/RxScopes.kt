package util

import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Delivers a fragment's request results on the main thread, where its views may be touched.
 */
@Suppress("unused")
fun <T : Any> Fragment.provideScope(): SingleTransformer<T, T> =
    SingleTransformer { upstream -> upstream.observeOn(AndroidSchedulers.mainThread()) }
