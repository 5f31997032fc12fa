/*
 * An AppEvent that carries only a poll id.
 */
package app.event

class PollEvent(val pollId: String) : AppEvent()
