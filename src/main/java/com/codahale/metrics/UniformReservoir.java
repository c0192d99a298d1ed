package com.codahale.metrics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * A random sampling reservoir of a stream of {@code long}s. Uses reservoir sampling (Algorithm R) to produce a
 * statistically representative sample.
 */
public class UniformReservoir implements Reservoir {
    private static final int DEFAULT_SIZE = 1028;
    private static final int BITS_PER_LONG = 63;
    private final AtomicLong count = new AtomicLong();
    private final AtomicLongArray values;

    public UniformReservoir() {
        this(DEFAULT_SIZE);
    }

    public UniformReservoir(int size) {
        this.values = new AtomicLongArray(size);
        for (int i = 0; i < values.length(); i++) {
            values.set(i, 0);
        }
        count.set(0);
    }

    @Override
    public int size() {
        // count keeps growing after the array fills, so size is capped at the array length.
        final long c = count.get();
        if (c > values.length()) {
            return values.length();
        }
        return (int) c;
    }

    @Override
    public void update(long value) {
        // count is 1-based here, so the first values.length updates fill slots 0 to length-1 in
        // order.
        final long c = count.incrementAndGet();
        if (c <= values.length()) {
            values.set((int) c - 1, value);
        } else {
            // Update number c overwrites a random slot with probability length/c. For length 1028
            // and c = 2056, that is one half, which keeps every value seen equally likely to be
            // sampled.
            final long r = nextLong(c);
            if (r < values.length()) {
                values.set((int) r, value);
            }
        }
    }

    /**
     * Get a pseudo-random long uniformly between 0 and n-1.
     *
     * @param n the bound
     * @return a value select randomly from the range {@code [0..n)}.
     */
    private static long nextLong(long n) {
        long bits;
        long val;
        // The shifts clear the sign bit. Draws from the top partial block overflow the sum to
        // negative and are redrawn, so bits % n stays uniform.
        do {
            bits = (ThreadLocalRandom.current().nextLong() << 1) >>> 1;
            val = bits % n;
        } while (bits - val + (n - 1) < 0L);
        return val;
    }

    @Override
    public Snapshot getSnapshot() {
        // Only the first size() slots are read, so unfilled slots never enter the snapshot.
        int s = size();
        List<Long> list = new ArrayList<>(s);
        for (int i = 0; i < s; i++) {
            list.add(values.get(i));
        }
        return new UniformSnapshot(list);
    }
}
