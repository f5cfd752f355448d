/*
 * Reads and writes the sound and theme settings kept in the rpsDataStore preferences store.
 * preferencesFlow turns each stored snapshot into a UserPreferences. Each setter edits a single
 * key, after which the flow emits the updated values.
 */
package com.example.data

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

class UserPreferencesRepository(private val context: Context) {

    private object Keys {
        val SOUND_ENABLED = booleanPreferencesKey("sound_enabled")
        val DARK_THEME = booleanPreferencesKey("dark_theme_override")
    }

    val preferencesFlow: Flow<UserPreferences> = context.rpsDataStore.data
        .catch { exception ->
            if (exception is IOException) {
                // When reading fails with an IOException, an empty snapshot is used instead, so
                // collectors receive the defaults (sound on, no theme override) rather than an
                // error; any other exception is rethrown.
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { prefs ->
            UserPreferences(
                soundEnabled = prefs[Keys.SOUND_ENABLED] ?: true,
                darkThemeOverride = prefs[Keys.DARK_THEME]
            )
        }

    suspend fun setSoundEnabled(enabled: Boolean) {
        context.rpsDataStore.edit { prefs ->
            prefs[Keys.SOUND_ENABLED] = enabled
        }
    }

    suspend fun setDarkThemeOverride(darkTheme: Boolean) {
        context.rpsDataStore.edit { prefs ->
            prefs[Keys.DARK_THEME] = darkTheme
        }
    }
}
