/*
 * Checks seat persistence through the repository and the view model against the default data. It
 * covers one tap taking one seat, counts stopping at zero, a fresh repository reading back the
 * changes, broken saved data falling back to the defaults, and category lookup being
 * case-sensitive.
 */
package org.norsavik.leftoverseats.data.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.norsavik.leftoverseats.data.model.SeatItem
import org.norsavik.leftoverseats.ui.viewmodel.SeatViewModel
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeatRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repository = SeatRepository(context)

    /**
     * Builds a new repository on each call, so the results come from what was saved and not from
     * one instance's memory.
     */
    private fun skill() = SeatRepository(context).getCategory("Skill")!!.items

    @Test
    fun decrementTakesOneSeatStopsAtZeroAndIsKeptForANewRepository() {
        val viewModel = SeatViewModel(repository)
        viewModel.decrementSeatCount("Skill", "Entrepreneurship")
        assertEquals(listOf(SeatItem("Entrepreneurship", 8), SeatItem("Rural Development", 29)), skill().take(2))

        // Nine more taps starting from 8 would reach -1 without a floor, but the count stays at 0.
        repeat(9) { viewModel.decrementSeatCount("Skill", "Entrepreneurship") }
        assertEquals(SeatItem("Entrepreneurship", 0), skill()[0])
        assertEquals(viewModel.seatData.value, repository.getSeatData())
    }

    @Test
    fun unreadableSavedDataIsReplacedByTheDefaults() {
        // A lone "{" cannot be read as JSON. apply() updates the in-memory preferences at once, so
        // the next read sees it.
        context.getSharedPreferences("seat_prefs", Context.MODE_PRIVATE).edit().putString("seat_data", "{").apply()
        assertEquals(listOf("Minor", "Multi Disciplinary", "Skill"), repository.getSeatData().categories.map { it.name })
        assertEquals(SeatItem("Entrepreneurship", 9), skill()[0])
    }

    @Test
    fun getCategoryMatchesTheExactName() {
        assertEquals("Skill", repository.getCategory("Skill")?.name)
        assertNull(repository.getCategory("skill"))
    }
}
