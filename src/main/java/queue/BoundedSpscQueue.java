/*
 * Ring buffer of non-null objects in an array sized to a power of two, so indexes wrap by masking.
 * offer fills the slot at the producer index and poll empties the slot at the consumer index; a
 * null slot reads as free to the producer and empty to the consumer. Indexes move by lazySet
 * without compare-and-set, so each side expects one thread.
 */
package queue;

import io.reactivex.internal.util.Pow2;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

import queues.BoundedQueue;

public final class BoundedSpscQueue extends AtomicReferenceArray implements BoundedQueue {

    private static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    final int mask;
    final AtomicLong producerIndex;
    final int lookAheadStep;
    final AtomicLong consumerIndex;
    long producerLimit;

    public BoundedSpscQueue(final int capacity) {
        super(Pow2.roundToPowerOfTwo(capacity));
        mask = length() - 1;
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // The step is based on the requested capacity, not the rounded length: capacity 10 gives
        // length 16, mask 15 and step min(2, 4096) = 2.
        lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP.intValue());
    }

    int maskIndex(final long index) {
        return (int) index & mask;
    }

    int maskIndexWith(final long index, final int mask) {
        return (int) index & mask;
    }

    Object elementAt(final int offset) {
        return get(offset);
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
            ;
        }
    }

    void setConsumerIndex(final long index) {
        consumerIndex.lazySet(index);
    }

    void setElementLazy(final int offset, final Object e) {
        lazySet(offset, e);
    }

    void setProducerIndex(final long index) {
        producerIndex.lazySet(index);
    }

    @Override
    public boolean isEmpty() {
        return producerIndex.get() == consumerIndex.get();
    }

    @Override
    public boolean offer(final Object msg) {
        if (msg == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        final int mask = this.mask;
        final long producerIdx = producerIndex.get();
        final int offset = maskIndexWith(producerIdx, mask);

        // The slot lookAheadStep ahead is checked only past producerLimit; if it is null, offers
        // up to there skip the checks, otherwise a filled current slot rejects the offer.
        if (producerIdx >= producerLimit) {
            final long lookAhead = lookAheadStep + producerIdx;

            if (elementAt(maskIndexWith(lookAhead, mask)) == null) {
                producerLimit = lookAhead;
            } else if (elementAt(offset) != null) {
                return false;
            }
        }

        setElementLazy(offset, msg);
        setProducerIndex(producerIdx + 1L);
        return true;
    }

    @Override
    public Object poll() {
        final long consumerIdx = consumerIndex.get();
        final int offset = maskIndex(consumerIdx);
        final Object e = elementAt(offset);
        if (e == null) {
            return null;
        }

        // The index advances before the slot is cleared, and the producer sees the slot as free
        // only once the null is stored.
        setConsumerIndex(consumerIdx + 1L);
        setElementLazy(offset, null);
        return e;
    }
}
