/*
 * The view model's branches, played in two-player mode so that both moves are chosen: picks during
 * a clash, the fresh match after a decided one, the history cap, the streaks and the resets.
 */
package com.example.game

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.ResetPreferencesRule
import com.example.data.UserPreferencesRepository
import com.example.game.RpsMove.PAPER
import com.example.game.RpsMove.ROCK
import com.example.game.RpsMove.SCISSORS
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Tests RpsViewModel directly, with no Compose rule and no activity.
 */
@RunWith(RobolectricTestRunner::class)
class RpsViewModelTest {
    /**
     * Clears the DataStore so the view model starts from default preferences.
     */
    @get:Rule
    val preferences = ResetPreferencesRule()

    /**
     * Lazy creation waits until the test body first uses it, which is after the rule has cleared
     * the preferences; a plain field would be built before the rule runs.
     */
    private val viewModel by lazy {
        RpsViewModel(UserPreferencesRepository(ApplicationProvider.getApplicationContext()))
    }
    /**
     * Reads the latest state on each access rather than a snapshot.
     */
    private val state get() = viewModel.uiState.value

    /**
     * Advances the main looper by 500 ms so the view model's delayed clash steps run.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /**
     * In two-player mode the two picks belong to player one and player two, and settle then
     * finishes the clash.
     */
    private fun round(p1: RpsMove, p2: RpsMove) {
        viewModel.selectMove(p1)
        viewModel.selectMove(p2)
        settle()
    }

    private fun twoPlayers(format: MatchFormat) {
        viewModel.selectMode(RpsMode.TWO_PLAYERS)
        viewModel.selectFormat(format)
    }

    @Test
    fun aPickDuringTheClashIsDropped() {
        // The default mode plays against the bot, so paper arrives during the clash and is
        // ignored. Only one round is counted, with rock as player one's move.
        viewModel.selectMove(ROCK)
        viewModel.selectMove(PAPER)
        settle()
        assertEquals(1, state.roundCount)
        assertEquals(ROCK, state.playerOneMove)
    }

    @Test
    fun aPickAfterADecidedMatchStartsAFreshOne() {
        twoPlayers(MatchFormat.BEST_OF_3)
        // Rock beats scissors and paper beats rock, so two wins reach the best of three target of
        // 2.
        round(ROCK, SCISSORS)
        round(PAPER, ROCK)
        assertEquals(RoundResult.PLAYER_ONE_WIN, state.matchWinner)

        // A pick after the decided match clears the wins, round count and history. It then waits
        // for player two, and the best streak of 2 survives.
        viewModel.selectMove(SCISSORS)
        assertNull(state.matchWinner)
        assertEquals(listOf(0, 0, 0), listOf(state.playerOneWins, state.roundCount, state.recentHistory.size))
        assertEquals(ArenaPhase.WAITING_FOR_PLAYER_TWO, state.phase)
        assertEquals(2, state.bestWinStreak)
    }

    @Test
    fun historyKeepsTheSixLatestRounds() {
        twoPlayers(MatchFormat.ENDLESS)
        // Seven rounds keep only round numbers 2 to 7, the six latest.
        repeat(7) { round(ROCK, PAPER) }
        assertEquals(7, state.roundCount)
        assertEquals((2..7).toList(), state.recentHistory.map { it.roundNumber })
        assertNull(state.matchWinner)
    }

    @Test
    fun streakCountsPlayerOneWinsAndResetKeepsTheBest() {
        twoPlayers(MatchFormat.ENDLESS)
        // Win, win, draw gives a streak of 2. The loss then resets it to 0 and the next win makes
        // it 1, while the best stays 2.
        round(ROCK, SCISSORS)
        round(ROCK, SCISSORS)
        round(ROCK, ROCK)
        assertEquals(2, state.currentWinStreak)
        round(ROCK, PAPER)
        round(PAPER, ROCK)
        assertEquals(listOf(1, 2), listOf(state.currentWinStreak, state.bestWinStreak))

        viewModel.resetMatch()
        assertEquals(listOf(0, 0, 0, 0), listOf(state.playerOneWins, state.playerTwoWins, state.draws, state.currentWinStreak))
        assertEquals(2, state.bestWinStreak)
        assertEquals(ArenaPhase.IDLE, state.phase)
    }

    @Test
    fun switchingModeOrFormatResetsWhileReselectingKeeps() {
        twoPlayers(MatchFormat.BEST_OF_5)
        round(ROCK, SCISSORS)
        // Selecting the same mode and format again keeps player one's win, but changing the format
        // clears the round count.
        viewModel.selectMode(RpsMode.TWO_PLAYERS)
        viewModel.selectFormat(MatchFormat.BEST_OF_5)
        assertEquals(1, state.playerOneWins)

        viewModel.selectFormat(MatchFormat.ENDLESS)
        assertEquals(0, state.roundCount)

        // A mode switch mid-handoff drops player one's pending pick.
        viewModel.selectMove(PAPER)
        // Player one's paper is pending, so switching mode drops it and returns to IDLE.
        viewModel.selectMode(RpsMode.VS_BOT_SMART)
        assertNull(state.pendingPlayerOneMove)
        assertEquals(ArenaPhase.IDLE, state.phase)
    }
}
