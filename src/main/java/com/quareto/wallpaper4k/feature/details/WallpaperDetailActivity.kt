/*
 * Shows a swipeable full-screen pager over a wallpaper list carried in the intent extras, with a
 * toolbar header, four action buttons and a report menu item. onCreate sets up a shared-element
 * container transform from the caller's TransformationLayout.Params. initialize then draws the
 * header and attaches the pager adapter after a short delay. currentPosition and favorite are
 * shared by the page callback, updateHeader and the button listeners, while the list itself is
 * re-read from the extras on each use. The set-wallpaper and save paths fetch a bitmap through
 * loadWallpaperBitmap, and applyWallpaper writes a bitmap to the home screen, lock screen or both
 * and reports the result in a Snackbar.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library builds its transition with an internal call

package com.quareto.wallpaper4k.feature.details

import android.Manifest
import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback
import com.quareto.artwall.R
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.skydoves.transformationlayout.TransformationLayout
import com.skydoves.transformationlayout.getMaterialContainerTransform
import java.io.IOException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ArtWallActivityWallpaperDetailActionBinding
import unnamed.ArtWallActivityWallpaperDetailBinding
import unnamed.BaseViewModelActivity
import unnamed.DetailAdapter
import unnamed.Snackbars
import unnamed.StatusBarHelper
import unnamed.WallpaperActionListener
import unnamed.WallpaperBitmapListener
import unnamed.WallpaperInfoFragment
import unnamed.setUpStatusBarMargin

/**
 * The second type argument and the KClass make viewModel a WallpaperDetailViewModel, which is used
 * for reporting and for the shared events observed below.
 */
class WallpaperDetailActivity : BaseViewModelActivity<ArtWallActivityWallpaperDetailBinding, WallpaperDetailViewModel>(
    WallpaperDetailViewModel::class
) {

    companion object {
        /**
         * Fallback pager index; Bundle.getInt already returns 0 for a missing key, so in
         * initialize this value only takes effect when the intent has no extras at all.
         */
        const val DEFAULT_INDEX = 0
        /**
         * Milliseconds initialize waits before attaching the pager adapter; the header and buttons
         * are wired at once, so for this half second the pager has no adapter.
         */
        const val DELAY_TIME = 500L

        // 获取底部导航栏高度
        @SuppressLint("InternalInsetResource", "DiscouragedApi")
        fun Context.getNavigationBarHeight(): Int {
            // getIdentifier returns 0 when the system dimen is absent, and real resource ids are
            // positive, so a missing dimen gives a height of 0; otherwise the pixel value is
            // truncated, e.g. 47.9f becomes 47.
            val resourceId =
                resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if (resourceId > 0)
                resources.getDimension(resourceId).toInt()
            else
                0
        }

        /**
         * Turns the loading indicator on first, then Glide decodes the URL into a Bitmap on its
         * own threads; the returned future is dropped, so success and failure reach the code only
         * through WallpaperBitmapListener, which receives the activity, URL and align unchanged.
         */
        fun loadWallpaperBitmap(activity: WallpaperDetailActivity, wallpaperUrl: String, align: Int?) {
            activity.showLoading(true)
            // 以Bitmap加载图片，结果交给监听器处理
            Glide.with(activity)
                .asBitmap()
                .load(wallpaperUrl)
                .listener(WallpaperBitmapListener(activity, wallpaperUrl, align))
                .submit()
        }

        // 设置全屏
        fun setImmersiveMode(activity: WallpaperDetailActivity, immersive: Boolean) {
            // Hiding moves the top bar and top shadow up by 200 px and the bottom action bar and
            // bottom shadow down by their own measured heights; the else branch animates all four
            // back to 0, so the two branches must keep the same set of views.
            val binding = activity.viewBinding
            if (immersive) {
                binding.actionBar.visibility = View.GONE
                binding.actionBar.animate().translationY(-200f)
                binding.lytAction.root.visibility = View.GONE
                binding.lytAction.root.animate().translationY(binding.lytAction.root.height.toFloat())
                binding.bgShadowTop.visibility = View.GONE
                binding.bgShadowTop.animate().translationY(-200f)
                binding.lytShadow.visibility = View.GONE
                binding.lytShadow.animate().translationY(binding.lytShadow.height.toFloat())

                // These deprecated flags lay content out under the hidden status and navigation
                // bars; with plain IMMERSIVE, an edge swipe brings the bars back and clears the
                // flags.
                @Suppress("DEPRECATION")
                activity.window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE)
            } else {
                binding.actionBar.visibility = View.VISIBLE
                binding.actionBar.animate().translationY(0f)
                binding.lytAction.root.visibility = View.VISIBLE
                binding.lytAction.root.animate().translationY(0f)
                binding.bgShadowTop.visibility = View.VISIBLE
                binding.bgShadowTop.animate().translationY(0f)
                binding.lytShadow.visibility = View.VISIBLE
                binding.lytShadow.animate().translationY(0f)

                // The bars are restored through the same StatusBarHelper calls that initialize
                // makes, rather than by clearing the flags set in the other branch.
                StatusBarHelper.showStatusBar(activity)
                StatusBarHelper.showNavigationBar(activity)
            }
        }
    }

    // 当前位置
    var currentPosition = DEFAULT_INDEX
    /**
     * Favorite state of the current page, kept only in this field: it is loaded from isFavorite
     * when the activity opens and on every page change, and flipped by the favorite button. It is
     * never written back to the ImageWallpaper, so swiping away and back shows the list's value
     * again.
     */
    var favorite: Boolean = false

    /**
     * Registered in a property initializer so the registration happens during construction, before
     * the activity is started, as the Activity Result API requires. When permission is granted,
     * the current page's full-size link is loaded with align 4; when it is denied, nothing
     * happens.
     */
    @SuppressLint("MissingPermission")
    val storagePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                loadWallpaperBitmap(
                    this,
                    getWallpaperList()?.get(currentPosition)?.linkFull.orEmpty(),
                    4
                )
            }
        }

    var positions: ArrayList<Int> = arrayListOf()

    /**
     * 返回所有壁纸
     */
    fun getWallpaperList(): ArrayList<ImageWallpaper>? {
        // Returns null when the intent has no extras or no list under this key; every caller
        // indexes the result with currentPosition, so that index must stay within the list.
        return intent?.extras?.getParcelableArrayList("IMAGE_WALLPAPERS")
    }

    override fun inflateViewBinding(inflater: LayoutInflater): ArtWallActivityWallpaperDetailBinding {
        // Inflates with no parent, then looks up each required child in a fixed order. missingId
        // (root children) and missingActionId (children of the included action bar) always hold
        // the id being looked up, so whichever throw is reached names the first view that is
        // absent.
        val view = inflater.inflate(R.layout.activity_wallpaper_detail, null, false)
        // 记录正在查找的视图ID，缺失时用于异常信息
        var missingId = R.id.bg_shadow_top
        val bgShadowTop = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.bg_shadow_top)
        if (bgShadowTop != null) {
            missingId = R.id.coordinatorLayout
            val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.coordinatorLayout)
            if (coordinatorLayout != null) {
                missingId = R.id.lyt_action
                val lytActionView = ViewBindings.findChildViewById<View>(view, R.id.lyt_action)
                if (lytActionView != null) {
                    // The action buttons are searched inside lytActionView, not the root, and
                    // tracked by their own variable so the error uses that view's resources.
                    var missingActionId = R.id.btn_favorite
                    val btnFavorite = ViewBindings.findChildViewById<LinearLayout>(lytActionView, R.id.btn_favorite)
                    if (btnFavorite != null) {
                        missingActionId = R.id.btn_info
                        val btnInfo = ViewBindings.findChildViewById<LinearLayout>(lytActionView, R.id.btn_info)
                        if (btnInfo != null) {
                            missingActionId = R.id.btn_save
                            val btnSave = ViewBindings.findChildViewById<LinearLayout>(lytActionView, R.id.btn_save)
                            if (btnSave != null) {
                                missingActionId = R.id.btn_set_wallpaper
                                val btnSetWallpaper =
                                    ViewBindings.findChildViewById<LinearLayout>(lytActionView, R.id.btn_set_wallpaper)
                                if (btnSetWallpaper != null) {
                                    missingActionId = R.id.img_favorite
                                    val imgFavorite =
                                        ViewBindings.findChildViewById<AppCompatImageView>(lytActionView, R.id.img_favorite)
                                    if (imgFavorite != null) {
                                        // The nested binding is built only after all five action
                                        // children are found; the cast requires the included
                                        // layout's root to be a LinearLayout, otherwise it throws
                                        // ClassCastException.
                                        val lytAction = ArtWallActivityWallpaperDetailActionBinding(
                                            lytActionView as LinearLayout, btnFavorite, btnInfo, btnSave,
                                            btnSetWallpaper, imgFavorite
                                        )
                                        missingId = R.id.lyt_shadow
                                        val lytShadow = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.lyt_shadow)
                                        if (lytShadow != null) {
                                            missingId = R.id.sub_title_toolbar
                                            val subTitleToolbar =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.sub_title_toolbar)
                                            if (subTitleToolbar != null) {
                                                missingId = R.id.title_toolbar
                                                val titleToolbar =
                                                    ViewBindings.findChildViewById<TextView>(view, R.id.title_toolbar)
                                                if (titleToolbar != null) {
                                                    missingId = R.id.toolbar
                                                    val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                                                    if (toolbar != null) {
                                                        missingId = R.id.viewPagerWallpaperDetail
                                                        val viewPager = ViewBindings.findChildViewById<ViewPager2>(
                                                            view, R.id.viewPagerWallpaperDetail
                                                        )
                                                        if (viewPager != null) {
                                                            // Arguments must follow the binding constructor's
                                                            // order; the cast requires the inflated root to be a
                                                            // ConstraintLayout.
                                                            return ArtWallActivityWallpaperDetailBinding(
                                                                view as ConstraintLayout, bgShadowTop, coordinatorLayout,
                                                                lytAction, lytShadow, subTitleToolbar, titleToolbar,
                                                                toolbar, viewPager
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Reached when lyt_shadow or any later lookup fails. For
                                        // example, if toolbar is absent, missingId was last set to
                                        // R.id.toolbar, so the message names it.
                                        throw NullPointerException(
                                            "Missing required view with ID: " + view.resources.getResourceName(missingId)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Reached when any of btn_favorite through img_favorite is missing inside
                    // lyt_action.
                    throw NullPointerException(
                        "Missing required view with ID: " + lytActionView.resources.getResourceName(missingActionId)
                    )
                }
            }
        }
        // Reached when bg_shadow_top, coordinatorLayout or lyt_action itself is missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun initialize() {
        // 初始化状态栏
        viewBinding.root.setUpStatusBarMargin()
        StatusBarHelper.showStatusBar(this)
        StatusBarHelper.showNavigationBar(this)

        // 获取当前位置 以及全部壁纸 判断是否收藏
        currentPosition = intent?.extras?.getInt("IMAGE_WALLPAPERS_POSITION") ?: DEFAULT_INDEX
        // Read before the pager exists so that the updateHeader call below can draw the right
        // favorite icon straight away.
        favorite = getWallpaperList()?.get(currentPosition)?.isFavorite ?: false

        // 初始化 ViewPager
        lifecycleScope.launch {
            // 延迟初始化
            delay(DELAY_TIME)
            // 获取所有壁纸
            getWallpaperList()?.let { wallpapers ->
                // 设置Adapter
                viewBinding.viewPagerWallpaperDetail.run {
                    // The click listener toggles immersive mode; both long-click listener methods
                    // do nothing.
                    adapter = DetailAdapter(
                        wallpapers,
                        this@WallpaperDetailActivity.onItemClickListener(),
                        this@WallpaperDetailActivity.onItemLongClickListener()
                    )
                    // 直接跳转到当前点击的位置
                    setCurrentItem(currentPosition, false)
                    // 获取position
                    registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                        // The callback is registered after setCurrentItem, so the first page's
                        // header comes from the direct updateHeader call, not from here. Each
                        // later selection overwrites favorite from the list, which drops any
                        // toggle made on the previous page.
                        override fun onPageSelected(position: Int) {
                            super.onPageSelected(position)
                            // 更新当前位置
                            currentPosition = position
                            // 获取对应的 wallpaper 数据，更新 header 和收藏状态
                            val wallpaper = wallpapers[position]
                            favorite = wallpaper.isFavorite
                            updateHeader()
                        }
                    })
                }
            }
        }
        // Runs immediately with the intent's position, before the delayed adapter setup, so the
        // title and icon appear during the delay.
        updateHeader()
        // 给 action 按钮设置点击处理
        // 将 lytAction(本地 include 项)赋值给不可变的 lyt，方便在 lambda 中安全引用
        val lyt = viewBinding.lytAction
        lyt.btnInfo.setOnClickListener(
            onClickListenerInfo()
        )
        lyt.btnSave.setOnClickListener(
            onClickListenerSave()
        )
        // The action binding is passed in so the listener can swap the favorite icon directly.
        lyt.btnFavorite.setOnClickListener(
            onClickListenerFavorite(lyt)
        )
        lyt.btnSetWallpaper.setOnClickListener(
            onClickListenerSetToWallpaper()
        )

    }

    /**
     * 收藏壁纸
     */
    private fun onClickListenerFavorite(lyt: ArtWallActivityWallpaperDetailActionBinding) = View.OnClickListener {
        // Toggling happens only when the intent carries a list. The icon is set from the new field
        // value, the same way updateHeader draws it.
        getWallpaperList()?.let {
            this@WallpaperDetailActivity.favorite = !this@WallpaperDetailActivity.favorite
            lyt.imgFavorite.setBackgroundResource(if (this@WallpaperDetailActivity.favorite) R.drawable.ic_yes_favorite else R.drawable.ic_no_favorite)
        }
    }

    /**
     * 设置壁纸
     */
    private fun onClickListenerSetToWallpaper() = View.OnClickListener {
        // 1：锁屏
        loadWallpaperBitmap(
            this@WallpaperDetailActivity,
            getWallpaperList()?.get(this@WallpaperDetailActivity.currentPosition)?.linkFull
                .orEmpty(),
            1
        )
    }

    /**
     * 保存壁纸
     */
    private fun onClickListenerSave() =
        View.OnClickListener {
            // 申请存储权限，授权后加载当前壁纸
            storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

    /**
     * 壁纸信息：加载当前壁纸后显示名称、设备、分辨率和调色板
     */
    private fun onClickListenerInfo() = View.OnClickListener {
        // Leaves the click without effect when there is no list; a missing index still throws.
        val wallpaper = getWallpaperList()?.get(currentPosition) ?: return@OnClickListener
        // CustomTarget's no-argument constructor requests the original image size, so the dialog
        // gets a full-resolution bitmap; every tap starts a new load and shows a new dialog.
        Glide.with(this).asBitmap().load(wallpaper.linkFull).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) = showInfo(resource)

            // Without the image the dialog shows the name and device only.
            override fun onLoadFailed(errorDrawable: Drawable?) = showInfo(null)

            // The bitmap is handed straight to the dialog, so there is nothing to release here.
            override fun onLoadCleared(placeholder: Drawable?) {}

            // The class's simple name is used as the fragment tag.
            fun showInfo(bitmap: Bitmap?) = WallpaperInfoFragment.newInstance(wallpaper.imageName, wallpaper.deviceName, bitmap)
                .show(supportFragmentManager, WallpaperInfoFragment::class.java.simpleName)
        })
    }

    /**
     * All window setup happens before super.onCreate, since Window.requestFeature throws once a
     * content view has been set. The activity must be started with TransformationLayout params
     * under this key, otherwise it throws IllegalArgumentException. Entering and returning use
     * transforms built from the same params.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 获取从父Activity传递过来的 TransformationLayout.Params 对象
        val params = intent.getParcelableExtra<TransformationLayout.Params>("com.skydoves.transformationlayout")
            ?: throw IllegalArgumentException("TransformationLayout.Params must not be a null. check your intent key value is correct.")
        // 开启Activity过渡动画
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        // 获取根视图
        val contentView = findViewById<View>(android.R.id.content)
        // 为根视图设置共享元素的转场名称
        contentView.transitionName = params.transitionName
        // 设置 Activity 进入时的共享元素回调
        setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        // 设置Activity的进入转场动画
        window.sharedElementEnterTransition = params.getMaterialContainerTransform()
        // 设置Activity的返回转场动画
        window.sharedElementReturnTransition = params.getMaterialContainerTransform()
        super.onCreate(savedInstanceState)
    }

    /**
     * Returning true makes the report menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_report, menu)
        return true
    }

    /**
     * @param item 选中菜单项
     * android.R.id.home->退出当前Activity
     * R.id.menu_report->举报当前壁纸
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both the handled items return true. Home goes through onBackPressed, so the
        // shared-element return transition runs. A wallpaper with a null id is not reported.
        when (item.itemId) {
            // 点击返回按钮，结束当前Activity
            android.R.id.home -> onBackPressed()
            // 点击举报按钮，交给ViewModel举报当前壁纸
            R.id.menu_report -> getWallpaperList()?.get(currentPosition)?.let { wallpaper ->
                wallpaper.id?.toInt()?.let {
                    // Success is shown through the viewModel's sharedEvents, which
                    // onSubscribeObserver collects.
                    viewModel.reportWallpaper(it)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Collection runs only while the activity is at least STARTED: it is cancelled on stop and
     * restarted on the next start. The emitted value is ignored, and every emission shows the same
     * toast.
     */
    override fun onSubscribeObserver() {
        super.onSubscribeObserver()
        val sharedEvents = viewModel.sharedEvents
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sharedEvents.collect {
                    Toast.makeText(this@WallpaperDetailActivity, getString(R.string.msg_report_successful), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Refreshes the title, subtitle and favorite icon from currentPosition, then sets the action
     * bar's bottom margin. It calls setSupportActionBar each time it runs, including on every page
     * change. The margin step runs even when there is no list.
     */
    fun updateHeader() {
        getWallpaperList()?.let { wallpapers ->
            val imageName = wallpapers[currentPosition].imageName.orEmpty()
            val categoryName = wallpapers[currentPosition].categoryName.orEmpty()
            setSupportActionBar(viewBinding.actionBar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(false)
                setDisplayShowHomeEnabled(true)
                // 更新当前壁纸的壁纸名称
                viewBinding.titleToolbar.text = imageName
                // 更新分类名称
                viewBinding.subTitleToolbar.text = categoryName
            }
            // 更新收藏状态图标
            viewBinding.lytAction.imgFavorite.setBackgroundResource(if (favorite) R.drawable.ic_yes_favorite else R.drawable.ic_no_favorite)
        }
        // 获取按钮容器（包含所有按钮的 LinearLayout）
        val container = viewBinding.lytAction.root
        // The system navigation bar height, or 0 when that dimen is absent; it returns early if
        // the container's layout params are not margin params.
        val bottomMargin = this@WallpaperDetailActivity.getNavigationBarHeight()

        // 获取按钮容器的margin参数
        val params = container.layoutParams as? ViewGroup.MarginLayoutParams
            ?: return
        // 更新按钮容器的底部margin值
        params.bottomMargin = bottomMargin
    }

    /**
     * 壁纸长按事件
     */
    private fun onItemLongClickListener() = object : WallpaperActionListener {
        // Both callbacks do nothing, so events routed to this listener have no effect.
        override fun onItemClick(actionBarCollapse: Boolean) {
        }

        override fun onItemLongClick() {
        }
    }

    private fun onItemClickListener() = object : WallpaperActionListener {
        // actionBarCollapse true enters immersive mode and hides the bars; false shows them again.
        override fun onItemClick(actionBarCollapse: Boolean) {
            // 点击壁纸时切换全屏
            setImmersiveMode(this@WallpaperDetailActivity, actionBarCollapse)
        }

        override fun onItemLongClick() {
        }
    }

    /**
     * 将Bitmap设置为Wallpaper
     * @param bitmap          Bitmap
     * @param overrideSetting 指定是应用于主屏幕(0)、锁屏(1)，还是同时应用于两者(2)
     */
    fun applyWallpaper(bitmap: Bitmap, overrideSetting: Int) {
        // 0 writes the home screen, 1 the lock screen, 2 both. Any other value matches no branch,
        // so nothing is set and the loading indicator is not turned off. Only IOException is
        // caught; each caught branch prints the stack trace, shows the failure Snackbar and hides
        // loading.
        when (overrideSetting) {
            0 -> {
                try {
                    val wallpaperManager =
                        WallpaperManager.getInstance(this@WallpaperDetailActivity)
                    // A null crop hint uses the whole bitmap, true allows backup, and FLAG_SYSTEM
                    // limits the change to the home screen.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                    // 壁纸设置成功，显示成功消息
                    Snackbars.show(this, viewBinding.coordinatorLayout, getString(R.string.msg_success_applied), HomeScreenAppliedCallback, false)
                    showLoading(false)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // 壁纸设置失败，显示失败消息
                    Snackbars.show(this, viewBinding.coordinatorLayout, getString(R.string.snack_bar_failed), HomeScreenFailedCallback, false)
                    showLoading(false)
                }
            }

            1 -> {
                try {
                    val wallpaperManager =
                        WallpaperManager.getInstance(this@WallpaperDetailActivity)
                    // FLAG_LOCK limits the change to the lock screen; the other arguments match
                    // the home-screen branch.
                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                    Snackbars.show(this, viewBinding.coordinatorLayout, getString(R.string.msg_success_applied), LockScreenAppliedCallback, false)
                    showLoading(false)
                } catch (e: IOException) {
                    e.printStackTrace()
                    Snackbars.show(this, viewBinding.coordinatorLayout, getString(R.string.snack_bar_failed), LockScreenFailedCallback, false)
                    showLoading(false)
                }
            }

            2 -> {
                try {
                    val wallpaperManager =
                        WallpaperManager.getInstance(this@WallpaperDetailActivity)
                    // The single-argument setBitmap applies the image to both the home and lock
                    // screens.
                    wallpaperManager.setBitmap(bitmap)
                    Snackbars.show(this, viewBinding.coordinatorLayout, getString(R.string.msg_success_applied), AppliedCallback, false)
                    showLoading(false)
                } catch (e: IOException) {
                    e.printStackTrace()
                    Snackbars.show(this, viewBinding.coordinatorLayout, getString(R.string.snack_bar_failed), FailedCallback, false)
                    showLoading(false)
                }
            }
        }
    }
}
