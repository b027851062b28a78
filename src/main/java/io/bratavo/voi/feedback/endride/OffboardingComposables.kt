/*
 * Supplies ready-made composable lambdas: a check-circle icon, a banner line of text, and a full
 * end-ride summary. The summary lambda builds fixed layout models and passes them to
 * endRideFeedback in the RatingOnlyFeedback phase. The models are three bold-value bullet points,
 * a deposit notice, pricing with two badges, and collapsed-pricing labels, all wrapped in one
 * LoadedState. Each lambda reads theme CompositionLocals, so it must run inside a composition that
 * provides them.
 */
package io.bratavo.voi.feedback.endride

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.endride.summary.EndRideSummaryCollapsedPricing
import app.endride.summary.EndRideSummaryDetailLayoutModel
import app.endride.summary.EndRideSummaryPageLayoutModel
import app.endride.summary.EndRideSummaryPricingLayoutModel
import io.bratavo.voi.R
import app.layout.BadgeLayoutModel
import app.layout.BadgeStyle
import app.layout.BulletLayoutModel
import app.layout.TextLayoutModel
import app.layout.TextStyle2
import app.payment.PaymentMethod
import typography.LocalTheme
import app.ui.theme3.ColorsLocal
import app.ui.theme3.ShapesLocal
import app.contentcards.Placement
import vehicles.VehicleType

/**
 * Keeping the lambdas as properties of one object means every caller reuses the same instances.
 * The suppression only silences detekt's per-class function count.
 */
@Suppress("detekt:TooManyFunctions")
internal object OffboardingComposables {

    /**
     * The icon has a null contentDescription, so accessibility services treat it as decorative.
     * Its padding and tint come from ShapesLocal and ColorsLocal, so they follow whichever values
     * the enclosing composition provides.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_check_circle),
            contentDescription = null,
            modifier = Modifier.padding(ShapesLocal.current.flex.f),
            tint = ColorsLocal.current.accent.content.default
        )
    }

    /**
     * The text comes from a string resource, so it follows the device locale. The b2 style comes
     * from LocalTheme.
     */
    val bannerTextContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.high_five_rider),
            style = LocalTheme.current.b2,
        )
    }

    // Sample end-ride summary with no-op callbacks
    val summaryContent: @Composable () -> Unit = {
        val bulletPoints = listOf(
            BulletLayoutModel(
                null, null, null,
                listOf(
                    TextLayoutModel("L337", listOf(TextStyle2.BOLD), null),
                    TextLayoutModel(" scooter ID", emptyList(), null),
                )
            ),
            BulletLayoutModel(
                null, null, null,
                listOf(
                    TextLayoutModel("6 minutes", listOf(TextStyle2.BOLD), null),
                    TextLayoutModel(" duration", emptyList(), null),
                )
            ),
            BulletLayoutModel(
                null, null, null,
                listOf(
                    TextLayoutModel("2km", listOf(TextStyle2.BOLD), null),
                    TextLayoutModel(" distance", emptyList(), null),
                )
            ),
        )
        val depositText = listOf(
            TextLayoutModel("For this ride, we temporarily held", emptyList(), null),
            TextLayoutModel(" \u20ac5", listOf(TextStyle2.BOLD), null),
            TextLayoutModel(
                " on your payment method. If your trip cost less, the difference will be refunded within seven days.",
                emptyList(),
                null
            ),
        )
        val pricing = EndRideSummaryPricingLayoutModel(
            PaymentMethod.GOOGLE_PAY,
            "\u20ac1.20",
            listOf(
                BadgeLayoutModel(BadgeStyle.PRICING, "Reduced Rate"),
                BadgeLayoutModel(BadgeStyle.DISCOUNT, "Voucher 20%"),
            ),
            "\u20ac2.80"
        )
        val details = EndRideSummaryDetailLayoutModel(
            bulletPoints,
            depositText,
            VehicleType.EBIKE,
            pricing,
            EndRideSummaryCollapsedPricing("Show details", "Hide details", false)
        )
        val page = EndRideSummaryPageLayoutModel("Thanks for riding with Scootly!", details, null)
        endRideFeedback(
            OffboardingViewModel.FeedbackItem.RatingOnlyFeedback,
            listOf(OffboardingViewModel.ViewState.LoadedState(page, false)),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            Placement.END_RIDE.getDefaultRatio(),
            null,
            null,
            null,
            {},
        )
    }

}
