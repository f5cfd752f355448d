/*
 * Chooses the opponent: a random bot, a pattern-reading bot, or two humans.
 */
package com.example.game

enum class RpsMode {
    VS_BOT_CLASSIC,
    VS_BOT_SMART,
    TWO_PLAYERS,
}
