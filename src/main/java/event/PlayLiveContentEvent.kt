package event

/** AppEvent is sealed to its package, so the event lives there; this is the name the dialog posts. */
typealias PlayLiveContentEvent = app.event.PlayLiveContentEvent
