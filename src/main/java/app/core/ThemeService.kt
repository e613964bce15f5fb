/*
 * getValue throws NoSuchElementException for a missing id, which runCatching turns into a failed
 * Result; the map allows concurrent reads and writes.
 */
package app.core

import java.util.concurrent.ConcurrentHashMap

/** The wallpapers saved for themes, by id. */
class ThemeService {
    val wallpapers = ConcurrentHashMap<String, Wallpaper>()

    /** The saved wallpaper with this id, or a failure when there is none. */
    fun loadWallpaper(id: String): Result<Wallpaper> = runCatching { wallpapers.getValue(id) }
}
