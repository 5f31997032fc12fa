package app.event

import app.model.StreamContentItem

/** A stream item tapped in a list, to be played. */
data class ItemClicked(val item: StreamContentItem) : AppEvent()
