/*
 * Offers the three moves as large buttons in one row, each with its art, name and the move it
 * beats, described to accessibility as the choice it makes. While enabled is false (during a
 * clash) the buttons are dimmed and ignore taps. The move-to-resource mappings here are shared
 * with the arena card.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.game.RpsMove
import com.example.ui.theme.LocalRpsColors
import com.example.ui.theme.RpsColors

/**
 * Lays out one equal-width button per RpsMove entry. The button order is the enum's declaration
 * order, and each tap passes its own move to the callback.
 */
@Composable
fun MovePickerRow(
    enabled: Boolean,
    onSelectMove: (RpsMove) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Each button gets weight 1f, so the three share the row's width equally after the 10 dp
        // gaps.
        RpsMove.entries.forEach { move ->
            MoveButton(
                move = move,
                enabled = enabled,
                onClick = { onSelectMove(move) },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Builds one move's button: art, name and what it beats, framed in the move's soft fill and a 2 dp
 * accent border.
 */
@Composable
private fun MoveButton(move: RpsMove, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val colors = LocalRpsColors.current
    // stringResource is composable and cannot be called inside the semantics block, so the
    // description is resolved first and captured.
    val description = stringResource(move.chooseDescriptionRes())
    // When enabled is false, the Surface ignores clicks and the alpha drops to half, so a disabled
    // button is both inert and visibly dimmed.
    Surface(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .semantics { contentDescription = description },
        shape = RoundedCornerShape(18.dp),
        color = move.softColor(colors),
        border = BorderStroke(2.dp, move.accentColor(colors)),
    ) {
        Column(
            modifier = Modifier.padding(vertical = 12.dp, horizontal = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // The art has no description of its own; the button's semantics carry the choice
            // description instead.
            Image(
                painter = painterResource(move.iconRes()),
                contentDescription = null,
                modifier = Modifier.size(44.dp),
            )
            Text(
                text = stringResource(move.labelRes()),
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
            )
            // The beats line is smaller and centred so that it can wrap under the name in a narrow
            // button.
            Text(
                text = stringResource(move.beatsRes()),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Shared with the arena card and the round history, so a move's art is the same wherever it
 * appears.
 */
internal fun RpsMove.iconRes(): Int = when (this) {
    RpsMove.ROCK -> R.drawable.ic_rps_rock
    RpsMove.PAPER -> R.drawable.ic_rps_paper
    RpsMove.SCISSORS -> R.drawable.ic_rps_scissors
}

internal fun RpsMove.labelRes(): Int = when (this) {
    RpsMove.ROCK -> R.string.move_rock
    RpsMove.PAPER -> R.string.move_paper
    RpsMove.SCISSORS -> R.string.move_scissors
}

private fun RpsMove.beatsRes(): Int = when (this) {
    RpsMove.ROCK -> R.string.move_rock_beats
    RpsMove.PAPER -> R.string.move_paper_beats
    RpsMove.SCISSORS -> R.string.move_scissors_beats
}

private fun RpsMove.chooseDescriptionRes(): Int = when (this) {
    RpsMove.ROCK -> R.string.cd_choose_rock
    RpsMove.PAPER -> R.string.cd_choose_paper
    RpsMove.SCISSORS -> R.string.cd_choose_scissors
}

/**
 * The strong colour for a move, used for the picker's border and the revealed move's name.
 */
internal fun RpsMove.accentColor(colors: RpsColors): Color = when (this) {
    RpsMove.ROCK -> colors.rockAccent
    RpsMove.PAPER -> colors.paperAccent
    RpsMove.SCISSORS -> colors.scissorsAccent
}

/**
 * The pale fill behind a move's button in the picker.
 */
internal fun RpsMove.softColor(colors: RpsColors): Color = when (this) {
    RpsMove.ROCK -> colors.rockSoft
    RpsMove.PAPER -> colors.paperSoft
    RpsMove.SCISSORS -> colors.scissorsSoft
}
