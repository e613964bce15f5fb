/*
 * Builds one SimpleCache in the media folder of the app cache, with an LRU evictor and a
 * standalone database. Its data source factory reads through that cache and goes to
 * DefaultDataSource on misses.
 */
package app.core

import android.content.Context
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/** The app's media cache on disk (50 MB, least recently used goes first); its data sources read through it. */
class MediaCache(context: Context) {
    private val cache = SimpleCache(
        File(context.cacheDir, "media"),
        LeastRecentlyUsedCacheEvictor(50L shl 20),
        StandaloneDatabaseProvider(context)
    )

    val dataSourceFactory = CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))

    /** Frees the cache folder for the next cache, as when the app's Koin context closes. */
    fun release() = cache.release()
}
