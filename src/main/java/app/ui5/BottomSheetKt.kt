/*
 * Renders a bottom-sheet demo: a zone-coloured banner holding a pair of crossfading cards, plus a
 * debug overlay that prints the sheet's live state and offers control buttons. All functions only
 * read the shared MinimizeAnimationState and never mutate it. Changes go back to the caller
 * through lambdas: onRequestToUpdateAnchor carries the measured Normal ride card height, and the
 * overlay buttons forward clicks. The crossfade of both card pairs follows normalizedTargetValue,
 * and the overlay's bottom padding follows the sheet's offsets, so both recompose as the sheet
 * moves.
 */
package app.ui5

import Gt.ZoneType
import Rs.AppShapes
import Rs.Dimens
import V0.AnchorSolver
import V0.OverlayButton
import Xs.FieldState
import Xs.IconActionButton
import Xs.MinimizeAnimationState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

val ExpandedCardHeight = 200.dp
val CollapsedCardHeight = 100.dp

/**
 * Colours the banner by zone and then hosts the card pair chosen by expanded. The sheet state and
 * anchor callback are passed through unchanged.
 */
@Composable
fun BannerSection(
    expanded: Boolean,
    bannerArea: ZoneType,
    bottomSheetState: MinimizeAnimationState,
    onRequestToUpdateAnchor: (FieldState, Int) -> Unit
) {
    // The when has no else branch, so it must name every ZoneType; adding a zone means adding a
    // branch here. SOFT_MPZ and UNKNOWN share one colour, as do PARKING_SPOT and FREE_FLOATING.
    val color = when (bannerArea) {
        ZoneType.GREAT_PARKING_SPOT -> Color.b
        ZoneType.GREAT_PARKING_SPOT_OVERCROWDED -> Color.h
        ZoneType.SOFT_MPZ,
        ZoneType.UNKNOWN -> Color.m
        ZoneType.PARKING_SPOT_OVERCROWDED -> Color.k
        ZoneType.NO_RIDING -> Color.d
        ZoneType.NO_PARKING -> Color.g
        ZoneType.SLOW -> Color.l
        ZoneType.PARKING_SPOT,
        ZoneType.FREE_FLOATING -> Color.i
    }

    Surface(
        shape = AppShapes.surface,
        color = color
    ) {

        Column(
            verticalArrangement = Arrangement.d,
            horizontalAlignment = Alignment.n
        ) {

            // UNKNOWN gets the same colour as SOFT_MPZ but no title text, so the banner shrinks to
            // just the cards.
            if (bannerArea != ZoneType.UNKNOWN) {
                Text(
                    text = "Banner",
                    modifier = Modifier.padding(Dimens.spacing)
                )
            }

            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = AppShapes.surface,
                color = Color.j
            ) {
                // Expanded shows the precheck pair and collapsed shows the ride pair. Only one
                // pair is composed at a time.
                if (expanded) {
                    PrecheckCards(bottomSheetState, onRequestToUpdateAnchor)
                } else {
                    RideCards(bottomSheetState, onRequestToUpdateAnchor)
                }
            }
        }
    }
}

/**
 * Stacks a 200.dp Normal card and a 60.dp Minimized card in one Box, so they overlap rather than
 * sit one above the other. Only opacity decides which one is visible.
 */
@Composable
fun RideCards(
    bottomSheetState: MinimizeAnimationState,
    onRequestToUpdateAnchor: (FieldState, Int) -> Unit
) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.c,

    ) {
        // With progress 0.25, the Normal card draws at alpha 0.75 and the Minimized card at 0.25.
        // At 0 or 1 exactly one card is visible.
        val progress = bottomSheetState.normalizedTargetValue
        // The normal card fades out while the minimized one fades in
        Box(
            modifier = Modifier
                .alpha(1 - progress)
                .height(200.dp)
                .background(color = Color.k, shape = RectangleShape)
                .onSizeChanged {
                    // The height is in pixels, not dp, and is reported after the first layout and
                    // again on every size change. With the fixed 200.dp height at a density of
                    // 2.0, it reports 400 under FieldState.Normal.
                    onRequestToUpdateAnchor(FieldState.Normal, it.height)
                },
            contentAlignment = Alignment.f
        ) {
            Text(
                text = "RideCard. Normal"
            )
        }

        // The Minimized card has no onSizeChanged, so it gives no anchor height.
        Box(
            modifier = Modifier
                .alpha(progress)
                .height(60.dp)
                .background(color = Color.l, shape = RectangleShape),
            contentAlignment = Alignment.f
        ) {
            Text(
                text = "RideCard. Minimized"
            )
        }
    }
}

/**
 * Follows the same crossfade layout as RideCards, but with 150.dp and 70.dp cards and different
 * colours.
 */
@Composable
fun PrecheckCards(
    bottomSheetState: MinimizeAnimationState,
    onRequestToUpdateAnchor: (FieldState, Int) -> Unit
) {

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.c,

        ) {
        // The same progress value drives both alphas, so the two cards' opacities always sum to 1.
        val progress = bottomSheetState.normalizedTargetValue
        Box(
            modifier = Modifier
                .alpha(1 - progress)
                .height(150.dp)
                .background(color = Color.e, shape = RectangleShape),
            contentAlignment = Alignment.f
        ) {
            Text(
                text = "PrecheckCard Normal."
            )
        }
        Box(
            modifier = Modifier
                .alpha(progress)
                .height(70.dp)
                .background(color = Color.d, shape = RectangleShape),
            contentAlignment = Alignment.f
        ) {
            Text(
                text = "PrecheckCard Minimized."
            )
        }
    }
}

/**
 * Draws a debug panel and a corner icon button, lifted off the bottom so the panel sits above the
 * sheet.
 */
@Composable
fun BottomSheetOverlay(
    bottomSheetState: MinimizeAnimationState,
    onShowHideBottomSheet: () -> Unit,
    onSwitchContent: () -> Unit,
    onNextOverlay: () -> Unit
) {
    // Space between the bottom of the container and the Normal anchor, 0 when there is no such anchor
    val normalAnchor = bottomSheetState.anchorsState.value.entries.find { it.value == FieldState.Normal }
    // For example, with a container of 2000 px and a Normal anchor at offset 1400, the inset is
    // 600 px.
    val normalInset = if (normalAnchor != null) {
        bottomSheetState.containerHeightState.intValue - normalAnchor.key.toInt()
    } else {
        0
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = with(LocalDensity.current) {
                    // The padding takes the smaller of the Normal inset and the current bottom
                    // offset. With an inset of 600 and a bottom offset of 450, it pads 450 px,
                    // converted to dp with the current density. The overlay therefore never rises
                    // above the Normal anchor.
                    minOf(normalInset, bottomSheetState.bottomOffsetState.value).toDp()
                }
            ),
        contentAlignment = Alignment.b
    ) {


        Surface {
            Column(
                verticalArrangement = Arrangement.d,
                horizontalAlignment = Alignment.n
            ) {

                // Reading each state's value here subscribes this composable, so the printed
                // values refresh on every sheet change.
                val test = bottomSheetState
                val state = test.currentValueState.value
                val offset = test.offsetState.value
                val bottomOffset = test.bottomOffsetState.value
                val direction = test.direction
                val isAnimationRunning = test.isAnimationRunningState.value
                val overflow = test.overflowState.value
                val progress = test.progress
                // Falls back to the offset the sheet would settle at from its current position
                val targetOffset = test.animationTargetState.value ?: AnchorSolver.computeTarget(
                    test.offsetState.value,
                    AnchorSolver.offsetOf(test.anchors, test.currentValueState.value) ?: test.offsetState.value,
                    test.anchors.keys,
                    test.thresholdsState.value,
                    0f,
                    Float.POSITIVE_INFINITY
                )
                // The anchors map offsets to states. If targetOffset is not an exact key, the
                // current state is shown instead.
                val targetValue = test.anchors[targetOffset] ?: test.currentValueState.value
                // The trailing line of spaces pads the text block's width.
                Text(
                    text = "\nstate: $state" +
                            "\noffset: $offset" +
                            "\nbottomOffset: $bottomOffset" +
                            "\ndirection: $direction" +
                            "\nisAnimationRunning: $isAnimationRunning" +
                            "\noverflow: $overflow" +
                            "\nprogress: $progress" +
                            "\ntargetValue: $targetValue" +
                            "\n                            "
                )

                // Each button only invokes its lambda. Any change in sheet visibility, content or
                // overlay is left to the caller.
                Row(
                    horizontalArrangement = Arrangement.b,
                    verticalAlignment = Alignment.k,
                ) {
                    OverlayButton(
                        onClick = onShowHideBottomSheet
                    ) {
                        Text("Show/Hide")
                    }
                    Spacer(modifier = Modifier.width(Dimens.spacing))
                    OverlayButton(
                        onClick = onSwitchContent
                    ) {
                        Text("Switch content")
                    }
                    Spacer(modifier = Modifier.width(Dimens.spacing))
                    OverlayButton(
                        onClick = onNextOverlay
                    ) {
                        Text("Next overlay")
                    }
                }
            }
        }

        // This Box is declared after the Surface in the same parent, so it draws on top of the
        // panel, with the icon button aligned inside it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.h),
            contentAlignment = Alignment.b
        ) {
            IconActionButton(
                modifier = Modifier.align(Alignment.g),
                iconRes = 2131231642,
                backgroundColor = Color.e,
                onClick = {}
            )
        }
    }
}
