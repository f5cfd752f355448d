/*
 * Outcome of a round; RpsEngine also uses it to name a match winner.
 */
package com.example.game

enum class RoundResult {
    PLAYER_ONE_WIN,

    PLAYER_TWO_WIN,

    DRAW,
}
