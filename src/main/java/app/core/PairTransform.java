package app.core;

/**
 * Hidden-string decoding step of {@link CipherInputStream}: the strings it decodes are not in the
 * sources, so nothing is decoded here.
 */
final class PairTransform {

    private PairTransform() {
    }

    /** Always throws: there is no table to decode with. */
    static void transform(char[] pair, char k1, char k2, char k3, char k4) {
        throw new UnsupportedOperationException("Hidden string decoding is not available (keys "
                + (int) k1 + ", " + (int) k2 + ", " + (int) k3 + ", " + (int) k4 + ")");
    }
}
