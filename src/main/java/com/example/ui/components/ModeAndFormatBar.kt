/*
 * Offers the three opponents and the three match formats as two rows of chips, the current ones
 * marked as selected. A tap hands the chip's value to its callback, even for the selected chip:
 * the view model decides that re-selecting keeps the match.
 */
package com.example.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.game.MatchFormat
import com.example.game.RpsMode

/** Each row wraps its chips onto a second line when the window is too narrow for all three. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ModeAndFormatBar(
    mode: RpsMode,
    format: MatchFormat,
    onSelectMode: (RpsMode) -> Unit,
    onSelectFormat: (MatchFormat) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            RpsMode.entries.forEach { option ->
                BarChip(
                    label = option.labelRes(),
                    icon = option.iconRes(),
                    selected = option == mode,
                    onClick = { onSelectMode(option) },
                )
            }
        }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Listed shortest first, in the order a player scans them.
            listOf(MatchFormat.BEST_OF_3, MatchFormat.BEST_OF_5, MatchFormat.ENDLESS).forEach { option ->
                BarChip(
                    label = option.labelRes(),
                    icon = null,
                    selected = option == format,
                    onClick = { onSelectFormat(option) },
                )
            }
        }
    }
}

@Composable
private fun BarChip(
    @StringRes label: Int,
    @DrawableRes icon: Int?,
    selected: Boolean,
    onClick: () -> Unit,
) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(text = stringResource(label)) },
        leadingIcon = icon?.let {
            {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(18.dp),
                )
            }
        },
    )
}

private fun RpsMode.labelRes(): Int = when (this) {
    RpsMode.VS_BOT_CLASSIC -> R.string.mode_vs_bot
    RpsMode.VS_BOT_SMART -> R.string.mode_smart_bot
    RpsMode.TWO_PLAYERS -> R.string.mode_two_players
}

private fun RpsMode.iconRes(): Int = when (this) {
    RpsMode.VS_BOT_CLASSIC -> R.drawable.ic_bot
    RpsMode.VS_BOT_SMART -> R.drawable.ic_sparkle
    RpsMode.TWO_PLAYERS -> R.drawable.ic_group
}

private fun MatchFormat.labelRes(): Int = when (this) {
    MatchFormat.BEST_OF_3 -> R.string.format_best_of_3
    MatchFormat.BEST_OF_5 -> R.string.format_best_of_5
    MatchFormat.ENDLESS -> R.string.format_endless
}
