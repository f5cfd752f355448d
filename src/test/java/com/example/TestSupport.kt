/*
 * Shared by the screen tests: a rule that clears the stored preferences before the activity
 * starts (the DataStore is a process singleton), the wait that lets a round's delays run on the
 * main looper, string lookup by resource id, and readers for what the arena and scoreboard show.
 */
package com.example

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.example.data.rpsDataStore
import com.example.game.RoundResult
import com.example.game.RpsMove
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

class ResetPreferencesRule : ExternalResource() {
    override fun before() {
        runBlocking { ApplicationProvider.getApplicationContext<Context>().rpsDataStore.edit { it.clear() } }
    }
}

/** The view model's delays run on the main looper, not on the Compose clock. */
fun ComposeTestRule.settle(millis: Long = 500) {
    waitForIdle()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    waitForIdle()
}

fun text(id: Int, vararg args: Any): String =
    ApplicationProvider.getApplicationContext<Context>().getString(id, *args)

fun ComposeTestRule.click(description: Int) {
    onNodeWithContentDescription(text(description)).performClick()
}

/** Taps a move and waits for the reveal. */
fun ComposeTestRule.play(move: RpsMove) {
    click(
        when (move) {
            RpsMove.ROCK -> R.string.cd_choose_rock
            RpsMove.PAPER -> R.string.cd_choose_paper
            RpsMove.SCISSORS -> R.string.cd_choose_scissors
        },
    )
    settle()
}

/** Every move named in the arena, read from its images' descriptions: the revealed pair first. */
fun ComposeTestRule.arenaMoves(): List<RpsMove> {
    val byLabel = mapOf(
        text(R.string.move_rock) to RpsMove.ROCK,
        text(R.string.move_paper) to RpsMove.PAPER,
        text(R.string.move_scissors) to RpsMove.SCISSORS,
    )
    return onAllNodes(hasAnyAncestor(hasTestTag("arena")), useUnmergedTree = true)
        .fetchSemanticsNodes()
        .mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }
        .mapNotNull { byLabel[it] }
}

fun ComposeTestRule.score(tag: String): Int =
    onNodeWithTag(tag).fetchSemanticsNode().config[SemanticsProperties.Text].first().text.toInt()

fun outcomeText(result: RoundResult, twoPlayers: Boolean): String = text(
    when (result) {
        RoundResult.PLAYER_ONE_WIN -> if (twoPlayers) R.string.outcome_p1_wins else R.string.outcome_you_win
        RoundResult.PLAYER_TWO_WIN -> if (twoPlayers) R.string.outcome_p2_wins else R.string.outcome_bot_wins
        RoundResult.DRAW -> R.string.outcome_draw
    },
)

fun ruleText(p1: RpsMove, p2: RpsMove): String = text(
    when (if (p1 == p2) null else if (p1.beats(p2)) p1 else p2) {
        null -> R.string.rule_same_move
        RpsMove.ROCK -> R.string.rule_rock_scissors
        RpsMove.PAPER -> R.string.rule_paper_rock
        RpsMove.SCISSORS -> R.string.rule_scissors_paper
    },
)
