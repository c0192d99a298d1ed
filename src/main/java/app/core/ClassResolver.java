package app.core;

/** Hidden-name class lookup; fails like {@link ReflectionLoader}, which it hands on to. */
public final class ClassResolver {

    private ClassResolver() {
    }

    /** Throws the loader's ClassNotFoundException without declaring it, so a call may stand outside a try. */
    public static Object resolve(int offset, int length, char key) {
        try {
            return ReflectionLoader.loadClass(offset, length, key);
        } catch (ClassNotFoundException e) {
            throw ClassResolver.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
