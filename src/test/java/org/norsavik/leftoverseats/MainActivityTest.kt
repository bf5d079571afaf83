/*
 * Drives the real MainActivity under Robolectric through the Compose test rule. It checks the
 * default categories, the narrow and wide layouts, taking a seat, both ways back, and the
 * previews. Two helpers find nodes by their text: one clicks the node, and the other asserts that
 * each given text is displayed.
 */
package org.norsavik.leftoverseats

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.norsavik.leftoverseats.ui.dashboard.CategoryCardPreview
import org.norsavik.leftoverseats.ui.dashboard.CourseItemPreview
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun open(text: String) = rule.onNodeWithText(text).performClick()

    private fun shows(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertIsDisplayed() }

    @Test
    fun firstLaunchShowsTheCategories() {
        shows("Course Categories", "Minor", "Multi Disciplinary", "Skill")
    }

    @Test
    fun tappingACategoryOpensItsCoursesInPlaceOfTheList() {
        open("Skill")
        shows("Web Programming", "19")
        // On the default narrow screen the detail replaces the list, so the list's title no longer
        // exists.
        rule.onNodeWithText("Course Categories").assertDoesNotExist()
    }

    @Test
    @Config(qualifiers = "w1000dp-h800dp")
    fun wideWindowShowsThePlaceholderBesideTheList() {
        shows("Select a category to see available seats")
        open("Skill")
        shows("Course Categories", "Web Programming")
    }

    @Test
    fun tappingACourseTakesASeat() {
        open("Skill")
        open("Web Programming")
        // Web Programming starts at 19 seats, so one tap leaves 18.
        shows("18")
    }

    @Test
    fun backArrowAndSystemBackReturnToTheList() {
        open("Skill")
        rule.onNodeWithContentDescription("Back").performClick()
        shows("Course Categories")
        open("Skill")
        // Lets the push from the tap settle before the back press is dispatched.
        rule.waitForIdle()
        // The back press must be dispatched on the UI thread, and it reaches NavDisplay's onBack,
        // which pops the detail.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        shows("Course Categories")
    }

    @Test
    fun previewsRenderTheirCards() {
        rule.runOnUiThread {
            // Replaces the dashboard with both previews so that their sample text can be checked.
            rule.activity.setContent {
                CategoryCardPreview()
                CourseItemPreview()
            }
        }
        shows("Minor", "Web Programming", "19")
    }
}
