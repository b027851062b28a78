/*
 * Collects the view model's state into Compose State and lays out a top bar above the body, with
 * the parking assessment title and a close icon. A click on the close icon is forwarded to the
 * host activity's back dispatcher.
 */
package io.bratavo.voi.history

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import io.bratavo.voi.R
import androidx.compose.runtime.collectAsState
import app.ui.theme3.ColorsLocal
import app.ui.theme3.TypographyLocal
import app.ui4.TopBar

@Composable
fun ParkingAssessmentEmptyState(fragment: ParkingAssessmentFragment) {
    // The State holder itself, not its value, is passed to ParkingAssessmentBody, which reads the
    // value there.
    val state = fragment.viewModel.state.collectAsState()
    // Typography is read here but not passed on.
    val typography = TypographyLocal.current

    TopBar(
        modifier = Modifier
            .background(ColorsLocal.current.surface.raised.enabled, RectangleShape),
        title = stringResource(R.string.parking_assessment_title),
        painter = painterResource(R.drawable.ic_nav_close),
        onBackClick = { fragment.requireActivity().onBackPressedDispatcher.onBackPressed() },
    ) {
        ParkingAssessmentBody(state, fragment)
    }
}
