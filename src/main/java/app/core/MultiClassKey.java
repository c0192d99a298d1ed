/*
 * Mutable key made of two Class objects with value equality on both, usable for lookups by class
 * pair. setClasses lets one instance be refilled and reused as a lookup key.
 */
package app.core;

public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;

    public MultiClassKey() {
    }

    /**
     * @param first first class
     * @param second second class
     */
    public MultiClassKey(Class<?> first, Class<?> second) {
        setClasses(first, second);
    }

    public void setClasses(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so a subclass instance never compares equal.
        if (o == null || getClass() != o.getClass()) return false;

        MultiClassKey that = (MultiClassKey) o;

        // Precondition: both classes must be set to non-null values before equals or hashCode is
        // used, otherwise a NullPointerException is thrown.
        if (!first.equals(that.first)) return false;
        return second.equals(that.second);

    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        // The hash is order-sensitive: (A, B) and (B, A) generally hash differently and are
        // unequal unless A and B are the same class.
        result = 31 * result + second.hashCode();
        return result;
    }
}
