/*
 * Drives a rock-paper-scissors match. Move picks from the UI become a timed clash coroutine that
 * scores the round and publishes a new immutable state, while sound cues go out on a separate
 * best-effort event stream. All screen state lives in one MutableStateFlow. Each pick takes a
 * snapshot of it as a base, and the clash coroutine computes the scores from that snapshot.
 * Configuration intents cancel any running clash and zero the match counters, and the preference
 * collector started in init keeps the sound and theme fields in step with the repository.
 */
package com.example.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.UserPreferencesRepository
import kotlin.math.max
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for the Rock-Paper-Scissors arena.
 *
 * The UI feeds it intents and observes [uiState] (plus one-shot [soundEvents]);
 * round logic, scoring and preference persistence live here.
 *
 * Interaction flow per round:
 * 1. [selectMove] (single player) picks the bot's move and immediately plays
 *    the clash sequence before revealing the outcome and updating scores.
 * 2. In two-player mode the first pick lands the arena in a hidden
 *    [ArenaPhase.WAITING_FOR_PLAYER_TWO] handoff state; the second pick triggers
 *    the identical clash sequence.
 */
class RpsViewModel(
    private val preferencesRepository: UserPreferencesRepository
) : ViewModel() {

    /**
     * Single source of truth for the screen; every intent writes a new copy, so readers see one
     * consistent snapshot rather than partial updates.
     */
    private val _uiState = MutableStateFlow(RpsUiState())
    val uiState: StateFlow<RpsUiState> = _uiState.asStateFlow()

    /**
     * There is no replay, so a cue emitted while nothing collects is lost; the 8-slot buffer lets
     * tryEmit return without suspending, and once the buffer is full further cues are dropped
     * instead of blocking the caller.
     */
    private val _soundEvents = MutableSharedFlow<RpsSoundEvent>(extraBufferCapacity = 8)
    val soundEvents: SharedFlow<RpsSoundEvent> = _soundEvents.asSharedFlow()

    /** Human-driven move history fed to the bot predictor (kept private to the ViewModel). */
    private val playerMoveHistory = mutableListOf<RpsMove>()

    /**
     * Holds the running clash coroutine so a new clash, a mode or format change, or a reset can
     * cancel it before it writes its reveal.
     */
    private var clashJob: Job? = null

    init {
        // Mirror persisted device preferences into the render contract.
        viewModelScope.launch {
            // Only the two preference fields are copied onto the latest state, so a preference
            // change arriving mid-round leaves the round fields untouched.
            preferencesRepository.preferencesFlow.collect { prefs ->
                _uiState.update {
                    it.copy(
                        soundEnabled = prefs.soundEnabled,
                        darkThemeOverride = prefs.darkThemeOverride
                    )
                }
            }
        }
    }

    // ---------------------- Round orchestration ----------------------

    /**
     * Handles a weapon pick for the current phase (player one against the bot in single mode,
     * player one then player two in two-player mode). A pick made after the match was decided
     * first starts a fresh match; picks made during a clash are ignored.
     */
    fun selectMove(move: RpsMove) {
        val current = _uiState.value
        // Stops a second pick from starting an overlapping clash; the pick is dropped, not queued.
        if (current.phase == ArenaPhase.CLASHING) return

        // Once a match is decided, the next pick both clears the board and becomes round one of
        // the new match; bestWinStreak is deliberately left out of this reset.
        val base = if (current.matchWinner != null) {
            playerMoveHistory.clear()
            current.copy(
                phase = ArenaPhase.IDLE,
                playerOneMove = null,
                playerTwoMove = null,
                pendingPlayerOneMove = null,
                lastResult = null,
                matchWinner = null,
                playerOneWins = 0,
                playerTwoWins = 0,
                draws = 0,
                currentWinStreak = 0,
                roundCount = 0,
                recentHistory = emptyList()
            )
        } else {
            current
        }

        if (base.mode == RpsMode.TWO_PLAYERS) {
            handleTwoPlayerPick(base, move)
        } else {
            // The bot chooses from the history as it stood before this pick is appended, so it
            // never sees the move it is answering.
            val botMove = RpsEngine.pickBotMove(base.mode, playerMoveHistory)
            playerMoveHistory.add(move)
            // Caps the history at 24 entries: appending a 25th move drops the oldest.
            if (playerMoveHistory.size > 24) playerMoveHistory.removeAt(0)
            emitSound(RpsSoundEvent.CHOICE_TAP)
            launchClash(base, move, botMove)
        }
    }

    private fun handleTwoPlayerPick(base: RpsUiState, move: RpsMove) {
        if (base.phase != ArenaPhase.WAITING_FOR_PLAYER_TWO) {
            // Player one choice recorded — clear the board so it can never be seen.
            emitSound(RpsSoundEvent.CHOICE_TAP)
            _uiState.value = base.copy(
                phase = ArenaPhase.WAITING_FOR_PLAYER_TWO,
                playerOneMove = null,
                playerTwoMove = null,
                pendingPlayerOneMove = move,
                lastResult = null
            )
        } else {
            // Player two chose — clash and reveal the result.
            val p1 = base.pendingPlayerOneMove ?: return
            emitSound(RpsSoundEvent.CHOICE_TAP)
            launchClash(base, p1, move)
        }
    }

    /**
     * Chains CLASHING → wait → CLASH_THUMP → reveal + score + history commit.
     * Entering CLASHING clears the previous round's reveal.
     */
    private fun launchClash(base: RpsUiState, p1: RpsMove, p2: RpsMove) {
        // Cancelling first means only one coroutine can ever write a reveal.
        clashJob?.cancel()
        _uiState.value = base.copy(
            phase = ArenaPhase.CLASHING,
            playerOneMove = null,
            playerTwoMove = null,
            pendingPlayerOneMove = null,
            lastResult = null
        )
        clashJob = viewModelScope.launch {
            // Timeline: the thump plays 130 ms after entering CLASHING, and the reveal lands 230
            // ms later, 360 ms after the pick.
            delay(130L)
            emitSound(RpsSoundEvent.CLASH_THUMP)
            delay(230L)
            val result = RpsEngine.evaluateRound(p1, p2)
            val newRound = base.roundCount + 1
            // Scores are derived from base, the snapshot taken at pick time, not from the live
            // state.
            val p1Wins = base.playerOneWins + if (result == RoundResult.PLAYER_ONE_WIN) 1 else 0
            val p2Wins = base.playerTwoWins + if (result == RoundResult.PLAYER_TWO_WIN) 1 else 0
            val draws = base.draws + if (result == RoundResult.DRAW) 1 else 0
            // The streak counts player-one wins only: from a streak of 2, a draw keeps 2, a win
            // makes 3 and a player-two win drops it to 0.
            val streak = when (result) {
                RoundResult.PLAYER_ONE_WIN -> base.currentWinStreak + 1
                RoundResult.PLAYER_TWO_WIN -> 0
                RoundResult.DRAW -> base.currentWinStreak
            }
            // bestWinStreak can only grow; with a best of 3 and a new streak of 4 it becomes 4.
            val bestStreak = max(base.bestWinStreak, streak)
            val matchWinner = RpsEngine.evaluateMatchWinner(p1Wins, p2Wins, base.format)
            val record = RoundRecord(newRound, p1, p2, result)
            // Keeps the six most recent rounds, so a seventh record pushes out the first.
            val newHistory = (base.recentHistory + record).takeLast(6)

            // update merges onto the live state, so preference fields changed during the delays
            // survive, while the round fields come from the values computed above.
            _uiState.update {
                it.copy(
                    phase = ArenaPhase.REVEALED,
                    playerOneMove = p1,
                    playerTwoMove = p2,
                    lastResult = result,
                    matchWinner = matchWinner,
                    playerOneWins = p1Wins,
                    playerTwoWins = p2Wins,
                    draws = draws,
                    currentWinStreak = streak,
                    bestWinStreak = bestStreak,
                    roundCount = newRound,
                    recentHistory = newHistory
                )
            }

            // In two-player mode a win by either side gets the fanfare; against the bot, a
            // player-two win means the human lost.
            val resultSound = when (result) {
                RoundResult.PLAYER_ONE_WIN -> RpsSoundEvent.WIN_FANFARE
                RoundResult.PLAYER_TWO_WIN -> {
                    if (base.mode == RpsMode.TWO_PLAYERS) RpsSoundEvent.WIN_FANFARE
                    else RpsSoundEvent.LOSE_TONE
                }
                RoundResult.DRAW -> RpsSoundEvent.DRAW_CHIME
            }
            emitSound(resultSound)
        }
    }

    // ---------------------- Configuration intents ----------------------

    fun selectMode(mode: RpsMode) {
        // Re-selecting the current mode is a no-op, so the score survives.
        if (_uiState.value.mode == mode) return
        // Cancelling before the reset stops a pending clash from writing a reveal over the fresh
        // state.
        clashJob?.cancel()
        playerMoveHistory.clear()
        emitSound(RpsSoundEvent.CHOICE_TAP)
        _uiState.update {
            it.copy(
                mode = mode,
                phase = ArenaPhase.IDLE,
                playerOneMove = null,
                playerTwoMove = null,
                pendingPlayerOneMove = null,
                lastResult = null,
                matchWinner = null,
                playerOneWins = 0,
                playerTwoWins = 0,
                draws = 0,
                currentWinStreak = 0,
                roundCount = 0,
                recentHistory = emptyList()
            )
        }
    }

    /**
     * Same reset as selectMode, applied only when a different format is chosen; picking the
     * current one keeps the score.
     */
    fun selectFormat(format: MatchFormat) {
        if (_uiState.value.format == format) return
        clashJob?.cancel()
        playerMoveHistory.clear()
        emitSound(RpsSoundEvent.CHOICE_TAP)
        _uiState.update {
            it.copy(
                format = format,
                phase = ArenaPhase.IDLE,
                playerOneMove = null,
                playerTwoMove = null,
                pendingPlayerOneMove = null,
                lastResult = null,
                matchWinner = null,
                playerOneWins = 0,
                playerTwoWins = 0,
                draws = 0,
                currentWinStreak = 0,
                roundCount = 0,
                recentHistory = emptyList()
            )
        }
    }

    /** Resets the match counters (keeping the best streak) and returns to an idle arena. */
    fun resetMatch() {
        // Unlike the mode and format intents this always resets, even if the arena is already
        // idle.
        clashJob?.cancel()
        playerMoveHistory.clear()
        emitSound(RpsSoundEvent.CHOICE_TAP)
        _uiState.update {
            it.copy(
                phase = ArenaPhase.IDLE,
                playerOneMove = null,
                playerTwoMove = null,
                pendingPlayerOneMove = null,
                lastResult = null,
                matchWinner = null,
                playerOneWins = 0,
                playerTwoWins = 0,
                draws = 0,
                currentWinStreak = 0,
                roundCount = 0,
                recentHistory = emptyList()
            )
        }
    }

    fun toggleSound() {
        // Flips the in-memory flag at once; the repository write runs asynchronously, and the
        // collector started in init later mirrors the stored value back.
        val next = !_uiState.value.soundEnabled
        _uiState.update { it.copy(soundEnabled = next) }
        viewModelScope.launch { preferencesRepository.setSoundEnabled(next) }
        // Only turning sound on plays a chime; turning it off is silent.
        if (next) _soundEvents.tryEmit(RpsSoundEvent.SOUND_ON_CHIME)
    }

    /** Toggles the persisted light/dark appearance override. */
    fun toggleDarkTheme(currentlyDark: Boolean) {
        // The next value is derived from the caller's argument rather than from
        // uiState.darkThemeOverride.
        val next = !currentlyDark
        _uiState.update { it.copy(darkThemeOverride = next) }
        viewModelScope.launch { preferencesRepository.setDarkThemeOverride(next) }
        emitSound(RpsSoundEvent.CHOICE_TAP)
    }

    /** Emits a sound one-shot only when the player has sound enabled. */
    private fun emitSound(event: RpsSoundEvent) {
        // soundEnabled is read from the live state at emit time, so the later cues of a running
        // clash stop as soon as sound is turned off.
        if (_uiState.value.soundEnabled) {
            _soundEvents.tryEmit(event)
        }
    }
}
