/*
 * Runs the app under Robolectric with native graphics, optionally taps through it, and saves a PNG
 * screenshot of the result.
 */
package org.norsavik.leftoverseats

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's start (README), not a test. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // The tap property is a comma-separated list of texts that are clicked in order. For
        // example, "Skill,Web Programming" opens Skill and then takes one seat. Blank entries are
        // dropped, so leaving the property unset taps nothing.
        System.getProperty("tap", "").split(",").filter { it.isNotBlank() }.forEach { rule.onNodeWithText(it).performClick() }
        rule.waitForIdle()
        File("target/screen.png").outputStream().use {
            rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}
