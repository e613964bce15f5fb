/*
 * Tests media internals: the bandwidth meter's reset when the network type changes, the size
 * cutoff on icon decoding, reuse of pooled stream entries, and flag marking in a sample index. The
 * meter test seeds its counters by hand and sends a connectivity broadcast, so the network
 * observer reports a change that flushes the partial sample.
 */
package app.core

import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaInternalsTest {
    @Test
    fun aNetworkTypeChangeResetsTheMeterAndReportsThePartialSample() {
        val samples = mutableListOf<List<Long>>()
        val meter = BandwidthMeter(RuntimeEnvironment.getApplication(), true)
        meter.listener = androidx.media3.exoplayer.upstream.BandwidthMeter.EventListener { ms, bytes, estimate -> samples += listOf(ms.toLong(), bytes, estimate) }
        // The counters are seeded as if a sample were in progress, so the reset has something to
        // report and clear.
        meter.sampleBytes = 500
        meter.totalBytes = 900
        meter.percentile.totalWeight = 3
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle() // the observer reports the network that came up
        // The elapsed time is 0, the bytes are the partial 500, and the estimate falls back to the
        // library's initial default.
        assertEquals(listOf(listOf(0L, 500L, DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE)), samples)
        assertEquals(listOf(0L, 0L, 0L), listOf(meter.sampleBytes, meter.totalBytes, meter.percentile.totalWeight.toLong()))
        // Reporting the type the meter already holds must not emit another sample.
        meter.networkListener.onNetworkTypeChanged(meter.networkType) // the same type again changes nothing
        assertEquals(1, samples.size)
    }

    @Test
    fun oversizedBytesAreNotDecoded() {
        val decoder = ImageDecoder(null)
        // An input of 15,000,001 bytes gives null, while the small PNG below decodes to its
        // 2-pixel width.
        assertNull(IconLoadingTask(ByteArray(15_000_001), decoder, "big", null, 10).invoke(null, null))
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        assertEquals(2, (IconLoadingTask(png, decoder, "small", null, 10).invoke(null, null) as Bitmap).width)
    }

    @Test
    fun closingAPooledStreamTwiceReturnsItsEntryOnce() {
        val pool = Pool()
        val stream = pool.open("abc".byteInputStream())
        assertEquals("abc", stream.readBytes().decodeToString())
        stream.close()
        stream.close()
        // A second close must not return the entry twice: the next open reuses it, and the open
        // after that gets a different one.
        assertSame(stream.entry, pool.open(ByteArrayInputStream(ByteArray(0))).entry)
        assertNotSame(stream.entry, pool.open(ByteArrayInputStream(ByteArray(0))).entry)
    }

    @Test
    fun sampleIndexMarksItsLastSample() {
        val flags = intArrayOf(1, 1)
        SampleIndex(TrackInfo(), longArrayOf(0, 9), intArrayOf(4, 4), 2, longArrayOf(0, 4), flags, 18)
        // Only the last sample gains the 0x20000000 bit, and the flags array is changed in place.
        assertArrayEquals(intArrayOf(1, 1 or 0x20000000), flags)
        // Arrays whose lengths disagree are refused.
        assertThrows(IllegalArgumentException::class.java) {
            SampleIndex(TrackInfo(), longArrayOf(0), IntArray(0), 0, longArrayOf(0), intArrayOf(0), 0)
        }
    }
}
