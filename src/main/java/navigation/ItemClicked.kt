package navigation

/** AppEvent is sealed to its package, so the event lives there; this is the name the video lists post. */
typealias ItemClicked = app.event.ItemClicked
