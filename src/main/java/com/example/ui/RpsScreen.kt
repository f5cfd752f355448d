/*
 * Lays out the rock-paper-scissors screen as a stateless composable. It reads everything from one
 * RpsUiState plus a theme flag, and it forwards every user action to the callbacks it is given.
 * The only state it keeps is the scroll positions. Inside a Scaffold padded for the safe-drawing
 * insets, the available width picks one of two arrangements of the same components. Wide screens
 * get two columns that scroll independently, controls on the left and arena plus footer on the
 * right. Narrow screens stack everything in one scrolling column, with the arena between the
 * scoreboard and the move picker.
 */
package com.example.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.game.ArenaPhase
import com.example.game.MatchFormat
import com.example.game.RpsMode
import com.example.game.RpsMove
import com.example.game.RpsUiState
import com.example.ui.components.BrandFooter
import com.example.ui.components.ClashArenaCard
import com.example.ui.components.ModeAndFormatBar
import com.example.ui.components.MovePickerRow
import com.example.ui.components.RpsTopBar
import com.example.ui.components.ScoreboardBanner

/**
 * Both layouts receive the same state and callbacks, so they differ only in placement.
 * onResetMatch is wired to both the top bar and the arena card, so either one triggers the same
 * reset. isDarkTheme comes from the caller rather than from RpsUiState.
 */
@Composable
fun RpsScreen(
    state: RpsUiState,
    isDarkTheme: Boolean,
    onSelectMove: (RpsMove) -> Unit,
    onSelectMode: (RpsMode) -> Unit,
    onSelectFormat: (MatchFormat) -> Unit,
    onResetMatch: () -> Unit,
    onToggleSound: () -> Unit,
    onToggleTheme: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Setting contentWindowInsets to safeDrawing makes innerPadding cover system bars and cutouts.
    // The extra 16/12 dp padding is added after it, so content stays clear of both.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.background,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { innerPadding: PaddingValues ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            // maxWidth is measured after both paddings. For example, a 700 dp window with no
            // insets leaves 700 − 32 = 668 dp, which is under 680, so it gets the single column.
            // About 712 dp or more is needed for two columns.
            val wide = maxWidth >= 680.dp

            // Each column has weight 1f, so the two split the row evenly after the 20 dp gap. Each
            // has its own remembered scroll state, so scrolling one does not move the other.
            if (wide) {
                // Wide layout: two columns
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .widthIn(max = 980.dp),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Left: top bar + mode + scoreboard + move picker
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        RpsTopBar(
                            soundEnabled = state.soundEnabled,
                            isDarkTheme = isDarkTheme,
                            onToggleSound = onToggleSound,
                            onToggleTheme = onToggleTheme,
                            onReset = onResetMatch,
                        )
                        ModeAndFormatBar(
                            mode = state.mode,
                            format = state.format,
                            onSelectMode = onSelectMode,
                            onSelectFormat = onSelectFormat,
                        )
                        ScoreboardBanner(state = state)
                        // The picker is disabled only while the phase is CLASHING, so no new move
                        // can be sent mid-clash. Every other phase leaves it enabled.
                        MovePickerRow(
                            enabled = state.phase != ArenaPhase.CLASHING,
                            onSelectMove = onSelectMove,
                        )
                    }

                    // Right: arena + footer
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(14.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        ClashArenaCard(
                            state = state,
                            onResetMatch = onResetMatch,
                        )
                        BrandFooter()
                    }
                }
            } else {
                // Narrow layout: single column
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .widthIn(max = 560.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    RpsTopBar(
                        soundEnabled = state.soundEnabled,
                        isDarkTheme = isDarkTheme,
                        onToggleSound = onToggleSound,
                        onToggleTheme = onToggleTheme,
                        onReset = onResetMatch,
                    )
                    ModeAndFormatBar(
                        mode = state.mode,
                        format = state.format,
                        onSelectMode = onSelectMode,
                        onSelectFormat = onSelectFormat,
                    )
                    ScoreboardBanner(state = state)
                    // In this layout the arena sits between the scoreboard and the picker, so the
                    // round's outcome shows directly above the move buttons.
                    ClashArenaCard(
                        state = state,
                        onResetMatch = onResetMatch,
                    )
                    // This uses the same CLASHING check as the wide layout, so move input is gated
                    // identically whichever arrangement the width selects.
                    MovePickerRow(
                        enabled = state.phase != ArenaPhase.CLASHING,
                        onSelectMove = onSelectMove,
                    )

                    Spacer(Modifier.weight(1f))

                    // The spacers are children of the spacedBy column, so each adds its own 14 dp
                    // gaps on top of its height before the footer.
                    Spacer(Modifier.height(2.dp))
                    BrandFooter()
                }
            }
        }
    }
}
