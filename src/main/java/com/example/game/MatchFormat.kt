/*
 * Pairs each format with the win count that decides it; ENDLESS carries none.
 */
package com.example.game

enum class MatchFormat(
    /** Wins needed to take the match; `null` = no match winner, rounds go on endlessly. */
    val targetWins: Int?,
    ) {
    ENDLESS(null),
    BEST_OF_3(2),
    BEST_OF_5(3),
}
