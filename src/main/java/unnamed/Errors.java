package unnamed;

/**
 * Raises the error a screen reports when its layout misses a required view.
 */
public final class Errors {
    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }
}
