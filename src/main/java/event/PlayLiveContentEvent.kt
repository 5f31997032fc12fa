package event

/** A live stream picked in the live-streams dialog: the item tap that MainActivity plays. */
typealias PlayLiveContentEvent = app.event.ItemClick
