/*
 * Shows, in a dialog window, a wallpaper's name, brand, pixel size and six palette colours, with
 * each colour on a button that copies its hex code. newInstance does all the bitmap work up front
 * and puts plain strings and an integer list in the arguments, so initialize only reads them back.
 * inflateViewBinding builds the binding by hand and fails if any required view is absent. Tapping
 * a colour copies its code and shows a reminder label, which a three-second timer then hides.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.palette.graphics.Palette
import androidx.viewbinding.ViewBindings
import com.quareto.wallpaper4k.base.fragment.BindingFragment
import com.google.android.material.button.MaterialButton
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.details.info.WallpaperInfoViewModel

class WallpaperInfoFragment :
    BindingFragment<FragmentInfoBinding, WallpaperInfoViewModel>(WallpaperInfoViewModel::class) {
    companion object {
        /** The dialog for a wallpaper; with its loaded [bitmap], also its size and six colours of its palette. */
        fun newInstance(name: String?, brand: String?, bitmap: Bitmap?) = WallpaperInfoFragment().apply {
            arguments = Bundle().apply {
                putString("NAME", name)
                putString("BRAND", brand)
                // With no bitmap, only NAME and BRAND are stored. return@apply leaves just the
                // Bundle block, so the fragment still gets these arguments and initialize sees no
                // resolution and no palette.
                if (bitmap == null) return@apply
                // For example, a 1080 by 1920 bitmap gives "1080x1920".
                putString("RESOLUTION", "${bitmap.width}x${bitmap.height}")
                // generate() runs synchronously, so the palette is computed on the thread that
                // calls newInstance.
                val palette = Palette.from(bitmap).generate()
                // The dominant colour, or black if there is none, stands in for any of the six
                // swatches the palette lacks. Every entry is therefore a real colour.
                val dominant = palette.getDominantColor(Color.BLACK)
                // The order matters: the entry at index i colours the button imPallet(i+1) in
                // initialize.
                putIntegerArrayList("PALETTES", arrayListOf(
                    palette.getVibrantColor(dominant), palette.getLightVibrantColor(dominant),
                    palette.getDarkVibrantColor(dominant), palette.getMutedColor(dominant),
                    palette.getLightMutedColor(dominant), palette.getDarkMutedColor(dominant)
                ))
            }
        }
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentInfoBinding {
        // The view is inflated with no parent. The root must be a FrameLayout, or the cast below
        // throws ClassCastException.
        val view = inflater.inflate(R.layout.fragment_info, null, false)
        val root = view as FrameLayout
        // id always holds the view currently being looked up, so after an early return@run it
        // names the missing view.
        var id = R.id.imPallet1
        // Looks up every required view; the first missing one is reported below
        run {
            val palette1 = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@run
            id = R.id.imPallet2
            val palette2 = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@run
            id = R.id.imPallet3
            val palette3 = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@run
            id = R.id.imPallet4
            val palette4 = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@run
            id = R.id.imPallet5
            val palette5 = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@run
            id = R.id.imPallet6
            val palette6 = ViewBindings.findChildViewById<View>(view, id) as MaterialButton? ?: return@run
            id = R.id.label_hint_copy
            // Views looked up only to confirm that they exist are not kept in the binding.
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.label_remind_copy
            val remindLabel = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.lyt_color
            ViewBindings.findChildViewById<View>(view, id) as ConstraintLayout? ?: return@run
            id = R.id.lyt_resolution
            val resolutionLayout = ViewBindings.findChildViewById<View>(view, id) as LinearLayout? ?: return@run
            id = R.id.title_color
            ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.txt_info_brand_name
            val brandName = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.txt_resolution
            val resolutionText = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            id = R.id.txt_wallpaper_name
            val wallpaperName = ViewBindings.findChildViewById<View>(view, id) as TextView? ?: return@run
            // This is a non-local return out of the inline run, so it leaves inflateViewBinding
            // directly.
            return FragmentInfoBinding(
                root,
                palette1,
                palette2,
                palette3,
                palette4,
                palette5,
                palette6,
                remindLabel,
                resolutionLayout,
                brandName,
                resolutionText,
                wallpaperName
            )
        }
        // This is reached only when a lookup returned null, with id still pointing at that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initialize() {
        // Without arguments, nothing in the views is set.
        arguments?.let { bundle ->
            val palettes = bundle.getIntegerArrayList("PALETTES")
            val name = bundle.getString("NAME")
            val brand = bundle.getString("BRAND")
            val resolution = bundle.getString("RESOLUTION")
            viewBinding.apply {
                wallpaperName.text = name
                brandName.text = brand

                // setGone gets true when no resolution string was stored, which is the case when
                // newInstance received no bitmap.
                resolutionLayout.setGone(resolution.isNullOrEmpty())
                resolutionText.text = resolution
                listOf(
                    palette1,
                    palette2,
                    palette3,
                    palette4,
                    palette5,
                    palette6
                ).apply {
                    // With no palette, the buttons keep their layout defaults. Otherwise
                    // colors[index] expects at least six entries, and newInstance always stores
                    // exactly six.
                    palettes?.let { colors ->
                        forEachIndexed { index, button ->
                            val color = colors[index]
                            // Masking drops the alpha and the sign bit. For example, 0xFF336699
                            // becomes 0x336699 and is formatted as "#336699", always with six
                            // digits.
                            val rgb = 0xFFFFFF and color
                            val hexString = String.format("#%06X", rgb)
                            button.apply {
                                text = hexString
                                setBackgroundColor(color)
                                setOnClickListener {
                                    // Copies the color code and shows the hint for a short while
                                    val clipboard =
                                        context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                                    // Inside button.apply, text and context belong to the button,
                                    // so the hex string shown on the tapped button is what gets
                                    // copied.
                                    clipboard?.setPrimaryClip(ClipData.newPlainText("simple text", text))
                                    remindLabel.visibility = View.VISIBLE
                                    // Each tap starts a separate timer, and whichever one finishes
                                    // first sets the label to GONE.
                                    HideViewTimer(viewBinding).start()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This stretches the dialog across the screen's width while its height follows the
        // content.
        dialog?.window?.attributes?.run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Assigning the attributes back makes the window apply the new size. Changing the
            // object alone does not.
            dialog?.window?.attributes = this
        }
    }

    /**
     * Counts down for 3000 ms in 1000 ms ticks. Only the finish is used, and it holds the binding
     * until then.
     */
    class HideViewTimer(private val viewBinding: FragmentInfoBinding) :
        CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            //no-op
        }

        override fun onFinish() {
            viewBinding.remindLabel.visibility = View.GONE
        }
    }
}
