package app.core;

/** Hidden-name class lookup; fails like {@link ReflectionLoader}, which it hands on to. */
public final class ClassLookup {

    private ClassLookup() {
    }

    public static Object find(int offset, int length, char key) throws ClassNotFoundException {
        return ReflectionLoader.loadClass(offset, length, key);
    }

    public static Object get(int offset, int length, char key) throws ClassNotFoundException {
        return ReflectionLoader.loadClass(offset, length, key);
    }
}
