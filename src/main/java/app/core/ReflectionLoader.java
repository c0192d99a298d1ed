package app.core;

/**
 * Looks up the classes that the app names only by hidden numbers (offset, length, key). The table
 * that maps them to class names is not part of this build, so every lookup fails with a
 * ClassNotFoundException that names the numbers it was given; the callers stop at that step.
 */
public final class ReflectionLoader {

    private ReflectionLoader() {
    }

    public static Object loadClass(int offset, int length, char key) throws ClassNotFoundException {
        throw new ClassNotFoundException("hidden class (" + offset + ", " + length + ", " + (int) key + ")");
    }

    public static Object load(int offset, int length, char key) throws ClassNotFoundException {
        return loadClass(offset, length, key);
    }

    public static Object lookup(int offset, int length, char key) throws ClassNotFoundException {
        return loadClass(offset, length, key);
    }

    public static Object lookupClass(int offset, int length, char key) throws ClassNotFoundException {
        return loadClass(offset, length, key);
    }

    public static Object resolve(int offset, int length, char key) throws ClassNotFoundException {
        return loadClass(offset, length, key);
    }

    public static Object resolveClass(int offset, int length, char key) throws ClassNotFoundException {
        return loadClass(offset, length, key);
    }

    public static Object invokeCharMethod(int offset, int length, char key) throws ClassNotFoundException {
        return loadClass(offset, length, key);
    }

    public static Object getInstance(int offset, int length, char key) throws ClassNotFoundException {
        return loadClass(offset, length, key);
    }
}
