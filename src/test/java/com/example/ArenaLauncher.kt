/*
 * Starts the app on this machine: Robolectric hosts MainActivity, and the launcher prints what the
 * screen shows (texts, content descriptions, enabled or disabled controls) as Compose's semantics
 * tree. Its name keeps it out of the test run; the README's start command names it.
 */
package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArenaLauncher {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        rule.settle()
        println(rule.onRoot().printToString(maxDepth = Int.MAX_VALUE))
    }
}
