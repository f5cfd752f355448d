/*
 * Holds one finished round: its number, both players' moves and the outcome.
 */
package com.example.game

data class RoundRecord(
    val roundNumber: Int,
    val playerOneMove: RpsMove,
    val playerTwoMove: RpsMove,
    val result: RoundResult,
)
