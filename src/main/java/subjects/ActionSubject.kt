package subjects

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The actions of a view as a stream: each value given to [accept] goes to the current subscribers only.
 */
class ActionSubject<T : Any> private constructor(private val subject: PublishSubject<T>) : Observable<T>() {

    fun accept(value: T) {
        subject.onNext(value)
    }

    override fun subscribeActual(observer: Observer<in T>) {
        subject.subscribe(observer)
    }

    companion object {
        @JvmStatic
        fun <T : Any> create(): ActionSubject<T> = ActionSubject(PublishSubject.create())
    }
}
