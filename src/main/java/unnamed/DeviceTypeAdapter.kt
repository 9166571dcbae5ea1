/*
 * Shows device types as rows whose name, when tapped, is passed with its position to the adapter's
 * item click listener, and an opened type also lists one checkbox per model. Each bind rebuilds
 * that checkbox column from the DeviceType's current isOpened and isSelected values. Each checkbox
 * writes straight back onto its model, so the list the adapter holds always carries the user's
 * picks.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quareto.artwall.R
import com.quareto.wallpaper4k.base.recyclerview.BaseListAdapter
import com.quareto.wallpaper4k.model.entity.DeviceType

/** The filter sheet's device types; an opened type lists its models to check. */
class DeviceTypeAdapter : BaseListAdapter<DeviceType, DeviceTypeAdapter.ViewHolder>(DeviceTypeDiff) {
    /**
     * Rows match by id, so a changed type with the same id is updated in place instead of
     * replaced; contents compare by equals.
     */
    object DeviceTypeDiff : DiffUtil.ItemCallback<DeviceType>() {
        override fun areItemsTheSame(oldItem: DeviceType, newItem: DeviceType) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: DeviceType, newItem: DeviceType) = oldItem == newItem
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_device_type)
        val models: LinearLayout = view.findViewById(R.id.ll_models)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_device_type, parent, false))
        holder.name.setOnClickListener {
            // The position is read at tap time because holders are recycled; NO_POSITION means the
            // row is leaving the list, and the tap is dropped.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) itemClickListener?.invoke(getItem(position), position)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val type = getItem(position)
        holder.name.text = type.name
        // Clearing first keeps a rebound row from stacking a second set of checkboxes.
        holder.models.removeAllViews()
        if (type.isOpened) type.models.forEach { model ->
            holder.models.addView(CheckBox(holder.itemView.context).apply {
                text = model.name
                isChecked = model.isSelected
                // Set after isChecked, so applying the stored state does not call it.
                setOnCheckedChangeListener { _, checked -> model.isSelected = checked }
            })
        }
        ViewUtils.setVisible(holder.models, type.isOpened)
    }
}
