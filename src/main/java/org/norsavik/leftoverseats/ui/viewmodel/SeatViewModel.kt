/*
 * Keeps seat counts for the screen in a state flow: creation starts a repository load in a
 * coroutine, and each decrement rebuilds the matching item with one fewer seat, publishes the
 * result and saves it.
 */
package org.norsavik.leftoverseats.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.norsavik.leftoverseats.data.model.SeatData
import org.norsavik.leftoverseats.data.repository.SeatRepository

class SeatViewModel(
    private val repository: SeatRepository
) : ViewModel() {
    /**
     * Stays null until the first load finishes, so observers must handle the empty state.
     */
    private val _seatData = MutableStateFlow<SeatData?>(null)
    val seatData: StateFlow<SeatData?> = _seatData.asStateFlow()

    init {
        loadSeatData()
    }

    fun loadSeatData() {
        viewModelScope.launch {
            _seatData.value = repository.getSeatData()
        }
    }

    fun decrementSeatCount(categoryName: String, courseName: String) {
        // If nothing has loaded yet, the lambda returns null, so nothing changes and nothing is
        // saved.
        _seatData.update { currentData ->
            currentData?.let { data ->
                val updatedCategories = data.categories.map { cat ->
                    if (cat.name == categoryName) {
                        cat.copy(
                            items = cat.items.map { item ->
                                if (item.name == courseName && item.count > 0) {
                                    item.copy(count = item.count - 1)
                                } else item
                            }
                        )
                    } else cat
                }
                SeatData(updatedCategories).also { repository.saveSeatData(it) }
            }
        }
    }
}
