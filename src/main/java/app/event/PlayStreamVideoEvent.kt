/*
 * Data event holding stream content and kSession; equality compares both fields.
 */
package app.event

import app.model.StreamContentItem

data class PlayStreamVideoEvent(val content: StreamContentItem, val kSession: String) : AppEvent()
