package app.event

import gn.b_2
import io.reactivex.Observable

/**
 * Every post goes through one subject, and getEvents hands out that same subject.
 */
class EventBus {

    private val subject = b_2.O<AppEvent>()

    fun getEvents(): Observable<AppEvent> = subject

    fun post(event: AppEvent) = subject.d(event)

}
