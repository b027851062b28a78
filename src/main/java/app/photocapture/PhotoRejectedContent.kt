/*
 * Builds the sheet shown when a photo has been rejected. PhotoRejectedSheet turns each
 * PhotoRejectedType into a ParkingUiModel holding localized title, message and disclaimer text
 * plus one body source: bullets, a detail card or parking instructions. It then hands that model
 * to one body renderer, renderDetails for types with a DetailedDecisionInfo and renderInstructions
 * for the rest. renderClickableText always follows the body. taggingEnabled picks alternate
 * drawables throughout and a different bullet row layout, and the only state held here is the
 * scroll position.
 */
package app.photocapture

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.navigation2.findRangesOf
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.ActionButton
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.InstructionRow
import app.ui.tooltip.LocalAppTypography
import unnamed.StringWithSpans
import io.bratavo.voi.photocapture.RealtimeParkingPhotoRejectedViewModel
import io.bratavo.voi.photocapture.RealtimeParkingPhotoRejectedViewModel.PhotoRejectedType
import parking.ParkingInstruction

/**
 * Draws the detail card inside a pink rounded outline: a fixed image, the detail title, an
 * optional illustration, the model's message and the detail description. A missing title or
 * description falls back to empty text, though PhotoRejectedSheet calls this only when
 * regularDecisionInfo is non-null.
 */
@Composable
fun renderDetails(model: ParkingUiModel) {
    // This outer Column supplies the ColumnScope that lets the bordered card below use
    // align(CenterHorizontally).
    Column {
        // Modifier order matters here. The border and the tinted fill cover the full bounds before
        // padding is applied, so the content sits Dimens.small inside the 1.5 dp outline, and both
        // use the same 12 dp corner shape so the fill matches the stroke.
        Column(
            modifier =
            Modifier
                .border(
                    width = 1.5.dp,
                    color = Colors.pink,
                    shape = RoundedCornerShape(12.dp)
                )
                .background(Colors.pink.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
                .padding(Dimens.small)
                .align(Alignment.CenterHorizontally)
        ) {
            Image(
                painter = painterResource(2131233057),
                contentDescription = null,
                modifier =
                Modifier
                    .padding(top = 2.dp, end = 4.dp)
            )

            val detailedDecisionInfo = model.regularDecisionInfo
            Text(
                text = detailedDecisionInfo?.title ?: "",
                style = LocalAppTypography.current.h1,
                textAlign = TextAlign.Center
            )

            // The illustration is left out when the info has no icon. Because padding follows
            // size, the drawn image is 200 dp minus twice Dimens.large on each axis.
            detailedDecisionInfo?.icon?.let { painter ->
                Image(
                    painter = painter,
                    contentDescription = null,
                    // Centred within the surrounding column
                    modifier = with(this@Column) {
                        Modifier
                            .size(200.dp)
                            .padding(Dimens.large)
                            .align(Alignment.CenterHorizontally)
                    }
                )
            }

            Text(
                text = model.message,
                style = LocalAppTypography.current.b1,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(Dimens.medium))

            Text(
                text = detailedDecisionInfo?.description ?: "",
                style = LocalAppTypography.current.disclaimer
            )
        }
    }
}

/**
 * Draws the disclaimer below the body after a Dimens.medium gap. The handler only checks that a
 * "clickableTag" annotation exists at the tapped offset and never reads its value, so the
 * annotation string passed into PhotoRejectedSheet does not change the behaviour.
 */
@Composable
fun renderClickableText(
    model: ParkingUiModel,
    onClicked: () -> Unit
) {
    Spacer(modifier = Modifier.height(Dimens.medium))

    // For a disclaimer built without that annotation, such as the PHOTO category's plain text or
    // the outside-area disclaimer, getStringAnnotations returns an empty list and taps do nothing.
    ClickableText(
        text = model.disclaimer,
        modifier = Modifier.fillMaxWidth(),
        style = LocalAppTypography.current.disclaimer.copy(color = Colors.pink, textAlign = TextAlign.Center)
    ) { offset ->
        // Only taps on the annotated link part trigger the callback
        model.disclaimer.getStringAnnotations("clickableTag", offset, offset).firstOrNull()?.let {
            onClicked()
        }
    }
}

/**
 * Entry point for the sheet. annotation becomes the value of the link span, onLinkClicked runs for
 * taps on that link, and onAcknowledge runs for the bottom button. Only PARKING_DECLINED_GENERIC
 * shows parkingInstructions; every other type passes an empty list.
 */
@Composable
fun PhotoRejectedSheet(
    photoRejectedType: PhotoRejectedType,
    taggingEnabled: Boolean,
    parkingInstructions: List<ParkingInstruction>,
    annotation: String,
    onAcknowledge: () -> Unit,
    onLinkClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(Dimens.medium)
    ) {
        // The title depends only on the category: PHOTO gets one string and every other category
        // gets another, whatever the specific rejection type.
        val title = if (photoRejectedType.category == RealtimeParkingPhotoRejectedViewModel.Category.PHOTO) {
            stringResource(2132020803)
        } else {
            stringResource(2132020553)
        }

        // The "%s" placeholder of the template is replaced by the tappable link text
        val linkDisclaimer = buildAnnotatedString {
            append(stringResource(2132017358).substringBefore("%s"))
            // This annotation covers only the bold text appended next. pop() closes it, so the
            // trailing part of the template is not tappable.
            pushStringAnnotation("clickableTag", annotation)
            withStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) {
                // The link text is lowercased before insertion, so the resource's own
                // capitalisation does not carry into the sentence.
                append(stringResource(2132022091).lowercase())
            }
            pop()
            append(stringResource(2132017358).substringAfter("%s"))
        }
        val plainDisclaimer = buildAnnotatedString {
            append(stringResource(2132017356))
        }
        // The PHOTO category gets the plain text and any other category gets the link version.
        // PARKING_OUTSIDE_DESIGNATED_AREA ignores both and builds its own disclaimer.
        val disclaimer =
            if (photoRejectedType.category == RealtimeParkingPhotoRejectedViewModel.Category.PHOTO) {
                plainDisclaimer
            } else {
                linkDisclaimer
            }

        // These drawable ids flip with taggingEnabled. Without tagging, the second bullet and the
        // outside-area bullet share one resource. The ids stay plain Ints inside the bullet pairs
        // until renderInstructions resolves them.
        val secondBulletIcon = if (taggingEnabled) 2131232590 else 2131951644
        val outsideAreaIcon = if (!taggingEnabled) 2131951644 else 2131232592
        val firstBulletIcon = if (!taggingEnabled) 2131951645 else 2131232599

        // This when is exhaustive over PhotoRejectedType because it is used as an expression with
        // no else. Each branch fills at most one body source (bulletList, regularDecisionInfo or
        // parkingInstructions) and leaves the others null or empty, and that choice decides the
        // renderer used further down.
        val parkingUiModel: ParkingUiModel = when (photoRejectedType) {
            PhotoRejectedType.PHOTO_DECLINED_GENERIC -> ParkingUiModel(
                title = title,
                message = stringResource(2132017357),
                disclaimer = disclaimer,
                bulletList = BulletList(
                    listOf(
                        StringWithSpans(stringResource(2132017761), emptyList()) to firstBulletIcon,
                        StringWithSpans(stringResource(2132017762), emptyList()) to secondBulletIcon
                    )
                ),
                regularDecisionInfo = null,
                parkingInstructions = emptyList()
            )
            // This is the only branch that uses the caller's parkingInstructions. With no bullets
            // and no detail card, renderInstructions draws the message followed by these rows.
            PhotoRejectedType.PARKING_DECLINED_GENERIC -> ParkingUiModel(
                title = title,
                message = stringResource(2132022325),
                disclaimer = disclaimer,
                bulletList = null,
                regularDecisionInfo = null,
                parkingInstructions = parkingInstructions
            )
            PhotoRejectedType.PARKING_OUTSIDE_DESIGNATED_AREA -> {
                // This message uses the same resource as PARKING_DECLINED_GENERIC.
                val message = stringResource(2132022325)
                val highlight = stringResource(2132018170)
                // highlight is passed as a format argument, so it appears inside highlightedText
                // wherever the template puts it. The ranges found for it are read with last as
                // inclusive, so a match at 10..15 becomes Range(start = 10, end = 16), the
                // exclusive end that AnnotatedString expects.
                val highlightedText = stringResource(2132020649, highlight)
                // Every occurrence of the highlighted part is shown in bold
                val boldRanges = findRangesOf(highlightedText, highlight, false).map { range ->
                    AnnotatedString.Range(
                        item = SpanStyle(fontWeight = FontWeight.Bold),
                        start = range.first,
                        end = range.last + 1
                    )
                }
                // The first bullet uses a fixed drawable whatever taggingEnabled is; only the
                // second bullet follows the tagging choice.
                val bullets = listOf(
                    StringWithSpans(highlightedText, boldRanges) to 2131951637,
                    StringWithSpans(stringResource(2132020646), emptyList()) to outsideAreaIcon
                )
                ParkingUiModel(
                    title = title,
                    message = message,
                    disclaimer = buildAnnotatedString {
                        // This type uses its own plain disclaimer regardless of category, so the
                        // link is never shown for it.
                        append(stringResource(2132020644))
                    },
                    bulletList = BulletList(bullets),
                    regularDecisionInfo = null,
                    parkingInstructions = emptyList()
                )
            }
            // This and the next three types share one shape: a message, a detail card title and
            // description, and an illustration chosen by taggingEnabled. They differ only in their
            // resource ids.
            PhotoRejectedType.PHOTO_NO_VEHICLE -> {
                val message = stringResource(2132018101)
                val detailDescription = stringResource(2132021423)
                val detailTitle = stringResource(2132018938)
                // The illustration is resolved to a Painter here during composition, whereas
                // bullet icons stay ids until they are rendered.
                val icon = if (!taggingEnabled) {
                    painterResource(2131232597)
                } else {
                    painterResource(2131232598)
                }
                ParkingUiModel(
                    title = title,
                    message = message,
                    disclaimer = disclaimer,
                    bulletList = null,
                    regularDecisionInfo = DetailedDecisionInfo(icon, detailTitle, detailDescription),
                    parkingInstructions = emptyList()
                )
            }
            PhotoRejectedType.PHOTO_DARK -> {
                val message = stringResource(2132022050)
                val detailDescription = stringResource(2132017433)
                val detailTitle = stringResource(2132020805)
                val icon = if (!taggingEnabled) {
                    painterResource(2131232595)
                } else {
                    painterResource(2131232596)
                }
                ParkingUiModel(
                    title = title,
                    message = message,
                    disclaimer = disclaimer,
                    bulletList = null,
                    regularDecisionInfo = DetailedDecisionInfo(icon, detailTitle, detailDescription),
                    parkingInstructions = emptyList()
                )
            }
            PhotoRejectedType.PHOTO_BLURRY -> {
                val message = stringResource(2132018471)
                val detailDescription = stringResource(2132020800)
                val detailTitle = stringResource(2132020804)
                val icon = if (!taggingEnabled) {
                    painterResource(2131232593)
                } else {
                    painterResource(2131232594)
                }
                ParkingUiModel(
                    title = title,
                    message = message,
                    disclaimer = disclaimer,
                    bulletList = null,
                    regularDecisionInfo = DetailedDecisionInfo(icon, detailTitle, detailDescription),
                    parkingInstructions = emptyList()
                )
            }
            PhotoRejectedType.PARKING_BLOCKING_PAVEMENT -> {
                val message = stringResource(2132020516)
                val detailDescription = stringResource(2132020685)
                val detailTitle = stringResource(2132020511)
                val icon = if (!taggingEnabled) {
                    painterResource(2131232591)
                } else {
                    painterResource(2131232592)
                }
                ParkingUiModel(
                    title = title,
                    message = message,
                    disclaimer = disclaimer,
                    bulletList = null,
                    regularDecisionInfo = DetailedDecisionInfo(icon, detailTitle, detailDescription),
                    parkingInstructions = emptyList()
                )
            }
        }

        // weight(1f) gives this column the height left over after the bottom spacer and the
        // button, so long content scrolls inside it.
        Column(
            modifier = Modifier
                .weight(1f, fill = true)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(Dimens.large))

            Text(
                text = title,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = LocalAppTypography.current.headline,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(Dimens.medium))

            val detailedDecisionInfo = parkingUiModel.regularDecisionInfo

            // A non-null detail info sends the four detail-card types to renderDetails.
            // PHOTO_DECLINED_GENERIC, PARKING_DECLINED_GENERIC and PARKING_OUTSIDE_DESIGNATED_AREA
            // go to renderInstructions.
            if (detailedDecisionInfo != null) {
                renderDetails(parkingUiModel)
            } else {
                renderInstructions(parkingUiModel, taggingEnabled)
            }

            // The disclaimer always follows the body inside the scroll area, whichever renderer
            // ran.
            renderClickableText(parkingUiModel, onLinkClicked)
        }

        Spacer(modifier = Modifier.height(Dimens.large))

        // The button sits outside the scrolling column, so it stays below the body however long
        // that body is.
        ActionButton(
            text = stringResource(2132020657),
            color = ButtonColor.BLACK,
            onClick = onAcknowledge
        )
    }
}

/**
 * Draws the message, then any bullet rows, then any parking-instruction rows. Each list adds a
 * Dimens.medium gap only before its second and later rows, and a null bulletList or an empty
 * instruction list simply draws nothing.
 */
@Composable
fun renderInstructions(
    parkingUiModel: ParkingUiModel,
    taggingEnabled: Boolean
) {
    Text(
        text = parkingUiModel.message,
        style = LocalAppTypography.current.b1,
        textAlign = TextAlign.Center
    )

    Spacer(modifier = Modifier.height(Dimens.medium))

    // Render instruction bullets
    parkingUiModel.bulletList?.bullets?.forEachIndexed { i, b ->
        if (i != 0) Spacer(modifier = Modifier.height(Dimens.medium))

        val spanned: StringWithSpans = b.first
        val iconResId: Int = b.second
        // Without tagging, the row is handed to InstructionRow with the raw text, icon id and
        // spans. With tagging, it is laid out here, with the spans applied through an
        // AnnotatedString.
        if (!taggingEnabled) {
            InstructionRow(spanned.text, iconResId, spanned.spans)
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Because padding follows size, the icon occupies 80 dp but draws in 80 dp minus
                // twice Dimens.extraSmall.
                Image(
                    painter = painterResource(iconResId),
                    contentDescription = null,
                    modifier = Modifier
                        .size(80.dp)
                        .padding(Dimens.extraSmall)
                )
                Spacer(modifier = Modifier.width(Dimens.extraSmall))
                Text(
                    text =
                    AnnotatedString(
                        text = spanned.text,
                        spanStyles = spanned.spans
                    ),
                    style = LocalAppTypography.current.disclaimer
                )
            }
        }
    }

    parkingUiModel.parkingInstructions.forEachIndexed { i, instruction ->
        if (i != 0) Spacer(modifier = Modifier.height(Dimens.medium))

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each ParkingInstruction carries two icon ids and the flag picks between them. Its
            // title and description are resource ids resolved below.
            val painter = painterResource(
                id = if (taggingEnabled) instruction.taggingIconRes else instruction.iconRes
            )
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .size(90.dp)
            )
            Spacer(modifier = Modifier.width(Dimens.small))
            Column {
                val step = stringResource(instruction.titleRes)
                Text(
                    text = step,
                    style = LocalAppTypography.current.h4
                )
                Text(
                    text = stringResource(instruction.descriptionRes),
                    style = LocalAppTypography.current.disclaimer
                )
            }
        }
    }

    // Together with the leading spacer in renderClickableText, this leaves two Dimens.medium gaps
    // above the disclaimer on this path.
    Spacer(modifier = Modifier.height(Dimens.medium))
}
