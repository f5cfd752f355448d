/*
 * The WAV bytes behind every sound cue: the RIFF header's fields and sizes, the samples after it,
 * and the level they are normalized to.
 */
package com.example.game

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.roundToInt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs in Robolectric's sandbox like the screen tests: run on the plain class path first, the Kotlin
 * runtime probes android-all's Build class there, and the tests after it fail to load that class.
 */
@RunWith(RobolectricTestRunner::class)
class RpsSoundSynthesizerTest {

    @Test
    fun everyCueIsAMono16BitWavOfItsSamplesPeakingAt92Percent() {
        for (event in RpsSoundEvent.entries) {
            val wav = RpsSoundSynthesizer.buildWavBytes(event)
            val pcm = RpsSoundSynthesizer.buildPcmSamples(event)
            val bytes = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN)
            assertEquals("RIFF", String(wav, 0, 4, Charsets.US_ASCII))
            assertEquals(wav.size - 8, bytes.getInt(4))
            assertEquals("WAVEfmt ", String(wav, 8, 8, Charsets.US_ASCII))
            assertEquals(16, bytes.getInt(16))
            assertEquals(listOf<Short>(1, 1), listOf(bytes.getShort(20), bytes.getShort(22)))
            assertEquals(listOf(44_100, 88_200), listOf(bytes.getInt(24), bytes.getInt(28)))
            assertEquals(listOf<Short>(2, 16), listOf(bytes.getShort(32), bytes.getShort(34)))
            assertEquals("data", String(wav, 36, 4, Charsets.US_ASCII))
            assertEquals(pcm.size * 2, bytes.getInt(40))
            assertEquals(44 + pcm.size * 2, wav.size)
            assertArrayEquals(pcm, ShortArray(pcm.size) { bytes.getShort(44 + 2 * it) })
            assertEquals((0.92 * Short.MAX_VALUE).roundToInt(), pcm.maxOf { abs(it.toInt()) })
        }
        // Notes and the gaps between them: 4630 + 4630 + 5071 + 11907 + 3 * 793.
        assertEquals(28_617, RpsSoundSynthesizer.buildPcmSamples(RpsSoundEvent.WIN_FANFARE).size)
    }
}
