package app.core;

import java.security.SecureRandom;

/** Makes random strings of a fixed length from letters and digits (safe in file names). */
public class RandomStringGenerator {

    private static final String SYMBOLS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();
    private final int length;

    public RandomStringGenerator(int length) {
        if (length < 1) {
            throw new IllegalArgumentException("length must be at least 1: " + length);
        }
        this.length = length;
    }

    /** A new random string of the generator's length. */
    public String generate() {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
        }
        return new String(chars);
    }
}
