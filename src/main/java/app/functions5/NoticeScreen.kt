/*
 * Renders a full-screen white notice built from one timestamp. TimestampSection turns the
 * timestamp into two strings and passes them to DetailsSection, which sits in a
 * FadeBottomContainer filling the remaining height. AcknowledgeSection sits below it.
 * DetailsSection scrolls and bolds both strings inside a formatted message. AcknowledgeSection
 * keeps its own checkbox flag, and the only path from this screen back to the caller is
 * onAcknowledged on its button.
 */
package app.functions5

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.ui.tooltip.AspectImage
import app.ui.tooltip.ButtonColor
import app.ui.tooltip.LocalAppTypography
import app.ui.tooltip.PresetButton
import io.sentry.config.b_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.dorlenex.StringResources
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.theme.highlight
import unnamed.Checkbox
import unnamed.GradientBackground as FadeBottomContainer

@Composable
fun TimestampSection(timestamp: Long, onAcknowledged: () -> Unit) {
    // name comes from b_2.h applied to the same timestamp, and it becomes the first format
    // argument of the notice message.
    val name = b_2.h(timestamp)
    // Reads the timestamp as epoch milliseconds and formats it as a 24-hour hour and minute in the
    // device's default locale and time zone, so a moment at quarter past two in the afternoon
    // yields "14:15".
    val phone = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp))
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // weight(1f) gives the details whatever height AcknowledgeSection leaves over, which keeps
        // the checkbox and button pinned at the bottom while the details scroll above them.
        FadeBottomContainer(Modifier.weight(1f), Color.White) {
            DetailsSection(
                name = name,
                phone = phone
            )
        }
        // This section has no weight, so it is measured at its own height before the weighted
        // container takes the rest.
        AcknowledgeSection(onAcknowledged = onAcknowledged)
    }
}

@Composable
fun AcknowledgeSection(modifier: Modifier = Modifier, onAcknowledged: () -> Unit) {
    Column(modifier = modifier.padding(Dimens.contentSpacing)) {
        // State to hold checkbox result
        var isChecked by remember { mutableStateOf(false) }

        // The checkbox writes straight back into isChecked. Because the flag is held with
        // remember, it survives recomposition but starts again at false if this section leaves
        // composition.
        Checkbox(
            text = StringResources.get(R.string.message_have_read_notice_message),
            checked = isChecked,
            onCheckedChange = { newValue -> isChecked = newValue },
        )
        Spacer(modifier = Modifier.height(Dimens.buttonSpacing))
        // Continuing is only possible once the notice has been confirmed
        PresetButton(
            enabled = isChecked,
            text = StringResources.get(R.string.common_continue),
            style = ButtonColor.BLACK,
            onClick = onAcknowledged,
        )
    }
}

@Composable
fun DetailsSection(
    modifier: Modifier = Modifier,
    name: String,
    phone: String,
) {
    // The remembered scroll state keeps the scroll position across recompositions, so long text
    // stays readable inside the weighted area.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
    ) {
        AspectImage(R.drawable.hazard_icon)
        Text(
            text = StringResources.get(R.string.common_important_notice),
            modifier = Modifier.fillMaxWidth().background(Colors.partialBlue).padding(Dimens.contentSpacing),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = LocalAppTypography.current.h1,
        )
        // The same name and phone values are given both as format arguments and to highlight, so
        // the styled spans match exactly the substituted text.
        Spacer(modifier = Modifier.height(Dimens.contentSpacing))
        // Date and time are shown in bold within the message
        Text(text =
            StringResources.getFormattedString(R.string.message_important_notice_message, name, phone).highlight(
                arrayOf(name, phone),
                SpanStyle(fontWeight = FontWeight.Bold),
            ),
            modifier = Modifier.padding(horizontal = Dimens.contentSpacing),
            style = LocalAppTypography.current.b1,
        )
        Spacer(modifier = Modifier.height(Dimens.contentSpacing))
        Text(
            text = StringResources.get(R.string.message_important_notice_message_2),
            modifier = Modifier.padding(horizontal = Dimens.contentSpacing),
            style = LocalAppTypography.current.b1,
        )
        Column(modifier = Modifier.fillMaxWidth().padding(Dimens.contentSpacing)) {
            Text(
                text = StringResources.get(R.string.message_important_notice_message_3),
                modifier = Modifier.padding(start = Dimens.contentSpacing),
                style = LocalAppTypography.current.b1.copy(fontStyle = FontStyle.Italic),
            )
            // Keeps the two italic paragraphs apart by the same spacing used elsewhere in the
            // details.
            Spacer(modifier = Modifier.height(Dimens.contentSpacing))
            Text(
                text = StringResources.get(R.string.message_important_notice_message_4),
                modifier = Modifier.padding(start = Dimens.contentSpacing),
                style = LocalAppTypography.current.b1.copy(fontStyle = FontStyle.Italic),
            )
        }
    }
}
