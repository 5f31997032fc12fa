package base;

/**
 * A tracking session, as the tracker's controller hands it out.
 */
public interface Session {
}
