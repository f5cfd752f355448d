/*
 * Holds one immutable snapshot of a rock-paper-scissors match screen: mode, format, phase, chosen
 * moves, results, tallies, streaks, recent rounds and settings, with defaults that describe an
 * untouched session.
 */
package com.example.game

/**
 * As a data class, updates are made through the generated copy, which changes only the named
 * fields.
 */
data class RpsUiState(
    val mode: RpsMode = RpsMode.VS_BOT_CLASSIC,
    val format: MatchFormat = MatchFormat.BEST_OF_5,
    val phase: ArenaPhase = ArenaPhase.IDLE,
    val playerOneMove: RpsMove? = null,
    val playerTwoMove: RpsMove? = null,
    val pendingPlayerOneMove: RpsMove? = null,
    val lastResult: RoundResult? = null,
    val matchWinner: RoundResult? = null,
    val playerOneWins: Int = 0,
    val playerTwoWins: Int = 0,
    val draws: Int = 0,
    val currentWinStreak: Int = 0,
    val bestWinStreak: Int = 0,
    val roundCount: Int = 0,
    val recentHistory: List<RoundRecord> = emptyList(),
    val soundEnabled: Boolean = true,
    val darkThemeOverride: Boolean? = null
)
