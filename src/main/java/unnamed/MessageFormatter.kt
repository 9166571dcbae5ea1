/*
 * Joins three strings in order with no separator, so "a", "b", "c" gives "abc".
 */
package unnamed

object MessageFormatter {
    @JvmStatic
    fun concat(first: String, second: String, third: String) = first + second + third
}
