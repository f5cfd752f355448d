/*
 * Shows the round in progress: the prompt for the phase, one slot per side, and after the reveal
 * the outcome and the rule that decided it. In the two-player handoff player one's slot holds a
 * locked card, so the chosen move never reaches the screen. A decided match adds the champion
 * banner, and the reset button's label says what a tap starts. The last rounds are listed below.
 */
package com.example.ui.components

import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.game.ArenaPhase
import com.example.game.MatchFormat
import com.example.game.RoundRecord
import com.example.game.RoundResult
import com.example.game.RpsMode
import com.example.game.RpsMove
import com.example.game.RpsUiState
import com.example.ui.theme.LocalRpsColors

/** The card is tagged "arena" so that what it shows can be told from the move picker's labels. */
@Composable
fun ClashArenaCard(
    state: RpsUiState,
    onResetMatch: () -> Unit,
) {
    // Read once here and passed on implicitly: the theme's extra colours fill the card surface and
    // border.
    val colors = LocalRpsColors.current
    // Every player label below comes from this flag. It is true only for TWO_PLAYERS, so both bot
    // modes name the sides "you" and the bot.
    val twoPlayers = state.mode == RpsMode.TWO_PLAYERS
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("arena"),
        shape = RoundedCornerShape(24.dp),
        color = colors.arenaSurface,
        border = BorderStroke(1.dp, colors.cardBorder),
    ) {
        Column(
            modifier = Modifier.padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The banner is drawn above the prompt only while a winner is set; a null matchWinner
            // shows nothing in its place.
            state.matchWinner?.let { ChampionBanner(winner = it, twoPlayers = twoPlayers) }
            Text(
                text = stringResource(promptRes(state.phase, twoPlayers)),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Player one's slot. Each phase picks what the fixed-size box holds, so the two
                // slots stay level whatever they show.
                MoveSlot(
                    name = stringResource(if (twoPlayers) R.string.player_one else R.string.player_you),
                    modifier = Modifier.weight(1f),
                ) {
                    when (state.phase) {
                        // Before any pick the box stays empty.
                        ArenaPhase.IDLE -> Unit
                        // The handoff shows a locked card rather than the move, so player two
                        // cannot see player one's choice on the shared screen.
                        ArenaPhase.WAITING_FOR_PLAYER_TWO -> LockedCard()
                        ArenaPhase.CLASHING -> ShakingFist()
                        // If the move is null at reveal, the slot stays empty rather than failing.
                        ArenaPhase.REVEALED -> state.playerOneMove?.let { RevealedMove(it) }
                    }
                }
                // Player two's or the bot's slot follows the same phase rules, except that during
                // the handoff it shows a waiting caption.
                MoveSlot(
                    name = stringResource(if (twoPlayers) R.string.player_two else R.string.player_bot),
                    modifier = Modifier.weight(1f),
                ) {
                    when (state.phase) {
                        ArenaPhase.IDLE -> Unit
                        ArenaPhase.WAITING_FOR_PLAYER_TWO -> SlotCaption(R.string.status_waiting)
                        ArenaPhase.CLASHING -> ShakingFist()
                        ArenaPhase.REVEALED -> state.playerTwoMove?.let { RevealedMove(it) }
                    }
                }
            }
            // These are copied into locals so the null checks below let them be used as non-null
            // values.
            val result = state.lastResult
            val p1 = state.playerOneMove
            val p2 = state.playerTwoMove
            // The outcome and the rule appear only once the round is revealed and the result and
            // both moves are all known; if any one is missing, both lines are left out.
            if (state.phase == ArenaPhase.REVEALED && result != null && p1 != null && p2 != null) {
                OutcomeLine(result = result, twoPlayers = twoPlayers)
                Text(
                    text = stringResource(ruleRes(p1, p2)),
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // The history section, label included, is skipped entirely until at least one round
            // has been recorded.
            if (state.recentHistory.isNotEmpty()) {
                RecentRounds(history = state.recentHistory, twoPlayers = twoPlayers)
            }
            // The button is always shown. Only its label changes with the match state, and the
            // same callback runs whichever label is shown.
            OutlinedButton(onClick = onResetMatch) {
                Text(text = stringResource(actionRes(state)))
            }
        }
    }
}

/**
 * Picks the champion text from the winning side and the mode. For example, PLAYER_TWO_WIN against
 * a bot gives match_bot_champion.
 */
@Composable
private fun ChampionBanner(winner: RoundResult, twoPlayers: Boolean) {
    val colors = LocalRpsColors.current
    val text = when (winner) {
        RoundResult.PLAYER_ONE_WIN -> if (twoPlayers) R.string.match_p1_champion else R.string.match_you_champion
        // A match is only decided by a win, so any other result is player two's.
        else -> if (twoPlayers) R.string.match_p2_champion else R.string.match_bot_champion
    }
    // A tinted, rounded strip that sets the trophy and text apart from the rest of the card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colors.trophySoft, RoundedCornerShape(16.dp))
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Decorative, so it has no content description; the text beside it carries the meaning.
        Icon(
            painter = painterResource(R.drawable.ic_trophy),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier.size(32.dp),
        )
        Text(
            text = stringResource(text),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Labels a slot with its player's name above a rounded box. The caller's modifier, a weight in the
 * arena, sets the slot's share of the row.
 */
@Composable
private fun MoveSlot(name: String, modifier: Modifier, content: @Composable () -> Unit) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = name,
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Spacer(Modifier.height(6.dp))
        // The fixed 112 dp height keeps the card from jumping as the content switches between
        // empty, locked, shaking and revealed.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(112.dp)
                .background(MaterialTheme.colorScheme.surface, RoundedCornerShape(18.dp)),
            contentAlignment = Alignment.Center,
        ) {
            content()
        }
    }
}

/**
 * Shows a revealed move as art over its name. The name is also the image's description, and the
 * text is coloured with that move's accent.
 */
@Composable
private fun RevealedMove(move: RpsMove) {
    val colors = LocalRpsColors.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(move.iconRes()),
            contentDescription = stringResource(move.labelRes()),
            modifier = Modifier.size(56.dp),
        )
        Text(
            text = stringResource(move.labelRes()),
            style = MaterialTheme.typography.titleMedium,
            color = move.accentColor(colors),
        )
    }
}

/** Stands for player one's hidden pick: it names no move. */
@Composable
private fun LockedCard() {
    // The shield art is described as a locked move for accessibility, and the caption beneath says
    // the same in words without naming the move.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(
            painter = painterResource(R.drawable.ic_shield),
            contentDescription = stringResource(R.string.cd_move_locked),
            tint = Color.Unspecified,
            modifier = Modifier.size(48.dp),
        )
        SlotCaption(R.string.status_locked_in)
    }
}

/**
 * A centred caption with a little side padding, so longer words wrap inside the slot box instead
 * of touching its edges.
 */
@Composable
private fun SlotCaption(@StringRes text: Int) {
    Text(
        text = stringResource(text),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        modifier = Modifier.padding(horizontal = 6.dp),
    )
}

/** Three short bounces that fit the clash's delay; the fist stands for both sides alike. */
@Composable
private fun ShakingFist() {
    // Holds the vertical lift in dp: 0 is at rest and -12 is the top of a bounce.
    val lift = remember { Animatable(0f) }
    // Keyed on Unit, so it runs once each time the fist enters composition and is cancelled when
    // the phase moves on and the fist leaves.
    LaunchedEffect(Unit) {
        // Each bounce rises for 60 ms and falls for 60 ms, so the three bounces take 3 × 120 = 360
        // ms in all.
        repeat(3) {
            lift.animateTo(-12f, tween(durationMillis = 60))
            lift.animateTo(0f, tween(durationMillis = 60))
        }
    }
    // The offset lambda reads the animated value at placement, so each frame moves the image
    // without recomposing it.
    Image(
        painter = painterResource(R.drawable.ic_rps_rock),
        contentDescription = null,
        modifier = Modifier
            .offset { IntOffset(0, lift.value.dp.roundToPx()) }
            .size(56.dp),
    )
}

/**
 * Maps the result to its headline, naming the sides as the mode does. For example, PLAYER_ONE_WIN
 * in a bot mode gives outcome_you_win, while DRAW gives one text in either mode.
 */
@Composable
private fun OutcomeLine(result: RoundResult, twoPlayers: Boolean) {
    val text = when (result) {
        RoundResult.PLAYER_ONE_WIN -> if (twoPlayers) R.string.outcome_p1_wins else R.string.outcome_you_win
        RoundResult.PLAYER_TWO_WIN -> if (twoPlayers) R.string.outcome_p2_wins else R.string.outcome_bot_wins
        RoundResult.DRAW -> R.string.outcome_draw
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Only a draw gets the icon before its text; a win shows the text alone.
        if (result == RoundResult.DRAW) {
            Icon(
                painter = painterResource(R.drawable.ic_draw),
                contentDescription = null,
                tint = Color.Unspecified,
                modifier = Modifier.size(24.dp),
            )
        }
        Text(
            text = stringResource(text),
            style = MaterialTheme.typography.headlineSmall,
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/** Newest first; each row gives the round number, both moves and the winner's name. */
@Composable
private fun RecentRounds(history: List<RoundRecord>, twoPlayers: Boolean) {
    // Shows a label, then one row per record with its round number, both move icons and either the
    // winner's name or a draw icon.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = stringResource(R.string.recent_rounds_label),
            style = MaterialTheme.typography.labelLarge,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // asReversed walks the list from its end without building a new list, so the last record
        // is drawn at the top.
        history.asReversed().forEach { record ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                /**
                 * The fixed 24 dp width keeps the move icons lined up across rows whether the
                 * round number has one digit or two.
                 */
                Text(
                    text = record.roundNumber.toString(),
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.width(24.dp),
                )
                HistoryMove(record.playerOneMove)
                HistoryMove(record.playerTwoMove)
                /**
                 * A draw has no winner to name, so the row ends with the draw icon instead.
                 */
                when (record.result) {
                    RoundResult.PLAYER_ONE_WIN -> HistoryWinner(if (twoPlayers) R.string.player_one else R.string.player_you)
                    RoundResult.PLAYER_TWO_WIN -> HistoryWinner(if (twoPlayers) R.string.player_two else R.string.player_bot)
                    RoundResult.DRAW -> Icon(
                        painter = painterResource(R.drawable.ic_draw),
                        contentDescription = null,
                        tint = Color.Unspecified,
                        modifier = Modifier.size(18.dp),
                    )
                }
            }
        }
    }
}

/**
 * A small move icon; its description is the move's name, so a screen reader still reads the move
 * even though the row has no move text.
 */
@Composable
private fun HistoryMove(move: RpsMove) {
    Image(
        painter = painterResource(move.iconRes()),
        contentDescription = stringResource(move.labelRes()),
        modifier = Modifier.size(22.dp),
    )
}

/**
 * The winner's name, in the same wording the slots use for that side.
 */
@Composable
private fun HistoryWinner(@StringRes name: Int) {
    Text(
        text = stringResource(name),
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.onSurface,
    )
}

/**
 * WAITING_FOR_PLAYER_TWO and CLASHING each have one prompt in every mode. IDLE and REVEALED share
 * the prompt for the next pick, which is the secret one for player one on a shared device and the
 * plain choose prompt against a bot.
 */
private fun promptRes(phase: ArenaPhase, twoPlayers: Boolean): Int = when (phase) {
    ArenaPhase.WAITING_FOR_PLAYER_TWO -> R.string.prompt_p2_secret
    ArenaPhase.CLASHING -> R.string.prompt_clashing
    ArenaPhase.IDLE, ArenaPhase.REVEALED -> if (twoPlayers) R.string.prompt_p1_secret else R.string.prompt_choose_move
}

/** The rule is the winning move's; a draw names none. */
private fun ruleRes(p1: RpsMove, p2: RpsMove): Int {
    // Equal moves tie, so the draw text is returned before any winner is looked for.
    if (p1 == p2) return R.string.rule_same_move
    // The rule shown belongs to the winner. For example, with p1 ROCK and p2 SCISSORS,
    // p1.beats(p2) is true, giving rule_rock_scissors. With p1 PAPER and p2 SCISSORS, it is false,
    // so SCISSORS is used, giving rule_scissors_paper.
    return when (if (p1.beats(p2)) p1 else p2) {
        RpsMove.ROCK -> R.string.rule_rock_scissors
        RpsMove.PAPER -> R.string.rule_paper_rock
        RpsMove.SCISSORS -> R.string.rule_scissors_paper
    }
}

/** Play again after a decided match; Endless has no match to start anew, only scores to zero. */
private fun actionRes(state: RpsUiState): Int = when {
    // The branches are checked in order, so a decided match always reads play again before the
    // format is looked at.
    state.matchWinner != null -> R.string.action_play_again
    state.format == MatchFormat.ENDLESS -> R.string.action_reset_scores
    else -> R.string.action_new_match
}
