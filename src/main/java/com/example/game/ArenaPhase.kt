/*
 * Enumerates four arena stages, from idle through waiting and clashing to revealed.
 */
package com.example.game

enum class ArenaPhase {
    IDLE,

    WAITING_FOR_PLAYER_TWO,

    CLASHING,

    REVEALED,
}
