package unnamed

abstract class fn0 {

    abstract fun a(): Map<a<*>, Any>

    abstract fun <T> b(key: a<T>): T?

    class a<T>(val a: String) {

        // Keys match by name alone, so a<Int>("x") equals a<String>("x").
        override fun equals(other: Any?): Boolean =
            if (other is a<*>) a == other.a else false

        override fun hashCode(): Int = a.hashCode()

        override fun toString(): String = a
    }

    class b<T>
}
