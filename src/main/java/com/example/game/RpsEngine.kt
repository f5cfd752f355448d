/*
 * Decides round outcomes, match winners and the bot's reply without keeping state, so each result
 * depends only on the arguments and the supplied Random.
 */
package com.example.game

import kotlin.random.Random

/**
 * Pure, state-free match-rules helper.
 */
object RpsEngine {

    /**
     * Draws are checked first, so beats is only asked about two different moves; for example,
     * PAPER against ROCK gives PLAYER_ONE_WIN.
     */
    fun evaluateRound(playerOne: RpsMove, playerTwo: RpsMove): RoundResult = when {
        playerOne == playerTwo -> RoundResult.DRAW
        playerOne.beats(playerTwo) -> RoundResult.PLAYER_ONE_WIN
        else -> RoundResult.PLAYER_TWO_WIN
    }

    fun evaluateMatchWinner(playerOneWins: Int, playerTwoWins: Int, format: MatchFormat): RoundResult? {
        // ENDLESS has no target, so it never yields a winner; in BEST_OF_3, a score of 2–1 gives
        // PLAYER_ONE_WIN, and player one is checked first if both reach the target.
        val needed = format.targetWins ?: return null
        return when {
            playerOneWins >= needed -> RoundResult.PLAYER_ONE_WIN
            playerTwoWins >= needed -> RoundResult.PLAYER_TWO_WIN
            else -> null
        }
    }

    /**
     * Classic bot is uniformly-random. Otherwise, once at least two player moves are known:
     *   - sometimes it plays a random move,
     *   - if the player repeated the last move, it usually counters that move,
     *   - else it counters one of the player's most frequent moves in the last 8.
     */
    fun pickBotMove(
        mode: RpsMode,
        recentPlayerMoves: List<RpsMove>,
        random: Random = Random.Default,
    ): RpsMove {
        val moves = RpsMove.entries
        // With fewer than two known moves there is no pattern to read, so even the smart bot picks
        // uniformly.
        if (mode == RpsMode.VS_BOT_CLASSIC || recentPlayerMoves.size < 2) {
            return moves[random.nextInt(moves.size)]
        }

        // Occasionally play a random move.
        val exploreOdds = 0.32
        if (random.nextDouble() < exploreOdds) {
            return moves[random.nextInt(moves.size)]
        }

        val window = recentPlayerMoves.takeLast(8)
        val lastTwoIdentical = window.size >= 2 && window[window.lastIndex] == window[window.lastIndex - 1]
        if (lastTwoIdentical && random.nextDouble() < 0.65) {
            return window.last().counterMove()
        }

        // Ties are kept: for the window ROCK, PAPER, ROCK, PAPER both moves count 2, one is drawn
        // at random, and its counter is played.
        val popularityByMove = window.groupingBy { it }.eachCount()
        val maxPopularity = popularityByMove.values.maxOrNull() ?: 0
        val topMoves = popularityByMove.filterValues { it == maxPopularity }.keys.toList()
        val predictedPlayer = topMoves[random.nextInt(topMoves.size)]
        return predictedPlayer.counterMove()
    }
}
