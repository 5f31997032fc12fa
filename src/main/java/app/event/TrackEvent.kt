/*
 * An AppEvent that carries a link, an enabled flag and a track name.
 */
package app.event

class TrackEvent(val link: String, val enabled: Boolean, val trackName: String) : AppEvent()
