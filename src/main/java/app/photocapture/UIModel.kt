package app.photocapture

import androidx.compose.ui.text.AnnotatedString
import parking.ParkingInstruction

/**
 * A view model data class representing the complete, formatted state for the parking screen's UI.
 *
 * @param title The final, formatted title string for the UI.
 * @param message The final, formatted main message string.
 * @param disclaimer The final, formatted disclaimer text.
 * @param regularDecisionInfo Decision info bullets, if available. Null otherwise.
 * @param detailedDecisionInfo Detailed decision info, if available. Null otherwise.
 * @param parkingInstructions The parking instructions to display.
 */
data class UIModel(
    val title: String,
    val message: String,
    val disclaimer: AnnotatedString,
    val regularDecisionInfo: DecisionInfo?,
    val detailedDecisionInfo: DetailedDecisionInfo?,
    val parkingInstructions: List<ParkingInstruction>
)
