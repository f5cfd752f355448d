/*
 * The app opens on the arena screen, in the one-column layout on a narrow window and the
 * two-column layout on a wide one.
 */
package com.example

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {
    /**
     * Clears stored preferences so that the default mode and format are shown.
     */
    @get:Rule(order = 0)
    val preferences = ResetPreferencesRule()

    /**
     * Launches MainActivity after the reset.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    @Config(qualifiers = "w400dp-h1400dp")
    fun narrowWindowStacksTheArenaAboveTheMovePicker() {
        assertArenaScreen()
        val arena = rule.onNodeWithTag("arena").getUnclippedBoundsInRoot()
        val rock = rule.onNodeWithContentDescription(text(R.string.cd_choose_rock)).getUnclippedBoundsInRoot()
        // The arena's bottom edge at or above the rock button's top edge means the arena sits
        // above the move picker.
        assertTrue(arena.bottom <= rock.top)
    }

    @Test
    @Config(qualifiers = "w1000dp-h1400dp")
    fun wideWindowPutsTheArenaBesideTheMovePicker() {
        assertArenaScreen()
        val arena = rule.onNodeWithTag("arena").getUnclippedBoundsInRoot()
        val scissors = rule.onNodeWithContentDescription(text(R.string.cd_choose_scissors)).getUnclippedBoundsInRoot()
        // The arena's left edge at or right of the scissors button's right edge puts the arena to
        // the right of the picker.
        assertTrue(arena.left >= scissors.right)
    }

    /**
     * The defaults: vs bot selected, best of five selected with a target of 3 wins, zero draws,
     * and all three move buttons enabled.
     */
    private fun assertArenaScreen() {
        rule.settle()
        rule.onNodeWithText(text(R.string.app_name)).assertExists()
        rule.onNodeWithContentDescription(text(R.string.cd_reset_scores)).assertExists()
        rule.onNodeWithText(text(R.string.mode_vs_bot)).assertIsSelected()
        rule.onNodeWithText(text(R.string.mode_smart_bot)).assertExists()
        rule.onNodeWithText(text(R.string.mode_two_players)).assertExists()
        rule.onNodeWithText(text(R.string.format_best_of_3)).assertExists()
        rule.onNodeWithText(text(R.string.format_best_of_5)).assertIsSelected()
        rule.onNodeWithText(text(R.string.format_endless)).assertExists()
        rule.onNodeWithText(text(R.string.score_draws, 0)).assertExists()
        rule.onNodeWithText(text(R.string.first_to_target, 3)).assertExists()
        rule.onNodeWithText(text(R.string.prompt_choose_move)).assertExists()
        for (move in listOf(R.string.cd_choose_rock, R.string.cd_choose_paper, R.string.cd_choose_scissors)) {
            rule.onNodeWithContentDescription(text(move)).assertIsEnabled()
        }
        rule.onNodeWithText(text(R.string.footer_brand_friendsbuddy)).assertExists()
        rule.onNodeWithText(text(R.string.footer_brand_wbms)).assertExists()
    }
}
