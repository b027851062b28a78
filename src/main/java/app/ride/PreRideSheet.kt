/*
 * Builds the pre-ride bottom sheet as one composable that mostly hands its many parameters on to
 * child composables and callbacks. Keyed effects push the computed bar buttons to onPricesChanged
 * and report a chosen time together with its vehicle, while a one-time effect emits the
 * sheet-shown analytics event. Inside a full-width surface, a column stacks a position marker, the
 * pricing and payment sections, an optional content card, the passes title, child-seat info and
 * the ride menu. The toggle banner sits after that column. The payment icon and the vehicle type
 * fall back to defaults when they are absent.
 */
package app.ride

import analytics.AnalyticsEvent
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.contentcard.ContentCard
import app.payment.paymentMethodIconRes
import app.ui.tooltip.BottomSheetBarButton
import app.ui.tooltip.SheetScaffoldHost
import theme.LocalSpacing
import design.spacing.ReefSpacingTokens
import app.ui.toggle.ToggleBanner
import io.bratavo.voi.ride.SectionItem
import ride.PricePromise
import ride.PricingPaymentLayout
import vehicles.Vehicle
import vehicles.VehicleType

@Composable
fun PreRideSheet(
    sheetHost: SheetScaffoldHost?,
    pricePromise: PricePromise?,
    fallbackRes: Int?,
    onPaymentMethodClicked: () -> Unit,
    onAddDiscountClicked: () -> Unit,
    vehicle: Vehicle?,
    isDiscounted: Boolean,
    unlockActionText: String,
    isFree: Boolean,
    showBadge: Boolean,
    timestamp: Long?,
    maxCount: Int?,
    unlockLabel: String?,
    onHowToRideClicked: () -> Unit,
    showHowToRide: Boolean,
    onTakeSelfie: () -> Unit,
    onDorleNex: () -> Unit,
    onRebalancedInfoClicked: () -> Unit,
    onUIEvent: (AnalyticsEvent?) -> Unit,
    isCompact: Boolean,
    showDorleNex: Boolean,
    contentCard: ContentCard?,
    showToggle: Boolean,
    onToggle: ((Boolean) -> Unit)?,
    title: String?,
    titleRes: Int?,
    subtitle: String?,
    isLocked: Boolean,
    onContentCardClicked: (() -> Unit)?,
    onPricesChanged: ((List<BottomSheetBarButton>) -> Unit)?,
    onTimeSelected: ((Long, Vehicle) -> Unit)?,
    sections: PricingPaymentLayout?,
    isEnabled: Boolean,
    onSectionItemClicked: ((String, AnalyticsEvent?) -> Unit)?,
    onSectionActionClicked: (() -> Unit)?,
    isReserved: Boolean,
    primaryLabel: String?,
    secondaryLabel: String?
) {
    // Read once here so the bar-button builder and the content card item can both use it.
    val context: Context = LocalContext.current

    Surface(modifier = Modifier.fillMaxWidth()) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.testTag("preRideBottomSheetViewTestTag")
        ) {
            // Reruns only when one of these six keys changes. unlockActionText, unlockLabel and
            // isReserved are read at launch but do not restart the effect by themselves.
            LaunchedEffect(showBadge, showDorleNex, isCompact, maxCount, isFree, isDiscounted) {
                onPricesChanged?.invoke(
                    preRideBarButtons(
                        context,
                        showBadge,
                        showDorleNex,
                        isCompact,
                        maxCount,
                        isFree,
                        isDiscounted,
                        unlockActionText,
                        unlockLabel,
                        isReserved
                    )
                )
            }

            // Restarts whenever the timestamp or the vehicle changes, but calls onTimeSelected
            // only when both are non-null.
            LaunchedEffect(timestamp, vehicle) {
                if (timestamp != null && vehicle != null) {
                    onTimeSelected?.invoke(timestamp, vehicle)
                }
            }

            // Zero-height marker reporting where the sheet content starts
            Spacer(
                modifier = Modifier
                    .height(0.dp)
                    .onGloballyPositioned { sheetHost?.onContentPositioned(it) }
            )

            // Free rides hide price items and drop sections left without items
            val visibleSections = sections?.sections?.let { all ->
                if (isFree) {
                    // For example, a section holding [Price, Payment] becomes [Payment], and a
                    // section holding only [Price] is removed entirely.
                    all.map { section ->
                        section.copy(items = section.items.filter { it !is SectionItem.Price })
                    }.filter { it.items.isNotEmpty() }
                } else {
                    all
                }
            }

            // Each remaining section renders in its original order, and all of them share the same
            // action and item callbacks.
            visibleSections?.forEach { section ->
                PricingPaymentSection(
                    section = section,
                    onActionClicked = onSectionActionClicked,
                    onItemClicked = onSectionItemClicked
                )
            }

            // The card shows only when it is not large, a price promise exists and the ride is not
            // free; otherwise neither the card nor its spacer appears.
            contentCard?.let { card ->
                if (!card.isLarge() && pricePromise != null && !isFree) {
                    ContentCardItem(context, card, onContentCardClicked)
                    Spacer(modifier = Modifier.height(LocalSpacing.current.layout.large))
                }
            }

            // The spacer belongs with the title, so both appear or vanish together.
            if (showDorleNex) {
                PassesTitle()
                Spacer(modifier = Modifier.height(LocalSpacing.current.content.medium))
            }

            // Null-safe check: a null vehicle counts as having no child seat.
            if (vehicle?.hasChildSeat == true) {
                // Takes the first price component whose units are exactly "minutes_included"; its
                // description becomes the info text.
                val minutesIncluded = pricePromise?.priceComponents
                    ?.find { it.units == "minutes_included" }

                if (minutesIncluded != null) {
                    RebalancedInfo(
                        modifier = Modifier.padding(horizontal = ReefSpacingTokens.flex),
                        onRebalancedInfoClicked = onRebalancedInfoClicked,
                        text = minutesIncluded.description
                    )
                }

                // Added for every child-seat vehicle, even when no matching component was found
                // and RebalancedInfo was skipped.
                Spacer(modifier = Modifier.height(LocalSpacing.current.content.medium))
            }

            // Icon of the first payment method item across all sections
            val paymentMethodIcon: Int? = sections?.let { layout ->
                layout.sections
                    .flatMap { it.items }
                    .filterIsInstance<SectionItem.Payment>()
                    .firstOrNull()
                    ?.paymentMethod
                    ?.let { paymentMethodIconRes(it) }
            }

            // The icon is null when sections is null or no Payment item exists; fallbackRes is
            // then used and may itself be null. The last lambda forwards the footer's coordinates
            // to sheetHost, if there is one.
            RideMenu(
                isFree,
                paymentMethodIcon ?: fallbackRes,
                showHowToRide,
                isLocked,
                onPaymentMethodClicked,
                onAddDiscountClicked,
                onHowToRideClicked,
                onTakeSelfie,
                onDorleNex,
                vehicle?.type ?: VehicleType.SCOOTER,  // Default to SCOOTER if null
                primaryLabel,
                secondaryLabel,
                isEnabled,
                { coordinates -> sheetHost?.onFooterPositioned(coordinates) }
            )
        }

        // Placed outside the Column as a separate child of the Surface.
        if (showToggle) {
            ToggleBanner(title, titleRes, subtitle, onToggle)
        }

        // The constant key makes this run once when the sheet enters composition, not on each
        // recomposition.
        LaunchedEffect(true) {
            onUIEvent(AnalyticsEvent.PreRideSheetShown)
        }
    }
}
