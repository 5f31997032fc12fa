/*
 * Sealed root of app events, so every subclass stays in this package.
 */
package app.event

sealed class AppEvent
