/*
 * Declares a store that reads one value by typed key as nullable, or all of them as a map; keys
 * hash by name to fit their equals.
 */
package unnamed

abstract class Preferences {

    abstract fun asMap(): Map<Key<*>, Any>

    abstract fun <T> get(key: Key<T>): T?

    class Key<T>(val name: String) {

        // Keys match by name alone, so Key<Int>("x") equals Key<String>("x").
        override fun equals(other: Any?): Boolean =
            if (other is Key<*>) name == other.name else false

        override fun hashCode(): Int = name.hashCode()

        override fun toString(): String = name
    }

    class Pair<T>
}
