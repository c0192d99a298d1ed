package app.core;

final class ActionCounter {
    private int count = 0;

    public void increment() {
        count++;
    }

    int getCount() {
        return count;
    }

    /**
     * @return true if at least the given number of actions have been counted
     */
    public boolean reachedThreshold(int threshold) {
        // With threshold 3, three increments are needed. Since count only grows from 0, a
        // threshold of 0 is reached from the start.
        return getCount() >= (threshold * 1000) / 1000;
    }
}
