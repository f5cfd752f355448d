/*
 * Holds the game colours that Material's scheme has no slot for; the theme provides one set per
 * mode.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

data class RpsColors(
    val rockAccent: Color,
    val rockSoft: Color,
    val paperAccent: Color,
    val paperSoft: Color,
    val scissorsAccent: Color,
    val scissorsSoft: Color,
    val trophyGold: Color,
    val trophySoft: Color,
    val cardBorder: Color,
    val brandLink: Color,
    val arenaSurface: Color,
)
