/*
 * Shows the app's name and tagline beside three icon buttons: sound, theme and reset. Each icon
 * and description names the current setting's state or the action a tap takes, and every tap goes
 * straight to its callback; nothing is remembered here.
 */
package com.example.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.R

/**
 * The sound icon shows the current state (volume up while sound is on); the theme icon shows the
 * theme a tap switches to, so a dark screen offers the light one.
 */
@Composable
fun RpsTopBar(
    soundEnabled: Boolean,
    isDarkTheme: Boolean,
    onToggleSound: () -> Unit,
    onToggleTheme: () -> Unit,
    onReset: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.app_name),
                style = MaterialTheme.typography.headlineSmall,
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                text = stringResource(R.string.app_tagline),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        TopBarButton(
            icon = if (soundEnabled) R.drawable.ic_volume_up else R.drawable.ic_volume_off,
            description = stringResource(if (soundEnabled) R.string.cd_sound_on else R.string.cd_sound_off),
            onClick = onToggleSound,
        )
        TopBarButton(
            icon = if (isDarkTheme) R.drawable.ic_light_mode else R.drawable.ic_dark_mode,
            description = stringResource(
                if (isDarkTheme) R.string.cd_switch_light_theme else R.string.cd_switch_dark_theme,
            ),
            onClick = onToggleTheme,
        )
        TopBarButton(
            icon = R.drawable.ic_restart,
            description = stringResource(R.string.cd_reset_scores),
            onClick = onReset,
        )
    }
}

/** The art carries its own colours and word, so it is drawn untinted. */
@Composable
private fun TopBarButton(@DrawableRes icon: Int, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(icon),
            contentDescription = description,
            tint = Color.Unspecified,
            modifier = Modifier.size(32.dp),
        )
    }
}
