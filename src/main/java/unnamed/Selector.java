/*
 * Declares an acceptance test on a value and a parameterless next() producer.
 */
package unnamed;

public interface Selector<T> {
    boolean accepts(T t);

    T next();
}
