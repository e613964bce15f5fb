package app.core

import java.io.ByteArrayInputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class MediaInternalsTest {
    @Test
    fun closingAPooledStreamTwiceReturnsItsEntryOnce() {
        val pool = Pool()
        val stream = pool.open("abc".byteInputStream())
        assertEquals("abc", stream.readBytes().decodeToString())
        stream.close()
        stream.close()
        assertSame(stream.entry, pool.open(ByteArrayInputStream(ByteArray(0))).entry)
        assertNotSame(stream.entry, pool.open(ByteArrayInputStream(ByteArray(0))).entry)
    }

    @Test
    fun sampleIndexMarksItsLastSample() {
        val flags = intArrayOf(1, 1)
        SampleIndex(TrackInfo(), longArrayOf(0, 9), intArrayOf(4, 4), 2, longArrayOf(0, 4), flags, 18)
        assertArrayEquals(intArrayOf(1, 1 or 0x20000000), flags)
        assertThrows(IllegalArgumentException::class.java) {
            SampleIndex(TrackInfo(), longArrayOf(0), IntArray(0), 0, longArrayOf(0), intArrayOf(0), 0)
        }
    }
}
