/*
 * Binds paged wallpapers to grid cells showing thumbnail, name and a filled or empty heart from
 * isFavorite. Both click listeners are attached once per holder and look up the position only when
 * tapped, so a recycled cell always reports the item it shows now. Taps on a cell leaving the list
 * (NO_POSITION) are ignored.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.quareto.artwall.R
import com.quareto.wallpaper4k.base.recyclerview.BasePagingDataAdapter
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.quareto.wallpaper4k.model.entity.ImageWallpaperDiffCallback
import com.skydoves.transformationlayout.TransformationLayout

/**
 * The wallpaper grid of every list: a tap on the item calls actionClick with its
 * TransformationLayout and position, a tap on the heart calls onFavoriteClick with the wallpaper.
 */
class FavoritePagingAdapter(
    private val actionClick: (TransformationLayout, Int) -> Unit,
    private val onFavoriteClick: (ImageWallpaper?) -> Unit
) : BasePagingDataAdapter<ImageWallpaper, FavoritePagingAdapter.ViewHolder>(ImageWallpaperDiffCallback) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The root of item_wallpaper must be a TransformationLayout or this cast throws; it is the
         * layout handed to actionClick.
         */
        val transformationLayout = view as TransformationLayout
        val thumb: ImageView = view.findViewById(R.id.iv_thumb)
        val favorite: ImageView = view.findViewById(R.id.iv_favorite)
        val name: TextView = view.findViewById(R.id.tv_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false))
        holder.itemView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { actionClick(holder.transformationLayout, it) }
        }
        holder.favorite.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { onFavoriteClick(getItem(it)) }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wallpaper = getItem(position) ?: return
        // Loading into the same ImageView replaces its earlier Glide request, so a recycled cell
        // does not get its old wallpaper's thumbnail late.
        Glide.with(holder.thumb).load(wallpaper.thumb).into(holder.thumb)
        holder.favorite.setImageResource(if (wallpaper.isFavorite) R.drawable.ic_yes_favorite else R.drawable.ic_no_favorite)
        holder.name.text = wallpaper.imageName
    }
}
