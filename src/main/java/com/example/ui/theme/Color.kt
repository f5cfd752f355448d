/*
 * Defines the raw palette as light and dark pairs: neutral tones for backgrounds, surfaces, text
 * and borders, plus an accent and a soft tint for rock, paper, scissors and the trophy. The theme
 * picks one member of each pair by mode.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each value packs ARGB with alpha in the top byte, so every colour here is fully opaque.
 */
val StudioBackgroundLight = Color(0xFFF6F7FB)
val StudioSurfaceLight = Color(0xFFFFFFFF)
val StudioSurfaceVariantLight = Color(0xFFEAEEF6)
val StudioInkLight = Color(0xFF141B2D)
val StudioInkMutedLight = Color(0xFF5D667B)
val StudioBorderLight = Color(0xFFD6DDEA)

val StudioBackgroundDark = Color(0xFF0E1422)
val StudioSurfaceDark = Color(0xFF172033)
val StudioSurfaceVariantDark = Color(0xFF212D45)
val StudioInkDark = Color(0xFFF2F5FA)
val StudioInkMutedDark = Color(0xFF9BA7C0)
val StudioBorderDark = Color(0xFF2E3B57)

val RockCrimsonLight = Color(0xFFE04538)
val RockCrimsonDark = Color(0xFFFF6B5E)
val RockSoftLight = Color(0xFFFFEAE8)
val RockSoftDark = Color(0xFF3D1D20)

val PaperCobaltLight = Color(0xFF1B7FE0)
val PaperCobaltDark = Color(0xFF4CA8FF)
val PaperSoftLight = Color(0xFFE6F2FF)
val PaperSoftDark = Color(0xFF162C46)

val ScissorsEmeraldLight = Color(0xFF169E5D)
val ScissorsEmeraldDark = Color(0xFF39D186)
val ScissorsSoftLight = Color(0xFFE4F8EE)
val ScissorsSoftDark = Color(0xFF143828)

val TrophyGoldLight = Color(0xFFD8900E)
val TrophyGoldDark = Color(0xFFFFC145)
val TrophySoftLight = Color(0xFFFFF5DE)
val TrophySoftDark = Color(0xFF3A2E14)

/**
 * The light link value is the same as PaperCobaltLight, but the dark one is not the same as
 * PaperCobaltDark.
 */
val BrandLinkLight = Color(0xFF1B7FE0)
val BrandLinkDark = Color(0xFF69B7FF)
