/*
 * Renders a parking report card from a ReceiptsParkingState. ReportContent maps the photo decision
 * to a ReceiptsParkingDecoration holding a title, a colour and an optional local icon, and falls
 * back to loading the reported photo from the state's image URL when no icon is set. It then
 * passes that decoration to StatusText and PhotoSection. In the expanded layout both are always
 * shown in a scrolling column. In the collapsed layout the photo section stays hidden until the
 * chevron toggles a remembered flag.
 */
package app.receipts

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dorlenex.StringResources
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.ButtonSize
import app.ui.tooltip.LocalAppTypography
import app.ui.tooltip.PlainButton
import app.ui.tooltip.SolidButton
import coil.compose.rememberAsyncImagePainter

/**
 * Stacks a fixed caption over the decision title, drawn in the colour the decoration carries.
 */
@Composable
internal fun StatusText(modifier: Modifier, decoration: ReceiptsParkingDecoration) {
    Column(modifier = modifier) {
        // Fixed heading above the decision
        Text(
            text = StringResources.localizedString(R.string.report_requested),
            style = LocalAppTypography.current.caption,
        )

        // Current decision of the parking report
        Text(
            text = decoration.title,
            color = decoration.color,
            style = LocalAppTypography.current.body,
        )
    }
}

/**
 * Shows the decoration's painter, then up to two optional buttons: the activity score button when
 * onClick is non-null, and the city page link for bad parking or an empty image.
 */
@Composable
internal fun PhotoSection(
    state: ReceiptsParkingState,
    decoration: ReceiptsParkingDecoration,
    onClick: (() -> Unit)?,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // A null icon falls back to the error drawable here. ReportContent always fills the icon,
        // so this fallback only matters for other callers.
        Image(
            painter = decoration.icon ?: painterResource(R.drawable.photo_error),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.spacing)
                .clip(RoundedCornerShape(12.dp))
                .background(decoration.background),
            contentScale = decoration.contentScale,
        )

        // A null callback is how callers hide the activity score button. ReportContent passes null
        // when activityScoreEnabled is false.
        if (onClick != null) {
            SolidButton(
                modifier = Modifier.padding(start = Dimens.spacing),
                text = StringResources.localizedString(R.string.check_activity_score),
                color = ButtonColor.BLACK,
                size = ButtonSize.SMALL,
                onClick = { onClick() },
            )
            // Keeps vertical space between this button and whatever follows in the column.
            Spacer(modifier = Modifier.height(Dimens.spacing))
        }

        // An empty image without any follow-up action falls back to the city page link
        val hasNoContent = decoration.icon?.intrinsicSize == Size.Zero && onClick == null
        // Bad parking always gets the city link. Otherwise the link appears only when the painter
        // reports a zero intrinsic size and no callback exists. A null icon gives a null size,
        // which is not Size.Zero, so it does not count as empty.
        if (state.decision == PhotoDecision.BAD_PARKING || hasNoContent) {
            // The context is read during composition because composition locals cannot be read
            // inside the click lambda.
            val context = LocalContext.current
            // The city value from the state is appended unchanged to the path, so a city of
            // "paris" opens ".../city/paris".
            val url = "https://www.scooters.example/city/" + state.city
            PlainButton(
                modifier = Modifier.padding(start = Dimens.spacing),
                text = StringResources.localizedString(R.string.view_city_page),
                size = ButtonSize.SMALL,
                onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
            )
            Spacer(modifier = Modifier.height(Dimens.spacing))
        }
    }
}

/**
 * Builds the report from the state. The expanded flag picks a full scrolling layout or a compact
 * row with a toggle for the photo.
 */
@Composable
fun ReportContent(
    state: ReceiptsParkingState,
    onCheckActivityScoreClicked: () -> Unit,
    expanded: Boolean,
) {
    val decision = state.decision
    // Unknown decisions render nothing at all, not even the divider or the heading.
    if (decision == PhotoDecision.UNKNOWN) return

    // Whether the photo section is unfolded in the collapsed layout
    val isPhotoShown = remember { mutableStateOf(false) }

    // Passing null rather than a no-op lambda is what removes the button in PhotoSection.
    val onCTA: (() -> Unit)? = if (state.activityScoreEnabled) onCheckActivityScoreClicked else null

    val decoration = when (decision) {
        PhotoDecision.GOOD_PARKING -> ReceiptsParkingDecoration(
            title = StringResources.localizedString(R.string.report_good_parking), color = Colors.neutral,
        )
        PhotoDecision.BAD_PARKING -> ReceiptsParkingDecoration(
            title = StringResources.localizedString(R.string.report_suspicious_parking), color = Colors.gray,
        )
        // No-photo, abandoned and pending decisions supply a local icon drawn with Fit on an
        // unspecified background, so the remote photo is never loaded for them.
        PhotoDecision.NO_PHOTO -> ReceiptsParkingDecoration(
            title = StringResources.localizedString(R.string.report_no_photo), color = Colors.gray,
            icon = painterResource(R.drawable.ic_no_photo),
            contentScale = ContentScale.Fit,
            background = Color.Unspecified,
        )
        PhotoDecision.ABANDONED_VEHICLE -> ReceiptsParkingDecoration(
            title = StringResources.localizedString(R.string.abandoned_vehicle), color = Colors.gray,
            icon = painterResource(R.drawable.ic_abandoned_vehicle),
            contentScale = ContentScale.Fit,
            background = Color.Unspecified,
        )
        PhotoDecision.BAD_PHOTO -> ReceiptsParkingDecoration(
            title = StringResources.localizedString(R.string.report_suspicious_photo), color = Colors.gray,
        )
        // The pending title is drawn in neutral at half opacity to mark the decision as not yet
        // final.
        PhotoDecision.PENDING -> ReceiptsParkingDecoration(
            title = StringResources.localizedString(R.string.report_photo_processing),
            color = Colors.neutral.copy(alpha = 0.5f),
            icon = painterResource(R.drawable.ic_photo_pending),
            contentScale = ContentScale.Fit,
            background = Color.Unspecified,
        )
        PhotoDecision.UNKNOWN -> ReceiptsParkingDecoration(
            title = "", color = Colors.neutral.copy(alpha = 0.5f),
        )
    }

    // Decisions without a local icon show the reported photo itself
    val resolved = decoration.copy(
        icon = decoration.icon ?: rememberAsyncImagePainter(
            model = state.imageUrl,
            placeholder = painterResource(R.drawable.photo_placeholder),
            error = painterResource(R.drawable.photo_error),
        )
    )

    // The expanded layout always includes the photo section, with no toggle.
    if (expanded) {
        Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
            StatusText(modifier = Modifier.padding(Dimens.contentPadding), decoration = resolved)
            PhotoSection(state = state, decoration = resolved, onClick = onCTA)
        }
    } else {
        // The collapsed layout starts with a one-pixel-high full-width divider above the row.
        Divider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = Colors.divider,
        )
        Column {
            Spacer(modifier = Modifier.height(Dimens.spacing))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacing)
                    .clickable {},
            ) {
                // Weight 1 lets the status text take all width not used by the chevron, keeping
                // the chevron at the row's end.
                StatusText(
                    modifier = Modifier
                        .padding(Dimens.contentPadding)
                        .weight(1f),
                    decoration = resolved,
                )
                // The chevron points up while the photo is shown and down while it is hidden.
                Icon(
                    painter = if (isPhotoShown.value) {
                        painterResource(R.drawable.ic_chevron_up)
                    } else {
                        painterResource(R.drawable.ic_chevron_down)
                    },
                    contentDescription = "",
                    modifier = Modifier
                        .padding(Dimens.contentPadding)
                        .align(Alignment.CenterVertically)
                        .clickable { isPhotoShown.value = !isPhotoShown.value },
                )
            }
            // The photo section is composed only while the flag is set, so the remote image is
            // requested only after the first unfold.
            if (isPhotoShown.value) {
                PhotoSection(state = state, decoration = resolved, onClick = onCTA)
            }
        }
    }
}
