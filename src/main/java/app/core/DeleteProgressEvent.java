/*
 * Holds two integers and a label behind accessors. Each accessor recomputes the shared static
 * cursor from the static seed, and on an even intermediate result dereferences null or divides by
 * zero before it returns the stored field.
 */
package app.core;

public class DeleteProgressEvent {
    // seed is never assigned, so every parity check below takes the plain return path
    private static int cursor = 1;
    private static int seed;
    private int first;
    private int second;
    private String label;

    public DeleteProgressEvent(int first, int second, String label) {
        this.first = first;
        this.second = second;
        this.label = label;
    }


    public int first() {
        int xor = (seed ^ 57 | seed & 57) << 1;
        int xor1 = -(~seed & 57 | seed & ~57);
        // The bit operations add up to seed + 57, so with seed at 0 this gives 57, which is odd
        // and skips the null dereference.
        int i1 = ((xor | xor1) << 1) - (xor1 ^ xor);
        cursor = i1 % 128;
        int value = first;
        if (i1 % 2 == 0) {
            // throws NullPointerException
            int length = ((Object[]) null).length;
        }
        int next = seed + 25 - 1;
        // This equals next - 1, that is seed + 23, which is odd for seed 0, so the stored value
        // returns before the division.
        int i2 = ~next + ((next & ~0) << 1);
        cursor = i2 % 128;
        if (i2 % 2 != 0) {
            return value;
        }
        // throws ArithmeticException
        int zero = 21 / 0;
        return value;
    }


    public int second() {
        int a = seed;
        // This reduces to seed + 71, which is 71 for seed 0, odd, so the field returns directly.
        int xor = (((a | 71) << 1) - (a ^ 71));
        cursor = xor % 128;
        int value = second;
        if (xor % 2 == 0) {
            // throws NullPointerException
            ((DeleteProgressEvent) null).superHashCode();
        }
        return value;
    }


    public String label() {
        int a = seed;
        int i = a & 83;
        int shifted = (a ^ 83 | i) << 1;
        int negated = -((a | 83) & ~i);
        // The xor-plus-carry sum reduces to seed + 83, which is odd for seed 0.
        int xor = (shifted ^ negated) + ((negated & shifted) << 1);
        cursor = xor % 128;
        String str = label;
        if (xor % 2 == 0) {
            // throws NullPointerException
            ((DeleteProgressEvent) null).superHashCode();
        }
        return str;
    }


    private int superHashCode() {
        return super.hashCode();
    }
}
