package events

import io.reactivex.rxjava3.subjects.Subject

/**
 * Posts this action or event to [subject], the stream a screen hands to its view model.
 */
fun <T : Any> T.postTo(subject: Subject<in T>) = subject.onNext(this)
