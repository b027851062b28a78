package composables

import androidx.compose.runtime.Composable
import app.functions5.ParkingGuideScreen

/**
 * The content of ParkingGuideOnboardingFragment (a compiler-made composable singleton under this name), written
 * from its caller: the zone's parking guide, over the screen's own ParkingGuideOnboardingViewModel.
 */
val ParkingGuideContent: @Composable () -> Unit = { ParkingGuideScreen() }
