package base;

import contexts.GlobalContext;

/**
 * A tracking session, as the tracker's controller hands it out: it holds the global contexts that
 * every tracked event carries.
 */
public interface Session {

    /** Adds the context under tag; false when the tag is already taken. */
    boolean add(String tag, GlobalContext context);
}
