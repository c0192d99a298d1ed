package app.core;

/** Hidden-name class lookup; fails like {@link ReflectionLoader}, which it hands on to. */
public final class ClassDecoder {

    private ClassDecoder() {
    }

    public static Object decode(int offset, int length, char key) throws ClassNotFoundException {
        return ReflectionLoader.loadClass(offset, length, key);
    }
}
