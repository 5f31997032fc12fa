package app.event

import app.model.StreamContentItem

/** A live stream picked in the live-streams dialog, to be played. */
data class PlayLiveContentEvent(val item: StreamContentItem) : AppEvent()
