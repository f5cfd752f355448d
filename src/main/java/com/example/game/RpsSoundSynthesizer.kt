/*
 * Synthesizes short game sound cues as mono 16-bit WAV byte arrays at 44.1 kHz. buildPcmSamples
 * maps each event to a fixed list of tones, and renderSequence mixes those tones into a
 * floating-point buffer with per-note envelopes, then scales the buffer to shorts. encodePcm16Wav
 * puts a 44-byte RIFF header in front of those samples using the little-endian writers. Nothing is
 * cached or shared, so every call renders new arrays.
 */
package com.example.game

import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.exp
import kotlin.math.roundToInt
import kotlin.math.sin

/** Builds mono 16-bit WAV blobs. */
object RpsSoundSynthesizer {
    /**
     * Used both to render samples and to fill the header's rate fields, so both always agree.
     */
    const val SAMPLE_RATE = 44_100

    fun buildWavBytes(event: RpsSoundEvent): ByteArray {
        val pcm = buildPcmSamples(event)
        return encodePcm16Wav(pcm, SAMPLE_RATE)
    }

    /**
     * The when is exhaustive over the enum, so a new event will not compile until it has a branch
     * here.
     */
    fun buildPcmSamples(event: RpsSoundEvent): ShortArray = when (event) {
        RpsSoundEvent.CHOICE_TAP -> renderChoiceTap()
        RpsSoundEvent.CLASH_THUMP -> renderClashThump()
        RpsSoundEvent.WIN_FANFARE -> renderWinFanfare()
        RpsSoundEvent.LOSE_TONE -> renderLoseTone()
        RpsSoundEvent.DRAW_CHIME -> renderDrawChime()
        RpsSoundEvent.SOUND_ON_CHIME -> renderSoundOnChime()
    }

    /** Short dual sine with gentle decay — the everyday “pick a shape” tap. */
    private fun renderChoiceTap(): ShortArray = renderSequence(
        notes = listOf(
            ToneSpec(freqHz = 587.33, durationMs = 62, amplitude = 0.92, secondHarmonic = 0.20, glideToFreqHz = 740.0),
            ToneSpec(freqHz = 880.0, durationMs = 50, amplitude = 0.55, secondHarmonic = 0.14),
        ),
        gapMs = 8,
    )

    /** Low thump with a downward glide. */
    private fun renderClashThump(): ShortArray = renderSequence(
        notes = listOf(
            ToneSpec(freqHz = 210.0, durationMs = 88, amplitude = 1.0, secondHarmonic = 0.25, glideToFreqHz = 110.0),
        ),
        gapMs = 0,
    )

    /** Bright rising brag for victories. */
    private fun renderWinFanfare(): ShortArray = renderSequence(
        notes = listOf(
            ToneSpec(freqHz = 523.25, durationMs = 105, amplitude = 0.88, secondHarmonic = 0.22),
            ToneSpec(freqHz = 659.25, durationMs = 105, amplitude = 0.92, secondHarmonic = 0.22),
            ToneSpec(freqHz = 783.99, durationMs = 115, amplitude = 0.96, secondHarmonic = 0.22),
            ToneSpec(freqHz = 1046.5, durationMs = 270, amplitude = 1.0, secondHarmonic = 0.25),
        ),
        gapMs = 18,
    )

    /** Descending cue for a lost round. */
    private fun renderLoseTone(): ShortArray = renderSequence(
        notes = listOf(
            ToneSpec(freqHz = 440.0, durationMs = 130, amplitude = 0.85, secondHarmonic = 0.18),
            ToneSpec(freqHz = 349.23, durationMs = 140, amplitude = 0.88, secondHarmonic = 0.18),
            ToneSpec(freqHz = 277.18, durationMs = 240, amplitude = 0.92, secondHarmonic = 0.20),
        ),
        gapMs = 22,
    )

    /** Two neutral tones for a tied round — neither celebration nor failure. */
    private fun renderDrawChime(): ShortArray = renderSequence(
        notes = listOf(
            ToneSpec(freqHz = 493.88, durationMs = 115, amplitude = 0.85, secondHarmonic = 0.20),
            ToneSpec(freqHz = 493.88, durationMs = 165, amplitude = 0.90, secondHarmonic = 0.20),
        ),
        gapMs = 36,
    )

    /** Quick two-hit chime for switching sound on. */
    private fun renderSoundOnChime(): ShortArray = renderSequence(
        notes = listOf(
            ToneSpec(freqHz = 659.25, durationMs = 85, amplitude = 0.88, secondHarmonic = 0.20),
            ToneSpec(freqHz = 987.77, durationMs = 150, amplitude = 0.96, secondHarmonic = 0.22),
        ),
        gapMs = 16,
    )

    /**
     * When glideToFreqHz is null the pitch stays at freqHz. Otherwise it moves linearly from
     * freqHz to glideToFreqHz over the note.
     */
    private data class ToneSpec(
        val freqHz: Double,
        val durationMs: Int,
        val amplitude: Double,
        val secondHarmonic: Double,
        val glideToFreqHz: Double? = null,
    )

    /** Renders the notes with gaps between them and normalizes the peak to 92% of full scale. */
    private fun renderSequence(notes: List<ToneSpec>, gapMs: Int): ShortArray {
        // Integer division truncates, so an 8 ms gap gives 44100*8/1000 = 352 samples rather than
        // 352.8.
        val gapSamples = SAMPLE_RATE * gapMs / 1000
        // Gaps are counted only between notes, so n notes get n-1 gaps. The coerce keeps an empty
        // list from giving -1. For the win fanfare this is 4630+4630+5071+11907 note samples plus
        // 3*793 gap samples, which is 28617.
        val totalSamples = notes.sumOf { SAMPLE_RATE * it.durationMs / 1000 } +
            gapSamples * (notes.size - 1).coerceAtLeast(0)
        val buffer = DoubleArray(totalSamples)

        var cursor = 0
        notes.forEachIndexed { index, note ->
            val count = SAMPLE_RATE * note.durationMs / 1000
            // The attack is 5 ms, and 220.5 rounds to 221 samples. The coerce guarantees the ramp
            // divides by at least 1.
            val attackSamples = (SAMPLE_RATE * 0.005).roundToInt().coerceAtLeast(1)
            var phase = 0.0
            for (i in 0 until count) {
                // Progress runs from 0 up to just below 1 across the note. It drives the glide,
                // the decay and the tail.
                val progress = i.toDouble() / count.coerceAtLeast(1)
                val freq = note.glideToFreqHz?.let { glide ->
                    note.freqHz + (glide - note.freqHz) * progress
                } ?: note.freqHz
                val envAttack = if (i < attackSamples) i.toDouble() / attackSamples else 1.0
                // The note decays exponentially to about exp(-3.4) ≈ 0.033 of its start level by
                // the end.
                val envDecay = exp(-3.4 * progress)
                // Over the last 14% of the note the level ramps linearly to zero, so each note
                // ends near silence. At progress 0.93 this factor is 0.5.
                val envTail = if (progress > 0.86) (1.0 - progress) / 0.14 else 1.0
                val sample = (
                    sin(phase) + note.secondHarmonic * sin(2.0 * phase)
                    ) * note.amplitude * envAttack * envDecay * envTail
                // Guards writes against the buffer's end.
                if (cursor + i < buffer.size) {
                    buffer[cursor + i] = sample
                }
                // Phase is accumulated step by step rather than computed from time, so the
                // waveform stays continuous while the frequency glides.
                phase += 2.0 * Math.PI * freq / SAMPLE_RATE
            }
            cursor += count
            if (index < notes.lastIndex) {
                cursor += gapSamples
            }
        }

        // An empty buffer gives a peak of 0.
        val peak = buffer.maxOfOrNull { abs(it) } ?: 0.0
        // Normalization puts the loudest sample at 92% of full scale. For example, a peak of 0.5
        // gives a gain of about 60291. A silent or empty buffer gets a gain of 0, so every sample
        // comes out as zero.
        val gain = if (peak > 1e-6) 0.92 * Short.MAX_VALUE / peak else 0.0
        return ShortArray(buffer.size) { index ->
            (buffer[index] * gain).roundToInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
        }
    }

    private fun encodePcm16Wav(samples: ShortArray, sampleRate: Int): ByteArray {
        val dataBytes = samples.size * 2
        val byteRate = sampleRate * 2
        val out = ByteArrayOutputStream(44 + dataBytes)
        out.writeAscii("RIFF")
        // The RIFF size counts everything after this field: the remaining 36 header bytes plus the
        // sample data.
        out.writeIntLE(36 + dataBytes)
        out.writeAscii("WAVE")
        out.writeAscii("fmt ")
        out.writeIntLE(16)
        out.writeShortLE(1) // PCM format
        out.writeShortLE(1) // mono
        out.writeIntLE(sampleRate)
        // For mono 16-bit audio there are 2 bytes per frame, so the byte rate is twice the sample
        // rate.
        out.writeIntLE(byteRate)
        out.writeShortLE(2) // block align
        out.writeShortLE(16) // bits per sample
        out.writeAscii("data")
        out.writeIntLE(dataBytes)
        samples.forEach { out.writeShortLE(it.toInt()) }
        return out.toByteArray()
    }

    private fun ByteArrayOutputStream.writeAscii(value: String) {
        write(value.toByteArray(Charsets.US_ASCII))
    }

    /**
     * Writes the low byte first, as WAV requires. Each write keeps only the low 8 bits of its
     * argument.
     */
    private fun ByteArrayOutputStream.writeIntLE(value: Int) {
        write(value and 0xff)
        write((value ushr 8) and 0xff)
        write((value ushr 16) and 0xff)
        write((value ushr 24) and 0xff)
    }

    private fun ByteArrayOutputStream.writeShortLE(value: Int) {
        write(value and 0xff)
        write((value ushr 8) and 0xff)
    }
}
