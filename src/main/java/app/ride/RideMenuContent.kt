/*
 * Builds the ride's action menu as a list that pairs each row's display data with a MenuAction.
 * Rows appear in a fixed order: payment method and discount (unless hidden), how-to-ride, then the
 * optional selfie and mode entries. The rows are shown through StickyHeaderList with one sticky
 * index. A row click is mapped back through its position in the same list to the matching
 * callback. In the enhanced layout, the payment row uses the caller's primary title and
 * description.
 */
package app.ride

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import io.bratavo.voi.R
import app.compose.lambdas.ListItemData
import app.compose.lambdas.StickyHeaderList
import app.ui.theme3.ThemedSurface
import vehicles.VehicleType

/**
 * Callers provide visibility flags, click callbacks, the vehicle type for the how-to-ride icon,
 * and requestScroll, which receives the sub-index from sticky row clicks.
 */
@Composable
fun RideMenu(
    hidePaymentMethod: Boolean,
    paymentMethodIcon: Int?,
    showTakeSelfie: Boolean,
    showDorleNex: Boolean,

    onPaymentMethodClicked: () -> Unit,
    onAddDiscountClicked: () -> Unit,
    onHowToRideClicked: () -> Unit,
    onTakeSelfie: () -> Unit,
    onDorleNex: () -> Unit,

    vehicleType: VehicleType,
    primaryTitle: String?,
    primaryDescription: String?,

    isEnhanced: Boolean,
    requestScroll: (Int) -> Unit,
) {
    val paymentMethodText = stringResource(id = R.string.payment_add_payment)
    val addDiscountText = stringResource(id = R.string.ride_add_a_discount)
    val tripGuideText = stringResource(id = R.string.ride_trip_quide)

    // buildList runs its block inline, so stringResource and the ThemedSurface locals can be read
    // inside it during composition.
    val menuItems = buildList<Pair<ListItemData, MenuAction>> {
        if (!hidePaymentMethod) {
            add(
                if (isEnhanced) {
                    // In the enhanced layout, a null primaryTitle becomes an empty title, and the
                    // trip guide text is shown as the row value.
                    ListItemData(
                        title = primaryTitle.orEmpty(),
                        description = primaryDescription,
                        value = tripGuideText,
                        iconResId = ThemedSurface.IconsLocal.current.drawables.payment_method,
                        shouldShowRightChevron = true
                    ) to MenuAction.PaymentMethodAction(onPaymentMethodClicked)
                } else {
                    ListItemData(
                        title = paymentMethodText,
                        iconResId = paymentMethodIcon,
                        shouldShowRightChevron = true
                    ) to MenuAction.PaymentMethodAction(onPaymentMethodClicked)
                }
            )
            // The discount row is added only alongside the payment row, so hiding payment removes
            // both.
            add(
                ListItemData(
                    title = addDiscountText,
                    iconResId = ThemedSurface.IconsLocal.current.drawables.feather_tag,
                    shouldShowRightChevron = true
                ) to MenuAction.DiscountAction(onAddDiscountClicked)
            )
        }
        val howToRideTitle = stringResource(id = R.string.ride_details_how_to_ride)
        // EBIKE gets the bicycle icon, and every other vehicle type gets the scooter icon.
        val icon = if (vehicleType == VehicleType.EBIKE) {
            ThemedSurface.IconsLocal.current.drawables.navigation_bicycle
        } else {
            ThemedSurface.IconsLocal.current.drawables.navigation_scooter
        }
        add(
            ListItemData(
                title = howToRideTitle,
                iconResId = icon,
                shouldShowRightChevron = true
            ) to MenuAction.HowToRideAction(onHowToRideClicked)
        )
        if (showTakeSelfie) {
            add(
                ListItemData(
                    title = stringResource(id = R.string.ride_ride_take_selfie),
                    iconResId = ThemedSurface.IconsLocal.current.drawables.clothing_mask,
                    shouldShowRightChevron = true
                ) to MenuAction.TakeSelfieAction(onTakeSelfie)
            )
        }
        if (showDorleNex) {
            add(
                ListItemData(
                    title = stringResource(id = R.string.ride_ride_mode),
                    iconResId = ThemedSurface.IconsLocal.current.drawables.navigation_scooter_rental,
                    shouldShowRightChevron = true
                ) to MenuAction.DorleNexAction(onDorleNex)
            )
        }
    }

    // The enhanced layout keeps the item at index 1 sticky, otherwise the first one.
    val stickyIndex = if (isEnhanced) 1 else 0

    // With payment shown, index 1 is the discount row. With payment hidden, index 1 is whatever
    // follows how-to-ride, and index 0 is how-to-ride itself.
    StickyHeaderList(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth(1f)
            .padding(horizontal = ThemedSurface.ShapesLocal.current.spacing.md),
        items = menuItems.map { it.first },
        stickyItems = setOf(stickyIndex),
        onStickyItemClick = { headerIndex, _, subIndex ->
            if (headerIndex == stickyIndex) {
                requestScroll(subIndex)
            }
        },
        onItemClick = { absoluteIndex, _ ->
            when (menuItems[absoluteIndex].second) {
                is MenuAction.PaymentMethodAction -> onPaymentMethodClicked()
                is MenuAction.DiscountAction -> onAddDiscountClicked()
                is MenuAction.HowToRideAction -> onHowToRideClicked()
                is MenuAction.TakeSelfieAction -> onTakeSelfie()
                is MenuAction.DorleNexAction -> onDorleNex()
            }
        }
    )
}
