/*
 * ObjectAdapter is built with different constructor arguments in each test: as a map of consent
 * statuses shown as a digit string, as a scope stack with checks, as a service call over a binder,
 * and as a callback registration. Another test runs the billing library's proxy activity, which
 * must send a purchase result to its ResultReceiver and finish. The binder test's fake service
 * reads its parcel in a fixed order, so the client must write the callback binder before the
 * payload.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.ResultReceiver
import com.android.billingclient.api.ProxyBillingActivityV2
import java.io.IOException
import java.util.EnumMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ObjectAdapterTest {
    @Test
    fun consentSourcesRecordedByCodeGiveTheConsentString() {
        val consent = ObjectAdapter(EnumMap<ConsentType, ConsentSource>(ConsentType::class.java))
        // With nothing recorded, the string is 10000.
        assertEquals("10000", consent.toString())
        consent.recordStatus(ConsentType.AD_STORAGE, -30)
        consent.recordStatus(ConsentType.ANALYTICS_STORAGE, -10)
        consent.recordStatus(ConsentType.AD_USER_DATA, 30)
        consent.recordStatus(ConsentType.AD_PERSONALIZATION, 7)
        // Four codes on four types give 14230, and recording a type again replaces its entry,
        // giving 11210 below.
        assertEquals("14230", consent.toString())
        consent.recordStatus(ConsentType.AD_STORAGE, -20)
        consent.recordStatus(ConsentType.AD_USER_DATA, 0)
        assertEquals("11210", consent.toString())
        // ofChar reads a one-character string as GRANTED, and a longer string falls back to
        // UNINITIALIZED.
        assertEquals(ConsentStatus.GRANTED, ObjectAdapter.ofChar("1").state)
        assertEquals(ConsentStatus.UNINITIALIZED, ObjectAdapter.ofChar("10").state)
    }

    private fun relay(data: Intent?): Pair<Int, Bundle?> {
        var sent: Pair<Int, Bundle?>? = null
        val receiver = object : ResultReceiver(null) {
            override fun onReceiveResult(code: Int, extras: Bundle?) {
                sent = code to extras
            }
        }
        val buy = Intent("buy")
        // The proxy takes its receiver and the purchase intent from these extras in its start
        // intent.
        val start = Intent().putExtra("result_receiver", receiver).putExtra("BUY_INTENT", buy)
        val activity = Robolectric.buildActivity(ProxyBillingActivityV2::class.java, start).setup().get()
        // Robolectric delivers a result for the purchase intent, as if that flow had returned.
        shadowOf(activity).receiveResult(buy, Activity.RESULT_OK, data)
        assertTrue(activity.isFinishing)
        return sent!!
    }

    @Test
    fun billingRelaySendsCodeAndExtrasAndFinishes() {
        val (code, extras) = relay(Intent().putExtra("RESPONSE_CODE", 7).putExtra("token", "t"))
        assertEquals(7, code)
        assertEquals("t", extras!!.getString("token"))
        val (noDataCode, noExtras) = relay(null)
        // Without result data, code 6 is sent with no extras.
        assertEquals(6, noDataCode)
        assertNull(noExtras)
    }

    @Test
    fun scopeChecksThrowOnlyInsideStringsAndForAnOpenItem() {
        val scopes = ObjectAdapter(8)
        // The adapter's state is the scope stack itself, so the test pushes and pops scopes
        // directly.
        @Suppress("UNCHECKED_CAST") val stack = scopes.state as java.util.ArrayDeque<Long>
        scopes.checkScope(0) // an empty stack reads as scope 0
        stack.push(4); stack.push(-2) // text inside an array
        scopes.checkScope(-2)
        // Inside that text scope only -2 passes, and both -1 and 0 throw IOException.
        assertThrows(IOException::class.java) { scopes.checkScope(-1) }
        assertThrows(IOException::class.java) { scopes.checkScope(0) }
        stack.pop()
        scopes.checkScope(-1) // an array holds anything
        // checkComplete fails while a scope is still open and passes once the stack is empty.
        assertThrows(IOException::class.java) { scopes.checkComplete() }
        stack.pop()
        scopes.checkComplete()
    }

    @Test
    fun serviceCallSendsCallbackBinderBeforePayloadAndEventsReachHandlers() {
        val done = CompletionSource()
        var got: Pair<Int, String?>? = null
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                val callback = data.readStrongBinder()
                // A leading 1 marks a present string and anything else means null, so the fake
                // reads the flag before the string.
                got = code to (if (data.readInt() == 1) data.readString() else null)
                // The one-way call back on code 1 is what completes the task.
                return callback.transact(1, Parcel.obtain(), null, IBinder.FLAG_ONEWAY)
            }
        }
        ObjectAdapter(ApiClient(GlobalContext.get().get()), RequestPayload("ping"))
            .accept(ServiceClient(ServiceProxy(service)), done)
        // The request went out on transaction code 3 with its ping payload.
        assertEquals(3 to "ping", got)
        assertTrue(done.task.isCompleted)

        val seen = mutableListOf<Int>()
        val registry = CallbackRegistry()
        // Building the adapter is enough to register the handler with the registry.
        ObjectAdapter(registry, object : RegisteredHandler {
            override fun onEvent(event: Int) { seen += event }
            override fun onFlush() { seen += -1 }
        })
        registry.dispatchEvent(5)
        registry.flush()
        // The event and the flush reach the handler in dispatch order.
        assertEquals(listOf(5, -1), seen)
    }
}
