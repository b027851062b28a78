/*
 * Renders a rounded summary card with three parts. A header row shows rich-text spans and an
 * optional status tag. An optional caption of further spans follows. Last comes one annotated line
 * made of an optional underlined prefix, the main text and an optional bold title. Spacing,
 * colours and typography all come from ApiResponseModel, and the card background is resolved from
 * chip together with the surface backdrop colour.
 */
package app.ui.payments

import app.dorlenex.ApiResponseModel
import app.layout.BadgeLayoutModel
import app.layout.BackgroundColor
import app.layout.StyleColorKt
import app.ui.status.Resolver
import app.ui.status.Tag
import label.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

object PaymentSummaryRows {
    @Composable
    fun renderPaymentSummary(
        modifier: Modifier,
        spans: ArrayList<RichTextSpan>,
        badge: BadgeLayoutModel?,
        spansB: ArrayList<RichTextSpan>,
        chip: BackgroundColor?,
        textA: String,
        textB: String?,
        title: String?,
    ) {
        val spacing = ApiResponseModel.spacing
        val colors = ApiResponseModel.colors
        val typography = ApiResponseModel.typography
        // The outer column separates the header block from the text line by size4, while the inner
        // column keeps header and caption closer, at size1.
        Column(
            modifier = modifier.fillMaxWidth()
                .background(StyleColorKt.resolveColor(chip, colors.surface.base.backdrop), RoundedCornerShape(spacing.flex.md))
                .padding(horizontal = spacing.flex.lg, vertical = spacing.flex.md),
            verticalArrangement = Arrangement.spacedBy(spacing.fixed.size4),
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.fixed.size1),
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the header text all width left after the spacer and tag, so
                    // a long header wraps instead of pushing the tag off the row.
                    RichText(spans = spans, textStyle = typography.title, modifier = Modifier.weight(1.0f), color = colors.content.heading.primary)
                    // With no badge neither the spacer nor the tag is emitted, so the header text
                    // runs to the row's end.
                    if (badge != null) {
                        Spacer(modifier = Modifier.width(spacing.flex.sm))
                        Tag(text = badge.text, variant = Resolver.resolveVariant(badge.style), modifier = Modifier.alignByBaseline())
                    }
                }
                // An empty spansB list emits no caption, and spacedBy then adds no size1 gap under
                // the header, since it only spaces children that are present.
                if (spansB.isEmpty().not()) {
                    RichText(spans = spansB, textStyle = typography.caption, modifier = Modifier.fillMaxWidth(), color = colors.content.content.secondary)
                }
            }
            // The prefix link switches the colour of the rest of the text.
            val textColor = if (textB != null) colors.content.inlineLink.enabled else colors.content.heading.primary
            val annotatedText = buildAnnotatedString {
                // Example: textB "Edit", textA "Total ", title "5" produce "Edit Total 5". "Edit"
                // is bold, underlined and secondary, and the rest uses the link colour because
                // textB is set.
                if (textB != null) {
                    withStyle(typography.bodyStrong.copy(color = colors.content.content.secondary, fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline).toSpanStyle()) { append(textB) }
                    // The single space keeps the prefix from running into textA. No separator is
                    // added between textA and title.
                    append(" ")
                }
                withStyle(typography.body.copy(color = textColor).toSpanStyle()) { append(textA) }
                if (title != null) {
                    withStyle(typography.title.copy(color = textColor, fontWeight = FontWeight.Bold).toSpanStyle()) { append(title) }
                }
            }
            // Every appended part carries its own span style, so this color and style only act as
            // defaults beneath those spans.
            Text(
                text = annotatedText,
                modifier = Modifier.fillMaxWidth(),
                color = colors.content.heading.primary,
                style = typography.body,
            )
        }
    }
}
