/*
 * Two players on one device. Player one's pick stays hidden behind a locked card until
 * player two has picked, then the clash reveals both.
 */
package com.example

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.game.RoundResult
import com.example.game.RpsEngine
import com.example.game.RpsMove
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs in a window 400dp wide and 2000dp tall, and switches to two-player mode through its chip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class TwoPlayersTest {
    /**
     * Clears stored preferences before MainActivity starts.
     */
    @get:Rule(order = 0)
    val preferences = ResetPreferencesRule()

    /**
     * Launches MainActivity after the reset.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun playerOnesPickStaysHiddenUntilPlayerTwoPicks() {
        rule.onNodeWithText(text(R.string.mode_two_players)).performClick()
        rule.settle()
        // Named on the scoreboard and over the arena's slots.
        rule.onAllNodesWithText(text(R.string.player_one)).assertCountEquals(2)
        rule.onAllNodesWithText(text(R.string.player_two)).assertCountEquals(2)
        rule.onNodeWithText(text(R.string.prompt_p1_secret)).assertExists()

        // After player one picks, the arena names no move. Only the locked card, the locked-in and
        // waiting statuses and player two's prompt show.
        rule.play(RpsMove.SCISSORS)
        assertEquals(emptyList<RpsMove>(), rule.arenaMoves())
        rule.onNodeWithContentDescription(text(R.string.cd_move_locked)).assertExists()
        rule.onNodeWithText(text(R.string.status_locked_in)).assertExists()
        rule.onNodeWithText(text(R.string.status_waiting)).assertExists()
        rule.onNodeWithText(text(R.string.prompt_p2_secret)).assertExists()

        rule.play(RpsMove.PAPER)
        // Once player two picks, both moves are revealed, player one's first.
        assertEquals(listOf(RpsMove.SCISSORS, RpsMove.PAPER), rule.arenaMoves().take(2))
        val result = RpsEngine.evaluateRound(RpsMove.SCISSORS, RpsMove.PAPER)
        // Scissors beat paper, so player one wins and the two-player outcome text is shown.
        assertEquals(RoundResult.PLAYER_ONE_WIN, result)
        rule.onNodeWithText(outcomeText(result, twoPlayers = true)).assertExists()
        rule.onNodeWithText(ruleText(RpsMove.SCISSORS, RpsMove.PAPER)).assertExists()
        // Player one's score rises to 1 and the round appears under recent rounds.
        assertEquals(1, rule.score("score_p1"))
        rule.onNodeWithText(text(R.string.recent_rounds_label)).assertExists()
    }
}
