/*
 * Exposes list, iterable and cache operations as static methods, each passing its arguments
 * straight to a helper class (Singletons, ArrayOps, IterableOps, ListOps or the CollectionBase
 * superclass) and returning that helper's result unchanged.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionHelpers extends CollectionBase {
    public static <T> List<T> singletonList(T element) {
        return Singletons.singletonList(element);
    }

    public static <T> List<T> listOf(T... sequence) {
        return ArrayOps.listOf(sequence);
    }

    /**
     * clearCache and resetCache call separate ArrayOps methods; whatever either keeps or drops is
     * decided there.
     */
    public static void clearCache() {
        ArrayOps.clearCache();
    }

    public static void resetCache() {
        ArrayOps.resetCache();
    }

    public static <T> int elementCountUpTo(Iterable<? extends T> iterable, int limit) {
        return IterableOps.elementCountUpTo(iterable, limit);
    }

    public static <T> void shuffle(List<T> list) {
        ListOps.shuffle(list);
    }

    /**
     * The inherited statics are called through CollectionBase explicitly, since an unqualified
     * call with the same signature would resolve to this wrapper and recurse.
     */
    public static <T> boolean contains(Iterable<? extends T> iterable, T item) {
        return CollectionBase.contains(iterable, item);
    }

    public static <T> T lastElement(List<? extends T> list) {
        return CollectionBase.lastElement(list);
    }

    public static <T> T firstElement(Iterable<? extends T> iterable) {
        return CollectionBase.firstElement(iterable);
    }

    public static <T> List<T> toList(Collection<? extends T> collection) {
        return CollectionBase.toList(collection);
    }
}
