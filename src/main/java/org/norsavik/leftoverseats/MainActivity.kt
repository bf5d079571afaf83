/*
 * Starts the app by building one SeatViewModel over a SeatRepository and handing it to the Compose
 * dashboard inside MaterialTheme, so every screen reads and changes seats through it.
 */
package org.norsavik.leftoverseats

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import org.norsavik.leftoverseats.data.repository.SeatRepository
import org.norsavik.leftoverseats.ui.dashboard.DashboardScreen
import org.norsavik.leftoverseats.ui.viewmodel.SeatViewModel

class MainActivity : ComponentActivity() {
    /**
     * The factory runs only when no stored view model exists, so the instance survives rotation.
     * It gets the application context, which outlives the activity.
     */
    private val viewModel: SeatViewModel by viewModels {
        viewModelFactory { initializer { SeatViewModel(SeatRepository(applicationContext)) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                DashboardScreen(viewModel)
            }
        }
    }
}
