/*
 * Draws the seat dashboard as a list-detail flow built on Navigation 3. The screen collects the
 * view model's seat data as state and keeps a back stack of keys that starts at the category list.
 * Tapping a category pushes a detail key that carries its name, and tapping a course asks the view
 * model to take one seat. The list-detail strategy shows both panes side by side on wide windows
 * and one at a time on narrow ones, where the detail replaces the list. Both panes re-read the
 * collected data, so counts update whenever the state changes.
 */
package org.norsavik.leftoverseats.ui.dashboard

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.navigation3.ListDetailSceneStrategy
import androidx.compose.material3.adaptive.navigation3.rememberListDetailSceneStrategy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.ui.NavDisplay
import kotlinx.serialization.Serializable
import org.norsavik.leftoverseats.data.model.SeatCategory
import org.norsavik.leftoverseats.data.model.SeatItem
import org.norsavik.leftoverseats.ui.viewmodel.SeatViewModel

/**
 * The key is serializable so that rememberNavBackStack can save and restore it with the rest of
 * the back stack.
 */
@Serializable
data object CategoryList : NavKey

/**
 * Only the category name is stored, and the detail pane looks the category up again in the current
 * data.
 */
@Serializable
data class CategoryDetail(val name: String) : NavKey

@Composable
fun DashboardScreen(viewModel: SeatViewModel) {
    val seatData by viewModel.seatData.collectAsState()
    // The stack starts with only the category list, so the list is the first screen shown.
    val backStack = rememberNavBackStack(CategoryList)

    NavDisplay(
        backStack = backStack,
        onBack = { backStack.removeLastOrNull() },
        sceneStrategies = listOf(rememberListDetailSceneStrategy()),
        entryProvider = { key ->
            when (key) {
                is CategoryList -> NavEntry(key, metadata = ListDetailSceneStrategy.listPane(detailPlaceholder = detailPlaceholder)) {
                    // The listPane metadata lets the strategy pair this entry with
                    // detailPlaceholder until a detail key is pushed.
                    Scaffold(topBar = categoriesAppBar) { padding ->
                        LazyColumn(contentPadding = padding) {
                            // While seatData is null, the list shows no cards instead of failing.
                            items(seatData?.categories.orEmpty()) { category ->
                                CategoryCard(category = category, onClick = { backStack.add(CategoryDetail(category.name)) })
                            }
                        }
                    }
                }
                is CategoryDetail -> NavEntry(key, metadata = ListDetailSceneStrategy.detailPane()) {
                    // This is an exact name match, and when nothing matches, category stays null
                    // and the list below is empty. Because seatData is state, the lookup reruns
                    // after each change, for example when a count drops from 19 to 18.
                    val category = seatData?.categories?.find { it.name == key.name }
                    // Popping the last key returns to the list, which is the same result as a
                    // system back through onBack.
                    val back = @Composable { IconButton(onClick = { backStack.removeLastOrNull() }, content = backIcon) }
                    Scaffold(topBar = { TopAppBar(title = { Text(key.name) }, navigationIcon = back) }) { padding ->
                        LazyColumn(contentPadding = padding) {
                            // Each tap passes the category name and the seat name to
                            // decrementSeatCount, and the new count comes back through seatData.
                            items(category?.items.orEmpty()) { seat ->
                                CourseItemCard(seat = seat, onClick = { viewModel.decrementSeatCount(key.name, seat.name) })
                            }
                        }
                    }
                }
                else -> NavEntry(key, content = unknownDestination)
            }
        }
    )
}

@Composable
fun CategoryCard(category: SeatCategory, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = category.name, modifier = Modifier.padding(16.dp))
    }
}

@Composable
fun CourseItemCard(seat: SeatItem, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = seat.name)
            // AnimatedContent animates from the old count to the new one whenever seat.count
            // changes, and it renders each value with countLabel.
            AnimatedContent(targetState = seat.count, content = countLabel)
        }
    }
}

@FormFactorPreviews
@Composable
fun CategoryCardPreview() {
    // The content comes from categoryCardPreview, and MainActivityTest also renders this preview
    // and checks its text.
    MaterialTheme(content = categoryCardPreview)
}

@FormFactorPreviews
@Composable
fun CourseItemPreview() {
    MaterialTheme(content = courseItemPreview)
}
