package app.errors

/**
 * Thrown when a notification handler is registered before NotificationSetup.setup has finished.
 */
class NotificationsNotReadyException : IllegalStateException("Notifications are not set up yet")
