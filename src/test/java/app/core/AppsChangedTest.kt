/*
 * Checks app reconciliation on the Robolectric database taken from Koin. store writes App rows
 * directly, install registers launcher activities in the shadow LauncherApps, and count reads
 * table sizes. One test drives HomeActivity starts and ages the rows between them. Another runs
 * AppsChangedTask before and after the user is unlocked, and a third makes a delete fail partway.
 */
package app.core

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.graphics.Bitmap
import android.os.Process
import android.os.UserManager
import android.database.DatabaseUtils.longForQuery
import dralalio.launcher.savesystem.Database
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.usage.survey.SurveyQuestionType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowUserManager
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import org.robolectric.util.ReflectionHelpers.callConstructor

@RunWith(RobolectricTestRunner::class)
class AppsChangedTest {
    private val ctx = GlobalContext.get().get<Context>()
    private val db = GlobalContext.get().get<Database>()
    /**
     * A day in milliseconds; every age and cutoff below is a multiple of it.
     */
    private val day = 86400000L
    /**
     * sql is appended after FROM, so it may carry a WHERE clause.
     */
    private fun count(sql: String) = longForQuery(db.readableDatabase, "SELECT COUNT(*) FROM $sql", null)

    /** Stores an app item [age] ms old of package p (not installed) unless [pkg]. */
    private fun store(cls: String, flags: Int = 0, age: Long = 0, pkg: String = "p"): AppKey {
        // userSerial is always 0 and modifiedTime is now minus age, so an age of 15 * day makes
        // the row fifteen days old.
        db.writableDatabase.execSQL("INSERT INTO App (packageName, className, userSerial, flags, modifiedTime) VALUES (?, ?, 0, ?, ?)",
            arrayOf(pkg, cls, flags, System.currentTimeMillis() - age))
        return AppKey(ComponentName(pkg, cls), 0)
    }

    /** Installs a launcher activity of the app's own package. */
    private fun install(cls: String): AppKey {
        // The LauncherActivityInfo is built by reflection around an internal info for the current
        // user.
        val info = LauncherActivityInfoInternal(ActivityInfo().apply { packageName = ctx.packageName; name = cls }, null, Process.myUserHandle())
        shadowOf(ctx.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(),
            callConstructor(LauncherActivityInfo::class.java, from(Context::class.java, ctx), from(info.javaClass, info)))
        return AppKey(ComponentName(ctx.packageName, cls), 0)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding, which refuses a blob that holds no image
    fun homeChecksTheAppsAndTheSyncAppliesIt() {
        store("Gone", 0x200, 15 * day)
        store("Uninstalled")
        store("Kept", pkg = ctx.packageName)
        // Kept is both stored and installed, New is only installed, and Gone and Uninstalled are
        // only stored.
        install("Kept"); install("New")
        val applied = GlobalContext.get().get<ItemRepository>().applied
        // setup runs the activity's lifecycle, and its onCreate starts the AppsRepository sync
        // that waitFor awaits.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor { applied.value != null }
        // Gone is deleted; New gets its row, a type, a link and two flags.
        assertEquals(listOf(0L, 3L, 1L, 1L, 2L), listOf(count("App WHERE className = 'Gone'"), count("App"), count("ItemType"), count("ItemLink"), count("ItemFlag")))
        // Uninstalled is disabled at this start, hidden at one 3 days later, removed at one 14 days after that.
        val flags = "App WHERE className = 'Uninstalled' AND flags = "
        // Each round ages every row further, so the totals are 0, 4 and 19 days. 256 and 512 are
        // the flags 0x100 and 0x200.
        val trail = listOf(0, 4, 15).map { days ->
            db.writableDatabase.execSQL("UPDATE App SET modifiedTime = modifiedTime - ?", arrayOf(days * day))
            // applied is cleared first, so waitFor sees this start's result and not the previous
            // one.
            if (days > 0) { applied.value = null; Robolectric.buildActivity(HomeActivity::class.java).setup(); waitFor { applied.value != null } }
            listOf(count("${flags}256"), count("${flags}512"))
        }
        assertEquals(listOf(listOf(1L, 0L), listOf(0L, 1L), listOf(0L, 0L)), trail)

        // Survey questions land in their table; an icon goes into the cache as PNG and comes back.
        runBlocking { processQuestionsSuspend(SurveyCoroutineScope(db), arrayListOf(QuestionItem(SurveyQuestionType.TEXT, "Why?"))) }
        assertEquals(1L, count("SurveyQuestion"))
        // Writes a 4×4 bitmap into the icon cache through the ResourceHandle.
        IconLoadingTask(BitmapHolder(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), QuinaryHandle(ResourceHandle(db)), IconTarget(Dimens(4, 4)), null, 0).invoke(null, null)
        val loader = IconLoader(ctx).apply { fetcher = IconFetcher(db) }
        val bad = db.writableDatabase.insert("IconCache", null, ContentValues().apply { put("png", byteArrayOf(1, 2)) }) // not an image: skipped
        // Loads cache row 1 and the bad row at 2×2. The good icon comes back 2 pixels wide, and
        // the bad one is absent.
        IconLoadingTask(arrayListOf(1L, bad), loader, Dimens(2, 2), null, 1).invoke(null, null)
        assertEquals(listOf(2, null), listOf(1L, bad).map { loader.fetcher!!.icons[it]?.width })
        assertTrue(ShadowLog.getLogsForTag("Launcher").any { it.msg == "Could not decode icon $bad" }) // decoded as IconLoadingTask 10 does
    }

    @Test
    fun cutoffsAndFlag2() {
        // Rows flagged 0x100 at 4 and 2 days and rows flagged 0x200 at 15 and 13 days bracket the
        // cutoffs. Only the older row of each pair lands in hide or remove.
        val plain = store("Plain"); val hideOld = store("H", 0x100, 4 * day); store("HNew", 0x100, 2 * day)
        val removeOld = store("R", 0x200, 15 * day); store("RNew", 0x200, 13 * day)
        // 0x202 adds flag 2 to a removal-flagged row that is fifteen days old.
        val needsList = store("F", 0x202, 15 * day)
        store("Kept", pkg = ctx.packageName); install("Kept"); val new = install("New")
        val repository = GlobalContext.get().get<AppsRepository>()
        fun check() = runBlocking { coroutineScope { AppsChangedTask(repository).run(this) } }
        check().run { // the user is not unlocked yet: the flag-2 item is skipped
            // Plain is stored, not installed and unflagged, so it is disabled, and New is
            // upserted. complete stays false while an item was skipped.
            assertEquals(listOf(setOf(new), setOf(removeOld), setOf(plain), setOf(hideOld), false), listOf(upsert, remove, disable, hide, complete)) }
        shadowOf(ctx.getSystemService(UserManager::class.java)).setUserState(Process.myUserHandle(), ShadowUserManager.UserState.STATE_RUNNING_UNLOCKED)
        // Once the user is unlocked, the flag-2 row joins the removals and the pass completes.
        check().run { assertEquals(listOf(setOf(removeOld, needsList), true), listOf(remove, complete)) }
    }

    @Test
    fun anSqlErrorStopsLaterDeletesAndKeepsEarlierOnes() {
        store("A")
        db.writableDatabase.execSQL("INSERT INTO Widget (id) VALUES (1)")
        db.writableDatabase.execSQL("DROP TABLE Shortcut")
        // setOf keeps insertion order, so the refs are tried in the order listed. The App delete
        // before the failure lands, and the Widget row survives.
        TaskHolder(0, GlobalContext.get().get<ItemRepository>())
            .deleteItems(ItemChanges(emptySet(), setOf(ItemRef(0, 1), ItemRef(2, 1), ItemRef(1, 1)), emptySet(), emptySet(), emptySet()))
        assertEquals(listOf(0L, 1L), listOf(count("App"), count("Widget")))
    }
}
