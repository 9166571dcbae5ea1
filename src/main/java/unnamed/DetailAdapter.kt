/*
 * Adapts a list of wallpapers into full-image pages. Each page loads the full image and shows the
 * thumbnail until the full image arrives. A tap flips a collapsed flag and reports it, and a long
 * press goes to the second listener. The flag lives in the adapter, not in each page, so every
 * page reports the same state.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quareto.artwall.R
import com.quareto.wallpaper4k.base.recyclerview.BaseListAdapter
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.quareto.wallpaper4k.model.entity.ImageWallpaperDiffCallback

/** Pages of the detail screen: each wallpaper's full image; a tap switches immersive mode on and off. */
class DetailAdapter(
    wallpapers: List<ImageWallpaper>,
    private val clickListener: WallpaperActionListener,
    private val longClickListener: WallpaperActionListener
) : BaseListAdapter<ImageWallpaper, DetailAdapter.ViewHolder>(ImageWallpaperDiffCallback) {
    /**
     * Starts false, so the first tap reports true and the second reports false.
     */
    private var actionBarCollapse = false

    init {
        itemClickListener = { _, _ ->
            actionBarCollapse = !actionBarCollapse
            clickListener.onItemClick(actionBarCollapse)
        }
        updateItems(wallpapers)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper_detail, parent, false) as ImageView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = getItem(position)
        // Glide shows the thumb request's result until the full image is ready; both requests
        // follow the lifecycle of the screen holding the image view.
        Glide.with(holder.image).load(wallpaper.linkFull).thumbnail(Glide.with(holder.image).load(wallpaper.thumb))
            .into(holder.image)
        // Reads the holder's position at click time, because the position bound earlier can
        // change.
        holder.image.setOnClickListener { itemClickListener?.invoke(wallpaper, holder.bindingAdapterPosition) }
        holder.image.setOnLongClickListener {
            longClickListener.onItemLongClick()
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    class ViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)
}
