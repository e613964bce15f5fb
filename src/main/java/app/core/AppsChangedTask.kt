/*
 * Sorts app keys into upsert, remove, disable and hide sets by comparing stored app items with the
 * launcher activities now installed. Every installed activity starts in upsert, and a stored item
 * that is still installed and needs no update is taken back out. A stored item with no matching
 * activity goes to hide or remove once its modified time is older than the cutoff for its flag,
 * and to disable otherwise. The deferred completeness check is awaited only for missing items that
 * carry flag 2.
 */
package app.core

import android.content.ComponentName
import android.content.pm.LauncherActivityInfo

import java.util.HashMap
import java.util.HashSet

class AppsChangedTask(private val source: AppsRepository) {

    private lateinit var pendingCheck: PendingValue<Boolean>
    /**
     * Filled from the activity list before items are scanned, so the lookups in the item loop
     * depend on that order.
     */
    private lateinit var appsByKey: HashMap<AppKey, LauncherActivityInfo>
    private lateinit var items: Array<AppItem>

    suspend fun run(scope: TaskScope): AppsChangeResult {

        val profileManager = source.userProfiles
        val packageManager = source.context.packageManager
        // Only evaluated when a missing item carries flag 2; cancelled at the end
        pendingCheck = TaskStarter.startDeferred(1, null, scope) { source.isAppListComplete() }

        val lastUpdatedDbTime = source.preferences.getLong(
                "dralalio.launcher.key.LAST_UPDATED_DB_TIME", 0L)

        items = DatabaseRunner.perform(source.itemDao.database, true, false,
                ItemQueries(20)) as Array<AppItem>

        val activityList = source.appProvider.getActivityList()
        appsByKey = HashMap(activityList.size)

        val profiles = profileManager.currentProfiles()

        val upsert = HashSet<AppKey>()
        val remove = HashSet<AppKey>()
        val disable = HashSet<AppKey>()
        val hide = HashSet<AppKey>()

        val currentTime = System.currentTimeMillis()
        // 3 days
        val hideCutoff = currentTime - 259200000L
        // 14 days
        val removeCutoff = currentTime - 1209600000L

        activityList.forEach {
            // The key matches the one built from a stored item's package, class and userSerial, so
            // both sides meet in one map.
            val key = AppKey(it.componentName, profileManager.getSerialNumber(
                    it.user))
            upsert.add(key)
            appsByKey[key] = it
        }

        var complete = true
        items.forEach {

            val key = AppKey(ComponentName(it.packageName,
                    it.className), it.userSerial)

            val appInfo = appsByKey[key]
            if(appInfo == null) {
                // When the list is not complete, this item lands in no set and complete becomes
                // false; return@forEach skips only this item.
                if(it.flags and 2 == 2 && !pendingCheck.await()) {
                    complete = false
                    return@forEach
                }
                if(it.flags and 0x100 == 0x100) {
                    // With the cutoff three days back, an item modified four days ago is hidden,
                    // while one modified a day ago goes in no set.
                    if(hideCutoff > it.modifiedTime)
                        hide.add(key)
                } else if(it.flags and 0x200 == 0x200) {
                    if(removeCutoff > it.modifiedTime)
                        remove.add(key)
                } else {
                    disable.add(key)
                }
            } else {
                val packageInfo = PackageUtils.findPackageInfo(
                        packageManager, it.packageName)
                // If no package info is found, the key stays in upsert.
                if(packageInfo != null) {
                    if(!AppsRepository.needsUpdate(
                                    appInfo,
                            it, packageInfo, appInfo.user, profiles, lastUpdatedDbTime, false)
                    ) {
                        upsert.remove(key)
                    }
                }
            }

        }

        (pendingCheck as CancellableJob).cancel(null)

        AppLog.log("CheckAppsChangedTask: upsert=$upsert disable=$disable hide=$hide remove=$remove")

        // complete is false if any flag-2 item was skipped because the list was
        // incomplete.
        return AppsChangeResult(
                upsert,
                remove,
                disable,
                hide,
                complete
        )

    }

}
