/*
 * Draws a full-screen list of ride prerequisite steps taken from a view model's state, with a
 * close button, a banner, a header, instructions, an optional e-bike panel and a loading overlay.
 * TaskScreen collects the view model's state and hands it to TaskListPanel. TaskListPanel lays out
 * the screen and renders each step through renderTaskItem. Data only flows down as state; taps
 * flow back up as lambdas, and step taps end in the view model's onStepClick. None of the
 * composables keep state of their own.
 */
package app.ui.callbacks

import io.bratavo.voi.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.button.Button as AppButton
import app.ui.button.ButtonSize as AppButtonSize
import app.ui.button.ButtonStyle as AppButtonType
import app.ui.callbacks.RidePrerequisitesViewModel.RidePrerequisiteStep as PrerequisiteStep
import app.ui.callbacks.RidePrerequisitesViewModel.State as RidePrerequisitesState
import app.ui.tooltip.IconButton as CircleIconButton
import app.compose.screens.LoadingOverlayDialog as LoadingOverlay
import app.ui.theme.appColors
import app.ui.theme.appDimens
import app.ui.theme.appTypography
import app.ui.theme3.ThemedSurface

/**
 * Holds only stateless composables, so every render depends on the arguments passed in.
 */
object TaskUi {
    @Composable
    fun renderTaskItem(item: PrerequisiteStep, onClick: (PrerequisiteStep) -> Unit) {

        // The local flag takes the step's isIncomplete value. When it is true, the card is
        // clickable and drawn at full alpha. When it is false, the card ignores taps, is drawn at
        // 0.5 alpha and shows the trailing icon.
        val isComplete = item.item.value.isIncomplete
        // clickable comes before padding in the modifier chain, so the tap area and ripple cover
        // the padded card. They are not limited to the inner content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(appColors().surface.card.base)
                .clickable(enabled = isComplete) {
                    onClick(item)
                }
                .padding(appDimens().spacing.medium)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is tinted with the same colour resource and alpha rule as the title, so
                // the icon and the title dim together.
                Image(
                    painter = painterResource(id = item.imageDrawable),
                    contentDescription = null,
                    modifier = Modifier.size(35.dp),
                    colorFilter = ColorFilter.tint(
                        colorResource(2131099690).copy(alpha = if (isComplete) 1f else 0.5f)
                    )
                )
                Spacer(modifier = Modifier.width(appDimens().spacing.medium))
                // weight(1f) gives this column all the width left over after the 35dp image and
                // the spacer.
                Column(modifier = Modifier.weight(1f)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With fill = false, the title takes only the width it needs, up to its
                        // share. The weighted spacer after it then pushes the trailing icon to the
                        // right edge.
                        Text(
                            text = item.title,
                            modifier = Modifier.weight(1f, fill = false),
                            color = colorResource(2131099690).copy(
                                alpha = if (isComplete) 1f else 0.5f
                            ),
                            style = appTypography().title
                        )
                        // This is the negation of the flag at the top, so the icon appears exactly
                        // when the card is dimmed and not clickable.
                        if (!item.item.value.isIncomplete) {
                            Spacer(modifier = Modifier.weight(1f))
                            Icon(
                                painter = painterResource(id = 2131232620),
                                contentDescription = null,
                                modifier = Modifier.padding(start = appDimens().spacing.small),
                                tint = appColors().content.alert.success
                            )
                            Spacer(modifier = Modifier.width(appDimens().spacing.medium))
                        }
                    }
                    // The subtitle line is skipped entirely when subtitle is null.
                    item.subtitle?.let {
                        // The branches are checked in order, so an error always wins. For example,
                        // a step with a non-null lastAttemptError and status COMPLETED gets
                        // gp_cyan_light, not brand_primary. Without an error, INCOMPLETE or
                        // COMPLETED gives brand_primary, and any other status gives grey_400.
                        val colorRes = when {
                            item.lastAttemptError != null -> R.color.gp_cyan_light
                            item.item.value.ridePrerequisitesStatus in listOf(PrerequisiteStatus.INCOMPLETE, PrerequisiteStatus.COMPLETED) -> R.color.brand_primary
                            else -> R.color.grey_400
                        }

                        Text(
                            text = it,
                            modifier = Modifier.padding(top = appDimens().spacing.small),
                            color = colorResource(colorRes),
                            fontSize = 12.sp,
                            fontWeight = if (item.lastAttemptError != null) FontWeight.Medium else FontWeight.Normal
                        )
                    }

                    // The error text is drawn under the subtitle. It still shows when the subtitle
                    // is null, because the two checks are independent.
                    item.lastAttemptError?.let {
                        Text(
                            text = it,
                            modifier = Modifier.padding(appDimens().spacing.small),
                            color = appColors().content.alert.error,
                            style = appTypography().caption
                        )
                    }
                }
            }
        }
    }

    /**
     * hiltViewModel supplies the view model from the current ViewModelStoreOwner unless a caller
     * passes one in. This keeps TaskListPanel free of view model dependencies and easy to preview.
     */
    @Composable
    fun TaskScreen(
        viewModel: RidePrerequisitesViewModel = hiltViewModel(),
        onStart: () -> Unit,
        onDismiss: () -> Unit,
        onCancel: () -> Unit,
        onConfirm: () -> Unit
    ) {
        ThemedSurface {
            // collectAsState().value reads the latest state on each recomposition, so any new
            // state the view model emits redraws the panel.
            TaskListPanel(
                state = viewModel.state.collectAsState().value,
                onDismiss = onDismiss,
                onConfirm = onConfirm,
                onStepClick = { step -> viewModel.onStepClick(step) }
            )
        }
    }

    @Composable
    fun TaskListPanel(
        modifier: Modifier = Modifier,
        state: RidePrerequisitesState,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
        onStepClick: (PrerequisiteStep) -> Unit
    ) {
        // The outer Box lets the loading overlay stack on top of the column. Status and navigation
        // bar padding keep the content clear of the system bars.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(appColors().surface.screen.fill)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
            ) {
                // TopEnd alignment places the close button in the top-right corner. Tapping it
                // only calls onDismiss.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = appDimens().spacing.medium,
                            end = appDimens().spacing.medium
                        ),
                    contentAlignment = Alignment.TopEnd
                ) {
                    CircleIconButton(
                        onClick = { onDismiss() },
                        iconRes = 2131232625
                    )
                }

                // Crop scaling fills the fixed 150dp height across the full width. Any image parts
                // outside that box are cut off rather than letterboxed.
                Image(
                    painter = painterResource(id = R.drawable.pre_ride_banner),
                    contentDescription = null,
                    modifier = Modifier
                        .height(150.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Crop
                )

                Text(
                    text = stringResource(R.string.ride_header),
                    modifier = Modifier
                        .padding(top = appDimens().spacing.medium)
                        .align(Alignment.CenterHorizontally),
                    color = appColors().content.body.primary,
                    style = appTypography().headline
                )

                Spacer(modifier = Modifier.height(appDimens().spacing.small))
                Text(
                    text = stringResource(R.string.ride_instruction),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = appTypography().body
                )
                Spacer(modifier = Modifier.height(appDimens().spacing.medium))

                // weight(1f) gives the list all the remaining height, which keeps the e-bike panel
                // pinned to the bottom. The list scrolls when there are many steps. A null steps
                // list renders as empty through orEmpty.
                LazyColumn(modifier = Modifier.weight(1f)) {
                    items(state.steps.orEmpty()) { step ->
                        renderTaskItem(step, onStepClick)
                    }
                }

                // The e-bike panel only appears when the state flag is set. Its outlined button
                // reports through onConfirm and does nothing else here.
                if (state.shouldShowRideEBikeView) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = appDimens().spacing.medium),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.ride_ebike_information),
                            color = appColors().content.body.tertiary,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp,
                            style = appTypography().caption
                        )
                        Spacer(modifier = Modifier.height(appDimens().spacing.small))
                        AppButton(
                            onClick = { onConfirm() },
                            text = stringResource(R.string.ride_ebike),
                            size = AppButtonSize.MEDIUM,
                            style = AppButtonType.OUTLINED
                        )
                        Spacer(modifier = Modifier.height(appDimens().spacing.large))
                    }
                }
            }

            // The overlay is the Box's last child, so it draws above the whole column while
            // isLoading is true.
            if (state.isLoading) {
                LoadingOverlay()
            }
        }
    }
}
