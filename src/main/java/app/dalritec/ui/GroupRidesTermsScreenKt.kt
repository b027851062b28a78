/*
 * Renders the group-ride terms screen. GroupRidesTermsScreen collects the view model's state and
 * passes the zone's minimum rider age, group size cap and e-bike flag into GroupRidesTermsContent,
 * a stateless layout. That layout shows a close button over a logo, then a scrolling column of
 * terms with the numbers highlighted and a declaration holding two tappable links, then a continue
 * button. Tapping continue calls the view model's onConfirm before onClose. A tapped link's target
 * string is passed up through onWebLink.
 */
package app.dalritec.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.bodyTextStyle
import app.ui.theme.makeLinksClickable
import app.ui.theme.highlight
import app.ui.tooltip.BottomSheetText
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalTheme
import app.ui.tooltip.PresetButton
import io.bratavo.voi.R

/**
 * Keeps no state of its own and is rebuilt from its parameters alone. A null minimumRiderAge drops
 * the age line together with the spacer above it.
 */
@Composable
fun GroupRidesTermsContent(
    minimumRiderAge: Int?,
    maxGroupSize: Int,
    isEBikeOnlyForDalriTec: Boolean,
    onAcceptTerms: () -> Unit,
    onCloseClicked: () -> Unit,
    onWebLink: (String) -> Unit,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize(1f)
                .background(Colors.gray)
                .statusBarsPadding()
                .navigationBarsPadding()
                .padding(Dimens.screenPadding)
                .testTag("groupRidesTermsViewTestTag"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The button and the logo row overlap in one Box. The row fills the width and centres the
        // image, so the logo is centred on the whole screen width rather than placed beside the
        // button.
        Box(Modifier, contentAlignment = Alignment.TopCenter) {
            IconButton(
                onClick = onCloseClicked,
                modifier = Modifier.align(Alignment.CenterStart).testTag("groupRidesCloseButtonTestTag"),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_cross_icon),
                    contentDescription = "Close Group Rides",
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.group_logo),
                    contentDescription = null,
                    modifier = Modifier.size(250.dp),
                )
            }
        }
        // The weight takes whatever height the header and the button leave over, and the text
        // scrolls inside it. This keeps the continue button on screen however long the terms are.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth(1f)
                    .weight(1f, true)
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val eBikeString = stringResource(R.string.group_riders_e_riders_only_desc)
            // With the flag set, the description is appended in parentheses after the ride label,
            // as "label (description)". Without it, only the label is shown.
            val eBikeDesc =
                if (isEBikeOnlyForDalriTec) {
                    "${stringResource(R.string.group_riders_e_riders_only_ride)} ($eBikeString)"
                } else {
                    stringResource(R.string.group_riders_e_riders_only_ride)
                }
            Text(
                eBikeDesc,
                style = LocalTheme.current.heading,
            )
            Spacer(modifier = Modifier.padding(vertical = Dimens.titleSpacing))

            // The resource is formatted with maxGroupSize, and highlight receives the same number
            // as text with a cream span style. For example, 5 yields the target "5" within the
            // formatted sentence.
            val parentList =
                stringResource(R.string.group_rides_details_up_to, maxGroupSize).highlight(
                    arrayOf(maxGroupSize.toString()),
                    SpanStyle(
                        color = Colors.cream,
                    ),
                )
            Text(
                text = parentList,
                style = bodyTextStyle(),
            )
            Spacer(modifier = Modifier.padding(vertical = Dimens.itemSpacing))
            Text(
                stringResource(R.string.group_rides_details_require_bluetooth),
                style = LocalTheme.current.b1Bold,
            )

            if (minimumRiderAge != null) {
                Spacer(modifier = Modifier.padding(vertical = Dimens.itemSpacing))
                val minRiderString =
                    stringResource(R.string.group_rides_details_minimum_rider_age, minimumRiderAge).highlight(
                        arrayOf(minimumRiderAge.toString()),
                        SpanStyle(
                            color = Colors.cream,
                        ),
                    )
                BottomSheetText(minRiderString, style = LocalTheme.current.b1Bold)
            }

            Spacer(modifier = Modifier.padding(vertical = Dimens.itemSpacing))
            // Built as an annotated string with no spans, so it goes to BottomSheetText the same
            // way as the age line.
            val agreement =
                buildAnnotatedString {
                    append(stringResource(R.string.group_rides_workflow_agreement))
                }
            BottomSheetText(agreement, style = LocalTheme.current.b1Bold)

            Spacer(modifier = Modifier.padding(vertical = Dimens.itemSpacing))
            val linkText =
                buildAnnotatedString {
                    // The declaration holds two "%s" placeholders, each one filled by a link.
                    val parts = stringResource(R.string.group_agreement_declaration)

                    append(parts.substringBefore("%s"))
                    append(
                        makeLinksClickable(
                            stringResource(R.string.group_rides_disclaimer_website_title),
                            stringResource(R.string.group_rides_disclaimer_website_click_here),
                            Colors.link,
                        ),
                    )
                    // This is the text after the first marker and before the last one, between the
                    // two links.
                    append(parts.substringAfter("%s").substringBeforeLast("%s"))

                    append(
                        makeLinksClickable(
                            stringResource(R.string.group_rides_disclaimer_what_is_group_rides_title),
                            stringResource(R.string.group_rides_disclaimer_what_is_group_rides),
                            Colors.link,
                        ),
                    )

                    // This is the tail after the last marker.
                    append(
                        parts.substringAfterLast("%s", parts),
                    )
                }

            // onClick gets the character offset of the tap. Any "URL" annotations covering that
            // offset are looked up, and the first one's item goes to onWebLink. A tap on plain
            // text finds none and does nothing.
            ClickableText(
                modifier = Modifier,
                text = linkText,
                style = LocalTheme.current.bodySmall,
                onClick = { offset ->
                    linkText.getStringAnnotations("URL", start = offset, end = offset)
                        .firstOrNull()?.let {
                            onWebLink(it.item)
                        }
                },
            )
        }
        Spacer(modifier = Modifier.padding(vertical = Dimens.itemSpacing))
        // The button sits outside the scrolling column, below its weighted area, so it stays
        // visible.
        PresetButton(
            modifier = Modifier.testTag("groupRidesContinueButtonTestTag"),
            text = stringResource(R.string.group_rides_button_title),
            style = ButtonColor.BLACK,
            onClick = onAcceptTerms,
        )
    }
}

/**
 * Binds the view model to the stateless content. Accepting the terms both confirms through the
 * view model and closes the screen.
 */
@Composable
fun GroupRidesTermsScreen(
    viewModel: GroupRidesTermsViewModel = hiltViewModel(),
    onClose: () -> Unit,
    onOpenWebLink: (String) -> Unit,
) {
    // Recomposes whenever the view model emits a new State for the current zone. Until the first
    // emission, the State defaults show: no age line, a group size of 5 and no e-bike note.
    val uiState by viewModel.uiState.collectAsState()
    // A null ageRestrictions becomes a null minimumRiderAge, which hides the age line.
    GroupRidesTermsContent(
        minimumRiderAge = uiState.ageRestrictions?.asInt(),
        maxGroupSize = uiState.maxGroupSize,
        isEBikeOnlyForDalriTec = uiState.isEbikeOnlyForDalriTec,
        onAcceptTerms = {
            viewModel.onConfirm()
            onClose()
        },
        onCloseClicked = onClose,
        onWebLink = onOpenWebLink,
    )
}
