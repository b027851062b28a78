/*
 * Builds a scrollable help menu made of three titled groups of tappable topic rows, with most rows
 * shown or hidden by a Boolean flag from the caller. HelpContent is the entry point. It wraps
 * everything in a themed surface and one vertically scrolling column, then renders the ride,
 * safety and support groups in that fixed order. Each group places its rows inside HelpSection,
 * which adds a header and shared padding and spacing. Each row is a HelpButton that wraps a list
 * item in a test-tagged box. A tap never navigates by itself: it hands a HelpMenuType value back
 * through the single onSubmenuSelected callback, and the caller decides what to open.
 */
package io.bratavo.voi.help

import app.compose.lambdas.PaymentMethodListComponents.renderListItem as ListItem
import app.compose.lambdas.ListItemData
import app.compose.lambdas.ItemStyle as ListItemStyle
import app.compose.lambdas.StickyHeader
import io.bratavo.voi.help.HelpViewModel.HelpMenuType
import androidx.compose.ui.res.stringResource
import theme.LocalSpacing
import theme.LocalTypography
import app.ui.theme3.ThemedSurface
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/**
 * The nine flags are independent of each other. Even when every flag is false, the screen still
 * shows the zone guide, safety guide and chat rows, because those rows have no flag.
 */
@Composable
fun HelpContent(
    showEmergencySettings: Boolean,
    showRideSafeAcademy: Boolean,
    showReportAccident: Boolean,
    showShareTrip: Boolean,
    showEbikeGuide: Boolean,
    showScooterFaq: Boolean,
    showParkingGuide: Boolean,
    showScooterGuide: Boolean,
    showEmergencyParking: Boolean,
    onSubmenuSelected: (HelpMenuType) -> Unit,
) {
    ThemedSurface(false) {
        // The scroll modifier sits on this outer column, so all three sections scroll together as
        // one list instead of each scrolling on its own.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
        ) {
            // Flags are passed by name, so their order here does not have to match the parameter
            // order of HelpContent.
            RideHelpSection(
                showScooterGuide = showScooterGuide,
                showEbikeGuide = showEbikeGuide,
                showScooterFaq = showScooterFaq,
                showParkingGuide = showParkingGuide,
                onTopicClick = onSubmenuSelected,
            )

            SafetyHelpSection(
                showRideSafeAcademy = showRideSafeAcademy,
                onTopicClick = onSubmenuSelected,
            )

            SupportHelpSection(
                showReportAccident = showReportAccident,
                showEmergencySettings = showEmergencySettings,
                showShareTrip = showShareTrip,
                showEmergencyParking = showEmergencyParking,
                onTopicClick = onSubmenuSelected,
            )
        }
    }
}

/**
 * Rows appear in this order: scooter guide, e-bike guide, zone guide, parking guide, then FAQ. A
 * false flag makes its if emit nothing. The column's spacedBy arrangement only spaces the children
 * that are actually emitted, so a hidden row leaves no gap.
 */
@Composable
fun RideHelpSection(
    showScooterGuide: Boolean,
    showEbikeGuide: Boolean,
    showScooterFaq: Boolean,
    showParkingGuide: Boolean,
    onTopicClick: (HelpMenuType) -> Unit,
) {
    HelpSection(
        stringResource(2132018295)
    ) {
        if (showScooterGuide) {
            HelpButton(
                testTag = "helpHowToRideScootersButtonTestTag",
                title =
                    stringResource(2132021297),
                iconResId = 2131232705,
                onClick = { onTopicClick(HelpMenuType.HowToRideScooters) },
            )
        }

        if (showEbikeGuide) {
            HelpButton(
                testTag = "helpHowToRideEbikesButtonTestTag",
                title =
                    stringResource(2132018332),
                iconResId = 2131232614,
                onClick = { onTopicClick(HelpMenuType.HowToRideEbikes) },
            )
        }

        // This row has no flag and is shown every time this section composes.
        HelpButton(
            testTag = "helpZoneGuideButtonTestTag",
            title =
                stringResource(2132022359),
            iconResId = 2131232671,
            onClick = { onTopicClick(HelpMenuType.ZoneGuide) },
        )

        if (showParkingGuide) {
            HelpButton(
                testTag = "helpParkingGuideButtonTestTag",
                title =
                    stringResource(2132020531),
                iconResId = 2131232649,
                onClick = { onTopicClick(HelpMenuType.ParkingGuide) },
            )
        }

        // This is the only row that passes a description. The second string goes into the
        // description slot of ListItemData, which the other rows leave as null.
        if (showScooterFaq) {
            HelpButton(
                testTag = "helpScooterFAQButtonTestTag",
                title =
                    stringResource(2132018293),
                iconResId = 2131232639,
                description =
                    stringResource(2132018294),
                onClick = { onTopicClick(HelpMenuType.ScooterFAQ) },
            )
        }
    }
}

@Composable
fun SafetyHelpSection(
    showRideSafeAcademy: Boolean,
    onTopicClick: (HelpMenuType) -> Unit,
) {
    // The academy row is optional, while the safety guide row below it is shown every time.
    HelpSection(stringResource(2132018287)) {
        if (showRideSafeAcademy) {
            HelpButton(
                testTag = "helpRideSafeAcademyButtonTestTag",
                title = stringResource(2132021286),
                iconResId = 2131232712,
                onClick = { onTopicClick(HelpMenuType.RideSafeAcademy) },
            )
        }

        HelpButton(
            testTag = "helpSafetyGuideButtonTestTag",
            title =
                stringResource(2132021298),
            iconResId = 2131232707,
            onClick = { onTopicClick(HelpMenuType.SafetyGuide) },
        )
    }
}

@Composable
fun SupportHelpSection(
    showReportAccident: Boolean,
    showEmergencySettings: Boolean,
    showShareTrip: Boolean,
    showEmergencyParking: Boolean,
    onTopicClick: (HelpMenuType) -> Unit,
) {
    HelpSection(
        stringResource(2132018296)
    ) {
        if (showReportAccident) {
            HelpButton(
                testTag = "helpReportAnAccidentButtonTestTag",
                title = stringResource(2132018292),
                iconResId = 2131232718,
                onClick = { onTopicClick(HelpMenuType.ReportAnAccident) },
            )
        }

        // This row is always present and sends SupportMenu. To change what it opens, change how
        // the caller handles SupportMenu.
        HelpButton(
            testTag = "helpChatWithUsButtonTestTag",
            title = stringResource(2132018289),
            iconResId = 2131232619,
            onClick = { onTopicClick(HelpMenuType.SupportMenu) },
        )

        if (showEmergencySettings) {
            HelpButton(
                testTag = "helpEmergencySettingsButtonTestTag",
                title =
                    stringResource(2132017966),
                iconResId = 2131232676,
                onClick = { onTopicClick(HelpMenuType.EmergencyContacts) },
            )
        }

        if (showShareTrip) {
            HelpButton(
                testTag = "helpShareTripStatusButtonTestTag",
                title =
                    stringResource(2132021400),
                iconResId = 2131232693,
                onClick = {
                    onTopicClick(HelpMenuType.ShareTrip)
                },
            )
        }

        if (showEmergencyParking) {
            HelpButton(
                testTag = "helpEmergencyParkingButtonTestTag",
                title =
                    stringResource(2132017965),
                iconResId = 2131232689,
                onClick = { onTopicClick(HelpMenuType.EmergencyParking) },
            )
        }
    }
}

/**
 * Padding and item spacing are read from LocalSpacing during composition, so they follow whatever
 * spacing the enclosing theme provides. The header is a child of the same column, so the item
 * spacing also appears between the header and the first row.
 */
@Composable
fun HelpSection(
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = LocalSpacing.current.dimensions.screenPadding),
        verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.dimensions.itemSpacing),
    ) {
        // The background is transparent, so the header shows the surface colour beneath it.
        StickyHeader(title, null, null, androidx.compose.ui.graphics.Color.Transparent)
        content()
    }
}

/**
 * UI tests find each row by the tag on the wrapping box. Each tag string must stay unique among
 * the rows and unchanged, or tests that look it up stop matching.
 */
@Composable
fun HelpButton(
    testTag: String,
    title: String,
    iconResId: Int,
    description: String? = null,
    onClick: () -> Unit
) {
    Box(modifier = Modifier.testTag(testTag)) {
        // The click lambda is handed to the list item unchanged, so this wrapper adds only the
        // test tag and the fixed default style.
        ListItem(
            ListItemData(title, description, null, iconResId, true),
            ListItemStyle.DEFAULT,
            null,
            onClick,
        )
    }
}
