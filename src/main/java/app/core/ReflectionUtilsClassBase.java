package app.core;

/** Hidden-name class lookup; fails like {@link ReflectionLoader}, which it hands on to. */
public final class ReflectionUtilsClassBase {

    private ReflectionUtilsClassBase() {
    }

    public static Object loadClass(int offset, int length, char key) throws ClassNotFoundException {
        return ReflectionLoader.loadClass(offset, length, key);
    }
}
