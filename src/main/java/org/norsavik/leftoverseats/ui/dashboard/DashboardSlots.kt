/*
 * Defines, as stored composable lambdas, the slot contents that DashboardScreen passes straight
 * into parameters such as Scaffold's topBar, NavEntry content and AnimatedContent's content, along
 * with the sample cards its previews render. The receiver and parameter types of each lambda match
 * the slot it fills, so each one can be passed by reference without a wrapper.
 */
package org.norsavik.leftoverseats.ui.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavKey
import org.norsavik.leftoverseats.data.model.SeatCategory
import org.norsavik.leftoverseats.data.model.SeatItem

/**
 * The tests also use this text to find the list pane, so its absence means the detail has replaced
 * the list.
 */
internal val categoriesTitle: @Composable () -> Unit = {
    Text("Course Categories")
}

/**
 * Reuses the shared title lambda as the app bar's title slot.
 */
internal val categoriesAppBar: @Composable () -> Unit = {
    TopAppBar(title = categoriesTitle)
}

/**
 * Shown in the detail pane beside the list while no category is open. It fills the pane and
 * centres its hint.
 */
internal val detailPlaceholder: @Composable ThreePaneScaffoldScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The wide-window test looks for this exact text before any category is opened.
        Text(
            text = "Select a category to see available seats",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * AutoMirrored flips the arrow in right-to-left layouts. The contentDescription gives screen
 * readers a label.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Rounded.ArrowBack,
        contentDescription = "Back"
    )
}

/**
 * The AnimatedContentScope receiver lets this lambda serve as animated content. It renders
 * whatever count it receives as plain digits, so 19 shows as "19".
 */
internal val countLabel: @Composable AnimatedContentScope.(Int) -> Unit = { count ->
    Text(
        text = count.toString(),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelLarge
    )
}

/**
 * The key is ignored, so every unmatched NavKey renders the same fallback text.
 */
internal val unknownDestination: @Composable (NavKey) -> Unit = { _ ->
    Text("Unknown Destination")
}

/**
 * A sample category with one item, where the empty click handler keeps the card inert.
 */
internal val categoryCardPreview: @Composable () -> Unit = {
    CategoryCard(
        category = SeatCategory(
            name = "Minor",
            items = listOf(SeatItem("English", 10))
        ),
        onClick = {  }
    )
}

/**
 * Pads a single course card, and with 19 seats the count label shows "19", which the preview test
 * asserts.
 */
internal val courseItemPreview: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CourseItemCard(
            seat = SeatItem("Web Programming", 19),
            onClick = { }
        )
    }
}
