package queues;

/**
 * A queue of non-null elements with a fixed number of slots; offer returns false when it is full.
 */
public interface BoundedQueue {

    boolean offer(Object e);

    Object poll();

    boolean isEmpty();

    void clear();
}
