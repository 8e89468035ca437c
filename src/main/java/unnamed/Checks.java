package unnamed;

/**
 * Checks the older screens make: a lateinit-style field read before it was set, and null-safe
 * equality.
 */
public final class Checks {
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static void uninitialized(String name) {
        throwUninitialized(name);
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equal(Object first, Object second) {
        return areEqual(first, second);
    }
}
