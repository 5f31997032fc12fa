package app.prefs

/**
 * The app's own preferences file.
 */
interface AppPreferences
