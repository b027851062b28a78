/*
 * Holds the design system's fixed dp steps as read-only properties of a singleton object, which
 * callers read directly as Dimens.name. Many differently named entries share one value, mostly
 * from the scale 4, 8, 16, 24, 32 and 48 dp. Each name is still its own field, so changing a step
 * means editing every name that should follow it.
 */
package app.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing, padding and size steps of the design system, in dp. */
object Dimens {
    /**
     * All properties are set together when the object is first accessed and never change after
     * that.
     */
    val bottomPadding: Dp = 16.dp
    val bottomSpacing: Dp = 16.dp
    val buttonSize: Dp = 48.dp
    val buttonSpacing: Dp = 16.dp
    val cSpace: Dp = 12.dp
    val cardPadding: Dp = 16.dp
    val contentPadding: Dp = 16.dp
    val contentSpacing: Dp = 16.dp
    val cornerRadius: Dp = 12.dp
    /**
     * At 56.dp this is the largest value in the object.
     */
    val defaultSheetOffset: Dp = 56.dp
    val eSpace: Dp = 20.dp
    val elevation: Dp = 4.dp
    val extraSmall: Dp = 4.dp
    val horizontal: Dp = 16.dp
    val horizontalPadding: Dp = 16.dp
    val horizontalSpacing: Dp = 16.dp
    val iconButtonElevation: Dp = 2.dp
    val iconButtonSize: Dp = 48.dp
    val iconPadding: Dp = 8.dp
    val iconSpacingNormal: Dp = 16.dp
    val iconSpacingSmall: Dp = 8.dp
    val iconVerticalPadding: Dp = 16.dp
    val itemPadding: Dp = 16.dp
    val itemSpacing: Dp = 16.dp
    val l: Dp = 24.dp
    val large: Dp = 24.dp
    val m: Dp = 16.dp
    val medium: Dp = 16.dp
    val outerPadding: Dp = 16.dp
    val padding: Dp = 16.dp
    val paddingExtraLarge: Dp = 32.dp
    val paddingHorizontal: Dp = 16.dp
    val paddingHuge: Dp = 48.dp
    val paddingLarge: Dp = 24.dp
    val paddingMedium: Dp = 16.dp
    val paddingSmall: Dp = 8.dp
    val paddingVertical: Dp = 16.dp
    val rideInfoSpacing: Dp = 16.dp
    /**
     * This is the same 25.dp as the private radius in CornerShapes, but it is a separate constant,
     * so editing it does not reshape CornerShapes.roundedCorner25 or size25.
     */
    val roundedCorner25: Dp = 25.dp
    val screenPadding: Dp = 16.dp
    val sectionSpacing: Dp = 16.dp
    val sheetElevation: Dp = 8.dp
    /**
     * size10, size25 and size8 match the CornerShapes radii by value only, because those shapes
     * build their own dp values.
     */
    val size10: Dp = 10.dp
    val size25: Dp = 25.dp
    val size8: Dp = 8.dp
    val small: Dp = 8.dp
    val smallSpacing: Dp = 8.dp
    val spaceLarge: Dp = 24.dp
    val spaceMedium: Dp = 16.dp
    val spaceNormal: Dp = 16.dp
    val spacerHeader: Dp = 24.dp
    val spacerHeight: Dp = 16.dp
    val spacerWarning: Dp = 8.dp
    val spacing: Dp = 8.dp
    val spacing16: Dp = 16.dp
    val spacing24: Dp = 24.dp
    val spacingExtraLarge: Dp = 32.dp
    val spacingExtraSmall: Dp = 4.dp
    val spacingL: Dp = 24.dp
    val spacingLarge: Dp = 24.dp
    val spacingM: Dp = 16.dp
    val spacingMd: Dp = 16.dp
    val spacingMedium: Dp = 16.dp
    val spacingS: Dp = 8.dp
    val spacingSm: Dp = 8.dp
    val spacingSmall: Dp = 8.dp
    /**
     * spacingXL, spacingExtraLarge and paddingExtraLarge are all 32.dp, but they are independent
     * fields rather than aliases.
     */
    val spacingXL: Dp = 32.dp
    val spacingXS: Dp = 4.dp
    val spacingXs: Dp = 4.dp
    val tabBarBottomPadding: Dp = 16.dp
    val tabBarHorizontalPadding: Dp = 16.dp
    val tabBarTopPadding: Dp = 16.dp
    val textPadding: Dp = 16.dp
    val textSpacing: Dp = 4.dp
    val titlePadding: Dp = 16.dp
    val titleSpacing: Dp = 16.dp
    val tooltipArrowHeight: Dp = 8.dp
    val tooltipOffset: Dp = 8.dp
    val topSpacing: Dp = 16.dp
    val vertical: Dp = 16.dp
    val verticalPadding: Dp = 16.dp
    val verticalSpacing: Dp = 16.dp
}

/** Size of a banner's leading image. */
val bannerImageSize: Dp = 40.dp
