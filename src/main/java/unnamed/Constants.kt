/*
 * Shared values: the grid column table, the API base, request-key naming and intent extra names.
 */
package unnamed

/** App-wide constants and settings. */
object Constants {
    /** Column counts the grids can use; the saved column setting is an index into this table. */
    @JvmField
    val COLUMNS = listOf(2, 3, 4)

    /** Base URL of the app's API; points at this machine. */
    @JvmField
    var BASE_URL = "http://localhost:8080/"

    const val TYPE_CATEGORY = "TYPE_CATEGORY"

    /**
     * Example: key("CATEGORY") returns "REQUEST_KEY_CATEGORY".
     */
    fun key(name: String) = "REQUEST_KEY_$name"

    object Extra {
        const val CATEGORY = "CATEGORY"
    }
}
