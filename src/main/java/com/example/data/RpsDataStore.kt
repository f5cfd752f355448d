package com.example.data

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** DataStore backing the user preferences. */
internal val Context.rpsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "rps_prefs"
)
