/*
 * Renders a rounded parking banner styled by the zone type the caller passes in. ParkingBanner
 * turns that type into a BannerModel, paints the model's background at the caller's alpha inside a
 * 2.dp border of the model's border color, and shows the icon and title, optionally with one
 * action button, above caller-supplied content. When no model matches, the surface and border go
 * transparent, the banner body is hidden and only the content remains.
 */
package app.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.IconTitle
import app.ui.tooltip.IconTitleWithButton
import app.geo.ZoneType

object ParkingBanners {

    /**
     * Banner fill colors; each zone branch below passes one of these as the backgroundColor
     * argument.
     */
    private val OrangeColor = Color(0xFFFFDCD9)
    private val BlueColor = Color(0xFFABD1EA)
    private val YellowColor = Color(0xFFD6EBE1)
    private val PinkColor = Color(0xFFFFF3D6)
    private val GreenColor = Color(0xFFDDDCDC)
    private val WhiteColor = Color(0xFFFFFFFF)

    /**
     * Translucent colors at 0.84 alpha; the branches below pass these as borderColor, the first
     * BannerModel argument, despite the Background names. DefaultBlue and ParkingSpotTint are
     * aliases, so they follow BlueColor and ParkingSpotBackground.
     */
    private val DefaultBlue = BlueColor
    private val GreatSpotBackground = Colors.cream.copy(alpha = 0.84f)
    private val ParkingSpotBackground = Colors.teal.copy(alpha = 0.84f)
    private val OvercrowdedBackground = Colors.green.copy(alpha = 0.84f)
    private val NoRidingBackground = Colors.orange.copy(alpha = 0.84f)
    private val SlowBackground = Color.Black.copy(alpha = 0.84f)
    private val FreeFloatingBackground = Colors.teal.copy(alpha = 0.84f)
    private val ParkingSpotTint = ParkingSpotBackground

    /**
     * A tap on the banner body runs the model's action. showFindParking wins over showHowToPark
     * when both are true, and neither button appears without a model.
     */
    @Composable
    fun ParkingBanner(
        alpha: Float,
        spotType: ZoneType?,
        onBannerClick: () -> Unit,
        showHowToPark: Boolean,
        onHowToParkClick: () -> Unit,
        showFindParking: Boolean,
        onFindParkingClick: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        // Each branch fixes the border, fill, title, icon and click action, while null and any
        // type without a branch yield no model. For example, NO_RIDING gives border SlowBackground
        // and fill GreenColor.
        val bannerModel = when (spotType) {
            ZoneType.GREAT_PARKING_SPOT -> BannerModel(
                OvercrowdedBackground, YellowColor, stringResource(R.string.common_leave_scooter),
                R.drawable.ic_park_here,
                onBannerClick,
            )
            ZoneType.PARKING_SPOT -> BannerModel(
                ParkingSpotBackground, BlueColor, stringResource(R.string.parking_banner_parking_zone_title),
                R.drawable.ic_parking_spot_banner,
                onBannerClick,
            )
            ZoneType.NO_RIDING -> BannerModel(
                SlowBackground, GreenColor, stringResource(R.string.zones_mute_banner_title),
                R.drawable.ic_no_ride_banner,
                onBannerClick,
            )
            ZoneType.NO_PARKING -> BannerModel(
                GreatSpotBackground, OrangeColor, stringResource(R.string.zones_no_parking_banner_title),
                R.drawable.ic_no_parking,
                onBannerClick,
            )
            ZoneType.SLOW -> BannerModel(
                NoRidingBackground, PinkColor, stringResource(R.string.zones_slow_banner_title),
                R.drawable.ic_slow_banner,
                onBannerClick,
            )
            // Both overcrowded types reuse the NO_PARKING colors and icon and differ only in their
            // title.
            ZoneType.GREAT_PARKING_SPOT_OVERCROWDED -> BannerModel(
                GreatSpotBackground, OrangeColor, stringResource(R.string.zones_great_parking_spot_overcrowded_banner_title),
                R.drawable.ic_no_parking,
                onBannerClick,
            )
            ZoneType.PARKING_SPOT_OVERCROWDED -> BannerModel(
                GreatSpotBackground, OrangeColor, stringResource(R.string.zones_parking_spot_overcrowded_banner_title),
                R.drawable.ic_no_parking,
                onBannerClick,
            )
            // FREE_FLOATING and SOFT_MPZ ignore onBannerClick and get a remembered empty action,
            // so tapping these banners does nothing.
            ZoneType.FREE_FLOATING -> BannerModel(
                ParkingSpotTint, DefaultBlue, stringResource(R.string.parking_banner_parking_zone_title),
                R.drawable.ic_parking_spot_banner, remember { {} }
            )
            ZoneType.SOFT_MPZ -> BannerModel(
                FreeFloatingBackground, WhiteColor, stringResource(R.string.zones_soft_mpz_title),
                R.drawable.ic_parking_spot_banner, remember { {} }
            )
            else -> null
        }

        // copy replaces the fill's alpha with the parameter rather than scaling it. With alpha
        // 0.5f, GreenColor is drawn at half opacity while the border keeps its own 0.84 alpha.
        Surface(shape = Dimens.roundedCorner25,
            color = bannerModel?.backgroundColor?.copy(alpha = alpha) ?: Color.Transparent) {
            Box {
                val borderColor = bannerModel?.borderColor ?: Color.Transparent
                // Border drawn over the whole banner area
                Box(modifier = Modifier
                    .matchParentSize()
                    .border(BorderStroke(2.dp, borderColor), Dimens.roundedCorner25)) {}
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // A remembered interaction source paired with a null indication makes the
                    // banner body clickable without a ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    // Keyed on the model, so the click lambda is rebuilt whenever the model
                    // changes and never calls a stale action; with a null model it does nothing.
                    val onClick: () -> Unit = remember(bannerModel) {
                        {
                            bannerModel?.onBannerClick?.invoke()
                        }
                    }
                    // The clickable modifier sits on the animated container, so taps register on
                    // the banner body only and not on the content below it.
                    AnimatedVisibility(visible = bannerModel != null,
                        modifier = Modifier.clickable(interactionSource, null, onClick = onClick)) {
                        // AnimatedVisibility keeps composing this body during its exit animation,
                        // when the model is already null, so this check renders nothing then
                        // instead of dereferencing null.
                        if (bannerModel != null) {
                            if (showFindParking) {
                                IconTitleWithButton(title = bannerModel.title,
                                    icon = bannerModel.icon,
                                    iconTint = Color.Black,
                                    buttonTitle = stringResource(R.string.parking_banner_find_parking_button_title),
                                    onButtonClick = onFindParkingClick)
                            } else if (showHowToPark) {
                                IconTitleWithButton(title = bannerModel.title,
                                    icon = bannerModel.icon,
                                    iconTint = Color.Black,
                                    buttonTitle = stringResource(R.string.parking_banner_how_to_park_button_title),
                                    onButtonClick = onHowToParkClick)
                            } else {
                                IconTitle(title = bannerModel.title,
                                    icon = bannerModel.icon, iconTint = Color.Black)
                            }
                        }
                    }
                    // Caller content is always composed below the banner, whether or not a model
                    // exists.
                    content()
                }
            }
        }
    }
}
