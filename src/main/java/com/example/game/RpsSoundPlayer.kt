/*
 * Plays synthesized cues, preferring SoundPool samples and otherwise streaming raw PCM through a
 * one-off AudioTrack. At construction, an IO coroutine synthesizes each event, caches its PCM,
 * writes a WAV file under the cache directory and loads it into the pool. The pool's completion
 * listener records which ids are ready. play uses the pool only for ready samples. One released
 * flag, set by release, halts both loading and playback.
 */
package com.example.game

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.SoundPool
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.math.max

/** Plays synthesized sound cues through a [SoundPool], falling back to streaming PCM via [AudioTrack]. */
class RpsSoundPlayer(context: Context) {

    private val appContext = context.applicationContext
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set once by release and checked before each load and play, so no work reaches a released
     * pool.
     */
    private val released = AtomicBoolean(false)

    private val soundPool: SoundPool = SoundPool.Builder()
        .setMaxStreams(6)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build(),
        )
        .build()

    /**
     * Holds an id as soon as its load is queued; loadedIds tracks separately whether it is ready.
     */
    private val soundIds = ConcurrentHashMap<RpsSoundEvent, Int>()
    private val loadedIds = ConcurrentHashMap.newKeySet<Int>()
    private val pcmFallback = ConcurrentHashMap<RpsSoundEvent, ShortArray>()

    init {
        // Registered before preloading starts, so no completion goes unrecorded; a nonzero status
        // leaves the id unready.
        soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            if (status == 0) {
                loadedIds.add(sampleId)
            }
        }
        preloadAllSounds()
    }

    private fun preloadAllSounds() {
        scope.launch {
            val dir = File(appContext.cacheDir, "rps_sfx").apply { if (!exists()) mkdirs() }
            for (event in RpsSoundEvent.entries) {
                if (released.get()) return@launch
                // Failures are swallowed per event, so one bad cue leaves the others loading and
                // itself on the fallback path.
                runCatching {
                    pcmFallback[event] = RpsSoundSynthesizer.buildPcmSamples(event)
                    val fileName = event.name.lowercase() + ".wav"
                    val wavFile = File(dir, fileName)
                    wavFile.outputStream().use { out ->
                        out.write(RpsSoundSynthesizer.buildWavBytes(event))
                    }
                    if (!released.get()) {
                        val id = soundPool.load(wavFile.absolutePath, 1)
                        // load returns 0 on failure; such events stay unmapped and always stream.
                        if (id != 0) {
                            soundIds[event] = id
                        }
                    }
                }
            }
        }
    }

    fun play(event: RpsSoundEvent) {
        if (released.get()) return
        val id = soundIds[event]
        // A stream id of 0 means the pool refused, so control falls through to streaming.
        if (id != null && id in loadedIds) {
            val stream = soundPool.play(id, 1f, 1f, 1, 0, 1f)
            if (stream != 0) return
        }
        // Streaming sleeps for the sound's length, so it runs on the IO scope instead of the
        // caller's thread.
        scope.launch {
            if (released.get()) return@launch
            playViaStreamFallback(event)
        }
    }

    private fun playViaStreamFallback(event: RpsSoundEvent) {
        runCatching {
            val samples = pcmFallback[event] ?: RpsSoundSynthesizer.buildPcmSamples(event)
            val minBuf = AudioTrack.getMinBufferSize(
                SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
            )
            // At two bytes per 16-bit sample the buffer holds the whole cue; for example, 22050
            // samples need 44100 bytes unless minBuf is larger.
            val bufferSize = max(minBuf, samples.size * 2)
            val track = AudioTrack.Builder()
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build(),
                )
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build(),
                )
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build()
            try {
                track.setVolume(AudioTrack.getMaxVolume())
                track.play()
                track.write(samples, 0, samples.size)
                // At 44100 Hz, 22050 samples last 500 ms; the thread waits that long plus 45 ms
                // before stopping the track.
                val durationMs = (samples.size * 1000L) / SAMPLE_RATE
                Thread.sleep(45L + durationMs)
            } finally {
                runCatching { track.stop() }
                runCatching { track.release() }
            }
        }
    }

    fun release() {
        // compareAndSet lets only the first call cancel work and free the pool.
        if (!released.compareAndSet(false, true)) return
        scope.cancel()
        runCatching { soundPool.release() }
    }

    private companion object {
        const val SAMPLE_RATE = 44100
    }
}
