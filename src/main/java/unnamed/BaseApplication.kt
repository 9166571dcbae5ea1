/*
 * Acts as the app's container. Moshi, the preferences store and the wallpaper repository are lazy
 * singletons, built on first use and shared by every view model. getProviders maps each view
 * model's class name to a Provider that builds it from those shared objects. viewModelFactory
 * wraps that map for activities and fragments. onCreate installs Glide with the options
 * AppGlideModule applies, at process start.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.quareto.wallpaper4k.base.viewmodel.EmptyViewModel_Factory
import com.quareto.wallpaper4k.base.viewmodel.EmptyViewModel_HiltModules_KeyModule_ProvideFactory
import com.quareto.wallpaper4k.feature.MainViewModel
import com.quareto.wallpaper4k.feature.category.CategoryViewModel
import com.quareto.wallpaper4k.feature.category.detailcategory.DetailCategoryViewModel
import com.quareto.wallpaper4k.feature.details.WallpaperDetailViewModel
import com.quareto.wallpaper4k.feature.details.info.WallpaperInfoViewModel
import com.quareto.wallpaper4k.feature.favorite.FavoriteViewModel
import com.quareto.wallpaper4k.feature.filter_devices.FilterDevicesViewModel
import com.quareto.wallpaper4k.feature.home.HomeViewModel
import com.quareto.wallpaper4k.feature.setting.SettingViewModel
import com.quareto.wallpaper4k.feature.setting.about.AboutViewModel
import com.quareto.wallpaper4k.feature.splash.SplashViewModel
import com.quareto.wallpaper4k.utils.AppGlideModule
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import javax.inject.Provider

/**
 * Creates the app's data sources once and the view models from them, routed by class name.
 */
open class BaseApplication : Application(), KeyedViewModelFactory.ProviderMap {
    /**
     * addLast puts the reflective Kotlin adapter factory behind Moshi's built-in lookup, so
     * classes with a generated adapter, such as ErrorJson, keep using it.
     */
    val moshi: Moshi by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }

    val preferences: PreferencesRepository by lazy {
        // Lazy keeps one DataStore per process for the file named settings; DataStore throws when
        // two instances are active on the same file.
        PreferencesRepository(PreferenceDataStoreFactory.create { preferencesDataStoreFile("settings") }, moshi, this)
    }

    /** Built on first use, so the base-URL setting can be pointed elsewhere before. */
    val wallpaperRepository: WallpaperRepository by lazy { WallpaperRepository.create(Constants.BASE_URL, preferences, moshi, this) }

    override fun onCreate() {
        super.onCreate()
        Glide.init(this, GlideBuilder().also { AppGlideModule().applyOptions(this, it) })
    }

    /**
     * Keys must be each view model's Java class name, because DelegateFactory looks providers up
     * by modelClass.name. A class missing here makes getValue throw there. A new map is built on
     * every call, and its Providers do no work until get is called, each call building a new
     * instance.
     */
    override fun getProviders(): Map<String, Provider<out ViewModel>> = mapOf(
        EmptyViewModel_HiltModules_KeyModule_ProvideFactory.provide() to EmptyViewModel_Factory.create(),
        MainViewModel::class.java.name to Provider { MainViewModel(preferences) },
        SplashViewModel::class.java.name to Provider { SplashViewModel() },
        HomeViewModel::class.java.name to Provider { HomeViewModel(wallpaperRepository, preferences) },
        CategoryViewModel::class.java.name to Provider { CategoryViewModel(wallpaperRepository) },
        DetailCategoryViewModel::class.java.name to Provider { DetailCategoryViewModel(wallpaperRepository, preferences) },
        FavoriteViewModel::class.java.name to Provider { FavoriteViewModel(wallpaperRepository, preferences) },
        FilterDevicesViewModel::class.java.name to Provider { FilterDevicesViewModel(preferences) },
        SettingViewModel::class.java.name to Provider { SettingViewModel(preferences) },
        AboutViewModel::class.java.name to Provider { AboutViewModel() },
        WallpaperDetailViewModel::class.java.name to Provider { WallpaperDetailViewModel(wallpaperRepository) },
        WallpaperInfoViewModel::class.java.name to Provider { WallpaperInfoViewModel() },
    )

    /**
     * Passes the keys of a map built now, the fallback factory, and a lambda that yields this
     * application as the ProviderMap.
     */
    fun viewModelFactory(fallback: ViewModelProvider.Factory): ViewModelProvider.Factory =
        KeyedViewModelFactory(providers.keys, fallback) { this }
}
