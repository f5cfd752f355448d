/*
 * Played from MainActivity by tapping: rounds against the classic and the
 * smart bot, the match formats and the two reset buttons. The bot's move is random, so each check
 * follows from the moves the arena reveals.
 */
package com.example

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.game.RoundResult
import com.example.game.RpsEngine
import com.example.game.RpsMove
import kotlin.math.max
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs MainActivity in Robolectric in a window 400dp wide and 2000dp tall. The bot mode tests here
 * find every control by its text or content description.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class BotRoundsTest {
    /**
     * Order 0 makes the reset the outer rule, so stored preferences are cleared before
     * MainActivity launches. Each test therefore starts from the defaults that StartScreenTest
     * checks: the classic bot and best of five.
     */
    @get:Rule(order = 0)
    val preferences = ResetPreferencesRule()

    /**
     * Launches MainActivity only after the preferences have been cleared.
     */
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun classicBotRoundClashesThenRevealsOutcomeRuleAndScores() {
        // Lets the first composition and its delayed work finish before the first tap.
        rule.settle()
        rule.click(R.string.cd_choose_rock)
        // waitForIdle recomposes without advancing the main looper. The view model's clash delays
        // run on that looper, so the clash phase is still on screen and the move buttons are
        // disabled.
        rule.waitForIdle()
        rule.onNodeWithText(text(R.string.prompt_clashing)).assertExists()
        rule.onNodeWithContentDescription(text(R.string.cd_choose_paper)).assertIsNotEnabled()

        // Advancing the looper by 500 ms lets the clash finish and the moves be revealed.
        rule.settle()
        // arenaMoves lists the revealed pair first, so destructuring gives the player's move, then
        // the bot's.
        val (mine, bot) = rule.arenaMoves()
        assertEquals(RpsMove.ROCK, mine)
        // The bot's move is random, so the expected texts come from the engine's verdict on the
        // revealed pair. For example, rock against scissors gives PLAYER_ONE_WIN, the "you win"
        // outcome and a player score of 1.
        val result = RpsEngine.evaluateRound(mine, bot)
        rule.onNodeWithText(outcomeText(result, twoPlayers = false)).assertExists()
        rule.onNodeWithText(ruleText(mine, bot)).assertExists()
        val won = if (result == RoundResult.PLAYER_ONE_WIN) 1 else 0
        assertEquals(won, rule.score("score_p1"))
        assertEquals(if (result == RoundResult.PLAYER_TWO_WIN) 1 else 0, rule.score("score_p2"))
        rule.onNodeWithText(text(R.string.score_draws, if (result == RoundResult.DRAW) 1 else 0)).assertExists()
        // After one round the current and best streak are both 1 after a win and both 0 otherwise.
        rule.onNodeWithText(text(R.string.streak_label, won, won)).assertExists()
        rule.onNodeWithText(text(R.string.recent_rounds_label)).assertExists()
    }

    @Test
    fun smartBotPlaysTheSameRoundFlow() {
        // Switching to endless as well keeps the four rounds below from ending in a match.
        rule.onNodeWithText(text(R.string.mode_smart_bot)).performClick()
        // Endless, so that no match is decided between these rounds.
        rule.onNodeWithText(text(R.string.format_endless)).performClick()
        rule.settle()
        rule.onNodeWithText(text(R.string.mode_smart_bot)).assertIsSelected()
        repeat(4) { round ->
            rule.play(RpsMove.PAPER)
            val (mine, bot) = rule.arenaMoves()
            assertEquals(RpsMove.PAPER, mine)
            rule.onNodeWithText(outcomeText(RpsEngine.evaluateRound(mine, bot), twoPlayers = false)).assertExists()
            // Each round adds exactly one to wins plus draws, so after round index 0 the total is
            // 1 and after index 3 it is 4.
            assertEquals(round + 1, rule.score("score_p1") + rule.score("score_p2") + rule.drawsShown())
        }
    }

    @Test
    fun bestOfThreeCrownsAChampionAndSwitchingFormatResets() {
        rule.onNodeWithText(text(R.string.format_best_of_3)).performClick()
        rule.settle()
        // Best of three shows a target of 2 wins.
        rule.onNodeWithText(text(R.string.first_to_target, 2)).assertExists()
        var rounds = 0
        // Plays scissors until a champion banner appears. The post-increment stops the loop after
        // at most 60 rounds, so a long run of draws cannot hang the test.
        while (rule.champion() == null && rounds++ < 60) rule.play(RpsMove.SCISSORS)
        val champion = rule.champion()
        // The champion's score equals the format's target of 2.
        assertEquals(2, rule.score(if (champion == R.string.match_you_champion) "score_p1" else "score_p2"))

        // Play again clears the banner and both scores.
        rule.onNodeWithText(text(R.string.action_play_again)).performClick()
        rule.settle()
        assertEquals(null, rule.champion())
        assertEquals(0, rule.score("score_p1") + rule.score("score_p2"))

        // Selecting best of three again while it is already chosen keeps the round just played.
        // Switching to endless afterwards zeroes everything and removes the target label.
        rule.play(RpsMove.ROCK)
        rule.onNodeWithText(text(R.string.format_best_of_3)).performClick()
        rule.settle()
        assertEquals(1, rule.score("score_p1") + rule.score("score_p2") + rule.drawsShown())
        rule.onNodeWithText(text(R.string.format_endless)).performClick()
        rule.settle()
        rule.onNodeWithText(text(R.string.score_draws, 0)).assertExists()
        assertEquals(0, rule.score("score_p1") + rule.score("score_p2"))
        rule.onAllNodesWithText(text(R.string.first_to_target, 2)).assertCountEquals(0)
    }

    @Test
    fun bothResetButtonsZeroTheMatchButKeepTheBestStreak() {
        rule.onNodeWithText(text(R.string.format_endless)).performClick()
        rule.settle()
        var streak = 0
        var best = 0
        var rounds = 0
        // Mirrors the streak rules: a win adds 1, a loss resets to 0 and a draw leaves the streak
        // unchanged. The loop ends at the first win, so both streak and best are 1 by then.
        while (best == 0 && rounds++ < 60) {
            rule.play(RpsMove.ROCK)
            val (mine, bot) = rule.arenaMoves()
            streak = when (RpsEngine.evaluateRound(mine, bot)) {
                RoundResult.PLAYER_ONE_WIN -> streak + 1
                RoundResult.PLAYER_TWO_WIN -> 0
                RoundResult.DRAW -> streak
            }
            best = max(best, streak)
        }
        rule.onNodeWithText(text(R.string.streak_label, streak, best)).assertExists()

        // The first reset is the icon found by its content description.
        rule.click(R.string.cd_reset_scores)
        rule.settle()
        assertZeroed(best)

        // The second reset is the button with visible text, after one more round has been played.
        rule.play(RpsMove.PAPER)
        rule.onNodeWithText(text(R.string.action_reset_scores)).performClick()
        rule.settle()
        assertZeroed(best)
    }

    /**
     * Both resets must zero the wins, draws and current streak and empty the recent rounds list,
     * while the best streak stays.
     */
    private fun assertZeroed(best: Int) {
        assertEquals(0, rule.score("score_p1") + rule.score("score_p2"))
        rule.onNodeWithText(text(R.string.score_draws, 0)).assertExists()
        rule.onNodeWithText(text(R.string.streak_label, 0, best)).assertExists()
        rule.onAllNodesWithText(text(R.string.recent_rounds_label)).assertCountEquals(0)
    }
}

/**
 * Finds which draw count from 0 to 60 has its formatted label on screen. first throws if none of
 * them matches.
 */
private fun ComposeTestRule.drawsShown(): Int =
    (0..60).first { onAllNodesWithText(text(R.string.score_draws, it)).fetchSemanticsNodes().isNotEmpty() }

/**
 * Returns the string id of the champion banner on screen, or null if there is none. The player's
 * banner is checked before the bot's.
 */
private fun ComposeTestRule.champion(): Int? =
    listOf(R.string.match_you_champion, R.string.match_bot_champion)
        .firstOrNull { onAllNodesWithText(text(it)).fetchSemanticsNodes().isNotEmpty() }
