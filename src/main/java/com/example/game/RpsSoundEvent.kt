/*
 * Sound cues RpsSoundPlayer can play, each built separately by RpsSoundSynthesizer.
 */
package com.example.game

enum class RpsSoundEvent {
    CHOICE_TAP,
    CLASH_THUMP,
    WIN_FANFARE,
    LOSE_TONE,
    DRAW_CHIME,
    SOUND_ON_CHIME,
}
