package events;

/**
 * An event that a tracking controller records within its session.
 */
public interface SessionEvent {
}
