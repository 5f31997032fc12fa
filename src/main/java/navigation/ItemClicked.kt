package navigation

/** The item tap that MainActivity plays, under the name the videos screen posts it by. */
typealias ItemClicked = app.event.ItemClick
