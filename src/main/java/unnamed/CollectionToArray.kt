package unnamed

import java.util.Arrays

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * Copies the elements of [collection] into a new array, in iteration order.
 * An empty collection yields a shared empty array.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    // size is only a hint. The iterator may yield more or fewer elements, so both cases are
    // handled below.
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // more elements than expected: grow by about half, capped below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    // A large i makes i * 3 + 1 overflow. Growth then falls back to the cap, and a
                    // full array at the cap cannot grow.
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Fewer elements arrived than size promised, so the array is trimmed to the i
                    // actually read.
                    result = Arrays.copyOf(result, i)
                    return result
                }
            }
        }
    }
    // This is also reached when size is non-zero but the iterator yields nothing.
    return EMPTY_ARRAY
}

/**
 * Copies the elements of [collection] into [a] when it is big enough, else into a new
 * array of the same component type. When [a] is used and has room left, the slot after
 * the last element is set to null.
 *
 * @throws NullPointerException if [a] is null.
 */
fun toArray(collection: Collection<*>, a: Array<Any?>?): Array<Any?> {
    if (a == null) throw NullPointerException()
    val size = collection.size
    when {
        size == 0 -> if (a.isNotEmpty()) {
            a[0] = null
        }
        else -> {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                var newArray =
                    if (size <= a.size) a else java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
                var i = 0
                while (true) {
                    newArray[i++] = iterator.next()
                    if (i >= newArray.size) {
                        if (!iterator.hasNext()) return newArray
                        // more elements than expected: grow by about half, capped below Int.MAX_VALUE
                        var newSize = (i * 3 + 1) ushr 1
                        if (newSize <= i) {
                            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                            newSize = Int.MAX_VALUE - 2
                        }
                        newArray = Arrays.copyOf(newArray, newSize)
                    } else if (!iterator.hasNext()) {
                        if (newArray === a) {
                            // Nulling the slot after the last element marks where the copied
                            // elements end inside a larger caller array.
                            a[i] = null
                            return a
                        }
                        // The array was freshly allocated, so it is trimmed to exactly i elements.
                        val result: Array<Any?> = Arrays.copyOf(newArray, i)
                        return result
                    }
                }
            } else if (a.isNotEmpty()) {
                a[0] = null
            }
        }
    }
    return a
}
