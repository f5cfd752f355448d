/*
 * Maps the palette onto two Material colour schemes and two RpsColors sets. RpsTheme picks a
 * scheme and a set with the same darkTheme flag, so they always share a mode. Game colours reach
 * the tree through a composition local, and the scheme and typography reach it through
 * MaterialTheme. Only content placed inside RpsTheme sees either one.
 */
package com.example.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Accents reuse the constants behind Material roles: for example, rockAccent and secondary both
 * use RockCrimsonLight. Editing one without the other splits them.
 */
private val LightRpsColors = RpsColors(
    rockAccent = RockCrimsonLight,
    rockSoft = RockSoftLight,
    paperAccent = PaperCobaltLight,
    paperSoft = PaperSoftLight,
    scissorsAccent = ScissorsEmeraldLight,
    scissorsSoft = ScissorsSoftLight,
    trophyGold = TrophyGoldLight,
    trophySoft = TrophySoftLight,
    cardBorder = StudioBorderLight,
    brandLink = BrandLinkLight,
    arenaSurface = StudioSurfaceVariantLight,
)

private val DarkRpsColors = RpsColors(
    rockAccent = RockCrimsonDark,
    rockSoft = RockSoftDark,
    paperAccent = PaperCobaltDark,
    paperSoft = PaperSoftDark,
    scissorsAccent = ScissorsEmeraldDark,
    scissorsSoft = ScissorsSoftDark,
    trophyGold = TrophyGoldDark,
    trophySoft = TrophySoftDark,
    cardBorder = StudioBorderDark,
    brandLink = BrandLinkDark,
    arenaSurface = StudioSurfaceVariantDark,
)

/**
 * Static local: a new provided value recomposes the whole subtree, which fits a value that only
 * flips with dark mode. Readers with no RpsTheme above them get the light set.
 */
val LocalRpsColors = staticCompositionLocalOf { LightRpsColors }

private val LightColorScheme = lightColorScheme(
    primary = PaperCobaltLight,
    onPrimary = Color.White,
    primaryContainer = PaperSoftLight,
    onPrimaryContainer = StudioInkLight,

    secondary = RockCrimsonLight,
    onSecondary = Color.White,
    secondaryContainer = RockSoftLight,
    onSecondaryContainer = StudioInkLight,

    tertiary = ScissorsEmeraldLight,
    onTertiary = Color.White,
    tertiaryContainer = ScissorsSoftLight,
    onTertiaryContainer = StudioInkLight,

    background = StudioBackgroundLight,
    onBackground = StudioInkLight,
    surface = StudioSurfaceLight,
    onSurface = StudioInkLight,
    surfaceVariant = StudioSurfaceVariantLight,
    onSurfaceVariant = StudioInkMutedLight,

    outline = StudioBorderLight,
)

/**
 * The "on" colours for the bright dark-mode accents use the dark background, where the light
 * scheme uses white.
 */
private val DarkColorScheme = darkColorScheme(
    primary = PaperCobaltDark,
    onPrimary = StudioBackgroundDark,
    primaryContainer = PaperSoftDark,
    onPrimaryContainer = StudioInkDark,

    secondary = RockCrimsonDark,
    onSecondary = StudioBackgroundDark,
    secondaryContainer = RockSoftDark,
    onSecondaryContainer = StudioInkDark,

    tertiary = ScissorsEmeraldDark,
    onTertiary = StudioBackgroundDark,
    tertiaryContainer = ScissorsSoftDark,
    onTertiaryContainer = StudioInkDark,

    background = StudioBackgroundDark,
    onBackground = StudioInkDark,
    surface = StudioSurfaceDark,
    onSurface = StudioInkDark,
    surfaceVariant = StudioSurfaceVariantDark,
    onSurfaceVariant = StudioInkMutedDark,

    outline = StudioBorderDark,
)

/**
 * darkTheme defaults to the system setting, so the theme follows system changes unless the caller
 * passes a fixed value.
 */
@Composable
fun RpsTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
    val rpsColors = if (darkTheme) DarkRpsColors else LightRpsColors

    // The provider wraps MaterialTheme, so content sees both LocalRpsColors and the Material
    // scheme.
    CompositionLocalProvider(LocalRpsColors provides rpsColors) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = AppTypography,
            content = content,
        )
    }
}
