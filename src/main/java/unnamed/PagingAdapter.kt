/*
 * Binds paged categories to cells showing image thumbnail, name and wallpaper count. The click
 * listener is attached once per holder and finds the position at tap time, so a recycled cell
 * reports its current category.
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
import com.quareto.wallpaper4k.model.entity.Category
import com.quareto.wallpaper4k.model.entity.CategoryDiffCallback

/** The category grid: each category's image, name and wallpaper count; a tap calls itemListener. */
class PagingAdapter(private val itemListener: CategoryItemListener) :
    BasePagingDataAdapter<Category, PagingAdapter.ViewHolder>(CategoryDiffCallback()) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_category)
        val name: TextView = view.findViewById(R.id.tv_category_name)
        val count: TextView = view.findViewById(R.id.tv_category_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))
        holder.itemView.setOnClickListener {
            holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                ?.let { getItem(it) }?.let(itemListener::onClick)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = getItem(position) ?: return
        // A null image or thumb still goes to Glide, and loading into the same view replaces any
        // earlier request for it.
        Glide.with(holder.image).load(category.image?.thumb).into(holder.image)
        holder.name.text = category.name
        // Example: imagesCount 12 shows "12", and null shows empty text.
        holder.count.text = category.imagesCount?.toString().orEmpty()
    }
}
