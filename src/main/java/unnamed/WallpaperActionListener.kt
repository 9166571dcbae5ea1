/*
 * Only the click carries data; the long click reports nothing but the event.
 */
package unnamed

/** Taps on a detail page: a click with the immersive state to switch to, and a long click. */
interface WallpaperActionListener {
    fun onItemClick(actionBarCollapse: Boolean)

    fun onItemLongClick()
}
