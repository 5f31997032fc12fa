package tracking

/**
 * The tracker that the older screen trackers of com.cysanix.tracker.core reach through getInstance.
 */
typealias Tracker = tracker.Tracker
