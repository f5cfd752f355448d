/*
 * Hosts a Compose screen driven by a view model: UI state flows from RpsViewModel into RpsScreen,
 * and the screen's callbacks go back to view model methods. A second stream, sound events, is
 * played through an RpsSoundPlayer and paired with a haptic pulse. The theme is resolved on every
 * recomposition from the state's dark-theme override, falling back to the system setting, and the
 * same value sets the status bar icons. The sound player is created in onCreate before content is
 * set and released in onDestroy.
 */
package com.example

import android.media.AudioManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.UserPreferencesRepository
import com.example.game.RpsSoundEvent
import com.example.game.RpsSoundPlayer
import com.example.game.RpsViewModel
import com.example.game.RpsViewModelFactory
import com.example.ui.RpsScreen
import com.example.ui.theme.RpsTheme

class MainActivity : ComponentActivity() {
    /**
     * The viewModels delegate is lazy, so the factory runs on first access, when
     * applicationContext is available; the view model outlives configuration changes while the
     * activity does not.
     */
    private val viewModel: RpsViewModel by viewModels {
        RpsViewModelFactory(UserPreferencesRepository(applicationContext))
    }

    /**
     * Each activity instance gets its own player in onCreate, so it must be released with that
     * instance.
     */
    lateinit var soundPlayer: RpsSoundPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Let the hardware volume keys control the music stream
        volumeControlStream = AudioManager.STREAM_MUSIC

        soundPlayer = RpsSoundPlayer(applicationContext)

        setContent {
            // Lifecycle-aware collection pauses while the activity is below STARTED and recomposes
            // on each new state.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val systemDark = isSystemInDarkTheme()
            // A null override means follow the system; for example, override false with a dark
            // system gives a light theme.
            val isDark = uiState.darkThemeOverride ?: systemDark
            val haptic = LocalHapticFeedback.current

            // Match the system bar icon colours to the current theme
            LaunchedEffect(isDark) {
                val window = this@MainActivity.window
                // Keyed on isDark, this reruns only when the resolved theme flips; dark theme
                // turns light icons off so they stay readable.
                WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = !isDark
            }

            // Collect UI trigger events to execute corresponding audio and tactile feedback
            LaunchedEffect(Unit) {
                // Keyed on Unit, collection starts once and is not restarted by recomposition; it
                // ends when the composition leaves.
                viewModel.soundEvents.collect { event ->
                    soundPlayer.play(event)
                    // Win and lose get the stronger LongPress pulse, while every other event gets
                    // the lighter TextHandleMove one; a new RpsSoundEvent constant needs a branch
                    // here.
                    when (event) {
                        RpsSoundEvent.CHOICE_TAP -> {
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                        RpsSoundEvent.CLASH_THUMP -> {
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                        RpsSoundEvent.WIN_FANFARE -> {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        }
                        RpsSoundEvent.DRAW_CHIME -> {
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                        RpsSoundEvent.LOSE_TONE -> {
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        }
                        RpsSoundEvent.SOUND_ON_CHIME -> {
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        }
                    }
                }
            }

            RpsTheme(darkTheme = isDark) {
                // The resolved isDark is passed rather than the stored override, which may be
                // null.
                RpsScreen(
                    state = uiState,
                    isDarkTheme = isDark,
                    onSelectMove = viewModel::selectMove,
                    onSelectMode = viewModel::selectMode,
                    onSelectFormat = viewModel::selectFormat,
                    onResetMatch = viewModel::resetMatch,
                    onToggleSound = viewModel::toggleSound,
                    onToggleTheme = { viewModel.toggleDarkTheme(isDark) }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This guards release in case the activity is destroyed before onCreate assigned the
        // player.
        if (::soundPlayer.isInitialized) {
            soundPlayer.release()
        }
    }
}
