package messages;

/**
 * A message that a session provider may open a session for.
 */
public interface Message {
}
