/*
 * Shows a rounded info card with one line of white text and, beneath it, a small button aligned to
 * the trailing edge that calls onRebalancedInfoClicked. The text is built from two string
 * resources, with count inserted into the second.
 */
package app.ride

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text as MaterialText
import androidx.compose.material.Surface as ThemedSurface
import app.ui.button.Button
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import app.ui.theme.Colors
import app.ui.theme.Dimens
import app.ui.tooltip.LocalAppTypography

@Composable
fun RebalancedInfo(
    modifier: Modifier,
    count: Int,
    onRebalancedInfoClicked: () -> Unit
) {
    ThemedSurface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Colors.infoBackground
    ) {
        // spacedBy puts Dimens.spacing between the text and the button only, not above or below
        // them.
        Column(
            modifier = Modifier.padding(horizontal = Dimens.horizontal, vertical = Dimens.vertical),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two resource strings are joined with a literal " - ", and the second resource is
            // formatted with count as its argument.
            MaterialText(
                "${stringResource(2132017910)} - ${stringResource(2132017911, count)}",
                color = Color.White,
                style = LocalAppTypography.current.body,
            )
            // align(Alignment.End) overrides the column's center alignment for this button only,
            // pushing it to the trailing edge.
            Button(
                modifier = Modifier.align(Alignment.End),
                onClick = onRebalancedInfoClicked,
                text = stringResource(2132018491),
                size = ButtonSize.SMALL,
                style = ButtonStyle.CONTRAST,
            )
        }

    }
}
