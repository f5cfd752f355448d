/*
 * From MainActivity: the synthesized cues reach the SoundPool with their haptic
 * pulse and stop when muted, the theme and sound choices are stored and survive the activity being
 * recreated, and the footer's brands open their URLs. Robolectric's shadows stand in for the
 * speaker, the vibrator and the browser.
 */
package com.example

import android.content.Intent
import android.media.SoundPool
import android.view.HapticFeedbackConstants
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.WindowCompat
import androidx.test.core.app.ApplicationProvider
import com.example.data.UserPreferences
import com.example.data.UserPreferencesRepository
import com.example.game.RoundResult
import com.example.game.RpsEngine
import com.example.game.RpsMove
import com.example.game.RpsSoundEvent
import com.example.game.RpsSoundPlayer
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSoundPool

/**
 * Runs in a window 400dp wide and 2000dp tall, with sounds, the theme and the footer driven
 * through MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class SoundThemeFooterTest {
    /**
     * Clears the stored theme and sound choices before the activity reads them.
     */
    @get:Rule(order = 0)
    val preferences = ResetPreferencesRule()

    /**
     * Launched after the preferences reset because its order is higher.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * The path each cue is expected at: the cache's rps_sfx folder plus the event name in lower
     * case, so WIN_FANFARE becomes win_fanfare.wav.
     */
    private fun cue(event: RpsSoundEvent): String =
        File(File(rule.activity.cacheDir, "rps_sfx"), event.name.lowercase() + ".wav").absolutePath

    @Test
    fun roundCuesPlayThroughTheSoundPoolWithHapticsAndStopWhenMuted() {
        // soundPool is private, so reflection reaches it to get its Robolectric shadow.
        val field = RpsSoundPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
        val pool: ShadowSoundPool = shadowOf(field.get(rule.activity.soundPlayer) as SoundPool)
        // The cues are written and queued on an IO thread; the shadow reports each load once queued.
        rule.waitUntil(10_000) {
            // runCatching turns a failed load notice into false, so waitUntil keeps retrying for
            // up to 10 seconds until every cue has been notified.
            RpsSoundEvent.entries.all { runCatching { pool.notifyPathLoaded(cue(it), true) }.isSuccess }
        }
        // Compose performs haptics on its own view, the ComposeView's only child.
        val content = rule.activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The content view's first child is the ComposeView, and that view's first child is where
        // the haptic pulse is recorded.
        val composeView = (content.getChildAt(0) as ViewGroup).getChildAt(0)

        rule.play(RpsMove.ROCK)
        val (mine, bot) = rule.arenaMoves()
        val result = RpsEngine.evaluateRound(mine, bot)
        assertTrue(pool.wasPathPlayed(cue(RpsSoundEvent.CHOICE_TAP)))
        assertTrue(pool.wasPathPlayed(cue(RpsSoundEvent.CLASH_THUMP)))
        // A win or a loss expects the LONG_PRESS pulse and a draw expects TEXT_HANDLE_MOVE, each
        // alongside its own cue.
        val (resultCue, pulse) = when (result) {
            RoundResult.PLAYER_ONE_WIN -> RpsSoundEvent.WIN_FANFARE to HapticFeedbackConstants.LONG_PRESS
            RoundResult.PLAYER_TWO_WIN -> RpsSoundEvent.LOSE_TONE to HapticFeedbackConstants.LONG_PRESS
            RoundResult.DRAW -> RpsSoundEvent.DRAW_CHIME to HapticFeedbackConstants.TEXT_HANDLE_MOVE
        }
        assertTrue(pool.wasPathPlayed(cue(resultCue)))
        assertEquals(pulse, shadowOf(composeView).lastHapticFeedbackPerformed())

        // The button is described as "sound on" while sound is on, so tapping it mutes. Clearing
        // the played list afterwards means only the next round's cues are counted.
        rule.click(R.string.cd_sound_on)
        rule.settle()
        pool.clearPlayed()
        rule.play(RpsMove.PAPER)
        assertTrue(RpsSoundEvent.entries.none { pool.wasPathPlayed(cue(it)) })

        // Now described as "sound off", the same button unmutes and plays the confirming chime.
        rule.click(R.string.cd_sound_off)
        rule.settle()
        assertTrue(pool.wasPathPlayed(cue(RpsSoundEvent.SOUND_ON_CHIME)))
    }

    @Test
    fun themeAndSoundChoicesAreStoredAndSurviveRecreation() {
        rule.settle()
        // After the reset the store holds default UserPreferences, and the default theme gives the
        // light status bar appearance.
        assertEquals(UserPreferences(), runBlocking { repository().preferencesFlow.first() })
        assertTrue(lightStatusBarIcons())

        // Turns on the dark theme and mutes, so that both choices differ from the defaults.
        rule.click(R.string.cd_switch_dark_theme)
        rule.click(R.string.cd_sound_on)
        rule.settle()
        assertFalse(lightStatusBarIcons())

        // recreate destroys and rebuilds the activity. The toggles then offer the light theme and
        // sound on, which shows that both choices were restored.
        rule.activityRule.scenario.recreate()
        rule.settle()
        rule.onNodeWithContentDescription(text(R.string.cd_switch_light_theme)).assertExists()
        rule.onNodeWithContentDescription(text(R.string.cd_sound_off)).assertExists()
        assertFalse(lightStatusBarIcons())
        // A fresh repository reads the same DataStore the activity wrote to.
        assertEquals(
            UserPreferences(soundEnabled = false, darkThemeOverride = true),
            runBlocking { repository().preferencesFlow.first() },
        )
    }

    @Test
    fun footerBrandsOpenTheirUrls() {
        rule.settle()
        // Pairs each footer brand's text with the URL it should open.
        for ((brand, url) in listOf(
            R.string.footer_brand_friendsbuddy to R.string.footer_url_friendsbuddy,
            R.string.footer_brand_wbms to R.string.footer_url_wbms,
        )) {
            rule.onNodeWithText(text(brand)).performClick()
            // The shadow records the activity started by the click, and nextStartedActivity takes
            // that record.
            val intent = shadowOf(rule.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(text(url), intent.dataString)
        }
    }

    private fun repository() = UserPreferencesRepository(ApplicationProvider.getApplicationContext())

    private fun lightStatusBarIcons(): Boolean {
        val window = rule.activity.window
        return WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars
    }
}
