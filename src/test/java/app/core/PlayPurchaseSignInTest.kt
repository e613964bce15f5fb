/*
 * Checks the Play-purchase sign-in against a local account server, which each test instance starts
 * itself. Every sign-in first points the shared preferences' API base URL at that server. It then
 * runs the launcher's suspend sign-in on a blocking coroutine with a ten-second limit. The tests
 * check four things: nothing is sent without a purchase, the token travels with each request, the
 * second request reuses the account id from the first, and a refusal comes back as an IOException
 * with no account held. Teardown stops the server and empties the billing store, so purchases
 * never carry into the next test.
 */
package app.core

import android.content.SharedPreferences
import com.android.billingclient.api.BillingStore
import dralalio.launcher.backend.AccountServer
import dralalio.launcher.backend.account.model.AuthenticationResponse
import dralalio.launcher.niagarald.Launcher
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayPurchaseSignInTest {
    private val server = AccountServer.start()

    @After
    fun stop() {
        server.stop()
        BillingStore.clear()
    }

    private fun signIn(email: String): Any? {
        // commit writes synchronously, so the server URL is stored before the sign-in reads it.
        GlobalContext.get().get<SharedPreferences>().edit().putString("api_base_url", server.url()).commit()
        // withTimeout throws if the server never answers, so a hang fails the test after ten
        // seconds instead of blocking the run.
        return runBlocking { withTimeout(10_000) { GlobalContext.get().get<Launcher>().signInWithPlayPurchase(email) } }
    }

    @Test
    fun exchangesThePlayPurchaseForAnAuthentication() {
        // With no purchase in the billing store, sign-in returns null without sending anything, as
        // the empty request list confirms.
        assertNull(signIn("ann@example.org"))
        assertTrue(server.requests.isEmpty())

        val token = BillingStore.addPurchase("pro")
        val first = signIn("ann@example.org") as AuthenticationResponse
        val second = signIn("ann@example.org") as AuthenticationResponse
        assertEquals("ann@example.org", first.email)
        assertEquals(first.accountId, second.accountId)
        val sent = server.requests.map { JSONObject(it) }
        assertEquals(listOf(token, token), sent.map { it.getString("token") })
        assertEquals("ann@example.org", sent[0].getString("email"))
        assertEquals(Launcher.STORE_TYPE, sent[0].getString("storeType"))
        // The first request carries a null accountId; the second carries the id the first response
        // returned, so the account is kept between calls.
        assertTrue(sent[0].isNull("accountId"))
        assertEquals(first.accountId, sent[1].getString("accountId"))
    }

    @Test
    fun aRefusedSignInComesBackAsAFailure() {
        BillingStore.addPurchase("pro")
        // The server answers a malformed address with status 400; sign-in returns the IOException
        // as its value rather than throwing it, and no account is stored.
        assertTrue((signIn("not an e-mail") as IOException).message!!.contains("400"))
        assertNull(GlobalContext.get().get<Launcher>().accountHolder.account())
    }
}
