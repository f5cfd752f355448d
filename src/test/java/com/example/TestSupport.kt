/*
 * Shared by the screen tests: a rule that clears the stored preferences before the activity
 * starts (the DataStore is a process singleton), the wait that lets a round's delays run on the
 * main looper, and string lookup by resource id.
 */
package com.example

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.example.data.rpsDataStore
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

class ResetPreferencesRule : ExternalResource() {
    override fun before() {
        runBlocking { ApplicationProvider.getApplicationContext<Context>().rpsDataStore.edit { it.clear() } }
    }
}

/** The view model's delays run on the main looper, not on the Compose clock. */
fun ComposeTestRule.settle(millis: Long = 500) {
    waitForIdle()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    waitForIdle()
}

fun text(id: Int, vararg args: Any): String =
    ApplicationProvider.getApplicationContext<Context>().getString(id, *args)
