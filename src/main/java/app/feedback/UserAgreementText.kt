/*
 * Shows a centred agreement sentence in which one phrase is styled as a link and only taps on that
 * phrase call onUserAgreementClicked. The sentence is built by formatting one string resource with
 * another, the phrase's position is found in the result, and a style plus a tagged string
 * annotation are attached to that range. ClickableText reports the tapped character offset, and
 * the handler fires the callback only if an annotation with the same tag covers that offset.
 */
package app.feedback

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme3.CurrentColours
import app.ui.theme3.CurrentShapes
import app.ui.theme3.CurrentTypography

@Composable
fun UserAgreementText(
    modifier: Modifier = Modifier,
    onUserAgreementClicked: () -> Unit
) {
    val rawClickableString = stringResource(R.string.userAgreementClickable)
    // The clickable phrase is passed in as a format argument, so its position in the final
    // sentence depends on the translation and has to be searched for below.
    val finalString = stringResource(R.string.userAgreement, rawClickableString)
    val annotatedString = AnnotatedString.Builder().apply {
        append(finalString)
        // indexOf gives the first occurrence; for example, a 5-character phrase found at 10 marks
        // the range 10 to 15, with the end exclusive.
        val startIndex = finalString.indexOf(rawClickableString)
        addStyle(
            style = CurrentTypography.current.link.toSpanStyle()
                .copy(color = CurrentColours.current.content.body.primary),
            start = startIndex,
            end = startIndex + rawClickableString.length
        )
        // This tag must match the one used in the click lookup; the annotation's value is not read
        // there.
        addStringAnnotation(
            tag = "[user_agreement]",
            annotation = rawClickableString,
            start = startIndex,
            end = startIndex + rawClickableString.length
        )
    }.toAnnotatedString()
    // Base style for the whole sentence; the link span above overrides it only inside the phrase's
    // range.
    val textStyle = CurrentTypography.current.bodySm.copy(
        color = CurrentColours.current.content.body.primary,
        textAlign = TextAlign.Center
    )
    ClickableText(
        text = annotatedString,
        style = textStyle,
        modifier = modifier
            .padding(horizontal = CurrentShapes.current.fixed.size4, vertical = CurrentShapes.current.fixed.size6)
            .fillMaxWidth(),
        onClick = remember(annotatedString, onUserAgreementClicked) {
            { offset ->
                annotatedString
                    .getStringAnnotations(
                        tag = "[user_agreement]",
                        start = offset,
                        end = offset
                    )
                    .firstOrNull()
                    ?.run {
                        // A tap outside the phrase finds no annotation, so firstOrNull yields null
                        // and the callback is skipped.
                        onUserAgreementClicked()
                    }
            }
        }
    )
}
