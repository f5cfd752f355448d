/*
 * Shows the match score: both sides' names and wins with the draws between them, then the current
 * and best win streak, and the target of a format that has one. The names follow the mode: you
 * and the bot, or player one and player two on a shared device.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.game.RpsMode
import com.example.game.RpsUiState
import com.example.ui.theme.LocalRpsColors

/**
 * Shows the scores, the streak and the target from a single state snapshot; it holds no state of
 * its own and only reads what it is given.
 */
@Composable
fun ScoreboardBanner(state: RpsUiState) {
    val colors = LocalRpsColors.current
    // Only TWO_PLAYERS names the sides player one and player two; both bot modes use "you" and
    // "bot".
    val twoPlayers = state.mode == RpsMode.TWO_PLAYERS
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(20.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, colors.cardBorder),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Both sides take weight 1f, so they split the width left after the draws text
            // equally, which keeps the draws centred between them.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Player one's count is tagged score_p1 and drawn in the paper accent colour.
                ScoreSide(
                    name = stringResource(if (twoPlayers) R.string.player_one else R.string.player_you),
                    wins = state.playerOneWins,
                    accent = colors.paperAccent,
                    tag = "score_p1",
                    modifier = Modifier.weight(1f),
                )
                // score_draws takes the draw count as its format argument.
                Text(
                    text = stringResource(R.string.score_draws, state.draws),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                // Player two's or the bot's count is tagged score_p2 and drawn in the rock accent
                // colour.
                ScoreSide(
                    name = stringResource(if (twoPlayers) R.string.player_two else R.string.player_bot),
                    wins = state.playerTwoWins,
                    accent = colors.rockAccent,
                    tag = "score_p2",
                    modifier = Modifier.weight(1f),
                )
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The fire icon is decorative, so screen readers read only the streak text beside
                // it.
                Icon(
                    painter = painterResource(R.drawable.ic_fire),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(18.dp),
                )
                // streak_label receives the current streak first and the best streak second, so
                // the string's placeholders must follow that order.
                Text(
                    text = stringResource(R.string.streak_label, state.currentWinStreak, state.bestWinStreak),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurface,
                )
                // The weighted spacer takes the free width, pushing the target to the right end of
                // the row.
                Spacer(Modifier.weight(1f))
                // Endless has no target, so nothing is shown for it.
                state.format.targetWins?.let { target ->
                    Text(
                        text = stringResource(R.string.first_to_target, target),
                        style = MaterialTheme.typography.labelLarge,
                        color = colors.trophyGold,
                    )
                }
            }
        }
    }
}

/** The win count carries a test tag, since the same digits can stand elsewhere on screen. */
@Composable
private fun ScoreSide(name: String, wins: Int, accent: Color, tag: String, modifier: Modifier) {
    // Stacks the side's name over its win count, both centred in the width the caller's weight
    // gives.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = name,
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The count is drawn large in the side's accent colour; the tag passed in tells one side's
        // number from the other's.
        Text(
            text = wins.toString(),
            style = MaterialTheme.typography.displaySmall,
            color = accent,
            modifier = Modifier.testTag(tag),
        )
    }
}
