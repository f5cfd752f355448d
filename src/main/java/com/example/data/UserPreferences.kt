package com.example.data

/**
 * User-facing preferences persisted with DataStore. A null [darkThemeOverride] means no
 * theme override has been stored.
 */
data class UserPreferences(
    val soundEnabled: Boolean = true,
    val darkThemeOverride: Boolean? = null
)
