/*
 * The three moves form a cycle: counterMove returns the move that beats this one, and beats tests
 * the reverse relation.
 */
package com.example.game

enum class RpsMove {
    ROCK,
    PAPER,
    SCISSORS;

    fun counterMove(): RpsMove = when (this) {
        ROCK -> PAPER
        PAPER -> SCISSORS
        SCISSORS -> ROCK
    }

    fun beats(other: RpsMove): Boolean = when (this) {
        ROCK -> other == SCISSORS
        PAPER -> other == ROCK
        SCISSORS -> other == PAPER
    }
}
