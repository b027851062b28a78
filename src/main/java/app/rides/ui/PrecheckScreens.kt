/*
 * Renders the pre-ride screen as one centered column: first the pricing content, then an optional
 * content card, then a clickable list of check rows. PrecheckScreen picks between the Oyster embed
 * and per-section pricing. PrecheckActionList pairs each row label with its callback and maps
 * clicks back by index. Every user interaction goes out through the PrecheckActions callbacks, and
 * nothing here keeps state of its own.
 */
package app.rides.ui

import analytics.EventTracker
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.compose.lambdas.ListItemData
import app.compose.lambdas.StickyHeaderList
import app.oyster.embed.OysterEmbed
import app.ride.ContentCardItem
import app.ride.PricingPaymentSection
import app.ui.theme.Dimens
import app.ui.theme3.ThemedSurface
import io.bratavo.oyster.ThemedColorHolder
import ride.PricingPaymentLayout

/**
 * Composes the pricing/payment sections, the optional content card and the action rows
 * of the pre-ride screen.
 *
 * When both [themeColor] and [tracker] are given, an Oyster embed is shown instead of the
 * sections of [layout].
 */
@Composable
fun PrecheckScreen(
    layout: PricingPaymentLayout?,
    extras: PrecheckExtras,
    actions: PrecheckActions,
    modifier: Modifier,
    themeColor: ThemedColorHolder?,
    tracker: EventTracker?,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(ThemedSurface.ShapesLocal.current.fixed.size3),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The embed needs both values. If either is null, the code falls back to the layout
        // sections, and a null layout or null sections draws no pricing content at all.
        if (themeColor != null && tracker != null) {
            OysterEmbed(
                document = themeColor,
                eventTracker = tracker,
                onEffect = actions.onPricingAction,
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
            )
        } else {
            layout?.sections?.forEach { section ->
                PricingPaymentSection(
                    section = section,
                    color = ThemedSurface.ColorsLocal.current.fill.neutral.subtle.enabled,
                    onVehicleAction = actions.onVehicleAction,
                    onStepAction = actions.onStepAction,
                )
            }
        }

        extras.contentCard?.let {
            // The effect is keyed on cardId, so onItemAction runs once per distinct card rather
            // than on every recomposition. A card with a new id fires it again.
            LaunchedEffect(it.cardId) {
                actions.onItemAction(it)
            }

            // The action lambda passes on the same card instance that was reported as shown.
            ContentCardItem(
                context = LocalContext.current,
                item = it,
                onAction = { actions.onSlowZoneAction(it) },
            )
        }

        // The child seat and vehicle onboarding rows are optional; the other rows are always shown.
        PrecheckActionList(
            showDorleNexEntry = extras.showDorleNexEntry,
            showHelmetSelfieEntry = extras.showHelmetSelfieEntry,
            actions = actions,
        )
    }
}

@Composable
fun PrecheckActionList(
    showDorleNexEntry: Boolean,
    showHelmetSelfieEntry: Boolean,
    actions: PrecheckActions,
) {
    // The order of adding sets each row's click index. There are up to four rows and at least the
    // two unconditional ones.
    val tasks = buildList {
        if (showDorleNexEntry) {
            add(stringResource(2132021214) to actions.onChildSeatAction)
        }
        add(stringResource(2132017242) to actions.onParkingPhotoAction)
        add(stringResource(2132021141) to actions.onReactionTestAction)
        // The vehicle onboarding row is gated by the helmet selfie flag, not by a flag of its own.
        if (showHelmetSelfieEntry) {
            add(stringResource(2132018263) to actions.onVehicleOnboardingAction)
        }
    }

    // The items are mapped from tasks in the same order, so a click index picks the matching
    // callback. For example, with showDorleNexEntry false, index 0 runs onParkingPhotoAction.
    StickyHeaderList(
        items = tasks.map { (name, _) -> ListItemData(name, enabled = true) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ThemedSurface.ShapesLocal.current.fixed.size1),
        onItemClick = { index, _ -> tasks[index].second() },
    )
}
