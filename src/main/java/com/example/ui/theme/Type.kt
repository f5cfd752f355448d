/*
 * Builds the Material3 type scale on the two bundled families: Fredoka for the display, headline
 * and title styles, Plus Jakarta Sans for the body and label styles. Sizes, weights and spacing
 * stay Material's defaults, so only the family changes.
 */
package com.example.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.example.R

private val Fredoka = FontFamily(Font(R.font.fredoka))
private val PlusJakartaSans = FontFamily(Font(R.font.plus_jakarta_sans))

private val Defaults = Typography()

val AppTypography = Typography(
    displayLarge = Defaults.displayLarge.copy(fontFamily = Fredoka),
    displayMedium = Defaults.displayMedium.copy(fontFamily = Fredoka),
    displaySmall = Defaults.displaySmall.copy(fontFamily = Fredoka),
    headlineLarge = Defaults.headlineLarge.copy(fontFamily = Fredoka),
    headlineMedium = Defaults.headlineMedium.copy(fontFamily = Fredoka),
    headlineSmall = Defaults.headlineSmall.copy(fontFamily = Fredoka),
    titleLarge = Defaults.titleLarge.copy(fontFamily = Fredoka),
    titleMedium = Defaults.titleMedium.copy(fontFamily = Fredoka),
    titleSmall = Defaults.titleSmall.copy(fontFamily = Fredoka),
    bodyLarge = Defaults.bodyLarge.copy(fontFamily = PlusJakartaSans),
    bodyMedium = Defaults.bodyMedium.copy(fontFamily = PlusJakartaSans),
    bodySmall = Defaults.bodySmall.copy(fontFamily = PlusJakartaSans),
    labelLarge = Defaults.labelLarge.copy(fontFamily = PlusJakartaSans),
    labelMedium = Defaults.labelMedium.copy(fontFamily = PlusJakartaSans),
    labelSmall = Defaults.labelSmall.copy(fontFamily = PlusJakartaSans),
)
