/*
 * Keeps one JSON-encoded SeatData document in private SharedPreferences under a single key, and
 * seeds a fixed default set when that key is absent. getSeatData decodes the whole document on
 * each call and re-seeds when the key is missing or decoding throws. saveSeatData replaces the
 * stored document. getCategory looks up one category by its name.
 */
package org.norsavik.leftoverseats.data.repository

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.norsavik.leftoverseats.data.model.SeatCategory
import org.norsavik.leftoverseats.data.model.SeatData
import org.norsavik.leftoverseats.data.model.SeatItem

class SeatRepository(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("seat_prefs", Context.MODE_PRIVATE)
    /**
     * ignoreUnknownKeys lets stored JSON carry extra fields without making decoding throw.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    private val KEY_SEAT_DATA = "seat_data"

    /**
     * Seeding at construction means the first read normally finds a stored value.
     */
    init {
        if (!sharedPreferences.contains(KEY_SEAT_DATA)) {
            initializeDefaultData()
        }
    }

    private fun initializeDefaultData() {
        val defaultData = SeatData(
            categories = listOf(
                SeatCategory("Minor", listOf(
                    SeatItem("Business Administration", 18),
                    SeatItem("English", 11),
                    SeatItem("Economics", 50),
                    SeatItem("Computer Applications", 36),
                    SeatItem("Environmental Science", 4),
                    SeatItem("Urdu", 80),
                    SeatItem("Punjabi", 78),
                    SeatItem("Dogri", 79)
                )),
                SeatCategory("Multi Disciplinary", listOf(
                    SeatItem("Economics", 37),
                    SeatItem("Civil Services", 50),
                    SeatItem("EVS", 12),
                    SeatItem("Computer Applications", 8),
                    SeatItem("Math", 70),
                    SeatItem("Urdu", 80),
                    SeatItem("Punjabi", 79),
                    SeatItem("Dogri", 79)
                )),
                SeatCategory("Skill", listOf(
                    SeatItem("Entrepreneurship", 9),
                    SeatItem("Rural Development", 29),
                    SeatItem("Solid Waste Management", 32),
                    SeatItem("Web Programming", 19),
                    SeatItem("Personality Development", 20),
                    SeatItem("Basics of Journalism", 66),
                    SeatItem("Journalism -I (Punjabi)", 66),
                    SeatItem("Anuvaad Vigyan", 66),
                    SeatItem("Urdu", 80)
                ))
            )
        )
        // apply() updates the in-memory preferences right away, so the next getString sees this
        // data.
        saveSeatData(defaultData)
    }

    fun getSeatData(): SeatData {
        val jsonString = sharedPreferences.getString(KEY_SEAT_DATA, null)
        return if (jsonString != null) {
            // Any decoding failure overwrites the stored data with the defaults and discards what
            // was there. The call then recurses to read the defaults back.
            try {
                json.decodeFromString<SeatData>(jsonString)
            } catch (e: Exception) {
                // Fallback to default data if parsing fails
                initializeDefaultData()
                getSeatData()
            }
        } else {
            // The key can go missing after construction, for example when preferences are cleared,
            // so it is seeded again here.
            initializeDefaultData()
            getSeatData()
        }
    }

    fun saveSeatData(data: SeatData) {
        // The whole document is written each time; there is no per-category update.
        val jsonString = json.encodeToString<SeatData>(data)
        sharedPreferences.edit().putString(KEY_SEAT_DATA, jsonString).apply()
    }
    
    fun getCategory(categoryName: String): SeatCategory? {
        // find returns the first category whose name matches exactly, including case, or null when
        // none does.
        return getSeatData().categories.find { it.name == categoryName }
    }
}
