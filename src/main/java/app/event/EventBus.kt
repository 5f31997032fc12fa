/*
 * Relays each posted AppEvent to current subscribers through a PublishSubject, so late subscribers
 * miss earlier events.
 */
package app.event

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class EventBus {

    private val subject = PublishSubject.create<AppEvent>()

    fun getEvents(): Observable<AppEvent> = subject

    fun post(event: AppEvent) = subject.onNext(event)

}
