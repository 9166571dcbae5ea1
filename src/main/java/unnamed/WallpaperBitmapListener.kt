/*
 * Receives the result of a Glide bitmap load for one wallpaper and routes it. A failure always
 * goes to BitmapLoadTarget's failure path. A success goes to BitmapLoadTarget as a drawable, or,
 * for align 4, is written as a JPEG to shared storage, followed by a media scan and a Snackbar.
 * All view work is posted to the activity's main thread, while the file is written on the calling
 * thread.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.details.WallpaperDetailActivity
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Hands the bitmap Glide loaded for [align] on: 4 saves it under Pictures/<app name>, the others go to
 * BitmapLoadTarget (1 sets the lock screen wallpaper). Glide calls it on its own thread.
 */
class WallpaperBitmapListener(
    private val activity: WallpaperDetailActivity,
    private val wallpaperUrl: String,
    private val align: Int?
) : RequestListener<Bitmap> {
    /**
     * A null align is stored as -1 in the target's box.
     */
    private val bitmapTarget = BitmapLoadTarget(activity, Ref.IntRef().apply { element = align ?: -1 }, wallpaperUrl)

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        activity.runOnUiThread { bitmapTarget.onBitmapFailed(null) }
        // Returning false lets Glide still notify its own target, so this listener adds to the
        // normal handling rather than replacing it.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        if (align == 4) save(resource)
        else activity.runOnUiThread { bitmapTarget.onBitmapLoaded(BitmapDrawable(activity.resources, resource), dataSource) }
        return false
    }

    private fun save(bitmap: Bitmap) {
        val appName = activity.getString(R.string.app_name)
        // Below API 30 the folder is made at the external storage root, not under Pictures.
        val dir = if (Build.VERSION.SDK_INT >= 30)
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), appName)
        else File(Environment.getExternalStorageDirectory(), appName)
        // The name is the URL's last segment with its extension swapped, so images/forest.png is
        // saved as forest.jpg; a segment with no dot is kept whole.
        val file = File(dir, wallpaperUrl.substringAfterLast('/').substringBeforeLast('.') + ".jpg")
        // An exception from mkdirs, from opening the stream, or from check on a false compress
        // result marks the save as failed; mkdirs returning false for a folder that already exists
        // is ignored.
        val saved = runCatching {
            dir.mkdirs()
            file.outputStream().use { check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)) }
        }.isSuccess
        // Success only clears the loading indicator, and any failure goes down the same path as a
        // failed load.
        activity.runOnUiThread { if (saved) activity.showLoading(false) else bitmapTarget.onBitmapFailed(null) }
        // The media scan gives the content uri the "view" action opens.
        if (saved) MediaScannerConnection.scanFile(activity, arrayOf(file.path), null) { _, uri ->
            if (uri != null) activity.runOnUiThread {
                Snackbars.show(
                    activity, activity.viewBinding.coordinatorLayout, activity.getString(R.string.snack_bar_saved),
                    ViewImageAction(uri, activity), true
                )
            }
        }
    }
}
