/*
 * Shows a splash screen drawn edge to edge, zooms its icon and then hands off to MainActivity. The
 * binding is built by hand and fails at once if either icon view is missing from the layout.
 * initialize waits 500 ms, starts the zoom and waits 700 ms more. It then opens MainActivity and
 * calls finish, so pressing back does not return here.
 */
package com.quareto.wallpaper4k.feature.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBindings
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.MainActivity
import unnamed.ActivitySplashBinding
import unnamed.BaseViewModelActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseViewModelActivity<ActivitySplashBinding, SplashViewModel>(SplashViewModel::class) {

    override fun inflateViewBinding(inflater: LayoutInflater): ActivitySplashBinding {
        val view = inflater.inflate(R.layout.activity_splash, null, false)
        // Tracks which view is being checked, so the exception names the first missing one;
        // iconSplash is only checked and is not kept in the binding.
        var missingId = R.id.iconSplash
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconSplash) != null) {
            missingId = R.id.iconSplashAnim
            val iconSplashAnim = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iconSplashAnim)
            if (iconSplashAnim != null) {
                // The layout's root must be a RelativeLayout, or this cast throws.
                return ActivitySplashBinding(view as RelativeLayout, iconSplashAnim)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    // Together with the transparent status bar, these let the content draw under
                    // it, and the light flag makes the navigation bar icons dark.
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
    }

    override fun initialize() {
        // This scope is tied to the activity's lifecycle, so destroying the activity before the
        // 1.2 s of delays ends cancels the handoff.
        lifecycle.coroutineScope.launch {

            delay(500L)

            val myAnim = AnimationUtils.loadAnimation(this@SplashActivity, R.anim.zoom_in)

            viewBinding.iconSplashAnim.startAnimation(myAnim)

            delay(700L)

            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }
}
