package io.bratavo.voi.history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import progress.ProgressBar
import app.receipts.ReceiptsParkingState
import receipts.ReportContent
import app.ui.theme3.ColorsLocal

@Composable
fun ParkingAssessmentBody(state: MutableState<ReceiptsParkingState?>, fragment: ParkingAssessmentFragment) {
    Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ColorsLocal.current.surface.raised.enabled, RectangleShape),
            contentAlignment = Alignment.TopStart,
        ) {
            val parkingState = state.value
            // A null state means the data has not arrived yet, so a centred progress bar shows in
            // place of the report.
            if (parkingState == null) {
                ProgressBar(modifier = Modifier.align(Alignment.Center))
            } else {
                ReportContent(
                    contentState = parkingState,
                    closeAction = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
                    true,
                )
            }
        }
}
