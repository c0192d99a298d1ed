/*
 * Returns increasing int ids, starting at 1. One AtomicInteger holds the count for all threads.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {
    private static final AtomicInteger counter = new AtomicInteger(0);

    public static int nextId() {
        return counter.incrementAndGet();
    }
}
