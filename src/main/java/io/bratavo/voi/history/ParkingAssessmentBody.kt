/*
 * Fills the screen with the raised surface colour and shows either a centred loading indicator or
 * the parking report, depending on whether the state's value is null. Because state.value is read
 * here rather than by the caller, state changes recompose this body.
 */
package io.bratavo.voi.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import loading.LoadingIndicator as ProgressBar
import app.receipts.ReceiptsParkingState
import app.receipts.ReportContent
import app.ui.theme3.ColorsLocal

@Composable
fun ParkingAssessmentBody(state: State<ReceiptsParkingState?>, fragment: ParkingAssessmentFragment) {
    Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorsLocal.current.surface.raised.enabled, RectangleShape),
            contentAlignment = Alignment.TopStart,
        ) {
            val parkingState = state.value
            // A null value shows the loading indicator where the report would be.
            if (parkingState == null) {
                ProgressBar(modifier = Modifier.align(Alignment.Center))
            } else {
                // The check-activity-score action closes this screen through the activity's back
                // dispatcher. The top bar's close icon uses the same path.
                ReportContent(
                    state = parkingState,
                    onCheckActivityScoreClicked = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
                    true,
                )
            }
        }
}
