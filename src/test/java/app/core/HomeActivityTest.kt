/*
 * Starts the home activity and checks that its Koin module provides an expression calculator, and
 * that primary and secondary home events run in the order sent, with a primary event able to
 * switch the activity to fullscreen.
 */
package app.core

import android.os.Looper
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Test
    fun startsWithItsModulesAndActsOnHomeEvents() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertTrue(GlobalContext.get().get<PrimaryModule>().calculator.value is ExpressionCalculator)

        val seen = mutableListOf<Int>()
        val model = activity.homeModel() as HomeModel
        model.sendPrimary { seen += 0; it.fullscreen = true }
        model.sendSecondary { seen += 1 }
        // Events run only through the main looper, so nothing is seen until it is idled.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(0, 1), seen)
        assertTrue(activity.fullscreen)
    }
}
