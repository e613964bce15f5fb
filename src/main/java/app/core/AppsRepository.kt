/*
 * Reconciles the stored App rows with the apps the user's profiles actually have. sync runs
 * AppsChangedTask in a child coroutine scope, rewrites the App table from its result, and hands
 * the newly inserted and removed row ids to the item sync through TaskHolder. One timestamp stamps
 * every write and the LAST_UPDATED_DB_TIME preference. UserProfileManager and LauncherAppProvider
 * read profiles and launcher activities from the platform, and needsUpdate compares a row's time
 * with its package's update time.
 */
package app.core

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.database.DatabaseUtils
import android.os.UserHandle
import android.os.UserManager
import android.util.Log
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** The installed apps of the user's profiles and the app items stored in [itemDao]. */
class AppsRepository(val context: Context, val preferences: SharedPreferences, val itemDao: ItemRepository) {
    val userProfiles = UserProfileManager(context)
    val appProvider = LauncherAppProvider(context, userProfiles)

    /** Whether every profile's apps can be listed: all profiles unlocked, none in quiet mode. */
    fun isAppListComplete() = userProfiles.run { currentProfiles().all { users.isUserUnlocked(it) && !users.isQuietModeEnabled(it) } }

    /**
     * Runs the check; writes the upserted apps, marks a disabled one 0x100 and a hidden one 0x200 from
     * now, and deletes the removed ones through the item sync.
     */
    suspend fun sync(): AppsChangeResult {
        // coroutineScope waits for every child the check starts before any write begins, and a
        // failing child cancels the whole sync.
        val result = coroutineScope { AppsChangedTask(this@AppsRepository).run(this) }
        // One timestamp covers all rows and the preference, so needsUpdate sees them as written
        // together.
        val now = System.currentTimeMillis()
        // Rows are matched by component and profile serial, bound from AppKey.args in the same
        // order as the placeholders.
        val where = "packageName = ? AND className = ? AND userSerial = ?"
        val request = DbUtil.performBlocking(itemDao.database, false, true) { db ->
            for ((keys, flags) in listOf(result.disable to "flags | 256", result.hide to "flags & ~256 | 512")) keys.forEach {
                // SQLite evaluates & and | left to right at the same precedence, so hiding clears
                // 0x100 and then sets 0x200: flags 0x102 becomes 0x202, while disabling turns 0x2
                // into 0x102.
                db.execSQL("UPDATE App SET flags = $flags, modifiedTime = ? WHERE $where", arrayOf(now, *it.args()))
            }
            // An update that touches no row means the app is new, so it is inserted and its id is
            // reported. Existing rows map to null and drop out, so only insertions are announced.
            // Removed apps are looked up by the same key for their ids, and their rows are not
            // deleted in this block.
            SyncRequest(result.upsert.mapNotNull {
                val values = ContentValues().apply {
                    put("packageName", it.component.packageName); put("className", it.component.className)
                    put("userSerial", it.serial); put("modifiedTime", now)
                }
                if (db.update("App", values, where, it.args()) == 0) ItemRef(0, db.insertOrThrow("App", null, values)) else null
            }, result.remove.map { ItemRef(0, DatabaseUtils.longForQuery(db, "SELECT id FROM App WHERE $where", it.args())) })
        }
        // Runs only after the database writes finish, so the item sync sees the new rows.
        TaskHolder(0, itemDao).collectSuspending(0, request)
        // apply writes the preference asynchronously; this value is the lower bound that
        // needsUpdate compares against.
        preferences.edit().putLong("dralalio.launcher.key.LAST_UPDATED_DB_TIME", now).apply()
        return result
    }

    /**
     * For example, take a row modified at 1000 with the last sync at 2000. A package updated at
     * 1500 is not stale, while one updated at 2500 is.
     */
    companion object {
        /** Whether a stored app item is older than its package's last update (or [force]). */
        fun needsUpdate(info: LauncherActivityInfo, item: AppItem, packageInfo: PackageInfo, user: UserHandle, profiles: List<UserHandle>, lastUpdatedDbTime: Long, force: Boolean) =
            force || packageInfo.lastUpdateTime > maxOf(item.modifiedTime, lastUpdatedDbTime)
    }
}

/** A stored app item; [flags] 2: judged on a complete list, 0x100 hidden, 0x200 removed when missing. */
class AppItem(val id: Long, val packageName: String, val className: String, val userSerial: Long, val flags: Int, val modifiedTime: Long)

/** An app activity in one user profile. */
data class AppKey(val component: ComponentName, val serial: Long) {
    /**
     * The order matches the three placeholders of the where clause, and the serial is bound as
     * text.
     */
    fun args() = arrayOf(component.packageName, component.className, serial.toString())
}

/** The apps to upsert, remove, disable and hide; [complete] is false when a flag-2 item was skipped. */
class AppsChangeResult(val upsert: Set<AppKey>, val remove: Set<AppKey>, val disable: Set<AppKey>, val hide: Set<AppKey>, val complete: Boolean)

/** The scope a check runs in. */
typealias TaskScope = CoroutineScope

/** A value being worked out. */
interface PendingValue<T> {
    suspend fun await(): T
}

/** Starts deferred work. */
object TaskStarter {
    /** Starts [block] in [scope]; [start] indexes CoroutineStart (1: lazy, run at the first await). */
    @Suppress("UNCHECKED_CAST")
    fun <T> startDeferred(start: Int, context: CoroutineContext?, scope: CoroutineScope, block: suspend () -> T) =
        CancellableJob(scope.async(context ?: EmptyCoroutineContext, CoroutineStart.values()[start]) { block() }) as PendingValue<T>
}

/** The user's profiles. */
open class UserProfileManager(context: Context) {
    val users: UserManager = context.getSystemService(UserManager::class.java)
    /**
     * Includes the current user and its managed profiles.
     */
    fun currentProfiles(): List<UserHandle> = users.userProfiles
    fun getSerialNumber(user: UserHandle) = users.getSerialNumberForUser(user)
}

/** The launcher activities of all profiles, from LauncherApps. */
class LauncherAppProvider(context: Context, private val profiles: UserProfileManager) {
    private val apps = context.getSystemService(LauncherApps::class.java)
    /**
     * Passing null as the package asks for every launcher activity; the lists are concatenated
     * profile by profile.
     */
    fun getActivityList() = profiles.currentProfiles().flatMap { apps.getActivityList(null, it) }
}

/** Package look-ups. */
object PackageUtils {
    /**
     * Null when the package manager does not know the package.
     */
    fun findPackageInfo(pm: PackageManager, packageName: String): PackageInfo? =
        try { pm.getPackageInfo(packageName, 0) } catch (e: PackageManager.NameNotFoundException) { null }
}

/** The app list's log. */
object AppLog {
    fun log(message: String) = Log.i("Launcher", message)
}
