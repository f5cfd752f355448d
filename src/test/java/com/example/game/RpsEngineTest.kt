/*
 * The rules the rounds rest on: each outcome, the match winner per format, and each branch of the
 * bot's pick, driven by a Random that returns scripted draws.
 */
package com.example.game

import com.example.game.RpsMove.PAPER
import com.example.game.RpsMove.ROCK
import com.example.game.RpsMove.SCISSORS
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs in Robolectric's sandbox like the screen tests: run on the plain class path first, the Kotlin
 * runtime probes android-all's Build class there, and the tests after it fail to load that class.
 */
@RunWith(RobolectricTestRunner::class)
class RpsEngineTest {

    /** Hands out the given doubles and indices in order; any other draw fails the test. */
    private class ScriptedRandom(doubles: List<Double>, ints: List<Int> = emptyList()) : Random() {
        private val doubles = ArrayDeque(doubles)
        private val ints = ArrayDeque(ints)
        override fun nextBits(bitCount: Int): Int = error("unexpected draw")
        override fun nextDouble(): Double = doubles.removeFirst()
        override fun nextInt(until: Int): Int = ints.removeFirst().also { require(it < until) }
    }

    @Test
    fun everyPairOfMovesHasOneOutcome() {
        for (a in RpsMove.entries) for (b in RpsMove.entries) {
            val expected = when {
                a == b -> RoundResult.DRAW
                a.counterMove() == b -> RoundResult.PLAYER_TWO_WIN
                else -> RoundResult.PLAYER_ONE_WIN
            }
            assertEquals("$a vs $b", expected, RpsEngine.evaluateRound(a, b))
        }
    }

    @Test
    fun matchWinnerNeedsTheFormatsTargetAndEndlessHasNone() {
        assertNull(RpsEngine.evaluateMatchWinner(1, 1, MatchFormat.BEST_OF_3))
        assertEquals(RoundResult.PLAYER_ONE_WIN, RpsEngine.evaluateMatchWinner(2, 1, MatchFormat.BEST_OF_3))
        assertNull(RpsEngine.evaluateMatchWinner(1, 2, MatchFormat.BEST_OF_5))
        assertEquals(RoundResult.PLAYER_TWO_WIN, RpsEngine.evaluateMatchWinner(2, 3, MatchFormat.BEST_OF_5))
        assertNull(RpsEngine.evaluateMatchWinner(40, 12, MatchFormat.ENDLESS))
        // Player one is checked first when both have reached the target.
        assertEquals(RoundResult.PLAYER_ONE_WIN, RpsEngine.evaluateMatchWinner(3, 3, MatchFormat.BEST_OF_5))
    }

    @Test
    fun classicBotAndASmartBotWithoutPatternPickUniformly() {
        val history = listOf(ROCK, ROCK, ROCK)
        assertEquals(SCISSORS, RpsEngine.pickBotMove(RpsMode.VS_BOT_CLASSIC, history, ScriptedRandom(emptyList(), listOf(2))))
        assertEquals(PAPER, RpsEngine.pickBotMove(RpsMode.VS_BOT_SMART, listOf(ROCK), ScriptedRandom(emptyList(), listOf(1))))
    }

    @Test
    fun smartBotSometimesExplores() {
        val move = RpsEngine.pickBotMove(RpsMode.VS_BOT_SMART, listOf(ROCK, ROCK), ScriptedRandom(listOf(0.31), listOf(0)))
        assertEquals(ROCK, move)
    }

    @Test
    fun smartBotCountersARepeatedMoveUsually() {
        val history = listOf(PAPER, PAPER, PAPER, ROCK, ROCK)
        assertEquals(PAPER, RpsEngine.pickBotMove(RpsMode.VS_BOT_SMART, history, ScriptedRandom(listOf(0.32, 0.64))))
        // Otherwise it counters the most frequent move.
        assertEquals(SCISSORS, RpsEngine.pickBotMove(RpsMode.VS_BOT_SMART, history, ScriptedRandom(listOf(0.5, 0.65), listOf(0))))
    }

    @Test
    fun smartBotCountersTheMostFrequentOfTheLastEightMovesDrawingAmongTies() {
        val history = List(5) { SCISSORS } + listOf(ROCK, PAPER, ROCK, PAPER, ROCK, PAPER, ROCK, PAPER)
        assertEquals(PAPER, RpsEngine.pickBotMove(RpsMode.VS_BOT_SMART, history, ScriptedRandom(listOf(0.9), listOf(0))))
        assertEquals(SCISSORS, RpsEngine.pickBotMove(RpsMode.VS_BOT_SMART, history, ScriptedRandom(listOf(0.9), listOf(1))))
    }
}
