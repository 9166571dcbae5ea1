/*
 * Stores user settings in a Preferences DataStore and exposes each one as a Flow derived from
 * `dataStore.data`, so every edit re-emits to all collectors. Lists are saved as JSON strings
 * through Moshi and decoded again on each emission. The column count is saved as a string and
 * parsed back to an Int. The private flow properties are built once at construction, and the
 * `observe` methods return those shared instances.
 */
package unnamed

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.quareto.wallpaper4k.model.entity.DeviceType
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

class PreferencesRepository(
    private val dataStore: DataStore<Preferences>,
    private val moshi: Moshi,
    private val application: Application
) : FavoriteDataSource {

    /**
     * Parses the stored string back to an Int; when the key has never been written, it emits 0.
     */
    override fun observeColumnCount(): Flow<Int> {
        return dataStore.data.map { prefs ->
            prefs[PreferenceKeys.columnCountKey]?.toInt() ?: 0
        }
    }

    override suspend fun saveIdsFilter(ids: String) {
        dataStore.edit {
            it[PreferenceKeys.idsFilterKey] = ids
        }
    }

    override suspend fun saveDevices(devices: List<DeviceType>) {
        val moshiDeviceTypeAdapter = moshi.adapter<List<DeviceType>>(List::class.java)
        dataStore.edit {
            // Replaces the whole stored device list with one JSON string, and `devicesFlow`
            // decodes it on its next emission.
            it[PreferenceKeys.devicesKey] = moshiDeviceTypeAdapter.toJson(devices)
        }
    }

    override fun observeIdsFilter(): Flow<String> = idsFilterFlow

    override suspend fun markFirstRunComplete() {
        dataStore.edit {
            // `firstRunFlow` treats an absent key as true, so this call is the only shown way it
            // becomes false.
            it[PreferenceKeys.isFirstRunKey] = false
        }
    }

    override suspend fun saveColumnCount(count: Int) {
        dataStore.edit {
            it[PreferenceKeys.columnCountKey] = count.toString()
        }
    }

    override suspend fun saveWallpapers(wallpapers: List<ImageWallpaper>) {
        val moshiImageWallpapersAdapter = moshi.adapter<List<ImageWallpaper>>(List::class.java)
        dataStore.edit {
            it[PreferenceKeys.wallpapersKey] = moshiImageWallpapersAdapter.toJson(wallpapers)
        }
    }

    override fun observeToken(): Flow<String> = tokenFlow

    /**
     * Blocks the calling thread until `devicesFlow` emits once, then joins the ids of selected
     * models. For example, models 3 and 7 selected builds "3,7,", and the trailing comma is
     * dropped to give "3,7". With no selection the result is "".
     */
    override fun getSelectedDeviceIds(): String = runBlocking {
        val sb = StringBuilder("")
        devicesFlow.first().forEach { device ->
            device.models.forEach { model ->
                if (model.isSelected) {
                    sb.append("${model.id},")
                }
            }
        }
        sb.toString().run { if (isNotEmpty()) dropLast(1) else this }
    }

    override fun observeDevices(): Flow<List<DeviceType>> = devicesFlow

    override fun observeWallpapers(): Flow<List<ImageWallpaper>> = wallpapersFlow

    override fun observeFirstRun(): Flow<Boolean> = firstRunFlow

    /**
     * A missing key yields an empty string rather than null.
     */
    private val idsFilterFlow: Flow<String> = dataStore.data.map {
        it[PreferenceKeys.idsFilterKey] ?: ""
    }

    private val tokenFlow: Flow<String> = dataStore.data.map {
        it[PreferenceKeys.tokenKey] ?: ""
    }

    private val wallpapersFlow: Flow<List<ImageWallpaper>> = dataStore.data.map {
        val moshiImageAdapter =
            moshi.adapter<List<ImageWallpaper>>(
                Types.newParameterizedType(List::class.java, ImageWallpaper::class.java)
            )
        val moshiImageString = it[PreferenceKeys.wallpapersKey]
        val wallpapers = moshiImageString?.let { jsonString ->
            moshiImageAdapter.fromJson(jsonString)
        } ?: mutableListOf()
        // Every stored wallpaper is flagged as favorite before it is emitted, whatever its
        // serialized flag held.
        wallpapers.forEach { image -> image.isFavorite = true }
        wallpapers
    }

    private val devicesFlow: Flow<List<DeviceType>> = dataStore.data.map {
        val moshiDevicesAdapter =
            moshi.adapter<List<DeviceType>>(
                Types.newParameterizedType(List::class.java, DeviceType::class.java)
            )
        val moshiImageString = it[PreferenceKeys.devicesKey]
        val devices = moshiImageString?.let { jsonString ->
            moshiDevicesAdapter.fromJson(jsonString)
        } ?: mutableListOf()
        // Nothing stored yet: fall back to the device list bundled in the assets
        if (devices.isEmpty()) {
            // The asset is read on every emission where the stored list is empty, including when
            // an empty JSON array was saved.
            val jsonDevicesString =
                application.applicationContext.assets.open("listdevice.json").bufferedReader()
                    .use { reader ->
                        reader.readText()
                    }
            // If the asset also decodes to null, an empty list is emitted.
            moshiDevicesAdapter.fromJson(jsonDevicesString) ?: mutableListOf()
        } else {
            devices
        }
    }

    private val firstRunFlow: Flow<Boolean> = dataStore.data.map {
        // An absent key means the first run has not been marked complete.
        it[PreferenceKeys.isFirstRunKey] ?: true
    }

    /**
     * These strings are the keys on disk, so renaming one leaves previously saved values unread.
     */
    private object PreferenceKeys {
        val tokenKey = stringPreferencesKey("pref_token")
        val isFirstRunKey = booleanPreferencesKey("pref_is_first_run")
        val wallpapersKey = stringPreferencesKey("pref_wallpaper")
        val devicesKey = stringPreferencesKey("pref_local_devices")
        val columnCountKey = stringPreferencesKey("pref_wallpaper_columns")
        val idsFilterKey = stringPreferencesKey("pref_ids_filter")
    }
}
